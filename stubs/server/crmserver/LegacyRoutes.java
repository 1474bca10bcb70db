/*
 * Part of the CRM server stand-in (see CrmServer): the routes of the older Java version
 * (Activity/, Service/), under CommonMethods.BaseUrl (.../MobileApi/) and the Retrofit
 * Utility.ApiInterface (.../api/). They take form or query fields, no header: the account is
 * userID (or UserID, Userid) and the device's tokenKey (TokenKey, tokenkey), the token last issued
 * to that mobile at OTP verification (a newer one, from another device, ends the older). Replies
 * are plain JSON or text, "99" for a refusal, as the callers check.
 *
 * Shared, registration and start, and company, plan, home and menu:
 *   MobileApi/checkMobileUserMobileCrm  mobile, countryCode -> the account of that mobile (made when
 *                                       new) and an OTP by SMS: {Country, Code, userID,
 *                                       voipCallBackNumber, status, tokenKey}
 *   MobileApi/MobileCrmsendOtp          Mobile -> a new OTP by SMS
 *   MobileApi/sendOTP                   userID -> a new OTP by SMS to the account's mobile
 *   MobileApi/MobileCrmVerifyOTP        mobile, otp, device -> {..., status SUCCESS|FAILED, tokenKey}
 *   MobileApi/setVerify                 userID, device -> a new token for the account's mobile
 *   MobileApi/GetEmailIdList            Mobile, tokenKey -> [{userID, EmailID}] of that mobile
 *   MobileApi/CheckUserStatus           userID, tokenKey -> the account: status 3 no company, 4 no
 *                                       plan, 7 expired (plan or account), 1 running; the company's
 *                                       settings and the app's versions
 *   addCompanyBranch                    Userid, CompanyName, address -> the user's new company
 *   MobileApi/SubscriptionPlan          UserID (the vendor), loginTokenKey -> the vendor's plans
 *   MobileApi/SubscriptionPayment       UserID, tokenKey, ProductID, Users, Months, Amount, TxnID
 *                                       -> the company's plan runs Months more
 *   MobileApi/SynchDepartmentData       userid, tokenkey -> departments (userid "0") and agents
 *   MobileApi/getTeleCodeReminder       UserID, tokenkey -> the company's telecodes
 *   MobileCRM.apk                       the APK last uploaded under that name (FileRoutes)
 * Tickets and CRM forms:
 *   MobileApi/ViewTicketsSync           userID, TokenKey, fromDate, Index -> [{TicketLst: the
 *                                       user's tickets (or unassigned, or once the user's)
 *                                       changed since fromDate, objTicketDllst: those deleted}]
 *   TicketAssignment                    TicketNo, AssgnStage, AssgnUser, AssgnDisp, Remarks, rmdDt,
 *                                       Userid -> the ticket moves on: "1"
 *   MobileApi/ViewTicketsDispositionDashboard, ViewTicketsEmpDashboard, ViewTicketsFunnelDashboard
 *                                       TokenKey, userID (TicketTypeID) -> open tickets counted by
 *                                       disposition, by team member, by stage: [{Userid, Count, Name}]
 *   MobileApi/GetticketsTamplate        Userid, Tokenkey -> the company's ticket types with their
 *                                       stages, dispositions (Sr: 1 forward/end, 3 hold, 4 drop), geo-tags
 *   MobileApi/CreateTicket              TicketTypeID, CustName, Mobile, Remarks, userID, TokenKey
 *                                       (ImgName, ImgData: a shared image, Base64) -> the new ticket's number
 *   MobileApi/ViewTickets               TokenKey, userID, viewingOption (23/106 open, 22/105 my team's,
 *                                       28 all), EmpLst, DispostionLst, ObjTickettypeLst, Stglst,
 *                                       TicketTypeId, EmpTypeStaus (0 today, 1 upcoming, 2 overdue, 3 new,
 *                                       4 any), fromDate, toDate, Searchtext, page_index -> [{TotalCount,
 *                                       TicketLst: 20 open tickets}]
 *   MobileApi/GetFullLeadDetailAPI      baseTokenKey, TicketNo, userID -> {isAdmin, TicketLst: its stages
 *                                       up to the current one, TicketAssignmentLst: its actions}
 *   viaTicketAcceptAndTransfer          baseTokenKey, Sr, UserID, AssgnUser ("" accepts) -> the ticket's
 *                                       new owner: "Ticket Assigned Successfully."
 *   GetAutoFillDisposition              ticketTypeID, DispositionSr (the kind), UserId -> [{Sr, disposition}]
 *   MobileApi/UpdateCustomerName        TicketSr, Name, userID, TokenKey -> "1"
 *   GetTasksCrmFormData, MobileApi/GetTasksCrmFormDataOncreate, MobileApi/GetTasksCrmFormDataSync
 *                                       a ticket's CRM form of a stage / a ticket type's (TicketNo is
 *                                       the type) / some tickets' -> [{Stage_Label, InputValue, ...}]
 *   MobileApi/AddUpdateTasksCrmFormData userID, baseTokenKey, TicketNo, stageSr, JsonData -> the
 *                                       values kept: "Successfully Updated"
 *   MobileApi/getCrmtasks               userID, tokenKey, totalRows, searchTxt -> the forms filled
 *                                       assigned to the user
 *   MobileApi/getFormData, getFormCustomValue   the company's CRM forms; a form's fields
 *   MobileApi/saveFormValue, saveFormValueN     UserID, TokenKey, FormID, FormValues, the place, FId
 *                                       -> the form filled, kept once per FId: its EntrySr ("99" a
 *                                       compulsory field empty)
 *   MobileApi/UpdateCRMFormValue (d, frmVals), UpdateCrmformLatitude (Valuesr, the place) -> EntrySr
 *   MobileApi/GetcrmFormDetailsNew      UserId, Tokenkey -> the forms the user filled or is assigned
 *                                       and hasn't confirmed (UpdateCrmFormGetStatus, Updatevaluesr),
 *                                       each with its own reminder id (rmdid)
 *   MobileApi/GetCustomerCRMFilledFormApi  d (EntrySr), UserID, TokenKey -> the form's fields and values
 *                                       (a photo's value: its URL under files/get)
 *   MobileApi/CrmFormPicInsert          imgID, N, Imgtext (Base64 parts; the last with UserID, FormId,
 *                                       ImgUrl) -> "0"; the photo is kept as a file
 *   MobileApi/updateDeliveryReportnew   userid, tokenkey, DeliveryValue [{CallId, Status}] -> "1"
 *   MobileApi/SendMobileOTP, VerifyMobileOTP    Mobile, Valuesr, otp -> an OTP by SMS; the form's
 *                                       mobile verified ("99" a wrong OTP)
 * Key companies, contacts and addresses; IVR calls, call reminders, call feedback:
 *   MobileApi/AddKeyContacts            userID, tokenKey, personName, personMobile, category, ...,
 *                                       cmpName (type 2), address -> the contact (with its company
 *                                       and the address): "Successfully added"
 *   MobileApi/AddCompnayAddress         cmpSr, address... -> another address of the company
 *   MobileApi/UpdateAddress             AddressSr, address... -> the address changed
 *   MobileApi/viaInsAddressBookTB       UserId, invcMob, address... -> a contact's address
 *   MobileApi/ViewkeyCompany            UserId, TokenKey, searchtext -> [{sr, CompanyName, ...}]
 *   MobileApi/Viewkeycontacts           UserId, TokenKey, searchtext -> [{Sr, Name, ..., objAltlst}]
 *   MobileApi/ViewCompanykeycontacts    CompanyId -> the company's contacts
 *   MobileApi/ViewkeyContactCompany     CustomerSr -> the contact's companies
 *   MobileApi/GetCompaddress            CompnayId -> the company's addresses
 *   MobileApi/GetUseraddress            Mobile -> the contact's addresses and its companies'
 *   MobileApi/GetCompaddressNearMe      Lati, Longti, index -> 20 addresses by distance (Distance, km)
 *   MobileApi/UpdateKeyCompany          cmpSr, cmpName, category; UpdateKeyContact customerSr,
 *                                       personName, personEmail -> "1"
 *   MobileApi/GetIvrCalls               userid, tokenkey -> the IVR calls (IvrRoutes' records)
 *                                       transferred to the user: [{CallId, Mobile, Duration, cDt, ...}]
 *   MobileApi/getReminderDataNew        userid, tokenkey -> the call reminders allotted to or made
 *                                       by the user, and a "Deleted Reminder" row of deleted ones
 *   MobileApi/InsertReminderNew         resID, Mobile, scheduleDt, Status, remarks... -> the reminder
 *                                       kept or changed: "0"
 *   MobileApi/InsertSmsLogs             mobileno, callid, smsText, telecode, Feedback -> kept: "0"
 * Refusals: "99" where the callers check it, else a "Failed! ..." text they show.
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static crmserver.CrmServer.bytes;
import static crmserver.CrmServer.json;
import static crmserver.CrmServer.text;
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class LegacyRoutes {
    private LegacyRoutes() {
    }

    static final String REFUSED = "99";
    static final String TICKET_DATE = "dd-MMM-yyyy HH:mm";
    static final String[] TICKET_FIELDS = {"Sr", "CustName", "Remarks", "CustomerID", "TicketNo", "EmailID", "Mobile",
            "ticket_type", "cDt_formated", "TSR", "status", "aDT", "eDT", "rDT", "jobstDt", "TicketTypeID", "COUNTRYCODE",
            "ActiveStage", "current_stage_desc", "Disposition", "Assigned", "AssgnUser", "AssgnDisp", "StageStartDate",
            "IsFinishedStage", "LastStage", "IsLastStage", "TicketStatus", "Project", "CurrentStageDispositionType",
            "CurrentStageNo", "TotalStage", "leadSourceName", "LastupDt", "deadLineDT"};

    static void addTo(CrmServer server) {
        final Store st = server.store;

        // ==== shared: registration and verification ===========================================
        server.openRoute("MobileApi/checkMobileUserMobileCrm", req -> {
            String mobile = req.str("mobile");
            if (mobile.isEmpty()) return text(REFUSED);
            JsonObject u = st.first("user", "mobile", mobile);
            boolean known = u != null;
            JsonObject country = st.first("countryDialingCode", "dialingCodes", req.str("countryCode"));
            if (!known) {
                String id = String.valueOf(st.nextId("user"));
                u = st.add("user", obj("userID", id, "sr", id, "mobile", mobile, "countryCode", req.str("countryCode"),
                        "countryName", req.str("countryName"), "parentID", "", "name", "", "loginID", "",
                        "companyName", "", "isWorking", true, "strAccountStatus", "Active", "isAdmin", true));
            }
            SignInRoutes.sms(st, mobile, SignInRoutes.otpSms(SignInRoutes.newOtp(st, mobile, "legacy")));
            JsonObject ivr = st.first("ivrNumber", "parentID", s(u, "parentID"));
            return json(obj("Country", country == null ? req.str("countryName") : s(country, "countryName"),
                    "Code", req.str("countryCode"), "userID", s(u, "userID"),
                    "voipCallBackNumber", ivr == null ? "" : s(ivr, "ivrNumber"), "status", known ? "1" : "0",
                    "tokenKey", session(st, mobile, false)));
        });
        server.openRoute("MobileApi/MobileCrmsendOtp", req -> {
            String mobile = req.str("Mobile");
            if (st.first("user", "mobile", mobile) == null) return text(REFUSED);
            SignInRoutes.sms(st, mobile, SignInRoutes.otpSms(SignInRoutes.newOtp(st, mobile, "legacy")));
            return text("1");
        });
        server.openRoute("MobileApi/sendOTP", req -> {
            JsonObject u = st.first("user", "userID", req.str("userID"));
            if (u == null) return text(REFUSED);
            SignInRoutes.sms(st, s(u, "mobile"), SignInRoutes.otpSms(SignInRoutes.newOtp(st, s(u, "mobile"), "legacy")));
            return text("1");
        });
        server.openRoute("MobileApi/MobileCrmVerifyOTP", req -> {
            String mobile = req.str("mobile");
            JsonObject u = st.first("user", "mobile", mobile);
            boolean good = u != null && SignInRoutes.useOtp(st, mobile, "legacy", req.str("otp"));
            if (good) device(st, req, mobile);
            return json(obj("Mobile", mobile, "contryCode", req.str("countryCode"), "countryname", req.str("countryName"),
                    "SMSText", "", "userID", u == null ? "" : s(u, "userID"), "parentID", u == null ? "" : s(u, "parentID"),
                    "Name", u == null ? "" : s(u, "name"), "status", good ? "SUCCESS" : "FAILED",
                    "tokenKey", good ? session(st, mobile, true) : "", "EmailID", u == null ? "" : s(u, "loginID")));
        });
        server.openRoute("MobileApi/setVerify", req -> {
            JsonObject u = st.first("user", "userID", req.str("userID"));
            if (u == null) return text(REFUSED);
            device(st, req, s(u, "mobile"));
            return text(session(st, s(u, "mobile"), true));
        });
        server.openRoute("MobileApi/GetEmailIdList", req -> {
            String mobile = req.str("Mobile");
            if (!current(st, mobile, req.str("tokenKey"))) return text(REFUSED);
            JsonArray accounts = new JsonArray();
            for (JsonObject u : st.where("user", "mobile", mobile))
                accounts.add(obj("userID", s(u, "userID"), "EmailID", s(u, "loginID")));
            return json(accounts);
        });

        // ==== the account's state, company, plan, team, telecodes ===============================
        server.openRoute("MobileApi/CheckUserStatus", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("tokenKey"));
            if (u == null) return text(REFUSED);
            JsonObject c = st.first("company", "parentID", s(u, "parentID"));
            JsonObject app = SignInRoutes.company(st, u);
            String status = c == null ? "3" : !u.get("isWorking").getAsBoolean() || expired(c) ? "7"
                    : s(c, "planExpiry").isEmpty() ? "4" : "1";
            return json(obj("userID", s(u, "userID"), "Name", s(u, "name"), "EmailID", s(u, "loginID"),
                    "parentID", s(u, "parentID"), "CompanyName", c == null ? "" : s(c, "companyName"), "status", status,
                    "ExpiryDate", c == null || !u.get("isWorking").getAsBoolean() ? "" : s(c, "planExpiry"),
                    "LogsSetting", c == null ? "0" : s(c, "logsSetting"), "CRMFormSetting", c == null ? "0" : s(c, "crmFormSetting"),
                    "Version", s(app, "appVersionCode") + "," + s(app, "updateAppVersionCode") + "," + s(app, "appVersionName")));
        });
        server.openRoute("addCompanyBranch", req -> {
            JsonObject u = st.first("user", "userID", req.str("Userid"));
            if (u == null || req.str("CompanyName").trim().isEmpty()) return text(REFUSED);
            String parentID = s(u, "parentID").isEmpty() ? s(u, "userID") : s(u, "parentID");
            JsonObject c = st.first("company", "parentID", parentID);
            if (c == null) {
                JsonObject app = SignInRoutes.company(st, null);
                c = st.add("company", obj("parentID", parentID, "appKey", s(app, "appKey"),
                        "appVersionCode", s(app, "appVersionCode"), "appVersionName", s(app, "appVersionName"),
                        "updateAppVersionCode", s(app, "updateAppVersionCode"), "planExpiry", "",
                        "logsSetting", "0", "crmFormSetting", "0"));
            }
            c.addProperty("companyName", req.str("CompanyName").trim());
            for (String f : new String[]{"CompanyUrl", "Address1", "Address2", "Landmark", "City", "State", "PostalCode",
                    "Country", "EmpNo", "VATNo", "GstNo", "Lat", "Long", "Accuracy"})
                c.addProperty(f, req.str(f));
            u.addProperty("parentID", parentID);
            u.addProperty("companyName", s(c, "companyName"));
            return text(parentID + ":" + s(c, "companyName"));
        });
        server.openRoute("MobileApi/SubscriptionPlan", req -> {
            if (!req.str("loginTokenKey").isEmpty() && st.first("legacySession", "token", req.str("loginTokenKey")) == null)
                return text(REFUSED);
            JsonArray plans = new JsonArray();
            for (JsonObject p : st.where("plan", "vendorID", req.str("UserID")))
                plans.add(SignInRoutes.copy(p, "ProductID", "ProductName", "Description", "GrossAmt", "NetAmt", "HsnSac",
                        "UnitType", "Currency", "UserLimit", "MinUser", "MaxUser"));
            return plans.size() == 0 ? text(REFUSED) : json(plans);
        });
        server.openRoute("MobileApi/SubscriptionPayment", req -> {
            JsonObject u = account(st, req.str("UserID"), req.str("tokenKey"));
            JsonObject plan = st.first("plan", "ProductID", req.str("ProductID"));
            JsonObject c = u == null ? null : st.first("company", "parentID", s(u, "parentID"));
            int months = number(req.str("Months"));
            if (c == null || plan == null || months <= 0) return text(REFUSED);
            st.add("subscription", obj("parentID", s(c, "parentID"), "userID", s(u, "userID"), "ProductID",
                    req.str("ProductID"), "Users", req.str("Users"), "Months", req.str("Months"), "Amount",
                    req.str("Amount"), "TxnID", req.str("TxnID"), "at", System.currentTimeMillis()));
            Calendar from = Calendar.getInstance();
            Date runs = expiry(c);
            if (runs != null && runs.after(from.getTime())) from.setTime(runs);
            from.add(Calendar.MONTH, months);
            c.addProperty("planExpiry", day(from.getTime()));
            c.addProperty("planProductID", req.str("ProductID"));
            c.addProperty("planUsers", req.str("Users"));
            return text("1");
        });
        server.openRoute("MobileApi/SynchDepartmentData", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            if (u == null) return text(REFUSED);
            JsonArray team = new JsonArray();
            List<JsonObject> departments = st.where("department", "parentID", s(u, "parentID"));
            for (JsonObject d : departments)
                team.add(obj("Name", s(d, "Name"), "Id", s(d, "Id"), "userid", "0", "role", ""));
            for (JsonObject m : st.where("user", "parentID", s(u, "parentID"))) {
                for (JsonObject d : departments) {
                    if (!s(d, "Name").equalsIgnoreCase(s(m, "empGroupName"))) continue;
                    JsonObject des = st.first("designation", "designationSr", s(m, "designationSr"));
                    team.add(obj("Name", s(m, "name"), "Id", s(d, "Id"), "userid", s(m, "userID"),
                            "role", des == null ? "" : s(des, "designation")));
                }
            }
            return team.size() == 0 ? text(REFUSED) : json(team);
        });
        server.openRoute("MobileApi/getTeleCodeReminder", req -> {
            JsonObject u = account(st, req.str("UserID"), req.str("tokenkey"));
            if (u == null) return text(REFUSED);
            JsonArray codes = new JsonArray();
            for (JsonObject t : st.where("telecode", "parentID", s(u, "parentID")))
                codes.add(SignInRoutes.copy(t, "TeleCodeName", "OrderBy", "DeptId", "For", "teledepartmentId", "assignToID",
                        "rmdday", "rmdHour", "rmdMinute", "rmdmonth", "isNotEditAutoFill"));
            return json(codes);
        });
        server.openRoute("MobileCRM.apk", req -> {
            JsonObject apk = st.last("file", "name", "MobileCRM.apk");
            if (apk == null) {
                CrmServer.Reply r = text("No APK uploaded");
                return new CrmServer.Reply(404, r.contentType, r.body);
            }
            return bytes(Base64.getDecoder().decode(s(apk, "data")), "application/vnd.android.package-archive");
        });

        // ==== tickets ===========================================================================
        server.openRoute("MobileApi/ViewTicketsSync", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("TokenKey"));
            if (u == null) return text(REFUSED);
            Date since = req.str("fromDate").isEmpty() ? null : parse(req.str("fromDate"));
            JsonArray tickets = new JsonArray();
            JsonArray deleted = new JsonArray();
            for (JsonObject t : st.where("legacyTicket", "parentID", s(u, "parentID"))) {
                if (since != null && parse(s(t, "LastupDt")).before(since)) continue;
                boolean mine = s(t, "AssgnUser").equals(s(u, "userID")) || s(t, "AssgnUser").equals("-1");
                boolean held = ("," + s(t, "heldBy") + ",").contains("," + s(u, "userID") + ",");
                if (t.has("deleted") && (mine || held)) deleted.add(SignInRoutes.copy(t, "TicketNo", "Sr"));
                else if (mine || held) tickets.add(SignInRoutes.copy(t, TICKET_FIELDS));
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, number(req.str("Index"))); i < tickets.size(); i++) page.add(tickets.get(i));
            JsonObject r = new JsonObject();
            r.add("TicketLst", page);
            r.add("objTicketDllst", deleted);
            JsonArray reply = new JsonArray();
            reply.add(r);
            return json(reply);
        });
        server.openRoute("TicketAssignment", req -> {
            JsonObject u = st.first("user", "userID", req.str("Userid"));
            JsonObject t = st.first("legacyTicket", "TicketNo", req.str("TicketNo"));
            if (u == null || t == null || !s(t, "parentID").equals(s(u, "parentID"))) return text(REFUSED);
            JsonObject stage = st.first("legacyStage", "Sr", req.str("AssgnStage"));
            if (stage != null) {
                t.addProperty("ActiveStage", s(stage, "Sr"));
                t.addProperty("current_stage_desc", s(stage, "stage_desc"));
                t.addProperty("CurrentStageNo", s(stage, "sequence"));
            }
            if (!req.str("AssgnUser").isEmpty() && !req.str("AssgnUser").equals(s(t, "AssgnUser"))) {
                t.addProperty("heldBy", (s(t, "heldBy").isEmpty() ? "" : s(t, "heldBy") + ",") + s(t, "AssgnUser"));
                JsonObject to = st.first("user", "userID", req.str("AssgnUser"));
                t.addProperty("AssgnUser", req.str("AssgnUser"));
                t.addProperty("Assigned", to == null ? "" : s(to, "name"));
            }
            JsonObject disp = st.first("legacyDisposition", "DispositionSR", req.str("AssgnDisp"));
            t.addProperty("AssgnDisp", req.str("AssgnDisp"));
            t.addProperty("Disposition", disp == null ? "" : s(disp, "Disposition_Items"));
            if (disp != null) t.addProperty("status", s(disp, "type"));
            t.addProperty("CurrentStageDispositionType", req.str("AssgnDispositionType"));
            t.addProperty("Remarks", req.str("Remarks"));
            if (!req.str("rmdDt").isEmpty()) t.addProperty("rDT", req.str("rmdDt"));
            t.addProperty("LastupDt", stamp(new Date()));
            st.add("legacyAssignment", SignInRoutes.copy(req.params, "TicketNo", "stageSr", "AssgnStage", "AssgnUser",
                    "AssgnDisp", "AssgnDispositionType", "Remarks", "currentStage", "Userid", "rmdDt"));
            return text("1");
        });
        dashboard(server, "MobileApi/ViewTicketsDispositionDashboard", "AssgnDisp", "Disposition");
        dashboard(server, "MobileApi/ViewTicketsEmpDashboard", "AssgnUser", "Assigned");
        dashboard(server, "MobileApi/ViewTicketsFunnelDashboard", "ActiveStage", "current_stage_desc");
        server.openRoute("MobileApi/GetticketsTamplate", req -> {
            JsonObject u = account(st, req.str("Userid"), req.str("Tokenkey"));
            if (u == null) return text(REFUSED);
            JsonObject r = new JsonObject();
            JsonArray types = new JsonArray(), stages = new JsonArray(), dispositions = new JsonArray(), geo = new JsonArray();
            for (JsonObject t : st.where("legacyTicketType", "parentID", s(u, "parentID"))) {
                types.add(SignInRoutes.copy(t, "ticket_type", "is_multi_stage", "Sr", "strcDt", "TotalStage", "IsProjectCompulsory",
                        "isRemarksComp", "isSkipRemarks", "isDeadline", "isGeoTag"));
                for (JsonObject g : stages(st, s(t, "Sr"))) {
                    stages.add(obj("Sr", s(g, "Sr"), "ticketSr", s(t, "Sr"), "stage_desc", s(g, "stage_desc"), "sequence", s(g, "sequence")));
                    for (JsonObject d : st.where("legacyDisposition", "TicketTypeID", s(t, "Sr")))
                        dispositions.add(obj("Sr", s(d, "group"), "DispositionSR", s(d, "DispositionSR"),
                                "Disposition_Items", s(d, "Disposition_Items"), "stageSr", s(g, "Sr"), "tiketSr", s(t, "Sr")));
                }
                if (s(t, "isGeoTag").equals("true")) geo.add(obj("TicketTypeSr", s(t, "Sr"), "Option", "Customer's place"));
            }
            r.add("objCRMTicketslst", types);
            r.add("objticketstagelst", stages);
            r.add("objdispositionlst", dispositions);
            r.add("objprojectlst", new JsonArray());
            r.add("objgeotaglst", geo);
            return json(r);
        });
        server.openRoute("MobileApi/CreateTicket", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("TokenKey"));
            JsonObject type = u == null ? null : st.first("legacyTicketType", "Sr", req.str("TicketTypeID"));
            if (type == null || !s(type, "parentID").equals(s(u, "parentID")) || req.str("CustName").trim().isEmpty()
                    || req.str("Mobile").trim().isEmpty()) return text(REFUSED);
            List<JsonObject> steps = stages(st, s(type, "Sr"));
            String no = String.valueOf(st.nextId("legacyTicket"));
            JsonObject t = ticket(no, req.str("CustName").trim(), req.str("Mobile").trim(), s(u, "userID"), s(u, "name"),
                    s(steps.get(0), "Sr"), s(steps.get(0), "stage_desc"), "", "", "TO DO", new Date());
            t.addProperty("parentID", s(u, "parentID"));
            t.addProperty("Remarks", req.str("Remarks"));
            t.addProperty("ticket_type", s(type, "ticket_type"));
            t.addProperty("TicketTypeID", s(type, "Sr"));
            t.addProperty("TotalStage", String.valueOf(steps.size()));
            t.addProperty("LastStage", s(steps.get(steps.size() - 1), "Sr"));
            t.addProperty("CurrentStageNo", "1");
            t.addProperty("leadSourceName", "Mobile App");
            st.add("legacyTicket", t);
            if (!req.str("ImgData").isEmpty()) {
                String id = String.valueOf(st.nextId("file"));
                st.add("file", obj("id", id, "name", req.str("ImgName"), "folder", "tickets", "TicketNo", no,
                        "contentType", "image/*", "data", req.str("ImgData")));
            }
            return text(no);
        });
        server.openRoute("MobileApi/ViewTickets", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("TokenKey"));
            if (u == null) return text(REFUSED);
            String option = req.str("viewingOption");
            boolean team = option.equals("22") || option.equals("105");
            List<String> users = list(req.str("EmpLst")), disps = list(req.str("DispostionLst")), kinds = list(req.str("EmpTypeStaus"));
            List<String> types = list(req.str("ObjTickettypeLst")), stagesPicked = list(req.str("Stglst"));
            if (!req.str("TicketTypeId").isEmpty()) types.add(req.str("TicketTypeId"));
            Date from = date(req.str("fromDate")), to = date(req.str("toDate"));
            String search = req.str("Searchtext").toLowerCase(Locale.ENGLISH);
            JsonArray rows = new JsonArray();
            for (JsonObject t : st.where("legacyTicket", "parentID", s(u, "parentID"))) {
                if (t.has("deleted") || !open(t) || !sees(st, u, s(t, "AssgnUser"), team)) continue;
                if (!users.isEmpty() && !users.contains(s(t, "AssgnUser"))) continue;
                if (!disps.isEmpty() && !disps.contains(s(t, "AssgnDisp"))) continue;
                if (!types.isEmpty() && !types.contains(s(t, "TicketTypeID"))) continue;
                if (!stagesPicked.isEmpty() && !stagesPicked.contains(s(t, "ActiveStage"))) continue;
                if (!kinds.isEmpty() && !kinds.contains("4") && !kinds.contains(kind(t))) continue;
                Date made = parse(s(t, "cDt_formated"));
                if (from != null && made.before(from) || to != null && made.after(to)) continue;
                if (!search.isEmpty() && !(s(t, "CustName") + " " + s(t, "Mobile") + " " + s(t, "TicketNo"))
                        .toLowerCase(Locale.ENGLISH).contains(search)) continue;
                JsonObject row = SignInRoutes.copy(t, TICKET_FIELDS);
                for (String f : new String[]{"BrandName", "ProductName", "Category", "Cust_Address", "Cust_City", "Cust_Country",
                        "Cust_Location", "Cust_State", "Distance", "s_city", "Latitude", "Longtitude"})
                    row.addProperty(f, s(t, f));
                rows.add(row);
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, number(req.str("page_index"))); i < rows.size() && page.size() < 20; i++) page.add(rows.get(i));
            JsonObject r = obj("TotalCount", String.valueOf(rows.size()));
            r.add("TicketLst", page);
            JsonArray reply = new JsonArray();
            reply.add(r);
            return json(reply);
        });
        server.openRoute("MobileApi/GetFullLeadDetailAPI", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("baseTokenKey"));
            JsonObject t = u == null ? null : st.first("legacyTicket", "TicketNo", req.str("TicketNo"));
            if (t == null || !s(t, "parentID").equals(s(u, "parentID"))) return text(REFUSED);
            List<JsonObject> steps = stages(st, s(t, "TicketTypeID"));
            JsonArray stageRows = new JsonArray();
            for (JsonObject g : steps) {
                boolean current = s(g, "Sr").equals(s(t, "ActiveStage"));
                stageRows.add(obj("ActiveStage", s(g, "Sr"), "IsFinishedStage", current ? String.valueOf(!open(t)) : "true",
                        "IsLastStage", g == steps.get(steps.size() - 1) ? "1" : "0", "TicketStatus", s(t, "status").equals("TO DO") ? "0" : "1",
                        "DispositionSR", s(t, "AssgnDisp"), "CurrentStageDispositionType", s(t, "CurrentStageDispositionType"),
                        "aDt", s(t, "aDT"), "cDt", s(t, "cDt_formated"), "LastStage", s(t, "LastStage"), "Sr", s(t, "TSR"),
                        "stage_desc", s(g, "stage_desc")));
                if (current) break;
            }
            JsonArray history = new JsonArray();
            List<JsonObject> done = st.where("legacyAssignment", "TicketNo", s(t, "TicketNo"));
            for (int i = 0; i <= done.size(); i++) {
                JsonObject h = SignInRoutes.copy(t, "ticket_type", "Disposition", "Mobile", "TicketTypeID", "COUNTRYCODE", "EmailID", "CustName");
                h.addProperty("Action", i < done.size() ? s(done.get(i), "status") : s(t, "status"));
                h.addProperty("Remarks", i < done.size() ? s(done.get(i), "Remarks") : s(t, "Remarks"));
                history.add(h);
            }
            JsonObject r = obj("isAdmin", String.valueOf(u.get("isAdmin").getAsBoolean()));
            r.add("TicketLst", stageRows);
            r.add("TicketAssignmentLst", history);
            r.add("TicketServiceLst", new JsonArray());
            return json(r);
        });
        server.openRoute("viaTicketAcceptAndTransfer", req -> {
            JsonObject u = account(st, req.str("UserID"), req.str("baseTokenKey"));
            JsonObject t = u == null ? null : st.first("legacyTicket", "TSR", req.str("Sr"));
            if (t == null || !s(t, "parentID").equals(s(u, "parentID"))) return text(REFUSED);
            String to = req.str("AssgnUser").isEmpty() ? s(u, "userID") : req.str("AssgnUser");
            JsonObject owner = st.first("user", "userID", to);
            if (owner == null || !s(owner, "parentID").equals(s(u, "parentID")) || !owner.get("isWorking").getAsBoolean())
                return text("Failed! The employee can't take tasks.");
            String now = stamp(new Date());
            if (req.str("AssgnUser").isEmpty() && s(t, "status").equals("TO DO")) {
                t.addProperty("status", "DOING");
                t.addProperty("TicketStatus", "DOING");
                t.addProperty("aDT", now);
                t.addProperty("jobstDt", now);
            }
            if (!to.equals(s(t, "AssgnUser")))
                t.addProperty("heldBy", (s(t, "heldBy").isEmpty() ? "" : s(t, "heldBy") + ",") + s(t, "AssgnUser"));
            st.add("legacyTransfer", obj("TicketNo", s(t, "TicketNo"), "from", s(t, "AssgnUser"), "to", to, "by", s(u, "userID"), "at", now));
            t.addProperty("AssgnUser", to);
            t.addProperty("Assigned", s(owner, "name"));
            t.addProperty("LastupDt", now);
            return text("Ticket Assigned Successfully.");
        });
        server.openRoute("GetAutoFillDisposition", req -> {
            JsonArray out = new JsonArray();
            if (st.first("user", "userID", req.str("UserId")) == null) return text(REFUSED);
            for (JsonObject d : st.where("legacyDisposition", "TicketTypeID", req.str("ticketTypeID")))
                if (s(d, "group").equals(req.str("DispositionSr"))) out.add(obj("Sr", s(d, "DispositionSR"), "disposition", s(d, "Disposition_Items")));
            return json(out);
        });
        server.openRoute("MobileApi/UpdateCustomerName", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("TokenKey"));
            JsonObject t = u == null ? null : st.first("legacyTicket", "Sr", req.str("TicketSr"));
            if (t == null || !s(t, "parentID").equals(s(u, "parentID")) || req.str("Name").trim().isEmpty()) return text(REFUSED);
            t.addProperty("CustName", req.str("Name").trim());
            t.addProperty("LastupDt", stamp(new Date()));
            return text("1");
        });
        // the ticket's CRM form: one stage's labels (GetTasksCrmFormData), a template's for a new
        // ticket (...Oncreate, TicketNo is the template), every stage's of some tickets (...Sync)
        server.openRoute("GetTasksCrmFormData", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("baseTokenKey"));
            JsonObject t = u == null ? null : st.first("legacyTicket", "TicketNo", req.str("TicketNo"));
            if (t == null) return text(REFUSED);
            return json(labels(st, t, s(t, "TicketTypeID"), req.str("ActiveStage")));
        });
        server.openRoute("MobileApi/GetTasksCrmFormDataOncreate", req -> {
            if (account(st, req.str("userID"), req.str("baseTokenKey")) == null) return text(REFUSED);
            return json(labels(st, null, req.str("TicketNo"), ""));
        });
        server.openRoute("MobileApi/GetTasksCrmFormDataSync", req -> {
            if (account(st, req.str("userID"), req.str("TokenKey")) == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            for (String no : list(req.str("TicketNo"))) {
                JsonObject t = st.first("legacyTicket", "TicketNo", no);
                if (t != null) out.addAll(labels(st, t, s(t, "TicketTypeID"), ""));
            }
            return json(out);
        });
        server.openRoute("MobileApi/AddUpdateTasksCrmFormData", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("baseTokenKey"));
            JsonObject t = u == null ? null : st.first("legacyTicket", "TicketNo", req.str("TicketNo"));
            if (t == null) return text(REFUSED);
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(req.str("JsonData")).getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                JsonObject kept = null;
                for (JsonObject o : st.where("legacyTicketValue", "TicketNo", s(t, "TicketNo")))
                    if (s(o, "StageLabelSr").equals(s(v, "StageLabelSr"))) kept = o;
                if (kept == null) kept = st.add("legacyTicketValue", obj("TicketNo", s(t, "TicketNo"), "StageLabelSr", s(v, "StageLabelSr"),
                        "LSR", String.valueOf(st.nextId("legacyTicketValue"))));
                kept.addProperty("InputValue", s(v, "InputValue"));
                kept.addProperty("stageSr", req.str("stageSr"));
            }
            return text("Successfully Updated");
        });
        server.openRoute("MobileApi/getCrmtasks", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("tokenKey"));
            if (u == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            String search = req.str("searchTxt").toLowerCase(Locale.ENGLISH);
            int[] skip = {number(req.str("totalRows"))};
            for (JsonObject e : st.where("legacyFormEntry", "assignToID", s(u, "userID"))) {
                if (!(s(e, "CRMForlTitle") + " " + s(e, "rmdName")).toLowerCase(Locale.ENGLISH).contains(search) || skip[0]-- > 0) continue;
                JsonObject by = st.first("user", "userID", s(e, "cByID"));
                out.add(obj("formID", s(e, "FormID"), "dataFormTitle", s(e, "CRMForlTitle"), "name", s(e, "rmdName"), "sr", s(e, "EntrySr"),
                        "TaskcDt", s(e, "MobDt"), "Taskstatus", s(e, "DeliveryStatus"), "cByName", by == null ? "" : s(by, "name"),
                        "EstimateRevenue", ""));
            }
            return json(out);
        });

        // ---- the company's CRM forms and the forms filled ----
        server.openRoute("MobileApi/getFormData", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            if (u == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            for (JsonObject f : st.where("legacyForm", "parentID", s(u, "parentID"))) {
                JsonObject row = SignInRoutes.copy(f, "dataFormTitle", "sTrcDt", "formID", "geolocationMob", "isMobileverfyMob", "signatureMob");
                row.addProperty("fieldCount", String.valueOf(st.where("legacyFormField", "formID", s(f, "formID")).size()));
                out.add(row);
            }
            return json(out);
        });
        server.openRoute("MobileApi/getFormCustomValue", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            JsonObject f = u == null ? null : st.first("legacyForm", "formID", req.str("FormID"));
            if (f == null || !s(f, "parentID").equals(s(u, "parentID"))) return text(REFUSED);
            JsonArray out = new JsonArray();
            for (JsonObject field : st.where("legacyFormField", "formID", s(f, "formID"))) {
                JsonObject row = SignInRoutes.copy(field, "sr", "fieldName", "fieldType", "fieldValue", "compulsory", "CountryCode",
                        "LengthAllowed", "StartWith", "MaxLengthAllowed", "Otpverify");
                row.addProperty("FormId", s(f, "formID"));
                row.addProperty("Heading", s(f, "dataFormTitle"));
                row.addProperty("geolocation", s(f, "geolocationMob"));
                row.addProperty("Name", "");
                row.addProperty("Mobile", "");
                out.add(row);
            }
            return json(out);
        });
        server.openRoute("MobileApi/saveFormValue", req -> {
            JsonObject e = saveForm(st, req, account(st, req.str("UserID"), req.str("TokenKey")));
            return text(e == null ? REFUSED : "1");
        });
        server.openRoute("MobileApi/saveFormValueN", req -> {
            JsonObject e = saveForm(st, req, account(st, req.str("UserID"), req.str("TokenKey")));
            return text(e == null ? REFUSED : s(e, "EntrySr"));
        });
        server.openRoute("MobileApi/UpdateCRMFormValue", req -> {
            JsonObject e = entry(st, req.str("d"), account(st, req.str("UserID"), req.str("TokenKey")));
            if (e == null) return text(REFUSED);
            fill(e, req.str("frmVals"));
            return text(s(e, "EntrySr"));
        });
        server.openRoute("MobileApi/UpdateCrmformLatitude", req -> {
            JsonObject e = entry(st, req.str("Valuesr"), account(st, req.str("UserID"), req.str("TokenKey")));
            if (e == null) return text(REFUSED);
            for (String f : PLACE) e.addProperty(f, req.str(f));
            e.add("fetchedBy", new JsonArray());
            return text(s(e, "EntrySr"));
        });
        server.openRoute("MobileApi/GetcrmFormDetailsNew", req -> {
            JsonObject u = account(st, req.str("UserId"), req.str("Tokenkey"));
            if (u == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            for (JsonObject e : st.where("legacyFormEntry", "parentID", s(u, "parentID"))) {
                boolean mine = s(e, "cByID").equals(s(u, "userID")) || s(e, "assignToID").equals(s(u, "userID"));
                if (!mine || e.getAsJsonArray("fetchedBy").contains(new com.google.gson.JsonPrimitive(s(u, "userID")))) continue;
                if (e.has("deleted")) {
                    out.add(obj("FormID", "DELETECRMFORM", "CRMForlTitle", s(e, "EntrySr")));
                    continue;
                }
                JsonObject row = SignInRoutes.copy(e, "CRMForlTitle", "FormID", "EntrySr", "rmdEmail", "rmdName", "rmdMobile", "cByID",
                        "assignToID", "MobDt", "Lati", "Longti", "Accuracy", "DeliveryStatus", "Pincode", "Locality", "Address", "City",
                        "State", "Country", "isMobileVerify", "CountryCode");
                row.addProperty("objMobLst", s(e, "FormValues"));
                row.addProperty("companyName", s(e, "CompanyName"));
                for (String f : new String[]{"rmdRemarks", "assignTotelecode", "rmdsts", "assignTodepatmentId", "rmdtype", "MobrmdDt"})
                    row.addProperty(f, "");
                // each filled form has its own reminder (the app keys a form's reminder by its id)
                row.addProperty("rmdid", "F" + s(e, "EntrySr"));
                out.add(row);
            }
            return json(out);
        });
        server.openRoute("MobileApi/UpdateCrmFormGetStatus", req -> {
            JsonObject u = account(st, req.str("UserId"), req.str("Tokenkey"));
            if (u == null) return text(REFUSED);
            for (String sr : list(req.str("Updatevaluesr"))) {
                JsonObject e = entry(st, sr, u);
                if (e != null) e.getAsJsonArray("fetchedBy").add(s(u, "userID"));
            }
            return text("1");
        });
        server.openRoute("MobileApi/GetCustomerCRMFilledFormApi", req -> {
            JsonObject u = account(st, req.str("UserID"), req.str("TokenKey"));
            JsonObject e = entry(st, req.str("d"), u);
            if (e == null) return json(new JsonObject());
            JsonObject by = st.first("user", "userID", s(e, "cByID"));
            JsonObject c = st.first("company", "parentID", s(e, "parentID"));
            JsonArray fields = new JsonArray();
            for (com.google.gson.JsonElement v : com.google.gson.JsonParser.parseString(s(e, "FormValues")).getAsJsonArray()) {
                JsonObject o = v.getAsJsonObject();
                JsonObject pic = s(o, "dttype").equals("12") || s(o, "dttype").equals("6") ? st.last("file", "name", s(o, "dtVal")) : null;
                String host = req.header("Host");
                fields.add(obj("fieldName", s(o, "dtTitle"), "fieldType", s(o, "dttype"), "customFieldValue", pic == null ? s(o, "dtVal")
                        : (host == null ? server.url() : "http://" + host + "/") + "files/get/" + s(pic, "id") + "/" + s(pic, "name")));
            }
            JsonObject r = obj("CRMForlTitle", s(e, "CRMForlTitle"), "FormID", s(e, "FormID"), "cByLoginID", by == null ? "" : s(by, "loginID"),
                    "cByName", by == null ? "" : s(by, "name"), "cByMobile", by == null ? "" : s(by, "mobile"),
                    "companyName", c == null ? "" : s(c, "companyName"), "helpDeskNumber", "");
            r.add("objLst", fields);
            return json(r);
        });
        // a photo in Base64 parts (N = 0, 1, ...); the last part names its user, form and file
        server.openRoute("MobileApi/CrmFormPicInsert", req -> {
            JsonObject part = st.last("legacyPicPart", "imgID", req.str("imgID"));
            if (part == null || req.str("N").equals("0")) part = st.add("legacyPicPart", obj("imgID", req.str("imgID"), "text", ""));
            part.addProperty("text", s(part, "text") + req.str("Imgtext"));
            if (req.str("UserID").isEmpty()) return text("0");
            if (st.first("user", "userID", req.str("UserID")) == null) return text(REFUSED);
            st.remove("legacyPicPart", part);
            st.add("file", obj("id", String.valueOf(st.nextId("file")), "name", req.str("ImgUrl"), "folder", "crmform",
                    "FormId", req.str("FormId"), "userID", req.str("UserID"), "contentType", "image/jpeg", "data", s(part, "text")));
            return text("0");
        });
        server.openRoute("MobileApi/updateDeliveryReportnew", req -> {
            if (account(st, req.str("userid"), req.str("tokenkey")) == null) return text(REFUSED);
            for (com.google.gson.JsonElement v : com.google.gson.JsonParser.parseString(req.str("DeliveryValue")).getAsJsonArray()) {
                JsonObject e = st.first("legacyFormEntry", "EntrySr", s(v.getAsJsonObject(), "CallId"));
                if (e != null) e.addProperty("DeliveryStatus", s(v.getAsJsonObject(), "Status"));
            }
            return text("1");
        });
        server.openRoute("MobileApi/SendMobileOTP", req -> {
            if (entry(st, req.str("Valuesr"), account(st, req.str("userID"), req.str("TokenKey"))) == null) return text(REFUSED);
            SignInRoutes.sms(st, req.str("Mobile"), SignInRoutes.otpSms(SignInRoutes.newOtp(st, req.str("Mobile"), "crmform")));
            return text("1");
        });
        server.openRoute("MobileApi/VerifyMobileOTP", req -> {
            JsonObject e = entry(st, req.str("Valuesr"), account(st, req.str("userID"), req.str("TokenKey")));
            if (e == null || !SignInRoutes.useOtp(st, req.str("Mobile"), "crmform", req.str("otp"))) return text(REFUSED);
            e.addProperty("isMobileVerify", "1");
            return text("1");
        });

        // ==== key companies, contacts and addresses; IVR calls, reminders, call feedback =========
        server.openRoute("MobileApi/AddKeyContacts", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("tokenKey"));
            if (u == null) return text(INVALID);
            String mobile = req.str("personMobile").trim();
            if (req.str("personName").trim().isEmpty() || mobile.isEmpty()) return text("Failed! Enter the name and mobile");
            String parentID = s(u, "parentID");
            JsonObject company = null;
            if (!req.str("cmpName").trim().isEmpty()) {
                for (JsonObject c : st.where("keyCompany", "parentID", parentID))
                    if (s(c, "CompanyName").equalsIgnoreCase(req.str("cmpName").trim())) company = c;
                if (company == null) {
                    company = st.add("keyCompany", obj("parentID", parentID, "sr", String.valueOf(st.nextId("keyCompany")),
                            "CompanyName", req.str("cmpName").trim(), "categoryName", req.str("category"),
                            "Location", req.str("city").isEmpty() ? req.str("location") : req.str("city"), "cBy", s(u, "userID")));
                }
            }
            JsonObject contact = null;
            for (JsonObject c : st.where("keyContact", "parentID", parentID)) if (s(c, "Mobile").equals(mobile)) contact = c;
            if (contact == null) {
                contact = st.add("keyContact", obj("parentID", parentID, "Sr", String.valueOf(st.nextId("keyContact")),
                        "Mobile", mobile, "companies", "", "cBy", s(u, "userID")));
            }
            contact.addProperty("Name", req.str("personName").trim());
            contact.addProperty("EmailID", req.str("personEmail"));
            contact.addProperty("CountryCode", req.str("ccode"));
            contact.addProperty("categoryName", req.str("category"));
            contact.addProperty("designationName", req.str("designationSr"));
            if (company != null && !("," + s(contact, "companies") + ",").contains("," + s(company, "sr") + ","))
                contact.addProperty("companies", (s(contact, "companies").isEmpty() ? "" : s(contact, "companies") + ",") + s(company, "sr"));
            if (!req.str("altMobile").isEmpty()) alternate(st, contact, req.str("altMobile"), "1", req.str("altMobileCountryCode"));
            if (!req.str("altEmail").isEmpty()) alternate(st, contact, req.str("altEmail"), "2", "");
            if (!req.str("address").isEmpty() || !req.str("latt").isEmpty()) {
                JsonObject a = address(st, parentID, company == null ? s(contact, "Sr") : s(company, "sr"), company != null,
                        company == null ? "" : s(company, "CompanyName"), req);
                if (company == null) a.addProperty("Mobile", mobile);
            }
            return text(ADDED);
        });
        server.openRoute("MobileApi/AddCompnayAddress", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("tokenKey"));
            JsonObject company = u == null ? null : keyCompany(st, u, req.str("cmpSr"));
            if (company == null) return text(INVALID);
            address(st, s(u, "parentID"), s(company, "sr"), true, s(company, "CompanyName"), req);
            return text(ADDED);
        });
        server.openRoute("MobileApi/UpdateAddress", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("tokenKey"));
            JsonObject a = u == null ? null : st.first("keyAddress", "sr", req.str("AddressSr"));
            if (a == null || !s(a, "parentID").equals(s(u, "parentID"))) return text(INVALID);
            place(a, req);
            return text(ADDED);
        });
        server.openRoute("MobileApi/viaInsAddressBookTB", req -> {
            JsonObject u = st.first("user", "userID", req.str("UserId"));
            JsonObject contact = u == null ? null : keyContact(st, u, "Mobile", req.str("invcMob"));
            if (contact == null || req.str("address").trim().isEmpty()) return text(INVALID);
            JsonObject a = st.add("keyAddress", obj("parentID", s(u, "parentID"), "sr", String.valueOf(st.nextId("keyAddress")),
                    "isCmpRefAdrs", "false", "customerID", s(contact, "Sr"), "adrsType", req.str("adTyp"), "adrsTypeName", "",
                    "companyName", req.str("cmpName"), "Mobile", s(contact, "Mobile")));
            for (String[] f : new String[][]{{"address1", "address"}, {"location", "location"}, {"city", "city"}, {"state", "state"},
                    {"pinCode", "pincode"}, {"country", "country"}, {"Latitude", "Latitude"}, {"Longtitude", "Longtitude"},
                    {"Accuracy", "Accuracy"}})
                a.addProperty(f[0], req.str(f[1]));
            return text("Successfully Added.");
        });
        server.openRoute("MobileApi/ViewkeyCompany", req -> {
            JsonObject u = account(st, req.str("UserId"), req.str("TokenKey"));
            if (u == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("keyCompany", "parentID", s(u, "parentID")))
                if (contains(s(c, "CompanyName"), req.str("searchtext")))
                    out.add(SignInRoutes.copy(c, "sr", "CompanyName", "categoryName", "Location"));
            return json(out);
        });
        server.openRoute("MobileApi/Viewkeycontacts", req -> {
            JsonObject u = account(st, req.str("UserId"), req.str("TokenKey"));
            if (u == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("keyContact", "parentID", s(u, "parentID")))
                if (contains(s(c, "Name"), req.str("searchtext")) || contains(s(c, "Mobile"), req.str("searchtext")))
                    out.add(contactRow(st, c));
            return json(out);
        });
        server.openRoute("MobileApi/ViewCompanykeycontacts", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("TokenKey"));
            JsonObject company = u == null ? null : keyCompany(st, u, req.str("CompanyId"));
            if (company == null) return text(INVALID);
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("keyContact", "parentID", s(u, "parentID")))
                if (("," + s(c, "companies") + ",").contains("," + s(company, "sr") + ",")) out.add(contactRow(st, c));
            return json(out);
        });
        server.openRoute("MobileApi/ViewkeyContactCompany", req -> {
            JsonObject u = account(st, req.str("Userid"), req.str("TokenKey"));
            JsonObject contact = u == null ? null : keyContact(st, u, "Sr", req.str("CustomerSr"));
            if (contact == null) return text(INVALID);
            JsonArray out = new JsonArray();
            for (String sr : s(contact, "companies").split(",")) {
                JsonObject c = sr.isEmpty() ? null : keyCompany(st, u, sr);
                if (c != null) out.add(SignInRoutes.copy(c, "sr", "CompanyName", "categoryName"));
            }
            return json(out);
        });
        server.openRoute("MobileApi/GetCompaddress", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            JsonObject company = u == null ? null : keyCompany(st, u, req.str("CompnayId"));
            if (company == null) return text(INVALID);
            JsonArray out = new JsonArray();
            for (JsonObject a : st.where("keyAddress", "customerID", s(company, "sr")))
                if (s(a, "isCmpRefAdrs").equals("true") && s(a, "parentID").equals(s(u, "parentID")))
                    out.add(SignInRoutes.copy(a, ADDRESS_FIELDS));
            return json(out);
        });
        server.openRoute("MobileApi/GetUseraddress", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            JsonObject contact = u == null ? null : keyContact(st, u, "Mobile", req.str("Mobile"));
            if (contact == null) return u == null ? text(INVALID) : json(new JsonArray());
            String companies = "," + s(contact, "companies") + ",";
            JsonArray out = new JsonArray();
            for (JsonObject a : st.where("keyAddress", "parentID", s(u, "parentID"))) {
                boolean own = s(a, "isCmpRefAdrs").equals("false") && s(a, "customerID").equals(s(contact, "Sr"));
                boolean ofCompany = s(a, "isCmpRefAdrs").equals("true") && companies.contains("," + s(a, "customerID") + ",");
                if (own || ofCompany) out.add(SignInRoutes.copy(a, ADDRESS_FIELDS));
            }
            return json(out);
        });
        server.openRoute("MobileApi/GetCompaddressNearMe", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            if (u == null) return text(INVALID);
            double lat = decimal(req.str("Lati")), lng = decimal(req.str("Longti"));
            List<JsonObject> near = new java.util.ArrayList<>();
            for (JsonObject a : st.where("keyAddress", "parentID", s(u, "parentID"))) {
                if (s(a, "Latitude").isEmpty() || s(a, "Longtitude").isEmpty()) continue;
                JsonObject row = SignInRoutes.copy(a, ADDRESS_FIELDS);
                row.addProperty("Distance", String.format(Locale.ENGLISH, "%.1f",
                        kilometres(lat, lng, decimal(s(a, "Latitude")), decimal(s(a, "Longtitude")))));
                near.add(row);
            }
            near.sort((a, b) -> Double.compare(decimal(s(a, "Distance")), decimal(s(b, "Distance"))));
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, number(req.str("index"))); i < near.size() && page.size() < 20; i++) page.add(near.get(i));
            return json(page);
        });
        server.openRoute("MobileApi/UpdateKeyCompany", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("tokenKey"));
            JsonObject company = u == null ? null : keyCompany(st, u, req.str("cmpSr"));
            if (company == null || req.str("cmpName").trim().isEmpty()) return text(REFUSED);
            company.addProperty("CompanyName", req.str("cmpName").trim());
            if (!req.str("category").isEmpty()) company.addProperty("categoryName", req.str("category"));
            return text("1");
        });
        server.openRoute("MobileApi/UpdateKeyContact", req -> {
            JsonObject u = account(st, req.str("userID"), req.str("tokenKey"));
            JsonObject contact = u == null ? null : keyContact(st, u, "Sr", req.str("customerSr"));
            if (contact == null || req.str("personName").trim().isEmpty()) return text(REFUSED);
            contact.addProperty("Name", req.str("personName").trim());
            contact.addProperty("EmailID", req.str("personEmail"));
            return text("1");
        });
        server.openRoute("MobileApi/GetIvrCalls", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            if (u == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            for (JsonObject c : st.where("ivrCall", "parentID", s(u, "parentID"))) {
                if (!s(c, "trfns_erpID").equals(s(u, "userID"))) continue;
                JsonObject dept = st.first("department", "Name", s(c, "trfns_group"));
                String[] talk = s(c, "trfns_du").split(":");
                int seconds = talk.length == 3 ? number(talk[0]) * 3600 + number(talk[1]) * 60 + number(talk[2]) : 0;
                Date at = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.ENGLISH).parse(s(c, "display_date") + " " + s(c, "display_time"));
                out.add(obj("CallId", s(c, "guid"), "Mobile", s(c, "cli"), "Duration", String.valueOf(seconds),
                        "cDt", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH).format(at),
                        "department", dept == null ? "" : s(dept, "Id"),
                        "Name", LeadRoutes.s(LeadRoutes.first(st, "ivrContact", s(c, "parentID"), "mobile", s(c, "cli")), "contactName")));
            }
            return json(out);
        });
        server.openRoute("MobileApi/getReminderDataNew", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            if (u == null) return text(REFUSED);
            JsonArray out = new JsonArray();
            StringBuilder deleted = new StringBuilder();
            for (JsonObject r : st.where("callReminder", "parentID", s(u, "parentID"))) {
                if (!s(r, "allotedT").equals(s(u, "userID")) && !s(r, "cBy").equals(s(u, "userID"))) continue;
                if (r.has("deleted")) deleted.append(deleted.length() == 0 ? "" : ",").append(s(r, "CallID"));
                else out.add(SignInRoutes.copy(r, "mobile", "name", "scheduleDt", "resCDt", "smsText", "teleCode", "CallID",
                        "status", "cBy", "allotedT", "department", "logStatus", "upBy", "getStatus"));
            }
            if (deleted.length() > 0) out.add(obj("mobile", "Deleted Reminder", "delUsers", deleted.toString()));
            return json(out);
        });
        server.openRoute("MobileApi/InsertReminderNew", req -> {
            JsonObject u = account(st, req.str("Userid"), req.str("tokenkey"));
            if (u == null || req.str("resID").isEmpty()) return text(REFUSED);
            JsonObject r = st.first("callReminder", "CallID", req.str("resID"));
            if (r != null && !s(r, "parentID").equals(s(u, "parentID"))) return text(REFUSED);
            if (r == null) r = st.add("callReminder", obj("parentID", s(u, "parentID"), "CallID", req.str("resID"),
                    "cBy", req.str("cBy").isEmpty() ? s(u, "userID") : req.str("cBy"), "logStatus", "", "getStatus", "1"));
            for (String[] f : new String[][]{{"mobile", "Mobile"}, {"name", "Name"}, {"scheduleDt", "scheduleDt"}, {"resCDt", "mobDt"},
                    {"smsText", "remarks"}, {"teleCode", "teleCode"}, {"status", "Status"}, {"allotedT", "alloatedTo"},
                    {"department", "DpId"}, {"LogsId", "LogsId"}, {"type", "type"}, {"valueSr", "valueSr"}})
                if (!req.str(f[1]).isEmpty()) r.addProperty(f[0], req.str(f[1]));
            r.addProperty("upBy", s(u, "userID"));
            return text("0");
        });
        server.openRoute("MobileApi/InsertSmsLogs", req -> {
            JsonObject u = account(st, req.str("userid"), req.str("tokenkey"));
            if (u == null || req.str("mobileno").isEmpty()) return text(REFUSED);
            JsonObject log = SignInRoutes.copy(req.params, "mobileno", "callid", "cdt", "type", "smsText", "name", "telecode",
                    "Feedback", "DpId");
            log.addProperty("parentID", s(u, "parentID"));
            log.addProperty("userID", s(u, "userID"));
            st.add("callFeedback", log);
            return text("0");
        });
    }

    // ---- key companies and calls: helpers ----

    static final String INVALID = "Failed! Invalid user or record";
    static final String ADDED = "Successfully added";
    static final String[] ADDRESS_FIELDS = {"sr", "isCmpRefAdrs", "customerID", "adrsType", "adrsTypeName", "companyName",
            "address1", "location", "city", "state", "pinCode", "country", "Latitude", "Longtitude", "Accuracy"};

    /** The key company of that number in the user's company, or null. */
    private static JsonObject keyCompany(Store st, JsonObject u, String sr) {
        JsonObject c = st.first("keyCompany", "sr", sr);
        return c != null && s(c, "parentID").equals(s(u, "parentID")) ? c : null;
    }

    /** The key contact in the user's company whose field has that value, or null. */
    private static JsonObject keyContact(Store st, JsonObject u, String field, String value) {
        for (JsonObject c : st.where("keyContact", field, value)) if (s(c, "parentID").equals(s(u, "parentID"))) return c;
        return null;
    }

    /** A contact as the lists read it, with its other numbers and e-mails (objAltlst). */
    private static JsonObject contactRow(Store st, JsonObject c) {
        JsonObject row = SignInRoutes.copy(c, "Sr", "Name", "EmailID", "Mobile", "CountryCode", "categoryName", "designationName");
        JsonArray alts = new JsonArray();
        for (JsonObject a : st.where("keyAlt", "customerSr", s(c, "Sr")))
            alts.add(SignInRoutes.copy(a, "sr", "customerSr", "MobOrEmail", "fType", "CountryCode"));
        row.add("objAltlst", alts);
        return row;
    }

    /** Keeps another number (fType 1) or e-mail (2) of a contact, once. */
    private static void alternate(Store st, JsonObject contact, String value, String fType, String code) {
        for (JsonObject a : st.where("keyAlt", "customerSr", s(contact, "Sr"))) if (s(a, "MobOrEmail").equals(value)) return;
        st.add("keyAlt", obj("sr", String.valueOf(st.nextId("keyAlt")), "customerSr", s(contact, "Sr"), "MobOrEmail", value,
                "fType", fType, "CountryCode", code));
    }

    /** A new address of a company (isCmpRefAdrs true) or of a contact, from the request's place fields. */
    private static JsonObject address(Store st, String parentID, String customerID, boolean ofCompany, String companyName,
                                      CrmServer.Req req) {
        JsonObject a = st.add("keyAddress", obj("parentID", parentID, "sr", String.valueOf(st.nextId("keyAddress")),
                "isCmpRefAdrs", ofCompany ? "true" : "false", "customerID", customerID, "adrsType", ofCompany ? "1" : "2",
                "adrsTypeName", ofCompany ? "Office" : "Home", "companyName", companyName));
        place(a, req);
        return a;
    }

    /** Sets an address's place from the request (address, location, city, state, pincode, country, latt, longt, Accuracy). */
    private static void place(JsonObject a, CrmServer.Req req) {
        for (String[] f : new String[][]{{"address1", "address"}, {"location", "location"}, {"city", "city"}, {"state", "state"},
                {"pinCode", "pincode"}, {"country", "country"}, {"Latitude", "latt"}, {"Longtitude", "longt"}, {"Accuracy", "Accuracy"}})
            a.addProperty(f[0], req.str(f[1]));
    }

    private static boolean contains(String value, String part) {
        return value.toLowerCase(Locale.ENGLISH).contains(part.trim().toLowerCase(Locale.ENGLISH));
    }

    private static double decimal(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The great-circle distance between two places, in kilometres. */
    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    /**
     * Open tickets (not DONE or DROP) the user may see, counted by a field: the user's own, or the
     * whole company's for an admin; of one ticket type when TicketTypeID is sent.
     */
    private static void dashboard(CrmServer server, String path, final String by, final String name) {
        final Store st = server.store;
        server.openRoute(path, req -> {
            JsonObject u = account(st, req.str("userID"), req.str("TokenKey"));
            if (u == null) return text(REFUSED);
            boolean admin = u.has("isAdmin") && u.get("isAdmin").getAsBoolean();
            Map<String, JsonObject> rows = new LinkedHashMap<>();
            for (JsonObject t : st.where("legacyTicket", "parentID", s(u, "parentID"))) {
                if (t.has("deleted") || s(t, "status").equals("DONE") || s(t, "status").equals("DROP")) continue;
                if (!admin && !s(t, "AssgnUser").equals(s(u, "userID"))) continue;
                if (!req.str("TicketTypeID").isEmpty() && !s(t, "TicketTypeID").equals(req.str("TicketTypeID"))) continue;
                JsonObject row = rows.get(s(t, by));
                if (row == null) {
                    JsonObject who = "AssgnUser".equals(by) ? st.first("user", "userID", s(t, by)) : null;
                    JsonObject des = who == null ? null : st.first("designation", "designationSr", s(who, "designationSr"));
                    row = obj("Userid", s(t, by), "Count", 0, "Name", s(t, name), "Designation", des == null ? "" : s(des, "designation"));
                    rows.put(s(t, by), row);
                }
                row.addProperty("Count", row.get("Count").getAsInt() + 1);
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : rows.values()) out.add(r);
            return json(out);
        });
    }

    // ---- tickets' templates, lists and CRM forms ----

    private static final String[] PLACE = {"Lati", "Longti", "Accuracy", "Pincode", "Locality", "Address", "City", "State",
            "Country", "CompanyName"};

    /** A ticket type's stages, in their order. */
    private static List<JsonObject> stages(Store st, String typeSr) {
        List<JsonObject> out = new java.util.ArrayList<>(st.where("legacyStage", "TicketTypeID", typeSr));
        out.sort(java.util.Comparator.comparingInt(g -> number(s(g, "sequence"))));
        return out;
    }

    /** The items of a comma list ("" none). */
    private static List<String> list(String commas) {
        List<String> out = new java.util.ArrayList<>();
        for (String p : commas.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    /** A date the filters send ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"), null when none. */
    private static Date date(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.ENGLISH).parse(s);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static boolean open(JsonObject t) {
        return !s(t, "status").equals("DONE") && !s(t, "status").equals("DROP");
    }

    /**
     * Whether the user sees tickets of that assignee: an admin the company's; others their own
     * and, for the team's lists, their reports' (the team's lists leave out the user's own).
     */
    private static boolean sees(Store st, JsonObject u, String assignee, boolean team) {
        if (u.get("isAdmin").getAsBoolean()) return !team || !assignee.equals(s(u, "userID"));
        if (!team) return assignee.equals(s(u, "userID")) || assignee.equals("-1");
        JsonObject a = st.first("user", "userID", assignee);
        return a != null && s(a, "reportsTo").equals(s(u, "userID"));
    }

    /** A ticket's kind in the reports: 3 new, else by its reminder 0 due today, 1 upcoming, 2 overdue. */
    private static String kind(JsonObject t) {
        if (s(t, "status").equals("TO DO")) return "3";
        Calendar c = Calendar.getInstance();
        String today = day(c.getTime());
        if (s(t, "rDT").isEmpty() || s(t, "rDT").startsWith(today)) return "0";
        try {
            return parse(s(t, "rDT")).after(c.getTime()) ? "1" : "2";
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * The CRM form labels of a ticket type (of one stage, or all), with the ticket's values (none
     * for a template: TicketNo is then the type).
     */
    private static JsonArray labels(Store st, JsonObject t, String typeSr, String stageSr) {
        JsonArray out = new JsonArray();
        List<JsonObject> steps = stages(st, typeSr);
        for (JsonObject g : steps) {
            if (!stageSr.isEmpty() && !stageSr.equals(s(g, "Sr"))) continue;
            for (JsonObject l : st.where("legacyStageLabel", "stageSr", s(g, "Sr"))) {
                JsonObject kept = null;
                if (t != null)
                    for (JsonObject o : st.where("legacyTicketValue", "TicketNo", s(t, "TicketNo")))
                        if (s(o, "StageLabelSr").equals(s(l, "StageLabelSr"))) kept = o;
                out.add(obj("Stage_Label", s(l, "Stage_Label"), "InputValue", kept == null ? "" : s(kept, "InputValue"),
                        "Sequence", s(l, "Sequence"), "StageLabelSr", s(l, "StageLabelSr"), "TicketNo", t == null ? typeSr : s(t, "TicketNo"),
                        "LastStage", s(steps.get(steps.size() - 1), "Sr"), "TicketMasterSr", typeSr, "ActiveStage", s(g, "Sr"),
                        "LSR", kept == null ? "0" : s(kept, "LSR"), "labelValue", s(l, "labelValue"), "label_type", s(l, "label_type"),
                        "isCompulsory", s(l, "isCompulsory")));
            }
        }
        return out;
    }

    /**
     * A filled CRM form kept (once per FId, the device's own id of it), with its values, place,
     * and the name, mobile and e-mail its fields give; null when refused: a form of another
     * company, or a compulsory field left empty.
     */
    private static JsonObject saveForm(Store st, CrmServer.Req req, JsonObject u) {
        JsonObject f = u == null ? null : st.first("legacyForm", "formID", req.str("FormID"));
        if (f == null || !s(f, "parentID").equals(s(u, "parentID"))) return null;
        if (!req.str("FId").isEmpty() && st.first("legacyFormEntry", "FId", req.str("FId")) != null)
            return st.first("legacyFormEntry", "FId", req.str("FId"));
        JsonObject e = obj("parentID", s(u, "parentID"), "EntrySr", String.valueOf(st.nextId("legacyFormEntry")), "FormID", s(f, "formID"),
                "CRMForlTitle", s(f, "dataFormTitle"), "FId", req.str("FId"), "cByID", s(u, "userID"), "assignToID", s(u, "userID"),
                "MobDt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date()), "DeliveryStatus", "0",
                "isMobileVerify", "0", "CountryCode", req.str("CountryCode"));
        for (String p : PLACE) e.addProperty(p, req.str(p));
        e.add("fetchedBy", new JsonArray());
        if (!fill(e, req.str("FormValues"))) return null;
        for (JsonObject field : st.where("legacyFormField", "formID", s(f, "formID")))
            if (s(field, "compulsory").equals("1") && !s(field, "fieldType").equals("7") && value(e, s(field, "sr")).isEmpty()) return null;
        return st.add("legacyFormEntry", e);
    }

    /** Sets a filled form's values (the JSON array the app sends); false when it isn't one. */
    private static boolean fill(JsonObject e, String values) {
        try {
            JsonArray a = com.google.gson.JsonParser.parseString(values).getAsJsonArray();
            e.addProperty("FormValues", a.toString());
            for (com.google.gson.JsonElement v : a) {
                String title = s(v.getAsJsonObject(), "dtTitle").toUpperCase(Locale.ENGLISH);
                if (title.equals("NAME") || title.equals("MOBILE") || title.equals("EMAIL"))
                    e.addProperty("rmd" + title.charAt(0) + title.substring(1).toLowerCase(Locale.ENGLISH), s(v.getAsJsonObject(), "dtVal"));
            }
            e.add("fetchedBy", new JsonArray());
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    /** A filled form's value of a field (by the field's sr). */
    private static String value(JsonObject e, String fieldSr) {
        for (com.google.gson.JsonElement v : com.google.gson.JsonParser.parseString(s(e, "FormValues")).getAsJsonArray())
            if (s(v.getAsJsonObject(), "dtID").equals(fieldSr)) return s(v.getAsJsonObject(), "dtVal");
        return "";
    }

    /** A filled form of the user's company, by its serial; null for another's or none. */
    private static JsonObject entry(Store st, String sr, JsonObject u) {
        JsonObject e = u == null ? null : st.first("legacyFormEntry", "EntrySr", sr);
        return e != null && s(e, "parentID").equals(s(u, "parentID")) ? e : null;
    }

    /** A new token for the mobile; verified ones are the device's sign-in (the newest is the one in force). */
    private static String session(Store st, String mobile, boolean verified) {
        String token = SignInRoutes.newToken();
        st.add("legacySession", obj("token", token, "mobile", mobile, "verified", verified, "at", System.currentTimeMillis()));
        return token;
    }

    /** True when the token is the newest verified one of the mobile. */
    private static boolean current(Store st, String mobile, String token) {
        List<JsonObject> all = st.where("legacySession", "mobile", mobile);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).get("verified").getAsBoolean()) return s(all.get(i), "token").equals(token);
        }
        return false;
    }

    /** The account, when the token is the one in force on its mobile; else null. */
    private static JsonObject account(Store st, String userID, String token) {
        JsonObject u = st.first("user", "userID", userID);
        return u != null && current(st, s(u, "mobile"), token) ? u : null;
    }

    private static void device(Store st, CrmServer.Req req, String mobile) {
        JsonObject d = SignInRoutes.copy(req.params, "deviceID", "imeiNumber", "imei", "deviceName", "DeviceName",
                "deviceOS", "DeviceOS", "appVersion", "installedAppVersion", "FCMID");
        d.addProperty("mobile", mobile);
        d.addProperty("at", System.currentTimeMillis());
        st.add("device", d);
    }

    private static boolean expired(JsonObject c) {
        Date runs = expiry(c);
        return runs != null && runs.before(new Date());
    }

    private static Date expiry(JsonObject c) {
        try {
            return s(c, "planExpiry").isEmpty() ? null : new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(s(c, "planExpiry"));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String day(Date d) {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(d);
    }

    private static String stamp(Date d) {
        return new SimpleDateFormat(TICKET_DATE, Locale.ENGLISH).format(d);
    }

    private static Date parse(String s) throws ParseException {
        return new SimpleDateFormat(TICKET_DATE, Locale.ENGLISH).parse(s);
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ==== seed ==================================================================================

    /**
     * The seeded company's settings (logs and CRM form switched off: the shell without both), its
     * plan running a year from today, the vendor's plans, departments, telecodes, ticket stages and
     * dispositions, and three tickets.
     */
    static void seed(Store st) {
        JsonObject c = st.first("company", "parentID", "5001");
        Calendar year = Calendar.getInstance();
        year.add(Calendar.YEAR, 1);
        c.addProperty("planExpiry", day(year.getTime()));
        c.addProperty("planProductID", "12780");
        c.addProperty("logsSetting", "1");
        c.addProperty("crmFormSetting", "1");
        st.add("plan", plan("12780", "CRM Standard", "Leads, tasks and call logs for a team", "499", "2", "50"));
        st.add("plan", plan("12781", "CRM Solo", "Leads and tasks for one user", "299", "1", "1"));
        st.add("plan", plan("12782", "CRM Enterprise", "Every module for large teams", "899", "10", "500"));
        st.add("department", obj("parentID", "5001", "Id", "1", "Name", "Management"));
        st.add("department", obj("parentID", "5001", "Id", "2", "Name", "Sales"));
        st.add("telecode", telecode("1", "Interested", "2", "5002", "1"));
        st.add("telecode", telecode("2", "Call Back", "2", "5002", "0"));
        st.add("telecode", telecode("3", "Not Interested", "1", "5001", "0"));
        seedKeysAndCalls(st);
        st.add("legacyStage", obj("Sr", "11", "TicketTypeID", "1", "stage_desc", "New Enquiry", "sequence", "1"));
        st.add("legacyStage", obj("Sr", "12", "TicketTypeID", "1", "stage_desc", "Demo", "sequence", "2"));
        st.add("legacyStage", obj("Sr", "13", "TicketTypeID", "1", "stage_desc", "Closure", "sequence", "3"));
        st.add("legacyDisposition", obj("DispositionSR", "21", "Disposition_Items", "Follow Up", "type", "DOING", "TicketTypeID", "1", "group", "1"));
        st.add("legacyDisposition", obj("DispositionSR", "22", "Disposition_Items", "Won", "type", "DONE", "TicketTypeID", "1", "group", "1"));
        long now = System.currentTimeMillis();
        st.add("legacyTicket", ticket("9001", "Nikhil Jain", "9811100001", "5002", "Ravi Kumar", "11", "New Enquiry",
                "", "", "TO DO", new Date(now - 3 * 86400000L)));
        st.add("legacyTicket", ticket("9002", "Pooja Menon", "9811100002", "5002", "Ravi Kumar", "12", "Demo",
                "21", "Follow Up", "DOING", new Date(now - 86400000L)));
        st.add("legacyTicket", ticket("9003", "Suresh Patil", "9811100003", "5001", "Asha Rao", "12", "Demo",
                "21", "Follow Up", "DOING", new Date(now - 2 * 86400000L)));
        st.seen("legacyTicket", 9003);
        // the ticket types' templates, their other dispositions and CRM form labels; the
        // company's CRM forms with their fields, and a form filled
        st.add("legacyTicketType", ticketType("1", "Sales Lead", "3", "false"));
        st.add("legacyTicketType", ticketType("2", "Service Request", "2", "true"));
        st.add("legacyStage", obj("Sr", "14", "TicketTypeID", "2", "stage_desc", "Visit", "sequence", "1"));
        st.add("legacyStage", obj("Sr", "15", "TicketTypeID", "2", "stage_desc", "Resolved", "sequence", "2"));
        st.add("legacyDisposition", obj("DispositionSR", "23", "Disposition_Items", "Customer Away", "type", "HOLD", "TicketTypeID", "1", "group", "3"));
        st.add("legacyDisposition", obj("DispositionSR", "24", "Disposition_Items", "Not Interested", "type", "DROP", "TicketTypeID", "1", "group", "4"));
        st.add("legacyDisposition", obj("DispositionSR", "25", "Disposition_Items", "Fixed", "type", "DONE", "TicketTypeID", "2", "group", "1"));
        st.add("legacyStageLabel", obj("StageLabelSr", "31", "stageSr", "11", "Stage_Label", "Budget", "Sequence", "1", "labelValue", "",
                "label_type", "1", "isCompulsory", "0"));
        st.add("legacyStageLabel", obj("StageLabelSr", "32", "stageSr", "12", "Stage_Label", "Demo Feedback", "Sequence", "1",
                "labelValue", "Good,Average,Poor", "label_type", "3", "isCompulsory", "1"));
        st.add("legacyStageLabel", obj("StageLabelSr", "33", "stageSr", "14", "Stage_Label", "Visit Notes", "Sequence", "1",
                "labelValue", "", "label_type", "1", "isCompulsory", "0"));
        st.add("legacyForm", obj("parentID", "5001", "formID", "41", "dataFormTitle", "Site Visit", "sTrcDt", "01-Apr-2024",
                "geolocationMob", "1", "isMobileverfyMob", "0", "signatureMob", "0"));
        st.add("legacyForm", obj("parentID", "5001", "formID", "42", "dataFormTitle", "Customer Feedback", "sTrcDt", "01-Apr-2024",
                "geolocationMob", "0", "isMobileverfyMob", "0", "signatureMob", "0"));
        st.add("legacyFormField", formField("41", "411", "Name", "1", "", "1"));
        st.add("legacyFormField", formField("41", "412", "Mobile", "1", "", "1"));
        st.add("legacyFormField", formField("41", "413", "Site Photo", "12", "", "1"));
        st.add("legacyFormField", formField("42", "421", "Name", "1", "", "1"));
        st.add("legacyFormField", formField("42", "422", "Rating", "2", "Happy,Neutral,Unhappy", "1"));
        st.add("legacyFormField", formField("42", "423", "Comments", "1", "", "0"));
        JsonObject filled = obj("parentID", "5001", "EntrySr", "51", "FormID", "42", "CRMForlTitle", "Customer Feedback", "FId", "",
                "cByID", "5002", "assignToID", "5001", "MobDt", "2024-04-02 11:30:00", "DeliveryStatus", "0", "isMobileVerify", "0",
                "CountryCode", "91");
        for (String f : PLACE) filled.addProperty(f, "");
        fill(filled, "[{\"dtID\":\"421\",\"dtTitle\":\"Name\",\"dtVal\":\"Nikhil Jain\",\"dttype\":\"1\",\"dtCmpl\":\"1\"},"
                + "{\"dtID\":\"422\",\"dtTitle\":\"Rating\",\"dtVal\":\"Happy\",\"dttype\":\"2\",\"dtCmpl\":\"1\"}]");
        st.add("legacyFormEntry", filled);
        st.seen("legacyFormEntry", 51);
    }

    private static JsonObject ticketType(String sr, String name, String stages, String remarksCompulsory) {
        return obj("parentID", "5001", "Sr", sr, "ticket_type", name, "is_multi_stage", "true", "strcDt", "01-Apr-2024",
                "TotalStage", stages, "IsProjectCompulsory", "false", "isRemarksComp", remarksCompulsory, "isSkipRemarks", "false",
                "isDeadline", "false", "isGeoTag", "false");
    }

    private static JsonObject formField(String form, String sr, String name, String type, String options, String compulsory) {
        return obj("formID", form, "sr", sr, "fieldName", name, "fieldType", type, "fieldValue", options, "compulsory", compulsory,
                "CountryCode", "", "LengthAllowed", "", "StartWith", "", "MaxLengthAllowed", "", "Otpverify", "0");
    }

    /**
     * The seeded company's key companies (leads and customers) with their contacts, one
     * contact's other number and e-mail, their addresses, and call reminders: Asha's one due and
     * one upcoming, Ravi's one.
     */
    static void seedKeysAndCalls(Store st) {
        st.add("keyCompany", obj("parentID", "5001", "sr", "301", "CompanyName", "Shree Ganesh Traders", "categoryName", "Leads",
                "Location", "Pune", "cBy", "5001"));
        st.add("keyCompany", obj("parentID", "5001", "sr", "302", "CompanyName", "Coastal Foods", "categoryName", "Customers",
                "Location", "Mangaluru", "cBy", "5002"));
        st.seen("keyCompany", 302);
        st.add("keyContact", obj("parentID", "5001", "Sr", "701", "Name", "Anil Deshmukh", "EmailID", "anil@shreeganesh.example",
                "Mobile", "9822000011", "CountryCode", "91", "categoryName", "Leads", "designationName", "Purchase Manager",
                "companies", "301", "cBy", "5001"));
        st.add("keyContact", obj("parentID", "5001", "Sr", "702", "Name", "Rekha Nair", "EmailID", "rekha@coastalfoods.example",
                "Mobile", "9822000012", "CountryCode", "91", "categoryName", "Customers", "designationName", "Owner",
                "companies", "302", "cBy", "5002"));
        st.seen("keyContact", 702);
        st.add("keyAlt", obj("sr", "801", "customerSr", "702", "MobOrEmail", "9822000099", "fType", "1", "CountryCode", "91"));
        st.seen("keyAlt", 801);
        st.add("keyAddress", obj("parentID", "5001", "sr", "901", "isCmpRefAdrs", "true", "customerID", "301", "adrsType", "1",
                "adrsTypeName", "Office", "companyName", "Shree Ganesh Traders", "address1", "Shop 4, Laxmi Road",
                "location", "Sadashiv Peth", "city", "Pune", "state", "Maharashtra", "pinCode", "411030", "country", "India",
                "Latitude", "18.5126", "Longtitude", "73.8567", "Accuracy", "10"));
        st.add("keyAddress", obj("parentID", "5001", "sr", "902", "isCmpRefAdrs", "true", "customerID", "302", "adrsType", "1",
                "adrsTypeName", "Office", "companyName", "Coastal Foods", "address1", "12, Car Street", "location", "Hampankatta",
                "city", "Mangaluru", "state", "Karnataka", "pinCode", "575001", "country", "India", "Latitude", "12.8698",
                "Longtitude", "74.8430", "Accuracy", "15"));
        st.seen("keyAddress", 902);
        SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        long now = System.currentTimeMillis(), day = 86400000L;
        st.add("callReminder", reminder("R1001", "9811100004", "Farah Khan", at.format(new Date(now - 2 * 3600000L)),
                at.format(new Date(now - day)), "Asked for the price list", "Call Back", "5001", "5001"));
        st.add("callReminder", reminder("R1002", "9811100006", "Manoj Pillai", at.format(new Date(now + 2 * day)),
                at.format(new Date(now - day)), "Demo after the holidays", "Interested", "5001", "5001"));
        st.add("callReminder", reminder("R1003", "9811100007", "Divya Menon", at.format(new Date(now + day)),
                at.format(new Date(now - day)), "Wants a visit", "Interested", "5002", "5002"));
    }

    private static JsonObject reminder(String id, String mobile, String name, String due, String made, String remarks,
                                       String telecode, String by, String to) {
        return obj("parentID", "5001", "CallID", id, "mobile", mobile, "name", name, "scheduleDt", due, "resCDt", made,
                "smsText", remarks, "teleCode", telecode, "status", "1", "cBy", by, "allotedT", to, "department", "2",
                "logStatus", "", "upBy", by, "getStatus", "1");
    }

    private static JsonObject plan(String id, String name, String description, String amount, String min, String max) {
        return obj("vendorID", "3014", "ProductID", id, "ProductName", name, "Description", description,
                "GrossAmt", amount, "NetAmt", amount, "HsnSac", "998314", "UnitType", "User/Month", "Currency", "INR",
                "UserLimit", max, "MinUser", min, "MaxUser", max);
    }

    private static JsonObject telecode(String order, String name, String dept, String assignTo, String day) {
        return obj("parentID", "5001", "TeleCodeName", name, "OrderBy", order, "DeptId", dept, "For", "Call",
                "teledepartmentId", dept, "assignToID", assignTo, "rmdday", day, "rmdHour", "10", "rmdMinute", "0",
                "rmdmonth", "0", "isNotEditAutoFill", "0");
    }

    private static JsonObject ticket(String no, String customer, String mobile, String user, String userName,
                                     String stage, String stageName, String disp, String dispName, String status, Date on) {
        String at = stamp(on);
        JsonObject t = obj("parentID", "5001", "Sr", no, "TicketNo", no, "TSR", no, "CustName", customer,
                "Remarks", "Asked for a quote", "CustomerID", "C" + no, "EmailID", "", "Mobile", mobile,
                "ticket_type", "Sales Lead", "TicketTypeID", "1", "cDt_formated", at, "aDT", at, "eDT", "", "rDT", "",
                "jobstDt", at, "COUNTRYCODE", "91", "ActiveStage", stage, "current_stage_desc", stageName,
                "Disposition", dispName, "AssgnDisp", disp, "Assigned", userName, "AssgnUser", user, "StageStartDate", at,
                "IsFinishedStage", "0", "LastStage", "13", "IsLastStage", "0", "TicketStatus", status, "status", status,
                "Project", "", "CurrentStageDispositionType", status, "CurrentStageNo", stage.substring(1), "TotalStage", "3",
                "leadSourceName", "Walk-in", "LastupDt", at, "deadLineDT", "");
        return t;
    }
}
