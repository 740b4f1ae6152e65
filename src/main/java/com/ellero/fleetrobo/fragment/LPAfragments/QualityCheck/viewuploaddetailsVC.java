/*
 * Shows the final quality check for one vehicle registration. The registration number and a
 * security check id arrive as fragment arguments, and a background task fetches the check data
 * from a web service by that id. When the reply's Result flag is true, the task fills a list with
 * material rows, a horizontal strip with image URLs and a text view with the comments. The
 * fragment also hides the host activity's logo and sets its title. When the fragment has no
 * arguments, no request is made and the views stay empty.
 */
package com.ellero.fleetrobo.fragment.LPAfragments.QualityCheck;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.HorizontalAdapter;
import com.ellero.fleetrobo.common.HorizontalListView;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;
import com.ellero.fleetrobo.common.imageModel;
import com.ellero.fleetrobo.common.uploadAdapter;
import com.ellero.fleetrobo.common.uploadDatamodel;
import com.ellero.fleetrobo.pojo.UserDetailsPojo;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class viewuploaddetailsVC extends Fragment {
    Context context;
    LinearLayout ll_rootlayout;
    TextView registrationlbl,commentsvalue;
    ListView listView;
    String  securitycheckid;
    /**
     * Raw arrays from the last successful reply, reassigned on each fetch.
     */
    JSONArray meteriallistarray,imagelistarray;
    /**
     * One row per material entry: name, quantity, actual quantity and dispatch id, in that order.
     */
    ArrayList<uploadDatamodel> dataModels;
    ArrayList<imageModel> imageModelArrayListnew;
    private uploadAdapter uploadAdapter;
    private HorizontalListView horizontalListView;
    private HorizontalAdapter customeAdapter;

    ImageView img_logo;
    TextView tv_title;
    String selectedRegNo;
    UserDetailsPojo userDetailsPojo;
    View rowView=null;


    public viewuploaddetailsVC()
    {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_viewuploaddetails_vc, null);
        try
        {
            context = getActivity();

        // The logo and title are looked up through the container's root view, i.e. the activity's
        // hierarchy. A null container throws here, and the catch below only logs it, so the
        // returned view stays unfilled.
        img_logo = (ImageView) container.getRootView().findViewById(R.id.img_logo);
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);

        img_logo.setVisibility(View.GONE);
        tv_title.setText("Final Quality Check");
        tv_title.setVisibility(View.VISIBLE);
        ll_rootlayout = (LinearLayout) rootView.findViewById(R.id.ll_rootlayout);
        registrationlbl= (TextView) rootView.findViewById(R.id.registrationlbl);
        commentsvalue= (TextView) rootView.findViewById(R.id.commentsvalue);
        listView=(ListView) rootView.findViewById(R.id.listView);
        userDetailsPojo = GlobalVariables.userDetailsPojo;
        horizontalListView = (HorizontalListView)rootView.findViewById(R.id.HorizontalListView);


            // A missing key gives null, and a null id goes into the request URL as the text
            // "null".
            Bundle bundle=getArguments();
            if(bundle!=null)
            {
                selectedRegNo=bundle.getString("RegNo");
                securitycheckid=bundle.getString("securitycheckid");
                registrationlbl.setText(selectedRegNo);

                // Passing true makes this fetch show the progress dialog.
                new getloadunloadstatus(securitycheckid,true).execute();

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;

    }
    /**
     *Fetches the final quality check data (materials, images and comments) from the service
     */
    class getloadunloadstatus extends AsyncTask<String, String, String> {
        String secuityCheckId;
        /**
         * Affects only onPreExecute; onPostExecute dismisses the dialog in every case.
         */
        boolean isLoader = true;

        public getloadunloadstatus(String secuityCheckId, boolean isLoader) {
            this.secuityCheckId = secuityCheckId;
            this.isLoader = isLoader;
        }

        @Override
        protected String doInBackground(String... params) {
            // Plain concatenation with no encoding. For id 42 the URL ends in "secuityCheckId=42",
            // appended directly after the endpoint constant.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE +
                    GlobalVariables.LPAGetFinalQualityCheckData +
                    "secuityCheckId=" + secuityCheckId;
            // Runs off the main thread; whatever UrlHit returns is passed unchanged to
            // onPostExecute.
            String result = UrlHit.getData(context, url);


            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (isLoader) {
                // show progress dialog while make a request to find the data
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // disposing progress dialog
            MyProgressBar.getInstance().dismissProgressDialog();

            // Reads the shared global network flag after the request has finished, not a value set
            // by this task.
            if (GlobalVariables.isNetworkAvail) {
                // process whe the JSON data load successfully
                if (s != null) {
                    try {
                        // creating the object of the response achieved from the server JSON
                        JSONObject mainObj = new JSONObject(s);

                        // Throws JSONException when Result is missing or cannot be read as a
                        // boolean, and processing then ends in the catch.
                        boolean isJSONResult = mainObj.getBoolean("Result");

                        if (isJSONResult) {
                            JSONObject jsonObject = mainObj.getJSONObject("Data");
                            // Both arrays must be present and be arrays, or getJSONArray throws
                            // before the comments are set and nothing is filled.
                            meteriallistarray=jsonObject.getJSONArray("LPASvcLoadUnloadMaterialDetailMDLList");
                            imagelistarray=jsonObject.getJSONArray("ImageURLs");
                            commentsvalue.setText(jsonObject.getString("Comments"));

                            if (meteriallistarray != null) {
                                dataModels= new ArrayList<>();
                                for (int i = 0; i < meteriallistarray.length(); i++) {
                                    JSONObject json_data = (JSONObject) meteriallistarray.get(i);
                                    // All four keys must exist in each entry. A missing one
                                    // throws, leaving the comments shown but the list adapter
                                    // unset.
                                    dataModels.add(new uploadDatamodel(json_data.getString("materialName"),json_data.getString("quantity"),json_data.getString("actualQty"),(json_data.getString("dispatchId"))));

                                }

                                uploadAdapter =new uploadAdapter(context,dataModels);
                                listView.setAdapter(uploadAdapter);


                            }

                            // An empty image array sets no new adapter on the strip.
                            if(imagelistarray.length() > 0) {
                                imageModelArrayListnew=new ArrayList<>();
                                for (int j = 0; j < imagelistarray.length(); j++) {
                                    // toString gives each entry's string form, so an entry that is
                                    // not a string becomes its JSON text.
                                    String s1=imagelistarray.get(j).toString();
                                    imageModelArrayListnew.add(new imageModel(s1));

                                }

                                customeAdapter = new HorizontalAdapter(context, imageModelArrayListnew);
                                horizontalListView.setAdapter(customeAdapter);
                            }

                            }
                    } catch (JSONException e) {
                        // A parse failure is only logged; nothing is shown to the user.
                        e.printStackTrace();
                    }
                }
            } else {
                // over here handle the proper error message when the internet connection is not available
                Snackbar.make(ll_rootlayout, "No internet connection",
                        Snackbar.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Loads one bitmap from the first URL argument on a background thread and sets it on the view
     * given at construction.
     */
    private class DownloadImageTask extends AsyncTask<String,Void,Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // Any failure, whether a bad URL, an I/O error or undecodable data, is logged and
                // leaves the result null.
                mIcon11 = BitmapFactory.decodeStream(new URL(urldisplay).openStream());
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the image.
            bmImage.setImageBitmap(result);
        }
    }

}
