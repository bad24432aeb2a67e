/*
 * Lists sticker categories from the local database in a vertical RecyclerView, one row per
 * category, with each row's banner loaded from external storage when the category is already on
 * the device and from the remote sticker URL through Picasso otherwise. onCreateView stores the
 * views, context and DatabaseAdapter in static fields, and the static BindData later reads them,
 * so BindData needs onCreateView to have run first. BindData uses
 * XProFinalImageFragment.CategoryName to choose between the sticker list and the ABC list, then
 * installs a new adapter. Tapping a row whose label still reads "Free" empties the temp folder
 * under the sticker path, hides this list, shows the BackGroundFragment container and passes the
 * category name to StickersDownloadFragment.
 */
package com.mimeren.bestloveframes.Valentine.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.StickerCategoryBean;

import java.io.File;
import java.util.ArrayList;

public class XProStickerSupplierFragment extends Fragment{


    /**
     * These are static so that the static BindData and the click handlers in the static adapter
     * class can reach them without a fragment instance; they hold whatever the most recent
     * onCreateView found.
     */
    static RecyclerView background_category_recycler;
    /**
     * A row tap hides this container and shows BackGroundFragment, which switches from the
     * category list to the download view.
     */
    public static RelativeLayout RL_SupplierMainFragment;
    public static FrameLayout BackGroundFragment;
    static LinearLayoutManager linearLayoutManager;
    static ArrayList<StickerCategoryBean> backgroundGroupBeans;
    /**
     * Assigned in onCreateView; BindData and the row handlers use it for Picasso and Toast.
     */
    static Context mContext;
    /**
     * Created in each onCreateView from the activity; BindData reads both category lists from it.
     */
    static DatabaseAdapter databaseAdapter;
    /**
     * Replaced by a new adapter on every BindData call.
     */
    public static StickerCategoryAdapter stickerCategoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xpro_fragment_sticker_supplier, container, false);

        // Any failure during setup is printed and swallowed, and the inflated view is still
        // returned, so the static fields may be only partly assigned.
        try {
            mContext = getActivity();
            getActivity().setTitle("Sticker Supplier");
            background_category_recycler = (RecyclerView) view.findViewById(R.id.background_category_recycler);
            RL_SupplierMainFragment = (RelativeLayout) view.findViewById(R.id.RL_SupplierMainFragment);
            BackGroundFragment = (FrameLayout) view.findViewById(R.id.BackGroundFragment);
            LinearLayout LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.GONE);
            databaseAdapter = new DatabaseAdapter(getActivity());
            AddContainer(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Puts a banner into adViewContainer through CommonAdsWithMediumRectangle.BannerAds; an
     * exception is printed and ignored so that ad trouble does not stop the screen.
     */
    private void AddContainer(View view) {
        try {
            RelativeLayout BannerContainer = (RelativeLayout)view.findViewById(R.id.adViewContainer);
            CommonAdsWithMediumRectangle.BannerAds(getActivity(),BannerContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the list from scratch on each call with a new layout manager, list and adapter, so
     * earlier rows are discarded rather than updated. The comparison is exact and has no try
     * block: any other CategoryName takes the ABC branch, and a null one throws.
     */
    public static void BindData() {
        if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(linearLayoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            backgroundGroupBeans = new ArrayList<>();
            // addAll copies the returned entries into a fresh list, and the adapter keeps that
            // list by reference.
            backgroundGroupBeans.addAll(databaseAdapter.getAllStickerCategory());
            stickerCategoryAdapter = new StickerCategoryAdapter(backgroundGroupBeans, mContext);
            background_category_recycler.setAdapter(stickerCategoryAdapter);
        } else {
            linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            background_category_recycler.setLayoutManager(linearLayoutManager);
            background_category_recycler.setItemAnimator(new DefaultItemAnimator());
            backgroundGroupBeans = new ArrayList<>();
            backgroundGroupBeans.addAll(databaseAdapter.getAllABCCategory());
            stickerCategoryAdapter = new StickerCategoryAdapter(backgroundGroupBeans, mContext);
            background_category_recycler.setAdapter(stickerCategoryAdapter);
        }
    }


    /**
     * The class is static, so it cannot reach a fragment instance; it uses the outer static views
     * and the context that BindData passes in.
     */
    public static class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.MyViewHolder> {

        /**
         * This field shadows the outer static mContext, and Picasso and Toast inside the adapter
         * use this one.
         */
        private Context mContext;
        public ArrayList<StickerCategoryBean> dataSet;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_supplier_list, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            try {
                // The category name is the row title and also a folder segment in both the local
                // path and the URL. For example, "Red Hearts" loads StickerUrl +
                // "Stickers/Red%20Hearts/banner.jpg", because spaces are the only characters
                // escaped.
                String CatName = dataSet.get(listPosition).getCategoryName();

                // Both clickable views carry the category name as a tag, and the handlers read it
                // from the clicked view.
                holder.imageView.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.RL_TextMore.setTag("" + dataSet.get(listPosition).getCategoryName());
                holder.txtThemeName.setText("" + CatName);
                // Reset on every bind because rows are recycled; a row that last showed a
                // downloaded category would otherwise keep the icon hidden and its labels.
                holder.download_icon.setVisibility(View.VISIBLE);
                holder.free.setText("Free");
                holder.txtSimilarThemeMore.setText("Download");

                if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                    // The category counts as downloaded when its banner is found locally. The
                    // banner then comes from external storage + StickerSDCardPath + name +
                    // "/banner.jpg", and the row labels switch to "Done" and "Downloaded".
                    if (CommonUtilities.isStickersFound(CatName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String Path = Environment.getExternalStorageDirectory().toString();
                        Uri uri = Uri.fromFile(new File(Path + CommonUtilities.StickerSDCardPath + CatName + "/" + "banner.jpg"));
                        holder.imageView.setImageURI(uri);
                    } else {
                        Picasso.with(mContext).load(CommonUtilities.StickerUrl + "Stickers/" + CatName.replaceAll(" ", "%20") + "/" + "banner.jpg").into(holder.imageView);
                    }
                } else {
                    // The check is the same, but an "abc/" folder is added in front locally and
                    // "ABC/" is used on the server.
                    if (CommonUtilities.isStickersFound("abc/" + CatName, "banner.jpg")) {
                        holder.download_icon.setVisibility(View.GONE);
                        holder.free.setText("Done");
                        holder.txtSimilarThemeMore.setText("Downloaded");
                        String Path = Environment.getExternalStorageDirectory().toString();
                        Uri uri = Uri.fromFile(new File(Path + CommonUtilities.StickerSDCardPath + "abc/" + CatName + "/" + "banner.jpg"));
                        holder.imageView.setImageURI(uri);
                    } else {
                        Picasso.with(mContext).load(CommonUtilities.StickerUrl + "ABC/" + CatName.replaceAll(" ", "%20") + "/" + "banner.jpg").into(holder.imageView);
                    }
                }

                // A new listener is set on each bind. It reads holder.free when the tap happens,
                // so the row's current label decides whether to open the download view or show a
                // toast.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            // Downloading starts only when the "free" label reads "Free"; bind
                            // writes "Done" for a downloaded category.
                            if (holder.free.getText().toString().equals("Free")) {
                                String CatName = view.getTag().toString();

                                // Deletes each entry directly inside temp. Nothing happens if temp
                                // is not a directory, and File.delete does not remove a subfolder
                                // that still has files in it.
                                File Temp = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (Temp.isDirectory()) {
                                    String[] children = Temp.list();
                                    for (String file : children) {
                                        new File(Temp, file).delete();
                                    }
                                }
                                // After setting Counter, this swaps the visible containers, resets
                                // the download button label and binds the tapped category's
                                // stickers. If StickersDownloadFragment.btnDownload is still null,
                                // the exception is caught below after the visibility change has
                                // already happened.
                                XProFinalImageFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                StickersDownloadFragment.btnDownload.setText("Download");
                                StickersDownloadFragment.BindStickerDataByCategory(CatName);
                            } else {
                                // Already downloaded message
                                Toast.makeText(mContext, "" + dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // This repeats the image tap, so the text area and the banner both open the same
                // category.
                holder.RL_TextMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            if (holder.free.getText().toString().equals("Free")) {
                                String CatName = view.getTag().toString();

                                File Temp = new File(Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "temp");
                                if (Temp.isDirectory()) {
                                    String[] children = Temp.list();
                                    for (String file : children) {
                                        new File(Temp, file).delete();
                                    }
                                }
                                XProFinalImageFragment.Counter = 10;
                                RL_SupplierMainFragment.setVisibility(View.GONE);
                                BackGroundFragment.setVisibility(View.VISIBLE);
                                StickersDownloadFragment.btnDownload.setText("Download");
                                StickersDownloadFragment.BindStickerDataByCategory(CatName);
                            } else {
                                // Already downloaded message
                                Toast.makeText(mContext, "" + dataSet.get(listPosition).getCategoryName() + " Downloaded", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // BindData always passes a newly built list, so dataSet is set before the RecyclerView
            // asks for a count.
            return dataSet.size();
        }

        public StickerCategoryAdapter(ArrayList<StickerCategoryBean> data, Context context) {
            this.dataSet = data;
            this.mContext = context;
        }

        /**
         * Looks up each row's views once per inflated row and reuses them on every bind of that
         * row.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView,download_icon;
            TextView txtThemeName, free, txtSimilarThemeMore;
            RelativeLayout RL_TextMore;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView
                        .findViewById(R.id.country_photo);
                download_icon = (ImageView) itemView
                        .findViewById(R.id.download_icon);
                txtThemeName = (TextView) itemView
                        .findViewById(R.id.txtThemeName);
                RL_TextMore = (RelativeLayout) itemView
                        .findViewById(R.id.RL_TextMore);

                free = (TextView) itemView.findViewById(R.id.free);
                txtSimilarThemeMore = (TextView) itemView.findViewById(R.id.txtSimilarThemeMore);
            }
        }
    }
}
