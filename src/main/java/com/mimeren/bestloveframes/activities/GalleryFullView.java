package com.mimeren.bestloveframes.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.mimeren.bestloveframes.R;

import java.io.File;

/**
 * Shows one saved image full screen. GalleryView passes only the file name in the "FileName"
 * extra; the file lives in the same /ValentineEffect/Gallery folder that GalleryView lists.
 */
public class GalleryFullView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_full_view);

        String folder = Environment.getExternalStorageDirectory()
                .toString() + "/ValentineEffect/Gallery";
        ImageView imgFullView = (ImageView) findViewById(R.id.imgFullView);
        imgFullView.setImageURI(Uri.fromFile(new File(folder, getIntent().getStringExtra("FileName"))));
    }
}
