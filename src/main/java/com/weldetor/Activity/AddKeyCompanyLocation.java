package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

/**
 * A new key company, first its name and place: then its first contact's form (AddkeyCompany),
 * handed the company's name and the address found.
 */
public class AddKeyCompanyLocation extends LocationPickerActivity {
    EditText edtcompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        edtcompany = (EditText) findViewById(R.id.edtcompany);
        edtcompany.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPicked() {
        String name = edtcompany.getText().toString().trim();
        if (name.length() == 0) {
            CommonMethods.ShowError("Enter Business Name", 1, this);
            return;
        }
        Intent i = new Intent(this, AddkeyCompany.class);
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        i.putExtra("cmpName", name);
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
