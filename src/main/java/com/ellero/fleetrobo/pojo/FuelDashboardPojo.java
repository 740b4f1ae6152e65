/*
 * Holds the summary figures of the fuel dashboard. All six values, including the vehicle count,
 * distance, hours and fuel amounts, are Strings, so no unit, range or number format is enforced.
 * Each getter and setter only returns or stores its own field, and unset fields read as null.
 */
package com.ellero.fleetrobo.pojo;

/**
 * This is pojo class for fuel dashboard
 */
public class FuelDashboardPojo {

    String distanceTraveled;        // for distance travelled
    String fuelConsumption;         // for fuel consumption
    String fuelTheft;               // for fuel theft
    String hrsIdlingFuel;           // for fuel idling
    String hrsTraveled;             // for hours travelled
    String numberOfVehicle;         // for viewing numbers of vehicle

    public String getNumberOfVehicle() {
        return numberOfVehicle;
    }

    /**
     * A count such as "12" is stored as text, so totalling counts across dashboards requires
     * parsing each one first.
     */
    public void setNumberOfVehicle(String numberOfVehicle) {
        this.numberOfVehicle = numberOfVehicle;
    }

    public String getDistanceTraveled() {
        return distanceTraveled;
    }

    public void setDistanceTraveled(String distanceTraveled) {
        this.distanceTraveled = distanceTraveled;
    }

    public String getHrsTraveled() {
        return hrsTraveled;
    }

    public void setHrsTraveled(String hrsTraveled) {
        this.hrsTraveled = hrsTraveled;
    }

    public String getHrsIdlingFuel() {
        return hrsIdlingFuel;
    }

    public void setHrsIdlingFuel(String hrsIdlingFuel) {
        this.hrsIdlingFuel = hrsIdlingFuel;
    }

    public String getFuelConsumption() {
        return fuelConsumption;
    }

    public void setFuelConsumption(String fuelConsumption) {
        this.fuelConsumption = fuelConsumption;
    }

    public String getFuelTheft() {
        return fuelTheft;
    }

    public void setFuelTheft(String fuelTheft) {
        this.fuelTheft = fuelTheft;
    }
}
