/*
 * Shows a strip of color swatches and, on tap, passes the chosen color to
 * XProFinalImageFragment.AddTextColor. Colors are stored as decimal strings of packed ARGB ints
 * and are parsed on bind and again on tap.
 */
package com.mimeren.bestloveframes.Valentine.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Valentine.fragments.XProFinalImageFragment;

import java.util.ArrayList;

public class TopColorAdapter extends RecyclerView.Adapter<TopColorAdapter.MyViewHolder> {
    public ArrayList<String> colorArrayList;
    private Context mContext;


    public TopColorAdapter(ArrayList<String> data, Context context) {
        this.colorArrayList = data;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_fragment_tab_color, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        holder.imageView.setTag(listPosition + "");
        // For example, "-65536" parses to 0xFFFF0000, opaque red; a non-numeric entry throws
        // NumberFormatException here.
        holder.imageView.setBackgroundColor(Integer.parseInt(colorArrayList.get(listPosition)));


    }

    @Override
    public int getItemCount() {
        return colorArrayList.size();
    }

    /**
     * Non-static, so the listener can read this adapter's colorArrayList.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView cardView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imgColor);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads back the position stored by the latest bind, so a reused holder
                    // applies the color it now shows.
                    int position = Integer.parseInt(imageView.getTag().toString());
                    XProFinalImageFragment.AddTextColor(Integer.parseInt(colorArrayList.get(position)));
                }
            });
        }
    }
}
