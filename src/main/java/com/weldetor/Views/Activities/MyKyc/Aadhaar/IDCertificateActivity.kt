/*
 * Shows the result of an identity or bank check, choosing the content from the Intent's "Type"
 * extra. onCreate sets the title, then either reads a Serializable record or reads plain string
 * extras with a "Status", and routes to getAadharDetails, getPanCardDetails or bindBankDetails.
 * The two fetch methods chain two LiveData sources: first the stored user details, to get a token,
 * then the KYCViewModel request, whose reply fills the cards. Both view models must be created in
 * onCreate before any branch calls a fetch method. Both the layout's back button and the system
 * back set RESULT_OK before closing.
 */
package com.weldetor.Views.Activities.MyKyc.Aadhaar

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.ViewModel.KYCViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

import de.hdodenhof.circleimageview.CircleImageView

class IDCertificateActivity : BaseActivity() {


    /**
     * Both are lateinit and assigned in onCreate before the Type branches run; reading either
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: KYCViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    var partyAcTBSr = "0"
    /**
     * Only the record matching Type is assigned: "1" sets mPanCardModel, "2" sets
     * mAadharCardModel, "4" sets mBankModel. The other two stay uninitialized for the life of the
     * activity.
     */
    lateinit var mAadharCardModel: ApiResponseModels.PanAadharCardResponse.Response.ObjLst
    lateinit var mPanCardModel: ApiResponseModels.PanAadharCardResponse.Response.ObjLst
    lateinit var mBankModel: ApiResponseModels.PanAadharCardResponse.Response.ObjLst

    /**
     * Handled values are "1", "2", "4", "Aadhar", "Pancard" and "Bank". Any other value leaves the
     * screen exactly as the layout defines it.
     */
    var Type = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


//      initializing status property
        hideStatusProperty()
        changeStatusBarTextColorGray()
        setContentView(R.layout.activity_id_certificate)

        // AndroidViewModelFactory.create builds a new instance on every call, so each onCreate
        // gets fresh view models rather than ones kept in the activity's ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mUserDbVM.init(this)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(KYCViewModel::class.java)
        mViewModel.init(this)

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        // The `!!` throws NullPointerException when the caller leaves out "Type".
        Type = intent.getStringExtra("Type")!!
        if (Type == "1") {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Pan Card"
            // The cast to a non-null type fails when "mPanModel" is absent, so callers must pass
            // it with Type "1".
            mPanCardModel =
                intent.getSerializableExtra("mPanModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
            getPanCardDetails(mPanCardModel.kycNumber)

        } else if (Type == "2") {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Aadhar Card"
            mAadharCardModel =
                intent.getSerializableExtra("mAadharModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
            getAadharDetails(mAadharCardModel.kycNumber)

        } else if (Type == "4") {

            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Bank Details"
            // The "4" path makes no network call and shows the four bank fields straight from the
            // passed record.
            mBankModel =
                intent.getSerializableExtra("mBankModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
            bindBankDetails(
                mBankModel.bAccountName,
                mBankModel.bankName,
                mBankModel.accountNumber,
                mBankModel.ifsc
            )
        } else if (Type == "Aadhar") {
            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Aadhar Card"
            // The Aadhaar status path shows the three-step layout and hides the two-step one,
            // while the Pancard and Bank paths do the reverse.
            findViewById<LinearLayout>(R.id.lnrstepThree).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.lnrTwoStep).visibility = View.GONE

            val kycNumber = intent.getStringExtra("mAadharCard")!!
            val Status = intent.getStringExtra("Status")!!

            // Only "success" triggers the fetch. With "In Review" only the description changes and
            // no details card is filled, and any other status changes nothing.
            if (Status == "success") {
                findViewById<TextView>(R.id.txtdescription).text =
                    "Your aadhar card has been successfully verified."
                getAadharDetails(kycNumber)
            } else if (Status == "In Review") {
                findViewById<TextView>(R.id.txtdescription).text =
                    "You have submitted your aadhar card details successfully and it is under review."
            }

        } else if (Type == "Pancard") {

            findViewById<LinearLayout>(R.id.lnrstepThree).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnrTwoStep).visibility = View.VISIBLE

            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Pan Card"
            val kycNumber = intent.getStringExtra("mPancard")!!
            val Status = intent.getStringExtra("Status")!!
            if (Status == "success") {
                findViewById<TextView>(R.id.txtdescription).text =
                    "Your pan card has been successfully verified."
                getPanCardDetails(kycNumber)
            } else if (Status == "In Review") {
                findViewById<TextView>(R.id.txtdescription).text =
                    "You have submitted your pan card details successfully and it is under review."
            }
        } else if (Type == "Bank") {
            findViewById<LinearLayout>(R.id.lnrstepThree).visibility = View.GONE
            findViewById<LinearLayout>(R.id.lnrTwoStep).visibility = View.VISIBLE

            findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Bank"

            val AccountName = intent.getStringExtra("bAccountName")!!
            val AccountNumber = intent.getStringExtra("accountNumber")!!
            val bankName = intent.getStringExtra("bankName")!!
            val ifsc = intent.getStringExtra("ifsc")!!
            val Status = intent.getStringExtra("Status")!!

            // This `when` has no else, so a status other than these three keeps the layout's
            // default description. Only "success" binds the bank card.
            when (Status) {
                "In Review" -> {
                    findViewById<TextView>(R.id.txtdescription).text =
                        "You have submitted your bank account details successfully and it is under review."
                }
                "Failed" -> {
                    findViewById<TextView>(R.id.txtdescription).text =
                        "You have submitted your bank account details successfully and verification failed."
                }
                "success" -> {
                    findViewById<TextView>(R.id.txtdescription).text =
                        "Your bank account has been successfully verified."
                    // The arguments follow the parameter order (name, bank, number, IFSC), while
                    // the values were read from the extras in a different order.
                    bindBankDetails(AccountName,bankName,AccountNumber, ifsc)
                }
            }
        }
    }


    /**
     * Makes cardBank visible and writes each value as given; the string templates add no
     * formatting.
     */
    fun bindBankDetails(
        bAccountName: String,
        bankName: String,
        accountNumber: String,
        ifsc: String
    ) {
        findViewById<CardView>(R.id.cardBank).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtAccountName).text = "$bAccountName"
        findViewById<TextView>(R.id.txtBankName).text = "$bankName"
        findViewById<TextView>(R.id.txtAccountNumber).text = "$accountNumber"
        findViewById<TextView>(R.id.txtifscNumber).text = "$ifsc"
    }

    @SuppressLint("SetTextI18n")
    fun getAadharDetails(aadharNo: String) {

        // Each emission of the stored user details that carries a non-empty token starts a new
        // request and adds a new observer to its LiveData. An empty token sends no request.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer {
            if (!it.token.equals("", true)) {
                val apiCall = mViewModel.getAadharCardDetails(it.token, aadharNo, true)
                apiCall!!.observe(this, Observer {
                    if (!it.hasErrors) {
                        // The card and photo are made visible before the list is checked. An empty
                        // or null objLst therefore shows the card with the layout's placeholder
                        // texts.
                        findViewById<LinearLayout>(R.id.cardAadhar).visibility = View.VISIBLE
                        findViewById<CircleImageView>(R.id.imgProfile).visibility = View.VISIBLE

                        if (it.response.objLst != null && it.response.objLst.size > 0) {

                            findViewById<TextView>(R.id.txtName).text =
                                "${it.response.objLst.get(0).name}"
                            findViewById<TextView>(R.id.txtDOB).text =
                                "${it.response.objLst.get(0).dob}"
                            // Only the codes "M" and "F" are mapped. Any other code leaves
                            // txtGender unchanged.
                            if (it.response.objLst.get(0).gender == "M") {
                                findViewById<TextView>(R.id.txtGender).text = "Male"
                            } else if (it.response.objLst.get(0).gender == "F") {
                                findViewById<TextView>(R.id.txtGender).text = "Female"
                            }
                            findViewById<TextView>(R.id.txtAadharCard).text =
                                "${it.response.objLst.get(0).aadharnumber}"
                            // care_of and house are always joined. Each later part is added only
                            // if it is non-blank, with " - " before district and state and a space
                            // before the others. Example: care_of "C", house "12", blank street,
                            // landmark, po and subdist, vtc "Town", dist "D", state "S", pincode
                            // "123456" gives "C 12 Town - D - S 123456".
                            var address =
                                it.response.objLst.get(0).care_of + " " + it.response.objLst.get(0).split_address.house
                            if (!it.response.objLst.get(0).split_address.street.isBlank()) {
                                address += " " + it.response.objLst.get(0).split_address.street
                            }
                            if (!it.response.objLst.get(0).split_address.landmark.isBlank()) {
                                address += " " + it.response.objLst.get(0).split_address.landmark
                            }
                            if (!it.response.objLst.get(0).split_address.vtc.isBlank()) {
                                address += " " + it.response.objLst.get(0).split_address.vtc
                            }
                            if (!it.response.objLst.get(0).split_address.po.isBlank()) {
                                address += " " + it.response.objLst.get(0).split_address.po
                            }
                            if (!it.response.objLst.get(0).split_address.subdist.isBlank()) {
                                address += " " + it.response.objLst.get(0).split_address.subdist
                            }
                            if (!it.response.objLst.get(0).split_address.dist.isBlank()) {
                                address += " - " + it.response.objLst.get(0).split_address.dist
                            }
                            if (!it.response.objLst.get(0).split_address.state.isBlank()) {
                                address += " - " + it.response.objLst.get(0).split_address.state
                            }
                            if (!it.response.objLst.get(0).split_address.pincode.isBlank()) {
                                address += " " + it.response.objLst.get(0).split_address.pincode
                            }
                            findViewById<TextView>(R.id.txtAddress).text = "$address"

                            // Only the JPEG data-URI prefix is removed before decoding.
                            // Base64.decode throws IllegalArgumentException on malformed input.
                            val decodedString: ByteArray = Base64.decode(
                                it.response.objLst.get(0).photo_link.replace(
                                    "data:image/jpeg;base64,",
                                    ""
                                ), Base64.DEFAULT
                            )
                            // BitmapFactory.decodeByteArray returns null when the bytes are not a
                            // decodable image. Passing null to setImageBitmap then clears both
                            // image views.
                            val decodedBitmap =
                                BitmapFactory.decodeByteArray(
                                    decodedString,
                                    0,
                                    decodedString.size
                                )

                            // The same bitmap instance is shown in both the card image and the
                            // round profile image.
                            findViewById<ImageView>(R.id.imgAadharCard).setImageBitmap(
                                decodedBitmap
                            )
                            findViewById<CircleImageView>(R.id.imgProfile).setImageBitmap(
                                decodedBitmap
                            )
                        }
                    } else {
                        // On an error reply only a toast appears, and the card visibility is left
                        // as it was.
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun getPanCardDetails(pancardNumber: String) {
        // Follows the same token-then-request chain as getAadharDetails, including adding a new
        // observer for each user-details emission.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer {
            if (!it.token.equals("", true)) {
                val apiCall = mViewModel.getPanCardDetails(it.token, pancardNumber, true)
                apiCall!!.observe(this, Observer {
                    if (!it.hasErrors) {
                        findViewById<LinearLayout>(R.id.cardPan).visibility = View.VISIBLE
                        // This path sets no photo, so the round profile view is hidden here, while
                        // the Aadhaar path makes it visible.
                        findViewById<CircleImageView>(R.id.imgProfile).visibility = View.GONE

                        if (it.response.objLst != null && it.response.objLst.size > 0) {
                            // Only registered_name and pan from the first list element are shown.
                            // The card stays visible but unfilled when the list is empty.
                            findViewById<TextView>(R.id.txtPanName).text =
                                "${it.response.objLst.get(0).registered_name}"
                            findViewById<TextView>(R.id.txtPanNumber).text =
                                "${it.response.objLst.get(0).pan}"
                        }
                    } else {
                        showToast(it.errors)
                    }
                })
            }
        })
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed() finishes the activity, as the back button
        // in the layout sets it before finish(), so the caller receives RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
