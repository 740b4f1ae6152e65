/*
 * Holds a user's details: company name, role, user id, company id and trip type strings, plus
 * lists of reports, headers, companies, alerts and login menu entries, and a map from string keys
 * to string lists. Getters hand back the stored collection itself and setters keep the reference
 * passed in, so a caller that changes a returned list changes the state this object holds. The
 * implicit constructor leaves every field null, so callers must check or set collections before
 * iterating. Java serialization of an instance succeeds only if the CompanyPojo and LoginMenuPojo
 * elements it holds are serializable too.
 */
package com.ellero.fleetrobo.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class UserDetailsPojo implements Serializable 
{
	String userCompanyName;
	String rolename;	
	String userid;
	String fk_companyid;
	ArrayList<String> reports;
	ArrayList<String> headerList;
	/**
	 * Each key maps to its own ArrayList, and a missing key makes HashMap.get return null rather
	 * than an empty list.
	 */
	HashMap<String, ArrayList<String>> childList;
	ArrayList<CompanyPojo> arrRegNoList;
	ArrayList<CompanyPojo> arrCopmanyrights;
	ArrayList<String> alertList;
	String strcompIDs;
	String TripType;
	ArrayList<LoginMenuPojo> objLoginMenuList;
	
	public ArrayList<LoginMenuPojo> getObjLoginMenuList() {
		return objLoginMenuList;
	}

	public void setObjLoginMenuList(ArrayList<LoginMenuPojo> objLoginMenuList) {
		this.objLoginMenuList = objLoginMenuList;
	}

	public String getIsUnlockButtonShow() {
		return IsUnlockButtonShow;
	}

	public String getTripType() {
		return TripType;
	}

	public void setTripType(String tripType) {
		TripType = tripType;
	}

	public void setIsUnlockButtonShow(String isUnlockButtonShow) {
		IsUnlockButtonShow = isUnlockButtonShow;
	}

	/**
	 * IsUnlockButtonShow is declared among the methods; its accessors above still compile because
	 * field order does not matter to methods.
	 */
	String IsUnlockButtonShow;

	public ArrayList<CompanyPojo> getArrCopmanyrights() {
		return arrCopmanyrights;
	}

	public void setArrCopmanyrights(ArrayList<CompanyPojo> arrCopmanyrights) {
		this.arrCopmanyrights = arrCopmanyrights;
	}

	public String getUserCompanyName() {
		return userCompanyName;
	}

	public void setUserCompanyName(String userCompanyName) {
		this.userCompanyName = userCompanyName;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getFk_companyid() {
		return fk_companyid;
	}

	public void setFk_companyid(String fk_companyid) {
		this.fk_companyid = fk_companyid;
	}

	public ArrayList<String> getReports() {
		return reports;
	}

	public void setReports(ArrayList<String> reports) {
		this.reports = reports;
	}

	public ArrayList<String> getHeaderList() {
		return headerList;
	}

	public void setHeaderList(ArrayList<String> headerList) {
		this.headerList = headerList;
	}

	public HashMap<String, ArrayList<String>> getChildList() {
		return childList;
	}

	public void setChildList(HashMap<String, ArrayList<String>> childList) {
		this.childList = childList;
	}

	public ArrayList<CompanyPojo> getArrRegNoList() {
		return arrRegNoList;
	}

	public void setArrRegNoList(ArrayList<CompanyPojo> arrRegNoList) {
		this.arrRegNoList = arrRegNoList;
	}

	public ArrayList<String> getAlertList() {
		return alertList;
	}

	public void setAlertList(ArrayList<String> alertList) {
		this.alertList = alertList;
	}

	public String getStrcompIDs() {
		return strcompIDs;
	}

	public void setStrcompIDs(String strcompIDs) {
		this.strcompIDs = strcompIDs;
	}
}
