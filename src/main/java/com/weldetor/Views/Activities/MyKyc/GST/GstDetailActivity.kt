/*
 * Shows read-only GST details passed in by the launching screen. onCreate casts the "mGSTModel"
 * extra and then calls bindUI, which writes fixed labels and the model's aadharnumber value into
 * the layout. bindUI depends on mGSTModel being set first.
 */
package com.weldetor.Views.Activities.MyKyc.GST

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class GstDetailActivity : BaseActivity() {
    var mGSTModel: ApiResponseModels.PanAadharCardResponse.Response.ObjLst? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gst_detail)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "GST Details"
        intent?.let {
            // The cast throws if the extra is absent or of another type.
            mGSTModel = it.getSerializableExtra("mGSTModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
            bindUI()
        }    }

    fun bindUI() {
        findViewById<TextView>(R.id.txtLabel).text = "GST Details"
        findViewById<TextView>(R.id.txtName).text = "GST Details"
        // The !! throws if bindUI runs before mGSTModel is assigned.
        findViewById<TextView>(R.id.txtNameValue).text=mGSTModel!!.aadharnumber
    }
}
