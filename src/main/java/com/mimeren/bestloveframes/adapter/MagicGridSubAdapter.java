/*
 * Binds PhotoFrameBeans to tall preview tiles in a RecyclerView and opens a detail screen on tap,
 * like the square grid adapter but for magic-effect frames. The constructor reads the display
 * width once and derives the tile height, so every row has the same size. Binding prefers a
 * downloaded .webp under the item's category folder on external storage, otherwise it loads a .jpg
 * from a fixed server folder named "Normal/" instead of the category. The click handler repeats
 * the file check to pick a local path or remote URL and a lock state for DetailFragment.launch.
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

public class MagicGridSubAdapter extends
        RecyclerView.Adapter<MagicGridSubAdapter.ViewHolder> {

    Display display;
    /**
     * width is the display width in pixels; h is 65% of it, so a 1080-pixel-wide screen gives 702.
     */
    int height, width, w, h;
    AppPrefs appPrefs;
    private ArrayList<PhotoFrameBeans> arrayList;
    private Context mContext;
    private Activity activity;


    public MagicGridSubAdapter(Context context, ArrayList<PhotoFrameBeans> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        // The context must be an Activity, or this cast throws ClassCastException; the Activity
        // gives the display size and is the host passed to DetailFragment.launch.
        activity = (Activity) mContext;
        display = activity.getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        appPrefs = new AppPrefs(mContext);
        width = display.getWidth();
        w = (width * 40) / 100;
        h = (width * 65) / 100;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pip_home_sub_adapter_layout, parent, false);
        // Replaces the constructor's context with the parent's, and Picasso loads during binding
        // use this value.
        this.mContext = parent.getContext();
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Any exception while binding, such as a null category or directory name, is only printed,
        // and the row keeps whatever was set before it.
        try {
            final PhotoFrameBeans photoFrameBean = arrayList.get(position);
            // Each tile is half the screen wide by h tall: 540 by 702 on a 1080-pixel-wide
            // display.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams(width/2, h));

            holder.ThemeRating.setText(arrayList.get(position).getRatings());
            String iconsStoragePath = Environment.getExternalStorageDirectory().toString();

            // Use the downloaded preview when present, otherwise load it from the server
            if (CommonUtilities.isFileFound(CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ""), arrayList.get(position).getDirName().replaceAll(".zip", ".webp"))) {
                // For category "Love Frames" and directory "Heart1.zip", the local file is
                // external storage + SDCardPath + frames + "LoveFrames/Heart1/Heart1.webp"; these
                // loads have no resize, so Picasso decodes the image at its own size.
                Uri imagePath = Uri.fromFile(new File(iconsStoragePath + CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ".webp")));
                Picasso.with(mContext).load(imagePath).into(holder.imageView);
            } else {
                Log.e("Path", "http://photoframes.example/admin/AppsData/MagicEffects/" + CommonUtilities.Preview + "Normal/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg"));
                // The remote name ignores the category: "Heart 1.zip" becomes Preview +
                // "Normal/Heart%201.jpg" under the fixed server folder, while the log line keeps
                // the space unencoded.
                Picasso.with(mContext).load("http://photoframes.example/admin/AppsData/MagicEffects/" + CommonUtilities.Preview + "Normal/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20")).into(holder.imageView);
            }

            String image_path = "http://photoframes.example/admin/AppsData/MagicEffects/Previews/"
                    + "Normal/"
                    + photoFrameBean.getDirName().replaceAll(".zip", ".jpg");

            // The tag keeps the remote preview URL for the row, built with a literal "Previews/"
            // segment rather than CommonUtilities.Preview.
            holder.imageView.setTag(image_path);

            // The listener captures the bind-time position and reads whatever item is at that
            // index in arrayList when tapped.
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{

                        String catname = arrayList.get(position).getCategoryName();
                        String name = arrayList.get(position).getDirName();
                        // Writes the raw category name to a shared static before launching, so it
                        // holds the category of the last tapped tile.
                        CommonUtilities.CategoryName = arrayList.get(position).getCategoryName();
                        catname = catname.trim().replaceAll(" ","");
                        String url = "http://photoframes.example/admin/AppsData/MagicEffects/" + CommonUtilities.Preview + "Normal/" + name.replace(".zip", ".jpg").replaceAll(" ","%20");
                        // The local check still uses the category folder, even though the remote
                        // URL does not; a downloaded frame always opens as "Unlock" with its file
                        // path.
                        if (CommonUtilities.isFileFound(CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", ""), arrayList.get(position).getDirName().replaceAll(".zip", ".webp"))) {
                            String iconsStoragePath = Environment.getExternalStorageDirectory().toString();

                            String path = new File(iconsStoragePath + CommonUtilities.SDCardPath + CommonUtilities.frames + catname + "/" + name.replace(".zip", "") + "/" + name.replace(".zip", ".webp")).getPath();
                            Log.e("Path", arrayList.get(position).getFlag());
                            DetailFragment.launch(activity, holder.imageView, path,arrayList.get(position).getID(), "Unlock");
                        } else {
                            Log.e("Path", arrayList.get(position).getFlag());
                            // A flag of "1", in any letter case, opens the remote preview as
                            // "Lock" and any other value as "Unlock"; a null flag throws and is
                            // caught below.
                            if (arrayList.get(position).getFlag().equalsIgnoreCase("1")) {
                                DetailFragment.launch(activity, holder.imageView, url,arrayList.get(position).getID(),"Lock");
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
     * Returning the position as the view type gives each row its own type, so a holder is only
     * rebound to the position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds views found in pip_home_sub_adapter_layout; binding writes only imageView and
     * ThemeRating.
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
