/*
 * Shows the leave balances for the current calendar year, either for the signed-in user or for an
 * employee passed in through the intent. onCreate sets the date range and fills the header. It
 * also works out an access-right code and then calls getLeaveBalance. Every loader observes the
 * same mUserDetailDB LiveData, so each one runs again whenever that LiveData emits. The observers
 * that set mEmpPartyACTBSr and mAccessRight are registered before the one that reads them to build
 * the request. A paid-balance response, successful or not, then starts the unpaid-leave load.
 * Tapping a paid row opens the statement screen.
 */
package com.belrara.plus.Views.Activities.Leave

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.weldetor.Adapter.PaidLeaveBalanceListAdapter
import com.weldetor.Adapter.UnPaidLeaveListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class LeaveBalanceActivity : BaseActivity() {
    /**
     * Lazily refers to this activity, so it can be passed wherever a Context is needed.
     */
    val mContext by lazy { this }
    lateinit var mObjDB : AsSqlLite
    lateinit var mUDModel : UserDetailViewModel
    lateinit var mViewModel: LeaveViewModel
    lateinit var mAdapter : PaidLeaveBalanceListAdapter
    /**
     * Holds only the four-digit current year, from the "yyyy" pattern, and is used to build
     * mFromDT and mToDT.
     */
    var mMonthYear = ""

    /**
     * Taken from the intent type. "My" selects the signed-in user's own details, and any other
     * value selects the employee passed in the extras. It is also forwarded to the statement
     * screen.
     */
    var mType = ""
    /**
     * Employee key sent with both requests and forwarded on row taps. It stays empty until
     * bindUserDetails or bindEmpDetails sets it.
     */
    var mEmpPartyACTBSr = ""
    var mEmpName = ""
    var mGroup = ""
    var profileImg = ""

    var mFromDT = ""
    var mToDT = ""
    /**
     * Sent unchanged when no rule in the access observer matches, so "3" is the default.
     */
    var mAccessRight = "3"
    /**
     * Filled from column 5 of the module-right row. It keeps its previous value when that cursor
     * has no row.
     */
    var mAccessLevel = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_balance)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(mContext)
        mObjDB = AsSqlLite(mContext)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(LeaveViewModel::class.java)
        mViewModel.init(mContext)
        findViewById<AppCompatTextView>(R.id.txtAppVersion).visibility = View.GONE
        findViewById<TextView>(R.id.txtRightView).setText("v " + Utils.getAppVersionName(mContext))
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Leave Balance"

        // toString() turns a missing type into the text "null", which is not "My" and so falls to
        // the employee path.
        mType = intent.type.toString()
        mMonthYear = Utils.getCurrentDate("yyyy")
        // Covers the whole year: for year Y the range is "01-Jan-Y" to "31-Dec-Y".
        mFromDT = "01-Jan-" + mMonthYear
        mToDT = "31-Dec-" + mMonthYear

        // ignoreCase is false, so only the exact text "My" picks the user path.
        if (mType.equals("My", false)){
            bindUserDetails()
        } else {
            bindEmpDetails()
        }


        findViewById<TextView>(R.id.txtDashboardDate).setText(Utils.getCurrentDate("dd MMM yyyy"))

        // Work out the access right from the module right and the rights of page 346
        mUDModel.mUserDetailDB!!.observe(this@LeaveBalanceActivity, Observer {
            // A user who is admin, client or super admin gets "4" directly. Only the other users
            // go through the checks below.
            if (!it.isAdmin && !it.isClient && !it.isSuperAdmin){
                // A user whose parentID equals their own userID, ignoring case, gets "1" without
                // any page-right lookup.
                if (it.user.parentID.equals(it.user.userID, true)){
                    mAccessRight = "1"
                }
                else if (it.isEmployee){
                    try {
                        val mModRight = mObjDB.getModuleRight("2")
                        if (mModRight != null && mModRight.moveToFirst()){
                            mAccessLevel = mModRight.getString(5)
                        }
                        val mPageRight = mObjDB.getPageRight("346")
                        var AccessAnyAccessLevel = ""
                        var ViewRight = ""
                        var EditRight = ""
                        var DeleteRight = ""
                        var AuthorizeRight = ""
                        // Columns 6 to 10 of the first page-right row give the five flags. With no
                        // row, all flags stay empty, so no branch below can match.
                        if (mPageRight != null && mPageRight.moveToFirst()){
                            AccessAnyAccessLevel = mPageRight.getString(6)
                            ViewRight = mPageRight.getString(7)
                            EditRight = mPageRight.getString(8)
                            DeleteRight = mPageRight.getString(9)
                            AuthorizeRight = mPageRight.getString(10)
                        }

                        // Each level needs its own flag: 1 needs edit, 2 view, 3 any-access, 4
                        // delete and 5 authorize. The first matching pair wins. For example, level
                        // "2" with view "TRUE" gives "2", while level "2" with view "false" leaves
                        // mAccessRight at "3".
                        if (mAccessLevel.equals("1") && EditRight.equals("true", true)){
                            mAccessRight = "1"
                        }
                        else if (mAccessLevel.equals("2") && ViewRight.equals("true", true)){
                            mAccessRight = "2"
                        }
                        else if (mAccessLevel.equals("3") && AccessAnyAccessLevel.equals("true", true)){
                            mAccessRight = "3"
                        }
                        else if (mAccessLevel.equals("4") && DeleteRight.equals("true", true)){
                            mAccessRight = "4"
                        }
                        else if (mAccessLevel.equals("5") && AuthorizeRight.equals("true", true)){
                            mAccessRight = "5"
                        }
                    }
                    catch (e:Exception){
                        // A failing cursor read is only printed, and mAccessRight keeps whatever
                        // value it had.
                        e.printStackTrace()
                    }
                }
            }
            else{
                mAccessRight = "4"
            }
        })

        getLeaveBalance()


    }

    /**
     * Each emission of the user detail sends a new request and attaches a new observer to the
     * LiveData it returns. The token and userID come from the emitted record.
     */
    private fun getLeaveBalance() {
        mUDModel.mUserDetailDB!!.observe(this@LeaveBalanceActivity, Observer {
            val mData = mViewModel.getLeaveBalance(it.token, "100", it.user.userID, mEmpPartyACTBSr, "1", mFromDT, mToDT, mAccessRight, true)
            if (mData != null) {
                mData.observe(this@LeaveBalanceActivity,Observer{ response ->
                    if (!response.hasErrors){
                        if (response.response != null){
                            // A non-empty record list hides the "no paid leave" label and rebuilds
                            // the list. An empty or null list shows the label instead.
                            if (response.response.records != null && response.response.records.size > 0){
                                findViewById<TextView>(R.id.txtNoPaidLeave).visibility = View.GONE
                                setLeaveBalanceList(response.response.records)
                            } else {
                                findViewById<TextView>(R.id.txtNoPaidLeave).visibility = View.VISIBLE
                            }
                        } else{
                            // A null response body without errors still shows the error toast.
                            showToast(response.errors)
                        }
                    } else{
                        showToast(response.errors)
                    }
                    // Runs after every paid response, error or not, so the unpaid list always
                    // loads after the paid one.
                    getUnPaidList()
                })
            }
        })

    }

    /**
     * Sets a new layout manager and a new adapter on each call, so the list is replaced rather
     * than added to.
     */
    private fun setLeaveBalanceList(mList: java.util.ArrayList<ApiResponseModels.LeaveBalanceResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvPaidLeaveList).layoutManager = LinearLayoutManager(mContext)
        mAdapter = PaidLeaveBalanceListAdapter(mList){
            val mIntent = Intent(mContext, LeaveBalanceStatementActivity::class.java)
            mIntent.type = mType
            // The tapped record goes to the statement screen as "mModel", together with the same
            // type and employee fields this screen holds.
            mIntent.putExtra("mModel", it)
            mIntent.putExtra("mEmpPartyACTBSr", mEmpPartyACTBSr)
            mIntent.putExtra("mEmpName", mEmpName)
            mIntent.putExtra("mGroup", mGroup)
            startActivity(mIntent, animBundleFIO())
        }
        findViewById<RecyclerView>(R.id.rvPaidLeaveList).adapter = mAdapter
    }

    private fun getUnPaidList() {
        mUDModel.mUserDetailDB!!.observe(this@LeaveBalanceActivity, Observer {
            val mData = mViewModel.getLeaveTypes(it.token, it.user.userID, mEmpPartyACTBSr, "", "3", true)
            if (mData != null) {
                mData.observe(this@LeaveBalanceActivity,Observer{ reponse ->
                    if (!reponse.hasErrors){
                        if (reponse.response != null){
                            if (reponse.response.objLst != null && reponse.response.objLst.size > 0){
                                findViewById<TextView>(R.id.txtNoUnPaidLeave).visibility = View.GONE
                                val mList = java.util.ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>()
                                for (i in reponse.response.objLst){
                                    // Keeps only the leave types whose group name is "Unpaid
                                    // Leave", ignoring case. When the server list is not empty but
                                    // none of them match, an empty list is set and the "no unpaid
                                    // leave" label stays hidden.
                                    if (i.underAttandanceGroupName.equals("Unpaid Leave", true)){
                                        mList.add(i)
                                    }
                                }
                                setUnPaidList(mList)
                            } else {
                                findViewById<TextView>(R.id.txtNoUnPaidLeave).visibility = View.VISIBLE
                            }
                        } else{
                            showToast(reponse.errors)
                        }
                    } else{
                        showToast(reponse.errors)
                    }
                })
            }
        })

    }

    private fun setUnPaidList(mList: java.util.ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvUnPaidLeaveList).layoutManager = LinearLayoutManager(mContext)
        // The click handler is empty, so tapping an unpaid row does nothing.
        val mAdapter = UnPaidLeaveListAdapter(mList){

        }
        findViewById<RecyclerView>(R.id.rvUnPaidLeaveList).adapter = mAdapter
    }

    private fun bindEmpDetails() {
        mUDModel.mUserDetailDB!!.observe(this@LeaveBalanceActivity, Observer {
            // The other extras are read only when "mEmpPartyACTBSr" is present, and each one must
            // then be non-null or the !! throws. Without that extra the fields stay empty and the
            // name line shows " ()".
            if (intent.hasExtra("mEmpPartyACTBSr")){
                mEmpPartyACTBSr = intent.getStringExtra("mEmpPartyACTBSr")!!
                mEmpName = intent.getStringExtra("mEmpName")!!
                mGroup = intent.getStringExtra("mGroup")!!
                profileImg = intent.getStringExtra("profileImg")!!
            }

            findViewById<TextView>(R.id.txtUserName).setText(mEmpName + " (" + mEmpPartyACTBSr  + ")")
            findViewById<TextView>(R.id.txtUserPosition).setText(mGroup)
            findViewById<TextView>(R.id.txtUserNum).setText("")

            // A blank image path falls back to the placeholder drawable.
            if (profileImg.isNotBlank()){
                Glide.with(this).load(profileImg).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        })
    }

    private fun bindUserDetails() {
        mUDModel.mUserDetailDB!!.observe(this@LeaveBalanceActivity, Observer {
            // Copies the employee key, name and group from the stored user record, so the requests
            // and row taps use the user's own identity.
            mEmpPartyACTBSr = it.user.empPartyACTBSr
            mEmpName = it.user.empPartyName
            mGroup = it.user.empGroupName

            findViewById<TextView>(R.id.txtUserName).setText(it.user.empPartyName + " (" + it.user.empPartyACTBSr  + ")")
            findViewById<TextView>(R.id.txtUserPosition).setText(it.user.empGroupName)
            // The phone line is set only when mobile is non-null, in the form "+code - mobile".
            if (it.user.mobile != null){
                findViewById<TextView>(R.id.txtUserNum).setText("+" + it.user.countryCode + " - " + it.user.mobile)
            }

            // Picture priority: the picture stored in preferences first, then the user record's
            // picture if it is not blank and not the text "null", and otherwise the placeholder.
            if (AppPreference.getProfilePic(mContext).isNotBlank()){
                Glide.with(this).load(AppPreference.getProfilePic(mContext)).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            }
            else if (it.user!!.profilePic.isNotBlank() && it.user.profilePic != null && it.user.profilePic != "null"){
                Glide.with(this).load(it.user.profilePic).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            }
            else{
                Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        })
    }

    fun clickOnCL(v : View){

    }
}
