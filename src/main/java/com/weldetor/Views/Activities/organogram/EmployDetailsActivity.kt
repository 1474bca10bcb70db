/*
 * Shows one employee's detail screen. onCreate reads the name and id extras, fills the header,
 * builds two view models and starts a nested observation that loads the party record for that id
 * using the stored user's token. When the record arrives, it fills the designation and mobile text
 * and the profile picture, and copies the mobile number, its country code and the picture URL into
 * fields. The click handlers for the picture, chat, dialer and WhatsApp read those fields at tap
 * time. Until the load completes they hold empty strings, so the picture, call and WhatsApp
 * handlers do nothing.
 */
package com.weldetor.Views.Activities.organogram

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalleto.accounts.utils.Prefences
import com.bumptech.glide.Glide
import com.weldetor.R
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.chat.ChatRoomActivity
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_employ_details.*

class EmployDetailsActivity : BaseActivity() {
    lateinit var mUserDbVM: UserDetailViewModel
    lateinit var mViewModelA: AddMerchantViewModel
    // EmpName and EmpId come from the launching intent in onCreate. EmpId is also the key sent to
    // the detail request and the userId passed to the chat screen.
    var EmpName = ""
    var EmpId = ""
    // Stays empty until a response carries an image URL longer than three characters.
    // clickOpenProfilePic ignores taps while it is empty.
    var imgUrl = ""
    // Filled from the first contact of the response. clickToCall and clickToWhatsapp check this
    // value's length before doing anything.
    private var mobileNo: String = ""
    // Country code from the first contact, placed in front of the number only in the WhatsApp jid.
    // The on-screen text adds its own "+" to it.
    private var mobileCountry: String = ""

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_employ_details)
        // The !! throws if either extra is missing, so every caller must put both EmpName and
        // EmpId in the intent.
        EmpName = intent.getStringExtra("EmpName")!!
        EmpId = intent.getStringExtra("EmpId")!!

        imgBack.setOnClickListener {
            finish()
        }
        txtPageTitle.text = "Details"

        // create builds a new instance directly rather than one retained by ViewModelProvider.
        // init(this) has to run before initPartyLocationDetail reads this view model's data.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mUserDbVM.init(this)

        mViewModelA = ViewModelProvider.AndroidViewModelFactory(application).create(
            AddMerchantViewModel::class.java
        )
        mViewModelA.init(this)

        // For EmpName "N" and EmpId "7" this shows "N (7)".
        txtUserName.text = EmpName + " (" + EmpId + ")"
        txtUserErpID.text = "Erp Id : " + EmpId
        // Called last because it reads from both view models, which must already be initialised.
        initPartyLocationDetail(EmpId)
    }

    fun clickOpenProfilePic(view: View) {
        // A non-empty URL opens the preview with a one-element list under the "imageArray" key.
        if (!imgUrl.equals("", ignoreCase = true)) {
            var imgList = ArrayList<String>()
            imgList.add(imgUrl)
            val intent = Intent(this, ImagePreviewActivity::class.java)
            intent.putStringArrayListExtra("imageArray", imgList)
            startActivity(intent, animBundleFIO())
        }
    }

    fun clickToChat(v: View) {
        // Opens a one-to-one ("single") chat with this employee. Subheading and designation are
        // both copied from whatever txtUserPosition shows when the button is tapped.
        val intent = Intent(this, ChatRoomActivity::class.java)
        intent.putExtra("name", "" + EmpName)
        intent.putExtra("userId", "" + EmpId)
        intent.putExtra("parentId", "" + Prefences.getParentId(this))
        intent.putExtra("subHeading", "" + txtUserPosition.text)
        intent.putExtra("disignation", "" + txtUserPosition.text)
        intent.putExtra("type", "single")
        intent.putExtra("adminIds", "")
        intent.putExtra("_id", "")
        intent.putExtra("profilePic", "" + imgUrl)
        intent.putExtra("emailid", "")
        startActivityForResult(intent, 202)
    }

    @SuppressLint("SetTextI18n")
    private fun initPartyLocationDetail(partySr: String) {
        mUserDbVM.mUserDetailDB!!.observe(this, Observer { passwordDBDao ->

            val PartyLocationReponse = mViewModelA.getMerchantListDetail(
                true,
                passwordDBDao.token, "0", partySr
            )
            // The safe call skips observing when the view model returns null instead of LiveData.
            PartyLocationReponse?.observe(this, Observer { reponse ->

                if (!reponse.hasErrors) {

                    if (reponse.response.objPincodeAddress != null && reponse.response.objPincodeAddress.size > 0) {
                        var addNameStr = ""
                        for (i in reponse.response.objPincodeAddress.size - 1 downTo 0) {
                            if (reponse.response.objPincodeAddress.get(i).addressType == "2") {
                                if (addNameStr.length == 0) {
                                    if (reponse.response.objPincodeAddress.get(i).areaName != null && reponse.response.objPincodeAddress.get(
                                            i
                                        ).areaName != "null"
                                    ) addNameStr =
                                        reponse.response.objPincodeAddress.get(i).areaName
                                } else {
                                    if (reponse.response.objPincodeAddress.get(i).areaName != null && reponse.response.objPincodeAddress.get(
                                            i
                                        ).areaName != "null"
                                    ) addNameStr =
                                        addNameStr + ", " + (reponse.response.objPincodeAddress.get(
                                            i
                                        ).areaName)
                                }
                            }
                        }
                    }

                    // Replace missing fields with default values
                    if (reponse.response.accuracy == null) {
                        reponse.response.accuracy = "0"
                    }
                    if (reponse.response.lati == null) {
                        reponse.response.lati = ""
                    }
                    if (reponse.response.longti == null) {
                        reponse.response.longti = ""
                    }
                    if (reponse.response.sr == null) {
                        reponse.response.sr = "0"
                    }
                    if (reponse.response.primaryContactPersonTBSr == null) {
                        reponse.response.primaryContactPersonTBSr = "0"
                    }
                    // Only the first contact is used. A null or empty list leaves mobileNo,
                    // mobileCountry and the mobile text unchanged, which keeps the call and
                    // WhatsApp buttons inactive.
                    if (reponse.response.objContactLst != null && reponse.response.objContactLst.size > 0) {
                        if (reponse.response.objContactLst.get(0).emailID == null) {
                            reponse.response.objContactLst.get(0).emailID = ""
                        }
                        if (reponse.response.objContactLst.get(0).personName == null) {
                            reponse.response.objContactLst.get(0).personName = ""
                        }
                        if (reponse.response.objContactLst.get(0).mobileCountry == null) {
                            reponse.response.objContactLst.get(0).mobileCountry = ""
                        }
                        if (reponse.response.objContactLst.get(0).contactGender == null) {
                            reponse.response.objContactLst.get(0).contactGender = "0"
                        }
                        if (reponse.response.objContactLst.get(0).mobile == null) {
                            reponse.response.objContactLst.get(0).mobile = ""
                        }
                        // The null checks just above guarantee mobile and mobileCountry are
                        // strings by this point, so the text never shows "null".
                        mobileNo = reponse.response.objContactLst.get(0).mobile
                        // With country "1" and mobile "5550100" the text reads "+1 5550100". When
                        // no country code is present it still starts with "+ ".
                        txtuserMobile.text =
                            "+" + reponse.response.objContactLst.get(0).mobileCountry + " " + reponse.response.objContactLst.get(
                                0
                            ).mobile
                        mobileCountry =
                            reponse.response.objContactLst.get(0).mobileCountry.toString()
                    }
                    if (reponse.response.partyAcName == null) {
                        reponse.response.partyAcName = ""
                    }
                    if (reponse.response.partyAddress == null) {
                        reponse.response.partyAddress = ""
                    }
                    if (reponse.response.partyLocation == null) {
                        reponse.response.partyLocation = ""
                    }
                    if (reponse.response.partyLocationSr == null) {
                        reponse.response.partyLocationSr = ""
                    }
                    if (reponse.response.partyCity == null) {
                        reponse.response.partyCity = ""
                    }
                    if (reponse.response.districtSr == null) {
                        reponse.response.districtSr = "0"
                    }
                    if (reponse.response.societySr == null) {
                        reponse.response.societySr = "0"
                    }
                    if (reponse.response.blockSr == null) {
                        reponse.response.blockSr = "0"
                    }
                    if (reponse.response.block == null) {
                        reponse.response.block = ""
                    }
                    if (reponse.response.buildingno == null) {
                        reponse.response.buildingno = ""
                    }
                    if (reponse.response.society == null) {
                        reponse.response.society = ""
                    }
                    if (reponse.response.partyState == null) {
                        reponse.response.partyState = ""
                    }
                    if (reponse.response.partyCountry == null) {
                        reponse.response.partyCountry = ""
                    }
                    if (reponse.response.partyPinCode == null) {
                        reponse.response.partyPinCode = ""
                    }
                    if (reponse.response.parentID == null) {
                        reponse.response.parentID = "0"
                    }
                    if (reponse.response.loginKey == null) {
                        reponse.response.loginKey = ""
                    }
                    if (reponse.response.partyLocalitySr == null) {
                        reponse.response.partyLocalitySr = "0"
                    }
                    if (reponse.response.partyLandmark == null) {
                        reponse.response.partyLandmark = ""
                    }
                    if (reponse.response.imgUrl == null) {
                        reponse.response.imgUrl = ""
                    }
                    if (reponse.response.erpName == null) {
                        reponse.response.erpName = ""
                    }
                    if (reponse.response.aliasName == null) {
                        reponse.response.aliasName = ""
                    }
                    if (reponse.response.dob == null) {
                        reponse.response.dob = ""
                    }
                    if (reponse.response.doa == null) {
                        reponse.response.doa = ""
                    }
                    if (reponse.response.designation == null) {
                        reponse.response.designation = ""
                    }
                    if (reponse.response.divisionName == null) {
                        reponse.response.divisionName = ""
                    }
                    if (reponse.response.divisionSr == null) {
                        reponse.response.divisionSr = "0"
                    }
                    if (reponse.response.userID == null) {
                        reponse.response.userID = "0"
                    }


                    // designation was set to "" above when missing, so the view is blanked rather
                    // than showing null.
                    txtUserPosition.text = reponse.response.designation

                    try {
                        // A URL of three characters or fewer counts as no image: imgUrl keeps its
                        // previous value and Glide is not called. Any exception while starting the
                        // load is printed and the screen is left as it is.
                        if (reponse.response.imgUrl!!.length > 3) {
                            imgUrl = reponse.response.imgUrl!!
                            Glide.with(this)
                                .load(reponse.response.imgUrl)
                                .placeholder(R.drawable.ic_profile)
                                .circleCrop()
                                .into(imgProfilePic)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }


                } else {
                    // When hasErrors is set, no view or field is updated and only the errors are
                    // shown as a toast.
                    showToast(reponse.errors)
                }
            })
        })
    }

    fun clickToCall(view: View) {
        // The number must be longer than three characters. ACTION_DIAL opens the dialer with the
        // number filled in and does not place the call itself.
        if (mobileNo.length > 3) {
            val callIntent = Intent(Intent.ACTION_DIAL)
            callIntent.data =
                Uri.parse("tel:$mobileNo")
            startActivity(callIntent)
        }

    }

    fun clickToWhatsapp(view: View) {
        // Numbers shorter than two characters are ignored. The call button uses a stricter limit
        // of more than three.
        if (mobileNo.length < 2)
            return

        // Tries the regular WhatsApp package first. If startActivity throws, for example
        // ActivityNotFoundException when that app is missing, it tries the "com.whatsapp.w4b"
        // package. If that also throws, it shows a popup instead of crashing.
        try {
            val sendIntent = Intent("android.intent.action.MAIN")
            sendIntent.component = ComponentName("com.whatsapp", "com.whatsapp.Conversation")
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, "")


            if (mobileCountry.length > 0)
                sendIntent.putExtra("jid", "$mobileCountry$mobileNo@s.whatsapp.net")
            else
                sendIntent.putExtra("jid", "$mobileNo@s.whatsapp.net")

            // setPackage limits the intent to this package, so a missing app throws and sends
            // control to the fallback instead of a chooser.
            sendIntent.setPackage("com.whatsapp")
            startActivity(sendIntent)
        } catch (e: Exception) {
            try {
                val sendIntent = Intent("android.intent.action.MAIN")
                sendIntent.component = ComponentName("com.whatsapp.w4b", "com.whatsapp.Conversation")
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.")
                if (mobileCountry.length > 0)
                    sendIntent.putExtra("jid", "$mobileCountry$mobileNo@s.whatsapp.net")
                else
                    sendIntent.putExtra("jid", "$mobileNo@s.whatsapp.net")
                // Same intent as the first attempt except that it targets the business package.
                // The jid is built the same way.
                sendIntent.setPackage("com.whatsapp.w4b")
                startActivity(sendIntent)
            } catch (ex: Exception) {
                // Reached only when neither package could start the conversation.
                showSuccessPopup("Whatsapp App is not installed in your device.")
            }
        }
    }

}
