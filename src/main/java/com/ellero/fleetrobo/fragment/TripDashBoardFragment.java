/*
 * Shows a map screen that places one marker per trip returned by a trip dashboard web request,
 * each with an icon downloaded from the server, and opens a detail dialog when a marker is tapped.
 * After the view is inflated, a MapFragment is placed into the layout; its asynchronous onMapReady
 * callback stores the map, wires the map controls and starts HitGetTripDashboardDetails. That task
 * fetches JSON off the main thread, refills the shared trip list in onPostExecute and passes it to
 * setMarker. setMarker downloads each icon on its own thread and adds the marker back on the UI
 * thread, tagging it with its TripDashboardPojo so showMarkerDetailDialog can read it back.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.TripDashboardPojo;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripDashBoardFragment extends Fragment implements OnMapReadyCallback
{

	Context context;
	LinearLayout ll_legends;
	/**
	 * Filled in onMapReady from GlobalVariables.userDetailsPojo; the request is started only when
	 * both are non-null.
	 */
	String UserID,ClientID;
	private ToggleButton changeMODE,changeTraffic;
	RelativeLayout ll_rootlayout;
	private ImageView zoomIn;
	private ImageView zoomOut;
	ImageView img_logo;
	TextView tv_title;

	String TAG = "TripDashBoardFragment";

	/**
	 * Assigned in onMapReady before the request starts, so it is already set when setMarker's
	 * UI-thread code adds markers to it.
	 */
	GoogleMap map;
	/**
	 * Cleared and refilled on each successful response, then handed to setMarker.
	 */
	ArrayList<TripDashboardPojo> tripDashboardPojoArrayList=new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.tripdashboard_layout, null);
		try
		{
			context = getActivity();
			// The logo and title live in the hosting window, so they are found through the
			// container's root view rather than this fragment's layout. If container is null this
			// throws, the catch below only prints it, and the map and legend setup that follows is
			// skipped.
			img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
			tv_title = (TextView) container.getRootView().findViewById(R.id.title);
			changeMODE =  (ToggleButton) v.findViewById(R.id.changeMODE);
			changeTraffic = (ToggleButton) v.findViewById(R.id.changeTraffic);
			zoomIn = (ImageView) v.findViewById(R.id.zoom_in);
			zoomOut = (ImageView) v.findViewById(R.id.zoom_out);

			img_logo.setVisibility (View.GONE);
			tv_title.setText ("Trip DashBoard");
			tv_title.setVisibility (View.VISIBLE);

			ll_rootlayout = (RelativeLayout) v.findViewById(R.id.ll_rootlayout);

			ll_legends = (LinearLayout) v.findViewById(R.id.ll_legends);

			//getting Map Fragment
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			// A fresh MapFragment replaces whatever is in routeMap each time the view is created;
			// getMapAsync later calls onMapReady on the main thread.
			MapFragment mapFragment = new MapFragment();
			ft.replace(R.id.routeMap, mapFragment);
			ft.commit();
			mapFragment.getMapAsync(this);

			ll_legends.setOnClickListener (new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					showlegengsDialog ();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return v;
	}

	/**
	 * All listeners below capture the googleMap parameter rather than the map field, and are only
	 * attached once a non-null map has arrived.
	 */
	@Override
	public void onMapReady(final GoogleMap googleMap)
	{
		if(googleMap!=null)
		{
			try {
				Log.e(TAG,"onMapReady");
		UserDetailsPojo userDetailsPojo = GlobalVariables.userDetailsPojo;
		ClientID = userDetailsPojo.getFk_companyid();
		UserID = userDetailsPojo.getUserid();
		Log.e(TAG, "ClientID: " + ClientID);
		Log.e(TAG, "UserID: " + UserID);

		map = googleMap;
		if (ClientID != null && UserID != null) {
			new HitGetTripDashboardDetails(ClientID, UserID).execute();
		}
				map.setOnMarkerClickListener (new GoogleMap.OnMarkerClickListener () {
					@Override
					public boolean onMarkerClick(Marker marker) {

						showMarkerDetailDialog(marker );
						// Returning false keeps the map's default marker-click behaviour (camera
						// move and info window) in addition to showing the dialog.
						return false;
					}
				});

		// OnChange MODE Code Starts
		changeMODE.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Checked means the normal map; unchecked switches to satellite imagery.
				if(isChecked)
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				else
					googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			}

		});

		// OnChange TRAFFIC Code Starts
		changeTraffic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked)
					googleMap.setTrafficEnabled(true);
				else
					googleMap.setTrafficEnabled(false);
			}
		});

		// OnChange ZOOM-IN Code Starts
		zoomIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The zoom is truncated to an int before stepping, so from zoom 8.7 zoom-in goes
				// to 9 while zoom-out below goes to 7, nearly two levels.
				int currentZoom = (int) googleMap.getCameraPosition().zoom;
				googleMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom + 1));
			}
		});

		// OnChange ZOOM-OUT Code Starts
		zoomOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentZoom = (int) googleMap.getCameraPosition().zoom;
				googleMap.animateCamera(CameraUpdateFactory.zoomTo(currentZoom - 1));
			}
		});
		}
		catch (Exception e) {
            e.printStackTrace();
        }
		}
	}
	/**
	 * Entries whose icon is null make trim throw; the outer catch skips only that entry. Spaces in
	 * the icon name become %20, so "red car.png" becomes "red%20car.png". One thread is started
	 * per entry, so markers appear in whatever order their downloads finish.
	 */
	void setMarker(ArrayList<TripDashboardPojo> tripDashboardPojoArrayList)
	{
		for (int i = 0; i < tripDashboardPojoArrayList.size (); i++) {
			final  TripDashboardPojo pojo = tripDashboardPojoArrayList.get (i);
			URL url = null;
			try {
				url = new URL (GlobalVariables.IMAGES_URL+pojo.getIcon().trim ().replaceAll (" ","%20"));
				final URL finalUrl = url;
				final int finalI = i;
				new Thread
						(
								new Runnable () {
									public void run() {
										// Stays null if the download or decoding fails, in which
										// case no marker is added for this trip.
										Bitmap finalBmp = null;
										InputStream in = null;
										try {
											in = finalUrl.openConnection().getInputStream();
											finalBmp = BitmapFactory.decodeStream(in);
										} catch ( Exception e) {
											e.printStackTrace();
										} finally {
											if (in != null) {
												try { in.close(); } catch (IOException e) { e.printStackTrace(); }
											}
										}
										final Bitmap finalBmp1 = finalBmp;
										// getActivity returns null once the fragment is detached;
										// the UI update is then dropped instead of posting to a
										// missing activity.
										final Activity activity = getActivity();
										if (activity == null) {
											return;
										}
										activity.runOnUiThread(
												new Runnable() {
													public void run() { // This thread runs in the UI
														if(finalBmp1!=null)
														{   // Update the UI

															final MarkerOptions options = new MarkerOptions();
															options
																	.position( new LatLng ( pojo.getLat(), pojo.getLong() ) )
																	.icon(BitmapDescriptorFactory.fromBitmap (finalBmp1));
															Marker marker=map.addMarker(options);
															// The trip object is stored as the tag so
															// showMarkerDetailDialog can fill its fields from
															// the tapped marker.
															marker.setTag (pojo);
															// Only the entry at index 0 moves the camera, to its
															// position at zoom 8, and only if its own icon
															// loaded.
															if(finalI==0) {
															CameraPosition cameraPosition = new CameraPosition.Builder()
																	.target( new LatLng ( pojo.getLat(), pojo.getLong() ) )      // Sets the center of the map to the first vehicle
																	.zoom(8)                   // Sets the zoom
																	.build();                   // Creates a CameraPosition from the builder
															map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
															}
														}
													}
												});
									}
								}
						).start();

			} catch (Exception e) {
				e.printStackTrace ();
			}

		}

	}

	/**
	 * The context is cast to Activity to get a layout inflater. Any exception, such as a marker
	 * without a trip tag or an unparsable COLOR_MAIN, is printed and no dialog is shown.
	 */
	void showMarkerDetailDialog(final Marker marker)
	{
		try {

			final AlertDialog alertDialog = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT).create();

			View hiddenInfo = ((Activity)context).getLayoutInflater().inflate(R.layout.alertdialogtripmarkerdetail, null);
			alertDialog.setView(hiddenInfo);
			alertDialog.setCancelable(true);

			TextView routename = (TextView)hiddenInfo.findViewById(R.id.routename);
			TextView driverName = (TextView) hiddenInfo.findViewById(R.id.driverName);
			TextView driverMob = (TextView) hiddenInfo.findViewById(R.id.driverMob);
			TextView recordedTime = (TextView) hiddenInfo.findViewById(R.id.recordedTime);
			TextView tripNo = (TextView) hiddenInfo.findViewById(R.id.tripNo);

			ImageView img_cross = (ImageView) hiddenInfo.findViewById(R.id.img_cross);

			RelativeLayout rl_header = (RelativeLayout) hiddenInfo.findViewById(R.id.rl_header);
			rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

			TextView etd= (TextView)hiddenInfo.findViewById(R.id.etd);
			TextView eta= (TextView)hiddenInfo.findViewById(R.id.eta);
			TextView rta= (TextView)hiddenInfo.findViewById(R.id.rta);
			TextView travelDate= (TextView)hiddenInfo.findViewById(R.id.traveldate);
			TextView atd= (TextView)hiddenInfo.findViewById(R.id.atd);
			TextView alarm= (TextView)hiddenInfo.findViewById(R.id.alarm);


			TripDashboardPojo tripDashboardPojo=(TripDashboardPojo)marker.getTag();
			routename.setText (tripDashboardPojo.getRoute_Name ());
			driverName.setText (tripDashboardPojo.getChauffeurName ());
			driverMob.setText (tripDashboardPojo.getChauffeurMob ());
			recordedTime.setText(tripDashboardPojo.getDevice_DateTime ());
			tripNo.setText (tripDashboardPojo.getTrip_No ());

			etd.setText(tripDashboardPojo.getETD ());
			eta.setText(tripDashboardPojo.getETA ());
			rta.setText (tripDashboardPojo.getRTA ());
			travelDate.setText (tripDashboardPojo.getTravel_Date ());
			atd.setText(tripDashboardPojo.getATD ());
			alarm.setText(tripDashboardPojo.getAlarmDesc ());

			alertDialog.show();

			// The close icon belongs to the dialog's inflated view, so attaching its listener
			// after show still works; cancel also fires any cancel listener, unlike dismiss.
			img_cross.setOnClickListener (new View.OnClickListener () {
				@Override
				public void onClick(View v) {
					alertDialog.cancel();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	/**
	 * Opened from the legend strip; the header takes the main theme colour and the close row
	 * dismisses the dialog.
	 */
	void showlegengsDialog()
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();

		View hiddenInfo = ((Activity) context).getLayoutInflater().inflate(R.layout.alertdialog_legend_details, null);

		LinearLayout lltime = (LinearLayout) hiddenInfo.findViewById(R.id.btnCloseLegends);

		RelativeLayout rl_header = (RelativeLayout) hiddenInfo.findViewById(R.id.rl_header);
		rl_header.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

		alertDialog.setView(hiddenInfo);
		alertDialog.setCancelable(true);

		// The window animation is set before show so it applies to the opening transition.
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

		alertDialog.show();

		lltime.setOnClickListener (new View.OnClickListener () {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}
	/**
	 * Fetches the trip dashboard in doInBackground and parses it in onPostExecute, which runs on
	 * the UI thread and may therefore add markers and show messages.
	 */
	class HitGetTripDashboardDetails extends AsyncTask<String, String, String>
	{

		String clientId, UserId;

		public HitGetTripDashboardDetails(String clientId, String UserId) {
			this.clientId = clientId;
			this.UserId = UserId;

		}
		@Override
		protected String doInBackground(String... params) {
			String url = "";
			// RegNo is always sent empty, giving a query like RegNo=&ClientId=<id>&UserId=<id>.
			url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetTripDashboardDetails+"RegNo="+""+ "&ClientId=" + clientId + "&UserId=" + UserId;
			url = url.replaceAll (" ","%20");
			return UrlHit.getData(context, url);
		}

		@Override
		protected void onPostExecute(String s)
		{
			super.onPostExecute(s);

			// The network flag is read after the request returns; when it is false only the
			// snackbar is shown, and a null response with the network available does nothing.
			if(GlobalVariables.isNetworkAvail){
				if(s!=null) {
					try {
					JSONObject jsonObject = new JSONObject(s);
					// getBoolean throws if "Result" is absent; the outer catch then prints the
					// error and nothing is displayed.
					boolean result = jsonObject.getBoolean("Result");
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("Data");
						// Clearing first keeps a repeated response from duplicating entries;
						// markers already on the map are not removed.
						tripDashboardPojoArrayList.clear ();
						for (int i = 0; i < jsonArray.length(); i++) {
							try {
							JSONObject jb = jsonArray.getJSONObject(i);

							TripDashboardPojo tripDashboardPojo = new TripDashboardPojo();
							tripDashboardPojo.setAlarmDesc(jb.getString("AlarmDesc"));
							tripDashboardPojo.setATA(jb.getString("ATA"));
							tripDashboardPojo.setATD(jb.getString("ATD"));
							tripDashboardPojo.setChauffeurMob(jb.getString("ChauffeurMob"));
							tripDashboardPojo.setCur_Status(jb.getString("Cur_Status"));
							tripDashboardPojo.setChauffeurName(jb.getString("ChauffeurName"));
							tripDashboardPojo.setDelayTime(jb.getString("DelayTime"));
							tripDashboardPojo.setDevice_DateTime(jb.getString("Device_DateTime"));
							tripDashboardPojo.setIMEINo(jb.getString("IMEINo"));
							tripDashboardPojo.setIcon(jb.getString("Icon"));
							tripDashboardPojo.setHeading(jb.getString("Heading"));
							tripDashboardPojo.setExpectedDtofArrival(jb.getString("ExpectedDtofArrival"));
							tripDashboardPojo.setETA(jb.getString("ETA"));
							tripDashboardPojo.setETD(jb.getString("ETD"));
							// getDouble and getString throw if a field is missing. Such an entry
							// is skipped and the remaining entries are still processed.
							tripDashboardPojo.setLat(jb.getDouble("Lat"));
							tripDashboardPojo.setLong(jb.getDouble("Long"));
							tripDashboardPojo.setTrip_No(jb.getString("Trip_No"));
							tripDashboardPojo.setRTA(jb.getString("RTA"));
							tripDashboardPojo.setTravel_Date(jb.getString("Travel_Date"));
							tripDashboardPojo.setRoute_Name(jb.getString("Route_Name"));

							tripDashboardPojoArrayList.add(tripDashboardPojo);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						 // setMarker runs only when at least one entry parsed without error.
						 if(tripDashboardPojoArrayList.size ()>0)
						 {
							 setMarker(tripDashboardPojoArrayList);
						 }
					}
						else {
							// optInt yields 0 when "status" is absent, so that case falls through
							// to the toast. Status 2 logs the user out; a missing "Description"
							// makes getString throw, which the outer catch absorbs.
							int status = jsonObject.optInt("status");
							if (status == 2) {
								CommonFunction.LogoutEvent(context);
							} else {
								Toast.makeText(context, jsonObject.getString("Description"), Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
            }else{
				Snackbar.make(ll_rootlayout,"No internet connection",Snackbar.LENGTH_SHORT).show();
			}
		}
	}

}
