/*
 * Wraps the attendance, comment, location-log, meeting and upload endpoints of ApiInterface in
 * methods that each build one request, send it, and hand the reply back through a new
 * MutableLiveData. Most methods copy their arguments into a HashMap, turn it into a body with
 * ApiUrls.getJSONRequestBody, and call the matching interface method; a few send a request object
 * or a multipart file part instead. Every chain subscribes on the io scheduler and observes on the
 * main thread, so the progress dialog, toasts, RetryDialog and the LiveData update all run on the
 * UI thread. The caller's context is cast to BaseActivity for showDialog, dismissDialog and
 * showToast, so every method needs a context of that type. When a call fails, the LiveData is
 * never set; the user sees a dialog or a toast, and the error is logged.
 */
package com.weldetor.ApiClient.ApiRepository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.ApiClient.ApiUrls
import com.weldetor.R
import com.weldetor.SqliteDB.AsSqlLite
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.RetryDialog
import com.weldetor.Utils.Utils
import com.weldetor.Views.Base.BaseActivity
import com.daltazo.team.ApiClient.RequestClasses.TeamDailyAttendanceRequest
import com.daltazo.team.ApiClient.RequestClasses.TeamMonthAttendanceRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Stateless apart from the service proxy and the mRepository field. Each public method runs on its
 * own, so methods can be called in any order and several requests can be in flight at once. Each
 * request publishes to its own LiveData, never to a shared one.
 */
class AttendaceRepository {

    /**
     * Service proxy created once per repository instance. Every request method uses it except the
     * two file uploads, which call ApiClient.createService again for themselves.
     */
    private val apiInterface = ApiClient.createService(ApiInterface::class.java)
    /**
     * Read and written only by getInstance. It is an instance field, not a companion member, so
     * the cached object is shared only by calls made through the same AttendaceRepository.
     */
    private var mRepository: AttendaceRepository? = null

    /**
     * Creates a second AttendaceRepository on the first call and returns that same object on later
     * calls through this instance. The !! cannot throw, because the null branch has just assigned
     * the field.
     */
    fun getInstance(): AttendaceRepository
        {
            if (mRepository == null) {
                mRepository = AttendaceRepository()
            }
            return mRepository!!
        }


    /**
     * Fetches the field force tracker data for one date and access right. It is the model for the
     * methods below: it builds the map, sends it on io, dismisses the loader on the main thread,
     * and publishes the reply or shows an error message.
     */
    fun getFieldForceTracker(context: Context, authToken: String, date: String, accessRight: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.GetFieldForceTrackerResponse> {
        // Starts empty and is returned at once. It gets a value only when a response arrives, and
        // it stays empty after any error, so observers must not wait for a failure value.
        val data: MutableLiveData<ApiResponseModels.GetFieldForceTrackerResponse> = MutableLiveData()
        // The loader is optional, but both handlers call dismissDialog whether or not showLoader
        // was true. The cast here also means a context that is not a BaseActivity throws before
        // any request is built.
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // All values are stored as strings, even the paging numbers, so the JSON body carries "1"
        // and "2000" as quoted text rather than numbers.
        val mRequest = HashMap<String, Any>()
        mRequest["date"] = date
        mRequest["accessRight"] = accessRight
        // Paging is fixed: this always asks for the first page with a page size of 2000. A caller
        // that needs more rows cannot get them through this method.
        mRequest["index"] = "1"
        mRequest["pgSize"] = "2000"

        // Serializes the map into the request body. Keys are sent exactly as written, so renaming
        // a key here changes what the server receives.
        val body = ApiUrls.getJSONRequestBody(mRequest)
        // subscribeOn acts on the upstream subscription wherever it sits, so the network call
        // still runs on io. observeOn, placed above doOnError and subscribe, moves both of them to
        // the main thread, which LiveData.setValue and the dialogs need.
        apiInterface.getFieldForceTracker(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    // Sorts the error: an HttpException carries the HTTP status code and is split
                    // further below. Any other throwable is either an I/O failure or gets no
                    // user-facing message.
                    if (error is HttpException) {
                        // Example: a 503 reply opens a RetryDialog, while a 401, 404 or 500 reply
                        // falls to the else branch and shows the something_went_wrong toast.
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            // The retry button's listener only closes the dialog and does not
                            // resend anything. After a 503 the LiveData stays empty, and the
                            // screen must call this method again to try once more.
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        // SocketTimeoutException is a subclass of IOException, so every I/O
                        // failure lands here. Errors that are neither HttpException nor
                        // IOException, such as a parsing failure, show no message; they are only
                        // logged.
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Reached only on success. It runs on the main thread after the loader is
                        // dismissed, so setValue notifies active observers at once.
                        data.value = response
                    } catch (e: Exception) {
                        // Catches anything thrown while dismissing or publishing, so it is printed
                        // here. Without the catch, RxJava would pass an exception from this lambda
                        // to the error consumer below.
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        // Returned before the request completes, because the work is subscribed on io. The
        // Disposable from subscribe is not kept, so nothing in this class can cancel the request
        // once it has started.
        return data
    }


    /**
     * Asks the server for the attendance state of erpID on mDate. It has the same threading and
     * error handling as getFieldForceTracker, and it also logs the request map and the response as
     * JSON.
     */
    fun getCheckAttendance(context: Context, authToken: String, mDate: String, erpID: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.CheckAttendanceResponse> {
        val data: MutableLiveData<ApiResponseModels.CheckAttendanceResponse> = MutableLiveData()
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // The date goes under checkInOutDt, the same key getMarkAttendance and getAttendanceList
        // use for their dates.
        mRequest["checkInOutDt"] = mDate
        mRequest["erpID"] = erpID


        val body = ApiUrls.getJSONRequestBody(mRequest)
        // Logs the map, not the serialized body, so the log shows the keys and values as they
        // stood before getJSONRequestBody.
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        apiInterface.getCheckAttendance(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // The whole response is converted to JSON for the log before it is
                        // published, on the main thread, on every successful call.
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        // Empty on return; check-attendance observers see a value only after the io call succeeds.
        return data
    }


    /**
     * Records a check-in or check-out. The body combines the caller's type, date, coordinates,
     * purpose and image fields with device facts read at call time and an address geocoded from
     * lati and longti.
     */
    fun getMarkAttendance(context: Context,
                          authToken: String,
                          mDate: String,
                          type: String,
                          lati: String,
                          longti: String,
                          accuracy: String,
                          mErpId: String,
                          purposeSr: String,
                          purpose: String,
                          comment: String,
                          VirtualOfficeTBSr: String,
                          isCheckInOutImg: String,
                          imgUrl: String,
                          gpsAddress: String,
                          showLoader: Boolean) : MutableLiveData<ApiResponseModels.CommonAttendanceResponseModel> {

        // Typed as CommonAttendanceResponseModel, unlike the CommonResponseModel returned by the
        // other write methods in this class.
        val data: MutableLiveData<ApiResponseModels.CommonAttendanceResponseModel> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // Every value is collected before the loader is dismissed, so any exception thrown while
        // building the map leaves the loader on screen, if it was shown.
        val mRequest = HashMap<String, Any>()
        mRequest["type"] = type
        mRequest["checkInOutDt"] = mDate
        mRequest["lati"] = lati
        mRequest["longti"] = longti
        mRequest["accuracy"] = accuracy
        // Device ID, name, app version, version code and battery level are read from Utils each
        // time, so the request reflects the device state at the moment of marking.
        mRequest["deviceId"] = Utils.getDeviceId(context)
        mRequest["deviceName"] = Utils.getDeviceName()
        mRequest["appVersionName"] = Utils.getAppVersionName(context)
        mRequest["appVersion"] = Utils.getAppVersion(context)
        mRequest["battery"] = Utils.getBatteryPercentage(context)
        // A fixed literal; both attendance-marking methods send the same deviceOS value.
        mRequest["deviceOS"] = "Android"
        // A new AsSqlLite is created for this one distance lookup, using the same latitude and
        // longitude strings that are sent.
        mRequest["distance"] = AsSqlLite(context).getDistance(context, lati, longti)
        // Appends a 17-digit timestamp (dd 2, MM 2, yyyy 4, HH 2, mm 2, ss 2, SSS 3) to mErpId. An
        // ERP ID of 3 characters gives a 20-character locationID, and two calls within the same
        // millisecond produce the same ID.
        val mEmpErpID = mErpId + Utils.getCurrentDate("ddMMyyyyHHmmssSSS")
        mRequest["locationID"] = mEmpErpID
        mRequest["purposeSr"] = purposeSr
        mRequest["purpose"] = purpose
        val defaultGPSAddress = Utils.getCompleteAddressString(context, lati.toDouble(), longti.toDouble())
        // The gpsAddress key is filled from this geocoded string. The !! throws
        // NullPointerException if the lookup returns null, which also stops the call before
        // sending.
        mRequest["gpsAddress"] = defaultGPSAddress!!
        mRequest["comment"] = comment
        mRequest["VirtualOfficeTBSr"] = VirtualOfficeTBSr
        mRequest["isCheckInOutImg"] = isCheckInOutImg
        // The image flag and URL are passed through unchanged as strings; nothing here uploads or
        // checks the image.
        mRequest["imgUrl"] = imgUrl


        val body = ApiUrls.getJSONRequestBody(mRequest)
        // The logged map contains the device fields and the computed locationID, which makes this
        // log the place to compare against server records.
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        apiInterface.getMarkAttendance(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Publishes the server's reply for this mark. A failed mark leaves the
                        // LiveData empty, so the caller cannot tell a failure from a request still
                        // in progress.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Asks the server to remove the image at imgUrl for erpID and publishes the resulting
     * CommonResponseModel.
     */
    fun deleteEmpImage(context: Context,
                          authToken: String,
                          imgUrl: String,
                          erpID: String,
                          showLoader: Boolean) : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        mRequest["imgUrl"] = imgUrl
        // Only these two keys are sent; no file is touched locally by this call.
        mRequest["erpID"] = erpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        apiInterface.deleteEmpImage(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Set only when the server answers without an HTTP or network error.
                        // Whether the image was actually removed is up to the response fields.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Marks attendance at a lead or deal meeting. The body mixes the caller's meeting fields with
     * the same device, battery and distance facts that getMarkAttendance sends.
     */
    fun getMarkLeadMeetingAttendance(context: Context,
                          authToken: String,
                          userID: String,
                          locationID: String,
                          parentID: String,
                          lati: String,
                          longti: String,
                          accuracy: String,
                          remarks: String,
                          meetingTypeID: String,
                          dealID: String,
                          appName: String,
                          gpsAddress: String,
                          meetingType: String,
                          imgUrl: String,
                          leadID: String,
                          leadAddress: String,
                          cBy: String,
                          showLoader: Boolean) : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        mRequest["parentID"] = parentID
        // The locationID sent is userID followed by the 17-digit ddMMyyyyHHmmssSSS timestamp,
        // built the same way as in getMarkAttendance.
        val mEmpErpID = userID + Utils.getCurrentDate("ddMMyyyyHHmmssSSS")
        mRequest["locationID"] = mEmpErpID
        mRequest["lati"] = lati
        mRequest["longti"] = longti
        mRequest["accuracy"] = accuracy
        mRequest["deviceId"] = Utils.getDeviceId(context)
        mRequest["deviceName"] = Utils.getDeviceName()
        mRequest["appVersionName"] = Utils.getAppVersionName(context)
        mRequest["appVersion"] = Utils.getAppVersion(context)
        mRequest["battery"] = Utils.getBatteryPercentage(context)
        mRequest["deviceOS"] = "Android"
        // As in getMarkAttendance, a new AsSqlLite computes the distance from the string
        // coordinates, which are not parsed here.
        mRequest["distance"] = AsSqlLite(context).getDistance(context, lati, longti)
        mRequest["userID"] = userID
        // Unlike getMarkAttendance, the gpsAddress sent here is the caller's string as given, not
        // a geocoded one, so lati and longti never have to parse as numbers.
        mRequest["gpsAddress"] = gpsAddress
        mRequest["remarks"] = remarks
        mRequest["meetingTypeID"] = meetingTypeID
        mRequest["dealID"] = dealID
        // Appends a space and the current version name, so an appName of A and a version name of v
        // are sent as "A v".
        mRequest["appName"] = appName + " " + Utils.getAppVersionName(context)
        mRequest["meetingType"] = meetingType
        mRequest["imgUrl"] = imgUrl
        mRequest["leadID"] = leadID
        mRequest["leadAddress"] = leadAddress
        // cBy is sent as given, next to userID. The two are separate keys and are not compared
        // here.
        mRequest["cBy"] = cBy

        val body = ApiUrls.getJSONRequestBody(mRequest)
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        apiInterface.getMarkLeadMeetingAttendance(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Published on the main thread after the response is logged as JSON.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Fetches the attendance entries for erpID on mDate. This variant has no showLoader flag and
     * always shows the loader.
     */
    fun getAttendanceList(context: Context, authToken: String, mDate: String, erpID: String) : MutableLiveData<ApiResponseModels.AttendanceListResponse> {

        // Returned empty and filled on success, like the other list methods.
        val data: MutableLiveData<ApiResponseModels.AttendanceListResponse> = MutableLiveData()

        (context as BaseActivity).showDialog()

        val mRequest = HashMap<String, Any>()
        // Uses the same checkInOutDt key as getCheckAttendance, so both methods take the date in
        // one format.
        mRequest["checkInOutDt"] = mDate
        mRequest["erpID"] = erpID
        // The same erpID value is sent under both erpID and userID.
        mRequest["userID"] = erpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        apiInterface.getAttendanceList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    // The unconditional cast before the request smart-casts context to
                    // BaseActivity for the rest of the method, so no second cast is needed here.
                    context.dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe({ response ->
                    try {
                        // Dismisses the loader that was always shown above, then logs and
                        // publishes the list.
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Fetches one member's attendance for mDate through the team-monthly endpoint and returns the
     * same AttendanceListResponse type as getAttendanceList. getTeamAttendanceListDetail sends an
     * identical request to the same endpoint.
     */
    fun getTeamAttendanceList(context: Context, authToken: String, mDate: String, erpID: String) : MutableLiveData<ApiResponseModels.AttendanceListResponse> {

        val data: MutableLiveData<ApiResponseModels.AttendanceListResponse> = MutableLiveData()

        (context as BaseActivity).showDialog()

        val mRequest = HashMap<String, Any>()
        // Only erpID and checkInOutDt are sent; unlike getAttendanceList, there is no userID key.
        mRequest["erpID"] = erpID
        mRequest["checkInOutDt"] = mDate

        val body = ApiUrls.getJSONRequestBody(mRequest)
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        // The endpoint differs from the one used by the overload below, which takes a request
        // object, even though both share this method name.
        apiInterface.getTeamMonthlyAttendanceList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    context.dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe({ response ->
                    try {
                        context.dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Logged as JSON, then published. Success and failure follow the same path
                        // as getAttendanceList.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    //Room
    fun getTeamAttendanceList(context: Context, authToken: String, mRequest: TeamDailyAttendanceRequest, showLoader: Boolean): MutableLiveData<ApiResponseModels.RoomAttendanceMemberResponse> {
        // This overload sends the ready-made TeamDailyAttendanceRequest as the body instead of a
        // map built here. The request object alone decides the fields that are sent.
        val data: MutableLiveData<ApiResponseModels.RoomAttendanceMemberResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val hashMap = HashMap<String, Any>()
        // Logs the request object as JSON with Gson. It is the only record of what this overload
        // sends.
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))

        // Passes mRequest straight to the interface, so getJSONRequestBody is not involved.
        apiInterface.getTeamAttendanceList(authToken, mRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Published on the main thread. RoomAttendanceMemberResponse is also what
                        // getRoomAttendanceList and getRoomEmpAttendanceStatusList return.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    /**
     * Fetches one page of room attendance members, filtered by date, group, attendance name,
     * designation, department, sub-department, status, search text and office. All filters are
     * passed through as strings.
     */
    fun getRoomAttendanceList(context: Context,
                              authToken: String,
                              index: String,
                              pgSize: String,
                              employeeErpID: String,
                              attDate: String,
                              attendaceGroupSr: String,
                              attandanceNameSr: String,
                              designationSr: String,
                              departmentSr: String,
                              subDepartmentSr: String,
                              attStatus: String,
                              searchTxt: String,
                              virtualOfficeSr: String,
                              isAdmin: String,
                              erpID: String,
                              showAllMember: String,
                              showLoader: Boolean): MutableLiveData<ApiResponseModels.RoomAttendanceMemberResponse> {

        val data: MutableLiveData<ApiResponseModels.RoomAttendanceMemberResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // index and pgSize come from the caller, unlike the fixed first page of 2000 in
        // getFieldForceTracker. A caller pages by calling again with the next index.
        mRequest["index"] = index
        mRequest["pgSize"] = pgSize
        mRequest["employeeErpID"] = employeeErpID
        mRequest["attDate"] = attDate
        // Key spellings such as attendaceGroupSr and attandanceNameSr are sent exactly as written;
        // the same spellings appear in getRoomEmpAttendanceStatusList's map.
        mRequest["attendaceGroupSr"] = attendaceGroupSr
        mRequest["attandanceNameSr"] = attandanceNameSr
        mRequest["designationSr"] = designationSr
        mRequest["departmentSr"] = departmentSr
        mRequest["subDepartmentSr"] = subDepartmentSr
        mRequest["attStatus"] = attStatus
        mRequest["searchTxt"] = searchTxt
        mRequest["virtualOfficeSr"] = virtualOfficeSr
        // isAdmin and showAllMember are strings, not Booleans, so the caller chooses their text
        // form.
        mRequest["isAdmin"] = isAdmin
        mRequest["erpID"] = erpID
        mRequest["showAllMember"] = showAllMember


        // Built from the map above, unlike getRoomEmpAttendanceStatusList, whose body comes from a
        // separate ApiUrls helper.
        val body = ApiUrls.getJSONRequestBody(mRequest)
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        apiInterface.getRoomAttendanceList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Published after the response is logged as JSON. An empty page and a
                        // failed call can only be told apart by whether a value arrives at all.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    /**
     * Fetches a page of virtual office entries that match searchTxt for erpID.
     */
    fun getAttendanceVirtualList(context: Context,
                          authToken: String,
                          index: String,
                          pgSize: String,
                          searchTxt: String,
                          erpID: String,
                          showLoader: Boolean) : MutableLiveData<ApiResponseModels.AttendanceVirtualListReponse> {

        val data: MutableLiveData<ApiResponseModels.AttendanceVirtualListReponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        mRequest["index"] = index
        mRequest["pgSize"] = pgSize
        mRequest["searchTxt"] = searchTxt
        // Index, page size, search text and erpID are the only keys; there is no date filter.
        mRequest["erpID"] = erpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getAttendanceVirtualList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.doOnNext {reponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        data.value = reponse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }
                .subscribe({ reponse ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        data.value = reponse
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        // Returned empty; the virtual list observers are notified from the main thread once the
        // response arrives.
        return data
    }


    /**
     * Posts a comment against an office or party entry for strCommentDate and publishes the
     * server's CommonResponseModel.
     */
    fun getAddCommentInOffice(context: Context,
                                 authToken: String,
                                 commentsLogID: String,
                                 partyAcTBSr: String,
                                 comment: String,
                                 commentType: String,
                                 strCommentDate: String,
                                 erpID: String,
                                 showLoader: Boolean) : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // commentsLogID, partyAcTBSr and commentType are passed through unchanged, so the caller
        // supplies their exact values.
        mRequest["commentsLogID"] = commentsLogID
        mRequest["partyAcTBSr"] = partyAcTBSr
        mRequest["comment"] = comment
        mRequest["commentType"] = commentType
        // The date goes under strCommentDate, the same key getCommentOfficeList uses to filter
        // comments.
        mRequest["strCommentDate"] = strCommentDate
        mRequest["erpID"] = erpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getAddCommentInOffice(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe ({ model ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Set only on success; the model is not logged in this method.
                        data.value = model
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    /**
     * Posts a participant's comment, with an image URL, on a gate meeting. The participant is
     * described by ID, email, ERP ID and name together.
     */
    fun getAddCommentInGateMeeting(context: Context,
                              authToken: String,
                              meetingID: String,
                              participantID: String,
                              comment: String,
                              participantEmail: String,
                              participantErpID: String,
                              participantName: String,
                              imgUrl: String,
                              showLoader: Boolean) : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // All seven values are strings copied straight from the parameters, in no particular
        // order, because the JSON object does not depend on insertion order.
        mRequest["meetingID"] = meetingID
        mRequest["participantID"] = participantID
        mRequest["participantEmail"] = participantEmail
        mRequest["comment"] = comment
        mRequest["participantErpID"] = participantErpID
        mRequest["participantName"] = participantName
        mRequest["imgUrl"] = imgUrl

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getAddCommentInGateMeeting(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ model ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Published on the main thread. As elsewhere, a failed post leaves the
                        // LiveData without a value.
                        data.value = model
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Fetches a page of comments for one virtual office on strCommentDate, filtered by searchTxt,
     * with isAdmin sent as a string flag.
     */
    fun getCommentOfficeList(context: Context,
                           authToken: String,
                           VirtualOfficeTBSr: String,
                           strCommentDate: String,
                           index: String,
                           pgSize: String,
                           searchTxt: String,
                           isAdmin: String,
                           erpID: String,
                           showLoader: Boolean) : MutableLiveData<ApiResponseModels.GroupCommentListResponse> {

        val data: MutableLiveData<ApiResponseModels.GroupCommentListResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // Sent as VirtualOfficeTBSr with a capital V, as in getMarkAttendance, while
        // getUpdateEmpAttendance uses virtualOfficeTBSr. Each endpoint receives exactly the
        // spelling written here.
        mRequest["VirtualOfficeTBSr"] = VirtualOfficeTBSr
        mRequest["strCommentDate"] = strCommentDate
        mRequest["index"] = index
        // Paging comes from the caller, as in getRoomAttendanceList.
        mRequest["pgSize"] = pgSize
        mRequest["searchTxt"] = searchTxt
        mRequest["isAdmin"] = isAdmin
        mRequest["erpID"] = erpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getCommentOfficeList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Publishes the GroupCommentListResponse; it is not logged here.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Fetches the comment list for one gate meeting, keyed by meetingID and participantEmail.
     */
    fun getCommentGateMeetingList(context: Context,
                          authToken: String,
                          meetingID: String,
                          participantEmail: String,
                          showLoader: Boolean) : MutableLiveData<ApiResponseModels.GateMeetingCommentListResponse> {

        val data: MutableLiveData<ApiResponseModels.GateMeetingCommentListResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        mRequest["meetingID"] = meetingID
        // participantEmail is the only participant key sent here, while getAddCommentInGateMeeting
        // sends ID, email, ERP ID and name.
        mRequest["participantEmail"] = participantEmail

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getCommentGateMeetingList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Set on success only, after the loader is dismissed.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Fetches the day summary for erpID on the date lDt.
     */
    fun getDaySummary(context: Context,
                            authToken: String,
                            lDt: String,
                            erpID: String,
                            showLoader: Boolean) : MutableLiveData<ApiResponseModels.DaySummaryResponse> {

        val data: MutableLiveData<ApiResponseModels.DaySummaryResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // The date key here is lDt, not checkInOutDt, so the two families of methods are not
        // interchangeable even with the same date string.
        mRequest["lDt"] = lDt
        mRequest["erpID"] = erpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getDaySummary(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Published on the main thread; the summary is not logged.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }



    /**
     * Fetches a page of location logs for empErpID on lDt.
     */
    fun getLocationLogs(context: Context,
                      authToken: String,
                      lDt: String,
                      index: String,
                      pgSize: String,
                      empErpID: String,
                      showLoader: Boolean) : MutableLiveData<ApiResponseModels.LocationLogsResponse> {

        val data: MutableLiveData<ApiResponseModels.LocationLogsResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        mRequest["lDt"] = lDt
        mRequest["index"] = index
        mRequest["pgSize"] = pgSize
        // The employee key is empErpID here, while most other methods send erpID.
        mRequest["empErpID"] = empErpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getLocationLogs(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Set on success; the logs page reaches observers exactly as the server
                        // returned it.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }




    /**
     * Fetches the list of attendance purposes for a virtual office and erpID.
     */
    fun getAttendancePurposeList(context: Context,
                        authToken: String,
                        virtualOfficeSr: String,
                        erpID: String,
                        showLoader: Boolean) : MutableLiveData<ApiResponseModels.PurposeListResponse> {

        val data: MutableLiveData<ApiResponseModels.PurposeListResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // This endpoint spells the key virtualOfficeSr, as getRoomAttendanceList does, rather than
        // VirtualOfficeTBSr.
        mRequest["virtualOfficeSr"] = virtualOfficeSr
        mRequest["erpID"] = erpID

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getAttendancePurposeList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Published on success. The purpose list is what supplies the purpose
                        // values the caller later passes to getMarkAttendance.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    /**
     * Fetches the attendance names available for userID under parentID.
     */
    fun getUpdateAttendanceNameList(context: Context,
                                     authToken: String,
                                     userID: String,
                                     parentID: String,
                                     showLoader: Boolean) : MutableLiveData<ApiResponseModels.UpdateAttendanceNameResponse> {

        val data: MutableLiveData<ApiResponseModels.UpdateAttendanceNameResponse> = MutableLiveData()

        // The map is built before the loader is shown, the reverse of the order in most methods.
        // Nothing between the two steps depends on the dialog.
        val mRequest = HashMap<String, Any>()
        mRequest["userID"] = userID
        mRequest["parentID"] = parentID

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getUpdateAttendanceNameList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Published on the main thread after the loader is dismissed.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    /**
     * Submits a manual attendance change for an employee on attendanceDateStr, including the
     * attendance name, comment, office, actual and paid day values, and leave status.
     */
    fun getUpdateEmpAttendance(context: Context,
                            authToken: String,
                            attendanceDateStr: String,
                            employeeErpID: String,
                            attandanceName: String,
                            comment: String,
                            virtualOfficeTBSr: String,
                            actualDay: String,
                            paidDay: String,
                            leaveStatus: String,
                            showLoader: Boolean) : MutableLiveData<ApiResponseModels.CommonResponseModel> {

        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()
        val mRequest = HashMap<String, Any>()
        mRequest["attendanceDateStr"] = attendanceDateStr
        // The single employeeErpID string is sent under the plural key employeeErpIDs, unchanged.
        mRequest["employeeErpIDs"] = employeeErpID
        mRequest["attandanceName"] = attandanceName
        mRequest["comment"] = comment
        mRequest["virtualOfficeTBSr"] = virtualOfficeTBSr
        // actualDay and paidDay are strings, so any numeric format is chosen by the caller and
        // sent as text.
        mRequest["actualDay"] = actualDay
        mRequest["paidDay"] = paidDay
        mRequest["leaveStatus"] = leaveStatus

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getUpdateEmpAttendance(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe ({ model ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        // Set on success only. A failed update shows a toast or RetryDialog and
                        // leaves this LiveData empty.
                        data.value = model
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    /**
     * Uploads one file as a multipart part and publishes the server's reply. There is no
     * showLoader flag, so the loader is always shown.
     */
    fun getUploadImagePunchInOut(context: Context, authToken: String, file: File): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        (context as BaseActivity).showDialog()
        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()
        // asRequestBody reads the file only when OkHttp writes the request on the io thread, so
        // the file must still exist and be readable then. toMediaTypeOrNull returns null instead
        // of throwing when the type string does not parse.
        val requestFile = file.asRequestBody("file/*".toMediaTypeOrNull())
        // The form field is named file and carries the local file's own name, so the server
        // receives that name as the upload's filename.
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        // Builds a new service through ApiClient instead of reusing apiInterface. The take(100)
        // below lets at most 100 emissions through before completing.
        ApiClient.createService(ApiInterface::class.java)
            .getUploadImagePunchInOut(authToken, filePart)
            .observeOn(AndroidSchedulers.mainThread())
            .take(100)
            .subscribeOn(Schedulers.io())

            .doOnError { error ->
                context.dismissDialog()
                // Logs after dismissing the dialog, the reverse of the order in the JSON methods;
                // the user sees the same messages.
                AppLog.printLog("ResponseErrorService", error?.message.toString())
                if (error is HttpException) {
                    val statusCode = error.code()
                    AppLog.printLog("ResponseOfError", statusCode)
                    if (statusCode == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe({
                try {
                    context.dismissDialog()
                    // it is the uploaded-file response, published on the main thread after the
                    // loader is dismissed.
                    data.value = it
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }) { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }


        // Returned before the upload finishes, so large files can leave the loader up long after
        // this method returns.
        return data
    }

    /**
     * Same multipart upload as getUploadImagePunchInOut, sent to the getUploadFileDocs endpoint;
     * only the endpoint differs.
     */
    fun getUploadFileDocs(context: Context, authToken: String, file: File): MutableLiveData<ApiResponseModels.CommonResponseModel> {
        (context as BaseActivity).showDialog()
        val data: MutableLiveData<ApiResponseModels.CommonResponseModel> = MutableLiveData()
        val requestFile = file.asRequestBody("file/*".toMediaTypeOrNull())
        // The part name is file here too, so both upload endpoints receive the same form layout.
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        ApiClient.createService(ApiInterface::class.java)
                .getUploadFileDocs(authToken, filePart)
                .observeOn(AndroidSchedulers.mainThread())
                .take(100)
                .subscribeOn(Schedulers.io())

                .doOnError { error ->
                    context.dismissDialog()
                    AppLog.printLog("ResponseErrorService", error?.message.toString())
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }
                .subscribe({
                    try {
                        context.dismissDialog()
                        // Published on success; the same try/catch keeps a failure to publish away
                        // from the error consumer.
                        data.value = it
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable -> AppLog.printLog("ThrowableError", throwable.toString()) }


        return data
    }

    /**
     * Sends a TeamMonthAttendanceRequest object as is and publishes the monthly team attendance.
     * The showDialog flag plays the role showLoader has elsewhere.
     */
    fun getTeamAttendanceMonthlyList(context: Context, authToken: String, mRequest: TeamMonthAttendanceRequest, showDialog: Boolean): MutableLiveData<ApiResponseModels.TeamAttendanceMonthlyResponse> {
        val data: MutableLiveData<ApiResponseModels.TeamAttendanceMonthlyResponse> = MutableLiveData()

        if (showDialog) {
            (context as BaseActivity).showDialog()
        }

        val hashMap = HashMap<String, Any>()
        // Logs the request object as JSON; this is the only place its contents are shown before
        // sending.
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))

        // Like the daily overload of getTeamAttendanceList, this passes the object to the
        // interface directly and skips getJSONRequestBody.
        apiInterface.getTeamAttendanceMonthlyList(authToken, mRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Logged as JSON, then published on the main thread.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    /**
     * Sends the same erpID and checkInOutDt body to the same endpoint as
     * getTeamAttendanceList(context, authToken, mDate, erpID). It differs only in not logging the
     * request or the response.
     */
    fun getTeamAttendanceListDetail(context: Context,
                                    authToken: String,
                                    mDate: String,
                                    erpID: String) : MutableLiveData<ApiResponseModels.AttendanceListResponse> {

        val data: MutableLiveData<ApiResponseModels.AttendanceListResponse> = MutableLiveData()

        (context as BaseActivity).showDialog()

        val mRequest = HashMap<String, Any>()
        mRequest["erpID"] = erpID
        mRequest["checkInOutDt"] = mDate

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getTeamMonthlyAttendanceList(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    // The earlier unconditional cast smart-casts context here, as in
                    // getAttendanceList.
                    context.dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe({ response ->
                    try {
                        context.dismissDialog()
                        // Published without logging, once the always-shown loader has been
                        // dismissed.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }


    //Room Updated
    fun getRoomEmpAttendanceStatusList(context: Context,
                                              authToken: String,
                                              index: String,
                                              pgSize: String,
                                              employeeErpID: String,
                                              attDate: String,
                                              attendaceGroupSr: String,
                                              attandanceNameSr: String,
                                              designationSr: String,
                                              departmentSr: String,
                                              subDepartmentSr: String,
                                              attStatus: String,
                                              searchTxt: String,
                                              virtualOfficeSr: String,
                                              isAdmin: String,
                                              erpID: String,
                                              showAllMember: String,
                                              mErpList: ArrayList<Int> ,
                                              showLoader: Boolean): MutableLiveData<ApiResponseModels.RoomAttendanceMemberResponse> {


        // Returned empty; it is filled on success with the same response type as
        // getRoomAttendanceList.
        val data: MutableLiveData<ApiResponseModels.RoomAttendanceMemberResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        // This map is built only for the log line below. The request body comes from
        // getRequestBodyRoomDailyAttendanceRevised, and mErpList appears there but not in the
        // logged map.
        val mRequest = HashMap<String, Any>()
        mRequest["index"] = index
        mRequest["pgSize"] = pgSize
        mRequest["employeeErpID"] = employeeErpID
        mRequest["attDate"] = attDate
        mRequest["attendaceGroupSr"] = attendaceGroupSr
        mRequest["attandanceNameSr"] = attandanceNameSr
        mRequest["designationSr"] = designationSr
        mRequest["departmentSr"] = departmentSr
        mRequest["subDepartmentSr"] = subDepartmentSr
        mRequest["attStatus"] = attStatus
        mRequest["searchTxt"] = searchTxt
        mRequest["virtualOfficeSr"] = virtualOfficeSr
        mRequest["isAdmin"] = isAdmin
        mRequest["erpID"] = erpID
        mRequest["showAllMember"] = showAllMember



        // The log therefore shows every filter except the mErpList IDs.
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))


        // Arguments are passed by position, and all are strings except mErpList. Swapping two of
        // the strings would still compile but would send the wrong filters, so the order must
        // match the helper's parameters.
        apiInterface.getRoomEmpAttendanceStatusList(authToken, ApiUrls.getRequestBodyRoomDailyAttendanceRevised(
                index,
                pgSize,
                employeeErpID,
                attDate,
                attendaceGroupSr,
                attandanceNameSr,
                designationSr,
                departmentSr,
                subDepartmentSr,
                attStatus,
                searchTxt,
                virtualOfficeSr,
                isAdmin,
                erpID,
                showAllMember,
                mErpList))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Published after the response is logged as JSON.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    /**
     * Checks attendance for mDate together with a newDayStart value. Unlike getCheckAttendance, it
     * sends no erpID; only authToken goes with the date.
     */
    fun getCheckAttendanceRevised(context: Context, authToken: String, mDate: String, newDayStart: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.CheckAttendanceResponse> {
        val data: MutableLiveData<ApiResponseModels.CheckAttendanceResponse> = MutableLiveData()
        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        mRequest["checkInOutDt"] = mDate
        // newDayStart is a string chosen by the caller and is sent unchanged.
        mRequest["newDayStart"] = newDayStart

        val body = ApiUrls.getJSONRequestBody(mRequest)
        AppLog.printLog("RequestMap", Gson().toJson(mRequest))
        apiInterface.getCheckAttendanceRevised(authToken, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { error ->
                    AppLog.printLog("ResponseError", error.message.toString())
                    (context as BaseActivity).dismissDialog()
                    if (error is HttpException) {
                        val statusCode = error.code()
                        AppLog.printLog("ResponseOfError", statusCode)
                        if (statusCode == 503) {
                            val dialog = RetryDialog(context, 2)
                            dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                            dialog.show()
                        } else {
                            context.showToast(context.getString(R.string.something_went_wrong))
                        }
                    } else if (error is SocketTimeoutException || error is IOException) {
                        context.showToast(context.getString(R.string.internet_is_slow))
                    }
                }.subscribe ({ response ->
                    try {
                        (context as BaseActivity).dismissDialog()
                        AppLog.printLog("ResponseApi", Gson().toJson(response))
                        // Published on the main thread after logging, with the same
                        // CheckAttendanceResponse type as getCheckAttendance, so the same
                        // observers can consume either.
                        data.value = response
                    } catch (e: Exception) {
                        println(e.printStackTrace())
                    }
                }) { throwable ->
                    AppLog.printLog("ThrowableError", throwable.toString())
                }

        return data
    }

    //MEETING CLICK
    fun getMeetingTypeLst(context: Context, authToken: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.MeetingTypeListResponse> {
        // Returned empty and filled with the meeting type list on success.
        val data: MutableLiveData<ApiResponseModels.MeetingTypeListResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        // The only key is userId, with a lower-case d and a fixed value of "1". The caller's
        // identity travels only in authToken.
        mRequest["userId"] = "1"

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getMeetingTypeLst(authToken, body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                AppLog.printLog("ResponseError", error.message.toString())
                (context as BaseActivity).dismissDialog()
                if (error is HttpException) {
                    val statusCode = error.code()
                    AppLog.printLog("ResponseOfError", statusCode)
                    if (statusCode == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe ({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(response))
                    // Logged as JSON and published; on any error the LiveData stays empty, as in
                    // every other method.
                    data.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }) { throwable ->
                AppLog.printLog("ThrowableError", throwable.toString())
            }

        return data
    }

    /**
     * Fetches up to 100 lead meetings for dealID.
     */
    fun getLeadMeetingLst(context: Context, authToken: String, dealID: String, showLoader: Boolean): MutableLiveData<ApiResponseModels.LeadMeetingListResponse> {
        val data: MutableLiveData<ApiResponseModels.LeadMeetingListResponse> = MutableLiveData()

        if (showLoader) {
            (context as BaseActivity).showDialog()
        }

        val mRequest = HashMap<String, Any>()
        mRequest["index "] = "1"
        // The page size is fixed at 100 and userID at "1", so the caller chooses only dealID.
        mRequest["pgSize"] = "100"
        mRequest["dealID"] = dealID
        mRequest["userID"] = "1"

        val body = ApiUrls.getJSONRequestBody(mRequest)
        apiInterface.getLeadMeetingLst(authToken, body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                AppLog.printLog("ResponseError", error.message.toString())
                (context as BaseActivity).dismissDialog()
                if (error is HttpException) {
                    val statusCode = error.code()
                    AppLog.printLog("ResponseOfError", statusCode)
                    if (statusCode == 503) {
                        val dialog = RetryDialog(context, 2)
                        dialog.setOnRetryButtonClickListener { dialog.dismiss() }
                        dialog.show()
                    } else {
                        context.showToast(context.getString(R.string.something_went_wrong))
                    }
                } else if (error is SocketTimeoutException || error is IOException) {
                    context.showToast(context.getString(R.string.internet_is_slow))
                }
            }
            .subscribe ({ response ->
                try {
                    (context as BaseActivity).dismissDialog()
                    AppLog.printLog("ResponseApi", Gson().toJson(response))
                    // Published on the main thread after the response is logged.
                    data.value = response
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }) { throwable ->
                AppLog.printLog("ThrowableError", throwable.toString())
            }

        return data
    }
}
