/*
 * Lets the user pick a leave type for an employee and hands the choice back to the calling screen
 * as an activity result. onCreate reads the employee id, mode and name from the intent, sets up
 * both view models, then calls getAssignMerchantList. That method observes the stored user details
 * and uses the token to request leave types. The returned list fills the adapter. Tapping a row
 * runs balance checks and ends in gotoToLeave, which sets result 105 and finishes.
 */
package com.belrara.plus.Views.Activities.Leave

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belrara.plus.Adapter.LeaveTypesListAdapter
import com.weldetor.ApiClient.ApiResponseModels.LeaveTypesListReponse
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class PickLeaveTypesActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: LeaveViewModel

    lateinit var mAdapter: LeaveTypesListAdapter
    var mEmpId = ""
    var type = ""
    var name = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        initToolbar()

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
                .create(UserDetailViewModel::class.java)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
                .create(LeaveViewModel::class.java)

        // Both view models must be initialised here, before getAssignMerchantList reads
        // mUserDetailDB.
        mViewModel.init(this)
        mUDModel.init(this)

        // Each of these three extras must be supplied by the caller; the !! throws if one is
        // missing.
        mEmpId = intent.getStringExtra("mEmpId")!!
        type = intent.getStringExtra("type")!!
        name = intent.getStringExtra("name")!!

        getAssignMerchantList(true)
        findViewById<TextView>(R.id.txtEmptyView).text = "No Leave(s) type found"

    }

    private fun initToolbar() {
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Leave Type"

        // Going back this way finishes without calling setResult, so the caller gets no leave-type
        // extras.
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(BaseActivity.fadeInOut)
        }

    }

    private fun getAssignMerchantList(showLoader: Boolean) {

        // The inline progress bar is shown only when showLoader is false; when it is true, the
        // flag is passed on to getLeaveTypes instead.
        if(!showLoader)
            findViewById<ProgressBar>(R.id.progressShow).visibility = View.VISIBLE

        // Every emission of the stored user details starts a new leave-types request and adds
        // another observer on its result.
        mUDModel.mUserDetailDB!!.observe(this, { users ->

            val mRequestModel = mViewModel.getLeaveTypes(
                    users.token, users.user.empPartyACTBSr, "" + mEmpId, "", "3", showLoader
            )

            mRequestModel?.observe(this, { it ->
                findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                if (!it.hasErrors) {
                    // A null or empty list hides the RecyclerView and reveals the empty-state text
                    // set in onCreate.
                    if (it.response.objLst != null && it.response.objLst.size > 0) {
                        initBusinessGroupListView(it.response.objLst)
                    } else {
                        findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.GONE
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                    }
                } else {
                    showToast(it.errors)
                }
            })
        })

    }

    private fun initBusinessGroupListView(mList: ArrayList<LeaveTypesListReponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        // The click callback receives the tapped position, which is used as an index into mList.
        mAdapter = LeaveTypesListAdapter(mList) {
            val leaveBalance = mList[it].leaveBalance
            // Rows in the "Unpaid Leave" group skip the balance checks entirely.
            if(mList[it].underAttandanceGroupName == "Unpaid Leave"){
                gotoToLeave(mList[it])
            }else {
                if (type == "My") {
                    // Only the exact string "0" gets the dialog. A value such as "0.0" falls
                    // through to gotoToLeave, whose numeric check then shows a toast.
                    if (leaveBalance == "0") {
                        showAlertDialog("Sorry!","Your <b>"+mList[it].attandanceName+"</b> balance is <b>$leaveBalance</b> days. Apply for unpaid leave if your paid leave balance is low. For any query or special requests contact HR.",1)
                    } else {
                        gotoToLeave(mList[it])
                    }
                } else {
                    gotoToLeave(mList[it])
                }
            }
        }
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter = mAdapter
    }

    /**
     * Confirmation dialog: Cancel only dismisses, while submit dismisses and then runs the same
     * gotoToLeave checks.
     */
    private fun showAlertDialogYesNo(title: String, msg: String, mList: LeaveTypesListReponse.Response.ObjLst) {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_alert_apply_leave)
        dialog.show()
        dialog.findViewById<TextView>(R.id.txtTitleL).text = title
        dialog.findViewById<TextView>(R.id.txtMessageL).text = msg
        dialog.findViewById<TextView>(R.id.btnCancelL)!!.setOnClickListener(View.OnClickListener { dialog.dismiss() })
        dialog.findViewById<TextView>(R.id.btnSubmitAlert)
                .setOnClickListener(View.OnClickListener {
                    dialog.dismiss()
                    gotoToLeave(mList)
                })
    }

    internal fun gotoToLeave(mList: LeaveTypesListReponse.Response.ObjLst){

        if(mList.leaveBalance.toDouble() > 0 || mList.underAttandanceGroupName == "Unpaid Leave") {
            val intent = Intent()
            intent.putExtra("status", "Done")
            intent.putExtra("mEmpId", mList.erpID)
            intent.putExtra("mEmpName", mList.attandanceName)
            intent.putExtra("mLeaveBalance", mList.leaveBalance)
            intent.putExtra("underAttandanceGroupName", mList.underAttandanceGroupName)
            // The caller receives result code 105, and the erpID is sent under the "mEmpId" key.
            setResult(105, intent)
            finish()
        }else{
            showToast("You have not sufficient leave balance.")
        }
    }

}
