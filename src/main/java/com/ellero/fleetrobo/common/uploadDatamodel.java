/*
 * Holds one upload row: the material, ordered value and actual value that uploadAdapter shows,
 * plus a dispatch id the adapter does not display.
 */
package com.ellero.fleetrobo.common;

public class uploadDatamodel {
    public String meterialvalue;
    public String ordervalue;
    public String actualvalue;
    public String dispatchId;

    public uploadDatamodel(String meterialvalue, String ordervalue, String actualvalue, String dispatchId) {
        this.meterialvalue=meterialvalue;
        this.ordervalue=ordervalue;
        this.actualvalue=actualvalue;
        this.dispatchId = dispatchId;
    }
}
