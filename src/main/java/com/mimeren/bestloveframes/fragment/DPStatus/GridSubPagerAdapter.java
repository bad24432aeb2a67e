/*
 * Binds a list of PhotoFrameBeans into square grid tiles that show each frame's name and a preview
 * image. The preview comes from a local .webp when the frame is already unpacked on external
 * storage, and otherwise Picasso fetches a .jpg from the remote preview folder. The constructor
 * reads the screen width once, and every bind sizes its tile from it. Tapping a tile stores the
 * category and position in AppPrefs, starts DPImagePagerFragment and finishes the activity held in
 * DPSTAtusPreviewFragment.activity.
 */
package com.mimeren.bestloveframes.fragment.DPStatus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.bean.PhotoFrameBeans;

import java.io.File;
import java.util.ArrayList;

public class GridSubPagerAdapter extends RecyclerView.Adapter<GridSubPagerAdapter.ViewHolder> {

    /**
     * Starts as the constructor's context and is replaced by the parent view's context on each
     * onCreateViewHolder; Picasso and the click handler use whichever was set last.
     */
    private Context mContext;
    private ArrayList<PhotoFrameBeans> arrayList;
    private Activity activity;
    Display display;
    int height;
    AppPrefs appPrefs;
    /**
     * Screen width in pixels, read once at construction; each tile side is width / 3.
     */
    int width;

    @Override
    public GridSubPagerAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dp_status_adapter, parent, false);
        final GridSubPagerAdapter.ViewHolder vh = new GridSubPagerAdapter.ViewHolder(view);
        mContext = parent.getContext();
        return vh;
    }

    /**
     * The context must be an Activity because it is cast twice; any other Context throws
     * ClassCastException here. Display size is sampled only here, so tiles are not resized if the
     * display size changes later.
     */
    public GridSubPagerAdapter(Context mContext, ArrayList<PhotoFrameBeans> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        activity = (Activity) mContext;
        display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        height = display.getHeight();
        appPrefs = new AppPrefs(mContext);
        width = display.getWidth();
    }

    @Override
    public void onBindViewHolder(final GridSubPagerAdapter.ViewHolder holder, final int position) {

        try {
            // Square tile one third of the screen wide; a 1080-pixel-wide display gives 360 x 360.
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width / 3, width / 3);
            holder.imageView.setLayoutParams(fl);
            holder.card_view.setVisibility(View.VISIBLE);
            // The label is the archive name without its extension, so "Rose.zip" shows as "Rose".
            holder.txtTName.setText(arrayList.get(position).getDirName().replace(".zip", ""));

            String path = Environment.getExternalStorageDirectory().toString();
            String dirPath = "";


            // Local folder of an unpacked frame, with spaces stripped from the category: category
            // "Red Heart" with dirName "Rose.zip" gives SDCardPath + frames + "RedHeart/Rose".
            dirPath = CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "");

            try {
                // The thumbnail counts as present only when that folder holds a file named like
                // the archive with .webp in place of .zip, such as Rose.webp.
                boolean flag = CommonUtilities.isFileFound(dirPath, arrayList.get(position).getDirName().replaceAll(".zip", ".webp"));
                if (flag == true) {
                    holder.download_icon.setVisibility(View.GONE);

                    // Prefixes the external storage root to the same folder and file name checked
                    // above. The download icon is hidden because the frame is already on disk.
                    Uri uri = Uri.fromFile(new File(path + (CommonUtilities.SDCardPath + CommonUtilities.frames + arrayList.get(position).getCategoryName().replace(" ", "") + "/" + arrayList.get(position).getDirName().replaceAll(".zip", "") + "/" + (arrayList.get(position).getDirName().replaceAll(".zip", ".webp")))));
                    holder.imageView.setImageURI(uri);
                } else {
                    // The category keeps its spaces in this URL, and only the file name has spaces
                    // turned into %20, giving DP + "Red Heart/Preview/Rose.jpg".
                    Picasso.with(mContext).load(CommonUtilities.DP + arrayList.get(position).getCategoryName() + "/"+"Preview/" + arrayList.get(position).getDirName().replaceAll(".zip", ".jpg").replaceAll(" ", "%20")).into(holder.imageView);

                }
                holder.imageView.setTag(position + "");

                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Saves the tapped frame's category and its position as text in
                            // AppPrefs before navigating; the position is the one captured when
                            // the tile was bound.
                            appPrefs.setPipName(arrayList.get(position).getCategoryName());
                            appPrefs.setPipId(position + "");
                            Intent fragmentData = new Intent(mContext, DPImagePagerFragment.class);
                            mContext.startActivity(fragmentData);
                            // Transition and finish act on the static activity kept by
                            // DPSTAtusPreviewFragment, not on mContext. If that field is null, the
                            // exception is caught and printed after the new screen has already
                            // started.
                            DPSTAtusPreviewFragment.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                            DPSTAtusPreviewFragment.activity.finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }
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

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        protected ImageView imageView, download_icon, lock;
        FrameLayout LL_Progress;
        CardView card_view;
        TextView txtTName;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
            download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
            LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
            lock = (ImageView) itemView.findViewById(R.id.lock);
            card_view = (CardView) itemView.findViewById(R.id.card_view);
            txtTName = (TextView) itemView.findViewById(R.id.txtTName);


            FrameLayout.LayoutParams flParam = new FrameLayout.LayoutParams((width * 4) / 100, (width * 4) / 100);
        }
    }
}
