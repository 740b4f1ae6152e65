/*
 * Holds one trip report row as forty-one mutable string fields, covering timing, chauffeur,
 * vehicle, route, company, cancellation and manual start and end details. Each getter returns its
 * field and each setter overwrites it with no checks, so nulls, empty strings and any date or
 * number format pass through unchanged. The implicit no-argument constructor leaves every field
 * null. The class implements Serializable without declaring a serialVersionUID, so the runtime
 * derives one from the class's fields and methods. Changing those can change the derived value and
 * make previously serialized instances fail to load.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class TripReportPojo implements Serializable
{
	/**
	 * ATA is declared here apart from the rest, and every other field sits at the end of the
	 * class; Java allows this because methods may refer to fields declared later.
	 */
	String ATA;

	public String getATA() {
		return ATA;
	}

	public void setATA(String aTA) {
		ATA = aTA;
	}
	
	
	public String getATD() {
		return ATD;
	}

	public void setATD(String aTD) {
		ATD = aTD;
	}

	/**
	 * The three cancellation fields are filled separately, and nothing requires Cancel_By,
	 * Cancel_DateTime and Cancel_Remarks to be set together.
	 */
	public String getCancel_By() {
		return Cancel_By;
	}

	public void setCancel_By(String cancel_By) {
		Cancel_By = cancel_By;
	}

	public String getCancel_DateTime() {
		return Cancel_DateTime;
	}

	public void setCancel_DateTime(String cancel_DateTime) {
		Cancel_DateTime = cancel_DateTime;
	}

	public String getCancel_Remarks() {
		return Cancel_Remarks;
	}

	public void setCancel_Remarks(String cancel_Remarks) {
		Cancel_Remarks = cancel_Remarks;
	}

	public String getChauffeurMob() {
		return ChauffeurMob;
	}

	public void setChauffeurMob(String chauffeurMob) {
		ChauffeurMob = chauffeurMob;
	}

	public String getChauffeurName() {
		return ChauffeurName;
	}

	public void setChauffeurName(String chauffeurName) {
		ChauffeurName = chauffeurName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	
	public String getCur_Status() {
		return Cur_Status;
	}

	public void setCur_Status(String cur_Status) {
		Cur_Status = cur_Status;
	}
	
	public String getDelayTime() {
		return DelayTime;
	}

	public void setDelayTime(String delayTime) {
		DelayTime = delayTime;
	}

	public String getDeparture_Delay() {
		return Departure_Delay;
	}

	public void setDeparture_Delay(String departure_Delay) {
		Departure_Delay = departure_Delay;
	}

	public String getDevice_DateTime() {
		return Device_DateTime;
	}

	public void setDevice_DateTime(String device_DateTime) {
		Device_DateTime = device_DateTime;
	}

	public String getDevice_No() {
		return Device_No;
	}

	public void setDevice_No(String device_No) {
		Device_No = device_No;
	}
	/**
	 * Distance is kept as text with no fixed unit, so any arithmetic or numeric sorting by
	 * distance needs the caller to parse it first.
	 */
	public String getDistanceTravelled() {
		return DistanceTravelled;
	}

	public void setDistanceTravelled(String distanceTravelled) {
		DistanceTravelled = distanceTravelled;
	}
	public String getETA() {
		return ETA;
	}

	public void setETA(String eTA) {
		ETA = eTA;
	}

	public String getETD() {
		return ETD;
	}

	public void setETD(String eTD) {
		ETD = eTD;
	}

	public String getFK_Machine_ID() {
		return FK_Machine_ID;
	}

	public void setFK_Machine_ID(String fK_Machine_ID) {
		FK_Machine_ID = fK_Machine_ID;
	}

	public String getFK_Route_ID() {
		return FK_Route_ID;
	}

	public void setFK_Route_ID(String fK_Route_ID) {
		FK_Route_ID = fK_Route_ID;
	}

	/**
	 * FK_TransTrip_ID and FK_Trans_Trip_ID are two independent fields with their own accessors;
	 * writing one never updates the other, so a caller must read the same one it wrote.
	 */
	public String getFK_TransTrip_ID() {
		return FK_TransTrip_ID;
	}

	public void setFK_TransTrip_ID(String fK_TransTrip_ID) {
		FK_TransTrip_ID = fK_TransTrip_ID;
	}

	public String getFK_Trans_Trip_ID() {
		return FK_Trans_Trip_ID;
	}

	public void setFK_Trans_Trip_ID(String fK_Trans_Trip_ID) {
		FK_Trans_Trip_ID = fK_Trans_Trip_ID;
	}

	public String getFk_CompanyId() {
		return Fk_CompanyId;
	}

	public void setFk_CompanyId(String fk_CompanyId) {
		Fk_CompanyId = fk_CompanyId;
	}

	/**
	 * From and To are independent strings with no check that both are set or that they differ.
	 */
	public String getFrom() {
		return From;
	}

	public void setFrom(String from) {
		From = from;
	}
	public String getIMEINo() {
		return IMEINo;
	}

	public void setIMEINo(String iMEINo) {
		IMEINo = iMEINo;
	}

	/**
	 * IsManualUpdate is a string, not a boolean, and nothing links it to the manual start and end
	 * fields; each of them is set and read on its own.
	 */
	public String getIsManualUpdate() {
		return IsManualUpdate;
	}

	public void setIsManualUpdate(String isManualUpdate) {
		IsManualUpdate = isManualUpdate;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}

	public String getManual_End_By() {
		return Manual_End_By;
	}

	public void setManual_End_By(String manual_End_By) {
		Manual_End_By = manual_End_By;
	}

	public String getManual_End_DateTime() {
		return Manual_End_DateTime;
	}

	public void setManual_End_DateTime(String manual_End_DateTime) {
		Manual_End_DateTime = manual_End_DateTime;
	}

	public String getManual_End_Reason() {
		return Manual_End_Reason;
	}

	public void setManual_End_Reason(String manual_End_Reason) {
		Manual_End_Reason = manual_End_Reason;
	}

	public String getManual_Start_By() {
		return Manual_Start_By;
	}

	public void setManual_Start_By(String manual_Start_By) {
		Manual_Start_By = manual_Start_By;
	}

	public String getManual_Start_DateTime() {
		return Manual_Start_DateTime;
	}

	public void setManual_Start_DateTime(String manual_Start_DateTime) {
		Manual_Start_DateTime = manual_Start_DateTime;
	}

	public String getManual_Start_Reason() {
		return Manual_Start_Reason;
	}

	public void setManual_Start_Reason(String manual_Start_Reason) {
		Manual_Start_Reason = manual_Start_Reason;
	}

	public String getRTA() {
		return RTA;
	}

	public void setRTA(String rTA) {
		RTA = rTA;
	}

	


	/**
	 * The registration accessor is named getRegistrationNo here, while the dashboard holder uses
	 * getRegistration_No, so code copying data between the two must map the names by hand.
	 */
	public String getRegistrationNo() {
		return RegistrationNo;
	}

	public void setRegistrationNo(String registrationNo) {
		RegistrationNo = registrationNo;
	}

	public String getRoute_Name() {
		return Route_Name;
	}

	public void setRoute_Name(String route_Name) {
		Route_Name = route_Name;
	}

	public String getSimNo() {
		return SimNo;
	}

	public void setSimNo(String simNo) {
		SimNo = simNo;
	}

	public String getStoppingTime() {
		return StoppingTime;
	}

	public void setStoppingTime(String stoppingTime) {
		StoppingTime = stoppingTime;
	}

	public String getTo() {
		return To;
	}

	public void setTo(String to) {
		To = to;
	}

	

	public String getTravel_Date() {
		return Travel_Date;
	}

	public void setTravel_Date(String travel_Date) {
		Travel_Date = travel_Date;
	}

	public String getTrip_No() {
		return Trip_No;
	}

	public void setTrip_No(String trip_No) {
		Trip_No = trip_No;
	}

	
	

	public String getTrip_Status() {
		return Trip_Status;
	}

	public void setTrip_Status(String trip_Status) {
		Trip_Status = trip_Status;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	/**
	 * Fields have package-private access, so classes in the same package may bypass the setters
	 * and assign them directly.
	 */
	String ATD;
	String Cancel_By;
	String Cancel_DateTime;
	String Cancel_Remarks;
	String ChauffeurMob;
	String ChauffeurName;
	String CompanyName;
	String Cur_Status;
	String DelayTime;
	String Departure_Delay;
	String Device_DateTime;
	String Device_No;
	String DistanceTravelled;
	String ETA;
	String ETD;
	String FK_Machine_ID;
	String FK_Route_ID;
	String FK_TransTrip_ID;
	String FK_Trans_Trip_ID;
	String Fk_CompanyId;
	String From;
	String IMEINo;
	String IsManualUpdate;
	String Location;
	String Manual_End_By;
	String Manual_End_DateTime;
	String Manual_End_Reason;
	String Manual_Start_By;
	String Manual_Start_DateTime;
	String Manual_Start_Reason;
	String RTA;
	
	
	String RegistrationNo;
	String Route_Name;
	String SimNo;
	String StoppingTime;
	String To;
	String Travel_Date;
	String Trip_No;
	String Trip_Status;
	String Type;
}
