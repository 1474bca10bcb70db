package com.weldetor.Activity;

import android.content.Intent;

/**
 * Company set-up, second step: the company's location. Continue hands the company name and URL
 * with the address found to AddCompanyWithAddress.
 */
public class AddCompanyLocation extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        Intent i = new Intent(this, AddCompanyWithAddress.class);
        i.putExtra("CompanyName", getIntent().getStringExtra("CompanyName"));
        i.putExtra("Companyurl", getIntent().getStringExtra("Companyurl"));
        next(i);
    }
}
