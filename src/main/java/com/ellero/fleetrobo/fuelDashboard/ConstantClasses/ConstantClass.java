/*
 * Maps a null string to an empty one and returns any other string unchanged.
 */
package com.ellero.fleetrobo.fuelDashboard.ConstantClasses;

public class ConstantClass {

    public static String nullChecker(String input){
        if(input == null){
            return "";
        }else{
            return input;
        }
    }
}
