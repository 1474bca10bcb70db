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
import com.weldetor.R
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Picks one employee from the team the signed-in user has rights over. The choice goes back with
 * result code 104: "status" = "Done", "mEmpId", "mEmpName" and "profileImg".
 */
class PickEmployeeRightsActivity : BaseActivity() {

    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    var mAdapter: AssignEmployeeListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pick_employee)
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Select Employee"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(AddMerchantViewModel::class.java)
        mUDModel.init(this)
        mViewModel.init(this)

        findViewById<EditText>(R.id.edtSearchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mAdapter?.filter?.filter(s.toString())
            }
        })
        getEmployeeList()
    }

    /** Admin, client and super-admin users see the HR list ("4"), an owner all ("1"), others their own ("3"). */
    private fun getEmployeeList() {
        mUDModel.mUserDetailDB!!.observe(this) { user ->
            val accessRight = if (user.isAdmin || user.isClient || user.isSuperAdmin) "4"
            else if (user.user.parentID.equals(user.user.userID, true)) "1" else "3"
            mViewModel.getTeamEmpRights(user.token, user.user.empPartyACTBSr, accessRight, true)
                ?.observe(this) {
                    findViewById<ProgressBar>(R.id.progressShow).visibility = View.GONE
                    if (!it.hasErrors && it.response.objLst.size > 0) {
                        val rv = findViewById<RecyclerView>(R.id.rvBusinessGroup)
                        rv.layoutManager = LinearLayoutManager(this)
                        mAdapter = AssignEmployeeListAdapter(it.response.objLst) { emp ->
                            val intent = Intent()
                            intent.putExtra("status", "Done")
                            intent.putExtra("mEmpId", emp.erpID)
                            intent.putExtra("mEmpName", emp.empName)
                            intent.putExtra("profileImg", "")
                            setResult(104, intent)
                            finish()
                        }
                        rv.adapter = mAdapter
                    } else {
                        findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                        if (it.hasErrors) showToast(it.errors)
                    }
                }
        }
    }
}
