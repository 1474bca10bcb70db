/*
 * Shows one day's IVR call records for the signed-in user, with a header of the user's profile
 * details and a date picker. On create, it builds both view models, binds the header, sets
 * mCurrentDate to today and resolves mAccessRight. It then chains two calls: calIVRAutoFillListApi
 * fetches the day's IVR numbers, and callIVRByResponse sends them as a comma list to fetch
 * responses that fill the RecyclerView. Picking a date or getting result code 102 back reruns the
 * chain for mCurrentDate. mCurrentDate, mAccessRight and mIndex are shared state that every
 * request reads.
 */
package com.weldetor.Views.Activities.ivr

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.Request.IVRListRequest
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import com.weldetor.ViewModel.IVRViewModel
import com.weldetor.ViewModel.UserDetailViewModel
import com.weldetor.Views.Activities.ivr.adapter.IVRListAdapter
import com.weldetor.Views.Base.BaseFragment
import java.util.Calendar

class IVRHomeListingActivity : BaseFragment() {
    val mContext by lazy { this }
    lateinit var mView: View
    var mViewModel: IVRViewModel? = null
    lateinit var mUDModel: UserDetailViewModel
    var mMonthYear: String = ""
    /**
     * Sent as the index field of the response request; nothing in this fragment changes it from 1.
     */
    var mIndex: Int = 1
    /**
     * Stays "3" until the getAccessRights observer delivers user details; requests sent earlier
     * carry this default.
     */
    var mAccessRight = "3"
    var mCurrentDate: String = ""
    lateinit var mIVRAdapter: IVRListAdapter


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mView = inflater.inflate(R.layout.activity_home_ivr_list, container, false)
        // The factory's create builds a new instance directly instead of going through a
        // ViewModelProvider store, so each onCreateView gets fresh view models.
        mUDModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            .create(UserDetailViewModel::class.java)
        // init runs before any of the observers below dereference mUserDetailDB with !!.
        mUDModel.init(requireActivity())

        mViewModel = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
            .create(IVRViewModel::class.java)
        mViewModel!!.init(requireActivity())
        bindUserDetails()
        mCurrentDate = Utils.getCurrentDate("dd-MMM-yyyy")
        mView.findViewById<TextView>(R.id.txtDashboardDate).text = "" + mCurrentDate
        getAccessRights()
        // The same mCurrentDate is sent as both ends of the range, so the list always covers a
        // single day.
        calIVRAutoFillListApi()
        mView.findViewById<LinearLayout>(R.id.lytDate).setOnClickListener {
            val calendar = Calendar.getInstance()
            val y = calendar.get(Calendar.YEAR)
            val m = calendar.get(Calendar.MONTH)
            val d = calendar.get(Calendar.DAY_OF_MONTH)
            // The picker opens on today's date, taken from the Calendar instance created just
            // above.
            val dpd = DatePickerDialog(
                requireActivity(), { view, year, monthOfYear, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, monthOfYear)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    mView.findViewById<TextView>(R.id.txtDashboardDate).text = Utils.convertDateFormat(
                        "dd-MM-yyyy",
                        "dd-MMM-yyyy",
                        Utils.date_in_yyyy_MM_dd(calendar.time)
                    )
                    // The converted date replaces mCurrentDate before the reload, so both requests
                    // use the picked day; !! throws if the conversion returns null.
                    mCurrentDate = Utils.convertDateFormat("dd-MM-yyyy", "dd-MMM-yyyy", Utils.date_in_yyyy_MM_dd(calendar.time))!!
                    calIVRAutoFillListApi()
                }, y, m, d
            )
            // maxDate is read before the callback ever changes the calendar, so it is the current
            // moment and future days cannot be chosen.
            dpd.datePicker.maxDate = calendar.timeInMillis
            dpd.show()
        }
        return mView
    }

    // "1" for admins, clients, super admins and the account owner; employees get their
    // level from the module and page rights stored in SQLite
    fun getAccessRightsIVR(
        parentID: String,
        userID: String,
        moduleNo: String,
        pageNo: String,
        user: ApiResponseModels.ResponsePassword
    ) : String {
        // For employees this "2" survives only on the module-rights "2" plus edit branch; every
        // other path overwrites it.
        var accessRight = "2"
        val asSqlLite = AsSqlLite(requireActivity())
        if (user.isAdmin || user.isClient || user!!.isSuperAdmin || parentID.equals(userID, true)) {
            accessRight = "1"
        } else if (user!!.isEmployee) {
            try {
                // Column 5 of the first module-right row holds the rights level; if there is no
                // row, moduleRights stays empty and the result falls through to "3".
                val mCursor = asSqlLite.getModuleRight(moduleNo)!!
                var moduleRights = ""
                if (mCursor.moveToFirst()) {
                    moduleRights = mCursor.getString(5)
                }
                var mView = ""
                var mEdit = ""
                var mAdd = ""
                var mOthers = ""
                var mDelete = ""
                // Page-right columns 6 to 10 are read as view, edit, add, others and delete flags,
                // each compared case-insensitively with "true".
                val mCursor1 = asSqlLite.getPageRight(pageNo)!!
                if (mCursor1.moveToFirst()) {
                    mView = mCursor1.getString(6)
                    mEdit = mCursor1.getString(7)
                    mAdd = mCursor1.getString(8)
                    mOthers = mCursor1.getString(9)
                    mDelete = mCursor1.getString(10)
                }
                // The module level picks which page flag must be true. Level 1 needs add, and
                // level 4 or 5 needs others or delete, each giving "1". Level 2 with edit keeps
                // "2", and level 3 with view gives "3". For example, moduleRights "2" with edit
                // "TRUE" returns "2", while "2" with edit "false" ends in "3".
                accessRight = if (!moduleRights.equals("1",true) ||  !mAdd.equals("true",true)) {
                        if (!moduleRights.equals("2",true) ||  !mEdit.equals("true",true)) {
                            if (!moduleRights.equals("3",true) ||  !mView.equals("true",true)) {
                                if (moduleRights.equals("4",true) && mOthers.equals("true",true)
                                ) {
                                    "1"
                                } else if (moduleRights.equals("5",true) && mDelete.equals("true",true)) {
                                    "1"
                                } else {
                                    "3"
                                }
                            } else {
                                "3"
                            }
                        } else {
                            accessRight
                        }
                    } else {
                        "1"
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                accessRight = "3"
            }
        } else {
            accessRight = "3"
        }
        AppLog.printLog("mAccessRight", accessRight)
        return accessRight
    }

    /**
     * Recomputes mAccessRight every time user details are emitted, passing the fixed module and
     * page numbers shown.
     */
    fun getAccessRights() {
        mUDModel.mUserDetailDB!!.observe(viewLifecycleOwner, {
            mAccessRight = getAccessRightsIVR(it.user!!.parentID, it.user!!.userID, "5", "16", it)
        })
    }

    private fun calIVRAutoFillListApi() {
        // Each user-details emission issues a new IVR-number request for mCurrentDate using that
        // user's token, userID and loginID.
        mUDModel.mUserDetailDB!!.observe(viewLifecycleOwner, { user ->
            mViewModel!!.getIVRNumber(
                "" + user.token,
                "" + mCurrentDate,
                "" + mCurrentDate,
                "1000",
                "",
                "" + user.user.userID,
                "" + user.user.loginID,
                "1",
                true
            )?.observe(viewLifecycleOwner, {
                if (!it.hasErrors) {
                    if (it.response != null) {
                        // A null or empty list does nothing, so the list and empty-view visibility
                        // stay as they were.
                        if (it.response.objLst != null && it.response!!.objLst.size > 0) {
                            // The account name and the three dates come from the first entry only
                            // and are assumed to apply to every number.
                            val apiAccountName = it.response!!.objLst.get(0).apiAccountName
                            val adminStartDate = it.response!!.objLst.get(0).adminStartDate
                            val clientStartDate = it.response!!.objLst.get(0).clientStartDate
                            val clientExpiryDate = it.response!!.objLst.get(0).clientExpiryDate
                            val ivrStringBuilder = java.lang.StringBuilder()
                            val array = it.response!!.objLst
                            array.forEach { ivrData ->
                                ivrStringBuilder.append("" + ivrData.ivrNumber + ",")
                            }
                            // Drops the trailing comma, so numbers A and B give "A,B,", which
                            // becomes "A,B". The non-empty check above guarantees at least one
                            // comma.
                            val ivrNumbers = ivrStringBuilder.substring(0, ivrStringBuilder.length - 1)
                            callIVRByResponse(apiAccountName, adminStartDate, clientStartDate, clientExpiryDate, ivrNumbers)
                        }
                    }
                } else {
                    Toast.makeText(requireActivity(), "" + it.errors, Toast.LENGTH_SHORT).show()
                }
            })
        })
    }

    private fun callIVRByResponse(
        apiAccountName: String,
        adminStartDate: String,
        clientStartDate: String,
        clientExpiryDate: String,
        ivrNumbers: String
    ) {
        // mAccessRight is read when this runs, so the value depends on whether
        // getAccessRights has already seen user details.
        mUDModel.mUserDetailDB!!.value?.let { user ->
            val objReq = IVRListRequest(
                "",
                "" + mAccessRight,
                "" + adminStartDate,
                "" + apiAccountName,
                "" + clientExpiryDate,
                "" + clientStartDate,
                "" + mCurrentDate,
                "" + mCurrentDate,
                "",
                "" + mIndex,
                false,
                "" + ivrNumbers,
                "1000",
                "",
                "" + user.user.loginID,
                "" + user.user.empPartyACTBSr,
                "0"
            )
            // A null response with no errors leaves the views untouched; only a non-null response
            // toggles between the list and the empty view.
            mViewModel!!.getIVRByResponse("" + user.token, objReq, true)?.observe(viewLifecycleOwner, {
                if (!it.hasErrors) {
                    if (it.response != null) {
                        if (it.response!!.objlist != null && it.response!!.objlist.size > 0) {
                            setIVRList(it.response!!.objlist, apiAccountName)
                            requireView().findViewById<TextView>(R.id.txtEmptyView).visibility = View.GONE
                            requireView().findViewById<RecyclerView>(R.id.rvList).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.txtEmptyView).visibility = View.VISIBLE
                            requireView().findViewById<RecyclerView>(R.id.rvList).visibility = View.GONE
                        }
                    }
                } else {
                    Toast.makeText(requireActivity(), "" + it.errors, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun bindUserDetails() {
        // This observer uses the activity as lifecycle owner, so it keeps firing while the
        // activity lives. When the fragment has no view, requireView throws and the empty catch
        // below swallows it.
        mUDModel.mUserDetailDB!!.observe(requireActivity(), {
            try {
                requireView().findViewById<TextView>(R.id.txtUserName).text =
                    "" + it.user.empPartyName + " (" + it.user.empPartyACTBSr + ")"
                requireView().findViewById<TextView>(R.id.txtUserPosition).text = it.user.empGroupName
                if (it.user.mobile != null) {
                    // The phone line is written only when mobile is non-null, formatted as "+",
                    // country code, " - ", mobile.
                    requireView().findViewById<TextView>(R.id.txtUserNum).text =
                        "+" + it.user.countryCode + " - " + it.user.mobile
                }

                // Profile picture precedence is the locally stored preference first, then the
                // server profilePic, then the bundled placeholder.
                if (!AppPreference.getProfilePic(requireActivity()).isBlank()) {
                    Glide.with(this).load(AppPreference.getProfilePic(requireActivity())).circleCrop()
                        .into(requireView().findViewById<ImageView>(R.id.imgProfilePic))
                } else if (!it.user.profilePic.isBlank()) {
                    Glide.with(this).load(it.user.profilePic).circleCrop()
                        .into(requireView().findViewById<ImageView>(R.id.imgProfilePic))
                } else {
                    Glide.with(this).load(R.drawable.ic_user_dummy).circleCrop()
                        .into(requireView().findViewById<ImageView>(R.id.imgProfilePic))
                }
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Each call replaces the layout manager and adapter, so a reload rebuilds the list rather than
     * updating the old adapter.
     */
    fun setIVRList(mData: List<ApiResponseModels.IVRListByResponse.Response.Objlist>, apiAccountName: String) {
        val llm = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        val rvListAvailableAppointment = requireView().findViewById<RecyclerView>(R.id.rvList)
        rvListAvailableAppointment.layoutManager = llm
        // The click callback receives a row index. It sends that row object and the shared account
        // name to IVRDetailActivity with request code 102 and the options bundle from
        // animBundleFIO.
        mIVRAdapter = IVRListAdapter(mData) {
            val bundle = animBundleFIO()
            startActivityForResult(Intent(requireActivity(), IVRDetailActivity::class.java).apply {
                putExtra("mData", mData[it])
                putExtra("apiAccountName", apiAccountName)
            }, 102, bundle)
        }
        rvListAvailableAppointment.adapter = mIVRAdapter
    }

    override fun setUp(view: View) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result code 102 triggers a reload of mCurrentDate; every other result is ignored.
        when (resultCode) {
            102 -> {
                calIVRAutoFillListApi()
            }
        }
    }


}
