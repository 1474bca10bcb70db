package com.weldetor.Activity;

/** The location of a CRM form being filled: answers the location and address found. */
public class MyLocationCRMForm extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        answer();
    }
}
