package com.weldetor.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.weldetor.R;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Full-screen view of one image, given by file path or by network URL in the intent extras.
 */
public class ProfileImageZoom  extends AppCompatActivity
{
    Toolbar toolbar;
    String imageurl="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_image_zoom);
        ImageView img_profilezoom=(ImageView)findViewById(R.id.img_profilezoom) ;
        try {

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


            imageurl= getIntent().getStringExtra("imageurl");
            String imgtype=getIntent().getStringExtra("Imgtype");


            // "1" means a local file path, anything else is loaded from the network
            if(imgtype==null)
            {
                // A missing "Imgtype" extra is treated as a network image.
                imgtype="2";
            }


            if (imageurl!=null && !img_profilezoom.equals("") &&imageurl.length() > 0)
            {

                if(imgtype.equals("1"))
                {
                    img_profilezoom.setImageBitmap(BitmapFactory.decodeFile(imageurl));
                }
                else {
                    // Downloads on a worker thread and shows the image on the UI thread once it arrives.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Bitmap bitmap = getBitmapFromURL(imageurl);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        img_profilezoom.setImageBitmap(bitmap);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Fetches and decodes an image on the calling thread; returns null on any IOException or when
     * the stream does not decode.
     */
    public static synchronized Bitmap getBitmapFromURL(String src) {
        try {

            // Lifts the StrictMode thread policy so the network call is allowed on the calling
            // thread, here onCreate's worker thread.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

            URL url = new URL(src);
            // An http URL does not yield an HttpsURLConnection, so this cast throws; that is not
            // an IOException and reaches the catch in onCreate's worker thread.
            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());


        } catch (IOException e) {
            return null;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
