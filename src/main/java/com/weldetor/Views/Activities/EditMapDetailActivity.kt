/*
 * Shows a Google Map with the device's current position and sends that position for a deal back to
 * the server. The map loads asynchronously; once ready, the activity checks or requests fine
 * location permission and asks the fused location provider for one high-accuracy fix. Each fix is
 * stored as latitude, longitude and accuracy strings, drawn as a marker with an address label, and
 * later sent through the view model together with the deal's lead ID. A main-thread handler
 * retries the request when no result arrives, and is stopped in onDestroy.
 */
package com.weldetor.Views.Activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.net.PlacesClient
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Permission, map readiness and location callbacks all run on the main thread and share the fields
 * below, so the order in which they fire decides which path requests the first fix.
 */
class EditMapDetailActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Read from the "mDealData" intent extra in onCreate; only its leadID is used, in the update
     * call.
     */
    lateinit var mDealData: ApiResponseModels.OpenDealDetailResponse.Response
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLastKnownLocation: Location? = null
    private var mLocationPermissionGranted: Boolean = false
    private lateinit var mMap: GoogleMap
    private var mPlacesClient: PlacesClient? = null
    lateinit var mViewModel: OpenDealDetailViewModel
    var personName: String = ""
    var personEmail: String = ""
    var personNumber: String = ""
    var personDesignation: String = ""
    var dealTBType: String = ""
    var personSr: String = ""
    var contactPersonTBSr: String = ""
    private var mCode: String = ""
    private var mName: String = ""
    /**
     * Coordinates are kept as strings because that is how they are passed to the update call; "0"
     * means no fix has arrived yet, and initCallUpdateApi refuses to send while mLat still holds
     * it.
     */
    var mLat = "0"
    var mLong = "0"
    var mAccuracy = "0"
    /**
     * Gates the retry loop in accuracyHandler; onDestroy clears it so a pending retry cannot post
     * another one.
     */
    var isHandler = true
    val mHandler = Handler()
    /**
     * Camera target used only when a location entry in a result is null.
     */
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)
    /**
     * Request code matched in onRequestPermissionsResult to tell this permission request apart
     * from others.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_map)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Edit Map"
        // The cast throws if the extra is missing, so any caller must put this response under that
        // key.
        mDealData = intent.getSerializableExtra("mDealData") as ApiResponseModels.OpenDealDetailResponse.Response
        try {
            // The try block covers only map and location setup, so a missing map fragment shows a
            // toast instead of crashing.
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map_sheet) as SupportMapFragment
            mapFragment.getMapAsync(this)
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
            showToast("Check Your Google Map")
        }
    }

    /**
     * Schedules one delayed location request while isHandler is true; once it is false, it clears
     * every pending callback on mHandler instead, which ends the retry chain.
     */
    private fun accuracyHandler(milisec: Long) {
        if (isHandler) {
            mHandler.postDelayed({
                getRequestForLocation(false)
            }, milisec)
        } else {
            mHandler.removeCallbacksAndMessages(null)
        }
    }
    /**
     * Does nothing when GPS is off, so the flag keeps its earlier value. Otherwise it resets the
     * flag and either sets it at once or asks the user; the answer then arrives in
     * onRequestPermissionsResult.
     */
    private fun getLocationPermission() {
        if (Utils.isGPSEnabled(this)) {
            mLocationPermissionGranted = false
            if (ContextCompat.checkSelfPermission(this.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * Requests a fix at once if permission is already known; otherwise it asks again, and the
     * grant path starts the request itself.
     */
    private fun pickCurrentPlace() {
        if (mMap == null) {
            return
        }
        if (mLocationPermissionGranted) {
            // A zero delay still defers the request to a later main-loop turn, after onMapReady
            // has finished.
            Handler().postDelayed({
                getRequestForLocation(false)
            }, 0)
        } else {
            AppLog.printLog("The user did not grant location permission.")
            getLocationPermission()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The flag is cleared first, so a denial, an empty result or an unknown request code all
        // leave permission marked as not granted.
        mLocationPermissionGranted = false
        when (requestCode) {
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true
                    // Safe to touch mMap here because the request is only started after onMapReady
                    // has assigned it.
                    mMap.isMyLocationEnabled = true
                    getRequestForLocation(false)
                }
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isRotateGesturesEnabled = true
        // Checking permission before pickCurrentPlace means that when it is already granted, the
        // flag is set and a fix is requested right away.
        getLocationPermission()
        pickCurrentPlace()
        // This only runs once fine location permission has been granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.isMyLocationEnabled = true
        }
    }


    /**
     * Builds a one-shot request: numUpdates = 1 ends updates after the first delivery, so the 60 s
     * interval and 5 s fastest interval only shape how the provider obtains that first fix.
     */
    private fun getRequestForLocation(firstIs : Boolean) {
        val mLocationRequest: LocationRequest =
                LocationRequest.create()
        mLocationRequest.interval = (60000L)
        mLocationRequest.fastestInterval = 5000L
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.numUpdates = 1
        val mLocationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A missing result starts the retry path, which asks again after 3 seconds.
                if(locationResult == null){
                    accuracyHandler(3000)
                    return
                }

                for (location in locationResult!!.locations) {
                    if (location != null) {
                        AppLog.printLog("FirstForceLocation", "" + location.latitude + ", " + location.longitude)
                        // updateMapUI already stores these coordinates; the two assignments after
                        // it write the same values again.
                        updateMapUI(location,firstIs)
                        mLat = "" + location!!.latitude
                        mLong = "" + location!!.longitude
                    } else {
                        AppLog.printLog("Current location is null. Using defaults.")
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDefaultLocation, 16f))
                    }
                }
            }
        }
        // Returns quietly when neither fine nor coarse permission is held, so no callback fires
        // and no retry is scheduled.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            // No location permission granted
            return
        }
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        fusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null)
    }

    /**
     * Records the fix for later upload, updates the accuracy and address text, adds a marker and
     * centres the camera at zoom 16. Each call adds a new marker without removing earlier ones.
     */
    private fun updateMapUI(location: Location,isFist:Boolean) {
        mLastKnownLocation = location
        mLat = "" + mLastKnownLocation!!.latitude
        mLong = "" + mLastKnownLocation!!.longitude
        // Accuracy is the provider's estimated radius in metres, for example "12.5", and is sent
        // with the coordinates.
        mAccuracy = "" + mLastKnownLocation!!.accuracy

        AppLog.printLog("Latitude: " + mLastKnownLocation!!.getLatitude())
        AppLog.printLog("Longitude: " + mLastKnownLocation!!.getLongitude())
        AppLog.printLog("Accuracy: " + mLastKnownLocation!!.getAccuracy())
        findViewById<TextView>(R.id.txtDistance_sheet).text = ("Accuracy: " + mLastKnownLocation!!.getAccuracy() + " m")
        // The non-null assertion means the address helper must return a string, or this line
        // throws.
        findViewById<TextView>(R.id.txtLocationAddress_sheet).text =  Utils.getCompleteAddressString(
            this@EditMapDetailActivity,
            mLastKnownLocation!!.latitude, mLastKnownLocation!!.longitude)!!.trim()

        mMap.addMarker(
            MarkerOptions()
                .title("You Are here")
                .position(LatLng(mLastKnownLocation!!.latitude, mLastKnownLocation!!.longitude))

                .icon(
                    generateBitmapDescriptorFromRes(
                        this, R.drawable.ic_user_dummy,
                        ContextCompat.getColor(applicationContext, android.R.color.transparent)
                    )
                )
        )
        mMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    mLastKnownLocation!!.latitude,
                    mLastKnownLocation!!.longitude
                ), 16f
            )
        )

        // Both points get identical coordinates, so the logged distance always comes out as 0.
        val loc1 = Location("Current");
        loc1.setLatitude(mLastKnownLocation!!.getLatitude());
        loc1.setLongitude(mLastKnownLocation!!.getLongitude());

        val loc2 = Location("Marker");
        loc2.setLatitude(mLastKnownLocation!!.getLatitude());
        loc2.setLongitude(mLastKnownLocation!!.getLongitude());
        val distanceInMeters = loc1.distanceTo(loc2);

        AppLog.printLog("Distance", distanceInMeters)
    }

    /**
     * Renders a drawable resource into a 34 dp square ARGB_8888 bitmap for use as a marker icon;
     * the color argument is not applied.
     */
    fun generateBitmapDescriptorFromRes(
        context: Context?,
        resId: Int,
        color: Int
    ): BitmapDescriptor? {
        val height = Utils.dpToPx(this, 34)
        val width = Utils.dpToPx(this, 34)
        // Throws if context is null or the resource has no drawable.
        val drawable = ContextCompat.getDrawable(context!!, resId)
        drawable!!.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }


    /**
     * Stops the retry loop so no delayed location request runs after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLog.printLog("onDestroy")
        isHandler = false
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each value emitted by the stored user details triggers a new update call using that user's
     * token and ID, the deal's lead ID and the latest fix.
     */
    private fun initCallUpdateApi() {
        if(mLat == "0"){
            showToast("Location not found")
            return
        }
        mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(this)
        mViewModel.mUserDetailDB?.observe(this,
            Observer<ApiResponseModels.ResponsePassword> {
                val mApiCall = mViewModel.initUpdateMapDetail(
                   Utils.getToken(it.token), it.user.userID, mDealData.leadID.toString(), mLat.toString(), mLong.toString(), mAccuracy
                )
                mApiCall?.observe(this,
                    Observer<ApiResponseModels.CommonResponseModel> {
                        // On success it returns result code 102 with Status "done" to the caller
                        // and closes; otherwise it shows the server's errors and stays open.
                        if (it.hasErrors == false) {
                            val returnIntent = Intent()
                            returnIntent.putExtra("Status", "done")
                            setResult(102, returnIntent);
                            finish()
                            AppLog.printLog(it)
                        } else {
                            showToast(it.errors)
                        }
                    })
            })
    }

    /**
     * Entry point that starts the upload; the View argument is not used.
     */
    fun goUpdateProfile(view: View) {
        initCallUpdateApi()
    }
}
