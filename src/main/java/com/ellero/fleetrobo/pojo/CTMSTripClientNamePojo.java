/*
 * Holds a client's name, code and id as three strings with plain accessor pairs; all start as
 * null, and setters store values with no check that they belong together.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

public class CTMSTripClientNamePojo implements Serializable
{
    String Client_Name,Client_Code,FK_ClientId;

    public String getClient_Name() {
        return Client_Name;
    }

    public void setClient_Name(String client_Name) {
        Client_Name = client_Name;
    }

    public String getClient_Code() {
        return Client_Code;
    }

    public void setClient_Code(String client_Code) {
        Client_Code = client_Code;
    }

    public String getFK_ClientId() {
        return FK_ClientId;
    }

    public void setFK_ClientId(String FK_ClientId) {
        this.FK_ClientId = FK_ClientId;
    }
}
