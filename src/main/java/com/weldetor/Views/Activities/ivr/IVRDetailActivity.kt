/*
 * Shows one IVR call record passed in by the launching intent, fills the screen from it, and
 * offers actions on the caller: dial, SMS, WhatsApp, editing the contact, adding or dropping a
 * lead, opening the linked deal, and playing or downloading the recording. Every network call
 * follows the same chain: observe the stored user detail LiveData from UserDetailViewModel, take
 * the token and user IDs from each value it emits, call an IVRViewModel or OpenDealDetailViewModel
 * method, then observe the LiveData that method returns. onCreate must set mData and
 * apiAccountName before bindDetail and callIVRSpillOver run, because both read them. Child screens
 * started with request code 102 can close this screen and pass 102 back to its own caller.
 */
package com.weldetor.Views.Activities.ivr

import android.app.Dialog
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.zalleto.accounts.utils.Prefences
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.IVRViewModel
import com.weldetor.ViewModel.OpenDealDetailViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.DealDetailsActivityNew
import com.weldetor.Views.Activities.ivr.adapter.SpillOverListAdapter
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticCardView
import com.skydoves.elasticviews.ElasticImageView

class IVRDetailActivity : BaseActivity() {
    /**
     * Supplies mUserDetailDB, whose emitted value carries the token and user IDs that every
     * request made here needs.
     */
    lateinit var mUDModel: UserDetailViewModel
    /**
     * Nullable, but onCreate always assigns it before any `!!` use.
     */
    var mViewModel: IVRViewModel? = null
    /**
     * Obtained through ViewModelProviders and scoped to this activity. The other two view models
     * come straight from the factory's create, which builds a new instance that is not kept in the
     * activity's ViewModelStore.
     */
    lateinit var mViewModellead: OpenDealDetailViewModel
    lateinit var mIVRAdapter: SpillOverListAdapter
    lateinit var mDialog: Dialog

    /**
     * The call record read from the "mData" extra. It is lateinit, so reading it before onCreate
     * assigns it throws.
     */
    lateinit var mData: ApiResponseModels.IVRListByResponse.Response.Objlist
    val mContext: IVRDetailActivity by lazy {
        this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ivr_detail)

        mUDModel =
            ViewModelProvider.AndroidViewModelFactory(application).create(UserDetailViewModel::class.java)
        mUDModel.init(this)

        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(IVRViewModel::class.java)
        mViewModel!!.init(this)

        mViewModellead =
            ViewModelProviders.of(this)[OpenDealDetailViewModel::class.java]
        mViewModellead.init(this)

        // The cast throws if the extra is missing or holds a different type. The screen cannot
        // open without a serialized Objlist.
        mData = intent.getSerializableExtra("mData") as ApiResponseModels.IVRListByResponse.Response.Objlist

        // `!!` makes a missing "apiAccountName" extra crash here. The value is later sent with the
        // spill-over request.
        apiAccountName = intent.getStringExtra("apiAccountName")!!

        findViewById<ElasticImageView>(R.id.imgBackFinish).setOnClickListener { finish() }

        findViewById<AppCompatTextView>(R.id.txtPageTitle).setText("IVR Detail")

        findViewById<TextView>(R.id.txtRightView).setText("v 18.75")
        // Uses the pattern of a two-digit day, a short month name and a four-digit year.
        mCurrentDate = Utils.getCurrentDate("dd-MMM-yyyy")
        findViewById<View>(R.id.viewMeeting).visibility = View.GONE
        findViewById<LinearLayout>(R.id.lytMeeting).visibility = View.GONE
        // Runs before the spill-over request. It can also start the lead lookup when the record
        // has a lead ID.
        bindDetail()

        callIVRSpillOver()
    }

    fun clickEditContact(v: View) {
        // The empty action sets this apart from the "add" and "drop" lead flows. All three share
        // request code 102, which onActivityResult watches.
        var intent = Intent(this@IVRDetailActivity, AddDealForIVRActivity::class.java)
        intent.action = ""
        intent.putExtra("mData", mData)
        intent.putExtra("mode", "contact")
        startActivityForResult(intent, 102, animBundleFIO())
    }

    fun onClickWhatsApp(view: View) {
        // Passes the caller number with "91" as the second argument, the same prefix that
        // onClickCall puts before the dialed number.
        openBottomSheetForWhatsAppDialog("", "91", mData.getCli())
    }

    fun onClickSMS(view: View) {
        // ACTION_VIEW on an "sms:" URI hands the message to the messaging app. The only check here
        // is the SIM check.
        if (Utils.isSimSupport(this)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("sms:" + mData.getCli())
            startActivity(intent)
        } else {
            showToast("You don't have SIM Card in your device.")
        }
    }

    fun onClickCall(view: View) {
        if (Utils.isSimSupport(this)) {
            // If the call check fails, requestForCall runs with code 1231 and nothing is dialed,
            // so the user has to tap again.
            if (Utils.checkCallPhone(this)) {
                val phoneIntent =
                    Intent(Intent.ACTION_DIAL)
                // A caller number of 12345 gives "tel:+91 12345". ACTION_DIAL only pre-fills the
                // dialer. Result code 199 is matched in onActivityResult.
                phoneIntent.data = Uri.parse("tel:+91 ${mData.getCli()}")
                startActivityForResult(
                    phoneIntent,
                    199
                )
            } else Utils.requestForCall(
                this,
                1231
            )
        } else {
            showToast("You don't have SIM Card in your device.")
        }
    }

    fun clickDetail(v: View) {
        // Only a null lead ID stops the launch. bindDetail hides the lead card for both null and
        // empty IDs.
        if (mData.getLeadID() != null) {
            val intent =
                Intent(this@IVRDetailActivity, DealDetailsActivityNew::class.java)
            intent.putExtra("dealTBType", "1")
            // Prefixing "" turns the lead ID into a String extra.
            intent.putExtra("leadID", "" + mData.getLeadID())
            intent.putExtra("pipeLineID", "1")
            startActivityForResult(
                intent,
                101
            )
        }
    }


    private fun bindDetail() {
        // A null or empty name shows "UnKnown".
        if (mData.getCli_customerName() != "" && mData.getCli_customerName() != null) {
            findViewById<TextView>(R.id.txtCallerName).text = mData.getCli_customerName()
        } else {
            findViewById<TextView>(R.id.txtCallerName).text = "UnKnown"
        }

        if (mData.getTrfns_name() == null) {
            findViewById<TextView>(R.id.txtUserName).setText("UnKnown")
        } else {
            // A name of "Sales" with ERP ID 42 shows "Sales(42)". If the ERP ID is null, Kotlin
            // string concatenation prints "Sales(null)".
            findViewById<TextView>(R.id.txtUserName).setText(mData.getTrfns_name() + "(" + mData.getTrfns_erpID() + ")")
        }
        findViewById<TextView>(R.id.txtCallerNo).setText("Caller No: " + mData.getCli())
        findViewById<TextView>(R.id.txtIvrNo).setText("IVR No: " + mData.getIvrNumber())
        // When the disposition or group is null, the layout's own text stays in place.
        if (mData.getTrfns_disposition() != null) findViewById<TextView>(R.id.txtStatusDetail).text =
            "" + mData.getTrfns_disposition()
        if (mData.getTrfns_group() != null) findViewById<TextView>(R.id.txtGroup).text = "" + mData.getTrfns_group()
        // The values are concatenated unchanged, so a null value shows as the text "null".
        findViewById<TextView>(R.id.txtTalkTime).text = "TalkTime: " + mData.getTrfns_du()
        findViewById<TextView>(R.id.txtDuration).text = "Duration: " + mData.getDuration()
        findViewById<TextView>(R.id.txtTime).text = "" + mData.getDisplay_time()


        // The lead card is shown, and the pipeline lookup runs, only when the lead ID is neither
        // null nor empty.
        if (mData.getLeadID() != null) {
            if (mData.getLeadID() != "") {
                findViewById<ElasticCardView>(R.id.lytDetail).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txtLeadId).text = "Lead Id: " + mData.getLeadID()
                findViewById<TextView>(R.id.txtLeadName).text = "Lead Name: " + mData.getLeadCustomerName()
                getLeadDetailApi(mData.getLeadID())
            } else {
                findViewById<ElasticCardView>(R.id.lytDetail).visibility = View.GONE
            }
        } else {
            findViewById<ElasticCardView>(R.id.lytDetail).visibility = View.GONE
        }


        // These comparisons are exact and case-sensitive. Any other disposition leaves the status
        // dot with the background set in the layout.
        if (mData.getTrfns_disposition() == "answered") {
            findViewById<View>(R.id.viewStatus).background = ContextCompat.getDrawable(this, R.drawable.dot_shape_green)
        } else if (mData.getTrfns_disposition() == "cancel") {
            findViewById<View>(R.id.viewStatus).background = ContextCompat.getDrawable(this, R.drawable.dot_shape_red)
        } else if (mData.getTrfns_disposition() == "noanswer") {
            findViewById<View>(R.id.viewStatus).background = ContextCompat.getDrawable(this, R.drawable.dot_shape_yellow)

        }
    }


    /**
     * Fetches the lead's pipeline and stores its ID and name in AppPreference. Nothing on this
     * screen displays them. If mUserDetailDB is null, nothing happens. Each value the user
     * LiveData emits starts another request and adds another observer.
     */
    private fun getLeadDetailApi(leadeId: String) {
        var mUserDetailDB = mUDModel.mUserDetailDB
        if (mUserDetailDB != null) {
            mUserDetailDB.observe(this,
                Observer { password ->
                    var token = Utils.getToken(
                        password.getToken()
                    )
                    var userId = password.getUser().getUserID()
                    // `!!` crashes if no default time zone has been stored.
                    var mTimeZoneID = Prefences.getDefaultTimeZone(this)!!

                    var mMeetingDetail = mViewModellead.initDealDetailIVR(
                        token,
                        userId,
                        leadeId,
                        "" + mTimeZoneID
                    )

                    if (mMeetingDetail != null) {
                        mMeetingDetail.observe(this,
                            androidx.lifecycle.Observer { meetingDetailResponse ->
                                if (!meetingDetailResponse.getHasErrors()) {
                                    // The pipeline is saved only when the response carries a
                                    // pipeline ID. An error response shows its error text in a
                                    // toast instead.
                                    if(meetingDetailResponse.getResponse().getPipeLineID()!=null){
                                        AppPreference.setPipelineId(
                                            this,meetingDetailResponse.getResponse().getPipeLineID()
                                        )
                                        AppPreference.setPipelineName(
                                            this,meetingDetailResponse.getResponse().getPipelineName()
                                        )
                                    }

                                } else {
                                    showToast(meetingDetailResponse.getErrors())
                                  }

                            })
                    }
                })

        }
    }


    fun onClickAddLead(v: View) {
        var intent = Intent(this@IVRDetailActivity, AddDealForIVRActivity::class.java)
        // "add" and "drop" share the "lead" mode and differ only in the intent action that
        // AddDealForIVRActivity receives.
        intent.action = "add"
        intent.putExtra("mData", mData)
        intent.putExtra("mode", "lead")
        startActivityForResult(intent, 102, animBundleFIO())
    }

    fun onClickDropAddLead(v: View) {
        var intent = Intent(this@IVRDetailActivity, AddDealForIVRActivity::class.java)
        intent.action = "drop"
        intent.putExtra("mData", mData)
        intent.putExtra("mode", "lead")
        startActivityForResult(intent, 102, animBundleFIO())
    }

    /**
     * Hands the recording URL to any app that can view it. The URL arrives asynchronously through
     * audioUrl.
     */
    fun onClickPlay(v: View) {
        audioUrl { mAudioUrl ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(mAudioUrl)
            startActivity(intent)
        }
    }

    /** Asks for the call's recording and hands its URL to use. */
    private fun audioUrl(use: (String) -> Unit) {
        // `!!` assumes the user LiveData exists. Each value it emits sends a new recording
        // request, and each request's result calls `use` again.
        var mUserDetailDB = mUDModel.mUserDetailDB
        mUserDetailDB!!.observe(this, androidx.lifecycle.Observer { responsePassword ->
            var responseData = mViewModel!!.getPlayAudio(
                responsePassword.token.toString(),
                mData.getGuid().toString(),
                mData.getRid().toString(),
                mData.getUid().toString(),
                responsePassword.getUser().getUserID().toString(),
                responsePassword.getUser().getLoginID().toString(),
                true
            )

            // A null LiveData from getPlayAudio ends the chain silently.
            if (responseData != null)
                responseData.observe(
                    this,
                    androidx.lifecycle.Observer { responseData ->
                        if (!responseData!!.getHasErrors()) {
                            // The URL is used only when the response has an audio URL and no error
                            // field. A missing response or URL gives no message.
                            if (responseData.getResponse() != null && responseData.getResponse().getAudioUrl() != null) {
                                if (responseData.getResponse().getError() == null) {
                                    use(responseData.getResponse().getAudioUrl())
                                } else {
                                    showToast("" + responseData.getResponse().getError())
                                }

                            }
                        } else {
                            Toast.makeText(
                                applicationContext,
                                "" + responseData.getErrors(), Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
        })
    }

    fun onClickDownlaod(v: View) {
        audioUrl { mAudioUrl ->
            // Saved under the call's guid with the recording's extension, if its path has one, where the chat saves its PDFs.
            val lastSegment = Uri.parse(mAudioUrl).lastPathSegment ?: ""
            // For guid "abc", a URL ending in "/rec/call.mp3" gives "abc.mp3", and a path ending
            // in "stream" gives "abc". The extension comes from the last dot only, and
            // lastPathSegment excludes the query string.
            val fileName = mData.getGuid() + (if (lastSegment.contains('.')) lastSegment.substring(lastSegment.lastIndexOf('.')) else "")
            // The file goes to the folder returned by Utils.getRootDirPath, and the listener
            // reports only completion or failure.
            PRDownloader.download(mAudioUrl, Utils.getRootDirPath(applicationContext), fileName).build()
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        showToast("Recording downloaded: $fileName")
                    }

                    override fun onError(error: com.downloader.Error) {
                        showToast("Recording download failed.")
                    }
                })
        }
    }

    /**
     * Requests the spill-over list for this call, keyed by the IVR number, rid and apiAccountName.
     * The list is bound only when it is non-empty. Otherwise the RecyclerView keeps whatever it
     * showed before, which starts out empty.
     */
    private fun callIVRSpillOver() {


        var mUserDetailDB = mUDModel.mUserDetailDB
        mUserDetailDB!!.observe(this, androidx.lifecycle.Observer { responsePassword ->
            var responseData = mViewModel!!.getIVRSpilOver(
                responsePassword.token.toString(),
                mData.getIvrNumber().toString(),
                mData.getRid().toString(),
                apiAccountName.toString(),
                responsePassword.getUser().getUserID().toString(),
                responsePassword.getUser().getLoginID().toString(),
                true
            )

            if (responseData != null)
                responseData.observe(
                    this,
                    androidx.lifecycle.Observer { responseData ->
                        if (!responseData!!.getHasErrors()) {
                            if (responseData.getResponse() != null && responseData.getResponse().getObjlist() != null && responseData.getResponse().getObjlist().size > 0) {
                                setIVRList(responseData.getResponse().getObjlist());
                            }
                        } else {
                            Toast.makeText(
                                applicationContext,
                                "" + responseData.getErrors(), Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
        })
    }

    /**
     * The parameter mData hides the activity's mData property inside this method. Each call builds
     * a new layout manager and a new adapter, replacing the previous list.
     */
    fun setIVRList(mData: List<ApiResponseModels.IvrSpillOverResponse.Response.Objlist>) {
        var lLayout = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        val rvSpillOverList = findViewById<RecyclerView>(R.id.rvSpillOverList)
        rvSpillOverList.layoutManager = lLayout
        mIVRAdapter = SpillOverListAdapter(mData) {

        }
        rvSpillOverList.adapter = mIVRAdapter
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This checks the result code, not the request code. Any child screen that returns result
        // code 102 closes this screen and forwards 102 to its caller.
        if (resultCode == 102) {
            setResult(102)
            finish()
        } else if (requestCode == 199) {
            Handler().postDelayed({
            }, 3000)
        }
    }

    fun clickChangeMonth(view: View) {
    }


    var mMonthYear: String = ""

    var mIndex = 1

    var mAccessRight: String = "0"
    var mCurrentDate: String = ""

    /**
     * Empty until onCreate fills it from the intent.
     */
    var apiAccountName: String = ""


    var eTime = 0
    var sTime = 0
    var oTime = 0
    private val hdlr = Handler()

    var fTime = 5000
    var bTime = 5000

    val player: MediaPlayer? = MediaPlayer()


}
