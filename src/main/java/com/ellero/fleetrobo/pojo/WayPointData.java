/*
 * Holds one waypoint's id, name, location text and integer position. The strings start empty and
 * Order starts at 0.
 */
package com.ellero.fleetrobo.pojo;

/**
 * Not Serializable, unlike the other waypoint classes, so Java serialization of it throws
 * NotSerializableException.
 */
public class WayPointData {
    String WayPointsId="";
    String WaypointName="";
    String WaypointLocation="";
    int Order;

    public int getOrder() {
        return Order;
    }

    public void setOrder(int order) {
        Order = order;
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
