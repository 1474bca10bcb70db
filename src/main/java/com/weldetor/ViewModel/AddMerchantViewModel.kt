/*
 * Acts as one Android ViewModel that passes many screen requests to network repository singletons
 * and hands the LiveData they return back to the calling Activity. It also drives a local
 * country-code picker: a database-backed country list and a RecyclerView that filters it by
 * prefix. Every network method follows the same path. It lazily creates its LiveData field, checks
 * connectivity, fetches the repository through getInstance(), and overwrites the field with the
 * LiveData the repository returns; when offline it shows a toast or a RetryDialog instead. Several
 * methods write to the same field, so that field holds whatever the latest connected call
 * returned. A Context must be supplied through init or initLoadList before anything else runs, and
 * it is cast to BaseActivity, or to SelectCountryActivity inside the picker.
 */
package com.weldetor.ViewModel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.android.roomwordssample.CountryRepository
import com.weldetor.Adapter.CountriesAdapter
import com.weldetor.ApiClient.ApiRepository.AddMerchantCheckNumberRepository
import com.weldetor.ApiClient.ApiRepository.AddMerchantDetailRepository
import com.weldetor.ApiClient.ApiRepository.BusinessGroupRepository
import com.weldetor.ApiClient.ApiRepository.CrmStageRepository
import com.weldetor.ApiClient.ApiRepository.DeliveryRouteRepository
import com.weldetor.ApiClient.ApiRepository.GetPlannerPincodeRepository
import com.weldetor.ApiClient.ApiRepository.LeadTimelineRepository
import com.weldetor.ApiClient.ApiRepository.MerchantListRepository
import com.weldetor.ApiClient.ApiRepository.OrdersCountRepository
import com.weldetor.ApiClient.ApiRepository.PartyAreaAssignedRepository
import com.weldetor.ApiClient.ApiRepository.PincodeDataRepository
import com.weldetor.ApiClient.ApiRepository.UpdateLeadDetailsRepository
import com.weldetor.ApiClient.ApiRepository.VisitReportsRepository
import com.weldetor.ApiClient.ApiResponseModels.AreaAssignedResponse
import com.weldetor.ApiClient.ApiResponseModels.AssignEmployeeResponse
import com.weldetor.ApiClient.ApiResponseModels.AttendanceStatusResponse
import com.weldetor.ApiClient.ApiResponseModels.BusinessGroupApiResponse
import com.weldetor.ApiClient.ApiResponseModels.CheckINPurposeResponse
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.CountryCodeListResponse
import com.weldetor.ApiClient.ApiResponseModels.CrmStageResponse
import com.weldetor.ApiClient.ApiResponseModels.DeliveryRouteReposne
import com.weldetor.ApiClient.ApiResponseModels.DepartmentDesignationResponse
import com.weldetor.ApiClient.ApiResponseModels.DropReasonResponse
import com.weldetor.ApiClient.ApiResponseModels.GetPincodePlannerResponse
import com.weldetor.ApiClient.ApiResponseModels.GetServerOauthToken
import com.weldetor.ApiClient.ApiResponseModels.LeadLocationReponse
import com.weldetor.ApiClient.ApiResponseModels.MerchantListResponse
import com.weldetor.ApiClient.ApiResponseModels.MerchantListResponse.Response.ObjLst
import com.weldetor.ApiClient.ApiResponseModels.MerchantOrderListResponse
import com.weldetor.ApiClient.ApiResponseModels.ObjAreaPlannerForLocation
import com.weldetor.ApiClient.ApiResponseModels.OpenLeadPriportyListResponse
import com.weldetor.ApiClient.ApiResponseModels.OrdersCountResponse
import com.weldetor.ApiClient.ApiResponseModels.PanAadharCardResponse
import com.weldetor.ApiClient.ApiResponseModels.PartyAssignedAreaResponse
import com.weldetor.ApiClient.ApiResponseModels.PincodeDataResponse
import com.weldetor.ApiClient.ApiResponseModels.PipelineListResponse
import com.weldetor.ApiClient.ApiResponseModels.PlannerDetailsReposne
import com.weldetor.ApiClient.ApiResponseModels.PlantListResponse
import com.weldetor.ApiClient.ApiResponseModels.SalarySlipListResponse
import com.weldetor.ApiClient.ApiResponseModels.SalePincodeReposne
import com.weldetor.ApiClient.ApiResponseModels.SearchAccountNameResponse
import com.weldetor.ApiClient.ApiResponseModels.TimelineApiResponse
import com.weldetor.R
import com.weldetor.Room.CanDatabase
import com.weldetor.Room.CountrycodeTB
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Utils.Utils.isConnected
import com.weldetor.Views.Activities.SelectCountryActivity
import com.weldetor.Views.Base.BaseActivity

/**
 * Extends AndroidViewModel, so the Application is available from construction. The Activity
 * context used for dialogs, toasts and repository calls is a separate field that arrives later
 * through init or initLoadList.
 */
class AddMerchantViewModel(application: Application) : AndroidViewModel(application) {


    /**
     * Written only by initCheckMobileNumber.
     */
    private var mLiveData: MutableLiveData<CommonResponseModel>? = null
    /**
     * Shared by getAddVisitSchedule, addMerchantDetails and editLocationDetails. Whichever of them
     * last ran while connected decides what this field holds.
     */
    private var mAddLiveData: MutableLiveData<CommonResponseModel>? = null
    private var mAreaLiveData: MutableLiveData<AreaAssignedResponse>? = null
    /**
     * Shared by getAssignMerchantList and getTeamEmpRights, so a call to one replaces the LiveData
     * the other last stored here.
     */
    private var mAELiveData: MutableLiveData<AssignEmployeeResponse>? = null
    private var mSALiveData: MutableLiveData<SearchAccountNameResponse>? = null
    private var mBusinessLiveData: MutableLiveData<BusinessGroupApiResponse>? = null
    private var mStagesLiveData: MutableLiveData<CrmStageResponse>? = null
    private var mTimelineLiveData: MutableLiveData<TimelineApiResponse>? = null
    /**
     * Shared by initUpdateValue, initUpdateLeadStages, initDropLead, initCheckInLead and
     * addDeliveryRoute. Each connected call among them overwrites it.
     */
    private var mCommonLiveData: MutableLiveData<CommonResponseModel>? = null
    /**
     * Shared by getDeliveryRouteEmpWise and getDeliveryRoute.
     */
    private var mDRLiveData: MutableLiveData<DeliveryRouteReposne>? = null
    private var mAttendanceStatusList: MutableLiveData<AttendanceStatusResponse>? = null
    private var mCountruCodeLiveData: MutableLiveData<CountryCodeListResponse>? = null
    private var mPipelineLiveData: MutableLiveData<PipelineListResponse>? = null
    private var mPriorityLiveData: MutableLiveData<OpenLeadPriportyListResponse>? = null
    private var mDepartmentLiveData: MutableLiveData<DepartmentDesignationResponse>? = null
    private var mSalaryListLiveData: MutableLiveData<SalarySlipListResponse>? = null
    private var mPlantLiveData: MutableLiveData<PlantListResponse>? = null
    private var mSalePincodeLiveData: MutableLiveData<SalePincodeReposne>? = null
    private var mPincodeLiveData: MutableLiveData<PincodeDataResponse>? = null
    private var mOauthLiveData: MutableLiveData<GetServerOauthToken>? = null
    private var mMerchantDetailLiveData: MutableLiveData<LeadLocationReponse>? = null
    private var mMerchantOrderListLiveData: MutableLiveData<MerchantOrderListResponse>? = null
    private var mLeadContactLiveData: MutableLiveData<LeadLocationReponse>? = null
    /**
     * Shared by getMerchantList, getMerchantListNew and getRetailerMerchantList.
     */
    private var mMerchantListLiveData: MutableLiveData<MerchantListResponse>? = null
    /**
     * Kept apart from mMerchantListLiveData. A route-wise fetch (getMerchantListRouteWise or
     * getMerchantListRouteWiseNew) therefore never replaces the general merchant list's LiveData.
     */
    private var mMerchantListRWLiveData: MutableLiveData<MerchantListResponse>? = null
    private var mPincodePlannerDetailsLiveData: MutableLiveData<PlannerDetailsReposne>? = null
    private var mPincodePlannerLiveData: MutableLiveData<GetPincodePlannerResponse>? = null
    private var mLiveDataPanAadharDetails: MutableLiveData<PanAadharCardResponse>? = null
    private var mPartyAALiveData: MutableLiveData<PartyAssignedAreaResponse>? = null
    private var mOrdersCounLiveData: MutableLiveData<OrdersCountResponse>? = null
    private var mCheckINPurposeListLiveData: MutableLiveData<CheckINPurposeResponse>? = null
    private var mDropReasonLiveData: MutableLiveData<DropReasonResponse>? = null

    /**
     * Each repository field is reassigned from getInstance() immediately before its use in every
     * method. No method depends on one being set by an earlier call.
     */
    private var mMerchantListApiRepository: MerchantListRepository? = null
    private var mApiRepository: AddMerchantCheckNumberRepository? = null
    private var mAddApiRepository: AddMerchantDetailRepository? = null
    private var mApiDealDetailRepository: UpdateLeadDetailsRepository? = null
    private var mApiTimelinesRepo: LeadTimelineRepository? = null
    private var mApiStagesRepo: CrmStageRepository? = null
    private var mApiVRRepository: VisitReportsRepository? = null
    private var mDRApiRepository: DeliveryRouteRepository? = null
    private var mPincodeApiRepository: PincodeDataRepository? = null
    private var mBusinessApiRepository: BusinessGroupRepository? = null
    private var mApiPlannerPincode: GetPlannerPincodeRepository? = null
    private var mApiPartyAARepo: PartyAreaAssignedRepository? = null
    private var mApiOrdersCountRepo: OrdersCountRepository? = null

    /**
     * The visible, filtered subset of countries; click positions from the adapter are read against
     * it. Like mHoldList, it is lateinit, so initLoadList must run before
     * setRecycleViewWithoutDialog or searchCountry.
     */
    internal lateinit var mList: ArrayList<CountrycodeTB>
    /**
     * Unfiltered copy of the country list. searchCountry always filters from this, which lets a
     * shorter query widen the results again.
     */
    internal lateinit var mHoldList: ArrayList<CountrycodeTB>
    /**
     * Created in setRecycleViewWithoutDialog; searchCountry calls addList on it, so that setup
     * must come first.
     */
    lateinit var mAdapter: CountriesAdapter
    /**
     * lateinit: reading it before init or initLoadList throws
     * UninitializedPropertyAccessException. Every network method reads it to check connectivity
     * and to call its repository.
     */
    private lateinit var mContext: Context

    private var mCountryRepository: CountryRepository? = null

    /**
     * LiveData of all stored country rows from the local database. It is assigned once in the init
     * block, and callers observe it to get the list later passed to setRecycleViewWithoutDialog.
     */
    var allCountry: LiveData<List<CountrycodeTB>>?

    init {
        // Uses the constructor's Application rather than mContext, because this block runs before
        // init(context) can set mContext. viewModelScope is handed to getDatabase together with
        // it.
        val countryDao = CanDatabase.getDatabase(application, viewModelScope).dataDao()
        mCountryRepository = CountryRepository(countryDao)
        // The !! cannot fail here, because mCountryRepository was assigned on the line above.
        allCountry = mCountryRepository!!.allCountries
    }

    /**
     * Different from the Kotlin init block above; the screen must call this explicitly. The
     * context is later cast to BaseActivity on offline paths, so it has to be a BaseActivity.
     */
    fun init(context: Context) {
        mContext = context
    }

    /**
     * Same as init but also creates empty mList and mHoldList. The country picker must call this
     * before setRecycleViewWithoutDialog; calling it again discards both lists.
     */
    fun initLoadList(context: Context) {
        this.mContext = context
        mHoldList = ArrayList()
        mList = ArrayList()
    }

    /**
     * Loads mDataList into both lists, attaches a CountriesAdapter whose click returns the chosen
     * country to the caller, and filters on every edit of editText. txtView is the "no results"
     * view, and only searchCountry toggles it, so on an empty mDataList it stays as the layout set
     * it until the first edit.
     */
    fun setRecycleViewWithoutDialog(rvCountries: RecyclerView, editText: EditText, txtView: TextView, mDataList: ArrayList<CountrycodeTB>) {
        // Both lists are cleared first so that calling this twice with the same data does not
        // duplicate rows.
        mList.clear()
        mHoldList.clear()
        mList.addAll(mDataList)
        mHoldList.addAll(mDataList)
        rvCountries.layoutManager = LinearLayoutManager(mContext)
        // The click position is read against mList, the filtered list most recently handed to the
        // adapter through addList. For example, after filtering, position 0 is the first match,
        // not the first country overall.
        mAdapter = CountriesAdapter(ArrayList(), { mPosition -> run {
            // Only the log line decodes the name with Utils.decrypt.
            AppLog.printLog(Utils.decrypt(mList[mPosition].countryName).toString())
            // Hand the picked country back to the calling screen
            val data = Intent()
            // The result carries "Status", plus countryName exactly as stored (not decrypted) and
            // code. The receiving screen has to decode the name itself, under the extra keys set
            // here, with result code 100.
            data.putExtra("Status", "done")
            data.putExtra("mCountryName", mList[mPosition].countryName)
            data.putExtra("mCountryCode", mList[mPosition].code)
            (mContext as SelectCountryActivity).setResult(100, data)
            (mContext as SelectCountryActivity).finish()
            (mContext as SelectCountryActivity).initActivityTransaction(BaseActivity.bottomToUp)
            // Resets mList to the full list after the screen finishes. addList is not called, so
            // the adapter is not told of this change.
            mList.clear()
            mList.addAll(mHoldList)
        } })

        // The adapter is attached with an empty list and filled by addList on the next step.
        rvCountries.adapter = mAdapter

        mAdapter.addList(mList)

        // Lowercases the whole text after each edit and refilters. searchCountry expects lowercase
        // input because it lowercases only the names, not the query.
        editText.addTextChangedListener(afterTextChanged = {
            searchCountry(editText.text.toString().toLowerCase(), txtView)
        })

    }

    /**
     * Requests a server token through AddMerchantDetailRepository, passing showDialog through.
     * Offline, it only shows a toast and returns the field as it was.
     */
    fun getOauthToken(showDialog: Boolean): MutableLiveData<GetServerOauthToken>? {
        if (mOauthLiveData == null) {
            mOauthLiveData = MutableLiveData<GetServerOauthToken>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            // The returned object is whatever LiveData the repository gives and may differ from
            // one returned by an earlier call. Observers should attach to each call's return value
            // rather than keep an old reference.
            mOauthLiveData = mAddApiRepository!!.getOauthToken(mContext, showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        // When offline, this is either the empty LiveData created above or the one from the last
        // connected call; this method never posts a value to it.
        return mOauthLiveData
    }

    /**
     * Forwards the paging and filter strings unchanged to getAreaAssignedByEmp. When offline it
     * shows a RetryDialog rather than a toast.
     */
    fun getAreaAssignedByEmp(authToken: String, index: String, pgSize: String, Type: String, searchTxt: String, allocationTBSr: String, showDialog: Boolean): MutableLiveData<AreaAssignedResponse>? {
        if (mAreaLiveData == null) {
            mAreaLiveData = MutableLiveData<AreaAssignedResponse>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAreaLiveData = mAddApiRepository!!.getAreaAssignedByEmp(mContext, authToken, index, pgSize, Type, searchTxt, allocationTBSr, showDialog)
        } else {
            // The retry button only dismisses the dialog and does not re-send the request; the
            // screen has to call this method again.
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mAreaLiveData
    }

    /**
     * The parameter mList shadows the mList field, so inside this method mList means the list of
     * ObjLst entries to schedule, not the countries. The result lands in mAddLiveData, which is
     * shared with addMerchantDetails and editLocationDetails.
     */
    fun   getAddVisitSchedule(authToken: String, mList: java.util.ArrayList<ObjLst>, visitDt: String, employeeErpID: String, _id: String, showDialog: Boolean): MutableLiveData<CommonResponseModel>? {
        if (mAddLiveData == null) {
            mAddLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAddLiveData = mAddApiRepository!!.getAddVisitSchedule(mContext, authToken, mList, visitDt, employeeErpID, _id, showDialog)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mAddLiveData
    }

    /**
     * Rebuilds mList from mHoldList, keeping each entry whose decrypted, lowercased name starts
     * with input. It then pushes the result to the adapter and shows txtView only when nothing
     * matched. Example: input "ke" keeps an entry that decrypts to "Kenya", because "kenya" starts
     * with "ke". An empty input matches every entry, because every string starts with "", so
     * clearing the box restores the full list.
     */
    internal fun searchCountry(input: String, txtView: TextView) {
        mList.clear()
        mHoldList.forEach {
            // Every entry is decrypted again on each keystroke. The !! throws NullPointerException
            // if Utils.decrypt returns null for any stored name.
            val data = Utils.decrypt(it.countryName)!!
            val mData = data.toLowerCase()
            // This is a prefix test, not a substring test: "nya" would not match "kenya".
            if (mData.startsWith(input)) {
                mList.add(it)
            }
        }
        mAdapter.addList(mList)
        // With zero matches, for example any query no name starts with, txtView becomes VISIBLE;
        // any match hides it with GONE.
        if (mList.size > 0) {
            txtView.visibility = View.GONE
        } else {
            txtView.visibility = View.VISIBLE
        }
    }

    /**
     * Writes into mDRLiveData, the same field getDeliveryRoute uses. Unlike getDeliveryRoute, it
     * shows a RetryDialog when offline and passes PartyAcTBSr where that method passes leadStatus.
     */
    fun getDeliveryRouteEmpWise(authToken: String, index: String, pgSize: String, searchTxt: String, userID: String, deliveryDate: String, PartyAcTBSr: String, showLoader: Boolean): MutableLiveData<DeliveryRouteReposne>? {
        if (mDRLiveData == null) {
            mDRLiveData = MutableLiveData<DeliveryRouteReposne>()
        }
        if (isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mDRLiveData = mDRApiRepository!!.getDeliveryRouteEmpWise(mContext, authToken, index, pgSize, searchTxt, userID, deliveryDate, PartyAcTBSr, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mDRLiveData
    }

    /**
     * Passes the dial code and the number separately to merchantCheckMobileNumber. No loader flag
     * is forwarded, and offline it only shows a toast.
     */
    fun initCheckMobileNumber(authToken: String, code: String, number: String): MutableLiveData<CommonResponseModel>? {
        if (mLiveData == null) {
            mLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiRepository = AddMerchantCheckNumberRepository().getInstance()
            mLiveData = mApiRepository!!.merchantCheckMobileNumber(mContext, authToken, code, number)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLiveData
    }

    /**
     * Looks up pincode data through PincodeDataRepository. The result has its own field, so it
     * does not collide with getPlannerDetailsFromPincode.
     */
    fun getPlannerFromPincode(authToken: String, searchTxt: String, sr: String): MutableLiveData<PincodeDataResponse>? {
        if (mPincodeLiveData == null) {
            mPincodeLiveData = MutableLiveData<PincodeDataResponse>()
        }
        if (isConnected(mContext)) {
            mPincodeApiRepository = PincodeDataRepository().getInstance()
            mPincodeLiveData = mPincodeApiRepository!!.getPlannerFromPincode(mContext, authToken, searchTxt, sr)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mPincodeLiveData
    }

    /**
     * Uses the same repository and arguments as getPlannerFromPincode but a different call and
     * field, so both results can be observed at the same time.
     */
    fun getPlannerDetailsFromPincode(authToken: String, searchTxt: String, sr: String): MutableLiveData<PlannerDetailsReposne>? {
        if (mPincodePlannerDetailsLiveData == null) {
            mPincodePlannerDetailsLiveData = MutableLiveData<PlannerDetailsReposne>()
        }
        if (isConnected(mContext)) {
            mPincodeApiRepository = PincodeDataRepository().getInstance()
            mPincodePlannerDetailsLiveData = mPincodeApiRepository!!.getPlannerDetailsFromPincode(mContext, authToken, searchTxt, sr)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mPincodePlannerDetailsLiveData
    }

    /**
     * Forwards paging, search, group-type and sales-area filters plus the loader flag unchanged to
     * BusinessGroupRepository.
     */
    fun getBusinessGroup(authToken: String, index: String, pgSize: String, searchTxt: String, groupTypeStr: String, type: String, isSalesArea: String, showLoader: Boolean): MutableLiveData<BusinessGroupApiResponse>? {
        if (mBusinessLiveData == null) {
            mBusinessLiveData = MutableLiveData<BusinessGroupApiResponse>()
        }
        if (isConnected(mContext)) {
            mBusinessApiRepository = BusinessGroupRepository().getInstance()
            mBusinessLiveData = mBusinessApiRepository!!.getBusinessGroup(mContext, authToken, index, pgSize, searchTxt, groupTypeStr, type, isSalesArea, showLoader)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mBusinessLiveData
    }

    /**
     * Sends a new merchant record through AddMerchantDetailRepository. Only contactMobileCode,
     * contactMobile, mLat, mLong and mAccuracy may be null, and they are passed through unchanged.
     * The result goes to the shared mAddLiveData.
     */
    fun addMerchantDetails(authToken: String, mPinModel: PincodeDataResponse.Response, objAreaPlanner: ArrayList<ObjAreaPlannerForLocation>, contactMobileCode: String?, contactMobile: String?, mLat: String?, mLong: String?, mAccuracy: String?, groupName: String, groupTBSr: String, groupType: String, businessName: String, addressLin1: String, addressLin2: String, AliasName: String, contactGender: String, partyLandmark: String, contactName: String, contactEmail: String, contactDesignation: String, contactDOB: String, contactDOA: String,
                           userID: String, deliveryRouteSr: String, sr: String, contactSr: String, leadStatus: String, pincodeAllocationAreaTBSr: String, divisionSr: String, assignEmployeeErpID: String, appVersion: String, appVersionName: String, battery: String, deviceId: String, deviceName: String, deviceOS: String, distance: String, locationID: String): MutableLiveData<CommonResponseModel>? {
        if (mAddLiveData == null) {
            mAddLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            // Almost every argument here is a String passed by position. Swapping two of them
            // still compiles, so any edit must keep the order exactly in step with the
            // repository's parameter list.
            mAddLiveData = mAddApiRepository!!.addMerchantDetails(mContext, authToken, mPinModel, objAreaPlanner, contactMobileCode, contactMobile, mLat, mLong, mAccuracy, groupName, groupTBSr, groupType, businessName, addressLin1, addressLin2, AliasName, contactGender, partyLandmark, contactName, contactEmail, contactDesignation, contactDOB, contactDOA, userID, deliveryRouteSr, sr, contactSr, leadStatus, pincodeAllocationAreaTBSr, divisionSr, assignEmployeeErpID, appVersion, appVersionName, battery, deviceId, deviceName, deviceOS, distance, locationID)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mAddLiveData
    }

    /**
     * Sends updated coordinates and device details for record sr. It reuses mAddLiveData, so its
     * result replaces that of addMerchantDetails or getAddVisitSchedule.
     */
    fun editLocationDetails(authToken: String, mLat: String, mLong: String, mAccuracy: String, sr: String, appVersion: String,appVersionName: String,battery: String, deviceId: String, deviceName: String, deviceOS: String, distance: String, locationID: String): MutableLiveData<CommonResponseModel>? {
        if (mAddLiveData == null) {
            mAddLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAddLiveData = mAddApiRepository!!.editLocationDetails(mContext, authToken, mLat, mLong, mAccuracy, sr, appVersion,appVersionName,battery, deviceId, deviceName, deviceOS, distance, locationID)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mAddLiveData
    }

    /**
     * Connectivity is checked against the Application here, but the request and the toast still
     * use mContext, so init must still have run.
     */
    fun getLeadDetailsWithContact(authToken: String, PartyACSr: String, userID: String, Type: String, showDialog: Boolean): MutableLiveData<LeadLocationReponse>? {
        if (mLeadContactLiveData == null) {
            mLeadContactLiveData = MutableLiveData<LeadLocationReponse>()
        }
        val connected = isConnected(getApplication<Application>())
        if (connected) {
            mApiVRRepository = VisitReportsRepository().getInstance()
            mLeadContactLiveData = mApiVRRepository!!.getLeadDetailsWithContact(mContext, authToken, PartyACSr, userID, Type, showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mLeadContactLiveData
    }
    /**
     * Always passes "0" as the fourth argument to getAssignMerchantList. When offline it shows a
     * RetryDialog.
     */
    fun getAssignMerchantList(authToken: String, userID: String,showLoader: Boolean): MutableLiveData<AssignEmployeeResponse>? {
        if (mAELiveData == null) {
            mAELiveData = MutableLiveData<AssignEmployeeResponse>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAELiveData = mAddApiRepository!!.getAssignMerchantList(mContext, authToken, userID, "0",showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mAELiveData
    }
  /**
   * Checks connectivity against the Application and then calls getPincodePlannerDetails on
   * GetPlannerPincodeRepository with mContext, authToken, searchTxt and sr.
   */
  fun getPincodePlannerArea(authToken: String, searchTxt: String,sr: String,showDialog: Boolean): MutableLiveData<GetPincodePlannerResponse>? {
        if (mPincodePlannerLiveData == null) {
            mPincodePlannerLiveData = MutableLiveData<GetPincodePlannerResponse>()
        }
        val connected = isConnected(getApplication<Application>())
        if (connected) {
            mApiPlannerPincode = GetPlannerPincodeRepository().getInstance()
            mPincodePlannerLiveData = mApiPlannerPincode!!.getPincodePlannerDetails(mContext, authToken, searchTxt,sr)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mPincodePlannerLiveData
    }

    /**
     * Shares mDRLiveData with getDeliveryRouteEmpWise, passes leadStatus as the filter, and shows
     * a toast rather than a RetryDialog when offline.
     */
    fun getDeliveryRoute(authToken: String, index: String, pgSize: String, searchTxt: String, userID: String, deliveryDate: String,leadStatus: String, showLoader: Boolean): MutableLiveData<DeliveryRouteReposne>? {
        if (mDRLiveData == null) {
            mDRLiveData = MutableLiveData<DeliveryRouteReposne>()
        }
        if (isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mDRLiveData = mDRApiRepository!!.getDeliveryRoute(mContext, authToken, index, pgSize, searchTxt, userID, deliveryDate,leadStatus, showLoader)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mDRLiveData
    }

    /**
     * showLoader comes first here, unlike most methods in this class, and the repository call
     * keeps it in that position. The result goes to mMerchantListLiveData, which is shared with
     * the next two methods.
     */
    fun getMerchantList(showLoader: Boolean,authToken: String, index: String, pgSize: String, searchTxt: String,partyType: String, deliveryRouteTBSr: String
                        , sDt: String, allocationTBSr: String, blockSr: String,isSalesArea: String,groupTBSr: String,accountStatus: String): MutableLiveData<MerchantListResponse>? {
        if (mMerchantListLiveData == null) {
            mMerchantListLiveData = MutableLiveData<MerchantListResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListLiveData = mMerchantListApiRepository!!.getMerchantList(mContext, showLoader,authToken, index, pgSize, searchTxt, partyType,deliveryRouteTBSr, sDt, allocationTBSr,blockSr,isSalesArea,groupTBSr,accountStatus)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMerchantListLiveData
    }

    /**
     * Same as getMerchantList, plus delivery-date, stage and two date-range filter pairs. Its
     * result overwrites the same shared field.
     */
    fun getMerchantListNew(showLoader: Boolean,authToken: String, index: String, pgSize: String, searchTxt: String,partyType: String, deliveryRouteTBSr: String
                        , sDt: String, allocationTBSr: String, blockSr: String,isSalesArea: String,groupTBSr: String,accountStatus: String, deliveryDate: String, stageSr: String, toCdt: String, frmCdt: String, frmCloseDt: String, toCloseDt: String): MutableLiveData<MerchantListResponse>? {
        if (mMerchantListLiveData == null) {
            mMerchantListLiveData = MutableLiveData<MerchantListResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListLiveData = mMerchantListApiRepository!!.getMerchantListNew(mContext, showLoader,authToken, index, pgSize, searchTxt, partyType,deliveryRouteTBSr, sDt, allocationTBSr,blockSr,isSalesArea,groupTBSr,accountStatus, deliveryDate,stageSr, toCdt, frmCdt, frmCloseDt, toCloseDt)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMerchantListLiveData
    }

    /**
     * Retailer variant of the merchant list, filtered by empUserID and the fDt to tDt range. It
     * writes the same shared mMerchantListLiveData.
     */
    fun getRetailerMerchantList(showLoader: Boolean,authToken: String, index: String, pgSize: String, searchTxt: String,partyType: String, deliveryRouteTBSr: String
                        , sDt: String, allocationTBSr: String, blockSr: String,isSalesArea: String, empUserID: String,fDt: String,tDt: String): MutableLiveData<MerchantListResponse>? {
        if (mMerchantListLiveData == null) {
            mMerchantListLiveData = MutableLiveData<MerchantListResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListLiveData = mMerchantListApiRepository!!.getRetailerMerchantList(mContext, showLoader,authToken, index, pgSize, searchTxt, partyType,deliveryRouteTBSr, sDt, allocationTBSr,blockSr,isSalesArea,empUserID,fDt,tDt)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMerchantListLiveData
    }

    /**
     * Writes mMerchantListRWLiveData and shows a RetryDialog when offline. Its last parameters run
     * empUserID then leadStatus, while getMerchantListRouteWiseNew takes accountStatus,
     * leadStatus, empUserID, so named arguments guard against mixing them up.
     */
    fun getMerchantListRouteWise(showLoader: Boolean,authToken: String, index: String, pgSize: String, searchTxt: String, partyType: String,deliveryRouteTBSr: String, deliveryDate: String,empUserID: String, leadStatus: String): MutableLiveData<MerchantListResponse>? {
        if (mMerchantListRWLiveData == null) {
            mMerchantListRWLiveData = MutableLiveData<MerchantListResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListRWLiveData = mMerchantListApiRepository!!.getMerchantListRouteWise(mContext,showLoader, authToken, index, pgSize, searchTxt, partyType,deliveryRouteTBSr, deliveryDate,empUserID,leadStatus)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mMerchantListRWLiveData
    }

    /**
     * Route-wise list with an extra accountStatus filter. It shares mMerchantListRWLiveData with
     * getMerchantListRouteWise but shows a toast rather than a RetryDialog when offline.
     */
    fun getMerchantListRouteWiseNew(showLoader: Boolean,authToken: String, index: String, pgSize: String, searchTxt: String, partyType: String,deliveryRouteTBSr: String, deliveryDate: String,accountStatus: String, leadStatus: String,empUserID: String): MutableLiveData<MerchantListResponse>? {
        if (mMerchantListRWLiveData == null) {
            mMerchantListRWLiveData = MutableLiveData<MerchantListResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantListRWLiveData = mMerchantListApiRepository!!.getMerchantListRouteWiseNew(mContext,showLoader, authToken, index, pgSize, searchTxt, partyType,deliveryRouteTBSr, deliveryDate,accountStatus,leadStatus,empUserID)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMerchantListRWLiveData
    }
    /**
     * Returns the same response type as getLeadDetailsWithContact but stores it in its own field,
     * mMerchantDetailLiveData, so the two results do not overwrite each other.
     */
    fun getMerchantListDetail(showLoader: Boolean,authToken: String,userID: String, partyAcTBSr: String): MutableLiveData<LeadLocationReponse>? {
        if (mMerchantDetailLiveData == null) {
            mMerchantDetailLiveData = MutableLiveData<LeadLocationReponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantDetailLiveData = mMerchantListApiRepository!!.getMerchantListDetail(mContext, showLoader,authToken,userID,partyAcTBSr)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMerchantDetailLiveData
    }
    /**
     * Fetches one party's orders through MerchantListRepository, forwarding date, type and
     * employee filters in the order given.
     */
    fun getMerchantPartyOrders(showLoader: Boolean,authToken: String,index: String,pgSize: String,searchTxt: String,type: String,deliveryDate: String,partyAcTBSr: String,orderDate: String,partyType: String,fDt: String,tDt: String,empUserID: String): MutableLiveData<MerchantOrderListResponse>? {
        if (mMerchantOrderListLiveData == null) {
            mMerchantOrderListLiveData = MutableLiveData<MerchantOrderListResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mMerchantOrderListLiveData = mMerchantListApiRepository!!.getMerchantPartyOrders(mContext, showLoader,authToken,index,pgSize,searchTxt,type,deliveryDate,partyAcTBSr,orderDate,partyType,fDt,tDt,empUserID)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mMerchantOrderListLiveData
    }

    /**
     * Updates the deal value and probability for record sr. The result goes to the shared
     * mCommonLiveData.
     */
    fun initUpdateValue(authToken: String, userId: String, sr: String, dealValue: String, dealProbability: String): MutableLiveData<CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateValue(mContext, authToken, userId, sr, dealValue, dealProbability)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mCommonLiveData
    }

    fun initUpdateLeadStages(authToken: String, userId: String,dealProbability: String,remarks: String, sr: String,
                             cRMTemplateTBSr: String, cRMTemplateStagesTBSr: String, dealValue: String,probabilityAmt: String, dealTBType: String, wonDate: String): MutableLiveData<CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            // The call passes userId ahead of authToken, the reverse of the order this method
            // receives them in. Any change here must be checked against getUpdateLeadStage's own
            // parameter list.
            mCommonLiveData = mApiDealDetailRepository!!.getUpdateLeadStage(mContext,userId,authToken,dealProbability,remarks,sr,cRMTemplateTBSr,cRMTemplateStagesTBSr,dealValue,probabilityAmt,dealTBType,wonDate)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mCommonLiveData
    }

    /**
     * Fetches one page of timeline entries for record sr; the element type of the new
     * MutableLiveData is inferred from the field.
     */
    fun initTimeline(authToken: String, userId: String, sr: String, updateStatusType: String, index: String, pgSize: String): MutableLiveData<TimelineApiResponse>? {
        if (mTimelineLiveData == null) {
            mTimelineLiveData = MutableLiveData()
        }
        if (isConnected(mContext)) {
            mApiTimelinesRepo = LeadTimelineRepository().getInstance()
            mTimelineLiveData = mApiTimelinesRepo!!.getLeadTimeLine(mContext, authToken, userId, sr, updateStatusType, index, pgSize)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mTimelineLiveData
    }

    /**
     * Drops a lead together with reason, location and date. userId again goes ahead of authToken
     * in the repository call. When offline it shows a RetryDialog.
     */
    fun initDropLead(authToken: String, userId: String, isDrop: String, remarks: String, sr: String, dropDate: String,PartyAcTBSr: String,mErpId:String,lati: String,longti: String,accuracy: String,dropReasonID: String,dropReason: String): MutableLiveData<CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getDropLead(mContext, userId, authToken, isDrop, remarks, sr,dropDate,PartyAcTBSr,mErpId,lati,longti,accuracy,dropReasonID,dropReason)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mCommonLiveData
    }

    /**
     * Check-in request carrying location, remarks and a reason id and text. Unlike initDropLead it
     * has no userId. It writes the shared mCommonLiveData.
     */
    fun initCheckInLead(authToken: String,remarks: String,PartyAcTBSr: String,mErpId:String,lati: String,longti: String,accuracy: String,dropReasonID: String,dropReason: String): MutableLiveData<CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mApiDealDetailRepository = UpdateLeadDetailsRepository().getInstance()
            mCommonLiveData = mApiDealDetailRepository!!.getCheckInLead(mContext, authToken, remarks,PartyAcTBSr,mErpId,lati,longti,accuracy,dropReasonID,dropReason)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mCommonLiveData
    }

    /**
     * Plant list comes from DeliveryRouteRepository, not a plant-specific repository, and has its
     * own field.
     */
    fun getPlantList(authToken: String, index: String, pgSize: String, searchTxt: String, groupType: String,showLoader: Boolean): MutableLiveData<PlantListResponse>? {
        if (mPlantLiveData == null) {
            mPlantLiveData = MutableLiveData<PlantListResponse>()
        }
        if (isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mPlantLiveData = mDRApiRepository!!.getPlantList(mContext, authToken, index, pgSize, searchTxt, groupType,showLoader)

        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mPlantLiveData
    }

    /**
     * Also served by DeliveryRouteRepository, with the same paging and groupType arguments as
     * getPlantList but a separate result field.
     */
    fun getPickSalePincode(authToken: String, index: String, pgSize: String, searchTxt: String, groupType: String,showLoader: Boolean): MutableLiveData<SalePincodeReposne>? {
        if (mSalePincodeLiveData == null) {
            mSalePincodeLiveData = MutableLiveData<SalePincodeReposne>()
        }
        if (isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mSalePincodeLiveData = mDRApiRepository!!.getPickSalePincode(mContext, authToken, index, pgSize, searchTxt, groupType,showLoader)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mSalePincodeLiveData
    }

    /**
     * Creates a delivery route and writes the shared mCommonLiveData. It has no loader flag, and
     * when offline it shows a toast.
     */
    fun addDeliveryRoute(authToken: String, deliveryRouteErpID: String, deliveryRouteName: String, aliasName: String, underBranchErpID: String,underBranchErpName: String): MutableLiveData<CommonResponseModel>? {
        if (mCommonLiveData == null) {
            mCommonLiveData = MutableLiveData<CommonResponseModel>()
        }
        if (isConnected(mContext)) {
            mDRApiRepository = DeliveryRouteRepository().getInstance()
            mCommonLiveData = mDRApiRepository!!.addDeliveryRoute(mContext, authToken, deliveryRouteErpID, deliveryRouteName, aliasName, underBranchErpID,underBranchErpName)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mCommonLiveData
    }

    /**
     * Forwards paging, party, date and type filters to PartyAreaAssignedRepository.
     */
    fun getPartyAssignedArea(authToken: String, index: String, pgSize: String, PartyACSr: String, searchTxt: String,sDt: String,Type: String,showDialog: Boolean): MutableLiveData<PartyAssignedAreaResponse>? {
        if (mPartyAALiveData == null) {
            mPartyAALiveData = MutableLiveData<PartyAssignedAreaResponse>()
        }
        if (isConnected(mContext)) {
            mApiPartyAARepo = PartyAreaAssignedRepository().getInstance()
            mPartyAALiveData = mApiPartyAARepo!!.getPartyAssignedArea(mContext, authToken, index, pgSize, PartyACSr, searchTxt,sDt,Type,showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mPartyAALiveData
    }

    /**
     * Requests order counts for fDt and partyType through OrdersCountRepository.
     */
    fun getOrdersCount(authToken: String, fDt: String, partyType: String,showDialog: Boolean): MutableLiveData<OrdersCountResponse>? {
        if (mOrdersCounLiveData == null) {
            mOrdersCounLiveData = MutableLiveData<OrdersCountResponse>()
        }
        if (isConnected(mContext)) {
            mApiOrdersCountRepo = OrdersCountRepository().getInstance()
            mOrdersCounLiveData = mApiOrdersCountRepo!!.getOrdersCount(mContext, authToken, fDt,partyType, showDialog)
        } else {
            (mContext as BaseActivity).showToast(mContext.getString(R.string.internet_not_connect))
        }
        return mOrdersCounLiveData
    }

    /**
     * Reason list for dropping a lead, fetched through MerchantListRepository.getDropReason. When
     * offline it shows a RetryDialog.
     */
    fun getLeadDropReasonList(authToken: String, index: String, pgSize: String, searchTxt: String,showLoader: Boolean): MutableLiveData<DropReasonResponse>? {
        if (mDropReasonLiveData == null) {
            mDropReasonLiveData = MutableLiveData<DropReasonResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mDropReasonLiveData = mMerchantListApiRepository!!.getDropReason(mContext,showLoader,authToken,index,pgSize,searchTxt)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mDropReasonLiveData
    }

    /**
     * Fetched through MerchantListRepository.getCheckPurposeList, with the loader flag passed
     * second as that call expects.
     */
    fun getCheckINPurposeListList(authToken: String, index: String, pgSize: String, searchTxt: String,showLoader: Boolean): MutableLiveData<CheckINPurposeResponse>? {
        if (mCheckINPurposeListLiveData == null) {
            mCheckINPurposeListLiveData = MutableLiveData<CheckINPurposeResponse>()
        }
        if (isConnected(mContext)) {
            mMerchantListApiRepository = MerchantListRepository().getInstance()
            mCheckINPurposeListLiveData = mMerchantListApiRepository!!.getCheckPurposeList(mContext,showLoader,authToken,index,pgSize,searchTxt)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mCheckINPurposeListLiveData
    }

    /**
     * Always passes "0" as the fourth argument. It writes mAELiveData, the field
     * getAssignMerchantList also uses.
     */
    fun getTeamEmpRights(authToken: String, userID: String,accessRight: String, showLoader: Boolean): MutableLiveData<AssignEmployeeResponse>? {
        if (mAELiveData == null) {
            mAELiveData = MutableLiveData<AssignEmployeeResponse>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mAELiveData = mAddApiRepository!!.getTeamEmpRights(mContext, authToken, userID, "0",accessRight, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mAELiveData
    }

    /**
     * Forwards the user, recipient, last sync date and parent id to getPriorityList on
     * AddMerchantDetailRepository.
     */
    fun getPriorityList(authToken: String, userID: String,toemailid: String,lastSyncDate: String,parentID: String, showLoader: Boolean): MutableLiveData<OpenLeadPriportyListResponse>? {
        if (mPriorityLiveData == null) {
            mPriorityLiveData = MutableLiveData<OpenLeadPriportyListResponse>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mPriorityLiveData = mAddApiRepository!!.getPriorityList(mContext, authToken, userID, toemailid, lastSyncDate, parentID,showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mPriorityLiveData
    }

    /**
     * Always passes "0" as the third argument, between userID and searchTxt.
     */
    fun getPipeline(authToken: String, userID: String,searchTxt: String,erpID:String, showLoader: Boolean): MutableLiveData<PipelineListResponse>? {
        if (mPipelineLiveData == null) {
            mPipelineLiveData = MutableLiveData<PipelineListResponse>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mPipelineLiveData = mAddApiRepository!!.getPipeline(mContext, authToken, userID, "0",searchTxt,erpID, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mPipelineLiveData
    }

    /**
     * Server-side country code list, separate from the locally stored allCountry LiveData used by
     * the picker.
     */
    fun getCountryCode(authToken: String, userID: String,toemailid:String, showLoader: Boolean): MutableLiveData<CountryCodeListResponse>? {
        if (mCountruCodeLiveData == null) {
            mCountruCodeLiveData = MutableLiveData<CountryCodeListResponse>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mCountruCodeLiveData = mAddApiRepository!!.getCountryCode(mContext, authToken, userID, toemailid, showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mCountruCodeLiveData
    }

    /**
     * Served by AddMerchantCheckNumberRepository. No loader flag is forwarded, and offline it
     * shows a RetryDialog.
     */
    fun getDepartmentDesignationList(authToken: String, userID: String, groupTypeStr: String,searchTxt: String): MutableLiveData<DepartmentDesignationResponse>? {
        if (mDepartmentLiveData == null) {
            mDepartmentLiveData = MutableLiveData<DepartmentDesignationResponse>()
        }
        if (isConnected(mContext)) {
            mApiRepository = AddMerchantCheckNumberRepository().getInstance()
            mDepartmentLiveData = mApiRepository!!.getDepartmentDesignationList(mContext, authToken, userID, groupTypeStr, searchTxt)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mDepartmentLiveData
    }

    /**
     * Same repository and offline handling as getDepartmentDesignationList. The field name differs
     * in style but holds LiveData like the others.
     */
    fun getAttendanceStatusList(authToken: String, userID: String,searchTxt: String): MutableLiveData<AttendanceStatusResponse>? {
        if (mAttendanceStatusList == null) {
            mAttendanceStatusList = MutableLiveData<AttendanceStatusResponse>()
        }
        if (isConnected(mContext)) {
            mApiRepository = AddMerchantCheckNumberRepository().getInstance()
            mAttendanceStatusList = mApiRepository!!.getAttendanceStatusList(mContext, authToken, userID, searchTxt)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mAttendanceStatusList
    }

    /**
     * startYear and endYear are passed as plain strings to getMySalarySlipList without any checks.
     * When offline it shows a RetryDialog.
     */
    fun getMySalarySlipList(authToken: String, empPartyACTBSr: String,toemailid: String,startYear: String,
                        endYear: String, showLoader: Boolean): MutableLiveData<SalarySlipListResponse>? {
        if (mSalaryListLiveData == null) {
            mSalaryListLiveData = MutableLiveData<SalarySlipListResponse>()
        }
        if (isConnected(mContext)) {
            mAddApiRepository = AddMerchantDetailRepository().getInstance()
            mSalaryListLiveData = mAddApiRepository!!.getMySalarySlipList(mContext, authToken, empPartyACTBSr, toemailid, startYear, endYear,showLoader)
        } else {
            val dialog = RetryDialog(mContext, 1)
            dialog.setOnRetryButtonClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
        return mSalaryListLiveData
    }
}
