/*
 * Lists outbound planned trips for the logged-in user's company. onCreateView sets the activity
 * title and starts HitGetPlannedTrips once per view creation. The task builds a query from
 * GlobalVariables.userDetailsPojo and fetches it with UrlHit.getData. Back on the UI thread, it
 * turns each entry of Data.PlanedTripList into a PlannedTripPojo in the fragment's arrayList and
 * binds that list to the ListView through a PlannedTripADdapter. A failed reply with status 2 logs
 * the user out; other failures show the server's Description.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.PlannedTripADdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.PlannedTripPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlannedTripReport  extends Fragment
{
	Context context;
	ImageView img_logo;
	TextView tv_title;
	ListView listView;
	LinearLayout ll_root;
	/**
	 * Owned by the fragment and shared with the adapter; it is cleared before each parse, so
	 * reloading does not duplicate rows.
	 */
	ArrayList<PlannedTripPojo>arrayList=new ArrayList<PlannedTripPojo>();
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.plannedtrip_layout, null);
		context=getActivity();
		
		// There is no try block here, so a null container or a missing title view crashes view
		// creation.
		img_logo=(ImageView)container.getRootView().findViewById(R.id.img_logo);
		tv_title=(TextView)container.getRootView().findViewById(R.id.title);
		img_logo.setVisibility(View.GONE);
		tv_title.setText("Outbound Planned Trip");
		tv_title.setVisibility(View.VISIBLE);
		
		listView=(ListView)view.findViewById(R.id.listview);
		ll_root=(LinearLayout)view.findViewById(R.id.ll_root);
		ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
		
		HitGetPlannedTrips hitGetPlannedTrips=new HitGetPlannedTrips();
		hitGetPlannedTrips.execute();
		return view;
	}

	class HitGetPlannedTrips extends AsyncTask<String, String, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			MyProgressBar.getInstance().showProgressDialog(context, "", "");
		}

		@Override
		protected String doInBackground(String... f_url)
		{
			// Needs login to have filled GlobalVariables.userDetailsPojo; a null value throws on
			// the background thread.
			UserDetailsPojo userDetailsPojo=GlobalVariables.userDetailsPojo;
			String companyId=userDetailsPojo.getFk_companyid();
			String userId=userDetailsPojo.getUserid();
			
			// Asks for page 1 with RowPerpage=10, TripId=0 and empty search fields.
			String urlPath=GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.GetPlannedTrips+"TripId=0&ClientId="+companyId+"&UserId="+userId+"&RowPerpage=10&CurrentPage=1&SearchBy=&SearchValue=";
			// Spaces in companyId or userId become %20; no other character is encoded.
			urlPath = urlPath.replaceAll(" ", "%20");
			String response=UrlHit.getData(context, urlPath);
			return response;
		}
		
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			MyProgressBar.getInstance().dismissProgressDialog();
			if (GlobalVariables.isNetworkAvail)
			{
				if (result != null)
				{
					try
					{
						JSONObject jsonObject=new JSONObject(result);
						// Cleared before "Result" is checked, so a failed reply also empties the
						// list.
						arrayList.clear();
						// Key names are case-sensitive, and this reply uses "Result", "Data" and
						// "Description" with capitals.
						if(jsonObject.getBoolean("Result"))
						{
							JSONObject jsonObject2 = jsonObject.getJSONObject("Data");
							JSONArray jsonArray=jsonObject2.getJSONArray("PlanedTripList");
							for(int f=0;f<jsonArray.length();f++)
							{
								JSONObject jsonObjectArr=jsonArray.getJSONObject(f);
								PlannedTripPojo plannedTripPojo=new PlannedTripPojo();
								// Every field is read with getString, so one missing key sends the
								// parse to the catch; rows added before it stay in arrayList, but
								// no adapter is set.
								plannedTripPojo.setRegistration_No(jsonObjectArr.getString("Registration_No"));
								plannedTripPojo.setATA(jsonObjectArr.getString("ATA"));
								plannedTripPojo.setATD(jsonObjectArr.getString("ATD"));
								plannedTripPojo.setDelayTime(jsonObjectArr.getString("DelayTime"));
								plannedTripPojo.setLocationN(jsonObjectArr.getString("Location"));
								plannedTripPojo.setEnd_Geo_Location(jsonObjectArr.getString("End_Geo_Location"));
								plannedTripPojo.setETA(jsonObjectArr.getString("ETA"));
								plannedTripPojo.setRTA(jsonObjectArr.getString("RTA"));
								plannedTripPojo.setETD(jsonObjectArr.getString("ETD"));
								plannedTripPojo.setStart_Geo_Location(jsonObjectArr.getString("Start_Geo_Location"));
								plannedTripPojo.setTravel_Date(jsonObjectArr.getString("Travel_Date"));
								plannedTripPojo.setTrip_Status(jsonObjectArr.getString("Trip_Status"));
								plannedTripPojo.setTrip_No(jsonObjectArr.getString("Trip_No"));
								plannedTripPojo.setRoute_Name(jsonObjectArr.getString("Route_Name"));
								
								arrayList.add(plannedTripPojo);
								
							}
							// A new adapter is set on each successful load; an empty
							// PlanedTripList gives an empty list view.
							PlannedTripADdapter adapter=new PlannedTripADdapter(context,arrayList);
							listView.setAdapter(adapter);
						}
						else
						{
							if(jsonObject.optInt("status")==2)
							{
								CommonFunction.LogoutEvent(context);
							}
							else
							{
								// If "Description" is absent, this throws and ends in the generic
								// toast below.
								Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
							}
						}
					} 
					catch (JSONException e) 
					{
						e.printStackTrace();
						// Any JSON problem, including a missing field, produces this single
						// generic message.
						Toast.makeText(context, "Unable to load planned trips", Toast.LENGTH_SHORT).show();
					}
				}
			} 
			else
			{
				Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
