package com.weldetor.ApiClient

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Request-body builders for ApiInterface. Every body is one flat JSON object whose keys are the
 * names the repositories give their arguments; lists and form models go in as JSON arrays/objects.
 */
object ApiUrls {
    private val gson = Gson()
    private val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()

    fun getJSONRequestBody(map: Map<String, Any?>): RequestBody {
        return gson.toJson(map).toRequestBody(JSON)
    }

    private fun body(vararg pairs: Pair<String, Any?>): JsonObject {
        val json = JsonObject()
        for ((key, value) in pairs) {
            when (value) {
                null -> json.addProperty(key, "")
                is Number -> json.addProperty(key, value)
                is Boolean -> json.addProperty(key, value)
                is String -> json.addProperty(key, value)
                else -> json.add(key, gson.toJsonTree(value))
            }
        }
        return json
    }

    private fun JsonObject.toBody(): RequestBody = toString().toRequestBody(JSON)

    /** Copies the fields of a model (a form template, a pincode address) into the body. */
    private fun JsonObject.putAll(model: Any?): JsonObject {
        val tree = gson.toJsonTree(model)
        if (tree != null && tree.isJsonObject) {
            for ((key, value) in tree.asJsonObject.entrySet()) add(key, value)
        }
        return this
    }

    fun getRequestBodyAddComplaint(
        PartyAcTBSr: String, itemErpID: String, complaintSr: String, solutionSr: String, qty: String,
        amount: String, remarks: String, complaintImgTBSr: String, toPartyAcTBSr: String, type: String,
        rating: String, billSr: String
    ): RequestBody = body(
        "PartyAcTBSr" to PartyAcTBSr, "itemErpID" to itemErpID, "complaintSr" to complaintSr,
        "solutionSr" to solutionSr, "qty" to qty, "amount" to amount, "remarks" to remarks,
        "complaintImgTBSr" to complaintImgTBSr, "toPartyAcTBSr" to toPartyAcTBSr, "type" to type,
        "rating" to rating, "billSr" to billSr
    ).toBody()

    fun getRequestBodyAddLead(
        userId: Int, pipeLineID: Int, stageID: Int, leadSourceID: Int, personName: String, companyName: String,
        mobileCountry: String, mobile: String, emailID: String, dealValue: String, expectedClosure: String,
        remarks: String, dealProbability: Int, assignTo: Int, followUpDt: String, followupID: Int,
        defaultTimeZone: String, PartyName: String, pipelineName: String, leadSource: String, followupReason: String,
        assignAgentName: String, assignAgentMobile: String, assignAgentEmail: String, assignAgentAliasID: String,
        assignAgentGroup: String, priorityID: String, f1: String, f2: String, f3: String, f4: String, f5: String,
        projectNameID: String, projectName: String
    ): RequestBody = body(
        "userID" to userId, "pipeLineID" to pipeLineID, "stageID" to stageID, "leadSourceID" to leadSourceID,
        "contactName" to personName, "companyName" to companyName, "mobileCountry" to mobileCountry,
        "mobile" to mobile, "emailID" to emailID, "dealValue" to dealValue, "expectedClosure" to expectedClosure,
        "remarks" to remarks, "dealProbability" to dealProbability, "assignTo" to assignTo,
        "followUpDt" to followUpDt, "followupID" to followupID, "defaultTimeZone" to defaultTimeZone,
        "partyName" to PartyName, "pipelineName" to pipelineName, "leadSource" to leadSource,
        "followupReason" to followupReason, "assignAgentName" to assignAgentName,
        "assignAgentMobile" to assignAgentMobile, "assignAgentEmail" to assignAgentEmail,
        "assignAgentAliasID" to assignAgentAliasID, "assignAgentGroup" to assignAgentGroup,
        "priorityID" to priorityID, "follower1" to f1, "follower2" to f2, "follower3" to f3,
        "follower4" to f4, "follower5" to f5, "projectNameID" to projectNameID, "projectName" to projectName
    ).toBody()

    fun getRequestBodyAddMerchant(
        context: Context, mPinModel: ApiResponseModels.PincodeDataResponse.Response,
        objAreaPlanner: ArrayList<ApiResponseModels.ObjAreaPlannerForLocation>,
        contactMobileCode: String?, contactMobile: String?, mLat: String?, mLong: String?, mAccuracy: String?,
        groupName: String, groupTBSr: String, groupType: String, businessName: String, addressLin1: String,
        addressLin2: String, AliasName: String, contactGender: String, partyLandmark: String, contactName: String,
        contactEmail: String, contactDesignation: String, contactDOB: String, contactDOA: String, userID: String,
        deliveryRouteSr: String, sr: String, contactSr: String, leadStatus: String, pincodeAllocationAreaTBSr: String,
        divisionSr: String, assignEmployeeErpID: String, appVersion: String, appVersionName: String, battery: String,
        deviceId: String, deviceName: String, deviceOS: String, distance: String, locationID: String
    ): RequestBody = body(
        "objAreaPlanner" to objAreaPlanner, "contactMobileCode" to contactMobileCode,
        "contactMobile" to contactMobile, "lati" to mLat, "longi" to mLong, "accuracy" to mAccuracy,
        "groupName" to groupName, "groupTBSr" to groupTBSr, "groupType" to groupType,
        "businessName" to businessName, "addressLin1" to addressLin1, "addressLin2" to addressLin2,
        "aliasName" to AliasName, "contactGender" to contactGender, "partyLandmark" to partyLandmark,
        "contactName" to contactName, "contactEmail" to contactEmail, "contactDesignation" to contactDesignation,
        "contactDOB" to contactDOB, "contactDOA" to contactDOA, "userID" to userID,
        "deliveryRouteSr" to deliveryRouteSr, "sr" to sr, "contactSr" to contactSr, "leadStatus" to leadStatus,
        "pincodeAllocationAreaTBSr" to pincodeAllocationAreaTBSr, "divisionSr" to divisionSr,
        "assignEmployeeErpID" to assignEmployeeErpID, "appVersion" to appVersion,
        "appVersionName" to appVersionName, "battery" to battery, "deviceId" to deviceId,
        "deviceName" to deviceName, "deviceOS" to deviceOS, "distance" to distance, "locationID" to locationID
    ).putAll(mPinModel).toBody()

    fun getRequestBodyChangeStage(
        userId: String, leadID: String, remarks: String, reason: String, reasonSr: Int, stageID_prev: Int,
        happyCode_prev: String, isSendHaapyCode_prev: Boolean, stageID_next: Int, isSendHaapyCode_next: Boolean,
        pipeLineID: Int, assignToMobile: String, assignTo: String, followupDT: String, followupReason: String,
        followupReasonSr: String, defaultTimeZone: String
    ): RequestBody = body(
        "userID" to userId, "leadID" to leadID, "remarks" to remarks, "reason" to reason, "reasonSr" to reasonSr,
        "stageID_prev" to stageID_prev, "happyCode_prev" to happyCode_prev,
        "isSendHaapyCode_prev" to isSendHaapyCode_prev, "stageID_next" to stageID_next,
        "isSendHaapyCode_next" to isSendHaapyCode_next, "pipeLineID" to pipeLineID,
        "assignToMobile" to assignToMobile, "assignTo" to assignTo, "followupDT" to followupDT,
        "followupReason" to followupReason, "followupReasonSr" to followupReasonSr,
        "defaultTimeZone" to defaultTimeZone
    ).toBody()

    fun getRequestBodyRoomDailyAttendanceRevised(
        index: String, pgSize: String, employeeErpID: String, attDate: String, attendaceGroupSr: String,
        attandanceNameSr: String, designationSr: String, departmentSr: String, subDepartmentSr: String,
        attStatus: String, searchTxt: String, virtualOfficeSr: String, isAdmin: String, erpID: String,
        showAllMember: String, mErpList: ArrayList<Int>
    ): RequestBody = body(
        "index" to index, "pgSize" to pgSize, "employeeErpID" to employeeErpID, "attDate" to attDate,
        "attendaceGroupSr" to attendaceGroupSr, "attandanceNameSr" to attandanceNameSr,
        "designationSr" to designationSr, "departmentSr" to departmentSr, "subDepartmentSr" to subDepartmentSr,
        "attStatus" to attStatus, "searchTxt" to searchTxt, "virtualOfficeSr" to virtualOfficeSr,
        "isAdmin" to isAdmin, "erpID" to erpID, "showAllMember" to showAllMember, "erpIDLst" to mErpList
    ).toBody()

    fun getRequestBodyUpdateLead(
        userId: String, contactName: String, companyName: String, aliasName: String, contactCountryCode: String,
        contactMobile: String, conatctEmail: String, leadSource: String, leadSourceID: Int, leadID: String,
        priorityID: String, expectedCloseDt: String, projectNameID: String, projectName: String
    ): RequestBody = body(
        "userID" to userId, "contactName" to contactName, "companyName" to companyName, "aliasName" to aliasName,
        "contactCountryCode" to contactCountryCode, "contactMobile" to contactMobile,
        "contactEmail" to conatctEmail, "leadSource" to leadSource, "leadSourceID" to leadSourceID,
        "leadID" to leadID, "priorityID" to priorityID, "expectedCloseDt" to expectedCloseDt,
        "projectNameID" to projectNameID, "projectName" to projectName
    ).toBody()

    fun getRequestBodyUpdatePipelineData(
        userId: String, leadID: String,
        mArrayList: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData>
    ): RequestBody = body("userID" to userId, "leadID" to leadID, "objCustomData" to mArrayList).toBody()

    fun getRequestBodyUpdateWorklFlowData(
        userId: String, toEmailID: String, taskID: String,
        mArrayList: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow>
    ): RequestBody = body(
        "userID" to userId, "toEmailID" to toEmailID, "taskID" to taskID, "objCustomData" to mArrayList
    ).toBody()

    fun getRequestBodyVisitSchedule(
        mList: ArrayList<ApiResponseModels.MerchantListResponse.Response.ObjLst>, visitDt: String,
        employeeErpID: String, _id: String
    ): RequestBody = body(
        "objLst" to mList, "visitDt" to visitDt, "employeeErpID" to employeeErpID, "_id" to _id
    ).toBody()

    fun getRequestForVisitReport(
        context: Context, mModel: ApiResponseModels.CrmFormDetailReponse.Response, partyAcAlias: String,
        customerAlias: String, latitude: String, longitude: String, accuracy: String, customerSr: String,
        customerName: String
    ): RequestBody = body(
        "partyAcAlias" to partyAcAlias, "customerAlias" to customerAlias, "latitude" to latitude,
        "longitude" to longitude, "accuracy" to accuracy, "customerSr" to customerSr, "customerName" to customerName
    ).putAll(mModel).toBody()

    fun getRequestForVisitReportNew(
        context: Context, mModel: ApiResponseModels.CrmFormDetailsResponseNew.Response, partyAcAlias: String,
        customerAlias: String, latitude: String, longitude: String, accuracy: String, customerSr: String,
        customerName: String, mQList: ArrayList<ApiResponseModels.CrmFormDetailsResponseNew.Response.ObjGrp.ObjQue>
    ): RequestBody {
        val json = body(
            "partyAcAlias" to partyAcAlias, "customerAlias" to customerAlias, "latitude" to latitude,
            "longitude" to longitude, "accuracy" to accuracy, "customerSr" to customerSr,
            "customerName" to customerName
        ).putAll(mModel)
        // The answered questions replace the template's own question list.
        json.add("objQue", gson.toJsonTree(mQList) as JsonArray)
        return json.toBody()
    }

    fun getRequestLeadDetailData(
        userId: String, leadID: String, defaultTimeZone: String,
        mData: List<ApiResponseModels.ObjPipeLineFormsLstToSend.DataObjPipeLineFormsLstToSend>
    ): RequestBody = body(
        "userID" to userId, "leadID" to leadID, "defaultTimeZone" to defaultTimeZone, "objPipeLineFormsLst" to mData
    ).toBody()

    fun getRequestLeadDetailDataIVR(userId: String, leadID: String, defaultTimeZone: String): RequestBody =
        body("userID" to userId, "leadID" to leadID, "defaultTimeZone" to defaultTimeZone).toBody()
}
