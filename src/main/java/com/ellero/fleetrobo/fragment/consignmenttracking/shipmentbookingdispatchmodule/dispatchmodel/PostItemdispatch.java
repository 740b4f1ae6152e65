/*
 * Holds one dispatch row for PaginationAdapterdispatch: vehicle number, challan number, shipment
 * count text, status flag, two integer ids and the customer JSON. A default-constructed instance
 * serves as that adapter's progress footer, with every reference field left null.
 */
package com.ellero.fleetrobo.fragment.consignmenttracking.shipmentbookingdispatchmodule.dispatchmodel;

import org.json.JSONObject;

public class PostItemdispatch {
    private String vehicleno,challanno,shipmentcount,flag;
    private int MachineDeviceMapId;
    private int Pk_ShipmentDispatchId;

    public int getPk_ShipmentDispatchId() {
        return Pk_ShipmentDispatchId;
    }

    public void setPk_ShipmentDispatchId(int pk_ShipmentDispatchId) {
        Pk_ShipmentDispatchId = pk_ShipmentDispatchId;
    }

    public int getMachineDeviceMapId() {
        return MachineDeviceMapId;
    }

    public void setMachineDeviceMapId(int machineDeviceMapId) {
        MachineDeviceMapId = machineDeviceMapId;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public String getChallanno() {
        return challanno;
    }

    public void setChallanno(String challanno) {
        this.challanno = challanno;
    }

    public String getShipmentcount() {
        return shipmentcount;
    }

    public void setShipmentcount(String shipmentcount) {
        this.shipmentcount = shipmentcount;
    }

    /**
     * The adapter compares this with the exact string "Assigned" to choose which row controls
     * appear.
     */
    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Passed to the assign and details screens as its toString text.
     */
    private JSONObject customerdata;

    public JSONObject getCustomerdata() {
        return customerdata;
    }

    public void setCustomerdata(JSONObject customerdata) {
        this.customerdata = customerdata;
    }
}
