/*
 * Carries one vehicle's fuel dashboard row as text. The row holds a registration number plus
 * distance, travelled-hours, idling-hours and not-moved-hours figures, and refill, theft and
 * consumption figures. Each value is read and written through a getter and setter pair with no
 * conversion or checks.
 */
package com.ellero.fleetrobo.pojo;

public class FueldashboardDetailPojo {

    /**
     * Every figure is a String, so numbers arrive already formatted and any arithmetic must parse
     * them first. Each field stays null until its setter runs, and setters store whatever they
     * get, null included.
     */
    String regNo,distanceTraveledFuel,
            hrsTraveledFuel, hrsIdlingFuel, notMovedHrsFuel,
            fuelRefill, fuelTheft, fuelConsumption;

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getDistanceTraveledFuel() {
        return distanceTraveledFuel;
    }

    public void setDistanceTraveledFuel(String distanceTraveledFuel) {
        this.distanceTraveledFuel = distanceTraveledFuel;
    }

    public String getHrsTraveledFuel() {
        return hrsTraveledFuel;
    }

    public void setHrsTraveledFuel(String hrsTraveledFuel) {
        this.hrsTraveledFuel = hrsTraveledFuel;
    }

    public String getHrsIdlingFuel() {
        return hrsIdlingFuel;
    }

    public void setHrsIdlingFuel(String hrsIdlingFuel) {
        this.hrsIdlingFuel = hrsIdlingFuel;
    }

    public String getNotMovedHrsFuel() {
        return notMovedHrsFuel;
    }

    public void setNotMovedHrsFuel(String notMovedHrsFuel) {
        this.notMovedHrsFuel = notMovedHrsFuel;
    }

    public String getFuelRefill() {
        return fuelRefill;
    }

    public void setFuelRefill(String fuelRefill) {
        this.fuelRefill = fuelRefill;
    }

    public String getFuelTheft() {
        return fuelTheft;
    }

    public void setFuelTheft(String fuelTheft) {
        this.fuelTheft = fuelTheft;
    }

    public String getFuelConsumption() {
        return fuelConsumption;
    }

    public void setFuelConsumption(String fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }
}
