/*
 * Shows a swipeable gallery of images, opened at a chosen page, from a string list passed in the
 * launching intent. A delete button appears when an erpID is supplied and the stored preference
 * marks the user as super admin. Tapping it asks for confirmation, then reads the user record for
 * its token and asks AttendanceViewModel to delete the employee image. A successful delete returns
 * result code 1001 and closes the screen.
 */
package com.weldetor.Views.Activities

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zalleto.accounts.utils.Prefences
import com.weldetor.Adapter.GalleryPagerAdapter
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.ViewModel.AttendanceViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

class ImagePreviewActivity : BaseActivity() {

    lateinit var mAdapter: GalleryPagerAdapter
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AttendanceViewModel

    /**
     * This is set only inside deleteThisImage, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mUserDb: ApiResponseModels.ResponsePassword

    var currPos = 0
    var erpID = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }

        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mViewModel = ViewModelProvider(this).get(AttendanceViewModel::class.java)
        mViewModel.init(this)
        mUDModel.init(this)

        // intent.extras!! throws if the activity was started without extras. A missing imageArray
        // key yields null, which is passed as is to the adapter.
        val arrImages = intent.extras!!
                .getStringArrayList("imageArray")
        if (intent.hasExtra("mCurrentPage")) {
            // mCurrentPage arrives as a string. For example, "2" opens the third image, and
            // non-numeric text makes toInt throw.
            currPos = (intent.extras!!.getString("mCurrentPage")!!).toInt()
        }
        if (intent.hasExtra("erpID")) {
            erpID = intent.getStringExtra("erpID")!!
            if (Prefences.getIsSuperAdmin(this)!!) {
                findViewById<ImageView>(R.id.imgDelete).visibility = View.VISIBLE
            }
        }
        mAdapter = GalleryPagerAdapter(this, arrImages)
        findViewById<ViewPager>(R.id.pagerView).adapter = mAdapter
        mAdapter.count
        // Passing false jumps straight to the page without a scroll animation.
        findViewById<ViewPager>(R.id.pagerView).setCurrentItem(currPos, false)

        findViewById<ImageView>(R.id.imgDelete).setOnClickListener {
            popupForConfirmationDeleteProfile()
        }
    }

    private fun popupForConfirmationDeleteProfile() {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle("")
        alertDialogBuilder.setMessage("Are you sure want to delete this profile image?")

        alertDialogBuilder.setPositiveButton("YES") { d, _ ->
            d.dismiss()
            deleteThisImage()
        }
        alertDialogBuilder.setNegativeButton("NO") { d, _ ->
            d.dismiss()
        }
        alertDialogBuilder.show()
    }

    private fun deleteThisImage() {
        // The delete request is started inside the user-record observer because it needs the
        // stored token, and each emission of that LiveData starts another request. On errors
        // nothing is shown and the screen stays open.
        mUDModel.mUserDetailDB!!.observe(this, Observer {
            mUserDb = it
            val mObserver = mViewModel.deleteEmpImage(it.token, "", erpID, true)
            mObserver?.observe(this, Observer {
                if (!it.hasErrors) {
                    showToast("Profile image successfully deleted.")
                    // Result code 1001 is set only on this success path, so the caller can tell a
                    // delete from a plain back press.
                    setResult(1001)
                    finish()
                }
            })
        })

    }
}
