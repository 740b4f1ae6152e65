/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.ellero.fleetrobo.pojo;

public class VehicleDailyReportPojo {
}
