/*
 * Sends delivery-route, plant-list and sale-pincode queries, and adds delivery routes. Each result
 * comes back through a fresh MutableLiveData. Every method puts its arguments into a string map
 * and passes the map through ApiUrls.getJSONRequestBody. It then calls the shared ApiInterface
 * with the auth token and returns the LiveData at once, before any response arrives. Callbacks run
 * on the main thread: they dismiss the calling BaseActivity's loader and, on success, set the
 * response as the LiveData value. Only the two delivery-route list calls show toasts or a retry
 * dialog on failure; the others only log.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.DeliveryRouteReposne
import com.weldetor.ApiClient.ApiResponseModels.PlantListResponse
import com.weldetor.ApiClient.ApiResponseModels.SalePincodeReposne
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
 * Holds one ApiInterface service, built when the object is created. The request methods share
 * nothing else and may be called in any order.
 */
class DeliveryRouteRepository {

    private val apiInterface = ApiClient.createService(ApiInterface::class.java)
    private var mRepository: DeliveryRouteRepository?= null

    /**
     * Lazily builds another DeliveryRouteRepository and keeps it in this object's own mRepository
     * field. Repeat calls on the same object return that one instance, but each object has its own
     * field.
     */
    fun getInstance(): DeliveryRouteRepository {
        if (mRepository == null) {
            mRepository = DeliveryRouteRepository()
        }
        return mRepository as DeliveryRouteRepository
    }

    /**
     * context must be a BaseActivity, because it is cast to one to show and dismiss the loader and
     * to show toasts. With showLoader false, no loader is shown here, but the callbacks still call
     * dismissDialog.
     */
    fun getDeliveryRoute(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        userID: String,
        deliveryDate: String,
        leadStatus: String,
        showLoader:Boolean
    ): MutableLiveData<DeliveryRouteReposne> {

        val data = MutableLiveData<DeliveryRouteReposne>()
        val req = HashMap<String, String>()
        req["index"] = index
        req["pgSize"] = pgSize
        req["searchTxt"] = searchTxt
        req["userID"] = userID
        req["deliveryDate"] = deliveryDate
        req["leadStatus"] = leadStatus
        // PartyAcTBSr is not a parameter of this method and is always sent as "0".
        req["PartyAcTBSr"] = "0"
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // observeOn(mainThread) makes doOnError and both subscribe callbacks run on the main
        // thread, which the dialog and toast calls and LiveData.value need. subscribeOn(io) puts
        // the network call on the IO pool no matter where it sits in the chain.
        apiInterface!!.getDeliveryRoute(authToken, ApiUrls.getJSONRequestBody(req))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                // doOnError runs before the subscribe error callback and does the user-facing
                // handling. The cast on the next line also smart-casts the val parameter context,
                // so the later showToast calls need no cast.
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()


                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    // A 503 opens a RetryDialog whose button only dismisses it, so the request is
                    // not sent again. Any other HTTP status shows the generic something_went_wrong
                    // toast.
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()

                    } else  {
                        val error = context.getString(R.string.something_went_wrong)
                        (context).showToast(error)
                    }

                } else if (it is SocketTimeoutException || it is IOException) {
                    // SocketTimeoutException is an IOException, so every I/O failure lands here
                    // with the slow-internet toast. An error that is neither HTTP nor I/O gets no
                    // message, only the log.
                    val error = context.getString(R.string.internet_is_slow)
                    (context).showToast(error)
                }
            }
            .subscribe(
                {
                    // Exceptions from dismissing the loader or setting the value are caught and
                    // printed, not passed to the error callback. If dismissDialog throws, the
                    // value is never set.
                    try {
                        (context as BaseActivity).dismissDialog()

                        data.value = it

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                {
                    // The error callback only logs. Supplying it keeps RxJava from treating the
                    // error as unhandled, which would otherwise go to its global error handler.
                    AppLog.printLog("ThrowableError", it.toString())

                }

            )
        // Returned empty. Observers get a value only after a successful response and none at all
        // on failure.
        return data
    }

    /**
     * Same flow as getDeliveryRoute, with groupType in the body. A failure only dismisses the
     * loader and logs: no toast, no retry dialog, no value.
     */
    fun getPlantList(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        groupType: String,
        showLoader:Boolean
    ): MutableLiveData<PlantListResponse> {

        val data = MutableLiveData<PlantListResponse>()
        val req = HashMap<String, String>()
        req["index"] = index
        req["pgSize"] = pgSize
        req["searchTxt"] = searchTxt
        req["groupType"] = groupType
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.getPlantList(authToken, ApiUrls.getJSONRequestBody(req))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()

                        data.value = it

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())

                }

            )
        return data
    }

    /**
     * Same flow with userID in the body, and the same silent failure handling as getPlantList.
     */
    fun getPickSalePincode(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        userID: String,
        showLoader:Boolean
    ): MutableLiveData<SalePincodeReposne> {

        val data = MutableLiveData<SalePincodeReposne>()
        val req = HashMap<String, String>()
        req["index"] = index
        req["pgSize"] = pgSize
        req["searchTxt"] = searchTxt
        req["userID"] = userID
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.getPickSalePincode(authToken, ApiUrls.getJSONRequestBody(req))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()


            }
            .subscribe(
                {
                    try {
                        (context as BaseActivity).dismissDialog()

                        data.value = it

                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())

                }

            )
        return data
    }

    /**
     * Same flow and error handling as getDeliveryRoute, but it calls the service's
     * getDeliveryRouteEmpWise endpoint.
     */
    fun getDeliveryRouteEmpWise(
        context: Context,
        authToken: String,
        index: String,
        pgSize: String,
        searchTxt: String,
        userID: String,
        deliveryDate: String,
        PartyAcTBSr: String,
        showLoader:Boolean
    ): MutableLiveData<DeliveryRouteReposne> {

        val data = MutableLiveData<DeliveryRouteReposne>()
        val req = HashMap<String, String>()
        req["index"] = index
        req["pgSize"] = pgSize
        req["searchTxt"] = searchTxt
        req["userID"] = userID
        req["deliveryDate"] = deliveryDate
        req["PartyAcTBSr"] = "0"
        req["leadStatus"] = PartyAcTBSr
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        apiInterface!!.getDeliveryRouteEmpWise(authToken, ApiUrls.getJSONRequestBody(req))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                (context as BaseActivity).dismissDialog()

                if (it is HttpException) {
                    AppLog.printLog("ResponseOfError", it.code())
                    if (it.code() == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener {
                            dialog.dismiss()
                        }
                        dialog.show()

                    } else {
                        val error = context.getString(R.string.something_went_wrong)
                        // context is already smart-cast to BaseActivity by the cast in this
                        // lambda, so showToast is called directly.
                        context.showToast(error)
                    }

                } else if (it is SocketTimeoutException || it is IOException) {
                    val error = context.getString(R.string.internet_is_slow)
                    context.showToast(error)
                }
            }

            .subscribe(
                {
                        try {
                            (context as BaseActivity).dismissDialog()

                            data.value = it

                        } catch (e: Exception) {
                            println(e.printStackTrace())
                        }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())

                }

            )
        return data
    }

    /**
     * Has no showLoader flag, so the loader always shows. The cast on the loader line is
     * unconditional: a context that is not a BaseActivity fails at once, not in a callback. The
     * cast also smart-casts context for the dismissDialog calls below.
     */
    fun addDeliveryRoute(context: Context,
                         authToken: String,
                         deliveryRouteErpID: String,
                         deliveryRouteName: String,
                         aliasName: String,
                         underBranchErpID: String,
                         underBranchErpName: String): MutableLiveData<CommonResponseModel> {
        val data = MutableLiveData<CommonResponseModel>()
        val req = HashMap<String, String>()
        req["deliveryRouteErpID"] = deliveryRouteErpID
        req["deliveryRouteName"] = deliveryRouteName
        req["aliasName"] = aliasName
        req["underBranchErpID"] = underBranchErpID
        req["underBranchErpName"] = underBranchErpName
        (context as BaseActivity).showDialog()

        apiInterface!!.addDeliveryRoute(authToken, ApiUrls.getJSONRequestBody(req))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {
                AppLog.printLog("ResponseError", it.message.toString())
                context.dismissDialog()
            }
            .subscribe(
                {
                    try {
                        context.dismissDialog()
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                },
                {
                    AppLog.printLog("ThrowableError", it.toString())

                }
            )
        // On failure the loader is dismissed but the LiveData stays empty and no message is shown,
        // so callers learn of the failure only by never receiving a value.
        return data
    }


}
