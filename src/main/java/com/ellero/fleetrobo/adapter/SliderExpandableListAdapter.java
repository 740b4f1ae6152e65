/*
 * Feeds an ExpandableListView from two structures: headerList gives the groups in order, and
 * childList maps a header's text to its child titles. Group and child views are reused when one is
 * passed in, and fully reset on each call.
 */
package com.ellero.fleetrobo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ellero.fleetrobo.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The drawer menu: one group per header of the logged-in user, each with the child titles mapped
 * to it (a header with no entry in the map, such as "OBD", has no children and opens its screen
 * itself). The lists are the user's own, so a position here is a position in them.
 */
public class SliderExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final ArrayList<String> headerList;
    private final HashMap<String, ArrayList<String>> childList;

    public SliderExpandableListAdapter(Context context, ArrayList<String> headerList, HashMap<String, ArrayList<String>> childList) {
        this.context = context;
        this.headerList = headerList;
        this.childList = childList;
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A header with no entry in the map counts as having no children instead of failing.
        ArrayList<String> children = childList.get(headerList.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return headerList.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Assumes the header has an entry; the list asks for a child only at positions below
        // getChildrenCount.
        return childList.get(headerList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflated only when no view is recycled; the text and the indicator are set every time,
        // so a reused view never shows stale values.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.slider_list_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.group_value)).setText(getGroup(groupPosition));
        TextView indicator = convertView.findViewById(R.id.group_indicator);
        // A group with no children shows no sign. Other groups show a minus (U+2212) when open and
        // "+" when closed, so a closed header with three children shows "+".
        indicator.setText(getChildrenCount(groupPosition) == 0 ? "" : isExpanded ? "\u2212" : "+");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.slider_list_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.child_value)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be clicked, so a tap on a child reaches the list's child click listener.
        return true;
    }
}
