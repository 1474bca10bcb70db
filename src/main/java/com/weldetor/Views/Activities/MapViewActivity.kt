/*
 * Shows a map centred on coordinates passed in the launching intent, then asks for location
 * permission and requests a single high-accuracy fix from the fused location provider, marking
 * that fix on the map and filling text views with accuracy, local and GMT time, date, coordinates
 * and address. Control runs from onCreate, which reads the extras and starts the async map load,
 * to onMapReady, which places the first marker and calls getLocationPermission. That call either
 * requests the fix directly or asks for permission, and onRequestPermissionsResult continues on a
 * grant. mLat and mLong are shared: they start as the intent values and are overwritten by every
 * fix. A Handler retries the request after a delay when a null result arrives, and onDestroy stops
 * those retries.
 */
package com.weldetor.Views.Activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.weldetor.Adapter.RoomAttendanceListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class MapViewActivity : BaseActivity(), OnMapReadyCallback {
    private lateinit var mMap: GoogleMap
    lateinit var mPurposeList: ArrayList<ApiResponseModels.CustomModel>
    lateinit var mRoomData: ApiResponseModels.RoomAttendanceMemberResponse.Response
    var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLastKnownLocation: Location? = null
    /**
     * Camera target used when a location inside a delivered result is null.
     */
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)
    private var mLocationPermissionGranted = false
    private var mPlacesClient: PlacesClient? = null

    /**
     * Request code matched in onRequestPermissionsResult to recognise this activity's
     * fine-location request.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1

    var mLat: String = ""
    var mLong: String = ""
    var mAccuracy: String = ""
    var mPurposeSr: String = "0"
    var mMarkType: Int = 0
    var mCheckInOutStatus: String = ""
    var mItemLimit = 30
    var mIndex = 1
    var mSearchTxt: String = ""
    var mPurpose: String = ""
    var mFromDate: String = ""
    var virtualOfficeSr: String = ""
    var isEmployee: String = ""
    var isAdmin: String = ""
    var virtualOfficeName: String = ""
    var isCheckInOutImg: String = ""
    var earlyCheckOut: String = ""
    var lateCheckIn: String = ""
    var shiftEnds: String = ""
    var shiftStarts: String = ""
    var mImageUrl: String = ""

    var mItemSizeIndex: Int = 0
    var isLoading: Boolean = false
    var isCalling: Boolean = false

    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: SplashViewModel

    lateinit var mAdapter: RoomAttendanceListAdapter

    /**
     * Gates accuracyHandler; onDestroy clears it so no new retry is scheduled once the activity is
     * gone.
     */
    var isHandler = true
    val mHandler = Handler()

    /**
     * While isHandler is true, schedules getRequestForLocation(false) after milisec milliseconds
     * on mHandler; otherwise drops every pending callback and message on that handler. A null
     * result calls it with 3000, so the retry runs about 3 s later.
     */
    private fun accuracyHandler(milisec : Long) {
        if (isHandler) {
            mHandler.postDelayed({
                getRequestForLocation(false)
            }, milisec) // here set interval for runnable process running
        } else {
            mHandler.removeCallbacksAndMessages(null)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_map_view)

        // Both extras must be present, or the !! throws; they must also parse as doubles later in
        // onMapReady.
        mLat = intent.getStringExtra("lati")!!
        mLong = intent.getStringExtra("longi")!!
        initToolbar()

        // If the fragment lookup or cast fails, only a toast is shown; onMapReady then never runs,
        // so no permission request or location fix follows either.
        try {
            val mapFragment = supportFragmentManager.findFragmentById(R.id.map_sheet) as SupportMapFragment
            mapFragment.getMapAsync(this)
            mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("Check Your Google Map")
        }

        // Each view model is built directly by the factory, so every onCreate gets fresh instances
        // that are not kept in a ViewModelStore.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this)
    }
    private fun initToolbar(){
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
    }

    /**
     * Does nothing unless Utils.isGPSEnabled reports true. With the permission already held it
     * requests the first fix at once; otherwise it shows the system dialog, whose answer arrives
     * in onRequestPermissionsResult.
     */
    private fun getLocationPermission() {
        if (Utils.isGPSEnabled(this@MapViewActivity)) {
            mLocationPermissionGranted = false
            when {
                ContextCompat.checkSelfPermission(this.applicationContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED -> {
                    mLocationPermissionGranted = true
                    getRequestForLocation(true)
                }
                else -> {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION )
                }
            }
        }
    }

    /**
     * The lint suppression covers isMyLocationEnabled, which is set only after the grant check
     * passes. A denial, an empty result or another request code leaves the flag false, and no fix
     * is requested.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mLocationPermissionGranted = false
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mLocationPermissionGranted = true
            mMap.isMyLocationEnabled = true
            getRequestForLocation(true)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.uiSettings.isZoomGesturesEnabled = true
        googleMap.uiSettings.isRotateGesturesEnabled = true
        // Turning on the my-location layer requires a granted location permission, so it is turned
        // on here only with a prior grant, and otherwise once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.isMyLocationEnabled = true
        }
        // Marker for the coordinates from the intent, with an empty title; the camera is then
        // moved there at zoom 16.
        mMap.addMarker(
                MarkerOptions().title("")
                        .position(LatLng(mLat.toDouble(), mLong.toDouble()))
        )
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLat.toDouble(), mLong.toDouble()), 16F))
        getLocationPermission()

    }

    /**
     * With permission, posts the request through a new Handler with zero delay, so it runs on a
     * later pass of the looper rather than inside this call; without permission, it goes back
     * through getLocationPermission.
     */
    private fun pickCurrentPlace() {
        if (mMap == null) {
            return
        }
        if (mLocationPermissionGranted) {
            Handler().postDelayed({
                getRequestForLocation(false)
            }, 0)
        } else {
            // The user has not granted permission.
            AppLog.printLog("The user did not grant location permission.")
            // Prompt the user for permission.
            getLocationPermission()
        }
    }

    /**
     * numUpdates = 1 makes each request deliver a single result and then stop, so the 60000 ms
     * interval and 5000 ms fastest interval do not produce a stream of updates. A new callback is
     * built for each call, and firstIs is passed on to updateMapUI.
     */
    private fun getRequestForLocation(firstIs: Boolean) {
        var mLocationRequest = LocationRequest.create()
        mLocationRequest.interval = 60000
        mLocationRequest.fastestInterval = 5000
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.numUpdates = 1
        val mLocationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A null result schedules another request in 3000 ms through accuracyHandler, as
                // long as isHandler is still true.
                if (locationResult == null) {
                    accuracyHandler(3000)
                    return
                }
                // A result may hold more than one location; each non-null one runs the whole
                // update, so the last one decides the text shown.
                for (location in locationResult.locations) {
                    if (location != null) {
                        AppLog.printLog("FirstForceLocation", location.latitude.toString() + ", " + location.longitude)
                        updateMapUI(location, firstIs)
                        mLat = location.latitude.toString()
                        mLong = location.longitude.toString()
                        // For example, an accuracy of 12.5 is shown as "Accuracy : 12.5 meters".
                        findViewById<TextView>(R.id.txtAcc).text = "Accuracy : " + location.accuracy + " meters"
                        findViewById<TextView>(R.id.txtLocalTime).text = "Local " + Utils.getCurrentDate("hh:mm:ss aa")
                        findViewById<TextView>(R.id.txtUTCtime).text = "GMT " + Utils.getUTCdatetimeAsString("hh:mm:ss aa")
                        findViewById<TextView>(R.id.txtDate_).text = "${Utils.getCurrentDate("EEEE, dd-MMM-yyyy")}"
                        findViewById<TextView>(R.id.txtLat).text = "$mLat"
                        findViewById<TextView>(R.id.txtLong).text = "$mLong"
                        // Any failure of the address lookup, including a null address hitting the
                        // !!, is ignored and leaves the previous address text in place.
                        try {
                            findViewById<TextView>(R.id.txtAddress_).text = Utils.getCompleteAddressString(this@MapViewActivity, mLat.toDouble(), mLong.toDouble())!!.trim()
                        } catch (e: Exception) {
                        }
                    } else {
                        AppLog.printLog("Current location is null. Using defaults.")
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDefaultLocation, 16F))
                    }
                }
            }
        }
        // Without either fine or coarse permission, the method returns before requesting, so
        // neither the map nor the text views change.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED)
        ) {
            return
        }
        // A null looper makes the provider deliver the callback on the calling thread's looper.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, mLocationCallback, null)
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun updateMapUI(location: Location, isFist: Boolean) {
        // Stores the fix and mirrors it into mLat, mLong and mAccuracy as strings. Each call adds
        // another "You Are here" marker, and earlier markers stay on the map.
        mLastKnownLocation = location
        mLat = mLastKnownLocation!!.latitude.toString()
        mLong = mLastKnownLocation!!.longitude.toString()
        mAccuracy = mLastKnownLocation!!.accuracy.toString()
        AppLog.printLog("Latitude: ${mLastKnownLocation!!.latitude}")
        AppLog.printLog("Longitude: ${mLastKnownLocation!!.longitude}")
        AppLog.printLog("Accuracy: ${mLastKnownLocation!!.accuracy}")
        mMap.addMarker(
                MarkerOptions().title("You Are here")
                        .position(LatLng(mLastKnownLocation!!.latitude, mLastKnownLocation!!.longitude))
                        .icon(
                                generateBitmapDescriptorFromRes(
                                        this,
                                        R.drawable.ic_user_dummy, ContextCompat.getColor(applicationContext, android.R.color.transparent)
                                )
                        )
        )
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLastKnownLocation!!.latitude, mLastKnownLocation!!.longitude), 16F))
        val myLoc = Location("Current")
        myLoc.latitude = mLastKnownLocation!!.latitude
        myLoc.longitude = mLastKnownLocation!!.longitude
        val markerLocation = Location("Marker")
        val markerLatitude = mLastKnownLocation!!.latitude
        val markerLongitude = mLastKnownLocation!!.longitude
        markerLocation.latitude = markerLatitude
        markerLocation.longitude = markerLongitude
        val distance = myLoc.distanceTo(markerLocation)
        AppLog.printLog("Distance", distance)
    }

    /**
     * Renders the drawable into a 34 dp square ARGB_8888 bitmap, using its bounds as the drawing
     * size, and wraps the bitmap as a marker icon. A null context, or a resource id with no
     * drawable, throws at the !!.
     */
    fun generateBitmapDescriptorFromRes(context: Context?, resId :Int, color : Int): BitmapDescriptor {
        val h: Int = Utils.dpToPx(this@MapViewActivity, 34)
        val w: Int = Utils.dpToPx(this@MapViewActivity, 34)
        val drawable = ContextCompat.getDrawable(context!!, resId)
        drawable!!.setBounds(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Clearing isHandler before removing callbacks means a retry already running cannot post a new
     * one through accuracyHandler afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLog.printLog("onDestroy")
        isHandler = false
        mHandler.removeCallbacksAndMessages(null)
    }
}
