/*
 * Holds one requisition's values as strings, with setters and getters that only assign and return.
 * Nothing is parsed, and nothing checks that the times are ordered.
 */
package com.ellero.fleetrobo.pojo;

/**
 * A vehicle requisition, posted as JSON (Gson, field names as written here) with the URL of the
 * uploaded signature.
 */
public class VehicleRequisitionSlipPojo
{
    /**
     * The capitalised field names are used as the JSON keys, so renaming a field renames the key
     * that is posted. Under Gson's default settings, fields left null are left out of the JSON.
     */
    String FromDateTime;
    String ToDateTime;
    String FromPlace;
    String ToPlace;
    String Purpose;
    String VehicleDemandedBy;
    /**
     * The company id and registration are kept as text and sent as given.
     */
    String CompanyId;
    String RegistrationNo;
    /**
     * Stays null until set, and is then posted along with the other fields.
     */
    String SignedImageUrl;

    public String getFromDateTime() {
        return FromDateTime;
    }

    public void setFromDateTime(String fromDateTime) {
        FromDateTime = fromDateTime;
    }

    public String getToDateTime() {
        return ToDateTime;
    }

    public void setToDateTime(String toDateTime) {
        ToDateTime = toDateTime;
    }

    public String getFromPlace() {
        return FromPlace;
    }

    public void setFromPlace(String fromPlace) {
        FromPlace = fromPlace;
    }

    public String getToPlace() {
        return ToPlace;
    }

    public void setToPlace(String toPlace) {
        ToPlace = toPlace;
    }

    public String getPurpose() {
        return Purpose;
    }

    public void setPurpose(String purpose) {
        Purpose = purpose;
    }

    public String getVehicleDemandedBy() {
        return VehicleDemandedBy;
    }

    public void setVehicleDemandedBy(String vehicleDemandedBy) {
        VehicleDemandedBy = vehicleDemandedBy;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getSignedImageUrl() {
        return SignedImageUrl;
    }

    public void setSignedImageUrl(String signedImageUrl) {
        SignedImageUrl = signedImageUrl;
    }
}
