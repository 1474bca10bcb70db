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
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetor.Adapter.WorkFlowEmployeeListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.DealFilterViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Employee picker: lists the employees the signed-in user may see and returns the tapped one
 * with status "Done" and result code 104, or 1041 when started with type "stage" (the deal stage
 * dialog tells its two pickers apart by that code).
 */
class PickEmployeeRightsActivity : BaseActivity() {

    lateinit var mViewModel: DealFilterViewModel
    var mType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        mViewModel = ViewModelProviders.of(this).get(DealFilterViewModel::class.java)
        mViewModel.init(this)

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
                    initEmpApi(v.text.toString())
                    return true
                }
                return false
            }
        })

        initEmpApi("")
    }

    private fun initEmpApi(srch: String) {
        mViewModel.mUserDetailDB?.observe(this, { password ->
            mViewModel.initEmployeeList(
                "1", "100", password.user.userID, srch,
                password.user.empPartyACTBSr, "", Utils.getToken(password.token), true
            )?.observe(this, { response ->
                findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                if (!response.hasErrors && response.response.objLst.size > 0) {
                    findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                    initEmpListView(password.user.empPartyACTBSr, response.response.objLst)
                } else {
                    findViewById<RecyclerView>(R.id.rvBusinessGroup).visibility = View.GONE
                    findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                }
            })
        })
    }

    private fun initEmpListView(empId: String, mList: ArrayList<ApiResponseModels.EmployeeListResponse.Response.ObjLst>) {
        findViewById<RecyclerView>(R.id.rvBusinessGroup).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvBusinessGroup).adapter =
            WorkFlowEmployeeListAdapter(mList, "Doer", "", empId, null) { i, _ ->
                val intent = Intent()
                intent.putExtra("status", "Done")
                intent.putExtra("mEmpId", mList[i].sr)
                intent.putExtra("mEmpName", mList[i].erpName)
                intent.putExtra("mEmpEmail", mList[i].partyEmailID)
                intent.putExtra("mEmpGroup", mList[i].partyGroupName)
                // the employee list carries no mobile, alias or picture
                intent.putExtra("mEmpMobile", "")
                intent.putExtra("mEmpAliasId", "")
                intent.putExtra("profileImg", "")
                setResult(if (mType == "stage") 1041 else 104, intent)
                finish()
            }
    }
}
