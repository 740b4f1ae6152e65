/*
 * Holds one route row with its company, name, number, type and start address, plus the ids of the
 * route and of its start and end geo points. The five String fields start as empty strings, so
 * their getters return "" rather than null until set, while the three int ids start at 0.
 */
package com.ellero.fleetrobo.pojo;

/**
 * Declaration of ELock route list
 */
public class ElockRouteList {
    String CompanyName = "";
    String Route_Name = "";
    String Route_No = "";
    String Route_Type = "";
    String StartGeoAddress = "";

    public int getEndGeoId() {
        return EndGeoId;
    }

    public void setEndGeoId(int endGeoId) {
        EndGeoId = endGeoId;
    }

    int EndGeoId;

    public int getStartGeoId() {
        return StartGeoId;
    }

    public void setStartGeoId(int startGeoId) {
        StartGeoId = startGeoId;
    }

    int StartGeoId;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getRoute_Name() {
        return Route_Name;
    }

    /**
     * The String setters store their argument unchanged, so passing null replaces the empty-string
     * default with null.
     */
    public void setRoute_Name(String route_Name) {
        Route_Name = route_Name;
    }

    public String getRoute_No() {
        return Route_No;
    }

    public void setRoute_No(String route_No) {
        Route_No = route_No;
    }

    public String getRoute_Type() {
        return Route_Type;
    }

    public void setRoute_Type(String route_Type) {
        Route_Type = route_Type;
    }

    public String getStartGeoAddress() {
        return StartGeoAddress;
    }

    public void setStartGeoAddress(String startGeoAddress) {
        StartGeoAddress = startGeoAddress;
    }

    public int getRoute_Id() {
        return Route_Id;
    }

    public void setRoute_Id(int route_Id) {
        Route_Id = route_Id;
    }

    int Route_Id;

}
