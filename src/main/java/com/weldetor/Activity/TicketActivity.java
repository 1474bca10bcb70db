/*
 * Lists the local tasks of one ticket form in a paged RecyclerView and lets the user start a new
 * task with a typed remark. onCreate reads the form id and contact details from the intent, loads
 * the first page with Filldata, and appends further pages from the scroll listener. The static
 * loading flag keeps page loads from overlapping. The send button opens CreateTasks for request
 * 400, and when that returns RESULT_OK this screen also returns RESULT_OK and closes. The
 * attachment buttons open ProductImagesList, and one of them toggles a circular-reveal panel once
 * storage and camera permissions are granted.
 */
package com.weldetor.Activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldetor.Adapter.NewTasksAdapterOffline;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;

public class TicketActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance. Filldata sets it true after a page, and the
     * scroll listener clears it before loading the next page, which stops overlapping loads.
     */
    public static boolean loading;
    NewTasksAdapterOffline adapter;
    /**
     * True while the attachment panel is hidden. It becomes false as soon as a show starts, but
     * true only when a hide animation ends.
     */
    boolean hidden = true;
    ArrayList<NewLeadsPL> mData;
    AsSqlLite objSql;
    LinearLayoutManager layoutManager;
    /**
     * Scroll metrics, refreshed on every onScrolled call to detect the end of the list.
     */
    int pastVisiblesItems;
    int totalItemCount;
    int visibleItemCount;
    /**
     * Values from the launching intent. Name and Mobile become empty when absent and are passed on
     * to CreateTasks.
     */
    String TicketId = "", TicketName = "", Name = "", Mobile = "";
    int clickPosition = 0;
    /**
     * Set from CheckTicketValidationRemarks. A remark is required only when this is "true" in any
     * letter case, and without extras it stays empty, so no remark is required.
     */
    String isRemarksComp = "";
    RecyclerView rclrtickets;
    EditText txtquery;
    LinearLayout mRevealView;
    RelativeLayout rlnrsendchat,rlmsgs;
    /**
     * Passed unchanged to GetTaskFromId on every page load.
     */
    int type = 4;
    String SearchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tickets_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtquery = findViewById(R.id.txtquery);
        rlnrsendchat = findViewById(R.id.rlnrsendchat);
        objSql = new AsSqlLite(getApplicationContext());
        Intent it = getIntent();
        Bundle objIntbndl = it.getExtras();
        if (objIntbndl != null) {
            TicketId = objIntbndl.getString("FormId");
            TicketName = objIntbndl.getString("Heading");
            Name = objIntbndl.getString("Name");
            Mobile = objIntbndl.getString("Mobile");
            // Text shared into the app fills the remark box in advance.
            String Sharetext=objIntbndl.getString("Sharetext");
            if(Sharetext!=null)
                txtquery.setText(Sharetext.trim());
            if (Name == null)
                Name = "";
            if (Mobile == null)
                Mobile = "";
            Log.d("CheckMobile", "CheckMobile: " + Mobile);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(TicketName);
            }
            isRemarksComp = objSql.CheckTicketValidationRemarks(TicketId);
        }
        init();
        rlnrsendchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remarks = txtquery.getText().toString().trim();
                // When a remark is required, a blank or whitespace-only entry shows an error and
                // nothing is launched.
                if (isRemarksComp.equalsIgnoreCase("true")) {
                    if (remarks.trim().length() == 0) {
                        CommonMethods.ShowError("Please Enter Remark", 1, TicketActivity.this);
                        return;
                    }
                }
                Intent it = new Intent(TicketActivity.this, CreateTasks.class);
                it.putExtra("FormId", TicketId);
                it.putExtra("Heading", TicketName);
                it.putExtra("Remarks", remarks);
                it.putExtra("Name", Name);
                it.putExtra("Mobile", Mobile);
                // Request code 400 is matched in onActivityResult.
                startActivityForResult(it, 400);
            }
        });

        rclrtickets = findViewById(R.id.rclrtickets);
        layoutManager = new LinearLayoutManager(this);
        rclrtickets.setLayoutManager(layoutManager);
        rclrtickets.setItemAnimator(new DefaultItemAnimator());
        rclrtickets.setNestedScrollingEnabled(false);
        mData = new ArrayList<>();
        // The first page must be loaded before the adapter is built over mData. Later pages are
        // appended to the same list.
        Filldata(0);
        // The adapter shares mData, so rows added later need a notify call before they appear.
        adapter = new NewTasksAdapterOffline(this, mData, 20);
        rclrtickets.setAdapter(adapter);

        rclrtickets.addOnItemTouchListener(new RecyclerItemClickListener(this,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent objBnd = new Intent(TicketActivity.this, NewLeedOngoing.class);
                        objBnd.putExtra("type", "0");
                        // The tapped row's NewLeadsPL is passed whole as the "model" extra.
                        objBnd.putExtra("model", mData.get(position));
                        startActivity(objBnd);
                    }

                    @Override
                    public void onItemLongPress(View view, int position) {
                    }
                }));
        rclrtickets.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // The end counts as reached when the visible rows plus the first visible
                        // position meet the total. For example, 8 visible rows starting at
                        // position 12 of 20 gives 20 >= 20, so the next page loads with skip 20.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Requiring a first visible position above 0 keeps layout-time calls
                            // on a list still showing its top from loading pages the user did not
                            // scroll to.
                            if (pastVisiblesItems > 0) {
                                // Cleared before querying, so further scroll events wait until
                                // Filldata sets it again. Filldata sets it even when no rows come
                                // back, so every later scroll to the end queries again.
                                loading = false;
                                int oldSize = mData.size();
                                Filldata(oldSize);
                                // All rows added by this page are signalled as one inserted range
                                // at the old end of the list.
                                adapter.notifyItemRangeInserted(oldSize, mData.size() - oldSize);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Appends one page of tasks starting at SkipValue and maps columns 0 to 36 of each row by
     * position into a NewLeadsPL. Inside the loop, the locals TicketId, Name and Mobile shadow the
     * fields, so the query uses the field TicketId and the fields keep their values. On an
     * exception loading is not set to true, and the cursor is closed in every case.
     */
    public void Filldata(int SkipValue) {
        Cursor objCur = null;
        try {
            objCur = objSql.GetTaskFromId(SkipValue, type,TicketId);
            if (objCur != null && objCur.moveToFirst()) {
                do {
                    String TicketId = objCur.getString(0);
                    String Name = objCur.getString(1);
                    String Mobile = objCur.getString(2);
                    String Leadstatus = objCur.getString(3);
                    String EnqId = objCur.getString(4);
                    String AssignedTo = objCur.getString(5);
                    String DueDate = objCur.getString(6);
                    String isLeadCreated = objCur.getString(7);
                    String isloc = objCur.getString(8);
                    String islocUpdt = objCur.getString(9);
                    String locUpdt = objCur.getString(10);
                    String locTitle = objCur.getString(11);
                    String locDesc = objCur.getString(12);
                    String lat = objCur.getString(13);
                    String lng = objCur.getString(14);
                    String TicketTypeID = objCur.getString(15);
                    String TicketTypeName = objCur.getString(16);
                    String DispositionStatus = objCur.getString(17);
                    String CurrentStageSr = objCur.getString(18);
                    String CurrentStageName = objCur.getString(19);
                    String Stage2 = objCur.getString(20);
                    String Stage3 = objCur.getString(21);
                    String Stage4 = objCur.getString(22);
                    String GPWarningMail = objCur.getString(23);
                    String isThirdParty = objCur.getString(24);
                    String SMSCountModify = objCur.getString(25);
                    String whatsAppId = objCur.getString(26);
                    String callDirection = objCur.getString(27);
                    String Sumround = objCur.getString(28);
                    String gpsdistance = objCur.getString(29);
                    String gpslatStartPoint = objCur.getString(30);
                    String gpslongStartPoint = objCur.getString(31);
                    String gpslatEndPoint = objCur.getString(32);
                    String gpslongEndPoing = objCur.getString(33);
                    String gpsTimePoint = objCur.getString(34);
                    String AppTicketNo = objCur.getString(35);

                    // A null serial in column 36 becomes an empty string.
                    String DispisitionSr = "";
                    if (objCur.getString(36) != null)
                        DispisitionSr = objCur.getString(36);

                    NewLeadsPL objEntity = new NewLeadsPL(locTitle, EnqId, islocUpdt, locDesc,
                            Leadstatus, lat, CurrentStageName, TicketId, Name, lng,
                            TicketTypeName, TicketTypeID, "", "", "", "", "", "", "", "", "", "",
                            Stage2, "", "", CurrentStageSr, gpslatEndPoint, Mobile, "", "",
                            isloc, DispositionStatus, Stage3, DueDate, Stage4, isThirdParty, AssignedTo,
                            GPWarningMail, gpslatStartPoint, gpslongStartPoint, gpslongEndPoing,
                            AppTicketNo, gpsTimePoint, DispisitionSr, "");
                    mData.add(objEntity);

                } while (objCur.moveToNext());
                Log.d("Checkdata", "Checkdata: " + mData.size());
            }
            loading = true;
        } catch (Exception ex) {
            Log.d("Checkdata", "Checkdata: error " + ex.toString());
        } finally {
            if (objCur != null)
                objCur.close();
        }
    }

    /**
     * Shows a message whose OK button only dismisses the dialog.
     */
    public void ShowError(String ErrorMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(TicketActivity.this);
        builder.setMessage(ErrorMsg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.create();
        builder.show();
    }

    /**
     * Wires the attachment buttons. txtimgbutton opens ProductImagesList with TypeRequest "1" and
     * imgphoto with "2", both without a permission check. imgcamra opens the same "2" request only
     * when all permissions are held, and imgattached toggles the reveal panel.
     */
    void init() {
        mRevealView = findViewById(R.id.reveal_items);
        findViewById(R.id.txtimgbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it5 = new Intent(getApplicationContext(), ProductImagesList.class);
                it5.putExtra("TypeRequest", "1");
                startActivity(it5);

            }
        });
        findViewById(R.id.imgphoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it5 = new Intent(getApplicationContext(), ProductImagesList.class);
                it5.putExtra("TypeRequest", "2");
                startActivity(it5);
            }
        });
        findViewById(R.id.imgcamra).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without permissions, the tap only requests them, and the action runs on a later
                // tap once they are granted.
                if (!checkPermissionAll()) {
                    requestPermissionAll();
                } else {
                    Intent it5 = new Intent(getApplicationContext(), ProductImagesList.class);
                    it5.putExtra("TypeRequest", "2");
                    startActivity(it5);
                }

            }
        });

        findViewById(R.id.imgattached).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkPermissionAll()) {
                    requestPermissionAll();
                } else {


                    // The reveal centre uses the panel's left edge plus its right edge, and its
                    // bottom edge. The radius is the larger side, which is the end radius when
                    // showing and the start radius when hiding.
                    int cx = (mRevealView.getLeft() + mRevealView.getRight());
                    int cy = mRevealView.getBottom();
                    // The panel is made visible before animating, so a hide animation is drawn as
                    // well. The hide listener sets it INVISIBLE at the end.
                    mRevealView.setVisibility(View.VISIBLE);
                    int radius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());

                    // Below Lollipop, the codetail library's SupportAnimator is used in place of
                    // the framework reveal, and its reverse() is used to hide.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        SupportAnimator animator =
                                ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
                        animator.setInterpolator(new AccelerateDecelerateInterpolator());
                        animator.setDuration(500);

                        SupportAnimator animator_reverse = animator.reverse();

                        if (hidden) {
                            mRevealView.setVisibility(View.VISIBLE);
                            animator.start();
                            hidden = false;
                        } else {
                            animator_reverse.addListener(new SupportAnimator.AnimatorListener() {
                                @Override
                                public void onAnimationStart() {

                                }

                                @Override
                                public void onAnimationEnd() {
                                    mRevealView.setVisibility(View.INVISIBLE);
                                    // hidden turns true only after the hide finishes, so a tap
                                    // during a hide starts another hide.
                                    hidden = true;
                                }

                                @Override
                                public void onAnimationCancel() {

                                }

                                @Override
                                public void onAnimationRepeat() {

                                }
                            });
                            animator_reverse.start();
                        }
                    } else {
                        Animator anim;
                        if (hidden) {
                            anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, 0, radius);
                            mRevealView.setVisibility(View.VISIBLE);
                            anim.start();
                            hidden = false;
                        } else {
                            // Hiding runs the reveal from the full radius down to 0.
                            anim = android.view.ViewAnimationUtils.createCircularReveal(mRevealView, cx, cy, radius, 0);
                            anim.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    mRevealView.setVisibility(View.INVISIBLE);
                                    hidden = true;
                                }
                            });
                            anim.start();
                        }
                    }
                }
            }
        });
    }


    /**
     * Returns true only if write storage, read storage and camera are all granted. An exception
     * keeps whatever result was reached so far.
     */
    private boolean checkPermissionAll() {
        Boolean hasPermission = true;
        try {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result1 != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
            int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
            }
        } catch (Exception ex) {
        }
        return hasPermission;
    }

    /**
     * Request code passed by requestPermissionAll.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes the screen with supportFinishAfterTransition.
                supportFinishAfterTransition();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful CreateTasks result for request 400 is passed up. Cancels and other
        // codes leave this screen open.
        if (requestCode == 400) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
