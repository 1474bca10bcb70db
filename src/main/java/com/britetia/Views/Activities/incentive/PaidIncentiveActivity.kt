/*
 * Shows a list of incentives filtered by the status string passed in the launching intent, and
 * labels the screen as paid or unpaid. onCreate sets the headers and the status flag, then
 * subscribes to the view model's LiveData for that status. Each non-empty result rebuilds the
 * list, and tapping a row opens a detail screen for that item.
 */
package com.britetia.Views.Activities.incentive

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalleto.accounts.utils.Prefences
import com.britetia.Room.PaidIncentive
import com.weldetor.Adapter.PaidIncentiveListAdapter
import com.weldetor.R
import com.weldetor.R.id as ViewIds
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class PaidIncentiveActivity : BaseActivity() {
    lateinit var mAdapter: PaidIncentiveListAdapter
    val viewModel: CallHistoryViewModel by viewModels()
    lateinit var mViewModel : MainActivityViewModel
    /**
     * Set from the intent in onCreate before the query starts, so rvPaidIncentiveListDB must run
     * after that assignment.
     */
    var mStatus = ""
    /**
     * True only when mStatus is exactly "paid", and passed to the adapter along with the list.
     */
    var flag = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paid_incentive)

        mViewModel = ViewModelProviders.of(this).get(MainActivityViewModel::class.java)
        mViewModel.init(this)
        // The extra must be present, because the non-null assertion throws if the intent lacks it.
        mStatus=intent.getStringExtra("status")!!

        // The comparison is case-sensitive, so any other value, "Paid" included, shows the
        // claim-date and unpaid labels.
        if (mStatus=="paid")
        {
            findViewById<TextView>(ViewIds.txtDateType).text="Paid\nDt"
            flag=true
            findViewById<AppCompatTextView>(ViewIds.txtPageTitle).text="Paid\nIncentive"
        }
        else{
            findViewById<TextView>(ViewIds.txtDateType).text="Claim\nDt"
            flag=false
            findViewById<AppCompatTextView>(ViewIds.txtPageTitle).text="UnPaid\nIncentive"
        }

        findViewById<ElasticImageView>(ViewIds.imgBack).setOnClickListener {
            finish()
        }

        findViewById<TextView>(ViewIds.txtAmtHeading).text="Amt(${Prefences.getCurency(this)})"

        findViewById<TextView>(ViewIds.txtAppVersion).visibility=View.GONE
        findViewById<ElasticImageView>(ViewIds.txtRightView).visibility=View.GONE

        rvPaidIncentiveListDB()
    }


    private fun rvPaidIncentiveListDB() {
        // The observer is tied to this activity's lifecycle, and empty or null results are
        // ignored, so a list already on screen stays in place.
        viewModel.getStatusPaidIncentive(mStatus).observe(this, {
            it?.let {
                if (it.isNotEmpty()) {
                    setList(it)
                }
            }
        })
    }

    /**
     * Each call replaces the layout manager and adapter instead of updating the existing adapter.
     */
    fun setList(mList: List<PaidIncentive>) {

        findViewById<RecyclerView>(ViewIds.rvPaidIncentiveList).layoutManager = LinearLayoutManager(this)
        // The click callback receives a row position and looks it up in the same list the adapter
        // was built from.
        mAdapter = PaidIncentiveListAdapter(mList,flag) {
            var intent = Intent(this, IncentiveDetailActivity::class.java)
            intent.putExtra("mList",mList[it])
            startActivity(intent)

        }
        findViewById<RecyclerView>(ViewIds.rvPaidIncentiveList).adapter = mAdapter



    }



}
