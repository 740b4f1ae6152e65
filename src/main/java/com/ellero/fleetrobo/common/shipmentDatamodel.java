/*
 * Holds one shipment row's shipment number, vehicle number and company name, exposed both as
 * public fields, which shipmentAdapter reads, and through plain getters.
 */
package com.ellero.fleetrobo.common;

public class shipmentDatamodel {
    public String shipmentno;
    public String vehicleno;
    public String companyname;

    public shipmentDatamodel(String shipmentno, String vehicleno, String companyname) {

        this.shipmentno=shipmentno;
        this.vehicleno=vehicleno;
        this.companyname=companyname;

    }
    public String getShipmentno() {
        return shipmentno;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public String getCompanyname() {
        return companyname;
    }
}
