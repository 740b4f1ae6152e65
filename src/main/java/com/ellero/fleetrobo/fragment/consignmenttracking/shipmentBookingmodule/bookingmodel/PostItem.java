/*
 * Holds the five strings shown on one booking row; the setters fill them after construction and
 * the adapter reads them when the row is bound.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentBookingmodule.bookingmodel;

/**
 * One row of the booking list. A default instance, with null strings, also serves as the
 * loading-footer placeholder.
 */
public class PostItem {
    /**
     * All five start as null, and nothing here checks or trims them.
     */
    private String shipmentno,shipmenttype,customername,source,drop;

    public String getShipmentno() {
        return shipmentno;
    }

    public void setShipmentno(String shipmentno) {
        this.shipmentno = shipmentno;
    }

    public String getShipmenttype() {
        return shipmenttype;
    }

    public void setShipmenttype(String shipmenttype) {
        this.shipmenttype = shipmenttype;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDrop() {
        return drop;
    }

    public void setDrop(String drop) {
        this.drop = drop;
    }
}
