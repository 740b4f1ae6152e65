/*
 * Holds one vehicle's monthly driver-behaviour figures: client, registration, company name, month
 * and year, distance and hours, air-conditioning figures while idling or moving, and event counts,
 * all as strings. Each getter and setter passes its value through unchanged. Compared with
 * DriverBehaviourDashboardPojo, it adds registrationNo, month and companyName and has no vehicle
 * count, ignition-on, ignition-off or AC-off-moving fields. It also does not implement
 * Serializable, so ObjectOutputStream rejects it with NotSerializableException.
 */
package com.ellero.fleetrobo.pojo;

public class DriverBehaviourMonthlyReportPojo {
    /**
     * No field is initialised, so every getter returns null until its setter runs, and because the
     * fields are package-private, other classes in this package can set them directly.
     */
    String clientId;
    String registrationNo;
    /**
     * Month and year are separate strings with no validation, so a month of "13" or "Jan" is
     * stored as readily as "1".
     */
    String month;
    String year;
    /**
     * Distance and hour figures are text, so adding two with + concatenates them, for example "4"
     * + "5" gives "45", and they need parsing first.
     */
    String distanceTraveled;
    String hrsTraveled;
    String hrsIdling;
    String notMovedHrs;
    String acONOnIdling;
    String acONOnMovement;
    String harshBraking;
    String harhAccel;
    String overSpeeding;
    String harshSteeringCount;
    /**
     * companyName is set apart from clientId, and nothing keeps the two in step.
     */
    String companyName;
    /**
     * Counts are strings, and "9" sorts after "10" as text, so they need parsing before ranking
     * vehicles by any count.
     */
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

    public String getHarshBraking() {
        return harshBraking;
    }

    public void setHarshBraking(String harshBraking) {
        this.harshBraking = harshBraking;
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

    public String getRegistrationNo() {
        return registrationNo;
    }

    /**
     * registrationNo is the only vehicle identifier in the row.
     */
    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getYear() {
        return year;
    }

    /**
     * Changing the month, year or registration leaves every figure in place, so a reused instance
     * carries earlier values until each is overwritten.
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

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Any string, null included, is stored as given.
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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
     * Like the other setters, this makes no check that the value is numeric.
     */
    public void setOverSpeedCount(String overSpeedCount) {
        this.overSpeedCount = overSpeedCount;
    }



}
