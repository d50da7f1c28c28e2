/*
 * Adapts two parallel string arrays into list rows, each row showing a title above its
 * description. The superclass gets the titles, so the number of rows is titles.length, and getView
 * builds each row from both arrays at the same index.
 */
package com.tornenex.promotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tornenex.drahtkern.LayoutIds;
import com.tornenex.drahtkern.ViewIds;

public class PromotionListAdapter extends ArrayAdapter {
    final PromotionActivity activity;
    private final Context context;
    private final String[] titles;
    private String []descriptions;

    public PromotionListAdapter(PromotionActivity activity,
                                Context context, String []titles,
                                String []descriptions) {
        // Handing titles to ArrayAdapter makes getCount return titles.length. descriptions must be
        // at least that long, or getView throws ArrayIndexOutOfBoundsException.
        super(context, LayoutIds.promotion_list_item, titles);

        this.activity = activity;
        this.context = context;
        this.titles = titles;
        this.descriptions = descriptions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(LayoutIds.promotion_list_item, parent, false);
        TextView titleView = (TextView)rowView.findViewById(ViewIds.promotion_title);
        TextView descriptionView = (TextView)rowView.findViewById(ViewIds.promotion_description);

        titleView.setText(titles[position]);
        descriptionView.setText(descriptions[position]);

        return rowView;
    }
}
