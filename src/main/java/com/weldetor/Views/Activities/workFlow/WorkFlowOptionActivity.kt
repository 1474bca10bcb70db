/*
 * Presents a workflow hub screen that shows the user's name, group, phone and avatar from
 * UserDetailViewModel's observed record, and sends each card tap to WorkFlowListingActivity with a
 * string tabType from "1" to "4". Adding a task is a chain through onActivityResult: request 103
 * picks a project, whose id and name go to AddWorkFlowActivity under request 104, and that result
 * opens the listing on tab "2". The overlay-permission check runs in both onCreate and onRestart.
 */
package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.zalleto.accounts.utils.Prefences
import com.bumptech.glide.Glide
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Room.WorkFlowDbViewModel
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticCardView
import com.skydoves.elasticviews.ElasticImageView

class WorkFlowOptionActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel : AddMerchantViewModel
    lateinit var viewModel: WorkFlowViewModel
    var mFromDate = ""
    var mToDate = ""
    val viewModelDB: WorkFlowDbViewModel by viewModels()
    var mProjectId = ""
    var mProjectName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_flow_option)
        // bindVM must run before bindUserDetails, which reads the lateinit mUserDbVM and would
        // throw if it were still unassigned.
        bindVM()
        findViewById<TextView>(R.id.txtAppVersion).text = "v" + Utils.getAppVersion()
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Work FLow"
        findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getCurrentDate("dd-MMM-yyyy")
        bindUserDetails()
        // openDialog is called only when the stored overlay flag is false and the system has not
        // granted draw-over-other-apps permission.
        if (!AppPreference.getIsOverlay(this) && !Settings.canDrawOverlays(this))
            openDialog()

        // The !! throws if the preference returns null. True shows the card, and false hides it
        // with INVISIBLE, which keeps its layout space.
        var isSUPERADMIN = Prefences.getIsSuperAdmin(this)
        if (isSUPERADMIN!!)  {
            findViewById<ElasticCardView>(R.id.lytComTask).visibility = View.VISIBLE
        } else {
            findViewById<ElasticCardView>(R.id.lytComTask).visibility = View.INVISIBLE
        }

    }

    /**
     * onActivityResult matches request code 103 to continue into task creation.
     */
    fun clickAddTask(v: View) {
        startActivityForResult(Intent(this, ProjectsListActivity::class.java), 103)
    }

    /**
     * Repeats the overlay check so it is re-evaluated each time the activity comes back from being
     * stopped.
     */
    override fun onRestart() {
        super.onRestart()
        if (!AppPreference.getIsOverlay(this) && !Settings.canDrawOverlays(this))
            openDialog()
    }


    /**
     * tabType is passed as a String ("1" here, "2", "3", "4" below), so the receiving screen must
     * read it as a string extra.
     */
    fun onClickAssignToMe(view: View) {
        val intent = Intent(this, WorkFlowListingActivity::class.java)
        intent.putExtra("tabType", "1")

        startActivity(intent, animBundleFIO())

    }

    fun onClickCreatedByMe(view: View) {
        val intent = Intent(this, WorkFlowListingActivity::class.java)
        intent.putExtra("tabType", "2")

        startActivity(intent, animBundleFIO())
    }

    fun onClickFollowedByMe(view: View) {
        val intent = Intent(this, WorkFlowListingActivity::class.java)
        intent.putExtra("tabType", "3")

        startActivity(intent, animBundleFIO())
    }

    fun onComTask(view: View) {
        val intent = Intent(this, WorkFlowListingActivity::class.java)
        intent.putExtra("tabType", "4")

        startActivity(intent, animBundleFIO())
    }





    /**
     * Calling the factory's create directly builds a new instance on every call, so these view
     * models are not retained across configuration changes.
     */
    private fun bindVM() {
        mUserDbVM = AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        viewModel = AndroidViewModelFactory(application).create(
            WorkFlowViewModel::class.java
        )
        mUserDbVM.init(this)
        viewModel.init(this)

    }


    private fun bindUserDetails() {
        // The !! throws if init left mUserDetailDB null. The phone line is set only when mobile is
        // non-null; for example, countryCode 91 and mobile 12345 show "+91 - 12345". For the
        // avatar, the stored preference picture comes first, then the user's profilePic, then the
        // local placeholder drawable.
        mUserDbVM.mUserDetailDB!!.observe(this) { it ->
            findViewById<TextView>(R.id.txtUserName).text =
                it.user.empPartyName + " (" + it.user.empPartyACTBSr + ")"
            findViewById<TextView>(R.id.txtUserPosition).text = it.user.empGroupName
            if (it.user.mobile != null)
            findViewById<TextView>(R.id.txtUserNum).text =
                "+" + it.user.countryCode + " - " + it.user.mobile
            if (!AppPreference.getProfilePic(this).isNullOrBlank()) {
                Glide
                    .with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else if (!it.user.profilePic.isNullOrBlank()) {
                Glide
                    .with(this)
                    .load(it.user.profilePic)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                Glide
                    .with(this)
                    .load(R.drawable.ic_user_dummy)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        }
    }


    /**
     * Any result without data is ignored, whatever its resultCode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null)
            when (requestCode) {
                103 -> {
                    // Both extras are required, and the !! throws if the returned data lacks id or
                    // name.
                    mProjectId = data.getStringExtra("id")!!
                    mProjectName = data.getStringExtra("name")!!

                    val intent = Intent(this, AddWorkFlowActivity::class.java)
                    intent.putExtra("mProjectId", mProjectId)
                    intent.putExtra("mProjectName", mProjectName)
                    startActivityForResult(intent, 104)
                }
                104 -> {
                    val intent = Intent(this, WorkFlowListingActivity::class.java)
                    intent.putExtra("tabType", "2")
                    startActivity(intent, animBundleFIO())
                }
                // Handled the same as 104, but no call in this class starts a request with code
                // 105.
                105 -> {
                    val intent = Intent(this, WorkFlowListingActivity::class.java)
                    intent.putExtra("tabType", "2")
                    startActivity(intent, animBundleFIO())
                }
            }
    }

}
