/*
 * Creates an IVR lead or a plain contact from the IVR entry passed in the intent, then optionally
 * drops the new deal. In lead mode, goCreateDeal calls goToAddLead, which posts the CRM deal and
 * takes the new lead id from the reply. callAddLeadToIvr then sends the IVR lead request and
 * saveContact stores the contact; contact mode skips the CRM step and calls callAddLeadToIvr with
 * type "AddContact". Each network step reads its token and user ids from the mUserDetailDB
 * LiveData. When the intent action is "drop", saving the contact leads on to getLeadDetailApi and
 * then the drop-reason dialog; otherwise the activity finishes with result 102.
 */
package com.weldetor.Views.Activities.ivr

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.google.gson.Gson
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels.CommonResponse
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.IVRGetGroupContactResponse
import com.weldetor.ApiClient.ApiResponseModels.IVRListByResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.ApiClient.Request.IVRAddContactRequest
import com.weldetor.ApiClient.Request.IVRAddLeadRequest
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.IVRViewModel
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.ivr.adapter.IVRContactGroupListAdapter
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.skydoves.elasticviews.ElasticLayout

/**
 * Most request steps nest observers on LiveData that the view models return, so each step starts
 * only after the previous reply arrives on the main thread.
 */
class AddDealForIVRActivity : BaseActivity() {
    var mViewModel: IVRViewModel? = null
    lateinit var mViewModelLead: OpenDealDetailViewModel
    lateinit var mViewModelOtp: OtpViewModel
    /**
     * Holds the IVR entry read from the intent; its CLI pre-fills the mobile field, and its id,
     * IVR number and template key go into the requests.
     */
    lateinit var mData: IVRListByResponse.Response.Objlist
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Stays empty until a group is picked from the list, and goCreateDeal refuses to continue
     * while it is empty.
     */
    var mGroupContactSr = ""
    var mGroupContactName = ""
    /**
     * Only the exact value "lead" selects the CRM lead path and its labels; every other value,
     * including an empty one, uses the contact path.
     */
    var mode = ""
    /**
     * Filled from the stored user record in callContactGroup, so it is still empty if that record
     * has not emitted before goToAddLead runs.
     */
    var agentMobile = ""
    /**
     * Built as action plus "", so a missing action becomes the text "null"; only the value "drop"
     * changes what happens after the contact is saved.
     */
    var mAction = ""
    /**
     * Rebuilt from each drop-reason reply and read by the reason adapter's click callback through
     * the position it passes.
     */
    lateinit var mReasonList: ArrayList<CustomModel>
    /**
     * Empty until a reason row is tapped; the drop button checks this before sending anything.
     */
    var mReasonSr = ""
    var mReason = ""
    /**
     * Each view model gets init(this) before use, and mUDModel must be ready before
     * callContactGroup reads its user record.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ivr_add_deal)
        mUDModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(UserDetailViewModel::class.java)
        mUDModel.init(this@AddDealForIVRActivity)
        mViewModelLead = ViewModelProviders.of(this).get(OpenDealDetailViewModel::class.java)
        mViewModelLead.init(this)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(this.application).create(IVRViewModel::class.java)
        mViewModel!!.init(this)
        mViewModelOtp = ViewModelProvider.AndroidViewModelFactory(this.application).create(OtpViewModel::class.java)
        mViewModelOtp.init(this@AddDealForIVRActivity)
        mReasonList = java.util.ArrayList()
        // The cast to a non-null type throws if the "mData" extra is absent or of another type, so
        // callers must always supply it.
        mData =
            intent.getSerializableExtra("mData") as IVRListByResponse.Response.Objlist
        // The !! throws when the "mode" extra is missing.
        mode = intent.getStringExtra("mode")!!

        mAction = intent.action.toString() + ""
        val btnLeftSide = findViewById<ElasticImageView>(R.id.imgLeftSide)
        btnLeftSide.setOnClickListener { finish() }
        (findViewById<View>(R.id.editMobileNumber) as AppCompatEditText).setText(mData.getCli().toString() + "")

        // The group list loads in both modes, because goCreateDeal needs a group whatever the
        // mode.
        callContactGroup()
        if (mode == "lead") {
            (findViewById<View>(R.id.btnCreateDeal) as ElasticButton).text = "Create Lead"
            (findViewById<View>(R.id.txtPageTitle) as AppCompatTextView).text = "Add IVR Deal"
        } else {
            (findViewById<View>(R.id.btnCreateDeal) as ElasticButton).text = "Create Contact"
            (findViewById<View>(R.id.txtPageTitle) as AppCompatTextView).text = "Add Contact"

        }

    }

    /**
     * Loads the contact groups with the stored token and ids. This observer is never removed, so
     * each new emission of the user record repeats the request and rebuilds the list.
     */
    private fun callContactGroup() {
        mUDModel.mUserDetailDB!!.observe(this, Observer { response: ResponsePassword ->
            agentMobile = response.user.mobile
            mViewModel!!.getContactGroup(
                "" + response.token,
                "",
                "" + response.user.userID,
                "" + response.user.getLoginID(),
                true
            )
                ?.observe(this, { it1: IVRGetGroupContactResponse ->
                    if (!it1.hasErrors) {
                        // An empty or missing group list is ignored without a message, so the user
                        // cannot select a group and goCreateDeal stops at the group check.
                        if (it1.getResponse() != null && it1.getResponse().getObjIvrContactGroupLst() != null && it1.getResponse()
                                .getObjIvrContactGroupLst().size > 0
                        ) {
                            initGroupContactListView(it1.getResponse().getObjIvrContactGroupLst())
                        }
                    } else {
                        Toast.makeText(applicationContext, "" + it1.errors, Toast.LENGTH_SHORT).show()
                    }
                })
        })

    }

    /**
     * The adapter reports a position, and the callback reads that row from the same list to copy
     * its sr and name into the fields used by both requests.
     */
    private fun initGroupContactListView(mList: List<IVRGetGroupContactResponse.Response.ObjIvrContactGroupLst>) {
        val mRvList = findViewById<RecyclerView>(R.id.rvContactList)
        mRvList.layoutManager = LinearLayoutManager(this)
        val adaptr = IVRContactGroupListAdapter(mList, { position ->
            mGroupContactSr = mList[position].getSr()
            mGroupContactName = mList[position].getGroupName()
            (findViewById<View>(R.id.txtContactGroup) as AppCompatEditText).setText(
                mList[position].getGroupName()
            )
            // After a pick the list hides again, with the same delay as a manual close.
            disableRecycleView()
        })
        mRvList.adapter = adaptr

    }

    /**
     * Toggles the group list: a hidden list is shown with the slide-up animation, and any other
     * state is hidden through disableRecycleView.
     */
    fun clickSelectGroup(view: View) {
        if (findViewById<RecyclerView>(R.id.rvContactList).visibility == View.GONE) {
            val rvFilter = findViewById<RecyclerView>(R.id.rvContactList)
            rvFilter.visibility = View.VISIBLE
            animateView(rvFilter, slideUp)
        } else {
            disableRecycleView()
        }

    }

    private fun disableRecycleView() {
        // Hides the list 400 ms after the call. The view is set to GONE before the slide-bottom
        // animation runs.
        Handler().postDelayed({
            val rvFilter = findViewById<RecyclerView>(R.id.rvContactList)
            rvFilter.visibility = View.GONE
            animateView(rvFilter, slideBottom)
        }, 400)
    }

    /**
     * Checks mobile, then name, then group, and stops at the first failure with a toast. Email and
     * remarks may stay empty.
     */
    fun goCreateDeal(v: View) {
        val length = (findViewById<View>(R.id.editMobileNumber) as AppCompatEditText).text.toString().length
        val personNameLength = (findViewById<View>(R.id.edtPersonName) as AppCompatEditText).text.toString().length
        if (length == 0) {
            showToast("Please enter mobile number")
            return
        } else if (personNameLength == 0) {
            showToast("Please enter name")
            return
        } else if (mGroupContactSr.isEmpty()) {
            showToast("Please Select Contact group")
            return
        }

        if (mode == "lead") {
            goToAddLead()
        } else {
            // Contact mode skips the CRM call, so the lead id and template key are sent as empty
            // strings.
            callAddLeadToIvr("", "", "AddContact")
        }

    }

    private fun goToAddLead() {
        // The key must be non-null, not the literal text "null", and not empty; otherwise only an
        // alert appears and nothing is sent.
        if (mData.getTemplateKey() != null && mData.getTemplateKey() != "null" && mData.getTemplateKey() != "") {
            mViewModelOtp.pushCRMDealADD(
                (findViewById<View>(R.id.editMobileNumber) as AppCompatEditText).text.toString(),
                (findViewById<View>(R.id.edtPersonName) as AppCompatEditText).text.toString()+"",
                (findViewById<View>(R.id.edtPersonEmail) as AppCompatEditText).text.toString()+"",
                "91",
                (findViewById<View>(R.id.edtRemarks) as AppCompatEditText).text.toString()+"",
                mData.getTemplateKey() + "", agentMobile + ""
            )?.observe(this, { it ->
                AppLog.printLog("ApiResponse", Gson().toJson(it))
                // Success is detected by searching the reply's text for "Success". A reply such as
                // "Success,4512" gives the lead id "4512" from the second comma-separated part.
                if (it.toString().contains("Success")) {
                    // the new lead id follows the comma in a successful response
                    callAddLeadToIvr(it.toString().split(",")[1], mData.getTemplateKey(), "")

                } else {
                    // Any reply without "Success" is shown whole in an alert, and no IVR lead is
                    // created.
                    showAlert(""+it)
                }

            })
            return
        } else {
            showAlert("Template key not found! Please configure it.")
        }

    }

    /**
     * The type is empty for a CRM-created lead and "AddContact" in contact mode; the same request
     * carries the group name and sr that were picked.
     */
    private fun callAddLeadToIvr(leadId: String, templateKey: String, type: String) {
        // The observer removes itself on the first value the stored user record emits, so each
        // call sends one IVR lead request.
        mUDModel.mUserDetailDB!!.observe(this, object : Observer<ResponsePassword> {
            override fun onChanged(response: ResponsePassword) {
            mUDModel.mUserDetailDB!!.removeObserver(this)
            // Field text is read when the user record emits, so later edits to the form before
            // that moment are included.
            val mReq = IVRAddLeadRequest(
                "" + response.user.userID,
                "" + response.user.getLoginID(),
                "" + mData.getId(),
                "" + (findViewById<View>(R.id.edtPersonName) as AppCompatEditText).text,
                "" + (findViewById<View>(R.id.editMobileNumber) as AppCompatEditText).text,
                "" + (findViewById<View>(R.id.edtPersonEmail) as AppCompatEditText).text,
                "" + (findViewById<View>(R.id.edtRemarks) as AppCompatEditText).text,
                "" + mData.getIvrNumber(),
                "" + leadId,
                "" + response.user.getEmpPartyACTBSr(),
                "" + templateKey, "" + mGroupContactName, "" + mGroupContactSr,
                "" + type
            )
            // A reply without errors but with a null response is ignored, so saveContact runs only
            // for a non-null response.
            mViewModel!!.getAddIVRLead("" + response.token, mReq, true)
                ?.observe(this@AddDealForIVRActivity, { it1: CommonResponse ->
                    if (!it1.hasErrors) {
                        if (it1.getResponse() != null) {
                            saveContact(leadId)
                        }
                    } else {
                        Toast.makeText(applicationContext, "" + it1.errors, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        })


    }

    /**
     * The leadId is not part of the contact request. It is only passed on when the drop flow
     * follows.
     */
    private fun saveContact(leadId: String) {
        // Contact requests also use the stored user record; only its first emission sends the
        // add-contact request.
        var sent = false
        // The local flag guards against repeat emissions, and the observer stays registered but
        // does nothing after the first value.
        mUDModel.mUserDetailDB!!.observe(this, Observer { response: ResponsePassword ->
            if (sent) return@Observer
            sent = true
            val mReq = IVRAddContactRequest(
                "" + response.user.userID,
                "0",
                "" + (findViewById<View>(R.id.edtPersonName) as AppCompatEditText).text,
                "" + (findViewById<View>(R.id.edtPersonEmail) as AppCompatEditText).text,
                "" + (findViewById<View>(R.id.editMobileNumber) as AppCompatEditText).text,
                "1",
                "" + mGroupContactName,
                "" + mGroupContactSr,
                "" + response.user.getLoginID()
            )
            mViewModel!!.getAddContact("" + response.token, mReq, true)
                ?.observe(this, { it1: CommonResponse ->
                    if (!it1.hasErrors) {
                        if (it1.getResponse() != null) {
                            // With the "drop" action, the activity stays open until the drop flow
                            // ends; otherwise it returns result 102 right away.
                            if (mAction == "drop") {
                                getLeadDetailApi(leadId)
                            } else {
                                setResult(102)
                                finish()

                            }
                        }
                    } else {
                        Toast.makeText(applicationContext, "" + it1.errors, Toast.LENGTH_SHORT).show()
                    }
                })
        })
    }

    /**
     * Returns without any message when the user-record LiveData is null, and the activity then
     * stays open.
     */
    private fun getLeadDetailApi(leadId: String) {
        val responsePassword = mUDModel.mUserDetailDB ?: return
        var sent = false
        responsePassword.observe(this, Observer { response: ResponsePassword ->
            if (sent) return@Observer
            sent = true
            val token = Utils.getToken(response.token)
            val empId = response.user.getUserID()
            mViewModelLead.initDealDetailIVR(
                token,
                empId,
                "" + leadId, "" + Prefences.getDefaultTimeZone(this)!!)
                ?.observe(this, Observer { it1 ->
                    if (!it1.getHasErrors()) {
                        // The pipeline id and name are saved only when an id comes back.
                        // openDropDealDialog reads the id from AppPreference, so with no id it
                        // uses whatever value is already stored there.
                        if (it1.getResponse().pipeLineID != null) {
                            AppPreference.setPipelineId(this, it1.getResponse().pipeLineID)
                            AppPreference.setPipelineName(this, it1.getResponse().pipelineName)
                        }
                        // The dialog opens only after the detail reply, so the reason list request
                        // sees the pipeline id stored just above.
                        openDropDealDialog(leadId)
                    } else {
                        showToast(it1.getErrors())
                    }
                })

        })
    }

    /**
     * Fetches the drop reasons for the stored pipeline and builds the drop dialog only when at
     * least one reason returns.
     */
    private fun openDropDealDialog(leadId: String) {
        val responsePassword = mUDModel.mUserDetailDB ?: return
        var sent = false
        responsePassword.observe(this, Observer { response: ResponsePassword ->
            if (sent) return@Observer
            sent = true
            mViewModelLead.initGetDropReasonList(
                Utils.getToken(response.token),
                response.user.getUserID(),
                "",
                "${AppPreference.getPipelineId(this)}"
            )
                ?.observe(this, Observer { res ->
                    if (!res.hasErrors) {
                        // Clearing first keeps a repeated reply from listing the same reasons
                        // twice.
                        mReasonList.clear()
                        if (res.response.getObjDropReasonLst() != null && res.response.getObjDropReasonLst().size > 0) {
                            for (lst in res.response.getObjDropReasonLst()) {
                                mReasonList.add(CustomModel(lst.dropReason, lst.erpID, true))
                            }

                            val dialog: Dialog =
                                Utils.MyCustomDialog(
                                    this,
                                    R.layout.dialog_drop_deal_view
                                )
                            dialog.show()
                            dialog.setCancelable(true)
                            // The date field starts at today's date in dd-MMM-yyyy; the picker
                            // writes its choice back into the same TextView.
                            dialog.findViewById<TextView>(R.id.txtDropDate).text = Utils.getCurrentDate("dd-MMM-yyyy")
                            dialog.findViewById<ElasticLayout>(R.id.clickToPickDate).setOnClickListener {
                                val txtDropDate = dialog.findViewById<TextView>(R.id.txtDropDate)
                                Utils.getPreviousDate(this@AddDealForIVRActivity,"dd-MM-yyyy","dd-MMM-yyyy",txtDropDate)
                            }
                            if (mReasonList.size > 0) {
                                dialog.findViewById<RecyclerView>(R.id.rvPurposeList).layoutManager = LinearLayoutManager(
                                    this
                                )
                                // Tapping a reason stores both its id and its name. Both are sent
                                // in the drop request, and the id alone gates the drop button.
                                val adapt = FiltersListItemAdapter(mReasonList, {
                                    mReasonSr = mReasonList.get(it).itemId
                                        mReason = mReasonList.get(it).mItemName
                                })
                                dialog.findViewById<RecyclerView>(R.id.rvPurposeList).adapter = adapt
                            }

                            dialog.findViewById<ElasticButton>(R.id.btnDropDeal).setOnClickListener {
                                // A reason chosen in an earlier dialog is still stored in
                                // mReasonSr and mReason, so this check passes when the dialog is
                                // opened again.
                                if (mReasonSr == "") {
                                    showToast("Please Select Reason")
                                    return@setOnClickListener
                                }
                                // The dialog is dismissed before the request, but its remarks
                                // field is still read later inside the observer.
                                dialog.dismiss()

                                val responsePassword1 = mUDModel.mUserDetailDB ?: return@setOnClickListener
                                var dropSent = false
                                // Like the other steps, this observer uses a flag so that only the
                                // first user-record emission sends the drop.
                                responsePassword1.observe(this, Observer { response ->
                                    if (dropSent) return@Observer
                                    dropSent = true
                                    mViewModelLead.initDropDeal(
                                        response.user.getEmpPartyACTBSr(),
                                        Utils.getToken(response.token),
                                        "" + leadId,
                                        dialog.findViewById<AppCompatEditText>(R.id.edtRemarksDrop).text.toString()
                                            .trim(),
                                        "2",
                                        mReason, mReasonSr,"" + Prefences.getDefaultTimeZone(this)!!
                                    )?.observe(this, Observer<CommonResponseModel> { response1 ->
                                            if (!response1.getHasErrors()) {
                                                // A successful drop returns the same result code as
                                                // a contact saved without the drop action.
                                                setResult(102)
                                                finish()
                                            } else {
                                                showToast(response1.getErrors())
                                            }
                                        })
                                })

                            }
                            // Closing the dialog leaves the activity open with the lead and
                            // contact already saved.
                            dialog.findViewById<ElasticImageView>(R.id.imgCloseViewDrop).setOnClickListener {
                                dialog.dismiss()
                            }
                        } else {
                            // With no reasons the dialog is never built, so the deal cannot be
                            // dropped from this screen.
                            showToast("Reason List not found!")
                        }
                    } else {
                        showToast(res.errors)
                    }

                })
        })
    }

}
