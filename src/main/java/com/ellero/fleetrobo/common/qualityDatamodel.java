/*
 * Holds one quality-check row: registration number, status, the action button's text and the
 * security check id passed on when the row is tapped.
 */
package com.ellero.fleetrobo.common;

public class qualityDatamodel {
    public String registartionno;
    public String status;
    public String actions;
    public String securityCheckId;

    public qualityDatamodel(String registartionno, String status, String actions, String securitycheckid) {
        this.registartionno=registartionno;
        this.status=status;
        this.actions=actions;
        this.securityCheckId=securitycheckid;
    }
}
