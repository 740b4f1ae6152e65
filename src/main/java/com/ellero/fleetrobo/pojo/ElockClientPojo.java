/*
 * Holds one client record as a code, a name and an integer id, each read and written through a
 * plain getter and setter with no checks.
 */
package com.ellero.fleetrobo.pojo;

/**
 * Declaration For Elock Client
 */
public class ElockClientPojo {
    String Client_Code;
    String Client_Name;

    public int getFK_ClientId() {
        return FK_ClientId;
    }

    public void setFK_ClientId(int FK_ClientId) {
        this.FK_ClientId = FK_ClientId;
    }

    /**
     * Until it is set, the id reads as 0, while the two String fields read as null.
     */
    int FK_ClientId;

    public String getClient_Code() {
        return Client_Code;
    }

    public void setClient_Code(String client_Code) {
        Client_Code = client_Code;
    }

    public String getClient_Name() {
        return Client_Name;
    }

    public void setClient_Name(String client_Name) {
        Client_Name = client_Name;
    }

}
