/*
 * Holds one shipment row for PaginationAdapterassign: number, customer name, materials, booking id
 * and a checked flag. A default-constructed instance serves as that adapter's progress footer
 * placeholder.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel;

public class PostItemassign {
    private String shipmentno,customername,meterials;
    private int shipmentbookingid;

    public int getShipmentbookingid() {
        return shipmentbookingid;
    }

    public void setShipmentbookingid(int shipmentbookingid) {
        this.shipmentbookingid = shipmentbookingid;
    }

    public String getShipmentno() {
        return shipmentno;
    }

    public void setShipmentno(String shipmentno) {
        this.shipmentno = shipmentno;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getMeterials() {
        return meterials;
    }

    public void setMeterials(String meterials) {
        this.meterials = meterials;
    }

    /**
     * Read by the adapter to set the row's checkbox state; the field is public, so it can also be
     * set without this setter.
     */
    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean flag;
}
