package com.ellero.fleetrobo.common;

/**
 * Row data for CustomAdapter: a checked-in vehicle's registration number and check date.
 */
public class DataModel {
    public String registrationno;
    public String checkdate;
    public boolean checked;

    public DataModel(String registrationno, String checkdate, boolean checked) {
        this.registrationno = registrationno;
        this.checkdate = checkdate;
        this.checked = checked;
    }
}
