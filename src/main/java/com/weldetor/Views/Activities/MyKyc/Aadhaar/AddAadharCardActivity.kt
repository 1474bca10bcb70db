/*
 * Collects an Aadhaar number, checks its format, and after the user confirms, saves it through the
 * KYC view model before sending the user on to the next step. The flow runs clickSubmit, then the
 * confirmation dialog, then initSaveAadharCard, then checkKYCBalance. checkKYCBalance opens
 * VerifyAadharCardActivity when the KYC balance is above zero and IDCertificateActivity otherwise.
 * Each network step waits on the user-record LiveData for a non-empty token. Result codes from
 * child screens are mapped back to this screen's caller as 108 or 123.
 */
package com.weldetor.Views.Activities.MyKyc.Aadhaar

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.weldetor.ApiClient.ApiResponseModels.PanAadharCardResponse.Response.ObjLst
import com.weldetor.R
import com.weldetor.Utils.FileCompressor
import com.weldetor.ViewModel.KYCViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.io.File

@SuppressLint("SetTextI18n")
class AddAadharCardActivity : BaseActivity() {
    lateinit var mViewModel: KYCViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var partySr = ""
    var isFront = true
    var mFrontUrl = ""
    var mBackUrl = ""
    var parentID=""
    var Type =""
    var partyGroupSr ="0"
    var erpID="0"
    /**
     * Raised by one for each submit so that observers left over from earlier submits see a newer
     * value and do nothing.
     */
    private var mSaveRequest = 0
    lateinit var mAadharCardModel:ObjLst

    var mPhotoFile: File? = null
    var mCompressor: FileCompressor? = null
    companion object {
        const val REQUEST_TAKE_PHOTO = 101
    }

    /**
     * Both launchers are registered in init, which runs while the activity is constructed and so
     * before it is started. This is the point at which registerForActivityResult must be called.
     */
    var resultLauncherID: ActivityResultLauncher<Intent>
    var resultLauncher: ActivityResultLauncher<Intent>
    init {
        resultLauncherID = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // RESULT_OK from the certificate screen is reported to this screen's caller as
                // 108, and this screen closes.
                setResult(108)
                finish()
            }
        }
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == 110) {
                // The verify screen signals success with code 110, which is passed on to the
                // caller as 108.
                setResult(108)
                finish()
            }
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_aadhar_card)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java)
        mUserDbVM.init(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(KYCViewModel::class.java)
        mViewModel.init(this)
        // Both extras are force-unwrapped, so any caller that leaves out Type or partyGroupSr
        // makes onCreate throw.
        Type = intent.getStringExtra("Type")!!
        partyGroupSr = intent.getStringExtra("partyGroupSr")!!
        // In edit mode the existing record's erpID is reused for the save. Otherwise erpID stays
        // "0".
        if (Type.equals("Edit")) {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text="Edit Aadhar Card"
            mAadharCardModel = intent.getSerializableExtra("mAadharModel") as ObjLst
            erpID= mAadharCardModel.erpID
            bindAadharCard()
        }
         // This observer keeps partySr and parentID updated each time a user record with a
         // non-empty token is emitted.
         mUserDbVM.mUserDetailDB!!.observe(this){
             if (!it!!.token.equals("", true)) {
                 partySr = it.user.empPartyACTBSr
                 parentID=it.user.parentID
             }
         }
    }

    fun bindAadharCard() {
        findViewById<TextInputEditText>(R.id.edtaadharcard).setText(mAadharCardModel.kycNumber.toString())
    }

    fun clickSubmit(view: View) {
        // Checks run on the trimmed text. The number must have exactly 12 characters and must not
        // start with 0 or 1. For example, "123456789012" is rejected and "234567890123" passes.
        if (findViewById<TextInputEditText>(R.id.edtaadharcard).text.isNullOrBlank()) {
            showAlertDialog("Alert", "Enter Aadhaar Card Number",2)
            return
        }
            else if (findViewById<TextInputEditText>(R.id.edtaadharcard).text.toString().trim().length != 12 || findViewById<TextInputEditText>(R.id.edtaadharcard).text.toString().trim().get(0).equals('0') ||
                   findViewById<TextInputEditText>(R.id.edtaadharcard).text.toString().trim().get(0).equals('1')){
            showAlertDialog("Alert", "Enter valid Aadhaar Card Number",2)
            return
        }

        // The dialog cannot be dismissed by tapping outside it. OK starts the save, and Edit only
        // closes the dialog so the number can be changed.
        val builder = AlertDialog.Builder(this)
        builder.setMessage("Are you sure want to verify your Aadhar Card?")
            .setCancelable(false)
            .setPositiveButton("OK"
            ) { dialog, id ->
                dialog.dismiss()
                initSaveAadharCard()
            }
            .setNegativeButton("Edit"
            ) { dialog, id ->
                //  Action for 'Edit' Button
                dialog.cancel()
            }
        //Creating dialog box
        val alert = builder.create()
        alert.show()

    }



    fun initSaveAadharCard() {
        // The save runs once, on the first emission of the user record with a non-empty token,
        // for the latest submit only. Nothing is sent while the token is empty.
        val request = ++mSaveRequest
        var sent = false
        mUserDbVM.mUserDetailDB!!.observe(this){
            if (sent || request != mSaveRequest) return@observe
            if (!it!!.token.equals("", true)) {
                sent = true

                // The same empPartyACTBSr value is passed for both party arguments, with the typed
                // number, "Incoming" and the current erpID.
                val mResponse = mViewModel.addUpdateAadharCard(it.token,it.user.empPartyACTBSr,
                    it.user.empPartyACTBSr,findViewById<TextInputEditText>(R.id.edtaadharcard).text.toString().trim(),"Incoming",it.user.empPartyName,partyGroupSr,erpID,true)!!

                mResponse.observe(this){
                    if (!it.hasErrors){
                        // Code 108 is set before the balance check, so the caller still receives
                        // 108 if the user backs out of the next screen.
                        setResult(108)
                        checkKYCBalance(it.response.erpId)
                    } else {
                        showToast(it.errors)
                    }
                }
            }
        }


    }

    /**
     * Uses its own sent flag, so each call sends at most one balance request, on the first
     * emission with a non-empty token.
     */
    fun checkKYCBalance(erpid:String) {
        var sent = false
        mUserDbVM.mUserDetailDB!!.observe(this) {
            if (!sent && !it!!.token.equals("", true)) {
                sent = true
                val mResponse = mViewModel.getKYCBalance(it.token, "Aadhar", true)!!
                mResponse.observe(this) {
                    if (!it.hasErrors) {
                        val mCount = it.response
                        // The response is turned into a number through its string form. For
                        // example, "2" gives 2.0, which is above zero and leads to verification,
                        // while null or "0" leads to the certificate screen.
                        if (mCount != null && mCount.toString()
                                .toDouble() > 0
                        ) {
                            // VERIFY AADHAR
                            val intent =
                                Intent(this, VerifyAadharCardActivity::class.java)
                            intent.putExtra(
                                "mAadharCard",
                                findViewById<TextInputEditText>(R.id.edtaadharcard).text.toString().trim()
                            )
                            intent.putExtra("erpid", erpid)
                            this.resultLauncher.launch(intent)
                        } else {
                            val intent =
                                Intent(this, IDCertificateActivity::class.java)
                            // The type "Aadhar" is set both as the intent type and as the Type
                            // extra. Status is preset to "In Review".
                            intent.type = "Aadhar"
                            intent.putExtra("Type", "Aadhar")
                            intent.putExtra("Status", "In Review")
                            intent.putExtra("mAadharCard", findViewById<TextInputEditText>(R.id.edtaadharcard).text.toString().trim())

                            this.resultLauncherID.launch(intent)
                        }
                    } else {
                        showToast(it.errors )
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
            // After super has dispatched the result to any registered launcher, a result code of
            // 123 from a child screen is passed on to this screen's caller, and this screen
            // closes.
            if (resultCode == 123) {
                try{
                    setResult(123)
                    finish()
                }catch (e:Exception){
                }

            }
    }
}
