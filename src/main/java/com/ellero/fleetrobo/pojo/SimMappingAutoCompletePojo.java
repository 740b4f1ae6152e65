/*
 * Pairs a regNo string with a SimMappingListPojo record. The two are set separately, and nothing
 * keeps regNo in step with the record's own registrationNo.
 */
package com.ellero.fleetrobo.pojo;

public class SimMappingAutoCompletePojo {

    String regNo;
    SimMappingListPojo simMappingListPojo;
    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public SimMappingListPojo getSimMappingListPojo() {
        return simMappingListPojo;
    }

    public void setSimMappingListPojo(SimMappingListPojo simMappingListPojo) {
        this.simMappingListPojo = simMappingListPojo;
    }

}
