/*
 * Supplies the rows of a list of filter effects: each row shows the same shared background bitmap
 * with that filter's title, and only the row whose position equals selectFilter gets a coloured
 * background. setSelectFilter stores the new index and calls notifyDataSetChanged, so the list
 * rebinds every visible row and the old highlight is cleared.
 */
package com.mimeren.bestloveframes.courveFilters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimeren.bestloveframes.R;

import java.util.List;

/**
 * Items of the horizontal curve list: the preview bitmap with the filter's title under it. The
 * selected item is highlighted; changing the selection redraws the list.
 */
public class FilterAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<FilterEffect> filters;
    private final Bitmap background;
    /**
     * Index of the highlighted row. It starts at 0, so the first filter is highlighted before any
     * choice is made. Nothing checks it against getCount, and an out-of-range value highlights no
     * row.
     */
    private int selectFilter = 0;

    public FilterAdapter(Context context, List<FilterEffect> filters, Bitmap background) {
        this.mContext = context;
        this.filters = filters;
        this.background = background;
    }

    @Override
    public int getCount() {
        return filters.size();
    }

    @Override
    public Object getItem(int position) {
        return filters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a filter only while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full below (image, title and background), so nothing from
        // its earlier position carries over.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.xpro_filter_item, parent, false);
        }
        ImageView imgFilterPreview = (ImageView) convertView.findViewById(R.id.imgFilterPreview);
        TextView txtFilterName = (TextView) convertView.findViewById(R.id.txtFilterName);
        imgFilterPreview.setImageBitmap(background);
        txtFilterName.setText(filters.get(position).getTitle());
        // The transparent branch is needed because a recycled row may still carry the highlight
        // from the position it showed before.
        convertView.setBackgroundColor(position == selectFilter ? Color.parseColor("#FF4081") : Color.TRANSPARENT);
        return convertView;
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
        notifyDataSetChanged();
    }
}
