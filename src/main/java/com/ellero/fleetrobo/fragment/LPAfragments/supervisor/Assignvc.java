/*
 * Assigns hoppers and expected start and end times to a point, and saves them with the material
 * quantities shown in the list. onCreateView reads the point and security check IDs from the
 * arguments, wires the pickers and the button, and starts gethoppers. gethoppers loads every
 * hopper name and ID for the point and then starts getdetails in every outcome except when the
 * network flag is off. getdetails fills the time fields and the material list, and builds the
 * hopper spinner with the point's current hoppers preselected. On submit, the start time must be
 * strictly before the end time; the material rows are then gathered into JSON and submitservice
 * posts them with the selected hopper IDs, leaving the screen on success. State shared across
 * these steps: expstart and expend, the parallel defaulthopers and listofhopersids lists, and
 * mainarray of selected hopper IDs.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.supervisor;

import android.app.Activity;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.common.meterialAdapter;
import com.ellero.fleetrobo.common.meterialDatamodel;
import com.ellero.fleetrobo.multispinnerfilter.KeyPairBoolData;
import com.ellero.fleetrobo.multispinnerfilter.MultiSpinnerSearch;
import com.ellero.fleetrobo.multispinnerfilter.SpinnerListener;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Assignvc extends Fragment
{
    TextView registrationlbl,pointvalue,meterialvalue,orderqtyvalue;
    EditText hoppervalue,expectedstarttimevalue,expectedendvalue,durationvalue;
    Button btn_submit;
    Context context;
    ListView listView;
    /**
     * expstart and expend hold a date in dd/MM/yyyy, a space, then a time. The value comes either
     * from a picker, which uses today's date, or from the server through getdetails. The submit
     * handler parses both with the same dd/MM/yyyy HH:mm pattern.
     */
    String regNo,pointname,typestr,securityno,pointid,expstart,expend;
    private meterialAdapter meterialAdapter_2;
    MultiSpinnerSearch searchMultiSpinnerUnlimited;
    private int mDay, mMonth, mYear;
    /**
     * Initial hour and minute for the start-time picker, read from the clock each time the picker
     * opens. mHour1 and mMinute1 below do the same for the end picker.
     */
    private int mHour, mMinute;
    private int mHour1, mMinute1,mDay1, mMonth1, mYear1;
    ArrayList<meterialDatamodel> dataModels;
    TextView tv_title;
    ImageView img_logo;
    LinearLayout ll_rootlayout;
    /**
     * Hopper names from gethoppers. listofhopersids holds their IDs at the same indexes, so index
     * i of both lists describes one hopper, and the spinner items are built in this order.
     */
    List<String> defaulthopers = new ArrayList<String>();
    /**
     * String forms of the hopper IDs the point already has, read from getdetails' hopperList.
     * Entries are appended on each load and are never cleared.
     */
    List<String> selectedhopers = new ArrayList<String>();
    List<Integer> listofhopersids = new ArrayList<Integer>();
    /**
     * Material rows rebuilt from the adapter just before each submit and sent as MaterialList.
     */
    List<JSONObject> meterialfinalarray = new ArrayList<JSONObject>();
    /**
     * IDs of the hoppers selected in the spinner. getdetails seeds it from hopperList, the spinner
     * listener rebuilds it, and submitservice sends it as assignedHopper.
     */
    List<Integer> mainarray = new ArrayList<Integer>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assignvc,null);
        try
        {
            context=getActivity();
            // The logo and title are part of the hosting activity's layout rather than this
            // fragment's view, so they are looked up from the container's root view.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Assign Hopper");
            tv_title.setVisibility(View.VISIBLE);
            ll_rootlayout=(LinearLayout)view.findViewById(R.id.ll_rootlayout);
            registrationlbl=(TextView) view.findViewById(R.id.registrationlbl);
            pointvalue=(TextView) view.findViewById(R.id.pointvalue);
            expectedstarttimevalue=(EditText)view.findViewById(R.id.expectedstarttimevalue);
            expectedendvalue=(EditText)view.findViewById(R.id.expectedendvalue);
            durationvalue=(EditText)view.findViewById(R.id.durationvalue);
            // Duration accepts only whole numbers from 0 to 24, checked against the full text
            // after each edit by InputFilterMinMax.
            durationvalue.setFilters(new InputFilter[]{ new InputFilterMinMax(0, 24)});
            btn_submit=(Button) view.findViewById(R.id.btn_submit);
            listView=(ListView)view.findViewById(R.id.listView);
            searchMultiSpinnerUnlimited=(MultiSpinnerSearch)view.findViewById(R.id.searchMultiSpinnerUnlimited);
            searchMultiSpinnerUnlimited.setEmptyTitle("No Hoppers Data Found!");
            searchMultiSpinnerUnlimited.setSearchHint("Search Hoppers");
            Bundle args = getArguments();
            // All wiring below happens only when arguments were passed. Without them the fields
            // stay empty and the button has no click handler.
            if(args!=null)
            {
                regNo=args.getString("RegNo");
                registrationlbl.setText(regNo);
                pointid=args.getString("pointid");
                pointname=args.getString("pointname");
                pointvalue.setText(pointname);
                typestr=args.getString("typevalue");
                securityno=args.getString("securityCheckId");
                // typevalue only chooses the button label. Any other value keeps the layout's own
                // text, and the submit path is the same either way.
                if(typestr.equals("Assign"))
                {
                    btn_submit.setText("ASSIGN");
                }
                else if (typestr.equals("Assigned"))
                {
                    btn_submit.setText("SAVE");
                }
                // Starts the loading chain. gethoppers opens the progress dialog, and getdetails,
                // which it starts, closes it.
                gethoppers gethoppers=new gethoppers(pointid,true);
                gethoppers.execute();
                expectedstarttimevalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay,
                                                          int minute) {
                                        // The picker gives only a time, so today's date is
                                        // prefixed to fit the submit parse pattern. Hour and
                                        // minute are joined unpadded, so picking 9:05 stores and
                                        // shows "9:5".
                                        Date d = new Date();
                                        CharSequence s = new SimpleDateFormat("dd/MM/yyyy").format(d);
                                        expstart=s.toString()+" "+hourOfDay+":"+minute;
                                        expectedstarttimevalue.setText(hourOfDay + ":" + minute);

                                    }
                                }, mHour, mMinute, true);
                        timePickerDialog.show();
                    }
                });
                expectedendvalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Calendar c = Calendar.getInstance();
                        mHour1 = c.get(Calendar.HOUR_OF_DAY);
                        mMinute1 = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay,
                                                          int minute) {
                                        // Same as the start picker. Both times carry today's date,
                                        // so an end earlier than the start is rejected at submit
                                        // rather than treated as the next day.
                                        Date d = new Date();
                                        CharSequence s = new SimpleDateFormat("dd/MM/yyyy").format(d);
                                        expend=s.toString()+" "+hourOfDay+":"+minute;
                                        expectedendvalue.setText(hourOfDay + ":" + minute);

                                    }
                                }, mHour1, mMinute1, true);
                        timePickerDialog.show();
                    }
                });
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The keyboard is closed before validation, so it is hidden whichever
                        // branch runs below.
                        hideKeyboard(getActivity());
                        UserDetailsPojo detailsPojo=GlobalVariables.userDetailsPojo;
                        String userid=GlobalVariables.userDetailsPojo.getUserid();
                        // A time counts as unset when it is null or empty. It can be set by a
                        // picker or loaded by getdetails.
                        if(expstart==null || expstart.equals(""))
                        {
                            Toast.makeText(context, "Please select Expected Start time", Toast.LENGTH_SHORT).show();
                        }
                        else if(expend==null || expend.equals(""))
                        {
                            Toast.makeText(context, "Please select Expected End time", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            try
                            {
                                // Both strings are parsed with one pattern. A string that does not
                                // match throws ParseException, which is only logged, and nothing
                                // is sent.
                                SimpleDateFormat sdfo = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                                Date d1 = sdfo.parse(expstart);
                                Date d2 = sdfo.parse(expend);
                                // There are three branches. Start after end, or start equal to
                                // end, shows a toast; only start strictly before end submits.
                                // Example: 14:30 to 14:30 is rejected, while 14:30 to 15:00 is
                                // sent.
                                if (d1.compareTo(d2) > 0)
                                {
                                    System.out.println("Date1 is after Date2");
                                    Toast.makeText(context, "Please select expected end time larger than Start time", Toast.LENGTH_SHORT).show();
                                }
                                else if (d1.compareTo(d2) < 0)
                                {
                                    System.out.println("Date1 is before Date2");
                                    // Rebuilt from scratch on each attempt, so repeated taps do
                                    // not duplicate rows. The loop is skipped when getdetails
                                    // never created the adapter, for example when the response had
                                    // no materialList.
                                    meterialfinalarray=new ArrayList<>();
                                    for(int i=0;meterialAdapter_2!=null && i<meterialAdapter_2.editModelArrayListassign.size();i++)
                                    {
                                        JSONObject jsonObject1 = new JSONObject();
                                        try {

                                            // Entry i of the adapter's editModelArrayListassign
                                            // becomes one MaterialList object with these four
                                            // keys.
                                            jsonObject1.put("actualQty",meterialAdapter_2.editModelArrayListassign.get(i).getActualqty());
                                            jsonObject1.put("dispatchId",meterialAdapter_2.editModelArrayListassign.get(i).getDispatchId());
                                            jsonObject1.put("materialName",meterialAdapter_2.editModelArrayListassign.get(i).getMeterialname());
                                            jsonObject1.put("quantity",meterialAdapter_2.editModelArrayListassign.get(i).getQualtityvalue());
                                            meterialfinalarray.add(jsonObject1);
                                        }
                                        catch (JSONException e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Actual start, actual end, quantity and comments are sent as
                                    // empty strings. Hoppers and materials are not passed in;
                                    // submitservice reads mainarray and meterialfinalarray when it
                                    // builds the body.
                                    submitservice submitservice=new submitservice(pointid,securityno,expstart,expend,"","","","",userid,true);
                                    submitservice.execute();
                                }
                                else if (d1.compareTo(d2) == 0)
                                {
                                    System.out.println("Date1 is equal to Date2");
                                    Toast.makeText(context, "Please select expected end time larger than Start time", Toast.LENGTH_SHORT).show();
                                }
                            }
                            catch (ParseException e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Does nothing when no view in the activity has focus, because the window token is taken from
     * the focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Loads the hoppers available for the point. While the network flag is on, every result,
     * including a failure, parse error or null response, ends by starting getdetails so the form
     * still fills in.
     */
    class gethoppers extends AsyncTask<String, String, String>
    {
        String PointId;
        boolean isLoader;
        public gethoppers(String pointid,boolean isloader) {
            this.PointId = pointid;
            this.isLoader=isloader;
        }
        @Override
        protected String doInBackground(String... strings)
        {
            // The point ID is appended as a query parameter directly after the endpoint constant.
            String str_url=  "PointId="+PointId;
            String response = UrlHit.getData(context, GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetHopperByPointId + str_url);
            return response;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader)
            {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The network flag is checked after the request returns. When it is off, the chain
            // stops here and getdetails never runs.
            if (GlobalVariables.isNetworkAvail)
            {
                if (s != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean response = jsonObject.getBoolean("Result");
                        if (response)
                        {
                            JSONArray jsArray=jsonObject.getJSONArray("Data");
                            // Each Data entry adds its Value to defaulthopers and its ID to
                            // listofhopersids at the same position. An entry missing either key
                            // throws, and the catch below still starts getdetails.
                            for(int i=0;i<jsArray.length();i++)
                            {
                                JSONObject jsonObject1=(JSONObject)jsArray.get(i);
                                defaulthopers.add(jsonObject1.getString("Value"));
                                listofhopersids.add(jsonObject1.getInt("ID"));
                                // The spinner is enabled only when at least one hopper arrives.
                                // With an empty Data array, its state is left as it was.
                                searchMultiSpinnerUnlimited.setEnabled(true);
                            }
                            getdetails details=new getdetails(pointid,securityno);
                            details.execute();

                        }
                        else
                            {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            // The dialog is closed here and again when getdetails finishes.
                            MyProgressBar.getInstance().dismissProgressDialog();
                            searchMultiSpinnerUnlimited.setEnabled(false);
                                getdetails details=new getdetails(pointid,securityno);
                                details.execute();
                            }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                        getdetails details=new getdetails(pointid,securityno);
                        details.execute();
                    }
                }
                else
                {
                    getdetails details=new getdetails(pointid,securityno);
                    details.execute();
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
                MyProgressBar.getInstance().dismissProgressDialog();
            }
        }
    }
    /**
     * Loads the saved details for this point and security check and fills the form. It has no
     * onPreExecute of its own, so it relies on the progress dialog gethoppers opened and closes
     * that dialog when it finishes.
     */
    class getdetails extends AsyncTask<String, String, String>
    {
        String PointId,SecurityId;
        boolean isLoader;
        public getdetails(String pointid,String securityid) {
            this.PointId = pointid;
            this.SecurityId=securityid;
        }
        @Override
        protected String doInBackground(String... strings)
        {
            String str_url=  "PointId="+PointId+"&SecurityId="+SecurityId;
            String response = UrlHit.getData(context, GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPAGetLoadUnloadDetails + str_url);
            return response;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before any check, so the dialog closes on every outcome, including no
            // network.
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail)
            {
                if (s != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean response = jsonObject.getBoolean("Result");
                        if (response)
                        {
                            JSONObject jsonObject1=jsonObject.optJSONObject("Data");
                            JSONArray materialarray=jsonObject1.optJSONArray("materialList");
                            // optString yields "" for a missing key. In that case the time stays
                            // unset and the submit check asks for it again; a loaded value is
                            // replaced only when the user picks a new time.
                            expstart=jsonObject1.optString("expectedStart").toString();
                            expend=jsonObject1.optString("expectedEnd").toString();
                            // Only the part after the first space is shown, while expstart keeps
                            // the full string for the submit parse. Example: "<date> 09:30" shows
                            // "09:30". A value of length 0 or 1 clears the field.
                            if (expstart.length()>1)
                            {
                                String[] exdate=expstart.split(" ");
                                expectedstarttimevalue.setText(exdate[1].toString());
                            }
                            else
                                {
                                expectedstarttimevalue.setText("");
                            }
                            if (expend.length()>1) {
                                String[] exdate2=expend.split(" ");
                                expectedendvalue.setText(exdate2[1]);
                            }
                            else
                            {
                                expectedendvalue.setText("");
                            }

                              // The material list and its adapter are replaced only when
                              // materialList is present. Otherwise meterialAdapter_2 keeps its
                              // earlier value and may stay null.
                              if(materialarray!=null)
                              {
                                  dataModels= new ArrayList<>();
                                  for(int i=0;i<materialarray.length();i++)
                                  {
                                      JSONObject jsonObject2=(JSONObject)materialarray.get(i);
                                      dataModels.add(new meterialDatamodel(jsonObject2.optString("materialName"), jsonObject2.optString("quantity"), jsonObject2.optString("actualQty"), jsonObject2.optString("dispatchId")));
                                  }
                                  meterialAdapter_2= new meterialAdapter(context,dataModels);
                                  listView.setAdapter(meterialAdapter_2);
                              }

                            JSONArray hopperArray= jsonObject1.optJSONArray("hopperList");
                            List<KeyPairBoolData> listArray = new ArrayList<>();
                            if(hopperArray!=null)
                            {
                                for (int j=0;j<hopperArray.length();j++)
                                {
                                    // hopperList entries are stored in string form so they can be
                                    // compared with each hopper ID's string below.
                                    selectedhopers.add(hopperArray.get(j).toString());
                                }
                                // Reset before seeding, so the initial selection reflects this
                                // response's hopperList.
                                mainarray=new ArrayList<>();
                                // Items follow defaulthopers order and get item IDs 1 to n, not
                                // hopper IDs. A hopper is preselected when its ID string equals a
                                // hopperList entry. Example: names [A, B] with IDs [7, 9] and
                                // hopperList [9] gives A unselected, B selected and mainarray [9].
                                for (int i = 0; i < defaulthopers.size(); i++)
                                {
                                    KeyPairBoolData h = new KeyPairBoolData();
                                    h.setId(i + 1);
                                    h.setName(defaulthopers.get(i).toString());
                                    String ids = listofhopersids.get(i).toString();
                                    h.setSelected(false);
                                    if (selectedhopers.size() > 0)
                                    {
                                        for (int k = 0; k<selectedhopers.size(); k++)
                                        {
                                            if (ids.equals(selectedhopers.get(k).toString()))
                                            {
                                                h.setSelected(true);
                                                mainarray.add(Integer.parseInt(ids));
                                            }

                                        }
                                    }
                                    listArray.add(h);
                                }
                                searchMultiSpinnerUnlimited.setItems(listArray, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        JSONObject jsobject1 = new JSONObject();
                                        mainarray=new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                for (int j = 0; j < defaulthopers.size(); j++) {
                                                    if (items.get(i).getName().equals(defaulthopers.get(j))) {
                                                        mainarray.add(Integer.parseInt(listofhopersids.get(j).toString()));
                                                    }
                                                }
                                                Log.i("ContentValues", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                            } else {
                                                for (int j = 0; j < defaulthopers.size(); j++) {
                                                    if (items.get(i).getName().equals(defaulthopers.get(j))) {
                                                        mainarray.remove(listofhopersids.get(j).toString());
                                                    }
                                                }

                                            }
                                        }
                                    }
                                });

                            }
                            else
                            {
                                // With no hopperList in the response the spinner offers the
                                // hoppers loaded by gethoppers, none selected.
                                List<KeyPairBoolData> listArray1 = new ArrayList<>();
                                for (int i = 0; i < defaulthopers.size(); i++)
                                {
                                    KeyPairBoolData h = new KeyPairBoolData();
                                    h.setId(i + 1);
                                    h.setName(defaulthopers.get(i).toString());
                                    h.setSelected(false);
                                    listArray1.add(h);
                                }
                                // Same listener as above. Until the user changes the selection,
                                // mainarray keeps its previous contents, which on first load is an
                                // empty list, so no hoppers are sent.
                                searchMultiSpinnerUnlimited.setItems(listArray1, -1, new SpinnerListener() {
                                    @Override
                                    public void onItemsSelected(List<KeyPairBoolData> items) {
                                        JSONObject jsobject1 = new JSONObject();
                                        mainarray=new ArrayList<>();
                                        for (int i = 0; i < items.size(); i++) {
                                            if (items.get(i).isSelected()) {
                                                for (int j = 0; j < defaulthopers.size(); j++) {
                                                    if (items.get(i).getName().equals(defaulthopers.get(j))) {
                                                        mainarray.add(Integer.parseInt(listofhopersids.get(j).toString()));
                                                    }
                                                }
                                                Log.i("ContentValues", i + " : " + items.get(i).getName() + " : " + items.get(i).isSelected());
                                            } else {
                                                for (int j = 0; j < defaulthopers.size(); j++) {
                                                    if (items.get(i).getName().equals(defaulthopers.get(j))) {
                                                        mainarray.remove(listofhopersids.get(j).toString());
                                                    }
                                                }

                                            }
                                        }
                                    }
                                });
                            }


                        } else {
                            // A false Result shows the server's message and leaves the times,
                            // materials and spinner unfilled.
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Posts the whole assignment as one JSON body. On success it shows the server's message and
     * pops this fragment off the back stack.
     */
    class submitservice extends AsyncTask<String, String, String> {

        String pointId,securityId,expectedStart,expectedEnd,actualStart,actualEnd,quantity,comments,updatedBy;
        boolean isLoader;
        public submitservice(String pointid,String securityid,String expstart,String expend,String actualstar,String actualend,String qty,String comment,String updateby,boolean isloader) {
            this.pointId=pointid;
            this.securityId=securityid;
            this.expectedStart=expstart;
            this.expectedEnd =expend;
            this.actualStart=actualstar;
            this.actualEnd=actualend;
            this.quantity =qty;
            this.comments=comment;
            this.updatedBy=updateby;
            this.isLoader=isloader;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }
        @Override
        protected String doInBackground(String... strings)
        {
            // If building the JSON fails, the empty string is posted as the body.
            String jsonString = "";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pointId",pointId);
                jsonObject.put("securityId",securityId);
                // Selected hopper IDs become a JSON array of numbers. For example, mainarray [7,
                // 9] gives "assignedHopper":[7,9].
                jsonObject.put("assignedHopper", new JSONArray(mainarray));
                jsonObject.put("expectedStart",expectedStart);
                jsonObject.put("expectedEnd",expectedEnd);
                jsonObject.put("actualStart",actualStart);
                jsonObject.put("actualEnd",actualEnd);
                jsonObject.put("quantity",quantity);
                jsonObject.put("comments",comments);
                jsonObject.put("updatedBy",updatedBy);
                // MaterialList carries the objects gathered in the submit click handler, each with
                // actualQty, dispatchId, materialName and quantity.
                jsonObject.put("MaterialList",new JSONArray(meterialfinalarray));

                jsonString = jsonObject.toString();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            String response = UrlHit.postData(GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.LPASaveLoadUnloadDetails,jsonString , "Text", context);
            return response;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail)
            {
                // A null response only closes the dialog and shows no message.
                if (s != null)
                {
                    try
                    {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean response = jsonObject.getBoolean("Result");
                        // Only a true Result closes the screen. A false one shows the server's
                        // message and keeps the form open for another attempt.
                        if (response)
                        {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            getFragmentManager().popBackStack();

                        }
                        else {
                            Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            } else {
                Snackbar.make(ll_rootlayout, "No internet connection", Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
