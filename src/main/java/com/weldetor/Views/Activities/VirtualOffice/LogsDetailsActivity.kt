/*
 * Shows one GPS log entry passed in through the intent. It reads a serialized log and a user ID
 * from the extras, fills text views that describe the log, and plots the log's coordinates on a
 * map fragment. bindUI runs in onCreate before the map is requested, and the map later calls
 * onMapReady. Both read itemModel, so it must be assigned from the intent first. A view-model
 * observer supplies the user record whose token goes into the order link, and click handlers start
 * navigation or open that order link.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.zalleto.accounts.utils.Prefences
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.net.PlacesClient
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.net.URLEncoder

class LogsDetailsActivity : BaseActivity(), OnMapReadyCallback {
    /**
     * Log entry taken from the "itemModel" Serializable extra in onCreate; bindUI, onMapReady and
     * both click handlers read it.
     */
    lateinit var  itemModel : ApiResponseModels.LocationLogsResponse.Response.ObjLst
    lateinit var mUDModel: SplashViewModel
    /**
     * Set only by the view-model observer in onCreate; clickToOpenId reads its token, so that
     * token exists only after the observer has delivered a value.
     */
    lateinit var userDb: ApiResponseModels.ResponsePassword
    private lateinit var mFusedLocationProviderClient: FusedLocationProviderClient
    private lateinit var mMap: GoogleMap
    private lateinit var mPlacesClient: PlacesClient
    private lateinit var mSqlLite: SqliteDb
    /**
     * Filled from the required "userID" extra; the !! in onCreate throws if the extra is missing.
     */
    var userID = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_logs_details)
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        // initSplash is called before mUserDetailDB is read, because the !! on the next line
        // throws if that property is still null.
        mUDModel.initSplash(this)
        // The observer is tied to this activity's lifecycle, and each emission replaces userDb.
        mUDModel.mUserDetailDB!!.observe(this) {
            userDb = it
        }

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "GPS Log Details"
        mSqlLite = SqliteDb(this)
        userID = intent.getStringExtra("userID")!!
        // Both extras are read before bindUI and getMapAsync, because those paths read itemModel
        // and userID.
        itemModel = intent.getSerializableExtra("itemModel") as ApiResponseModels.LocationLogsResponse.Response.ObjLst
        bindUI()
        // The layout must host map1 as a SupportMapFragment, or this cast throws; getMapAsync
        // later delivers onMapReady on this activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map1) as SupportMapFragment
        mapFragment.getMapAsync(this)
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
    }

    private fun bindUI() {
        if(::itemModel.isInitialized){
            // The ignoreCase equals on a nullable String returns false for a null logTypeValue, so
            // such logs hide the order/survey panel.
            if(itemModel.logTypeValue.equals("Order Placed", true) || itemModel.logTypeValue.equals("Survey Form", true)){
                // Survey logs relabel the panel titles; order logs keep the labels from the
                // layout.
                if(itemModel.logTypeValue.equals("Survey Form", true)){
                    findViewById<TextView>(R.id.txtTitle).text  = "Survey Details:-"
                    findViewById<TextView>(R.id.txtInnerTitle).text  = "Survey Name"
                    findViewById<TextView>(R.id.txtInnerTitleId).text  = "Survey ID"
                    if(itemModel.surveyTitle!=null && !itemModel.surveyTitle.equals("", true))
                        {
                            findViewById<TextView>(R.id.txtInnerName).setTextColor(resources.getColor(R.color.colorBlack))
                      findViewById<TextView>(R.id.txtInnerName).text  = itemModel.surveyTitle
                        }
                    if(itemModel.surveyID!=null && !itemModel.surveyID.equals("", true))
                        {
                      findViewById<TextView>(R.id.txtInnerId).text  = itemModel.surveyID

                        }
                }else{
                    if(itemModel.orderAmt!=null && !itemModel.orderAmt.equals("", true))
                        {
                        findViewById<TextView>(R.id.txtInnerName).setTextColor(resources.getColor(R.color.colorGreen))
                        // For example, if the stored currency is "INR" and orderAmt is "250", this
                        // shows "(INR) 250" in green.
                        findViewById<TextView>(R.id.txtInnerName).text  = "(${Prefences.getCurency(applicationContext)}) ${itemModel.orderAmt}"

                        }
                    if(itemModel.orderID!=null && !itemModel.orderID.equals("", true))
                    {
                        findViewById<TextView>(R.id.txtInnerId).text  = itemModel.orderID
                    }
                }
                findViewById<LinearLayout>(R.id.lytOrderSurveyView).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.lytOrderSurveyView).visibility = View.GONE

            }
            if(itemModel.lati!=null && !itemModel.lati.equals("", true)){
                findViewById<TextView>(R.id.txtAddress).text = Utils.getCompleteAddressString(this, itemModel.lati.toDouble(), itemModel.longti.toDouble())
            }else{
                findViewById<TextView>(R.id.txtAddress).text = "Unknown Address"
            }
            // Reformats a "dd-MMM-yyyy HH:mm:ss" timestamp to a 12-hour time alone, so a time of
            // 14:30:00 shows as 02:30 PM and the date is dropped.
            findViewById<TextView>(R.id.txtTime).text = Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "hh:mm aa", itemModel.cDt)
            findViewById<TextView>(R.id.txtDeviceName).text = itemModel.deviceName
            findViewById<TextView>(R.id.txtDeviceId).text = itemModel.deviceId
            findViewById<TextView>(R.id.txtAccuracy).text = "Accuracy : ${itemModel.accuracy}"
            if(itemModel.logTypeValue!=null){
                findViewById<TextView>(R.id.txtLogType).text = itemModel.logTypeValue
            }
            if(itemModel.accountName!=null){
                findViewById<TextView>(R.id.txtAccountName).text = itemModel.accountName
            }
            // The rejection text is always filled with the accuracy value, and the status check
            // below decides whether it is visible.
            findViewById<TextView>(R.id.txtInRejectedCase).text = "REJECTED: Your company has rejected this travel log because of poor accuracy of ${itemModel.accuracy}m. Make sure your GPS is working properly and giving accuracy within 250m. Please calibrate your device properly."
            // status "2" marks a log rejected by the company
            if(itemModel.status.equals("2", true)){
                findViewById<TextView>(R.id.txtInRejectedCase).visibility = View.VISIBLE
            }else{
                findViewById<TextView>(R.id.txtInRejectedCase).visibility = View.GONE
            }
        }
    }
    /**
     * Builds a google.navigation URI from the raw lati,longti strings and pins the intent to the
     * Google Maps package, so the turn-by-turn view opens there.
     */
    fun clickToDirection(view: View){
        val gmmIntentUri = Uri.parse("google.navigation:q=${itemModel.lati},${itemModel.longti}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    }
    override fun onMapReady(googleMaps: GoogleMap?) {
        if (googleMaps != null) {
            mMap = googleMaps
        }
        // The map is configured only after it is stored in mMap, which the permission check and
        // marker code below use.
        googleMaps!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMaps.uiSettings.isZoomGesturesEnabled = true
        googleMaps.uiSettings.isRotateGesturesEnabled = true
        // Enabling the my-location layer requires location permission to have been granted
        // already; this screen does not request it, so the layer stays off without it.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mMap.isMyLocationEnabled = true
        }
        // This is the same blank check as bindUI; without coordinates the camera keeps its default
        // position and a toast explains why.
        if(itemModel.lati!=null && !itemModel.lati.equals("", true)){
        mMap.addMarker(MarkerOptions().position(com.google.android.gms.maps.model.LatLng(itemModel.lati.toDouble(), itemModel.longti.toDouble())).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))
        // Zoom level 16 centres the camera on the single green marker at street scale.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(itemModel.lati.toDouble(), itemModel.longti.toDouble()), 16f))
        }else{
            showToast("You don't have location of this log.")
        }
    }

    fun clickToOpenId(view: View){
        // Only "Order Placed" logs with a non-blank orderID build a link; the order ID, the user
        // ID and the observed token are each URL-encoded before they are placed in the path and
        // query.
        if(itemModel.logTypeValue.equals("Order Placed", true)){
            if(itemModel.orderID!=null && !itemModel.orderID.equals("", true)){
                intentOpenUrl("https://vendor.example/distribution/order-details/${URLEncoder.encode(itemModel.orderID)}/${URLEncoder.encode(userID)}?a=${URLEncoder.encode(userDb.token)}",  "Order Invoice")
            }else{
                showToast("Oops Something went wrong!!")
            }
        }else if(itemModel.logTypeValue.equals("Survey Form", true)){

        }
    }

    private fun intentOpenUrl(url: String, title: String) {}
}
