/*
 * Shows the leave policy text. Once the logged-in user is loaded, it requests the policy with that
 * user's ids and renders the first record's title as HTML in txtLeavePolicy. When there are no
 * records, the title is blank or the response is missing, txtNoLeavePolicy is shown instead.
 * Server errors appear as a toast.
 */
package com.weldetor.Views.Activities.Leave

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.weldetor.ApiClient.Request.LeavePolicyRequest
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class LeavePolicyActivity:BaseActivity(){

    lateinit var mViewModel:LeaveViewModel
    lateinit var mUDModel:UserDetailViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_policy)

        // Both view models come straight from the factory and need init(this) before
        // getLeavePolicy uses them.
        mUDModel=ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        mViewModel= ViewModelProvider.AndroidViewModelFactory(application).create(LeaveViewModel::class.java)
        mViewModel.init(this)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener(){
            finish()
        }

        findViewById<AppCompatTextView>(R.id.txtAppVersion).visibility=View.GONE
        findViewById<TextView>(R.id.txtRightView).setText("v ${Utils.getAppVersionName(this)}")
        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("Leave Policy")
        getLeavePolicy()
    }

    private fun getLeavePolicy(){
        // The request is sent again each time the stored user record emits a value.
        mUDModel.mUserDetailDB!!.observe(this, Observer {

            // userID and empPartyACTBSr are text converted with toInt, which throws if either one
            // is not a whole number.
            val obj = LeavePolicyRequest(
                it.user.userID.toInt(),
                it.user.empPartyACTBSr.toInt(), 1, 100, false,
                ""
            )

            mViewModel.getLeavePolicy(it.token, obj,true)?.observe(this){
                if (!it.hasErrors) {

                    it.response?.let { resp ->

                        if (resp.records != null && resp.records.size>0) {
                            // isNullOrBlank already covers null; a blank title counts as having no
                            // policy.
                            if(resp.records[0].title!=null && !resp.records[0].title.isNullOrBlank()){
                                // API 24 and up use the flag form of Html.fromHtml, and older
                                // versions use the single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    findViewById<TextView>(R.id.txtLeavePolicy)
                                        .setText(Html.fromHtml(resp.records[0].title, Html.FROM_HTML_MODE_LEGACY))
                                } else {
                                    findViewById<TextView>(R.id.txtLeavePolicy).setText(
                                        Html.fromHtml(
                                            resp.records[0].title
                                        )
                                    )
                                }
                            }else{
                                findViewById<TextView>(R.id.txtNoLeavePolicy).visibility=
                                    View.VISIBLE
                            }
                        } else {
                            findViewById<TextView>(R.id.txtNoLeavePolicy).visibility=
                                View.VISIBLE
                        }
                    } ?: kotlin.run {
                        findViewById<TextView>(R.id.txtNoLeavePolicy).visibility=
                            View.VISIBLE
                        showToast(it.errors)
                    }
                } else {
                    showToast(it.errors)
                }
            }
        })

    }

}
