/*
 * Shows an animated splash screen and then routes the user by stored login state. onCreate hides
 * the system UI, initialises SplashViewModel and starts the splash. It also logs the device token,
 * a hash of each signing certificate and the stored user as JSON. When the splash completes, the
 * mUserDetailDB LiveData is observed. A record with a non-empty token leads to MainActivity if
 * Utils.checkGpsLocation passes, otherwise to PermissionConfigNewActivity, both in a cleared task.
 * No record or an empty token opens EmployeeLoginOptionActivity and finishes this screen.
 */
package com.weldetor.Views.Activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.SplashViewModel
import com.weldetor.Views.Base.BaseActivity
import com.rbddevs.splashy.Splashy
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.random.Random

class SplashActivity : BaseActivity() {

    private lateinit var mViewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        this.hideSystemUI()

        mViewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)
        // The view model is initialised before the splash starts and before its repository and
        // mUserDetailDB are read.
        mViewModel.initSplash(this)
        setSplashy()


        Log.d("FirebaseToken", "" + getDiviceToken())

        try {
            val info = packageManager.getPackageInfo(
                applicationContext.packageName,
                PackageManager.GET_SIGNATURES
            )
            Log.d("Package Name=", applicationContext.packageName)
            // For each signing certificate, the bytes are hashed with SHA, Base64-encoded with
            // flags 0 and logged. Any failure is caught and only logged, so startup continues.
            for (signature in info.signatures) {
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val keyHash = String(Base64.encode(md.digest(), 0))
                Log.d("Key Hash=", keyHash)
            }
        } catch (e1: PackageManager.NameNotFoundException) {
            Log.d("Name not found", e1.toString())
        } catch (e: NoSuchAlgorithmException) {
            Log.d("No such an algorithm", e.toString())
        } catch (e: Exception) {
            Log.d("Exception", e.toString())
        }

        val gson = Gson()
        val userDataJson = gson.toJson(mViewModel.mUserLoginRepository!!.storedUser.value)
        AppLog.printLog("UserData", userDataJson)
    }

    private fun setSplashy() {
        val animationsList = arrayListOf<Splashy.Animation>(
            Splashy.Animation.GROW_LOGO_FROM_CENTER,
            Splashy.Animation.SLIDE_IN_LEFT_RIGHT,
            Splashy.Animation.SLIDE_LEFT_ENTER,
            Splashy.Animation.SLIDE_IN_LEFT_BOTTOM,
            Splashy.Animation.SLIDE_IN_TOP_BOTTOM
        )

        Splashy(this)
                .setLogo(R.drawable.ic_mobile_crm_app)
                .setLogoWHinDp(160, 160)
                .setTitle(getString(R.string.app_name))
                .setTitleSize(24f) // float value
                .setSubTitleSize(15f) // float value
                .setTitleColor("#FFFFFF")
                .setSubTitle("The No.1 Sales CRM App")
                .setSubTitleItalic(false)
                .setSubTitleColor("#BCFFFFFF")
                .setAnimation(animationsList.get(Random.nextInt(animationsList.size)), 1000)
                .setProgressColor(R.color.white)
                .setBackgroundResource(R.color.colorPrimaryDark)
                .setFullScreen(true)
                .show()
        Splashy.onComplete(object : Splashy.OnComplete {
            override fun onComplete() {
                AppLog.printLog("Heeeeeee")
                val userData = mViewModel.mUserDetailDB
                userData?.observe(this@SplashActivity, Observer<ApiResponseModels.ResponsePassword> {
                    // A user counts as logged in only when a record exists and its token is
                    // non-empty; the case-insensitive compare with an empty string matches only an
                    // empty token.
                    if (it != null && !it.token.equals("", true)) {
                        if (Utils.checkGpsLocation(this@SplashActivity)) {
                            val intent = Intent(this@SplashActivity, MainActivity::class.java)
                            // NEW_TASK together with CLEAR_TASK removes the splash and any earlier
                            // activities from the task, so pressing back from MainActivity does
                            // not return here.
                            intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            startActivity(intent)
                        } else {
                            val intent = Intent(this@SplashActivity, PermissionConfigNewActivity::class.java)
                            intent.setFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            )
                            startActivity(intent)
                        }

                    } else {
                        val intent = Intent(this@SplashActivity, EmployeeLoginOptionActivity::class.java)
                        intent.setType("Login")
                        // This path keeps the task and instead finishes this screen explicitly,
                        // passing animBundleBTU() as the start options.
                        startActivity(intent, animBundleBTU())
                        finish()
                    }

                })
            }
        })


    }

}
