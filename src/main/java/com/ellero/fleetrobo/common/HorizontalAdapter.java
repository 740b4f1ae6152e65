/*
 * Turns each imageModel of a list into one row holding a picture, which Picasso fetches from the
 * row's URL and sets into the row's ImageView.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellero.fleetrobo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One image per row, loaded from the row's URL, for the horizontal photo strip.
 */
public class HorizontalAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as given; getCount reads its size on each call, so the count tracks changes to the
     * list.
     */
    private ArrayList<imageModel> imageModelArrayList;

    public HorizontalAdapter(Context context, ArrayList<imageModel> imageModelArrayList) {
        this.context = context;
        this.imageModelArrayList = imageModelArrayList;
    }

    @Override
    public int getCount() {
        return imageModelArrayList.size();
    }

    @Override
    public imageModel getItem(int position) {
        return imageModelArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so the same item gets a different id when the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row skips the inflate; HorizontalListView always passes null here, so inside
        // it every row is inflated anew.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.horizontalimagerow, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.stripimage);
        // The picture is fetched in the background and set later, so getView returns before it
        // appears.
        Picasso.with(context).load(getItem(position).getImageUrl()).into(imageView);
        return convertView;
    }
}
