/*
 * Pairs a string, data, with one MachineSimMappingSearchListPojo row. The two are set
 * independently, and neither accessor copies or checks the other.
 */
package com.ellero.fleetrobo.pojo;

public class MachineMappingAutoCompletePojo {

    MachineSimMappingSearchListPojo machineSimMappingListPojo ;
    String data ;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public MachineSimMappingSearchListPojo getMachineSimMappingListPojo() {
        return machineSimMappingListPojo;
    }

    public void setMachineSimMappingListPojo(MachineSimMappingSearchListPojo machineSimMappingListPojo) {
        this.machineSimMappingListPojo = machineSimMappingListPojo;
    }
}
