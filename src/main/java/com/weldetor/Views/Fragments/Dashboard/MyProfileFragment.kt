/*
 * Runs the employee profile screen, which shows the signed-in user's details, links to the KYC,
 * personal, work and salary-slip screens, and offers sync and logout. onCreateView builds the view
 * models, wires the clicks and observes UserDetailViewModel. onResume calls bindUI, which observes
 * MyAccountViewModel and refreshes the same header. These observers fill the shared fields: sync
 * reads mUserDetailDB and mToken, while logout reads token and userID. A successful logout wipes
 * the local stores and the Firebase push token, then restarts at the login option screen with a
 * cleared task.
 */
package com.weldetor.Views.Fragments.Dashboard

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zalleto.accounts.utils.Prefences
import com.bumptech.glide.Glide
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Services.InsertPageRights
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.FaceRecognitionUtil
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.MyAccountViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.ViewModel.PasswordViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.EmployeeLoginOptionActivity
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.MyKyc.KYCActivity
import com.weldetor.Views.Activities.profile.PersonalProfileActivity
import com.weldetor.Views.Activities.profile.SalarySlipActivity
import com.weldetor.Views.Activities.profile.WorkProfileActivity
import com.weldetor.Views.Base.BaseFragment
import com.skydoves.elasticviews.ElasticCardView
import com.skydoves.elasticviews.ElasticLayout
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyProfileFragment : BaseFragment() {

    /**
     * Set only in bindUI, from Utils.getToken(it.token), and passed to the logout call; it stays
     * empty until the MyAccountViewModel observer delivers a record.
     */
    var token=""
    /**
     * Holds empPartyACTBSr, not user.userID. It is both the logout parameter and the Firebase
     * child key whose fcm_token is blanked.
     */
    var userID=""
    lateinit var mView: View
    lateinit var mViewModel: MyAccountViewModel
    lateinit var mViewModelPassword: PasswordViewModel
    lateinit var mViewModelMerchent: AddMerchantViewModel
    lateinit var mOtpViewModel: OtpViewModel
    lateinit var mSqLite: AsSqlLite
    /**
     * Assigned by either observer. The click handlers check isInitialized first. getSyncData reads
     * it unchecked, so an early access throws and lands in that method's catch.
     */
    lateinit var mUserDetailDB: ApiResponseModels.ResponsePassword.User
    /**
     * The raw token from UserDetailViewModel, sent unchanged to InsertPageRights; unlike token, it
     * does not pass through Utils.getToken.
     */
    var mToken = ""
    private lateinit var db: FirebaseDatabase
    lateinit var mUserDbVM: UserDetailViewModel

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    val PERMISSION_REQUEST_CODE_CAMERA=101
    /**
     * Empty override; all setup happens in onCreateView.
     */
    override fun setUp(view: View) {

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView=inflater.inflate(R.layout.fragment_my_profile_n,container,false)
        // activity!! throws if the fragment is not attached, which holds for every activity!! in
        // this class.
        mSqLite = AsSqlLite(activity!!)
        // AndroidViewModelFactory.create builds a fresh instance that no ViewModelStore keeps, so
        // each onCreateView gets new view models. Each one has init(activity) called right after.
        mViewModel = ViewModelProvider.AndroidViewModelFactory(activity!!.application).create(
            MyAccountViewModel::class.java)
        mViewModel.init(activity!!)
        mOtpViewModel = ViewModelProvider.AndroidViewModelFactory(activity!!.application
        ).create(OtpViewModel::class.java)
        // call password ViewModel
        mViewModelPassword = ViewModelProvider.AndroidViewModelFactory(activity!!.application).create(
            PasswordViewModel::class.java)
        mViewModelPassword.init(activity!!)

        mViewModelMerchent = ViewModelProvider.AndroidViewModelFactory(activity!!.application).create(
            AddMerchantViewModel::class.java)
        mViewModelMerchent.init(activity!!)
        mOtpViewModel.init(activity!!)

        mUserDbVM =
            ViewModelProvider.AndroidViewModelFactory(activity!!.application).create(
                UserDetailViewModel::class.java
            )
        mUserDbVM.init(activity!!)
        db = Firebase.database

        mView.findViewById<ElasticLayout>(R.id.clickLogout).setOnClickListener()
        {
            logoutDialog()
        }
        mView.findViewById<ElasticLayout>(R.id.clickSync).setOnClickListener()
        {
            syncing()
        }
        mView.findViewById<ElasticCardView>(R.id.clickKYC).setOnClickListener()
        {
            // Does nothing until an observer has filled mUserDetailDB; partySr and parentID come
            // from that record.
            if (::mUserDetailDB.isInitialized) {
                val intent = Intent(activity!!, KYCActivity::class.java)
                intent.putExtra("partySr", mUserDetailDB.empPartyACTBSr)
                intent.putExtra("parentID", mUserDetailDB.parentID)
                startActivity(intent, animBundleFIO())
            }
        }
        try {
            // Registered against the fragment view's lifecycle, so this observer is removed with
            // the view. The KYC click and getSyncData both read mUserDetailDB, and it is
            // first assigned here or in bindUI.
            mUserDbVM.mUserDetailDB?.observe(viewLifecycleOwner) {
                if (it != null) {

                    // The sync action reads this record and token.
                    mUserDetailDB = it.user
                    mToken = it.token

                    // The number is shown without the country code here, while bindUI shows
                    // "+code-number"; whichever observer fires last sets the text.
                    view!!.findViewById<TextView>(R.id.txtUserName).text = "${it.user.userName}"
                    view!!.findViewById<TextView>(R.id.txtUserNumber).text = "${it.user.mobile}"
                    view!!.findViewById<TextView>(R.id.txtUserEmail).text = "${it.user.loginID}"

                    view!!.findViewById<TextView>(R.id.txtErpId).text = "${it.user.empPartyACTBSr}"
                    view!!.findViewById<TextView>(R.id.txtUserErpId).text = "${it.user.empPartyACTBSr}"
                    view!!.findViewById<TextView>(R.id.txtAliasName).text = "${it.user.empAliasName}"
                    view!!.findViewById<TextView>(R.id.txtDOJ).text = "${it.user.onBoardDate}"

                    // The profile picture saved in AppPreference wins over the server profilePic.
                    // When both are blank, this observer leaves the image unchanged.
                    if (!AppPreference.getProfilePic(
                            activity!!).isBlank()
                    ) {
                        Glide.with(this)
                            .load(
                                AppPreference.getProfilePic(
                                    activity!!
                                )
                            )
                            .circleCrop()
                            .into(view!!.findViewById<CircleImageView>(R.id.imgProfilePic))
                    } else if(!it.user.profilePic.isBlank()) {
                        Glide.with(this).load(it.user.profilePic).circleCrop().into(
                            view!!.findViewById<CircleImageView>(R.id.imgProfilePic)
                        )
                    }
                }
            }

            // Runs on every view creation. If GPS is off, a non-cancelable dialog offers the
            // location settings.
            if (Utils.isGPSEnabled(activity!!)) {
                Utils.checkGpsLocation(activity!!)
            } else {
                showGPSDisabledAlertToUserWithResult()
            }
        } catch (e: Exception) {
        }

        mView.findViewById<CircleImageView>(R.id.imgProfilePic).setOnClickListener{
            // equals("", true) is a case-insensitive compare with the empty string, so the preview
            // opens only for a non-null, non-empty URL. It is sent as a one-item list under
            // "imageArray".
            if (::mUserDetailDB.isInitialized && mUserDetailDB.profilePic != null && !mUserDetailDB.profilePic.equals("", true)) {
                var listImages = arrayListOf<String>()
                listImages.add(mUserDetailDB.profilePic)
                val intent = Intent(activity!!, ImagePreviewActivity::class.java)

                intent.putStringArrayListExtra("imageArray", listImages)
                startActivity(intent, animBundleFIO())
            }
        }


        // requireContext throws if the fragment is detached when the card is clicked.
        mView.findViewById<ElasticCardView>(R.id.clickPersonalProfile).setOnClickListener{
            requireContext().startActivity(Intent(requireContext(), PersonalProfileActivity::class.java),
                animBundleFIO()
            )
        }
        mView.findViewById<ElasticLayout>(R.id.clickWorkProfile).setOnClickListener{
            requireContext().startActivity(
                Intent(
                    requireContext(),
                    WorkProfileActivity::class.java
                ), animBundleFIO()
            )
        }

        mView.findViewById<ElasticLayout>(R.id.clickSalerySlip).setOnClickListener{
            requireContext().startActivity(Intent(requireContext(), SalarySlipActivity::class.java),
                animBundleFIO()
            );
        }


        return mView;
    }

    private fun syncing() {


        // Sync needs a confirmation; only "Yes" calls getSyncData, and any exception there is
        // logged through AppLog.
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("Alert")
        builder.setMessage("Are you sure want to sync right?")
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()
            try {
                getSyncData()
            } catch (e: Exception) {
                AppLog.printLog("${e.message}")
            }
        }
        builder.setNegativeButton("No") { dialog, which ->
            dialog.dismiss()
        }
        builder.show()


    }

    /**
     * Starts the InsertPageRights service with the token, the SYNC_RIGHTS CallFrom value as a
     * string, and the user's userID and loginID. A failure while building the intent or starting
     * the service only prints a stack trace.
     */
    fun getSyncData() {
        try {
            val userlog = Intent(requireContext(), InsertPageRights::class.java)
            userlog.putExtra("tokenkey", mToken);
            userlog.putExtra(
                "comeFrom",
                InsertPageRights.CallFrom.SYNC_RIGHTS.toString()
            )
            userlog.putExtra("userID", mUserDetailDB.userID)
            userlog.putExtra("emailId", mUserDetailDB.loginID)

            requireContext().startService(userlog)


        } catch (ex: Exception) {
            ex.printStackTrace()
        }


    }

    override fun onResume() {
        super.onResume()
        // Re-binding on each resume refreshes the header after returning from the profile screens.
        bindUI()
    }
    private fun bindUI() {

        if (::mViewModel.isInitialized) {
            // The lifecycle owner here is the fragment itself, not viewLifecycleOwner as in
            // onCreateView.
            mViewModel.mUserDetailDB?.observe(this) {
                if (it != null) {
                    mUserDetailDB = it.user

                    try{
                        // Logout reads the token and userID set here; without this observer both
                        // stay empty strings.
                        token = Utils.getToken(it.token)
                        userID = it.user.empPartyACTBSr
                        mView.findViewById<TextView>(R.id.txtUserName).text = it.user.userName
                        mView.findViewById<TextView>(R.id.txtUserEmail).text = it.user.loginID
                        // For example, countryCode 91 and mobile 9876543210 display as
                        // "+91-9876543210".
                        mView.findViewById<TextView>(R.id.txtUserNumber).text = "+${it.user.countryCode}-${it.user.mobile}"
                        mView.findViewById<TextView>(R.id.txtErpId).text = it.user.empPartyACTBSr
                        if (!AppPreference.getProfilePic(
                                activity!!
                            ).isBlank()
                        ) {
                            Glide.with(this)
                                .load(
                                    AppPreference.getProfilePic(
                                        activity!!
                                    )
                                )
                                .circleCrop()
                                .into(mView.findViewById<CircleImageView>(R.id.imgProfilePic))
                        } else if(!it.user.profilePic.isBlank()) {
                            Glide.with(this).load(it.user.profilePic).circleCrop().into(
                                mView.findViewById<CircleImageView>(R.id.imgProfilePic)
                            )
                        }else {
                            Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop().into(
                                mView.findViewById<CircleImageView>(R.id.imgProfilePic)
                            )
                        }
                    }catch (e:Exception){

                    }
                }
            }
        }
    }

    private fun logoutDialog() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("Alert")
        builder.setMessage("Are you sure want to Logout?")
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()
            try {
                // Uses the fields bindUI set, not mUserDetailDB.
                getLoginLogout(token,"${userID}")
            } catch (e: Exception) {
                AppLog.printLog("${e.message}")
            }

        }
        builder.setNegativeButton("No") { dialog, which ->
            dialog.dismiss()
        }
        builder.show()
    }

    private fun getLoginLogout(token: String,userID: String) {
        // The "5" is passed through unchanged. The LiveData is observed with the activity as
        // owner, so the callback can still run if this fragment's view is gone.
        val loginLogout = mOtpViewModel.getLoginLogout(token, "5", userID)
        loginLogout?.observe(activity!!) { it ->
            if (it != null) {
                if (!it.hasErrors) {

                    // Cleanup runs only after a response without errors, so a failed server logout
                    // leaves all local data in place.
                    FaceRecognitionUtil.DeleteToSP(requireActivity())
                    // Must run before Prefences.resetUserData, because removeFCMData reads
                    // Prefences.getParentId and userID to find the Firebase node.
                    removeFCMData()
                    mSqLite.deleteDb();
                    mSqLite.getDeleteModuleRight();
                    mSqLite.getDeletePageRight();
                    // Room's clearAllTables may not run on the main thread, so it is launched on
                    // Dispatchers.IO. It is not awaited, so it can finish after the navigation
                    // below.
                    CoroutineScope(Dispatchers.IO).launch {
                        CanDatabase.INSTANCE?.clearAllTables();
                    }
                    mViewModel.deleteUser()
                    Prefences.resetUserData(requireActivity())
                    AppPreference.clearPreferences(requireActivity())
                    val intent=Intent(requireActivity(),EmployeeLoginOptionActivity::class.java)
                    // Marks the intent's type as "ClearData" for the login option screen.
                    intent.type = "ClearData"
                    // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back cannot
                    // return to the dashboard after logout.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent,animBundleBTU())

                } else {
                    // When the server reports errors, only the error text is shown and the user
                    // stays signed in.
                    showToast(it.errors)
                }

            }

        }

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the camera request code is handled, and only when at least one grant result
            // came back.
            PERMISSION_REQUEST_CODE_CAMERA -> if (grantResults.isNotEmpty()) {
                val cameraAccepted = grantResults[0]
            }
        }
    }

    /**
     * Writes an empty string to <parentId>/UserInfo/<userID>/fcm_token under the database root
     * given as a URL, so the device token is cleared for this user.
     */
    private fun removeFCMData() {
        var firebaseDbNode: String =
            "https://crm-app-default-rtdb.example/"
        // Firebase token remove

        val myRef: DatabaseReference = db.getReferenceFromUrl(
            firebaseDbNode
        )
        myRef.child("${Prefences.getParentId(activity)}/UserInfo")
            .child("${userID}").child("fcm_token").setValue(
                ""
            )
    }

    /**
     * The dialog cannot be dismissed by tapping outside it. Its positive button opens the location
     * settings screen with request code 105, and Cancel only closes it.
     */
    fun showGPSDisabledAlertToUserWithResult() {
        val builder = AlertDialog.Builder(activity!!)
        builder.setMessage("GPS is disabled in your device. Would you like to enable it?")
            .setCancelable(false)
            .setPositiveButton("Goto Settings Page To Enable GPS",
                DialogInterface.OnClickListener { dialog, id ->
                    val callGPSSettingIntent =
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(callGPSSettingIntent, 105)
                })
        builder.setNegativeButton("Cancel",
            DialogInterface.OnClickListener { dialog, id -> dialog.cancel() })
        val alert = builder.create()
        alert.show()
    }
}
