/*
 * Shows one comp-off record passed in the intent extra "mLeaveModel" and lets the user act on it.
 * The intent's action and type decide which header actions and contact row appear, and bindUI
 * fills the labels from the same record. Change, edit and contact actions all read mLeaveModel, so
 * it must be set before bindUI or any click runs. Results from the status-change screen come back
 * through onActivityResult, which passes 102 to the caller and closes this screen.
 */
package com.weldetor.Views.Activities.Leave.CompOffs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.LeaveViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import kotlinx.android.synthetic.main.activity_leave_details.*

import java.io.Serializable

class CompOffsDetailsActivity : BaseActivity() {
    lateinit var mLeaveModel: ApiResponseModels.CompOffsListResponse.Response.ObjLst
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Taken from intent.type with toString(), so a missing type becomes the text "null" and never
     * matches "Team".
     */
    var mType: String = ""
    var mAction: String = ""
    lateinit var mViewModel: LeaveViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leave_details)

        mType = intent.type.toString()
        mAction = intent.action.toString()
        // The cast throws if the extra is missing or holds another type, so callers must always
        // send this record.
        mLeaveModel =
            intent.getSerializableExtra("mLeaveModel") as ApiResponseModels.CompOffsListResponse.Response.ObjLst

        txtRightView.text = "Change"
        txtRightViewOne.text = "Delete"
        imgBack.setOnClickListener { finish() }
        txtPageTitle.text = "Comp Offs Details"

        // Applied with Team shows Change and edit and hides Delete. Applied with any other type
        // hides Change and shows Delete, and txtEdit keeps its layout visibility. Any other action
        // hides all three.
        if (mAction == "Applied") {
            txtRightViewOne.visibility = View.GONE
            if ("Team" == mType) {
                txtEdit.visibility = View.VISIBLE
                txtRightView.visibility = View.VISIBLE
            } else {
                txtRightView.visibility = View.GONE
                txtRightViewOne.visibility = View.VISIBLE
            }
        } else {
            txtRightView.visibility = View.GONE
            txtEdit.visibility = View.GONE
            txtRightViewOne.visibility = View.GONE
        }

        // The call, message and WhatsApp row needs a Team view and a non-empty mobile; for
        // example, "" hides it.
        if ("Team" == mType) {
            if (mLeaveModel.mobile != null && mLeaveModel.mobile != "") {
                lytSocialView.visibility = View.VISIBLE
            } else {
                lytSocialView.visibility = View.GONE
            }
        } else {
            lytSocialView.visibility = View.GONE
        }

        txtRightView.setOnClickListener {
            // The change-status screen reads a list under "mListSelected", so the single record is
            // wrapped in a one-item list.
            val mListSelected =
                java.util.ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst>()
            mListSelected.add(mLeaveModel)
            val intent =
                Intent(this@CompOffsDetailsActivity, ChangeStatusComOffActivity::class.java)
            intent.putExtra("mListSelected", mListSelected as java.io.Serializable)
            startActivityForResult(intent, 102, animBundleBTU())
        }

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application)
            .create(LeaveViewModel::class.java)

        // Both models get this activity through init before bindUI runs.
        mViewModel.init(this)
        mUDModel.init(this)

        bindUI()
    }

    fun bindUI() {
        txtLeaveTypeLable.text = "Comp Offs Type :"
        txtNoOfLeaveLable.text = "No. of Comp Offs Days :"
        txtLeaveDateLable.text = "Comp Offs Date :"

        txtLeaveType.text = mLeaveModel.leaveName
        txtDay.text = mLeaveModel.leaveAlias
        // Values starting with "0" or "." are shown as they are, so "0.5" stays "0.5". Every other
        // value goes through Utils.removeDotQty.
        if (mLeaveModel.grantCOLeaveFor.startsWith("0") || mLeaveModel.grantCOLeaveFor.startsWith(".")) {
            txtNoOfLeaves.text = mLeaveModel.grantCOLeaveFor
        } else {
            txtNoOfLeaves.text = Utils.removeDotQty(mLeaveModel.grantCOLeaveFor)
        }

        txtDate.text = mLeaveModel.appliedDate
        txtRemarks.text = mLeaveModel.remarks
        txtUserPosition.text = mLeaveModel.empDesignation
        // A null mobile leaves the layout's own text in place.
        if(mLeaveModel.mobile!=null)txtUserNum.text = mLeaveModel.mobile
        txtUserName.text = mLeaveModel.appliedByName + " (" + mLeaveModel.appliedByErpID + ")"
        txtLeaveID.text = "Application No. #" + mLeaveModel.erpID
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Either a refresh result or a return from the status change screen closes this screen
        if (resultCode == 111) {
            setResult(102)
            finish()
        } else if (requestCode == 102) {
            setResult(102)
            finish()
        }
    }

    fun clickEdit(view: View) {
        val intent = Intent(this, EditCompOffsActivity::class.java)
        intent.putExtra("mLeaveModel", mLeaveModel as java.io.Serializable)
        startActivityForResult(intent, 202, animBundleFIO())
    }

    fun clickCall(view: View) {
        // The dialer opens only if the device reports SIM support and the call check passes.
        // Otherwise request code 1231 asks for permission, and the user must tap again.
        if (Utils.isSimSupport(this)) {
            if (Utils.checkCallPhone(this)) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:" + mLeaveModel.mobile)
                startActivityForResult(intent, 199)
            } else {
                Utils.requestForCall(this, 1231)
            }
        } else {
            showToast("You don't have SIM Card in your device.")
        }
    }

    fun clickMessage(view: View) {
        // The mobile is the scheme-specific part of an "sms" URI, so the messaging app opens with
        // that number filled in.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mLeaveModel.mobile, null)))
    }

    /**
     * The sheet is not cancelable, so only the cancel icon or one of the two app choices closes
     * it. Both choices prefix "+91" to the mobile and pass a package name to Utils.openWhatsApp.
     */
    private fun openBottomSheetForWhatsAppDialog(msg: String) {
        val bottomSheetDialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.fragment_bottomsheet_wp_option, null)
        val txtWhatsapp = view.findViewById<TextView>(R.id.txtWhatsApp)
        val txtWhatsapp4B = view.findViewById<TextView>(R.id.txtWhatsAppBusiness)
        val imgCancel = view.findViewById<ElasticImageView>(R.id.imgCancel)

        imgCancel.setOnClickListener { bottomSheetDialog.dismiss() }

        txtWhatsapp.setOnClickListener {
            bottomSheetDialog.dismiss()
            val number = "+91" + mLeaveModel.mobile
            Utils.openWhatsApp(this, msg, number, "com.whatsapp")
        }

        txtWhatsapp4B.setOnClickListener {
            bottomSheetDialog.dismiss()
            val number = "+91" + mLeaveModel.mobile
            Utils.openWhatsApp(this, msg, number, "com.whatsapp.w4b")
        }

        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()
    }

    fun clickWhatsapp(view: View) {
        // Opens the app picker with an empty message.
        openBottomSheetForWhatsAppDialog("")
    }

    fun clickViewTimeline(view: View) {

    }

    fun clickApprove(view: View) {

    }

    fun clickUnApprove(view: View) {

    }

    fun clickMail(view: View) {
    }
}
