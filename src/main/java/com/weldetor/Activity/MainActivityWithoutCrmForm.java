/*
 * Hosts a bottom-navigation main screen whose container starts on CallLogsNFragment and is swapped
 * when a tab is tapped. onCreate registers the UpdateRec receiver, requests call-log permission
 * (plus audio and outgoing-call permissions when the stored recording status is "0"), wires the
 * tabs, runs the update check in showReminderdialog and starts the Callogsget service with a
 * "logs" extra of "0". The update check and the receiver share the dialog d and the showupdate
 * flag: once an update prompt or the forced-update screen has been chosen, later status broadcasts
 * no longer change the screen. onDestroy unregisters the receiver that onCreate registered.
 */
package com.weldetor.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Fragment.CallLogsNFragment;
import com.weldetor.Fragment.KeyFragment;
import com.weldetor.Fragment.MenuFragment;
import com.weldetor.Fragment.TaksReportFragment;
import com.weldetor.R;
import com.weldetor.Service.Callogsget;
import com.weldetor.Utility.BottomNavigationViewEx;
import com.weldetor.Utility.CommonMethods;

public class MainActivityWithoutCrmForm extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    BottomNavigationViewEx bottomNavigationView;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    AsSqlLite objSql;
    CommonMethods objcm = new CommonMethods();
    /**
     * Update prompt dialog, rebuilt on every showReminderdialog call; the receiver dismisses the
     * old one before a new one is built.
     */
    Dialog d;
    /**
     * Forced-minimum version code taken from the second stored part; kept as text and parsed only
     * when it is compared.
     */
    String versionNew="";
    /**
     * Set once the optional prompt is shown or the forced-update screen is launched; while it is
     * true, UpdateRec ignores status broadcasts, and nothing in this class clears it.
     */
    boolean  showupdate  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main_withoucrmform);
        bottomNavigationView = (BottomNavigationViewEx) findViewById(R.id.navigationView);
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);

        objSql = new AsSqlLite(getApplicationContext());
        // Registered before any dialog or fragment work so that status broadcasts sent during
        // setup are caught; RECEIVER_NOT_EXPORTED keeps other apps from delivering to it.
        ContextCompat.registerReceiver(this, UpdateRec, new IntentFilter("UpdateRec"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Permissions are requested only when at least one needed permission is missing; the grant
        // result does not gate the rest of onCreate.
        if (!checkPermissionAll()) {
            requestPermissionAll();
        }

        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // The start fragment is committed without addToBackStack, so it is the root that every
            // tab's stack clear returns to.
            CallLogsNFragment fragment = new CallLogsNFragment();
            fragmentTransaction.replace(R.id.container, fragment, "Home");
            fragmentTransaction.commit();
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.navigation_create:
                                    // The pop is enqueued before this transaction commits, so the
                                    // stack is emptied first and then holds only this tab's entry;
                                    // pressing Back therefore returns to the root fragment rather
                                    // than to earlier tabs.
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new KeyFragment(), "New Leads");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    break;
                                case R.id.navigation_tasks:
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new TaksReportFragment(), "Tasks");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    break;
                                case R.id.navigation_menu:
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new MenuFragment(), "MenuFragment");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    break;
                                case R.id.navigation_Logs:
                                    // This tab shows the same fragment type as the start screen
                                    // and is not added to the back stack, so pressing Back
                                    // afterwards leaves the activity instead of returning to
                                    // another tab.
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new CallLogsNFragment(), "Logs");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.commit();
                                    break;
                            }
                            // Returning true marks the tapped item as selected, including ids with
                            // no matching case.
                            return true;
                        }
                    });

            // The update check runs after the tabs are wired; if it launches the forced-update
            // screen, this activity calls finish(), but the service start below still runs.
            showReminderdialog();
            Intent i = new Intent(getApplicationContext(), Callogsget.class);
            i.putExtra("logs", "0");
            startService(i);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // The result arrays can arrive empty when the request is cancelled; only the first
                // permission's result is read.
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;
        }
    }

    /**
     * Returns false if READ_CALL_LOG is missing or, when the stored recording status is "0", if
     * any of RECORD_AUDIO, MODIFY_AUDIO_SETTINGS or PROCESS_OUTGOING_CALLS is missing. If the
     * status read throws, the result computed so far is returned, so a granted call-log permission
     * then yields true.
     */
    private boolean checkPermissionAll() {
        Boolean status = true;
        try {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
            if (result != PackageManager.PERMISSION_GRANTED) {
                status = false;
            }

            String ResultSts = objSql.getrecordingsts();
            // Only the exact value "0" takes the recording branch; any other value, including "1",
            // checks the call-log permission alone.
            if (ResultSts.equals("0") && !ResultSts.equals("1")) {
                int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                if (result2 != PackageManager.PERMISSION_GRANTED) {
                    status = false;
                }
                int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
                if (result3 != PackageManager.PERMISSION_GRANTED) {
                    status = false;
                }
                int result4 = ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS);
                if (result4 != PackageManager.PERMISSION_GRANTED) {
                    status = false;
                }
            }
        } catch (Exception ex) {

        }
        return status;
    }

    /**
     * Mirrors checkPermissionAll: the same stored status chooses between the four-permission set
     * and READ_CALL_LOG alone. If the status read throws, nothing is requested.
     */
    private void requestPermissionAll() {
        try {
            String ResultSts = objSql.getrecordingsts();
            if (ResultSts.equals("0") && !ResultSts.equals("1")) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.PROCESS_OUTGOING_CALLS}, PERMISSION_REQUEST_CODE);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALL_LOG}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Picks the update banner from the masked screen-size bucket: large screens get upgrade4 at
     * full width and 600 pixels tall; small, normal and any other bucket, such as xlarge, get
     * upgrade with the layout unchanged.
     */
    public void screensize(int Screensize, ImageView imgbanner) {
        switch (Screensize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                imgbanner.setImageResource(R.mipmap.upgrade);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                imgbanner.setImageResource(R.mipmap.upgrade);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                imgbanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                imgbanner.setImageResource(R.mipmap.upgrade4);
                break;
            default:
                imgbanner.setImageResource(R.mipmap.upgrade);
                break;
        }
    }

    /**
     * Shows strerror in a dialog whose OK button only closes it; type is not read.
     */
    public void ShowError(String strerror, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityWithoutCrmForm.this);
        builder.setMessage(strerror);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
            }
        });
        AlertDialog ad = builder.create();
        ad.show();

    }

    /**
     * Builds the update dialog, then compares the stored version data with the installed
     * versionCode. Example: stored "12,10,2.1" with installed 11 gives 12 > 11, so the label reads
     * "Version No: 2.1"; 10 is not above 11, so the optional dialog opens. With installed 9, 10 >
     * 9 launches UpdateForceFully and finishes this activity.
     */
    public void showReminderdialog() {
        try {
            d = new Dialog(MainActivityWithoutCrmForm.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.update_layoutt);
            TextView btnupdate = (TextView) d.findViewById(R.id.txtupdate);
            TextView btncancel = (TextView) d.findViewById(R.id.txtremidlatter);
            ImageView imgBanner = (ImageView) d.findViewById(R.id.image_update);
            TextView txtversion = (TextView) d.findViewById(R.id.version_numbaer);

            try {
                // Masking screenLayout with SCREENLAYOUT_SIZE_MASK leaves only the size bucket
                // that screensize switches on.
                int Screensize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                SharedPreferences pre = getSharedPreferences("Updatedversion", MODE_PRIVATE);
                String version1 = pre.getString("version", "");
                // Values of two characters or fewer are skipped; a three-part comma list such as
                // "a,b,c" needs at least five characters.
                if (version1 != "" && version1.length() > 2) {
                    int itrackversion1 = 0;
                    // stored as three comma-separated parts: latest version, forced version, display name
                    String[] separated = version1.split(",");
                    if (separated.length == 3) {
                        PackageInfo pinfo = null;
                        pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                        // An int versionCode survives the round trip through double and Math.round
                        // unchanged, so itrackversion1 equals pinfo.versionCode.
                        Number number = Double.valueOf(Double.parseDouble(String.valueOf(pinfo.versionCode)));
                        itrackversion1 = (int) Math.round(number.doubleValue());
                        // Nothing is shown unless the advertised latest version is above the
                        // installed one; a non-numeric part throws NumberFormatException, which
                        // the catch below logs.
                        if (Integer.parseInt(separated[0]) > itrackversion1) {
                            versionNew = separated[1];
                            txtversion.setText("Version No: " + separated[2]);
                            // When the forced version exceeds the installed code, the user cannot
                            // stay here: UpdateForceFully starts and finish() closes this screen.
                            if (Integer.parseInt(versionNew) > pinfo.versionCode) {
                                showupdate = true;
                                Intent m = new Intent(MainActivityWithoutCrmForm.this, UpdateForceFully.class);
                                startActivity(m);
                                finish();
                            } else {
                                screensize(Screensize, imgBanner);
                                showupdate = true;
                                d.show();
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Parse or package-lookup failures end the check with only this log entry; the
                // button listeners below are still attached.
                Log.d("checkUpdates", "checkUpdates error " + ex.toString());
            }

            // Update dismisses the dialog and opens the app's store listing through ACTION_VIEW;
            // if no activity handles the link, the exception is swallowed and nothing opens.
            btnupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.weldetor")));
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
            });
            // Later only closes the dialog; the prompt comes back the next time showReminderdialog
            // runs with the same stored data.
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.dismiss();
                }
            });

        } catch (Exception ex) {

        }
    }

    /**
     * Handles "UpdateRec" broadcasts carrying Resultsts and ResultType extras, acting only on
     * ResultType "Status" and only while showupdate is false. Status "2" reports a login on
     * another device, "1" reports being offline, and any other value rebuilds the update dialog so
     * that newly stored version data is checked. A missing extra makes equals throw, and the catch
     * swallows it.
     */
    BroadcastReceiver UpdateRec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle dataBundle = intent.getExtras();
                if (dataBundle != null) {
                    String ResultSts = dataBundle.getString("Resultsts");
                    String  ResultType=dataBundle.getString("ResultType");
                    if(ResultType.equals("Status")) {
                        if (!showupdate) {
                            if (ResultSts.equals("1") || ResultSts.equals("2")) {
                                if (ResultSts.equals("2")) {
                                    ShowError("You are already Logged in other device.", 1);
                                } else {
                                    ShowError("You are Offline.", 1);
                                }
                            }else {
                                // The old dialog is dismissed first so a rebuild does not leave a
                                // second copy on screen.
                                if (d != null) {
                                    d.dismiss();
                                }
                                showReminderdialog();
                            }
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
    };

    @Override
    protected void onDestroy() {
        try {
            // Pairs with the registration in onCreate; if unregistering throws, for example
            // because the receiver is not registered, the error is logged and destruction
            // continues.
            unregisterReceiver(UpdateRec);
        } catch (Exception ex) {
            Log.e("UnRegister", "> " + ex.getMessage());
        }
        super.onDestroy();
    }

}
