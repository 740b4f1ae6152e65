/*
 * Holds mutable public statics that are read across the app: service bases built once when the
 * class loads, theme colours, session and push state, and endpoint names. A request URL joins a
 * base, a name and, for a GET name, a query, e.g. a base ending in "/Rest/" plus DashboardSummary
 * plus "a=1&b=2" ends in "/Rest/DashboardSummary?a=1&b=2". No field is final, so any code may
 * reassign any of them.
 */
package com.ellero.fleetrobo.common;

import com.ellero.fleetrobo.pojo.UserDetailsPojo;

/**
 * App-wide settings and state. Every service URL is built from one setting, SERVER_URL, read from
 * the system property "fleetrobo.server" (default: this machine). An endpoint name is appended to a
 * service base; the names used for GET requests end in '?', since their callers append the
 * "key=value&..." query straight after them, and the names used for POST requests do not.
 */
public class GlobalVariables {

    /**
     * Static fields are initialised in textual order, so this must stay above the bases that read
     * it. The bases append paths with no leading slash, so the property must end in '/' for the
     * parts to join. Assigning SERVER_URL after the class has loaded leaves the bases built from
     * the old value.
     */
    public static String SERVER_URL = System.getProperty("fleetrobo.server", "http://127.0.0.1:8080/");

    /**
     * Each service base ends in "/Rest/", so an endpoint name is appended to it with no separator.
     */
    public static String COMMON_URL_FTS_SERVICE = SERVER_URL + "FTSService.svc/Rest/";
    public static String COMMON_URL_VTS_SERVICE = SERVER_URL + "VTSService.svc/Rest/";
    public static String COMMON_URL_FTS_CTS_SERVICE = SERVER_URL + "CTSService.svc/Rest/";
    public static String COMMON_URL_FUEL_SERVICE = SERVER_URL + "FuelService.svc/Rest/";
    /**
     * Not a service base: a folder path ending in '/', so a file name can follow it directly.
     */
    public static String IMAGES_URL = SERVER_URL + "images/";
    /**
     * Also ends in '/', so the name of a geocoding call can follow it directly.
     */
    public static String COMMON_URL_GEOCODING_SERVICE = SERVER_URL + "maps/api/geocode/";

    /** Theme colours, passed to Color.parseColor. */
    public static String COLOR_MAIN = "#1565C0";
    /**
     * Dark shade in the same "#RRGGBB" form as COLOR_MAIN, which Color.parseColor accepts.
     */
    public static String COLOR_MAIN_BLACK = "#212121";

    /** Set by UrlHit after each request: false when the last request got no answer. */
    public static boolean isNetworkAvail = true;

    /** The logged-in user's session; null when nobody is logged in. */
    public static UserDetailsPojo userDetailsPojo = null;

    /** The push registration id, set by GCMIntentService.onRegistered. */
    public static String RegID = "";

    /** Credentials of the token service and the map key; none is configured here. */
    public static String globaltokenusername = "";
    public static String globaltokenpassword = "";
    public static String DIRECTIONAPIKEY = "";

    // GET endpoints: the caller appends the query.
    public static String AuthenticateFleetRoboUserWithRegId = "AuthenticateFleetRoboUserWithRegId?";
    /**
     * Each value is its field name plus '?'; when adding a GET name keep the '?', or the appended
     * query would run into the name and change the path.
     */
    public static String BindLocation = "BindLocation?";
    public static String CTMSGeofenceAlert = "CTMSGeofenceAlert?";
    public static String CheckTripStatus = "CheckTripStatus?";
    public static String CloseTrip = "CloseTrip?";
    public static String DashboardSummary = "DashboardSummary?";
    public static String DashboardSummaryVehicleWise = "DashboardSummaryVehicleWise?";
    public static String DeleteInboundMachineSimMapping = "DeleteInboundMachineSimMapping?";
    public static String DriverBehaviourDetails = "DriverBehaviourDetails?";
    public static String ElockForcefullyCloseTrip = "ElockForcefullyCloseTrip?";
    public static String FillAutoCompleteMapTripNo = "FillAutoCompleteMapTripNo?";
    public static String FillAutoCompleteRouteName = "FillAutoCompleteRouteName?";
    public static String GetAdditionalTripInfo = "GetAdditionalTripInfo?";
    public static String GetAppStatus = "GetAppStatus?";
    public static String GetAutoCompleteTripNo = "GetAutoCompleteTripNo?";
    public static String GetCTMSTripReport = "GetCTMSTripReport?";
    public static String GetDeviceforElock = "GetDeviceforElock?";
    public static String GetElockClients = "GetElockClients?";
    public static String GetFormColumnConfiguration = "GetFormColumnConfiguration?";
    public static String GetGeofenceByCompanyandType = "GetGeofenceByCompanyandType?";
    public static String GetGeofenceForCreateTrip = "GetGeofenceForCreateTrip?";
    public static String GetInboundMachineSimMapping = "GetInboundMachineSimMapping?";
    public static String GetInboundRoutesForDropdown = "GetInboundRoutesForDropdown?";
    public static String GetMachineListforElock = "GetMachineListforElock?";
    public static String GetMachineSimMapping = "GetMachineSimMapping?";
    public static String GetNaharPlannedTrips = "GetNaharPlannedTrips?";
    public static String GetPlannedTrips = "GetPlannedTrips?";
    public static String GetRegistrationNoVehicleSpecific = "GetRegistrationNoVehicleSpecific?";
    public static String GetRouteTripSummaryReport = "GetRouteTripSummaryReport?";
    public static String GetSecurityCheckDetails = "GetSecurityCheckDetails?";
    public static String GetSimTripDashboardDetails = "GetSimTripDashboardDetails?";
    public static String GetTrackingDataByTripId = "GetTrackingDataByTripId?";
    public static String GetTransporters = "GetTransporters?";
    public static String GetTripDashboardDetails = "GetTripDashboardDetails?";
    public static String GetTripDetailsById = "GetTripDetailsById?";
    public static String GetTripTimeInGeofenceDetails = "GetTripTimeInGeofenceDetails?";
    public static String GetUserMappedClientsByCompany = "GetUserMappedClientsByCompany?";
    public static String GetVehicleTripSummaryReport = "GetVehicleTripSummaryReport?";
    public static String HistoryTracking = "HistoryTracking?";
    public static String Imobilize = "Imobilize?";
    public static String LPAGetFinalQualityCheckData = "LPAGetFinalQualityCheckData?";
    public static String LPAGetHopperByPointId = "LPAGetHopperByPointId?";
    public static String LPAGetLoadUnloadData = "LPAGetLoadUnloadData?";
    public static String LPAGetLoadUnloadDetails = "LPAGetLoadUnloadDetails?";
    public static String LPAGetOBDData = "LPAGetOBDData?";
    public static String LPAGetPointSupervisor = "LPAGetPointSupervisor?";
    public static String LPAGetRegistrationNo = "LPAGetRegistrationNo?";
    public static String LPAGetRegistrationNoForLoadUnload = "LPAGetRegistrationNoForLoadUnload?";
    public static String LPAGetUnits = "LPAGetUnits?";
    public static String LPAGetVehicleLoadUnloadStatusData = "LPAGetVehicleLoadUnloadStatusData?";
    public static String LPASecurityCheckedVehicle = "LPASecurityCheckedVehicle?";
    public static String MarkTripCancelled = "MarkTripCancelled?";
    public static String UnlockDeviceTripPassword = "UnlockDeviceTripPassword?";
    public static String UpdateTripChallanNo = "UpdateTripChallanNo?";
    public static String UpdateTripDetails = "UpdateTripDetails?";
    /**
     * The names keep the exact case of the service operation, e.g. companyFuelDashboard beside
     * DashboardSummary; the value goes into the URL path as written, so changing its case changes
     * the request.
     */
    public static String companyFuelDashboard = "companyFuelDashboard?";
    public static String ctmsTripWiseHistory = "ctmsTripWiseHistory?";
    public static String distanceReport = "distanceReport?";
    public static String driverBehaviourDayWise = "driverBehaviourDayWise?";
    public static String driverDashboardCompanyWise = "driverDashboardCompanyWise?";
    public static String driverVehicleWiseMonthlyData = "driverVehicleWiseMonthlyData?";
    public static String fuelReport = "fuelReport?";
    public static String fuelVehicleWiseMonthly = "fuelVehicleWiseMonthly?";
    public static String geofenceReport = "geofenceReport?";
    public static String getAllTrips = "getAllTrips?";
    public static String getRegistrationNumber = "getRegistrationNumber?";
    public static String getTripDetails = "getTripDetails?";
    public static String registerMobile = "registerMobile?";
    public static String runReport = "runReport?";
    public static String unloackDeviceCommand = "unloackDeviceCommand?";
    public static String vehicleLiveTracking = "vehicleLiveTracking?";

    // POST endpoints: the request body carries the data.
    public static String CTSDeleteShipmentDispatchDetails = "CTSDeleteShipmentDispatchDetails";
    /**
     * With no '?', the URL is the base plus the name and nothing more, and the request body
     * carries the data.
     */
    public static String CTSGetShipmentBookingDetails = "CTSGetShipmentBookingDetails";
    public static String CTSGetShipmentDashboardDetails = "CTSGetShipmentDashboardDetails";
    public static String CTSGetShipmentDispatchDetails = "CTSGetShipmentDispatchDetails";
    public static String CTSSaveShipmentBookingDetails = "CTSSaveShipmentBookingDetails";
    public static String CTSSaveShipmentDispatchDetails = "CTSSaveShipmentDispatchDetails";
    public static String ElockTripCreation = "ElockTripCreation";
    public static String GetElockDashboardData = "GetElockDashboardData";
    public static String GetElockDeviceMasterDetail = "GetElockDeviceMasterDetail";
    public static String GetElockRequestTripData = "GetElockRequestTripData";
    public static String GetGeofenceDetailsForLockUnlockStatusCheck = "GetGeofenceDetailsForLockUnlockStatusCheck";
    public static String GetInboundTripDetails = "GetInboundTripDetails";
    public static String GetTripNoForInbound = "GetTripNoForInbound";
    public static String ImobilizeList = "ImobilizeList";
    public static String InboundMachineSimMapping = "InboundMachineSimMapping";
    public static String InboundPlannedTrips = "InboundPlannedTrips";
    public static String InboundTripReport = "InboundTripReport";
    public static String LPASaveLoadUnloadDetails = "LPASaveLoadUnloadDetails";
    public static String LPASaveMaterialDispatch = "LPASaveMaterialDispatch";
    public static String LPASaveSecurityCheck = "LPASaveSecurityCheck";
    public static String LPAUpdateFinalQualityCheck = "LPAUpdateFinalQualityCheck";
    public static String PostVehicleRequisitionData = "PostVehicleRequisitionData";
    public static String UploadFSTSImage = "UploadFSTSImage";
    public static String addvehicledetails = "addvehicledetails";
    public static String alertReport = "alertReport";
    public static String fuelDashboardData = "fuelDashboardData";
    public static String fuelDashboardDataMobile = "fuelDashboardDataMobile";
    public static String getRouteNameForInbound = "getRouteNameForInbound";
    public static String gettoken = "gettoken";
    public static String vehicleDashBoardData = "vehicleDashBoardData";
}
