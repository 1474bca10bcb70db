/*
 * Adds a new bank account or edits an existing one for KYC, then runs a chain of server calls.
 * onCreate reads the intent extras and, for an edit, fills the form from the passed model.
 * clickSaveAccount checks the fields, and getAddBankApi sends the add request. On success
 * checkKYCBalance reads the KYC balance: a positive balance leads to initVerifyAccountApiApi, and
 * otherwise IDCertificateActivity opens with status "In Review". Every server step waits for the
 * cached user record from mViewModel.mUserDetailDB and uses a local sent flag so each request goes
 * out once per call.
 */
package com.weldetor.Views.Activities.MyKyc.Bank

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamenix.ApiClient.Request.AddBankRequest
import com.quamenix.ApiClient.Request.VerifyBankRequest
import com.belrara.plus.ViewModel.BankViewModel
import com.weldetor.Adapter.AllBankListAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.KYCViewModel
import com.weldetor.Views.Activities.MyKyc.Aadhaar.IDCertificateActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.android.synthetic.main.activity_add_bank.*

class AddBankActivity : BaseActivity() {
    // Account type code: clickSavingAccount sets "0" and clickCurrentAccount sets "1"; it starts
    // as saving.
    var mAccType = "0"
    var mAccountSr: String = ""
    var mBankName: String = ""
    var partySr: String = ""
    var mParentID: String = ""
    lateinit var mViewModel: BankViewModel
    lateinit var mViewModelKYC: KYCViewModel
    // Replaced in onCreate by the required "partyGroupSr" extra, which getAddBankApi parses with
    // toInt, so it must hold integer text.
    var partyGroupSr: String = "0"
    val mImageUrl = ArrayList<String>()
    // Stays "0" when adding and takes mBankModel.erpID when editing; getAddBankApi converts it
    // with toInt, so an add sends account id 0 and an edit sends the existing id.
    var erpID: String = "0"
    var Type = ""
    // Initialized only when Type is "Edit", so reading it on the add path throws an
    // UninitializedPropertyAccessException.
    lateinit var mBankModel: ApiResponseModels.PanAadharCardResponse.Response.ObjLst

    companion object {
        const val REQUEST_TAKE_PHOTO = 101
    }

    // Both launchers are registered while the activity is being constructed, which
    // registerForActivityResult requires before the activity reaches STARTED. When the launched
    // screen returns RESULT_OK, this one sets result 108 and closes.
    var resultLauncherID: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(108)
            finish()
        }
    }
    // Behaves exactly like resultLauncherID; it launches only for a successful verification.
    var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(108)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_bank)
        mViewModel = ViewModelProviders.of(this).get(BankViewModel::class.java)
        mViewModel.init(this)

        mViewModelKYC = ViewModelProvider.AndroidViewModelFactory(application).create(
            KYCViewModel::class.java)
        mViewModelKYC.init(this)

        // The !! makes the "mAccountSr", "partyGroupSr" and "Type" extras required: if one is
        // missing, onCreate throws a NullPointerException.
        mAccountSr = intent.getStringExtra("mAccountSr")!!
        partyGroupSr = intent.getStringExtra("partyGroupSr")!!
        // Runs on every emission of the user record, keeping partySr and mParentID in step with
        // the latest stored user.
        mViewModel.mUserDetailDB?.observe(this) { password -> password!!
            partySr = password.user.empPartyACTBSr
            mParentID = password.user.parentID
        }
        Type = intent.getStringExtra("Type")!!
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Add Bank"
        txtRightView.text = "v 18.75"
        // The match is exact and case-sensitive, so any other value, such as "edit", follows the
        // add path with an empty form.
        if (Type == "Edit") {
            txtPageTitle.text = "Edit Bank"
            mBankModel =
                intent.getSerializableExtra("mBankModel") as ApiResponseModels.PanAadharCardResponse.Response.ObjLst
            erpID = mBankModel.erpID
            // Prefills account name, bank name, account number and IFSC. mBankModel is assigned
            // just above because bindDetails reads it.
            bindDetails()
        }


        // Each of these watchers clears the error on its own input layout as soon as the text
        // changes. An error set by clickSaveAccount therefore disappears once the user edits that
        // field.
        edtAccountName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                inpAccountName.isErrorEnabled = false
                inpAccountName.error = null
            }
        })

        edtBankName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                inpBankName.isErrorEnabled = false
                inpBankName.error = null
            }
        })

        edtBankBranch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                inpBankBranch.isErrorEnabled = false
                inpBankBranch.error = null
            }
        })

        edtAccountNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                inpAccNumber.isErrorEnabled = false
                inpAccNumber.error = null
            }
        })

        edtIfsc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                inpIfscCode.isErrorEnabled = false
                inpIfscCode.error = null
            }
        })

    }

    // Copies four values from mBankModel into the form, and is called only from the edit path in
    // onCreate.
    fun bindDetails() {
        edtAccountName.setText(mBankModel.bAccountName.toString())
        edtBankName.setText(mBankModel.bankName.toString())
        edtAccountNumber.setText(mBankModel.accountNumber.toString())
        edtIfsc.setText(mBankModel.ifsc.toString())
    }

    // A child screen that returns result code 123 has that code passed on to this activity's
    // caller, and this screen closes.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 123) {
            try {
                setResult(123)
                finish()
            } catch (ignored: Exception) {
            }
        }
    }

    // Fields are checked in a fixed order: account name, bank name, account number, IFSC. Only the
    // first empty one gets an error. For example, with a name filled in and a blank bank name,
    // only inpBankName is flagged, the later fields are not checked, and handleVibration runs
    // instead of the API call.
    fun clickSaveAccount(view: View) {
        var isValid = false
        val mAccountName = edtAccountName.text.toString().trim()
        if (mAccountName.isEmpty()) {
            inpAccountName.isErrorEnabled = true
            inpAccountName.error = "Enter Account Name"
        } else {
            val mBankName = edtBankName.text.toString().trim()
            if (mBankName.isEmpty()) {
                inpBankName.isErrorEnabled = true
                inpBankName.error = "Enter Bank Name"
            } else {
                val mAccountNumber = edtAccountNumber.text.toString().trim()
                if (mAccountNumber.isEmpty()) {
                    inpAccNumber.isErrorEnabled = true
                    inpAccNumber.error = "Enter Account Number"
                } else {
                    val mIfscCode = edtIfsc.text.toString().trim()
                    if (mIfscCode.isEmpty()) {
                        inpIfscCode.isErrorEnabled = true
                        inpIfscCode.error = "Enter IFSC Code"
                    } else {
                        isValid = true
                    }
                }
            }
        }
        if (isValid) {
            getAddBankApi()
        } else {
            handleVibration()
        }
    }

    // Checks the VIBRATE permission at runtime and logs a warning when it is not granted.
    private fun handleVibration() {
        if ((ContextCompat.checkSelfPermission(this,
                Manifest.permission.VIBRATE) !=
                    PackageManager.PERMISSION_GRANTED)
        ) {
            Log.w("Note",
                "bumpVibration is set but permissions are unavailable.You must have the permission android.permission.VIBRATE in AndroidManifest.xml to use bumpVibration")
        } else {
            val vibrator: Vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator;
        }
    }


    // Keeps the two account-type buttons mutually exclusive by setting both checked states by
    // hand.
    fun clickCurrentAccount(view: View) {
        mAccType = "1"
        btnSavingAccount.isChecked = false
        btnCurrentAccount.isChecked = true
    }

    fun clickSavingAccount(view: View) {
        mAccType = "0"
        btnSavingAccount.isChecked = true
        btnCurrentAccount.isChecked = false
    }

    // Each call adds a new observer on mUserDetailDB; only its first emission sends the add
    // request, so a later change to the user record does not send it again.
    private fun getAddBankApi() {
        var sent = false
        mViewModel.mUserDetailDB!!.observe(this) { password -> password!!
            // Emissions that arrive before the user record carries a token are skipped without
            // setting sent, so the request waits for a usable token.
            if (!sent && password.token != null) {
                sent = true

                // This is the erpID field, not the mAccountSr extra: 0 for a new account, or the
                // stored id when editing.
                val mAccountSr = erpID.toInt()
                val mAccountNumber = edtAccountNumber.text.toString().trim()
                val mIfscCode = edtIfsc.text.toString().trim()
                val mAccountName = edtAccountName.text.toString().trim()
                val mFk_EmpPartySr = edtBankName.text.toString().trim()
                // The same party number fills two argument slots of AddBankRequest, paired with
                // empPartyName each time.
                val partySr = password.user.empPartyACTBSr.toInt()

                val request = AddBankRequest(
                        mAccountSr,
                        mAccountNumber,
                        mIfscCode,
                        mAccountName,
                        mFk_EmpPartySr,
                        partySr,
                        password.user.empPartyName!!,
                        partyGroupSr.toInt(),
                        partySr,
                        password.user.empPartyName,
                        "Bank",
                        "Incoming",
                        ""
                )

                // Result 108 is set before the KYC chain starts, so the caller receives 108 even
                // if a later step does not finish. A server error only shows a toast and leaves
                // the form open, and any exception in the handler is swallowed.
                mViewModel.getAddBankDetails(password.token, request, true)!!
                    .observe(this) { response ->
                        try {
                            if (!response.hasErrors) {
                                setResult(108)

                                // The server-assigned erpId of the saved account is passed on, so
                                // verification targets that record rather than the local erpID
                                // field.
                                checkKYCBalance(response.response.erpId)

                            } else {
                                showToast(response.errors)
                            }
                        } catch (ignore: Exception) {
                        }
                    }
            }
        }
    }

    fun checkKYCBalance(erpid: String) {
        var sent = false
        mViewModel.mUserDetailDB!!.observe(this) { password -> password!!
            // Uses the same one-shot pattern as getAddBankApi, but waits for a token that is not
            // blank rather than one that is not null.
            if (!sent && !password.token.equals("", ignoreCase = true)) {
                sent = true
                mViewModelKYC.getKYCBalance(password.token, "Bank", true)!!
                    .observe(this) { model ->
                        if (!model.hasErrors) {
                            // A positive KYC balance allows automatic verification, otherwise the bank goes to review
                            if (model.response != null && model.response.toString()
                                    .toDouble() > 0.0
                            ) {
                                // The balance is read by parsing response.toString() as a Double.
                                // For example, "150.0" gives 150.0 > 0.0, so verification starts
                                // with the new erpid.
                                initVerifyAccountApiApi(erpid)
                            } else {
                                // A null or zero balance, such as "0.0", skips verification and
                                // opens the certificate screen as "In Review" with the four
                                // trimmed form values.
                                resultLauncherID.launch(Intent(
                                    this,
                                    IDCertificateActivity::class.java).setType("Bank")
                                    .putExtra("Type", "Bank").putExtra("Status", "In Review")
                                    .putExtra("bAccountName",
                                        edtAccountName.text.toString().trim())
                                    .putExtra("accountNumber",
                                        edtAccountNumber.text.toString().trim())
                                    .putExtra("bankName", edtBankName.text.toString().trim())
                                    .putExtra("ifsc", edtIfsc.text.toString().trim()))
                            }
                        } else {
                            showToast(model.errors)
                        }
                    }
            }
        }
    }

    private fun initVerifyAccountApiApi(erpID: String) {
        // Without a connection no observer is added; a toast shows and the user can tap save
        // again.
        if (Utils.isConnected(this)) {
            var sent = false
            mViewModel.mUserDetailDB!!.observe(this) { password ->
                if (!sent && password != null) {
                    sent = true
                    val mAccountSr = erpID.toInt()
                    // The party number and name come from the current user record, not from the
                    // partySr field set in onCreate.
                    val mFk_EmpPartySr = password.user.empPartyACTBSr!!.toInt()
                    val mFk_EmpPartySrName = password.user.empPartyName!!
                    val mName = edtAccountName.text.toString().trim()
                    val mAccountNumber = edtAccountNumber.text.toString().trim()
                    val mIfscCode = edtIfsc.text.toString().trim()
                    val mBankName = edtBankName.text.toString().trim()

                    val request = VerifyBankRequest(
                            mAccountSr,
                            mFk_EmpPartySr,
                            mFk_EmpPartySrName,
                            "Bank",
                            mName,
                            mAccountNumber,
                            mIfscCode,
                            mBankName
                    )

                    // A null result ends only this callback. Because sent is already true, later
                    // emissions of the user record do not retry the request.
                    val accountVerification = mViewModel.getAccountVerification(password.token, request, true)
                        ?: return@observe

                    accountVerification.observe(
                        this
                    ) { response ->
                        if (!response.hasErrors) {

                            try {
                                setResult(108)
                                // Success is decided by an exact string comparison, including
                                // case, spacing and the trailing " !"; any other response text is
                                // treated as Failed.
                                if (response.response.toString() == "Verified Successfully !") {

                                    // Only this branch uses resultLauncher; both launchers set
                                    // result 108 and close this screen when the certificate screen
                                    // returns RESULT_OK.
                                    resultLauncher.launch(Intent(
                                        this,
                                        IDCertificateActivity::class.java).setType("Bank")
                                        .putExtra("Type", "Bank").putExtra("Status", "success")
                                        .putExtra("bAccountName",
                                            edtAccountName.text.toString().trim())
                                        .putExtra("accountNumber",
                                            edtAccountNumber.text.toString().trim())
                                        .putExtra("bankName", edtBankName.text.toString().trim())
                                        .putExtra("ifsc", edtIfsc.text.toString().trim()))
                                } else {

                                    resultLauncherID.launch(Intent(
                                        this,
                                        IDCertificateActivity::class.java).setType("Bank")
                                        .putExtra("Type", "Bank").putExtra("Status", "Failed")
                                        .putExtra("bAccountName",
                                            edtAccountName.text.toString().trim())
                                        .putExtra("accountNumber",
                                            edtAccountNumber.text.toString().trim())
                                        .putExtra("bankName", edtBankName.text.toString().trim())
                                        .putExtra("ifsc", edtIfsc.text.toString().trim()))
                                }
                            } catch (ignored: Exception) {
                                // Any exception from building or launching the intent is logged,
                                // and the user stays on this screen.
                                AppLog.printLog(ignored.message.toString())
                            }
                        } else {

                            // A verification response with errors is shown to the user the same
                            // way as an unmatched message: the certificate screen with status
                            // "Failed".
                            resultLauncherID.launch(Intent(
                                this,
                                IDCertificateActivity::class.java).setType("Bank")
                                .putExtra("Type", "Bank").putExtra("Status", "Failed")
                                .putExtra("bAccountName",
                                    edtAccountName.text.toString().trim())
                                .putExtra("accountNumber",
                                    edtAccountNumber.text.toString().trim())
                                .putExtra("bankName", edtBankName.text.toString().trim())
                                .putExtra("ifsc", edtIfsc.text.toString().trim()))
                        }
                    }
                }
            }
        } else {
            val mError = getString(R.string.internet_not_connect)
            showToast(mError)
        }
    }


    fun clickSelectBank(view: View) {
        // The bank-name error is cleared before the picker opens, because choosing a bank fills
        // edtBankName programmatically.
        inpBankName.isErrorEnabled = false
        inpBankName.error = null
        initDialog()
    }

    private fun initDialog() {
        val dialog = Utils.MyCustomDialog(this, R.layout.dialog_all_banks_view)
        // Places the custom dialog at the bottom of the screen; the dialog must have a window at
        // this point or the !! throws.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.show()

        dialog.findViewById<ElasticImageView>(R.id.dialogCancel).setOnClickListener { dialog.dismiss() }
        dialog.findViewById<RecyclerView>(R.id.rvAllBanks).layoutManager =
                LinearLayoutManager(dialog.context)

        val bankList = Utils.getBankList()

        // mBankName, the last chosen bank, is passed to the adapter along with the empty-state
        // view the adapter controls.
        val adapter = AllBankListAdapter(
                bankList,
                mBankName,
                dialog.findViewById<TextView>(R.id.txtEmptyView)
        ) {
            // Picking a bank stores the name for the next time the picker opens and writes it into
            // the form. It also clears IFSC so a code entered for the previous bank is not kept.
            mBankName = it!!
            edtBankName.setText(mBankName)
            edtIfsc.text!!.clear()
            dialog.dismiss()
        }
        dialog.findViewById<RecyclerView>(R.id.rvAllBanks).adapter = adapter
        adapter.getFindName(Utils.getBankList())

        dialog.findViewById<EditText>(R.id.editSearchBank)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Each edit to the search box runs the adapter's filter with the trimmed query, so
                // leading or trailing spaces do not change the matches.
                override fun afterTextChanged(s: Editable?) {
                    adapter.filter.filter(
                            dialog.findViewById<EditText>(R.id.editSearchBank).text.toString().trim()
                    )
                }
            })
    }
}
