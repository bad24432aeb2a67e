/*
 * Shows one sticker or ABC category, lets the user download that category's zip and extracts it to
 * external storage. onCreateView stores the views in static fields. After that, the static
 * BindStickerDataByCategory fills the grid from the database and tints the header from the
 * banner's palette. The download button starts a DownloadPipFrame or DownloadAbcFrame task, chosen
 * by XProFinalImageFragment.CategoryName; it streams the zip into a temp folder while moving the
 * progress bar, then unzips it on the UI thread and reports the outcome in the button's text. The
 * StickerID queue, the static views and the static stream fields are shared by every instance and
 * task, and StickerAdapter draws each sticker from local storage when present, else from a server
 * preview.
 */
package com.mimeren.bestloveframes.Valentine.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.mimeren.bestloveframes.CommonPlace.CommonAdsWithMediumRectangle;
import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Utils.ConnectionDetector;
import com.mimeren.bestloveframes.adapter.DatabaseAdapter;
import com.mimeren.bestloveframes.bean.StickerCategoryBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Views and most state live in static fields so the static BindStickerDataByCategory and the
 * download tasks can reach them; they point at the views of whichever instance last ran
 * onCreateView.
 */
public class StickersDownloadFragment extends Fragment implements View.OnClickListener {

    /**
     * Its label doubles as download state: onClick and BindStickerDataByCategory write "Please
     * Wait ...", the tasks write "Completed" or "Fail To Download", and cancel writes "Download
     * Now".
     */
    public static Button btnDownload;
    static ImageView PreviewIcon;
    static TextView txtCategoryName;
    static TextView AppName;
    static RecyclerView Sticker_Detail_Recycler_View;
    static GridLayoutManager layoutManager;
    static StickerAdapter stickerAdapter;
    static DatabaseAdapter databaseAdapter;
    static ArrayList<StickerCategoryBean> arStickerBean;
    ImageView btn_cancel;
    static Context mContext;
    static AppPrefs appPrefs;
    /**
     * Read once, when the class loads; the tasks build their temp and target paths from it, while
     * isDirFound and isAbcDirFound read the storage root afresh on each call.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    /**
     * These connection, stream and buffer fields are static, so both task classes and all
     * instances assign the same ones, and closeQuietly in a task's catch closes whichever streams
     * were assigned last.
     */
    private static URL url;
    private static URLConnection urlconnection;
    private static InputStream inputstream;
    private static OutputStream outputstream;
    private static byte dataArray[];
    /**
     * This running byte count is shared by both download tasks and every instance. It is reset to
     * zero after a download finishes its copy loop or fails.
     */
    private static long totalSize = 0;
    /**
     * Content length reported by the server, or -1 when it sends none; it is the divisor of the
     * progress percentage.
     */
    private static int FileSize;
    /**
     * These are the names of categories queued for download. Download appends a name, each
     * finished task removes the first one and cancel removes the pack's own.
     */
    static ArrayList<String> StickerID;
    /**
     * Created anew in each task's onPreExecute on the UI thread and read by that task's
     * doInBackground.
     */
    private static ConnectionDetector cd;
    static ProgressBar progressBar;
    static TextView textProgress1;
    static TextView textProgress;
    static LinearLayout LL_ProgressBar;
    static LinearLayout LL_Done;
    RelativeLayout adViewContainer;
    /**
     * Set by onClick each time a download starts and null until the first one.
     */
    AsyncTask<String, String, String> downloadTask;

    /**
     * Order matters here: the context, prefs and database adapter must be set and FindControls
     * must fill the static views before BindStickerDataByCategory can run. Any exception during
     * setup, including from the Facebook and ad calls, is printed and the inflated view is still
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xpro_fragment_download_container, container, false);
        try {
            mContext = getActivity();
            appPrefs = new AppPrefs(getActivity());
            getActivity().setTitle("Sticker Download");
            databaseAdapter = new DatabaseAdapter(getActivity());
            FindControls(rootView);
            AddContainer(rootView);

            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(CommonUtilities.TestDeviceFB);

            CommonAdsWithMediumRectangle.NativeBannerAdd120(getActivity(), adViewContainer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }


    /**
     * Replaces StickerID with an empty list, so every new view of this fragment starts with no
     * queued names even if a task from an earlier view is still running.
     */
    private void AddContainer(View rootView) {
        try {
            adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
            StickerID = new ArrayList<String>();
        } catch (Exception e) {
        }
    }

    /**
     * Stores each control in its static field and makes this fragment the click listener for both
     * the download and the cancel button; onClick tells them apart by view id.
     */
    private void FindControls(View rootView) {
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Progress Text view
        textProgress = (TextView) rootView.findViewById(R.id.textProgress);
        textProgress1 = (TextView) rootView.findViewById(R.id.textProgress1);
        btn_cancel = (ImageView) rootView.findViewById(R.id.btn_cancel);
        LL_ProgressBar = (LinearLayout) rootView.findViewById(R.id.LL_ProgressBar);

        ((LinearLayout) rootView.findViewById(R.id.LL_Done)).setVisibility(View.GONE);

        PaletteContainer = (FrameLayout) rootView.findViewById(R.id.PaletteContainer);
        PreviewIcon = (ImageView) rootView.findViewById(R.id.PreviewIcon);
        txtCategoryName = (TextView) rootView.findViewById(R.id.txtCategoryName);
        AppName = (TextView) rootView.findViewById(R.id.AppName);
        btnDownload = (Button) rootView.findViewById(R.id.btnDownload);
        Sticker_Detail_Recycler_View = (RecyclerView) rootView.findViewById(R.id.Sticker_Detail_Recycler_View);

        btnDownload.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    static FrameLayout PaletteContainer;

    /**
     * Fills the header and grid for the category DirName. CategoryName "Sticker" picks the sticker
     * table and the Stickers/ server folder; anything else picks the ABC table and the ABC/
     * folder. onCreateView must have run first, and element 0 of the query result is read, so a
     * category with no rows throws IndexOutOfBoundsException to the caller.
     */
    public static void BindStickerDataByCategory(String DirName) {
        if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
            // Five stickers per row; a new layout manager and adapter are set on every call,
            // replacing the grid of the category shown before.
            layoutManager = new GridLayoutManager(mContext, 5);
            Sticker_Detail_Recycler_View.setLayoutManager(layoutManager);
            Sticker_Detail_Recycler_View.setItemAnimator(new DefaultItemAnimator());

            arStickerBean = new ArrayList<StickerCategoryBean>();
            arStickerBean.addAll(databaseAdapter.getStickersByCategory(DirName));

            // Each queued name sets the progress panel in turn, so the last one wins: with
            // StickerID ["Love", "Roses"] and DirName "Love", the panel is shown, then hidden with
            // a toast on "Roses". The button reads "Please Wait ..." whenever anything is queued
            // and keeps its text when the queue is empty.
            for (int i = 0; i < StickerID.size(); i++) {
                if (DirName.equals(StickerID.get(i))) {
                    LL_ProgressBar.setVisibility(View.VISIBLE);
                    btnDownload.setText("Please Wait ...");
                } else {
                    LL_ProgressBar.setVisibility(View.GONE);
                    btnDownload.setText("Please Wait ...");
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Other Sticker Downloading in Progress", Toast.LENGTH_SHORT).show();
                }
            }


            // The first row's category name is the label, and the banner URL uses it trimmed with
            // spaces turned into %20, so " Red Roses" becomes Stickers/Red%20Roses/banner.jpg.
            txtCategoryName.setText(arStickerBean.get(0).getCategoryName());
            Picasso.with(mContext).load(CommonUtilities.StickerUrl + "Stickers/" + arStickerBean.get(0).getCategoryName().trim().replaceAll(" ", "%20") + "/banner.jpg").into(PreviewIcon, new Callback() {
                @Override
                public void onSuccess() {
                    // Picasso has just set the drawable, so it can be taken as a BitmapDrawable
                    // and sampled. The dark muted swatch colours the header background and the
                    // button, with the category name forced to white; when the banner yields no
                    // such swatch, every colour stays as laid out.
                    Bitmap bitmap = ((BitmapDrawable) PreviewIcon.getDrawable()).getBitmap();
                    Palette palette = Palette.from(bitmap).generate();
                    Palette.Swatch swatch = palette.getDarkMutedSwatch();
                    if (swatch != null) {
                        PaletteContainer.setBackgroundColor(swatch.getRgb());
                        txtCategoryName.setTextColor(Color.parseColor("#FFFFFF"));
                        AppName.setTextColor(swatch.getBodyTextColor());
                        textProgress1.setTextColor(swatch.getBodyTextColor());
                        textProgress.setTextColor(swatch.getBodyTextColor());
                        btnDownload.setBackgroundColor(swatch.getTitleTextColor());
                    }
                }

                @Override
                public void onError() {
                }
            });
            // The adapter keeps the list it is given, so it shares arStickerBean with this class.
            stickerAdapter = new StickerAdapter(arStickerBean, mContext);
            Sticker_Detail_Recycler_View.setAdapter(stickerAdapter);
        } else {
            // The ABC branch repeats the sticker branch step for step, differing only in
            // getABCByCategory and the ABC/ folder of the banner URL.
            layoutManager = new GridLayoutManager(mContext, 5);
            Sticker_Detail_Recycler_View.setLayoutManager(layoutManager);
            Sticker_Detail_Recycler_View.setItemAnimator(new DefaultItemAnimator());

            arStickerBean = new ArrayList<StickerCategoryBean>();
            arStickerBean.addAll(databaseAdapter.getABCByCategory(DirName));

            for (int i = 0; i < StickerID.size(); i++) {
                if (DirName.equals(StickerID.get(i))) {
                    LL_ProgressBar.setVisibility(View.VISIBLE);
                    btnDownload.setText("Please Wait ...");
                } else {
                    LL_ProgressBar.setVisibility(View.GONE);
                    btnDownload.setText("Please Wait ...");
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Other Sticker Downloading in Progress", Toast.LENGTH_SHORT).show();
                }
            }

            txtCategoryName.setText(arStickerBean.get(0).getCategoryName());
            Picasso.with(mContext).load(CommonUtilities.StickerUrl + "ABC/" + arStickerBean.get(0).getCategoryName().trim().replaceAll(" ", "%20") + "/banner.jpg").into(PreviewIcon, new Callback() {
                @Override
                public void onSuccess() {
                    Bitmap bitmap = ((BitmapDrawable) PreviewIcon.getDrawable()).getBitmap();
                    Palette palette = Palette.from(bitmap).generate();
                    Palette.Swatch swatch = palette.getDarkMutedSwatch();
                    if (swatch != null) {
                        PaletteContainer.setBackgroundColor(swatch.getRgb());
                        txtCategoryName.setTextColor(Color.parseColor("#FFFFFF"));
                        AppName.setTextColor(swatch.getBodyTextColor());
                        textProgress1.setTextColor(swatch.getBodyTextColor());
                        textProgress.setTextColor(swatch.getBodyTextColor());
                        btnDownload.setBackgroundColor(swatch.getTitleTextColor());
                    }
                }

                @Override
                public void onError() {
                }
            });
            stickerAdapter = new StickerAdapter(arStickerBean, mContext);
            Sticker_Detail_Recycler_View.setAdapter(stickerAdapter);
        }
    }

    /**
     * The download button queues this category and starts one task; btn_cancel takes the name off
     * the queue again. In both cases XProFinalImageFragment.CategoryName chooses between the
     * sticker and the ABC pair of task class and folder.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDownload) {
            // The "Completed" label doubles as the finished state. Clicking again after a download,
            // or while this pack is queued, starts nothing new.
            if (!btnDownload.getText().toString().equalsIgnoreCase("Completed") && !StickerID.contains(arStickerBean.get(0).getCategoryName())) {
                if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                    btnDownload.setText("Please Wait ...");
                    StickerID.add(arStickerBean.get(0).getCategoryName());

                    // The trimmed label names both the remote and the local folder: "Red Roses" is
                    // fetched from Stickers/Red%20Roses/256.zip and later extracted into a folder
                    // named RedRoses.
                    String DirName = txtCategoryName.getText().toString().trim();
                    String Url = DirName.replaceAll(" ", "%20");
                    // execute() runs onPreExecute at once on this UI thread, resetting the
                    // progress bar before the transfer begins on a background thread.
                    downloadTask = new DownloadPipFrame(CommonUtilities.StickerUrl + "Stickers/" + Url + "/256.zip", "256.zip", DirName.replace(" ", "")).execute();
                } else {
                    btnDownload.setText("Please Wait ...");
                    StickerID.add(arStickerBean.get(0).getCategoryName());
                    String DirName = txtCategoryName.getText().toString().trim();
                    String Url = DirName.replaceAll(" ", "%20");
                    downloadTask = new DownloadAbcFrame(CommonUtilities.StickerUrl + "ABC/" + Url + "/256.zip", "256.zip", DirName.replace(" ", "")).execute();
                }
            }
        } else if (v.getId() == R.id.btn_cancel) {
            // Removing the name lets the download button start this pack again; remove(Object)
            // drops only the first equal entry.
            if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                btnDownload.setText("Download Now");
                StickerID.remove(arStickerBean.get(0).getCategoryName());
                // cancels the download task this screen started last.
                if (downloadTask != null) downloadTask.cancel(true);
            } else {
                btnDownload.setText("Download Now");
                StickerID.remove(arStickerBean.get(0).getCategoryName());
                // cancel(true) also interrupts the background thread, so a blocked read may fail
                // into doInBackground's catch; either way onCancelled runs in place of
                // onPostExecute.
                if (downloadTask != null) downloadTask.cancel(true);
            }
        }
    }

    /**
     * Ensures the sticker temp directory exists.
     *
     * @param FileName name of the file inside the temp directory
     * @return full path of the file inside the temp directory
     */
    public static String isDirFound(String FileName) {
        // The directory is made on demand; if mkdirs fails the path is still returned, and opening
        // it for writing then throws FileNotFoundException into the task's catch.
        String strPath = Environment.getExternalStorageDirectory().toString();
        File file = new File(strPath + CommonUtilities.StickerSDCardPath + "/temp/");

        if (!file.exists()) {
            file.mkdirs();
        }
        // Returns the path whether or not the file exists, for example <storage
        // root><StickerSDCardPath>/temp/256.zip for "256.zip".
        return Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "/temp/" + FileName;
    }

    /**
     * Ensures the ABC temp directory exists.
     *
     * @param FileName name of the file inside the ABC temp directory
     * @return full path of the file inside the ABC temp directory
     */
    public static String isAbcDirFound(String FileName) {
        String strPath = Environment.getExternalStorageDirectory().toString();
        // Same scheme as isDirFound but under abc/temp/, so an ABC zip and a sticker zip, both
        // called 256.zip, do not overwrite each other.
        File file = new File(strPath + CommonUtilities.StickerSDCardPath + "abc/temp/");

        if (!file.exists()) {
            file.mkdirs();
        }
        return Environment.getExternalStorageDirectory() + CommonUtilities.StickerSDCardPath + "abc/temp/" + FileName;
    }

    /**
     * Extracts a sticker zip into the given directory.
     *
     * @param zipFile  archive to extract
     * @param location target directory
     * @throws IOException
     */
    public static void unzip(File zipFile, String location) throws IOException {
        // Both streams are owned here and closed by the finally below, also when an entry is
        // rejected or a write fails.
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

        try {
            byte[] buffer = new byte[8192];
            // The canonical form resolves .. segments and symbolic links, so the prefix check
            // below compares real locations.
            String targetDir = new File(location).getCanonicalPath();
            ZipEntry ze;
            while ((ze = zip.getNextEntry()) != null) {
                File unzipFile = new File(location, ze.getName());

                // reject entries that would land outside the target directory
                String entryPath = unzipFile.getCanonicalPath();
                // The separator is appended so a sibling sharing the prefix is refused: with
                // target /s/Love, entry ../Lovely/a.png resolves to /s/Lovely/a.png, which starts
                // with /s/Love but not /s/Love/. Entries extracted before a rejected one stay on
                // disk.
                if (!entryPath.equals(targetDir) && !entryPath.startsWith(targetDir + File.separator)) {
                    throw new IOException("Entry outside target directory: " + ze.getName());
                }

                File parentDir;
                // A directory entry must exist itself, while a file entry needs its parent,
                // because an archive may list files without separate directory entries.
                if (ze.isDirectory()) {
                    parentDir = unzipFile;
                } else {
                    parentDir = unzipFile.getParentFile();
                }
                if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentDir.getAbsolutePath());
                }
                if (ze.isDirectory()) {
                    continue;
                }

                // unzip the file
                FileOutputStream out = new FileOutputStream(unzipFile);
                try {
                    int size;
                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so each loop copies exactly one entry, overwriting any file of the
                    // same name.
                    while ((size = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, size);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Extracts an ABC zip into the given directory.
     *
     * @param zipFile     archive to extract
     * @param zipLocation target directory
     * @throws IOException
     */
    public static void Abcunzip(File zipFile, String zipLocation) throws IOException {
        // Same steps and containment check as unzip, used for ABC packs.
        ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

        try {
            byte[] buffer = new byte[8192];
            String targetDir = new File(zipLocation).getCanonicalPath();
            ZipEntry ze;
            while ((ze = zip.getNextEntry()) != null) {
                File unzipFile = new File(zipLocation, ze.getName());

                // reject entries that would land outside the target directory
                String entryPath = unzipFile.getCanonicalPath();
                if (!entryPath.equals(targetDir) && !entryPath.startsWith(targetDir + File.separator)) {
                    throw new IOException("Entry outside target directory: " + ze.getName());
                }

                File parentDir;
                if (ze.isDirectory()) {
                    parentDir = unzipFile;
                } else {
                    parentDir = unzipFile.getParentFile();
                }
                if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentDir.getAbsolutePath());
                }
                if (ze.isDirectory()) {
                    continue;
                }

                // unzip the file
                FileOutputStream out = new FileOutputStream(unzipFile);
                try {
                    int size;
                    while ((size = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, size);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
    }

    /**
     * Grid of sticker previews for one category.
     */
    public static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

        private Context mContext;
        public ArrayList<StickerCategoryBean> dataSet;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageViewIcon;

            public MyViewHolder(View itemView) {
                super(itemView);

                this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            }
        }

        public StickerAdapter(ArrayList<StickerCategoryBean> data, Context context) {
            this.dataSet = data;
            this.mContext = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_sticker_card_row, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);

            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int listPosition) {
            try {
                final String DirName = dataSet.get(listPosition).getCategoryName();
                // Used as the sticker's file name; a local name such as heart1.txt maps to the
                // preview heart1.png on the server.
                final String NomedialImage = dataSet.get(listPosition).getDirName();
                String Dir = DirName.trim();
                String Url = Dir.replaceAll(" ", "%20");
                holder.imageViewIcon.setTag("" + listPosition);

                if (XProFinalImageFragment.CategoryName.equals("Sticker")) {
                    if (CommonUtilities.isStickersFound(Dir, NomedialImage)) {
                        // The local file holds Base64 text; readFileAsBase64String removes the
                        // prefs text from it before decoding, and ARGB_8888 keeps full 8-bit
                        // alpha.
                        byte[] bytes = Base64.decode(readFileAsBase64String(Environment.getExternalStorageDirectory().toString() + CommonUtilities.StickerSDCardPath + Dir + "/256/" + NomedialImage), Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        holder.imageViewIcon.setImageBitmap(bitmap);
                    } else {
                        Picasso.with(mContext).load(CommonUtilities.StickerUrl + "Stickers/" + Url + "/pr/" + NomedialImage.replace(".txt", ".png")).into(holder.imageViewIcon);
                    }
                } else {
                    // ABC files sit one level deeper, under abc/<category>/256/, and their
                    // previews come from the ABC/ folder on the server.
                    if (CommonUtilities.isStickersFound("abc/" + Dir, NomedialImage)) {
                        byte[] bytes = Base64.decode(readFileAsBase64String(Environment.getExternalStorageDirectory().toString() + CommonUtilities.StickerSDCardPath + "abc/" + Dir + "/256/" + NomedialImage), Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        holder.imageViewIcon.setImageBitmap(bitmap);
                    } else {
                        Picasso.with(mContext).load(CommonUtilities.StickerUrl + "ABC/" + Url + "/pr/" + NomedialImage.replace(".txt", ".png")).into(holder.imageViewIcon);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads the file in one read into a buffer sized by available() and decodes the bytes as
         * UTF-8. Every occurrence of the trimmed AppPrefs text is then removed; replaceAll treats
         * that text as a regular expression, so characters such as . or + in it match as patterns,
         * not literally.
         */
        public String readFileAsBase64String(String path) {
            String content = null;
            try {
                File file = new File(path);
                InputStream inputStream = new FileInputStream(file);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                content = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            String AppContent = appPrefs.getText().toString().trim();
            StringBuilder MainContent = new StringBuilder();
            MainContent.append("\n").append(AppContent + "\r\n");
            content = content.replaceAll(AppContent.toString(), "");
            return content;
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

    /**
     * Downloads and extracts a sticker pack.
     */
    public class DownloadPipFrame extends AsyncTask<String, String, String> {
        String MainURL;
        String filename;
        /**
         * The space-free folder name from onClick, such as RedRoses, used only as the extraction
         * target.
         */
        String CategoryName;


        public DownloadPipFrame(String URL1, String filename1, String CategoryName) {
            super();
            this.MainURL = URL1;
            this.filename = filename1;
            this.CategoryName = CategoryName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cd = new ConnectionDetector(getActivity());
            progressBar.setProgress(0);
            textProgress.setText(progressBar.getProgress() + "%");
            LL_ProgressBar.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {
            try {
                // With no connection, or with a zip already in temp, nothing is fetched and
                // onPostExecute works with what is there: an earlier zip is extracted, and a
                // missing one gives "Fail To Download".
                if (cd.isConnectingToInternet()) {
                    if (!new File(path + CommonUtilities.StickerSDCardPath + "/temp/" + filename).exists()) {
                        Log.e("Preview ", "Downloaded ... ");
                        // Read buffer
                        dataArray = new byte[1024];
                        url = new URL(MainURL);
                        urlconnection = url.openConnection();
                        urlconnection.connect();
                        // Bytes Length
                        FileSize = urlconnection.getContentLength();
                        // InputStream
                        inputstream = new BufferedInputStream(url.openStream());
                        // OutputStream
                        outputstream = new FileOutputStream(isDirFound(filename));

                        int bytecount;
                        while ((bytecount = inputstream.read(dataArray)) != -1) {
                            // Checked before each write, so after a cancel at most the current
                            // chunk is dropped; the stream is then closed normally and onCancelled
                            // deletes the partial file.
                            if (isCancelled()) {
                                break;
                            }
                            totalSize += bytecount;
                            // Update
                            publishProgress("" + (int) ((totalSize * 100) / FileSize));
                            outputstream.write(dataArray, 0, bytecount);
                        }
                        // Close Code
                        outputstream.flush();
                        outputstream.close();
                        inputstream.close();
                        totalSize = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A download that broke off is dropped with its half zip, so the next try fetches it again.
                CommonUtilities.closeQuietly(outputstream, inputstream);
                new File(isDirFound(filename)).delete();
                totalSize = 0;
            }
            return MainURL;
        }

        @Override
        protected void onCancelled() {
            Toast.makeText(FacebookSdk.getApplicationContext(), "asynctack cancelled.....", Toast.LENGTH_SHORT).show();
            new File(path + CommonUtilities.StickerSDCardPath + "temp/" + filename).delete();
            super.onCancelled();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            try {
                progressBar.setProgress(Integer.parseInt(values[0]));
                textProgress.setText(progressBar.getProgress() + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            try {
                File f = new File(path + CommonUtilities.StickerSDCardPath + "temp/" + filename);
                if (f.exists()) {
                    // Extracts first and deletes the zip only afterwards, so an extraction failure
                    // leaves the zip for the catch below to remove.
                    unzip(f, path + CommonUtilities.StickerSDCardPath + CategoryName + "/");
                    f.delete();
                    btnDownload.setText("Completed");
                    LL_ProgressBar.setVisibility(View.GONE);
                } else {
                    btnDownload.setText("Fail To Download");
                    LL_ProgressBar.setVisibility(View.GONE);
                }
                // Drops the first queued name rather than looking up CategoryName; on an empty
                // list this throws into the catch, where the delete finds no zip and nothing else
                // changes.
                StickerID.remove(0);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A zip that will not extract is dropped and the failure shown, so the next try fetches it again.
                if (new File(path + CommonUtilities.StickerSDCardPath + "temp/" + filename).delete()) {
                    btnDownload.setText("Fail To Download");
                    LL_ProgressBar.setVisibility(View.GONE);
                    if (!StickerID.isEmpty()) StickerID.remove(0);
                }
            }
        }
    }

    /**
     * Downloads and extracts an ABC pack.
     */
    public class DownloadAbcFrame extends AsyncTask<String, String, String> {
        String MainURL;
        String filename;
        String CategoryName;


        public DownloadAbcFrame(String URL1, String filename1, String CategoryName) {
            super();
            this.MainURL = URL1;
            this.filename = filename1;
            this.CategoryName = CategoryName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            cd = new ConnectionDetector(getActivity());
            progressBar.setProgress(0);
            textProgress.setText(progressBar.getProgress() + "%");
            LL_ProgressBar.setVisibility(View.VISIBLE);
        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {
            try {
                if (cd.isConnectingToInternet()) {
                    // Checks the ABC temp folder, the same one isAbcDirFound returns for writing.
                    if (!new File(path + CommonUtilities.StickerSDCardPath + "abc/temp/" + filename).exists()) {
                        Log.e("Preview ", "Downloaded ... ");
                        // Read buffer
                        dataArray = new byte[1024];
                        url = new URL(MainURL);
                        urlconnection = url.openConnection();
                        urlconnection.connect();
                        // Bytes Length
                        FileSize = urlconnection.getContentLength();
                        // InputStream
                        inputstream = new BufferedInputStream(url.openStream());
                        // OutputStream
                        outputstream = new FileOutputStream(isAbcDirFound(filename));

                        int bytecount;
                        while ((bytecount = inputstream.read(dataArray)) != -1) {
                            if (isCancelled()) {
                                break;
                            }
                            totalSize += bytecount;
                            // Update
                            publishProgress("" + (int) ((totalSize * 100) / FileSize));
                            outputstream.write(dataArray, 0, bytecount);
                        }
                        // Close Code
                        outputstream.flush();
                        outputstream.close();
                        inputstream.close();
                        totalSize = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A download that broke off is dropped with its half zip, so the next try fetches it again.
                CommonUtilities.closeQuietly(outputstream, inputstream);
                new File(isAbcDirFound(filename)).delete();
                totalSize = 0;
            }
            return MainURL;
        }

        @Override
        protected void onCancelled() {
            Toast.makeText(FacebookSdk.getApplicationContext(), "asynctack cancelled.....", Toast.LENGTH_SHORT).show();
            // Deletes the partial ABC zip so that a later try downloads afresh instead of
            // extracting a truncated archive.
            new File(path + CommonUtilities.StickerSDCardPath + "abc/temp/" + filename).delete();
            super.onCancelled();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            try {
                progressBar.setProgress(Integer.parseInt(values[0]));
                textProgress.setText(progressBar.getProgress() + "%");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            try {
                File f = new File(path + CommonUtilities.StickerSDCardPath + "abc/temp/" + filename);
                if (f.exists()) {
                    // The target is abc/ plus the space-free name; the zip is deleted only after
                    // extraction succeeds.
                    Abcunzip(f, path + CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/");
                    f.delete();
                    btnDownload.setText("Completed");
                    LL_ProgressBar.setVisibility(View.GONE);
                } else {
                    btnDownload.setText("Fail To Download");
                    LL_ProgressBar.setVisibility(View.GONE);
                }
                // As in DownloadPipFrame, the head of the queue is dropped whatever the outcome
                // above.
                StickerID.remove(0);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A zip that will not extract is dropped and the failure shown, so the next try fetches it again.
                if (new File(path + CommonUtilities.StickerSDCardPath + "abc/temp/" + filename).delete()) {
                    btnDownload.setText("Fail To Download");
                    LL_ProgressBar.setVisibility(View.GONE);
                    if (!StickerID.isEmpty()) StickerID.remove(0);
                }
            }
        }
    }
}
