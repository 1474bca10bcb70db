/*
 * Lets the user pick participants for a gate meeting and then creates the meeting or, in edit
 * mode, updates it. onCreate reads the meeting fields from the intent, and the stored meeting JSON
 * when the type is "Edit", then binds two RecyclerViews to the shared lists mAllList and
 * mSelectedList. The user-detail LiveData adds the host and requests the pipeline employees, and
 * their response fills mAllList and preselects earlier participants. Toggles in either list keep
 * both lists in step. Submit reads the user detail again, sends AddGateMeetingRequest, and
 * finishes with result 101 once commonLiveData reports success.
 */
package com.weldetor.Views.Activities.GateMeeting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.ParticipantModelEdit
import com.weldetor.ApiClient.NetworkHandling
import com.weldetor.ApiClient.Request.AddGateMeetingRequest
import com.weldetor.ApiClient.Request.DownOrganogramPipelineRequest
import com.weldetor.ApiClient.Resource
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.GateMeetingViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.evrelin.Views.Activities.GateMeeting.adapter.SearchParticipantsAdapter
import com.evrelin.Views.Activities.GateMeeting.adapter.SelectedParticipantsAdapter
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView

class EmpListToAddNewMeetingActivity : BaseActivity() {
    lateinit var mSelectedAdapter: SelectedParticipantsAdapter
    var mAllAdapter: SearchParticipantsAdapter? = null
    var viewModel: GateMeetingViewModel? = null
    lateinit var mUDModel: UserDetailViewModel
    var mParticipantsIds: ArrayList<String>? = null
    var mAllList: ArrayList<ParticipantModelEdit>? = null
    var mSelectedList: ArrayList<ParticipantModelEdit>? = null
    /**
     * Taken from intent.type; "Edit" turns on edit mode, and an intent with no type gives the text
     * "null", so the edit branches are skipped.
     */
    var mType: String = ""
    var meetingPipelineId: String = ""
    var meetingName: String = ""
    var meetingDate: String = ""
    var meetingTime: String = ""
    var meetingLocation: String = ""
    var meetingPipelineName: String = ""
    /**
     * The "0" defaults are always replaced in onCreate, where any missing extra throws through the
     * !! operator.
     */
    var longitude: String = "0"
    var latitude: String = "0"
    private var mMeetingDetails: ApiResponseModels.GateMeetingsResponse.Response.ObjLst? = null
    /**
     * The host's empPartyACTBSr, set in getHostItem; employees and earlier participants with this
     * erpID are skipped so that the host appears only once.
     */
    var mMyPartySr: String = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emp_search_to_add_new_meeting)

        // The lists must exist before the adapters and notifySelectedCount use them; each adapter
        // keeps the same list instance, so later add/remove calls show up after a notify.
        mParticipantsIds = ArrayList()
        mSelectedList = ArrayList()
        mAllList = ArrayList()
        val mIntent = intent
        if (mIntent != null) {
            mType = mIntent.type.toString()
            latitude = mIntent.getStringExtra("latitude")!!
            longitude = mIntent.getStringExtra("longitude")!!
            meetingPipelineName = mIntent.getStringExtra("meetingPipelineName")!!
            meetingPipelineId = mIntent.getStringExtra("meetingPipelineId")!!
            meetingName = mIntent.getStringExtra("meetingName")!!
            meetingDate = mIntent.getStringExtra("meetingDate")!!
            meetingTime = mIntent.getStringExtra("meetingTime")!!
            meetingLocation = mIntent.getStringExtra("meetingLocation")!!
            if (mType == "Edit") {
                // Edit mode loads the earlier meeting from preferences; setOldParticipantsBind and
                // getSelectedEmpForEdit read it later.
                mMeetingDetails = Gson().fromJson(AppPreference.getGateMeetingDetails(this), ApiResponseModels.GateMeetingsResponse.Response.ObjLst::class.java)
            }
        }
        initToolbar()

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        viewModel = ViewModelProviders.of(this).get(GateMeetingViewModel::class.java)

        // Registers the user-detail observer, which triggers the employee request, and then the
        // two result observers.
        notifySelectedCount()
        setSelectedRvList()
        setAllRvList()
        getGateMeetingPipeline()
        observeEmployee()
        observeAddMeeting()
    }

    override fun onBackPressed() {
        // While the search view is open, Back closes it through the close button's handler instead
        // of leaving the screen.
        if (findViewById<LinearLayout>(R.id.lytSearchView).visibility == View.VISIBLE) {
            findViewById<ElasticImageView>(R.id.imgCloseSearchView).performClick()
        } else super.onBackPressed()
    }

    private fun initToolbar() {
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Member"
        findViewById<FrameLayout>(R.id.rytMainHL).setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))
        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        findViewById<ElasticImageView>(R.id.imgOpenSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById<LinearLayout>(R.id.lytSearchView), fadeIn)
            findViewById<AutoCompleteTextView>(R.id.edtSearchText).requestFocus()
            showKeyboard()
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.GONE
        }
        // Same as the close handler below: it hides the search view, restores the main view and
        // clears the query, which also clears the filter through the text watcher.
        findViewById<ElasticImageView>(R.id.imgBackSearch).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            findViewById<AutoCompleteTextView>(R.id.edtSearchText).setText("")
        }
        findViewById<ElasticImageView>(R.id.imgCloseSearchView).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.lytMainView).visibility = View.VISIBLE
            hideKeyboard()
            animateView(findViewById<RelativeLayout>(R.id.lytMainView), fadeIn)
            findViewById<AutoCompleteTextView>(R.id.edtSearchText).setText("")
        }
        findViewById<AutoCompleteTextView>(R.id.edtSearchText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Every edit filters the all-members adapter by the trimmed query; it does nothing
            // until setAllRvList has built the adapter.
            override fun afterTextChanged(s: Editable?) {
                mAllAdapter?.filter?.let { Filter ->
                    Filter.filter(findViewById<AutoCompleteTextView>(R.id.edtSearchText).text.toString().trim())
                }
            }
        })
    }

    private fun getGateMeetingPipeline() {
        // Runs on each emission of the user detail: it adds the host to both lists, then asks for
        // the pipeline employees with the host's id and meetingPipelineId.
        mUDModel.mUserDetailDB!!.observe(this) {
            getHostItem(it)
            val mRequest: DownOrganogramPipelineRequest =
                DownOrganogramPipelineRequest("500", it.user!!.empPartyACTBSr, "1", it.user!!.empPartyACTBSr, meetingPipelineId)
            viewModel!!.getGateMeetingPipeline(it.token, mRequest)

        }
    }

    private fun observeEmployee() {
        viewModel?.downOrganoLiveData?.observe(
            this
        ) {
            // Each state closes the loading dialog; only Success goes on to fill the list.
            when (it) {
                is Resource.Loading -> {
                    dismissDialog()
                }
                is Resource.Success -> {
                    dismissDialog()
                    notifyUI(it.data)
                }
                is Resource.Error -> {
                    dismissDialog()
                    NetworkHandling.showNetworkError(this, it.exception)
                }
                is Resource.Empty -> dismissDialog()
            }
        }
    }

    /**
     * Turns the employee response into unselected ParticipantModelEdit rows appended after the
     * host, then marks earlier participants.
     */
    private fun notifyUI(mData: ApiResponseModels.PipelineEmployeeResponse) {
        if (!mData.hasErrors) {
            if (mData.response.objlst != null && mData.response.objlst!!.size > 0) {
                for (lst in mData.response.objlst!!) {
                    // Nulls become "" so the "" + value concatenation below doesn't produce the
                    // text "null"; for example, a null erpID would otherwise become the id "null".
                    if (lst.userName == null) lst.userName = ""
                    if (lst.erpID == null) lst.erpID = ""
                    if (lst.empEmail == null) lst.empEmail = ""
                    if (lst.designation == null) lst.designation = ""
                    // The host was already added by getHostItem, so a matching erpID is skipped.
                    if (mMyPartySr != lst.erpID) {
                        mAllList!!.add(
                            ParticipantModelEdit(
                                "" + lst.userName,
                                "" + lst.erpID,
                                "" + lst.empEmail,
                                "",
                                "" + lst.designation,
                                false, false,false,""
                            )
                        )
                    }
                }
            }
            // Runs even when objlst is empty so that the adapters and the count still refresh.
            setOldParticipantsBind()
        } else showToast(mData.errors)
    }

    private fun setOldParticipantsBind() {
        if (mType == "Edit" && mMeetingDetails != null && (mMeetingDetails!!.objParticipantLst?.size ?: 0) > 0) {
            if (mMeetingDetails != null && mMeetingDetails!!.objParticipantLst != null) {
                val mOldParticipants: List<ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst>? =
                    mMeetingDetails!!.objParticipantLst?.filter {
                        // The host is left out because getHostItem already selected it.
                        it.participantErpID != mMyPartySr
                    }
                for (mOldItem in mOldParticipants!!) {
                    // Old participants are matched by participantErpID against the row id; one
                    // with no row in the employee list is not selected.
                    for (i in 0 until mAllList!!.size) {
                        if (mOldItem.participantErpID == mAllList!![i].id) {
                            mAllList!![i].selected = true
                            mSelectedList!!.add(mAllList!![i])
                            break
                        }
                    }
                }
            }
        }
        notifyBothAdapter()
    }

    /**
     * Builds the host row from the logged-in user: id empPartyACTBSr, loginID in the email slot
     * (later sent as the participant email), and the first two flags true, where employee rows get
     * false.
     */
    private fun getHostItem(mRP: ApiResponseModels.ResponsePassword) {
        mMyPartySr = mRP.user!!.empPartyACTBSr
        val selectedHost = ParticipantModelEdit(
            mRP.user!!.empPartyName,
            mRP.user!!.empPartyACTBSr,
            mRP.user!!.loginID,
            mRP.user!!.profilePic,
            mRP.user!!.empGroupName,
            true,
            true,false,""
        )
        mAllList!!.add(selectedHost)
        mSelectedList!!.add(selectedHost)

    }

    private fun setSelectedRvList() {
        findViewById<RecyclerView>(R.id.rvSelectedMembers).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rvSelectedMembers).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter reports a position and an action; only "Delete" is handled. The lambda's
        // mType hides the field of the same name.
        mSelectedAdapter = SelectedParticipantsAdapter(mSelectedList!!) { position, mType ->
            if (mType == "Delete") deleteFromSelectedList(position, mSelectedList!![position])

        }
        findViewById<RecyclerView>(R.id.rvSelectedMembers).adapter = mSelectedAdapter

    }

    private fun setAllRvList() {
        findViewById<RecyclerView>(R.id.rvAllMembers).layoutManager = LinearLayoutManager(this)
        // Each selection toggle goes to findAndUpdate by id; fieldName is ignored.
        mAllAdapter = SearchParticipantsAdapter(mAllList!!) { fieldName, id, isSelected ->
            findAndUpdate(id, isSelected)
        }
        findViewById<RecyclerView>(R.id.rvAllMembers).adapter = mAllAdapter

    }

    /**
     * Marks the matching row and lets notifyAdapter add it to or remove it from mSelectedList; an
     * unknown id changes nothing.
     */
    private fun findAndUpdate(id: String, isSelected: Boolean) {
        for(i in 0 until mAllList!!.size) {
            if(mAllList!![i].id == id){
                mAllList!![i].selected=isSelected
                notifyAdapter(mAllList!![i])
                break
            }
        }
    }

    /**
     * Unselects the matching row in mAllList, then removes the chip by its adapter position; the
     * host can also be removed this way.
     */
    private fun deleteFromSelectedList(position: Int, mItem: ParticipantModelEdit) {
        if (mAllList != null && mAllList!!.size > 0) for (i in 0 until mAllList!!.size) {
            if (mAllList!![i].id == mItem.id) {
                mAllList!![i].selected = false
                break
            }
        }
        mSelectedList!!.removeAt(position)
        notifyBothAdapter()
    }

    /**
     * Toggles by id rather than by the selected flag. With selected [host, A], item A is removed
     * from index 1, while item B (index -1) is appended.
     */
    private fun updateSelectedList(item: ParticipantModelEdit) {
        val delIndex =
            mSelectedList!!.indexOfFirst { it.id == item.id }
        if (mSelectedList!!.size > 0 && delIndex >= 0) {
            mSelectedList!!.removeAt(delIndex)
        } else {
            mSelectedList!!.add(item)
        }
        notifySelectedAdapter()
    }

    private fun notifyBothAdapter() {
        try {
            mSelectedAdapter.notifyDataSetChanged()
            mAllAdapter!!.notifyDataSetChanged()
            notifySelectedCount()
        } catch (ex: Exception) {
        }
    }

    private fun notifySelectedAdapter() {
        try {
            mSelectedAdapter.notifyDataSetChanged()
            notifySelectedCount()
        } catch (ex: Exception) {
        }
    }

    private fun notifyAdapter(item: ParticipantModelEdit) {
        try {
            mAllAdapter!!.notifyDataSetChanged()
            updateSelectedList(item)
            notifySelectedCount()
        } catch (ex: Exception) {
        }
    }

    /**
     * With a host count of 1 the label reads "1 Participants Selected"; submit is enabled and
     * fully opaque only while at least one participant is selected.
     */
    private fun notifySelectedCount() {
        findViewById<TextView>(R.id.txtSelectedCount).text = mSelectedList!!.size.toString() + " Participants Selected"
        if (mSelectedList!!.size > 0) {
            findViewById<ElasticButton>(R.id.btnSubmit).isEnabled = true
            findViewById<ElasticButton>(R.id.btnSubmit).alpha = 1f
        } else {
            findViewById<ElasticButton>(R.id.btnSubmit).isEnabled = false
            findViewById<ElasticButton>(R.id.btnSubmit).alpha = .6f
        }

    }

    /**
     * Takes a View so that it can serve as a click handler; it only starts the submit.
     */
    fun clickSubmit(view: View) {
        getAddGateMeeting()
    }

    /**
     * Sends only the email of each selected row, with an empty participant id;
     * getSelectedEmpForEdit fills in the ids for edits.
     */
    private fun getSelectedEmp(): ArrayList<AddGateMeetingRequest.ObjParticipantLst> {
        val selectedParticipants: ArrayList<AddGateMeetingRequest.ObjParticipantLst> =
            ArrayList()
        for (page in mSelectedList!!) {
            selectedParticipants.add(
                AddGateMeetingRequest.ObjParticipantLst(
                    page.empEmail,
                    ""
                )
            )
        }
        return selectedParticipants
    }

    private fun getSelectedEmpForEdit(): ArrayList<AddGateMeetingRequest.ObjParticipantLst> {
        // In edit mode, a selected email that was already in the stored meeting gets that
        // participant's participantID; a newly added one keeps "".
        var mList: ArrayList<AddGateMeetingRequest.ObjParticipantLst> = getSelectedEmp()
        if (mType == "Edit" && mMeetingDetails != null && mMeetingDetails!!.objParticipantLst != null) {
            for (lst in mMeetingDetails!!.objParticipantLst!!) {
                for (mNewPt in mList.indices) {
                    if (lst.participantEmail == mList[mNewPt].participantEmail) {
                        mList[mNewPt].participantID = lst.participantID
                        break
                    }
                }
            }
        }
        return mList
    }

    private fun getAddGateMeeting() {
        // A new meeting sends "" as its id; in edit mode this is the stored meetingID, or null if
        // no details were loaded.
        val meetingId=  if(mType == "Edit")mMeetingDetails?.meetingID else ""
        // The request is built inside a user-detail observer, so it is sent when the LiveData has
        // a value, using its loginID and token.
        mUDModel.mUserDetailDB!!.observe(this) {
            val mRequest: AddGateMeetingRequest = AddGateMeetingRequest(
                it.user!!.loginID,latitude,meetingLocation,longitude,getDate(),meetingName,getTimeHH(),getTimeMM(),getSelectedEmpForEdit(),meetingPipelineId,meetingPipelineName, meetingId
            )
            viewModel!!.getAddGateMeeting(it.token, mRequest)

        }
    }
    private fun observeAddMeeting() {
        viewModel?.commonLiveData?.observe(
            this
        ) {
            // On Success the loading dialog is not closed here; the activity finishes when
            // hasErrors is false.
            when (it) {
                is Resource.Loading -> {
                    dismissDialog()
                }
                is Resource.Success -> {
                    if (!it.data.hasErrors){
                        if (mType == "Edit") showToast("Meeting Updated Successfully!!") else showToast("Meeting Added Successfully!!")
                        // Result code 101 tells the caller that a meeting was saved.
                        setResult(101)
                        finish()
                    } else showToast(it.data.errors)
                }
                is Resource.Error -> {
                    dismissDialog()
                    NetworkHandling.showNetworkError(this, it.exception)
                }
                is Resource.Empty -> dismissDialog()
            }
        }
    }

    /**
     * Converts meetingDate from "EEE, dd-MMM-yyyy" to "dd-MMM-yyyy", dropping the weekday; a null
     * conversion result throws through the !! operator.
     */
    private fun getDate(): String {
        return Utils.convertDateFormat("EEE, dd-MMM-yyyy","dd-MMM-yyyy",meetingDate)!!
    }
    /**
     * Converts the 12-hour meetingTime into a 24-hour hour, so "02:30 PM" becomes "14" when read
     * with the "aa" marker.
     */
    private fun getTimeHH(): String {
        return Utils.convertDateFormat("hh:mm aa","HH",meetingTime)!!
    }
    /**
     * Reads only the minute field of meetingTime, for example "30" from "02:30 PM".
     */
    private fun getTimeMM(): String {
        return Utils.convertDateFormat("hh:mm","mm",meetingTime)!!
    }
}
