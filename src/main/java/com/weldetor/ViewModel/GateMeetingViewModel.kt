/*
 * Connects gate-meeting screens to GateMeetingRepository. Each public method sends one request,
 * made of an auth token and a request object, and reports its progress through a LiveData that
 * holds a Resource. Every call takes the same path: create the repository if needed, publish
 * Resource.loading(), run the repository's reactive call on the io scheduler, then publish
 * Resource.success or Resource.error on the main thread. Each of the seven requests has its own
 * private MutableLiveData, exposed as a LiveData, so a screen observes one stream per request. The
 * lazily created repository reference is the only state the methods share.
 */
package com.weldetor.ViewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.weldetor.ApiClient.ApiRepository.GateMeetingRepository
import com.weldetor.ApiClient.ApiResponseModels.CommonResponseModel
import com.weldetor.ApiClient.ApiResponseModels.GateMeetingsResponse
import com.weldetor.ApiClient.ApiResponseModels.MeetingCheckStatusResponse
import com.weldetor.ApiClient.ApiResponseModels.PipelineEmployeeResponse
import com.weldetor.ApiClient.ApiResponseModels.PipelineListResponse
import com.weldetor.ApiClient.Request.AddGateMeetingRequest
import com.weldetor.ApiClient.Request.CancelMeetingRequest
import com.weldetor.ApiClient.Request.DownOrganogramPipelineRequest
import com.weldetor.ApiClient.Request.GetMeetingsRequest
import com.weldetor.ApiClient.Request.MeetingCheckInRequest
import com.weldetor.ApiClient.Request.MeetingStatusRequest
import com.weldetor.ApiClient.Request.PipelineRequest
import com.weldetor.ApiClient.Resource
import com.weldetor.Utils.AppLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Lives as long as its AndroidViewModel scope, so the LiveData values outlive configuration
 * changes of the observing screen.
 */
class GateMeetingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until the first request calls initRepo. All methods later reach it with !!, so
     * each must call initRepo first.
     */
    private var mAppInfoRepo: GateMeetingRepository? = null
    /**
     * Starts as Resource.empty(), so an observer that attaches before any request is made gets
     * that value instead of null.
     */
    private val _downOrganoLiveData=MutableLiveData<Resource<PipelineEmployeeResponse>>(Resource.empty())
    var downOrganoLiveData: LiveData<Resource<PipelineEmployeeResponse>> = _downOrganoLiveData

    private val _pipelineLiveData=MutableLiveData<Resource<PipelineListResponse>>(Resource.empty())
    var pipelineLiveData: LiveData<Resource<PipelineListResponse>> = _pipelineLiveData

    /**
     * Only getAddGateMeeting writes here. Cancel and check-in have the same response type but use
     * their own streams, so their results never overwrite an add-meeting result.
     */
    private val _commonLiveData=MutableLiveData<Resource<CommonResponseModel>>(Resource.empty())
    var commonLiveData: LiveData<Resource<CommonResponseModel>> = _commonLiveData

    private val _gateMeetingsLiveData=MutableLiveData<Resource<GateMeetingsResponse>>(Resource.empty())
    var gateMeetingsLiveData: LiveData<Resource<GateMeetingsResponse>> = _gateMeetingsLiveData

    private val _cancelMeetingsLiveData=MutableLiveData<Resource<CommonResponseModel>>(Resource.empty())
    var cancelMeetingsLiveData: LiveData<Resource<CommonResponseModel>> = _cancelMeetingsLiveData

    private val _meetingCheckInLiveData=MutableLiveData<Resource<CommonResponseModel>>(Resource.empty())
    var meetingCheckInLiveData: LiveData<Resource<CommonResponseModel>> = _meetingCheckInLiveData

    private val _meetingStatusLiveData=MutableLiveData<Resource<MeetingCheckStatusResponse>>(Resource.empty())
    var meetingStatusLiveData: LiveData<Resource<MeetingCheckStatusResponse>> = _meetingStatusLiveData
    /**
     * Creates the repository at most once per ViewModel. Later calls keep the first instance,
     * whatever getInstance would return then.
     */
    private fun initRepo() {
        if (mAppInfoRepo == null)
            mAppInfoRepo = GateMeetingRepository().getInstance()
    }

    /**
     * Each API call feeds its own LiveData, so that we can handle Each
     * API Response and Error Case Separately
     */
    fun getGateMeetingPipeline(authToken: String, req: DownOrganogramPipelineRequest) {
        // Must run before the !! dereference below, or the first request on a fresh ViewModel
        // would throw a NullPointerException.
        initRepo()
        // Setting value directly needs the main thread. It publishes loading before any network
        // work starts, so the screen can react at once.
        _downOrganoLiveData.value = Resource.loading()
        // subscribeOn(Schedulers.io()) moves the request off the main thread wherever it sits in
        // the chain. observeOn(mainThread) makes doOnError and both subscribe lambdas run on the
        // main thread, which the direct .value assignments need. On failure, doOnError publishes
        // the error first, then the error consumer logs it.
        mAppInfoRepo!!.getGateMeetingPipeline(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                _downOrganoLiveData.value = Resource.error(error)
            }
            .subscribe({ data ->
                try {
                    // A second call made before the first finishes publishes loading again, and
                    // the responses then land in the order they complete, so the last one to
                    // arrive wins.
                    _downOrganoLiveData.value = Resource.success(data)
                } catch (e: Exception) {
                    // Catches any exception thrown while publishing. It is printed here and never
                    // reaches the throwable consumer below.
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog("ThrowableError", "$throwable")
            })
    }

    /**
     * Same flow as getGateMeetingPipeline, but it feeds pipelineLiveData.
     */
    fun getPipelineList(authToken: String, req: PipelineRequest) {
        initRepo()
        _pipelineLiveData.value = Resource.loading()
        mAppInfoRepo!!.getPipelineList(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                _pipelineLiveData.value = Resource.error(error)
            }
            .subscribe({ data ->
                try {
                    _pipelineLiveData.value = Resource.success(data)
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog("ThrowableError", "$throwable")
            })
    }

    /**
     * Same flow, publishing to commonLiveData. Its loading, success and error states all share
     * that one stream.
     */
    fun getAddGateMeeting(authToken: String, req: AddGateMeetingRequest) {
        initRepo()
        _commonLiveData.value = Resource.loading()
        mAppInfoRepo!!.getAddGateMeeting(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                _commonLiveData.value = Resource.error(error)
            }
            .subscribe({ data ->
                try {
                    _commonLiveData.value = (Resource.success(data))
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog("ThrowableError", "$throwable")
            })
    }

    /**
     * Same flow, publishing the meetings response to gateMeetingsLiveData.
     */
    fun getGateMeetingList(authToken: String, req: GetMeetingsRequest) {
        initRepo()
        _gateMeetingsLiveData.value = Resource.loading()
        mAppInfoRepo!!.getGateMeetingList(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                _gateMeetingsLiveData.value = Resource.error(error)
            }
            .subscribe({ data ->
                try {
                    _gateMeetingsLiveData.value = (Resource.success(data))
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog("ThrowableError", "$throwable")
            })
    }

    /**
     * Calls the repository's getCancelMeeting and reports through cancelMeetingsLiveData, kept
     * apart from the add and check-in results.
     */
    fun cancelMeeting(authToken: String, req: CancelMeetingRequest) {
        initRepo()
        _cancelMeetingsLiveData.value = Resource.loading()
        mAppInfoRepo!!.getCancelMeeting(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                _cancelMeetingsLiveData.value = Resource.error(error)
            }
            .subscribe({ data ->
                try {
                    _cancelMeetingsLiveData.value = (Resource.success(data))
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog("ThrowableError", "$throwable")
            })
    }

    /**
     * Same flow for check-in. The result goes to meetingCheckInLiveData only.
     */
    fun getGateMeetingCheckIn(authToken: String, req: MeetingCheckInRequest) {
        initRepo()
        _meetingCheckInLiveData.value = Resource.loading()
        mAppInfoRepo!!.getGateMeetingCheckIn(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                _meetingCheckInLiveData.value = Resource.error(error)
            }
            .subscribe({ data ->
                try {
                    _meetingCheckInLiveData.value = (Resource.success(data))
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog("ThrowableError", "$throwable")
            })
    }

    /**
     * Same flow, publishing a MeetingCheckStatusResponse to meetingStatusLiveData.
     */
    fun getMeetingCheckStatus(authToken: String, req: MeetingStatusRequest) {
        initRepo()
        _meetingStatusLiveData.value = Resource.loading()
        mAppInfoRepo!!.getMeetingCheckStatus(authToken, req)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { error ->
                _meetingStatusLiveData.value = Resource.error(error)
            }
            .subscribe({ data ->
                try {
                    // Success replaces the loading value set at the start of this call. An earlier
                    // error or success on this stream is also overwritten.
                    _meetingStatusLiveData.value = (Resource.success(data))
                } catch (e: Exception) {
                    println(e.printStackTrace())
                }
            }, { throwable ->
                AppLog.printLog("ThrowableError", "$throwable")
            })
    }
}
