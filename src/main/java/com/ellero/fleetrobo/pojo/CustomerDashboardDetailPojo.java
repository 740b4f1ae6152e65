/*
 * Holds one client's yearly dashboard figures as text: vehicle count, distance and hours, ignition
 * and air-conditioning state figures, and a run of event counts. Every field has a getter that
 * returns it as stored and a setter that overwrites it, with no parsing, checks or side effects,
 * so a null or an empty string goes in and comes back unchanged. Implementing Serializable lets
 * Java object serialization write and restore each field, since none is static or transient.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class CustomerDashboardDetailPojo implements Serializable {

	/**
	 * Fields are package-private and start as null. Any class in com.ellero.fleetrobo.pojo can read
	 * or write them without the accessors, and a getter returns null for anything never set.
	 */
	String clientId;
	/**
	 * The year is kept as a string and never parsed here, so any text is accepted, and comparing
	 * two years with compareTo orders them as text rather than as numbers.
	 */
	String year;
	/**
	 * Figures are strings, so joining two with + concatenates them: "12" + "3" gives "123", not
	 * 15, and each value must be parsed before summing.
	 */
	String numberOfVehicle;
	String distanceTraveled;
	String hrsTraveled;
	String hrsIdling;
	String notMovedHrs;
	String ignitionON;
	String ignitionOFF;
	String acOFFMoving;
	String acONOnIdling;
	String acONOnMovement;
	/**
	 * The accessors here are getHarshBreaking and setHarshBreaking, so bean-based mapping sees the
	 * property as harshBreaking rather than harshBraking, the name used by the driver-behaviour
	 * classes in this package.
	 */
	String harshBreaking;
	String harhAccel;
	String overSpeeding;
	/**
	 * The fields from here down hold counts, also as strings, and nothing checks that they are
	 * numeric or non-negative.
	 */
	String harshSteeringCount;
	String acCount;
	String panicCount;
	String ignitionCount;
	String collisionCount;
	String caseTampringCount;
	String batteryTampringCount;
	String lowBatteryCount;
	String harnessRemovelCount;
	String cutOffCount;
	String overSpeedCount;



	public String getNumberOfVehicle() {
		return numberOfVehicle;
	}

	public void setNumberOfVehicle(String numberOfVehicle) {
		this.numberOfVehicle = numberOfVehicle;
	}

	public String getDistanceTraveled() {
		return distanceTraveled;
	}

	public void setDistanceTraveled(String distanceTraveled) {
		this.distanceTraveled = distanceTraveled;
	}

	public String getHrsTraveled() {
		return hrsTraveled;
	}

	public void setHrsTraveled(String hrsTraveled) {
		this.hrsTraveled = hrsTraveled;
	}

	public String getHrsIdling() {
		return hrsIdling;
	}

	public void setHrsIdling(String hrsIdling) {
		this.hrsIdling = hrsIdling;
	}

	public String getNotMovedHrs() {
		return notMovedHrs;
	}

	public void setNotMovedHrs(String notMovedHrs) {
		this.notMovedHrs = notMovedHrs;
	}

	public String getIgnitionON() {
		return ignitionON;
	}

	public void setIgnitionON(String ignitionON) {
		this.ignitionON = ignitionON;
	}

	public String getIgnitionOFF() {
		return ignitionOFF;
	}

	public void setIgnitionOFF(String ignitionOFF) {
		this.ignitionOFF = ignitionOFF;
	}

	public String getAcOFFMoving() {
		return acOFFMoving;
	}

	public void setAcOFFMoving(String acOFFMoving) {
		this.acOFFMoving = acOFFMoving;
	}

	public String getAcONOnIdling() {
		return acONOnIdling;
	}

	public void setAcONOnIdling(String acONOnIdling) {
		this.acONOnIdling = acONOnIdling;
	}

	public String getAcONOnMovement() {
		return acONOnMovement;
	}

	public void setAcONOnMovement(String acONOnMovement) {
		this.acONOnMovement = acONOnMovement;
	}

	public String getHarshBreaking() {
		return harshBreaking;
	}

	public void setHarshBreaking(String harshBreaking) {
		this.harshBreaking = harshBreaking;
	}

	public String getHarhAccel() {
		return harhAccel;
	}

	public void setHarhAccel(String harhAccel) {
		this.harhAccel = harhAccel;
	}

	public String getOverSpeeding() {
		return overSpeeding;
	}

	public void setOverSpeeding(String overSpeeding) {
		this.overSpeeding = overSpeeding;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getYear() {
		return year;
	}

	/**
	 * Changing the year or the client leaves every figure as it was, with nothing cleared or
	 * recalculated, so a reused instance carries the old values until each setter is called again.
	 */
	public void setYear(String year) {
		this.year = year;
	}

	public String getHarshSteeringCount() {
		return harshSteeringCount;
	}

	public void setHarshSteeringCount(String harshSteeringCount) {
		this.harshSteeringCount = harshSteeringCount;
	}

	public String getAcCount() {
		return acCount;
	}

	public void setAcCount(String acCount) {
		this.acCount = acCount;
	}

	public String getPanicCount() {
		return panicCount;
	}

	public void setPanicCount(String panicCount) {
		this.panicCount = panicCount;
	}

	public String getIgnitionCount() {
		return ignitionCount;
	}

	public void setIgnitionCount(String ignitionCount) {
		this.ignitionCount = ignitionCount;
	}

	public String getCollisionCount() {
		return collisionCount;
	}

	public void setCollisionCount(String collisionCount) {
		this.collisionCount = collisionCount;
	}

	public String getCaseTampringCount() {
		return caseTampringCount;
	}

	public void setCaseTampringCount(String caseTampringCount) {
		this.caseTampringCount = caseTampringCount;
	}

	public String getBatteryTampringCount() {
		return batteryTampringCount;
	}

	public void setBatteryTampringCount(String batteryTampringCount) {
		this.batteryTampringCount = batteryTampringCount;
	}

	public String getLowBatteryCount() {
		return lowBatteryCount;
	}

	public void setLowBatteryCount(String lowBatteryCount) {
		this.lowBatteryCount = lowBatteryCount;
	}

	public String getHarnessRemovelCount() {
		return harnessRemovelCount;
	}

	public void setHarnessRemovelCount(String harnessRemovelCount) {
		this.harnessRemovelCount = harnessRemovelCount;
	}

	public String getCutOffCount() {
		return cutOffCount;
	}

	public void setCutOffCount(String cutOffCount) {
		this.cutOffCount = cutOffCount;
	}

	public String getOverSpeedCount() {
		return overSpeedCount;
	}

	/**
	 * Passing null stores null, which the getter then returns as is.
	 */
	public void setOverSpeedCount(String overSpeedCount) {
		this.overSpeedCount = overSpeedCount;
	}



}
