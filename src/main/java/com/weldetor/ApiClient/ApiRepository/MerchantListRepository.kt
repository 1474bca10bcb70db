/*
 * Sends list and detail requests to the server and hands the results to callers through LiveData.
 * Each method packs its string arguments into a key-value map and builds the request body with
 * ApiUrls.getJSONRequestBody. It sends that body with the auth token through the shared
 * apiInterface and returns a new MutableLiveData that is still empty at that point. The call runs
 * on the io scheduler and its callbacks run on the Android main thread. On success the loading
 * dialog is dismissed and the response is posted. On failure the dialog is dismissed, a retry
 * dialog or toast is shown depending on the error type, and the LiveData never gets a value.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.CheckINPurposeResponse
import com.weldetor.ApiClient.ApiResponseModels.DropReasonResponse
import com.weldetor.ApiClient.ApiResponseModels.LeadLocationReponse
import com.weldetor.ApiClient.ApiResponseModels.MerchantListResponse
import com.weldetor.ApiClient.ApiResponseModels.MerchantOrderListResponse
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Views.Base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Keeps no state from one request to the next: each call builds its own map and its own LiveData,
 * so results from separate calls never mix.
 */
class MerchantListRepository {
    /**
     * Built once per repository object by ApiClient.createService. Every method dereferences it
     * with !!, which relies on it being non-null; nothing in this class reassigns it.
     */
    private var apiInterface: ApiInterface? =
        ApiClient.createService(ApiInterface::class.java)

    /**
     * Cache used by getInstance. It is an instance field, not a companion member, so the cached
     * object is only reused by calls made on this same MerchantListRepository.
     */
    private var mRepository: MerchantListRepository? = null

    /**
     * Creates a MerchantListRepository on the first call and returns that same object on later
     * calls made on this instance.
     */
    fun getInstance(): MerchantListRepository {
        if (mRepository == null) {
            mRepository = MerchantListRepository()
        }
        return mRepository!!
    }

    /**
     * Fetches a paged, filtered merchant list by sending all eleven arguments as string values
     * under their own names. When showLoader is true, context must be a BaseActivity. The success
     * and error paths also cast context to BaseActivity whatever showLoader is, so callers should
     * always pass one.
     */
    fun getMerchantList(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        partyType: String,
        deliveryRouteTBSr: String,
        sDt: String,
        allocationTBSr: String,
        blockSr: String,
        isSalesArea: String,
        groupTBSr: String,
        accountStatus: String
    ): MutableLiveData<MerchantListResponse> {

        // A new LiveData for each call. If the request fails it stays without a value, so
        // observers get no error signal through it.
        val merchantListLiveModel = MutableLiveData<MerchantListResponse>()

        // The keys must match the names the server expects. Values go in unchanged, and no key is
        // skipped when its argument is an empty string.
        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        mHashMap["searchTxt"] = searchTxt
        mHashMap["partyType"] = partyType
        mHashMap["deliveryRouteTBSr"] = deliveryRouteTBSr
        mHashMap["sDt"] = sDt
        mHashMap["allocationTBSr"] = allocationTBSr
        mHashMap["blockSr"] = blockSr
        mHashMap["isSalesArea"] = isSalesArea
        mHashMap["groupTBSr"] = groupTBSr
        mHashMap["accountStatus"] = accountStatus

        // Shows the loading dialog before the request starts. The matching dismissDialog runs on
        // both the success path and the error path below.
        if (showLoader)
            (context as BaseActivity).showDialog()
        // subscribeOn(io) puts the network call off the main thread wherever it sits in the chain.
        // observeOn(mainThread) comes before doOnError and subscribe, so both callbacks run on the
        // main thread. The dialog, the toast and the LiveData value setter all need that.
        apiInterface!!.getMerchantList(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                // doOnError runs first on any failure, and then the same error reaches the second
                // lambda passed to subscribe, so each failure is logged twice.
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                // Only HTTP errors and I/O errors get user feedback. Any other throwable type just
                // closes the dialog and is logged, with no message shown.
                when (it) {
                    is HttpException -> {
                        // code() is the HTTP status of the non-2xx response that Retrofit turned
                        // into this exception.
                        AppLog.printLog("ResponseOfError", it.code())

                        // A 503 gets a dialog instead of a toast. For example, a 500 or a 401 goes
                        // to the else branch and shows the generic something_went_wrong toast.
                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            // This listener only dismisses the dialog. The request is not sent
                            // again from here, so any new attempt has to come from the caller.
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            // The cast to BaseActivity above smart-casts context for the rest of
                            // this lambda, which is why showToast resolves on it here.
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        // SocketTimeoutException is itself an IOException, so every I/O failure,
                        // timeouts and dropped connections alike, shows the internet_is_slow
                        // toast.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    // The try covers both the cast and the LiveData update. If the cast or
                    // dismissDialog throws, the exception is swallowed and the value is never
                    // posted.
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Setting value is synchronous and is only allowed on the main thread;
                        // observeOn above guarantees that. Active observers get the response at
                        // once.
                        merchantListLiveModel.value = it
                    }
                    catch(ex:Exception){
                        // printStackTrace writes the trace itself. The exception is not rethrown,
                        // so the caller learns nothing beyond the missing value.
                        println(ex.printStackTrace())
                    }
                },
                {
                    // This onError handler is needed: without one, RxJava sends the error to its
                    // global error handler, which can crash the app. Here it is only logged.
                    AppLog.printLog("ThrowableError", it.toString())
                })

        // Returned before the request completes. The Disposable from subscribe is not kept, so the
        // call runs to the end even if the caller goes away.
        return merchantListLiveModel
    }
/**
 * Follows the same flow as getMerchantList and sends the same eleven keys. It adds deliveryDate,
 * stageSr, toCdt, frmCdt, frmCloseDt and toCloseDt, for seventeen keys in all, and calls
 * getMerchantListNew on ApiInterface.
 */
fun getMerchantListNew(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        partyType: String,
        deliveryRouteTBSr: String,
        sDt: String,
        allocationTBSr: String,
        blockSr: String,
        isSalesArea: String,
        groupTBSr: String,
        accountStatus: String,
        deliveryDate:String,
        stageSr:String,
        toCdt:String,
        frmCdt :String,frmCloseDt:String,toCloseDt:String
    ): MutableLiveData<MerchantListResponse> {

        val merchantListLiveModel = MutableLiveData<MerchantListResponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        mHashMap["searchTxt"] = searchTxt
        mHashMap["partyType"] = partyType
        mHashMap["deliveryRouteTBSr"] = deliveryRouteTBSr
        mHashMap["sDt"] = sDt
        mHashMap["allocationTBSr"] = allocationTBSr
        mHashMap["blockSr"] = blockSr
        mHashMap["isSalesArea"] = isSalesArea
        mHashMap["groupTBSr"] = groupTBSr
        mHashMap["accountStatus"] = accountStatus
        mHashMap["deliveryDate"] = deliveryDate
        mHashMap["stageSr"] = stageSr
        mHashMap["toCdt"] = toCdt
        // These values go in as given. Nothing here parses them or checks how they relate to one
        // another.
        mHashMap["frmCdt"] = frmCdt

        mHashMap["frmCloseDt"] = frmCloseDt
        mHashMap["toCloseDt"]=toCloseDt


        if (showLoader)
            (context as BaseActivity).showDialog()
        // Only the endpoint differs from getMerchantList. The threading and error handling are the
        // same, so a change to this chain has to be repeated in every method of the class.
        apiInterface!!.getMerchantListNew(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        // The response is not logged here. Most other methods in this class log it
                        // with Gson before setting the value.
                        merchantListLiveModel.value = it
                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return merchantListLiveModel
    }
    /**
     * Retailer variant of the list request. It drops groupTBSr and accountStatus and adds
     * empUserID, fDt and tDt, for twelve keys. It still posts a MerchantListResponse, so observers
     * written for getMerchantList can use it.
     */
    fun getRetailerMerchantList(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        partyType: String,
        deliveryRouteTBSr: String,
        sDt: String,
        allocationTBSr: String,
        blockSr: String,
        isSalesArea: String,
        empUserID: String,
        fDt:String,
        tDt:String
    ): MutableLiveData<MerchantListResponse> {

        val merchantListLiveModel = MutableLiveData<MerchantListResponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        mHashMap["searchTxt"] = searchTxt
        mHashMap["partyType"] = partyType
        mHashMap["deliveryRouteTBSr"] = deliveryRouteTBSr
        mHashMap["sDt"] = sDt
        mHashMap["allocationTBSr"] = allocationTBSr
        mHashMap["blockSr"] = blockSr
        mHashMap["isSalesArea"] = isSalesArea
        // Like every other key, empUserID is sent even when it is empty.
        mHashMap["empUserID"] = empUserID
        mHashMap["fDt"] = fDt
        mHashMap["tDt"] = tDt

        if (showLoader)
            (context as BaseActivity).showDialog()
        apiInterface!!.getRetailerMerchantList(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        // This logging serializes the whole response with a new Gson on the main
                        // thread, before the value is set. Any exception it throws lands in the
                        // catch below and skips the update.
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        merchantListLiveModel.value = it
                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return merchantListLiveModel
    }

    /**
     * Loads detail for a single party. Unlike the list methods it takes no paging or search
     * arguments. It sends userID, a fixed Type and the party serial, and returns a
     * LeadLocationReponse.
     */
    fun getMerchantListDetail(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        userID: String,
        partyAcTBSr: String
    ): MutableLiveData<LeadLocationReponse> {

        // Typed for LeadLocationReponse rather than a merchant list; observers of this method
        // receive that type.
        val merchantListDm = MutableLiveData<LeadLocationReponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["userID"] = userID
        // Type is always sent as "0"; callers cannot change it.
        mHashMap["Type"] = "0"
        // The server key here is PartyACSr, while getMerchantPartyOrders sends its partyAcTBSr
        // argument under partyAcTBSr. Each key must match its own endpoint.
        mHashMap["PartyACSr"] = partyAcTBSr

        // Logs the request map before the loader is shown. This is the only method in the class
        // that logs its request.
        AppLog.printLog("RequestMap", Gson().toJson(mHashMap))

        if (showLoader)
            (context as BaseActivity).showDialog()

        apiInterface!!.getMerchantListDetail(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        merchantListDm.value = it

                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return merchantListDm
    }

    /**
     * Fetches a page of orders for one party and returns a MerchantOrderListResponse rather than a
     * merchant list. It sends eleven keys, including type and the same fDt and tDt pair that
     * getRetailerMerchantList uses.
     */
    fun getMerchantPartyOrders(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        type: String,
        deliveryDate: String,
        partyAcTBSr: String,
        orderDate: String,
        partyType: String,
        fDt: String,
        tDt: String,
        empUserID: String
    ): MutableLiveData<MerchantOrderListResponse> {

        val merchantOrderListLiveModel = MutableLiveData<MerchantOrderListResponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        mHashMap["searchTxt"] = searchTxt
        // The lowercase key type is separate from the capitalised Type that getMerchantListDetail
        // fixes to "0". Map keys are case-sensitive, so the two never collide.
        mHashMap["type"] = type
        mHashMap["deliveryDate"] = deliveryDate
        mHashMap["partyAcTBSr"] = partyAcTBSr
        mHashMap["orderDate"] = orderDate
        mHashMap["partyType"] = partyType
        mHashMap["fDt"] = fDt
        mHashMap["tDt"] = tDt
        mHashMap["empUserID"] = empUserID

        if (showLoader)
            (context as BaseActivity).showDialog()
        apiInterface!!.getMerchantPartyOrders(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        merchantOrderListLiveModel.value = it
                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return merchantOrderListLiveModel
    }

    /**
     * Route-scoped merchant list: it sends deliveryRouteTBSr and deliveryDate along with the
     * paging and search fields. Its parameter order puts empUserID before leadStatus, unlike
     * getMerchantListRouteWiseNew, so positional callers must follow each signature.
     */
    fun getMerchantListRouteWise(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        partyType: String,
        deliveryRouteTBSr: String,
        deliveryDate: String,
        empUserID: String,
        leadStatus: String
    ): MutableLiveData<MerchantListResponse> {

        val merchantListLiveModel = MutableLiveData<MerchantListResponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        mHashMap["searchTxt"] = searchTxt
        mHashMap["partyType"] = partyType
        mHashMap["deliveryRouteTBSr"] = deliveryRouteTBSr
        mHashMap["deliveryDate"] = deliveryDate
        // The leadStatus argument is written under both accountStatus and leadStatus, so the
        // server gets the same value twice. This method has no separate accountStatus argument.
        mHashMap["accountStatus"] = leadStatus
        mHashMap["leadStatus"] =leadStatus
        mHashMap["empUserID"] = empUserID

        if (showLoader)
            (context as BaseActivity).showDialog()
        apiInterface!!.getMerchantListRouteWise(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        merchantListLiveModel.value = it
                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return merchantListLiveModel
    }

    /**
     * Like getMerchantListRouteWise, but it takes separate accountStatus and leadStatus arguments
     * with empUserID last, and it calls getMerchantListRouteWiseNew on ApiInterface.
     */
    fun getMerchantListRouteWiseNew(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        partyType: String,
        deliveryRouteTBSr: String,
        deliveryDate: String,
        accountStatus: String,
        leadStatus: String,
        empUserID: String
    ): MutableLiveData<MerchantListResponse> {

        val merchantListLiveModel = MutableLiveData<MerchantListResponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        mHashMap["searchTxt"] = searchTxt
        mHashMap["partyType"] = partyType
        mHashMap["deliveryRouteTBSr"] = deliveryRouteTBSr
        mHashMap["deliveryDate"] = deliveryDate
        // Here the two status keys can differ. For example, passing "1" and "" sends accountStatus
        // as "1" and leadStatus as an empty string.
        mHashMap["accountStatus"] = accountStatus
        mHashMap["leadStatus"] =leadStatus
        mHashMap["empUserID"] = empUserID

        if (showLoader)
            (context as BaseActivity).showDialog()
        apiInterface!!.getMerchantListRouteWiseNew(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        merchantListLiveModel.value = it
                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return merchantListLiveModel
    }
    /**
     * Fetches the paged, searchable list returned as DropReasonResponse. Only index, pgSize and
     * searchTxt are sent.
     */
    fun getDropReason(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String
    ): MutableLiveData<DropReasonResponse> {

        val dropReasonResponse = MutableLiveData<DropReasonResponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        // An empty searchTxt is still sent; how an empty value filters the results is left to the
        // server.
        mHashMap["searchTxt"] = searchTxt


        if (showLoader)
            (context as BaseActivity).showDialog()
        apiInterface!!.getDropReason(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        dropReasonResponse.value = it
                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return dropReasonResponse
    }

    /**
     * Sends the same three-field request as getDropReason, calls getCheckINPurpose on ApiInterface
     * and delivers the result as a CheckINPurposeResponse. The method name differs from the
     * endpoint name, so search for getCheckINPurpose when tracing the call.
     */
    fun getCheckPurposeList(
        context: Context,
        showLoader: Boolean,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String
    ): MutableLiveData<CheckINPurposeResponse> {

        val checkINPurposeResponse = MutableLiveData<CheckINPurposeResponse>()

        val mHashMap = HashMap<String, String>()
        mHashMap["index"] = index
        mHashMap["pgSize"] = pgSize
        mHashMap["searchTxt"] = searchTxt


        if (showLoader)
            (context as BaseActivity).showDialog()
        apiInterface!!.getCheckINPurpose(authToken, ApiUrls.getJSONRequestBody(mHashMap))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()
                when (it) {
                    is HttpException -> {
                        AppLog.printLog("ResponseOfError", it.code())

                        if (it.code() == 503) {
                            val retryDialog = RetryDialog(context, 2)
                            retryDialog.setOnRetryButtonClickListener {
                                retryDialog.dismiss()
                            }
                            retryDialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(it))
                        // Each call returns a new LiveData, so a second call gives observers a
                        // different object to watch, and the first one stays unchanged.
                        checkINPurposeResponse.value = it
                    }
                    catch(ex:Exception){
                        println(ex.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())
                })

        return checkINPurposeResponse
    }

}
