package com.weldetor.Activity;

import android.content.Intent;

/** A new key company, first its place: then the company form (AddkeyCompany) with the address found. */
public class AddKeyCompanyLocation extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        Intent i = new Intent(this, AddkeyCompany.class);
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        i.putExtra("cmpName", "");
        i.putExtra("address", address);
        i.putExtra("location", locality);
        i.putExtra("city", locality);
        i.putExtra("state", state);
        i.putExtra("pincode", pincode);
        i.putExtra("country", country);
        i.putExtra("latt", latitude);
        i.putExtra("longt", longitude);
        i.putExtra("Accuracy", accuracy);
        startActivity(i);
        finish();
    }
}
