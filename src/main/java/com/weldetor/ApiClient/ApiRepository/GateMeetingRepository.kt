/*
 * Exposes the gate-meeting API calls as thin pass-throughs. Each method forwards the auth token
 * and a typed request object to the shared ApiInterface and returns its Observable untouched. No
 * scheduler, loader, error handling or subscription is added here. The caller must subscribe,
 * choose threads and handle errors.
 */
package com.weldetor.ApiClient.ApiRepository

import com.weldetor.ApiClient.ApiClient
import com.weldetor.ApiClient.ApiInterface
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
import io.reactivex.Observable

/**
 * Returns Observables instead of the LiveData that DeliveryRouteRepository returns, so dialogs,
 * toasts and threading are left to the caller.
 */
class GateMeetingRepository {
    private val apiInterface = ApiClient.createService(ApiInterface::class.java)
    private var mRepository: GateMeetingRepository? = null

    /**
     * Caches another GateMeetingRepository in this object's own mRepository field, so repeated
     * calls on one object return the same instance.
     */
    fun getInstance(): GateMeetingRepository {
        if (mRepository == null) {
            mRepository = GateMeetingRepository()
        }
        return mRepository as GateMeetingRepository
    }

    fun getGateMeetingPipeline(authToken: String, req: DownOrganogramPipelineRequest):
            Observable<PipelineEmployeeResponse> {
        // apiInterface!! throws NullPointerException if createService returned null. The same
        // holds for every method in this class.
        return apiInterface!!.getGateMeetingPipeline(authToken, req)
    }

    fun getPipelineList(authToken: String, req: PipelineRequest):
            Observable<PipelineListResponse> {
        return apiInterface!!.getPipelineList(authToken, req)
    }

    fun getAddGateMeeting(authToken: String, req: AddGateMeetingRequest):
            Observable<CommonResponseModel> {
        return apiInterface!!.getAddGateMeeting(authToken, req)
    }

    fun getGateMeetingList(authToken: String, req: GetMeetingsRequest):
            Observable<GateMeetingsResponse> {
        return apiInterface!!.getGateMeetingList(authToken, req)
    }

    fun getCancelMeeting(authToken: String, req: CancelMeetingRequest):
            Observable<CommonResponseModel> {
        return apiInterface!!.getCancelMeeting(authToken, req)
    }

    fun getGateMeetingCheckIn(authToken: String, req: MeetingCheckInRequest):
            Observable<CommonResponseModel> {
        return apiInterface!!.getGateMeetingCheckIn(authToken, req)
    }

    fun getMeetingCheckStatus(authToken: String, req: MeetingStatusRequest):
            Observable<MeetingCheckStatusResponse> {
        return apiInterface!!.getMeetingCheckStatus(authToken, req)
    }
}
