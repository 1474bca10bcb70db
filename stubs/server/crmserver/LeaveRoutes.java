/*
 * Part of the CRM server stand-in (see CrmServer): leave, comp-offs and holidays (the Leave tile's
 * screens). The company's leave types (a yearly quota each; the comp-off type is earned by approved
 * comp-offs, unpaid types have no balance), its leave policy note and holidays by date are seeded;
 * leaves are stored one record a day, each with its application's timeline, and comp-offs one per
 * employee and day. Balances and the ledger are computed from the stored leaves and comp-offs.
 *
 * "team" below is the signed-in user's scope by the accessRight the screens send, among the working
 * employees: 1 and 4 the whole company, 2 the user and those reporting to them, any other the user
 * alone (the team lists leave the user out).
 *
 *   Autofill/autoFillAttendanceStatusNew      -> {objLst: leave types, with partyAcTBSr's balance}
 *   Attandance/addUpdateLeaveEncashmentNew    -> erpID 0: one leave a day from fromDt for days (more than
 *                                                0, else refused), applied (status 1); else edits that
 *                                                leave; {ids: [{leaveLogApplicationID}]}
 *   Attandance/getMyLeavesEnchashmentLst      -> {objLst: my leaves of status, fromDt..toDt}, paged
 *   Attandance/getTeamLeavesEnchashmentLst    -> {objLst: the team's leaves of status, fromDt..toDt}, paged
 *   Attandance/getLeavesCount_LeaveEncashment -> {objLst: Applied, Approved, Unapproved counts}, mine
 *                                                (isMyLeave 1) or the team's, fromDt..toDt
 *   Attandance/ChangeLeaveStatus              -> the leaves (_id in srs) approved (2) or unapproved (3)
 *   Attandance/deleteLeavesEnchashment        -> my applied leaves (_id in srs) removed
 *   Attandance/getLeaveTimeLineLogsByID?id=   -> {applicationID} of the leave
 *   Attandance/getLeaveTimeLineLogs           -> {objLst: the application's timeline}
 *   Attandance/getLeaveLedgerBalance          -> {records: empErpId's paid balances: in (quota and
 *                                                comp-offs), out (approved leave days), current}
 *   Attandance/getLeaveLedger                 -> {records: empErpId's ledger lines of leaveId}
 *   Attandance/getLeavePolicyNote             -> {records: [{title: the year's policy, from the types}]}
 *   Attandance/getEmpHolidayLst               -> {objLst: the holidays fromDt..toDt, totalRecord}
 *   Attandance/addUpdateCompOff               -> with srs: those comp-offs (erpID) approved (2) or
 *                                                unapproved (3); else the comp-off of appliedByErpID on
 *                                                appliedDate added or changed
 *   Attandance/getCompOffCount                -> {objLst: Applied, Approved, Unapproved counts}
 *   Attandance/getMyCompOffLst, getTeamCompOffLst -> {objLst: comp-offs of status, fromDt..toDt}
 *   (HRM/getHRMOrganoGramTreeUpLine, the approvers of a leave: ProfileRoutes)
 *   (Distribution/getTeamByRightsLst_New, the employees in the user's scope, is LeadRoutes')
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class LeaveRoutes {
    private LeaveRoutes() {
    }

    static final String[] STATUS = {"", "Applied", "Approved", "Unapproved"};
    static final String[] LEAVE_FIELDS = {"_id", "erpID", "day", "designation", "empErpID", "employeeMobile",
            "employeeName", "leaveDate", "leaveShortDate", "leaveErpID", "leaveName", "leaveAlias", "remarks"};
    static final String[] COMP_OFF_FIELDS = {"erpID", "appliedByErpID", "appliedByName", "appliedDate",
            "empDesignation", "grantCOLeaveFor", "leaveErpID", "leaveName", "leaveAlias", "mobile", "remarks"};

    static void addTo(CrmServer server) {
        final Store st = server.store;
        server.route("Autofill/autoFillAttendanceStatusNew", req -> {
            JsonObject emp = employee(st, req.user, req.str("partyAcTBSr"));
            JsonArray types = new JsonArray();
            for (JsonObject t : st.where("leaveType", "parentID", s(req.user, "parentID"))) {
                if (!s(t, "attandanceName").toLowerCase(Locale.ROOT).contains(req.str("searchTxt").toLowerCase(Locale.ROOT))) continue;
                JsonObject o = SignInRoutes.copy(t, "erpID", "attandanceName", "aliasName", "underAttandanceGroupName");
                o.addProperty("leaveBalance", emp == null ? "0" : num(balance(st, emp, t)[2]));
                types.add(o);
            }
            return ok(list("objLst", types));
        });
        server.route("Attandance/addUpdateLeaveEncashmentNew", req -> {
            JsonObject emp = employee(st, req.user, req.str("empErpID"));
            JsonObject type = st.first("leaveType", "erpID", req.str("leaveErpID"));
            if (emp == null) return fail("Please select the employee");
            if (type == null) return fail("Please select the leave type");
            Date from;
            BigDecimal days;
            try {
                from = day(req.str("fromDt"));
                days = new BigDecimal(req.str("days").trim());
            } catch (ParseException | NumberFormatException e) {
                return fail("Please enter the from date and the number of days");
            }
            if (days.signum() <= 0) return fail("The leave ends before it starts: it must be of more than 0 days");
            JsonArray ids = new JsonArray();
            if (!"0".equals(req.str("erpID")) && !req.str("erpID").isEmpty()) {
                JsonObject lv = st.first("leave", "erpID", req.str("erpID"));
                if (lv == null) return fail("Leave not found");
                setType(lv, type);
                lv.addProperty("remarks", req.str("remarks"));
                setDate(lv, from);
                log(st, req.user, lv, "Leave Edited", req.str("remarks"));
                ids.add(obj("leaveLogApplicationID", s(lv, "applicationID")));
                return ok(list("ids", ids));
            }
            // one leave a day: whole days, then what is left of a day
            Calendar c = Calendar.getInstance();
            c.setTime(from);
            for (BigDecimal left = days; left.signum() > 0; left = left.subtract(BigDecimal.ONE)) {
                long n = st.nextId("leave");
                JsonObject lv = obj("parentID", s(req.user, "parentID"), "_id", "lv" + (100000 + n), "erpID", String.valueOf(n),
                        "applicationID", "LA" + (100000 + n), "status", "1", "cBy", s(req.user, "empPartyACTBSr"),
                        "empErpID", s(emp, "empPartyACTBSr"), "employeeName", s(emp, "empPartyName"),
                        "employeeMobile", s(emp, "mobile"), "designation", designation(st, emp),
                        "day", left.min(BigDecimal.ONE).setScale(2, RoundingMode.HALF_UP).toPlainString(), "remarks", req.str("remarks"));
                setType(lv, type);
                setDate(lv, c.getTime());
                st.add("leave", lv);
                log(st, req.user, lv, "Leave Applied", req.str("remarks"));
                ids.add(obj("leaveLogApplicationID", s(lv, "applicationID")));
                c.add(Calendar.DATE, 1);
            }
            return ok(list("ids", ids));
        });
        server.route("Attandance/getMyLeavesEnchashmentLst", req -> leaves(st, req, Arrays.asList(req.user)));
        server.route("Attandance/getTeamLeavesEnchashmentLst", req -> leaves(st, req, team(st, req.user, req.str("accessRight"), false)));
        server.route("Attandance/getLeavesCount_LeaveEncashment", req -> {
            List<JsonObject> who = "1".equals(req.str("isMyLeave")) ? Arrays.asList(req.user)
                    : team(st, req.user, req.str("accessRight"), false);
            return counts(st, "leave", "empErpID", "leaveDate", who, req);
        });
        server.route("Attandance/ChangeLeaveStatus", req -> {
            if (!"2".equals(req.str("status")) && !"3".equals(req.str("status"))) return fail("Please select the status");
            List<JsonObject> changed = setStatus(st, req, "leave", "_id");
            if (changed == null) return fail("Leave not found");
            String status = STATUS[Integer.parseInt(req.str("status"))];
            for (JsonObject lv : changed) log(st, req.user, lv, "Leave " + status, req.str("remarks"));
            return ok(changed.size() + " leave(s) " + status);
        });
        server.route("Attandance/deleteLeavesEnchashment", req -> {
            List<JsonObject> gone = new ArrayList<>();
            for (String id : req.str("srs").split(",")) {
                JsonObject lv = st.first("leave", "_id", id.trim());
                if (lv == null || !s(lv, "empErpID").equals(s(req.user, "empPartyACTBSr"))) return fail("Leave not found");
                if (!"1".equals(s(lv, "status"))) return fail("Only a leave still applied for can be deleted");
                gone.add(lv);
            }
            for (JsonObject lv : gone) st.remove("leave", lv);
            return ok(gone.size() + " leave(s) deleted");
        });
        server.route("Attandance/getLeaveTimeLineLogsByID", req -> {
            JsonObject lv = st.first("leave", "_id", req.str("id"));
            return lv == null ? fail("Leave not found") : ok(obj("applicationID", s(lv, "applicationID")));
        });
        server.route("Attandance/getLeaveTimeLineLogs", req -> {
            JsonArray logs = new JsonArray();
            String lastDay = "";
            for (JsonObject l : st.where("leaveLog", "applicationID", req.str("applicationID"))) {
                JsonObject o = SignInRoutes.copy(l, "logBy", "logByName", "logDate", "timeLineTitle", "userRemarks", "attachmentUrl");
                String on = s(l, "logDate").substring(0, 10);
                o.addProperty("mDate", on.equals(lastDay) ? "" : on);
                lastDay = on;
                logs.add(o);
            }
            return ok(list("objLst", page(logs, req)));
        });
        server.route("Attandance/getLeaveLedgerBalance", req -> {
            JsonObject emp = employee(st, req.user, req.str("empErpId"));
            if (emp == null) return fail("Employee not found");
            JsonArray rows = new JsonArray();
            for (JsonObject t : st.where("leaveType", "parentID", s(req.user, "parentID"))) {
                if (!"Paid Leave".equals(s(t, "underAttandanceGroupName"))) continue;
                BigDecimal[] b = balance(st, emp, t);
                rows.add(obj("leaveBalanceID", s(emp, "empPartyACTBSr") + "-" + s(t, "erpID"), "leaveID", s(t, "erpID"),
                        "leaveName", s(t, "attandanceName"), "aliasName", s(t, "aliasName"),
                        "balanceIn", num(b[0]), "balanceOut", num(b[1]), "currentBalance", num(b[2])));
            }
            return ok(list("records", rows));
        });
        server.route("Attandance/getLeaveLedger", req -> {
            JsonObject emp = employee(st, req.user, req.str("empErpId"));
            JsonObject t = st.first("leaveType", "erpID", req.str("leaveId"));
            if (emp == null || t == null) return fail("Leave balance not found");
            List<JsonObject> lines = new ArrayList<>();
            if (quota(t).signum() > 0) {
                lines.add(line(t, startOfYear(), "Yearly credit", quota(t), null));
            }
            for (JsonObject co : st.where("compOff", "appliedByErpID", s(emp, "empPartyACTBSr"))) {
                if ("2".equals(s(co, "status")) && s(co, "leaveErpID").equals(s(t, "erpID"))) {
                    lines.add(line(t, day(s(co, "appliedDate")), "Comp off of " + s(co, "appliedDate"),
                            new BigDecimal(s(co, "grantCOLeaveFor")), null));
                }
            }
            for (JsonObject lv : st.where("leave", "empErpID", s(emp, "empPartyACTBSr"))) {
                if ("2".equals(s(lv, "status")) && s(lv, "leaveErpID").equals(s(t, "erpID"))) {
                    lines.add(line(t, day(s(lv, "leaveDate")), "Leave of " + s(lv, "leaveDate"), null, new BigDecimal(s(lv, "day"))));
                }
            }
            lines.sort(Comparator.comparing(l -> s(l, "ledgerDate")));
            JsonArray rows = new JsonArray();
            for (JsonObject l : lines) rows.add(l);
            return ok(list("records", rows));
        });
        server.route("Attandance/getLeavePolicyNote", req -> {
            String year = new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date());
            JsonObject policy = null;
            for (JsonObject p : st.where("leavePolicy", "parentID", s(req.user, "parentID"))) {
                if (s(p, "year").compareTo(year) <= 0 && (policy == null || s(p, "year").compareTo(s(policy, "year")) > 0)) policy = p;
            }
            JsonArray records = new JsonArray();
            if (policy != null) {
                StringBuilder html = new StringBuilder("<b>Leave Policy " + s(policy, "year") + "</b><br>" + s(policy, "note"));
                for (JsonObject t : st.where("leaveType", "parentID", s(req.user, "parentID"))) {
                    html.append("<br>").append(s(t, "attandanceName")).append(" (").append(s(t, "aliasName")).append("): ")
                            .append(t.has("compOff") ? "earned by approved comp-offs"
                                    : "Paid Leave".equals(s(t, "underAttandanceGroupName")) ? num(quota(t)) + " days a year" : "unpaid");
                }
                records.add(obj("title", html.toString()));
            }
            return ok(list("records", records));
        });
        server.route("Attandance/getEmpHolidayLst", req -> {
            Date from = day(req.str("fromDt"));
            Date to = day(req.str("toDt"));
            List<JsonObject> days = new ArrayList<>();
            for (JsonObject h : st.where("holiday", "parentID", s(req.user, "parentID"))) {
                Date on = day(s(h, "holidayDate"));
                if (!on.before(from) && !on.after(to)) days.add(h);
            }
            days.sort(Comparator.comparing(h -> {
                try {
                    return day(s(h, "holidayDate"));
                } catch (ParseException e) {
                    throw new IllegalStateException(e);
                }
            }));
            JsonArray rows = new JsonArray();
            for (JsonObject h : days) {
                JsonObject o = h.deepCopy();
                o.addProperty("rowNumber", rows.size() + 1);
                rows.add(o);
            }
            JsonObject resp = list("objLst", rows);
            resp.addProperty("totalRecord", rows.size());
            return ok(resp);
        });
        server.route("Attandance/addUpdateCompOff", req -> {
            if (req.params.has("srs")) {
                if (!"2".equals(req.str("status")) && !"3".equals(req.str("status"))) return fail("Please select the status");
                List<JsonObject> changed = setStatus(st, req, "compOff", "erpID");
                if (changed == null) return fail("Comp off not found");
                return ok(changed.size() + " comp off(s) " + STATUS[Integer.parseInt(req.str("status"))]);
            }
            JsonObject emp = employee(st, req.user, req.str("appliedByErpID"));
            if (emp == null) return fail("Employee not found");
            BigDecimal grant;
            try {
                day(req.str("appliedDate"));
                grant = new BigDecimal(req.str("grantCOLeaveFor"));
            } catch (ParseException | NumberFormatException e) {
                return fail("Please enter the date and the days");
            }
            if (grant.signum() <= 0) return fail("A comp off must be of more than 0 days");
            JsonObject co = null;
            for (JsonObject c : st.where("compOff", "appliedByErpID", s(emp, "empPartyACTBSr"))) {
                if (s(c, "appliedDate").equalsIgnoreCase(req.str("appliedDate"))) co = c;
            }
            if (co == null) {
                co = compOff(st, emp, req.str("appliedDate"), "", "1");
                st.add("compOff", co);
            }
            co.addProperty("grantCOLeaveFor", grant.setScale(2, RoundingMode.HALF_UP).toPlainString());
            co.addProperty("attendanceStatus", req.str("attendanceStatus"));
            co.addProperty("status", req.str("status"));
            return ok("Comp off saved");
        });
        server.route("Attandance/getCompOffCount", req -> {
            List<JsonObject> who = "1".equals(req.str("isMyLeave")) ? Arrays.asList(req.user)
                    : team(st, req.user, req.str("accessRight"), false);
            return counts(st, "compOff", "appliedByErpID", "appliedDate", who, req);
        });
        server.route("Attandance/getMyCompOffLst", req -> compOffs(st, req, Arrays.asList(req.user)));
        server.route("Attandance/getTeamCompOffLst", req -> compOffs(st, req, team(st, req.user, req.str("accessRight"), false)));
    }

    /** The company's leave types, policy, holidays, and a few leaves and comp-offs around today. */
    static void seed(Store st) {
        st.add("leaveType", obj("parentID", "5001", "erpID", "101", "attandanceName", "Casual Leave", "aliasName", "CL",
                "underAttandanceGroupName", "Paid Leave", "quota", "12"));
        st.add("leaveType", obj("parentID", "5001", "erpID", "102", "attandanceName", "Sick Leave", "aliasName", "SL",
                "underAttandanceGroupName", "Paid Leave", "quota", "8"));
        st.add("leaveType", obj("parentID", "5001", "erpID", "103", "attandanceName", "Comp Off", "aliasName", "CO",
                "underAttandanceGroupName", "Paid Leave", "quota", "0", "compOff", true));
        st.add("leaveType", obj("parentID", "5001", "erpID", "104", "attandanceName", "Leave Without Pay", "aliasName", "LWP",
                "underAttandanceGroupName", "Unpaid Leave", "quota", "0"));
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        st.add("leavePolicy", obj("parentID", "5001", "year", String.valueOf(year),
                "note", "The leave year runs from 01-Jan-" + year + " to 31-Dec-" + year
                        + ". Apply before the leave; your reporting manager approves it."));
        String[][] holidays = {{"26-Jan-", "Republic Day"}, {"15-Aug-", "Independence Day"}, {"02-Oct-", "Gandhi Jayanti"},
                {"25-Dec-", "Christmas"}};
        int n = 0;
        for (int y = year - 1; y <= year; y++) {
            // last year's list: its first two
            for (String[] h : y < year ? Arrays.copyOf(holidays, 2) : holidays) {
                n++;
                st.add("holiday", obj("parentID", "5001", "erpID", n, "_id", "hd" + n, "holidayDate", h[0] + y,
                        "holidayName", h[1], "holidayGroup", "All Offices", "holidayGroupErpID", 1, "salaryDay", 1.0,
                        "cDt", "01-Jan-" + y));
            }
        }
        // Ravi: a casual leave taken last month, two days of casual leave and a sick day applied for
        // from the first of this month; Asha: a casual leave taken
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date first = c.getTime();
        c.add(Calendar.DATE, -1);
        Date lastMonth = c.getTime();
        JsonObject ravi = st.first("user", "userID", "5002");
        JsonObject asha = st.first("user", "userID", "5001");
        seedLeave(st, ravi, "101", lastMonth, "2", "Family function");
        seedLeave(st, ravi, "101", first, "1", "Wedding in the family");
        seedLeave(st, ravi, "101", new Date(first.getTime() + 24L * 3600 * 1000), "1", "Wedding in the family");
        seedLeave(st, ravi, "102", first, "1", "Fever");
        seedLeave(st, asha, "101", first, "2", "Personal work");
        // Ravi worked on two days off: one comp-off granted, one applied for
        st.add("compOff", compOff(st, ravi, format(lastMonth), "1.00", "2"));
        st.add("compOff", compOff(st, ravi, format(first), "1.00", "1"));
    }

    private static void seedLeave(Store st, JsonObject emp, String type, Date on, String status, String remarks) {
        long n = st.nextId("leave");
        JsonObject lv = obj("parentID", "5001", "_id", "lv" + (100000 + n), "erpID", String.valueOf(n),
                "applicationID", "LA" + (100000 + n), "status", status, "cBy", s(emp, "empPartyACTBSr"),
                "empErpID", s(emp, "empPartyACTBSr"), "employeeName", s(emp, "empPartyName"), "employeeMobile", s(emp, "mobile"),
                "designation", designation(st, emp), "day", "1.00", "remarks", remarks);
        setType(lv, st.first("leaveType", "erpID", type));
        setDate(lv, on);
        st.add("leave", lv);
        log(st, emp, lv, "Leave Applied", remarks);
    }

    private static JsonObject compOff(Store st, JsonObject emp, String on, String days, String status) {
        JsonObject type = null;
        for (JsonObject t : st.where("leaveType", "parentID", s(emp, "parentID"))) if (t.has("compOff")) type = t;
        long n = st.nextId("compOff");
        return obj("parentID", s(emp, "parentID"), "erpID", String.valueOf(700 + n), "appliedByErpID", s(emp, "empPartyACTBSr"),
                "appliedByName", s(emp, "empPartyName"), "empDesignation", designation(st, emp), "mobile", s(emp, "mobile"),
                "appliedDate", on, "grantCOLeaveFor", days, "attendanceStatus", "Present", "status", status,
                "leaveErpID", s(type, "erpID"), "leaveName", s(type, "attandanceName"), "leaveAlias", s(type, "aliasName"),
                "remarks", "Worked on a day off");
    }

    // ---- computed ------------------------------------------------------------------------

    /** in (quota and approved comp-offs), out (approved leave days) and what is left, for one paid type. */
    static BigDecimal[] balance(Store st, JsonObject emp, JsonObject type) {
        BigDecimal in = quota(type);
        BigDecimal out = BigDecimal.ZERO;
        for (JsonObject co : st.where("compOff", "appliedByErpID", s(emp, "empPartyACTBSr"))) {
            if ("2".equals(s(co, "status")) && s(co, "leaveErpID").equals(s(type, "erpID"))) in = in.add(new BigDecimal(s(co, "grantCOLeaveFor")));
        }
        for (JsonObject lv : st.where("leave", "empErpID", s(emp, "empPartyACTBSr"))) {
            if ("2".equals(s(lv, "status")) && s(lv, "leaveErpID").equals(s(type, "erpID"))) out = out.add(new BigDecimal(s(lv, "day")));
        }
        return new BigDecimal[]{in, out, in.subtract(out)};
    }

    static BigDecimal quota(JsonObject type) {
        return "Paid Leave".equals(s(type, "underAttandanceGroupName")) ? new BigDecimal(s(type, "quota")) : BigDecimal.ZERO;
    }

    /** The user and the employees under the accessRight (see the top); the team lists leave the user out. */
    static List<JsonObject> team(Store st, JsonObject user, String right, boolean withUser) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : st.where("user", "parentID", s(user, "parentID"))) {
            boolean self = s(u, "userID").equals(s(user, "userID"));
            boolean in = self || "1".equals(right) || "4".equals(right)
                    || ("2".equals(right) && s(u, "reportsTo").equals(s(user, "userID")));
            if (in && u.get("isWorking").getAsBoolean() && (withUser || !self)) out.add(u);
        }
        return out;
    }

    /** The company's employee with that party number (the user when it is empty or 0), or null. */
    static JsonObject employee(Store st, JsonObject user, String party) {
        if (party.isEmpty() || "0".equals(party)) return user;
        for (JsonObject u : st.where("user", "empPartyACTBSr", party)) {
            if (s(u, "parentID").equals(s(user, "parentID"))) return u;
        }
        return null;
    }

    static String designation(Store st, JsonObject u) {
        JsonObject d = st.first("designation", "designationSr", s(u, "designationSr"));
        return d == null ? "" : s(d, "designation");
    }

    /** The records named in srs (by key) given the status asked, with its remarks; null if one is not the company's. */
    private static List<JsonObject> setStatus(Store st, CrmServer.Req req, String entity, String key) {
        List<JsonObject> changed = new ArrayList<>();
        for (String id : req.str("srs").split(",")) {
            JsonObject r = st.first(entity, key, id.trim());
            if (r == null || !s(r, "parentID").equals(s(req.user, "parentID"))) return null;
            changed.add(r);
        }
        for (JsonObject r : changed) {
            r.addProperty("status", req.str("status"));
            r.addProperty("statusRemarks", req.str("remarks"));
        }
        return changed;
    }

    private static CrmServer.Reply leaves(Store st, CrmServer.Req req, List<JsonObject> who) throws ParseException {
        JsonArray rows = new JsonArray();
        for (JsonObject lv : inRange(st, "leave", "empErpID", "leaveDate", who, req)) {
            if (s(lv, "status").equals(req.str("status"))) rows.add(SignInRoutes.copy(lv, LEAVE_FIELDS));
        }
        return ok(list("objLst", page(rows, req)));
    }

    private static CrmServer.Reply compOffs(Store st, CrmServer.Req req, List<JsonObject> who) throws ParseException {
        JsonArray rows = new JsonArray();
        for (JsonObject co : inRange(st, "compOff", "appliedByErpID", "appliedDate", who, req)) {
            if (s(co, "status").equals(req.str("status"))) rows.add(SignInRoutes.copy(co, COMP_OFF_FIELDS));
        }
        return ok(list("objLst", page(rows, req)));
    }

    private static CrmServer.Reply counts(Store st, String entity, String byField, String dateField, List<JsonObject> who,
                                          CrmServer.Req req) throws ParseException {
        int[] n = new int[4];
        for (JsonObject r : inRange(st, entity, byField, dateField, who, req)) n[Integer.parseInt(s(r, "status"))]++;
        JsonArray rows = new JsonArray();
        for (int i = 1; i <= 3; i++) rows.add(obj("name", STATUS[i], "count", String.valueOf(n[i])));
        return ok(list("objLst", rows));
    }

    /** The entity's records of these employees dated fromDt..toDt (no bound when empty), by date. */
    private static List<JsonObject> inRange(Store st, String entity, String byField, String dateField, List<JsonObject> who,
                                            CrmServer.Req req) throws ParseException {
        Date from = req.str("fromDt").isEmpty() ? null : day(req.str("fromDt"));
        Date to = req.str("toDt").isEmpty() ? null : day(req.str("toDt"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : who) {
            for (JsonObject r : st.where(entity, byField, s(u, "empPartyACTBSr"))) {
                Date on = day(s(r, dateField));
                if ((from == null || !on.before(from)) && (to == null || !on.after(to))) out.add(r);
            }
        }
        out.sort(Comparator.comparing(r -> {
            try {
                return day(s(r, dateField));
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }));
        return out;
    }

    private static JsonArray page(JsonArray rows, CrmServer.Req req) {
        int size = req.str("pgSize").isEmpty() ? rows.size() : Integer.parseInt(req.str("pgSize"));
        int start = req.str("index").isEmpty() ? 0 : Math.max(0, Integer.parseInt(req.str("index")) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = start; i < rows.size() && i < start + size; i++) out.add(rows.get(i));
        return out;
    }

    private static JsonObject line(JsonObject type, Date on, String what, BigDecimal in, BigDecimal out) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.ENGLISH);
        return obj("ledgerDate", iso.format(on), "leaveName", s(type, "attandanceName"), "leaveAlias", what,
                "dayIncrease", in == null ? "" : num(in), "dayDecrease", out == null ? "" : num(out));
    }

    private static void setType(JsonObject lv, JsonObject type) {
        lv.addProperty("leaveErpID", s(type, "erpID"));
        lv.addProperty("leaveName", s(type, "attandanceName"));
        lv.addProperty("leaveAlias", s(type, "aliasName"));
        lv.addProperty("leaveType", s(type, "underAttandanceGroupName"));
    }

    private static void setDate(JsonObject lv, Date on) {
        lv.addProperty("leaveDate", format(on));
        lv.addProperty("leaveShortDate", new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(on));
    }

    /** A timeline entry of the leave's application. */
    private static void log(Store st, JsonObject by, JsonObject lv, String title, String remarks) {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        st.add("leaveLog", obj("applicationID", s(lv, "applicationID"), "logBy", s(by, "empPartyACTBSr"),
                "logByName", s(by, "empPartyName"), "logDate", iso.format(new Date()), "timeLineTitle", title,
                "userRemarks", remarks, "attachmentUrl", ""));
    }

    private static JsonObject list(String key, JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add(key, rows);
        return o;
    }

    /** 12, 10.5, 0: as the screens show days and compare a balance with "0". */
    static String num(BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static Date startOfYear() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1);
        return c.getTime();
    }

    static String format(Date d) {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(d);
    }

    static Date day(String s) throws ParseException {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(s.trim());
    }
}
