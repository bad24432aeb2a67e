/*
 * Binds a list of category rows, each showing the category name and a horizontal RecyclerView of
 * that category's child beans. The child beans come from getArrayList on each row's bean. On every
 * bind the row gets a new layout manager and a new child adapter: MagicGridSubAdapter when the
 * name is exactly "MagicEffects", GridSubAdapter otherwise. Tapping the row's RL_TextMore area
 * starts CategoryWisePreviewFragment with the category name in the "CName" extra.
 */
package com.mimeren.bestloveframes.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.mimeren.bestloveframes.fragment.activities.CategoryWisePreviewFragment;

import java.util.ArrayList;

public class GridMainAdapter extends RecyclerView.Adapter<GridMainAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<PhotoFrameBeans> arrayList;
    private Activity activity;
    Display display;
    AppPrefs appPrefs;
    String desc;
    int height;
    int width;
    int thumbWidth;

    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView similar_theme_recyclerView;
        RelativeLayout RL_TextMore;
        TextView txtCategoryName;
        TextView txtDesc;

        public ViewHolder(View view) {
            super(view);
            similar_theme_recyclerView = (RecyclerView) itemView.findViewById(R.id.similar_theme_recyclerView);
            RL_TextMore = (RelativeLayout) itemView.findViewById(R.id.RL_TextMore);
            txtCategoryName = (TextView) itemView.findViewById(R.id.txtCategoryName);
            txtDesc = (TextView) itemView.findViewById(R.id.txtDesc);
        }
    }

    /**
     * Returning the position as the view type gives every position its own type. The RecyclerView
     * therefore never reuses one row's holder for a different position, and each row keeps its own
     * inner list view.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The context must be an Activity, because the cast runs here and the display size comes from
     * its window manager.
     */
    public GridMainAdapter(Context context, ArrayList<PhotoFrameBeans> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        this.activity = (Activity) context;
        display = activity.getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        appPrefs = new AppPrefs(mContext);
        width = display.getWidth();
        // The width is in pixels and the result is integer-truncated: a 1080-pixel width gives
        // 1080 * 28 / 100 = 302.
        thumbWidth = width * 28 / 100;
    }

    @Override
    public GridMainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pip_home_adapter_layout, parent, false);
        // Replaces the stored context with the parent's context, which the child adapters and the
        // click intent then use.
        mContext = parent.getContext();
        ViewHolder pvh = new ViewHolder(view);
        return pvh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        try {

            holder.txtCategoryName.setText(arrayList.get(position).getCategoryName());

            // Joins the DirNames of the first five children, with ".zip" removed, separated by
            // commas. Children "a.zip" and "b.zip" give "a,b". desc is a field, so an empty child
            // list leaves the value from the previous bind in place.
            for (int i = 0; i < arrayList.get(position).getArrayList().size(); i++) {
                if (i == 0) {
                    desc = arrayList.get(position).getArrayList().get(i).getDirName().replace(".zip", "");
                } else if (i < 5) {
                    desc = desc + "," + arrayList.get(position).getArrayList().get(i).getDirName().replace(".zip", "");
                }
            }

            // The comparison is exact and case-sensitive. Only the name "MagicEffects" gets the
            // magic child adapter.
            if (arrayList.get(position).getCategoryName().equals("MagicEffects"))
            {
                LinearLayoutManager llm = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                holder.similar_theme_recyclerView.setLayoutManager(llm);
                holder.similar_theme_recyclerView.setHasFixedSize(true);
                MagicGridSubAdapter adapter = new MagicGridSubAdapter(mContext, arrayList.get(position).getArrayList());
                holder.similar_theme_recyclerView.setAdapter(adapter);
            }
            else {
                LinearLayoutManager llm = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
                holder.similar_theme_recyclerView.setLayoutManager(llm);
                holder.similar_theme_recyclerView.setHasFixedSize(true);
                GridSubAdapter adapter = new GridSubAdapter(mContext, arrayList.get(position).getArrayList());
                holder.similar_theme_recyclerView.setAdapter(adapter);
            }

            // The listener captures the position from this bind and reads that row's category name
            // when it is tapped.
            holder.RL_TextMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(mContext, CategoryWisePreviewFragment.class);
                        intent.putExtra("CName", arrayList.get(position).getCategoryName());
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
