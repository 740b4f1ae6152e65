/*
 * Holds one vehicle's driver-behaviour figures for a report date: client, registration, month and
 * year, an alert date-time, distance and hours, and event counts, all as strings. Each accessor
 * stores or returns its field unchanged. The class does not implement Serializable, so writing an
 * instance with ObjectOutputStream throws NotSerializableException, unlike the dashboard classes
 * beside it.
 */
package com.ellero.fleetrobo.pojo;

public class DriverBehaviourDailyReportPojo {
    /**
     * Fields are package-private, so classes in com.ellero.fleetrobo.pojo can set them directly and
     * bypass the setters.
     */
    String clientId;
    /**
     * registrationNo identifies the vehicle in a row, and nothing here checks that it is
     * non-empty.
     */
    String registrationNo;
    /**
     * Month, year and reportDate are independent strings, and setting one does not update the
     * others, so a caller must keep them consistent.
     */
    String month;
    String year;
    String distanceTraveled;
    String hrsTraveled;
    /**
     * The value is stored as given, and no date-time format is parsed or enforced.
     */
    String alertDateTime;
    String harshSteeringCount;
    String reportDate;
    String notMovedHrs;
    /**
     * Spelled harshBraking here, with matching getHarshBraking and setHarshBraking, unlike
     * harshBreaking in CustomerDashboardDetailPojo, so mapping between the two needs this pair
     * named explicitly.
     */
    String harshBraking;
    String harhAccel;
    String overSpeeding;
    /**
     * The counts below are strings too, so "2" and "10" sort as text with "10" first, and they
     * need parsing before comparing or totalling.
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

    /**
     * Getters return null for any field never set, because no field has an initialiser.
     */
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

    public String getNotMovedHrs() {
        return notMovedHrs;
    }

    public void setNotMovedHrs(String notMovedHrs) {
        this.notMovedHrs = notMovedHrs;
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

    public void setYear(String year) {
        this.year = year;
    }

    public String getHarshSteeringCount() {
        return harshSteeringCount;
    }

    public void setHarshSteeringCount(String harshSteeringCount) {
        this.harshSteeringCount = harshSteeringCount;
    }

    public String getReportDate() {
        return reportDate;
    }

    /**
     * Replacing reportDate leaves every count and hour figure untouched, so a reused instance
     * keeps the previous day's values until each one is overwritten.
     */
    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getAlertDateTime() {
        return alertDateTime;
    }

    public void setAlertDateTime(String alertDateTime) {
        // A null argument is stored as null.
        this.alertDateTime = alertDateTime;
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

    public void setOverSpeedCount(String overSpeedCount) {
        // Like the other setters, this accepts any string, including non-numeric text, without
        // complaint.
        this.overSpeedCount = overSpeedCount;
    }




}
