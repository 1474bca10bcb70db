package com.belrara.plus.Views.Activities.Leave

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.AssignEmployeeListAdapter
import com.weldetor.ApiClient.ApiResponseModels.AssignEmployeeResponse
import com.weldetor.R
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Lists the team the signed-in user has rights over and returns the tapped employee with status
 * "Done": result 1041 when opened with type "stage", 104 otherwise.
 */
class PickEmployeeRightsActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mAdapter: AssignEmployeeListAdapter
    var type = ""
    // Super admins and clients see everyone ("4"), the company owner "1", any other user only
    // the individual right "3".
    var mAccessRight = "3"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        type = "" + intent.getStringExtra("type")

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Employee"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(BaseActivity.fadeInOut)
        }

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
                .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
                .create(AddMerchantViewModel::class.java)
        mUDModel.init(this)
        mViewModel.init(this)

        findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (::mAdapter.isInitialized) mAdapter.filter.filter("" + s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        getTeamList(true)
        findViewById<TextView>(R.id.txtEmptyView).text = "No Employee(s) found"
    }

    private fun getTeamList(showLoader: Boolean) {
        mUDModel.mUserDetailDB!!.observe(this, { users ->
            if (users.isSuperAdmin || users.isClient) {
                mAccessRight = "4"
            } else if (users.user.parentID.equals(users.user.userID, true)) {
                mAccessRight = "1"
            }
            mViewModel.getTeamEmpRights(users.token, users.user.empPartyACTBSr, mAccessRight, showLoader)
                ?.observe(this, {
                    findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                    if (!it.hasErrors) {
                        if (it.response.objLst.size > 0) {
                            initEmployeeListView(it.response.objLst)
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

    private fun initEmployeeListView(mList: ArrayList<AssignEmployeeResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        mAdapter = AssignEmployeeListAdapter(mList) { emp ->
            val intent = Intent()
            intent.putExtra("status", "Done")
            intent.putExtra("mEmpId", emp.erpID)
            intent.putExtra("mEmpName", emp.empName)
            intent.putExtra("mEmpMobile", emp.mobile)
            intent.putExtra("mEmpEmail", emp.emailID)
            intent.putExtra("mEmpAliasId", emp.empAliasID)
            intent.putExtra("mEmpGroup", emp.empGroupName)
            intent.putExtra("profileImg", emp.profileImg)
            setResult(if (type == "stage") 1041 else 104, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter = mAdapter
    }
}
