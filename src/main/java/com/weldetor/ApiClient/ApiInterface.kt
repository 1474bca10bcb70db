/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: a Retrofit instance turns
 * each annotated method into a request against its base URL, and nothing here runs until that
 * instance creates an implementation. Most methods post a body and take an Authorization-Token
 * header string from the caller. They return the decoded reply as an RxJava 2 Observable, which
 * sends the request when subscribed and emits one parsed value or an error. A body is either a
 * prebuilt OkHttp RequestBody, sent as given, or a request class, which the instance's converter
 * serializes. Several paths are shared by more than one method, and each of those methods decodes
 * the same reply into its own type; the login and OTP calls take no token, and a few methods
 * return a Call instead of an Observable.
 */
package com.weldetor.ApiClient

import com.quamenix.ApiClient.Request.AddBankRequest
import com.quamenix.ApiClient.Request.VerifyBankRequest
import com.quamenix.ApiClient.Request.VerifyPanRequest
import com.belrara.plus.ApiClient.Request.LeaveTeamListRequest
import com.zenretra.ApiClient.RequestClasses.AddGstRequest
import com.zenretra.ApiClient.RequestClasses.GetGstRequest
import com.weldetor.ApiClient.Request.AddGateMeetingRequest
import com.weldetor.ApiClient.Request.AdddCallLogRequest
import com.weldetor.ApiClient.Request.CancelMeetingRequest
import com.weldetor.ApiClient.Request.CompOffsEditRequest
import com.weldetor.ApiClient.Request.CompOffsStatsRequest
import com.weldetor.ApiClient.Request.DownOrganogramPipelineRequest
import com.weldetor.ApiClient.Request.EditFollowersRequest
import com.weldetor.ApiClient.Request.GetMeetingsRequest
import com.weldetor.ApiClient.Request.HolidayRequest
import com.weldetor.ApiClient.Request.IVRAddContactRequest
import com.weldetor.ApiClient.Request.IVRAddLeadRequest
import com.weldetor.ApiClient.Request.IVRListRequest
import com.weldetor.ApiClient.Request.LeavePolicyRequest
import com.weldetor.ApiClient.Request.MeetingCheckInRequest
import com.weldetor.ApiClient.Request.MeetingStatusRequest
import com.weldetor.ApiClient.Request.PipelineRequest
import com.weldetor.ApiClient.Request.VerifyAadharRequest
import com.weldetor.ApiClient.Request.VerifyGstRequest
import com.weldetor.ApiClient.response.HolidayListResponse
import com.daltazo.team.ApiClient.RequestClasses.TeamDailyAttendanceRequest
import com.daltazo.team.ApiClient.RequestClasses.TeamMonthAttendanceRequest
import com.calviria.ApiClient.Request.AddDetailImgRequest
import com.calviria.ApiClient.Request.AddProjectRequest
import com.calviria.ApiClient.Request.AddTaskRequest
import com.calviria.ApiClient.Request.AddWorkFlowComentWithAttechment
import com.calviria.ApiClient.Request.EditTaskRequest

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * No path below starts with a slash, so Retrofit resolves each one relative to the base URL and
 * keeps any segments that URL ends with before its trailing slash. Paths are sent with their exact
 * letter case, so to the HTTP client crm/ and CRM/, or AccountMaster/ and accountMaster/, are
 * different URLs.
 */
interface ApiInterface {

    /**
     * There is no token parameter, so this call can be made before any Authorization-Token exists.
     * The caller builds the RequestBody, media type included, and Retrofit sends those bytes
     * unchanged. On subscription the PasswordResponse is emitted once; a non-2xx status arrives
     * through onError instead of a value.
     */
    @POST("mobilelogin/signinLogin")
    fun loginWithPassword(@Body body: RequestBody): Observable<ApiResponseModels.PasswordResponse>


    /**
     * A GET with no body whose reply is returned as a raw String, not a model, so the caller does
     * any parsing. The Retrofit instance needs a converter that can produce String; if it has
     * none, creating this call throws.
     */
    @GET("mobilelogin/getServerTimeStamp")
    fun getTimeStamp(): Observable<String>


    /**
     * Like getTimeStamp, this returns the unparsed body as a String and sends no token header, so
     * the caller has to interpret whatever structure the reply has.
     */
    @POST("mobileLogin/signInGoogleUser")
    fun getGoogleLogin(@Body body: RequestBody): Observable<String>

    @POST("getmobilecrmOauthToken")
    fun getOauthToken(): Observable<ApiResponseModels.GetServerOauthToken>


    /**
     * This is one of the OTP sends that take no token; mobileSendOtp below is another on a
     * different path. Both decode into CommonResponseModel, so a caller can switch paths without
     * changing its reply handling. The request fields come entirely from the caller's RequestBody.
     */
    @POST("MobileLogin/mobileSendOtpNew")
    fun sendOTPN(@Body body: RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * It posts under AppApi/ instead of MobileLogin/ and still has no token header. Its reply uses
     * the same CommonResponseModel as the other OTP sends.
     */
    @POST("AppApi/SendSMSOTP")
    fun sendOTPSmsContent(@Body body: RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    @POST("MobileLogin/mobileSendOtp")
    fun sendOTP(@Body body: RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * It decodes into VerfyOtpResponse, the same type getUserDetail uses. A change to that model
     * therefore affects both the OTP check and the user address lookup.
     */
    @POST("MobileLogin/mobileLoginVerifyOTP")
    fun verifyOTP(@Body body: RequestBody): Observable<ApiResponseModels.VerfyOtpResponse>

    /**
     * The authorizationToken string is sent verbatim as the Authorization-Token header; the Kotlin
     * type is non-null, so Kotlin callers cannot pass null. Unlike most token calls, the reply
     * comes back as an unparsed String.
     */
    @POST("Distribution/syncUserRights")
    fun SyncRight(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<String>

    /**
     * The path asks for a user address, but the reply is read as VerfyOtpResponse, the model
     * verifyOTP also uses. That model must therefore fit the replies of both endpoints.
     */
    @POST("Distribution/getUserAddress")
    fun getUserDetail(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.VerfyOtpResponse>


    @POST("Distribution/updateUserInfoMongo")
    fun getUpdateProfile(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * This and the purpose and virtual-office lists below are read-only lookups that share one
     * shape: a token header, a caller-built body, and a dedicated response model for each list.
     */
    @POST("Autofill/autoFillAttendanceName")
    fun getAttendanceStatusList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AttendanceStatusResponse>

    @POST("Attandance/getAppVOPurposeList")
    fun getAttendancePurposeList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PurposeListResponse>

    @POST("Attandance/getAppVirtualOfficeLst")
    fun getAttendanceVirtualList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AttendanceVirtualListReponse>


    @Multipart
    @POST("Distribution/uploadUserProfileImage")
    fun getUploadFileApi(
        @Header("Authorization-Token") authorizationToken: String,
        @Part file_data: MultipartBody.Part
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * Same single-part upload shape as getUploadFileApi, with only the path different; the file is
     * the only part in the form.
     */
    @Multipart
    @POST("Distribution/uploadCompalintImage")
    fun getUploadComplaintImage(
        @Header("Authorization-Token") authorizationToken: String,
        @Part file_data: MultipartBody.Part
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * Same single-part multipart shape again, posted under Attandance/ and decoded into
     * CommonResponseModel.
     */
    @Multipart
    @POST("Attandance/getUploadFilesUrl")
    fun getUploadFileDocs(
        @Header("Authorization-Token") authorizationToken: String,
        @Part file_data: MultipartBody.Part
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * Another single-part upload under Attandance/; the request build and reply handling match
     * getUploadFileDocs.
     */
    @Multipart
    @POST("Attandance/getUploadImgUrl")
    fun getUploadImagePunchInOut(
        @Header("Authorization-Token") authorizationToken: String,
        @Part file_data: MultipartBody.Part
    ): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * Same single-part upload, but the reply decodes into ImageUploadWithUrlReponse instead of
     * CommonResponseModel. A caller that switches to this endpoint must also switch its reply
     * handling.
     */
    @Multipart
    @POST("SupportCRM/uploadFormResponseImage")
    fun getUploadImage(
        @Header("Authorization-Token") authorizationToken: String,
        @Part file_data: MultipartBody.Part
    ): Observable<ApiResponseModels.ImageUploadWithUrlReponse>


    /**
     * A write call that takes the usual token header and RequestBody. Its outcome is reported only
     * through CommonResponseModel, so the caller has to inspect that model to learn whether the
     * server accepted the log.
     */
    @POST("Distribution/insertLoginLogOutLogs")
    fun getLoginLogout(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * It posts to crm/getPipeLineList with a prebuilt RequestBody. getPipelineList below uses the
     * same path and response type but lets the converter serialize a PipelineRequest, so the two
     * give the same request only if this hand-built body matches what the converter produces.
     */
    @POST("crm/getPipeLineList")
    fun getPipeline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PipelineListResponse>



    /**
     * The typed twin of getPipeline: the converter turns PipelineRequest into the body, so the
     * wire format follows that class's fields and the converter's naming rules.
     */
    @POST("crm/getPipeLineList")
    fun getPipelineList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: PipelineRequest
    ): Observable<ApiResponseModels.PipelineListResponse>


    /**
     * It reads a pipeline forms list from the Offline variant of the path into
     * PipelineOfflineReposse. getCrmPipelineFormList further down reads crm/getPipeLineFormsLst,
     * the variant without Offline, into a different model.
     */
    @POST("crm/getPipeLineFormsLstOffline")
    fun getPiplineData(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PipelineOfflineReposse>

    @POST("crm/getLeadSourceLst")
    fun getLeadSource(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeadSourceResponse>


    /**
     * The merchant-list methods in this block all decode into MerchantListResponse and differ only
     * in path, so one model has to fit every one of these replies.
     */
    @POST("Distribution/getAccountPartyACLeadsGroups")
    fun getMerchantList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.MerchantListResponse>


    @POST("Distribution/getAccountPartyACLeadsGroupsEMP")
    fun getMerchantListNew(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.MerchantListResponse>


    /**
     * getMerchantListRouteWise and getMerchantListRouteWiseNew below share this path, parameters
     * and response type, so for the same body they send identical requests.
     */
    @POST("Distribution/getAccountPartyACEMP")
    fun getMerchantListRouteWise(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.MerchantListResponse>

    @POST("Distribution/getmyTeamOnboarded")
    fun getRetailerMerchantList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.MerchantListResponse>


    /**
     * Identical in path, parameters and return type to getMerchantListRouteWise above; choosing
     * one over the other changes nothing in the request.
     */
    @POST("Distribution/getAccountPartyACEMP")
    fun getMerchantListRouteWiseNew(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.MerchantListResponse>


    /**
     * It reads a single deal's details. The reason-list calls further down decode into this same
     * OpenDealDetailResponse, so changes to that model affect them too.
     */
    @POST("crm/getSalesCrmLeadsDetails")
    fun getOpenDealDetail(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealDetailResponse>

    /**
     * getDealTimeLine (crm/) and getLeadTimeLine (Distribution/) both decode into
     * TimelineApiResponse, so one model has to fit both servers' timeline replies.
     */
    @POST("crm/getCrmLeadsTimeline")
    fun getDealTimeLine(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.TimelineApiResponse>

    /**
     * A delete of a timeline entry that reports its outcome through CommonResponseModel. The
     * matching workflow delete, getDeleteTimelineWorkflow, uses the same reply model.
     */
    @POST("crm/DeleteCrmLeadsTimeline")
    fun getDeleteTimeline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Ivr/getAudioUrlByUID")
    fun getPlayAudio(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.IvrAudioPlayResponse>


    @POST("Distribution/getDealTimeLine")
    fun getLeadTimeLine(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.TimelineApiResponse>


    /**
     * This posts to crm/changeStatus, while getLeadValueUpdate posts to
     * Distribution/updateDealValue. Follow the path, not the method name, when tracing which
     * server action a caller triggers.
     */
    @POST("crm/changeStatus")
    fun getDealValueUpdate(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    
    @POST("Distribution/updateDealValue")
    fun getLeadValueUpdate(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * The crm/editLead* calls here each change a different part of a lead (details, custom form
     * data, business details, map location, expected closure) through separate endpoints. Each
     * needs its own RequestBody and reports back in CommonResponseModel.
     */
    @POST("crm/editLeadDetails")
    fun getUpdateLeadValue(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("crm/editLeadCustomFormData")
    fun getUpdatePipelineValue(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("crm/editLeadBusinessDetails")
    fun getDealProfileUpdate(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>




    @POST("crm/editLeadBusinessOnMap")
    fun getDealMapUpdate(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>



    @POST("crm/updateDealExpectedClosure")
    fun getDealClosureDate(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>



    /**
     * A check-in posted under Distribution/ rather than crm/. The body built by the caller decides
     * which party the check-in records.
     */
    @POST("Distribution/partyCheckIn")
    fun getCheckInLead(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("crm/addleadComments")
    fun addRemarksInDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * Delete, activate, drop and transfer are separate endpoints with the same signature. Changing
     * which one a caller uses changes only the path, so the RequestBody must match the endpoint it
     * is sent to.
     */
    @POST("crm/deleteDealDetails")
    fun getDeleteDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>




    @POST("crm/activateLeads")
    fun getAtivateDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("crm/dropLeads")
    fun getDropDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("crm/transferLeads")
    fun getTransferDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * The body is an EditFollowersRequest serialized by the converter. The reply is read as
     * OpenDealListResponse, the model getOpenDeal uses, not as a plain status model.
     */
    @POST("crm/editFollowerSalesCRM")
    fun getEditFollowers(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: EditFollowersRequest
    ): Observable<ApiResponseModels.OpenDealListResponse>


    /**
     * It shares crm/getFollowUpReasonLst with getFollwoupDetail but decodes into
     * OpenDealDetailResponse, while getFollwoupDetail uses FollwupReasonListResponse. The same
     * server reply has to decode into whichever type the caller chose.
     */
    @POST("crm/getFollowUpReasonLst")
    fun getReschuduleReasonList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealDetailResponse>

    @POST("crm/rescheduledLead")
    fun getReSchduleLead(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>



    /**
     * The activate, drop/reopen, reopen and drop reason lists, along with getReschuduleReasonList,
     * decode into OpenDealDetailResponse rather than a dedicated list model. That one model must
     * accept each of their replies.
     */
    @POST("crm/getActivateReasonLst")
    fun getActivateReasonList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealDetailResponse>


    @POST("crm/getDropReOpenReasonLst")
    fun getReOpenDropReasonList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealDetailResponse>


    @POST("crm/getReOpenReasonLst")
    fun getReOpenReasonList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealDetailResponse>

    @POST("crm/reopendLeads")
    fun getReOpenDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * Unlike the other reason lists, won reasons come back in their own WonListResponse.
     */
    @POST("crm/getWonReasonLst")
    fun getWonList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.WonListResponse>


    @POST("crm/sendStageHappyCodeOtp")
    fun resendCode(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("crm/getSalesCrmPlugginInfo")
    fun getPluginData(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PluginInfoResponse>


    /**
     * The path starts with CRM/ in upper case while its neighbours use crm/. The string is sent
     * exactly as written.
     */
    @POST("CRM/getSalesCrmPriorityLst")
    fun getPriorityLeadList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenLeadPriportyListResponse>



    /**
     * The path writes an attendance comment, and the reply decodes into
     * CommonAttendanceResponseModel, a different type from CommonResponseModel, so the usual
     * status handler does not apply here.
     */
    @POST("Distribution/addUpdateAttendanceComment")
    fun getMarkAttendance(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonAttendanceResponseModel>



    @POST("crm/getDropReasonLst")
    fun getDropReasonList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealDetailResponse>

    @POST("crm/getPipeLineStagesLst")
    fun getCrmStage(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CrmStageResponse>


    @POST("Distribution/getOrderCount")
    fun getOrdersCount(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OrdersCountResponse>

    @POST("Distribution/getPartyOrderList")
    fun getMerchantPartyOrders(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.MerchantOrderListResponse>


    /**
     * IVR lookups and writes start here. The add calls just below take typed request classes, and
     * the lookups take a RequestBody.
     */
    @POST("Ivr/getIvrNumberAutoFill")
    fun getIVRNumber(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.IVRAutoFillResponse>

    /**
     * It sends a serialized IVRAddLeadRequest and decodes into CommonResponse, a separate type
     * from the CommonResponseModel most write calls use. A handler written for one does not accept
     * the other.
     */
    @POST("Ivr/addUpdateIvrLeads")
    fun getAddIVRLead(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: IVRAddLeadRequest
    ): Observable<ApiResponseModels.CommonResponse>


    /**
     * Same pattern as getAddIVRLead, with an IVRAddContactRequest body and a CommonResponse reply.
     */
    @POST("Ivr/addUpdateIvrContacts")
    fun getAddContact(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: IVRAddContactRequest
    ): Observable<ApiResponseModels.CommonResponse>


    @POST("Ivr/getIvrContactGroupsLst")
    fun getContactGroup(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.IVRGetGroupContactResponse>


    /**
     * The list request is serialized from IVRListRequest, while the spill-over call below takes a
     * raw RequestBody, so the two build their bodies differently.
     */
    @POST("Ivr/GetApiResponsesByIVR")
    fun getIVRByResponse(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: IVRListRequest
    ): Observable<ApiResponseModels.IVRListByResponse>


    @POST("Ivr/GetApiResponsesTransferByRID")
    fun getIVRSpilOver(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.IvrSpillOverResponse>



    /**
     * getUpdateLeadStage (Distribution/) and getUpdateDealStage (crm/) both post to an
     * updateDealStageN path under different areas and decode the same model. The caller picks the
     * area.
     */
    @POST("Distribution/updateDealStageN")
    fun getUpdateLeadStage(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("crm/updateDealStageN")
    fun getUpdateDealStage(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/getPlannerDataFromPincode")
    fun getPlannerFromPincode(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PincodeDataResponse>


    /**
     * This method and getMerchantListDetail differ only in the case of the first path segment;
     * their parameters and LeadLocationReponse reply are the same.
     */
    @POST("AccountMaster/getAccountPartyACDetailsN1Mongo")
    fun getLeadDetailsWithContact(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeadLocationReponse>

    /**
     * Same request as getLeadDetailsWithContact except for accountMaster/ being lower case.
     * Whether both reach the same handler depends on the server, not on this code.
     */
    @POST("accountMaster/getAccountPartyACDetailsN1Mongo")
    fun getMerchantListDetail(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeadLocationReponse>


    /**
     * The pincode planner reads here decode into three different models (PincodeDataResponse
     * above, GetPincodePlannerResponse, PlannerDetailsReposne), one per path.
     */
    @POST("Distribution/getPlannerDataFromPincodeBelrara")
    fun getPlanerPincodeList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.GetPincodePlannerResponse>


    @POST("Distribution/getPlannerDataFromDetails")
    fun getPlannerDetailsFromPincode(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PlannerDetailsReposne>

    /**
     * These read-only lookups take a RequestBody. The verification calls further down post typed
     * request classes instead.
     */
    @POST("AccountMaster/getVerifiedAadhar")
    fun getAadharCardDetails(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AadharDetailsResponse>

    @POST("AccountMaster/getVerifiedPan")
    fun getPanCardDetails(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PanDetailsResponse>

    @POST("Distribution/getPartyAssignAreaWithSale")
    fun getPartyAssignedArea(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PartyAssignedAreaResponse>

    @POST("Distribution/getPartyAssignEMPBelraRa")
    fun getAreaAssignedByEmp(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AreaAssignedResponse>

    @POST("Distribution/updatePartyAcLatiLongti")
    fun editmarchantlocation(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * The path is an update of the employee profile image. The method name differs from it, so
     * what the server does is set by that path and the body the caller builds.
     */
    @POST("Distribution/updateEmployeeProfileImage")
    fun deleteEmpImage(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * It decodes into CommonResponse, not CommonResponseModel, unlike the neighbouring
     * profile-image update.
     */
    @POST("Distribution/updateProfileImage")
    fun callProfileImage(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponse>

    @POST("crm/getLeadsData")
    fun getOpenDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealListResponse>

    @POST("Distribution/getAllInfoTeam")
    fun getAppInfo(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AppInfoResponse>




    @POST("crm/getLeadsDataGraph")
    fun getGraphData(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OpenDealGraphListResponse>



    /**
     * getAssignMerchantList and getTeamEmpRights decode into the same AssignEmployeeResponse from
     * different team-list paths.
     */
    @POST("Distribution/getTeamLst")
    fun getAssignMerchantList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AssignEmployeeResponse>

    @POST("Distribution/getTeamByRightsLst_New")
    fun getTeamEmpRights(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AssignEmployeeResponse>

    @POST("crm/getCountryDialingCode")
    fun getCountryCode(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CountryCodeListResponse>


    @POST("CountryPlanner/getCountry")
    fun getCountryList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CountryListResponse>


    @POST("CountryPlanner/getState")
    fun getStateList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.StateListResponse>


    @POST("crm/updateLeadsdealVal")
    fun getEnterCrditLimitValue(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * It reads leave types from an Autofill/ path. The leave application below posts to
     * Attandance/ and decodes into ApplyLeave.
     */
    @POST("Autofill/autoFillAttendanceStatusNew")
    fun getLeaveTypes(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeaveTypesListReponse>


    @POST("Attandance/addUpdateLeaveEncashmentNew")
    fun getApplyLeaves(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.ApplyLeave>

    @POST("Attandance/getAppAttendanceNameLst")
    fun getUpdateAttendanceNameList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.UpdateAttendanceNameResponse>

    @POST("Attandance/UpdateAppAttendance")
    fun getUpdateEmpAttendance(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * getMyLeaves takes a RequestBody and getTeamLeaves takes a serialized LeaveTeamListRequest.
     * Both decode into LeaveListResponse, so one adapter can show either list.
     */
    @POST("Attandance/getMyLeavesEnchashmentLst")
    fun getMyLeaves(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeaveListResponse>


    @POST("Attandance/getTeamLeavesEnchashmentLst")
    fun getTeamLeaves(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: LeaveTeamListRequest
    ): Observable<ApiResponseModels.LeaveListResponse>


    @POST("hrm/getSalarySlipDataYearWise")
    fun getMySalarySlipList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.SalarySlipListResponse>


    /**
     * getLeaveBalance and getLeaveLedgerList both use Attandance/getLeaveLedger* paths but decode
     * into different models, one for the balance and one for the ledger entries.
     */
    @POST("Attandance/getLeaveLedgerBalance")
    fun getLeaveBalance(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeaveBalanceResponse>


    @POST("HRM/addDeductPaidLeave")
    fun addDeductPaidLeave(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Distribution/addUpdateVisitSchedule")
    fun getAddVisitSchedule(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Distribution/addUpdatePartyDetails")
    fun addMerchantDetails(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Attandance/getLeavesCount_LeaveEncashment")
    fun getLeaveCount(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeaveCountResponse>


    @POST("Attandance/getLeaveLedger")
    fun getLeaveLedgerList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeaveBalanceLedgerResponse>


    /**
     * The body is a serialized LeavePolicyRequest, one of the few typed bodies in the leave block.
     */
    @POST("Attandance/getLeavePolicyNote")
    fun getLeavePolicy(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: LeavePolicyRequest
    ): Observable<ApiResponseModels.LeavePolicyResponse>


    /**
     * This returns a Retrofit Call, not an Observable. Nothing is sent until execute() (blocking)
     * or enqueue() is called, and a Call runs only once, so a retry needs clone(). Non-2xx
     * statuses do not throw here; they come back as a Response whose isSuccessful is false.
     */
    @POST("Attandance/getEmpHolidayLst")
    fun callHolidayApi(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: HolidayRequest
    ): Call<HolidayListResponse>


    @POST("Attandance/deleteLeavesEnchashment")
    fun getRemoveLeave(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Attandance/getLeaveTimeLineLogsByID")
    fun getLeaveTimelinelogID(
        @Query(value = "id") id: String,
        @Header("Authorization-Token") auth: String
    ): Observable<ApiResponseModels.LeaveTimelineLogIDResponse>



    @POST("Attandance/getLeaveTimeLineLogs")
    fun getLeaveTimeline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeaveTimelineLogsResponse>


    @POST("Attandance/addChatToLeaveTimeLineLogs")
    fun getAddComment(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * It changes leave status in bulk and reports back only CommonResponseModel, so per-item
     * outcomes are available only if that model carries them.
     */
    @POST("Attandance/ChangeLeaveStatus")
    fun getUpdateTeamBulkLeave(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * It posts a serialized VerifyPanRequest to SmsEmail/verifyKYCList; the path is not named
     * after the card type, so the body decides what is verified.
     */
    @POST("SmsEmail/verifyKYCList")
    fun verifyPanCard(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: VerifyPanRequest
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * It sends a serialized VerifyBankRequest and decodes into its own
     * AccountPayTmVerificationResponse, not the common status model.
     */
    @POST("AccountMaster/verifyBank")
    fun getAccountVerification(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: VerifyBankRequest
    ): Observable<ApiResponseModels.AccountPayTmVerificationResponse>


    /**
     * The GST calls use three typed bodies on three paths: verify (VerifyGstRequest), list
     * (GetGstRequest) and add (AddGstRequest). Each is serialized by the converter.
     */
    @POST("AccountMaster/verifyGst")
    fun verifyGSTforKYC(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: VerifyGstRequest
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("AccountMaster/getGSTList_App")
    fun getGSTforKYC(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: GetGstRequest
    ): Observable<ApiResponseModels.GSTResponse>

    /**
     * This is one of four methods posting to SmsEmail/addUpdateKYCVerifications. They differ in
     * body (AddGstRequest here, RequestBody for the card updates, AddBankRequest for bank) and in
     * reply model (CommonResponseModel, KYCResponseModel, AddBankResponse).
     */
    @POST("SmsEmail/addUpdateKYCVerifications")
    fun addGSTforKYC(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AddGstRequest
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("SmsEmail/getKYCBalance")
    fun getKYCBalance(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("SmsEmail/getKYCVerificationsList")
    fun getPanAadharCardDetails(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.PanAadharCardResponse>

    /**
     * Same path as addGSTforKYC, but the body is raw and the reply is decoded as KYCResponseModel.
     */
    @POST("SmsEmail/addUpdateKYCVerifications")
    fun addUpdatePanCard(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.KYCResponseModel>

    /**
     * Identical in path, parameters and return type to addUpdatePanCard, so the same body gives
     * the same request. Only the body decides which record the server updates.
     */
    @POST("SmsEmail/addUpdateKYCVerifications")
    fun addUpdateAadharCard(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.KYCResponseModel>


    /**
     * The fourth caller of SmsEmail/addUpdateKYCVerifications, with a serialized AddBankRequest
     * and an AddBankResponse reply.
     */
    @POST("SmsEmail/addUpdateKYCVerifications")
    fun getAddBankDetailsS(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AddBankRequest
    ): Observable<ApiResponseModels.AddBankResponse>


    @POST("AccountMaster/getPartyCheckInPurposeLst")
    fun getCheckINPurpose(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CheckINPurposeResponse>


    @POST("Distribution/getAttendance")
    fun getAttendanceList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AttendanceListResponse>


    @POST("Distribution/getDeliveryRouteListEmployee")
    fun getDeliveryRoute(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.DeliveryRouteReposne>


    @POST("Distribution/getEmployeesDeliveryRouteList")
    fun getDeliveryRouteEmpWise(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.DeliveryRouteReposne>


    @POST("distribution/getGroupPincodeLstAreaPlaner")
    fun getPickSalePincode(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.SalePincodeReposne>


    /**
     * getCheckAttendance and getCheckAttendanceRevised hit different paths but decode the same
     * CheckAttendanceResponse, so one handler can take either reply.
     */
    @POST("Distribution/checkAttendance")
    fun getCheckAttendance(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CheckAttendanceResponse>


    @POST("Distribution/checkAttendanceRevised")
    fun getCheckAttendanceRevised(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CheckAttendanceResponse>

    /**
     * It shares crm/getFollowUpReasonLst with getReschuduleReasonList but reads the reply as
     * FollwupReasonListResponse.
     */
    @POST("crm/getFollowUpReasonLst")
    fun getFollwoupDetail(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.FollwupReasonListResponse>


    /**
     * The pipeline forms list also decodes into FollwupReasonListResponse, so that model must
     * accept this reply as well as the follow-up reasons.
     */
    @POST("crm/getPipeLineFormsLst")
    fun getCrmPipelineFormList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.FollwupReasonListResponse>


    /**
     * getCrmFormDetails and getCrmFormDetailsNew read form template details from two paths, the
     * second ending in App, into two different models. A caller has to use the parser that matches
     * the method it called.
     */
    @POST("SupportCRM/getFormTemplateDetails")
    fun getCrmFormDetails(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CrmFormDetailReponse>


    @POST("SupportCRM/getFormTemplateDetailsApp")
    fun getCrmFormDetailsNew(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CrmFormDetailsResponseNew>


    /**
     * Form responses are submitted here. The history calls below read them back as a list and then
     * as details per entry.
     */
    @POST("SupportCRM/addFormTemplateResponse")
    fun getCrmFormSubmit(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("SupportCRM/getFormTemplateResponse")
    fun getCrmReportHistory(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CrmVisitReportHistoryResponse>


    @POST("SupportCRM/getFormTemplateResponseDetails")
    fun getCrmReportHistoryDetails(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CrmHistoryDetailsResponse>





    /**
     * It adds a deal and decodes into AddDealResponseModel, a dedicated type, not the common
     * status model.
     */
    @POST("crm/addLeads")
    fun getAddDeal(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AddDealResponseModel>


    /**
     * A separate request from getAddDeal. A caller that uses it as a gate has to wait for this
     * Observable's value before subscribing to getAddDeal, because each subscription sends its
     * request right away.
     */
    @POST("crm/checkAllowedDuplicateMobileinAddLeadsWeb")
    fun getIsDuplicate(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AllowedDuplicateMobile>


    @POST("crm/addUpdateDealparty")
    fun getAddDealAddress(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Distribution/addUpDeliveryRoute")
    fun addDeliveryRoute(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Distribution/dropDeal")
    fun getDropLead(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Attandance/getAppOfficeCommentLst")
    fun getCommentOfficeList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.GroupCommentListResponse>

    @POST("Attandance/addAppOfficeComment")
    fun getAddCommentInOffice(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * It posts to Autofill/autoFillParty. getPlantList further down posts to
     * Distribution/autoFillParty, a different path with a different reply model.
     */
    @POST("Autofill/autoFillParty")
    fun getSearchAccountName(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.SearchAccountNameResponse>


    /**
     * The FCM token goes to the server as an ordinary token-authorized POST. Nothing here retries
     * it if the Observable errors.
     */
    @POST("Distribution/addUpdateFCNToken")
    fun getSendFcmTokenApi(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Distribution/addComplaintMongo")
    fun getAddComplaintApi(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * getKycList and getComplaintSolutionList post to the same
     * Distribution/getcomplaintSolutionList path but decode into KycListResponse and
     * ComplaintSolutionListResponse, so one server reply must fit whichever model is used.
     */
    @POST("Distribution/getcomplaintSolutionList")
    fun getKycList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.KycListResponse>


    @POST("Distribution/getcomplaintSolutionList")
    fun getComplaintSolutionList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.ComplaintSolutionListResponse>


    /**
     * getHrOrganogramUpLine and the CRM getOrganogramUpLine further down both decode into
     * OrganogramResponse. The down-line variants share DownChainRespose.
     */
    @POST("HRM/getHRMOrganoGramTreeUpLine")
    fun getHrOrganogramUpLine(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OrganogramResponse>


    @POST("HRM/getHRMDownOrganogramTreeList")
    fun getHrOrganogramDownline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.DownChainRespose>


    /**
     * The room and team daily attendance reads all decode into RoomAttendanceMemberResponse.
     * getTeamAttendanceList differs by sending a serialized TeamDailyAttendanceRequest.
     */
    @POST("Attandance/getRoomDailyAttendance")
    fun getRoomAttendanceList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.RoomAttendanceMemberResponse>


    @POST("Attandance/getAppTeamDailyAttendanceRevised_New")
    fun getTeamAttendanceList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: TeamDailyAttendanceRequest
    ): Observable<ApiResponseModels.RoomAttendanceMemberResponse>


    @POST("Attandance/getRoomDailyAttendanceRevised")
    fun getRoomEmpAttendanceStatusList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.RoomAttendanceMemberResponse>


    @POST("Attandance/getFieldForceTracker")
    fun getFieldForceTracker(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.GetFieldForceTrackerResponse>


    @POST("Attandance/getLocationLogs")
    fun getLocationLogs(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LocationLogsResponse>


    /**
     * The body is a serialized TeamMonthAttendanceRequest. The similar
     * getTeamMonthlyAttendanceList further down takes a RequestBody and decodes into
     * AttendanceListResponse instead.
     */
    @POST("Attandance/getAppMonthlyAttendanceRevised_New")
    fun getTeamAttendanceMonthlyList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: TeamMonthAttendanceRequest
    ):Observable<ApiResponseModels.TeamAttendanceMonthlyResponse>


    /**
     * It has the same path and body as checkMobileNumberStep2 but returns a Call, which is sent
     * only on execute() or enqueue() and runs only once; the Observable version sends its request
     * on each subscription.
     */
    @POST("MobileLogin/checkMobileUser")
    fun checkMobileNumberStep21(@Body body: RequestBody): Call<ApiResponseModels.CommonResponseModel>

    @POST("MobileLogin/checkMobileUser")
    fun checkMobileNumberStep2(@Body body: RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * Unlike the MobileLogin/ checks around it, this mobile check requires a token header.
     */
    @POST("Distribution/checkMerchantMobile")
    fun merchantCheckMobileNumber(@Header("Authorization-Token") authorizationToken: String,
                                  @Body body: RequestBody): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * It posts to MobileLogin/voipCallSignup even though the method name suggests a number check.
     * It takes no token and decodes into CommonResponseModel.
     */
    @POST("MobileLogin/voipCallSignup")
    fun checkMobileNumber(@Body body: RequestBody): Observable<ApiResponseModels.CommonResponseModel>


    @POST("CRM/addUpdateReminder")
    fun addUpdateReminder(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("CRM/deleteReminder")
    fun deleteReminder(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("CRM/addMeetingComment")
    fun getAddCommentInGateMeeting(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("CRM/getCommentLst")
    fun getCommentGateMeetingList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.GateMeetingCommentListResponse>


    /**
     * The OTP send and verify calls both decode into WalletBalanceResponse. Their request bodies,
     * built by the caller, are the only difference besides the path.
     */
    @POST("WebApi/getOtpForDealSubmission")
    fun checkSendOtpForEnquiry(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.WalletBalanceResponse>


    @POST("WebApi/verifyDealSubmissioinMobile")
    fun checkVerifyOtp(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.WalletBalanceResponse>


    /**
     * A GET that carries everything in the URL: id replaces {id} as one URL-encoded segment, so a
     * slash becomes %2F and does not start a new segment. Each query value is URL-encoded, so a
     * name or remarks value cannot split the query. There is no token header, and the raw reply is
     * returned as a String.
     */
    @GET("WebApi/pushCRMDealMongo/{id}")
    fun pushCRMDealADD(
        @Path("id") id: String,
        @Query("countryCode") countryCode: String,
        @Query("mobile") mobile: String,
        @Query("name") name: String,
        @Query("agentMobile") agentMobile: String,
        @Query("remarks") remarks: String
    ): Observable<String>


    /**
     * Same URL-only shape as pushCRMDealADD, with ticketNo and emailID in place of mobile and
     * agentMobile. Every parameter is a non-null String, so Kotlin callers must supply each one.
     */
    @GET("WebApi/updateCRMDealMongo/{id}")
    fun pushCRMDealUpdate(
        @Path("id") id: String,
        @Query("countryCode") countryCode: String,
        @Query("ticketNo") ticketNo: String,
        @Query("name") name: String,
        @Query("emailID") emailID: String,
        @Query("remarks") remarks: String
    ): Observable<String>


    @POST("CRM/setDoneReminder")
    fun getMarkDoneReminder(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * The path creates a CRM meeting despite the method name. The reply only reports status
     * through CommonResponseModel.
     */
    @POST("CRM/createCrmMeeting")
    fun getMarkLeadMeetingAttendance(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    /**
     * The gate meeting calls from here on mostly take typed request classes (add, list, cancel,
     * check-in, participant status), each serialized by the converter.
     */
    @POST("CRM/addGateMeeting")
    fun getAddGateMeeting(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AddGateMeetingRequest
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("CRM/getCrmMeeting")
    fun getLeadMeetingLst(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.LeadMeetingListResponse>


    @POST("CRM/getGateMeetingLst")
    fun getGateMeetingList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: GetMeetingsRequest
    ): Observable<ApiResponseModels.GateMeetingsResponse>


    @POST("CRM/cancelMeeting")
    fun getCancelMeeting(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: CancelMeetingRequest
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("CRM/checkInMeeting")
    fun getGateMeetingCheckIn(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: MeetingCheckInRequest
    ): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * It checks participant status with a serialized MeetingStatusRequest and decodes into
     * MeetingCheckStatusResponse, not the common status model.
     */
    @POST("CRM/checkParticipantStatus")
    fun getMeetingCheckStatus(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: MeetingStatusRequest
    ): Observable<ApiResponseModels.MeetingCheckStatusResponse>

    @POST("CRM/getMettingTypeLst")
    fun getMeetingTypeLst(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.MeetingTypeListResponse>


    @POST("CRM/getReminder")
    fun getReminder(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AllReminderResponse>


    @POST("Common/getOrganoGramDownLine")
    fun getOrganogram(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OrganogramResponse>

    /**
     * It shares CRM/getDownPipelineOrganogramTreeList with getGateMeetingPipeline but sends a
     * RequestBody and decodes into DownChainRespose. The other sends a
     * DownOrganogramPipelineRequest and reads PipelineEmployeeResponse.
     */
    @POST("CRM/getDownPipelineOrganogramTreeList")
    fun getOrganogramDownLine(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.DownChainRespose>

    @POST("CRM/getPipelineOrganoGramTreeUpLine")
    fun getOrganogramUpLine(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.OrganogramResponse>

    /**
     * The typed counterpart on the same path as getOrganogramDownLine. The reply is parsed as
     * PipelineEmployeeResponse, so a server change to this reply affects both parsers.
     */
    @POST("CRM/getDownPipelineOrganogramTreeList")
    fun getGateMeetingPipeline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: DownOrganogramPipelineRequest
    ): Observable<ApiResponseModels.PipelineEmployeeResponse>

    /**
     * It reads contact data into its own list model. The sync call below triggers the server sync
     * and only returns CommonResponseModel.
     */
    @POST("CRM/getIndiaMartContaractMongo")
    fun getIndiaMartDataApi(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.IndiaMartListResposne>

    @POST("CRM/syncIndiaMartLeadDataMongo")
    fun getSyncIndiaMart(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>

    @POST("Autofill/autoFillGroups")
    fun getDepartmentDesignationList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.DepartmentDesignationResponse>

    @POST("Autofill/autoFillPartyDataMongo")
    fun getEmployeeList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.EmployeeListResponse>


    /**
     * Comp-off edits go to Attandance/addUpdateCompOff through two methods: this one serializes a
     * CompOffsEditRequest, and getUpdateTeamBulkCompOffs sends a prebuilt RequestBody. Both decode
     * into CommonResponseModel.
     */
    @POST("Attandance/addUpdateCompOff")
    fun getEditCompOffs(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: CompOffsEditRequest
    ): Observable<ApiResponseModels.CommonResponseModel>

    /**
     * One CompOffsStatsRequest type drives the count and both list calls below. The count reply
     * reuses LeaveCountResponse, the same model getLeaveCount decodes.
     */
    @POST("Attandance/getCompOffCount")
    fun getCompOffsCount(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: CompOffsStatsRequest
    ): Observable<ApiResponseModels.LeaveCountResponse>


    @POST("Attandance/getMyCompOffLst")
    fun getMyCompOffs(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: CompOffsStatsRequest
    ): Observable<ApiResponseModels.CompOffsListResponse>

    @POST("Attandance/getTeamCompOffLst")
    fun getTeamCompOffs(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: CompOffsStatsRequest
    ): Observable<ApiResponseModels.CompOffsListResponse>


    /**
     * Same path as getEditCompOffs. The bulk payload comes from the caller's RequestBody, not from
     * CompOffsEditRequest.
     */
    @POST("Attandance/addUpdateCompOff")
    fun getUpdateTeamBulkCompOffs(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.CommonResponseModel>


    @POST("Attandance/getDaySummary")
    fun getDaySummary(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.DaySummaryResponse>


    @POST("Distribution/getBannerAccountGroupRefLst")
    fun getBannerList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.BannerListReponse>


    @POST("Distribution/getBussinessGroups")
    fun getBusinessGroup(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.BusinessGroupApiResponse>


    /**
     * A separate request from verifyAadharCard below. No state is kept between the two here, so
     * any value the verification needs has to be put into VerifyAadharRequest by the caller.
     */
    @POST("SmsEmail/generateAadharKYCOTP")
    fun sendOtpAadhar(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AadharOtpResponse>

    @POST("SmsEmail/verifyAadharOTPKYC")
    fun verifyAadharCard(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: VerifyAadharRequest
    ): Observable<ApiResponseModels.AadharCardResponse>


    /**
     * The offline team, virtual-office and employee reads each decode into their own *OffLine or
     * *OfflineResponse model. Which copy is stored on the device is decided outside this
     * interface.
     */
    @POST("Common/getTeamDataOffline")
    fun getTeamMember(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.TeamMemberListResponseOffLine>


    @POST("Attandance/getVirtualOfficeOffline")
    fun getVirtualOfficeOffline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ): Observable<ApiResponseModels.AttendanceVirtualListOfflineResponse>


    /**
     * Monthly team attendance details decode into AttendanceListResponse, the same model
     * getAttendanceList uses.
     */
    @POST("Attandance/getAppMonthlyAttendanceDetails")
    fun getTeamMonthlyAttendanceList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.AttendanceListResponse>


    @POST("crm/leadReminderMarkDone")
    fun getReminderMarkAsDone(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponseModel>


    /**
     * It posts to Distribution/autoFillParty and decodes into PlantListResponse, unlike
     * getSearchAccountName, which uses Autofill/autoFillParty.
     */
    @POST("Distribution/autoFillParty")
    fun getPlantList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.PlantListResponse>


    @POST("CRM/getOutGoingCallLogsLst")
    fun getShowCalls(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.ShowCallLogsResponse>


    @POST("crm/getAssignPipelinesToAgent")
    fun getEmployeeLeadList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.EmplistAssignPipelineResponse>


    @POST("crm/getAgentTargetLst")
    fun getTargetList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.TargetListResponse>


    /**
     * getPaidIncList and getPaidIncTypeWiseList decode into the same PaidIncentiveResponse from
     * two incentive paths.
     */
    @POST("CRM/getIncentiveLst")
    fun getPaidIncList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.PaidIncentiveResponse>


    @POST("CRM/getIncentiveTypeWiseLst")
    fun getPaidIncTypeWiseList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.PaidIncentiveResponse>


    @POST("Attandance/getVirtualOfficeEmployeeOffline")
    fun getEmpListOffline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.EmployeeListResponseOffLine>


    @POST("AccountMaster/getPartyDropReasonLst")
    fun getDropReason(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.DropReasonResponse>


    //********************************** workflow apis ********************************

    @POST("workflow/getWorkflowTaskLst")
    fun getCompanyTask(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFLowAllTAskRespose>


    /**
     * It decodes into the same WorkFLowAllTAskRespose as getCompanyTask, so both task lists can
     * share one parser.
     */
    @POST("workflow/getWorkflowDoerOpenTaskLst")
    fun getDoerOpenTask(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFLowAllTAskRespose>


    /**
     * Most workflow write calls, this one included, decode into CommonResponse rather than
     * CommonResponseModel; getDeleteTimelineWorkflow is the exception.
     */
    @POST("workflow/rescheduledOpenTask")
    fun getMarAsReshedule(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>


    @POST("workflow/getWorkflowFollowupReasonLst")
    fun getReScheduleReasonLst(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFLowResheduleResponse>


    /**
     * It sits among the workflow calls but posts to CRM/addUpOutGoingCalls with a serialized
     * AdddCallLogRequest and a CommonResponseModel reply.
     */
    @POST("CRM/addUpOutGoingCalls")
    fun getAddCalls(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AdddCallLogRequest
    ):Observable<ApiResponseModels.CommonResponseModel>


    /**
     * Single-task transfer decodes into WorkFLowTranferResponse, the model getEditTask also uses.
     */
    @POST("workflow/transferOpenTask")
    fun getTransferSingleTask(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFLowTranferResponse>



    /**
     * The workflow follower edit reads its reply as EmployeeListResponse, the model
     * getEmployeeList uses, not a status model.
     */
    @POST("workflow/editFollowersOpenTask")
    fun sendEditFollowers(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.EmployeeListResponse>


    @POST("workflow/getWorkflowTaskDetailsActivityLogLst")
    fun getTimeline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFLowTimelineResponse>


    /**
     * The workflow timeline delete decodes into CommonResponseModel, while most workflow writes
     * use CommonResponse.
     */
    @POST("workflow/DeleteWorkflowComplaintTimeline")
    fun getDeleteTimelineWorkflow(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponseModel>


    @POST("workflow/getWorkflowPriorityLst")
    fun getPriorityList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.PriorityListResponse>



    /**
     * It lists stages into ChangeStageReasonResponse. The stage change itself is sent by
     * getChageStage with a caller-built body.
     */
    @POST("workflow/getWorkflowStageLst")
    fun getChageStageReason(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.ChangeStageReasonResponse>


    @POST("workflow/editStagesOpenTask")
    fun getChageStage(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>


    @POST("workflow/getWorkflowSourceLst")
    fun getTaskourceList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.TaskSourceListResponse>


    /**
     * Accept and reopen share a signature and a CommonResponse reply, and differ only in path.
     */
    @POST("workflow/AcceptTask")
    fun getMarkAsAccept(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>

    @POST("workflow/ReopenTask")
    fun getTaskReOpen(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>


    /**
     * The edit sends a serialized EditTaskRequest, while most workflow writes take a RequestBody.
     */
    @POST("workflow/editOpenTaskDetails")
    fun getEditTask(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: EditTaskRequest
    ):Observable<ApiResponseModels.WorkFLowTranferResponse>



    @POST("workflow/getWorkflowOpenTaskById")
    fun getDetailTask(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFLowDetailResponse>


    /**
     * Image and attachment edits on a task use typed bodies, AddDetailImgRequest here and
     * AddWorkFlowComentWithAttechment for attachments.
     */
    @POST("workflow/editImagesOpenTask")
    fun getAddDetailImg(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AddDetailImgRequest
    ):Observable<ApiResponseModels.CommonResponse>


    /**
     * Adding a task and adding a project decode into the same AddTaskResponse, with AddTaskRequest
     * and AddProjectRequest bodies respectively.
     */
    @POST("workflow/addUpdateOpenTask")
    fun getAddTask(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AddTaskRequest
    ):Observable<ApiResponseModels.AddTaskResponse>


    @POST("workflow/addUpdateWorkflowProject")
    fun getAddProject(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AddProjectRequest
    ):Observable<ApiResponseModels.AddTaskResponse>


// complete task => reason nd remarks
    @POST("workflow/completeOpenTask")
    fun getMarAsComplete(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>


    /**
     * The complete, reopen and drop reason lists each decode into their own model
     * (WorkflowDoneReasonResponse, WorkFlowReOpenResponse, WorkFlowDonReasonResponse).
     */
    @POST("workflow/getWorkflowDoneReasonLst")
    fun getCompleteReasonLst(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkflowDoneReasonResponse>


    /**
     * Projects are listed here into ProjectListResponse. New projects are created through
     * getAddProject.
     */
    @POST("workflow/getWorkflowProjectLst")
    fun getProjectList(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.ProjectListResponse>

    /**
     * Reopen reasons come from their own path, while getTaskReOpen posts the reopen itself.
     * Nothing here links the two, so the caller carries the chosen reason into the reopen body.
     */
    @POST("workflow/getWorkflowReopenReasonLst")
    fun getReOpenReasonLst(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFlowReOpenResponse>


// get all crm forms
    @POST("workflow/getWorkflowCRMFormsLst")
    fun getCRMForm(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkflowCRMFormResponse>


    // add edit response form data
    @POST("workflow/CRMFormsEditOpenTask")
    fun getEditCRMForm(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>


    /**
     * The drop reason list decodes into WorkFlowDonReasonResponse, whose name differs from
     * WorkflowDoneReasonResponse used for completion reasons. The two are separate types.
     */
    @POST("workflow/getWorkflowDropReasonLst")
    fun getDropReasonLst(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.WorkFlowDonReasonResponse>


    /**
     * Cancelling a task uses the usual workflow write shape: token header, RequestBody, and a
     * CommonResponse reply.
     */
    @POST("workflow/cancelOpenTask")
    fun getMarAsCancel(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>

// timeline action add comment/CHAT
    @POST("workflow/addWorkflowActivityLogComment")
    fun getAddWorkFLowComment(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: RequestBody
    ):Observable<ApiResponseModels.CommonResponse>

    /**
     * It posts a serialized AddWorkFlowComentWithAttechment to editAttachmentsOpenTask, while
     * plain comments go through getAddWorkFLowComment with a RequestBody.
     */
    @POST("workflow/editAttachmentsOpenTask")
    fun getAddAttenchentTimeline(
        @Header("Authorization-Token") authorizationToken: String,
        @Body body: AddWorkFlowComentWithAttechment
    ):Observable<ApiResponseModels.CommonResponse>

    //************************************* workflow apis **********************************

}
