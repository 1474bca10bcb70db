/*
 * Collects a GST number, checks its format, then submits it and verifies it through two chained
 * network calls. onCreate reads the party serial and mode from the intent, pre-fills the field in
 * edit mode, and creates both view models. clickSubmit rejects badly formatted input; otherwise
 * addGSTforKYC waits for stored user detail with a token and sends the add request. Only a
 * successful add calls VerifyGSTforKYC, which waits for the token again, sends the verify request
 * and closes the screen with result code 108. Both view models must be initialized in onCreate
 * before any submit.
 */
package com.weldetor.Views.Activities.MyKyc.GST

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.zenretra.ApiClient.RequestClasses.AddGstRequest
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.VerifyGstRequest
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.ViewModel.KYCViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import java.util.regex.Pattern

class AddGSTActivity : BaseActivity() {
    var mGSTModel: ApiResponseModels.PanAadharCardResponse.Response.ObjLst? = null
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModel: KYCViewModel
    var Type = ""
    var partySr: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_gstactivity)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Add GST"

        // The launching intent must carry "partySr", or the !! throws; the value goes into both
        // requests.
        partySr = intent.getStringExtra("partySr")!!

        intent?.let {
            // The "Type" extra is required too; only the exact, case-sensitive value "Edit"
            // switches the title and pre-fills the field from the passed model.
            Type = it.getStringExtra("Type")!!
            if(Type.equals("Edit")){
                findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Edit GST"
                mGSTModel = it.getSerializableExtra("mGSTModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
                // In edit mode the field is pre-filled from the model's aadharnumber property.
                findViewById<TextInputEditText>(R.id.edtGSTNo).setText(mGSTModel!!.aadharnumber)
            }
        }

        // Both view models get this activity through init here, before any submit path reads them.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUserDbVM.init(this)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(KYCViewModel::class.java)
        mViewModel.init(this)
    }


    /**
     * Blank, wrong-length or pattern-failing input only shows a toast; the trimmed text is what
     * gets submitted.
     */
    fun clickSubmit(view: View) {
        val edtGSTNo = findViewById<TextInputEditText>(R.id.edtGSTNo)
        AppLog.printLog("GST_length", edtGSTNo.text.toString().trim().length)
        if (edtGSTNo.text.toString().equals("") || edtGSTNo.text.toString().trim().length != 15 || !isValidGSTNo(edtGSTNo.text.toString().trim())) {
            showToast("Please Enter Valid GST No.")
        } else
            addGSTforKYC(edtGSTNo.text.toString().trim())
    }


    private fun addGSTforKYC(GSTNo: String) {
        if (Type.equals("Edit"))
            mGSTModel!!.erpID

        mUserDbVM.apply {
            // This runs on the first emission of the stored user detail with a non-blank token
            // only. A blank token sends no request and shows no message.
            var sent = false
            mUserDetailDB!!.observe(this@AddGSTActivity, Observer { data ->
                if (!sent && !data!!.token.equals("", true)) {
                    sent = true
                    val mParams = AddGstRequest(
                            "3",
                            partySr,
                            GSTNo,
                            "In Review",
                            "Gstcard"
                    )

                    // Verification starts only when the add response has hasErrors == false;
                    // otherwise the server's errors are shown and nothing more is sent.
                    mViewModel.addGSTforKYC(data.token, mParams, true)!!.observe(this@AddGSTActivity, Observer { response ->

                        if (response.hasErrors == false) {
                            VerifyGSTforKYC(GSTNo)

                        } else
                            showToast(response.errors)
                    })
                }
            })
        }
    }


    private fun VerifyGSTforKYC(GSTNo: String) {
        mUserDbVM.apply {
            // This flag is separate from the add flow's flag, so further user-detail emissions
            // cannot resend the verify request.
            var sent = false
            mUserDetailDB!!.observe(this@AddGSTActivity, Observer { data ->
                if (!sent && !data!!.token.equals("", true)) {
                    sent = true
                    // partySr fills both integer fields; toInt throws NumberFormatException if it
                    // is not a decimal integer.
                    var mParams = VerifyGstRequest(partySr.toInt(), partySr.toInt(), GSTNo)
                    mViewModel.verifyGSTforKYC(data.token, mParams, true)!!.observe(this@AddGSTActivity, Observer { response ->
                        if (response.hasErrors == false) {
                            showToast(response.response.toString())
                            // The launching screen receives result code 108 before this screen
                            // closes.
                            setResult(108)
                            finish()
                        } else
                            showToast(response.errors)
                    })
                }
            })
        }
    }

    // GSTIN layout: 2-digit state code, 10-character PAN, entity digit, 'Z', check character
    private fun isValidGSTNo(strNumber: String?): Boolean {
        // The parts add up to 2+5+4+1+1+1+1 = 15 characters, for example "27ABCDE1234F1Z5"
        // matches, while lowercase letters or any character other than 'Z' at position 14 fail.
        val regex = "^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$"
        val p = Pattern.compile(regex)
        // Null input returns false before matching.
        if (strNumber == null) {
            return false
        }
        val m = p.matcher(strNumber)
        AppLog.printLog("isValidGSTNo", m.matches())
        return m.matches()
    }

}
