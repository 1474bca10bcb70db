/*
 * Shows a forced-update dialog when a newer app version has been recorded. A "version" string from
 * the "Updatedversion" preferences is split on commas, and its first part is compared with the
 * installed versionCode. The dialog appears only when the stored code is higher. The dialog's
 * update button opens the store listing, its later button closes the screen, and Back also closes
 * the screen. When no higher version is stored, the dialog is never shown, and this activity sets
 * no layout of its own.
 */
package com.weldetor.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

public class UpdateForceFully extends AppCompatActivity {
Dialog dialog;
    AsSqlLite db;
    String versionNew = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showReminderdialog();
    }
    public void showReminderdialog() {
        Log.d("CheckupdateError", "CheckupdateError: ");
        try {
            dialog = new Dialog(UpdateForceFully.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.update_layoutt);
            dialog.setCanceledOnTouchOutside(false);
            TextView txtupdate = (TextView) dialog.findViewById(R.id.txtupdate);
            TextView txtremidlatter = (TextView) dialog.findViewById(R.id.txtremidlatter);
            final ImageView updatee = (ImageView) dialog.findViewById(R.id.image_update);
            TextView version_number = (TextView) dialog.findViewById(R.id.version_numbaer);
            try {
                Log.d("CheckupdateError", "CheckupdateError:1 ");
                SharedPreferences prefs = getSharedPreferences(
                        "Updatedversion", 0);
                // Stored as "versionCode,versionName,displayVersion"
                String version = prefs.getString("version", "");
                // Example: "15,2.3,2.3.1" splits into 3 parts. Code 15 is compared with the
                // installed code; with installed code 14, the dialog shows "Version No: 2.3.1". A
                // string with any other number of commas shows nothing.
                if (version != "" && version.length() > 2) {
                    String[] broken = version.split(",");
                    Log.d("CheckupdateError", "CheckupdateError:2 " + broken);
                    if (broken.length == 3) {
                        Log.d("CheckupdateError", "CheckupdateError:3 ");
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

                        // Converting the int versionCode to Double and rounding back gives the
                        // same integer. The comparison below is plain int ordering.
                        Double d = Double.valueOf(pInfo.versionCode);
                        int t = (int) Math.round(d);
                        int versioncode = t;
                        int apiversioncode = Integer.parseInt(broken[0]);
                        if (apiversioncode > versioncode) {
                            Log.d("CheckupdateError", "CheckupdateError:4 ");
                            versionNew = broken[1];
                            version_number.setText("Version No: " + broken[2]);
                            dialog.show();
                            // The image is sized after the dialog is shown, using the device's
                            // screen size class.
                            screensize(getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK, updatee);
                        }
                    }
                }
                // Back finishes the screen. Every key is consumed, so no key closes the dialog
                // alone.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }

                        return true;
                    }
                });
            } catch (Exception ex) {
                // A non-numeric first part or a failed package lookup is only logged. The button
                // listeners below are still attached.
                Log.d("CheckupdateError", "CheckupdateError: " + ex.toString());
            }
            txtupdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // Dismisses the dialog and opens the store page in any app that handles
                        // the link. If no app can handle it, the error is ignored, and the screen
                        // stays open without the dialog.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.weldetor")));

                    } catch (ActivityNotFoundException anfe) {

                    }
                }
            });
            txtremidlatter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes both the dialog and the screen, leaving the update for later.
                    dialog.dismiss();
                    finish();
                }
            });
        } catch (Exception ex) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Large screens get a fixed height of 600 pixels and the upgrade4 image. Small, normal and all
     * other sizes keep their layout height and use the upgrade image.
     */
    public void screensize(int ScreenLayout, ImageView updatee) {
        switch (ScreenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                updatee.setImageResource(R.mipmap.upgrade);
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                updatee.setImageResource(R.mipmap.upgrade);
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        600);
                updatee.setLayoutParams(layoutParams);
                updatee.setImageResource(R.mipmap.upgrade4);
                break;
            default:
                updatee.setImageResource(R.mipmap.upgrade);
                break;
        }
    }
}
