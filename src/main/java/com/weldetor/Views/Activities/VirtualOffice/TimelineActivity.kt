/*
 * Shows one person's GPS and activity logs for a single day, with a two-column grid of per-type
 * counts above them. onCreate fills the header from intent extras and then calls getLogsByDate,
 * which reads the day's rows from SQLite. If there are no rows, or fewer rows than the uploaded
 * count passed in, it falls back to getLocationLogs, which fetches through AttendanceViewModel,
 * stores the result locally and fills both lists. The count grid comes from stored graph rows,
 * from per-type counts built by getGraphManual, or from the API's graph section. userDb is loaded
 * asynchronously by SplashViewModel, and the API call, the database inserts and the item clicks
 * all depend on it.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.weldetor.Adapter.DotsViewsAdapter
import com.weldetor.Adapter.LogsListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.LocationLogsResponse.Response
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_timeline.*

class TimelineActivity : BaseActivity() {
    // Supplies the remote log fetch used by getLocationLogs; it is created and init is called in
    // onCreate before any fetch can start.
    lateinit var mViewModel: AttendanceViewModel

    // Local store behind every read and write here; it is created in onCreate just before
    // getLogsByDate first queries it.
    lateinit var mSqLite: SqliteDb
    // Assigned only when the intent type is "Employee"; for any other type it stays uninitialised
    // and is never read.
    lateinit var mItemModel: ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst

    // Number of logs reported as uploaded for the day; getLogsByDate parses it with toInt, so a
    // non-numeric value throws there and is caught and logged by that method's catch.
    var mUploadedLogs: String = ""
    // Restricts every SQLite query, every insert and the API request to one person.
    var mErpID: String = ""
    // Day being shown, in "dd MMM yyyy" form; every query and insert first converts it to
    // "dd-MMM-yyyy".
    var mDate: String = ""
    // These five values are only copied into the header text views and are not used for any
    // lookup.
    var inTime: String = ""
    var outTime: String = ""
    var dutyHrs: String = ""
    var status: String = ""
    var travelled: String = ""

    // Source of the mUserDetailDB LiveData that fills userDb.
    lateinit var mUDModel: SplashViewModel
    // Set only inside mUserDetailDB observers, so every reader checks isInitialized first, except
    // the list click handler and insertInDb.
    lateinit var userDb: ApiResponseModels.ResponsePassword

    // The order matters: both view models are initialised before any query, and getLogsByDate runs
    // before the user-details observer is registered, so userDb is usually not yet set when the
    // first fetch is attempted.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timeline)

        imgBack.setOnClickListener { finish() }

        txtPageTitle.text = "GPS Logs"
        txtRightView.text = "v 18.75"

        // User details view model
        mUDModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            SplashViewModel::class.java
        )
        // Must run before mUserDetailDB is observed, because that LiveData is dereferenced with !!
        // further down.
        mUDModel.initSplash(this@TimelineActivity)

        // Viewmodel initialization
        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(AttendanceViewModel::class.java)
        mViewModel.init(this)

        // Each of these extras is required; a missing one makes !! throw and the activity fails
        // during creation.
        inTime = intent.getStringExtra("inTime")!!
        outTime = intent.getStringExtra("outTime")!!
        dutyHrs = intent.getStringExtra("dutyHrs")!!
        status = intent.getStringExtra("status")!!
        travelled = intent.getStringExtra("travelled")!!

        txtInTime.text = inTime
        txtOutTime.text = outTime
        txtTotalHours.text = dutyHrs
        txtStatus.text = status
        txtTravelled.text = travelled

        travelled = intent.getStringExtra("travelled")!!

        // The intent type decides whose details fill the header: "Employee" uses the serialized
        // member from the extras, and "User" uses userDb once the observer delivers it. The
        // comparison ignores case, and a null type matches neither.
        if (intent.type.equals("Employee", true)) {
            mItemModel = intent.getSerializableExtra("mEmpDetails")
                    as ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst

            txtUserName.text = "${mItemModel.employeeName} (${mItemModel.employeeErpID})"
            txtUserPosition.text = mItemModel.designation
            // When mobile is null, the number view keeps whatever text the layout gives it.
            if (mItemModel.mobile != null) {
                txtUserNum.text = "+${mItemModel.mobileCountryCode} - ${mItemModel.mobile}"
            }
        }

        mUploadedLogs = intent.getStringExtra("mUploadedLogs")!!
        mErpID = intent.getStringExtra("mErpID")!!
        AppLog.printLog("UploadedLogs", mUploadedLogs)

        mDate = intent.getStringExtra("mDate")!!

        mSqLite = SqliteDb(this)

        // The stored day is converted from "dd MMM yyyy" to "dd-MMM-yyyy", the form used as the
        // date key in the local queries.
        getLogsByDate(
            Utils.convertDateFormat(
                "dd MMM yyyy",
                "dd-MMM-yyyy",
                mDate
            ).toString()
        )

        txtDashboardDate.text = mDate

        // This runs on every emission of the user details. It always refreshes userDb, but it
        // rebinds the header only for the "User" type.
        mUDModel.mUserDetailDB!!.observe(this) {
            userDb = it
            if (intent.type.equals("User", true)) {
                bindUserDetails()
            }
        }
    }

    // Fills the header from userDb and does nothing until userDb is set. The picture source is
    // chosen in this order: the stored preference picture, then the user's profilePic, then the
    // bundled placeholder, and each is drawn with a circular crop.
    private fun bindUserDetails() {
        if (this::userDb.isInitialized) {
            txtUserName.text = userDb.user.userName
            txtUserPosition.text = userDb.user.empGroupName
            if (userDb.user.mobile != null) {
                txtUserNum.text = "+${userDb.user.countryCode} - ${userDb.user.mobile}"
            }

            if (!AppPreference.getProfilePic(this).isBlank()) {
                Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(imgProfilePic)
            } else if (!userDb.user.profilePic.isBlank()) {
                Glide.with(this).load(userDb.user.profilePic).circleCrop().into(imgProfilePic)
            } else {
                Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(imgProfilePic)
            }
        }
    }

    // Builds the nine count tiles from local per-type counts for this date and ERP id. It is used
    // only when no stored graph rows exist, and unlike the other two grid paths it adds no
    // "Rejected Log" tile.
    private fun getGraphManual(date: String, mErpID: String): ArrayList<ApiResponseModels.DotsView> {
        var mDotList = ArrayList<ApiResponseModels.DotsView>()

        mDotList.add(
            ApiResponseModels.DotsView(
                "Travel Log",
                mSqLite.getLogsCountByDate(date!!, "Travel Log", mErpID)
            )
        )
        mDotList.add(
            ApiResponseModels.DotsView(
                "Check In",
                mSqLite.getLogsCountByDate(date!!, "Check In", mErpID)
            )
        )
        mDotList.add(
            ApiResponseModels.DotsView(
                "Punch In",
                mSqLite.getLogsCountByDate(date!!, "Punch In", mErpID)
            )
        )

        mDotList.add(
            ApiResponseModels.DotsView(
                "Survey Form",
                mSqLite.getLogsCountByDate(date!!, "Survey Form", mErpID)
            )
        )
        mDotList.add(
            ApiResponseModels.DotsView(
                "Punch Out",
                mSqLite.getLogsCountByDate(date!!, "Punch Out", mErpID)
            )
        )
        mDotList.add(
            ApiResponseModels.DotsView(
                "Order Placed",
                mSqLite.getLogsCountByDate(date!!, "Order Placed", mErpID)
            )
        )

        mDotList.add(
            ApiResponseModels.DotsView(
                "Add Account",
                mSqLite.getLogsCountByDate(date!!, "Add Account", mErpID)
            )
        )
        // The tile labelled "Order Amt" takes its count from logs stored under the type "Order
        // Amount".
        mDotList.add(
            ApiResponseModels.DotsView(
                "Order Amt",
                mSqLite.getLogsCountByDate(date!!, "Order Amount", mErpID)
            )
        )

        mDotList.add(
            ApiResponseModels.DotsView(
                "Edit Account",
                mSqLite.getLogsCountByDate(date!!, "Edit Account", mErpID)
            )
        )

        return mDotList
    }

    // Returns the first column of the last row the cursor yields. The result stays "0" when the
    // cursor is null or empty or the query throws, and if an exception comes after some rows were
    // read, the last value read is kept.
    private fun getPendingUploadedLogsByDate(
        date: String,
        uploaded: String,
        userId: String
    ): String {
        var mDays = "0"
        try {
            val mCursor = mSqLite.getPendingUploadedLogsByDate(date, uploaded, userId)
            if (mCursor != null && mCursor.moveToFirst()) {
                do {
                    val count = mCursor.getString(0)
                    mDays = count
                } while (mCursor.moveToNext())
            }
        } catch (ex: Exception) {
            // Keep the last count read
        }
        return mDays
    }

    // Builds the grid from stored graph rows, taking the name from column 3 and the count from
    // column 4. A null cursor leaves the grid untouched, and any exception is only logged.
    private fun getLogsGraphData(date: String) {
        try {
            val mDotList = ArrayList<ApiResponseModels.DotsView>()
            val mCursor = mSqLite.getLogsByGraphDate(date, mErpID)
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        val mName = mCursor.getString(3)
                        val mCount = mCursor.getString(4)
                        mDotList.add(ApiResponseModels.DotsView(mName, mCount))
                    } while (mCursor.moveToNext())
                }

                // Stored rows take precedence; computed counts are used only when the graph query
                // returns no rows.
                if (mDotList.isEmpty()) {
                    //If DB is empty then show data manually
                    setDotsList(getGraphManual(date, mErpID))
                } else {
                    // The count for logs with status "2" is appended as the final "Rejected Log"
                    // tile.
                    val mRejectedLogs = getPendingUploadedLogsByDate(date, "2", mErpID)
                    mDotList.add(ApiResponseModels.DotsView("Rejected Log", mRejectedLogs))
                    AppLog.printLog(
                        "Rejected Log11",
                        mDotList.get(mDotList.size - 1)
                    )
                    setDotsList(mDotList)
                }
            }
        } catch (ex: Exception) {
            AppLog.printLog("Exception", ex.printStackTrace())
        }
    }

    // Decides whether the local rows for the day can be shown or whether the API must be used.
    // Values are read by fixed column positions and then passed to the ObjLst constructor in a
    // different order, starting with the upload status.
    private fun getLogsByDate(date: String) {
        try {
            val listLogs = ArrayList<Response.ObjLst>()

            val mCursor = mSqLite.getLogsByDate(date, mErpID)
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        val cdt = mCursor.getString(1)
                        val lati = mCursor.getString(2)
                        val longti = mCursor.getString(3)
                        val accuracy = mCursor.getString(4)
                        val speed = mCursor.getString(5)
                        val upload = mCursor.getString(7)
                        val deviceName = mCursor.getString(10)
                        val deviceId = mCursor.getString(9)
                        val logType = mCursor.getString(12)
                        val accName = mCursor.getString(13)
                        val orderId = mCursor.getString(15)
                        val orderAmt = mCursor.getString(16)
                        val surveyId = mCursor.getString(17)
                        val surveyTitle = mCursor.getString(18)

                        listLogs.add(
                            Response.ObjLst(
                                upload,
                                accuracy,
                                cdt,
                                lati,
                                longti,
                                deviceId,
                                deviceName,
                                logType,
                                accName,
                                orderId,
                                orderAmt,
                                surveyId,
                                surveyTitle
                            )
                        )

                    } while (mCursor.moveToNext())
                }

                // There are three outcomes: no local rows leads to the API fetch, too few rows
                // leads to a delete and another pass, and otherwise the local rows are shown.
                if (listLogs.isEmpty()) {
                    //Systems DB is blank and fetch data
                    getLocationLogs()
                } else {
                    AppLog.printLog("SizeLocal", listLogs.size)
                    AppLog.printLog("SizeUploaded", mUploadedLogs)
                    // For example, if mUploadedLogs is "12" and 10 rows are stored, 12 > 10, so
                    // the day's data is deleted and read again; with 12 or more rows stored, the
                    // local list is shown.
                    if (mUploadedLogs.toInt() > listLogs.size) {
                        //System DB and Uploaded are not matching so fetch again from API
                        val dates2 = Utils.convertDateFormat(
                            "dd MMM yyyy",
                            "dd-MMM-yyyy",
                            mDate
                        )
                        // After this delete, the method calls itself with the same converted date,
                        // so the next pass sees whatever rows remain.
                        mSqLite.deleteDSLastUpdate(dates2.toString(), mErpID)
                        getLogsByDate(
                            Utils.convertDateFormat(
                                "dd MMM yyyy",
                                "dd-MMM-yyyy",
                                mDate
                            ).toString()
                        )
                    } else {
                        //System DB is having at least the uploaded logs so go with System DB
                        rvLogs.layoutManager = LinearLayoutManager(this)

                        // The title shows the row count, for example "GPS Logs (12)".
                        txtPageTitle.text = "GPS Logs (${listLogs.size})"

                        setTimelineList(listLogs)

                        //Setting Graph Logs
                        getLogsGraphData(date)
                    }
                }
            } else {
                // A null cursor is handled like an empty one: the logs are fetched remotely.
                AppLog.printLog("Nulllllogss")
                getLocationLogs()
            }
        } catch (ex: Exception) {
            AppLog.printLog("Exception", ex.printStackTrace())
        }
    }

    // Fetches the day's logs and graph counts with the user's token. If userDb is not set yet, it
    // observes the user details instead and calls itself again, which happens on every later
    // emission.
    private fun getLocationLogs() {
        if (this::userDb.isInitialized) {
            AppLog.printLog("Yes Initialized")

            // The returned LiveData is observed only when it is non-null; if the view model
            // returns null, nothing on the screen changes.
            val mObserver = mViewModel.getLocationLogs(
                userDb.token,
                Utils.convertDateFormat(
                    "dd MMM yyyy",
                    "dd-MMM-yyyy",
                    mDate
                ).toString(),
                "1",
                "1000",
                mErpID,
                true
            )
            if (mObserver != null) {
                mObserver.observe(this) {
                    // When the response reports errors, only a toast of those errors is shown, and
                    // neither the list nor the grid changes.
                    if (!it.hasErrors) {
                        AppLog.printLog("LogsSize", it.response.objLst?.size ?: 0)
                        // A non-empty list first clears the day's graph rows and then stores each
                        // log marked as status "1" before showing it. An empty or null list shows
                        // the empty view instead.
                        if (it.response.objLst != null && it.response.objLst.size > 0) {
                            //Delete First than Insert
                            val dates2 = Utils.convertDateFormat(
                                "dd MMM yyyy",
                                "dd-MMM-yyyy",
                                mDate
                            )
                            mSqLite.deleteLocationLogGraph(dates2.toString(), mErpID)

                            it.response.objLst.forEach {
                                it.status = "1" //For Uploaded
                                insertInDb(it)
                            }

                            txtPageTitle.text = "GPS Logs (${it.response.objLst.size})"

                            setTimelineList(it.response.objLst)
                        } else {
                            txtEmptyView.visibility = View.VISIBLE
                            rvLogs.visibility = View.GONE
                        }

                        // Each graph row is defaulted field by field, stored locally with the
                        // converted date and ERP id, and turned into a tile. For "Order Amt" (any
                        // case), a non-null amount replaces the count: a row with count "3" and
                        // amount "1500" shows "1500".
                        if (it.response.objLogTypeGraph != null && it.response.objLogTypeGraph.size > 0) {

                            val mDotList = ArrayList<ApiResponseModels.DotsView>()
                            it.response.objLogTypeGraph.forEach {
                                val rowID =
                                    if (it.rowNumber != null) it.rowNumber else ""
                                val type =
                                    if (it.type != null) it.type else ""
                                val typeValue =
                                    if (it.typeValue != null) it.typeValue else ""
                                var count: String =
                                    if (it.count != null) it.count else "0"
                                if (typeValue.equals(
                                        "Order Amt",
                                        true
                                    ) && it.amount != null
                                ) {
                                    count = it.amount
                                }
                                val dates = Utils.convertDateFormat(
                                    "dd MMM yyyy",
                                    "dd-MMM-yyyy",
                                    mDate
                                )
                                mSqLite.insertLocationLogGraph(
                                    rowID!!,
                                    type!!,
                                    typeValue!!,
                                    count!!,
                                    dates.toString(),
                                    mErpID
                                )
                                mDotList.add(
                                    ApiResponseModels.DotsView(
                                        typeValue, count
                                    )
                                )
                            }
                            val dates = Utils.convertDateFormat(
                                "dd MMM yyyy",
                                "dd-MMM-yyyy",
                                mDate
                            )
                            // As in getLogsGraphData, the locally counted status "2" logs are
                            // added as the last tile.
                            val mRejectedLogs =
                                getPendingUploadedLogsByDate(dates.toString(), "2", mErpID)
                            mDotList.add(
                                ApiResponseModels.DotsView(
                                    "Rejected Log",
                                    mRejectedLogs
                                )
                            )
                            AppLog.printLog(
                                "Rejected Log",
                                mDotList.get(mDotList.size - 1)
                            )
                            setDotsList(mDotList)
                        } else {
                            // When the response has no graph rows, the grid area is hidden rather
                            // than left empty.
                            lytDotsView.visibility = View.GONE
                        }
                    } else {
                        showToast(it.errors)
                    }
                }
            }
        } else {
            // Every emission sets userDb and retries the fetch, which now passes the isInitialized
            // check.
            mUDModel.mUserDetailDB!!.observe(this@TimelineActivity) {
                userDb = it

                getLocationLogs()
            }
        }
    }

    // Stores one fetched log and skips any row whose cDt is null. Missing coordinates and accuracy
    // become "0.0", and missing text fields become "". It reads userDb without checking, which
    // holds because it is only reached from the initialised branch of getLocationLogs.
    private fun insertInDb(mData: Response.ObjLst) {
        if (mData.cDt != null) {
            val accuracy: String =
                if (mData.accuracy != null) mData.accuracy else "0.0"
            val lati: String =
                if (mData.lati != null) mData.lati else "0.0"
            val longti: String =
                if (mData.longti != null) mData.longti else "0.0"
            val deviceId: String =
                if (mData.deviceId != null) mData.deviceId else ""
            val deviceName: String =
                if (mData.deviceName != null) mData.deviceName else ""
            val logType: String =
                if (mData.logTypeValue != null) mData.logTypeValue else ""
            val accName: String =
                if (mData.accountName != null) mData.accountName else ""
            val orderId: String =
                if (mData.orderID != null) mData.orderID else ""
            val orderAmt: String =
                if (mData.orderAmt != null) mData.orderAmt else ""
            val surveyId: String =
                if (mData.surveyID != null) mData.surveyID else ""
            val surveyTitle: String =
                if (mData.surveyTitle != null) mData.surveyTitle else ""

            // The first argument is the day part of cDt, converted from "dd-MMM-yyyy HH:mm:ss" to
            // "dd-MMM-yyyy". The row id is the user id followed by the current time in
            // "ddMMyyyyHHmmssSSS" form.
            mSqLite.insertLocationLog(
                Utils.convertDateFormat(
                    "dd-MMM-yyyy HH:mm:ss",
                    "dd-MMM-yyyy",
                    mData.cDt
                ), mData.cDt, lati,
                longti, accuracy, "0.0",
                "1", userDb.user.userID.toString() + Utils.getCurrentDate("ddMMyyyyHHmmssSSS"),
                deviceId, deviceName, "0",
                logType!!, accName,
                mErpID, orderId, orderAmt, surveyId, surveyTitle
            )
        }
    }

    // Shows the given logs and hides the empty view. Tapping an item opens LogsDetailsActivity
    // with that item and the user id, read from userDb at tap time, so userDb must be set by then.
    private fun setTimelineList(mList: ArrayList<Response.ObjLst>) {
        txtEmptyView.visibility = View.GONE
        rvLogs.visibility = View.VISIBLE

        rvLogs.layoutManager = LinearLayoutManager(this)

        val mAdapter = LogsListAdapter(mList) { position ->
            val mIntent = Intent(
                this@TimelineActivity,
                LogsDetailsActivity::class.java
            )
            mIntent.putExtra("itemModel", mList[position])
            mIntent.putExtra("userID", userDb.user.userID)
            startActivity(mIntent, animBundleFIO())
        }
        rvLogs.adapter = mAdapter
    }

    // Installs a new two-column adapter on each call, so the latest list passed in replaces any
    // earlier grid.
    private fun setDotsList(mDotsList: ArrayList<ApiResponseModels.DotsView>) {
        //setting DotsView List
        rvDotsView.layoutManager = GridLayoutManager(this, 2)
        val mDotsAdapter = DotsViewsAdapter(mDotsList) {
            // Dots are not clickable
        }
        rvDotsView.adapter = mDotsAdapter
    }

    fun clickFilterList(view: View) {

    }

    fun clickMapListView(view: View) {

    }
}
