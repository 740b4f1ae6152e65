/*
 * Shows run report rows handed in through the fragment arguments and, for the given company,
 * fetches the column configuration that the list adapter uses with them. onCreateView reads
 * "companyid" and "runReportPojosList" from the arguments. It binds RunReportAdapter to those rows
 * and to the still-empty formArrList, then starts HitFormService. HitFormService fills formArrList
 * in place and tells the adapter to redraw.
 */
package com.ellero.fleetrobo.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.adapter.RunReportAdapter;
import com.ellero.fleetrobo.common.CommonFunction;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.MyProgressBar;
import com.ellero.fleetrobo.common.UrlHit;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RunReportDetailFragment extends Fragment {
    Context context;
    ListView listView;
    LinearLayout ll_root;
    /**
     * One list object for the fragment's life. It is only cleared and refilled, never replaced, so
     * the adapter keeps seeing the current columns.
     */
    private ArrayList<String> formArrList = new ArrayList<>();
    String selectedCompanyID="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.run_report_details, null);
        context = getActivity();
        listView=(ListView)v.findViewById(R.id.listview);
        ll_root=(LinearLayout)v.findViewById(R.id.ll_root);
        ll_root.setBackgroundColor(Color.parseColor(GlobalVariables.COLOR_MAIN));

        Bundle bundle =getArguments();
        // The caller must set arguments carrying both keys before this fragment is shown.
        selectedCompanyID = bundle.getString("companyid");
        ArrayList runReportPojosList=(ArrayList)bundle.getSerializable("runReportPojosList");
        int size=runReportPojosList.size();
        // formArrList is handed to the adapter while still empty. HitFormService later clears and
        // refills this same list object and refreshes the adapter.
        RunReportAdapter adapter =new RunReportAdapter(context,runReportPojosList,formArrList);
        listView.setAdapter(adapter);
        new HitFormService(true).execute();
        return v;
    }

    /**
     * isLoader decides only whether the dialog is shown. onPostExecute dismisses it either way.
     */
    class HitFormService  extends AsyncTask<String, String, String>{
        boolean isLoader;

        public HitFormService(boolean isLoader) {
            this.isLoader = isLoader;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isLoader) {
                MyProgressBar.getInstance().showProgressDialog(context, "", "");
            }

        }

        @Override
        protected String doInBackground(String... strings) {
            String data = "";
            // The space in "Run Report" becomes %20 on the next line. Companyid is the value read
            // from the arguments.
            String url = GlobalVariables.COMMON_URL_FTS_SERVICE + GlobalVariables.GetFormColumnConfiguration + "ReportName=Run Report" + "&Companyid=" + selectedCompanyID;
            url = url.replaceAll(" ", "%20");
            data = UrlHit.getData(context, url);
            Log.e("TAG", url);
            Log.e("TAG", String.valueOf(data));

            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            MyProgressBar.getInstance().dismissProgressDialog();
            if (GlobalVariables.isNetworkAvail) {
                if (data != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Cleared once the reply parses and before Result is checked.
                        formArrList.clear();
                        if (jsonObject.getBoolean("Result")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String formcolumn=jsonArray.getString(i);
                                formArrList.add(formcolumn);
                            }
                            ((RunReportAdapter) listView.getAdapter()).notifyDataSetChanged();
                        } else {
                            int status = jsonObject.optInt("status");
                            if (status == 2) {
                                CommonFunction.LogoutEvent(context);
                            } else {
                                Toast.makeText(context, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((RunReportAdapter) listView.getAdapter()).notifyDataSetChanged();
                        Toast.makeText(context, "Unable to load report columns", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // The shared list and the adapter are left untouched when there is no network.
                Toast.makeText(context, "No Network", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
