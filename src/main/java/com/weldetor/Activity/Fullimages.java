/*
 * Shows one image full screen on a black background in a zoomable TouchImageView that allows up to
 * 4x zoom. The Imageurl extra picks the source: a value containing "http" is fetched with Picasso
 * and shown when the bitmap arrives. Any other value is read as a file name under a fixed folder
 * in external storage and shown at once. A missing extra, a failed download or any exception
 * leaves the black screen with no content.
 */
package com.weldetor.Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.weldetor.Model.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

public class Fullimages  extends Activity {
    TouchImageView img;
    boolean isImageFitToScreen;
    ImageView imageView;
    private Target imageTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The decor view is painted black before any content is set, so the screen stays black
            // while a remote image loads.
            getWindow().getDecorView().setBackgroundColor(Color.BLACK);
            img = new TouchImageView(this);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String ImageUrl = extras.getString("Imageurl");
                if (ImageUrl != "" && ImageUrl != null) {
                    if (ImageUrl.contains("http")) {
                        // The Target is kept in a field so it stays reachable while loading, and
                        // the view is set only once the bitmap has loaded. If loading fails, the
                        // screen stays black and empty.
                        Picasso.with(this).load(ImageUrl).into(imageTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                img.setImageBitmap(bitmap);
                                img.setMaxZoom(4f);
                                setContentView(img);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        });
                    } else {
                        // The name is appended to a fixed subfolder of the external storage root;
                        // decodeFile returns null when the file cannot be decoded.
                        File imgFile = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/CRM Form/" + ImageUrl);
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.toString());
                        img.setImageBitmap(myBitmap);
                        img.setMaxZoom(4f);
                        setContentView(img);
                    }
                }
            }
        } catch (Exception E) {

        }
    }
}
