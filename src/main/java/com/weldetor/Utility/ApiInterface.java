/*
 * Declares a Retrofit service for a ticket and lead backend. Each method maps to one GET endpoint
 * and sends every argument as a URL query parameter. Each returns an unexecuted Call whose
 * response body arrives as a raw String for the caller to parse. Nothing is sent until the caller
 * runs execute or enqueue on the Call, and each Call can be run only once.
 */
package com.weldetor.Utility;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation through Retrofit.create, so the Retrofit instance it uses
 * needs a converter that can turn a response body into a String.
 */
public interface ApiInterface {

    /**
     * Retrofit appends the annotated parameters after the trailing question mark, and it leaves
     * out of the URL any argument passed as null.
     */
    @GET("viaTicketAcceptAndTransfer?")
    Call<String> viaTicketAcceptAndTransfer(@Query("baseTokenKey") String baseTokenKey,@Query("Sr") String Sr,@Query("UserID") String UserID,@Query("AssgnUser") String AssgnUser);

    /**
     * Query names are case-sensitive on the wire and differ between endpoints (Userid here, UserID
     * or userID elsewhere), so each must stay exactly as written.
     */
    @GET("viewAssignmentDetails?")
    Call<String> viewAssignmentDetails(@Query("baseTokenKey") String baseTokenKey,@Query("TicketNo") String TicketNo,@Query("Userid") String Userid);

    /**
     * Comment text travels in the URL; Retrofit URL-encodes it, so callers can pass spaces and
     * punctuation as they are.
     */
    @GET("PostTicketComments?")
    Call<String> PostTicketComments(@Query("baseTokenKey") String baseTokenKey,@Query("TicketTypeID") String TicketTypeID,@Query("comments") String comments,@Query("Stage") String Stage,@Query("ticketNo") String ticketNo,@Query("userID") String userID);

    @GET("GetAutoFillDisposition?")
    Call<String> GetAutoFillDisposition(@Query("baseTokenKey") String baseTokenKey,@Query("ticketTypeID") String ticketTypeID,@Query("stageId") String stageId,@Query("DispositionSr") String DispositionSr,@Query("UserId") String UserId);

    /**
     * Timezoneoffset is sent as a String, so the caller decides its format before the call.
     */
    @GET("GetFullLeadDetailAPI?")
    Call<String> GetFullLeadDetailAPI(@Query("baseTokenKey") String baseTokenKey,@Query("TicketNo") String TicketNo,@Query("userID") String userID,@Query("Timezoneoffset") String Timezoneoffset);

    @GET("ResumeLead?")
    Call<String> ResumeLead(@Query("baseTokenKey") String baseTokenKey,@Query("Sr") String Sr,@Query("UserID") String UserID);

    /**
     * This endpoint takes its token under TokenKey rather than baseTokenKey, and every filter,
     * including the admin flag and page index, is sent as a String.
     */
    @GET("ViewTickets?")
    Call<String> ViewTickets(@Query("TokenKey") String TokenKey,@Query("fromDate") String fromDate,@Query("toDate") String toDate,@Query("userID") String userID,@Query("isAsAdmin") String isAsAdmin,@Query("viewingOption") String viewingOption,@Query("LeadStatus") String LeadStatus,@Query("page_index") String page_index,@Query("Timezoneoffset") String Timezoneoffset);

    @GET("GetTasksCrmFormData?")
    Call<String> GetTasksCrmFormData(@Query("baseTokenKey") String baseTokenKey,@Query("TicketNo") String TicketNo,@Query("userID") String userID,@Query("ActiveStage") String ActiveStage);

    /**
     * Takes the same four parameters as viaTicketAcceptAndTransfer and differs only in the
     * endpoint path.
     */
    @GET("viaTicketAcceptAndBulkTransfer?")
    Call<String> viaTicketAcceptAndBulkTransfer(@Query("baseTokenKey") String baseTokenKey,@Query("Sr") String Sr,@Query("UserID") String UserID,@Query("AssgnUser") String AssgnUser);

    /**
     * Takes eighteen parameters, all positional Strings, with the token under BaseTokenkey. Lat,
     * Long and Accuracy are Strings too, so number formatting is left to the caller.
     */
    @GET("addCompanyBranch?")
    Call<String> addCompanyBranch(@Query("BranchID") String BranchID,@Query("BaseTokenkey") String BaseTokenkey,@Query("Userid") String Userid,@Query("CompanyName") String CompanyName,@Query("CompanyUrl") String CompanyUrl,
                                  @Query("Address1") String Address1,@Query("Address2") String Address2,@Query("Landmark") String Landmark,@Query("City") String City,@Query("State") String State,
                                  @Query("PostalCode") String PostalCode,@Query("Country") String Country,@Query("EmpNo") String EmpNo,@Query("VATNo") String VATNo,@Query("GstNo") String GstNo,
                                  @Query("Lat") String Lat,@Query("Long") String Long,@Query("Accuracy") String Accuracy);

    @GET("apiAddDetails?")
    Call<String> apiAddDetails(@Query("BaseTokenkey") String BaseTokenkey,@Query("NAME") String NAME,@Query("Gender") String Gender,
                               @Query("EMAILID") String EMAILID,@Query("countryCodeMobile") String countryCodeMobile,@Query("mobile") String mobile,
                               @Query("typeProfession") String typeProfession,@Query("password") String password,
                               @Query("loginTokenKey") String loginTokenKey,@Query("type") String type);

    /**
     * Takes eleven String parameters. Swapping two arguments still compiles but sends each value
     * under the wrong query name.
     */
    @GET("TicketAssignment?")
    Call<String> TicketAssignment(@Query("baseTokenKey") String baseTokenKey,
                                  @Query("stageSr") String stageSr,
                                  @Query("AssgnStage") String AssgnStage,
                                  @Query("AssgnUser") String AssgnUser,
                                  @Query("AssgnDisp") String AssgnDisp,
                                  @Query("AssgnDispositionType") String AssgnDispositionType,
                                  @Query("Remarks") String Remarks,
                                  @Query("currentStage") String currentStage,
                                  @Query("TicketNo") String TicketNo,
                                  @Query("Userid") String Userid,
                                  @Query("rmdDt") String rmdDt);

    /**
     * Uses the same four parameters as UpdateReminderDateBulk; only the endpoint path differs.
     */
    @GET("UpdateReminderDate?")
    Call<String> UpdateReminderDate(@Query("baseTokenKey") String baseTokenKey,
                                @Query("StageSr") String StageSr,
                                @Query("AppointmentDate") String AppointmentDate,
                                @Query("userID") String userID);

    /**
     * Mirrors UpdateReminderDate parameter for parameter, so a change to one query name must be
     * made in both.
     */
    @GET("UpdateReminderDateBulk?")
    Call<String> UpdateReminderDateBulk(@Query("baseTokenKey") String baseTokenKey,
                                    @Query("StageSr") String StageSr,
                                    @Query("AppointmentDate") String AppointmentDate,
                                    @Query("userID") String userID);
}
