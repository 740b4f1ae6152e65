/*
 * Holds one serializable waypoint: its order, id, name, location text, separate Lat and Long
 * strings, and a combined WayLatLong string. All strings start empty rather than null.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class WayPointElockPojo  implements Serializable {


    int orderId;
    String WayPointsId="";
    String WaypointName="";
    String WaypointLocation="";
    String Lat = "";
    /**
     * Inside this class, a bare Long in an expression resolves to this field, not to
     * java.lang.Long.
     */
    String Long = "";
    /**
     * Stored independently of Lat and Long; setting those does not update it, so the caller keeps
     * the three in step.
     */
    String WayLatLong = "";

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getWayPointsId() {
        return WayPointsId;
    }

    public void setWayPointsId(String wayPointsId) {
        WayPointsId = wayPointsId;
    }

    public String getWaypointName() {
        return WaypointName;
    }

    public void setWaypointName(String waypointName) {
        WaypointName = waypointName;
    }

    public String getWaypointLocation() {
        return WaypointLocation;
    }

    public void setWaypointLocation(String waypointLocation) {
        WaypointLocation = waypointLocation;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getWayLatLong() {
        return WayLatLong;
    }

    public void setWayLatLong(String wayLatLong) {
        WayLatLong = wayLatLong;
    }
}
