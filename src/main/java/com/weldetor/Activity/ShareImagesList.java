/*
 * Previews an image shared into the app and collects a caption before a task is created. onCreate
 * reads the template id, heading and image URI string from the launching intent's extras and shows
 * the image. The send button forwards those same values, plus the trimmed caption, to CreateTasks.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

public class ShareImagesList extends AppCompatActivity {
    Toolbar toolbar;
    RelativeLayout rlsentbtn;
    EditText edtcaption;
    ImageView imgshare;
    AsSqlLite objSql;

    /**
     * Read from the "FormId" and "Heading" extras; they stay null when no extras arrive and are
     * passed on unchanged.
     */
    String TicketId;
    String TicketName;

    /**
     * Kept as a string because it is forwarded as a string extra; starts empty.
     */
    String imageUri="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareimagelist);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Paints the action bar black, with an up arrow enabled.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rlsentbtn=(RelativeLayout)findViewById(R.id.rlsentbtn);
        edtcaption=(EditText)findViewById(R.id.edtcaption);
        imgshare=(ImageView)findViewById(R.id.imgshare);
        objSql = new AsSqlLite(this);

        Bundle b=getIntent().getExtras();
        if(b!=null){
            TicketId=b.getString("FormId");
            TicketName=b.getString("Heading");

            imageUri=b.getString("imageUri", "");
            // Only strings longer than five characters are shown as an image. A missing "imageUri"
            // extra falls back to the empty string, so nothing is shown.
            if(imageUri.length()>5) {
                imgshare.setImageURI(Uri.parse(imageUri));
            }
        }
        rlsentbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String Remarks = edtcaption.getText().toString().trim();
                    // Because the caption is trimmed first, a whitespace-only caption counts as
                    // empty and shows the error instead of continuing.
                    if (Remarks.length() > 0) {

                        Intent inte = new Intent(ShareImagesList.this, CreateTasks.class);
                        inte.putExtra("FormId", TicketId);
                        inte.putExtra("Heading", TicketName);
                        inte.putExtra("Remarks", Remarks);
                        inte.putExtra("imageUri",imageUri);
                        // This screen is not finished, so going back from CreateTasks returns
                        // here.
                        startActivityForResult(inte, 400);

                    } else {
                        CommonMethods.ShowError("Please Enter Remarks", 1, ShareImagesList.this);
                    }
                }
                catch (Exception ex){

                }
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
    }



}
