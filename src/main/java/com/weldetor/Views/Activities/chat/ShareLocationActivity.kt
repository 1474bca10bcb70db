/*
 * Lets the user pick their current position on a map and return it, with accuracy and a looked-up
 * address, to the calling screen. The map's onMapReady callback starts setupMapFused, which seeds
 * the private _lastLocation LiveData from the fused provider's last known fix, or starts
 * FirstLocationService and waits for its "FetchedLocation" broadcast. Every new value reaches
 * observeLocation, which stores it as text, starts an address lookup and calls updateFixGpsPopup.
 * That method schedules a single-shot fresh request through accuracyHandler, whose result feeds
 * _lastLocation again, so fixes keep arriving in a loop while isHandler stays true.
 */
package com.weldetor.Views.Activities.chat

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.app.Dialog
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalleto.accounts.utils.Prefences
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.weldetor.R
import com.weldetor.Services.FirstLocationService
import com.weldetor.Services.GetAddressFromLatLong
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseChatActivity
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout
import org.greenrobot.eventbus.EventBus
import pl.droidsonroids.gif.GifImageView

class ShareLocationActivity : BaseChatActivity(), OnMapReadyCallback {

    /**
     * Null until onMapReady; the !! uses in setupMapFused, moveMapCamera and placeMarkerOnMap rely
     * on running only after the map is ready.
     */
    private var mMap: GoogleMap? = null
    /**
     * Written from three places: the last-location success listener, bReceiverLocation and the
     * LocationCallback. All use setValue, which LiveData permits only on the main thread.
     */
    private val _lastLocation: MutableLiveData<Location> = MutableLiveData()
    private val lastLocation: LiveData<Location>? = _lastLocation
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    var mLocationCallback: LocationCallback? = null

    lateinit var mDialog: Dialog


    private var latitude: String = "0"
    private var longitude: String = "0"
    private var accuracy: String = "0"
    var address: String = ""

    private var mLocationRequest: LocationRequest? = null
    private val REQUEST_TAKE_PHOTO = 102

    /**
     * While isHandler is true, each accuracyHandler call schedules another location request;
     * setting it false makes the next call clear all pending mHandler work instead.
     */
    var isHandler = true
    val mHandler = Handler()
    var isCalling = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share_location)
        initToolbar()
        initMap()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        observeLocation()
    }

    fun onClickShare(view: View) {
        val link = "https://www.google.com/maps/place//@$latitude,$longitude"

        val resultIntent = Intent()
        resultIntent.putExtra("lat", "" + latitude)
        resultIntent.putExtra("longi", "" + longitude)
        resultIntent.putExtra("accuracy", "" + accuracy)
        resultIntent.putExtra("address", "" + address)
        resultIntent.putExtra("link", "" + link)
        setResult(501, resultIntent)
        finish()
    }


    /**
     * Observing with the activity as owner delivers values only while it is at least started, and
     * each delivered fix drives the next request through updateFixGpsPopup.
     */
    private fun observeLocation() {
        lastLocation?.observe(this, Observer {
            it?.let { location ->
                getAddressFromCoordinates(location)
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
                accuracy = location.accuracy.toString()

                findViewById<TextView>(R.id.txtDistance_sheet).text = "Accuracy: $accuracy m"

                updateFixGpsPopup()

            }
        })
    }

    /**
     * Only acts on the dialog while it is showing. For example, accuracy "120.0" is below 250, so
     * the success animation shows, the dialog is dismissed after 2000 ms and the next request
     * comes after 8000 ms. Accuracy "300.0" keeps the dialog and retries after 2500 ms.
     */
    private fun updateFixGpsPopup() {
        if (this::mDialog.isInitialized) {
            val dialog = mDialog
            dialog.findViewById<TextView>(R.id.txtAccuracyFixView).text = "Accuracy : $accuracy Meter"
            if (dialog.isShowing) {
                if (accuracy != "" && accuracy.toDouble() < 250) {
                    dialog.findViewById<GifImageView>(R.id.lytFindGoodAccuracy).visibility = View.GONE
                    dialog.findViewById<ElasticLayout>(R.id.lytCloseFix).visibility = View.GONE
                    dialog.findViewById<LottieAnimationView>(R.id.lotte_success).visibility = View.VISIBLE
                    // Posted on a new Handler rather than mHandler, so accuracyHandler's
                    // removeCallbacksAndMessages does not cancel this dismissal.
                    Handler().postDelayed({
                        dialog.dismiss()
                        accuracyHandler(8000)

                    },2000)
                } else {
                    accuracyHandler(2500)
                }
            }

        } else {
            // With no dialog assigned, requests simply repeat every 5000 ms.
            accuracyHandler(5000)
        }
    }


    private fun initToolbar() {
        val imgBack = findViewById<ElasticImageView>(R.id.imgBack)
        imgBack.setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "CheckIn"
    }


    private fun initMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map_sheet) as SupportMapFragment
        // getMapAsync calls onMapReady later, and all location work waits for that callback.
        mapFragment.getMapAsync(this)
    }


    @SuppressLint("MissingPermission")
    private fun setupMapFused() {

        // Either fine or coarse permission is enough. With neither granted, it returns silently:
        // no permission is requested here, and neither the location layer nor the marker appears.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        mMap!!.isMyLocationEnabled = true

        // A non-null fix is published, saved through Prefences, marked and centred. A null one,
        // with GPS reported on by Utils.checkGpsLocation, starts FirstLocationService, whose fix
        // comes back through bReceiverLocation.
        fusedLocationClient.lastLocation
            .addOnSuccessListener(this) { location: Location? ->
                // GPS location can be null if GPS is switched off
                if (location != null) {
                    _lastLocation.value = location
                    Prefences.setLatitute(this, location.latitude.toString())
                    Prefences.setLongitude(this, location.longitude.toString())
                    Prefences.setCurrAccuracy(this, location.accuracy.toString())

                    placeMarkerOnMap(LatLng(location.latitude, location.longitude))
                    moveMapCamera(location)
                } else {
                    if (Utils.checkGpsLocation(this)) {
                        val i = Intent(this, FirstLocationService::class.java)
                        startService(i)
                    }
                }
            }

    }


    /**
     * This also starts an address lookup, so a fix handled by both observeLocation and this method
     * starts GetAddressFromLatLong twice. Zoom 18 is close to street level.
     */
    private fun moveMapCamera(location: Location) {
        getAddressFromCoordinates(location)
        val currentLatLong = LatLng(location.latitude, location.longitude)
        val position = CameraPosition.Builder()
            .target(currentLatLong)
            .zoom(18f)
            .build()
        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(position))
    }


    /**
     * Markers are added and not removed here, so each run of setupMapFused adds one more.
     */
    private fun placeMarkerOnMap(currentLatLong: LatLng) {
        val markerOptions = MarkerOptions().position(currentLatLong)
        markerOptions.title("You are here")
        mMap!!.addMarker(markerOptions)


    }


    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        setupMapFused()
    }

    /**
     * The coordinates go out as text with comeFrom ADD_LEAD, and bReceiverAddress listens for the
     * action of that same name.
     */
    private fun getAddressFromCoordinates(location: Location) {

        val addressIntent = Intent(this, GetAddressFromLatLong::class.java)
        addressIntent.putExtra("comeFrom", GetAddressFromLatLong.CallFrom.ADD_LEAD.toString())
        addressIntent.putExtra("lat", location.latitude.toString())
        addressIntent.putExtra("long", location.longitude.toString())
        startService(addressIntent)
    }

    private val bReceiverAddress = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            // The "address" extra is force-unwrapped, so a broadcast without it throws. The
            // "pincode" extra is read and discarded.
            if (intent!!.action == GetAddressFromLatLong.CallFrom.ADD_LEAD.toString()) {
                address = intent.getStringExtra("address")!!
                intent.getStringExtra("pincode")

                // Any exception from the view lookup or text update is swallowed, so a missing
                // view leaves only the stored address updated.
                runOnUiThread {
                    try {
                        findViewById<TextView>(R.id.txtLocationAddress_sheet).text = address
                    } catch (e: Exception) {
                    }
                }


            }
        }
    }

    private val bReceiverLocation = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // After publishing the broadcast fix, setupMapFused runs again, so the map is set up
            // from the provider's last location once it has one.
            if (intent!!.action == "FetchedLocation") {
                val location = intent.getParcelableExtra<Location>("location")!!
                if (location != null) {
                    _lastLocation.value = location
                    setupMapFused()
                }
            }
        }
    }



    override fun onResume() {
        super.onResume()
        // Receivers exist only between onResume and onPause, so broadcasts sent while the screen
        // is paused are lost.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            bReceiverLocation, IntentFilter("FetchedLocation")
        )
        LocalBroadcastManager.getInstance(this).registerReceiver(
            bReceiverAddress, IntentFilter(GetAddressFromLatLong.CallFrom.ADD_LEAD.toString())
        )

    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverLocation)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverAddress)
    }


    private fun getRequestForLocation(isFirstIs: Boolean) {
        // numUpdates 1 makes each request deliver at most one fix. Repetition comes only from
        // accuracyHandler building a new request and callback each time.
        mLocationRequest = LocationRequest.create()
        mLocationRequest!!.interval = 60000
        mLocationRequest!!.fastestInterval = 5000
        mLocationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest!!.numUpdates = 1

        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                locationResult ?: return

                // Each location in the batch is published and the camera recentred, so the last
                // one wins.
                for (location in locationResult.locations) {
                    if (location != null) {
                        _lastLocation.value = location
                        moveMapCamera(location)
                    }


                }
            }
        }


        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // With a null looper, results arrive on the calling thread's looper. That is the main
        // thread here, because mHandler was created with the activity and posts this call.
        LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(mLocationRequest!!, mLocationCallback!!, null)


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
        } else if (resultCode == 101) {
            // A 101 result from a child screen is passed straight back to this screen's caller,
            // and this screen closes.
            setResult(101)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * When isHandler is true, it posts one getRequestForLocation after milisec milliseconds.
     * Otherwise it posts nothing and drops every pending callback on mHandler.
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
}
