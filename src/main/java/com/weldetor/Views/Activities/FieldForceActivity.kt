/*
 * Shows the employees returned by the field-force tracker request for one chosen day, both as
 * markers on a Google map and as a bottom-sheet list, and opens a member's report screen from
 * either view. onCreate sets today's date and starts an observer that derives mAccessRight from
 * the stored user record and local rights tables. It then asks for the map; onMapReady checks
 * location permission, and once a device fix arrives it centres the camera and calls getData.
 * getData sends the token, mFromDate and mAccessRight to the attendance view model and rebuilds
 * mData, the markers and the list from the reply. mData is shared state: the list adapter reads it
 * by position and the info-window click handler searches it by marker title, so both depend on
 * getData having filled it.
 */
package com.weldetor.Views.Activities

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.location.FusedLocationProviderClient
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
import com.google.maps.android.ui.IconGenerator
import com.weldetor.Adapter.CustomInfoFieldTrackerMap
import com.weldetor.Adapter.FieldForceAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.VirtualOffice.TeamMemberDSRActivity
import com.weldetor.Views.Base.BaseActivity

import java.io.Serializable
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_field_force_tracker.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Implements OnMapReadyCallback so initMap can pass the activity itself to getMapAsync; every step
 * that draws on the map waits for onMapReady.
 */
class FieldForceActivity : BaseActivity(),  OnMapReadyCallback{
    lateinit  var mUDModel:UserDetailViewModel
    lateinit var mViewModel: AttendanceViewModel
    var mapView: View? = null
    var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    lateinit var mSqlite: AsSqlLite
    private lateinit var mPlacesClient: PlacesClient
    /**
     * Assigned only in onMapReady; because it is lateinit, getData and clickMove throw if they run
     * before the map is ready.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Request date in dd-MMM-yyyy form, set in onCreate and clickChangeDate, sent by getData and
     * copied into the report screen's extras.
     */
    var mFromDate =""
    /**
     * Access code sent with the tracker request; it starts at "3" and the user-detail observer in
     * getAccessRights overwrites it with "1", "2", "3" or "4", or leaves it unchanged when no rule
     * matches.
     */
    var mAccessRight = "3"
    var mAccessLevel = ""
    /**
     * Items kept from the latest successful reply, in reply order; the list adapter indexes it,
     * mapinfo searches it, and click handlers rewrite check times on its items in place.
     */
    var mData= ArrayList<ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst>()
    /**
     * True while the bottom sheet counts as collapsed (up arrow); the toggle button and the sheet
     * callback keep it in step with the sheet state.
     */
    var isCheckFloat = true
    private var mFusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLocationPermissionGranted = false
    /**
     * Fallback camera target and default-marker position, used when there is no permission or no
     * last known location.
     */
    private val mDefaultLocation = LatLng(-33.8523341, 151.2106085)
    private val PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1
    private var mLastKnownLocation: Location? = null
    /**
     * Device coordinates as strings, empty until getDeviceLocation gets a fix; getData computes
     * distances only when both are non-empty.
     */
    var mLat = ""
    var mLong = ""
    var mAccuracy = ""
    var isVisit = ""
    /**
     * Zoom level used by clickMove and by the fallback camera move in getDeviceLocation.
     */
    var mZoomF =  6f
    val scope = CoroutineScope(Job() + Dispatchers.Main)
    var distanceRadius = 100000000f
    /**
     * The view models are initialised before getAccessRights observes mUDModel, and initMap starts
     * the async map load that eventually leads to the first getData call; nothing here fetches
     * team data directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_field_force_tracker)
        imgBack.setOnClickListener { view -> finish() }
        txtPageTitle.setText("Team On Map")
        mData = ArrayList<ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst>()
        mSqlite = AsSqlLite(this)
        // Created straight from the factory rather than through ViewModelProvider(this), so this
        // instance is not kept in the activity's ViewModelStore.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider(this).get(AttendanceViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)
        mFromDate = Utils.getCurrentDate("dd-MMM-yyyy")
        txtDashboardDate.text = mFromDate
        getAccessRights()
        initMap()
        initBottomViewsFunctionality()
    }
    /**
     * Runs on every emission of the stored user record, so mAccessRight can change after a request
     * has already gone out. The first matching branch wins: the admin, client and super-admin
     * flags come before the parent check, which comes before the employee rights.
     */
    private fun getAccessRights() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            if (it.isAdmin == true || it.isClient == true || it.isSuperAdmin == true) {
                mAccessRight = "4"
            } else if (it.user.parentID.equals(it.user.userID, true)) {
                mAccessRight = "1"
            } else if (it.isEmployee == true) {
                try {
                    var mviewR = ""
                    var maddR = ""
                    var meditR = ""
                    var mdeleteR = ""
                    var mallR = ""
                    // Reads the access level from column 5 of the first module-right row; a null
                    // or empty cursor leaves mAccessLevel at its previous value.
                    val cursor: Cursor? = mSqlite.getModuleRight("12")
                    if (cursor != null && cursor.moveToFirst()) {
                        val level: String = cursor.getString(5)
                        mAccessLevel = level
                    }
                    // Columns 6 to 10 of the first page-right row hold the add, edit, view, delete
                    // and all flags as text; with no row, every flag stays empty and no branch
                    // below matches.
                    val pageRight = mSqlite.getPageRight("609")
                    if (pageRight != null && pageRight.moveToFirst()) {
                        maddR = pageRight.getString(6)
                        meditR = pageRight.getString(7)
                        mviewR = pageRight.getString(8)
                        mdeleteR = pageRight.getString(9)
                        mallR = pageRight.getString(10)
                    }
                    // A level counts only when its matching flag reads "true", ignoring case. For
                    // example, level "2" with edit "TRUE" gives "2", while level "2" with edit
                    // "false" leaves mAccessRight as it was. Levels "4" and "5" both map to "1".
                    if (mAccessLevel.equals("1") && mviewR.equals("true", true)) {
                        mAccessRight = "1"
                    } else if (mAccessLevel.equals("2") && meditR.equals("true", true)) {
                        mAccessRight = "2"
                    } else if (mAccessLevel.equals("3") && maddR.equals("true", true)) {
                        mAccessRight = "3"
                    } else if (mAccessLevel.equals("4") && mdeleteR.equals("true", true)) {
                        mAccessRight = "1"
                    } else if (mAccessLevel.equals("5") && mallR.equals("true", true)) {
                        mAccessRight = "1"
                    }
                } catch (e: java.lang.Exception) {
                    // Cursor errors, such as reading a column the row lacks, are printed and leave
                    // any access values already set.
                    e.printStackTrace()
                }
            }
        })
    }
    /**
     * Opens a picker preset to today. Choosing a date shows it in the header in dd MMM yyyy form,
     * stores it in mFromDate as dd-MMM-yyyy and reloads with the loader shown.
     */
    fun clickChangeDate(view: View){
        val c = Calendar.getInstance()
        val year = c[Calendar.YEAR]
        val month = c[Calendar.MONTH]
        val day = c[Calendar.DAY_OF_MONTH]
        val datePickerDialog =
                DatePickerDialog(
                        this,
                        { view, year, monthOfYear, dayOfMonth ->
                            c.set(Calendar.YEAR, year)
                            c.set(Calendar.MONTH, monthOfYear)
                            c.set(Calendar.DATE, dayOfMonth)
                            txtDashboardDate.text = Utils.convertDateFormat("dd-MM-yyyy", "dd MMM yyyy", Utils.date_in_yyyy_MM_dd(c.time))
                            // The !! throws if the conversion returns null, before getData runs;
                            // getData also needs mMap to be set, since it clears the map.
                            mFromDate = Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(c.time))!!
                            getData(true)
                        },
                        year,
                        month,
                        day
                )
        datePickerDialog.show()
    }
    /**
     * Needs the layout's map fragment to exist; getMapAsync calls onMapReady later on the main
     * thread.
     */
    private fun initMap() {
        val mapFragment = supportFragmentManager
                .findFragmentById(com.weldetor.R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        mapView = mapFragment.view
        // The location client is created here, before onMapReady can lead to getDeviceLocation,
        // which dereferences it with !!.
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
    }
    /**
     * Keeps the arrow icon and isCheckFloat in step with the sheet, whether it is dragged or
     * toggled by the button; only the expanded and collapsed states change anything.
     */
    fun initBottomViewsFunctionality() {
        sheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottom_sheet_field_force) as LinearLayout)
        sheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                    }
                    BottomSheetBehavior.STATE_SETTLING -> {
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        isCheckFloat = false
                        imgChageBehave.setImageResource(R.drawable.ic_down_arrow_new)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        isCheckFloat = true
                        imgChageBehave.setImageResource(R.drawable.ic_up_arrow)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                    }

                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        imgChageBehave.setOnClickListener {
            // The button chooses the next state from the flag, not from the sheet's actual state;
            // the sheet callback then sets the same values again once the sheet settles.
            if (isCheckFloat) {
                sheetBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
                isCheckFloat = false
                imgChageBehave.setImageResource(R.drawable.ic_down_arrow_new)
            } else {
                isCheckFloat = true
                sheetBehavior!!.setState(BottomSheetBehavior.STATE_COLLAPSED)
                imgChageBehave.setImageResource(R.drawable.ic_up_arrow)
            }
        }

    }
    /**
     * Uses the token from the observed user record. On a reply without errors it empties mData and
     * the map, reinstalls the info-window click handler and then keeps only items with usable
     * coordinates. A reply with errors leaves the previous list and markers in place and shows the
     * errors as a toast.
     */
    fun getData(showLoader:Boolean){
        mUDModel.mUserDetailDB!!.observe(this, Observer {user->
            mViewModel.getFieldForceTracker(user.token,mFromDate,mAccessRight,showLoader)?.observe(this,
                    Observer {
                        if(!it.hasErrors){
                            AppLog.printLog("LogsSize",it.response.objLst.size)
                            mData.clear()
                            // Clearing the map also removes the "You are here" marker and the
                            // default marker.
                            mMap.clear()
                            // mapinfo is attached again after clearing, so marker clicks look up
                            // the refreshed mData.
                            mapinfo()
                            if(it.response.objLst!=null && it.response.objLst.size>0){
                                // An item is kept only if both coordinate strings are non-null,
                                // non-empty and not the text "null" in any case; other items are
                                // left out of both mData and the map.
                                it.response.objLst.forEach{objLst ->
                                    if(objLst.lattitude!=null && !objLst.lattitude.equals("null",true) && !objLst.lattitude.equals("",true) && objLst.longitude!=null && !objLst.longitude.equals("null",true) && !objLst.longitude.equals("",true)){
                                        // Distance is set only after a device fix. For example, a
                                        // Utils.distance result of 2.5 is stored as 2500.0. Before
                                        // a fix, the item keeps whatever distance it arrived with.
                                        if (mLat.isNotEmpty() && mLong.isNotEmpty()) {
                                            val km=Utils.distance(mLat.toDouble(),
                                                    mLong.toDouble(),objLst.lattitude.toDouble(),objLst.longitude.toDouble())
                                            objLst.distance = km*1000
                                        }
                                        mData.add(objLst)
                                        // createMarker swallows parse errors, so an item with
                                        // non-numeric coordinates is still listed but gets no
                                        // marker.
                                        createMarker(objLst)
                                    }
                                }
                                // The count covers kept items only; for example, 10 returned items
                                // with 3 missing coordinates show "7 Employ Found".
                                txtLogCount.text=mData.size.toString()+" Employ Found"
                                rvfieldforceList.layoutManager =  LinearLayoutManager(this)
                                // The callback receives a position in mData. Check times that are
                                // null or the text "null" are set to "" on the shared item before
                                // it is copied.
                                val adapter = FieldForceAdapter(mData){
                                    if(mData.get(it).checkIn==null || mData.get(it).checkIn.equals("null")){
                                        mData.get(it).checkIn = ""
                                    }
                                    if(mData.get(it).checkOut==null || mData.get(it).checkOut.equals("null")){
                                        mData.get(it).checkOut = ""
                                    }
                                    // Builds the member model passed to the report screen. Only
                                    // the date, check-in, check-out, designation, empErpID, name,
                                    // attendance status, country code and mobile carry data; every
                                    // other argument is a blank, false, null or 0.0.
                                    var mItem= ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst(
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "" ,
                                            mFromDate,
                                            "",
                                            "",
                                            mData.get(it).checkIn,
                                            "",
                                            "" ,
                                            mData.get(it).checkOut,
                                            "",
                                            "",
                                            mData.get(it).designation ,
                                            "",
                                            mData.get(it).empErpID,
                                            mData.get(it).empName,
                                            false,
                                            "",
                                            "",
                                            "",
                                            "",
                                            mData.get(it).attendanceStatus,
                                            "",
                                            "",
                                            mData.get(it).countryCode,
                                            mData.get(it).mobile,
                                            "",
                                            false,null,null,null,null,0.0,null)
                                    val std = Intent(this,TeamMemberDSRActivity::class.java)
                                    // The model goes under "mItemModel", and the date goes under
                                    // "mDate" after reformatting from dd-MMM-yyyy to dd MMM yyyy.
                                    std.putExtra("mItemModel", mItem as Serializable)
                                    std.putExtra("mDate",Utils.convertDateFormat("dd-MMM-yyyy","dd MMM yyyy",mFromDate))
                                    startActivity(std)
                                }
                                rvfieldforceList.adapter = adapter
                            }

                        }else{
                            showToast(it.errors)
                        }
                    })
        })

    }

    /**
     * Does nothing when Utils.isGPSEnabled is false, leaving mLocationPermissionGranted as it was.
     * Otherwise it sets the flag from the current grant, or asks for the permission, in which case
     * onRequestPermissionsResult delivers the answer later.
     */
    private fun getLocationPermission() {
        if (Utils.isGPSEnabled(this@FieldForceActivity)) {
            /*
     * Request location permission, so that we can get the location of the
     * device. The result of the permission request is handled by a callback,
     * onRequestPermissionsResult.
     */
            mLocationPermissionGranted = false
            if (ContextCompat.checkSelfPermission(applicationContext,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                mLocationPermissionGranted = true
            } else {
                ActivityCompat.requestPermissions(this,
                        arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION),
                        PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * The flag is cleared for any request code, so only a granted fine-location result sets it
     * again. On a grant, mMap is already set because the request starts from onMapReady; the
     * my-location layer is turned on and a location fetch starts at once, without
     * pickCurrentPlace's delay.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        mLocationPermissionGranted = false
        when (requestCode) {
            PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION -> {


                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationPermissionGranted = true
                    mMap.isMyLocationEnabled = true
                    getDeviceLocation()
                }
            }
        }
    }

    /**
     * Stores the map before anything reads mMap, then checks permission. pickCurrentPlace runs
     * right after getLocationPermission, so it sees a permission granted earlier but not one still
     * pending in the dialog.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.let {
            mMap = it
            it.mapType = GoogleMap.MAP_TYPE_NORMAL
            it.uiSettings.setZoomGesturesEnabled(true)
            it.uiSettings.isRotateGesturesEnabled = true
        }


        // The my-location layer is enabled here only when fine location is already granted;
        // otherwise the grant callback enables it.
        if (ContextCompat.checkSelfPermission(this,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            mMap.isMyLocationEnabled = true
        }

        mMap.uiSettings.isIndoorLevelPickerEnabled = false

        getLocationPermission()
        pickCurrentPlace()
    }
    /**
     * With permission, fetches the location after a 3000 ms delay on the main thread. Without it,
     * shows a green default marker at mDefaultLocation and calls getLocationPermission again.
     */
    private fun pickCurrentPlace() {
        if (mLocationPermissionGranted) {
            val handler = Handler()
            handler.postDelayed({ getDeviceLocation() }, 3000)
        } else {
            // The user has not granted permission.
            AppLog.printLog(("The user did not grant location permission."))
            // Add a default marker.
            mMap.addMarker(MarkerOptions()
                    .title(getString(R.string.app_name))
                    .position(mDefaultLocation)
                    .snippet(getString(R.string.app_name))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)))

            // Prompt the user for permission.
            getLocationPermission()
        }
    }
    /**
     * Jumps to the given point at mZoomF without animation.
     */
    fun clickMove(lat:LatLng){
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lat, mZoomF))
    }
    /**
     * Draws each employee as a text-bubble icon labelled name (empErpID), the same string mapinfo
     * uses to find the item, and tags the marker with the item. Any exception, such as a
     * coordinate that is not a number, is dropped silently and no marker is added.
     */
    private fun createMarker(value:ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst) {
        try {

            var location = LatLng(
                    value.lattitude.toDouble(),
                    value.longitude.toDouble())
            val mMarkerTitle=value.empName+" ("+value.empErpID+")"
            val markText=value.empName+" ("+value.empErpID+")"

            var iconFactory: IconGenerator? = null
            iconFactory = IconGenerator(this)
            var markerOptions = MarkerOptions()
            markerOptions = MarkerOptions().title(mMarkerTitle).position(location).icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(markText)))
            val customInfoWindow = CustomInfoFieldTrackerMap(this)
            // The map holds a single info-window adapter, so setting a new one for each marker
            // leaves the last instance in use.
            mMap.setInfoWindowAdapter(customInfoWindow);
            val m = mMap.addMarker(markerOptions)
            m.setTag(value)
        }catch (e:Exception){

        }
    }
    /**
     * Finds the clicked marker's item by comparing its title with name (empErpID) for each entry
     * in mData. The first match wins, so two entries with the same name and id both open the first
     * one. A title with no match, such as the default or "You are here" marker, does nothing.
     */
    fun mapinfo(){
        mMap.setOnInfoWindowClickListener {
            var mtitle = it.getTitle()
            for(mValueDetail in mData){
                val markValue=mValueDetail.empName+" ("+mValueDetail.empErpID+")"
                if(mtitle.equals(markValue)){

                    if(mValueDetail.checkIn==null || mValueDetail.checkIn.equals("null")){
                        mValueDetail.checkIn = ""
                    }
                    if(mValueDetail.checkOut==null || mValueDetail.checkOut.equals("null")){
                        mValueDetail.checkOut = ""
                    }
                    var mItem= ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst(
                            "",
                            "",
                            "",
                            "",
                            "",
                            "" ,
                            mFromDate,
                            "",
                            "",
                            mValueDetail.checkIn,
                            "",
                            "" ,
                            mValueDetail.checkOut,
                            "",
                            "",
                            mValueDetail.designation ,
                            "",
                            mValueDetail.empErpID,
                            mValueDetail.empName,
                            false,
                            "",
                            "",
                            "",
                            "",
                            mValueDetail.attendanceStatus,
                            "",
                            "",
                            mValueDetail.countryCode,
                            mValueDetail.mobile,
                            "",
                            false,null,null,null,null,0.0,null)
                    val std = Intent(this,TeamMemberDSRActivity::class.java)
                    std.putExtra("mItemModel", mItem as Serializable)
                    std.putExtra("mDate",Utils.convertDateFormat("dd-MMM-yyyy","dd MMM yyyy",mFromDate))
                    startActivity(std)
                    // Stops after the first match, so only one screen starts per click.
                    break
                }
            }
        }
    }
    /**
     * Add marker on current location
     */
    private fun mCurrentMarker() {
        // A null mLastKnownLocation makes the !! throw; the exception is swallowed and no marker
        // appears.
        try {
            val markerOptions = MarkerOptions().title("You are here")
            val lat = mLastKnownLocation!!.latitude
            val lang = mLastKnownLocation!!.longitude
            // The pin icon is drawn from a drawable, 34 dp on each side, by
            // generateBitmapDescriptorFromRes.
            mMap.addMarker(markerOptions.position(LatLng(lat, lang))
                    .icon(generateBitmapDescriptorFromRes(this, R.drawable.locpin, ContextCompat.getColor(applicationContext, android.R.color.holo_red_light))))


            val loc1 = Location("Current")
            loc1.latitude = mLastKnownLocation!!.latitude
            loc1.longitude = mLastKnownLocation!!.longitude


            val loc2 = Location("Marker")
            loc2.latitude = mLastKnownLocation!!.latitude
            loc2.longitude = mLastKnownLocation!!.longitude

            val distance = loc1.distanceTo(loc2)
            AppLog.printLog("Distance", distance)
        } catch (e: java.lang.Exception) {

        }

    }

    private fun generateBitmapDescriptorFromText() {

    }

    /**
     * Renders a drawable resource into an ARGB_8888 bitmap of Utils.dpToPx(34) pixels on each side
     * and wraps it as a marker icon; a missing resource makes the !! throw.
     */
    private fun generateBitmapDescriptorFromRes(context: Context, resId: Int, color: Int): BitmapDescriptor {

        val widthX = Utils.dpToPx(this,34)
        val heightY = Utils.dpToPx(this,34)
        var drawable = ContextCompat.getDrawable(context, resId)
        drawable!!.setBounds(0, 0, heightY, widthX)
        var bitmap = Bitmap.createBitmap(heightY, widthX, Bitmap.Config.ARGB_8888)
        var canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Needs GPS to be enabled and the permission flag to be set; otherwise it returns without
     * effect. It reads the fused client's cached last location rather than requesting a fresh one.
     */
    private fun getDeviceLocation() {
        /*
         * Get the best and most recent location of the device, which may be null in rare
         * cases when a location is not available.
         */
        try {
            if (Utils.isGPSEnabled(this@FieldForceActivity)) {
                if (mLocationPermissionGranted) {
                    val locationResult = mFusedLocationProviderClient!!.lastLocation

                    // The listener is tied to this activity, so it is removed when the activity
                    // stops.
                    locationResult.addOnSuccessListener(this) { location ->
                        if (location != null) {
                            mLastKnownLocation = location


                            // Coordinates are kept as strings for getData's distance check and
                            // parsed back to doubles for the camera move.
                            mLat = mLastKnownLocation!!.latitude.toString()
                            mLong = mLastKnownLocation!!.longitude.toString()
                            mAccuracy = mLastKnownLocation!!.accuracy.toString()
                            AppLog.printLog(("Latitude: " + location.latitude))
                            AppLog.printLog(("Longitude: " + location.longitude))
                            AppLog.printLog(("Accuracy: " + location.accuracy))
                            mCurrentMarker()
                            clickMove(LatLng(mLat.toDouble(),mLong.toDouble()))
                            // This is the first automatic team fetch, made only after a fix; with
                            // a null location the map only centres on mDefaultLocation and no data
                            // is loaded.
                            getData(true)
                        } else {

                            AppLog.printLog(("Current location is null. Using defaults."))
                            mMap.moveCamera(CameraUpdateFactory
                                    .newLatLngZoom(mDefaultLocation, mZoomF))
                        }
                    }
                }

            }
        } catch (e: Exception) {
            // Exceptions, including a SecurityException from the location call, are logged only
            // when they carry a message.
            if (e.message != null) {
                AppLog.printLog("Exception: %s", e.message!!)
            }
        }
    }
}
