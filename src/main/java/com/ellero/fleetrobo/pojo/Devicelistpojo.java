/*
 * Public fields for a company, source geo, route and device-number list, all null until assigned.
 */
package com.ellero.fleetrobo.pojo;

import java.util.ArrayList;

public class Devicelistpojo {
    public String CompanyId;
    public String SourceGeoId;
    public String RouteId;
    public ArrayList<Object> DeviceNo;
}
