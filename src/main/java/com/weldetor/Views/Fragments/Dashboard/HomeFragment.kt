/*
 * Drives the dashboard home screen. onCreateView builds the view models, wires each tile to the
 * screen it opens and starts the paid-incentive and banner requests. onResume binds the user
 * profile and runs the app-info, country-code and rights-sync checks. Most work starts from the
 * user record LiveData in MainActivityViewModel: its emissions trigger network calls whose results
 * are either shown directly or first copied into local tables through the activity-scoped
 * CallHistoryViewModel. Incentive rows are deleted and rewritten on Dispatchers.IO, and the screen
 * waits for that job before reading the tables back to sum totals or fill the unpaid list.
 */
package com.weldetor.Views.Fragments.Dashboard

import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalleto.accounts.utils.Prefences
import com.belrara.plus.Views.Activities.Leave.LeaveDashBoardActivity
import com.belrara.plus.Views.Activities.PdfViewerActivity
import com.belrara.plus.Views.Activities.WebViewActivity
import com.belrara.plus.Views.Activities.YoutubePlayerActivity
import com.britetia.Room.PaidIncentive
import com.britetia.Room.PaidIncentiveTypeWise
import com.britetia.Views.Activities.incentive.PaidIncentiveActivity
import com.bumptech.glide.Glide
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.weldetor.Adapter.BannerListAdapter
import com.weldetor.Adapter.UnpaidIncentieListAdapter
import com.weldetor.ApiClient.ApiResponseModels.BannerListReponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.PaidIncentiveResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.Services.InsertPageRights
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.CallHistoryViewModel
import com.weldetor.ViewModel.MainActivityViewModel
import com.weldetor.ViewModel.MyAccountViewModel
import com.weldetor.ViewModel.OtpViewModel
import com.weldetor.Views.Activities.AllRemindersActivity
import com.weldetor.Views.Activities.EmployeeLoginOptionActivity
import com.weldetor.Views.Activities.ImagePreviewActivity
import com.weldetor.Views.Activities.VirtualOffice.VirtualOfficeListActivity
import com.weldetor.Views.Activities.leads.CRMLeadOptionActivity
import com.weldetor.Views.Activities.notes.NotesActivity
import com.weldetor.Views.Activities.workFlow.WorkFlowOptionActivity
import com.weldetor.Views.Base.BaseActivity
import com.weldetor.Views.Base.BaseFragment
import com.skydoves.elasticviews.ElasticButton
import com.skydoves.elasticviews.ElasticCardView
import com.skydoves.elasticviews.ElasticLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.InternalCoroutinesApi

import kotlin.system.exitProcess

/**
 * Home tab fragment. mViewModel must be created in onCreateView before onResume can rebind
 * anything, because onResume checks that field and every request path reads the user record from
 * it.
 */
@OptIn(InternalCoroutinesApi::class)
class HomeFragment : BaseFragment() {
    /**
     * Built through the factory in onCreateView. Its mUserDetailDB LiveData holds the logged-in
     * user and is the starting point of every request in this fragment.
     */
    lateinit var mViewModel: MainActivityViewModel
    lateinit var mOtpViewModel: OtpViewModel
    /**
     * Set only by the onResume observer. The profile picture click checks isInitialized, so taps
     * before the first user emission do nothing.
     */
    lateinit var mUser: ResponsePassword
    /**
     * Copy of the user record taken in initGetAppInfoApi, together with token, userId and email.
     */
    lateinit var mUserDb: ResponsePassword
    lateinit var mView: View
    lateinit var mViewModelAddMer: AddMerchantViewModel
    lateinit var mViewModelDb: MyAccountViewModel
    /**
     * Local SQLite helper, used here only to check and fill the country code table.
     */
    lateinit var mObjDB: AsSqlLite
    /**
     * Assigned in onCreateView and used only by removeFCMData to clear the stored push token.
     */
    private lateinit var db: FirebaseDatabase
    /**
     * Request code passed when the attendance tile asks for location permission.
     */
    val PERMISSION_REQUEST_CODE:Int = 100
    /**
     * The only request code that onRequestPermissionsResult acts on.
     */
    val PERMISSION_REQUEST_CODE_Attendace = 103
    /**
     * activityViewModels scopes this to the host activity, so its dbRepo and table queries are
     * shared with the activity and any other fragment using the same scope.
     */
    val viewModel: CallHistoryViewModel by activityViewModels()
    /**
     * These three start empty. initGetAppInfoApi fills them before it may pass them on to
     * getCountryCodeList.
     */
    var token: String = ""
    var userId: String = ""
    var email: String = ""

    /**
     * Has no body. View set-up happens in onCreateView and profile binding in onResume.
     */
    override fun setUp(view: View) {
    }

    /**
     * Inflates the layout, builds the view models and attaches click handlers, then starts the
     * incentive and banner requests. Those two calls come last so that mView and mViewModel
     * already exist when their observers fire.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later findViewById in this class goes through mView. The view is inflated without
        // attaching it, because the fragment manager adds it.
        mView = inflater.inflate(R.layout.fragment_home, container, false)
        mView.findViewById<TextView>(R.id.txtDashboardDate).text = Utils.getCurrentDate(
            "dd MMM yyyy"
        )
        mObjDB = AsSqlLite(requireActivity())
        // Each view model is made by calling the factory's create directly and then init with the
        // activity. create builds a new instance on each call, so these, unlike viewModel, are not
        // shared with the activity.
        mViewModel =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(
                MainActivityViewModel::class.java
            )
        mViewModel.init(requireActivity())

        mViewModelDb =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(
                MyAccountViewModel::class.java
            )
        mViewModelDb.init(requireActivity())


        mViewModelAddMer =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(
                AddMerchantViewModel::class.java
            )
        mViewModelAddMer.init(requireActivity())

        mOtpViewModel =
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application).create(
                OtpViewModel::class.java
            )
        mOtpViewModel.init(requireActivity())



            //Initialize Firebase Realtime Database
            Firebase.database.also { firebaseDatabase -> db = firebaseDatabase }



        // The preview opens only after onResume has set mUser, and only when its profilePic is
        // non-null and not empty. The URL goes to ImagePreviewActivity as a one-element list under
        // imageArray.
        mView.findViewById<ImageView>(R.id.imgProfilePic).setOnClickListener {
            if (this::mUser.isInitialized) {
                if (mUser.user.profilePic != null && !mUser.user.profilePic.equals(
                        "",
                        true
                    )
                ) {
                    val mArrayImages: ArrayList<String> = ArrayList()
                    mArrayImages.add(mUser.user.profilePic)
                    val i = Intent(requireActivity(), ImagePreviewActivity::class.java)
                    i.putStringArrayListExtra("imageArray", mArrayImages)
                    startActivity(i, animBundleFIO())
                }
            }
        }

        mView.findViewById<TextView>(R.id.txtDashboardDate).setOnClickListener {
        }

        mView.findViewById<ElasticCardView>(R.id.clickWorkFlow).setOnClickListener {
            val i = Intent(requireActivity(), WorkFlowOptionActivity::class.java)
            startActivity(i, animBundleFIO())
        }
        // This tile opens AllRemindersActivity with type Init and empty deal and item extras. It
        // starts without the fade animation bundle the other tiles pass.
        mView.findViewById<ElasticCardView>(R.id.clickCrmLeads).setOnClickListener {
            val i = Intent(requireActivity(), AllRemindersActivity::class.java)
            i.putExtra("type", "Init")
            i.putExtra("dealTBType", "")
            i.putExtra("mItemModel", "")
            startActivity(i)
        }

        mView.findViewById<ElasticCardView>(R.id.clickOpenDeal).setOnClickListener {

            val i = Intent(requireActivity(), CRMLeadOptionActivity::class.java)
            i.putExtra("dealTBType", "1")
            startActivity(i, animBundleFIO())
        }

        mView.findViewById<ElasticCardView>(R.id.clickLeave).setOnClickListener {
            val i = Intent(requireActivity(), LeaveDashBoardActivity::class.java)
            startActivity(i, animBundleFIO())
        }

        mView.findViewById<ElasticCardView>(R.id.clickNotes).setOnClickListener {
            val i = Intent(requireActivity(), NotesActivity::class.java)
            startActivity(i, animBundleFIO())
        }

        // There are three outcomes. GPS off shows the enable prompt. GPS on without permission
        // requests it with PERMISSION_REQUEST_CODE and opens nothing yet. GPS on with permission
        // opens VirtualOfficeListActivity directly.
        mView.findViewById<ElasticCardView>(R.id.clickMarkAttendance).setOnClickListener {

            if (Utils.isGPSEnabled(requireActivity())) {
                if (!Utils.checkGpsPermission(requireActivity())) {
                    Utils.requestForLocation(requireActivity(), PERMISSION_REQUEST_CODE)
                } else {

                    val i = Intent(requireActivity(), VirtualOfficeListActivity::class.java)
                    startActivity(i)
                }
            } else {
                showGPSDisabledAlertToUser()
            }

        }

        // Both incentive tiles open the same PaidIncentiveActivity and differ only in the status
        // extra, paid or unpaid. The unpaid list adapter also clicks lytUnPaid from code.
        mView.findViewById<ElasticLayout>(R.id.onClickPaidIncentive).setOnClickListener {

            val i = Intent(requireActivity(), PaidIncentiveActivity::class.java)
            i.putExtra("status", "paid")
            startActivity(i, animBundleFIO())
        }

        mView.findViewById<LinearLayout>(R.id.lytUnPaid).setOnClickListener {

            val i = Intent(requireActivity(), PaidIncentiveActivity::class.java)
            i.putExtra("status", "unpaid")
            startActivity(i, animBundleFIO())
        }

        // Both requests start from the user LiveData. They do nothing until mUserDetailDB is
        // non-null and emits a user.
        callPaidIncentiveApi()
        getBannerList()

        return mView
    }

    /**
     * Fetches the type-wise incentive list for the user's empPartyACTBSr and mirrors it into the
     * type-wise table. A non-empty list replaces the table and then fills the unpaid list. An
     * empty list only clears the table, and a response with errors changes nothing.
     */
    private fun callPaidIncentiveTypeWiseApi() {
        val mUserDetailDB = mViewModel.mUserDetailDB
        if (mUserDetailDB != null) {
            // These observers are tied to the fragment's view lifecycle, so they stop when this
            // fragment's view is destroyed.
            mUserDetailDB.observe(viewLifecycleOwner) { user ->
                if (user != null) {
                    val mPaidIncentiveApi = mViewModel.initPaidIncTypeWiseList(
                        user.token,
                        "" + user.user.empPartyACTBSr,
                        "",
                        false
                    )
                    // The request LiveData is asserted non-null and is built anew, with a new
                    // observer, for every user emission.
                    mPaidIncentiveApi!!.observe(viewLifecycleOwner) { paid ->
                        if (!paid.hasErrors) {
                            if (paid.response.objLst != null && paid.response.objLst.size > 0) {
                                // Delete runs before insert inside the same job, so the table
                                // holds only the latest response, never a mix with older rows.
                                val mJob: Job = GlobalScope.launch(Dispatchers.IO) {

                                    viewModel.dbRepo!!.getIncentiveDeleteTypeWise()

                                    insertPaidIncentiveTypeWiseDB(paid.response.objLst)
                                }
                                // runBlocking holds the observer's thread until the IO job
                                // finishes, so the read below sees every inserted row.
                                runBlocking {
                                    mJob.join()
                                }
                                rvPaidIncentiveListDBTypeWise()
                            } else {
                                // When no rows come back, the old type-wise rows are removed. The
                                // unpaid list keeps its current adapter, because the read step
                                // only rebinds on a non-empty list.
                                viewModel.getIncentiveDeleteTypeWise()
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Fetches the paid incentive list and refreshes the totals. For each user emitted it also
     * starts the type-wise request right after registering its own observer, not after that
     * observer's data arrives.
     */
    private fun callPaidIncentiveApi() {

        val mUserDetailDB = mViewModel.mUserDetailDB
        if (mUserDetailDB != null) {
            mUserDetailDB.observe(viewLifecycleOwner) { user ->
                if (user != null) {
                    // empPartyACTBSr is turned into a string by concatenation. The empty string
                    // and false are passed through as given.
                    val mPaidIncentiveApi = mViewModel.initPaidIncList(
                        user.token,
                        "" + user.user.empPartyACTBSr,
                        "",
                        false
                    )
                    // This observer is owned by the activity, so it outlives the fragment's view.
                    // The isAdded check further down keeps rvPaidIncentiveListDB from calling
                    // requireActivity after the fragment is detached.
                    mPaidIncentiveApi!!.observe(requireActivity()) { paid ->
                        if (!paid.hasErrors) {
                            if (paid.response.objLst != null && paid.response.objLst.size > 0) {
                                // The rows are written on Dispatchers.IO. The following
                                // coroutine keeps the display step from reading the table before
                                // the writes are done.
                                val mJob: Job = GlobalScope.launch(Dispatchers.IO) {

                                    viewModel.dbRepo!!.getIncentiveDelete()

                                    insertPaidIncentiveInDB(paid.response.objLst)
                                }
                                // The IO job is joined on the main dispatcher without blocking, so
                                // every inserted row is present before rvPaidIncentiveListDB
                                // starts observing the table.
                                GlobalScope.launch(Dispatchers.Main) {
                                    mJob.join()
                                    if (isAdded) {
                                        rvPaidIncentiveListDB()
                                    }
                                }
                            } else {
                                // An empty response clears the table. The totals keep their last
                                // text, because rvPaidIncentiveListDB writes only when rows exist.
                                viewModel.getIncentiveDelete()
                            }
                        }
                    }
                    callPaidIncentiveTypeWiseApi()
                }

            }
        }
    }

    /**
     * Sums the stored amounts into paid and payable totals. Status Paid matches in any letter
     * case, and every other status, empty included, counts as payable. Example: rows (Paid, 100),
     * (PAID, 25.5), (Pending, 40) and (Unpaid, abc) give paid 125.5 and payable 40.0, since abc
     * does not parse.
     */
    private fun rvPaidIncentiveListDB() {
        // Each call registers one more activity-owned observer on the table, and every one of them
        // rewrites the same two labels.
        viewModel.getAllPaidIncentive().observe(requireActivity()) { list ->
            if (list != null && list.isNotEmpty()) {
                var mPaidInc = 0.0
                var mPaybleInc = 0.0
                for (x in list) {
                    if (x.status.equals("Paid", true)) {
                        // The amount is parsed as a double. An empty amount, which the insert step
                        // substitutes for null, counts as zero.
                        mPaidInc += x.incentiveAmount.toDoubleOrNull() ?: 0.0
                    } else {
                        mPaybleInc += x.incentiveAmount.toDoubleOrNull() ?: 0.0
                    }
                }

                // Each total is passed to Utils.removeDotQty as the double's string, for example
                // "125.5", and followed by the stored currency in brackets. An empty list leaves
                // both labels unchanged.
                mView.findViewById<TextView>(R.id.txtPricePaid).text =
                    Utils.removeDotQty(
                        mPaidInc.toString()
                    ) + " (" + Prefences.getCurency(requireContext()) + ")"
                mView.findViewById<TextView>(R.id.txtPaybaleIncentive).text = Utils.removeDotQty(
                    mPaybleInc.toString()
                ) + " (" + Prefences.getCurency(requireContext()) + ")"

            }
        }
    }

    /**
     * Called on Dispatchers.IO after the table has been cleared. Every null field of each response
     * item is set to an empty string in place, so the response objects themselves change. One
     * PaidIncentive is then inserted per item, in list order.
     */
    fun insertPaidIncentiveInDB(mList: List<PaidIncentiveResponse.Response.ObjLst>) {

        for (x in mList) {

            if (x.maxID == null) {
                x.maxID = ""
            }

            if (x.maxIDInt == null) {
                x.maxIDInt = ""
            }

            if (x.claimID == null) {
                x.claimID = ""
            }

            if (x.claimDateStr == null) {
                x.claimDateStr = ""
            }

            if (x.incentiveAmount == null) {
                x.incentiveAmount = ""
            }

            if (x.incentiveType == null) {
                x.incentiveType = ""
            }
            if (x.description == null) {
                x.description = ""
            }
            if (x.status == null) {
                x.status = ""
            }
            if (x.paidDateStr == null) {
                x.paidDateStr = ""
            }
            if (x.empDesg == null) {
                x.empDesg = ""
            }
            if (x.empName == null) {
                x.empName = ""
            }
            if (x.maturityDtStr == null) {
                x.maturityDtStr = ""
            }
            if (x.caseNo == null) {
                x.caseNo = ""
            }

            // The argument order must match the PaidIncentive constructor. caseNo is the last
            // value here.
            val mPaidInc = PaidIncentive(
                "" + x.maxID,
                "" + x.maxIDInt,
                "" + x.claimID,
                "" + x.claimDateStr,
                "" + x.incentiveAmount,
                "" + x.incentiveType,
                "" + x.description,
                "" + x.status,
                "" + x.paidDateStr,
                "" + x.empDesg,
                "" + x.empName,
                "" + x.maturityDtStr,
                "" + x.caseNo
            )
            viewModel.dbRepo!!.insertPaidIncentive(mPaidInc)
        }
    }

    /**
     * Does the same null-to-empty pass as insertPaidIncentiveInDB, but leaves caseNo alone.
     * incentiveTypeID fills the last column of PaidIncentiveTypeWise instead.
     */
    fun insertPaidIncentiveTypeWiseDB(mList: List<PaidIncentiveResponse.Response.ObjLst>) {

        for (x in mList) {

            if (x.maxID == null) {
                x.maxID = ""
            }

            if (x.maxIDInt == null) {
                x.maxIDInt = ""
            }

            if (x.claimID == null) {
                x.claimID = ""
            }

            if (x.claimDateStr == null) {
                x.claimDateStr = ""
            }

            if (x.incentiveAmount == null) {
                x.incentiveAmount = ""
            }

            if (x.incentiveType == null) {
                x.incentiveType = ""
            }
            if (x.description == null) {
                x.description = ""
            }
            if (x.status == null) {
                x.status = ""
            }
            if (x.paidDateStr == null) {
                x.paidDateStr = ""
            }
            if (x.empDesg == null) {
                x.empDesg = ""
            }
            if (x.empName == null) {
                x.empName = ""
            }
            if (x.maturityDtStr == null) {
                x.maturityDtStr = ""
            }
            if (x.incentiveTypeID == null) {
                x.incentiveTypeID = ""
            }

            val mPaidInc = PaidIncentiveTypeWise(
                "" + x.maxID,
                "" + x.maxIDInt,
                "" + x.claimID,
                "" + x.claimDateStr,
                "" + x.incentiveAmount,
                "" + x.incentiveType,
                "" + x.description,
                "" + x.status,
                "" + x.paidDateStr,
                "" + x.empDesg,
                "" + x.empName,
                "" + x.maturityDtStr,
                "" + x.incentiveTypeID
            )
            // Items are inserted one at a time through the shared dbRepo, which is asserted
            // non-null.
            viewModel.dbRepo!!.insertPaidIncentiveTypeWise(mPaidInc)
        }
    }

    /**
     * Reads the type-wise table back and shows it only when it has at least one row. An empty
     * table leaves the current list in place.
     */
    private fun rvPaidIncentiveListDBTypeWise() {
        viewModel.getAllPaidIncentiveTypeWise().observe(requireActivity()) { list ->
            if (list != null && list.isNotEmpty() && list.size > 0) {
                setUnpaidList(list)
            }
        }
    }

    /**
     * Sets a fresh vertical layout manager and adapter on every emission. The adapter's click
     * callback clicks lytUnPaid, so tapping any row opens the unpaid incentive screen just as the
     * tile does.
     */
    private fun setUnpaidList(mList: List<PaidIncentiveTypeWise>) {

        mView.findViewById<RecyclerView>(R.id.rvUnPaidList).layoutManager =
            LinearLayoutManager(activity)

        val mAdapter = UnpaidIncentieListAdapter(mList)
        {
            mView.findViewById<LinearLayout>(R.id.lytUnPaid).performClick()
        }

            mView.findViewById<RecyclerView>(R.id.rvUnPaidList).adapter = mAdapter

    }

    /**
     * Requests the banner list with the user's token and the fixed arguments shown, and hands a
     * non-empty result to setBannerList. An error or an empty list leaves the banner list
     * untouched.
     */
    private fun getBannerList() {
        val mUserDetailDB = mViewModel.mUserDetailDB
        if (mUserDetailDB != null) {
            // Both observers in this method are owned by the activity, not by the fragment.
            mUserDetailDB.observe(requireActivity()) { user ->
                if (user != null) {
                    val mBannerListApi = mViewModel.getBannerList(
                        user.token,
                        "1",
                        "30",
                        "0",
                        "0",
                        "",
                        false
                    )
                    mBannerListApi!!.observe(requireActivity()) { banner ->
                        if (!banner.hasErrors) {

                            if (banner.response.objLst != null && banner.response.objLst.size > 0) {
                                setBannerList(banner.response.objLst)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the banner response list to a vertical RecyclerView. Positions from the click callback
     * index into that same list.
     */
    private fun setBannerList(mList: ArrayList<ObjLst>) {

        mView.findViewById<RecyclerView>(R.id.rvBannerList).layoutManager =
            LinearLayoutManager(activity)

        val mAdapter = BannerListAdapter(mList)
        {
            // The lambda receives the tapped position.
            // The banner type decides how the banner's imgUrl is opened. Types "1" and "5" share
            // the document viewer. Types "0", "6" and any other value do nothing when tapped.
            when (mList[it].bannerType) {

                "0" -> {
                }

                "1" -> {
                    intentGoogleDoc(mList[it].imgUrl, mList[it].bannerName)
                }

                "2" -> {
                    intentBrowser(mList[it].imgUrl)
                }

                "3" -> {
                    intentYoutube(mList[it].imgUrl)
                }

                "4" -> {
                    intentImageUrl(mList[it].imgUrl)
                }

                "5" -> {
                    intentGoogleDoc(mList[it].imgUrl, mList[it].bannerName)
                }

                "6" -> {
                }

            }

        }

        AppLog.printLog(" rvBannerList.adapter = mAdapter")
        mView.findViewById<RecyclerView>(R.id.rvBannerList).adapter = mAdapter
    }

    /**
     * Hands the URL to whichever app accepts ACTION_VIEW for it. If the start fails, for example
     * because no app handles the URI, the exception is printed and the tap has no visible effect.
     */
    fun intentBrowser(url: String) {
        try {
            val uri: Uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the viewer by extension after lowercasing. A URL ending in Report.PDF becomes
     * report.pdf and goes to PdfViewerActivity, while one ending in .pdf?x=1 does not end with
     * .pdf and opens in WebViewActivity. Both viewers receive webUrl and webTitle.
     */
    fun intentGoogleDoc(url: String, mTitle: String) {
        try {

            if (url.lowercase().endsWith(".pdf")) {
                val i = Intent(activity, PdfViewerActivity::class.java)
                i.putExtra("webUrl", url)
                i.putExtra("webTitle", mTitle)
                startActivity(i)
            } else {
                val i = Intent(activity, WebViewActivity::class.java)
                i.putExtra("webUrl", url)
                i.putExtra("webTitle", mTitle)
                startActivity(i)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike intentBrowser, a failure here also shows a toast.
            Toast.makeText(activity, "Something went wrong...", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * There is no try block, so a failure to start YoutubePlayerActivity is not caught in this
     * method.
     */
    fun intentYoutube(url: String) {

        val i = Intent(activity, YoutubePlayerActivity::class.java)
        i.putExtra("webUrl", url)
        startActivity(i)
    }

    /**
     * Works like the profile picture tap: a single URL is wrapped in a list under imageArray.
     */
    fun intentImageUrl(url: String) {
        val mArrayImages: ArrayList<String> = ArrayList()
        mArrayImages.add(url)
        val i = Intent(activity, ImagePreviewActivity::class.java)
        i.putStringArrayListExtra("imageArray", mArrayImages)
        startActivity(i, animBundleFIO())
    }

    /**
     * Reads the user record's current value once instead of observing it, so it does nothing while
     * the LiveData has no value. With a non-empty token it saves the party and parent ids, checks
     * the account and the app version through getAppInfo, and makes sure the country code table
     * has data.
     */
    private fun initGetAppInfoApi() {
        val mUserDetailDB = mViewModel.mUserDetailDB
        if (mUserDetailDB != null) {
            // Each call stores the token, user id and login email of the current user record in
            // fields. getCountryCodeList later reads them.
            mUserDetailDB.value?.let { mUser ->
                if (mUser != null) {
                    mUserDb = mUser
                    token = mUser.token
                    userId = mUser.user.empPartyACTBSr
                    email = mUser.user.loginID
                    // Only an empty token stops here, since an equals-with-ignoreCase check
                    // against "" matches nothing else.
                    if (!mUser.token.equals("", true)) {

                        Prefences.setPartySr(requireActivity(), mUser.user.empPartyACTBSr)
                        Prefences.setParentId(requireActivity(), mUser.user.parentID)
                        val mAppInfo =
                            mViewModel.getAppInfo(
                                mUser.token, mUser.token,
                                "", mUser.user.empPartyACTBSr, false
                            )
                        // Each bind creates a new request LiveData and an observer owned by the
                        // fragment.
                        mAppInfo!!.observe(this) {
                            if (!it.hasErrors) {
                                AppLog.printLog("Here_Nowwww")

                                // An invalid user gets the server message and a logout request.
                                // The flag is then saved, and when read back as false it also
                                // calls logOutForcefully, which casts the host to BaseActivity.
                                if (!it.response.isValidUser) {
                                    showToast(it.response.isValidUserMsg)
                                    getLoginLogout()
                                }
                                AppPreference.setValidUser(
                                    requireActivity(),
                                    it.response.isValidUser
                                )
                                if (it.response.isValidUserMsg != null) {
                                    AppPreference.setValidUserMsg(
                                        requireActivity(),
                                        it.response.isValidUserMsg
                                    )
                                }

                                if (!AppPreference.isValidUser(requireActivity())) {
                                    (requireActivity() as BaseActivity).logOutForcefully()
                                }

                                // Compares the installed version code with updateAppVersionCode.
                                // An installed 12 against 14 shows the update dialog with the
                                // installed and new version names, while 14 against 14 does
                                // nothing.
                                if (Utils.getAppVersion(requireActivity())
                                        .toInt() < it.response.updateAppVersionCode.toInt()
                                ) {
                                    AppLog.printLog(
                                        "AppVersionCode",
                                        it.response.appVersionCode
                                    )
                                    updateForcefully(
                                        Utils.getAppVersionName(requireActivity()),
                                        it.response.appVersionName
                                    )
                                }

                            }
                        }

                        // Country codes are downloaded only when the local table is empty. A
                        // cursor with a first row ends the step and a null cursor does nothing. An
                        // empty cursor calls getCountryCodeList with the stored token, user id and
                        // email, in that order.
                        val c: Cursor? = mObjDB.getCountryCode()
                        if (c != null) {
                            if (c.moveToFirst()) {

                                val mCountryList: MutableList<String> = ArrayList()
                                mCountryList.add(c.getString(1))

                            } else {
                                getCountryCodeList(token, userId, email)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the country dialing codes and writes each entry field by field into the local table
     * through mObjDB. A missing or empty list inserts nothing, so the table stays empty and the
     * next bind asks again. A response with errors is shown as a toast.
     */
    private fun getCountryCodeList(partyid: String, dbName: String, email: String) {
        val mCountryCode = mViewModelAddMer.getCountryCode(
            partyid,
            dbName,
            email,
            true
        )
        if (mCountryCode != null) {
            mCountryCode.observe(this) {
                if (!it.hasErrors) {
                    if (it.response != null) {
                        if (it.response.objCountryDialingCodeLst != null && it.response.objCountryDialingCodeLst.size > 0) {
                            for (x in it.response.objCountryDialingCodeLst) {
                                mObjDB.insertCountryCode(
                                    x._id,
                                    x.countryName,
                                    x.aliasName,
                                    x.dialingCodes,
                                    x.activeStatus,
                                    x.minMobileLength,
                                    x.maxMobileLength,
                                    x.cByName,
                                    x.setDefaults
                                )
                            }
                        }
                    }
                } else {
                    showToast(it.errors)
                }
            }
        }
    }

    /**
     * Shows the update dialog with the new version name. The cancel button is hidden, which leaves
     * UPDATE as the only button. UPDATE opens the app's store listing through ACTION_VIEW and
     * finishes the host activity. The cancel handler finishes the activity and exits the process.
     */
    private fun updateForcefully(oldVersion: String, newVersion: String) {

        val dialog = Utils.MyCustomDialog(requireActivity(), R.layout.dialog_forcefully_update_view)
        dialog.findViewById<TextView>(R.id.txtVersionName).text =
            "Version No : " + newVersion
        dialog.findViewById<TextView>(R.id.txtMessage).text =
            "App Update Available !!\nYou are using old version of app. It's time to update you app through click on UPDATE button.\nMove into new features of application"
        dialog.findViewById<ElasticButton>(R.id.btnCancel).visibility = View.GONE
        dialog.findViewById<ElasticButton>(R.id.btnCancel).text = "Cancel"
        dialog.show()
        dialog.findViewById<ElasticButton>(R.id.btnUpdate).setOnClickListener {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.weldetor")
                )
            )
            requireActivity().finish()
        }
        dialog.findViewById<ElasticButton>(R.id.btnCancel).setOnClickListener {

            requireActivity().finish()
            exitProcess(0)
        }
    }

    /**
     * Sends the logout call for the current user. On success it clears the push token in the
     * realtime database, clears AppPreference and restarts at EmployeeLoginOptionActivity. The
     * observer is owned by the fragment, so onResume's removeObservers drops it from the user
     * LiveData.
     */
    private fun getLoginLogout() {
        val mUserDetailDB = mViewModel.mUserDetailDB
        if (mUserDetailDB != null) {
            mUserDetailDB.observe(this) { user ->
                if (user != null && !user.token.equals("", true)) {
                    val loginLogout = mOtpViewModel.getLoginLogout(
                        user.token, "5", user.user.empPartyACTBSr
                    )
                    if (loginLogout != null) {
                        loginLogout.observe(this) {
                            if (it != null) {
                                if (!it.hasErrors) {

                                    // The push token is cleared before the preferences are wiped.
                                    removeFCMData(user.user)
                                    AppPreference.clearPreferences(requireActivity())
                                    val intent = Intent(
                                        requireActivity(),
                                        EmployeeLoginOptionActivity::class.java
                                    )
                                    intent.type = "ClearData"
                                    // CLEAR_TASK with NEW_TASK removes the existing activity
                                    // stack, so Back cannot return to the dashboard after logout.
                                    intent.flags =
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(intent, animBundleBTU())
                                } else
                                    showToast(it.errors)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes an empty fcm_token under the node built from the stored parent id, then UserInfo,
     * then the user's empPartyACTBSr. For example, parent P1 and user 42 give
     * P1/UserInfo/42/fcm_token. setValue runs asynchronously, and this method does not wait for
     * it.
     */
    private fun removeFCMData(user: ResponsePassword.User) {
        db.getReferenceFromUrl("https://YOUR_PROJECT_ID-default-rtdb.firebaseio.com/")
            .child(Prefences.getParentId(requireActivity()) + "/UserInfo")
            .child("" + user.empPartyACTBSr).child("fcm_token").setValue("")
    }

    /**
     * Rebinds the profile on every resume, but only once onCreateView has created mViewModel.
     */
    override fun onResume() {
        super.onResume()
        if (this::mViewModel.isInitialized) {
            // removeObservers(this) drops only observers owned by the fragment itself. Those added
            // with requireActivity() or viewLifecycleOwner by the request methods stay registered.
            val mUserDetailDB = mViewModel.mUserDetailDB
            // Every resume replaces this fragment's observers on the same LiveData. Any exception
            // from binding is swallowed here.
            mUserDetailDB!!.removeObservers(this)
            mUserDetailDB.observe(this) {

                try {
                    AppLog.printLog("Only_Token", it.token)
                    // Setting mUser here is what enables the profile picture preview tap.
                    mUser = it

                    bindUI()
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Fills the header from the user record's current value. It then runs the app-info check and,
     * when no currency is stored yet, the rights sync. A missing name or empGroupName leaves the
     * layout's existing text, and a missing email or mobile hides that row.
     */
    private fun bindUI() {
        val mUserDetailDB = mViewModel.mUserDetailDB
        if (mUserDetailDB != null) {
            mUserDetailDB.value?.let { user ->
                if (user != null) {


                    if (user.user.userName != null && user.user.empPartyACTBSr != null) {
                        mView.findViewById<TextView>(R.id.txtUserName).text =
                            user.user.userName + " (" + user.user.empPartyACTBSr + ")"
                    }

                    if (user.user.empGroupName != null && !user.user.empGroupName.equals(
                            "",
                            true
                        )
                    ) {

                        mView.findViewById<TextView>(R.id.txtUserPosition).text =
                            user.user.empGroupName
                    }

                    if (user.user.loginID != null && !user.user.loginID.equals(
                            "",
                            true
                        )
                    ) {
                        mView.findViewById<TextView>(R.id.txtUserEmail).text =
                            user.user.loginID
                        mView.findViewById<TextView>(R.id.txtUserEmail)
                            .visibility = View.VISIBLE
                    } else {
                        mView.findViewById<TextView>(R.id.txtUserEmail)
                            .visibility = View.GONE
                    }

                    if (user.user.mobile != null && !user.user.mobile.equals(
                            "",
                            true
                        )
                    ) {
                        // The number is built as plus, country code, dash, mobile: country code 44
                        // and mobile 12345 show +44-12345.
                        mView.findViewById<TextView>(R.id.txtUserNum).text =
                            "+" + user.user.countryCode + "-" + user.user.mobile
                        mView.findViewById<TextView>(R.id.txtUserNum)
                            .visibility = View.VISIBLE
                    } else {
                        mView.findViewById<TextView>(R.id.txtUserNum)
                            .visibility = View.GONE
                    }

                    // Image sources in order: the picture saved in AppPreference, then the user's
                    // profilePic, then the default ic_profile drawable. Glide crops each to a
                    // circle.
                    if (AppPreference.getProfilePic(requireActivity()).isNotBlank()) {
                        Glide.with(this)
                            .load(AppPreference.getProfilePic(requireActivity()))
                            .circleCrop()
                            .into(mView.findViewById<ImageView>(R.id.imgProfilePic))
                    } else if (user.user.profilePic.isNotBlank()) {
                        Glide.with(this).load(user.user.profilePic).circleCrop()
                            .into(mView.findViewById<ImageView>(R.id.imgProfilePic))
                    } else {
                        Glide.with(this).load(R.drawable.ic_profile).circleCrop()
                            .into(mView.findViewById<ImageView>(R.id.imgProfilePic))
                    }
                    initGetAppInfoApi()

                    // Uses a case-sensitive comparison with an empty string, so only an empty
                    // stored currency starts the sync service.
                    if (Prefences.getCurency(requireActivity()).equals("", false)) {
                        getSyncData(user.token, user.user.userID)
                    }
                }
            }
        }
    }

    /**
     * Only request code 103 leads anywhere: it opens VirtualOfficeListActivity with the fade
     * bundle. Any other code is ignored.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE_Attendace -> {

                startActivity(
                    Intent(
                        requireActivity(),
                        VirtualOfficeListActivity::class.java
                    ), animBundleFIO()
                )

            }
        }
    }

    /**
     * Starts the InsertPageRights service with the token, the SYNC_RIGHTS_F call source as text
     * and the user id. Any exception while starting it is printed and ignored. bindUI calls this
     * again on every bind while the stored currency stays empty.
     */
    fun getSyncData(mToken: String, userID: String) {
        try {

            val intent = Intent(requireContext(), InsertPageRights::class.java)
            intent.putExtra("tokenkey", mToken)
            intent.putExtra("comeFrom", InsertPageRights.CallFrom.SYNC_RIGHTS_F.toString())
            intent.putExtra("userID", userID)
            requireContext().startService(intent)

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


}
