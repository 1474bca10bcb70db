package com.weldetor.Views.Activities.VirtualOffice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.RoomAttendanceListAdapter
import com.weldetor.Adapter.SelectPurposeVirtualOfcListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Services.FirstLocationService
import com.weldetor.Services.GetAddressFromLatLong
import com.weldetor.Services.InsertEmployeeListOffline
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Activities.MapViewActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.coroutines.launch

/**
 * The attendance home of one virtual office (opened from VirtualOfficeListActivity): today's punch
 * state, the purpose and geofence of a punch, the position from FirstLocationService, the room's
 * members (synced offline by InsertEmployeeListOffline) with today's status, and the office's room
 * details, group comments and map. A punch goes on to PictureSnapShotActivity.
 */
class AttendanceHomeActivity : BaseActivity() {

    lateinit var mUDModel: SplashViewModel
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mSqlite: AsSqlLite
    var virtualOfficeSr: String = "0"
    var virtualOfficeName = ""
    var isAdmin = ""
    var isCheckInOutImg = ""
    var showAllMember = ""
    var mPersonalData = ArrayList<ApiResponseModels.SendNotificationModel>()
    var mPurposeList = ArrayList<Any>()
    var mPurposeSr: String = "0"
    var mToLat: Double = 0.0
    var mToLongi: Double = 0.0
    var mGeoFencingArea: Double = 0.0
    var mDataErpId = ArrayList<Int>()
    var mListOffline = ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>()
    var mRoomData = ApiResponseModels.RoomAttendanceMemberResponse.Response()
    var mCheck = ApiResponseModels.CheckAttendanceResponse.Response()
    var mLocation: Location? = null
    var gpsAddress = ""
    var mAdapter: RoomAttendanceListAdapter? = null

    private val bReceiverEmp = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mListOffline.clear()
            mDataErpId.clear()
            val cursor = mSqlite.getEmpListOffline(virtualOfficeSr)!!
            lifecycleScope.launch {
                offlineEmpCursorJob(cursor)
                cursor.close()
            }
        }
    }

    private val bReceiverLocation = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mLocation = intent.getParcelableExtra<Parcelable>("location") as Location
            val address = Intent(this@AttendanceHomeActivity, GetAddressFromLatLong::class.java)
            address.putExtra("comeFrom", GetAddressFromLatLong.CallFrom.ADD_LEAD.toString())
            address.putExtra("lat", mLocation!!.latitude.toString())
            address.putExtra("long", mLocation!!.longitude.toString())
            startService(address)
        }
    }

    private val bReceiverAddress = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            gpsAddress = "" + intent.getStringExtra("address")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_home)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        virtualOfficeSr = "" + intent.getStringExtra("virtualOfficeSr")
        mSqlite = AsSqlLite(this)
        readOffice()
        findViewById<TextView>(R.id.txtPageTitle).text = virtualOfficeName
        // Only an office admin changes a member's status.
        findViewById<View>(R.id.txtChangeStatus).visibility = if (isAdmin == "1") View.VISIBLE else View.GONE

        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.registerReceiver(bReceiverEmp, IntentFilter("ActionOffLineEmpList"))
        lbm.registerReceiver(bReceiverLocation, IntentFilter("FetchedLocation"))
        lbm.registerReceiver(bReceiverAddress, IntentFilter(GetAddressFromLatLong.CallFrom.ADD_LEAD.toString()))

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this)

        mUDModel.mUserDetailDB!!.observe(this, Observer {
            if (it != null) {
                val serviceIntent = Intent(this, InsertEmployeeListOffline::class.java)
                serviceIntent.putExtra("authToken", Utils.getToken(it.token))
                serviceIntent.putExtra("userID", it.user.userID)
                serviceIntent.putExtra("virtualOfficeSr", virtualOfficeSr)
                serviceIntent.putExtra("showAllMember", showAllMember)
                serviceIntent.putExtra("isAdmin", isAdmin)
                startService(serviceIntent)
                getPurposeList(it.token, it.user.empPartyACTBSr)
            }
        })
        getCheckAttendance()
        if (Utils.isGPSEnabled(this) && Utils.checkGpsPermission(this)) {
            startService(Intent(this, FirstLocationService::class.java))
        }

        findViewById<View>(R.id.txtPurpose).setOnClickListener { selectPurpose() }
        findViewById<View>(R.id.btnPunch).setOnClickListener { clickPunch() }
        findViewById<View>(R.id.txtRoomDetails).setOnClickListener {
            val i = Intent(this, RoomDetailsActivity::class.java)
            i.putExtra("isAdmin", isAdmin)
            i.putExtra("virtualOfficeSr", virtualOfficeSr)
            i.putExtra("isCheckInOutImg", isCheckInOutImg)
            i.putExtra("earlyCheckOut", mCheck.earlyCheckOut)
            i.putExtra("lateCheckIn", mCheck.lateCheckIn)
            i.putExtra("shiftEnds", mCheck.shiftEnds)
            i.putExtra("shiftStarts", mCheck.shiftStarts)
            i.putExtra("virtualOfficeName", virtualOfficeName)
            i.putExtra("showAllMember", showAllMember)
            i.putExtra("mData", mRoomData)
            startActivity(i)
        }
        findViewById<View>(R.id.txtGroupComments).setOnClickListener {
            val i = Intent(this, GroupCommentsActivity::class.java)
            i.putExtra("virtualOfficeSr", virtualOfficeSr)
            i.putExtra("mFromDate", Utils.getCurrentDate("dd-MMM-yyyy"))
            i.putExtra("isAdmin", isAdmin)
            startActivity(i)
        }
        findViewById<View>(R.id.txtMap).setOnClickListener {
            val i = Intent(this, MapViewActivity::class.java)
            i.putExtra("lati", "" + (mLocation?.latitude ?: mToLat))
            i.putExtra("longi", "" + (mLocation?.longitude ?: mToLongi))
            startActivity(i)
        }
        findViewById<View>(R.id.txtChangeStatus).setOnClickListener {
            val selected = mAdapter?.getAdapterListEmp() ?: ArrayList()
            if (selected.isEmpty()) {
                showToast("Please select a member")
            } else {
                val i = Intent(this, ChangeAttendStatusActivity::class.java)
                i.putExtra("mDate", Utils.getCurrentDate("dd-MMM-yyyy"))
                i.putExtra("virtualOfficeTBSr", virtualOfficeSr)
                i.putExtra("mListSelected", mRoomData.objLst.firstOrNull { it.employeeErpID == selected[0].employeeErpID } ?: selected[0])
                startActivityForResult(i, 104)
            }
        }
    }

    override fun onDestroy() {
        val lbm = LocalBroadcastManager.getInstance(this)
        lbm.unregisterReceiver(bReceiverEmp)
        lbm.unregisterReceiver(bReceiverLocation)
        lbm.unregisterReceiver(bReceiverAddress)
        super.onDestroy()
    }

    /** The office's row of VirtualOfficeListTable (synced by InsertVirtualListOffline). */
    private fun readOffice() {
        val cursor = mSqlite.getVirtualOfficeList()!!
        while (cursor.moveToNext()) {
            if (cursor.getString(cursor.getColumnIndexOrThrow("erpID")) == virtualOfficeSr) {
                virtualOfficeName = "" + cursor.getString(cursor.getColumnIndexOrThrow("virtualOfficeName"))
                isAdmin = "" + cursor.getString(cursor.getColumnIndexOrThrow("isAdmin"))
                isCheckInOutImg = "" + cursor.getString(cursor.getColumnIndexOrThrow("isCheckInOutImg"))
                showAllMember = "" + cursor.getString(cursor.getColumnIndexOrThrow("showAllMember"))
            }
        }
        cursor.close()
    }

    /** Today's punch: the button offers the next one, and the punch state is kept for the screens that need a punch-in. */
    fun getCheckAttendance() {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            if (it != null) {
                mViewModel.getCheckAttendance(Utils.getToken(it.token), Utils.getCurrentDate("dd-MMM-yyyy"),
                    it.user.empPartyACTBSr, false)?.observe(this, Observer { resp ->
                    if (!resp.hasErrors) {
                        mCheck = resp.response
                        mSqlite.insertCheckInOut(Utils.getCurrentDate("dd-MMM-yyyy"), mCheck.status)
                        val status = findViewById<TextView>(R.id.txtPunchStatus)
                        val button = findViewById<TextView>(R.id.btnPunch)
                        when (mCheck.status) {
                            "In" -> {
                                status.text = "Punched in at " + mCheck.checkInTime
                                button.text = "Punch Out"
                            }
                            "Out" -> {
                                status.text = "Punched in at " + mCheck.checkInTime + ", out at " + mCheck.checkOutTime
                                button.text = "Punch In"
                            }
                            else -> {
                                status.text = "Not punched in today"
                                button.text = "Punch In"
                            }
                        }
                    } else showToast(resp.errors)
                })
            }
        })
    }

    private fun getPurposeList(token: String, erpID: String) {
        mViewModel.getAttendancePurposeList(Utils.getToken(token), virtualOfficeSr, erpID, false)?.observe(this, Observer {
            if (!it.hasErrors) {
                mPurposeList.clear()
                mPurposeList.addAll(it.response.objLst)
            } else showToast(it.errors)
        })
    }

    private fun selectPurpose() {
        val dialog = Utils.MyCustomDialogForCancelable(this, R.layout.dialog_select_purpose)
        val list = ArrayList<ApiResponseModels.PurposeModel>()
        for (p in mPurposeList) list.add(p as ApiResponseModels.PurposeModel)
        val rv = dialog.findViewById<RecyclerView>(R.id.rvPurpose)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = SelectPurposeVirtualOfcListAdapter(list, PurposeClickHandler(dialog, this))
        dialog.show()
    }

    /** A punch needs a purpose and a position; inside a purpose's geofence only. */
    private fun clickPunch() {
        val location = mLocation
        if (mPurposeSr == "0") {
            showToast("Please select purpose")
        } else if (location == null) {
            showToast("Fetching your location, please try again")
            startService(Intent(this, FirstLocationService::class.java))
        } else {
            val distance = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, mToLat, mToLongi, distance)
            if (mGeoFencingArea > 0 && distance[0] > mGeoFencingArea) {
                showToast("You are " + distance[0].toInt() + " m away from the office. Punch within " +
                        mGeoFencingArea.toInt() + " m.")
                return
            }
            val punchIn = mCheck.status != "In"
            val i = Intent(this, PictureSnapShotActivity::class.java)
            i.putExtra("mLat", location.latitude.toString())
            i.putExtra("mLong", location.longitude.toString())
            i.putExtra("mAccuracy", location.accuracy.toString())
            i.putExtra("virtualOfficeSr", virtualOfficeSr)
            i.putExtra("isCheckInOutImg", isCheckInOutImg)
            i.putExtra("mImageUrl", "")
            i.putExtra("gpsAddress", gpsAddress)
            i.putExtra("mPurposeSr", mPurposeSr)
            i.putExtra("purpose", findViewById<TextView>(R.id.txtPurpose).text.toString())
            i.putExtra("mCheckInOutStatus", if (punchIn) "0" else "1")
            i.putExtra("partySr", virtualOfficeSr)
            i.putExtra("mParentID", virtualOfficeSr)
            // Empty for the day's first punch-in (PicturePreviewActivity then keeps the punch-in device).
            i.putExtra("isFirstCheckIN", if (mCheck.status == "") "" else "1")
            i.putExtra("type", if (punchIn) "in" else "out")
            startActivityForResult(i, 103)
        }
    }

    /** Asks today's status of the offline members (mDataErpId) and writes it into mListOffline. */
    fun getStatusOfOfflineEmp(showLoader: Boolean) {
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            if (it != null) {
                mViewModel.getRoomEmpAttendanceStatusList(Utils.getToken(it.token),
                    "0", mDataErpId.size.toString(), "0", Utils.getCurrentDate("dd-MMM-yyyy"), "0",
                    "0", "0", "0", "0", "0", "",
                    virtualOfficeSr, "0", it.user.empPartyACTBSr, "1", mDataErpId, showLoader)?.observe(this, Observer { resp ->
                    if (!resp.hasErrors) {
                        mRoomData = resp.response
                        for (item in resp.response.objLst) {
                            mListOffline.filter { o -> o.employeeErpID == item.employeeErpID }.forEach { o -> o.status = item.status }
                        }
                        setMembers()
                    } else showToast(resp.errors)
                })
            }
        })
    }

    private fun setMembers() {
        val rv = findViewById<RecyclerView>(R.id.rvMembers)
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = RoomAttendanceListAdapter(mListOffline, isAdmin, TeamMemberClickHandler(mListOffline, this))
        rv.adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 103: PictureSnapShotActivity recorded a punch; 104: a member's status was changed.
        if (resultCode == 103 || requestCode == 104) {
            getCheckAttendance()
            if (mListOffline.size > 0) getStatusOfOfflineEmp(false)
        }
    }
}
