/*
 * Shows one month's reminders as today, upcoming and past counts with a pie chart, and opens a
 * per-category list when a count is tapped. onCreate clears the local reminder table and selects
 * the current month. onResume, and any month picked in the dialog, trigger initDealApi. That
 * method first works out an access-right code from the observed user record and the locally stored
 * module and page rights. It then requests the month's deal list with that code, bulk-inserts each
 * successful page into SQLite, re-reads the whole table, sorts it by reminder date and renders the
 * counts and chart.
 */
package com.weldetor.Views.Activities

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import com.zalleto.accounts.utils.Prefences
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.MonthYearPickerDialogMax
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealListViewModel
import com.weldetor.ViewModel.ReminderViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Acts as its own DatePickerDialog.OnDateSetListener, so a month chosen in the month-year dialog
 * opened by clickChangeMonth comes back through onDateSet.
 */
class AllRemindersActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {
    lateinit var mViewModelOpenDeal: OpenDealListViewModel
    lateinit var mViewModel: ReminderViewModel
    lateinit var mItem: ApiResponseModels.AllReminderResponse.Response.ObjLst

    var dealTBType: String = ""

    lateinit var mSqliteDb: SqliteDb
    private lateinit var mAlarmReceiver: AlarmReceiver

    lateinit var mObjDB: AsSqlLite

    /**
     * Access-right code sent with the list request. It keeps "3" when getAccessRight matches no
     * branch, for example an employee whose page right for the module level is not "true".
     */
    var mAccessRight: String = "3"
    var mAccessLevel: String = ""

    /**
     * Page index sent with the request. It starts at 1, goes up after each non-empty page and is
     * reset to 1 on a month change.
     */
    var index: Int = 1
    /**
     * Selected month as "MMM-yyyy". initDealApi prefixes it with a day to build the request's
     * start and end dates.
     */
    var mMonthYear: String = ""

    /**
     * Set after any successful response and never cleared, so a later error response still
     * re-renders the counts from the stored table.
     */
    var flag = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_reminders)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener(View.OnClickListener {
            finish()
        })

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Reminders"

        findViewById<TextView>(R.id.txtAppVersion).text = "v" + Utils.getAppVersion()

        mViewModel = ViewModelProviders.of(this).get(ReminderViewModel::class.java)
        mViewModel.init(this)

        mViewModelOpenDeal = ViewModelProviders.of(this).get(OpenDealListViewModel::class.java)
        mViewModelOpenDeal.init(this)

        mSqliteDb = SqliteDb(this)
        mObjDB = AsSqlLite(this)
        mAlarmReceiver = AlarmReceiver()
        // Empties the reminder table so the counts reflect only rows this screen inserts. The
        // first fetch follows in onResume, which runs after onCreate.
        mSqliteDb.deleteAllReminders()

        mMonthYear = Utils.getCurrentDate("MMM-yyyy")
        findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getCurrentDate("MMM yyyy")
    }

    /**
     * Opens the month-year picker; the chosen month reaches onDateSet.
     */
    fun clickChangeMonth(view: View) {
        val pd = MonthYearPickerDialogMax()
        pd.setListener(this, Calendar.getInstance().get(Calendar.YEAR), 2017, 2)
        pd.show(supportFragmentManager, "MonthYearPickerDialog")
    }

    /**
     * Rebuilds the selected month, updates the header and reloads from page 1 after clearing the
     * stored reminders, so data from the previous month is not counted.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val cal = Calendar.getInstance()
        cal.time = Date()
        // The day is set to 1 before the month so that, for example, a current day of 31 does not
        // roll a 30-day month over into the next month.
        cal.set(Calendar.DAY_OF_MONTH, 1)
        // The picker's month is taken as 1-based and shifted to Calendar's 0-based months, so 3
        // becomes index 2, which is March.
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.YEAR, year)
        val newDate = cal.time
        val simpleDateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
        findViewById<TextView>(R.id.txtDashboardDate).text = simpleDateFormat.format(newDate)
        val simpleDateFormatParent = SimpleDateFormat("MMM-yyyy", Locale.US)
        mMonthYear = simpleDateFormatParent.format(newDate)
        index = 1
        mSqliteDb.deleteAllReminders()
        initDealApi(true)
    }

    /**
     * Observes the user record and derives mAccessRight. Admin, client and super-admin users get
     * "4". A user whose parentID equals their userID, ignoring case, gets "1". An employee is
     * mapped from module "12"'s level and page "609"'s flags.
     */
    private fun getAccessRight() {
        mViewModel.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer {
            if (it != null) {


                if (it.isAdmin || it.isClient || it.isSuperAdmin) {
                    mAccessRight = "4"
                } else if (it.user.parentID.equals(it.user.userID, ignoreCase = true)) {
                    mAccessRight = "1"
                } else if (it.isEmployee) {
                    try {
                        //access right and module right
                        val cursor = mObjDB.getModuleRight("12")
                        if (cursor != null && cursor.moveToFirst()) {
                            // Column 5 of the module-right row holds the access level compared
                            // below; it stays empty if no row is found.
                            mAccessLevel = cursor.getString(5)
                        }

                        //for page right mydeal
                        val cursor2 = mObjDB.getPageRight("609")

                        var _mAllRecord = ""
                        var mAssignByMe = ""
                        var mMyTeamData = ""
                        var mOtherTeamData = ""
                        var mOtherAllData = ""

                        // Columns 6 to 10 of the page-right row are "true"/"false" flags. Each one
                        // is paired with one access level in the chain below.
                        if (cursor2 != null && cursor2.moveToFirst()) {
                            _mAllRecord = cursor2.getString(6)
                            mAssignByMe = cursor2.getString(7)
                            mMyTeamData = cursor2.getString(8)
                            mOtherTeamData = cursor2.getString(9)
                            mOtherAllData = cursor2.getString(10)
                        }

                        // Level "1" with the team flag gives "1", "2" with the assigned-by-me flag
                        // gives "2", and "3" with the all-records flag gives "3". Levels "4" and
                        // "5" with their flags also give "1".
                        if (mAccessLevel == "1" && mMyTeamData.equals("true", ignoreCase = true)) {
                            mAccessRight = "1"
                        } else if (mAccessLevel == "2" && mAssignByMe.equals("true", ignoreCase = true)) {
                            mAccessRight = "2"
                        } else if (mAccessLevel == "3" && _mAllRecord.equals("true", ignoreCase = true)) {
                            mAccessRight = "3"
                        } else if (mAccessLevel == "4" && mOtherTeamData.equals("true", ignoreCase = true)) {
                            mAccessRight = "1"
                        } else if (mAccessLevel == "5" && mOtherAllData.equals("true", ignoreCase = true)) {
                            mAccessRight = "1"
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }


            }
        })
    }

    private fun initDealApi(mShowDialog: Boolean) {
        // Drops earlier observers, including the one from getAccessRight, so repeated resumes and
        // month changes do not stack duplicate requests. The access observer is then registered
        // again ahead of the fetch observer.
        mViewModel.mUserDetailDB?.removeObservers(this)
        getAccessRight()
        // Each user-record emission starts a new list request with the current page index and
        // access code.
        mViewModel.mUserDetailDB?.observe(this, androidx.lifecycle.Observer {
            val mOwnMobile = it.user.mobile
            val requiredToken = Utils.getToken(it.token)
            val mPageIndex = "" + index
            val userID = it.user.userID
            val registerCode = "" + it.user.loginID
            val empPartyACTBSr = it.user.empPartyACTBSr
            val mAccess = "" + mAccessRight
            val defaultTimeZone = "" + Prefences.getDefaultTimeZone(this)!!
            // The range always runs from day 01 to day 31 of mMonthYear, for example "01-" and
            // "31-" followed by the "MMM-yyyy" value.
            val mStartDate = "01-$mMonthYear"
            val mEndDate = "31-$mMonthYear"
            // Requests up to "10000" rows per page; the fixed and empty arguments are passed
            // unchanged. The returned LiveData is observed here for the result.
            mViewModelOpenDeal.initOpenDealList(
                requiredToken,
                mPageIndex,
                "10000",
                userID,
                registerCode,
                "1",
                empPartyACTBSr,
                "", "", "", "", "", "", "", "", "", "", "",
                mAccess,
                defaultTimeZone,
                "", "",
                mStartDate,
                mEndDate,
                "", "", "-99", "",
                "",
                mShowDialog
            )?.observe(
                this,
                androidx.lifecycle.Observer {

                    if (!it.hasErrors && it.response != null) {
                        // A non-empty page is stored and the index advanced. An empty page stores
                        // nothing but still lets the table be rendered.
                        if (it.response.objLeadLst != null && it.response.objLeadLst.size > 0) {
                            index++

                            mSqliteDb.insertBulkReminder(it.response.objLeadLst,
                                mOwnMobile,
                                empPartyACTBSr)

                            flag = true
                        } else {
                            flag = true
                        }
                    } else {
                        showToast(it.errors)
                    }
                    if (flag) {
                        // Renders from the whole SQLite table rather than only this response, so
                        // all pages stored for the month are counted.
                        val mList = mSqliteDb.getReminderByID("")
                        setListInViewNew(mList)
                    }
                }
            )
        })

    }

    override fun onResume() {
        super.onResume()
        // Registers the access observer, which initDealApi then removes and registers again before
        // fetching.
        getAccessRight()
        initDealApi(true)
    }


    /**
     * Passes the category name and the count currently shown on screen to ReminderByDayActivity.
     * The two handlers below do the same for upcoming and past.
     */
    fun clickTodayReminders(view: View) {
        val intent = Intent(this, ReminderByDayActivity::class.java)
        intent.putExtra("type", "Today")
        intent.putExtra("size", "" + findViewById<TextView>(R.id.txtTodayReminder).text)
        startActivity(intent)
    }

    fun clickUpcomingReminders(view: View) {
        val intent = Intent(this, ReminderByDayActivity::class.java)
        intent.putExtra("type", "Upcoming")
        intent.putExtra("size", "" + findViewById<TextView>(R.id.txtUpcomingReminder).text)
        startActivity(intent)
    }

    fun clickPastReminders(view: View) {
        val intent = Intent(this, ReminderByDayActivity::class.java)
        intent.putExtra("type", "Past")
        intent.putExtra("size", "" + findViewById<TextView>(R.id.txtPastReminder).text)
        startActivity(intent)
    }



    /**
     * Builds one slice for each category from the count strings, for example "3" becomes a slice
     * of 3f, in the colour order today, upcoming, past. Values, labels, legend, description and
     * the hole are switched off.
     */
    private fun setPieChartData(mToday: String, mUpcoming: String, mPast: String) {

        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        entries.add(PieEntry(mToday.toFloat(), "Today"))
        colors.add(resources.getColor(R.color.colorPink))

        entries.add(PieEntry(mUpcoming.toFloat(), "Upcoming"))
        colors.add(resources.getColor(R.color.colorPurpleDark))

        entries.add(PieEntry(mPast.toFloat(), "Past"))
        colors.add(resources.getColor(R.color.colorBlue))

        val dataSet = PieDataSet(entries, "")

        dataSet.colors = colors

        val data = PieData(dataSet)

        data.setValueTextSize(12f)

        findViewById<PieChart>(R.id.pieChart).data = data

        // These settings change the data set already attached to the chart. Of the two sliceSpace
        // values, the later 0f is the one that remains.
        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 2f
        dataSet.valueTextColor = Color.WHITE
        dataSet.valueTextSize = 10f
        dataSet.sliceSpace = 0f

        findViewById<PieChart>(R.id.pieChart).setUsePercentValues(false)
        findViewById<PieChart>(R.id.pieChart).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false)
        findViewById<PieChart>(R.id.pieChart).description.isEnabled = false
        findViewById<PieChart>(R.id.pieChart).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieChart).animateY(1000, Easing.EaseInOutQuad)
        findViewById<PieChart>(R.id.pieChart).legend.isEnabled = false
    }


    /**
     * Fills the placeholder chart with a single slice of 1f in a neutral colour, giving a full
     * grey circle for when there are no reminders.
     */
    private fun setPieChartBlankData() {

        val entries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()

        entries.add(PieEntry(1f, ""))
        colors.add(resources.getColor(R.color.recycleview_bg))

        val dataSet = PieDataSet(entries, "")

        dataSet.colors = colors

        val data = PieData(dataSet)

        data.setValueTextSize(12f)

        findViewById<PieChart>(R.id.pieBlank).data = data

        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 2f
        dataSet.valueTextColor = Color.WHITE
        dataSet.valueTextSize = 10f
        dataSet.sliceSpace = 0f

        findViewById<PieChart>(R.id.pieBlank).setUsePercentValues(false)
        findViewById<PieChart>(R.id.pieBlank).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false)
        findViewById<PieChart>(R.id.pieBlank).description.isEnabled = false
        findViewById<PieChart>(R.id.pieBlank).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieBlank).animateY(1000, Easing.EaseInOutQuad)
        findViewById<PieChart>(R.id.pieBlank).legend.isEnabled = false
    }


    /**
     * Sorts each reminder by its "dd-MMM-yyyy" date, as reported by Utils.isValidDate, into today
     * ("Same"), past or future, ignoring case. A date matching none of these is left out of every
     * count.
     */
    private fun setListInViewNew(mList: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>) {
        val mTodayModelList = ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>()
        val mUpcomingModelList = ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>()
        val mPastModelList = ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>()
        val mTodayFinalList = ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst>()

        AppLog.printLog("ReminderList", mList)

        try {
            for (lst in mList) {
                val mDate = lst.reminderDate
                when {
                    Utils.isValidDate("dd-MMM-yyyy", mDate).equals("Same", ignoreCase = true) -> mTodayModelList.add(lst)
                    Utils.isValidDate("dd-MMM-yyyy", mDate).equals("past", ignoreCase = true) -> mPastModelList.add(lst)
                    Utils.isValidDate("dd-MMM-yyyy", mDate).equals("Future", ignoreCase = true) -> mUpcomingModelList.add(lst)
                }
            }
        } catch (e: Exception) {
            showToast(applicationContext.getString(R.string.date_error))
        }

        setPieChartBlankData()

        // The total is the sum of the three categories; only its size is used.
        mTodayFinalList.addAll(mTodayModelList)
        mTodayFinalList.addAll(mUpcomingModelList)
        mTodayFinalList.addAll(mPastModelList)

        findViewById<TextView>(R.id.txtTotalReminders).text = mTodayFinalList.size.toString()
        findViewById<TextView>(R.id.txtTodayReminder).text = mTodayModelList.size.toString()
        findViewById<TextView>(R.id.txtUpcomingReminder).text = mUpcomingModelList.size.toString()
        findViewById<TextView>(R.id.txtPastReminder).text = mPastModelList.size.toString()

        // The placeholder chart is shown only when all three categories are empty.
        if (mTodayFinalList.size > 0) {
            findViewById<PieChart>(R.id.pieBlank).visibility = View.GONE
        } else {
            findViewById<PieChart>(R.id.pieBlank).visibility = View.VISIBLE
        }

        setPieChartData(mTodayModelList.size.toString(), mUpcomingModelList.size.toString(), mPastModelList.size.toString())

    }


}
