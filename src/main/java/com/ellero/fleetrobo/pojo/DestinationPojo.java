/*
 * Describes a destination by geo id, location text, name, location type, and latitude and
 * longitude kept as separate strings, with one getter and one setter per field.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class DestinationPojo implements Serializable {

	/**
	 * Fields start as empty strings, so unset values read back as "" instead of null.
	 */
	String endGeoId = "";
	String endGeoLocation = "";
	String DestinationName = "";
	String destinationlocationType = "";
	String EndGeoLat = "";
	String EndGeoLon = "";

	public String getEndGeoLat() {
		return EndGeoLat;
	}

	public void setEndGeoLat(String endGeoLat) {
		// No this. is needed because the parameter endGeoLat differs from the field EndGeoLat by
		// letter case, so the left-hand name resolves to the field.
		EndGeoLat = endGeoLat;
	}

	public String getEndGeoLon() {
		return EndGeoLon;
	}

	public void setEndGeoLon(String endGeoLon) {
		EndGeoLon = endGeoLon;
	}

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

	public String getDestinationlocationType() {
		return destinationlocationType;
	}

	public void setDestinationlocationType(String destinationlocationType) {
		this.destinationlocationType = destinationlocationType;
	}
}
