/*
 * Lets the user pick a contact from the users stored under the current parent id's UserInfo node
 * in Firebase Realtime Database, and returns the choice to the calling activity as a result.
 * initEmpApi reads that node once and keeps each user whose fcm_token is set, also filtering by
 * name when a search term is given. initEmpListView then binds the kept users to the RecyclerView,
 * and a row tap goes to openAddContact. The toolbar switches between the list and a search bar.
 * Result code 102 from the group-add screen is passed on to this activity's caller.
 */
package com.weldetor.Views.Activities.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.weldetor.R
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Activities.chat.adapter.EmpListAdapter
import com.weldetor.Views.Activities.chat.model.UserFCMModel
import com.weldetor.Views.Base.BaseChatActivity
import kotlinx.android.synthetic.main.activity_transfer_to.*

class EmpLstActivity : BaseChatActivity() {
    lateinit var mEmployeeAdapter: EmpListAdapter
    lateinit var mViewModel: DealFilterViewModel
    lateinit var mViewModelMer: AddMerchantViewModel

    var mEmployeeList = ArrayList<ApiResponseModels.CustomModelDesign>()
    var mList = ArrayList<ApiResponseModels.CustomModelDesign>()

    var pipeLineID = "1"
    var isLoading = false
    var mItemLimit = 100
    var mIndex = 1
    // mIndex and mItemSizeIndex are read by the scroll listener's paging check, and a new search
    // resets mIndex to 1.
    var mItemSizeIndex = 0
    var flag = false
    private lateinit var db: FirebaseDatabase
    lateinit var messagesRef: DatabaseReference
    // Holds the users kept by the latest read; it is cleared and refilled when the node exists and
    // is handed to the adapter as the same list object.
    var mUserData = ArrayList<UserFCMModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_to)

        initToolbar()

        mViewModel = ViewModelProviders.of(this as FragmentActivity).get(DealFilterViewModel::class.java)
        mViewModel.init(this)

        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(this.application)
            .create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)
        db = Firebase.database
        // An empty search term lists every user that has a token.
        initEmpApi("")
        rvEmpList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val view = rvEmpList.getChildAt(rvEmpList.childCount - 1)
                // diff is zero when the last visible child's bottom edge meets the list height
                // plus scrollY, that is, when the end of the list is reached.
                val diff = (view.bottom - (rvEmpList.height + rvEmpList.scrollY))

                if (diff == 0 && mItemSizeIndex >= 99) {
                    // isLoading is cleared before mIndex is raised, so another scroll event at the
                    // same spot does not step the page twice.
                    if (isLoading) {
                        isLoading = false
                        mIndex += 1
                        initEmpApi("")
                    }
                }
            }
        })
    }

    private fun initToolbar() {
        imgBackFinish.setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        txtPageTitle.text = "Add Contact"
        imgSyncData.visibility = View.VISIBLE
        imgSyncData.setImageResource(R.drawable.ic_baseline_group_add)

        // Opening search hides the main list and focuses the search field with the keyboard shown.
        imgOpenSearchView.setOnClickListener {
            showKeyboard()
            lytSearchView.visibility = View.VISIBLE
            animateView(lytSearchView, fadeIn)
            edtSearchText.requestFocus()
            lytMainView.visibility = View.GONE

        }

        // Closing search restores the main view and clears the text, so the next open starts
        // empty.
        imgCloseSearchView.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            edtSearchText.setText("")
        }


        // Request code 101; onActivityResult reacts only to result code 102.
        imgSyncData.setOnClickListener {
            startActivityForResult(Intent(this@EmpLstActivity, EmpListToAddGroupActivity::class.java), 101)
        }


        // Acts as a refresh: it closes search the same way the close button does, then reloads the
        // unfiltered list.
        imgSyncData2.setOnClickListener {
            lytSearchView.visibility = View.GONE
            lytMainView.visibility = View.VISIBLE
            hideKeyboard()
            animateView(lytMainView, fadeIn)
            edtSearchText.setText("")
            initEmpApi("")
        }
        //for the search option
        edtSearchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mIndex = 1
                initEmpApi(edtSearchText.text.toString())
                true
            } else {
                false
            }
        }
    }

    private fun initEmpApi(srch: String) {
        // A single-value listener reads the node once and does not follow later changes; the path
        // is the parent id followed by /UserInfo.
        db.getReferenceFromUrl("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/")
            .child(Prefences.getParentId(this@EmpLstActivity) + "/UserInfo")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        mUserData.clear()
                        for (postSnapshot in dataSnapshot.children) {
                            try {
                                // Serialising the snapshot value to JSON and parsing it back maps
                                // the raw map into UserFCMModel; an entry that throws shows a
                                // toast and is skipped while the loop continues.
                                val data = Gson().fromJson(Gson().toJson(postSnapshot.value), UserFCMModel::class.java)
                                if (data.fcm_token != null && data.fcm_token != "") {
                                    if (srch == "") {
                                        mUserData.add(data)
                                    } else {
                                        // The match ignores case, so "ann" matches "Joanne"; a
                                        // null name throws at name!!, which the catch turns into a
                                        // toast.
                                        if (data.name!!.contains(srch, true)) {
                                            mUserData.add(data)
                                        }
                                    }
                                }
                            } catch (ex: Exception) {
                                showToast(getString(R.string.some_error))
                            }
                        }
                    } else {
                        rvEmpList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                    }

                    // Visibility is chosen from the list size after the loop, so a node whose
                    // users all lack tokens shows the empty view.
                    if (mUserData.size > 0) {
                        rvEmpList.visibility = View.VISIBLE
                        txtEmptyView.visibility = View.GONE
                        initEmpListView(mUserData)
                    } else {
                        rvEmpList.visibility = View.GONE
                        txtEmptyView.visibility = View.VISIBLE
                    }
                }

                override fun onCancelled(error: DatabaseError) {
                }
            })
    }

    // A new layout manager and adapter are created on each load; the callback receives the tapped
    // position and indexes into the same list.
    private fun initEmpListView(mList: ArrayList<UserFCMModel>) {
        rvEmpList.layoutManager = LinearLayoutManager(this)
        mEmployeeAdapter = EmpListAdapter(mList) {
            openAddContact(
                mList[it].partySr!!,
                mList[it].name!!,
                mList[it].designation,
                mList[it].profilePic!!,
                mList[it].emailId
            )
        }
        rvEmpList.adapter = mEmployeeAdapter

    }


    override fun onBackPressed() {
        // Back closes an open search bar first, and only leaves the screen when search is hidden.
        if (lytSearchView.visibility == View.VISIBLE) {
            imgCloseSearchView.performClick()
        } else {
            super.onBackPressed()
        }
    }


    private fun openAddContact(
        assignTo: String,
        name: String,
        disignnation: String?,
        imgUrl: String,
        emailid: String?
    ) {
        val intent = Intent()
        // Prefixing with "" turns every value into a string, so a null designation or email
        // arrives as the text "null".
        intent.putExtra("name", "" + name)
        intent.putExtra("userId", "" + assignTo)
        intent.putExtra("disignation", "" + disignnation)
        intent.putExtra("profilePic", "" + imgUrl)
        intent.putExtra("emailid", "" + emailid)
        // Result code 203 carries the name, userId, disignation, profilePic and emailid extras
        // back to the caller.
        setResult(203, intent)
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // The request code is not checked; any result 102 that has data is passed upward with
            // an empty intent and closes this screen too.
            if (resultCode == 102) {
                val intent = Intent()
                setResult(102, intent)
                finish()
            }
        }
    }
}
