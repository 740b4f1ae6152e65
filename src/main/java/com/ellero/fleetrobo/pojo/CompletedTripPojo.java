package com.ellero.fleetrobo.pojo;

/**
 * One suggestion of a trip number or route name lookup: the server's ID and the Value shown.
 */
public class CompletedTripPojo
{
    String id;
    String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
