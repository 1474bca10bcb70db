/*
 * Lets the user pick chat participants for a new group and passes the picks on to
 * AddGroupActivity. Users are read once per load from a Firebase Realtime Database node under the
 * parent id. They are kept only when they have an FCM token and, while searching, a matching name,
 * then mapped into mAllList for the vertical list. mAllList and mSelectedList are shared state: a
 * tap in the full list flips isSelected on the row and toggles the same item in or out of
 * mSelectedList, while a delete in the horizontal strip unticks the matching row. A result of 101
 * from AddGroupActivity is forwarded as 102 and this screen closes.
 */
package com.weldetor.Views.Activities.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingsResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.ParticipantModelEdit
import com.weldetor.R
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.GateMeeting.adapter.SearchChatParticipantsAdapter
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Activities.chat.util.ChatUtils
import com.weldetor.Views.Base.BaseChatActivity
import com.evrelin.Views.Activities.GateMeeting.adapter.SelectedParticipantsAdapter
import kotlinx.android.synthetic.main.activity_emp_search_to_add_group.*

import java.io.Serializable
import java.util.ArrayList

class EmpListToAddGroupActivity : BaseChatActivity() {
    var isLoading = false
    var mParticipantsIds: ArrayList<String>? = null
    /**
     * Users that passed the token and search filters in the latest load; initEmpApi clears and
     * refills it before building mAllList from it.
     */
    var mUserData = arrayListOf<UserFCMModel>()
    /**
     * Rows backing the full list adapter, rebuilt on every load, so selection that must survive a
     * reload lives in mSelectedList and is copied back by id.
     */
    var mAllList: ArrayList<ParticipantModelEdit>? = null
    /**
     * Items the user has picked, in pick order; the selected strip shows this list and submit
     * sends it.
     */
    var mSelectedList: ArrayList<ParticipantModelEdit>? = null


    lateinit var mSelectedAdapter: SelectedParticipantsAdapter
    var mAllAdapter: SearchChatParticipantsAdapter? = null

    private var mMeetingDetails: ObjLst? = null

    var mItemLimit = 100
    var mIndex = 1
    var mItemSizeIndex = 0

    private lateinit var db: FirebaseDatabase

    lateinit var mViewModel: DealFilterViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emp_search_to_add_group)

        mParticipantsIds = ArrayList()
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)
        mSelectedList = arrayListOf()
        mAllList = arrayListOf()
        db = com.google.firebase.ktx.Firebase.database

        initToolbar()

        // AndroidViewModelFactory.create builds a new instance that is not kept in the activity's
        // ViewModelStore.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        initEmpApi("")
        // The count label and submit button start in the empty state because the first load
        // finishes asynchronously and only then calls setAllRvList.
        notifySelectedCount()
        setSelectedRvList()

        // Loads the next page once the last visible item reaches the bottom
        rvEmpList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view = rvEmpList.getChildAt(rvEmpList.childCount - 1) as View
                // diff is zero only when the last attached child's bottom edge lines up exactly
                // with the list's visible bottom, e.g. a child ending at 1200px in a 1200px-tall
                // list with scrollY 0.
                val diff = view.bottom - (rvEmpList.height + rvEmpList.scrollY)
                if (diff == 0) {
                    if (mItemSizeIndex >= 50 && isLoading) {
                        isLoading = false
                        mIndex++
                        initEmpApi("")
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        // While the search panel is open, Back closes it through the close icon's own click
        // handler instead of leaving the screen.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
        }
    }

    private fun initToolbar() {
        txtPageTitle.text = "Select Member"
        rytMainHL.setBackgroundColor(resources.getColor(R.color.colorPrimaryDark))

        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)

        }

        imgOpenSearchView.setOnClickListener {
            showKeyboard()
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            // The main layout stays hidden while the search panel is shown; the close handler
            // reverses both visibilities.
            lytMainView.visibility = View.GONE
        }

        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            // Clearing the text does not reload, so the list keeps the last search result until a
            // new search or the sync button.
            edtSearchText.setText("")
        }

        imgSyncData.visibility = View.GONE

        // Unlike the close icon, this button also reloads the full unfiltered user list.
        imgSyncData2.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            edtSearchText.setText("")
            initEmpApi("")
        }

        // Only the search action runs a query and returns true to consume the event; any other IME
        // action returns false and is left to default handling.
        edtSearchText.setOnEditorActionListener(TextView.OnEditorActionListener { textView, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mIndex = 1
                initEmpApi(edtSearchText.text.toString())
                return@OnEditorActionListener true
            }
            false
        })
    }

    private fun initEmpApi(srch: String) {
        // Reads the whole UserInfo node under the parent id once per call; no listener stays
        // attached, so later database changes appear only after another load.
        db.getReferenceFromUrl("https://crm-rtdb.example/")
            .child(Prefences.getParentId(this) + "/UserInfo")
            .addListenerForSingleValueEvent(object :
                ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {

                        mUserData.clear()

                        // Each child goes through a Gson round trip (value to JSON to
                        // UserFCMModel), turning the snapshot's untyped map into the model class.
                        dataSnapshot.children.forEach { user ->
                            val userModel = Gson().fromJson(Gson().toJson(user.value), UserFCMModel::class.java)

                            // Users without an FCM token are dropped in both modes; the search is
                            // a case-insensitive substring match, so "an" matches both "Anna" and
                            // "Dan".
                            if (userModel.fcm_token != null && userModel.fcm_token != "") {
                                if (srch == "") {
                                    mUserData.add(userModel)
                                } else {
                                    // A user with a token but a null name never matches a
                                    // search term.
                                    if (userModel.name?.contains(srch, true) == true) {
                                        mUserData.add(userModel)
                                    }
                                }
                            }
                        }
                    } else {
                        rvEmpList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                    }

                    if (mUserData.size > 0) {
                        rvEmpList.visibility = View.VISIBLE
                        txtEmptyView.visibility = View.GONE

                        // Rebuilding mAllList ticks each row whose id is still in mSelectedList.
                        mAllList!!.clear()
                        // Concatenating with "" turns each field into a String, so a null field
                        // becomes the text "null" rather than null.
                        mUserData.forEach { mData ->
                            mAllList!!.add(
                                ParticipantModelEdit(
                                    "" + mData.name, "" + mData.partySr, "" + mData.emailId,
                                    "" + mData.profilePic, "" + mData.designation, false, false, false,"" + mData.fcm_token
                                ).apply { isSelected = mSelectedList!!.any { s -> s.id == id } }
                            )

                        }
                        // A fresh layout manager and adapter are set on every load that finds
                        // users.
                        setAllRvList()
                    } else {
                        rvEmpList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                    }
                }

            })
    }

    private fun setSelectedRvList() {
        rvSelectedMembers.visibility = View.VISIBLE
        rvSelectedMembers.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        // Only the "Delete" action is handled; pos indexes mSelectedList, and the item at that
        // position is read before deleteFromSelectedList removes it.
        mSelectedAdapter =
            SelectedParticipantsAdapter(mSelectedList!!) { `pos`: Int, type: String ->
                if (type == "Delete") {
                    deleteFromSelectedList(pos, mSelectedList!![pos])
                }
            }
        rvSelectedMembers.adapter = mSelectedAdapter
    }

    private fun setAllRvList() {
        rvEmpList.layoutManager =
            LinearLayoutManager(this)

        mAllAdapter =
            SearchChatParticipantsAdapter(mAllList!!) { `pos`: Int, id: String?, isSelected: Boolean ->
                if (mSelectedList!!.size < ChatUtils.groupExceedLimit) {
                    findAndUpdate(id!!, isSelected)
                } else {
                    showToast("Only ${ChatUtils.groupExceedLimit} participants can be add in a group.")
                }
            }
        rvEmpList.adapter = mAllAdapter
    }

    /**
     * Finds the first row with this id, stores the adapter's checked state on it, then lets
     * notifyAdapter toggle that row in mSelectedList; an id not found in mAllList changes nothing.
     */
    private fun findAndUpdate(id: String, isSelected: Boolean) {
        for (i in 0..(mAllList!!.size - 1)) {
            if (mAllList!![i].id == id) {
                mAllList!![i].isSelected = isSelected
                notifyAdapter(mAllList!![i])
                break
            }
        }
    }

    /**
     * The matching row in mAllList is unticked before the removal, so the full list shows it
     * unchecked after the refresh of both adapters.
     */
    private fun deleteFromSelectedList(pos: Int, item: ParticipantModelEdit) {
        if (mAllList != null) {
            if (mAllList!!.size > 0) {
                for (i in 0..(mAllList!!.size - 1)) {
                    if (mAllList!![i].id == item.id) {
                        mAllList!![i].isSelected = false
                        break
                    }
                }
            }
        }
        mSelectedList!!.removeAt(pos)
        notifyBothAdapter()
    }

    /**
     * Toggles by presence, not by isSelected: an item whose id is already in mSelectedList is
     * removed, otherwise it is appended at the end.
     */
    private fun updateSelectedList(item: ParticipantModelEdit) {
        if (mSelectedList != null) {
            if (mSelectedList!!.size > 0) {
                var isContain = false
                var pos = -1
                for (i in 0..(mSelectedList!!.size - 1)) {
                    if (mSelectedList!![i].id == item.id) {
                        isContain = true
                        pos = i
                        break
                    }
                }
                if (isContain) {
                    mSelectedList!!.removeAt(pos)
                } else
                    mSelectedList!!.add(item)
            } else {
                mSelectedList!!.add(item)
            }
        } else {
            mSelectedList!!.add(item)
        }

        notifySelectedAdapter()
    }

    /**
     * Exceptions are swallowed, so if an adapter is still null the later steps, including the
     * count update, are silently skipped.
     */
    private fun notifyBothAdapter() {
        try {
            mSelectedAdapter!!.notifyDataSetChanged()
            mAllAdapter!!.notifyDataSetChanged()
            notifySelectedCount()
        } catch (e: java.lang.Exception) {
        }
    }

    private fun notifySelectedAdapter() {
        try {
            mSelectedAdapter!!.notifyDataSetChanged()
            notifySelectedCount()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Order matters: the full list is redrawn, then updateSelectedList toggles the item and
     * refreshes the strip and count, and the final count call repeats that update.
     */
    private fun notifyAdapter(item: ParticipantModelEdit) {
        try {
            mAllAdapter!!.notifyDataSetChanged()
            updateSelectedList(item)
            notifySelectedCount()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * For example, 3 selected gives "3 Participants Selected" with the button enabled at full
     * opacity; 0 disables the button and dims it to 0.6.
     */
    private fun notifySelectedCount() {
        txtSelectedCount.text = mSelectedList!!.size.toString() + " Participants Selected"

        if (mSelectedList!!.size > 0) {
            btnSubmit.isEnabled = true
            btnSubmit.alpha = 1F
        } else {
            btnSubmit.isEnabled = false
            btnSubmit.alpha = 0.6F
        }
    }

    /**
     * The selected list travels as a Serializable extra under "SelectedList" with request code
     * 101; with nothing selected an alert is shown instead.
     */
    fun clickSubmit(view: View) {
        if (mSelectedList!!.size > 0) {
            val intent = Intent(this, AddGroupActivity::class.java)
            intent.putExtra("SelectedList", mSelectedList!! as Serializable)
            startActivityForResult(intent, 101)
        } else {
            showAlert("Please select any member")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            // The check is on resultCode, not requestCode: when the started screen returns 101
            // with a non-null Intent, this screen reports 102 with an empty Intent to its own
            // caller and closes.
            if (resultCode == 101) {

                setResult (102, Intent ())
                finish()
            }
        }
    }

    /**
     * Assigned in onCreate before the first load; as a lateinit property, reading it before then
     * throws.
     */
    lateinit var mUDModel: UserDetailViewModel



}
