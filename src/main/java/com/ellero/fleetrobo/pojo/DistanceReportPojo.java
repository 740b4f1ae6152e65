/*
 * Holds one distance-report row for a registration number: the start and last location, the start
 * and end date-time and the distance travelled, all as text.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class DistanceReportPojo implements Serializable {
    String regNo;
    String lastLocation;
    String startLocation;
    String startDateTime;
    String endDateTime;
    String distanceTravelled;

    /**
     * These accessors keep a lowercase letter after get or set, as in getlastLocation, and
     * JavaBeans introspection still derives the property name lastLocation from them, while
     * getRegNo yields regNo through the usual capitalised form.
     */
    public String getlastLocation() {
        return lastLocation;
    }

    public void setlastLocation(String lastLocation) {
        this.lastLocation = lastLocation;
    }

    public String getstartLocation() {
        return startLocation;
    }

    public void setstartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public String getstartDateTime() {
        return startDateTime;
    }

    public void setstartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getendDateTime() {
        return endDateTime;
    }

    public void setendDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getdistanceTravelled() {
        return distanceTravelled;
    }

    public void setdistanceTravelled(String distanceTravelled) {
        this.distanceTravelled = distanceTravelled;
    }


    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }


}
