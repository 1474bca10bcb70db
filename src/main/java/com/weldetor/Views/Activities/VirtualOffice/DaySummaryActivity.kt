/*
 * Shows one day's attendance summary, either for the signed-in employee or for a team member,
 * depending on whether the launching intent's type is "Team". onCreate reads the extras and fills
 * the header. Once SplashViewModel emits the user record, it requests the day summary from
 * AttendanceViewModel and, for "Emp", loads the GPS logs. Logs are read from the local SQLite copy
 * first and are fetched from the server and stored when the local copy is empty or holds fewer
 * rows than the server total kept in mUploadedLogs. Because getDaySummary sets that total and
 * getLogsByDate compares against it, the order in which they run decides whether local rows are
 * reloaded.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.weldetor.Adapter.DotsViewsAdapter
import com.weldetor.Adapter.LogsListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AttendanceListResponse
import com.weldetor.ApiClient.ApiResponseModels.DotsView
import com.weldetor.ApiClient.ApiResponseModels.LocationLogsResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.RoomAttendanceMemberResponse
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.android.synthetic.main.activity_day_summary.*
import java.util.ArrayList

/**
 * Only one of the two lateinit models is ever assigned: mTeamItemModel on the Team path and
 * mItemModel otherwise. Reading the other one throws UninitializedPropertyAccessException, which
 * is why later methods test isInitialized.
 */
class DaySummaryActivity : BaseActivity() {

    lateinit var mUDModel: SplashViewModel
    lateinit var mViewModel: AttendanceViewModel
    /**
     * Assigned only inside the user-detail observers, so code that can run before the first
     * emission checks ::userDb.isInitialized.
     */
    lateinit var userDb: ResponsePassword
    lateinit var mSqLite: SqliteDb
    var mMonth: String = ""
    var mDate: String = ""
    /**
     * Employee id used as the key for both the SQLite log queries and the server log requests.
     */
    var mErp: String = ""
    var mAuthToken: String = ""
    /**
     * Server-reported log count. It starts as "0" so that Integer.parseInt in getLogsByDate
     * succeeds before the summary response arrives.
     */
    var mUploadedLogs: String = "0"
    lateinit var mItemModel: AttendanceListResponse.Response.ObjLst
    lateinit var mTeamItemModel: RoomAttendanceMemberResponse.Response.ObjLst


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_day_summary)
        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "DSR"
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AttendanceViewModel::class.java)
        mViewModel.init(this)
        mSqLite = SqliteDb(this)

        // The intent type acts as the mode flag and is compared ignoring case. A null type fails
        // the comparison and takes the employee branch.
        if (intent.type.equals("Team", true))
        {
            mDate = intent.getStringExtra("mDate")!!;
            mTeamItemModel = intent.getSerializableExtra("mItemModel") as RoomAttendanceMemberResponse.Response.ObjLst
            mErp = mTeamItemModel.employeeErpID

            // Dates are displayed as "dd MMM yyyy", but SQLite rows and server requests are keyed
            // by "dd-MMM-yyyy", so every lookup converts first.
            val formatDate = Utils.convertDateFormat("dd MMM yyyy","dd-MMM-yyyy", mDate)
            // The Team path starts loading logs before userDb exists. If getLogsByDate falls
            // through to getLocationLogs, that method waits for the user record itself.
            getLogsByDate(mErp, formatDate.toString())

        }
        else
        {
            mMonth = intent.getStringExtra("mMonth")!!;
            mItemModel = intent.getSerializableExtra("mItemModel") as AttendanceListResponse.Response.ObjLst
            // The day from the list item and the month extra are joined with a space and later
            // parsed with the pattern "dd MMM yyyy", so together they must produce that shape.
            mDate = mItemModel.attendanceDt+" "+mMonth
        }

        // Must run before the observer fires, because getDaySummary reads its date back from
        // txtDashboardDate.
        bindUI()

        // Runs on every emission of the user record, so each emission repeats the summary request
        // and, in "Emp" mode, the log loading. The !! throws if the LiveData has not been created.
        mUDModel.mUserDetailDB!!.observe(this) {
            userDb = it
            if (intent.type.equals("Emp", true)) {
                bindUserDetails()
                // In employee mode the logs belong to the signed-in user, so the id comes from the
                // user record rather than from the intent.
                mErp = it.user.empPartyACTBSr

                val formatDate1 = Utils.convertDateFormat("dd MMM yyyy","dd-MMM-yyyy", mItemModel.attendanceDt+" "+mMonth)
                getLogsByDate(mErp, formatDate1.toString())

                val formatDate = Utils.convertDateFormat("dd MMM yyyy","dd-MMM-yyyy", mDate)
                // The server fetch runs here even when getLogsByDate has already shown local rows.
                // It rewrites the graph rows and inserts the fetched logs into SQLite.
                getLocationLogs(mErp, formatDate.toString())

            }
            // Called for both modes; it needs userDb, which is why it sits inside the observer.
            getDaySummary()

        }
    }

    /**
     * Lets the user pick between the two WhatsApp package names. The number is the team member's
     * mobile with "+91" prepended. The sheet is not cancelable, so only the close icon or a choice
     * dismisses it.
     */
    private fun openBottomSheetForWhatsAppDialog(msg: String) {
        val mBottomSheetDialog = BottomSheetDialog(this)
        val mSheetView: View = layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)
        val txtWhatsApp = mSheetView.findViewById<TextView>(R.id.txtWhatsApp)
        val txtWhatsAppBusiness = mSheetView.findViewById<TextView>(R.id.txtWhatsAppBusiness)
        var mContacNo = ""
        val imgClose = mSheetView.findViewById<ElasticImageView>(R.id.imgClose)
        if (mTeamItemModel != null) {
            mContacNo = "+91"+mTeamItemModel.mobile
        }
        imgClose.setOnClickListener { mBottomSheetDialog.dismiss() }
        txtWhatsApp.setOnClickListener {
            mBottomSheetDialog.dismiss()
            Utils.openWhatsApp(this, msg, mContacNo, "com.whatsapp")
        }
        txtWhatsAppBusiness.setOnClickListener {
            mBottomSheetDialog.dismiss()
            Utils.openWhatsApp(this, msg, mContacNo, "com.whatsapp.w4b")
        }
        mBottomSheetDialog.setCancelable(false)
        mBottomSheetDialog.setContentView(mSheetView)
        mBottomSheetDialog.show()
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call. In employee
     * mode mTeamItemModel is uninitialized, and the resulting exception is caught and printed.
     */
    fun clickCall(view: View) {
        try {
            val mIntent = Intent(Intent.ACTION_DIAL)
            mIntent.data = Uri.parse("tel:" + mTeamItemModel.mobile)
            startActivityForResult(mIntent, 199)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fields that are null leave the layout's default text in place. The status colour is red for
     * "Missing" and "Absent", blue for "Holiday" and green for "Present"; any other status keeps
     * the default colour.
     */
    private fun bindUI() {
        if (intent.type.equals("Team", true)) {
            txtUserName.text = mTeamItemModel.employeeName
            txtDashboardDate.text = mDate
            if (mTeamItemModel.checkinTime!=null)
            {
                txtInTime.text = mTeamItemModel.checkinTime
            }
            if (mTeamItemModel.checkoutTime!=null)
            {
                txtOutTime.text = mTeamItemModel.checkoutTime
            }
            if (mTeamItemModel.designation!=null)
            {
                txtUserPosition.text = mTeamItemModel.designation
            }
            txtStatus.text = mTeamItemModel.status
            if (mTeamItemModel.mobile != null) {
                // Formats the number as "+<code> - <mobile>"; for example, code "44" and mobile
                // "12345" give "+44 - 12345".
                txtUserNum.text = "+"+mTeamItemModel.mobileCountryCode+" - " +  mTeamItemModel.mobile
            }

            when (mTeamItemModel.status) {
                "Missing" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorRed))
                }
                "Holiday" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorBlue))
                }
                "Present" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorGreen))
                }
                "Absent" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorRed))
                }
            }
        } else {
            txtDashboardDate.text = mItemModel.attendanceDt+" "+mMonth
            if (mItemModel.checkIn!=null)
            {
                txtInTime.text = mItemModel.checkIn
            }

            if (mItemModel.checkOut!=null)
            {
                txtOutTime.text = mItemModel.checkOut
            }
            txtStatus.text = mItemModel.strStatus
            when (mItemModel.strStatus) {
                "Missing" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorRed))
                }
                "Holiday" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorBlue))
                }
                "Present" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorGreen))
                }
                "Absent" -> {
                    txtStatus.setTextColor(resources.getColor(R.color.colorRed))
                }
            }
        }
    }

    /**
     * Profile image precedence is the picture saved in AppPreference, then the one on the user
     * record, then the bundled placeholder, each cropped to a circle.
     */
    private fun bindUserDetails() {
        if (::userDb.isInitialized) {
            txtUserName.text = userDb.user.userName
            txtUserPosition.text = userDb.user.empGroupName
            if (userDb.user.mobile != null) {
                txtUserNum.text = "+"+userDb.user.countryCode+" - " + userDb.user.mobile
            }
            if (AppPreference.getProfilePic(this).isNotBlank()) {
                Glide.with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(imgProfilePic)
            } else if (userDb.user.profilePic.isNotBlank()) {
                Glide.with(this)
                    .load(userDb.user.profilePic)
                    .circleCrop()
                    .into(imgProfilePic)
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_user_dummy)
                    .circleCrop()
                    .into(imgProfilePic)
            }
        }
    }

    /**
     * Reads the date back from the header text, so bindUI must already have set it. The token is
     * passed through Utils.getToken before the request.
     */
    private fun getDaySummary() {
        mAuthToken = Utils.getToken(userDb.token)
        val formatDate = Utils.convertDateFormat("dd MMM yyyy","dd-MMM-yyyy", txtDashboardDate.text.toString())
        mViewModel.getDaySummary(Utils.getToken(userDb.token), formatDate.toString(), mErp, true)
            ?.observe(this) {
                if (!it.hasErrors) {
                    if (it.response.totalLogs != null) {
                        txtUploadedLogs.text = it.response.totalLogs + " Logs"
                        // getLogsByDate later passes this value to Integer.parseInt, so it has to
                        // end up as a plain integer string.
                        mUploadedLogs = Utils.removeDotQty(it.response.totalLogs)
                    }
                    // In Team mode the logs are loaded a second time now that the server count is
                    // known, so the local-versus-server comparison uses the real total instead of
                    // "0".
                    if (intent.type.equals("Team", true)) {
                        getLogsByDate(mErp, formatDate.toString())
                    }
                    // An empty or missing duty time leaves the existing header text unchanged.
                    if (it.response.totalDutyTime != null && !it.response.totalDutyTime.equals("", true)) {
                        txtTotalHours.text = it.response.totalDutyTime
                    }
                }
            }
    }

    /**
     * Collects the header values into extras for TimelineActivity. The defaults describe the
     * signed-in user with type "User", empty details and their own user id.
     */
    fun clickViewTimeline(view: View) {
        var mIn = ""
        var mOut = ""
        // The employee model is set by the non-Team path and the team model by the Team path.
        if (!::mItemModel.isInitialized) {
            if (mTeamItemModel.checkinTime != null) {
                mIn = mTeamItemModel.checkinTime
            }
            if (mTeamItemModel.checkoutTime != null) {
                mOut = mTeamItemModel.checkoutTime
            }
        } else {
            if (mItemModel.checkIn != null) {
                mIn = mItemModel.checkIn
            }

            if (mItemModel.checkOut != null) {
                mOut = mItemModel.checkOut
            }
        }

        var mIntent = Intent(this, TimelineActivity::class.java)
        mIntent.type = "User"
        mIntent.putExtra("mDate", txtDashboardDate.text.toString().trim())
        mIntent.putExtra("mUploadedLogs", mUploadedLogs)
        mIntent.putExtra("mErpID", userDb.user.userID)
        mIntent.putExtra("mEmpDetails", "")
        mIntent.putExtra("inTime", mIn)
        mIntent.putExtra("outTime", mOut)
        mIntent.putExtra("dutyHrs", txtTotalHours.text.toString().trim())
        // Takes the status from whichever of the two models this screen was opened with.
        mIntent.putExtra("status", if (::mItemModel.isInitialized) mItemModel.strStatus else mTeamItemModel.status)
        mIntent.putExtra("travelled", txtTravelled.text.toString().trim())
        if (!::mItemModel.isInitialized) {
            // A team member's timeline shows that member's logs and header.
            mIntent.type = "Employee"
            mIntent.putExtra("mErpID", mErp)
            mIntent.putExtra("mEmpDetails", mTeamItemModel)
        }
        startActivity(mIntent)
    }

    /**
     * Rebuilds log items from the cursor by fixed column index: 1 datetime, 2 latitude, 3
     * longitude, 4 accuracy, 7 upload flag, 9 device id, 10 device name and 12 log type. Argument
     * order must match the ObjLst constructor. An empty or null result goes to the server instead.
     */
    private fun getLogsByDate(mErpID: String, date: String) {
        try {
            val mLocatoinLogs: ArrayList<LocationLogsResponse.Response.ObjLst> =
                ArrayList<LocationLogsResponse.Response.ObjLst>()
            val cur = mSqLite.getLogsByDate(date, mErpID)

            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        val datetime = cur.getString(1)
                        val lat = cur.getString(2)
                        val long = cur.getString(3)
                        val acc = cur.getString(4)
                        cur.getString(5)
                        val upload = cur.getString(7)
                        val deviceName = cur.getString(10)
                        val deviceId = cur.getString(9)
                        val logType = cur.getString(12)
                        mLocatoinLogs.add(
                            LocationLogsResponse.Response.ObjLst(
                                upload,
                                acc,
                                datetime,
                                lat,
                                long,
                                deviceId,
                                deviceName,
                                logType
                            )
                        )
                    } while (cur.moveToNext())
                }

                if (mLocatoinLogs.isEmpty()) {
                    getLocationLogs(mErpID, date)
                } else {
                    AppLog.printLog("SizeLocal",mLocatoinLogs.size)
                    AppLog.printLog("SizeUploaded", mUploadedLogs)
                    // Integer.parseInt throws on a non-numeric string. The outer catch then logs
                    // it, and no list is shown.
                    val mFailedLogs =
                        Integer.parseInt(mSqLite.getMyLogsCountWithoutRejectMain(date, mErpID))
                    // The server holds more logs than the local copy: drop the local rows and reload
                    if (Integer.parseInt(mUploadedLogs) > mLocatoinLogs.size) {
                        // For example, with mUploadedLogs "10" and 7 local rows, the rows for this
                        // date are deleted and the method calls itself again. If the deletion left
                        // no rows, the empty branch then fetches from the server.
                        mSqLite.deleteDSLastUpdate(date, mErpID)
                        getLogsByDate(mErpID, date)
                    } else {
                        rvLogs.layoutManager = LinearLayoutManager(this)
                        // The title becomes the local row count, for example "GPS Logs (7)".
                        txtPageTitle.text = "GPS Logs (" + mLocatoinLogs.size + ")"
                        getLogsGraphData(date, mErpID)
                        setTimelineList(mLocatoinLogs)
                        AppLog.printLog(
                            "Received",
                            Gson().toJson(mLocatoinLogs)
                        )
                    }
                }
            } else {
                AppLog.printLog("Nulllllogss")
                getLocationLogs(mErpID, date)
            }
        } catch (ex: Exception) {
            AppLog.printLog("Exception", ex.printStackTrace())
        }
    }

    /**
     * Replaces any previous adapter. The click callback receives the row position and opens
     * LogsDetailsActivity for that item with the signed-in user's id and BaseActivity's transition
     * bundle.
     */
    private fun setTimelineList(mList: ArrayList<LocationLogsResponse.Response.ObjLst>) {
        txtEmptyView.visibility = View.GONE
        rvLogs.visibility = View.VISIBLE
        rvLogs.layoutManager = LinearLayoutManager(this)
        val adapterLogsList = LogsListAdapter(mList) {
            val mIntent = Intent(this, LogsDetailsActivity::class.java)
            mIntent.putExtra("itemModel", mList[it])
            mIntent.putExtra("userID", userDb.user.userID)
            startActivity(mIntent, animBundleFIO())
        }
        rvLogs.adapter = adapterLogsList
    }

    /**
     * Server path for logs and graph counts. When userDb is not ready yet, it subscribes to the
     * user record and calls itself again with the same arguments on each emission.
     */
    private fun getLocationLogs(mErpID: String, mDate: String) {
        if (::userDb.isInitialized) {
            AppLog.printLog("Yes Initialized")
            mViewModel.getLocationLogs(userDb.token, mDate, "1", "1000", mErpID, false)
                ?.observe(this) {
                if (!it.hasErrors) {
                    AppLog.printLog("LogsSize", it.response.objLst?.size ?: 0)
                    if (it.response.objLst != null && it.response.objLst.size > 0) {
                        // Clears the stored graph rows for this date and employee before the
                        // inserts below.
                        mSqLite.deleteLocationLogGraph(mDate, mErpID)
                        for (itemList in it.response.objLst) {
                            itemList.apply {
                                // Fetched logs are marked with status "1" before they are stored
                                // and shown.
                                status = "1"
                            }
                            insertInDb(itemList, mErpID)
                        }
                        setTimelineList(it.response.objLst)
                    } else {
                        txtEmptyView.visibility = View.VISIBLE
                        rvLogs.visibility = View.GONE
                    }
                    if (it.response.objLogTypeGraph != null && it.response.objLogTypeGraph.size > 0) {
                        val dotsList: ArrayList<DotsView> = ArrayList<DotsView>()
                        for (graphData in it.response.objLogTypeGraph) {
                            val rowNumber =
                                if (graphData.rowNumber != null) graphData.rowNumber else ""
                            val type = if (graphData.type != null) graphData.type else ""
                            val typeValue =
                                if (graphData.typeValue != null) graphData.typeValue else ""
                            // Missing counts default to "0". For the "Order Amt" type the amount
                            // replaces the count, so that tile shows a value rather than a number
                            // of entries.
                            var count = if (graphData.count != null) graphData.count else "0"
                            if (typeValue.equals("Order Amt", true)) {
                                if (graphData.amount != null) {
                                    count = graphData.amount
                                }
                            }
                            mSqLite.insertLocationLogGraph(
                                rowNumber,
                                type,
                                typeValue,
                                count,
                                mDate,
                                mErpID
                            )
                            dotsList.add(DotsView(typeValue,count))
                        }

                        // The tiles shown come from getGraphManual, that is, the punch counts in
                        // the local log table, not from the server rows just stored.
                        setDotsList(getGraphManual(mDate, mErpID))
                    } else {
                        lytDotsView.visibility = View.GONE
                    }
                } else {
                    // Server-side errors are shown as a toast, and the current list and graph stay
                    // as they are.
                    showToast(it.errors)
                }
            }
        } else {
            mUDModel.mUserDetailDB!!.observe(this) {
                userDb = it
                getLocationLogs(mErpID, mDate)
            }
        }
    }

    /**
     * Rows without cDt are skipped because the log's date key is derived from it. Missing
     * coordinates and accuracy are stored as "0.0" and other missing text fields as empty strings.
     */
    private fun insertInDb(
        mData: LocationLogsResponse.Response.ObjLst,
        mErpID: String
    ) {

        if (mData.cDt == null) {
            return
        }

        var accuracy = "0.0"
        if (mData.accuracy != null) {
            accuracy = mData.accuracy
        }
        var lati = "0.0"
        if (mData.lati != null) {
            lati = mData.lati
        }
        var longti = "0.0"
        if (mData.longti != null) {
            longti = mData.longti
        }
        var deviceID = ""
        if (mData.deviceId != null) {
            deviceID = mData.deviceId
        }
        var deviceName = ""
        if (mData.deviceName != null) {
            deviceName = mData.deviceName
        }
        var logTypeValue = ""
        if (mData.logTypeValue != null) {
            logTypeValue = mData.logTypeValue
        }

        var accountName = ""
        if (mData.accountName != null) {
            accountName = mData.accountName
        }
        var orderID = ""
        if (mData.orderID != null) {
            orderID = mData.orderID
        }
        var orderAmt = ""
        if (mData.orderAmt != null) {
            orderAmt = mData.orderAmt
        }
        var surveyID = ""
        if (mData.surveyID != null) {
            surveyID = mData.surveyID
        }
        var surveyTitle = ""
        if (mData.surveyTitle != null) {
            surveyTitle = mData.surveyTitle
        }
        // Cuts the time off "dd-MMM-yyyy HH:mm:ss" so the row is keyed by the same "dd-MMM-yyyy"
        // date that getLogsByDate queries.
        val mLogDate =
            Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss", "dd-MMM-yyyy", mData.cDt)
        // The row id is the user id followed by the current time to the millisecond
        // ("ddMMyyyyHHmmssSSS"). userDb is always set here because the only caller is
        // getLocationLogs' initialized branch.
        mSqLite.insertLocationLog(
            mLogDate,
            mData.cDt,
            lati,
            longti,
            accuracy,
            "0.0",
            "1",
            userDb.user.userID.toString() + Utils.getCurrentDate("ddMMyyyyHHmmssSSS"),
            deviceID,
            deviceName,
            "0",
            logTypeValue,
            accountName,
            mErpID,
            orderID,
            orderAmt,
            surveyID,
            surveyTitle
        )
    }

    /**
     * Reads type and count from columns 3 and 4 of the graph table. Either outcome displays
     * getGraphManual's result, and a null cursor leaves the tiles unchanged.
     */
    private fun getLogsGraphData(date: String, mErpID: String) {
        try {
            val dotsList: ArrayList<DotsView> = ArrayList<DotsView>()
            val cur = mSqLite.getLogsByGraphDate(date, mErpID)
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        val typeValue = cur.getString(3)
                        val count = cur.getString(4)
                        dotsList.add(DotsView(typeValue, count))
                    } while (cur.moveToNext())
                }
                if (dotsList.isEmpty()) {
                    setDotsList(getGraphManual(date, mErpID))
                } else {
                    setDotsList(getGraphManual(date, mErpID))
                }
            }

        } catch (ex: Exception) {
            AppLog.printLog("Exception", ex.printStackTrace())
        }
    }

    /**
     * Always returns exactly two entries, "Punch In" then "Punch Out", with counts read from the
     * local log table for this date and employee.
     */
    private fun getGraphManual(date: String, mErpId: String): ArrayList<DotsView> {
        val dotsList: ArrayList<DotsView> = ArrayList<DotsView>()
        var count =
            mSqLite.getLogsCountByDate(date, "Punch In", mErpId)
        dotsList.add(DotsView("Punch In",count))
        count =
            mSqLite.getLogsCountByDate(date, "Punch Out", mErpId)
        dotsList.add(DotsView("Punch Out",count))
        AppLog.printLog("AppListSizeee", dotsList.size)
        return dotsList
    }

    /**
     * The two-column grid places the two punch tiles side by side. The empty lambda means tapping
     * a tile does nothing.
     */
    private fun setDotsList(mDotsList: ArrayList<DotsView>) {
        rvDotsView.layoutManager = GridLayoutManager(this, 2);
        val adapterDotsViews = DotsViewsAdapter(mDotsList) {}
        rvDotsView.adapter = adapterDotsViews
    }

    fun openDatePicker(view: View) {
    }

    fun clickWhatsapp(view: View) {
    }
}
