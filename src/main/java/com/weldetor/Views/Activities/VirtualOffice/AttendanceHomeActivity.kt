package com.weldetor.Views.Activities.VirtualOffice

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity

/**
 * The attendance home of one virtual office (opened from VirtualOfficeListActivity): the purpose
 * and geofence of a check-in, the notification targets, and the offline members whose status is
 * looked up on the server.
 */
class AttendanceHomeActivity : BaseActivity() {

    lateinit var mUDModel: SplashViewModel
    lateinit var mViewModel: AttendanceViewModel
    var virtualOfficeSr: String = "0"
    var mPersonalData = ArrayList<ApiResponseModels.SendNotificationModel>()
    var mPurposeList = ArrayList<Any>()
    var mPurposeSr: String = "0"
    var mToLat: Double = 0.0
    var mToLongi: Double = 0.0
    var mGeoFencingArea: Double = 0.0
    var mDataErpId = ArrayList<Int>()
    var mListOffline = ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_home)
        virtualOfficeSr = "" + intent.getStringExtra("virtualOfficeSr")
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this)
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
                        for (item in resp.response.objLst) {
                            mListOffline.filter { o -> o.employeeErpID == item.employeeErpID }.forEach { o -> o.status = item.status }
                        }
                    } else showToast(resp.errors)
                })
            }
        })
    }
}
