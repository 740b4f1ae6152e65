/*
 * Shows fuel prices for a chosen state and district in a line chart and in a table. When the view
 * is created it requests the list of states, and picking a state requests that state's districts.
 * Pressing submit requests prices for the pair, or for the whole state when "All" is picked. The
 * three inner AsyncTasks write straight into the fragment's views and into the shared stateList,
 * cityList and selected-text fields, so each request depends on the result of the one before it.
 * Two tabs switch between the chart and the table built from the same price response.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.FuelPriceRecyclerAdapter;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.pojo.FuelDataPojo;
import com.ellero.fleetrobo.pojo.FuelPojo;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network tasks are inner classes rather than static ones, so each can reach this fragment's
 * views, lists and context directly from onPostExecute on the main thread.
 */
public class FuelPriceAnalytics2Fragment<GetMachineListLoginType> extends Fragment {

    /**
     * Set from getActivity() in onCreateView and then reused by every task for its requests,
     * adapters, toasts and progress dialog.
     */
    Context context;

    ImageView img_logo;
    TextView tv_title;

    ScrollView ll_rootlayout;
    /**
     * Shown only after a price request returns at least one district.
     */
    LinearLayout subLinear;
    /**
     * Holds the table view; the tabs toggle it against the chart.
     */
    View linearFuelSub;
    SharedPreferences sharedPreferences;

    Spinner spinnerFilter,spinnerState,spinnerCity;
    Button saveBtnSubmit;
    /**
     * Replaced with a new adapter each time districts load, but every adapter wraps the same
     * cityList instance.
     */
    ArrayAdapter spinnerCityAdapter;
    TextView cityStateDateTxt;
    RecyclerView recycleviewGetStateCityList;

    private LineChart mChart;

    /**
     * Rebuilt from scratch on each price response and handed to a new table adapter.
     */
    ArrayList<FuelPojo> objFuelPojoArrayList;
    FuelPriceRecyclerAdapter objFuelPriceRecyclerAdapter;

    /**
     * These hold the spinner text as displayed, with spaces, and "Select" means nothing has been
     * chosen yet. Each is converted to its URL form only when a request is built.
     */
    String selectedStateSpinner="", selectedCitySpinner="";
    ArrayList<String> stateList=new ArrayList<>();
    ArrayList<String> cityList=new ArrayList<>();
    /**
     * Chart points for each series; the x value of a point is the index of its district in the
     * price response.
     */
    ArrayList<Entry> valuePetrol,valueDiesel;
    /**
     * District names in the order the response gives them, filled alongside the chart points.
     */
    String[] quarters;

    TabLayout allTabs;
    TabLayout.Tab tab1,tab2;



    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fuel_price_analytics_2, null);

        try{
            context = getActivity();
            // The logo and title live outside this fragment's layout, so they are looked up from
            // the container's root view.
            img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
            tv_title = (TextView) container.getRootView().findViewById(R.id.title);
            img_logo.setVisibility(View.GONE);
            tv_title.setText("Fuel Price");
            tv_title.setVisibility(View.VISIBLE);



            ll_rootlayout=(ScrollView)v.findViewById(R.id.ll_rootlayout);

            spinnerFilter=v.findViewById(R.id.spinnerFilter);
            spinnerState=v.findViewById(R.id.spinnerState);
            spinnerCity=v.findViewById(R.id.spinnerCity);
            saveBtnSubmit=v.findViewById(R.id.saveBtnSubmit);
            subLinear=v.findViewById(R.id.subLinear);
            cityStateDateTxt=v.findViewById(R.id.cityStateDateTxt);
            linearFuelSub=v.findViewById(R.id.linearFuelSub);
            recycleviewGetStateCityList=v.findViewById(R.id.recycleviewGetStateCityList);
            mChart = v.findViewById(R.id.chart);

            // Touch and zoom are turned off, so the chart is display only.
            mChart.setTouchEnabled(false);
            mChart.setPinchZoom(false);
            mChart.getDescription().setEnabled(false);
            mChart.getLegend().setEnabled(false);

            // The states request starts at once. Until it returns, the city spinner offers only
            // the "Select" placeholder added just below.
            new GetFuelStateBindService(true).execute();

            cityList.add("Select");
            spinnerCityAdapter=new ArrayAdapter<>(context,android.R.layout.simple_spinner_item, cityList);
            spinnerCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerCity.setAdapter(spinnerCityAdapter);


            // A fixed two-item filter spinner with no selection listener attached here.
            ArrayList<String> selectList=new ArrayList<>();
            selectList.add("This Week");
            selectList.add("This Month");
            ArrayAdapter arrayAdapter=new ArrayAdapter(context,android.R.layout.simple_spinner_item,selectList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerFilter.setAdapter(arrayAdapter);


            allTabs = (TabLayout)v.findViewById(R.id.tabs);
            // Passing true makes "Graphical" the selected tab. The listener is attached
            // afterwards, so this selection does not run the visibility toggle; the starting
            // visibility comes from the layout.
            allTabs.addTab(allTabs.newTab().setText("Graphical"),true);
            allTabs.addTab(allTabs.newTab().setText("Tabular"));
            tab1 = allTabs.getTabAt(0);
            tab2 = allTabs.getTabAt(1);

            allTabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Position 0 shows the chart and hides the table; position 1 does the reverse.
                    int currentTab = allTabs.getSelectedTabPosition();
                    Log.e("current tab",""+currentTab);
                    if (currentTab == 0){
                        mChart.setVisibility(View.VISIBLE);
                        linearFuelSub.setVisibility(View.GONE);
                    }else if (currentTab == 1){
                        mChart.setVisibility(View.GONE);
                        linearFuelSub.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The "Select" placeholder sends no request. Any real state has its spaces
                    // turned back into hyphens, so "Tamil Nadu" becomes "Tamil-Nadu" in the
                    // districts URL.
                    selectedStateSpinner= (String) parent.getItemAtPosition(position);
                    if (!selectedStateSpinner.equalsIgnoreCase("Select")){
                        String state= selectedStateSpinner.replace(" ","-");
                        new GetFuelCityBindService(state, true).execute();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Storing the city sends no request; prices are fetched only when submit is
                    // pressed.
                    selectedCitySpinner= (String) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            saveBtnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state is checked before the city, so only one message shows at a time.
                    if (selectedStateSpinner.equalsIgnoreCase("Select")){
                        Toast.makeText(context,"Please Select State",Toast.LENGTH_LONG).show();
                    }else if (selectedCitySpinner.equalsIgnoreCase("Select")){
                        Toast.makeText(context,"Please Select City",Toast.LENGTH_LONG).show();
                    }else {
                        // State names are shown with spaces, so the hyphens are restored for the
                        // price URL, as for the district request.
                        String state=selectedStateSpinner.replace(" ","-");
                        // Reverses the "+" to space change made when districts load. A district
                        // shown as "Navi Mumbai" is sent as "Navi+Mumbai", while "All" stays
                        // unchanged and picks the state-wide URL.
                        String city=selectedCitySpinner.replace(" ","+");
                        new GetFuelStateCityService(state,city,true).execute();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        return v;

    }

    /**
     * The first list (petrol) is drawn blue with value labels, and the second list (diesel) is
     * drawn green without them.
     */
    public void renderData(ArrayList<Entry> entry,ArrayList<Entry> values1,String[] quarter) {
        mChart.clear();
        LimitLine ll1 = new LimitLine(10f, "Index 10");
        ll1.setLineWidth(4f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setTextSize(8f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.enableGridDashedLine(1f, 1f, 0f);
        // The x axis runs from 0 to the number of diesel points, since points use district indexes
        // as x. The axis itself is then hidden.
        xAxis.setAxisMaximum(values1.size());
        xAxis.setAxisMinimum(0);
        xAxis.setDrawLimitLinesBehindData(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mChart.getXAxis().setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // The y range is fixed at 50 to 110 and not derived from the prices.
        leftAxis.setAxisMaximum(110);
        leftAxis.setAxisMinimum(50);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);

        mChart.getAxisRight().setEnabled(false);

        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(entry);
            set1.setValues(values1);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // Petrol is added first, so it is data set index 0 in the LineData built below.
            LineDataSet set1 = new LineDataSet(entry, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(true);
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 0f, 0f);
            set1.setColor(getResources().getColor(R.color.blue));
            set1.setCircleColor(Color.DKGRAY);
            set1.setLineWidth(1f);
            set1.setCircleRadius(2f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15.f);

            LineDataSet set2 =new LineDataSet(values1,"");
            set2.setDrawIcons(false);
            set2.setDrawValues(false);
            set2.enableDashedLine(10f, 0f, 0f);
            set2.enableDashedHighlightLine(10f, 0f, 0f);
            set2.setColor(getResources().getColor(R.color.green));
            set2.setCircleColor(Color.DKGRAY);
            set2.setLineWidth(1f);
            set2.setCircleRadius(2f);
            set2.setDrawCircleHole(false);
            set2.setValueTextSize(9f);
            set2.setDrawFilled(false);
            set2.setFormLineWidth(1f);
            set2.setFormSize(15.f);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }


    /**
     * Fetches the state list and rebuilds the state spinner from it.
     */
    public class GetFuelStateBindService extends AsyncTask<String, String, String> {

        boolean showProgress;
        public GetFuelStateBindService(boolean showProgress){
            this.showProgress=showProgress;
        }
        protected void onPreExecute() {
            super.onPreExecute();
            if(showProgress){
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }
        protected String doInBackground(String... args) {
            String str="";
            // The request path is the shared fuel-service base URL followed by "states"; any space
            // is percent-encoded.
            String url= (GlobalVariables.COMMON_URL_FUEL_SERVICE +"states").replaceAll(" ","%20");
            str = UrlHit.getData(context,url);
            Log.i("response submit", str);
            return str;
        }
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if(showProgress){
                MyProgressBar.getInstance().dismissProgressDialog();
            }

            // This flag is read only after the request. When it is false, a toast shows and the
            // response is ignored.
            if(GlobalVariables.isNetworkAvail){
                if(response != null){
                    try{
                        // cityList is also the list behind the city spinner's adapter from
                        // onCreateView, so reloading states empties the city choices until a state
                        // is picked; the spinner is told, so it reports no choice that is gone.
                        stateList.clear();
                        cityList.clear();
                        spinnerCityAdapter.notifyDataSetChanged();
                        stateList.add("Select");
                        // The response is parsed as a JSON array of strings. Each hyphen becomes a
                        // space for display, so "Tamil-Nadu" appears as "Tamil Nadu"; the listener
                        // and submit button reverse this when building URLs.
                        JSONArray jsonArray=new JSONArray(response);
                        for (int i=0;i<jsonArray.length();i++){
                            String stateName= jsonArray.getString(i);
                            stateName=stateName.replace("-"," ");
                            stateList.add(stateName);
                        }

                        // This always holds, because "Select" was added first. The spinner
                        // therefore always gets a fresh adapter, even when the array is empty.
                        if (stateList.size()>0){
                            ArrayAdapter adapter=new ArrayAdapter(context,android.R.layout.simple_spinner_item, stateList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerState.setAdapter(adapter);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }

            }
            else{
                Toast.makeText(context,"No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the districts of one state. The state arrives already in hyphenated URL form.
     */
    public class GetFuelCityBindService extends AsyncTask<String, String, String> {
        boolean showProgress;
        String state;

        public GetFuelCityBindService(String state, boolean showProgress){
            this.state=state;
            this.showProgress=showProgress;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            if(showProgress){
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        protected String doInBackground(String... args) {
            String str="";
            // For the state "Tamil-Nadu" this requests the base URL plus "Tamil-Nadu/districts".
            String url= (GlobalVariables.COMMON_URL_FUEL_SERVICE + state + "/districts").replaceAll(" ","%20");
            str = UrlHit.getData(context,url);
            Log.i("response submit", str);
            return str;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if(showProgress){
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            if(GlobalVariables.isNetworkAvail){
                if(response != null){
                    try{
                        // The list is rebuilt as "Select", then "All", then each district with "+"
                        // shown as a space. "Select" therefore stays at index 0 and "All" at index
                        // 1.
                        cityList.clear();
                        cityList.add("Select");
                        cityList.add("All");
                        JSONArray jsonArray=new JSONArray(response);
                        for (int i=0;i<jsonArray.length();i++){
                            String cityName=jsonArray.getString(i);
                            cityName=cityName.replace("+"," ");
                            cityList.add(cityName);
                        }
                        if (cityList.size()>0){
                            // The new adapter wraps the same cityList, so the old
                            // spinnerCityAdapter reference is simply replaced.
                            spinnerCityAdapter=new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, cityList);
                            spinnerCityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinnerCity.setAdapter(spinnerCityAdapter);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                Toast.makeText(context,"No network", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches prices for one state and district, or for every district of the state, then fills
     * the chart and the table.
     */
    public class GetFuelStateCityService extends AsyncTask<String, String, String> {

        boolean showProgress;
        String state,city;
        public GetFuelStateCityService(String state,String city, boolean showProgress){
            this.showProgress=showProgress;
            this.state=state;
            this.city=city;
        }
        protected void onPreExecute() {
            super.onPreExecute();
            if(showProgress){
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }
        protected String doInBackground(String... args) {
            String str="";
            String url=null;
            // "All" is matched case-insensitively and leaves the district off the path, so prices
            // come back for every district of the state.
            if (city.equalsIgnoreCase("All")){
               url= (GlobalVariables.COMMON_URL_FUEL_SERVICE +"price/"+ state).replaceAll(" ","%20");
            }else {
               url= (GlobalVariables.COMMON_URL_FUEL_SERVICE +"price/"+ state + "/" + city).replaceAll(" ","%20");
            }
            str = UrlHit.getData(context,url);
            Log.i("response submit", str);
            return str;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if(showProgress){
                MyProgressBar.getInstance().dismissProgressDialog();
            }
            // The dialog is dismissed before this check so it does not stay open. When the
            // fragment is no longer attached, the response is dropped without touching views or
            // resources.
            if(getActivity()==null){
                return;
            }

            if(GlobalVariables.isNetworkAvail){
                if(response != null){
                    try{
                        // Each array element is an object holding a "district" name and a
                        // "products" array of price objects.
                        JSONArray jsonArray=new JSONArray(response);
                        objFuelPojoArrayList=new ArrayList<>();
                        valuePetrol = new ArrayList<>();
                        valueDiesel=new ArrayList<>();
                        // Sized to the number of districts, so quarters[i] always pairs with the x
                        // value i used for that district's points.
                        quarters=new String[jsonArray.length()];
                        for (int i=0;i<jsonArray.length();i++){
                            FuelPojo objFuelPojo =new FuelPojo();
                            JSONObject jsonObjectFuel=jsonArray.getJSONObject(i);
                            ArrayList<FuelDataPojo> objFuelDataPojoArrayList=new ArrayList<>();

                            //FuelPojo
                            objFuelPojo.setDistrict(jsonObjectFuel.getString("district"));
                            quarters[i]=objFuelPojo.getDistrict();

                            JSONArray jsonArrayProducts=jsonObjectFuel.getJSONArray("products");

                            for (int j=0;j<jsonArrayProducts.length();j++){
                                JSONObject jsonObjectProducts=jsonArrayProducts.getJSONObject(j);

                                //FuelDataPojo
                                FuelDataPojo objFuelDataPojo=new FuelDataPojo();
                                objFuelDataPojo.setProductName(jsonObjectProducts.getString("productName"));
                                objFuelDataPojo.setProductPrice(jsonObjectProducts.getString("productPrice"));
                                objFuelDataPojo.setProductCurrency(jsonObjectProducts.getString("productCurrency"));
                                objFuelDataPojo.setPriceChange(jsonObjectProducts.getString("priceChange"));
                                objFuelDataPojo.setPriceChangeSign(jsonObjectProducts.getString("priceChangeSign"));

                                // Using the district index i as x puts petrol and diesel for the
                                // same district at the same x. Product names are matched
                                // case-insensitively, and any other product appears only in the
                                // table.
                                Entry valuesGraph = new Entry(i,Float.parseFloat(objFuelDataPojo.getProductPrice()));

                                if (objFuelDataPojo.getProductName().equalsIgnoreCase("Petrol")){
                                    valuePetrol.add(valuesGraph);
                                }else if (objFuelDataPojo.getProductName().equalsIgnoreCase("Diesel")){
                                    valueDiesel.add(valuesGraph);
                                }

                                objFuelDataPojoArrayList.add(objFuelDataPojo);
                            }
                            objFuelPojo.setProducts(objFuelDataPojoArrayList);

                            objFuelPojoArrayList.add(objFuelPojo);
                        }

                        // An empty array leaves the previous chart, table and header text
                        // unchanged.
                        if (objFuelPojoArrayList.size()>0){
                            subLinear.setVisibility(View.VISIBLE);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                            Date currentTime = new Date();
                            // The state and city are shown as picked, not in their request path
                            // forms, and the date is the device's current date at display time,
                            // formatted as dd/MM/yyyy, e.g. "Tamil Nadu, All,05/03/2024".
                            cityStateDateTxt.setText(selectedStateSpinner +", "+ selectedCitySpinner +","+sdf.format(currentTime));
                            // Called with the new series, so the chart is redrawn from this
                            // response only.
                            renderData(valuePetrol,valueDiesel,quarters);

                            // A new adapter and layout manager are set on every successful
                            // response instead of updating the old ones.
                            objFuelPriceRecyclerAdapter=new FuelPriceRecyclerAdapter(objFuelPojoArrayList,context);
                            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            recycleviewGetStateCityList.setLayoutManager(linearLayoutManager);
                            recycleviewGetStateCityList.setAdapter(objFuelPriceRecyclerAdapter);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                // Without a network, the price display keeps whatever it showed before.
                Toast.makeText(context,"No network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
