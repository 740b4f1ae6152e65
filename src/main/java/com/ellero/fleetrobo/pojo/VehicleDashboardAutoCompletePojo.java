/*
 * Pairs a registration number string with a VehicleDashboardPojo object, both held by reference
 * through plain getters and setters; nothing ties regNo to the nested object's contents.
 */
package com.ellero.fleetrobo.pojo;

public class VehicleDashboardAutoCompletePojo 
{
	String regNo;
	VehicleDashboardPojo vehicleDashboardPojo;
	
	public String getRegNo() {
		return regNo;
	}
	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}
	public VehicleDashboardPojo getVehicleDashboardPojo() {
		return vehicleDashboardPojo;
	}
	public void setVehicleDashboardPojo(VehicleDashboardPojo vehicleDashboardPojo) {
		this.vehicleDashboardPojo = vehicleDashboardPojo;
	}
}
