/*
 * Collects a mobile CRM enquiry, checks the form, and sends it through
 * OtpViewModel.pushCRMDealUpdate. The calling screen must supply "mobile", "countryName",
 * "countryCode" and "number" extras. clickSubmit runs isValidation and, only if it passes,
 * callSubmitApi. callSubmitApi packs the company fields into one remark string and observes the
 * returned LiveData. A reply containing "Success" opens a dialog showing the enquiry number, with
 * call and close actions. Any other reply is shown as JSON in a toast.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticLayout

import kotlinx.android.synthetic.main.activity_enquery_form.*

class EnquiryFormActivity : BaseActivity() {


    var mMobileNumber: String = ""
    var countryCode: String = ""
    var countryName: String = ""
    // Unlike mMobileNumber, which is only displayed, this value is the phone number sent to the
    // CRM call.
    var number: String = ""
    lateinit var mViewModel: OtpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enquery_form)

        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Enquiry Form"

        // mViewModel is created and given this activity before any submit can reach callSubmitApi.
        mViewModel = ViewModelProviders.of(this).get(OtpViewModel::class.java)
        mViewModel.init(this@EnquiryFormActivity)
        // All four extras are required, since each !! throws if the extra is missing and the
        // screen then never opens.
        mMobileNumber = intent.getStringExtra("mobile")!!
        countryName = intent.getStringExtra("countryName")!!
        countryCode = intent.getStringExtra("countryCode")!!

        number = intent.getStringExtra("number")!!

        // Finishing returns to the previous screen, which is where the number can be changed.
        txtEdit.setOnClickListener {
            finish()
        }
        // For example, countryCode "91" and mMobileNumber "12345" display "+91 12345".
        editMobile.setText("+$countryCode $mMobileNumber")


    }


    // Checks run in order, and the first failure shows its toast and returns false. An empty email
    // gets the "Contact Email" message rather than the format message. The remark field is never
    // required.
    private fun isValidation(): Boolean {

        if (TextUtils.isEmpty(editContactName.text.toString())) {
            showToast("Please Enter Your Name")
            return false
        }

        if (TextUtils.isEmpty(editContactEmail.text.toString())) {
            showToast("Please Enter Your Contact Email")
            return false
        }


        if (TextUtils.isEmpty(editCompanyName.text.toString())) {
            showToast("Please Enter Company name")
            return false
        }

        if (TextUtils.isEmpty(editTeamSize.text.toString())) {
            showToast("Please Enter Team size")
            return false
        }

        if (TextUtils.isEmpty(editIndustry.text.toString())) {
            showToast("Please Enter Industry")
            return false
        }

        if (TextUtils.isEmpty(editCity.text.toString())) {
            showToast("Please Enter City")
            return false
        }

        if (!checkBox.isChecked) {
            showToast("Please Accept Terms and Conditions")
            return false
        }

        // The format check runs only after all required fields and the checkbox have passed.
        if (!validEmail(editContactEmail.text.toString())) {
            showToast("Enter valid Email")
            return false
        }

        return true
    }

    // The whole string must match Patterns.EMAIL_ADDRESS, so "name@" fails.
    private fun validEmail(email: String): Boolean {
        val pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(email).matches()
    }

    // String templates turn each field's Editable into a String, and an empty remark is sent as
    // "".
    fun clickSubmit(view: View) {

        if (isValidation()) {
            callSubmitApi(
                "${editContactName.text}",
                "${editContactEmail.text}",
                "${editCompanyName.text}",
                "${editTeamSize.text}",
                "${editIndustry.text}",
                "${editCity.text}",
                "${ediRemark.text}"
            )
        }

    }


    private fun callSubmitApi(
        contactName: String,
        emailId: String,
        companyName: String,
        teamSize: String,
        industry: String,
        city: String,
        remark: String
    ) {
        // mobile crm form
        var phoneNumber: String = number
        var countryCode: String = this.countryCode

        // For example, company "Acme" and team size "5" give "Company Name=Acme\nTeam Size=5\n
        // Industry=…". The later lines start with a space, and the city line has a space after
        // "=".
        val mobileCRMRemark0 =
            "Company Name=$companyName\n" + "Team Size=$teamSize\n" + " Industry=$industry\n" + " City= $city\n" + " Remark= $remark"

        var crmDealID = "40004A10"

        // The "" + prefixes make every argument a String. If the call returns null, the safe call
        // below skips observing, and nothing happens after submit.
        var mSubmitData: MutableLiveData<String>? = mViewModel.pushCRMDealUpdate(
            phoneNumber,
            "" + contactName,
            "" + emailId,
            "" + countryCode,
            "" + mobileCRMRemark0,
            "" + crmDealID
        )

        // The observer is tied to this activity's lifecycle and runs for each value the LiveData
        // emits.
        mSubmitData?.observe(this) {

            AppLog.printLog("ApiResponse", Gson().toJson(it))

            // Success is a plain substring test on the reply's text.
            if (it.toString().contains("Success")) {
                // the response carries the ticket number after the first comma
                var ticketNo = it.toString().split(",")[1]

                callPopup(ticketNo)
            } else {
                showToast("" + Gson().toJson(it))
            }
        }
    }

    // The dialog comes from Utils, and its message is HTML. On API N and above it is parsed with
    // FROM_HTML_MODE_LEGACY, and on older versions with the one-argument fromHtml.
    private fun callPopup(ticket: String) {
        val dialog = Utils.MyCustomDialogForCancelable(this, R.layout.dialog_login_issue)
        dialog?.show()

        var msg =
            "<font color=#000000>  Your enquiry no. </font><font color=#2874F0>$ticket</font> <font color=#000000> for </font> <font color=#D13030> Mobile CRM, </font>  <font color=#000000> has been registered successfully. Please wait, our sales team will contact you shortly. Or you can directly call our customer care for any assistance.</font>"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog!!.findViewById<TextView>(R.id.txtMessage)!!
                .setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY))
        } else {
            dialog!!.findViewById<TextView>(R.id.txtMessage)!!.setText(Html.fromHtml(msg))
        }

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // The dialog is dismissed whether or not a SIM is found.
        dialog!!.findViewById<LinearLayout>(R.id.btnCall).setOnClickListener {
            if (Utils.isSimSupport(this)) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + "5550100123")
                startActivityForResult(intent, 199)
            } else {
                showToast("You don't have SIM Card in your device.")
            }

            dialog!!.dismiss()
        }
        // Closing also finishes the activity, which ends the enquiry flow once it has been
        // registered.
        dialog!!.findViewById<ElasticLayout>(R.id.lytCloseFix).setOnClickListener {
            dialog.dismiss()
            finish()
        }

    }
}
