package com.weldetor.Activity;

import android.content.Intent;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Service.InsertCrmForm;

/**
 * A filled CRM form's place ("valuesr"), moved to where the device is now: the new place is kept
 * to send (InsertCrmForm).
 */
public class MyLocationUpdate extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        String sr = getIntent().getStringExtra("valuesr");
        if (sr == null) sr = getIntent().getStringExtra("ValueSr");
        if (latitude.length() > 0) {
            new AsSqlLite(getApplicationContext()).UpdateCrmFormLocation(sr == null ? "" : sr, latitude, longitude, accuracy,
                    pincode, locality, address, locality, state, country);
            startService(new Intent("android.intent.action.SYNC", null, this, InsertCrmForm.class));
        }
        finish();
    }
}
