/*
 * Shows the signed-in user's profile and lets them replace the profile picture. onCreate sets up
 * three view models and the event bus. It then observes UserDetailViewModel's stored user record
 * to fill name, mobile, login id and picture. initGetUserDetailsApi observes the same record to
 * fetch merchant detail, which fills birth date, anniversary, gender, father's name and address,
 * and saves party sr and parent id to Prefences. Picture flow: clickAddDp opens ImagePicker, then
 * onActivityResult starts the AzureFileUploadReturnUrl service, then an ImageEvent reaches
 * onMessageEvent, then getUploadFileApi reports the URL to the server and to Firebase. That last
 * step reads mUserDb and the Prefences values set by the detail load.
 */
package com.weldetor.Views.Activities.profile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory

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

import kotlinx.android.synthetic.main.activity_personal_profile.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalProfileActivity : BaseActivity() {
    lateinit var mViewModelAccount: MyAccountViewModel
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    /**
     * Record whose token, empPartyACTBSr and profilePic getUploadFileApi uses; it is assigned by
     * both user observers.
     */
    lateinit var mUserDb: ApiResponseModels.ResponsePassword
    lateinit var mUserDetailDB: ApiResponseModels.ResponsePassword
    /**
     * Realtime Database handle, written only by getUploadFileApi after the server accepts a new
     * picture URL.
     */
    private lateinit var db: FirebaseDatabase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_profile)
        hideStatusProperty()
        changeStatusBarTextColorGray()

        mViewModelAccount =
            ViewModelProvider(this).get(MyAccountViewModel::class.java)
        mViewModelAccount.init(this)

        mViewModel = ViewModelProvider(this).get(AddMerchantViewModel::class.java)
        mViewModel.init(this)

        val application: Application = this.application
        // AndroidViewModelFactory.create builds a fresh instance that is not kept in this
        // activity's ViewModelStore, so each onCreate gets its own UserDetailViewModel.
        mUserDbVM = AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUserDbVM.init(this)

        db = Firebase.database

        imgBack.setOnClickListener { finish() }

        // Registration lets onMessageEvent receive ImageEvent posts; onDestroy undoes it so a
        // finished activity is not kept as a subscriber.
        EventBus.getDefault().register(this)

        try {
            // mUserDetailDB is nullable; when it is null, no basic fields are filled here and
            // initGetUserDetailsApi skips its fetch as well.
            if(mUserDbVM.mUserDetailDB!=null) {
                mUserDbVM.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer {
                    if (it != null) {
                        mUserDetailDB = it
                        mUserDb = it
                        txtUserName.text = it.user.userName
                        txtUserNumber.text = it.user.mobile
                        txtUserEmail.text = it.user.loginID


                        // The picture saved in AppPreference wins over the server value;
                        // user.profilePic is used only when it is neither blank nor the literal
                        // text "null".
                        if(!AppPreference.getProfilePic(this).isBlank()){
                            Glide.with(this).load(AppPreference.getProfilePic(this)).circleCrop().into(
                                imgProfilePic)
                        }else if(!it.user.profilePic.isBlank() && !it.user.profilePic.equals("null")){
                            Glide.with(this).load(it.user.profilePic).circleCrop().into(
                                imgProfilePic)
                        }

                    }


                })
            }
            // This adds a second observer to the same LiveData, so each emitted user record
            // triggers both this fill and a merchant-detail request.
            initGetUserDetailsApi()
        } catch (ex: Exception) {
        }

    }


    /**
     * CAMERA is the request code for every ImagePicker launch, gallery or camera alike, and
     * onActivityResult matches on it.
     */
    companion object {
        const val FILE_REQUEST = 1
        const val CAMERA = 2
    }


    /**
     * From API 33 (TIRAMISU) up, READ_MEDIA_IMAGES is requested through Dexter before the picker
     * opens. Below that, the picker opens with no runtime request here. A Dexter error only shows
     * a toast.
     */
    fun clickAddDp(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Dexter.withActivity(this)
                .withPermissions(
                    Manifest.permission.READ_MEDIA_IMAGES
                ).withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                        // The two checks are independent. Granted opens the picker, and permanent
                        // denial offers settings. A plain denial does nothing, so the user must
                        // tap again.
                        if (report.areAllPermissionsGranted()) {
                            // The cropped result is capped at 1080x1080 and comes back through
                            // onActivityResult with request code CAMERA.
                            ImagePicker.with(this@PersonalProfileActivity)
                                .crop()                    //Crop image(Optional), Check Customization for more option
                                .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                                }
                                .maxResultSize(1080, 1080)
                                .start(CAMERA)


                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog()
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken
                    ) {
                        // Lets the system permission dialog proceed without showing a custom
                        // rationale first.
                        token.continuePermissionRequest()
                    }
                }).withErrorListener { Toast.makeText(applicationContext, "Error occurred! ", Toast.LENGTH_SHORT).show() }
                .onSameThread()
                .check()
        }else{
            ImagePicker.with(this)
                .crop()                    //Crop image(Optional), Check Customization for more option
                .setImageProviderInterceptor { imageProvider -> // Intercept ImageProvider
                    Log.d("ImagePicker", "Selected ImageProvider: " + imageProvider.name)
                }
                .maxResultSize(1080, 1080)
                .start(CAMERA)

        }

    }


    /**
     * Offers a path to the app's settings when the permission can no longer be requested from
     * inside the app.
     */
    private fun showSettingsDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Need Permissions")
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.")
        builder.setPositiveButton("GOTO SETTINGS") { dialog, which ->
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
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        // onActivityResult handles only CAMERA, so returning from settings with request code 101
        // does not reopen the picker.
        startActivityForResult(intent, 101)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes fall through with no action.
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {

            try {
                // With no Uri in the result, this line throws, and the empty catch below ends the
                // handling with nothing shown.
                val fileUri = data?.data!!
                if (Utils.isConnected(this)) {
                    // The progress dialog opens only when online, and only onMessageEvent
                    // dismisses it. Offline users get a toast and no upload.
                    showDialog()
                    val intent = Intent(this, AzureFileUploadReturnUrl::class.java)
                    // partySr and parentID are whatever Prefences currently holds, which
                    // initGetUserDetailsApi overwrites after each successful detail load.
                    intent.putExtra("partySr", Prefences.getPartySr(this))
                    intent.putExtra("parentID", Prefences.getParentId(this))
                    intent.putExtra("filepath", ImageFilePath.getPath(this, fileUri).toString())
                    startService(intent)
                } else {
                    showToast(getString(R.string.internet_not_connect))
                }
            } catch (ex: Exception) {
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread, so it may touch the dialog and views. event.image is either the
     * literal "Failed" or the uploaded image URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImageEvent?) {
        dismissDialog()
        if (event!!.image == "Failed") {
            showToast("File upload failed. Please Try again.")
        } else {
            showToast("Uploaded Successfully")
            // Reports the new URL to the server first; the Firebase write and the local record
            // update wait for that call's result.
            getUploadFileApi(event.image)

            // Unlike the load in onCreate, this shows the new picture without circleCrop.
            Glide.with(this).load(event.image).into(imgProfilePic)
        }

    }



    private fun getUploadFileApi(url: String) {
        // mUserDb is assigned in the user observers in onCreate and initGetUserDetailsApi. If
        // this runs before any user data arrives, the lateinit access throws.
        mViewModelAccount.initProfileImage(mUserDb.token, url,true)
            ?.observe(this) {
                // Firebase and the user record change only when the server reports no errors, so a
                // rejected URL leaves both untouched.
                if (!it.hasErrors) {

                    // Writes url under parentId/UserInfo/empPartyACTBSr/profilePic. For example,
                    // parent id 12 and empPartyACTBSr 345 give "12/UserInfo/345/profilePic". The
                    // "" + concatenation turns a null id into the text "null".
                    db.getReferenceFromUrl("https://PROJECT_ID-default-rtdb.firebaseio.com/")
                        .child("" + Prefences.getParentId(this) + "/UserInfo")
                        .child("" + mUserDb.user.empPartyACTBSr).child("profilePic")
                        .setValue("" + url)


                    // The in-memory record is changed first so initUpdateUser receives it with the
                    // new picture URL.
                    mUserDb.user.profilePic = url
                    mViewModelAccount.initUpdateUser(mUserDb)
                } else {
                    showToast(it.errors)
                }
            }
    }


    /**
     * onResume and onPause add nothing beyond the superclass behaviour.
     */
    override fun onResume() {

        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Does nothing offline. The isInitialized check always passes when called from onCreate, since
     * mUserDbVM is assigned before this call.
     */
    private fun initGetUserDetailsApi() {
        if (Utils.isConnected(this@PersonalProfileActivity)) {
            if (this::mUserDbVM.isInitialized && mUserDbVM.mUserDetailDB != null) {
                mUserDbVM.mUserDetailDB!!.observe(this, androidx.lifecycle.Observer { response ->

                    if (response != null) {
                        // mUserDb is also set in the onCreate observer. getUploadFileApi needs it.
                        mUserDb = response
                        // getMerchantListDetail may return null, in which case no detail fields
                        // are filled.
                        mViewModel.getMerchantListDetail(
                            true, response.token, response.user.userID,
                            response.user!!.empPartyACTBSr
                        )?.observe(this) {
                            if (!it.hasErrors) {
                                try {
                                    val myObjAllocationsOrgList: MutableList<ObjAllocations> =
                                        ArrayList()
                                    val myObjAllocationsPinList: MutableList<ObjAllocations> =
                                        ArrayList()

                                    // Entries with fieldType "1" go to the org list; every other
                                    // value, including null, goes to the pin list.
                                    for (i in it.response.objPincodeAddress!!) {
                                        if (i.fieldType.equals("1")) {
                                            myObjAllocationsOrgList.add(i)
                                        } else {
                                            myObjAllocationsPinList.add(i)
                                        }
                                    }
                                    // Org entries are sorted by allocationLevel, highest first;
                                    // pin entries by allocationLevel, lowest first. For example,
                                    // pin levels [3,1,2] become [1,2,3] and org levels [1,3]
                                    // become [3,1].
                                    if (myObjAllocationsOrgList.size > 1) {
                                        myObjAllocationsOrgList.sortWith(Comparator { s1: ObjAllocations, s2: ObjAllocations ->
                                            compareValues(
                                                s2.allocationLevel,
                                                s1.allocationLevel
                                            )
                                        })
                                    }

                                    val mySortPinCodeList = myObjAllocationsPinList.sortedWith(Comparator { s1: ObjAllocations, s2: ObjAllocations ->
                                        compareValues(
                                            s1.allocationLevel,
                                            s2.allocationLevel
                                        )
                                    })
                                    // The combined order is pins first, then orgs, giving
                                    // [1,2,3,3,1] for the example above.
                                    val mySortArrayList: ArrayList<ObjAllocations> =
                                        java.util.ArrayList()
                                    mySortArrayList.addAll(mySortPinCodeList)
                                    mySortArrayList.addAll(myObjAllocationsOrgList)

                                    // Written back so the address loop below reads the sorted
                                    // order.
                                    it.response.objPincodeAddress = mySortArrayList

                                    if (it.response.objContactLst != null && it.response.objContactLst
                                            .size > 0
                                    ) {

                                        // Server fields may hold the literal text "null", matched
                                        // in any case, which is treated as absent, so the
                                        // placeholder text stays.
                                        if (it.response.objContactLst[0].dobStr != null && !it.response.objContactLst[0].dobStr
                                                .equals("null", ignoreCase = true)
                                        ) {
                                            txtDOB.text =
                                                it.response.objContactLst[0].dobStr.toString()
                                        }

                                        if (it.response
                                                .objContactLst[0].doaStr != null && !it.response
                                                .objContactLst[0].doaStr.equals("null", ignoreCase = true)
                                        ) {
                                            txtDOA.text =it.response.objContactLst[0].doaStr.toString()
                                        }

                                        if (it.response
                                                .objContactLst[0].contactGender != null && !it.response
                                                .objContactLst[0].contactGender.equals("null", ignoreCase = true)
                                        ) {

                                            // After trimming, "1" shows Male, and any other
                                            // present value shows Female.
                                            if(it.response.objContactLst[0].contactGender.trim().toString() == "1"){
                                                txtGender.text = "Male"
                                            }else{
                                                txtGender.text = "Female"
                                            }
                                        }


                                    }



                                    if (it.response.fatherName != null && !it.response
                                            .fatherName.equals(
                                                "null", ignoreCase = true
                                            )
                                    ) {
                                        txtfatherName.text =
                                            it.response.fatherName.toString()
                                    }

                                    // These stored values are read later by onActivityResult for
                                    // the upload service and by getUploadFileApi for the Firebase
                                    // path.
                                    Prefences.setPartySr(
                                        this@PersonalProfileActivity,
                                        it.response.sr
                                    )

                                    Prefences.setParentId(
                                        this@PersonalProfileActivity,
                                        it.response.parentID
                                    )

                                    var tempAddress = ""
                                    // Walks the sorted list backwards, so org entries come out
                                    // lowest level first, followed by pins from highest level
                                    // down.
                                    for (j in it.response.objPincodeAddress!!.size - 1 downTo 0) {

                                        // Only entries with addressType "1" count, and those whose
                                        // allocationName is "Pincode" are skipped.
                                        if (it.response.objPincodeAddress!![j].addressType == "1" && !it.response.objPincodeAddress!![j].allocationName
                                                .equals("Pincode")
                                        ) {
                                            // The first non-null areaName starts the text, and
                                            // later ones are appended with ", ". For example,
                                            // qualifying names A, B, C visited in that order give
                                            // "A, B, C".
                                            if (tempAddress.isEmpty() && it.response.objPincodeAddress!![j].areaName != null) {
                                                tempAddress =
                                                    it.response.objPincodeAddress!![j].areaName
                                            } else {
                                                if (it.response.objPincodeAddress!![j].areaName != null) {
                                                    tempAddress =
                                                        tempAddress + ", " + it.response.objPincodeAddress!![j].areaName
                                                }
                                            }
                                        }
                                    }
                                    // The pin code is appended after " - ", e.g. "A, B, C -
                                    // 123456". With no qualifying entries the result starts with "
                                    // - ".
                                    val tempAddressShow =
                                        "$tempAddress - ${it.response.partyPinCode}"
                                    // Permanent and current address both show the same built
                                    // string.
                                    txtPermanentAddress.text = tempAddressShow
                                    txtCurrentAddress.text = tempAddressShow


                                } catch (e: Exception) {
                                    // Any exception, such as a null objPincodeAddress hitting !!,
                                    // is only logged; fields already set above keep their values.
                                    AppLog.printLog(e.message.toString())
                                }
                            } else {
                                showToast(it.errors)
                            }
                        }
                    }
                })
            }
        }
    }


}
