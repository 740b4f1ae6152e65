/*
 * Holds one public mutable flag, isRed, which starts false.
 */
package com.ellero.fleetrobo.fuelDashboard.Model;

public class DemoModel {
     
    public boolean isRed = false;
}
