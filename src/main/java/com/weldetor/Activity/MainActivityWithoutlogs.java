/*
 * Hosts a bottom-navigation main screen that starts on TaksReportFragment and swaps the container
 * among KeyFragment, ReminderNFragment, TaksReportFragment and MenuFragment when a tab is tapped.
 * onCreate registers the UpdateRec receiver, wires the tabs, runs the update check in
 * showReminderdialog and starts the Callogsget service with a "logs" extra of "0". The update
 * check and the receiver share the dialog d and the showupdate flag, so once an update prompt or
 * the forced-update screen has been chosen, status broadcasts stop changing the screen. The
 * permission helpers check for and request location and storage permissions, and onDestroy
 * unregisters the receiver.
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
import com.weldetor.Fragment.KeyFragment;
import com.weldetor.Fragment.MenuFragment;
import com.weldetor.Fragment.ReminderNFragment;
import com.weldetor.Fragment.TaksReportFragment;
import com.weldetor.R;
import com.weldetor.Service.Callogsget;
import com.weldetor.Utility.BottomNavigationViewEx;
import com.weldetor.Utility.CommonMethods;

public class MainActivityWithoutlogs extends AppCompatActivity {
    BottomNavigationViewEx bottomNavigationView;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Code tied to requestPermissions here and checked again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    AsSqlLite objSql;
    CommonMethods objcm = new CommonMethods();
    /**
     * Current update dialog; replaced on each showReminderdialog call and closed by the receiver
     * before it is rebuilt.
     */
    Dialog d;
    String versionNew="";
    /**
     * Becomes true when an update prompt or the forced-update screen is chosen; from then on
     * UpdateRec leaves the screen alone, and this class never resets it.
     */
    boolean  showupdate  = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mainwithoutlogs);
        objSql = new AsSqlLite(getApplicationContext());
        // Registered before the layout work below so that status broadcasts sent during setup
        // reach it; RECEIVER_NOT_EXPORTED blocks delivery from other apps.
        ContextCompat.registerReceiver(this, UpdateRec, new IntentFilter("UpdateRec"), ContextCompat.RECEIVER_NOT_EXPORTED);

        bottomNavigationView = (BottomNavigationViewEx) findViewById(R.id.navigationView);
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);
        try {
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            // This root fragment is committed without a back-stack entry, so clearing the stack
            // always returns to it.
            TaksReportFragment fragment = new TaksReportFragment();
            fragmentTransaction.replace(R.id.container, fragment, "Home");
            fragmentTransaction.commit();
            bottomNavigationView.setOnNavigationItemSelectedListener(
                    new BottomNavigationView.OnNavigationItemSelectedListener() {
                        @Override
                        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.navigation_create:
                                    // The inclusive pop runs before this transaction is applied,
                                    // leaving only this tab's entry on the stack; Back then
                                    // returns to the root fragment.
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new KeyFragment(), "New Leads");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    break;
                                case R.id.navigation_rmder:
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new ReminderNFragment(), "Reminders");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    break;
                                case R.id.navigation_tasks:
                                    // Tasks uses the same fragment type as the start screen and is
                                    // kept off the back stack, so Back from here leaves the
                                    // activity.
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new TaksReportFragment(), "Tasks");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.commit();
                                    break;
                                case R.id.navigation_menu:
                                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.container, new MenuFragment(), "MenuFragment");
                                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.commit();
                                    break;
                            }
                            // Returning true selects the tapped item, even for ids that match no
                            // case.
                            return true;
                        }
                    });

            // Runs after the tabs are set up; a forced update finishes this activity, though the
            // service below is still started.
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
                // The arrays can be empty if the request is cancelled; only the first entry is
                // examined.
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                }
                break;
        }
    }

    /**
     * Returns false if any of ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE or
     * READ_EXTERNAL_STORAGE is denied; an exception returns whatever status was reached.
     */
    private boolean checkPermissionAll() {
        Boolean status = true;
        try {
            int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (result != PackageManager.PERMISSION_GRANTED) {
                status = false;
            }
            int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result2 != PackageManager.PERMISSION_GRANTED) {
                status = false;
            }
            int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result3 != PackageManager.PERMISSION_GRANTED) {
                status = false;
            }
        } catch (Exception ex) {

        }
        return status;
    }

    /**
     * Requests the same three permissions that checkPermissionAll checks, in a single prompt.
     */
    private void requestPermissionAll() {
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } catch (Exception ex) {
        }
    }

    /**
     * Maps the size bucket to a banner: large gets upgrade4 at full width and 600 pixels tall;
     * every other bucket gets upgrade with its layout left as is.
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
     * Displays strerror with an OK button that only closes the dialog; type is ignored.
     */
    public void ShowError(String strerror, int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityWithoutlogs.this);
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
     * Creates the update dialog and checks the stored "latest,forced,name" value against the
     * installed versionCode. Example: stored "20,15,3.0" with installed 17 gives 20 > 17 and 15 ≤
     * 17, so the optional dialog shows "Version No: 3.0"; with installed 14, 15 > 14 sends the
     * user to UpdateForceFully and finishes this screen.
     */
    public void showReminderdialog() {
        try {
            d = new Dialog(MainActivityWithoutlogs.this);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.update_layoutt);
            TextView btnupdate = (TextView) d.findViewById(R.id.txtupdate);
            TextView btncancel = (TextView) d.findViewById(R.id.txtremidlatter);
            ImageView imgBanner = (ImageView) d.findViewById(R.id.image_update);
            TextView txtversion = (TextView) d.findViewById(R.id.version_numbaer);

            try {
                // Only the size bits of screenLayout remain after the mask, which is what
                // screensize expects.
                int Screensize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
                SharedPreferences pre = getSharedPreferences("Updatedversion", MODE_PRIVATE);
                String version1 = pre.getString("version", "");
                // A value must exceed two characters and split into exactly three comma parts
                // before any comparison runs.
                if (version1 != "" && version1.length() > 2) {
                    int itrackversion1 = 0;
                    // stored as three comma-separated parts: latest version, forced version, display name
                    String[] separated = version1.split(",");
                    if (separated.length == 3) {
                        PackageInfo pinfo = null;
                        pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
                        Number number = Double.valueOf(Double.parseDouble(String.valueOf(pinfo.versionCode)));
                        itrackversion1 = (int) Math.round(number.doubleValue());
                        // The check stops unless the advertised latest version beats the installed
                        // one; a non-numeric part throws and is logged below.
                        if (Integer.parseInt(separated[0]) > itrackversion1) {
                            versionNew = separated[1];
                            txtversion.setText("Version No: " + separated[2]);
                            // A forced version above the installed code replaces this screen with
                            // UpdateForceFully.
                            if (Integer.parseInt(versionNew) > pinfo.versionCode) {
                                showupdate = true;
                                Intent m = new Intent(MainActivityWithoutlogs.this, UpdateForceFully.class);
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
                // Any failure here only logs; the listeners below are attached regardless.
                Log.d("checkUpdates", "checkUpdates error " + ex.toString());
            }

            // Closes the dialog and opens the app's store listing with ACTION_VIEW; a missing
            // handler is swallowed, so nothing opens.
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
            // Closes the dialog only; the same stored data prompts again on the next run of
            // showReminderdialog.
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
     * Acts on "UpdateRec" broadcasts whose ResultType is "Status", and only while showupdate is
     * false: "2" warns of a login on another device, "1" warns of being offline, any other value
     * rebuilds the update dialog. A missing extra throws inside the try and is swallowed.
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
                                // Closing the current dialog first keeps a rebuild from stacking a
                                // second one on screen.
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
            // Undoes the onCreate registration; if it throws, for example when the receiver is not
            // registered, the message is logged and destruction continues.
            unregisterReceiver(UpdateRec);
        } catch (Exception ex) {
            Log.e("UnRegister", "> " + ex.getMessage());
        }
        super.onDestroy();
    }

}
