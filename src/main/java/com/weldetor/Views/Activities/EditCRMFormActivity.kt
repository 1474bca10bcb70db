/*
 * Screen for editing a deal's custom CRM form fields. The deal arrives serialized in the intent,
 * and its custom data is loaded into the shared PipelineFormData list behind a CRMFromEditAdapter.
 * On submit, the stored user record supplies the token and user id, and the PipelineFormData list
 * is sent through the view model. A successful reply returns result code 102 with Status "done".
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.rewards.SyncClass.PipelineFormData
import com.weldetor.Adapter.CRMFromEditAdapter
import com.weldetor.ApiClient.ApiResponseModels.OpenDealDetailResponse.Response
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class EditCRMFormActivity : BaseActivity() {
    lateinit var mViewModel: OpenDealDetailViewModel
    lateinit var mDealData : Response
    lateinit var objUpdatedCustomData: Response.ObjCustomData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_crm_form)

        // The launching intent must carry the deal under "mDealData"; the non-null cast throws
        // otherwise.
        mDealData = getIntent().getSerializableExtra("mDealData") as Response
        mViewModel = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        // init must run here, before clickUpdateCRM reads mUserDetailDB from the view model.
        mViewModel.init(this)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Edit CRM Form Data")
        findViewById<TextView>(R.id.txtRightView).setText("v 18.75")
        // With no custom fields the list is never set up, and PipelineFormData is cleared so it
        // holds nothing from before.
        if (mDealData.objCrmCustomData.size > 0){
            setCRMData(mDealData.objCrmCustomData)
        } else {
            PipelineFormData.clearArrayList()
        }
    }

    private fun setCRMData(objCustomData: ArrayList<Response.ObjCustomData>) {
        findViewById<RecyclerView>(R.id.rvCRMDataList).setLayoutManager(LinearLayoutManager(this))
        // Clearing before adding keeps the shared list to this deal's fields only.
        PipelineFormData.clearArrayList()
        PipelineFormData.addArrayList(objCustomData)
        val adapter = CRMFromEditAdapter()
        findViewById<RecyclerView>(R.id.rvCRMDataList).setAdapter(adapter)
    }

    fun clickUpdateCRM(view : View){
        // The update runs only after the stored user record emits, since the request needs its
        // token and user id.
        mViewModel.mUserDetailDB?.observe(this, Observer {
            val token = Utils.getToken(it.token)
            val userID = it.user.userID
            val leadID = mDealData.leadID

            // The !! throws if PipelineFormData holds no list at this point.
            var mUpdateData = mViewModel.initUpdatePiplineValue(token,userID,leadID,PipelineFormData.mArrayList!!)
            mUpdateData?.observe(this, Observer {
                if (!it.hasErrors) {
                    showToast(it.response)
                    val intent = Intent()
                    intent.putExtra("Status", "done")
                    // Result code 102 with Status "done" tells the caller the update succeeded; on
                    // errors the screen stays open and shows the message instead.
                    setResult(102, intent)
                    finish()
                } else {
                    showToast(it.errors)
                }
            })
        })
    }
}
