/*
 * Binds a list of PhotoFrameBeans to square preview tiles in a RecyclerView and opens a detail
 * screen when a tile is tapped. The constructor reads the display size once and derives the tile
 * edge, so every bound row gets the same square. Binding prefers a downloaded .webp preview under
 * external storage and otherwise loads a .jpg from the download URL kept in AppPrefs. The click
 * handler repeats the same file check to choose between a local path and a remote URL, and a lock
 * state, for DetailFragment.launch.
 */
package com.mimeren.bestloveframes.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;
import com.mimeren.bestloveframes.fragment.activities.DetailFragment;

import java.io.File;
import java.util.ArrayList;

public class GridSubAdapter extends
        RecyclerView.Adapter<GridSubAdapter.ViewHolder> {

    Display display;
    /**
     * w is 30% of the display width in pixels, so a 1080-pixel-wide screen gives 324; it is used
     * as both sides of every preview image.
     */
    int height, width, w;
    AppPrefs appPrefs;
    private ArrayList<PhotoFrameBeans> arrayList;
    private Context mContext;
    private Activity activity;

    public GridSubAdapter(Context context, ArrayList<PhotoFrameBeans> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        // The context must be an Activity, or this cast throws ClassCastException; the Activity
        // supplies the display size and is the host passed to DetailFragment.launch.
        activity = (Activity) mContext;
        display = activity.getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        appPrefs = new AppPrefs(mContext);
        width = display.getWidth();
        w = (width * 30) / 100;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pip_home_sub_adapter_layout, parent, false);
        // Replaces the constructor's context with the parent's, and later Picasso loads in
        // onBindViewHolder use this value.
        this.mContext = parent.getContext();
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any exception while binding, such as a null category or directory name, is only printed,
        // and the row keeps whatever was set before the failure.
        try {
            final PhotoFrameBeans photoFrameBean = arrayList.get(position);
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
            holder.ThemeRating.setText(arrayList.get(position).getRatings());
            String iconsStoragePath = Environment.getExternalStorageDirectory().toString();

            // Use the downloaded preview when present, otherwise load it from the server
            if (CommonUtilities.isFileFound(CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ""), arrayList.get(position).getDirName().replaceAll(".zip", ".webp"))) {
                // For category "Love Frames" and directory "Heart1.zip", the local file is
                // external storage + SDCardPath + frames + "LoveFrames/Heart1/Heart1.webp": spaces
                // are removed from the category, not encoded.
                Uri imagePath = Uri.fromFile(new File(iconsStoragePath + CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".webp")));
                Picasso.with(mContext).load(imagePath).resize(200, 200).into(holder.imageView);
            } else {
                Log.e("Path", appPrefs.getDownloadURL() + CommonUtilities.Preview + arrayList.get(position).getCategoryName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                // The remote name encodes spaces as %20 and swaps .zip for .jpg, so "Love Frames"
                // and "Heart 1.zip" become Preview + "Love%20Frames/Heart%201.jpg"; resize(200,
                // 200) fixes the decoded size whatever w is.
                Picasso.with(mContext).load(appPrefs.getDownloadURL() + CommonUtilities.Preview + arrayList.get(position).getCategoryName().replace(" ", "%20") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20")).resize(200, 200).into(holder.imageView);
            }
            String image_path = appPrefs.getDownloadURL() + "Previews/"
                    + photoFrameBean.getCategoryName().replaceAll(" ", "%20")
                    + "/" + photoFrameBean.getDirName().replaceAll(".zip", ".jpg");

            // The tag keeps the row's remote preview URL, built with a literal "Previews/" segment
            // rather than CommonUtilities.Preview.
            holder.imageView.setTag(image_path);

            // The listener captures the position at bind time and reads whatever item sits at that
            // index in arrayList when the tile is tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{

                    String catname = arrayList.get(position).getCategoryName();
                    String name = arrayList.get(position).getDirName();
                    catname = catname.trim().replaceAll(" ","");
                    // Writes the raw category name to a shared static before launching, so it
                    // holds the category of the last tapped tile.
                    CommonUtilities.CategoryName = arrayList.get(position).getCategoryName();
                    String url = appPrefs.getDownloadURL() + CommonUtilities.Preview + catname.replace(" ", "%20").trim() + "/" + name.replace(".zip", ".jpg").replaceAll(" ","%20");
                    // A downloaded frame always opens as "Unlock" with its file path; only a frame
                    // without a local file consults the flag.
                    if (CommonUtilities.isFileFound(CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ""), arrayList.get(position).getDirName().replaceAll(".zip", ".webp"))) {
                        String iconsStoragePath = Environment.getExternalStorageDirectory().toString();

                        String path = new File(iconsStoragePath + CommonUtilities.SDCardPath + CommonUtilities.frames + catname + "/" + name.replace(".zip", "") + "/" + name.replace(".zip", ".webp")).getPath();
                        Log.e("Path", arrayList.get(position).getFlag());
                        DetailFragment.launch(activity, holder.imageView, path,arrayList.get(position).getID(), "Unlock");
                    } else {
                        Log.e("Path", arrayList.get(position).getFlag());
                        // A flag of "1", in any letter case, opens the remote preview as "Lock"
                        // and any other value as "Unlock"; a null flag throws and is caught below.
                        if (arrayList.get(position).getFlag().equalsIgnoreCase("1")) {
                            DetailFragment.launch(activity, holder.imageView, url,arrayList.get(position).getID(), "Lock");
                        } else {
                            DetailFragment.launch(activity, holder.imageView, url,arrayList.get(position).getID(),"Unlock");
                        }
                    }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position has its own view type, so a holder created for one position is only rebound to
     * that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds views found in pip_home_sub_adapter_layout; of these, binding writes only imageView
     * and ThemeRating.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected ImageView imageView;
        protected ImageView ic_star;
        FrameLayout LL_Progress;
        CardView card_view;
        TextView txtTName, ThemeRating, moreApp;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ThemePreviewImage);
            card_view = (CardView) view.findViewById(R.id.card_view);
            LL_Progress = (FrameLayout) view.findViewById(R.id.LL_Progress);
            txtTName = (TextView) view.findViewById(R.id.ThemeName);
            ThemeRating = (TextView) view.findViewById(R.id.ThemeRating);
            moreApp = (TextView) view.findViewById(R.id.moreApp);
            ic_star = (ImageView) view.findViewById(R.id.ic_star);
        }
    }
}
