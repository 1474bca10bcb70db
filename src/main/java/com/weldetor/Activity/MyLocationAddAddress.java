package com.weldetor.Activity;

/** The location of an address being added: answers the location and address found. */
public class MyLocationAddAddress extends LocationPickerActivity {

    @Override
    protected void onPicked() {
        answer();
    }
}
