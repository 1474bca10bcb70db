/*
 * Collects a mobile number, its country dialing code and a sales pipeline, then asks a view model
 * whether that number may be used for a new lead before opening the deal form. User details arrive
 * through an observed source. They set the dialing code and start a pipeline request, and the
 * first pipeline returned becomes the default. Country rows read from local SQLite set the minimum
 * and maximum number length. Three pickers feed results back through onActivityResult: request 100
 * for the country, 101 for the pipeline and 102 for a phone contact. Each picker overwrites the
 * shared fields that the duplicate check and the deal form read later.
 */
package com.weldetor.Views.Activities

import android.Manifest
import android.app.ActivityOptions
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse
import com.weldetor.ApiClient.ApiResponseModels.CountryCodeListResponse
import com.weldetor.ApiClient.ApiResponseModels.PipelineListResponse
import com.weldetor.R
import com.weldetor.Receiver.AlarmReceiver
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.SqliteDB.SqliteDb
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddDealViewModel
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity

import kotlinx.android.synthetic.main.activity_enter_mobile_add_lead.*

import java.io.Serializable

class EnterMobileToAddLeadActivity : BaseActivity() {

    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mViewModelAddLead: AddDealViewModel
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mObjDB: AsSqlLite
    lateinit var mSqliteDb: SqliteDb
    /**
     * Starts as "91", but is replaced by the user's country code when user details arrive and
     * again when a country is picked, so the duplicate check sends whichever value was set last.
     */
    private var mCode: String = "91"
    private lateinit var mList: ArrayList<CountryCodeListResponse.Response.ObjLst>
    private var mName: String = ""
    lateinit var mItem: AllReminderResponse.Response.ObjLst
    private var mAlarmReceiver: AlarmReceiver? = null
    var gmtTime: String = ""
    var mDate: String = ""
    var mTime: String = ""
    var token: String = ""
    var userId: String = ""
    var email: String = ""
    /**
     * Set only after a non-empty pipeline list arrives or a pipeline is picked; the duplicate
     * check tests isInitialized before passing it to the deal form.
     */
    lateinit var mModelPipeline: PipelineListResponse.Response.ObjPipeLineLst
    /**
     * Pipeline id sent with the duplicate check, kept in step with mModelPipeline at every place
     * that assigns it.
     */
    var pipelineId = ""
    var isAllowDuplicateIfOpen = ""

    private var mLeadSourceSr = 0
    private var mFollowpReasonId = 0

    var mStageId = 0
    var mDealValue = 0
    var mStageName = ""
    var mAssignTo = ""

    /**
     * Full pipeline list handed to the pipeline picker; stays empty until a non-empty response
     * arrives.
     */
    var objPipeLineLst: ArrayList<PipelineListResponse.Response.ObjPipeLineLst> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_mobile_add_lead)

        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(
                AddMerchantViewModel::class.java
            )
        mViewModel.init(this)

        mViewModelAddLead = ViewModelProviders.of(this).get(AddDealViewModel::class.java)
        mViewModelAddLead.init(this)

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mUDModel.init(this)

        mList = ArrayList()
        mObjDB = AsSqlLite(this)
        mSqliteDb = SqliteDb(this)

        imgBack.setOnClickListener { finish() }

        // Only registers an observer; the pipeline request itself starts once user details are
        // emitted.
        getPipelineList(true)
        getCountryCodeDataFromLocal()

        // Filters the picker by Phone.CONTENT_TYPE so the returned URI points at a phone row,
        // which is why the result handler reads the Phone.DATA column.
        txtMobileNo.setEndIconOnClickListener {
            val iContact: Intent?
            try {
                iContact = Intent(Intent.ACTION_PICK)
                iContact.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                startActivityForResult(iContact, 102)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The parameter is true, so a full grant reaches the logging branch in the listener.
        requestStoragePermission(true)
    }

    private fun requestStoragePermission(isPer: Boolean) {
        Dexter.withActivity(this)
            .withPermissions(
                Manifest.permission.READ_CONTACTS
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // A granted permission only logs; a denial takes no action here, and the
                    // contact picker is still offered.
                    if (report.areAllPermissionsGranted()) {
                        if (isPer) {
                            Log.d("sdfdsgvdfgvdfgv", "yes")

                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest?>?, token: PermissionToken
                ) {
                    // Continues the request so the system dialog appears, rather than showing a
                    // custom rationale first.
                    token.continuePermissionRequest()
                }
            }).withErrorListener {
                Toast.makeText(
                    applicationContext,
                    "Error occurred! ",
                    Toast.LENGTH_SHORT
                ).show()
            }
            .onSameThread()
            .check()
    }

    /**
     * Runs only after gotoContinue has accepted the number's length; mobile, dialing code and
     * pipeline id are sent as strings along with the user id and token.
     */
    private fun checkAllowedDuplicateMobileinLeads(mobile: String) {
        // Each call adds a new observer on the user-detail source, and each emission starts a
        // duplicate check through initIsDuplicate.
        mViewModelAddLead.mUserDetailDB?.observe(this@EnterMobileToAddLeadActivity, Observer {
            val data = mViewModelAddLead.initIsDuplicate(
                it.user.userID,
                "" + mobile,
                "" + mCode,
                "" + pipelineId,
                Utils.getToken(it.token)
            )
            data?.observe(this@EnterMobileToAddLeadActivity, Observer {
                // A response with no errors and a null body is treated as a failure and shows the
                // errors text.
                if (it.hasErrors == false) {
                    if (it.response == null) {
                        showToast("" + it.errors)
                    } else {
                        // Status "1" means the number may not be used: the server message is shown
                        // and the field is cleared for a new entry.
                        if (it.response.status == "1") {
                            showAlertDialog2("Alert", "" + it.response.msg)
                            editMobileNumber.setText("")

                        } else if (it.response.status == "0" && !this@EnterMobileToAddLeadActivity::mModelPipeline.isInitialized) {
                            showToast("Please select a pipeline")
                        } else if (it.response.status == "0") {
                            var intent = Intent(
                                this@EnterMobileToAddLeadActivity,
                                AddDealActivity::class.java
                            )
                            // The contact name and email returned by the check are passed on so
                            // the deal form can prefill them.
                            intent.putExtra("mPipelineData", mModelPipeline as Serializable)
                            intent.putExtra("mCode", mCode)
                            intent.putExtra("mMobile", mobile)
                            intent.putExtra("mName", "" + it.response.contactName)
                            intent.putExtra("mEmail", "" + it.response.contactEmail)
                            startActivityForResult(intent, 104, animBundleFIO())
                        }
                    }
                } else {
                    showToast(it.errors)
                }
            })


        })
    }

    private fun getPipelineList(isShowLoader: Boolean) {

        // Each emission of user details copies the token, ids and country code into fields, then
        // requests pipelines with an empty third argument.
        mUDModel.mUserDetailDB!!.observe(this@EnterMobileToAddLeadActivity, Observer {
            token = it.token
            userId = it.user.empPartyACTBSr
            email = it.user.loginID
            mCode = it.user.countryCode
            txtCountryCode.setText("+" + mCode)
            mViewModel.getPipeline(
                it.token,
                it.user.userID,
                "",
                it.user.empPartyACTBSr,
                isShowLoader
            )?.observe(
                this@EnterMobileToAddLeadActivity,
                Observer<PipelineListResponse> { pipelineResponse ->
                    AppLog.printLog("Response", Gson().toJson(pipelineResponse))
                    if (pipelineResponse.hasErrors == false) {
                        // A null or empty list hides the entry layout and shows the empty view, so
                        // no default pipeline is chosen.
                        if (pipelineResponse.response.objPipeLineLst != null && pipelineResponse.response.objPipeLineLst.size > 0) {
                            txtEmptyView.visibility = View.GONE
                            lytTop.visibility = View.VISIBLE
                            objPipeLineLst = pipelineResponse.response.objPipeLineLst

                            // The first pipeline is the default until the user picks another
                            // through request 101.
                            mModelPipeline = pipelineResponse.response.objPipeLineLst[0]
                            txtPipelineName.setText(objPipeLineLst[0].pipeLineName)
                            pipelineId = objPipeLineLst[0].erpID
                        } else {
                            txtEmptyView.visibility = View.VISIBLE
                            lytTop.visibility = View.GONE
                        }
                    } else {
                        showToast(pipelineResponse.errors)
                    }
                })
        })

    }

    /**
     * Both default to 10 until country data or a country pick replaces them; minLength is the
     * lower bound used in gotoContinue.
     */
    var maxLength = 10;
    var minLength = 10;

    /**
     * Reads every cached country row into mList, then applies the length limits of the row marked
     * as default.
     */
    private fun getCountryCodeDataFromLocal() {
        val mCur = mObjDB.countryCode
        if (mCur != null) {
            if (mCur.moveToFirst()) {
                do {
                    // Values are read by position, columns 1 to 9, in the order the ObjLst
                    // constructor takes them; column 0 is not read.
                    val countryCodeId = mCur.getString(1)
                    val CountryName = mCur.getString(2)
                    val AliasName = mCur.getString(3)
                    val DialingCodes = mCur.getString(4)
                    val IsActive = mCur.getString(5)
                    val MinMobileLength = mCur.getString(6)
                    val MaxMobileLength = mCur.getString(7)
                    val CByName = mCur.getString(8)
                    val SetDefaults = mCur.getString(9)

                    mList.add(
                        CountryCodeListResponse.Response.ObjLst(
                            countryCodeId,
                            CountryName,
                            AliasName,
                            DialingCodes,
                            IsActive,
                            MinMobileLength,
                            MaxMobileLength,
                            CByName,
                            SetDefaults
                        )
                    )
                } while (mCur.moveToNext())
            }

            // Rows before the default each set a 10-character limit, and the default row then
            // overrides it. For example, a default row with max "12" and min "8" leaves a
            // 12-character filter and minLength 8. With no default row, the filter stays at 10;
            // with no rows at all, no filter is set.
            for (itemSel in mList) {
                if (itemSel.setDefaults == "true") {

                    maxLength = itemSel.maxMobileLength.toInt()
                    minLength = itemSel.minMobileLength.toInt()
                    setMaxLength(editMobileNumber, maxLength)

                    break
                } else {
                    setMaxLength(editMobileNumber, 10)

                }
            }

        }

    }

    /**
     * Two checks decide the outcome: an empty field shows one message, and fewer than minLength
     * characters shows another. For example, "98765" with minLength 10 is rejected because 5 < 10.
     */
    fun gotoContinue(view: View) {
        if (editMobileNumber.text.toString().equals("", true))
            showSnackBar(window.decorView, "Please enter mobile number")
        else if (editMobileNumber.text.toString().length < minLength)
            showSnackBar(window.decorView, "Please enter valid mobile number")
        else {
            checkAllowedDuplicateMobileinLeads(editMobileNumber.text.toString())
        }
    }

    /**
     * Sends the whole list to the picker; the chosen item returns under the same extra key through
     * request 101.
     */
    fun clickPipeline(view: View) {
        val intent =
            Intent(this@EnterMobileToAddLeadActivity, PipelineListActivity::class.java)
        intent.putExtra("mPipelineData", objPipeLineLst as Serializable)
        startActivityForResult(intent, 101, animBundleFIO())


    }

    /**
     * Returns the country name, dialing code and length limits under request 100.
     */
    fun clickPickCountryCode(view: View) {
        val options: ActivityOptions =
            ActivityOptions.makeCustomAnimation(
                this,
                R.anim.slide_up,
                R.anim.slide_bottom
            )

        startActivityForResult(
            Intent(this@EnterMobileToAddLeadActivity, SelectCountryLiveDataActivity::class.java),
            100
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            // The result is used only when the picker reports "done" in its Status extra. The
            // string extras are then unwrapped with !! and the lengths parsed as numbers.
            if (data != null && "done".equals(data.getStringExtra("Status"), ignoreCase = true)) {
                mName = data.getStringExtra("mCountryName")!!
                mCode = data.getStringExtra("mCountryCode")!!
                maxLength = data.getStringExtra("mMaxMobileLength")!!.toInt()
                minLength = data.getStringExtra("mMinMobileLength")!!.toInt()

                txtCountryCode.setText(mCode)
                // Clears the field because a number typed for the old country may not fit the new
                // length filter.
                editMobileNumber.setText("")
                setMaxLength(editMobileNumber, maxLength)

            }
        } else if (requestCode == 101) {
            // Any non-null result replaces the pipeline, and pipelineId is updated with it so both
            // stay in step.
            if (data != null) {
                mModelPipeline =
                    data.getSerializableExtra("mPipelineData") as PipelineListResponse.Response.ObjPipeLineLst
                txtPipelineName.setText(mModelPipeline.pipeLineName)
                pipelineId = mModelPipeline.erpID

            }
        } else if (requestCode === 102) {
            if (resultCode == RESULT_OK) {
                var cursor: Cursor? = null
                try {
                    var phoneNo: String
                    val uri: Uri? = data!!.data

                    // Queries the phone row that the contact picker returned; only the first row
                    // is read.
                    cursor = managedQuery(uri, null, null, null, null)
                    cursor!!.moveToFirst()

                    val phoneIndex: Int = cursor.getColumnIndexOrThrow(Phone.DATA);

                    phoneNo = cursor.getString(phoneIndex)

                    phoneNo = phoneNo.trim { it <= ' ' }
                    // Strips all whitespace so only the last 10 characters are kept; for example,
                    // "+91 98765 43210" becomes "+919876543210" (13 characters), and substring(3)
                    // leaves "9876543210".
                    phoneNo = phoneNo.replace("\\s+".toRegex(), "")

                    // keep only the last 10 digits of the picked number
                    phoneNo = phoneNo.substring(phoneNo.length - 10)

                    editMobileNumber.setText(phoneNo)

                } catch (e: Exception) {
                    e.message
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Checked on every resume, so returning from any picker or the deal form shows the
        // punch-in alert again until today's check-in is recorded.
        if (!mObjDB.isCheckInToday())
            showAlertDialog("Alert", "Punch in today in virtual office", 7)

    }

    /** Limits the number field to the picked country's mobile length. */
    private fun setMaxLength(editText: EditText, maxLength: Int) {
        // Assigning the array replaces every existing filter on the field, keeping only this
        // length limit.
        editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

}
