package com.weldetor.Activity;

/** A company address's new place: answers the location and address found. */
public class EditCompanyLocationMap extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        answer();
    }
}
