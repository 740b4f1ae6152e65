/*
 * The Filter ties the parts together: its performFiltering runs findRegistrationNumbers off the UI
 * thread, and publishResults swaps the matches into resultList on the UI thread before notifying
 * the view. getCount, getItem and getView only read resultList. Each filtering pass makes a fresh
 * request and keeps no cache between passes.
 */
package com.ellero.fleetrobo.registrationnumbermodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ellero.fleetrobo.R;
import com.ellero.fleetrobo.common.GlobalVariables;
import com.ellero.fleetrobo.common.UrlHit;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests the registration numbers of one company. The company's numbers come from the VTS
 * getRegistrationNumber service (the one LoginActivity reads them from) when the typed text is
 * filtered; those containing the typed text, in any case, are offered as RegisternumberBean items.
 */
public class RegisterAutoCompleteAdapter extends BaseAdapter implements Filterable {

    Context context;
    String companyId;
    /**
     * Replaced whole by publishResults, never changed in place; it starts empty, so the dropdown
     * shows nothing before the first filtering pass.
     */
    List<RegisternumberBean> resultList = new ArrayList<>();

    public RegisterAutoCompleteAdapter(Context context, String companyId) {
        this.context = context;
        // companyId is appended to the query exactly as given.
        this.companyId = companyId;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public RegisternumberBean getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever resultList is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is handed in; a recycled row just gets its text
            // reset.
            convertView = LayoutInflater.from(context).inflate(R.layout.autocomplete_list_items, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getValue());
        return convertView;
    }

    /**
     * Runs on the filter's worker thread. An unreadable or failed reply gives no suggestions.
     */
    List<RegisternumberBean> findRegistrationNumbers(String typed) {
        List<RegisternumberBean> found = new ArrayList<>();
        String url = GlobalVariables.COMMON_URL_VTS_SERVICE + GlobalVariables.getRegistrationNumber + "clientList=" + companyId;
        // A blocking network call, which is why this runs only from performFiltering.
        String response = UrlHit.getData(context, url);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A false "result" gives an empty list; a missing key throws and is caught below.
            if (jsonObject.getBoolean("result")) {
                JSONArray dataArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < dataArray.length(); i++) {
                    String registrationNo = dataArray.getJSONObject(i).getString("registration_no");
                    // A case-insensitive substring match: typed "ab" matches "GJ01AB1234"; an
                    // empty string matches every number.
                    if (registrationNo.toLowerCase().contains(typed.toLowerCase())) {
                        found.add(new RegisternumberBean(registrationNo));
                    }
                }
            }
        } catch (Exception e) {
            // Entries added before the failure are kept, so a reply that breaks halfway gives a
            // partial list.
            e.printStackTrace();
        }
        return found;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves count at 0, so publishResults clears the list.
                if (constraint != null) {
                    List<RegisternumberBean> found = findRegistrationNumbers(constraint.toString());
                    filterResults.values = found;
                    filterResults.count = found.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // No matches means an empty list plus invalidation, so the dropdown closes instead
                // of showing stale rows.
                if (results != null && results.count > 0) {
                    resultList = (List<RegisternumberBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    resultList = new ArrayList<>();
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text put into the box when a suggestion is picked.
                return ((RegisternumberBean) resultValue).getValue();
            }
        };
    }
}
