package com.weldetor.Views.Activities.workFlow

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Room.ChatContactListDbViewModel
import com.weldetor.Room.WorkFLowList
import com.weldetor.Room.WorkFlowDbViewModel
import com.weldetor.Utils.FileCompressor
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.ViewModel.WorkFlowViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import com.calviria.ApiClient.Request.AddDetailImgRequest
import java.io.File
import java.util.ArrayList

class WorkFlowDetailActivity : BaseActivity() {
    private var db: FirebaseDatabase? = null

    var mFromDate: String = ""
    var mToDate: String = ""
    var pos: Int = 0
    var taskId: String = ""
    var taskId2: String = ""
    var timeStr: String = ""
    lateinit var viewModel: WorkFlowViewModel
    lateinit var mUserDbVM: UserDetailViewModel
    val viewModelDb: WorkFlowDbViewModel by viewModels()

    var mDays: String = ""
    var mReasonList: ArrayList<ApiResponseModels.CustomModel> = ArrayList()
    var mDropReasonName: String = ""
    var mDropReasonSr: String = ""

    var mType: String = ""
    var mErpId: String = ""
    var isStrike: String = ""
    var creatorErpID_: String = ""
    var doerErpID_: String = ""
    var mCompressor: FileCompressor? = null
    var mFollowerList: ArrayList<ApiResponseModels.CrmFollowers> = ArrayList()
    var mPriorityId: String = ""
    var mSourceId: String = ""
    var mCreatorId: String = ""
    var mDoerErpID: String = ""
    var mDoerId: String = ""
    var mDoerName: String = ""
    var mDoerEmailId: String = ""

    val REQUEST_TAKE_PHOTO: Int = 101
    val FILE_REQUEST: Int = 102
    var mPhotoFile: File? = null
    var mImageUrl: String = ""
    val mImgList: ArrayList<AddDetailImgRequest.ImgLst> = ArrayList()
    private val REQUEST_CODE_SIGN_IN = 1
    var isRepeate: String = "Once"
    var isOnce: Boolean = true
    lateinit var mDayList: ArrayList<String>
    lateinit var mWorkFLowList: WorkFLowList
    lateinit var mData: ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst

    var mPersonalData = ArrayList<ApiResponseModels.SendNotificationModel>()
    var mChatStr: String = ""
    var hyperLink: String = ""
    val viewModelChatListDB: ChatContactListDbViewModel by viewModels()
    lateinit var mUser: ApiResponseModels.ResponsePassword.User
    lateinit var mViewModelMer: AddMerchantViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_flow_detail)
        bindVM()

        taskId = intent.getStringExtra("taskId")!!
        taskId2 = intent.getStringExtra("taskId2")!!

        mType = intent.getStringExtra("mType")!!
        isStrike = intent.getStringExtra("isStrike")!!

        // Task fields joined with "$$"
        hyperLink = "$taskId$$$taskId2$$$mType$$$isStrike"

        mViewModelMer = ViewModelProvider.AndroidViewModelFactory(application)
            .create(AddMerchantViewModel::class.java)
        mViewModelMer.init(this)

        mCompressor = FileCompressor(this)
        db = Firebase.database

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Task Id: ${taskId2}"


        getMyWorkflowData(taskId2)


        findViewById<RelativeLayout>(R.id.lytReminder).setOnClickListener {
            popupToAddReminder()
        }

        findViewById<ElasticImageView>(R.id.imgAddNote).setOnClickListener {
            val intent = Intent(this, EditWorkFlowActivity::class.java)
            intent.putExtra("taskId", taskId)
            intent.putExtra("title", findViewById<TextView>(R.id.txtTitle).text.toString())
            intent.putExtra("desc", findViewById<TextView>(R.id.txtDescription).text.toString())
            intent.putExtra("mSourceName", findViewById<TextView>(R.id.txtSourceName).text.toString())
            intent.putExtra("mPriorityName", findViewById<TextView>(R.id.txtPriority).text.toString())
            intent.putExtra("mSourceId", mSourceId)
            intent.putExtra("mPriorityId", mPriorityId)
            startActivityForResult(intent, 101)
        }
        detailWorkFLow()


        findViewById<TextView>(R.id.txtDoerName).setOnClickListener {
            onDoerNameClick(it)
        }

        findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                pos = position
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })

        findViewById<ImageView>(R.id.imgRight).setOnClickListener {
            pos++
            findViewById<ViewPager>(R.id.viewpager).currentItem = pos
        }

        findViewById<ImageView>(R.id.imgLeft).setOnClickListener {
            pos--
            findViewById<ViewPager>(R.id.viewpager).currentItem = pos
        }

        findViewById<ElasticImageView>(R.id.imgOptionMenu).setOnClickListener {
           onOptionMenuClick(it)
        }
    }

}
