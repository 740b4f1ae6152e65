package com.ellero.fleetrobo.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ellero.fleetrobo.activity.LoginActivity;
import com.ellero.fleetrobo.pojo.CompanyPojo;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers shared by the screens: the forced logout, the registration numbers of a company from the
 * logged-in user's vehicle list, and the mobile number checks.
 */
public class CommonFunction {

    /**
     * Ends the session, as the menu's logout does: clears the stored user, token and login data,
     * drops the session and opens the login screen in place of every open screen.
     */
    public static void LogoutEvent(Context context) {
        context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("FRUser_token", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("FRLoginData", Context.MODE_PRIVATE).edit().clear().commit();

        GlobalVariables.userDetailsPojo = null;

        Intent loginIntent = new Intent(context, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
    }

    /**
     * The registration numbers of the given company, in a new list, from the vehicle list stored in
     * the session at login.
     */
    public ArrayList<String> getRegList(String companyId) {
        return regList(companyId, false);
    }

    /** As getRegList, but only the vehicles that report fuel. */
    public ArrayList<String> getFuelRegList(String companyId) {
        return regList(companyId, true);
    }

    private ArrayList<String> regList(String companyId, boolean fuelOnly) {
        ArrayList<String> regList = new ArrayList<>();
        if (GlobalVariables.userDetailsPojo == null || GlobalVariables.userDetailsPojo.getArrRegNoList() == null) {
            return regList;
        }
        for (CompanyPojo companyPojo : GlobalVariables.userDetailsPojo.getArrRegNoList()) {
            if (companyPojo.getCompanyId() != null && companyPojo.getCompanyId().equals(companyId)
                    && (!fuelOnly || companyPojo.isFuel())) {
                regList.add(companyPojo.getRegNo());
            }
        }
        return regList;
    }

    /** Exactly ten digits, the first 6 to 9, e.g. "9876543210". */
    public static boolean isValidPhone(String phoneStr) {
        Pattern pattern = Pattern.compile("[6-9][0-9]{9}");
        Matcher matcher = pattern.matcher(phoneStr);
        return matcher.find() && matcher.group().equals(phoneStr);
    }

    /** A '+', a country code of one to three digits, then a number as in isValidPhone, e.g. "+919876543210". */
    public static boolean isValidPhoneWithPlus(String phoneStr) {
        Pattern pattern = Pattern.compile("\\+[0-9]{1,3}[6-9][0-9]{9}");
        Matcher matcher = pattern.matcher(phoneStr);
        return matcher.find() && matcher.group().equals(phoneStr);
    }
}
