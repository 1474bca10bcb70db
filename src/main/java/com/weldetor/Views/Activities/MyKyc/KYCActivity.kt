/*
 * Shows the KYC screen, which lists the verification status of PAN, Aadhaar and bank details and
 * sends each tap to an add, edit or certificate screen. onCreate builds three view models and
 * calls initGetUserDetailsApi. That method reads the stored user, fetches lead details to fill the
 * account and group fields, and then calls initGetPanAadharDetailsApi, which fetches the
 * verification list and sets the three status strings, the models and their labels. The click
 * handlers branch on those status strings, so a tap before that response arrives opens nothing.
 * Every screen is opened with request code 108, and a 108 result reloads only the statuses.
 */
package com.weldetor.Views.Activities.MyKyc

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.weldetor.ApiClient.ApiResponseModels.LeadDetailsContactResponse
import com.weldetor.ApiClient.ApiResponseModels.PanAadharCardResponse
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.KYCViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.MyKyc.Aadhaar.AddAadharCardActivity
import com.weldetor.Views.Activities.MyKyc.Aadhaar.IDCertificateActivity
import com.weldetor.Views.Activities.MyKyc.Bank.AddBankActivity
import com.weldetor.Views.Activities.MyKyc.PanCard.AddPanCardActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class KYCActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mBankModell: LeadDetailsContactResponse.Response.ObjBankLst

    /**
     * Set from the lead details response when it is non-null and otherwise kept as empty;
     * clickJoining only logs it.
     */
    var refByErpID: String = ""
    /**
     * Only read by clickBank for logging.
     */
    var isBankAdd: String = "0"
    var partyRefByErpIdName: String = ""
    var refMobile: String = ""
    lateinit var mImgListModel: ArrayList<LeadDetailsContactResponse.Response.ObjImgLst>


    lateinit var mViewModel: AddMerchantViewModel
    var mAadharCardModel: PanAadharCardResponse.Response.ObjLst? = null
    lateinit var mPanCardModel: PanAadharCardResponse.Response.ObjLst
    lateinit var mBankModel: PanAadharCardResponse.Response.ObjLst
    /**
     * Filled from the lead details response and forwarded only to the bank screen, in its add,
     * edit and failed branches.
     */
    var mAccountSr: String = ""
    lateinit var mKycViewModel: KYCViewModel
    /**
     * Stays empty until the verification response arrives, then holds either a vtype from the
     * server or "Pending"; the click handlers branch on these exact strings.
     */
    var mPanCardStatus = ""
    var mAadharCardStatus = ""
    var mBankStatus = ""
    /**
     * Stays "0" when the response has no groupTBSr; it is forwarded to every add and edit screen.
     */
    var partyGroupSr="0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_k_y_c)
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "KYC"
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // Each view model is made directly with the factory's create, so onCreate gets a new
        // instance rather than one kept in the activity's ViewModelStore. init is called on each
        // one before initGetUserDetailsApi uses them.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            UserDetailViewModel::class.java
        )
        mUserDbVM.init(this)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            AddMerchantViewModel::class.java
        )
        mViewModel.init(this)

        mKycViewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            KYCViewModel::class.java
        )
        mKycViewModel.init(this)

        // Starts empty; the code shown never fills it.
        mImgListModel = ArrayList()
        initGetUserDetailsApi()
    }

    private fun initGetUserDetailsApi() {
        // When offline only a toast is shown and neither request runs, so the statuses stay empty
        // and the click handlers open nothing.
        if (Utils.isConnected(this))
        {
            // mUserDbVM is assigned in onCreate before this runs, so on that path the check
            // passes.
            if (::mUserDbVM.isInitialized) {
                // The lead details request runs inside the stored-user observer, so it starts once
                // a user record is emitted; a null record sends no request at all.
                mUserDbVM.mUserDetailDB?.observe(this, Observer { userDetail ->
                    userDetail?.let { PW ->
                        AppLog.printLog("Token", PW.token)
                        // The user's empParty account number is passed for both of the first two
                        // id arguments. If PW.user is null, the !! throws here, outside the try
                        // below.
                        mViewModel.getLeadDetailsWithContact(PW.token, PW.user!!.empPartyACTBSr, PW.user!!.empPartyACTBSr, "10", true)
                            ?.observe(this, Observer { reponse ->
                                if (!reponse.hasErrors) {
                                    // Any exception while reading the response, including a null
                                    // response hitting !!, is only logged, and the fields keep
                                    // their earlier values.
                                    try {

                                        mAccountSr = reponse.response!!.sr

                                        // Each optional field is copied only when non-null, so a
                                        // missing value leaves the default empty string, or "0"
                                        // for partyGroupSr.
                                        if (reponse.response!!.refByErpID != null) {
                                            refByErpID = reponse.response!!.refByErpID!!
                                        }

                                        if (reponse.response!!.refMobile != null) {
                                            refMobile = reponse.response!!.refMobile!!
                                        }

                                        if (reponse.response!!.partyRefByErpIdName != null) {
                                            partyRefByErpIdName = reponse.response!!.partyRefByErpIdName!!
                                        }

                                        if(reponse.response!!.groupTBSr!=null)
                                        {
                                            partyGroupSr=reponse.response!!.groupTBSr!!
                                        }
                                    } catch (e: Exception) {
                                        AppLog.printLog(e.message.toString())
                                    }
                                } else {
                                    // Even after an error toast, control still falls through to
                                    // the status request below.
                                    showToast(reponse.errors)
                                }
                                // Called inside the lead details callback so that mAccountSr and
                                // partyGroupSr are already set when the statuses load and the
                                // buttons become active.
                                initGetPanAadharDetailsApi()
                            })
                    }
                })
            }
        }
        else
        {
            showToast(getString(R.string.internet_not_connect))
        }
    }

    private fun initGetPanAadharDetailsApi() {
        if (::mUserDbVM.isInitialized) {
            // Reads the stored user again to get the token and account number for the verification
            // request.
            mUserDbVM.mUserDetailDB?.observe(this, Observer { userDetail ->
                userDetail?.let { PW ->
                    mKycViewModel.getAccountPaytmVerification(PW.token, PW.user!!.empPartyACTBSr, PW.user!!.empPartyACTBSr, true)
                        ?.observe(this, Observer { reponse ->

                            if (!reponse.hasErrors) {

                                // The catch below is empty, so a failure while parsing or updating
                                // the labels leaves the screen as it was at that point.
                                try {

                                    // All three reset to "Pending" first, so a document type
                                    // missing from the list counts as not submitted, and its click
                                    // handler opens the "Add" screen.
                                    mAadharCardStatus = "Pending"
                                    mPanCardStatus = "Pending"
                                    mBankStatus = "Pending"
                                    // A null or empty list leaves all three statuses "Pending".
                                    if (reponse!!.response!!.objKYCVerificationsList != null && reponse!!.response!!.objKYCVerificationsList.size > 0) {
                                        // kyctype is compared with exact case, and entries of any
                                        // other type are ignored. If a type appears twice, the
                                        // later entry overwrites the model and status.
                                        for (i in reponse.response!!.objKYCVerificationsList){
                                          if(i.kyctype=="Aadhar")
                                          {
                                              // The Aadhaar model is nullable, but the PAN and
                                              // bank models are lateinit. They are set only here,
                                              // and only their non-Pending click branches read
                                              // them.
                                              mAadharCardModel = i!!
                                              // For example, an entry with kyctype "Aadhar" and
                                              // vtype "Incoming" makes mAadharCardStatus
                                              // "Incoming", which the code below shows as orange
                                              // "In Review".
                                              mAadharCardStatus = i.vtype
                                          }
                                            else if(i.kyctype=="PAN")
                                            {
                                                mPanCardModel = i!!
                                                mPanCardStatus = mPanCardModel.vtype
                                            }
                                            else if(i.kyctype=="Bank")
                                            {
                                                mBankModel = i!!
                                                mBankStatus = mBankModel.vtype
                                            }
                                        }
                                    }

                                    // The raw status is written first. The branches below replace
                                    // the text only for Verified and Incoming, and keep it for
                                    // Pending and Failed while changing the colour.
                                    findViewById<TextView>(R.id.txtPanStatus).text = mPanCardStatus
                                    findViewById<TextView>(R.id.txtAadhaarStatus).text = mAadharCardStatus
                                    findViewById<TextView>(R.id.txtBankStatus).text = mBankStatus

                                    // "Verified" is matched ignoring case, so "verified" also
                                    // shows as green "Verified". The other values must match
                                    // exactly, and any other value is shown as received with its
                                    // colour left as it was.
                                    if(mPanCardStatus.equals("Verified",true)){
                                        findViewById<TextView>(R.id.txtPanStatus).text= "Verified"
                                        findViewById<TextView>(R.id.txtPanStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorGreen
                                            )
                                        )
                                    }
                                    else if(mPanCardStatus == "Incoming"){
                                        // "Incoming" is shown to the user as "In Review".
                                        findViewById<TextView>(R.id.txtPanStatus).text= "In Review"
                                        findViewById<TextView>(R.id.txtPanStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorOrange
                                            )
                                        )
                                    }
                                    else if(mPanCardStatus == "Pending"){
                                        findViewById<TextView>(R.id.txtPanStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorBlack
                                            )
                                        )
                                    }
                                    else if(mPanCardStatus == "Failed"){
                                        findViewById<TextView>(R.id.txtPanStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorRed
                                            )
                                        )
                                    }

                                    // Same mapping as for PAN: Verified in any case is green,
                                    // Incoming is orange "In Review", Pending is black and Failed
                                    // is red.
                                    if(mAadharCardStatus.equals("Verified",true)){
                                        findViewById<TextView>(R.id.txtAadhaarStatus).text= "Verified"
                                        findViewById<TextView>(R.id.txtAadhaarStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorGreen
                                            )
                                        )
                                    }
                                    else if(mAadharCardStatus == "Incoming"){
                                        findViewById<TextView>(R.id.txtAadhaarStatus).text= "In Review"
                                        findViewById<TextView>(R.id.txtAadhaarStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorOrange
                                            )
                                        )
                                    }
                                    else if(mAadharCardStatus == "Pending"){
                                        findViewById<TextView>(R.id.txtAadhaarStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorBlack
                                            )
                                        )
                                    }
                                    else if(mAadharCardStatus == "Failed"){
                                        findViewById<TextView>(R.id.txtAadhaarStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorRed
                                            )
                                        )
                                    }

                                    // Bank also treats an exact "Approved" as verified, so a bank
                                    // vtype of "Approved" shows the label "Verified" while
                                    // mBankStatus still holds "Approved".
                                    if(mBankStatus.equals("Approved") || mBankStatus.equals("Verified",true)){
                                        findViewById<TextView>(R.id.txtBankStatus).text= "Verified"
                                        findViewById<TextView>(R.id.txtBankStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorGreen
                                            )
                                        )
                                    }
                                    else if(mBankStatus.equals("Incoming")){
                                        findViewById<TextView>(R.id.txtBankStatus).text= "In Review"
                                        findViewById<TextView>(R.id.txtBankStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorOrange
                                            )
                                        )
                                    }
                                    else if(mBankStatus.equals("Pending")){
                                        findViewById<TextView>(R.id.txtBankStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorBlack
                                            )
                                        )
                                    }
                                    else if(mBankStatus.equals("Failed")){
                                        findViewById<TextView>(R.id.txtBankStatus).setTextColor(
                                            ContextCompat.getColor(
                                                applicationContext,
                                                R.color.colorRed
                                            )
                                        )
                                    }

                                } catch (e: Exception) {
                                }
                            } else {
                                // On an error response the labels keep their previous text and
                                // colours.
                                showToast(reponse.errors)
                            }
                        })
                }
            })
        }

    }

    /**
     * The View parameter fits the signature of a layout onClick handler. The branches compare
     * mBankStatus exactly, so a status with no branch, such as an empty string before loading,
     * opens nothing.
     */
    fun clickBank(view : View){
        AppLog.printLog("isBankAdd" , isBankAdd)
        // Nothing has been submitted yet, so the "Add" screen gets only partyGroupSr and
        // mAccountSr and no model.
        if(mBankStatus == "Pending" ){
            val intent = Intent(this, AddBankActivity::class.java)
            intent.putExtra("Type" , "Add")
            intent.putExtra("partyGroupSr" , partyGroupSr)
            intent.putExtra("mAccountSr" , mAccountSr)
            // Request code 108 is the one onActivityResult checks before reloading the statuses.
            startActivityForResult(intent , 108 , animBundleFIO());
        }
        else if(mBankStatus == "Incoming" ){
            val intent = Intent(this, AddBankActivity::class.java)
            intent.putExtra("mAccountSr" , mAccountSr)
            // Passing the model through putExtra requires its type to be Parcelable or
            // Serializable.
            intent.putExtra("mBankModel" , mBankModel)
            intent.putExtra("partyGroupSr" , partyGroupSr)
            intent.putExtra("Type" , "Edit")
            startActivityForResult(intent , 108 , animBundleFIO());
        }
        else if(mBankStatus == "Failed"){
            val intent = Intent(this, AddBankActivity::class.java)
            intent.putExtra("mAccountSr" , mAccountSr)
            intent.putExtra("mBankModel" , mBankModel)
            intent.putExtra("partyGroupSr" , partyGroupSr)
            intent.putExtra("Type" , "Edit")
            startActivityForResult(intent , 108 , animBundleFIO());
        }
        else if(mBankStatus == "Verified"){
            val intent = Intent(this, IDCertificateActivity::class.java)
            intent.putExtra("mBankModel" , mBankModel)
            intent.putExtra("Type" , "4")
            startActivityForResult(intent , 108 , animBundleFIO());
        }
    }

    fun clickPanCard(view : View){

        // The when branches match exact strings, so both "verified" and "Verified" are listed to
        // send either case to the certificate screen. Any other status, including the empty string
        // before loading, opens nothing.
        when(mPanCardStatus){
            "verified" ->{
                val intent = Intent(this, IDCertificateActivity::class.java)
                intent.putExtra("mPanModel" , mPanCardModel)
                intent.putExtra("Type" , "1")
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Verified" ->{
                val intent = Intent(this, IDCertificateActivity::class.java)
                intent.putExtra("mPanModel" , mPanCardModel)
                intent.putExtra("Type" , "1")
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Incoming" ->{
                // Incoming and Failed both reopen the PAN form in "Edit" mode with the existing
                // model and partyGroupSr.
                val intent = Intent(this, AddPanCardActivity::class.java)
                intent.putExtra("Type" , "Edit")
                intent.putExtra("mPanModel" , mPanCardModel)
                intent.putExtra("partyGroupSr" , partyGroupSr)
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Pending" ->{
                // In "Add" mode no model is sent, because mPanCardModel may still be uninitialised
                // when no PAN entry came back.
                val intent = Intent(this, AddPanCardActivity::class.java)
                intent.putExtra("Type" , "Add")
                intent.putExtra("partyGroupSr" , partyGroupSr)
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Failed" ->{
                val intent = Intent(this, AddPanCardActivity::class.java)
                intent.putExtra("Type" , "Edit")
                intent.putExtra("mPanModel" , mPanCardModel)
                intent.putExtra("partyGroupSr" , partyGroupSr)
                // As in the other branches, a 108 result from this screen reaches
                // onActivityResult and the statuses are reloaded.
                startActivityForResult(intent , 108 , animBundleFIO());
            }
        }
    }

    fun clickAadhaarCard(view : View){
        // Same routing as clickPanCard, with the Aadhaar model and Type "2". Unlike the PAN model,
        // mAadharCardModel is nullable, so it is passed as is.
        when(mAadharCardStatus){
            "verified" ->{
                val intent = Intent(this, IDCertificateActivity::class.java)
                intent.putExtra("mAadharModel" , mAadharCardModel)
                intent.putExtra("Type" , "2")
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Verified" ->{
                val intent = Intent(this, IDCertificateActivity::class.java)
                intent.putExtra("mAadharModel" , mAadharCardModel)
                intent.putExtra("Type" , "2")
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Incoming" ->{
                val intent = Intent(this, AddAadharCardActivity::class.java)
                intent.putExtra("Type" , "Edit")
                intent.putExtra("partyGroupSr" , partyGroupSr)
                intent.putExtra("mAadharModel" , mAadharCardModel)
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Pending" ->{
                // In "Add" mode only partyGroupSr is sent; the Aadhaar model is left out.
                val intent = Intent(this, AddAadharCardActivity::class.java)
                intent.putExtra("Type" , "Add")
                intent.putExtra("partyGroupSr" , partyGroupSr)
                startActivityForResult(intent , 108 , animBundleFIO());
            }
            "Failed" ->{
                val intent = Intent(this, AddAadharCardActivity::class.java)
                intent.putExtra("Type" , "Edit")
                intent.putExtra("partyGroupSr" , partyGroupSr)
                intent.putExtra("mAadharModel" , mAadharCardModel)
                startActivityForResult(intent , 108 , animBundleFIO());
            }
        }
    }

    /**
     * Only logs refByErpID and opens no screen.
     */
    fun clickJoining(view: View) {
       AppLog.printLog("refByErpID" , refByErpID)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Both the request code and the result code must be 108; any other result, including a
        // cancel, leaves the statuses unchanged.
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the KYC statuses after one of the KYC screens reports a change
        if (requestCode == 108 && resultCode == 108) {
            // Only the verification request reruns, so mAccountSr, partyGroupSr and the referral
            // fields keep the values from the first lead details response.
            initGetPanAadharDetailsApi()
        }
    }
}
