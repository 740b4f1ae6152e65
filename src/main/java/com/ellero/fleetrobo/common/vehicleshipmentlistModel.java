/*
 * Holds one shipment row for a vehicle; the constructor takes flag first and stores its
 * meterialvalue argument in meterials, and flag sets the row's checkbox.
 */
package com.ellero.fleetrobo.common;

public class vehicleshipmentlistModel {
    public String shipmentno;
    public String customername;
    public String meterials;
    public boolean flag;

    public vehicleshipmentlistModel(boolean flag, String shipmentno, String customername, String meterialvalue) {
        this.flag=flag;
        this.shipmentno=shipmentno;
        this.customername=customername;
        this.meterials=meterialvalue;
    }
}
