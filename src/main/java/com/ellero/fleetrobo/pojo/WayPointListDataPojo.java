/*
 * Holds one serializable waypoint list entry: order, id, name, location text and separate Lat and
 * Long strings. Each getter and setter passes its value through unchanged.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class WayPointListDataPojo  implements Serializable{


    /**
     * Starts at 0, and the strings below start empty, so an unset entry reads as order 0 with ""
     * values rather than null.
     */
    int orderId;
    String WayPointsId="";
    String WaypointName="";
    String WaypointLocation="";
    String Lat = "";
    String Long = "";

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
}
