/*
 * Shows the past meetings of one lead as a list, and lets the user add a meeting or start
 * navigation to a meeting's location. On creation it reads the lead id from the launching intent,
 * sets the page title and loads the list. Loading first observes the stored user detail to get a
 * token, then observes the lead meeting request made with that token and the lead id. A non-empty
 * result fills the RecyclerView, and a null or empty list shows the no-meeting layout instead.
 * When the add-meeting screen returns RESULT_OK, the list is loaded again.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.LeadMeetingListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class LeadMeetingListingActivity : BaseActivity() {
    lateinit var mViewModel: AttendanceViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mAdapter: LeadMeetingListAdapter
    var mLeadId = ""

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the result API requires. Only RESULT_OK reloads the list; a cancelled add leaves it
     * unchanged.
     */
    var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                getMeetingsList()
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_meeting_list)

        // The factory's create returns a new instance that is not kept in this activity's
        // ViewModel store, unlike mViewModel below.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mViewModel = ViewModelProvider(this).get(AttendanceViewModel::class.java)
        // Both view models are initialised with the activity before getMeetingsList uses them.
        mViewModel.init(this@LeadMeetingListingActivity)
        mUDModel.init(this@LeadMeetingListingActivity)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // The extra must be present, because a launch without "mLeadId" throws here. For example,
        // a lead id of "L12" gives the title "Past Meeting(L12)".
        mLeadId = intent.getStringExtra("mLeadId")!!
        val title = "Past Meeting($mLeadId)"
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = title

        getMeetingsList()
    }

    /**
     * Passes the current lead id to the punch-in screen and launches it through resultLauncher, so
     * a successful add refreshes this list.
     */
    fun clickAddMeeting(view: View) {
        val intent = Intent(this, LeadMeetingPuchInActivity::class.java)
        intent.putExtra("mLeadId", mLeadId)
        resultLauncher.launch(intent)
    }

    /**
     * mUserDetailDB must be non-null. The meeting request is made again each time the user detail
     * emits. A response with hasErrors leaves both views as they were.
     */
    private fun getMeetingsList() {
        mUDModel.mUserDetailDB!!.observe(
            this@LeadMeetingListingActivity,
            Observer<ApiResponseModels.ResponsePassword> { userData ->
                mViewModel.getLeadMeetingLst(userData.token, mLeadId, true)
                    ?.observe(this@LeadMeetingListingActivity,
                        Observer<ApiResponseModels.LeadMeetingListResponse> { mLogList ->
                            if (!mLogList.hasErrors) {
                                if (mLogList.response.objLst != null && mLogList.response.objLst.size > 0) {
                                    findViewById<RecyclerView>(R.id.rvMeetingsList).visibility =
                                        View.VISIBLE
                                    findViewById<LinearLayout>(R.id.lytNoMeeting).visibility =
                                        View.GONE
                                    setMeetingLst(mLogList.response.objLst)
                                } else {
                                    findViewById<RecyclerView>(R.id.rvMeetingsList).visibility =
                                        View.GONE
                                    findViewById<LinearLayout>(R.id.lytNoMeeting).visibility =
                                        View.VISIBLE
                                }
                            }
                        })
            })
    }

    /**
     * Each load sets a new layout manager and adapter. The click callback receives a position that
     * indexes mList.
     */
    private fun setMeetingLst(mList: List<ApiResponseModels.LeadMeetingListResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvMeetingsList).layoutManager =
            LinearLayoutManager(this@LeadMeetingListingActivity)
        mAdapter = LeadMeetingListAdapter(mList) { position ->
            if (mList[position].lati == null || mList[position].lati == "" || mList[position].lati == "0.0" || mList[position].lati == "0") {
                showToast("Location not found.")
            } else {
                // For example, lati "12.9" and longti "77.6" build google.navigation:q=12.9,77.6.
                val gmmIntentUri =
                    Uri.parse("google.navigation:q=${mList[position].lati},${mList[position].longti}")
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Limits the view intent to the Google Maps package, so no other map app handles
                // it.
                mapIntent.setPackage("com.google.android.apps.maps")
                startActivity(mapIntent)
            }
        }

        findViewById<RecyclerView>(R.id.rvMeetingsList).adapter = mAdapter
    }
}
