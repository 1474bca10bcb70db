/*
 * Lets the user edit a workflow task's custom CRM form fields and send them back. onCreate reads
 * the task from the mDealData intent extra and loads its custom fields into the shared
 * PipelineFormData work list. When there are any fields, it shows them through an adapter built
 * with no arguments. clickUpdateCRM sends that shared list to the edit-form call, with the token,
 * the employee and login IDs, and the task ID. On success it returns Status "done" with result
 * code 1002 and closes.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quamenix.rewards.SyncClass.PipelineFormData
import com.weldetor.Adapter.CRMFromEditWorkflowAdapter
import com.weldetor.ApiClient.ApiResponseModels.CommonResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class EditCRMFormWorkflowActivity : BaseActivity() {
    lateinit var mDealData: ObjLst
    lateinit var mViewModel: OpenDealDetailViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var viewModelW: WorkFlowViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_crm_form)

        mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModel.init(this)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        viewModelW = ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)
        viewModelW.init(this)
        // The extra must be present and be an ObjLst, or the cast throws and the screen does not
        // open.
        mDealData = intent.getSerializableExtra("mDealData") as ObjLst

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Edit CRM Form Data"

        findViewById<TextView>(R.id.txtRightView).text = "v 18.75"

        // The list is only set up when the deal has custom fields; otherwise the shared work
        // list is still reset so that it holds no fields from an earlier form.
        if(mDealData.objCustomData.size>0){
            setCRMData(mDealData.objCustomData)
        } else {
            PipelineFormData.clearArrayListWork()
            PipelineFormData.addArrayWorkList(mDealData.objCustomData)
        }

    }

    //region Button Click

    fun clickUpdateCRM(view: View) {
        // Whatever PipelineFormData.mArrayListWrok holds at this moment is sent, so edits have to
        // land in that shared list rather than in mDealData. The token is passed through
        // Utils.getToken first, while the employee and login IDs are taken from the same emitted
        // user detail.
        mViewModel.mUserDetailDB?.observe(this, Observer { password: ResponsePassword? ->
            viewModelW.getEditCRMForm(Utils.getToken(password!!.token),password.user.empPartyACTBSr,password.user.loginID,mDealData.taskID,PipelineFormData.mArrayListWrok!!)?.observe(this,Observer{ res: CommonResponse->
                if(!res.hasErrors) {
                    showToast(res.response)
                    var returnIntent = Intent()
                    returnIntent.putExtra("Status", "done")
                    // The caller gets result code 1002 with Status set to done. On errors the
                    // screen stays open with the server's error text shown.
                    setResult(1002, returnIntent)
                    finish()
                }else{
                    showToast(res.errors)
                }
            })
        })

    }

    /**
     * Clearing before adding keeps fields from an earlier form out of the shared list. The adapter
     * is given no data of its own, so the list is filled before the adapter is attached.
     */
    private fun setCRMData(objCustomData: ArrayList<ObjCustomDataWorflow>) {
        findViewById<RecyclerView>(R.id.rvCRMDataList).layoutManager = LinearLayoutManager(this)
        PipelineFormData.clearArrayListWork()
        PipelineFormData.addArrayWorkList(objCustomData)
        val mAdapter = CRMFromEditWorkflowAdapter()
        findViewById<RecyclerView>(R.id.rvCRMDataList).adapter = mAdapter
    }

//endregion


}
