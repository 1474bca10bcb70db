package com.weldetor.Activity;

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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Fragment.KeyFragment;
import com.weldetor.Fragment.MenuFragment;
import com.weldetor.Fragment.TaksReportFragment;
import com.weldetor.R;
import com.weldetor.Service.Callogsget;
import com.weldetor.Utility.BottomNavigationViewEx;
import com.weldetor.Utility.CommonMethods;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivityWithoutlogsWithoutForm extends AppCompatActivity {

    BottomNavigationViewEx bottomNavigationView;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    AsSqlLite objSql;
    CommonMethods objcm = new CommonMethods();
    String versionNew = "";
    boolean showupdate = false;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_mainwithoutlogswithoutcrmform);

        objSql = new AsSqlLite(getApplicationContext());
        ContextCompat.registerReceiver(this, UpdateRec, new IntentFilter("UpdateRec"), ContextCompat.RECEIVER_NOT_EXPORTED);

        bottomNavigationView = (BottomNavigationViewEx)findViewById(R.id.navigationView);
        bottomNavigationView.enableAnimation(false);
        bottomNavigationView.enableShiftingMode(false);
        bottomNavigationView.enableItemShiftingMode(false);

        try {

            //calling the home fragment
            fragmentManager =  getSupportFragmentManager();
            fragmentTransaction =  fragmentManager.beginTransaction();
            TaksReportFragment tr = new TaksReportFragment();
            fragmentTransaction.replace(R.id.container, tr,"Home");
            fragmentTransaction.commit();

            bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_tasks:
                            fragmentTransaction =  getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, new TaksReportFragment(),"Tasks");
                            // Clearing the back stack before each commit makes every tab start
                            // from one root. Tasks is not added to the stack, so Back from it
                            // leaves the activity, while Create and Menu pop back to the screen
                            // under them.
                            fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            fragmentTransaction.commit();
                            return true;
                        case R.id.navigation_create:
                            fragmentTransaction =  getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, new KeyFragment(),"New Leads");
                            fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            // This entry is added after the pop above, so Back from this tab
                            // returns to the fragment it replaced.
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            return true;
                        case R.id.navigation_menu:
                            // Menu fragment
                            fragmentTransaction =  getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.container, new MenuFragment(),"MenuFragment");
                            fragmentManager.popBackStack(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                            return true;

                    }

                    return true;
                }
            });

            // The update check runs at startup and again whenever a Status broadcast reports a
            // normal state.
            showReminderdialog();

            // The extra "logs" set to "0" is passed on every start of the service from this
            // screen.
            Intent i = new Intent(getApplicationContext(), Callogsget.class);
            i.putExtra("logs", "0");
            startService(i);
        }catch (Exception e){}
    }

    /**
     * Registered in onCreate for the "UpdateRec" broadcasts (Checkuserstatus) and unregistered in
     * onDestroy.
     */
    BroadcastReceiver UpdateRec = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    String sts = extras.getString("Resultsts");

                    String action = extras.getString("ResultType");

                    // A missing ResultType makes action null and throws here. The catch below
                    // swallows it, so the broadcast is dropped.
                    if (action.equals("Status")) {
                        // Once an update prompt has been shown or launched, Status broadcasts are
                        // ignored for the rest of this activity's life.
                        if (!showupdate) {

                            // Resultsts "2" means a login on another device and "1" means offline.
                            // Any other value closes the current update dialog and re-runs the
                            // version check, which can show it again.
                            if (sts.equals("1") || sts.equals("2")) {


                                if (sts.equals("2")) {
                                    ShowError("You are already Logged in other device.", 1);
                                } else {
                                    ShowError("You are Offline.", 1);
                                }
                            } else {
                                // dialog holds the most recent one built by showReminderdialog, so
                                // it is dismissed before a new one replaces the field.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                showReminderdialog();
                            }
                        }

                    }

                }
            }
            catch (Exception e)
            {
            }

        }
    };

    private static final int PERMISSION_REQUEST_CODE = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults means the request was interrupted. The first result is
                // read but not acted on.
                if (grantResults.length > 0) {
                    int permResult = grantResults[0];
                }
                break;
        }
    }

    //start_runtime_permission(checking all the permission)
    //-----------------------------------------------------------------------------------------
    private boolean checkPermissionAll() {
        // Each flag starts true, so an exception partway through leaves the checks after it
        // counted as granted.
        Boolean result=true;Boolean result1=true;Boolean result2=true;
        try {

            result = ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            result1 = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            result2 = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        }catch (Exception ex)
        {}
        // True only when location and both storage permissions are all granted.
        return result && result1 && result2;
    }
    //----------------------------------------------------------------------------------------
    //end_runtime_permission(checking all the permission)

    //start_runtime_permission(requesting all the permission)
    //-----------------------------------------------------------------------------------------
    private void requestPermissionAll() {
        try {

            ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION,WRITE_EXTERNAL_STORAGE,READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

        }catch (Exception ex){}
    }
    //----------------------------------------------------------------------------------------
    //end_runtime_permission(requesting all the permission)
    public void screensize(int screenSize,ImageView imgupdate)
    {
        switch (screenSize)
        {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                imgupdate.setImageResource(R.mipmap.upgrade);

                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                imgupdate.setImageResource(R.mipmap.upgrade);

                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                // On large screens the image gets a fixed height of 600 pixels and the larger
                // artwork. Every other size uses the default image with its current layout.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
                imgupdate.setLayoutParams(param);
                imgupdate.setImageResource(R.mipmap.upgrade4);
                break;
            default:
                imgupdate.setImageResource(R.mipmap.upgrade);

        }
    }
    //----------------------------------------------------------------------------------------
    public void ShowError(final String sts, final int status)
    {
        AlertDialog.Builder alertDialog=new AlertDialog.Builder(this);
        alertDialog.setMessage(sts);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.create();
        alertDialog.show();
    }
    //----------------------------------------------------------------------------------------

    //Update_layout
    //----------------------------------------------------------------------------------------
    public void showReminderdialog() {
        try {
            // A new Dialog is built on every call and replaces the field. It is shown only when
            // the stored latest code is higher than the installed one and the update is not
            // forced.
            dialog = new Dialog(MainActivityWithoutlogsWithoutForm.this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.update_layoutt);

            TextView txtupdate = (TextView) dialog.findViewById(R.id.txtupdate);
            TextView txtremidlatter = (TextView) dialog.findViewById(R.id.txtremidlatter);
            ImageView imgupdate = (ImageView) dialog.findViewById(R.id.image_update);
            TextView txtversionno = (TextView) dialog.findViewById(R.id.version_numbaer);
//----------------------------------------------------

            try {
                // The value is read from the "Updatedversion" preferences under the key "version".
                // An empty default means no update is known.
                SharedPreferences pref2 = getSharedPreferences("Updatedversion", 0);
                String refreshedToken = pref2.getString("version", "");
                // stored as "<latest code>,<forced code>,<version name>"
                if(refreshedToken!=""&&refreshedToken.length()>2) {
                    Double returnVal=0.0;
                    String[] values=refreshedToken.split(",");

                    if(values.length==3)
                    {
                    PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    returnVal = Double.valueOf(pinfo.versionCode);
                    int finalRound=(int) Math.round(returnVal);

                    // Both checks compare a code from the stored string against the installed
                    // versionCode. Example: stored "12,10,3.1" with installed code 11: 12 > 11
                    // enters this branch, and 10 is not above 11, so the optional dialog shows.
                    // With installed code 9, 10 > 9 opens the forced update screen instead.
                    if (Integer.parseInt(String.valueOf(values[0])) > finalRound){
                        versionNew=values[1];
                        String text="Version No: "+values[2];
                        txtversionno.setText(text);
                        if (Integer.parseInt(versionNew) > pinfo.versionCode) {
                            // Setting showupdate before leaving stops the receiver's Status
                            // handling from raising error dialogs or rebuilding this dialog while
                            // an update prompt is pending.
                            showupdate = true;
                            startActivity(new Intent(MainActivityWithoutlogsWithoutForm.this, UpdateForceFully.class));
                            // The activity finishes right after the forced screen starts, so the
                            // user cannot return here without updating.
                            finish();
                        }else {
                            // This keeps only the size bits of screenLayout, so screensize gets
                            // one of the SCREENLAYOUT_SIZE_* constants.
                            int screenType=getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                            screensize(screenType,imgupdate);

                            showupdate = true;
                            dialog.show();

                        }

                    }
                    }
                }
            } catch (Exception e) {
                Log.d("checkUpdates", "checkUpdates error "+e.toString());
            }

            //----------------------------------------------------
            txtupdate.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // The dialog is dismissed before the store is opened. If no activity can
                    // handle the view intent, the click does nothing more.
                    dialog.dismiss();

                    try {

                        MainActivityWithoutlogsWithoutForm.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.weldetor")));
                    } catch (ActivityNotFoundException anfe) {
                    }
                }
            });
            txtremidlatter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewupdate) {
                    dialog.dismiss();
                }
            });
        }
        catch (Exception e)
        {

        }
    }
    //----------------------------------------------------------------------------------------
    //end_Update_layout

    @Override
    protected void onDestroy() {
        // Unregistering comes before super.onDestroy so the receiver is released while the
        // activity is still valid.
        try
        {
            unregisterReceiver(UpdateRec);
        }
        catch (Exception ex){
            Log.e("UnRegister","> "+ex.getMessage());
        }

        super.onDestroy();
    }
}
