/*
 * Holds the trip information entered for a vehicle. It keeps the chauffeur name and mobile number,
 * truck capacity, customer name, two invoice strings, a transporter id and a trip validity, each
 * behind a plain getter and setter.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class InformationPojo implements Serializable {

	String chauffeurName,chauffeurMobNo,
			truckCapacity,customerName,inVoice1,inVoice2;

	/**
	 * These are primitive ints, so an unset transporter id or validity reads as 0 rather than null
	 * and cannot be told apart from an explicit 0.
	 */
	int transporterId,TripValidity;



	public String getInVoice1() {
		return inVoice1;
	}

	public void setInVoice1(String inVoice1) {
		this.inVoice1 = inVoice1;
	}

	public String getInVoice2() {
		return inVoice2;
	}

	public void setInVoice2(String inVoice2) {
		this.inVoice2 = inVoice2;
	}

	public String getChauffeurName() {
		return chauffeurName;
	}

	public void setChauffeurName(String chauffeurName) {
		this.chauffeurName = chauffeurName;
	}

	public String getChauffeurMobNo() {
		return chauffeurMobNo;
	}

	public void setChauffeurMobNo(String chauffeurMobNo) {
		this.chauffeurMobNo = chauffeurMobNo;
	}

	public String getTruckCapacity() {
		return truckCapacity;
	}

	public void setTruckCapacity(String truckCapacity) {
		this.truckCapacity = truckCapacity;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public int getTransporterId() {
		return transporterId;
	}

	public void setTransporterId(int transporterId) {
		this.transporterId = transporterId;
	}

	public int getTripValidity() {
		return TripValidity;
	}

	public void setTripValidity(int tripValidity) {
		TripValidity = tripValidity;
	}
}
