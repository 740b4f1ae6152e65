/*
 * Represents one machine-to-SIM mapping search result. It holds numeric ids for the mapping,
 * source and destination geo points, device type, company and transporter, together with their
 * display names. It also holds registration and SIM numbers, chauffeur, invoice, customer and
 * capacity text, and active and trip flags. Accessors copy values without checks, and field
 * defaults are the only behaviour.
 */
package com.ellero.fleetrobo.pojo;

public class MachineSimMappingSearchListPojo {

    /**
     * The six ids are primitive ints defaulting to 0, so an unset id reads the same as an explicit
     * 0.
     */
    int MapID,SourceGeoId,DeviceTypeId,CompanyId,DestGeoId,TransporterId;
    /**
     * Every String starts as an empty string rather than null, so getters on a fresh object return
     * "" and string methods can be called without a null check. Passing null to a setter still
     * stores null and removes that guarantee for that field.
     */
    String CreatedDate ="",RegistrationNo ="", SimNo ="",
            ChauffeurName ="",ChauffeurMobNo ="", Invoice1 ="",Invoice2 ="",
            CustomerName ="", DestinationName ="",SourceName ="", TruckCapacity ="",
            CompanyName ="",DeviceTypeName ="",TransporterName ="";

    /**
     * Both flags read as false until set.
     */
    boolean IsActive, IsTrip;

    public String getChauffeurMobNo() {
        return ChauffeurMobNo;
    }

    public void setChauffeurMobNo(String chauffeurMobNo) {
        ChauffeurMobNo = chauffeurMobNo;
    }

    public String getChauffeurName() {
        return ChauffeurName;
    }

    public void setChauffeurName(String chauffeurName) {
        ChauffeurName = chauffeurName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getDestinationName() {
        return DestinationName;
    }

    public void setDestinationName(String destinationName) {
        DestinationName = destinationName;
    }

    public String getDeviceTypeName() {
        return DeviceTypeName;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        DeviceTypeName = deviceTypeName;
    }

    public String getInvoice1() {
        return Invoice1;
    }

    public void setInvoice1(String invoice1) {
        Invoice1 = invoice1;
    }

    public String getInvoice2() {
        return Invoice2;
    }

    public void setInvoice2(String invoice2) {
        Invoice2 = invoice2;
    }

    public String getRegistrationNo() {
        return RegistrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        RegistrationNo = registrationNo;
    }

    public String getSimNo() {
        return SimNo;
    }

    public void setSimNo(String simNo) {
        SimNo = simNo;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public String getTransporterName() {
        return TransporterName;
    }

    public void setTransporterName(String transporterName) {
        TransporterName = transporterName;
    }

    public String getTruckCapacity() {
        return TruckCapacity;
    }

    public void setTruckCapacity(String truckCapacity) {
        TruckCapacity = truckCapacity;
    }

    /**
     * Each id has a matching name field, such as CompanyId and CompanyName, DestGeoId and
     * DestinationName. They are set separately, and nothing keeps the pair consistent.
     */
    public int getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(int companyId) {
        CompanyId = companyId;
    }

    public int getDestGeoId() {
        return DestGeoId;
    }

    public void setDestGeoId(int destGeoId) {
        DestGeoId = destGeoId;
    }

    public int getDeviceTypeId() {
        return DeviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        DeviceTypeId = deviceTypeId;
    }

    public int getMapID() {
        return MapID;
    }

    public void setMapID(int mapID) {
        MapID = mapID;
    }

    public int getSourceGeoId() {
        return SourceGeoId;
    }

    public void setSourceGeoId(int sourceGeoId) {
        SourceGeoId = sourceGeoId;
    }

    public int getTransporterId() {
        return TransporterId;
    }

    public void setTransporterId(int transporterId) {
        TransporterId = transporterId;
    }

    /**
     * Because the getter is isActive and the setter setActive, JavaBeans naming exposes this pair
     * as a property called active, not IsActive.
     */
    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }

    /**
     * The same rule exposes this flag as the property trip.
     */
    public boolean isTrip() {
        return IsTrip;
    }

    public void setTrip(boolean trip) {
        IsTrip = trip;
    }
}
