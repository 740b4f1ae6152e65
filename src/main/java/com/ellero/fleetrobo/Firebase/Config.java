package com.ellero.fleetrobo.Firebase;

/**
 * The push registration id, loaded from the "ah_firebase" preferences ("regId") when empty.
 */
public class Config {

    public static String regID = "";
}
