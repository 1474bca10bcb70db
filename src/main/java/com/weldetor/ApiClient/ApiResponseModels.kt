package com.weldetor.ApiClient

class ApiResponseModels {
    data class GetServerOauthToken(
        @JvmField var data: String = "",
        @JvmField var expiresAt: String = ""
    ) : java.io.Serializable {
        fun getData(): String = data
        fun getExpiresAt(): String = expiresAt
    }
    data class PasswordResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.ResponsePassword = ApiResponseModels.ResponsePassword()
    ) : java.io.Serializable
    data class ResponsePassword(
        var srno: Int = 0,
        @JvmField var token: String = "",
        @JvmField var user: ApiResponseModels.ResponsePassword.User = ApiResponseModels.ResponsePassword.User(),
        var isSuperAdmin: Boolean = false,
        var isAdmin: Boolean = false,
        var isClient: Boolean = false,
        var isEmployee: Boolean = false
    ) : java.io.Serializable {
        fun getToken(): String = token
        fun getUser(): ApiResponseModels.ResponsePassword.User = user
        data class User(
            @JvmField var userID: String = "",
            var sr: String = "",
            var userName: String = "",
            var companyName: String = "",
            @JvmField var countryCode: String = "",
            @JvmField var mobile: String = "",
            @JvmField var parentID: String = "",
            var userType: String = "",
            var signUpProcessLvl: String = "",
            var roleID: String = "",
            @JvmField var loginID: String = "",
            @JvmField var empGroupName: String = "",
            @JvmField var empPartyName: String = "",
            var empAliasName: String = "",
            @JvmField var empPartyACTBSr: String = "",
            var partyAddress: String = "",
            var partyLocation: String = "",
            var partyLandmark: String = "",
            var partyCity: String = "",
            var partyState: String = "",
            var partyCountry: String = "",
            @JvmField var profilePic: String = "",
            var onBoardDate: String = "",
            var dob: String = "",
            var doa: String = ""
        ) : java.io.Serializable {
            @get:JvmName("getUserIDAlias") @set:JvmName("setUserIDAlias")
            var UserID: String get() = userID; set(v) { userID = v }
            fun getUserID(): String = userID
            fun getCountryCode(): String = countryCode
            fun getMobile(): String = mobile
            fun getParentID(): String = parentID
            fun getLoginID(): String = loginID
            fun getEmpGroupName(): String = empGroupName
            fun getEmpPartyName(): String = empPartyName
            fun getEmpPartyACTBSr(): String = empPartyACTBSr
            fun getProfilePic(): String = profilePic
        }
    }
    data class VerfyOtpResponse(
        @JvmField var errors: String = "",
        @JvmField var hasErrors: Boolean = false,
        var response: ApiResponseModels.VerfyOtpResponse.Response = ApiResponseModels.VerfyOtpResponse.Response()
    ) : java.io.Serializable {
        fun getErrors(): String = errors
        fun getHasErrors(): Boolean = hasErrors
        data class Response(
            var userLst: ArrayList<ApiResponseModels.Response.UserList> = ArrayList()
        ) : java.io.Serializable
    }
    data class BannerListReponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.BannerListReponse.Response = ApiResponseModels.BannerListReponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.BannerListReponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var bannerName: String = "",
                var bannerType: String = "",
                var imgUrl: String = "",
                var thmbnailUrl: String = ""
            ) : java.io.Serializable
        }
    }
    data class AllowedDuplicateMobile(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AllowedDuplicateMobile.Response = ApiResponseModels.AllowedDuplicateMobile.Response()
    ) : java.io.Serializable {
        data class Response(
            var contactEmail: String = "",
            var contactName: String = "",
            var msg: String = "",
            var status: String = ""
        ) : java.io.Serializable
    }
    data class AssignEmployeeResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AssignEmployeeResponse.Response = ApiResponseModels.AssignEmployeeResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.AssignEmployeeResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var designation: String = "",
                var empName: String = "",
                var erpID: String = "",
                var mobile: String = "",
                var emailID: String = "",
                var empAliasID: String = "",
                var empGroupName: String = "",
                var profileImg: String = ""
            ) : java.io.Serializable
        }
    }
    class BusinessGroupApiResponse
    class ComplaintSolutionListResponse
    data class CountryCodeListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.CountryCodeListResponse.Response = ApiResponseModels.CountryCodeListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objCountryDialingCodeLst: ArrayList<ApiResponseModels.CountryCodeListResponse.Response.ObjCountryDialingCodeLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var _id: String = "",
                @JvmField var countryName: String = "",
                var aliasName: String = "",
                @JvmField var dialingCodes: String = "",
                var activeStatus: String = "",
                @JvmField var minMobileLength: String = "",
                @JvmField var maxMobileLength: String = "",
                var cByName: String = "",
                var setDefaults: String = ""
            ) : java.io.Serializable {
                @get:JvmName("getCountryNameAlias") @set:JvmName("setCountryNameAlias")
                var CountryName: String get() = countryName; set(v) { countryName = v }
                @get:JvmName("getDialingCodesAlias") @set:JvmName("setDialingCodesAlias")
                var DialingCodes: String get() = dialingCodes; set(v) { dialingCodes = v }
                @get:JvmName("getMaxMobileLengthAlias") @set:JvmName("setMaxMobileLengthAlias")
                var MaxMobileLength: String get() = maxMobileLength; set(v) { maxMobileLength = v }
                @get:JvmName("getMinMobileLengthAlias") @set:JvmName("setMinMobileLengthAlias")
                var MinMobileLength: String get() = minMobileLength; set(v) { minMobileLength = v }
                fun getCountryName(): String = countryName
                fun getDialingCodes(): String = dialingCodes
                fun getMinMobileLength(): String = minMobileLength
                fun getMaxMobileLength(): String = maxMobileLength
            }
            data class ObjCountryDialingCodeLst(
                var _id: String = "",
                var activeStatus: String = "",
                var aliasName: String = "",
                var cByName: String = "",
                var countryName: String = "",
                var dialingCodes: String = "",
                var maxMobileLength: String = "",
                var minMobileLength: String = "",
                var setDefaults: String = ""
            ) : java.io.Serializable
        }
    }
    class CountryListResponse {
        class Response {
            class LstCountry
        }
    }
    data class CrmFollowers(
        var followerEmail: String = "",
        var followerErpID: String = "",
        var followerName: String = ""
    ) : java.io.Serializable
    class CrmFormDetailReponse {
        class Response
    }
    class CrmFormDetailsResponseNew {
        class Response {
            class ObjGrp {
                class ObjQue
            }
        }
    }
    class CrmHistoryDetailsResponse
    class CrmVisitReportHistoryResponse
    data class EmplistAssignPipelineResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.EmplistAssignPipelineResponse.Response = ApiResponseModels.EmplistAssignPipelineResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objAssignPipelineToAgentLst: ArrayList<ApiResponseModels.EmplistAssignPipelineResponse.Response.ObjAssignPipelineToAgentLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjAssignPipelineToAgentLst(
                var accountGroup: String = "",
                var agentErpID: String = "",
                var agentName: String = ""
            ) : java.io.Serializable
        }
    }
    data class EmployeeListResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.EmployeeListResponse.Response = ApiResponseModels.EmployeeListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.EmployeeListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var erpName: String = "",
                var partyEmailID: String = "",
                var partyGroupName: String = "",
                var sr: String = ""
            ) : java.io.Serializable
        }
    }
    data class EmployeeListResponseOffLine(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.EmployeeListResponseOffLine.Response = ApiResponseModels.EmployeeListResponseOffLine.Response()
    ) : java.io.Serializable {
        data class Response(
            var objEmpLst: ArrayList<ApiResponseModels.EmployeeListResponseOffLine.Response.ObjEmpLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjEmpLst(
                var designation: String = "",
                var designationSr: String = "",
                var employeeAlias: String = "",
                var employeeErpID: String = "",
                var employeeName: String = "",
                var isAdmin: String = "",
                var mobile: String = "",
                var mobileCountryCode: String = "",
                var rowNumber: String = ""
            ) : java.io.Serializable
        }
    }
    data class IndiaMartListResposne(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.IndiaMartListResposne.Response = ApiResponseModels.IndiaMartListResposne.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.IndiaMartListResposne.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var sr: String = "",
                var strLastUpdateDate: String = "",
                var ticketTemplate: String = ""
            ) : java.io.Serializable
        }
    }
    class LeadDetailsContactResponse {
        class Response {
            class ObjBankLst
            class ObjImgLst
        }
    }
    data class LeadMeetingListResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeadMeetingListResponse.Response = ApiResponseModels.LeadMeetingListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.LeadMeetingListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var createBy: String = "",
                var createDate: String = "",
                var gpsAddress: String = "",
                var lati: String = "",
                var longti: String = "",
                var meetingType: String = "",
                var remarks: String = ""
            ) : java.io.Serializable
        }
    }
    data class LeadSourceResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeadSourceResponse.Response = ApiResponseModels.LeadSourceResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLeadSourceLst: ArrayList<ApiResponseModels.LeadSourceResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var erpID: Int = 0,
                var leadSource: String = ""
            ) : java.io.Serializable
        }
    }
    data class ObjPipeLineForms(
        var data: ApiResponseModels.ObjPipeLineForms.Data = ApiResponseModels.ObjPipeLineForms.Data()
    ) : java.io.Serializable {
        data class Data(
            var objPipeLineFormsLst: ArrayList<ApiResponseModels.ObjPipeLineForms.Data.ObjPipeLineFormsLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjPipeLineFormsLst(
                var formId: String = "",
                var sr: String = ""
            ) : java.io.Serializable
        }
    }
    data class ObjPipeLineFormsLstToSend(
        var data: ApiResponseModels.ObjPipeLineFormsLstToSend.Data = ApiResponseModels.ObjPipeLineFormsLstToSend.Data()
    ) : java.io.Serializable {
        data class DataObjPipeLineFormsLstToSend(
            var id: String = "",
            var pipeLineID: String = "",
            var flowID: String = "",
            var flowName: String = "",
            var stageID: String = "",
            var stageName: String = "",
            var currencyID: String = "",
            var currencySymbol: String = "",
            var rightsOfStage: String = ""
        ) : java.io.Serializable
        data class Data(
            var pipeLineFormsLstData: ArrayList<ApiResponseModels.ObjPipeLineFormsLstToSend.Data.PipeLineFormsLstData> = ArrayList()
        ) : java.io.Serializable {
            data class PipeLineFormsLstData(
                var formID: String = "",
                var pendingDate: String = "",
                var pending_count: String = "",
                var status_ids: String = "",
                var totalAmount: String = "",
                var totalCount: String = ""
            ) : java.io.Serializable
        }
    }
    data class OpenLeadPriportyListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.OpenLeadPriportyListResponse.Response = ApiResponseModels.OpenLeadPriportyListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.OpenLeadPriportyListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var priorityID: String = "",
                var priorityName: String = ""
            ) : java.io.Serializable
        }
    }
    data class PipelineEmployeeResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.PipelineEmployeeResponse.Response = ApiResponseModels.PipelineEmployeeResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objlst: ArrayList<ApiResponseModels.PipelineEmployeeResponse.Response.Objlst> = ArrayList()
        ) : java.io.Serializable {
            data class Objlst(
                var designation: String = "",
                var empEmail: String = "",
                var erpID: String = "",
                var userName: String = ""
            ) : java.io.Serializable
        }
    }
    data class PipelineListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.PipelineListResponse.Response = ApiResponseModels.PipelineListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objPipeLineLst: ArrayList<ApiResponseModels.PipelineListResponse.Response.ObjPipeLineLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjPipeLineLst(
                var erpID: String = "",
                var pipeLineName: String = ""
            ) : java.io.Serializable
        }
    }
    class PipelineOfflineReposse {
        class Response {
            data class ObjPipeLineFormsLst(
                var cBy: String = "",
                var cDt: String = "",
                var fieldID: String = "",
                var fieldName: String = "",
                var fieldType: String = "",
                var fieldTypeVal: String = "",
                var isCompulsory: String = "",
                var pipeLineID: String = "",
                var pipeLineName: String = ""
            ) : java.io.Serializable
        }
    }
    class PluginInfoResponse
    data class SearchAccountNameResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.SearchAccountNameResponse.Response = ApiResponseModels.SearchAccountNameResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.SearchAccountNameResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var erpName: String = "",
                var sr: String = ""
            ) : java.io.Serializable
        }
    }
    class StateListResponse {
        class Response {
            data class LstState(
                @JvmField var stateCode: String = "",
                @JvmField var stateName: String = ""
            ) : java.io.Serializable {
                fun getStateCode(): String = stateCode
                fun getStateName(): String = stateName
            }
        }
    }
    data class TimelineApiResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.TimelineApiResponse.Response = ApiResponseModels.TimelineApiResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.TimelineApiResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var cBy: String = "",
                @JvmField var cByName: String = "",
                @JvmField var cDtStr: String = "",
                var fileUrl: String = "",
                @JvmField var dealProbability: String = "",
                @JvmField var dealValue: String = "",
                @JvmField var remarks: String = "",
                @JvmField var stageName: String = "",
                @JvmField var stageRating: Float = 0f,
                var mDate: String = "",
                var title: String = ""
            ) : java.io.Serializable {
                fun getCByName(): String = cByName
                fun getCDtStr(): String = cDtStr
                fun getDealProbability(): String = dealProbability
                fun getDealValue(): String = dealValue
                fun getRemarks(): String = remarks
                fun getStageName(): String = stageName
                fun getStageRating(): Float = stageRating
            }
        }
    }
    data class AddDealResponseModel(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AddDealResponseModel.Response = ApiResponseModels.AddDealResponseModel.Response()
    ) : java.io.Serializable {
        data class Response(
            var leadID: String = ""
        ) : java.io.Serializable
    }
    data class ChangeStageReasonResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.ChangeStageReasonResponse.Response = ApiResponseModels.ChangeStageReasonResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.ChangeStageReasonResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var stageID: String = "",
                var stageName: String = ""
            ) : java.io.Serializable
        }
    }
    data class CrmStageResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.CrmStageResponse.Response = ApiResponseModels.CrmStageResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objStageLst: ArrayList<ApiResponseModels.CrmStageResponse.Response.ObjStageLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjStageLst(
                var erpID: String = "",
                @JvmField var stageID: Int = 0,
                var isEnable: Boolean = false,
                var isSelected: String = "",
                var isSendHappyCode: Boolean = false,
                var probability: String = "",
                var stageName: String = ""
            ) : java.io.Serializable {
                fun getStageID(): Int = stageID
            }
        }
    }
    data class DotsView(
        var title: String = "",
        var count: String = ""
    ) : java.io.Serializable
    class DropReasonResponse
    data class FollwupReasonListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.FollwupReasonListResponse.Response = ApiResponseModels.FollwupReasonListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objFollowUpReasonLst: ArrayList<ApiResponseModels.FollwupReasonListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var erpID: Int = 0,
                var followUpReason: String = ""
            ) : java.io.Serializable
        }
    }
    class MerchantListResponse {
        class Response {
            class ObjLst
        }
    }
    class MerchantOrderListResponse
    data class OpenDealDetailResponse(
        @JvmField var errors: String = "",
        @JvmField var hasErrors: Boolean = false,
        @JvmField var response: ApiResponseModels.OpenDealDetailResponse.Response = ApiResponseModels.OpenDealDetailResponse.Response()
    ) : java.io.Serializable {
        fun getErrors(): String = errors
        fun getHasErrors(): Boolean = hasErrors
        fun getResponse(): ApiResponseModels.OpenDealDetailResponse.Response = response
        data class Response(
            var activatedLead: String = "",
            var allLeads: String = "",
            var assignToAgentErp: String = "",
            var assignToAgentName: String = "",
            var assignToAgentMobile: String = "",
            @JvmField var businessName: String = "",
            var cBy: String = "",
            var cByName: String = "",
            var cDtStr: String = "",
            var contactCountryCodeStr: String = "",
            var contactEmail: String = "",
            var contactMobileStr: String = "",
            var contactName: String = "",
            var dealProbability: String = "",
            var dealValue: String = "",
            var droppedLead: String = "",
            var expectedCloseDtStr: String = "",
            var followUpDateStr: String = "",
            var follower1Email: String = "",
            var follower1ErpID: String = "",
            var follower1Name: String = "",
            var follower2Email: String = "",
            var follower2ErpID: String = "",
            var follower2Name: String = "",
            var follower3Email: String = "",
            var follower3ErpID: String = "",
            var follower3Name: String = "",
            var follower4Email: String = "",
            var follower4ErpID: String = "",
            var follower4Name: String = "",
            var follower5Email: String = "",
            var follower5ErpID: String = "",
            var follower5Name: String = "",
            var followupReason: String = "",
            @JvmField var address: String = "",
            @JvmField var addressLine2: String = "",
            @JvmField var city: String = "",
            @JvmField var landmark: String = "",
            @JvmField var leadID: String = "",
            @JvmField var objDropReasonLst: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjDropReasonLst> = ArrayList(),
            @JvmField var pincode: String = "",
            @JvmField var state: String = "",
            var leadSource: String = "",
            var leadSourceID: String = "",
            var objCrmCustomData: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData> = ArrayList(),
            var objDropReOpenReasonLst: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjDropReOpenReasonLst> = ArrayList(),
            var objActivateReasonLst: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjActivateReasonLst> = ArrayList(),
            var objReOpenReasonLst: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjDropReOpenReasonLst> = ArrayList(),
            var objFollowUpReasonLst: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjFollowUpReasonLst> = ArrayList(),
            var openLead: String = "",
            var partyACName: String = "",
            var priorityName: String = "",
            var projectName: String = "",
            var stageID: String = "",
            var stageName: String = "",
            var uByName: String = "",
            var wonlead: String = "",
            @JvmField var pipeLineID: String = "",
            @JvmField var pipelineName: String = ""
        ) : java.io.Serializable {
            fun getBusinessName(): String = businessName
            fun getAddress(): String = address
            fun getAddressLine2(): String = addressLine2
            fun getCity(): String = city
            fun getLandmark(): String = landmark
            fun getLeadID(): String = leadID
            fun getObjDropReasonLst(): ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjDropReasonLst> = objDropReasonLst
            fun getPincode(): String = pincode
            fun getState(): String = state
            fun getPipeLineID(): String = pipeLineID
            fun getPipelineName(): String = pipelineName
            data class ObjCustomData(
                var fieldName: String = "",
                var fieldType: String = "",
                var objCrmConfig: ArrayList<ApiResponseModels.OpenDealDetailResponse.Response.ObjCustomData.ObjCrmConfig> = ArrayList(),
                var value: String = ""
            ) : java.io.Serializable {
                data class ObjCrmConfig(
                    var name: String = ""
                ) : java.io.Serializable
            }
            data class ObjFollowUpReasonLst(
                var erpID: String = "",
                var followUpReason: String = ""
            ) : java.io.Serializable
            data class ObjDropReasonLst(
                var dropReason: String = "",
                var erpID: String = ""
            ) : java.io.Serializable
            data class ObjDropReOpenReasonLst(
                var erpID: String = "",
                var reOpenReason: String = ""
            ) : java.io.Serializable
            data class ObjActivateReasonLst(
                var activateReason: String = "",
                var erpID: String = ""
            ) : java.io.Serializable
        }
    }
    data class OpenDealGraphListResponse(
        @JvmField var hasErrors: Boolean = false,
        @JvmField var response: ApiResponseModels.OpenDealGraphListResponse.Response = ApiResponseModels.OpenDealGraphListResponse.Response()
    ) : java.io.Serializable {
        fun getHasErrors(): Boolean = hasErrors
        fun getResponse(): ApiResponseModels.OpenDealGraphListResponse.Response = response
        data class Response(
            @JvmField var highestStageID: Int = 0,
            @JvmField var objLeadSourceGraphLst: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg> = ArrayList(),
            @JvmField var objStageGraphLst: ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg> = ArrayList(),
            @JvmField var totalPendingAmt: String = "",
            @JvmField var totalTargetAmt: String = "",
            @JvmField var totalWonAmt: String = ""
        ) : java.io.Serializable {
            fun getHighestStageID(): Int = highestStageID
            fun getObjLeadSourceGraphLst(): ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg> = objLeadSourceGraphLst
            fun getObjStageGraphLst(): ArrayList<ApiResponseModels.OpenDealGraphListResponse.Response.Objstg> = objStageGraphLst
            fun getTotalPendingAmt(): String = totalPendingAmt
            fun getTotalTargetAmt(): String = totalTargetAmt
            fun getTotalWonAmt(): String = totalWonAmt
            data class Objstg(
                var count: String = "",
                var id: String = "",
                var name: String = ""
            ) : java.io.Serializable
        }
    }
    data class OpenDealListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.OpenDealListResponse.Response = ApiResponseModels.OpenDealListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLeadLst: ArrayList<ApiResponseModels.OpenDealListResponse.Response.ObjLst> = ArrayList(),
            var totalRecord: String = ""
        ) : java.io.Serializable {
            data class ObjLst(
                var activateDateStr: String = "",
                var assignToAgentErp: String = "",
                var assignToAgentName: String = "",
                var businessName: String = "",
                var cByName: String = "",
                var cDtStr: String = "",
                var contactCountryCodeStr: String = "",
                var contactMobileStr: String = "",
                var contactName: String = "",
                var createdFromDate: String = "",
                var createdToDate: String = "",
                var dealProbability: String = "",
                var dealValue: String = "",
                var dropDateStr: String = "",
                var expectedCloseDtStr: String = "",
                var firstRemarks: String = "",
                var followupReason: String = "",
                var leadID: String = "",
                var leadSource: String = "",
                var partyACName: String = "",
                var pipeLineID: String = "",
                var pipelineName: String = "",
                var priorityName: String = "",
                var projectName: String = "",
                var reminderDateStr: String = "",
                var stageID: String = "",
                var stageName: String = "",
                var uBy: String = "",
                var uByName: String = "",
                var userID: String = "",
                var wonDateStr: String = ""
            ) : java.io.Serializable
        }
    }
    class OrdersCountResponse
    data class WonListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WonListResponse.Response = ApiResponseModels.WonListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objWonReasonLst: ArrayList<ApiResponseModels.WonListResponse.Response.ObjWonReasonLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjWonReasonLst(
                var erpID: String = "",
                var wonReason: String = ""
            ) : java.io.Serializable
        }
    }
    data class AllReminderResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AllReminderResponse.Response = ApiResponseModels.AllReminderResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var lastSyncDate: String = "",
            var objLst: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjLst> = ArrayList(),
            var objRemoveLst: ArrayList<ApiResponseModels.AllReminderResponse.Response.ObjRemoveLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                @JvmField var rowNumber: Int = 0,
                @JvmField var reminderTypeTxt: String = "",
                var uDtStr: String = "",
                @JvmField var reminderDate: String = "",
                @JvmField var reminderTime: String = "",
                var _id: String = "",
                @JvmField var dealID: String = "",
                var employeeID: String = "",
                var employeeName: String = "",
                var employeeAlias: String = "",
                var employeeGroup: String = "",
                var reminderType: String = "",
                var uBy: String = "",
                var cBy: String = "",
                var enquiryID: String = "",
                var dealTBType: String = "",
                var partyACName: String = "",
                @JvmField var dealValue: String = "",
                @JvmField var leadSource: String = "",
                var stageRating: String = "",
                var dealProbability: String = "",
                @JvmField var mobile: String = "",
                var mobileCountry: String = "",
                @JvmField var assignedToName: String = "",
                var status: String = "",
                @JvmField var remarks: String = "",
                var address: String = "",
                @JvmField var stageName: String = ""
            ) : java.io.Serializable {
                @get:JvmName("getDealIDAlias") @set:JvmName("setDealIDAlias")
                var DealID: String get() = dealID; set(v) { dealID = v }
                fun getRowNumber(): Int = rowNumber
                fun getReminderTypeTxt(): String = reminderTypeTxt
                fun getReminderDate(): String = reminderDate
                fun getReminderTime(): String = reminderTime
                fun getDealID(): String = dealID
                fun getDealValue(): String = dealValue
                fun getLeadSource(): String = leadSource
                fun getMobile(): String = mobile
                fun getAssignedToName(): String = assignedToName
                fun getRemarks(): String = remarks
                fun getStageName(): String = stageName
                fun setReminderDate(v: String) { reminderDate = v }
                fun setReminderTime(v: String) { reminderTime = v }
                fun setDealID(v: String) { dealID = v }
                fun setDealValue(v: String) { dealValue = v }
                fun setReminderTypeTxt(v: String) { reminderTypeTxt = v }
                fun setLeadSource(v: String) { leadSource = v }
                fun setRemarks(v: String) { remarks = v }
                fun setAssignedToName(v: String) { assignedToName = v }
                fun setStageName(v: String) { stageName = v }
            }
            data class ObjRemoveLst(
                var reminderID: String = ""
            ) : java.io.Serializable
        }
    }
    data class ReminderModel(
        var ID: Int = 0,
        var dealId: String = "",
        var title: String = "",
        var name: String = "",
        var phoneCode: String = "",
        var phone: String = "",
        var remarks: String = "",
        var purpose: String = "",
        var date: String = "",
        var time: String = "",
        var repeat: String = "",
        var repeatNo: String = "",
        var repeatType: String = "",
        var mDealType: String = "",
        var address: String = "",
        var value: String = "",
        var source: String = "",
        var rating: String = "",
        var percentage: String = ""
    ) : java.io.Serializable
    data class MyListDoc(
        var mList: String = "",
        var type: String = ""
    ) : java.io.Serializable
    data class GroupCommentListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.GroupCommentListResponse.Response = ApiResponseModels.GroupCommentListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var commentsLogID: String = "",
            var objLst: ArrayList<ApiResponseModels.GroupCommentListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var cBy: String = "",
                var cByName: String = "",
                var comment: String = "",
                var newStatus: String = "",
                var oldStatus: String = "",
                var partyAcName: String = "",
                var partyAcTBSr: String = "",
                var purpose: String = "",
                var strcDt: String = "",
                var type: String = ""
            ) : java.io.Serializable
        }
    }
    class GroupItemsResponse {
        class Response {
            class ObjItemGroup {
                data class ObjItemLst(
                    var demandQty: String = "",
                    var groupImgUrl: String = "",
                    var groupTBSr: String = "",
                    var imgUrl: String = "",
                    var isSubscribe: String = "",
                    var itemCode: String = "",
                    var itemGroupName: String = "",
                    var itemName: String = "",
                    var itemTbSr: String = "",
                    var mrp: String = "",
                    var packName: String = "",
                    var packQty: String = "",
                    var packSize: String = "",
                    var productId: String = "",
                    var salePrice: String = "",
                    var sizeName: String = "",
                    var skuNo: String = "",
                    var strskuNo: String = "",
                    var systemQty: String = "",
                    var unit: String = "",
                    var uom: String = "",
                    var userID: String = ""
                ) : java.io.Serializable
            }
        }
    }
    data class NameIds(
        var id: String = "",
        var name: String = ""
    ) : java.io.Serializable
    data class SendNotificationModel(
        var mToken: String = "",
        var mDeviceType: String = "",
        var empErpID: String = "",
        var leaveName: String = "",
        var leaveDate: String = "",
        var empName: String = "",
        var empPartyACTBSr: String = "",
        var profilePic: String = "",
        var designation: String = "",
        var emailId: String = ""
    ) : java.io.Serializable
    class AreaAssignedResponse
    data class AttendanceListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AttendanceListResponse.Response = ApiResponseModels.AttendanceListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.AttendanceListResponse.Response.ObjLst> = ArrayList(),
            var objStatusCountLst: ArrayList<ApiResponseModels.AttendanceListResponse.Response.ObjStatusCountLst> = ArrayList(),
            var totalSalaryDays: String = ""
        ) : java.io.Serializable {
            data class ObjLst(
                var actualDay: String = "",
                var attendanceDt: String = "",
                var checkIn: String = "",
                var checkOut: String = "",
                var paidDay: String = "",
                var salaryDay: String = "",
                var strStatus: String = ""
            ) : java.io.Serializable
            data class ObjStatusCountLst(
                var attandanceGroupName: String = "",
                var count: String = "",
                var salaryDays: String = ""
            ) : java.io.Serializable
        }
    }
    data class AttendanceStatusResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AttendanceStatusResponse.Response = ApiResponseModels.AttendanceStatusResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.AttendanceStatusResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var attandanceName: String = "",
                var erpID: String = ""
            ) : java.io.Serializable
        }
    }
    data class AttendanceVirtualListOfflineResponse(
        @JvmField var hasErrors: Boolean = false,
        @JvmField var response: ApiResponseModels.AttendanceVirtualListOfflineResponse.Response = ApiResponseModels.AttendanceVirtualListOfflineResponse.Response()
    ) : java.io.Serializable {
        fun getHasErrors(): Boolean = hasErrors
        fun getResponse(): ApiResponseModels.AttendanceVirtualListOfflineResponse.Response = response
        data class Response(
            @JvmField var lastSyncDate: String = "",
            @JvmField var objDltLst: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjDltLst> = ArrayList(),
            @JvmField var objLst: ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst> = ArrayList(),
            @field:com.google.gson.annotations.SerializedName("isAllDelete") @JvmField var allDelete: Boolean = false
        ) : java.io.Serializable {
            fun isAllDelete(): Boolean = allDelete
            fun getLastSyncDate(): String = lastSyncDate
            fun getObjDltLst(): ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjDltLst> = objDltLst
            fun getObjLst(): ArrayList<ApiResponseModels.AttendanceVirtualListOfflineResponse.Response.ObjLst> = objLst
            data class ObjDltLst(
                @JvmField var erpID: String = ""
            ) : java.io.Serializable {
                fun getErpID(): String = erpID
            }
            data class ObjLst(
                @JvmField var employeeCount: String = "",
                @JvmField var accountCount: String = "",
                @JvmField var adminCount: String = "",
                @JvmField var attendanceStatus: String = "",
                @JvmField var erpID: String = "",
                @JvmField var geoFencingArea: String = "",
                @JvmField var objGeoFencingLst: ArrayList<Any> = ArrayList(),
                @JvmField var objPurposeLst: com.google.gson.JsonElement? = null,
                @JvmField var purposeCount: String = "",
                @JvmField var rowNumber: String = "",
                @JvmField var showAllMember: String = "",
                @JvmField var strCdt: String = "",
                @JvmField var virtualOfficeName: String = "",
                @field:com.google.gson.annotations.SerializedName("isAdmin") @JvmField var admin: String = "",
                @field:com.google.gson.annotations.SerializedName("isCheckInOutImg") @JvmField var checkInOutImg: String = "",
                @field:com.google.gson.annotations.SerializedName("isEmployee") @JvmField var employee: String = ""
            ) : java.io.Serializable {
                // Stored as text in VirtualOfficeListTable
                fun isAdmin(): String = admin
                fun isCheckInOutImg(): String = checkInOutImg
                fun isEmployee(): String = employee
                fun getEmployeeCount(): String = employeeCount
                fun getAccountCount(): String = accountCount
                fun getAdminCount(): String = adminCount
                fun getAttendanceStatus(): String = attendanceStatus
                fun getErpID(): String = erpID
                fun getGeoFencingArea(): String = geoFencingArea
                fun getObjGeoFencingLst(): ArrayList<Any> = objGeoFencingLst
                fun getObjPurposeLst(): com.google.gson.JsonElement? = objPurposeLst
                fun getPurposeCount(): String = purposeCount
                fun getRowNumber(): String = rowNumber
                fun getShowAllMember(): String = showAllMember
                fun getStrCdt(): String = strCdt
                fun getVirtualOfficeName(): String = virtualOfficeName
            }
        }
    }
    class AttendanceVirtualListReponse
    /** Today's punch of the user (status "In" after a punch-in, "Out" after the punch-out, "" before) and the office's shift. */
    data class CheckAttendanceResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.CheckAttendanceResponse.Response = ApiResponseModels.CheckAttendanceResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var status: String = "",
            var checkInTime: String = "",
            var checkOutTime: String = "",
            var shiftStarts: String = "",
            var shiftEnds: String = "",
            var lateCheckIn: String = "",
            var earlyCheckOut: String = ""
        ) : java.io.Serializable
    }
    class CheckINPurposeResponse
    data class DaySummaryResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.DaySummaryResponse.Response = ApiResponseModels.DaySummaryResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var ordersAmt: String = "",
            var totalDeviceUsed: String = "",
            var totalDutyTime: String = "",
            var totalLogs: String = "",
            var totalOrders: String = ""
        ) : java.io.Serializable
    }
    class DeliveryRouteReposne
    data class GetFieldForceTrackerResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.GetFieldForceTrackerResponse.Response = ApiResponseModels.GetFieldForceTrackerResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.GetFieldForceTrackerResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var attendanceStatus: String = "",
                var checkIn: String = "",
                var checkOut: String = "",
                var countryCode: String = "",
                var designation: String = "",
                var distance: Double = 0.0,
                var empErpID: String = "",
                var empName: String = "",
                var gpsAddress: String = "",
                var lastSeen: String = "",
                var lattitude: String = "",
                var logType: String = "",
                var longitude: String = "",
                var mobile: String = ""
            ) : java.io.Serializable
        }
    }
    class GetPincodePlannerResponse
    data class LeadLocationReponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeadLocationReponse.Response = ApiResponseModels.LeadLocationReponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var accuracy: String = "",
            var aliasName: String = "",
            var block: String = "",
            var blockSr: String = "",
            var buildingno: String = "",
            var designation: String = "",
            var districtSr: String = "",
            var divisionName: String = "",
            var divisionSr: String = "",
            var doa: String = "",
            var dob: String = "",
            var erpName: String = "",
            var fatherName: String = "",
            var groupTBSr: String = "",
            var imgUrl: String = "",
            var lati: String = "",
            var loginKey: String = "",
            var longti: String = "",
            var objContactLst: ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjContactLst> = ArrayList(),
            var objEmpDetails: ApiResponseModels.LeadLocationReponse.Response.ObjEmpDetails = ApiResponseModels.LeadLocationReponse.Response.ObjEmpDetails(),
            var objPincodeAddress: ArrayList<ApiResponseModels.LeadLocationReponse.Response.ObjAllocations> = ArrayList(),
            var onboardedDate: String = "",
            var parentID: String = "",
            var partyAcName: String = "",
            var partyAddress: String = "",
            var partyCity: String = "",
            var partyCountry: String = "",
            var partyLandmark: String = "",
            var partyLocalitySr: String = "",
            var partyLocation: String = "",
            var partyLocationSr: String = "",
            var partyPinCode: String = "",
            var partyRefByErpIdName: String = "",
            var partyState: String = "",
            var primaryContactPersonTBSr: String = "",
            var refByErpID: String = "",
            var refMobile: String = "",
            var society: String = "",
            var societySr: String = "",
            var sr: String = "",
            var userID: String = ""
        ) : java.io.Serializable {
            data class ObjAllocations(
                var addressType: String = "",
                var allocationLevel: String = "",
                var allocationName: String = "",
                var areaName: String = "",
                var fieldType: String = ""
            ) : java.io.Serializable
            data class ObjContactLst(
                var contactGender: String = "",
                var doaStr: String = "",
                var dobStr: String = "",
                var emailID: String = "",
                var mobile: String = "",
                var mobileCountry: String = "",
                var personName: String = ""
            ) : java.io.Serializable
            data class ObjEmpDetails(
                var departmentName: String = "",
                var myCompanyName: String = ""
            ) : java.io.Serializable
        }
    }
    data class LocationLogsResponse(
        var amount: String = "",
        var count: Boolean = false,
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LocationLogsResponse.Response = ApiResponseModels.LocationLogsResponse.Response(),
        var rowNumber: Boolean = false,
        var status: String = "",
        var type: Boolean = false,
        var typeValue: Boolean = false
    ) : java.io.Serializable {
        data class Response(
            var objLogTypeGraph: ArrayList<ApiResponseModels.LocationLogsResponse.Response.ObjLogTypeGraph> = ArrayList(),
            var objLst: ArrayList<ApiResponseModels.LocationLogsResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var status: String = "",
                var accuracy: String = "",
                var cDt: String = "",
                var lati: String = "",
                var longti: String = "",
                var deviceId: String = "",
                var deviceName: String = "",
                var logTypeValue: String = "",
                var accountGroup: String = "",
                var accountName: String = "",
                var accountSr: String = "",
                var checkInPurpose: String = "",
                var checkInPurposeID: String = "",
                var dropReason: String = "",
                var dropReasonID: String = "",
                var gpsAddress: String = "",
                var orderAmt: String = "",
                var orderID: String = "",
                var remarks: String = "",
                var surveyID: String = "",
                var surveyTitle: String = ""
            ) : java.io.Serializable
            data class ObjLogTypeGraph(
                var amount: String = "",
                var count: String = "",
                var rowNumber: String = "",
                var type: String = "",
                var typeValue: String = ""
            ) : java.io.Serializable
        }
    }
    class ObjAreaPlannerForLocation
    class PartyAssignedAreaResponse
    class PincodeDataResponse {
        class Response
    }
    class PlannerDetailsReposne
    class PlantListResponse
    data class PurposeListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.PurposeListResponse.Response = ApiResponseModels.PurposeListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.PurposeModel> = ArrayList()
        ) : java.io.Serializable
    }
    data class PurposeModel(
        var accuracy: String = "",
        var geofancing: String = "",
        @field:com.google.gson.annotations.SerializedName("purpose") @JvmField var mItemName: String = "",
        var lattitude: String = "",
        var longitude: String = ""
    ) : java.io.Serializable {
        fun getMItemName(): String = mItemName
    }
    data class RoomAttendanceMemberResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.RoomAttendanceMemberResponse.Response = ApiResponseModels.RoomAttendanceMemberResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjLst> = ArrayList(),
            var objStatusCountLst: ArrayList<ApiResponseModels.RoomAttendanceMemberResponse.Response.ObjStatusCountLst> = ArrayList(),
            var totalRecords: String = ""
        ) : java.io.Serializable {
            data class ObjLst(
                var actualDayCount: String = "",
                var attandanceName: String = "",
                var attandanceNameSr: String = "",
                var attendaceGroup: String = "",
                var attendaceGroupSr: String = "",
                var attendanceDate: String = "",
                var attendanceDateStr: String = "",
                var checkInAddress: String = "",
                var checkInImg: String = "",
                var checkinTime: String = "",
                var checkOutAddress: String = "",
                var checkOutImg: String = "",
                var checkoutTime: String = "",
                var department: String = "",
                var departmentSr: String = "",
                var designation: String = "",
                var profileImg: String = "",
                var employeeErpID: String = "",
                var employeeName: String = "",
                var isCheckedBase: Boolean = false,
                var isAdmin: String = "",
                var leaveReason: String = "",
                var lateBy: String = "",
                var earlyBy: String = "",
                var status: String = "",
                var remarks: String = "",
                var salaryDay: String = "",
                var mobileCountryCode: String = "",
                var mobile: String = "",
                var underAttandanceGroupName: String = "",
                var isSelected: Boolean = false,
                var checkInLat: String? = null,
                var checkInLong: String? = null,
                var checkOutLat: String? = null,
                var checkOutLong: String? = null,
                var distance: Double = 0.0,
                var checkInAccuracy: String? = null
            ) : java.io.Serializable
            data class ObjStatusCountLst(
                var attandanceGroupName: String = "",
                var count: String = "",
                var salaryDays: String = ""
            ) : java.io.Serializable
        }
    }
    class SalePincodeReposne
    class ShowCallLogsResponse
    data class TeamAttendanceMonthlyResponse(
        @JvmField var errors: String = "",
        @JvmField var hasErrors: Boolean = false,
        @JvmField var response: ApiResponseModels.TeamAttendanceMonthlyResponse.Response = ApiResponseModels.TeamAttendanceMonthlyResponse.Response()
    ) : java.io.Serializable {
        fun getErrors(): String = errors
        fun getHasErrors(): Boolean = hasErrors
        fun getResponse(): ApiResponseModels.TeamAttendanceMonthlyResponse.Response = response
        data class Response(
            @JvmField var objMonthlyLst: ArrayList<ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst> = ArrayList(),
            @JvmField var totalRecords: String = ""
        ) : java.io.Serializable {
            fun getObjMonthlyLst(): ArrayList<ApiResponseModels.TeamAttendanceMonthlyResponse.Response.ObjMonthlyLst> = objMonthlyLst
            fun getTotalRecords(): String = totalRecords
            data class ObjMonthlyLst(
                var empCountryCode: String = "",
                var empDesignation: String = "",
                var empMobile: String = "",
                var empName: String = "",
                var erpID: String = "",
                var rowNumber: String = "",
                var salaryDay: String = ""
            ) : java.io.Serializable
        }
    }
    data class TeamMemberListResponseOffLine(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.TeamMemberListResponseOffLine.Response = ApiResponseModels.TeamMemberListResponseOffLine.Response()
    ) : java.io.Serializable {
        data class Response(
            var lastSyncDate: String = "",
            var objLst: ArrayList<ApiResponseModels.TeamMemberListResponseOffLine.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var aliasID: String = "",
                var aliasName: String = "",
                var groupName: String = "",
                var groupTBSr: String = "",
                var partyAcTBSr: String = "",
                var partyName: String = ""
            ) : java.io.Serializable
        }
    }
    data class UpdateAttendanceNameResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.UpdateAttendanceNameResponse.Response = ApiResponseModels.UpdateAttendanceNameResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.UpdateAttendanceNameResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var aliasName: String = "",
                var attandanceName: String = "",
                @JvmField var leaveBalance: String = "",
                @JvmField var underAttandanceGroupName: String = "",
                var salaryDay: String = ""
            ) : java.io.Serializable {
                fun getLeaveBalance(): String = leaveBalance
                fun getUnderAttandanceGroupName(): String = underAttandanceGroupName
            }
        }
    }
    data class ApplyLeave(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.ApplyLeave.Response = ApiResponseModels.ApplyLeave.Response()
    ) : java.io.Serializable {
        data class Response(
            var ids: ArrayList<ApiResponseModels.ApplyLeave.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                @JvmField var leaveLogApplicationID: String = ""
            ) : java.io.Serializable {
                fun getLeaveLogApplicationID(): String = leaveLogApplicationID
            }
        }
    }
    data class CompOffsListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.CompOffsListResponse.Response = ApiResponseModels.CompOffsListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.CompOffsListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var appliedByErpID: String = "",
                var appliedByName: String = "",
                var appliedDate: String = "",
                var empDesignation: String = "",
                var erpID: String = "",
                var grantCOLeaveFor: String = "",
                var isChecked: Boolean = false,
                var leaveAlias: String = "",
                var leaveErpID: String = "",
                var leaveName: String = "",
                var mobile: String = "",
                var remarks: String = ""
            ) : java.io.Serializable
        }
    }
    data class FYModel(
        var fy: String = "",
        var fromDt: String = "",
        var toDt: String = "",
        var isSelected: Boolean = false
    ) : java.io.Serializable
    data class LeaveBalanceLedgerResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeaveBalanceLedgerResponse.Response = ApiResponseModels.LeaveBalanceLedgerResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var records: ArrayList<ApiResponseModels.LeaveBalanceLedgerResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var dayDecrease: String = "",
                var dayIncrease: String = "",
                var leaveAlias: String = "",
                var leaveName: String = "",
                var ledgerDate: String = ""
            ) : java.io.Serializable
        }
    }
    data class LeaveBalanceResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeaveBalanceResponse.Response = ApiResponseModels.LeaveBalanceResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var records: ArrayList<ApiResponseModels.LeaveBalanceResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var aliasName: String = "",
                var balanceIn: String = "",
                var balanceOut: String = "",
                var currentBalance: String = "",
                var leaveBalanceID: String = "",
                var leaveID: String = "",
                var leaveName: String = ""
            ) : java.io.Serializable
        }
    }
    data class LeaveCountResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeaveCountResponse.Response = ApiResponseModels.LeaveCountResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.LeaveCountResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var count: String = "",
                var name: String = ""
            ) : java.io.Serializable
        }
    }
    data class LeaveListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeaveListResponse.Response = ApiResponseModels.LeaveListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.LeaveListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var _id: String = "",
                @JvmField var day: String = "",
                var designation: String = "",
                @JvmField var empErpID: String = "",
                var employeeMobile: String = "",
                @JvmField var employeeName: String = "",
                @JvmField var erpID: String = "",
                @JvmField var leaveDate: String = "",
                @JvmField var leaveErpID: String = "",
                @JvmField var leaveName: String = "",
                @JvmField var remarks: String = "",
                var isChecked: Boolean = false,
                var leaveAlias: String = "",
                var leaveShortDate: String = ""
            ) : java.io.Serializable {
                fun getDay(): String = day
                fun getEmpErpID(): String = empErpID
                fun getEmployeeName(): String = employeeName
                fun getErpID(): String = erpID
                fun getLeaveDate(): String = leaveDate
                fun getLeaveErpID(): String = leaveErpID
                fun getLeaveName(): String = leaveName
                fun getRemarks(): String = remarks
            }
        }
    }
    data class LeavePolicyResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeavePolicyResponse.Response = ApiResponseModels.LeavePolicyResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var records: ArrayList<ApiResponseModels.LeavePolicyResponse.Response.Records> = ArrayList()
        ) : java.io.Serializable {
            data class Records(
                var title: String = ""
            ) : java.io.Serializable
        }
    }
    data class LeaveTimelineLogIDResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeaveTimelineLogIDResponse.Response = ApiResponseModels.LeaveTimelineLogIDResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var applicationID: String = ""
        ) : java.io.Serializable
    }
    data class LeaveTimelineLogsResponse(var errors: String = "", var hasErrors: Boolean = false, var response: ApiResponseModels.LeaveTimelineLogsResponse.Response = ApiResponseModels.LeaveTimelineLogsResponse.Response()) : java.io.Serializable {
        data class Response(var objLst: ArrayList<ApiResponseModels.LeaveTimelineLogsResponse.Response.ObjLst> = ArrayList()) : java.io.Serializable {
            data class ObjLst(
                var attachmentUrl: String = "",
                var logBy: String = "",
                var logByName: String = "",
                var logDate: String = "",
                var mDate: String = "",
                var timeLineTitle: String = "",
                var userRemarks: String = ""
            ) : java.io.Serializable
        }
    }
    data class LeaveTypesListReponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.LeaveTypesListReponse.Response = ApiResponseModels.LeaveTypesListReponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.LeaveTypesListReponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var aliasName: String = "",
                @JvmField var attandanceName: String = "",
                @JvmField var erpID: String = "",
                @JvmField var leaveBalance: String = "",
                @JvmField var underAttandanceGroupName: String = ""
            ) : java.io.Serializable {
                fun getAttandanceName(): String = attandanceName
                fun getErpID(): String = erpID
                fun getLeaveBalance(): String = leaveBalance
                fun getUnderAttandanceGroupName(): String = underAttandanceGroupName
            }
        }
    }
    data class AddTaskResponse(
        var errors: String = "",
        var hasErrors: Boolean = false
    ) : java.io.Serializable
    data class PriorityListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.PriorityListResponse.Response = ApiResponseModels.PriorityListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.PriorityListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var priorityID: String = "",
                var priorityName: String = ""
            ) : java.io.Serializable
        }
    }
    data class ProjectListResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.ProjectListResponse.Response = ApiResponseModels.ProjectListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.ProjectListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var projectID: String = "",
                var projectName: String = ""
            ) : java.io.Serializable
        }
    }
    data class TaskSourceListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.TaskSourceListResponse.Response = ApiResponseModels.TaskSourceListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.TaskSourceListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var sourceID: String = "",
                var sourceName: String = ""
            ) : java.io.Serializable
        }
    }
    data class WorkFLowAllTAskRespose(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkFLowAllTAskRespose.Response = ApiResponseModels.WorkFLowAllTAskRespose.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkFLowAllTAskRespose.Response.ObjLst> = ArrayList(),
            var totalRecords: String = ""
        ) : java.io.Serializable {
            data class ObjLst(
                var creatorName: String = "",
                var doerName: String = "",
                var id: String = "",
                var priority: String = "",
                var projectName: String = "",
                var strCreateDtTime: String = "",
                var strDueDt: String = "",
                var taskDescription: String = "",
                var taskID: String = "",
                var taskSource: String = "",
                var taskStatus: String = "",
                var taskTitle: String = ""
            ) : java.io.Serializable
        }
    }
    data class WorkFLowDetailResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkFLowDetailResponse.Response = ApiResponseModels.WorkFLowDetailResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var balDays: String = "",
                var creatorErpID: String = "",
                var creatorName: String = "",
                var doerErpID: String = "",
                var doerName: String = "",
                var id: String = "",
                var imgLst: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ImgList> = ArrayList(),
                var priority: String = "",
                var priorityID: String = "",
                var projectID: String = "",
                var sourceID: String = "",
                var stage: String = "",
                var strCreateDt: String = "",
                var strCreateDtTime: String = "",
                var strDueDt: String = "",
                var strDueDtTime: String = "",
                var strLastUpdateDateNewFormat: String = "",
                var strLastUpdateName: String = "",
                var strStartDt: String = "",
                var taskDescription: String = "",
                var taskSource: String = "",
                var taskStatus: String = "",
                var taskTitle: String = "",
                var follower1Email: String = "",
                var follower1ErpID: String = "",
                var follower1Name: String = "",
                var follower2Email: String = "",
                var follower2ErpID: String = "",
                var follower2Name: String = "",
                var follower3Email: String = "",
                var follower3ErpID: String = "",
                var follower3Name: String = "",
                var follower4Email: String = "",
                var follower4ErpID: String = "",
                var follower4Name: String = "",
                var follower5Email: String = "",
                var follower5ErpID: String = "",
                var follower5Name: String = "",
                var objCustomData: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow> = ArrayList(),
                var projectName: String = "",
                var taskID: String = ""
            ) : java.io.Serializable {
                data class ImgList(
                    var imageUrl: String = "",
                    var thumbUrl: String = ""
                ) : java.io.Serializable
                data class ObjCustomDataWorflow(
                    var fieldName: String = "",
                    var fieldType: String = "",
                    var objCrmConfig: ArrayList<ApiResponseModels.WorkFLowDetailResponse.Response.ObjLst.ObjCustomDataWorflow.ObjCrmConfig>? = ArrayList(),
                    var value: String = "",
                    var text: String = ""
                ) : java.io.Serializable {
                    data class ObjCrmConfig(
                        var id: String = "",
                        var name: String = ""
                    ) : java.io.Serializable
                }
            }
        }
    }
    data class WorkFLowResheduleResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkFLowResheduleResponse.Response = ApiResponseModels.WorkFLowResheduleResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkFLowResheduleResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var followupReason: String = "",
                var reasonID: String = ""
            ) : java.io.Serializable
        }
    }
    data class WorkFLowTimelineResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkFLowTimelineResponse.Response = ApiResponseModels.WorkFLowTimelineResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkFLowTimelineResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                @JvmField var _id: String = "",
                var attachment: ArrayList<ApiResponseModels.WorkFLowTimelineResponse.Response.ObjLst.Attachment> = ArrayList(),
                var description: String = "",
                var logType: String = "",
                var postedBy: String = "",
                var postedByErpID: String = "",
                var reason: String = "",
                var remarks: String = "",
                var strDate: String = ""
            ) : java.io.Serializable {
                fun get_id(): String = _id
                data class Attachment(
                    var imageUrl: String = ""
                ) : java.io.Serializable
            }
        }
    }
    data class WorkFLowTranferResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkFLowTranferResponse.Response = ApiResponseModels.WorkFLowTranferResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var msg: String = ""
        ) : java.io.Serializable
    }
    data class WorkFlowDonReasonResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkFlowDonReasonResponse.Response = ApiResponseModels.WorkFlowDonReasonResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkFlowDonReasonResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var dropReason: String = "",
                var reasonID: String = ""
            ) : java.io.Serializable
        }
    }
    data class WorkFlowReOpenResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkFlowReOpenResponse.Response = ApiResponseModels.WorkFlowReOpenResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkFlowReOpenResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var reasonID: String = "",
                var reopenReason: String = ""
            ) : java.io.Serializable
        }
    }
    data class WorkflowCRMFormResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkflowCRMFormResponse.Response = ApiResponseModels.WorkflowCRMFormResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkflowCRMFormResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var fieldName: String = "",
                var id: String = "",
                var value: String = ""
            ) : java.io.Serializable
        }
    }
    data class WorkflowData(
        var id: String = "",
        var leadID: String = "",
        var alarmDate: String = ""
    ) : java.io.Serializable
    data class WorkflowDoneReasonResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.WorkflowDoneReasonResponse.Response = ApiResponseModels.WorkflowDoneReasonResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.WorkflowDoneReasonResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var doneReason: String = "",
                var reasonID: String = ""
            ) : java.io.Serializable
        }
    }
    data class IVRAutoFillResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.IVRAutoFillResponse.Response = ApiResponseModels.IVRAutoFillResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.IVRAutoFillResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var adminStartDate: String = "",
                var apiAccountName: String = "",
                var clientExpiryDate: String = "",
                var clientStartDate: String = "",
                var ivrNumber: String = ""
            ) : java.io.Serializable
        }
    }
    data class IVRGetGroupContactResponse(
        var errors: String = "",
        @JvmField var response: ApiResponseModels.IVRGetGroupContactResponse.Response = ApiResponseModels.IVRGetGroupContactResponse.Response(),
        var hasErrors: Boolean = false
    ) : java.io.Serializable {
        fun getResponse(): ApiResponseModels.IVRGetGroupContactResponse.Response = response
        data class Response(
            @JvmField var objIvrContactGroupLst: ArrayList<ApiResponseModels.IVRGetGroupContactResponse.Response.ObjIvrContactGroupLst> = ArrayList()
        ) : java.io.Serializable {
            fun getObjIvrContactGroupLst(): ArrayList<ApiResponseModels.IVRGetGroupContactResponse.Response.ObjIvrContactGroupLst> = objIvrContactGroupLst
            data class ObjIvrContactGroupLst(
                @JvmField var groupName: String = "",
                @JvmField var sr: String = ""
            ) : java.io.Serializable {
                fun getGroupName(): String = groupName
                fun getSr(): String = sr
            }
        }
    }
    data class IVRListByResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.IVRListByResponse.Response = ApiResponseModels.IVRListByResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objlist: ArrayList<ApiResponseModels.IVRListByResponse.Response.Objlist> = ArrayList()
        ) : java.io.Serializable {
            data class Objlist(
                @JvmField var cli: String = "",
                @JvmField var cli_CustomerGroupName: String = "",
                @JvmField var cli_customerName: String = "",
                var display_date: String = "",
                @JvmField var display_time: String = "",
                @JvmField var duration: String = "",
                @JvmField var guid: String = "",
                @JvmField var id: String = "",
                @JvmField var ivrNumber: String = "",
                @JvmField var leadCustomerName: String = "",
                @JvmField var leadID: String = "",
                @JvmField var rid: String = "",
                @JvmField var templateKey: String = "",
                @JvmField var trfns_disposition: String = "",
                @JvmField var trfns_du: String = "",
                @JvmField var trfns_erpID: String = "",
                @JvmField var trfns_group: String = "",
                @JvmField var trfns_name: String = "",
                @JvmField var uid: String = ""
            ) : java.io.Serializable {
                fun getCli(): String = cli
                fun getCli_CustomerGroupName(): String = cli_CustomerGroupName
                fun getCli_customerName(): String = cli_customerName
                fun getDisplay_time(): String = display_time
                fun getDuration(): String = duration
                fun getGuid(): String = guid
                fun getId(): String = id
                fun getIvrNumber(): String = ivrNumber
                fun getLeadCustomerName(): String = leadCustomerName
                fun getLeadID(): String = leadID
                fun getRid(): String = rid
                fun getTemplateKey(): String = templateKey
                fun getTrfns_disposition(): String = trfns_disposition
                fun getTrfns_du(): String = trfns_du
                fun getTrfns_erpID(): String = trfns_erpID
                fun getTrfns_group(): String = trfns_group
                fun getTrfns_name(): String = trfns_name
                fun getUid(): String = uid
            }
        }
    }
    data class IvrAudioPlayResponse(
        @JvmField var errors: String = "",
        @JvmField var hasErrors: Boolean = false,
        @JvmField var response: ApiResponseModels.IvrAudioPlayResponse.Response = ApiResponseModels.IvrAudioPlayResponse.Response()
    ) : java.io.Serializable {
        fun getErrors(): String = errors
        fun getHasErrors(): Boolean = hasErrors
        fun getResponse(): ApiResponseModels.IvrAudioPlayResponse.Response = response
        data class Response(
            @JvmField var audioUrl: String = "",
            @JvmField var error: String = ""
        ) : java.io.Serializable {
            fun getAudioUrl(): String = audioUrl
            fun getError(): String = error
        }
    }
    data class IvrSpillOverResponse(
        @JvmField var errors: String = "",
        @JvmField var hasErrors: Boolean = false,
        @JvmField var response: ApiResponseModels.IvrSpillOverResponse.Response = ApiResponseModels.IvrSpillOverResponse.Response()
    ) : java.io.Serializable {
        fun getErrors(): String = errors
        fun getHasErrors(): Boolean = hasErrors
        fun getResponse(): ApiResponseModels.IvrSpillOverResponse.Response = response
        data class Response(
            @JvmField var objlist: ArrayList<ApiResponseModels.IvrSpillOverResponse.Response.Objlist> = ArrayList()
        ) : java.io.Serializable {
            fun getObjlist(): ArrayList<ApiResponseModels.IvrSpillOverResponse.Response.Objlist> = objlist
            data class Objlist(
                var disp_date: String = "",
                var disp_time: String = "",
                var disposition: String = "",
                var du: String = "",
                var erpID: String = "",
                var name: String = "",
                var to: String = ""
            ) : java.io.Serializable
        }
    }
    data class GateMeetingCommentListResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.GateMeetingCommentListResponse.Response = ApiResponseModels.GateMeetingCommentListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.GateMeetingCommentListResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var comment: String = "",
                var commentDate: String = "",
                var imgUrl: String? = "",
                var participantErpID: String = "",
                var participantName: String = ""
            ) : java.io.Serializable
        }
    }
    data class GateMeetingsResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.GateMeetingsResponse.Response = ApiResponseModels.GateMeetingsResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var hostErpID: String = "",
                var hostName: String = "",
                var isCancel: Boolean = false,
                var isPresent: Boolean = false,
                var latitude: String = "",
                var location: String = "",
                var longititude: String = "",
                var meetingDateStr: String = "",
                var meetingID: String = "",
                var meetingName: String = "",
                var meetingTimeHH: String = "",
                var meetingTimeMM: String = "",
                var objParticipantLst: ArrayList<ApiResponseModels.GateMeetingsResponse.Response.ObjLst.ObjParticipantLst> = ArrayList(),
                var pipeLineName: String = "",
                var size: Int = 0
            ) : java.io.Serializable {
                data class ObjParticipantLst(
                    var isPresent: String = "",
                    var participantEmail: String = "",
                    var participantErpID: String = "",
                    var participantGroup: String = "",
                    var participantID: String = "",
                    var participantName: String = "",
                    var picUrl: String = ""
                ) : java.io.Serializable
            }
        }
    }
    data class MeetingCheckStatusResponse(
        var errors: String = "",
        var hasErrors: Boolean? = false,
        var response: ApiResponseModels.MeetingCheckStatusResponse.Response = ApiResponseModels.MeetingCheckStatusResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var isPresent: Boolean? = false,
            var totalComment: String = ""
        ) : java.io.Serializable
    }
    class MeetingTypeListResponse {
        class Response {
            data class ObjMettingTypeLst(
                var mettingType: String = ""
            ) : java.io.Serializable
        }
    }
    data class ParticipantModelEdit(
        var name: String = "",
        var id: String = "",
        var empEmail: String = "",
        var imgUrl: String = "",
        var designation: String = "",
        @JvmField var isSelected: Boolean = false,
        var isFixed: Boolean = false,
        var isDuplicate: Boolean = false,
        var fcm_token: String = ""
    ) : java.io.Serializable {
        @get:JvmName("getSelectedAlias") @set:JvmName("setSelectedAlias")
        var selected: Boolean get() = isSelected; set(v) { isSelected = v }
        fun getIsSelected(): Boolean = isSelected
    }
    data class PaidIncentiveResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.PaidIncentiveResponse.Response = ApiResponseModels.PaidIncentiveResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.PaidIncentiveResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var caseNo: String = "",
                var claimDateStr: String = "",
                var claimID: String = "",
                var description: String = "",
                var empDesg: String = "",
                var empName: String = "",
                var incentiveAmount: String = "",
                var incentiveType: String = "",
                var incentiveTypeID: String = "",
                var maturityDtStr: String = "",
                var maxID: String = "",
                var maxIDInt: String = "",
                var paidDateStr: String = "",
                var status: String = ""
            ) : java.io.Serializable
        }
    }
    data class TargetListResponse(
        @JvmField var response: ApiResponseModels.TargetListResponse.Response = ApiResponseModels.TargetListResponse.Response(),
        var hasErrors: Boolean = false
    ) : java.io.Serializable {
        fun getResponse(): ApiResponseModels.TargetListResponse.Response = response
        data class Response(
            var objLst: ArrayList<ApiResponseModels.TargetListResponse.Response.ObjLst> = ArrayList(),
            var totalPendingTargetAmt: String = "",
            var totalTargetAmt: String = "",
            var totalWonAmt: String = ""
        ) : java.io.Serializable {
            data class ObjLst(
                var agentName: String = "",
                var openDealValue: String = "",
                var pendingTargetAmt: String = "",
                var proposedSalary: String = "",
                var targetAmt: String = "",
                var targetSalRatio: String = "",
                var wonAmt: String = ""
            ) : java.io.Serializable
        }
    }
    data class WalletBalanceResponse(
        var errors: String = "",
        var hasErrors: Boolean = false
    ) : java.io.Serializable
    data class AadharCardResponse(
        var errors: String = "",
        var hasErrors: Boolean = false
    ) : java.io.Serializable
    data class AadharDetailsResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AadharDetailsResponse.Response = ApiResponseModels.AadharDetailsResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.AadharDetailsResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var aadharnumber: String = "",
                var care_of: String = "",
                var dob: String = "",
                var gender: String = "",
                var name: String = "",
                var photo_link: String = "",
                var split_address: ApiResponseModels.AadharDetailsResponse.Response.ObjLst.SplitAddress = ApiResponseModels.AadharDetailsResponse.Response.ObjLst.SplitAddress()
            ) : java.io.Serializable {
                data class SplitAddress(
                    var house: String = "",
                    var street: String = "",
                    var landmark: String = "",
                    var vtc: String = "",
                    var po: String = "",
                    var subdist: String = "",
                    var dist: String = "",
                    var state: String = "",
                    var pincode: String = ""
                ) : java.io.Serializable
            }
        }
    }
    data class AadharOtpResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AadharOtpResponse.Response = ApiResponseModels.AadharOtpResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var ref_id: String = ""
        ) : java.io.Serializable
    }
    data class AccountPayTmVerificationResponse(
        var hasErrors: Boolean = false,
        var response: String = ""
    ) : java.io.Serializable
    data class AddBankResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AddBankResponse.Response = ApiResponseModels.AddBankResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var erpId: String = ""
        ) : java.io.Serializable
    }
    class GSTResponse
    data class KYCResponseModel(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.KYCResponseModel.Response = ApiResponseModels.KYCResponseModel.Response()
    ) : java.io.Serializable {
        data class Response(
            var erpId: String = ""
        ) : java.io.Serializable
    }
    class KycListResponse {
        class Response {
            data class ObjLst(
                var documentNo: String = "",
                var solution: String = "",
                var status: String = ""
            ) : java.io.Serializable
        }
    }
    data class KycUpdate(
        var imgUrl: String = "",
        var type: String = ""
    ) : java.io.Serializable
    data class PanAadharCardResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.PanAadharCardResponse.Response = ApiResponseModels.PanAadharCardResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objKYCVerificationsList: ArrayList<ApiResponseModels.PanAadharCardResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var aadharnumber: String = "",
                var accountNumber: String = "",
                var adharBackPicUrl: String = "",
                var adharFrontPicUrl: String = "",
                var bAccountName: String = "",
                var bankName: String = "",
                var erpID: String = "",
                var ifsc: String = "",
                var kycNumber: String = "",
                var kyctype: String = "",
                var panPicUrl: String = "",
                var status: String = "",
                var vtype: String = ""
            ) : java.io.Serializable
            data class ObjKYCVerificationsList(
                var kyctype: String = "",
                var vtype: String = ""
            ) : java.io.Serializable
        }
    }
    data class DepartmentDesignationResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.DepartmentDesignationResponse.Response = ApiResponseModels.DepartmentDesignationResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.DepartmentDesignationResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var groupName: String = "",
                var sr: String = ""
            ) : java.io.Serializable
        }
    }
    data class OrganogramResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.OrganogramResponse.Response = ApiResponseModels.OrganogramResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.OrganogramResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var designation: String = "",
                var partyAcTBSr: String = "",
                var userID: String = "",
                var userName: String = ""
            ) : java.io.Serializable
        }
    }
    data class SalarySlipListResponse(
        var errors: String = "",
        var hasErrors: Boolean? = false,
        var response: ApiResponseModels.SalarySlipListResponse.Response = ApiResponseModels.SalarySlipListResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var companySr: String = "",
            var totalamount: String = "",
            var years: ArrayList<ApiResponseModels.SalarySlipListResponse.Response.Year> = ArrayList()
        ) : java.io.Serializable {
            data class Year(
                var amount: String = "",
                var month: String = "",
                var year: String = ""
            ) : java.io.Serializable
        }
    }
    class AllCardListResponse {
        class ObjAllCardCountLst {
            class DataObjectAllCardCountLst
        }
    }
    data class AppInfoResponse(
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.AppInfoResponse.Response = ApiResponseModels.AppInfoResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var appVersionCode: String = "",
            var appVersionName: String = "",
            var isValidUser: Boolean = false,
            var isValidUserMsg: String = "",
            var updateAppVersionCode: String = ""
        ) : java.io.Serializable
    }
    data class CommonAttendanceResponseModel(
        @JvmField var errors: String = "",
        var hasErrors: Boolean = false
    ) : java.io.Serializable {
        fun getErrors(): String = errors
    }
    data class CommonResponse(
        var errors: String = "",
        @JvmField var response: String = "",
        var hasErrors: Boolean = false
    ) : java.io.Serializable {
        fun getResponse(): String = response
    }
    data class CommonResponseModel(
        @JvmField var errors: String = "",
        @JvmField var hasErrors: Boolean = false,
        var response: String = ""
    ) : java.io.Serializable {
        fun getErrors(): String = errors
        fun getHasErrors(): Boolean = hasErrors
    }
    data class CustomModel(
        @JvmField var mItemName: String = "",
        @JvmField var itemId: String = "",
        @JvmField var isChecked: Boolean = false
    ) : java.io.Serializable {
        @get:JvmName("getTitleAlias") @set:JvmName("setTitleAlias")
        var title: String get() = mItemName; set(v) { mItemName = v }
        @get:JvmName("getSrAlias") @set:JvmName("setSrAlias")
        var sr: String get() = itemId; set(v) { itemId = v }
        @get:JvmName("getStateChangeAlias") @set:JvmName("setStateChangeAlias")
        var stateChange: Boolean get() = isChecked; set(v) { isChecked = v }
        fun getMItemName(): String = mItemName
        fun getItemId(): String = itemId
        fun getIsChecked(): Boolean = isChecked
    }
    class CustomModelDesign
    class CustomModelFour
    class CustomModelWithEmail
    class DownChainRespose
    data class ImageDoc(
        var imgUrl: String = "",
        var type: String = ""
    ) : java.io.Serializable
    class ImageUploadWithUrlReponse
    data class PanDetailsResponse(
        var errors: String = "",
        var hasErrors: Boolean = false,
        var response: ApiResponseModels.PanDetailsResponse.Response = ApiResponseModels.PanDetailsResponse.Response()
    ) : java.io.Serializable {
        data class Response(
            var objLst: ArrayList<ApiResponseModels.PanDetailsResponse.Response.ObjLst> = ArrayList()
        ) : java.io.Serializable {
            data class ObjLst(
                var pan: String = "",
                var registered_name: String = ""
            ) : java.io.Serializable
        }
    }
    class Response {
        data class UserList(
            var companyName: String = "",
            var countryCode: String = "",
            var countryName: String = "",
            var isWorking: Boolean = false,
            var loginID: String = "",
            var loginKey: String = "",
            var mobile: String = "",
            var name: String = "",
            var parentID: String = "",
            var strAccountStatus: String = "",
            var userID: String = ""
        ) : java.io.Serializable
    }
}
