package com.weldetor.Activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;

/** About the app: its name and installed version. */
public class about extends LegacyScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("About");
        txtheading.setText("Mobile CRM");
        try {
            PackageInfo p = getPackageManager().getPackageInfo(getPackageName(), 0);
            info("Version " + p.versionName + " (" + p.versionCode + ")");
        } catch (Exception ignored) {
        }
    }
}
