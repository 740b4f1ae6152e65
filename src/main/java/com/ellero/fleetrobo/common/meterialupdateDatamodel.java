/*
 * Holds one material line of an update form: material name, a quantity value, the dispatch id and
 * actualqty, the value the user typed.
 */
package com.ellero.fleetrobo.common;

public class meterialupdateDatamodel {
    public String meterialname;
    public String qualtityvalue;
    public String actualqty;
    public String dispatchId;

    public meterialupdateDatamodel(String meterialname,String qualtityvalue,String editTextValue, String dispatchId) {
        this.meterialname=meterialname;
        this.qualtityvalue=qualtityvalue;
        this.dispatchId = dispatchId;
       setEditTextValue(editTextValue);
    }
    /**
     * The edit-text getter and setter both work on actualqty, and the constructor fills it through
     * the setter, so all three refer to the same field.
     */
    public String getEditTextValue() {
        return actualqty;
    }

    public void setEditTextValue(String editTextValue) {
        actualqty = editTextValue;
    }

    public String getMeterialname() {
        return meterialname;
    }

    public String getQualtityvalue() {
        return qualtityvalue;
    }

    public String getDispatchId() {
        return dispatchId;
    }

}
