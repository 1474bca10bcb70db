/*
 * Presents a CRM lead menu whose four click handlers each open OpenDealsActivity with a different
 * "tabType" value ("1" to "4"), always passing along the "dealTBType" string received in the
 * launching intent. On creation it builds the user and workflow view models, fills the header from
 * the observed user record, and calls openDialog when overlay permission is neither granted nor
 * recorded in preferences. A Google sign-in flow, once it succeeds, builds a Drive client limited
 * to the DRIVE_FILE scope, keeps its helper in a companion field and queries Drive files. Sign-in
 * results and request 103 both come back through onActivityResult.
 */
package com.weldetor.Views.Activities.leads

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Room.WorkFlowDbViewModel
import com.weldetor.Utils.DriveServiceHelper
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Activities.OpenDealsActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import java.util.Collections

class CRMLeadOptionActivity : BaseActivity() {

    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var viewModel: WorkFlowViewModel
    /**
     * Unlike the other view models, this one is obtained lazily through viewModels(), so it is
     * scoped to this activity's ViewModelStore.
     */
    val viewModelDB: WorkFlowDbViewModel by viewModels()
    lateinit var mViewModel: AddMerchantViewModel
    /**
     * In this code mProjectId and mProjectName are set only from a request 103 result, and
     * mFromDate and mToDate are never assigned after their empty defaults.
     */
    var mProjectId: String = ""
    var mFromDate: String = ""
    var mToDate: String = ""
    var mProjectName: String = ""
    var dealTBType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crm_lead_option)
        // Must run before bindUserDetails, which reads mUserDbVM; touching that lateinit field
        // before assignment throws UninitializedPropertyAccessException.
        bindVM()
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "CRM Lead"
        findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getCurrentDate("dd-MMM-yyyy")
        // The non-null assertion means starting this activity without a "dealTBType" extra throws
        // during onCreate.
        dealTBType = intent.getStringExtra("dealTBType")!!
        findViewById<TextView>(R.id.txtAppVersion).text = "v" + Utils.getAppVersion()
        bindUserDetails()

        // The dialog is skipped if either the preference flag is set or the system already grants
        // drawing over other apps.
        if (!AppPreference.getIsOverlay(this) && !Settings.canDrawOverlays(this))
            openDialog()


    }

    /**
     * Repeats the onCreate overlay check each time the stopped activity becomes visible again, for
     * example after the user comes back from system settings.
     */
    override fun onRestart() {
        super.onRestart()
        if (!AppPreference.getIsOverlay(this) && !Settings.canDrawOverlays(this))
            openDialog()
    }

    /**
     * The public method taking a View matches the signature that XML onClick binding needs; the
     * four handlers differ only in the tabType string.
     */
    fun onClickAssignToMe(view: View) {
        val intent = Intent(this, OpenDealsActivity::class.java)
        intent.putExtra("tabType", "1")
        intent.putExtra("dealTBType", dealTBType)
        startActivity(intent, animBundleFIO())
    }

    fun onClickCreatedByMe(view: View) {
        val intent = Intent(this, OpenDealsActivity::class.java)
        intent.putExtra("tabType", "2")
        intent.putExtra("dealTBType", dealTBType)
        startActivity(intent, animBundleFIO())
    }

    fun onClickFollowedByMe(view: View) {
        val intent = Intent(this, OpenDealsActivity::class.java)
        intent.putExtra("tabType", "3")
        intent.putExtra("dealTBType", dealTBType)
        startActivity(intent, animBundleFIO())
    }

    fun onTeamTask(view: View) {
        val intent = Intent(this, OpenDealsActivity::class.java)
        intent.putExtra("tabType", "4")
        intent.putExtra("dealTBType", dealTBType)
        startActivity(intent, animBundleFIO())
    }

    /**
     * AndroidViewModelFactory.create builds a new instance directly, so these two are not kept in
     * the ViewModelStore and are recreated along with the activity.
     */
    private fun bindVM() {
        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        viewModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)
        mUserDbVM.init(this)
        viewModel.init(this)
    }

    private fun bindUserDetails() {
        // Asserts that init has already produced the LiveData; the observer updates the header
        // each time the stored user record is emitted.
        val mUserDetailDB: LiveData<ApiResponseModels.ResponsePassword> = mUserDbVM.mUserDetailDB!!
        mUserDetailDB.observe(this, Observer {

            findViewById<TextView>(R.id.txtUserName).text = it.user!!.empPartyName + " (" + it.user!!.empPartyACTBSr + ")"
            findViewById<TextView>(R.id.txtUserPosition).text = it.user!!.empGroupName

            // The number line is written only when a mobile is present; otherwise the layout's own
            // text remains.
            if (it.user!!.mobile != null) {
                findViewById<TextView>(R.id.txtUserNum).text = "+" + it.user!!.countryCode + " - " + it.user!!.mobile
            }
            // Picture priority: a non-blank path from preferences first, then a non-blank server
            // URL, and finally the bundled placeholder, each cropped to a circle.
            if (AppPreference.getProfilePic(this).isNotBlank()) {
                Glide.with(this)
                    .load(AppPreference.getProfilePic(this))
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else if (it.user!!.profilePic.isNotBlank()) {
                Glide.with(this)
                    .load(it.user!!.profilePic)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            } else {
                Glide.with(this)
                    .load(R.drawable.ic_user_dummy)
                    .circleCrop()
                    .into(findViewById<ImageView>(R.id.imgProfilePic))
            }
        })

    }

    /**
     * A null data Intent is ignored for every request code, so a result carrying no data does
     * nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            when (requestCode) {
                103 -> {
                    mProjectId = data.getStringExtra("id")!!
                    mProjectName = data.getStringExtra("name")!!

                }
                REQUEST_CODE_SIGN_IN_RESTORE -> handleSignInResultRestore(data)
            }
        }
    }

    /**
     * Kept distinct from 103 so the when branch in onActivityResult can route sign-in results
     * separately.
     */
    private val REQUEST_CODE_SIGN_IN_RESTORE = 2


    /**
     * Asks for the account email plus the DRIVE_FILE scope; the credential built later requests
     * the same scope.
     */
    private fun requestSignInForRestore() {
        val signInOptions: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                .build()
        val client: GoogleSignInClient = GoogleSignIn.getClient(this, signInOptions)
        // The result of the sign-in Intent is handled in onActivityResult.
        startActivityForResult(client.signInIntent, REQUEST_CODE_SIGN_IN_RESTORE)
    }

    /**
     * On success, builds an OAuth2 credential bound to the chosen account, wraps it in a Drive
     * client using the Android HTTP transport and Gson, and then checks for a backup.
     */
    private fun handleSignInResultRestore(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount ->
                val credential: GoogleAccountCredential = GoogleAccountCredential.usingOAuth2(
                    this, Collections.singleton(DriveScopes.DRIVE_FILE)
                )
                credential.selectedAccount = googleAccount.account
                val googleDriveService: Drive = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential
                )
                    .setApplicationName("Drive API Migration")
                    .build()
                // The helper is stored in the companion object, so it outlives this activity
                // instance.
                mDriveServiceHelper = DriveServiceHelper(googleDriveService)
                isBackupFound()
            }
            .addOnFailureListener { // Sign-in failure is ignored.
            }
    }

    /**
     * Looks through the listed files for the exact name CRM_LEAD_BACK_UP_MOBILE_CRM; a match
     * returns from the listener before the final dismissDialogRestore call.
     */
    private fun isBackupFound() {
        try {
            mDriveServiceHelper!!.queryFiles()
                .addOnSuccessListener(OnSuccessListener { fileList ->
                    for (f in fileList.getFiles()) {
                        if (f.getName() == "CRM_LEAD_BACK_UP_MOBILE_CRM") {

                            return@OnSuccessListener
                        }
                        dismissDialogRestore()
                    }
                    dismissDialogRestore()
                })
        } catch (e: java.lang.Exception) {
            // Only exceptions thrown synchronously while starting the query reach this catch; the
            // message is read and then dropped.
            e.message
        }
    }

    companion object {
        /**
         * Null until a sign-in succeeds, which is why isBackupFound asserts it non-null.
         */
        var mDriveServiceHelper: DriveServiceHelper? = null

    }

}
