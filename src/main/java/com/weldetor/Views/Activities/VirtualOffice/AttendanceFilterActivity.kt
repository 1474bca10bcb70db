/*
 * Shows a filter screen for an attendance list: it fills five selectable lists from the server,
 * preselects the values the caller passed in, and returns the chosen ids. onCreate reads the
 * incoming values, works out an access-right code from the cached user record and local rights
 * tables, and then starts one fetch chain. The chain runs in a fixed order: team members (used for
 * both reports-to lists), then designations, then departments, then attendance statuses. Each step
 * starts the next from inside its callback. Six tab handlers switch which section is visible, and
 * applyFilters packs each list's selected itemId (or "0") into the result intent.
 */
package com.weldetor.Views.Activities.VirtualOffice

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetor.Adapter.FiltersListItemAdapter
import com.weldetor.ApiClient.ApiResponseModels.AssignEmployeeResponse
import com.weldetor.ApiClient.ApiResponseModels.AttendanceStatusResponse
import com.weldetor.ApiClient.ApiResponseModels.CustomModel
import com.weldetor.ApiClient.ApiResponseModels.DepartmentDesignationResponse
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.ViewModel.AddMerchantViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView

/**
 * Every list section follows the same pattern: an ArrayList field holds the CustomModel rows, a
 * FiltersListItemAdapter is built over that list once data arrives, and applyFilters reads the
 * adapter's selected position back against the same list.
 */
class AttendanceFilterActivity : BaseActivity() {

    lateinit var mSqLite: AsSqlLite
    lateinit var mUDModel: UserDetailViewModel
    lateinit var mViewModel: AddMerchantViewModel
    lateinit var mReportsToAdapter: FiltersListItemAdapter
    lateinit var mReportsToImmediateAdapter: FiltersListItemAdapter
    lateinit var mStatusAdapter: FiltersListItemAdapter
    lateinit var mDepartmentAdapter: FiltersListItemAdapter
    lateinit var mDesignationAdapter: FiltersListItemAdapter

    /**
     * The code is sent as-is to getTeamEmpRights. It keeps "3" unless the user-detail observer in
     * onCreate replaces it.
     */
    var mAccessRight = "3"
    /**
     * Filled from column 5 of the first row of the module-right cursor. It stays empty if that
     * cursor is null or has no rows, and then none of the access-level branches in onCreate can
     * match.
     */
    var mAccessLevel = ""

    /**
     * These are the same instances handed to the adapters, so an adapter position indexes straight
     * into the matching list in applyFilters. Both reports-to lists hold the same names and ids
     * but separate CustomModel objects.
     */
    var mReportsToList = ArrayList<CustomModel>()
    var mReportsToImmediateList = ArrayList<CustomModel>()
    var mStatusList = ArrayList<CustomModel>()
    var mDepartmentList = ArrayList<CustomModel>()
    var mDesignationList = ArrayList<CustomModel>()

    /**
     * The values the caller passed in. Only the employee name is written back to a view directly;
     * the other five are handed to each adapter's selectedPos once that list has loaded.
     */
    var mEmployeeName = ""
    var mReportsTo = ""
    var mReportsToImmediate = ""
    var mStatus = ""
    var mDepartment = ""
    var mDesignation = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_filter)
        // Kept as a Context so the same reference can be passed to the SQLite helper and both view
        // models.
        val mContext: Context = this@AttendanceFilterActivity

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener() {
            finish()
        }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = "Filters"
        mSqLite = AsSqlLite(mContext)
        // Both view models are created through the application factory and must receive
        // init(mContext) before any of their LiveData or fetch methods are used below.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            UserDetailViewModel::class.java
        )
        mUDModel.init(mContext)
        mViewModel = ViewModelProvider.AndroidViewModelFactory(application).create(
            AddMerchantViewModel::class.java
        )
        mViewModel.init(mContext)

        // Each !! throws if the starting intent lacks that extra, so the caller must put all six
        // string extras, even when a filter is empty.
        mEmployeeName = intent?.getStringExtra("mEmployeeName")!!
        mReportsTo = intent?.getStringExtra("mReportsTo")!!
        mReportsToImmediate = intent?.getStringExtra("mReportsToImmediate")!!
        mStatus = intent?.getStringExtra("mStatus")!!
        mDepartment = intent?.getStringExtra("mDepartment")!!
        mDesignation = intent?.getStringExtra("mDesignation")!!
        // Must run after the extras are read, or the name field would be filled from the default
        // empty value.
        bindPreviousData()

        // Clearing only resets the name field and calls clearList on each adapter. The stored m*
        // values and the backing lists are not changed here.
        findViewById<AppCompatTextView>(R.id.txtClearFilters).setOnClickListener() {
            findViewById<AppCompatEditText>(R.id.edtEmployeeName).setText("")
            // Each adapter is created only when its fetch returns a non-empty list. Without the
            // isInitialized checks, a tap before data arrives would throw
            // UninitializedPropertyAccessException.
            if (::mReportsToAdapter.isInitialized) {
                mReportsToAdapter.clearList()
            }
            if (::mReportsToImmediateAdapter.isInitialized) {
                mReportsToImmediateAdapter.clearList()
            }
            if (::mStatusAdapter.isInitialized) {
                mStatusAdapter.clearList()
            }
            if (::mDepartmentAdapter.isInitialized) {
                mDepartmentAdapter.clearList()
            }
            if (::mDesignationAdapter.isInitialized) {
                mDesignationAdapter.clearList()
            }
        }

        // Registered before getTeamList's observer on the same LiveData; it only recomputes
        // mAccessRight each time a user record is delivered and triggers no fetch itself.
        mUDModel.mUserDetailDB!!.observe(this@AttendanceFilterActivity, object :
            Observer<ResponsePassword> {
            override fun onChanged(mUDDB: ResponsePassword) {

                //Access Right Modify List
                if ((mUDDB.isSuperAdmin) or (mUDDB.isClient) or (mUDDB.isSuperAdmin)) {
                    mAccessRight = "4"
                } else {
                    // When the user's parentID equals their own userID, ignoring case, the right
                    // is "1" and the local tables are not read.
                    if (mUDDB.user.parentID.equals(mUDDB.user.userID, true)) {
                        mAccessRight = "1"
                    } else if (mUDDB.isEmployee) {
                        try {
                            // Reads the first row of the module-right cursor for "2". Only column
                            // 5 is used, as the access level.
                            val mPageCursor = mSqLite.getModuleRight("2")
                            if ((mPageCursor != null) && (mPageCursor.moveToFirst())) {
                                mAccessLevel = mPageCursor.getString(5)
                            }
                            // Columns 6 to 10 of the first page-right row for "211" are read as
                            // five text flags. All five stay empty when there is no row.
                            val mPage = mSqLite.getPageRight("211")
                            var canIndividual = ""
                            var canReportToMe = ""
                            var canAll = ""
                            var canHR = ""
                            var canFinance = ""
                            if ((mPage != null) && (mPage.moveToFirst())) {
                                canIndividual = mPage.getString(6)
                                canReportToMe = mPage.getString(7)
                                canAll = mPage.getString(8)
                                canHR = mPage.getString(9)
                                canFinance = mPage.getString(10)
                            }
                            // The access level picks which single flag is checked, and the right
                            // takes the level's own number only when that flag equals "true" in
                            // any case. For example, level "2" with canReportToMe "TRUE" gives
                            // "2", while level "1" with canAll "false" matches no branch, so
                            // mAccessRight keeps its previous value.
                            if ((mAccessLevel == "1") and (canAll.equals(
                                    "true",
                                    true
                                ))
                            ) {
                                mAccessRight = "1"
                            } else if ((mAccessLevel == "2") and (canReportToMe.equals(
                                    "true",
                                    true
                                ))
                            ) {
                                mAccessRight = "2"
                            } else if ((mAccessLevel == "3") and (canIndividual.equals(
                                    "true",
                                    true
                                ))
                            ) {
                                mAccessRight = "3"
                            } else if ((mAccessLevel == "4") and (canHR.equals(
                                    "true",
                                    true
                                ))
                            ) {
                                mAccessRight = "4"
                            } else if ((mAccessLevel == "5") and (canFinance.equals(
                                    "true",
                                    true
                                ))
                            ) {
                                mAccessRight = "5"
                            }

                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
            }
        })
        // getting Data.
        getTeamList(true)
    }

    /**
     * The empty-string check keeps the hint visible when no name was passed in.
     */
    private fun bindPreviousData() {
        if (!mEmployeeName.equals("", true)) {
            findViewById<AppCompatEditText>(R.id.edtEmployeeName).setText(mEmployeeName)
        }
    }

    /**
     * Observes the user record to get the token and empPartyACTBSr, then requests the team list
     * using mAccessRight as it stands when this observer fires. Each new user-record delivery
     * issues the request again.
     */
    private fun getTeamList(mShowLoader: Boolean) {
        mUDModel.mUserDetailDB!!.observe(this@AttendanceFilterActivity, object :
            Observer<ResponsePassword> {
            override fun onChanged(mUDDB: ResponsePassword) {
                val mModel = mViewModel.getTeamEmpRights(
                    mUDDB.token,
                    mUDDB.user.empPartyACTBSr, mAccessRight, mShowLoader
                )
                if (mModel != null) {
                    mModel.observe(this@AttendanceFilterActivity, Observer<AssignEmployeeResponse> {
                        // Errors are shown as a toast. In both the error and success cases the
                        // callback goes on to request designations, so a failed team fetch does
                        // not stop the rest of the chain.
                        if (!it.hasErrors) {
                            // A null or empty objLst leaves both reports-to lists and their
                            // adapters untouched, so those sections stay empty and applyFilters
                            // falls back to "0" for them.
                            if ((it.response.objLst != null) && (it.response.objLst.size > 0)) {

                                // Both lists are cleared before refilling because this callback
                                // runs again on every delivery; otherwise entries would pile up as
                                // duplicates.
                                mReportsToImmediateList.clear()
                                mReportsToList.clear()
                                for (mData in it.response.objLst) {
                                    mReportsToImmediateList.add(
                                        CustomModel(
                                            mData.empName,
                                            mData.erpID, false
                                        )
                                    )
                                    mReportsToList.add(
                                        CustomModel(
                                            mData.empName,
                                            mData.erpID, false
                                        )
                                    )
                                }
                                // Both views are rebuilt from the same response, and each one gets
                                // its own previously passed id to preselect.
                                initReportToImmediateListView(mReportsToImmediateList)
                                initReportsToListView(mReportsToList)
                            }
                        } else {
                            showToast(it.errors)
                        }
                        // getting Designation List.
                        getDepartmentDesignationList("1")
                    })
                }
            }
        })
    }

    /**
     * One method serves two requests. The type "1" result fills designations and the type "2"
     * result fills departments, and each result is observed with its own anonymous observer.
     */
    private fun getDepartmentDesignationList(mType: String) {
        mUDModel.mUserDetailDB!!.observe(this@AttendanceFilterActivity, object :
            Observer<ResponsePassword> {
            override fun onChanged(mUDDB: ResponsePassword) {
                val mModel = mViewModel.getDepartmentDesignationList(
                    mUDDB.token,
                    mUDDB.user.empPartyACTBSr, mType, ""
                )
                if (mModel != null) {
                    mModel.observe(this@AttendanceFilterActivity, object :
                        Observer<DepartmentDesignationResponse> {
                        override fun onChanged(it: DepartmentDesignationResponse) {
                            if (!it.hasErrors) {
                                if ((it.response.objLst != null) && (it.response.objLst.size > 0)) {
                                    // Any type other than "1" is treated as department data. Each
                                    // row becomes CustomModel(groupName, sr, false).
                                    if (mType == "1") {
                                        mDesignationList.clear()
                                        for (mData in it.response.objLst) {
                                            mDesignationList.add(
                                                CustomModel(
                                                    mData.groupName,
                                                    mData.sr, false
                                                )
                                            )
                                        }
                                        initDesignationListView(mDesignationList)
                                    } else {
                                        mDepartmentList.clear()
                                        for (mData in it.response.objLst) {
                                            mDepartmentList.add(
                                                CustomModel(
                                                    mData.groupName,
                                                    mData.sr, false
                                                )
                                            )
                                        }
                                        initDepartmentListView(mDepartmentList)
                                    }
                                }
                            } else {
                                showToast(it.errors)
                            }
                            // The chain step runs after success, error, or an empty list alike.
                            // Type "1" asks for type "2", and type "2" moves on to statuses, so
                            // the order is always designation, department, status.
                            if (mType == "1") {
                                // getting Department List.
                                getDepartmentDesignationList("2")
                            } else if (mType == "2") {
                                // getting Status List.
                                getAttendanceStatusList()
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * The last step of the chain: it loads attendance statuses into mStatusList as
     * CustomModel(attandanceName, erpID, false) and starts no further request.
     */
    private fun getAttendanceStatusList() {
        mUDModel.mUserDetailDB!!.observe(this@AttendanceFilterActivity, object :
            Observer<ResponsePassword> {
            override fun onChanged(mUDDB: ResponsePassword) {
                val mModel = mViewModel.getAttendanceStatusList(
                    mUDDB.token,
                    mUDDB.user.empPartyACTBSr, ""
                )
                if (mModel != null) {
                    mModel.observe(this@AttendanceFilterActivity, object :
                        Observer<AttendanceStatusResponse> {
                        override fun onChanged(it: AttendanceStatusResponse) {
                            if (!it.hasErrors) {
                                if ((it.response.objLst != null) && (it.response.objLst.size > 0)) {

                                    mStatusList.clear()
                                    for (mData in it.response.objLst) {
                                        mStatusList.add(
                                            CustomModel(
                                                mData.attandanceName,
                                                mData.erpID, false
                                            )
                                        )
                                    }
                                    // The status adapter and its preselection exist only after
                                    // this point. Until then, applyFilters sends "0" for status.
                                    initStatusListView(mStatusList)
                                }
                            } else {
                                showToast(it.errors)
                            }
                        }
                    })
                }
            }
        })
    }

    /**
     * The five init methods share one shape: set a vertical LinearLayoutManager, build a new
     * adapter over the given list with an empty click callback, attach it, and then pass the
     * stored incoming id to selectedPos.
     */
    private fun initReportsToListView(mList: ArrayList<CustomModel>?) {
        findViewById<RecyclerView>(R.id.rvListReportsTo).layoutManager = LinearLayoutManager(this)
        // The !! throws on a null list. Each caller passes one of the non-null list fields.
        mReportsToAdapter = FiltersListItemAdapter(mList!!, {})
        findViewById<RecyclerView>(R.id.rvListReportsTo).adapter = mReportsToAdapter

        if ((mList != null) && (mList.size > 0)) {
            mReportsToAdapter.selectedPos(mReportsTo)
        }
    }

    private fun initReportToImmediateListView(mList: ArrayList<CustomModel>?) {
        findViewById<RecyclerView>(R.id.rvListReportsToImmediate).layoutManager = LinearLayoutManager(this)
        mReportsToImmediateAdapter = FiltersListItemAdapter(mList!!, {})
        findViewById<RecyclerView>(R.id.rvListReportsToImmediate).adapter = mReportsToImmediateAdapter

        if ((mList != null) && (mList.size > 0)) {
            mReportsToImmediateAdapter.selectedPos(mReportsToImmediate)
        }
    }

    private fun initStatusListView(mList: ArrayList<CustomModel>?) {
        findViewById<RecyclerView>(R.id.rvListStatus).layoutManager = LinearLayoutManager(this)
        mStatusAdapter = FiltersListItemAdapter(mList!!, {})
        findViewById<RecyclerView>(R.id.rvListStatus).adapter = mStatusAdapter

        if ((mList != null) && (mList.size > 0)) {
            mStatusAdapter.selectedPos(mStatus)
        }
    }

    private fun initDepartmentListView(mList: ArrayList<CustomModel>?) {
        findViewById<RecyclerView>(R.id.rvListDepartment).layoutManager = LinearLayoutManager(this)
        mDepartmentAdapter = FiltersListItemAdapter(mList!!, {})
        findViewById<RecyclerView>(R.id.rvListDepartment).adapter = mDepartmentAdapter

        if ((mList != null) && (mList.size > 0)) {
            mDepartmentAdapter.selectedPos(mDepartment)
        }
    }

    private fun initDesignationListView(mList: ArrayList<CustomModel>?) {
        findViewById<RecyclerView>(R.id.rvListDesignation).layoutManager = LinearLayoutManager(this)
        mDesignationAdapter = FiltersListItemAdapter(mList!!, {})
        findViewById<RecyclerView>(R.id.rvListDesignation).adapter = mDesignationAdapter

        if ((mList != null) && (mList.size > 0)) {
            mDesignationAdapter.selectedPos(mDesignation)
        }
    }

    /**
     * Tab handler for the name search: it highlights textView1 and shows only the name field. Each
     * click handler passes its own label and section first, because changeTextView and
     * changeVisibleGone treat only the first argument specially.
     */
    fun clickSearchCustomer(view: View) {
        changeTextView(
            this, findViewById<TextView>(R.id.textView1),
            findViewById<TextView>(R.id.textView2), findViewById<TextView>(R.id.textView3),
            findViewById<TextView>(R.id.textView4), findViewById<TextView>(R.id.textView5),
            findViewById<TextView>(R.id.textView6)
        )
        changeVisibleGone(
            findViewById<AppCompatEditText>(R.id.edtEmployeeName), findViewById<LinearLayout>(R.id.lytReportsTo),
            findViewById<LinearLayout>(R.id.lytReportsToImmediate),
            findViewById<RecyclerView>(R.id.rvListStatus), findViewById<RecyclerView>(R.id.rvListDepartment),
            findViewById<RecyclerView>(R.id.rvListDesignation)
        )
    }

    /**
     * Reports-to tab: it highlights textView2 and shows lytReportsTo.
     */
    fun clickSelectReportTo(view: View) {
        changeTextView(
            this, findViewById<TextView>(R.id.textView2),
            findViewById<TextView>(R.id.textView1), findViewById<TextView>(R.id.textView3),
            findViewById<TextView>(R.id.textView4), findViewById<TextView>(R.id.textView5),
            findViewById<TextView>(R.id.textView6)
        )
        changeVisibleGone(
            findViewById<LinearLayout>(R.id.lytReportsTo), findViewById<AppCompatEditText>(R.id.edtEmployeeName),
            findViewById<LinearLayout>(R.id.lytReportsToImmediate),
            findViewById<RecyclerView>(R.id.rvListStatus), findViewById<RecyclerView>(R.id.rvListDepartment),
            findViewById<RecyclerView>(R.id.rvListDesignation)
        )
    }

    /**
     * Immediate reports-to tab: it highlights textView3 and shows lytReportsToImmediate.
     */
    fun clickSelectReportImmediate(view: View) {
        changeTextView(
            this, findViewById<TextView>(R.id.textView3),
            findViewById<TextView>(R.id.textView2), findViewById<TextView>(R.id.textView1),
            findViewById<TextView>(R.id.textView4), findViewById<TextView>(R.id.textView5),
            findViewById<TextView>(R.id.textView6)
        )
        changeVisibleGone(
            findViewById<LinearLayout>(R.id.lytReportsToImmediate), findViewById<LinearLayout>(R.id.lytReportsTo),
            findViewById<AppCompatEditText>(R.id.edtEmployeeName),
            findViewById<RecyclerView>(R.id.rvListStatus), findViewById<RecyclerView>(R.id.rvListDepartment),
            findViewById<RecyclerView>(R.id.rvListDesignation)
        )
    }

    /**
     * Status tab: it highlights textView4 and shows rvListStatus.
     */
    fun clickSelectStatus(view: View) {
        changeTextView(
            this, findViewById<TextView>(R.id.textView4),
            findViewById<TextView>(R.id.textView3), findViewById<TextView>(R.id.textView2),
            findViewById<TextView>(R.id.textView1), findViewById<TextView>(R.id.textView5),
            findViewById<TextView>(R.id.textView6)
        )
        changeVisibleGone(
            findViewById<RecyclerView>(R.id.rvListStatus), findViewById<LinearLayout>(R.id.lytReportsToImmediate),
            findViewById<LinearLayout>(R.id.lytReportsTo), findViewById<AppCompatEditText>(R.id.edtEmployeeName),
            findViewById<RecyclerView>(R.id.rvListDepartment), findViewById<RecyclerView>(R.id.rvListDesignation)
        )
    }

    /**
     * Department tab: it highlights textView5 and shows rvListDepartment.
     */
    fun clickSelectDepartment(view: View) {
        changeTextView(
            this, findViewById<TextView>(R.id.textView5),
            findViewById<TextView>(R.id.textView4), findViewById<TextView>(R.id.textView3),
            findViewById<TextView>(R.id.textView2), findViewById<TextView>(R.id.textView1),
            findViewById<TextView>(R.id.textView6)
        )
        changeVisibleGone(
            findViewById<RecyclerView>(R.id.rvListDepartment), findViewById<RecyclerView>(R.id.rvListStatus),
            findViewById<LinearLayout>(R.id.lytReportsToImmediate), findViewById<LinearLayout>(R.id.lytReportsTo),
            findViewById<AppCompatEditText>(R.id.edtEmployeeName),
            findViewById<RecyclerView>(R.id.rvListDesignation)
        )
    }

    /**
     * Designation tab: it highlights textView6 and shows rvListDesignation.
     */
    fun clickSelectDesignation(view: View) {
        changeTextView(
            this, findViewById<TextView>(R.id.textView6),
            findViewById<TextView>(R.id.textView5), findViewById<TextView>(R.id.textView4),
            findViewById<TextView>(R.id.textView3), findViewById<TextView>(R.id.textView2),
            findViewById<TextView>(R.id.textView1)
        )
        changeVisibleGone(
            findViewById<RecyclerView>(R.id.rvListDesignation), findViewById<RecyclerView>(R.id.rvListDepartment),
            findViewById<RecyclerView>(R.id.rvListStatus), findViewById<LinearLayout>(R.id.lytReportsToImmediate),
            findViewById<LinearLayout>(R.id.lytReportsTo),
            findViewById<AppCompatEditText>(R.id.edtEmployeeName)
        )
    }

    /**
     * Closes without calling setResult, so the caller receives Android's default canceled result
     * and no extras.
     */
    fun cancelFilter(view: View) {
        finish()
    }

    /**
     * Builds the result the caller reads: "Status" set to "done", the trimmed name, and one id per
     * list. A list counts as unselected when its adapter was never built or getSelectedPos returns
     * -1, and it is then sent as "0".
     */
    fun applyFilters(view: View) {
        var intent = Intent()
        intent.putExtra("Status", "done")
        intent.putExtra("mEmployeeName", findViewById<AppCompatEditText>(R.id.edtEmployeeName).text.toString().trim())
        // For example, if the reports-to adapter reports position 3, the extra is
        // mReportsToList[3].itemId. The adapter was built over this same list, so the position
        // lines up.
        if ((::mReportsToAdapter.isInitialized) && (mReportsToAdapter.getSelectedPos() != -1)) {
            intent.putExtra(
                "mReportsTo",
                mReportsToList.get(mReportsToAdapter.getSelectedPos()).itemId)
        } else {
            intent.putExtra("mReportsTo", "0")
        }
        if ((::mReportsToImmediateAdapter.isInitialized) && (mReportsToImmediateAdapter.getSelectedPos() != -1)) {
            intent.putExtra(
                "mReportsToImmediate",
                mReportsToImmediateList.get(mReportsToImmediateAdapter.getSelectedPos()).itemId)
        } else {
            intent.putExtra("mReportsToImmediate", "0")
        }
        if ((::mStatusAdapter.isInitialized) && (mStatusAdapter.getSelectedPos() != -1)) {
            intent.putExtra(
                "mStatus",
                mStatusList.get(mStatusAdapter.getSelectedPos()).itemId)
        } else {
            intent.putExtra("mStatus", "0")
        }
        if ((::mDepartmentAdapter.isInitialized) && (mDepartmentAdapter.getSelectedPos() != -1)) {
            intent.putExtra(
                "mDepartment",
                mDepartmentList.get(mDepartmentAdapter.getSelectedPos()).itemId)
        } else {
            intent.putExtra("mDepartment", "0")
        }
        if ((::mDesignationAdapter.isInitialized) && (mDesignationAdapter.getSelectedPos() != -1)) {
            intent.putExtra(
                "mDesignation",
                mDesignationList.get(mDesignationAdapter.getSelectedPos()).itemId)
        } else {
            intent.putExtra("mDesignation", "0")
        }
        // Returns with result code 104, which the caller must check to tell an applied filter from
        // a cancel.
        setResult(104, intent)
        finish()
    }

    /**
     * Styles the first label as the active tab, with blue text on a white background, and the
     * other five as inactive, with black text on gray. The order of the last five arguments does
     * not matter.
     */
    fun changeTextView(
        context: Context, textView1: TextView, textView2: TextView, textView3: TextView,
        textView4: TextView, textView5: TextView, textView6: TextView
    ) {
        textView1.setTextColor(context.resources.getColor(R.color.colorBlue))
        textView1.setBackgroundColor(context.resources.getColor(R.color.colorWhite))
        textView2.setTextColor(context.resources.getColor(R.color.colorBlack))
        textView2.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))
        textView3.setTextColor(context.resources.getColor(R.color.colorBlack))
        textView3.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))
        textView4.setTextColor(context.resources.getColor(R.color.colorBlack))
        textView4.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))
        textView5.setTextColor(context.resources.getColor(R.color.colorBlack))
        textView5.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))
        textView6.setTextColor(context.resources.getColor(R.color.colorBlack))
        textView6.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))
    }

    /**
     * Makes the first view visible and sets the other five to GONE, so only one filter section is
     * shown at a time and the hidden ones take no layout space.
     */
    fun changeVisibleGone(
        View1: View, View2: View, View3: View, View4: View, View5: View,
        View6: View
    ) {
        View1.visibility = View.VISIBLE
        View2.visibility = View.GONE
        View3.visibility = View.GONE
        View4.visibility = View.GONE
        View5.visibility = View.GONE
        View6.visibility = View.GONE
    }
}
