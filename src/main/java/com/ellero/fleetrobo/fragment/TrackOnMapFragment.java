/*
 * Builds the history-tracking form: the user picks a company and a registration number, or in
 * vehicle-specific mode types a number with suggestions from the server, plus a start and end date
 * and time. Submit sends that range to a history service. The date and time pickers write shared
 * string fields, and choosing a start date and then a start time fills the end fields with a point
 * 24 hours later. Submit parses those strings and checks that the end is neither before the start
 * nor more than 24 hours after it. It then runs HitHistoryTracking in the background, whose point
 * list is handed to HistoryTrackingFragment, which replaces this screen on the back stack. The end
 * date and end time pickers open only after a start date and a start time exist.
 */
package com.ellero.fleetrobo.fragment;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.RegNumberAutocompleteAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.CompanyPojo;
import com.ellero.fleetrobo.pojo.TrackOnMapPojo;
import com.ellero.fleetrobo.registrationnumbermodule.DelayAutoCompleteTextView;
import com.ellero.fleetrobo.registrationnumbermodule.RegisterAutoCompleteAdapter;
import com.ellero.fleetrobo.registrationnumbermodule.RegisternumberBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in instance fields that the listeners set up in onCreateView read and
 * write, so the inner AsyncTask classes share it with the UI-thread callbacks.
 */
public class TrackOnMapFragment extends Fragment
{
	ImageView img_logo;
	TextView tv_title;
	Button btnsubmit;
	LinearLayout ll_timeinterval,ll_startDate,ll_endDate,ll_startTime,ll_endTime,ll_rootlayout,ll_compnay;
	TextView tv_startDate,tv_endDate,tv_startTime,tv_endTime;


	Spinner spinner_companyName,spinner_RegisterationNo;

	/**
	 * Maps company id to company name for each company the user has rights to; filled while the
	 * company spinner is built.
	 */
	HashMap<String, String> hashMap =new HashMap<>();
	private DelayAutoCompleteTextView autoregisteration_number;
	DatePickerDialog datePickerDialog;
	TimePickerDialog timePickerDialog;
	/**
	 * Backs the registration spinner adapter and the autocomplete adapter; the lookup tasks clear
	 * and refill the list object held here in place.
	 */
	ArrayList<String> registerationNumberArrList = new ArrayList<>(); 
	/**
	 * selectedRegNo holds whichever value was set last: the registration spinner, a pick in the
	 * delayed autocomplete, a lookup task, or the typed text read on submit in vehicle-specific
	 * mode.
	 */
	String selectedCompanyId,selectedTime,selectedRegNo ;

	/**
	 * Digit counts in the pattern are not enforced when parsing numbers, so unpadded values such
	 * as month 3 or minute 5 are accepted; parse(String) stops after the minutes, so an appended
	 * ':00' is never read and seconds stay 0.
	 */
	SimpleDateFormat inputformatter  = new SimpleDateFormat("yyyy-M-dd HH:mm");
	/**
	 * Formats the range for the service with seconds added, so an entered 10:5 comes out as
	 * 10:05:00.
	 */
	SimpleDateFormat outputformatter = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");


	/**
	 * Picker results in year-month-day form, month already shifted up from the picker's 0-based
	 * value, month and day unpadded; null until chosen.
	 */
	String strfromDate,strtodDate;
	/**
	 * Times in 24-hour hour:minute form without zero padding, for example 9:5; null until chosen.
	 */
	String strtoTime,strFromTime;


	ArrayAdapter spinnerAdapterRegisterationNo;


	CommonFunction commonFunction = new CommonFunction();

	Context context;


	AutoCompleteTextView autoCompregisteration_number;
	SharedPreferences sharedPreferences;


	String TAG = "TrackOnMapFragment";


	/**
	 * Receives suggestion results only from lookups started with the loader flag on.
	 */
	ArrayList<String> selectedRegList = new ArrayList<String>();
	/**
	 * Rebuilt on each non-empty lookup reply and kept so that a later failed reply can clear its
	 * contents.
	 */
	RegNumberAutocompleteAdapter autoCompleteAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.track_on_map, null);
		try 
		{
			context = getActivity(); 

			// The logo and title belong to the hosting activity's layout, reached through the
			// container's root view rather than this fragment's view.
			img_logo = (ImageView)container.getRootView().findViewById(R.id.img_logo);
			tv_title = (TextView)container.getRootView().findViewById(R.id.title);
			img_logo.setVisibility(View.GONE);
			tv_title.setText("History Tracking");
			tv_title.setVisibility(View.VISIBLE);


			ll_timeinterval = (LinearLayout)rootView.findViewById(R.id.ll_timeinterval);
			ll_startDate = (LinearLayout)rootView.findViewById(R.id.ll_start_date);
			ll_endDate = (LinearLayout)rootView.findViewById(R.id.ll_end_date);

			ll_startTime = (LinearLayout)rootView.findViewById(R.id.ll_start_time);


			ll_rootlayout = (LinearLayout)rootView.findViewById(R.id.ll_rootlayout);
			ll_endTime = (LinearLayout)rootView.findViewById(R.id.ll_end_time);
			tv_startDate = (TextView)rootView.findViewById(R.id.start_date);
			tv_endDate = (TextView)rootView.findViewById(R.id.end_date);

			tv_endTime = (TextView)rootView.findViewById(R.id.end_time);
			tv_startTime = (TextView)rootView.findViewById(R.id.start_time);

			spinner_companyName = (Spinner)rootView.findViewById(R.id.company_name);
			spinner_RegisterationNo = (Spinner)rootView.findViewById(R.id.registeration_number);
			btnsubmit = (Button)rootView.findViewById(R.id.btnsubmit);

			btnsubmit.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
			autoregisteration_number = (DelayAutoCompleteTextView) rootView.findViewById(R.id.autoregisteration_number);
			// Suggestions start after one typed character.
			autoregisteration_number.setThreshold(1);

			// A picked suggestion supplies the registration number and closes the soft keyboard.
			autoregisteration_number.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					RegisternumberBean bean = (RegisternumberBean) parent.getItemAtPosition(position);
					autoregisteration_number.setText(bean.getValue());
					selectedRegNo = bean.getValue();
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(autoregisteration_number.getWindowToken(), 0);
				}

			});

			ll_compnay = (LinearLayout)rootView.findViewById(R.id.ll_compnay);
			autoCompregisteration_number = (AutoCompleteTextView)rootView.findViewById(R.id.autoCompregisteration_number);

			sharedPreferences = context.getSharedPreferences("FRUser_Details", Context.MODE_PRIVATE);

			// In vehicle-specific mode the company row and the registration spinner are hidden and
			// the free-text registration field is shown; submit later reads that field.
			Boolean isVehicleSpecific =  sharedPreferences.getBoolean("vehicleSpecific",false);

			if(isVehicleSpecific)
			{
				ll_compnay.setVisibility(View.GONE);
				spinner_RegisterationNo.setVisibility(View.GONE);
				autoCompregisteration_number.setVisibility(View.VISIBLE);
			}

			// The four range strings are reset each time setup reaches this point, so submit
			// reports missing fields until the pickers run again.
			strtodDate= null;
			strfromDate = null;
			strtoTime = null;
			strFromTime = null;



			// Company names fill the spinner in the same order as this list, which lets the
			// selection listener map a position straight back to a company.
			ArrayList<CompanyPojo> arrCopmanyrights =  GlobalVariables.userDetailsPojo.getArrCopmanyrights();

			ArrayList<String> spinnerName = new ArrayList<>();

			for(int i=0;i<arrCopmanyrights.size();i++)
			{
				hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
				spinnerName.add(arrCopmanyrights.get(i).getCompanyName());
			}

			ArrayAdapter<String> spinnerAdapterCompanyname = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item,spinnerName);

			spinnerAdapterCompanyname.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinner_companyName.setAdapter(spinnerAdapterCompanyname);

			spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
				{
					// Taken by position, so companies sharing a name resolve to the one shown
					// there.
					selectedCompanyId = arrCopmanyrights.get(position).getCompanyId();


					// An empty id keeps the previous registration list, which is still rebound to
					// a new spinner adapter below.
					if(selectedCompanyId.length()>0)
					{
						registerationNumberArrList = commonFunction.getRegList(selectedCompanyId);
					}

					spinnerAdapterRegisterationNo= new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,registerationNumberArrList);
					spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

					// The delayed autocomplete gets a new adapter tied to the chosen company on
					// every selection.
					autoregisteration_number.setAdapter(new RegisterAutoCompleteAdapter(context, selectedCompanyId));

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});


			spinner_RegisterationNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
				{
					// A spinner choice overwrites any number picked in the autocomplete, and a
					// later autocomplete pick overwrites it in turn.
					selectedRegNo = (String) parent.getItemAtPosition(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent)
				{
				}

			});

			ll_startDate.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The picker opens on today, and setMaxDate below blocks any future start
					// date.
					final Calendar c = Calendar.getInstance();
					final int month = c.get(Calendar.MONTH);
					int year =c.get(Calendar.YEAR);
					int day = c.get(Calendar.DAY_OF_MONTH);

					datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() 
					{
						@Override
						public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) 
						{
							int year1 = year;
							// monthOfYear is 0-based, so month 11 from the picker is written as
							// 12.
							strfromDate = (""+year1+"-"+(monthOfYear+1)+"-"+(dayOfMonth));
							tv_startDate.setText(strfromDate);

							// End date defaults to the day after the chosen start date
							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.DATE, dayOfMonth);
							cal.set(Calendar.YEAR, year1);
							cal.set(Calendar.MONTH, monthOfYear);
							// Adding through Calendar carries across month and year ends: day 31
							// of month 12 becomes day 1 of month 1 in the next year.
							cal.add(Calendar.DAY_OF_MONTH, 1);
							strtodDate = ("" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE));
						}

					}, year, month, day);
					datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
					datePickerDialog.show();
				}
			});


			ll_startTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					Calendar mcurrentTime = Calendar.getInstance();
					int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
					int minute = mcurrentTime.get(Calendar.MINUTE);

					timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() 
					{
						@Override
						public void onTimeSet(TimePicker view, int selectedHour,int selectedMinute) {

							// Picking a start time also fills both end fields, so choosing the
							// start date first and the start time second gives a default range of
							// exactly 24 hours.
							strFromTime = (""+selectedHour+":"+selectedMinute);

							tv_startTime.setText(strFromTime);


							Calendar cal = Calendar.getInstance();
							cal.set(Calendar.HOUR_OF_DAY, selectedHour);
							cal.set(Calendar.MINUTE, selectedMinute);

							// Adding a full day in milliseconds and reading the hour and minute
							// back gives the same clock time, for example 14:7 stays 14:7, except
							// when a daylight-saving shift falls inside that day.
							long now = cal.getTimeInMillis();
							cal.setTimeInMillis(now + DateUtils.DAY_IN_MILLIS);

							strtoTime =  ""+ cal.get(Calendar.HOUR_OF_DAY) +":"+cal.get(Calendar.MINUTE);

							// strtodDate is set only by the date pickers, so the end date shown
							// here is whatever that field holds at this moment.
							tv_endDate.setText(strtodDate);
							tv_endTime.setText(strtoTime);

						}
					}, hour, minute, true);//Yes 24 hour time
					timePickerDialog.show();
				}
			});


			ll_endDate.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{

					final Calendar c = Calendar.getInstance();
					final int month = c.get(Calendar.MONTH);
					int year =c.get(Calendar.YEAR);
					int day = c.get(Calendar.DAY_OF_MONTH);

					datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() 
					{
						@Override
						public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
						{
							strtodDate = (""+year+"-"+(monthOfYear+1)+"-"+(dayOfMonth));
							tv_endDate.setText(strtodDate);
						}

					}, year,month,day);

					// The end date dialog is built on every tap but shown only once both a start
					// date and a start time exist; otherwise the tap does nothing.
					if(strfromDate!=null && (strfromDate.length())>0)
					{
						if(strFromTime!=null && strFromTime.length()>0)
						{
							datePickerDialog.show();
						}
					}



				}
			});




			ll_endTime.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) 
				{
					Calendar mcurrentTime = Calendar.getInstance();
					int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
					int minute = mcurrentTime.get(Calendar.MINUTE);

					timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int selectedHour,int selectedMinute) {

							// Overrides the default end time that the start time picker filled in.
							strtoTime = (""+selectedHour+":"+selectedMinute);
							tv_endTime.setText(strtoTime);
						}
					}, hour, minute, true);//Yes 24 hour time

					// Same gate as the end date: without a start date and a start time, no dialog
					// appears.
					if(strfromDate!=null && (strfromDate.length())>0)
					{
						if(strFromTime!=null && strFromTime.length()>0)
						{
							timePickerDialog.show();
						}
					}


				}
			});


			autoCompregisteration_number.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// A lookup fires only when the text is exactly two characters long, so typing
					// a third character or deleting back to one sends nothing; the loader flag is
					// off, so no progress dialog is shown.
					if(s.toString().length()==2)
					{
						new HitFillAutoCompleteRegNo(s.toString(),false).execute();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});


			btnsubmit.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) {

					try {

						// Any null part means a picker has not run since the view was set up.
						if (strfromDate != null && strFromTime != null && strtodDate != null && strtoTime != null)
						{
							Date dateFrom = null;
							Date dateTo = null;

							// Example: a date ending '-3-5' joined with time 9:5 parses as 09:05
							// on day 5 of month 3; the trailing ':00' is ignored.
							dateFrom = inputformatter.parse(strfromDate + " " + strFromTime + ":00");
							dateTo = inputformatter.parse(strtodDate + " " + strtoTime + ":00");

							Calendar calendarTo = Calendar.getInstance();
							calendarTo.setTime(dateTo);

							String strDateTimeTo = outputformatter.format(calendarTo.getTime());

							Calendar calendarFrom = Calendar.getInstance();
							calendarFrom.setTime(dateFrom);

							String strDateTimeFrom = outputformatter.format(calendarFrom.getTime());

							Log.e(TAG, "strDateTimeFrom: " + strDateTimeFrom);
							Log.e(TAG, "strDateTimeTo: " + strDateTimeTo);


							// Vehicle-specific users have no company choice, so the id is fixed to
							// "0" and the typed text becomes the registration number, with empty
							// text counted as missing.
							Boolean isVehicleSpecific = sharedPreferences.getBoolean("vehicleSpecific", false);

							if (isVehicleSpecific) {
								selectedCompanyId = "0";

								if (autoCompregisteration_number.getText().toString().length() > 0)
									selectedRegNo = autoCompregisteration_number.getText().toString();
								else
									selectedRegNo = "";

							}


							if (selectedCompanyId != null && selectedRegNo != null && selectedRegNo.length() > 0 && strDateTimeFrom != null && strDateTimeTo != null) 
							{
								// calendarFrom now marks the latest allowed end, 24 hours after
								// the start, while dateFrom still holds the original start for the
								// ordering check.
								calendarFrom.add(Calendar.HOUR_OF_DAY, 24);

								Log.e(TAG, calendarTo.get(Calendar.HOUR_OF_DAY) + " calendarTo");
								Log.e(TAG, calendarFrom.get(Calendar.HOUR_OF_DAY) + " calendarFrom");

								// Two checks run in order: the end is not before the start, then
								// the end is not past the start plus 24 hours. With a start of
								// 10:30, an end of 10:30 the next day passes, 10:31 the next day
								// gets the interval message, and 10:29 the same day gets the
								// ordering message.
								if (dateTo.after(dateFrom) || dateTo.equals(dateFrom))
								{
									if(calendarTo.getTime().before(calendarFrom.getTime()) || calendarTo.getTime().equals(calendarFrom.getTime()))
									{
										new HitHistoryTracking(selectedCompanyId, selectedRegNo, strDateTimeFrom, strDateTimeTo).execute();
									}
									else 
									{
										Snackbar.make(ll_rootlayout, "Time interval exceeds 24 hrs", Snackbar.LENGTH_SHORT).show();
									}
								}
								else 
								{
									Snackbar.make(ll_rootlayout, "To date/Time must be greater than or equals to from date/Time", Snackbar.LENGTH_SHORT).show();
								}
							}
							else 
							{
								Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
							}

						}
						else
						{
							Snackbar.make(ll_rootlayout, "All fields required", Snackbar.LENGTH_SHORT).show();
						}

					} catch (ParseException e) {
						e.printStackTrace();
					}


				}
			});


		}
		catch (Exception e)
		{
			// Any exception while wiring the view is printed and the view is still returned, so
			// listeners after the failing step stay unset.
			e.printStackTrace();
		} 

		return rootView;
	}


	/**
	 * Moves the given instant to 23:59:59.999 of its local day; the formatter drops the
	 * milliseconds, so the string ends in 23:59:59.
	 */
	public String getEndOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MILLISECOND, 999);
		return outputformatter.format(calendar.getTime());
	}

	/**
	 * Counterpart of getEndOfDay for the first instant of the day, so the string ends in 00:00:00.
	 */
	public String getStartOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return outputformatter.format(calendar.getTime());
	}


	/**
	 * Fetches the track points for one registration number and time range and opens
	 * HistoryTrackingFragment with them; the constructor captures all inputs and the execute
	 * parameters go unused.
	 */
	class HitHistoryTracking extends AsyncTask<String, String, String>
	{
		String clientId,regNo,startDate,endDate;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog shown here is closed at the start of onPostExecute, whatever the
			// reply.
			MyProgressBar.getInstance().showProgressDialog(context,"","");
		}

		public HitHistoryTracking(String clientId,String regNo,String startDate,String endDate)
		{
			this.clientId = clientId;
			this.regNo =regNo;
			this.startDate =startDate;
			this.endDate =endDate;
		}

		@Override
		protected String doInBackground(String... param) 
		{
			// The range strings hold a space between date and time, which the replace below turns
			// into %20; no other character is encoded.
			String url = GlobalVariables.COMMON_URL_VTS_SERVICE+GlobalVariables.HistoryTracking+"clientId="+clientId+"&regNo="+regNo+"&startDate="+startDate+"&endDate="+endDate;
			url=url.replaceAll(" ", "%20");
			String response = UrlHit.getData(context, url);
			return response;
		}

		@Override
		protected void onPostExecute(String response) 
		{
			super.onPostExecute(response);
			MyProgressBar.getInstance().dismissProgressDialog();

			// When the network flag is off the user gets the snackbar; a null response with the
			// flag on ends with no message.
			if(GlobalVariables.isNetworkAvail)
			{
				if(null!=response)
				{
					try 
					{
						JSONObject jobj = new JSONObject(response);
						boolean result = jobj.getBoolean("Result");


						if(result)
						{
							// Each point must carry every key read below: getString throws
							// JSONException on a missing key, which abandons the whole list and
							// shows nothing.
							JSONArray priceSheetArray = jobj.getJSONArray("Data");

							ArrayList<TrackOnMapPojo> trackOnMapPojoArrayList = new ArrayList<>();

							for(int i=0;i<priceSheetArray.length();i++)
							{

								JSONObject objectData = priceSheetArray.getJSONObject(i);

								TrackOnMapPojo trackOnMapPojo = new TrackOnMapPojo();

								trackOnMapPojo.setLat(objectData.getString("Lat"));
								trackOnMapPojo.setLong(objectData.getString("Long"));
								trackOnMapPojo.setFK_CompanyId(objectData.getString("FK_CompanyId"));
								trackOnMapPojo.setDeviceNo(objectData.getString("DeviceNo"));
								trackOnMapPojo.setFK_MachineId(objectData.getString("FK_MachineId"));
								trackOnMapPojo.setRegistrationNo(objectData.getString("RegistrationNo"));
								trackOnMapPojo.setModelName(objectData.getString("ModelName"));
								trackOnMapPojo.setFK_ChauffeurId(objectData.getString("FK_ChauffeurId"));
								trackOnMapPojo.setDeviceDateTime(objectData.getString("DeviceDateTime"));
								trackOnMapPojo.setMachineCategory(objectData.getString("MachineCategory"));
								trackOnMapPojo.setHeading(objectData.getString("Heading"));
								trackOnMapPojo.setLocation(objectData.getString("Location"));
								trackOnMapPojo.setGPRS(objectData.getString("GPRS"));
								trackOnMapPojo.setVibrationAlarm(objectData.getString("VibrationAlarm"));
								trackOnMapPojo.setCutOffAlarm(objectData.getString("CutOffAlarm"));
								trackOnMapPojo.setCollisionAlarm(objectData.getString("CollisionAlarm"));
								trackOnMapPojo.setIgnitionStatus(objectData.getString("IgnitionStatus"));
								trackOnMapPojo.setTravelKM(objectData.getString("TravelKM"));
								trackOnMapPojo.setHeading(objectData.getString("Heading"));
								trackOnMapPojo.setSpeed(objectData.getString("Speed"));
								trackOnMapPojo.setIcon(objectData.getString("Icon"));

								trackOnMapPojoArrayList.add(trackOnMapPojo);
							}

							// Only a non-empty list navigates; an empty array with Result true
							// gives a 'No data found' toast.
							if(trackOnMapPojoArrayList.size()>0)
							{
								try {
									FragmentTransaction ft = getFragmentManager().beginTransaction();

									HistoryTrackingFragment fragment = new HistoryTrackingFragment();
									Bundle arg = new Bundle();
									// The list and the registration number travel as fragment
									// arguments; addToBackStack lets Back return to this form, and
									// since onCreateView runs again there, the range strings start
									// out null.
									arg.putSerializable("trackOnMapPojoArrayList", trackOnMapPojoArrayList);
									arg.putString("regNo", regNo);
									fragment.setArguments(arg);

									ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
											R.animator.fragment_slide_left_exit,
											R.animator.fragment_slide_right_enter,
											R.animator.fragment_slide_right_exit);

									ft.replace(R.id.contentmain, fragment)
											.addToBackStack(null)
											.commit();


								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							else
							{
								Toast.makeText(context, "No data found", Toast.LENGTH_SHORT).show();
							}

						}
						else 
						{
							// A false Result shows the service's Description text.
							Toast.makeText(context, jobj.getString("Description"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
			}
			else {
				showSnackbar();
			}


		}

	}





	/**
	 * Looks up registration numbers matching the typed text for the vehicle-specific field and
	 * binds them to its dropdown; isLoader decides whether a progress dialog is shown and whether
	 * the results are added to selectedRegList.
	 */
	class HitFillAutoCompleteRegNo extends AsyncTask<String, String, String>
	{
		String regNo;
		boolean isLoader;
		int roleId;

		public HitFillAutoCompleteRegNo(String regNo,boolean isLoader)
		{
			this.regNo = regNo;
			this.isLoader = isLoader;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(isLoader)
				MyProgressBar.getInstance().showProgressDialog(context,"","");

		}


		@Override
		protected String doInBackground(String... param) 
		{
			// roleId is read from preferences on the background thread and is 0 if it was never
			// stored.
			roleId = sharedPreferences.getInt("roleId",0);

			String url = GlobalVariables.COMMON_URL_FTS_SERVICE+GlobalVariables.GetRegistrationNoVehicleSpecific+"RegNo="+regNo+"&RoleId="+roleId;

			url=url.replaceAll(" ", "%20");
			String response = UrlHit.getData(context, url);
			Log.e(TAG, String.valueOf(response));
			return response;
		}

		@Override
		protected void onPostExecute(String response) 
		{
			super.onPostExecute(response);
			MyProgressBar.getInstance().dismissProgressDialog();

			if(GlobalVariables.isNetworkAvail) 
			{
				if(null!=response)
				{
					try 
					{
						JSONObject jobj = new JSONObject(response);
						// The shared list is cleared before Result is read, so a reply that lacks
						// Result still leaves it empty.
						registerationNumberArrList.clear();

						boolean result = jobj.getBoolean("Result");

						if(result)
						{
							JSONArray dataArray = jobj.getJSONArray("Data");

							// Data here is a plain array of strings, unlike the object array of
							// the history reply.
							for(int i=0;i<dataArray.length();i++)
							{
								String regNo = dataArray.getString(i);
								registerationNumberArrList.add(regNo);

							}

							if(registerationNumberArrList.size()>0)
							{
								// A new adapter is set on every non-empty reply rather than the
								// old one being refreshed.
								autoCompleteAdapter = new RegNumberAutocompleteAdapter(context,0, 0, registerationNumberArrList);

								autoCompregisteration_number.setAdapter(autoCompleteAdapter);

								if(isLoader)
								{
									selectedRegList.addAll(registerationNumberArrList);
								}

							}
						}
						else 
						{
							// On a false Result an existing adapter is refreshed with the
							// now-empty list, so stale suggestions disappear.
							registerationNumberArrList.clear();

							if(autoCompleteAdapter!=null)
							{
								autoCompleteAdapter.refreshdata(registerationNumberArrList,context);
							}

							Toast.makeText(context, jobj.getString("Description"), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
			}else
			{
				Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
			}

		}

	}


	/**
	 * Loads registration numbers for a client id into the spinner; this service uses lower-case
	 * keys result, data and description, and each data entry is an object with registration_no.
	 */
	class HitgetRegistrationNumber extends AsyncTask<String, String, String>
	{
		String clientID;

		public HitgetRegistrationNumber(String clientID)
		{
			this.clientID = clientID;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... param) 
		{
			String url = GlobalVariables.COMMON_URL_VTS_SERVICE+GlobalVariables.getRegistrationNumber+"clientList="+clientID;
			url=url.replaceAll(" ", "%20");
			String response = UrlHit.getData(context, url);

			return response;
		}

		@Override
		protected void onPostExecute(String response) 
		{
			super.onPostExecute(response);

			if(GlobalVariables.isNetworkAvail) 
			{
				if(null!=response)
				{
					try 
					{
						JSONObject jobj = new JSONObject(response);
						registerationNumberArrList.clear();

						boolean result = jobj.getBoolean("result");

						if(result)
						{
							JSONArray dataArray = jobj.getJSONArray("data");

							for(int i=0;i<dataArray.length();i++)
							{
								JSONObject dataobject = dataArray.getJSONObject(i);
								String registerationNo = dataobject.getString("registration_no");

								registerationNumberArrList.add(registerationNo);
							}

							spinnerAdapterRegisterationNo= new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item,registerationNumberArrList);
							spinnerAdapterRegisterationNo.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinner_RegisterationNo.setAdapter(spinnerAdapterRegisterationNo);

							// The first number becomes the selection so that submit has a value
							// even before the spinner listener fires.
							if(registerationNumberArrList.size()>0)
							{
								selectedRegNo = registerationNumberArrList.get(0);

							}
						}
						else 
						{
							Toast.makeText(context, jobj.getString("description"), Toast.LENGTH_SHORT).show();

							// Notifies the current spinner adapter after the shared list was
							// cleared above; the adapter shows the empty list only if it was built
							// on that same list object.
							spinnerAdapterRegisterationNo.notifyDataSetChanged();

						}

					} catch (JSONException e)
					{
						e.printStackTrace();
					}

				}
			}else
			{
				Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
			}

		}

	}
	/**
	 * Shown on the form's root layout when HitHistoryTracking finds the network flag off.
	 */
	public void showSnackbar(){
		Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
	}


}
