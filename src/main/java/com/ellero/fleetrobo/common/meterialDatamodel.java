/*
 * Holds four public string fields, each set by the constructor and returned by a getter; the
 * adapters display meterialname and qualtityvalue.
 */
package com.ellero.fleetrobo.common;

public class meterialDatamodel {

    public   String meterialname;
    public   String qualtityvalue;
    public   String actualqty;
    public   String dispatchId;

    public meterialDatamodel(String meterialname, String qualtityvalue,String actualqty,String dispatchId) {
        this.meterialname=meterialname;
        this.qualtityvalue=qualtityvalue;
        this.actualqty=actualqty;
        this.dispatchId=dispatchId;
    }

    public String getMeterialname() {
        return meterialname;
    }

    public String getQualtityvalue() {
        return qualtityvalue;
    }

    public String getActualqty() {
        return actualqty;
    }

    public String getDispatchId() {
        return dispatchId;
    }

}
