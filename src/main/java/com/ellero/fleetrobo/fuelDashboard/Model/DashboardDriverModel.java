/*
 * Holds one driver's integer values for overspeed, acceleration, sudden braking and sudden
 * steering, along with a final score, name, contact and id, as a mutable bean whose accessors
 * store and return values unchanged.
 */
package com.ellero.fleetrobo.fuelDashboard.Model;

public class DashboardDriverModel  {

    /**
     * These package-private ints start at 0, and no range is enforced on them. fianlScore is
     * stored as given and is not computed from the other values here.
     */
    int driverId,overspeed,accelaration,suddenBreaks,suddenSteer,fianlScore ;
    /**
     * Both Strings stay null until their setters run.
     */
    String contact,driverName;

    public int getOverspeed() {
        return overspeed;
    }

    public void setOverspeed(int overspeed) {
        this.overspeed = overspeed;
    }

    public int getAccelaration() {
        return accelaration;
    }

    public void setAccelaration(int accelaration) {
        this.accelaration = accelaration;
    }

    public int getSuddenBreaks() {
        return suddenBreaks;
    }

    public void setSuddenBreaks(int suddenBreaks) {
        this.suddenBreaks = suddenBreaks;
    }

    public int getSuddenSteer() {
        return suddenSteer;
    }

    public void setSuddenSteer(int suddenSteer) {
        this.suddenSteer = suddenSteer;
    }

    public int getFianlScore() {
        return fianlScore;
    }

    public void setFianlScore(int fianlScore) {
        this.fianlScore = fianlScore;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
