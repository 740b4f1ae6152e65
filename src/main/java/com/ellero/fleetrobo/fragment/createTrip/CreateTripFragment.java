/*
 * Builds the trip-creation screen: it inflates the layout, retitles a title view that lives in the
 * host's layout, and fills a company spinner from the logged-in user's company rights held in
 * GlobalVariables. While filling the spinner it records each company's id against its name. The
 * spinner listener then uses that map in reverse to turn the chosen name back into
 * selectedCompanyId. The lifecycle overrides only delegate to the superclass.
 */
package com.ellero.fleetrobo.fragment.createTrip;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.pojo.CompanyPojo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateTripFragment extends Fragment
{
    private Context context;
    TextView tv_title;

    Spinner spinner_companyName;
    /**
     * Company id to company name; filled once in onCreateView and scanned by value on each
     * selection.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    /**
     * Holds "" after a selection whose name matches no map entry, otherwise the matched company's
     * id.
     */
    String selectedCompanyId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_create_trip, null);
        context = getActivity();
        // The title view belongs to the host layout, not this fragment's view, so it is found
        // through the container's root view; container must be non-null here.
        tv_title = (TextView) container.getRootView().findViewById(R.id.title);
        tv_title.setText("Create Trip");
        tv_title.setTextColor(Color.parseColor(GlobalVariables.COLOR_MAIN));
        spinner_companyName = (Spinner) view.findViewById(R.id.company_name);
/* Company Spinner Data*/
        final ArrayList<CompanyPojo> arrCopmanyrights = GlobalVariables.userDetailsPojo.getArrCopmanyrights();
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < arrCopmanyrights.size(); i++) {
            hashMap.put(arrCopmanyrights.get(i).getCompanyId(), arrCopmanyrights.get(i).getCompanyName());
            // Names go into the list in the same order as the rights array, so spinner position i
            // shows arrCopmanyrights entry i.
            list.add(arrCopmanyrights.get(i).getCompanyName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_companyName.setAdapter(dataAdapter);
        spinner_companyName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = (String) parent.getItemAtPosition(position);
                // Reset before the scan so a name with no match yields "" instead of the previous
                // company's id.
                selectedCompanyId = "";
                // Reverse lookup by value; if two companies share a name, the id kept is whichever
                // matching entry HashMap iteration visits last.
                for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (value.equals(selectedItem)) {
                        selectedCompanyId = key;
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
