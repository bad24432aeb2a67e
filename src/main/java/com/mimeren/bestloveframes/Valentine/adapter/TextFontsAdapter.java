/*
 * Lists font previews, each showing "Abcd" in a typeface loaded from an asset path. On tap it
 * applies that typeface to XProFinalImageFragment.textbubble and calls displayAds. The list and
 * context are static so that the static holder's click listener can reach them, which means the
 * most recently built adapter's data serves every holder.
 */
package com.mimeren.bestloveframes.Valentine.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Valentine.fragments.XProFinalImageFragment;
import com.mimeren.bestloveframes.bean.DataModel;

import java.util.ArrayList;

public class TextFontsAdapter extends RecyclerView.Adapter<TextFontsAdapter.MyViewHolder> {
    public static ArrayList<DataModel> fontsaArrayList;
    private static Context mContext;


    public TextFontsAdapter(ArrayList<DataModel> fontsaArrayList, Context context) {
        TextFontsAdapter.fontsaArrayList = fontsaArrayList;
        TextFontsAdapter.mContext = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_font_adapter, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        // The tag carries the row position, which the click listener, set once in the holder
        // constructor, reads back.
        holder.textView.setTag(listPosition + "");

        // getDirName is used as the asset-relative font path, and the typeface is created anew on
        // each bind.
        Typeface lightFont = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(listPosition).getDirName());
        holder.textView.setTypeface(lightFont);
        holder.textView.setText("Abcd");


    }

    @Override
    public int getItemCount() {
        return fontsaArrayList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.txtfonts);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position comes from the tag of the row as last bound, not from when the
                    // holder was created.
                    int position = Integer.parseInt(view.getTag().toString());

                    try{
                        Typeface filterFont = Typeface.createFromAsset(mContext.getAssets(), fontsaArrayList.get(position).getDirName());
                        XProFinalImageFragment.textbubble.setTypeface(filterFont);
                        XProFinalImageFragment.displayAds();
                    }catch (Exception e){e.printStackTrace();}


                }
            });
        }
    }
}
