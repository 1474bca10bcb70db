/*
 * Collects a PAN number, checks its format and, after the user confirms, saves it, checks the
 * remaining PAN KYC balance, and then either verifies the card online or sends it for review. The
 * call chain runs clickSubmit, initSavePancard, checkKYCBalance, then verifyPancard or the review
 * screen. Each network step first waits for the stored user record on the user LiveData and uses
 * its token. A local sent flag makes sure only one emission starts the call. Both outcomes open
 * IDCertificateActivity through resultLauncher, and RESULT_OK from that screen closes this one
 * with result 108.
 */
package com.weldetor.Views.Activities.MyKyc.PanCard

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.quamenix.ApiClient.Request.VerifyPanRequest
import com.google.android.material.textfield.TextInputEditText
import com.weldetor.ApiClient.ApiResponseModels.PanAadharCardResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Utils.FileCompressor
import com.weldetor.ViewModel.KYCViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.MyKyc.Aadhaar.IDCertificateActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.io.File
import java.util.regex.Pattern

class AddPanCardActivity : BaseActivity() {
    var mCompressor: FileCompressor? = null
    var mPhotoFile: File? = null
    /**
     * Filled by the observer in onCreate; stays "" until a user record with a non-blank token
     * arrives.
     */
    var partySr = ""
    var parentID = ""
    lateinit var mViewModel: KYCViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var mPancardUrl = ""
    /**
     * Set only in Edit mode, so reading it on a new card throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mPanCardModel : ObjLst
    var Type = ""
    /**
     * Defaults to "0" for a new card; in Edit mode it takes the edited card's erpID, which is then
     * sent with the save.
     */
    var partyGroupSr = "0"
    var erpID = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_pan_card)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application)
                .create(UserDetailViewModel::class.java)
        mUserDbVM.init(this)
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application)
                .create(KYCViewModel::class.java)
        mViewModel.init(this)
        // Both extras are required: the !! throws a NullPointerException if the caller leaves out
        // Type or partyGroupSr.
        Type = intent.getStringExtra("Type")!!
        partyGroupSr = intent.getStringExtra("partyGroupSr")!!
        // The comparison is case-sensitive, so only the exact value "Edit" switches to edit mode.
        if (Type.equals("Edit")) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).setText(
                "Edit Pan Card"
            )
            mPanCardModel = intent.getSerializableExtra("mPanModel")!! as ObjLst
            erpID = mPanCardModel.erpID
            bindDetails()
        }
        mUserDbVM.mUserDetailDB!!.observe(this) { password ->
            if (!password!!.token.equals("", true)) {
                partySr = password.user.empPartyACTBSr
                parentID = password.user.parentID
            }
        }
    }

    fun bindDetails(){
        findViewById<TextInputEditText>(R.id.edtpancard).setText(""+mPanCardModel.kycNumber)
    }

    fun clickSubmit(view: View) {
        // Blank input is checked first, so an empty field gets its own message before the format
        // test runs.
        if (findViewById<TextInputEditText>(R.id.edtpancard).text.isNullOrBlank()) {
            showAlertDialog("Alert", "Enter Pancard Number", 2) }
        else if (!isValidPanCardNo(findViewById<TextInputEditText>(R.id.edtpancard).text.toString()))
        {
            showAlertDialog("Alert", "Valid Pancard Number", 2) }
        else {
            // The dialog cannot be dismissed by tapping outside or pressing back. "Edit" only
            // closes it and leaves the field as typed.
            val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
            dialogBuilder.setMessage("Are you sure want to verify your Pan Card?")
                .setCancelable(false)
                .setPositiveButton(
                    "OK"
                ) { dialog, id ->
                    dialog.dismiss()
                    initSavePancard()
                }
                .setNegativeButton("Edit") { dialog, id ->
                    dialog.cancel()
                }
            val alert: AlertDialog = dialogBuilder.create()
            alert.show()
        }
    }

    private fun initSavePancard() {
        // Each call adds another observer on the same user LiveData; only its first emission with a
        // non-blank token sends the save.
        var sent = false
        mUserDbVM.mUserDetailDB!!.observe(this) { password ->
            if (!sent && !password!!.token.equals("", true)) {
                sent = true
                // Sends empPartyACTBSr in two argument places, the trimmed number and erpID ("0"
                // for a new card). The next step uses the erpId from the response, not the local
                // field.
                mViewModel.addUpdatePanCard(password.token,password.user.empPartyACTBSr,password.user.empPartyACTBSr,password.user.empPartyName, partyGroupSr,erpID,findViewById<TextInputEditText>(R.id.edtpancard).getText().toString().trim(),"Incoming", true).observe(
                    this
                ) {
                    if (!it.hasErrors) {
                        checkKYCBalance(it.response.erpId)
                    } else {
                        showToast(it.errors)
                    }
                }
            }
        }
    }

    fun checkKYCBalance(erpID:String) {
        var sent = false
        mUserDbVM.mUserDetailDB!!.observe(this) { password ->
            if (!sent && !password!!.token.equals("", true)) {
                sent = true
                var mData = mViewModel.getKYCBalance(password.token,"PAN", true)!!
                mData.observe(this) {
                    if (!it.hasErrors) {
                        // Verify online while KYC balance remains, otherwise send the card for review
                        if(it.response!=null && it.response.toString().toDouble()>0){
                            verifyPancard(erpID)
                        }else{
                            // Review path: the intent's MIME type is set to "Pancard" and the
                            // Status extra to "In Review", together with the trimmed number.
                            val Intent = Intent(this, IDCertificateActivity::class.java)
                            Intent.setType("Pancard")
                            Intent.putExtra("Type","Pancard")
                            Intent.putExtra("Status","In Review")
                            Intent.putExtra("mPancard",findViewById<TextInputEditText>(R.id.edtpancard).getText().toString().trim())
                            resultLauncher.launch(Intent)
                        }
                    } else {
                        showToast(it.errors)
                    }
                }
            }
        }
    }

    private fun verifyPancard(erpID:String) {
        var sent = false
        mUserDbVM.mUserDetailDB!!.observe(this) { password ->
            if (!sent && !password!!.token.equals("", true)) {
                sent = true
                // erpID.toInt().toString() normalises the text, so "007" becomes "7". A
                // non-numeric erpID or party number throws NumberFormatException here.
                val mMap = VerifyPanRequest("PAN", erpID.toInt().toString(), password.user.empPartyACTBSr.toInt(), findViewById<TextInputEditText>(R.id.edtpancard).getText().toString().trim())
                mViewModel.verifyPanCard(
                    password.token,
                    mMap,
                    true
                ).observe(
                    this
                ) {
                    if (!it.hasErrors) {
                        val Intent = Intent(this, IDCertificateActivity::class.java)
                        Intent.setType("Pancard")
                        Intent.putExtra("Type","Pancard")
                        Intent.putExtra("Status","success")
                        Intent.putExtra("mPancard",findViewById<TextInputEditText>(R.id.edtpancard).getText().toString().trim())
                        resultLauncher.launch(Intent)

                    } else {
                        // On failure, the server's error text is shown inside an alert, and the
                        // user stays on this screen.
                        showAlertDialog("We are unable to to verify your pan card details.",it.errors+"\n\nDo you wish to retry?",2 )
                    }
                }
            }

        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For Int values, === compares the numbers themselves. A result of 123 from any screen
        // launched with the older request-code API is passed up as 123, and this activity
        // finishes.
        if (resultCode === 123) {
            try {
                setResult(123)
                finish()
            } catch (e: Exception) {
            }
        }
    }

    fun isValidPanCardNo(panCardNo: String?): Boolean {
        // The whole string must match: five uppercase letters, four digits, then one uppercase
        // letter. For example, "ABCDE1234F" passes, but "abcde1234f" and "ABCDE1234FG" fail.
        val regex = ("[A-Z]{5}[0-9]{4}[A-Z]{1}")
        val p = Pattern.compile(regex)
        if (panCardNo == null) {
            return false
        }
        val m = p.matcher(panCardNo)
        return m.matches()
    }


    /**
     * Registered while the activity is constructed, which is early enough for
     * registerForActivityResult, since it must be called before the activity starts.
     */
    var resultLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Returns result code 108 to the caller, with this activity's own launching intent
                // as the data.
                setResult(108, intent)
                finish()
            }
        }

    companion object {
        const val REQUEST_TAKE_PHOTO = 101
    }
}
