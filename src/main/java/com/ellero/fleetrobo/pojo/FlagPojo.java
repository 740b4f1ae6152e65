package com.ellero.fleetrobo.pojo;

/**
 * This is pojo class for flag set
 */
public class FlagPojo {

    /**
     * There are no accessors. The flags are package-private and all start false.
     */
    boolean CanAdd, CanDelete, CanEdit, CanView;

}
