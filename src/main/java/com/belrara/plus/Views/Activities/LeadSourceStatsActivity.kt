/*
 * Shows a read-only list of lead source entries handed over by the launching screen. onCreate
 * reads the list from the "mLeadSourceData" intent extra and fills in the header texts. It then
 * passes the list to setList, which binds it to a vertical RecyclerView through
 * LeadSourceStatsListAdapter.
 */
package com.belrara.plus.Views.Activities

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.LeadSourceStatsListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class LeadSourceStatsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lead_source_stats)

        // The caller must put a Serializable ArrayList of Objstg under this key. If the extra is
        // missing, the cast of null to a non-null type throws.
        val mLeadSourceData = intent.getSerializableExtra("mLeadSourceData") as ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Lead Source Status"
        findViewById<TextView>(R.id.txtRightView).text = "v 18.75"

        setList(mLeadSourceData)
    }


    private fun setList(mLeadSourceList: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg>) {

        // RecyclerView draws no items until it has a layout manager. LinearLayoutManager gives a
        // single vertical column.
        findViewById<RecyclerView>(R.id.rvLeadSourceStats).layoutManager = LinearLayoutManager(this)

        // Item clicks are not handled on this screen.
        val adapter = LeadSourceStatsListAdapter(mLeadSourceList, itemClick = { position ->
            })

        findViewById<RecyclerView>(R.id.rvLeadSourceStats).adapter = adapter
    }
}
