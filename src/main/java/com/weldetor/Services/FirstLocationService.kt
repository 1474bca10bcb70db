/*
 * Fetches one device location and broadcasts it inside the app. onHandleIntent checks that GPS is
 * on and usable, then getRequestForLocation asks the fused provider for a single high-accuracy
 * fix. That fix is sent as a local "FetchedLocation" broadcast. If the provider fails, the newest
 * platform fix is sent instead.
 */
package com.weldetor.Services

import android.Manifest
import android.app.IntentService
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils

class FirstLocationService : IntentService(FirstLocationService::class.java.getName()) {

    override fun onHandleIntent(intent: Intent?) {
        // Any exception from the checks or the request is swallowed, so the caller gets neither a
        // broadcast nor an error.
        try{
            if (Utils.isGPSEnabled(this)){
                if (Utils.checkGpsLocationInService(this)){
                    getRequestForLocation()
                }
            }
        }catch (e : Exception){
        }
    }

    private fun getRequestForLocation() {

        val locationRequest = LocationRequest.create()
        // The values are in milliseconds: at most one minute between updates and none faster than
        // five seconds. With numUpdates at 1, the request ends after the first delivery.
        locationRequest.interval = 60000
        locationRequest.fastestInterval = 5000
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.numUpdates = 1

        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult == null) return
                // Each non-null location in the result is logged and broadcast in turn.
                for (location in locationResult.locations) {
                    if (location != null) {
                        AppLog.printLog("FirstForceLocation", "${location.latitude}, ${location.longitude}")
                        sendMessageToActivity(location)
                        stopSelf()
                    }
                }
            }
        }

        // Returns without a request unless fine or coarse location is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The fix is delivered on the main looper: this worker thread's looper quits when
        // onHandleIntent returns. Without Play services the fused provider fails, and the
        // platform's last fix is sent instead.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            .addOnFailureListener { lastKnownLocation()?.let { sendMessageToActivity(it) } }
    }

    /** The newest fix of the platform's enabled providers, or null. */
    @Suppress("MissingPermission")
    private fun lastKnownLocation(): Location? {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        // Only enabled providers are asked. Those without a stored fix drop out, and the fix with
        // the latest time wins, or null if none remain.
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }

    private fun sendMessageToActivity(location: Location) {
        val intent = Intent("FetchedLocation")
        // The Location travels as a parcelable extra, and only receivers registered with
        // LocalBroadcastManager in this process get it.
        intent.putExtra("location", location)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }


}
