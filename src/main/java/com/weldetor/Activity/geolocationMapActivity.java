package com.weldetor.Activity;

/** A filled CRM form's place ("ValueSr"): shown where the device is, and moved there on Continue (as MyLocationUpdate). */
public class geolocationMapActivity extends MyLocationUpdate {
}
