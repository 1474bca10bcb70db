/*
 * Part of the CRM server stand-in (see CrmServer): the routes of the older Java version
 * (Activity/, Service/), under CommonMethods.BaseUrl (.../MobileApi/) and the Retrofit
 * Utility.ApiInterface (.../api/). They take form or query fields, no header: the account is
 * userID (or UserID, Userid) and the device's tokenKey (TokenKey, tokenkey), the token last issued
 * to that mobile at OTP verification (a newer one, from another device, ends the older). Replies
 * are plain JSON or text, "99" for a refusal, as the callers check.
 *
 * Shared, J01 (registration, start) and J02 (company, plan, home, menu):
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
 * J03/J04 (tickets, their first calls; part 2 adds its own below them):
 *   MobileApi/ViewTicketsSync           userID, TokenKey, fromDate, Index -> [{TicketLst: the
 *                                       user's tickets (or unassigned, or once the user's)
 *                                       changed since fromDate, objTicketDllst: those deleted}]
 *   TicketAssignment                    TicketNo, AssgnStage, AssgnUser, AssgnDisp, Remarks, rmdDt,
 *                                       Userid -> the ticket moves on: "1"
 *   MobileApi/ViewTicketsDispositionDashboard, ViewTicketsEmpDashboard, ViewTicketsFunnelDashboard
 *                                       TokenKey, userID (TicketTypeID) -> open tickets counted by
 *                                       disposition, by team member, by stage: [{Userid, Count, Name}]
 * J05/J06: part 3 adds its routes at the end of addTo.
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

        // ==== shared and J01: registration and verification ===================================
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

        // ==== J02: the account's state, company, plan, team, telecodes ==========================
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

        // ==== J03/J04: tickets (part 2 adds its ticket and CRM-form routes after these) =========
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

        // ==== J05/J06: part 3 adds its routes here =============================================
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
        st.add("legacyStage", obj("Sr", "11", "TicketTypeID", "1", "stage_desc", "New Enquiry", "sequence", "1"));
        st.add("legacyStage", obj("Sr", "12", "TicketTypeID", "1", "stage_desc", "Demo", "sequence", "2"));
        st.add("legacyStage", obj("Sr", "13", "TicketTypeID", "1", "stage_desc", "Closure", "sequence", "3"));
        st.add("legacyDisposition", obj("DispositionSR", "21", "Disposition_Items", "Follow Up", "type", "DOING"));
        st.add("legacyDisposition", obj("DispositionSR", "22", "Disposition_Items", "Won", "type", "DONE"));
        long now = System.currentTimeMillis();
        st.add("legacyTicket", ticket("9001", "Nikhil Jain", "9811100001", "5002", "Ravi Kumar", "11", "New Enquiry",
                "", "", "TO DO", new Date(now - 3 * 86400000L)));
        st.add("legacyTicket", ticket("9002", "Pooja Menon", "9811100002", "5002", "Ravi Kumar", "12", "Demo",
                "21", "Follow Up", "DOING", new Date(now - 86400000L)));
        st.add("legacyTicket", ticket("9003", "Suresh Patil", "9811100003", "5001", "Asha Rao", "12", "Demo",
                "21", "Follow Up", "DOING", new Date(now - 2 * 86400000L)));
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
