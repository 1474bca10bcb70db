package com.weldetor.Activity;

import android.content.Intent;

/** A key company's new address, first its place: then the address form (AddKeyCompanyWithAddressKeyComp). */
public class AddCompanyLocationKeycompany extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        Intent i = new Intent(this, AddKeyCompanyWithAddressKeyComp.class);
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        i.putExtra("cmpId", getIntent().getStringExtra("cmpId"));
        i.putExtra("cmpName", getIntent().getStringExtra("cmpName"));
        next(i);
    }
}
