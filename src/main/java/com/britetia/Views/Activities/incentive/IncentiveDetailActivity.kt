/*
 * Shows one incentive record passed in through the launching intent, on a detail screen under a
 * user header. onCreate inflates the layout, sets up the view models, reads the PaidIncentive
 * extra, then binds the header and the record. The header follows live user data from the splash
 * view model, while the record fields are written once, with title and paid-date text chosen by
 * status.
 */
package com.britetia.Views.Activities.incentive

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalleto.accounts.utils.Prefences
import com.britetia.Room.PaidIncentive
import com.bumptech.glide.Glide
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class IncentiveDetailActivity : BaseActivity() {

    lateinit var mViewModel: MainActivityViewModel
    lateinit var mUDModel: SplashViewModel
    val viewModel: CallHistoryViewModel by viewModels()
    /**
     * Set in onCreate from the intent extra before any binding reads it.
     */
    lateinit var mData: PaidIncentive

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_paid_incentive_detail)

        mViewModel = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)
        mViewModel.init(this)

        // Built straight from the factory, so each onCreate gets a new instance not held in the
        // activity's ViewModel store; initSplash runs before bindUserDetails observes it.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(SplashViewModel::class.java)
        mUDModel.initSplash(this)

        findViewById<ElasticImageView>(ViewIds.imgBack).setOnClickListener {
            finish()
        }
        // This screen hides the header's version text and right-side icon.
        findViewById<TextView>(ViewIds.txtAppVersion).visibility = android.view.View.GONE
        findViewById<ElasticImageView>(ViewIds.txtRightView).visibility = android.view.View.GONE

        // The launching intent must carry a serializable PaidIncentive under the key mList, or
        // this cast throws.
        mData = intent.getSerializableExtra("mList") as PaidIncentive

        bindUserDetails()
        bindDetailsData(mData)
    }

    private fun bindDetailsData(mData: PaidIncentive) {
        // The amount line is the currency in brackets, then the formatted amount, e.g. currency
        // INR gives (INR) followed by the Utils.removeDotQty result.
        findViewById<TextView>(ViewIds.txtAmt).text = "("+ Prefences.getCurency(this) + ") "+Utils.removeDotQty(mData.incentiveAmount)
        findViewById<TextView>(ViewIds.txtClaimID).text = ""+ mData.claimID

        findViewById<TextView>(ViewIds.txtType).text = ""+ mData.incentiveType
        findViewById<TextView>(ViewIds.txtDescription).text = ""+mData.description
        findViewById<TextView>(ViewIds.txtTo).text = ""+mData.empName
        findViewById<TextView>(ViewIds.txtMtDt).text = ""+mData.maturityDtStr
        findViewById<TextView>(ViewIds.txtCaseNo).text = ""+mData.caseNo
        // Case-insensitive match, so Paid or PAID both count as paid; any other status takes the
        // to-be-paid branch.
        if(mData.status.equals("Paid",true)){
            findViewById<AppCompatTextView>(ViewIds.txtPageTitle).text = "Incentive Paid"
            findViewById<TextView>(ViewIds.txtTypeDeatil).text ="Incentive Paid"

            findViewById<TextView>(ViewIds.txtPaidDt).text = ""+ mData.paidDateStr
            findViewById<TextView>(ViewIds.txtClaimDt).text = ""+mData.claimDateStr
        }else{
            findViewById<AppCompatTextView>(ViewIds.txtPageTitle).text = "Incentive To Be Paid"
            findViewById<TextView>(ViewIds.txtTypeDeatil).text ="Incentive To Be Paid"

            // Unpaid records show a fixed label instead of paidDateStr.
            findViewById<TextView>(ViewIds.txtPaidDt).text = "To Be Paid"
            findViewById<TextView>(ViewIds.txtClaimDt).text = ""+mData.claimDateStr
        }
    }

    private fun bindUserDetails() {
        // The header date is today as day, short month name and four-digit year.
        findViewById<TextView>(ViewIds.txtDashboardDate).text = Utils.getCurrentDate("dd-MMM-yyyy")
        // The observer reruns on each emission while this activity is active, rewriting the whole
        // header each time.
        mUDModel.mUserDetailDB!!.observe(this) { t ->
            findViewById<TextView>(ViewIds.txtUserName).text = t.user.userName
            findViewById<TextView>(ViewIds.txtUserPosition).text = t.user.empGroupName
            // With no mobile number, the field keeps whatever the layout holds.
            if (t.user.mobile != null) {
                findViewById<TextView>(ViewIds.txtUserNum).text = "+"+t.user.countryCode+" - "+t.user.mobile
            }

            // Picture order: the saved preference URL first, then the user record's picture, then
            // a bundled default drawable; blank or whitespace-only values are skipped.
            if(!AppPreference.getProfilePic(this).isBlank()){
                Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(findViewById<ImageView>(ViewIds.imgProfilePic))
            }else if(!t.user.profilePic.isBlank()){
                Glide.with(this).load(t.user.profilePic).circleCrop().into(findViewById<ImageView>(ViewIds.imgProfilePic))

            }else {
                Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(findViewById<ImageView>(ViewIds.imgProfilePic))
            }
        }
    }

}
