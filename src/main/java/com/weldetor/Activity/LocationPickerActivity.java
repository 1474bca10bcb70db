package com.weldetor.Activity;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weldetor.R;

import java.util.List;
import java.util.Locale;

/**
 * The older version's "my location" screens: the device's last known location (GPS, then
 * network) and the address the geocoder gives for it, shown with a Continue button; what Continue
 * does is the screen's own (onPicked). Empty strings stand for what is not known.
 */
public abstract class LocationPickerActivity extends AppCompatActivity {
    protected String address = "", locality = "", state = "", country = "", pincode = "";
    protected String latitude = "", longitude = "", accuracy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_picker);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Location");
        locate();
        TextView txtaddress = (TextView) findViewById(R.id.txtaddress);
        txtaddress.setText(address.length() > 0 ? address
                : latitude.length() > 0 ? latitude + ", " + longitude : "Location not found");
        findViewById(R.id.txtcontinue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPicked();
            }
        });
    }

    /** What Continue does with the location and address found. */
    protected abstract void onPicked();

    /** Answers the caller with the location and address found, under the keys its callers read. */
    protected void answer() {
        android.content.Intent result = place(new android.content.Intent());
        result.putExtra("city", locality);
        result.putExtra("Country", country);
        result.putExtra("Pincode", pincode);
        setResult(RESULT_OK, result);
        finish();
    }

    /** Goes on to the address form, handing it the location and address found. */
    protected void next(android.content.Intent form) {
        startActivity(place(form));
        finish();
    }

    private android.content.Intent place(android.content.Intent i) {
        i.putExtra("Address", address);
        i.putExtra("locality", locality);
        i.putExtra("state", state);
        i.putExtra("country", country);
        i.putExtra("pincode", pincode);
        i.putExtra("latitude", latitude);
        i.putExtra("longitude", longitude);
        i.putExtra("Accuracy", accuracy);
        return i;
    }

    private void locate() {
        try {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) return;
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            accuracy = String.valueOf(location.getAccuracy());
            List<Address> found = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                address = a.getMaxAddressLineIndex() >= 0 ? nz(a.getAddressLine(0)) : "";
                locality = nz(a.getLocality());
                state = nz(a.getAdminArea());
                country = nz(a.getCountryName());
                pincode = nz(a.getPostalCode());
            }
        } catch (SecurityException | java.io.IOException ignored) {
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
