package com.weldetor.Views.Activities.GateMeeting

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.bumptech.glide.Glide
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil
import com.weldetor.Adapter.MeetingMemberAdapter
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingsResponse
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingsResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.MeetingCheckStatusResponse
import com.weldetor.ApiClient.NetworkHandling
import com.weldetor.ApiClient.Request.CancelMeetingRequest
import com.weldetor.ApiClient.Request.GetMeetingsRequest
import com.weldetor.ApiClient.Request.MeetingCheckInRequest
import com.weldetor.ApiClient.Request.MeetingStatusRequest
import com.weldetor.ApiClient.Resource
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Services.FirstLocationService
import com.weldetor.Services.GetAddressFromLatLong
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.FileAspectRatioChange
import com.weldetor.Utils.SlideToActView
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.GateMeetingViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent

import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_meeting_details.*
import kotlinx.android.synthetic.main.dialog_add_watermark_detail.*
import kotlinx.android.synthetic.main.dialog_gps_fix_view.*
import kotlinx.android.synthetic.main.dialog_message_view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeetingDetailsActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Supplies the stored user record (token, loginID, parentID, empPartyACTBSr) that every
     * request built in this activity reads.
     */
    lateinit var mUDModel: UserDetailViewModel
    var viewModel: GateMeetingViewModel? = null
    /**
     * Written by the location broadcast, the fused last location and the location callback; read
     * only through lastLocation in observeLocation.
     */
    private val _lastLocation = MutableLiveData<Location>()
    private val lastLocation: LiveData<Location> = _lastLocation
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Meeting passed in the "meetingDetails" extra; most methods dereference it with !!, so it
     * must be set before anything else in onCreate runs.
     */
    private var mModel: ObjLst? = null
    private var aspectRatio: FileAspectRatioChange? = null
    private var mLocationRequest: LocationRequest? = null
    var mLocationCallback: LocationCallback? = null
    /**
     * Kept as strings because they go straight into requests and labels; "0" means no reading yet,
     * and accuracy is parsed and compared with 250 m wherever a punch-in is gated.
     */
    private var latitude = "0"
    private var longitude = "0"
    private var accuracy = "0"
    private var mMap: GoogleMap? = null
    private val CAPTURED_PHOTO_PATH_KEY = "mCurrentPhotoPath"
    private val CAPTURED_PHOTO_URI_KEY = "mCapturedImageURI"
    private val PERMISSION_REQUEST_CODE = 101
    private val REQUEST_TAKE_PHOTO = 102
    /**
     * Filled from the user record; compared with the meeting's hostErpID to decide host behaviour
     * and with each participantErpID to find mMyParticipantID.
     */
    internal var partySr = ""
    internal var mParentID = ""
    private var mImageUrl = ""
    lateinit var mDialog: Dialog
    private var mAdapter: MeetingMemberAdapter? = null
    var mMemberList: ArrayList<GateMeetingsResponse.Response.ObjLst.ObjParticipantLst>? = null
    /**
     * Stays empty until notifyList finds the participant whose ERP id equals partySr; it is sent
     * in the cancel, check-in and status requests.
     */
    var mMyParticipantID: String = ""

    /**
     * Camera output target; later replaced by the aspect-ratio result, and its file name is reused
     * for the watermarked image.
     */
    private var mPhotoFile: File? = null
    /**
     * Holds the resized watermarked image and then its compressed copy before upload.
     */
    private var mPhotoWatermarkFile: File? = null
    private var mCurrentPhotoPath: String? = null

    var sheetBehavior: BottomSheetBehavior<LinearLayout>? = null

    /**
     * Distance in metres from the meeting coordinates to the latest reading; it holds 0.0 until
     * getDistanceBtwMeetingAndEmployee computes a value.
     */
    var mDistanceForPunchIn:Double=0.0

    /**
     * Registered in onResume for the "FetchedLocation" action; it publishes the received location
     * and then calls setupMapFused, which reads the fused last location again and centres the map.
     */
    private val bReceiverLocation = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent!!.action.equals("FetchedLocation")) {
                val location = intent!!.getParcelableExtra<Parcelable>("location")!! as Location
                if (location != null) {
                    _lastLocation.value = location
                    setupMapFused()
                }
            }
        }
    }
    /**
     * Set when a punch-in is refused for poor accuracy; when updateFixGpsPopup later sees accuracy
     * under 250 m it retries the check-in once and clears this flag.
     */
    var isCalling=false

    /**
     * Receives the address reply from GetAddressFromLatLong under the ADD_LEAD action; the text it
     * writes becomes the address sent in the check-in request, and any exception while setting it
     * is ignored.
     */
    private val bReceiverAddress = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent!!.action.equals(GetAddressFromLatLong.CallFrom.ADD_LEAD.toString())) {
                val i = intent.getStringExtra("address")
                val cityName = intent.getStringExtra("pincode")
                runOnUiThread {
                    try {
                        txtLocationAddress_sheet.text = i
                    } catch (e: Exception) {
                    }
                }

            }
        }
    }


    /**
     * The order matters: mModel is read before the toolbar and detail binding use it, mMemberList
     * is created before setListView hands it to the adapter, and the bottom sheet is set up before
     * its click listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meeting_details)
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)
        viewModel = ViewModelProviders.of(this).get(GateMeetingViewModel::class.java)

        // The options menu stays hidden until notifyMyStatus decides whether this user may cancel
        // or edit.
        txtRightView.visibility = View.GONE

        // The cast throws if the extra is missing or is not an ObjLst.
        mModel = intent.getSerializableExtra("meetingDetails") as ObjLst

        initToolbar()
        bindMeetingDetails(mModel!!)
        aspectRatio = FileAspectRatioChange(this)
        mMemberList = ArrayList()
        initMap()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        initBottomViewsFunctionality()
        // Lets onMessageEvent receive upload results; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        swipeView()
        setListView()
        observeLocation()
        getGateMeetingDetails()
        observeCheckInMeeting()
        observeMeetings()
        observeMeetingsDetails()
        observeCheckMeetingStatus()
        observeCancelMeetings()

        // The popup offers cancel, which asks for confirmation, and edit, which stores the meeting
        // as JSON in preferences and opens AddNewMeetingActivity with request code 101.
        txtRightView.setOnClickListener {
            val popup = PopupMenu(this, txtRightView)
            val inflater = popup.menuInflater
            inflater.inflate(R.menu.menu_gate_meeting, popup.menu)

            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.cancel_meeting -> {

                        showConfirmAlert(this)
                    }
                    R.id.edit_meeting -> {

                        AppPreference.setGateMeetingDetails(
                            this,
                            Gson().toJson(mModel)
                        )

                        val intent = Intent(this, AddNewMeetingActivity::class.java)

                        // The intent type is set to "Edit" to mark edit mode for
                        // AddNewMeetingActivity.
                        intent.setType("Edit")
                        startActivityForResult(intent, 101!!, animBundleFIO())

                    }

                }
                true
            })
            popup.show()
        }

    }


    /**
     * On YES it waits for the user record and then sends a CancelMeetingRequest with the meeting
     * id, this user's participant id and true; observeCancelMeetings handles the reply.
     */
    fun showConfirmAlert(context: Context) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("")
        builder.setMessage("Do you want to cancel Meeting?")

        builder.setPositiveButton("YES") { dialog, whichButton ->

            mUDModel!!.mUserDetailDB!!.observe(
                this,
                androidx.lifecycle.Observer { userModel ->
                    partySr = userModel.user!!.empPartyACTBSr
                    mParentID = userModel.user!!.parentID

                    var requestModel =
                        CancelMeetingRequest(mModel!!.meetingID, mMyParticipantID, true)
                    viewModel!!.cancelMeeting(userModel.token, requestModel)

                })
            dialog.dismiss()
        }


        builder.setNegativeButton("NO") { dialog, which ->
            dialog.dismiss()
        }

        builder.show()

    }

    /**
     * A successful cancel with no errors returns result code 101 to the caller and closes the
     * screen; Loading, Empty and Error only dismiss the progress dialog, and Error also shows the
     * network error.
     */
    private fun observeCancelMeetings() {
        viewModel?.cancelMeetingsLiveData?.observe(
            this,
            androidx.lifecycle.Observer { cancelMeetingsResponce ->

                when (cancelMeetingsResponce) {
                    is Resource.Empty -> {
                        dismissDialog()
                    }
                    is Resource.Error -> {

                        dismissDialog()
                        NetworkHandling.showNetworkError(
                            this,
                            cancelMeetingsResponce.exception
                        )

                    }
                    is Resource.Loading -> {
                        dismissDialog()
                    }
                    is Resource.Success -> {

                        // When hasErrors is true nothing is shown and the screen stays open.
                        if (!cancelMeetingsResponce.data.hasErrors!!) {
                            showToast("Meeting Canceled Successfully.")
                            setResult(101)
                            finish()
                        }

                    }
                }
            })

    }

    /**
     * The back arrow only finishes the activity and sets no result; the title is the meeting name.
     */
    private fun initToolbar() {
        imgBack.setOnClickListener {

            finish()

        }
        txtPageTitle.text = mModel!!.meetingName

        txtAppVersion.text = "v18.75"

    }

    /**
     * Each successful meeting-list response is passed to notifyList.
     */
    private fun observeMeetingsDetails() {
        viewModel?.gateMeetingsLiveData?.observe(
            this,
            androidx.lifecycle.Observer { meetingListResponse ->

                when (meetingListResponse) {
                    is Resource.Empty -> {
                        dismissDialog()
                    }
                    is Resource.Error -> {

                        dismissDialog()
                        NetworkHandling.showNetworkError(
                            this,
                            meetingListResponse.exception
                        )

                    }
                    is Resource.Loading -> {
                        dismissDialog()
                    }
                    is Resource.Success -> {

                        dismissDialog()
                        notifyList(meetingListResponse.data)

                    }
                }
            })
    }


    /**
     * Once the user record is emitted it records partySr and mParentID and asks for the meeting
     * list filtered by this meeting's id; the arguments are passed positionally as strings. It is
     * called again after a successful check-in to refresh the list.
     */
    private fun getGateMeetingDetails() {
        mUDModel!!.mUserDetailDB!!.observe(this,
            androidx.lifecycle.Observer { user ->
                partySr = user.user!!.empPartyACTBSr
                mParentID = user.user!!.parentID

                var requestModel = GetMeetingsRequest(
                    "50",
                    user.user!!.empPartyACTBSr,
                    "1",
                    "false",
                    user.user!!.loginID,
                    "",
                    "",
                    "0",
                    user.user!!.loginID,
                    mModel?.meetingID
                )

                // The reply arrives on gateMeetingsLiveData, which the observers registered in
                // onCreate hand to notifyList.
                viewModel!!.getGateMeetingList(user.token, requestModel)

            })
    }


    /**
     * Handles gateMeetingsLiveData the same way observeMeetingsDetails does: Success dismisses the
     * progress dialog and calls notifyList.
     */
    private fun observeMeetings() {
        viewModel?.gateMeetingsLiveData?.observe(
            this,
            androidx.lifecycle.Observer { meetingListResponse ->

                when (meetingListResponse) {
                    is Resource.Empty -> {
                        dismissDialog()
                    }
                    is Resource.Error -> {

                        dismissDialog()
                        NetworkHandling.showNetworkError(
                            this,
                            meetingListResponse.exception
                        )

                    }
                    is Resource.Loading -> {
                        dismissDialog()
                    }
                    is Resource.Success -> {

                        dismissDialog()
                        notifyList(meetingListResponse.data)

                    }
                }
            })
    }

    /**
     * Treats the first entry of objLst as this meeting: its isPresent becomes isHostPresent, its
     * hostErpID goes to the adapter and the whole response is saved for the gallery. For example,
     * with three participants where the second's participantErpID equals partySr, mMyParticipantID
     * becomes that participant's id and all three are shown. If none match, mMyParticipantID keeps
     * its previous value.
     */
    private fun notifyList(data: GateMeetingsResponse?) {

        // The list is cleared before the error check, so an error response empties the visible
        // list; both branches notify the adapter.
        mMemberList?.clear()
        if (!data!!.hasErrors!!) {

            var mList = data.response.objLst
            if (mList != null && mList.size > 0) {
                var mModel = mList!!.get(0)
                // isHostPresent is read later by notifyMyStatus to decide whether the meeting
                // counts as started.
                isHostPresent = mModel.isPresent!!
                mAdapter?.setHostID(mModel!!.hostErpID)
                // The response is stored as JSON under the gate meeting gallery preference.
                AppPreference.setGateMeetingGallery(
                    this,
                    Gson().toJson(data.response)
                )
                if (mModel.objParticipantLst != null && mModel.objParticipantLst.size > 0) {


                    for (model in mModel.objParticipantLst) {
                        if (model.participantErpID.equals(partySr)) {
                            mMyParticipantID = model.participantID
                        }
                    }
                    // The adapter holds this same list instance, so adding here and calling
                    // notifyDataSetChanged is enough to refresh the view.
                    mMemberList!!.addAll(mModel!!.objParticipantLst)
                    txtEmptyView.visibility = View.GONE
                    rvTeamMembers.visibility = View.VISIBLE
                } else {
                    txtEmptyView.visibility = View.VISIBLE
                    rvTeamMembers.visibility = View.GONE
                }
            } else {
                txtEmptyView.visibility = View.VISIBLE
                rvTeamMembers.visibility = View.GONE
            }
            mAdapter!!.notifyDataSetChanged()

        } else {
            mAdapter?.notifyDataSetChanged()
            showToast(data!!.errors)
        }
        // The status request runs after the list so it carries the participant id that was just
        // found.
        getMeetingCheckStatus()
    }

    /**
     * The adapter gets the shared mMemberList instance, and its item click handler does nothing.
     */
    private fun setListView() {
        rvTeamMembers.layoutManager = LinearLayoutManager(this)
        mAdapter = MeetingMemberAdapter(mMemberList!!) {
        }
        rvTeamMembers.adapter = mAdapter
    }


    /**
     * For each non-null reading it requests the address, stores the coordinates and accuracy as
     * strings, shows the accuracy, updates or schedules the accuracy check, and recomputes the
     * distance to the meeting.
     */
    private fun observeLocation() {
        lastLocation.observe(this, Observer {
            if (it != null) {
                getAddressFromCoordinates(location = it)
                latitude = it.latitude.toString()
                longitude = it.longitude.toString()
                accuracy = it.accuracy.toString()
                txtDistance_sheet.text="Accuracy: "+accuracy+" m"
                // updateFixGpsPopup schedules further location requests, so readings keep arriving
                // while the activity is alive.
                updateFixGpsPopup()
                getDistanceBtwMeetingAndEmployee()

            }
        })
    }

    /**
     * Only the location and the date label are bound here; the meeting time is set later in
     * notifyMyStatus.
     */
    private fun bindMeetingDetails(mModel: ObjLst) {
        txtMeetingLocation!!.text = "Location: ${mModel!!.location}"
        txtMeetingDate!!.text = "Meeting ${mModel!!.meetingDateStr}"
    }


    /**
     * getMapAsync calls onMapReady, which stores the map and starts the first location lookup.
     */
    private fun initMap() {
        val mapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.map_sheet) as SupportMapFragment
        mapFragment?.getMapAsync(this);
    }


    /**
     * Returns silently unless fine or coarse location permission is granted. With a last location
     * it publishes it, saves it to preferences, adds a marker and moves the camera. Without one,
     * and with GPS on, it starts FirstLocationService; bReceiverLocation handles the
     * "FetchedLocation" broadcasts.
     */
    private fun setupMapFused() {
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
        mMap!!.isMyLocationEnabled = true


        fusedLocationClient.lastLocation.addOnSuccessListener(this) { location ->
            if (location != null) {
                _lastLocation.value = location
                // The coordinates and accuracy saved here are what addWaterMarkInImage prints on
                // the photo, not the fields of this activity.
                Prefences.setLatitute(this, "${location!!.latitude}")
                Prefences.setLongitude(this, "${location!!.longitude}")
                Prefences.setCurrAccuracy(this, location.accuracy.toString())
                placeMarkerOnMap(LatLng(location!!.latitude, location!!.longitude))
                moveMapCamera(location)
            } else {
                if (Utils.checkGpsLocation(this)) {
                    startService(Intent(this, FirstLocationService::class.java))
                }
            }
        }
    }

    /**
     * Also starts an address lookup for the same location, then centres the map at zoom 18 without
     * animation.
     */
    private fun moveMapCamera(location: Location) {
        getAddressFromCoordinates(location = location)
        val latLng = LatLng(location!!.latitude, location.longitude)
        val cameraPosition = CameraPosition.Builder()
            .target(latLng)
            .zoom(18f)
            .build()

        mMap!!.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
    }

    private fun placeMarkerOnMap(currentLatLong: LatLng) {
        val markerOptions = MarkerOptions().position(currentLatLong)
        markerOptions.title("You are here")
        mMap!!.addMarker(markerOptions)
    }


    /**
     * Runs once the map is available; only from here on can setupMapFused use mMap.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        mMap = googleMap
        setupMapFused()
    }


    /**
     * Starts the GetAddressFromLatLong service with the ADD_LEAD marker and the coordinates as
     * strings; the reply comes back under the same action string to bReceiverAddress.
     */
    private fun getAddressFromCoordinates(location: Location?) {
        val intent = Intent(this, GetAddressFromLatLong::class.java)
        intent.putExtra(
            "comeFrom",
            GetAddressFromLatLong.CallFrom.ADD_LEAD.toString()
        )
        intent.putExtra("lat", location!!.latitude.toString())
        intent.putExtra("long", location!!.longitude.toString())
        startService(intent)

    }


    /**
     * Both receivers are active only between onResume and onPause, so broadcasts sent while the
     * screen is paused are not received.
     */
    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this@MeetingDetailsActivity).registerReceiver(
            bReceiverLocation,
            IntentFilter("FetchedLocation")
        );
        LocalBroadcastManager.getInstance(this@MeetingDetailsActivity).registerReceiver(
            bReceiverAddress,
            IntentFilter(GetAddressFromLatLong.CallFrom.ADD_LEAD.toString())
        );
    }


    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverLocation);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bReceiverAddress);
    }

    /**
     * Builds a single-update high-accuracy request whose callback publishes each returned location
     * and moves the camera. The callback field is replaced on every call, and the request is sent
     * only if a location permission is granted.
     */
    private fun getRequestForLocation(firstIs: Boolean) {

        val mLocationRequest = LocationRequest.create()
        // Interval 60 s and fastest 5 s; with numUpdates at 1 the callback receives one result and
        // the request then ends.
        mLocationRequest.interval = 60000L
        mLocationRequest.fastestInterval = 5000L
        mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        mLocationRequest.numUpdates = 1

        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                if (locationResult == null) {
                    return
                }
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
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this)
            .requestLocationUpdates(mLocationRequest, mLocationCallback!!, null)
    }

    // region ** init bottom viewsFunctionality **
    private fun initBottomViewsFunctionality() {

        // Dragging is disabled, so the sheet only opens and closes through the arrow button and
        // the back key.
        val sheetBehavior = BottomSheetBehavior.from(bottom_sheet_attendance);
        sheetBehavior.setDraggable(false);// disables drag of layout
        sheetBehavior.setGestureInsetBottomIgnored(true)

        bottom_sheet_attendance.findViewById<ImageView>(R.id.imgUpArrow).setOnClickListener {
            // A fresh reading is requested first when accuracy is empty, "0" or above 250; for
            // example "312.5" parses to 312.5 > 250 and triggers a request, while "40.0" does not.
            if (accuracy.length == 0 || accuracy.equals("0") || accuracy.toDouble() > 250) {
                getRequestForLocation(false)
            }
            sheetBehavior.setState(
                if (sheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)
                    BottomSheetBehavior.STATE_EXPANDED
                else BottomSheetBehavior.STATE_COLLAPSED
            )
        }

        // The arrow points up when collapsed and down when expanded; any slide switches it to the
        // down arrow.
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottom_sheet_attendance.findViewById<ImageView>(R.id.imgUpArrow)
                            .setImageResource(R.drawable.ic_baseline_keyboard_arrow_up)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {

                        bottom_sheet_attendance.findViewById<ImageView>(R.id.imgUpArrow)
                            .setImageResource(R.drawable.ic_down_arrow_new)


                    }
                }

            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

                bottom_sheet_attendance.findViewById<ImageView>(R.id.imgUpArrow)
                    .setImageResource(R.drawable.ic_down_arrow_new)
            }
        })
        // Stored in the field so onBackPressed can collapse the sheet.
        this.sheetBehavior = sheetBehavior
        onClicksBottomViews()
    }

    // endregion


    private fun onClicksBottomViews() {


        // The placeholder and the thumbnail both launch the camera, so tapping the thumbnail
        // retakes the photo.
        imgOpenCamera.setOnClickListener {

            dispatchTakePictureIntent()
        }

        imgCameraPicture.setOnClickListener {

            dispatchTakePictureIntent()
        }

    }


    /**
     * When the slide completes in the normal direction, it checks in order: the meeting date
     * equals today, an image was uploaded, and accuracy is above 0 and under 250 m. In the
     * reversed direction it checks accuracy before the image and does not check the date. Every
     * refusal resets the slider.
     */
    private fun swipeView() {

        sliderView.onSlideToActAnimationEventListener =
            object : SlideToActView.OnSlideToActAnimationEventListener {
                override fun onSlideCompleteAnimationStarted(
                    view: SlideToActView,
                    threshold: Float

                ) {
                    AppLog.printLog("onSlideCompleteAnimationStarted")
                }

                override fun onSlideCompleteAnimationEnded(view: SlideToActView) {

                    AppLog.printLog("onSlideCompleteAnimationEnded")
                    if (!sliderView.isReversed) {

                        // This is an exact string match, so the meeting date must use the same
                        // dd-MMM-yyyy form that Utils.getCurrentDate returns.
                        if (mModel!!.meetingDateStr.equals(Utils.getCurrentDate("dd-MMM-yyyy"))) {

                            if (mImageUrl.equals("", true)) {
                                sliderView.resetSlider()

                                showToast("Please upload image")
                            } else {


                                // The comparison is strict: "249.9" passes, while "250.0" and "0"
                                // open the poor-accuracy dialog with isCalling set, so a later
                                // good reading retries the check-in.
                                if (!accuracy.equals("", true) && !accuracy.equals("0") && accuracy.toDouble() < 250) {

                                    getCheckInApiValidate()
                                } else {
                                    sliderView.resetSlider()
                                    isCalling=true
                                    viewPoorAccuracyDialog()
                                }
                            }
                        } else {
                            // A "Past" result from isValidDate gives the past-tense wording, and
                            // any other result gives the future wording.
                            showAlertDialog(
                                "Alert",
                                if (Utils.isValidDate(mModel!!.meetingDateStr).equals("Past")) {
                                    "Meeting was scheduled for ${mModel!!.meetingDateStr}."
                                } else {
                                    "Meeting is schedule for ${mModel!!.meetingDateStr}."


                                }
                                , 1
                            )
                            sliderView.resetSlider()
                        }

                    } else {
                        if (!accuracy.equals("", true) && !accuracy.equals("0") && accuracy.toDouble() < 250) {
                            if (mImageUrl.equals("", true)) {
                                sliderView.resetSlider()

                                showToast("Please upload image")
                            } else {

                                getCheckInApiValidate()
                            }
                        } else {
                            sliderView.resetSlider()
                            isCalling=true
                            viewPoorAccuracyDialog()
                        }


                    }
                }

                override fun onSlideResetAnimationStarted(view: SlideToActView) {
                    AppLog.printLog("onSlideResetAnimationStarted")
                }

                override fun onSlideResetAnimationEnded(view: SlideToActView) {

                    AppLog.printLog("onSlideResetAnimationEnded")

                }
            }

    }


    /**
     * Asks for the front camera through an intent extra. It launches only if some activity can
     * handle the capture and a file was created; the file is exposed through the
     * "com.weldetor.provider" FileProvider URI and kept in mPhotoFile for onActivityResult.
     */
    private fun dispatchTakePictureIntent() {

        val takePictureInt = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureInt.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
        if (takePictureInt.resolveActivity(packageManager) != null) {
            var photoFile: File? = null

            try {
                photoFile = createFile()
            } catch (varException: IOException) {
                varException.printStackTrace()
            }
            if (photoFile != null) {
                val photoUri = FileProvider.getUriForFile(
                    this@MeetingDetailsActivity,
                    "com.weldetor.provider", photoFile
                )
                mPhotoFile = photoFile
                takePictureInt.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(takePictureInt, REQUEST_TAKE_PHOTO)
            }
        }
    }

    /**
     * Returns true only when both CAMERA and READ_EXTERNAL_STORAGE are granted.
     */
    private fun checkPermission(): Boolean {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
                == PackageManager.PERMISSION_GRANTED)

    }

    private fun requestPermission() {

        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
            PERMISSION_REQUEST_CODE
        )
    }


    /**
     * Creates the file in the app's external pictures directory with the prefix "JPEG_" plus a
     * yyyyMMddHHmmss stamp. createTempFile adds its own characters to the name, so two captures in
     * the same second still get different files. If the directory cannot be created this is only
     * logged, and createTempFile then throws the IOException that dispatchTakePictureIntent
     * catches.
     */
    @Throws(IOException::class)
    private fun createFile(): File {
        val timeStamp = Utils.getCurrentDate("yyyyMMddHHmmss")
        val imageFileName = "JPEG_" + timeStamp + "_"
        val mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                AppLog.printLog("failed to create directory")
            }
        }

        AppLog.printLog("mCurrentPhotoPath $mCurrentPhotoPath")

        val file = File.createTempFile(imageFileName, ".jpg", mediaStorageDir)

        mCurrentPhotoPath = file.absolutePath

        AppLog.printLog("mCurrentPhotoPath $imageFileName - $mCurrentPhotoPath")

        return file
    }


    /**
     * A successful capture is resized, compressed on IO and handed to the watermark step on Main.
     * Result code 101 from any launched screen, such as edit or comments, is passed on to this
     * activity's caller before finishing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            try {

                if (mPhotoFile != null) {

                    // changeAspectRatioImage returns the file that replaces mPhotoFile, and later
                    // steps use that returned file.
                    mPhotoFile = aspectRatio!!.changeAspectRatioImage(mPhotoFile!!)
                    CoroutineScope(Dispatchers.IO).async {
                        val imageFile = Compressor.compress(
                            this@MeetingDetailsActivity,
                            mPhotoFile!!
                        );

                        var mActivity: MeetingDetailsActivity? = null
                        mActivity = this@MeetingDetailsActivity

                        // The watermark step shows a dialog and touches views, so it is posted
                        // back to the main dispatcher.
                        CoroutineScope(Dispatchers.Main).launch {
                            mActivity!!.addWaterMarkInImage(imageFile)
                        }

                    }
                } else {
                    showToast("Something went wrong... Please Try Again!!")
                }

            } catch (varException: IOException) {
                varException.printStackTrace()
                showToast("Something went wrong...")
            }
        } else if (resultCode == 101) {
            setResult(101)
            finish()
        }
    }


    /**
     * Fills the watermark dialog with the saved coordinates, accuracy, address, local and GMT time
     * and date. It decodes the compressed photo, sets it as the lytToSave background on Main,
     * waits 1200 ms, then captures the layout. A failed address lookup or a number parsing error
     * leaves the address field as it was.
     */
    suspend fun addWaterMarkInImage(file: File) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_add_watermark_detail)
        dialog.show()



        dialog.txtLat.text = Prefences.getLatitute(this)
        dialog.txtLong.text = Prefences.getLongitude(this)
        dialog.txtAcc.text = "Accuracy : ${Prefences.getCurrAccuracy(this)} " + "meters"

        try {
            dialog.txtAddress.text = Utils.getCompleteAddressString(
                this,
                Prefences.getLatitute(this)!!.toDouble(),
                Prefences.getLongitude(this)!!.toDouble()
            )!!.trim()
        } catch (e: Exception) {
        }

        dialog.txtLocalTime.text = "Local ${Utils.getCurrentDate("hh:mm:ss aa")}"
        dialog.txtUTCtime.text = "GMT ${Utils.getUTCdatetimeAsString("hh:mm:ss aa")}"
        dialog.txtDate.text = "${Utils.getCurrentDate("EEEE, dd-MMM-yyyy")}"
        dialog.lytFooterAddress.visibility = View.VISIBLE
        var mActivity: MeetingDetailsActivity? = null
        mActivity = this@MeetingDetailsActivity


        // Decoding runs off the main thread, and the result is awaited before the background is
        // set.
        val d = GlobalScope.async {
            return@async BitmapFactory.decodeFile(file.path)
        }
        val mBitmap = d.await()
        val isCreated = withContext(Dispatchers.Main) {
            dialog.lytToSave.background = BitmapDrawable(mActivity!!.resources, mBitmap!!)
            return@withContext true
        }

        // The pause gives the dialog time to lay out and draw; Bitmap.createBitmap in
        // getBitmapFromViewNew throws if the view still has zero width or height.
        delay(1200)
        if (isCreated) {

            getBitmapFromViewNew(dialog, dialog.lytToSave)
        }

    }



    /**
     * Draws the view's background, or white if it has none, and then the view itself onto an
     * ARGB_8888 bitmap of the view's size. It closes the dialog, saves a resized copy under the
     * original photo's file name, compresses it, then uploads it on Main (startFileUpload).
     */
    private fun getBitmapFromViewNew(
        dialog: Dialog?,
        view: View?
    ) { //Define a bitmap with the same size as the view
        if (view != null) {
            val returnedBitmap: Bitmap =
                Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)
            //Bind a canvas to it
            val canvas = Canvas(returnedBitmap)
            //Get the view's background
            val bgDrawable = view.getBackground()
            if (bgDrawable != null) //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas) else  //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE)
            // draw the view on the canvas
            view.draw(canvas)
            if (dialog != null && dialog.isShowing()) {

                dialog.dismiss()
            }

            // The bitmap is resized to 1200 by 950 and written under the camera file's name, then
            // compressed again before upload.
            CoroutineScope(Dispatchers.IO).launch {

                var mActivity: MeetingDetailsActivity? = null
                mActivity = this@MeetingDetailsActivity
                mPhotoWatermarkFile = Utils.bitmapToFile(
                    this@MeetingDetailsActivity,
                    Utils.resize(returnedBitmap, 1200, 950)!!,
                    mPhotoFile!!.name
                )

                var mFile: File?
                mFile = compressImageAfterWatermark()

                // The upload starts on Main with the compressed file; onMessageEvent handles an
                // ImageEvent of type "meeting" by storing the image URL and showing the thumbnail.
                CoroutineScope(Dispatchers.Main).launch {
                    mActivity!!.mPhotoWatermarkFile = mFile
                    startFileUpload(mActivity!!, mFile!!)
                }
            }

        } else {
            AppLog.printLog("Called here")
        }
    }


    /**
     * Runs Compressor with its default constraints on the resized watermark file, stores the
     * result back in mPhotoWatermarkFile and logs its size in KB, for example 153600 bytes logs
     * 150. It returns the compressed file.
     */
    private suspend fun compressImageAfterWatermark(): File {

        runBlocking {
            mPhotoWatermarkFile = Compressor.compress(
                this@MeetingDetailsActivity,
                mPhotoWatermarkFile!!) {
                default()
            }
            println("CompressSizeAfterWaterMark ${File(mPhotoWatermarkFile!!.path).length() / 1024}")
        }
        return mPhotoWatermarkFile!!;

    }


    /**
     * Balances the EventBus registration made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this);

    }

    /**
     * Type "meeting" stores the uploaded image URL and swaps the camera placeholder for a circular
     * thumbnail, which satisfies the image check in swipeView. Type "2" only refreshes the meeting
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        if (event!!.type.equals("meeting")) {
            dismissDialog()
            mImageUrl = event.image
            showToast("Uploaded Successfully")

            imgOpenCamera.visibility = View.GONE
            imgCameraPicture.visibility = View.VISIBLE
            Glide.with(this).load(mImageUrl)
                .circleCrop()
                .into(imgCameraPicture)

        }
        else if (event.type.equals("2")) {

            getMeetingCheckStatus()

        }

    }

    /**
     * Saves the photo path and the camera file's path so that a capture result delivered after the
     * activity is recreated still finds the file.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (mCurrentPhotoPath != null) {
            outState.putString(
                CAPTURED_PHOTO_PATH_KEY,
                mCurrentPhotoPath
            )
        }

        if (mPhotoFile != null) {
            outState.putString(
                CAPTURED_PHOTO_URI_KEY,
                mPhotoFile.toString()
            )
        }

        super.onSaveInstanceState(outState)
    }


    /**
     * mPhotoFile is rebuilt from the saved path string; mCurrentPhotoPath is restored separately.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (savedInstanceState.containsKey(
                CAPTURED_PHOTO_PATH_KEY
            )
        ) {
            mCurrentPhotoPath =
                savedInstanceState.getString(CAPTURED_PHOTO_PATH_KEY)
        }

        if (savedInstanceState.containsKey(
                CAPTURED_PHOTO_URI_KEY
            )
        ) {
            mPhotoFile = File(
                savedInstanceState
                    .getString(CAPTURED_PHOTO_URI_KEY)
            )
        }

        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Builds the check-in from today's date, the address shown in the sheet, the stored longitude,
     * latitude and accuracy strings, the literal "true", the user's parentID, the meeting id, the
     * participant id and the uploaded image URL, in the constructor's parameter order.
     */
    private fun getGateMeetingCheckIn() {

        mUDModel!!.mUserDetailDB!!.observe(this,
            androidx.lifecycle.Observer { user ->

                var requestModel = MeetingCheckInRequest(
                    Utils.getCurrentDate("dd-MMM-yyyy"),
                    user.user!!.loginID,
                    txtLocationAddress_sheet.text!!.trim().toString(),
                    longitude,
                    latitude,
                    accuracy,
                    "true",
                    user.user!!.parentID,
                    mModel!!.meetingID,
                    mMyParticipantID,
                    mImageUrl
                )

                viewModel!!.getGateMeetingCheckIn(user.token, requestModel)

            })
    }

    /**
     * This is the only observer whose Loading state shows the progress dialog. Success and Error
     * both reset the slider. A check-in with no errors clears mImageUrl, so a new punch-in needs a
     * new photo; it also shows the already-punched-in layout, hides the slider area and reloads
     * the meeting details.
     */
    private fun observeCheckInMeeting() {
        viewModel?.meetingCheckInLiveData?.observe(
            this,
            androidx.lifecycle.Observer { checkInResponce ->

                when (checkInResponce) {
                    is Resource.Empty -> {
                        dismissDialog()
                    }
                    is Resource.Error -> {

                        dismissDialog()
                        NetworkHandling.showNetworkError(
                            this,
                            checkInResponce.exception
                        )
                        sliderView.resetSlider()

                    }
                    is Resource.Loading -> {
                        showDialog()
                    }
                    is Resource.Success -> {

                        dismissDialog()
                        sliderView.resetSlider()
                        if (!checkInResponce.data.hasErrors!!) {
                            mImageUrl = ""
                            imgOpenCamera.visibility =
                                View.VISIBLE
                            imgCameraPicture.visibility =
                                View.GONE

                            lytMeetingAlreadyPunchedIn.visibility = View.VISIBLE
                            lytBottom_p.visibility = View.GONE
                            getGateMeetingDetails()


                        } else {
                            showToast(checkInResponce.data.errors)
                        }
                    }
                }
            })
    }

    /**
     * Both buttons schedule a new location request after 1 s and reset the slider; OK also opens
     * the accuracy dialog, which updateFixGpsPopup keeps updated.
     */
    fun viewPoorAccuracyDialog() {

        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_message_view)
        dialog.show()
        dialog!!.lytCloseMsgFix.setOnClickListener {
            dialog.dismiss()
            accuracyHandler(1000)
            sliderView.resetSlider()
        }

        dialog.btnSubmitOk.setOnClickListener {
            dialog.dismiss()
            openFixAccuracyDialog()
            accuracyHandler(1000)
            sliderView.resetSlider()

        }

        dialog!!.txtMessageView.text =
            "Your GPS accuracy is $accuracy meters! GPS Accuracy required within 250m. Please check your GPS and try again."
    }

    /**
     * accuracyHandler posts a delayed location request only while this is true; otherwise it
     * clears everything pending on mHandler.
     */
    var isHandler: Boolean = true
    /**
     * Created on the main thread, so the delayed location requests it posts run on the main
     * thread.
     */
    val mHandler = Handler()
    var isHostPresent = false

    /**
     * Schedules getRequestForLocation after milisec milliseconds; each resulting reading passes
     * through observeLocation and updateFixGpsPopup, which may schedule the next one.
     */
    private fun accuracyHandler(milisec: Long) {

        if (isHandler) {

            mHandler.postDelayed(Runnable {
                getRequestForLocation(false)
            }, milisec)

        } else {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The dialog is kept in mDialog so that updateFixGpsPopup can update its accuracy text and
     * close it once accuracy is good enough.
     */
    private fun openFixAccuracyDialog() {


        mDialog = Utils.MyCustomDialog(this, R.layout.dialog_gps_fix_view)
        mDialog!!.show()
        mDialog.lytCloseFix.setOnClickListener {
            mDialog.dismiss()
            accuracyHandler(1000)
            sliderView.resetSlider()
        }
        mDialog.txtAccuracyFixView.text = "Accuracy : $accuracy Meter"


    }

    /**
     * Decides the next location request: if the dialog is showing and accuracy is under 250 m, for
     * example "18.0", it shows success, closes after 2 s, retries the check-in if isCalling is set
     * and requests again in 8 s. If the dialog is showing with, for example, "400.0", it retries
     * in 2.5 s. If the dialog was never created it retries in 5 s, and if it exists but is hidden
     * nothing is scheduled.
     */
    private fun updateFixGpsPopup() {
        if (::mDialog.isInitialized) {
            val dialog = mDialog
            dialog.txtAccuracyFixView.text = "Accuracy : $accuracy Meter"
            if (dialog.isShowing) {

                if (accuracy != "" && accuracy.toDouble() < 250) {
                    dialog.lytFindGoodAccuracy.visibility = View.GONE
                    dialog.lytCloseFix.visibility = View.GONE
                    dialog.lotte_success.visibility = View.VISIBLE
                    Handler().postDelayed({
                        dialog.dismiss()
                        if(isCalling){
                            getCheckInApiValidate()
                        }
                        isCalling=false
                        accuracyHandler(8000)
                    }, 2000)
                } else {
                    accuracyHandler(2500)
                }
            }
        } else {
            accuracyHandler(5000)
        }
    }

    private fun getDistanceBtwMeetingAndEmployee() {
        if (mModel != null && !mModel!!.latitude.equals("") && !mModel!!.longititude.equals("") && !latitude.equals("") && !longitude.equals("")) {
            mDistanceForPunchIn = SphericalUtil.computeDistanceBetween(
                LatLng(
                    mModel!!.latitude.toDouble(),
                    mModel!!.longititude.toDouble()
                ), LatLng(
                    latitude!!.toDouble(),
                    longitude!!.toDouble()
                )
            );
        }
    }

    /**
     * Waits for the user record and asks for this participant's status in the meeting; the reply
     * goes through observeCheckMeetingStatus to notifyMyStatus.
     */
    private fun getMeetingCheckStatus() {

        mUDModel!!.mUserDetailDB!!.observe(this,
            androidx.lifecycle.Observer { user ->
                var requestModel = MeetingStatusRequest(
                    mModel!!.meetingID,
                    user.user!!.loginID,
                    mMyParticipantID
                )

                viewModel!!.getMeetingCheckStatus(user.token, requestModel)

            })
    }

    private fun observeCheckMeetingStatus() {
        viewModel?.meetingStatusLiveData?.observe(
            this,
            androidx.lifecycle.Observer { meetingStatusResponse ->

                when (meetingStatusResponse) {
                    is Resource.Empty -> {
                        dismissDialog()
                    }
                    is Resource.Error -> {

                        dismissDialog()
                        NetworkHandling.showNetworkError(
                            this,
                            meetingStatusResponse.exception
                        )

                    }
                    is Resource.Loading -> {
                        dismissDialog()
                    }
                    is Resource.Success -> {

                        dismissDialog()
                        notifyMyStatus(meetingStatusResponse.data)

                    }
                }
            })
    }

    /**
     * Set from each status response.
     */
    var isMePresent: Boolean = false

    /**
     * Shows the comment count and decides which bottom layout is visible. The host, or anyone
     * while the host is present, is not shown the not-started layout; a past or future date then
     * overrides that with its own message. The options menu appears for the host on the meeting
     * day, or for anyone on a future meeting.
     */
    private fun notifyMyStatus(data: MeetingCheckStatusResponse?) {

        if (!data!!.hasErrors!!) {
            try {
                // Any error while formatting the comment count is ignored and the label keeps its
                // previous text.
                txtTotalComment.text =
                    "${Utils.removeDotQty(data!!.response.totalComment)} Comments"
            } catch (e: Exception) {
            }

            isMePresent = data.response.isPresent!!

            if(partySr == mModel?.hostErpID){
                lytMeetingNotStarted.visibility = View.GONE

            }else if (isHostPresent) {

                lytMeetingNotStarted.visibility = View.GONE


            } else {
                lytBottom_p.visibility = View.GONE
                lytMeetingNotStarted.visibility = View.VISIBLE

            }





            // These date checks run after the host checks, so a past or future meeting always
            // hides the slider whatever the host state is.
            if (Utils.isValidDate(mModel?.meetingDateStr).equals("Past")) {
                lytBottom_p.visibility = View.GONE
                lytMeetingNotStarted.visibility = View.VISIBLE
                txtHeading1.text = "Past Meeting "
                txtHeading2.text = "You cannot punch-in in Past date meeting."
            } else if (Utils.isValidDate(mModel?.meetingDateStr).equals("Future")) {
                lytBottom_p.visibility = View.GONE
                lytMeetingNotStarted.visibility = View.VISIBLE
                txtHeading1.text = "Future Meeting "
                txtHeading2.text = "You cannot punch-in Future date meeting."
            }

            if (partySr == mModel?.hostErpID && Utils?.isValidDate(mModel?.meetingDateStr).equals("Same")) {
                txtRightView.visibility = View.VISIBLE
            } else if (Utils?.isValidDate(mModel?.meetingDateStr).equals("Future")) {
                txtRightView.visibility = View.VISIBLE
            } else {
                txtRightView.visibility = View.GONE
            }

            // isCancel comes from the meeting passed in the intent, not from the status response.
            if (mModel!!.isCancel!!) {
                txtTime!!.text = "Meeting Canceled"
            } else {
                txtTime!!.text = "Meeting Started at ${mModel!!.meetingTimeHH}:${mModel!!.meetingTimeMM}"

            }


        } else {
            showToast(data!!.errors)
        }
    }

    /**
     * The host skips the distance rule; everyone else must pass getCheckingPunchInDistance before
     * the check-in request is built.
     */
    fun getCheckInApiValidate() {

        if(partySr == mModel?.hostErpID){
            getGateMeetingCheckIn()
        }else if(getCheckingPunchInDistance()) {
            getGateMeetingCheckIn()
        }
    }


    /**
     * Only a distance strictly above 250 m refuses: 250.0 passes, while 312.4 resets the slider
     * and shows the raw value in the alert.
     */
    private fun getCheckingPunchInDistance(): Boolean {

        if (mDistanceForPunchIn > 250) {
            sliderView.resetSlider()
            showAlertDialog(
                "Can't Proceed",
                "You are $mDistanceForPunchIn meter far away from meeting. Make sure you are within 250m from meeting."
                , 1
            )
            return false
        } else {
            return true
        }
    }



    /**
     * Opens the gallery screen without extras; it is wired as a view click handler.
     */
    fun clickGallery(view: View) {

        startActivity(
            Intent(this, GalleryListActivity::class.java)
        )

    }

    /**
     * An expanded sheet is collapsed first, and only a second back press leaves the screen.
     */
    override fun onBackPressed() {
        if(sheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED){
            sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }else
        super.onBackPressed()
    }

    /**
     * Opens the comments screen with the current meeting under request code 102; a result code of
     * 101 from it finishes this screen too through onActivityResult, and any exception while
     * starting it is ignored.
     */
    fun clickToGoComments(view: View){

        try {
            val intent = Intent(this, GateMeetingCommentsActivity::class.java)
            intent.putExtra("meetingDetails", mModel!! as Serializable)
            startActivityForResult(intent,
                102!!, animBundleFIO()
            )
        }catch (e:Exception){

        }

    }



}
