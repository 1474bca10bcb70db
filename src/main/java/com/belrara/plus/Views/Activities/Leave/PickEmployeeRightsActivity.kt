package com.belrara.plus.Views.Activities.Leave

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.AssignEmployeeListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Employee picker: lists the employees the signed-in user's access rights let them see (the search
 * narrows the list) and returns the tapped one with status "Done" and result code 104, or 1041 when
 * started with type "stage" (the deal stage dialog tells its two pickers apart by that code).
 */
class PickEmployeeRightsActivity : BaseActivity() {

    lateinit var mViewModel: DealFilterViewModel
    lateinit var mViewModelMer: AddMerchantViewModel
    lateinit var mAdapter: AssignEmployeeListAdapter
    var mType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)
        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        if (intent.hasExtra("type")) mType = "" + intent.getStringExtra("type")

        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Employee"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
            initActivityTransaction(fadeInOut)
        }
        findViewById<TextView>(R.id.txtEmptyView).text = "No data found"

        findViewById<ElasticImageView>(R.id.imgSearchEmp).visibility = View.VISIBLE
        findViewById<ElasticImageView>(R.id.imgSearchEmp).setOnClickListener {
            findViewById<LinearLayout>(R.id.lytSearchView).visibility = View.VISIBLE
            animateView(findViewById(R.id.lytSearchView), fadeIn)
            findViewById<EditText>(R.id.edtSearchText).requestFocus()
            showKeyboard()
        }
        findViewById<EditText>(R.id.edtSearchText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (::mAdapter.isInitialized) mAdapter.filter.filter(v.text.toString())
                    return true
                }
                return false
            }
        })

        initEmpApi()
    }

    private fun initEmpApi() {
        mViewModel.mUserDetailDB?.observe(this, { password ->
            // the employees the user may see by the rights the sync stored (the CRM module 2 and
            // its page 346, as the leave and lead screens read them)
            val accessRight = getAccessRights(password.user.parentID, password.user.userID, "2", "346", password)
            mViewModelMer.getTeamEmpRights(Utils.getToken(password.token), password.user.empPartyACTBSr, accessRight, true)
                ?.observe(this, { response ->
                findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                if (!response.hasErrors && response.response.objLst.size > 0) {
                    findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                    initEmpListView(response.response.objLst)
                } else {
                    findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.GONE
                    findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                }
            })
        })
    }

    private fun initEmpListView(mList: ArrayList<ApiResponseModels.AssignEmployeeResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        mAdapter = AssignEmployeeListAdapter(mList) { item ->
            val intent = Intent()
            intent.putExtra("status", "Done")
            intent.putExtra("mEmpId", item.erpID)
            intent.putExtra("mEmpName", item.empName)
            intent.putExtra("mEmpEmail", item.emailID)
            intent.putExtra("mEmpGroup", item.empGroupName)
            intent.putExtra("mEmpMobile", item.mobile)
            intent.putExtra("mEmpAliasId", item.empAliasID)
            intent.putExtra("profileImg", item.profileImg)
            setResult(if (mType == "stage") 1041 else 104, intent)
            finish()
        }
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter = mAdapter
    }
}
