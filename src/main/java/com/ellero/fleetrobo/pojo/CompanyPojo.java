package com.ellero.fleetrobo.pojo;

import java.io.Serializable;

/**
 * A company the user has rights on (companyId, companyName), or, in the session's vehicle list, one
 * vehicle of a company (regNo, and whether it reports fuel). Stored in UserDetailsPojo, which is
 * kept as JSON and passed as Serializable.
 */
public class CompanyPojo implements Serializable
{
    String companyId;
    String companyName;
    String regNo;
    boolean fuel;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public boolean isFuel() {
        return fuel;
    }

    public void setFuel(boolean fuel) {
        this.fuel = fuel;
    }
}
