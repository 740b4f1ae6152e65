/*
 * Carries one mapping record between Android components by implementing Parcelable. writeToParcel
 * flattens the fields in a fixed order: nine strings, five ints and one byte for the flag. The
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order. The
 * no-argument constructor builds an empty instance to be filled through setters, with strings
 * null, ints 0 and the flag false.
 */
package com.ellero.fleetrobo.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SimMappingListPojo implements Parcelable {

   String categoryName;
    String chauffeurMobNo;
    String chauffeurName;
    String companyName;
    String createdDatetime;
    String devicetypeName;
    String registrationNo;
    String simNo;
    String validity;
    int companyId;
    int createdBy;
    int devicetypeId;
    int machineCategoryId;
    int mapId;
    boolean isActive;

    /**
     * Each read here must match the write at the same position in writeToParcel, because a Parcel
     * stores values without names. Swapping two readString calls would put, say, simNo into
     * validity, and reading an int where a string was written shifts every later value. Any new
     * field has to be added at the same position in both methods.
     */
    public SimMappingListPojo(Parcel in) {
        categoryName = in.readString();
        chauffeurMobNo = in.readString();
        chauffeurName = in.readString();
        companyName = in.readString();
        createdDatetime = in.readString();
        devicetypeName = in.readString();
        registrationNo = in.readString();
        simNo = in.readString();
        validity = in.readString();
        companyId = in.readInt();
        createdBy = in.readInt();
        devicetypeId = in.readInt();
        machineCategoryId = in.readInt();
        mapId = in.readInt();
        // The flag travels as a single byte. True is written as 1, and on reading any nonzero byte
        // gives true, so 1 maps back to true and 0 to false.
        isActive = in.readByte() != 0;
    }

    public SimMappingListPojo() {

    }

    /**
     * Android looks up this field by name to rebuild instances, so it must stay public, static and
     * named CREATOR. newArray only allocates an array of the requested size, with every slot null.
     */
    public static final Creator<SimMappingListPojo> CREATOR = new Creator<SimMappingListPojo>() {
        @Override
        public SimMappingListPojo createFromParcel(Parcel in) {
            return new SimMappingListPojo(in);
        }

        @Override
        public SimMappingListPojo[] newArray(int size) {
            return new SimMappingListPojo[size];
        }
    };

    /**
     * The getter is isActive and the setter is setActive, following the JavaBeans naming for a
     * boolean property called active.
     */
    public boolean isActive() {
        return isActive;

    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getChauffeurMobNo() {
        return chauffeurMobNo;
    }

    public void setChauffeurMobNo(String chauffeurMobNo) {
        this.chauffeurMobNo = chauffeurMobNo;
    }

    public String getChauffeurName() {
        return chauffeurName;
    }

    public void setChauffeurName(String chauffeurName) {
        this.chauffeurName = chauffeurName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getDevicetypeName() {
        return devicetypeName;
    }

    public void setDevicetypeName(String devicetypeName) {
        this.devicetypeName = devicetypeName;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getSimNo() {
        return simNo;
    }

    public void setSimNo(String simNo) {
        this.simNo = simNo;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getDevicetypeId() {
        return devicetypeId;
    }

    public void setDevicetypeId(int devicetypeId) {
        this.devicetypeId = devicetypeId;
    }

    public int getMachineCategoryId() {
        return machineCategoryId;
    }

    public void setMachineCategoryId(int machineCategoryId) {
        this.machineCategoryId = machineCategoryId;
    }

    public int getMapId() {
        return mapId;
    }

    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    /**
     * Returning 0 states that the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryName);
        dest.writeString(chauffeurMobNo);
        dest.writeString(chauffeurName);
        dest.writeString(companyName);
        dest.writeString(createdDatetime);
        dest.writeString(devicetypeName);
        dest.writeString(registrationNo);
        dest.writeString(simNo);
        dest.writeString(validity);
        dest.writeInt(companyId);
        dest.writeInt(createdBy);
        dest.writeInt(devicetypeId);
        dest.writeInt(machineCategoryId);
        dest.writeInt(mapId);
        dest.writeByte((byte) (isActive ? 1 : 0));
    }
}
