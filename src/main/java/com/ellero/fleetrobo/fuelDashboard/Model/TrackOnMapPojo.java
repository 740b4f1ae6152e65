/*
 * Declares map-tracking fields for a vehicle and no methods, so code in this package reads and
 * writes the package-private fields directly. Its Strings start null, and Lat and Long start at
 * 0.0.
 */
package com.ellero.fleetrobo.fuelDashboard.Model;

public class TrackOnMapPojo {

    String  FK_CompanyId,ISGSM, DeviceNo,FK_MachineId,ModelName,ChauffeurMob,ChauffeurName,DeviceDateTime,Speed,Fuel,MovingTime,StoppingTime,IdleTime,IsDashBoard,InsertedDateTime,
            Status,Serverdatetime,SIMNo,DirectionIcon,IMEINo,GSMRSSI,SatelliteCount,BatteryVoltage,LastGPSConnect,AlertRefNo,MachineCategory,Heading,Location,GPRS,VibrationAlarm,CutOffAlarm,CollisionAlarm,
            GeofenceAlarm,LowPowerAlarm,LowVehiclePowerAlarm,OverSpeedAlarm,HarnesRemoval,BatteryTempering,BuzzerStatus,CasingTempering,AcStatus,IgnitionStatus,PanicDriver,PanicPassr,TravelKM,WatchLIST;

    String FK_ChauffeurId,Icon;


    double Lat,Long;



}
