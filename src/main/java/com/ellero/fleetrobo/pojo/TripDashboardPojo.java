/*
 * Holds one row of trip dashboard data as mutable fields. Nearly all of them are plain strings,
 * plus a latitude and longitude pair held as doubles. Every accessor reads or writes its field
 * directly with no parsing, validation, trimming or defaulting, so values keep whatever format the
 * caller supplied, such as the date-time and delay strings. No constructor is declared, so the
 * implicit no-argument one leaves each string null and both coordinates at 0.0 until a setter
 * runs. Unlike the report and user-detail holders alongside it, the class does not implement
 * Serializable.
 */
package com.ellero.fleetrobo.pojo;

public class TripDashboardPojo 
{
	/**
	 * Fields have package-private access, so other classes in this package can read or assign them
	 * directly without going through the setters.
	 */
	String ATA;
	String ATD;
	String AlarmDesc;
	String ChauffeurMob;
	String ChauffeurName;
	String Cur_Status;
	String DelayTime;
	String Device_DateTime;
	String Device_No;
	String ETA;
	String ETD;
	String ExpectedDtofArrival;
	String FK_TEFenceMapId;
	String FK_TSFenceMapId;
	String Heading;
	String IMEINo;
	String Icon;
	/**
	 * The four sync indicators are strings rather than booleans, so a caller comparing them must
	 * match the exact text stored; nothing here converts or normalises them.
	 */
	String IsInsTESync;
	String IsInsTSSync;
	String IsTESync;
	String IsTSSync;
	
	public String getATA() {
		return ATA;
	}
	public void setATA(String aTA) {
		ATA = aTA;
	}
	public String getATD() {
		return ATD;
	}
	public void setATD(String aTD) {
		ATD = aTD;
	}
	public String getAlarmDesc() {
		return AlarmDesc;
	}
	public void setAlarmDesc(String alarmDesc) {
		AlarmDesc = alarmDesc;
	}
	public String getChauffeurMob() {
		return ChauffeurMob;
	}
	public void setChauffeurMob(String chauffeurMob) {
		ChauffeurMob = chauffeurMob;
	}
	public String getChauffeurName() {
		return ChauffeurName;
	}
	public void setChauffeurName(String chauffeurName) {
		ChauffeurName = chauffeurName;
	}	
	/**
	 * Cur_Status and Trip_Status are separate fields with independent setters, so setting one
	 * leaves the other unchanged.
	 */
	public String getCur_Status() {
		return Cur_Status;
	}
	public void setCur_Status(String cur_Status) {
		Cur_Status = cur_Status;
	}	
	public String getDelayTime() {
		return DelayTime;
	}
	public void setDelayTime(String delayTime) {
		DelayTime = delayTime;
	}
	public String getDevice_DateTime() {
		return Device_DateTime;
	}
	public void setDevice_DateTime(String device_DateTime) {
		Device_DateTime = device_DateTime;
	}
	public String getDevice_No() {
		return Device_No;
	}
	public void setDevice_No(String device_No) {
		Device_No = device_No;
	}
	public String getETA() {
		return ETA;
	}
	public void setETA(String eTA) {
		ETA = eTA;
	}
	public String getETD() {
		return ETD;
	}
	public void setETD(String eTD) {
		ETD = eTD;
	}
	public String getExpectedDtofArrival() {
		return ExpectedDtofArrival;
	}
	public void setExpectedDtofArrival(String expectedDtofArrival) {
		ExpectedDtofArrival = expectedDtofArrival;
	}
	public String getFK_TEFenceMapId() {
		return FK_TEFenceMapId;
	}
	public void setFK_TEFenceMapId(String fK_TEFenceMapId) {
		FK_TEFenceMapId = fK_TEFenceMapId;
	}
	public String getFK_TSFenceMapId() {
		return FK_TSFenceMapId;
	}
	public void setFK_TSFenceMapId(String fK_TSFenceMapId) {
		FK_TSFenceMapId = fK_TSFenceMapId;
	}
	public String getHeading() {
		return Heading;
	}
	public void setHeading(String heading) {
		Heading = heading;
	}
	public String getIMEINo() {
		return IMEINo;
	}
	public void setIMEINo(String iMEINo) {
		IMEINo = iMEINo;
	}
	public String getIcon() {
		return Icon;
	}
	public void setIcon(String icon) {
		Icon = icon;
	}
	public String getIsInsTESync() {
		return IsInsTESync;
	}
	public void setIsInsTESync(String isInsTESync) {
		IsInsTESync = isInsTESync;
	}
	/**
	 * Coordinates are primitive doubles, so an unset position reads as 0.0, 0.0 and cannot be told
	 * apart from a real point at that position; every other field is a string that starts as null.
	 */
	double Lat;
	double Long;
	
	public double getLat() {
		return Lat;
	}
	public void setLat(double lat) {
		Lat = lat;
	}
	public double getLong() {
		return Long;
	}
	/**
	 * The parameter is named lng while the field is named Long; because the names differ, the
	 * assignment needs no this qualifier.
	 */
	public void setLong(double lng) {
		Long = lng;
	}
	public String getIsInsTSSync() {
		return IsInsTSSync;
	}
	public void setIsInsTSSync(String isInsTSSync) {
		IsInsTSSync = isInsTSSync;
	}
	public String getIsTESync() {
		return IsTESync;
	}
	public void setIsTESync(String isTESync) {
		IsTESync = isTESync;
	}
	public String getIsTSSync() {
		return IsTSSync;
	}
	public void setIsTSSync(String isTSSync) {
		IsTSSync = isTSSync;
	}
	/**
	 * The fields returned from here on are declared at the end of the class; Java resolves field
	 * names across the whole class body, so this order has no effect on behaviour.
	 */
	public String getLegendValue() {
		return LegendValue;
	}
	public void setLegendValue(String legendValue) {
		LegendValue = legendValue;
	}
	public String getLocation() {
		return Location;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public String getMachine_ID() {
		return Machine_ID;
	}
	public void setMachine_ID(String machine_ID) {
		Machine_ID = machine_ID;
	}
	public String getRTA() {
		return RTA;
	}
	public void setRTA(String rTA) {
		RTA = rTA;
	}
	public String getRegistration_No() {
		return Registration_No;
	}
	public void setRegistration_No(String registration_No) {
		Registration_No = registration_No;
	}
	public String getRoute_ID() {
		return Route_ID;
	}
	public void setRoute_ID(String route_ID) {
		Route_ID = route_ID;
	}
	public String getRoute_Name() {
		return Route_Name;
	}
	public void setRoute_Name(String route_Name) {
		Route_Name = route_Name;
	}
	public String getServer_DateTime() {
		return Server_DateTime;
	}
	public void setServer_DateTime(String server_DateTime) {
		Server_DateTime = server_DateTime;
	}
	public String getSimNo() {
		return SimNo;
	}
	public void setSimNo(String simNo) {
		SimNo = simNo;
	}
	public String getStoppingTime() {
		return StoppingTime;
	}
	public void setStoppingTime(String stoppingTime) {
		StoppingTime = stoppingTime;
	}
	public String getTrans_Trip_ID() {
		return Trans_Trip_ID;
	}
	public void setTrans_Trip_ID(String trans_Trip_ID) {
		Trans_Trip_ID = trans_Trip_ID;
	}
	public String getTravel_Date() {
		return Travel_Date;
	}
	public void setTravel_Date(String travel_Date) {
		Travel_Date = travel_Date;
	}
	public String getTrip_No() {
		return Trip_No;
	}
	public void setTrip_No(String trip_No) {
		Trip_No = trip_No;
	}
	public String getTrip_Status() {
		return Trip_Status;
	}
	public void setTrip_Status(String trip_Status) {
		Trip_Status = trip_Status;
	}
	/**
	 * These fourteen fields back the accessors above, and moving them elsewhere in the class would
	 * not change anything.
	 */
	String LegendValue;
	String Location;
	String Machine_ID;
	String RTA;
	String Registration_No;
	String Route_ID;
	String Route_Name;
	String Server_DateTime;
	String SimNo;
	String StoppingTime;
	String Trans_Trip_ID;
	String Travel_Date;
	String Trip_No;
	String Trip_Status;
}
