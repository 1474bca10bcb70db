/*
 * Shows a KYC record for either a PAN card or an Aadhaar card, chosen by the "Type" string extra
 * ("1" or "2") in the launching Intent. onCreate reads that value, sets the page title, takes the
 * matching serialized model from the Intent and binds its number and status into views shared by
 * both cases. The layout's click handlers clickFront and clickback branch on the same Type field
 * to send the relevant picture URL to ImagePreviewActivity. Only the model for the chosen type is
 * initialized, so both handlers rely on Type matching what onCreate bound.
 */
package com.weldetor.Views.Activities.MyKyc.PanCard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class PanCardAadharDetailsActivity : BaseActivity() {
    /**
     * Holds "1" for PAN or "2" for Aadhaar; any other value leaves both models unset and only the
     * back button wired.
     */
    var Type: String = ""
    lateinit var mPanCardModel : ApiResponseModels.PanAadharCardResponse.Response.ObjLst
    lateinit var mAadharCardModel : ApiResponseModels.PanAadharCardResponse.Response.ObjLst


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pancard_aadhar_details)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        // A missing "Type" extra makes the !! throw, so every caller must supply it.
        Type = intent.getStringExtra("Type")!!
        if (Type == "1")
        {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Pan Card Details"
            mPanCardModel = intent.getSerializableExtra("mPanModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
            bindPanCard()
        }
        else if (Type == "2")
        {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Aadhaar Card Details"
            mAadharCardModel = intent.getSerializableExtra("mAadharModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
            bindAadharCard()
        }
    }

    private fun bindPanCard() {
        findViewById<TextView>(R.id.txtName).text = "Pan Card Number"
        findViewById<TextView>(R.id.txtLabel).text = "Pan Card Details"
        findViewById<TextView>(R.id.txtNameValue).text = "" + mPanCardModel.kycNumber
        findViewById<TextView>(R.id.txtPancardpicName).text  = "Pan Card Photo"
        findViewById<TextView>(R.id.Status).text = mPanCardModel.status

        // The back-photo row is hidden for PAN, matching clickback, which adds a URL only when
        // Type is "2".
        findViewById<LinearLayout>(R.id.lnrBack).visibility = View.INVISIBLE
    }

    private fun bindAadharCard() {
        findViewById<TextView>(R.id.txtName).text = "Aadhar Card Number"
        findViewById<TextView>(R.id.txtLabel).text = "Aadhar Card Details"
        findViewById<TextView>(R.id.txtNameValue).text = "" + mAadharCardModel.aadharnumber
        findViewById<TextView>(R.id.Status).text = mAadharCardModel.status
    }

    fun clickFront(view: View) {
        val imageModel =  ArrayList<String>()
        if (Type == "1")
        {
            imageModel.add(mPanCardModel.panPicUrl)
        }
        else{
            imageModel.add(mAadharCardModel.adharFrontPicUrl)
        }
        val intent = Intent(this, ImagePreviewActivity::class.java)
        // ImagePreviewActivity reads the URLs under "imageArray"; this list holds at most one
        // entry.
        intent.putStringArrayListExtra("imageArray", imageModel)
        startActivity(intent)
    }

    fun clickback(view: View) {
        val imageModel =  ArrayList<String>()
        if (Type == "2"){
            imageModel.add(mAadharCardModel.adharBackPicUrl)
        }
        val intent = Intent(this, ImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("imageArray", imageModel)
        startActivity(intent)
    }
}
