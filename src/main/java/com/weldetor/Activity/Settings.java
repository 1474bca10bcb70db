package com.weldetor.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * App permissions: whether each permission the older version works with is granted, and a button
 * to the system's settings of the app, where they are granted.
 */
public class Settings extends LegacyScreenActivity {
    static final String[][] PERMISSIONS = {
            {Manifest.permission.READ_CALL_LOG, "Call logs"},
            {Manifest.permission.READ_CONTACTS, "Contacts"},
            {Manifest.permission.READ_PHONE_STATE, "Phone"},
            {Manifest.permission.RECORD_AUDIO, "Microphone (call recording)"},
            {Manifest.permission.ACCESS_FINE_LOCATION, "Location"},
            {Manifest.permission.READ_SMS, "SMS"},
            {Manifest.permission.CAMERA, "Camera"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("App Permissions");
        txtheading.setText("Permissions");
        save("Open app settings", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null)));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<String> states = new ArrayList<>();
        for (String[] p : PERMISSIONS) {
            boolean granted = ContextCompat.checkSelfPermission(this, p[0]) == PackageManager.PERMISSION_GRANTED;
            states.add(p[1] + ": " + (granted ? "Allowed" : "Not allowed"));
        }
        list(states);
    }
}
