/*
 * Shows one team member's daily report, and its data moves in a fixed order. The date string and
 * member record are taken from the launching intent and drawn into the header. Once the logged-in
 * user's record with its token arrives from UserDetailViewModel, the day summary is requested from
 * AttendanceViewModel. A successful summary then loads that member's location logs for the date
 * from the local SQLite store, or fetches them from the server and stores them if none are held
 * locally. Per-type log counts end up in a two-column grid that always ends with a "Rejected Log"
 * tile. The call, WhatsApp and timeline actions reuse the member record and the values shown on
 * screen.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.zalleto.accounts.utils.Prefences
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldetor.Adapter.DotsViewsAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.DotsView
import com.weldetor.ApiClient.ApiResponseModels.LocationLogsResponse
import com.weldetor.ApiClient.ApiResponseModels.RoomAttendanceMemberResponse
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.android.synthetic.main.activity_team_member_d_s_r.*

import java.io.Serializable

class TeamMemberDSRActivity : BaseActivity() {

    /**
     * Assigned only inside observers of mUDModel.mUserDetailDB; its token is required by both
     * server calls, so getLocationLogs checks isInitialized before using it.
     */
    lateinit var userDb: ApiResponseModels.ResponsePassword
    lateinit var mSqLite: AsSqlLite
    /**
     * Member record that supplies the ERP ID, phone fields and status used throughout, and that is
     * forwarded unchanged to TimelineActivity.
     */
    lateinit var mItemModel: RoomAttendanceMemberResponse.Response.ObjLst
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AttendanceViewModel
    /**
     * Shown in txtDashboardDate and later parsed back from that text with the input pattern "dd
     * MMM yyyy", so the extra must already use that pattern.
     */
    var mDate: String = ""
    /**
     * Holds the server's total log count once the summary arrives. It stays "0" if the summary has
     * no totalLogs, and then any non-empty local set is accepted as complete.
     */
    var mUploadedLogs: String = "0"

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_member_d_s_r)
        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "DSR"
        txtRightView.text = "v 18.75"
        mSqLite = AsSqlLite(this)
        // The !! throws if the caller did not put a "mDate" extra, so every launcher must supply
        // it.
        mDate = intent.getStringExtra("mDate")!!
        // The cast fails if the extra is missing or is a different type.
        mItemModel =
            intent.getSerializableExtra("mItemModel") as RoomAttendanceMemberResponse.Response.ObjLst
        // AndroidViewModelFactory.create builds a fresh instance on each call instead of going
        // through a ViewModelStore, so a recreated activity starts with new view models.
        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application)
                .create(UserDetailViewModel::class.java)
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application)
                .create(AttendanceViewModel::class.java)
        // Both view models are initialised here, before onResume dereferences mUserDetailDB with
        // !!.
        mViewModel.init(this)
        mUDModel.init(this)
        bindUI()
    }

    /**
     * The two options differ only in the package name handed to Utils.openWhatsApp. With country
     * code 91 and mobile 9876543210, the target becomes "+919876543210".
     */
    private fun openBottomSheetForWhatsAppDialog(msg: String) {
        val dialog = BottomSheetDialog(this)
        val contentView =
            layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)

        val txtWhatsApp = contentView.findViewById<TextView>(R.id.txtWhatsApp)
        val txtWhatsAppBusiness = contentView.findViewById<TextView>(R.id.txtWhatsAppBusiness)
        val imgCancel = contentView.findViewById<ElasticImageView>(R.id.imgCancel)

        imgCancel.setOnClickListener {
            dialog.dismiss()
        }

        txtWhatsApp.setOnClickListener {
            dialog.dismiss()
            // The "+" prefix is followed by the member's mobileCountryCode.
            val mobile = "+${mItemModel.mobileCountryCode}${mItemModel.mobile}"
            Utils.openWhatsApp(this, msg, mobile, "com.whatsapp")
        }

        txtWhatsAppBusiness.setOnClickListener {
            dialog.dismiss()
            val mobile = "+${mItemModel.mobileCountryCode}${mItemModel.mobile}"
            Utils.openWhatsApp(this, msg, mobile, "com.whatsapp.w4b")
        }

        // With cancel disabled, back presses and outside touches do not close the sheet; only the
        // cancel icon or one of the two choices dismisses it.
        dialog.setCancelable(false)
        dialog.setContentView(contentView)
        dialog.show()
    }

    /**
     * Opens the chooser with an empty message. The public View parameter matches the signature an
     * android:onClick handler needs, as with the other click methods here.
     */
    fun clickWhatsapp(view: View) {
        openBottomSheetForWhatsAppDialog("")
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun clickCall(view: View) {
        try {
            // ACTION_DIAL only pre-fills the dialer and places no call. Unlike the WhatsApp
            // target, the number here carries no country code. A missing dialer app ends in the
            // catch block.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:${mItemModel.mobile}")
            startActivityForResult(intent, 199)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each emission of the user record stores it and reloads the summary, so nothing on screen
     * beyond the header appears until that record arrives.
     */
    override fun onResume() {
        super.onResume()
        mUDModel.mUserDetailDB!!.observe(this, {
            userDb = it
            getDaySummary()
        })
    }

    @SuppressLint("SetTextI18n", "ResourceAsColor")
    private fun bindUI() {
        txtDashboardDate.text = mDate
        // The times replace the layout's default text only when non-null and non-empty.
        if (mItemModel.checkinTime != null && !mItemModel.checkinTime.equals("", true)) {
            txtInTime.text = mItemModel.checkinTime
        }
        if (mItemModel.checkoutTime != null && !mItemModel.checkoutTime.equals("", true)) {
            txtOutTime.text = mItemModel.checkoutTime
        }
        txtStatus.text = mItemModel.status
        // Statuses other than these four keep the layout's text colour.
        when (mItemModel.status) {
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
        txtUserName.text = "${mItemModel.employeeName} (${mItemModel.employeeErpID})"
        txtUserPosition.text = mItemModel.designation
        if (mItemModel.mobile != null) {
            txtUserNum.text = "+${mItemModel.mobileCountryCode} - ${mItemModel.mobile}"
        }
    }

    /**
     * The shown date is converted from "dd MMM yyyy" to "dd-MMM-yyyy", with spaces turning into
     * hyphens, before being sent with the member's ERP ID.
     */
    private fun getDaySummary() {
        // If the view model returns null, the safe call skips observing, and neither the summary
        // nor the logs load.
        mViewModel.getDaySummary(
            userDb.token,
            Utils.convertDateFormat("dd MMM yyyy", "dd-MMM-yyyy", txtDashboardDate.text.toString())
                .toString(),
            mItemModel.employeeErpID,
            true
        )?.observe(this, {
            // An error response leaves the summary fields unchanged and does not start the log
            // loading below.
            if (!it.hasErrors) {
                if (it.response.totalLogs != null) {
                    txtUploadedLogs.text = it.response.totalLogs + " Logs"
                    // Stored in the form Utils.removeDotQty returns, because getLogsByDate parses
                    // it with toInt and the timeline screen receives it as an extra.
                    mUploadedLogs = Utils.removeDotQty(it.response.totalLogs)
                }
                if (it.response.ordersAmt != null && !it.response.ordersAmt.equals("", true)) {
                    txtTotalOrderAmt.text =
                        "(" + Prefences.getCurency(applicationContext) + ") " + (it.response.ordersAmt)
                }
                if (it.response.totalOrders != null && !it.response.totalOrders.equals("", true)) {
                    txtTotalOrder.text = "${(it.response.totalOrders)}"
                }
                if (it.response.totalDutyTime != null && !it.response.totalDutyTime.equals("", true)) {
                    txtTotalHours.text = "${(it.response.totalDutyTime)}"
                }
                if (it.response.totalDeviceUsed != null && !it.response.totalDeviceUsed.equals("", true)) {
                    txtLogsBy.text = "${(it.response.totalDeviceUsed)}" + " Devices"
                }
                // Log loading is chained here so that it runs only after mUploadedLogs has been
                // set from this response.
                getLogsByDate(
                    mItemModel.employeeErpID,
                    Utils.convertDateFormat("dd MMM yyyy", "dd-MMM-yyyy", txtDashboardDate.text.toString())
                        .toString()
                )
            }
        })
    }

    /**
     * Most extras are read from the views, so the next screen gets exactly what is displayed,
     * including the layout defaults when a time was empty. The type field carries the string
     * "Employee", not a MIME type, and "travelled" is always sent empty.
     */
    fun clickViewTimeline(view: View) {
        val intent = Intent(this, TimelineActivity::class.java)
        intent.setType("Employee")
        intent.putExtra("mDate", txtDashboardDate.text.toString().trim())
        intent.putExtra("mUploadedLogs", mUploadedLogs)
        intent.putExtra("mErpID", mItemModel.employeeErpID)
        intent.putExtra("mEmpDetails", mItemModel as Serializable)
        intent.putExtra("inTime", txtInTime.text.toString().trim())
        intent.putExtra("outTime", txtOutTime.text.toString().trim())
        intent.putExtra("dutyHrs", txtTotalHours.text.toString().trim())
        intent.putExtra("status", txtStatus.text.toString().trim())
        intent.putExtra("travelled", "")
        startActivity(intent)
    }

    /**
     * Builds log entries from the local rows for this date and member. With no rows, it fetches
     * from the server. If the summary reports more uploaded logs than are held locally, for
     * example 120 against 100, it calls deleteDSLastUpdate and reads again. Otherwise it shows the
     * count and the stored graph. A re-read that finds no rows falls through to the server fetch.
     */
    private fun getLogsByDate(mErpID: String, date: String) {
        try {
            val mData = ArrayList<LocationLogsResponse.Response.ObjLst>()
            val mCursor = mSqLite.getLogsByDate(date, mErpID)
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        // Columns are read by position, so the column order of the table behind
                        // AsSqlLite.getLogsByDate decides which value lands in each field. The
                        // constructor arguments below follow the order ObjLst expects.
                        val cDt: String = mCursor.getString(1)
                        val lati: String = mCursor.getString(2)
                        val longti: String = mCursor.getString(3)
                        val accuracy: String = mCursor.getString(4)
                        val bearing: String = mCursor.getString(5)
                        val transType: String = mCursor.getString(7)
                        val devicename: String = mCursor.getString(10)
                        val deviceId: String = mCursor.getString(9)
                        val logTypeValue: String = mCursor.getString(12)
                        mData.add(
                            LocationLogsResponse.Response.ObjLst(
                                transType,
                                accuracy,
                                cDt,
                                lati,
                                longti,
                                deviceId,
                                devicename,
                                logTypeValue
                            )
                        )
                    } while (mCursor.moveToNext())
                }
                if (mData.isEmpty()) {
                    getLocationLogs(mErpID, date)
                } else {
                    AppLog.printLog("SizeLocal", mData.size)
                    AppLog.printLog("SizeUploaded", mUploadedLogs)
                    // toInt throws on a non-integer count; the catch below then ends the method
                    // without updating the screen.
                    if (mUploadedLogs.toInt() > mData.size) {
                        mSqLite.deleteDSLastUpdate(date, mErpID)
                        getLogsByDate(mErpID, date)
                    } else {
                        // For 85 local rows, the title reads "GPS Logs (85)".
                        txtPageTitle.text = "GPS Logs ${"(" + mData.size + ")"}"
                        getLogsGraphData(date, mErpID)
                    }
                }
            } else {
                AppLog.printLog("Nulllllogss")
                getLocationLogs(mErpID, date)
            }
        } catch (e: Exception) {
            AppLog.printLog("Exception", e.printStackTrace())
        }
    }

    /**
     * Requests the member's logs for the date. When userDb is not ready yet, it waits for the user
     * record and calls itself again with the same arguments.
     */
    private fun getLocationLogs(mErpID: String, mDate: String) {
        if (this::userDb.isInitialized) {
            AppLog.printLog("Yes Initialized")
            mViewModel.getLocationLogs(userDb.token, mDate, "1", "1000", mErpID, false)?.observe(this, {
                if (!it.hasErrors) {
                    AppLog.printLog("LogsSize", it.response.objLst?.size ?: 0)
                    if (it.response.objLst != null && it.response.objLst.size > 0) {
                        // Stored graph rows for this date and member are cleared only when log
                        // rows came back, and this happens before the graph rows below are
                        // written.
                        mSqLite.deleteLocationLogGraph(mDate, mErpID)
                        for (lst in it.response.objLst) {
                            // Each returned log gets status "1" and is stored through insertInDb.
                            lst.status = "1"
                            insertInDb(lst, mErpID)
                        }
                    }

                    if (it.response.objLogTypeGraph != null && it.response.objLogTypeGraph.size > 0) {

                        val mDotsLst: ArrayList<DotsView> = ArrayList()
                        for (lst in it.response.objLogTypeGraph) {
                            // Null fields fall back to empty strings, or "0" for the count, so the
                            // database insert and the tile always receive non-null text.
                            var rowNum: String =
                                if (lst.rowNumber != null) lst.rowNumber else ""
                            val type: String =
                                if (lst.type != null) lst.type else ""
                            val typeValue: String =
                                if (lst.typeValue != null) lst.typeValue else ""
                            var count: String =
                                if (lst.count != null) lst.count else "0"
                            // For "Order Amt" entries, the tile and stored row show the amount
                            // passed through Utils.removeDot in place of the count.
                            if (typeValue.equals("Order Amt", true) && lst.amount != null) {
                                count = Utils.removeDot(lst.amount)
                            }
                            mSqLite.insertLocationLogGraph(
                                rowNum,
                                type,
                                typeValue,
                                count,
                                mDate,
                                mErpID
                            )
                            mDotsLst.add(DotsView(typeValue, count))
                        }
                        // The rejected tile is appended after the server's entries and counted
                        // from local rows with the flag "2" for this member.
                        mDotsLst.add(
                            DotsView(
                                "Rejected Log",
                                getPendingUploadedLogsByDate(
                                    mDate, "2", mItemModel.employeeErpID
                                )
                            )
                        )
                        setDotsList(mDotsLst)
                    } else {
                        // With no graph data, the whole dots section is hidden rather than shown
                        // empty.
                        lytDotsView.visibility = View.GONE
                    }

                } else {
                    showToast(it.errors)
                }
            })
        } else {
            mUDModel.mUserDetailDB!!.observe(this, {
                userDb = it
                getLocationLogs(mErpID, mDate)
            })
        }
    }

    /**
     * Converts one server log into a local row. Entries without cDt are skipped, and missing
     * coordinates or accuracy default to "0.0". The first argument drops the time part, turning
     * "dd-MMM-yyyy HH:mm:ss" into "dd-MMM-yyyy" so rows can be queried by day. The id joins the
     * signed-in user's ERP id from the database with the current time to the millisecond, while
     * the member's ERP ID goes in separately. The last argument records the day of insertion.
     */
    private fun insertInDb(mData: LocationLogsResponse.Response.ObjLst, mErpID: String) {
        mData.cDt ?: return
        val mCDT = Utils.convertDateFormat("dd-MMM-yyyy HH:mm:ss",
            "dd-MMM-yyyy", mData.cDt)
        val mDatetime: String = mData.cDt!!
        val mLati: String = mData.lati ?: "0.0"
        val mLongti: String = mData.longti ?: "0.0"
        val mAccuracy: String = mData.accuracy ?: "0.0"
        val mBearing: String = "0.0"
        val mTranType: String = "1"
        val mId: String = mSqLite.getErpId() + Utils.getCurrentDate("ddMMyyyyHHmmssSSS")
        val mDeviceId: String = mData.deviceId ?: ""
        val mDeviceName: String = mData.deviceName ?: ""
        val mSurvey: String = "0"
        val mLogType: String = mData.logTypeValue ?: ""
        val mAccountName: String = mData.accountName ?: ""
        val mSrId: String = mErpID
        val mOrderId: String = mData.orderID ?: ""
        val mOrderAmt: String = mData.orderAmt ?: ""
        val mSurveyId: String = mData.surveyID ?: ""
        val mSurveyTitle: String = mData.surveyTitle ?: ""
        val mCheckInPNames: String = mData.checkInPurpose ?: ""
        val mCheckInPIds: String = mData.checkInPurposeID ?: ""
        val mDropReason: String = mData.dropReason ?: ""
        val mDropReasonIds: String = mData.dropReasonID ?: ""
        val mRemarks: String = mData.remarks ?: ""
        val mAccountSr: String = mData.accountSr ?: ""
        val mAddress: String = mData.gpsAddress ?: ""
        val mAccountGroup: String = mData.accountGroup ?: ""
        mSqLite.insertLocationLog(
            mCDT,
            mDatetime,
            mLati,
            mLongti,
            mAccuracy,
            mBearing,
            mTranType,
            mId,
            mDeviceId,
            mDeviceName,
            mSurvey,
            mLogType,
            mAccountName,
            mSrId,
            mOrderId,
            mOrderAmt,
            mSurveyId,
            mSurveyTitle,
            mCheckInPNames,
            mCheckInPIds,
            mDropReason,
            mDropReasonIds,
            mRemarks,
            mAccountSr,
            mAddress,
            mAccountGroup,
            Utils.getCurrentDate("yyyy-MM-dd")
        )
    }

    /**
     * Reads the stored graph rows, taking the type from column 3 and the count from column 4. When
     * none exist, it falls back to counting local logs by type. Otherwise it appends the rejected
     * tile, whose count here is looked up with mSqLite.erpId. A null cursor leaves the grid
     * unchanged.
     */
    private fun getLogsGraphData(date: String, mErpID: String) {
        try {
            val mData = ArrayList<DotsView>()
            val mCursor = mSqLite.getLogsByGraphDate(date, mErpID)
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        val typeValue: String = mCursor.getString(3)
                        val count: String = mCursor.getString(4)
                        mData.add(DotsView(typeValue, count))
                    } while (mCursor.moveToNext())
                }
                if (mData.isEmpty()) {
                    setDotsList(getGraphManual(date, mErpID))
                } else {
                    val pendingUploaded = getPendingUploadedLogsByDate(
                        Utils.convertDateFormat(
                            "dd MMM yyyy", "dd-MMM-yyyy",
                            txtDashboardDate.text.toString()
                        ).toString(), "2", mSqLite.erpId
                    )
                    mData.add(DotsView("Rejected Log", pendingUploaded))
                    setDotsList(mData)
                }
            }
        } catch (e: Exception) {
            AppLog.printLog("Exception", e.printStackTrace())
        }
    }

    /**
     * Counts local logs for nine fixed types in a fixed display order, then adds the rejected
     * tile. The "Order Amt" label is counted under the stored log type "Order Amount".
     */
    private fun getGraphManual(date: String, mErpID: String): ArrayList<DotsView> {
        val mData = ArrayList<DotsView>()
        mData.add(DotsView("Travel Log", mSqLite.getLogsCountByDate(date, "Travel Log", mErpID)))
        mData.add(DotsView("Check In", mSqLite.getLogsCountByDate(date, "Check In", mErpID)))
        mData.add(DotsView("Punch In", mSqLite.getLogsCountByDate(date, "Punch In", mErpID)))
        mData.add(DotsView("Survey Form", mSqLite.getLogsCountByDate(date, "Survey Form", mErpID)))
        mData.add(DotsView("Punch Out", mSqLite.getLogsCountByDate(date, "Punch Out", mErpID)))
        mData.add(DotsView("Order Placed", mSqLite.getLogsCountByDate(date, "Order Placed", mErpID)))
        mData.add(DotsView("Add Account", mSqLite.getLogsCountByDate(date, "Add Account", mErpID)))
        mData.add(DotsView("Order Amt", mSqLite.getLogsCountByDate(date, "Order Amount", mErpID)))
        mData.add(DotsView("Edit Account", mSqLite.getLogsCountByDate(date, "Edit Account", mErpID)))
        mData.add(
            DotsView(
                "Rejected Log", getPendingUploadedLogsByDate(
                    Utils.convertDateFormat(
                        "dd MMM yyyy", "dd-MMM-yyyy",
                        txtDashboardDate.text.toString()
                    ).toString(), "2", mItemModel.employeeErpID
                )
            )
        )
        return mData
    }

    /**
     * Returns the first column of the cursor's last row, or "0" when the cursor is null or empty.
     */
    private fun getPendingUploadedLogsByDate(
        date: String,
        uploaded: String,
        userId: String
    ): String {
        var pendingCount = "0"
        try {
            val mCursor = mSqLite.getPendingUploadedLogsByDate(date, uploaded, userId)
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        pendingCount = mCursor.getString(0)
                    } while (mCursor.moveToNext())
                }
            }
        } catch (e: Exception) {
            // keeps the last count that was read
        }
        return pendingCount
    }

    /**
     * Each call installs a new two-column layout manager and adapter, so the most recent list
     * fully replaces the previous grid. The item click handler is empty.
     */
    private fun setDotsList(mDotsList: ArrayList<DotsView>) {
        rvDotsView.layoutManager = GridLayoutManager(this, 2)
        val adapter = DotsViewsAdapter(mDotsList) { }
        rvDotsView.adapter = adapter
    }

    fun clickToUploadLogs(view: View) {

    }

    fun openDatePicker(view: View) {

    }
}
