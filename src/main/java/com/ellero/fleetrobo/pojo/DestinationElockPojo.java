/*
 * Carries a destination's geo id, location text, name, combined latitude-longitude string and
 * separate latitude and longitude strings, and Java serialization can write and restore all of
 * them.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class DestinationElockPojo implements Serializable {
	/**
	 * Every field starts as an empty string, so a getter returns "" rather than null until it is
	 * set, and a setter given null replaces that default with null.
	 */
	String endGeoId = "";
	String endGeoLocation = "";
	String DestinationName = "";
	String EndGeoLatLong = "";
	String endLocLat = "";
	String endlocLon="";

	public String getEndGeoId() {
		return endGeoId;
	}

	public void setEndGeoId(String endGeoId) {
		this.endGeoId = endGeoId;
	}

	public String getEndGeoLocation() {
		return endGeoLocation;
	}

	public void setEndGeoLocation(String endGeoLocation) {
		this.endGeoLocation = endGeoLocation;
	}

	public String getDestinationName() {
		return DestinationName;
	}

	public void setDestinationName(String destinationName) {
		DestinationName = destinationName;
	}

	public String getEndGeoLatLong() {
		return EndGeoLatLong;
	}

	public void setEndGeoLatLong(String endGeoLatLong) {
		EndGeoLatLong = endGeoLatLong;
	}

	public String getEndLocLat() {
		return endLocLat;
	}

	public void setEndLocLat(String endLocLat) {
		this.endLocLat = endLocLat;
	}

	public String getEndlocLon() {
		return endlocLon;
	}

	public void setEndlocLon(String endlocLon) {
		this.endlocLon = endlocLon;
	}



}
