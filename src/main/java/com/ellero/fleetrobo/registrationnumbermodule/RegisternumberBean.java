package com.ellero.fleetrobo.registrationnumbermodule;

/**
 * One registration-number suggestion, as handed out by the RegisterAutoComplete adapters.
 */
public class RegisternumberBean {

    private String value;

    public RegisternumberBean(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
