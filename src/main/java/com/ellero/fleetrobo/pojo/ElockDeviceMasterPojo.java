package com.ellero.fleetrobo.pojo;

/**
 * This is pojo class for elock device master
 */
public class ElockDeviceMasterPojo {
    /**
     * These are public fields without accessors. The ints start at 0 and the search strings at
     * null.
     */
    public int ClientId;
    public int CompanyId;
    public int DeviceId;
    public String SearchBy;
    public String SearchValue;
    public int TransporterId;
    public int UserId;

}
