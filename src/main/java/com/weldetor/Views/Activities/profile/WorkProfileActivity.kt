/*
 * Shows the signed-in user's work profile and lets the user replace the profile picture. On
 * creation it builds three view models and fills the name, designation, picture and work details
 * from the stored user record and a merchant-detail request. Tapping the picture asks for image
 * permission on newer Android, opens the picker and, on a result, starts the
 * AzureFileUploadReturnUrl service with the file path. An ImageEvent arriving on the EventBus is
 * treated as the upload outcome: the new file name is sent to the server, written to Firebase and
 * saved into the local user record. That last step reads mUserDetailDB, which the onCreate
 * observer must already have filled.
 */
package com.weldetor.Views.Activities.profile

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalleto.accounts.utils.Prefences
import com.bumptech.glide.Glide
import com.github.dhaval2404.imagepicker.ImagePicker
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.PermissionRequestErrorListener
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiResponseModels.LeadLocationReponse.Response.ObjAllocations
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Services.AzureFileUploadReturnUrl
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.ImageFilePath
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.MyAccountViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.event.ImageEvent
import com.skydoves.elasticviews.ElasticImageView

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkProfileActivity : BaseActivity() {

    /**
     * Latest non-null user record delivered by the observer in onCreate; getUploadFileApi reads
     * its token and user and changes its profilePic, so a record must have arrived before an
     * upload result does.
     */
    lateinit var mUserDetailDB: ApiResponseModels.ResponsePassword
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModelAccount: MyAccountViewModel
    private lateinit var db: FirebaseDatabase

    companion object {
        /**
         * CAMERA is the request code given to ImagePicker.start and matched in onActivityResult,
         * whichever image source the user picks.
         */
        const val FILE_REQUEST = 1
        const val CAMERA = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_profile)
        hideStatusProperty()
        changeStatusBarTextColorGray()
        mViewModelAccount = ViewModelProvider(this).get(MyAccountViewModel::class.java)
        mViewModelAccount.init(this)
        mViewModel = ViewModelProvider(this).get(AddMerchantViewModel::class.java)
        mViewModel.init(this)
        // Built straight from the factory instead of ViewModelProvider(this).get, so the instance
        // is not kept in the activity's ViewModelStore and a recreated activity gets a new one.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(this.application).create(
            UserDetailViewModel::class.java
        )
        mUserDbVM.init(this)
        db = Firebase.database

        // Paired with the unregister in onDestroy; without it onMessageEvent never receives
        // ImageEvent.
        EventBus.getDefault().register(this)


        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        try {
            // The LiveData may be null, in which case nothing is observed. For the picture, a
            // locally saved URL from AppPreference wins; otherwise the server's profilePic is used
            // unless it is blank or the literal text "null", and failing both the layout's default
            // image stays.
            mUserDbVM.mUserDetailDB?.observe(this, Observer {
                if (it != null) {
                    mUserDetailDB = it
                    findViewById<TextView>(R.id.txtUserName).setText(it.user.userName)
                    findViewById<TextView>(R.id.txtDesignation).setText(it.user.empGroupName)
                    findViewById<TextView>(R.id.txtErpId).setText(it.user.empPartyACTBSr)
                    if (!AppPreference.getProfilePic(this).isBlank()) {
                        Glide.with(this).load(AppPreference.getProfilePic(this))
                            .circleCrop().into(findViewById<CircleImageView>(R.id.imgProfilePic))
                    } else if (!it.user.profilePic.isBlank() && it.user.profilePic != "null") {
                        Glide.with(this).load(it.user.profilePic)
                            .circleCrop().into(findViewById<CircleImageView>(R.id.imgProfilePic))
                    }
                }
            })
            // Adds a second observer to the same user-record LiveData, which drives the
            // merchant-detail request.
            initGetUserDetailsApi()
        } catch (e: Exception) {
        }

    }

    fun clickAddDp(view: View) {
        // READ_MEDIA_IMAGES exists from API 33 on; on older versions the picker opens without any
        // permission request here.
        if (Build.VERSION.SDK_INT >= 33) {
            Dexter.withActivity(this)
                .withPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                        // The two checks are independent: all granted opens the picker, any
                        // permanent denial shows the settings dialog, and a plain denial does
                        // nothing.
                        if (report.areAllPermissionsGranted()) {
                            ImagePicker.with(this@WorkProfileActivity)
                                .crop()
                                .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                                }
                                .maxResultSize(1080, 1080)
                                .start(CAMERA)
                        }
                        if (report.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: List<PermissionRequest>?,
                        token: PermissionToken
                    ) {
                        // Continuing the token lets the system permission prompt appear again
                        // without a custom rationale.
                        token.continuePermissionRequest()
                    }
                })
                .withErrorListener(PermissionRequestErrorListener { Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show() })
                .onSameThread()
                .check()
        } else {
            ImagePicker.with(this)
                .crop()
                .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                }
                .maxResultSize(1080, 1080)
                .start(CAMERA)
        }
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private fun showSettingsDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton(
            "GOTO SETTINGS"
        ) { dialog, which ->
            dialog.cancel()
            openSettings()
        }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, which -> dialog.cancel() }
        builder.show()
    }

    //navigating user to app settings
    private fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // Request code 101 is not handled in onActivityResult, so coming back from settings
        // changes nothing until the user taps the picture again.
        startActivityForResult(intent, 101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {
            try {
                // A missing result URI throws here and lands in the empty catch, so the pick is
                // silently dropped.
                val uri = data?.data!!
                if (Utils.isConnected(this)) {
                    // The progress dialog stays up until onMessageEvent dismisses it.
                    showDialog()
                    val serviceIntent = Intent(this, AzureFileUploadReturnUrl::class.java)
                    // The service gets partySr and parentID from Prefences and a filesystem path
                    // resolved from the content URI by ImageFilePath.
                    serviceIntent.putExtra("partySr", Prefences.getPartySr(this))
                    serviceIntent.putExtra("parentID", Prefences.getParentId(this))
                    serviceIntent.putExtra(
                        "filepath",
                        ImageFilePath.getPath(this, uri).toString()
                    )
                    startService(serviceIntent)
                } else {
                    showToast(getString(R.string.internet_not_connect))
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode runs this on the UI thread, so the view and Glide calls are allowed
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()
        showToast("Uploaded Successfully")
        val callBack = event!!.image

        // The literal string "Failed" marks a failed upload; any other value is used both as the
        // file name sent to the API and as the source Glide loads.
        if (callBack == "Failed") {
            showToast("File upload failed. Please Try again.")
        } else {
            getUploadFileApi(callBack!!)
            Glide.with(this).load(callBack)
                .into(findViewById<CircleImageView>(R.id.imgProfilePic))
        }
    }

    private fun getUploadFileApi(fileName: String) {
        // On success the file name is stored in Firebase under the parent id's UserInfo node,
        // keyed by empPartyACTBSr, then written into the in-memory record, which initUpdateUser
        // saves; on error the message is shown as a toast.
        mViewModelAccount.initProfileImage(mUserDetailDB.token, fileName, true)?.observe(this, Observer {
            if (!it.hasErrors) {
                db.getReferenceFromUrl("https://app-database.example/")
                    .child(Prefences.getParentId(this).toString() + "/UserInfo")
                    .child("" + mUserDetailDB.user.empPartyACTBSr).child("profilePic")
                    .setValue("" + fileName)
                mUserDetailDB.user.profilePic = fileName
                mViewModelAccount.initUpdateUser(mUserDetailDB)
            } else {
                showToast(it.errors)
            }
        })
    }

    private fun initGetUserDetailsApi() {
        // mUserDbVM is assigned in onCreate before this call, so only connectivity decides;
        // offline, nothing is fetched and no message is shown.
        if (Utils.isConnected(this) && this::mUserDbVM.isInitialized) {
            mUserDbVM.mUserDetailDB?.observe(this, Observer {
                if (it != null) {
                    // Each new emission of the user record starts another getMerchantListDetail
                    // request with its own observer.
                    mViewModel.getMerchantListDetail(true, it.token, it.user.userID, it.user!!.empPartyACTBSr)?.observe(this, Observer {

                        if (!it.hasErrors) {

                            try {

                                // The comparison ignores case, so "NULL" or "null" from the server
                                // leaves the layout's text in place.
                                if (it.response.onboardedDate != null && !it.response.onboardedDate.equals("null", true)) {
                                    findViewById<TextView>(R.id.txtDOJ).text = it.response.onboardedDate
                                }
                                if (it.response.objEmpDetails != null) {
                                    if (it.response.objEmpDetails.departmentName != null && !it.response.objEmpDetails.departmentName.equals("null", true)) {
                                        findViewById<TextView>(R.id.txtDepartment).text = it.response.objEmpDetails.departmentName
                                    }
                                    if (it.response.objEmpDetails.myCompanyName != null && !it.response.objEmpDetails.myCompanyName.equals("null", true)) {
                                        findViewById<TextView>(R.id.txtCompanyName).text = it.response.objEmpDetails.myCompanyName
                                    }
                                }
                                val objPincodeAdressTypeClient1 = ArrayList<ObjAllocations>()
                                val objPincodeAdressTypeEmployee1 = ArrayList<ObjAllocations>()
                                // fieldType "1" goes to the client list and every other value,
                                // null included, to the employee list; a null list throws and is
                                // logged by the catch below.
                                for (i in it.response.objPincodeAddress!!) {
                                    if (i.fieldType == "1") {
                                        objPincodeAdressTypeClient1.add(i)
                                    } else {
                                        objPincodeAdressTypeEmployee1.add(i)
                                    }
                                }

                                val objPincodeAdressTypeClient = objPincodeAdressTypeClient1
                                objPincodeAdressTypeClient.let { clientList ->
                                    if (clientList.size > 1) {
                                        // Client entries are sorted by allocationLevel high to low
                                        // and employee entries low to high, then joined employee
                                        // first; for example, client levels 2, 5, 3 and employee
                                        // levels 4, 1 give 1, 4, 5, 3, 2.
                                        clientList.sortByDescending { subdata -> subdata.allocationLevel }
                                    }
                                    val sortedADDresTypeClient = objPincodeAdressTypeEmployee1.sortedBy { it.allocationLevel }
                                    val sortedAdressData = ArrayList<ObjAllocations>()
                                    sortedAdressData.addAll(sortedADDresTypeClient)
                                    sortedAdressData.addAll(objPincodeAdressTypeClient)
                                    // The merged order replaces the response's list, so the loop
                                    // below walks it.
                                    it.response.objPincodeAddress = sortedAdressData
                                }

                                var address = ""

                                // Walking from the end visits client entries lowest level first,
                                // then employee entries highest first; each entry with addressType
                                // "1", allocationName other than "Pincode" and a non-null areaName
                                // adds its name, separated by ", ".
                                for (position in it.response.objPincodeAddress!!.size - 1 downTo 0) {
                                    if (it.response.objPincodeAddress!!.get(position).addressType == "1" && it.response.objPincodeAddress!!.get(position).allocationName != "Pincode") {
                                        if (address.isEmpty()) {
                                            if (it.response.objPincodeAddress!!.get(position).areaName != null) {
                                                address = it.response.objPincodeAddress!!.get(position).areaName
                                            }
                                        } else {
                                            if (it.response.objPincodeAddress!!.get(position).areaName != null) {
                                                address = "$address, ${it.response.objPincodeAddress!!.get(position).areaName}"
                                            }
                                        }
                                    }
                                }

                                // The pin code is appended even when no area matched, so areas A
                                // and B with pin 400001 give "A, B - 400001", and no areas give "
                                // - 400001".
                                address = "$address - ${it.response.partyPinCode}"

                            } catch (e: Exception) {
                                // Fields already set above stay on screen when a later step
                                // throws.
                                AppLog.printLog(e.message.toString())
                            }

                        } else {
                            showToast(it.errors)
                        }
                    })
                }
            })
        }
    }

}
