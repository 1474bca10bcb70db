/*
 * Shows the signed-in user's HR upline chain as a list. onCreate builds the screen and view
 * models, then getHROrganogramUpLine observes the stored user record and uses its token to request
 * the upline. A non-empty result goes to setList, an empty one shows the empty view and an alert,
 * and a failed one shows a toast. Tapping a row opens EmployDetailsActivity for that person.
 */
package com.weldetor.Views.Activities.organogram

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.UpLineChainListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.OrganogrameViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.ArrayList

class UplineChainHrActivity: BaseActivity() {

    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var viewModelOrgano: OrganogrameViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upline_chain)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Up Line Team")
        findViewById<TextView>(R.id.txtRightView).setText("v18.75")
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModel.init(this)
        // Must run before getHROrganogramUpLine, which reads the lateinit mUserDbVM and
        // viewModelOrgano and would throw if they were still unset.
        bindVM()
        findViewById<View>(R.id.view).visibility = View.GONE
        getHROrganogramUpLine()
    }

    private fun bindVM()
    {
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        viewModelOrgano =
            ViewModelProvider.AndroidViewModelFactory(application).create(OrganogrameViewModel::class.java)
        mUserDbVM.init(this)
        viewModelOrgano.init(this)
    }

    private fun getHROrganogramUpLine() {
        // The !! throws if init left mUserDetailDB null. Each emitted user record starts a new
        // upline request with that record's token, and the safe call skips observing when no
        // LiveData comes back.
        mUserDbVM.mUserDetailDB!!.observe(this@UplineChainHrActivity, Observer {
            viewModelOrgano.getHrOrganogramUpLine(it.token, true)?.observe(this@UplineChainHrActivity,
                Observer {
                    if (!it.hasErrors) {
                        // A null list and an empty list both fall through to the empty-state
                        // branch.
                        if (it.response.objLst!=null && it.response.objLst.size>0) {
                         setList(it.response.objLst)
                        } else {
                            findViewById<RecyclerView>(R.id.rvUpline).visibility = View.GONE
                            findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                            showAlertDialog("Alert","Your Hr Upline is incomplete. Please contact your Hr.",1)
                        }
                    } else {
                        showToast(it.errors)
                    }
                })
        })
    }

    /**
     * Hides the empty view, shows the list and binds the adapter. The adapter's callback passes a
     * row position, so tapping position 2 sends mList[2].userName as "EmpName" and
     * mList[2].partyAcTBSr as "EmpId".
     */
    private fun setList(mList:ArrayList<ApiResponseModels.OrganogramResponse.Response.ObjLst>)
    {
        val view=findViewById<RecyclerView>(R.id.rvUpline)
        findViewById<TextView>(R.id.txtEmptyView).visibility=View.GONE
        view.visibility=View.VISIBLE
        view.layoutManager= LinearLayoutManager(this)
        view.adapter=UpLineChainListAdapter(mList)
        { it ->
            startActivity(
                Intent(this,
                    EmployDetailsActivity::class.java ).putExtra("EmpName",mList[it].userName).putExtra("EmpId",mList[it].partyAcTBSr)
            )

        }
    }
}
