/*
 * Shows a deal's business address in editable fields, checks the required ones and sends the
 * edited values, with the device's last fixed coordinates, through OpenDealDetailViewModel. When
 * the update succeeds, it returns result code 102 to the caller. The deal arrives as a serialized
 * intent extra and is copied into the fields by bindUI. In parallel, getRequestForLocation asks
 * the fused location provider for a single high-accuracy fix. Its callback redraws the map through
 * updateMapUI and stores mLat, mLong and mAccuracy, which initCallUpdateApi later reads. mHandler
 * and isHandler control retries of that request, and onDestroy stops them.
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

import androidx.appcompat.widget.AppCompatEditText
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

class EditPersonDetailActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Assigned once in onCreate before bindUI runs; bindUI and the update call both read it, so it
     * must be set before either is reached.
     */
    lateinit var mDealData: ApiResponseModels.OpenDealDetailResponse.Response

    var personName = ""
    var personEmail = ""
    var personNumber = ""
    var personDesignation = ""
    var dealTBType = ""
    var personSr = ""
    var contactPersonTBSr = ""

    //Google Map
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mPlacesClient: PlacesClient? = null
    /**
     * True only after getLocationPermission found GPS enabled and fine location already granted;
     * pickCurrentPlace requests a fix only when it is true.
     */
    private var mLocationPermissionGranted = false
    private var mLastKnownLocation: Location? = null
    private lateinit var mMap: GoogleMap
    private var mCode = ""
    private var mName = ""
    /**
     * mLat, mLong and mAccuracy stay blank until a fix reaches the callback or updateMapUI. The
     * update call sends them as they are at submit time.
     */
    var mLat = ""
    var mLong = ""
    var mAccuracy = ""
    /**
     * Read by accuracyHandler to choose between scheduling a retry and clearing pending ones;
     * onDestroy sets it to false.
     */
    var isHandler = true
    /**
     * Created on the activity's thread, so delayed retries run on the main thread and can touch
     * the map.
     */
    val mHandler = Handler()

    // Default location (Sydney, Australia), used when the current location is null.
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)

    /**
     * Request code that identifies the fine-location prompt raised in getLocationPermission.
     */
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1

    lateinit var mViewModel: OpenDealDetailViewModel

    /**
     * The layout must be set before any findViewById, and mDealData must be read before bindUI
     * fills the fields from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_person_detail)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Edit Lead Business Details")

        // The caller must put the deal under the key "mDealData". Without that extra, or with a
        // different type, this cast throws and the activity cannot start.
        mDealData = intent.getSerializableExtra("mDealData") as ApiResponseModels.OpenDealDetailResponse.Response

        bindUI()
    }

    /**
     * Schedules one more location request after milisec milliseconds; for example, 3000 retries
     * three seconds later. Once isHandler is false, it removes every pending callback and message
     * instead.
     */
    private fun accuracyHandler(milisec: Long) {
        if (isHandler) {
            mHandler.postDelayed({ getRequestForLocation(false) }, milisec)
        } else {
            mHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * With GPS off, nothing happens: the flag keeps its old value and no prompt appears. Otherwise
     * the flag is reset and set again only if fine location is already granted. If it is not, the
     * system prompt is shown and the flag stays false.
     */
    private fun getLocationPermission() {
        if (Utils.isGPSEnabled(this)) {
            mLocationPermissionGranted = false
            if (ContextCompat.checkSelfPermission(
                    applicationContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                mLocationPermissionGranted = true
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION
                )
            }
        }
    }

    //google map
    private fun pickCurrentPlace() {
        // Throws if the map is not ready yet
        mMap
        // Posting with zero delay runs the request on a later pass of the message loop, not inside
        // this call.
        if (mLocationPermissionGranted) {
            Handler().postDelayed({ getRequestForLocation(false) }, 0)
        } else {
            // The user has not granted permission.
            AppLog.printLog("The user did not grant location permission.")
        }
    }

    /**
     * Stores the map that updateMapUI needs. Because mMap is lateinit, a fix that reaches
     * updateMapUI before this runs throws. Turning on the my-location layer needs location
     * permission already granted.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        mMap.uiSettings.isZoomGesturesEnabled = true
        mMap.uiSettings.isRotateGesturesEnabled = true
        mMap.isMyLocationEnabled = true
    }

    /**
     * Builds a request: interval 60000 ms, fastest 5000 ms, high accuracy, numUpdates 1, so at
     * most one result is delivered per call. Each non-null location in the result updates the map
     * and the stored coordinates. firstIs is only passed on to updateMapUI.
     */
    private fun getRequestForLocation(firstIs: Boolean) {
        val mLocationRequest = LocationRequest.create()
        mLocationRequest.interval = (60000 * 1).toLong()
        mLocationRequest.fastestInterval = 5000
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.numUpdates = 1
        val mLocationCallback: LocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult == null) {
                    accuracyHandler(3000)
                    return
                } else {
                    for (location in locationResult!!.locations) {
                        if (location != null) {
                            AppLog.printLog(
                                "FirstForceLocation",
                                location.latitude.toString() + ", " + location.longitude
                            )
                            updateMapUI(location, firstIs)
                            mLat = location.latitude.toString()
                            mLong = location.longitude.toString()
                        } else {
                            AppLog.printLog("Current location is null. Using defaults.")
                            mMap?.moveCamera(
                                CameraUpdateFactory
                                    .newLatLngZoom(
                                        mDefaultLocation,
                                        16f
                                    )
                            )
                        }
                    }
                }
            }
        }
        // Returns silently when neither fine nor coarse location is granted, so no fix arrives and
        // no retry is scheduled.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // A null looper delivers callbacks on the calling thread's looper; here that is the main
        // thread.
        LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(mLocationRequest, mLocationCallback, null)
    }

    /**
     * location must be non-null, since the first line dereferences it with !!. Each call adds a
     * new marker and moves the camera to zoom 16, so every fix leaves its own marker on the map.
     */
    private fun updateMapUI(location: Location?, isFist: Boolean) {
        // Set the map's camera position to the current location of the device.
        mLastKnownLocation = location
        mLat = location!!.latitude.toString()
        mLong = mLastKnownLocation!!.longitude.toString()
        mAccuracy = mLastKnownLocation!!.accuracy.toString()
        AppLog.printLog("Latitude: " + mLastKnownLocation!!.latitude)
        AppLog.printLog("Longitude: " + mLastKnownLocation!!.longitude)
        AppLog.printLog("Accuracy: " + mLastKnownLocation!!.accuracy)
        mMap?.addMarker(
            MarkerOptions()
                .position(LatLng(mLastKnownLocation?.latitude!!, mLastKnownLocation?.longitude!!))
                .title("You Are here")
                .icon(
                    generateBitmapDescriptorFromRes(
                        this,
                        R.drawable.ic_user_dummy, ContextCompat.getColor(
                            applicationContext, android.R.color.transparent
                        )
                    )
                )
        )
        mMap?.moveCamera(
            CameraUpdateFactory
                .newLatLngZoom(
                    LatLng(mLastKnownLocation?.latitude!!, mLastKnownLocation?.longitude!!),
                    16f
                )
        )

        val startPoint = Location("Current")
        startPoint.latitude = mLastKnownLocation?.latitude!!
        startPoint.longitude = mLastKnownLocation?.longitude!!

        val endPoint = Location("Marker")
        endPoint.latitude = mLastKnownLocation?.latitude!!
        endPoint.longitude = mLastKnownLocation?.longitude!!

        val distance = startPoint.distanceTo(endPoint)
        AppLog.printLog("Distance", distance)
    }

    /**
     * Draws resId into a square bitmap 34 dp on each side, converted to pixels, with ARGB_8888 so
     * transparent areas stay clear. The result is wrapped as a marker icon. context must be
     * non-null, and the drawable must exist.
     */
    fun generateBitmapDescriptorFromRes(
        context: Context?, resId: Int, color: Int
    ): BitmapDescriptor {
        var height = Utils.dpToPx(this, 34)
        var width = Utils.dpToPx(this, 34)

        val vectorDrawable = ContextCompat.getDrawable(context!!, resId)
        vectorDrawable!!.setBounds(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    //google map end

    override fun onDestroy() {
        // Clearing the flag first means any later call to accuracyHandler takes its removal branch
        // and does not reschedule.
        super.onDestroy()
        AppLog.printLog("onDestroy")
        isHandler = false
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each field is filled only when the deal's value is non-null; otherwise the field keeps
     * whatever the layout gives it.
     */
    private fun bindUI() {
        if (mDealData.getBusinessName() != null) {
            (findViewById<AppCompatEditText>(R.id.edtBusinessName)).setText(
                mDealData.getBusinessName()
            )
        }

        if (mDealData.getAddress() != null) {
            (findViewById<AppCompatEditText>(R.id.edtaddress1)).setText(
                mDealData.getAddress()
            )
        }

        if (mDealData.getAddressLine2() != null) {
            (findViewById<AppCompatEditText>(R.id.edtaddress2)).setText(
                mDealData.getAddressLine2()
            )
        }

        if (mDealData.getLandmark() != null) {
            (findViewById<AppCompatEditText>(R.id.edtLandmark)).setText(
                mDealData.getLandmark()
            )
        }

        if (mDealData.getPincode() != null) {
            (findViewById<AppCompatEditText>(R.id.edtPincode)).setText(
                mDealData.getPincode()
            )
        }

        if (mDealData.getCity() != null) {
            (findViewById<AppCompatEditText>(R.id.edtCity)).setText(
                mDealData.getCity()
            )
        }

        if (mDealData.getState() != null) {
            (findViewById<AppCompatEditText>(R.id.edtState)).setText(
                mDealData.getState()
            )
        }
    }

    private fun initCallUpdateApi() {
        if ((findViewById<AppCompatEditText>(R.id.edtBusinessName)).text.toString().equals("", true)) {
            showToast("Please Enter Business Name")
        } else if ((findViewById<AppCompatEditText>(R.id.edtaddress1)).text.toString().equals("", true)) {
            showToast("Please Enter Adress Line 1")
        } else if ((findViewById<AppCompatEditText>(R.id.edtPincode)).text.toString().equals("", true)) {
            showToast("Please Enter Pincode")
        } else {

            // The provider hands back the activity-scoped instance, and init runs again on every
            // valid submit.
            mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
            mViewModel.init(this)

            val mUserData = mViewModel.mUserDetailDB

            if (mUserData != null) {
                // Each value emitted for the stored user triggers one update call. That call uses
                // the token, the user ID and the field text as they are at that moment.
                mUserData.observe(this, Observer<ApiResponseModels.ResponsePassword> { userData ->

                    val mUpdateProfileResponse = mViewModel.initUpdateProfileDetail(
                        Utils.getToken(userData.getToken()),
                        userData.getUser().getUserID(),
                        "" + mDealData.getLeadID(),
                        "" + (findViewById<AppCompatEditText>(R.id.edtBusinessName)).text,
                        "" + (findViewById<AppCompatEditText>(R.id.edtPincode)).text,
                        "" + (findViewById<AppCompatEditText>(R.id.edtaddress1)).text,
                        "" + (findViewById<AppCompatEditText>(R.id.edtaddress2)).text,
                        "" + (findViewById<AppCompatEditText>(R.id.edtLandmark)).text,
                        "" + (findViewById<AppCompatEditText>(R.id.edtCity)).text,
                        "" + (findViewById<AppCompatEditText>(R.id.edtState)).text,
                        "" + mLat, "" + mLong, "" + mAccuracy
                    )

                    if (mUpdateProfileResponse != null) {
                        mUpdateProfileResponse.observe(
                            this,
                            Observer<ApiResponseModels.CommonResponseModel> { mCommonResponseModel ->
                                if (!mCommonResponseModel.getHasErrors()) {
                                    // The result is set before finish so the caller receives code
                                    // 102 with Status set to "done".
                                    val returnIntent = Intent()
                                    returnIntent.putExtra("Status", "done")
                                    setResult(102, returnIntent)
                                    finish()
                                    AppLog.printLog(mCommonResponseModel)
                                } else {
                                    // On failure, the server's error text is shown and the
                                    // activity stays open for another try.
                                    showToast(mCommonResponseModel.getErrors())
                                }
                            })
                    }
                })
            }
        }
    }

    /**
     * Its View parameter matches the signature Android requires for a method named in a layout's
     * onClick attribute. The view itself is ignored.
     */
    fun goUpdateProfile(view: View) {
        initCallUpdateApi()
    }
}
