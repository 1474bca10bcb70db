/*
 * Lists ticket templates from the local SQLite store so that content shared into the app from
 * another app can be attached to one of them. onCreate fills objCrm through Filldata and binds it
 * to the adapter. It then wires the search box so each query refills that same list. Last, it
 * reads the incoming ACTION_SEND or ACTION_SEND_MULTIPLE intent to set Sharetype and the shared
 * text or image URI. Tapping a row forwards the chosen template's id and type, with the shared
 * content, to the next screen and closes this one. Because those shared fields are read only at
 * tap time, the intent handling at the end of onCreate is always done before a row can be tapped.
 */
package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldetor.Adapter.TicketsAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CRMTicketsPL;
import com.weldetor.R;
import com.weldetor.Utility.DividerItemDecoration;
import com.weldetor.Utility.RecyclerTouchListener;

import java.util.ArrayList;

public class ShareActivity extends AppCompatActivity {
    AsSqlLite objSql;

    RelativeLayout rlmsgs;
    RecyclerView rclrcrmform;
    TicketsAdapter adapter;
    /**
     * The one list instance the adapter holds; Filldata clears and refills it in place instead of
     * replacing it, so adapter notifications show the new rows.
     */
    ArrayList<CRMTicketsPL> objCrm;
    SearchView mSearchView;

    /**
     * Filter passed to getTicketsTamplateTB; empty at start, then replaced on every query change.
     */
    String Searchtext = "";

    LinearLayoutManager mLayoutManager;

    Uri imageUri;
    String sharedText;
    /**
     * 0 means nothing recognised was shared, 1 text, 2 a single image, 3 several images; only 2
     * takes the image route on tap.
     */
    int Sharetype = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharetamplate);

        this.rclrcrmform = (RecyclerView) findViewById(R.id.rclrcrmform);
        objSql = new AsSqlLite(this);
        objCrm = new ArrayList<CRMTicketsPL>();

        rlmsgs = (RelativeLayout) findViewById(R.id.rlmsgs);

        // The list is filled before the adapter is built, and rlmsgs and rclrcrmform are already
        // looked up because Filldata toggles their visibility.
        Filldata();
        adapter = new TicketsAdapter(ShareActivity.this,objCrm);


        rclrcrmform = (RecyclerView) findViewById(R.id.rclrcrmform);
        mLayoutManager = new LinearLayoutManager(this);
        rclrcrmform.setLayoutManager(mLayoutManager);
        rclrcrmform.setItemAnimator(new DefaultItemAnimator());
        rclrcrmform.addItemDecoration(new DividerItemDecoration(ShareActivity.this,null));
        rclrcrmform.setAdapter(adapter);
        rclrcrmform.addOnItemTouchListener(new RecyclerTouchListener(ShareActivity.this,rclrcrmform, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Example: sharing one image sets Sharetype 2 and opens ShareImagesList with the
                // URI as a string; a text share (1), a multi-image share (3) or no share (0) opens
                // TicketActivity with sharedText instead.
                if(Sharetype==2) {
                    Intent inte = new Intent(ShareActivity.this,ShareImagesList.class);
                    inte.putExtra("FormId", objCrm.get(position).TickectFormId);
                    inte.putExtra("Heading", objCrm.get(position).ticket_type);
                    inte.putExtra("imageUri",imageUri.toString());
                    startActivityForResult(inte, 400);
                    // finish() right after the launch takes this list off the back stack, so going
                    // back from the next screen does not return here.
                    finish();
                }
                else {
                    Intent inte = new Intent(ShareActivity.this, TicketActivity.class);
                    inte.putExtra("FormId", objCrm.get(position).TickectFormId);
                    inte.putExtra("Heading", objCrm.get(position).ticket_type);
                    inte.putExtra("Sharetext", sharedText);
                    startActivityForResult(inte, 400);
                    finish();
                }




            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        mSearchView=(SearchView)findViewById(R.id.search);
        rlmsgs=(RelativeLayout)findViewById(R.id.rlmsgs);

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Undoes the left alignment added when the search opened, restoring the box's
                // normal placement; returning false keeps SearchView's default close behaviour.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);  // Clear the rule
                mSearchView.setLayoutParams(params);
                return false;
            }
        });
        mSearchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchView.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);  // Pin to the left while searching
                mSearchView.setLayoutParams(params);

            }
        });
        // Submit and every text change both run callSearch, so the list is filtered live as the
        // user types.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                callSearch(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                callSearch(s);
                return true;
            }

            // Stores the query, rereads matching rows into the same list, then notifies the
            // adapter since the list object itself is unchanged.
            public void callSearch(String query) {
                Searchtext=query;
                Filldata();
                adapter.notifyDataSetChanged();
            }

        });


        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Text is matched only on the exact type "text/plain", while any "image/" subtype counts
        // as an image; other actions or types leave Sharetype at 0.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleSendMultipleImages(intent); // Handle multiple images being sent
            }
        }
    }

    void handleSendText(Intent intent) {
        Sharetype=1;
        sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        String s=sharedText;
    }

    void handleSendImage(Intent intent) {
        Sharetype=2;
         // A single shared image arrives as a Uri in EXTRA_STREAM and is kept for the
         // ShareImagesList launch.
         imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        Uri s=imageUri;
    }

    void handleSendMultipleImages(Intent intent) {
        Sharetype=3;
        // A multi-image share arrives as a list of Uris in EXTRA_STREAM.
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        {
            // 400 is the request code used for both screens launched from a row tap.
            if (requestCode == 400 && resultCode == RESULT_OK) {
                Filldata();
            }
        }
    }



    /**
     * Reads columns by position (0 form id, 1 ticket type, 2 format report, 3 ouname); the model
     * constructor takes ticket_type fifth, not second.
     */
    public void Filldata(){
        try{
            objCrm.clear();

            Cursor cs = objSql.getTicketsTamplateTB(Searchtext);
            // A null cursor or one with no rows leaves the list empty, which shows the message
            // panel below.
            if (cs != null) {
                if (cs.moveToFirst()) {
                    do {
                        String TicketFormId = cs.getString(0);
                        String ticket_type = cs.getString(1);
                        String FormatReport = cs.getString(2);
                        String ouname =cs.getString(3);

                        CRMTicketsPL obj = new CRMTicketsPL(TicketFormId,"",FormatReport,ouname,ticket_type,"","","","","","");

                        objCrm.add(obj);
                    } while (cs.moveToNext());
                }
            }
            if(objCrm.size()==0){
                rlmsgs.setVisibility(View.VISIBLE);
                rclrcrmform.setVisibility(View.GONE);
            }
            else{
                rlmsgs.setVisibility(View.GONE);
                rclrcrmform.setVisibility(View.VISIBLE);
            }

        }
        catch (Exception ex){
            Log.d("CheckCrmList", "CheckCrmList: "+ex.toString());
        }

    }

}
