package com.weldetor.Views.Activities.workFlow

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.weldetor.Adapter.BannerDetailPagerAdapter
import com.weldetor.Adapter.CRMFromListAdapter
import com.weldetor.ApiClient.ApiResponseModels.CrmFollowers
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.WorkFLowDetailResponse.Response
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticImageView
import com.calviria.ApiClient.Request.AddDetailImgRequest.ImgLst
import java.io.Serializable
import java.util.ArrayList

// Loads and shows work-flow details, custom fields, followers, images,
// and the add-image and file-choice dialogs. It uses these members declared
// with the rest of the class:
//   var viewModel: WorkFlowViewModel
//   var mUserDbVM: UserDetailViewModel
//   var mData: ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst?
//   var mUser: ApiResponseModels.ResponsePassword.User
//   private fun requestStoragePermission(isCamera: Boolean)
//   private fun addDetailImgUpload()
class WorkFlowDetailActivity : BaseActivity() {
    private var taskId: String = ""
    private var mErpId: String? = null
    private var isStrike: String? = null
    private var creatorErpID_: String? = null
    private var doerErpID_: String? = null
    private lateinit var mFollowerList: ArrayList<CrmFollowers>


    private var mPriorityId: String? = null
    private var mSourceId: String? = null
    private var mCreatorId: String? = null
    private var mDoerErpID: String? = null
    private val FILE_REQUEST: Int

    private val mImgList = ArrayList<ImgLst>()

    private fun detailWorkFLow() {

        // Every time the stored user emits, a new detail request is made and a new observer is
        // attached. The detail view therefore rebinds from the newest response each time.
        mUserDbVM.mUserDetailDB!!.observe(this, Observer {
            mErpId = it.user.empPartyACTBSr

            mUser = it.user

            viewModel.getDetailTask(
                it.token, it.user.loginID.toString(), it.user.parentID.toString(), it.user.userID.toString(), "", taskId, true
            )?.observe(
                this, Observer {

                    if (!it.hasErrors) {

                        // Only the first entry of objLst is shown. If the list is null or empty,
                        // the screen is left as it was and no message is shown.
                        if (it.response.objLst != null && it.response.objLst.size > 0) {

                            mData = it.response.objLst[0]
                            // The custom-field section is hidden when there is no custom data, so
                            // an empty list is never shown.
                            if (mData?.objCustomData != null && mData?.objCustomData!!.size > 0) {
                                findViewById<View>(R.id.lytCRmFrom).visibility = View.VISIBLE
                                val list = ArrayList<CustomModel>()

                                for (worflow in mData?.objCustomData!!) {
                                    list.add(
                                        CustomModel(
                                            "" + worflow.fieldName,
                                            "" + worflow.text, true
                                        )
                                    )
                                }
                                setCRMData(list)
                            } else {
                                findViewById<View>(R.id.lytCRmFrom).visibility = View.GONE

                            }
                            // Followers are rebuilt before the other fields, from the same first
                            // entry that was stored in mData.
                            setFollowers(mData!!)

                            it.response.objLst[0].also { lst ->
                                creatorErpID_ = lst.creatorErpID
                                doerErpID_ =
                                    "" + lst.doerErpID


                                // Today's date is formatted as "dd-MMM-yy" before the day gap to
                                // strDueDt is worked out. The due-date label then reads, for
                                // example, "<due time>(in 3 Day)".
                                val doerDate = Utils.getCurrentDate("dd-MMM-yy")
                                val getTwoDateDayDifference =
                                    Utils.getTwoDateDayDifference(doerDate, lst.strDueDt)
                                mSourceId = lst.sourceID
                                mPriorityId = lst.priorityID
                                findViewById<TextView>(R.id.txtProjectName).text = lst.projectName
                                findViewById<TextView>(R.id.txtSourceName).text = lst.taskSource
                                findViewById<TextView>(R.id.txtPriority).text = lst.priority
                                findViewById<TextView>(R.id.txtStatus).text = lst.taskStatus

                                findViewById<TextView>(R.id.txtDoerDate).text =
                                    lst.strDueDtTime + "(in $getTwoDateDayDifference Day)"

                                // The strike-through is only added, never cleared, so a title
                                // stays struck once isStrike has been "true".
                                if (isStrike == "true") {
                                    findViewById<TextView>(R.id.txtTitle).paintFlags =
                                        findViewById<TextView>(R.id.txtTitle).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

                                }

                                findViewById<TextView>(R.id.txtTitle).text = lst.taskTitle
                                findViewById<TextView>(R.id.txtDescription).text = lst.taskDescription
                                mCreatorId = lst.creatorErpID
                                mDoerErpID = "" + lst.doerErpID
                                findViewById<TextView>(R.id.txtCreatorName).text =
                                    lst.creatorName + "(" + lst.creatorErpID + ")"
                                findViewById<TextView>(R.id.txtCreatedDate).text =
                                    lst.strCreateDtTime
                                findViewById<TextView>(R.id.txtDoerName).text =
                                    lst.doerName + "(" + lst.doerErpID + ")"
                                findViewById<TextView>(R.id.txtStageName).text = lst.stage
                                findViewById<TextView>(R.id.txtLastUpdate).text =
                                    "Last update on " + lst.strLastUpdateDateNewFormat + " by " + lst.strLastUpdateName


                                // Open and ReOpen show Accept. Complete and Cancel show neither
                                // Accept nor Complete. Any other status shows Complete. Only the
                                // creator can add notes or expand followers while the task is Open
                                // or ReOpen.
                                if (lst.taskStatus == "Open" || lst.taskStatus == "ReOpen") {
                                    findViewById<ElasticImageView>(R.id.imgOptionMenu).visibility = View.INVISIBLE
                                    findViewById<ElasticButton>(R.id.btnCompete).visibility = View.GONE
                                    findViewById<ElasticButton>(R.id.btnAccept).visibility = View.VISIBLE

                                    if (mErpId == lst.creatorErpID) {
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.VISIBLE
                                        findViewById<ImageView>(R.id.imgArrowFollowr).visibility = View.VISIBLE
                                    } else {
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.GONE
                                        findViewById<ImageView>(R.id.imgArrowFollowr).visibility = View.GONE
                                    }

                                } else {
                                    // In the Complete and Cancel branch, imgArrowFollowr is not
                                    // changed, so it keeps whatever visibility it had before.
                                    if (lst.taskStatus == "Complete" || lst.taskStatus == "Cancel") {
                                        findViewById<ElasticImageView>(R.id.imgOptionMenu).visibility = View.VISIBLE
                                        findViewById<ElasticButton>(R.id.btnCompete).visibility = View.GONE
                                        findViewById<ElasticButton>(R.id.btnAccept).visibility = View.GONE
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.GONE

                                    } else {
                                        findViewById<ElasticImageView>(R.id.imgOptionMenu).visibility = View.VISIBLE
                                        findViewById<ElasticButton>(R.id.btnCompete).visibility = View.VISIBLE
                                        findViewById<ElasticButton>(R.id.btnAccept).visibility = View.GONE
                                        findViewById<ElasticImageView>(R.id.imgAddNote).visibility = View.GONE
                                    }

                                }


                                // Rebuild the upload list from the images the server already holds
                                mImgList.clear()
                                // Each server image is stored with the flag "1" so that closeImage
                                // can later remove it by building an equal ImgLst from the same
                                // URL and thumbnail.
                                if (lst.imgLst != null && lst.imgLst.size > 0) {
                                    lst.imgLst.map {
                                        mImgList.add(
                                            ImgLst(
                                                it.imageUrl,
                                                it.thumbUrl,
                                                "1"
                                            )
                                        )
                                    }
                                    setPagerAdapter(lst.imgLst, lst.creatorErpID, mErpId)
                                    // The left and right arrows appear only when there are at
                                    // least two images to page between.
                                    if (lst.imgLst.size > 1) {
                                        findViewById<ImageView>(R.id.imgLeft).visibility = View.VISIBLE
                                        findViewById<ImageView>(R.id.imgRight).visibility = View.VISIBLE
                                    } else {
                                        findViewById<ImageView>(R.id.imgLeft).visibility = View.GONE
                                        findViewById<ImageView>(R.id.imgRight).visibility = View.GONE
                                    }

                                }

                                // Deal transfer is shown to the task's creator or doer. doerErpID_
                                // was made with a "" prefix, so a null doer becomes "null" and
                                // never equals a real ERP id.
                                if (mErpId == creatorErpID_ || mErpId == doerErpID_) {
                                    findViewById<TextView>(R.id.txtDealTransfer).visibility =
                                        View.VISIBLE
                                } else {
                                    findViewById<TextView>(R.id.txtDealTransfer).visibility = View.GONE
                                }
                            }

                        }


                    } else {
                        // This assumes errors is set whenever hasErrors is true. If it is null,
                        // this throws.
                        showToast(it.errors!!)
                    }

                }
            )
        })


    }

    private fun setCRMData(objCustomData: ArrayList<CustomModel>) {
        findViewById<RecyclerView>(R.id.rvCRMDataList).layoutManager =
            LinearLayoutManager(this)
        val adapter = CRMFromListAdapter(objCustomData) {

        }
        findViewById<RecyclerView>(R.id.rvCRMDataList).adapter = adapter
    }

    /**
     * At most five followers are read from the fixed follower1 to follower5 fields. A slot is
     * skipped only when its email is exactly empty; a null email still adds the text "null".
     */
    private fun setFollowers(it: Response.ObjLst) {

        // The list is cleared so that a repeated detail load does not double the followers.
        mFollowerList.clear()

        if (it.follower1Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower1Email,
                    "" + it.follower1ErpID,
                    "" + it.follower1Name
                )
            )
        }
        if (it.follower2Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower2Email,
                    "" + it.follower2ErpID,
                    "" + it.follower2Name
                )
            )
        }
        if (it.follower3Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower3Email,
                    "" + it.follower3ErpID,
                    "" + it.follower3Name
                )
            )
        }
        if (it.follower4Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower4Email,
                    "" + it.follower4ErpID,
                    "" + it.follower4Name
                )
            )
        }
        if (it.follower5Email != "") {
            mFollowerList.add(
                CrmFollowers(
                    "" + it.follower5Email,
                    "" + it.follower5ErpID,
                    "" + it.follower5Name
                )
            )
        }
    }

    private fun bindVM() {

        // The factory's create is called directly, so each call makes fresh view models instead of
        // the ones kept by the activity's ViewModelStore.
        mUserDbVM = ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        viewModel = ViewModelProvider.AndroidViewModelFactory(application).create(WorkFlowViewModel::class.java)
        mUserDbVM.init(this)
        viewModel.init(this)
    }

    /**
     * Both ERP ids are passed to the adapter, which decides from them what actions each image page
     * offers. Its callback sends "Open" or "Close" together with the page index.
     */
    private fun setPagerAdapter(
        imgLst: List<Response.ObjLst.ImgList>,
        creatorErpID: String?,
        mErpId: String?
    ) {
        findViewById<ViewPager>(R.id.viewpager).adapter =
            BannerDetailPagerAdapter(
                this,
                imgLst,
                creatorErpID,
                mErpId
            ) { pos, type ->

                if (type == "Open") {
                    openImage(imgLst, pos)
                } else if (type == "Close") {
                    closeImage(imgLst, pos)
                }
            }
    }

    private fun closeImage(
        imgLst: List<Response.ObjLst.ImgList>,
        pos: Int
    ) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Alert")
        builder.setMessage("Are you sure want to remove this image?")

        // The dialog closes before the removal, so an exception here is only logged and gives the
        // user no feedback.
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()

            try {

                // Removal matches by equality, not by index, so it relies on ImgLst comparing its
                // URL, thumbnail and flag. If nothing matches, the list stays unchanged and the
                // upload still runs.
                mImgList.remove(
                    ImgLst(
                        imgLst[pos].imageUrl, imgLst[pos].thumbUrl,
                        "1"
                    )
                )

                // This re-sends the trimmed image list, so the server's images become whatever is
                // left in mImgList after the removal.
                addDetailImgUpload()
            } catch (e: Exception) {
                AppLog.printLog(e.message.toString())
            }
        }

        builder.setNegativeButton("No") { dialog, which ->

            dialog.dismiss()

        }


        builder.show()

    }

    private fun openImage(
        imgLst: List<Response.ObjLst.ImgList>,
        pos: Int
    ) {

        // The preview receives every image URL, plus the tapped index as a string, so it can open
        // on that page.
        val imgArray = ArrayList<String>()

        imgLst.map {
            imgArray.add(it.imageUrl)
        }

        val intent = Intent(this, ImagePreviewActivity::class.java)
        intent.putStringArrayListExtra("imageArray", imgArray)
        intent.putExtra("mCurrentPage", "" + pos)
        startActivity(intent, animBundleFIO())
    }

    fun clickAddImage(view: View) {
        val dialog = Utils.MyCustomDialogBottom(this, R.layout.dialog_choose_option)
        dialog.show()
        dialog.setCancelable(true)
        dialog.findViewById<ElasticButton>(R.id.btnCancel)
            .setOnClickListener { dialog.dismiss() }

        dialog.findViewById<TextView>(R.id.imgCamera_)
            .setOnClickListener {
                dialog.dismiss()

                // The camera path goes through the permission request. The gallery path below
                // opens the chooser only if storage permission is already granted, and otherwise
                // does nothing.
                requestStoragePermission(true)
            }

        dialog.findViewById<TextView>(R.id.imgGallery)
            .setOnClickListener {
                dialog.dismiss()
                if (Utils.checkStoragePerm(this)) {
                    showFileChooser()
                }
            }

    }


    private fun showFileChooser() {
        val intent = Intent()
        intent.action = Intent.ACTION_GET_CONTENT
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf(
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword",
                "application/pdf",
                "text/plain",
                "image/jpeg"
            )
        )
        // The result comes back in onActivityResult under FILE_REQUEST.
        startActivityForResult(
            Intent.createChooser(intent, "Select a File to Upload"),
            FILE_REQUEST
        )
    }

    fun onClickTimeline(view: View) {
        // mData is set only after a successful detail load, so the timeline cannot open before
        // then.
        if(mData != null)
        {
            val intent = Intent(this, WorkFLowTimelineActivity::class.java)
            intent.putExtra("mData",mData as Serializable)
            startActivity(intent,animBundleFIO())
        }
        else
        {
            showToast(getString(R.string.some_error))
        }

    }
}
