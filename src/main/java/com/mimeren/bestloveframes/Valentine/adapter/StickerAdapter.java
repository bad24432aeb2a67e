/*
 * Shows sticker thumbnails in a RecyclerView from files on external storage. On tap it loads the
 * same file again and hands the bitmap to XProFinalImageFragment.AddStickers. The folder depends
 * on that fragment's static CategoryName: "Sticker" reads <category>/256/<name> under
 * CommonUtilities.StickerSDCardPath, and anything else reads abc/<category>/256/<name>. Each file
 * holds Base64 text, which readFileAsBase64String loads and strips of the AppPrefs text before it
 * is decoded into an ARGB_8888 bitmap. Missing files are skipped, and exceptions are printed
 * rather than thrown.
 */
package com.mimeren.bestloveframes.Valentine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mimeren.bestloveframes.R;
import com.mimeren.bestloveframes.Utils.AppPrefs;
import com.mimeren.bestloveframes.Utils.CommonUtilities;
import com.mimeren.bestloveframes.Valentine.fragments.XProFinalImageFragment;
import com.mimeren.bestloveframes.bean.StickerBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {
    /**
     * Rows in display order; each bean supplies the category folder and the file name of one
     * sticker.
     */
    public ArrayList<StickerBean> dataSet;
    private Context mContext;
    /**
     * Supplies readFileAsBase64String with the text it removes from every file.
     */
    AppPrefs appPrefs;


    public StickerAdapter(ArrayList<StickerBean> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        appPrefs=new AppPrefs(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,
                                           int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_sticker_card_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        try {

            // Category names are trimmed before the path is built, so " Love " and "Love" both
            // resolve to Love/256/<name>; the sticker name is used as is.
            String CategoryName=dataSet.get(listPosition).getCategoryName();
            String StickerName=dataSet.get(listPosition).getStickerName();

            CategoryName=CategoryName.trim();

            holder.imageViewIcon.setTag(listPosition + "");
            // A recycled holder drops the previous row's sticker; a missing file leaves it empty.
            holder.imageViewIcon.setImageDrawable(null);
            if (XProFinalImageFragment.CategoryName.equals("Sticker")) {

                // The file is read and decoded only when isStickersFound returns true for this
                // folder and name; otherwise the row stays blank.
                boolean Exist = CommonUtilities.isStickersFound(CategoryName + "/256/", StickerName);
                if (Exist == true) {

                    String filePath = Environment.getExternalStorageDirectory().toString()+CommonUtilities.StickerSDCardPath + CategoryName + "/256/" + StickerName;
                    String FinalResult = readFileAsBase64String(filePath);
                    byte[] decodedString = Base64.decode(FinalResult, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 keeps full alpha, at four bytes per pixel.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

                    holder.imageViewIcon.setImageBitmap(bitmap);
                }
            } else {
                // Categories other than "Sticker" sit one level deeper, under abc/.
                boolean Exist = CommonUtilities.isStickersFound("abc/" + CategoryName + "/256/", StickerName);
                if (Exist == true) {

                    String filePath = Environment.getExternalStorageDirectory().toString()+CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/256/" + StickerName;
                    String FinalResult = readFileAsBase64String(filePath);
                    byte[] decodedString = Base64.decode(FinalResult, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

                    holder.imageViewIcon.setImageBitmap(bitmap);
                }
            }


            // The listener captures this bind's position and holder. On tap it repeats the lookup
            // instead of reusing the thumbnail, and it reads CategoryName as it stands at that
            // moment.
            holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try{

                        String CategoryName = dataSet.get(listPosition).getCategoryName();
                        String StickerName = dataSet.get(listPosition).getStickerName();
                        CategoryName =CategoryName.trim();
                        holder.imageViewIcon.setTag(listPosition + "");
                        if (XProFinalImageFragment.CategoryName.equals("Sticker")) {

                            boolean Exist = CommonUtilities.isStickersFound(CategoryName + "/256/", StickerName);
                            if (Exist == true) {

                                String filePath1 = Environment.getExternalStorageDirectory().toString();

                                String filePath = filePath1+CommonUtilities.StickerSDCardPath + CategoryName + "/256/" + StickerName;
                                String FinalResult = readFileAsBase64String(filePath);
                                byte[] decodedString = Base64.decode(FinalResult, Base64.DEFAULT);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

                                // Only the freshly decoded bitmap is added; the row's thumbnail is
                                // left untouched.
                                XProFinalImageFragment.AddStickers(bitmap);
                            }
                        } else {
                            boolean Exist = CommonUtilities.isStickersFound("abc/" + CategoryName + "/256/", StickerName);
                            if (Exist == true) {

                                String filePath1 = Environment.getExternalStorageDirectory().toString();
                                String filePath = filePath1+CommonUtilities.StickerSDCardPath + "abc/" + CategoryName + "/256/" + StickerName;
                                String FinalResult = readFileAsBase64String(filePath);
                                byte[] decodedString = Base64.decode(FinalResult, Base64.DEFAULT);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

                                XProFinalImageFragment.AddStickers(bitmap);
                            }
                        }

                    }catch (Exception e){e.printStackTrace();}
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }



    /**
     * Reads the whole file as UTF-8 text, removes every match of the trimmed AppPrefs text, and
     * returns the rest for Base64 decoding. String.replaceAll treats that text as a regular
     * expression. The buffer is sized from available() and filled by a single read.
     */
    public String readFileAsBase64String(String path) { //  path parameter is the file path for the file on SD card

        String base64String = null;
        try {
            File originalFile = new File(path);
            InputStream inputStream = new FileInputStream(originalFile);

            byte[] buffer = new byte[inputStream.available()];

            inputStream.read(buffer);
            inputStream.close();
            base64String = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String EXA=appPrefs.getText().toString().trim();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n").append(EXA+"\r\n");


        String AB=base64String.replaceAll(EXA.toString(), "");
        return AB;
    }





    /**
     * The row count follows dataSet directly, so changes to the list show only after a notify
     * call.
     */
    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Caches the icon, download marker and progress views of xpro_sticker_card_row so binding
     * avoids repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon,download_icon;
        FrameLayout LL_progressBar;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            this.download_icon=(ImageView)itemView.findViewById(R.id.download_icon);
            this.LL_progressBar=(FrameLayout)itemView.findViewById(R.id.LL_Progress);
        }
    }

}
