/*
 * Shows gate meetings from a JSON list cached in app preferences, along with due and hosted
 * totals, a three-slice pie chart and a card with the signed-in user's name, role, phone and
 * photo. onCreate wires the header buttons and draws a placeholder pie. It then builds the
 * RecyclerView over mMeetingList, fills that list from the cache, counts it and shows either the
 * list or the empty view. The user card is filled each time the UserDetailViewModel's LiveData
 * emits. Adding or opening a meeting starts an activity with request code 101, and a result code
 * of 101 coming back closes this screen as well.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldetor.Adapter.MeetingListAdapter
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingsResponse
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.ViewModel.GateMeetingViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class GateMeetingListingActivity : BaseActivity() {

    var viewModel: GateMeetingViewModel? = null
    lateinit var userVM: UserDetailViewModel
    /**
     * One list object is shared by the adapter, the row click handler and getCount. It must be
     * assigned before setListView, whose !! needs it non-null.
     */
    var mMeetingList: ArrayList<GateMeetingsResponse.Response.ObjLst>? = null
    var mAdapter: MeetingListAdapter? = null
    var isLoading = false
    var mIndex = 1
    var mItemSizeIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gate_meating)
        // The factory's create builds a new instance on each call rather than one kept in this
        // activity's ViewModelStore. init must run before bindUserDetails reads mUserDetailDB.
        userVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        userVM.init(this@GateMeetingListingActivity)
        viewModel = ViewModelProviders.of(this).get(GateMeetingViewModel::class.java)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Gate Meetings")
        findViewById<ElasticImageView>(R.id.imgRightView).setImageResource(R.drawable.ic_add)
        findViewById<ElasticImageView>(R.id.imgRightView)
            .setOnClickListener {
                val intent = Intent(this@GateMeetingListingActivity, AddNewMeetingActivity::class.java)
                // The intent's type field is set to the string "Add". Any result code of 101 from
                // the started screen ends this activity through onActivityResult.
                intent.type = "Add"
                startActivityForResult(intent, 101, animBundleFIO())
            }
        setPieChartBlankData()
        mMeetingList = ArrayList()
        // The adapter is built over the still-empty list, and the cached items are then added into
        // that same list object.
        setListView()
        val data = AppPreference.getGateMeetingByTab(this@GateMeetingListingActivity).fromString()
        // Guards against a missing or empty cache. With nothing cached, the list stays empty and
        // the else branch below shows the empty view and the blank pie.
        if (data != null && data.isNotEmpty()) {
            mMeetingList!!.addAll(data)
        }
        // Must follow the cache load so the totals and slices reflect it. It also rewrites null
        // isCancel flags on the loaded items to false.
        getCount()
        if (mMeetingList!!.isNotEmpty()) {
            // The total is only written when there are meetings, so an empty list leaves the
            // layout's own text in place.
            findViewById<TextView>(R.id.txtTotalMeeting).setText(mMeetingList?.size.toString())
            findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvMeetingsList).visibility = View.VISIBLE
            findViewById<PieChart>(R.id.pieBlank).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvMeetingsList).visibility = View.GONE
            findViewById<PieChart>(R.id.pieBlank).visibility = View.VISIBLE
        }
        bindUserDetails()
    }

    // Parses the cached JSON list of gate meetings
    private fun String.fromString(): ArrayList<GateMeetingsResponse.Response.ObjLst> {
        // The TypeToken keeps the generic element type, which erasure would otherwise drop, so
        // Gson builds ObjLst objects instead of plain maps.
        val type = object : TypeToken<ArrayList<GateMeetingsResponse.Response.ObjLst?>?>() {}.type
        return Gson().fromJson(this, type)
    }

    private fun bindUserDetails() {
        // Runs on every emission of the user record while this activity is at least started, so
        // the card always follows the latest stored user.
        userVM.mUserDetailDB!!.observe(this, Observer {
            findViewById<TextView>(R.id.txtUserName).text = it.user!!.empPartyName
            // The role text is only replaced when the group name is non-empty. Otherwise the
            // layout's default text stays.
            if (it.user!!.empGroupName != null && it.user!!.empGroupName != "")
                findViewById<TextView>(R.id.txtUserPosition).text = it.user!!.empGroupName
            if (it.user!!.mobile != null) {
                // For example, countryCode 44 and mobile "123" are shown as "+44 - 123".
                findViewById<TextView>(R.id.txtUserNum).text =
                    "+" + it.user!!.countryCode.toString() + " - " + it.user!!.mobile
            }
            // Photo priority is the picture saved in preferences, then the user record's picture,
            // then the bundled placeholder.
            if (!AppPreference.getProfilePic(this).isBlank()) {
                Glide.with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else if (!it.user!!.profilePic.isBlank()) {
                Glide.with(this)
                    .load(it.user!!.profilePic)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_user_dummy)
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            }
            // When both sources are blank, the placeholder is loaded again with circleCrop. This
            // later request for the same ImageView replaces the uncropped one from the else
            // branch.
            if (AppPreference.getProfilePic(this).isBlank() && it.user!!.profilePic.isBlank()) {
                Glide.with(this)
                    .load(R.drawable.ic_user_dummy)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        })
    }

    private fun setListView() {
        findViewById<RecyclerView>(R.id.rvMeetingsList).layoutManager =
            LinearLayoutManager(this@GateMeetingListingActivity)
        // The callback receives the clicked row's position, which indexes mMeetingList to pick the
        // meeting passed under "meetingDetails".
        mAdapter = MeetingListAdapter(mMeetingList!!, {
            val intent = Intent(this, MeetingDetailsActivity::class.java)
            intent.putExtra("meetingDetails", mMeetingList!![it])
            startActivityForResult(intent, 101, animBundleBTU())
        })
        findViewById<RecyclerView>(R.id.rvMeetingsList).adapter = mAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so 101 from either the add screen or the details screen
        // passes 101 on to this activity's caller and closes it.
        if (resultCode == 101) {
            setResult(101)
            finish()
        }
    }

    private fun setPieChartBlankData() {
        val pieEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        // A single entry of value 1 fills the whole circle in one background colour, standing in
        // for a chart with no data.
        pieEntries.add(PieEntry(1f, ""))
        colors.add(resources.getColor(R.color.recycleview_bg))

        val pieDataSet = PieDataSet(pieEntries, "")
        pieDataSet.setColors(colors)
        val pieData = PieData(pieDataSet)
        pieData.setValueTextSize(12f)
        findViewById<PieChart>(R.id.pieBlank).data = pieData
        pieDataSet.setDrawValues(false)
        pieDataSet.sliceSpace = 2f
        pieDataSet.valueTextColor = Color.WHITE
        pieDataSet.valueTextSize = 10f
        pieDataSet.sliceSpace = 0f
        findViewById<PieChart>(R.id.pieBlank).setUsePercentValues(false)
        findViewById<PieChart>(R.id.pieBlank).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false)
        findViewById<PieChart>(R.id.pieBlank).description.isEnabled = false
        findViewById<PieChart>(R.id.pieBlank).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieBlank).animateY(1000, Easing.EaseInOutQuad)
        findViewById<PieChart>(R.id.pieBlank).legend.isEnabled = false
    }

    private fun getCount() {
        val listSize = mMeetingList!!.size
        var dueCount = 0
        var hostedCount = 0
        var cancelCount = 0
        if (listSize > 0 && mMeetingList != null) {
            for (item in mMeetingList!!) {
                // Null is treated as not cancelled, and the item is updated in place so the when
                // below can use !!.
                if (item.isCancel == null) {
                    item.isCancel = false
                }
                when {
                    item.isCancel!! -> {
                        cancelCount++
                    }
                    item.isPresent!! -> {
                        hostedCount++
                    }
                    else -> {
                        dueCount++
                    }
                }
            }
        }
        // Only due and hosted get text views. The cancelled count is shown only as a pie slice.
        findViewById<TextView>(R.id.txtCountDue).setText(dueCount.toString())
        findViewById<TextView>(R.id.txtCountHosted).setText(hostedCount.toString())
        // The counts are turned into strings here and parsed back with toFloat in setPieChartData.
        setPieChartData(dueCount.toString(), hostedCount.toString(), cancelCount.toString())
    }

    private fun setPieChartData(dueCount: String, hostedCount: String, cancelCount: String) {
        val pieEntries = ArrayList<PieEntry>()
        val colors = ArrayList<Int>()
        // Entries are added in the order due, hosted, cancelled, each with a matching colour.
        // Counts of 2, 1 and 0 give slices of two thirds, one third and an empty red slice.
        pieEntries.add(PieEntry(dueCount.toFloat(), "Due"))
        colors.add(resources.getColor(R.color.colorYellow))
        pieEntries.add(PieEntry(hostedCount.toFloat(), "Hosted"))
        colors.add(resources.getColor(R.color.colorGreen))
        pieEntries.add(PieEntry(cancelCount.toFloat(), "Cancelled"))
        colors.add(resources.getColor(R.color.colorRed))

        val pieDataSet = PieDataSet(pieEntries, "")
        pieDataSet.setColors(colors)
        val pieData = PieData(pieDataSet)
        pieData.setValueTextSize(12f)
        findViewById<PieChart>(R.id.pieChart).data = pieData
        pieDataSet.setDrawValues(false)
        pieDataSet.sliceSpace = 2f
        pieDataSet.valueTextColor = Color.WHITE
        pieDataSet.valueTextSize = 10f
        pieDataSet.sliceSpace = 0f
        findViewById<PieChart>(R.id.pieChart).setUsePercentValues(false)
        findViewById<PieChart>(R.id.pieChart).setDrawEntryLabels(false)
        findViewById<PieChart>(R.id.pieChart).setDrawHoleEnabled(false)
        findViewById<PieChart>(R.id.pieChart).description.isEnabled = false
        findViewById<PieChart>(R.id.pieChart).setEntryLabelColor(R.color.colorBlack)
        findViewById<PieChart>(R.id.pieChart).animateY(1000, Easing.EaseInOutQuad)
        findViewById<PieChart>(R.id.pieChart).legend.isEnabled = false
    }
}
