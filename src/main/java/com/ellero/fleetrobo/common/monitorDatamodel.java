/*
 * Holds one monitor row; monitorAdapter compares hopper and status against fixed strings and
 * passes registration number, point id, point name and security check id to the fragment it opens.
 */
package com.ellero.fleetrobo.common;

public class monitorDatamodel {
    public String registartionno;
    public String hopper;
    public String status;
    public String pointid;
    public String pointname;
    public String securityCheckId;

    public monitorDatamodel(String registartionno, String hopper, String status, String pointid, String pointname, String securityCheckId) {
        this.registartionno=registartionno;
        this.hopper=hopper;
        this.status=status;
        this.pointid=pointid;
        this.pointname=pointname;
        this.securityCheckId=securityCheckId;
    }
}
