/*
 * Part of the CRM server stand-in (see CrmServer): the virtual office and attendance calls. The
 * company's virtual offices (members, shift, purposes with their geofences) are seeded; the punches
 * the app sends are stored per user and day, each with a GPS log, and every list below is computed
 * from the punches, the status changes and the comments stored.
 *
 *   Attandance/getVirtualOfficeOffline          -> {objLst: the offices the user belongs to, objDltLst, isAllDelete, lastSyncDate}
 *   Attandance/getVirtualOfficeEmployeeOffline  -> {objEmpLst: the office's members}
 *   Attandance/getAppVOPurposeList              -> {objLst: the office's purposes with their geofence}
 *   Distribution/checkAttendance                -> today's punch of the user and the office shift
 *   Distribution/addUpdateAttendanceComment     -> stores a punch in (type 0) or out (type 1); refuses a
 *                                                  second punch-in, a punch-out before the punch-in, a
 *                                                  punch outside the purpose's geofence
 *   Attandance/getRoomDailyAttendance(Revised)  -> {objLst: the office's members with the day's status}
 *   Attandance/getAppTeamDailyAttendanceRevised_New -> the team's day, filtered by status, department,
 *                                                  designation, name; objStatusCountLst
 *   Distribution/getAttendance, Attandance/getAppMonthlyAttendanceDetails -> one user's month, by day
 *   Attandance/getAppMonthlyAttendanceRevised_New -> {objMonthlyLst: the team with salary days of the month}
 *   Attandance/getDaySummary, Attandance/getLocationLogs -> a day's duty time and GPS logs
 *   Attandance/getAppAttendanceNameLst, Attandance/UpdateAppAttendance -> the statuses; a status change
 *   Attandance/getAppOfficeCommentLst, Attandance/addAppOfficeComment -> the office's day: punches, status
 *                                                  changes and comments
 *   Attandance/getFieldForceTracker             -> each team member's last GPS log of the day
 *   Common/getTeamDataOffline                   -> the user's team (for the team screens' offline table)
 *   Autofill/autoFillGroups, Autofill/autoFillAttendanceName -> the team filter's lists (its team list,
 *                                                  Distribution/getTeamByRightsLst_New, is LeadRoutes'):
 *                                                  designations (groupTypeStr 1)
 *                                                  or departments (2), statuses
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class AttendanceRoutes {
    private AttendanceRoutes() {
    }

    static final String DAY = "dd-MMM-yyyy";
    static final String[] DAY_FORMATS = {"dd-MMM-yyyy HH:mm:ss", "dd-MMM-yyyy HH:mm", DAY, "yyyy-MM-dd", "dd MMM yyyy",
            "MMM-yyyy"};
    /** departments: sr, name (a user's empGroupName) */
    static final String[][] DEPARTMENTS = {{"1", "Management"}, {"2", "Sales"}};
    /** status name, its group, salary days; a status's erpID is its place, from 1 */
    static final String[][] STATUSES = {{"Present", "Present", "1"}, {"Absent", "Absent", "0"},
            {"Half Day", "Half Day", "0.5"}, {"Short Day", "Short Day", "0.75"}, {"Paid Leave", "Paid Leave", "1"},
            {"Unpaid Leave", "Unpaid Leave", "0"}, {"Week Off", "Week Off", "1"}};

    static void addTo(CrmServer server) {
        final Store st = server.store;
        server.route("Attandance/getVirtualOfficeOffline", req -> {
            JsonArray offices = new JsonArray();
            for (JsonObject o : st.where("office", "parentID", s(req.user, "parentID"))) {
                JsonObject m = member(st, s(o, "erpID"), s(req.user, "userID"));
                if (m == null) continue;
                JsonObject row = SignInRoutes.copy(o, "erpID", "virtualOfficeName", "strCdt", "isCheckInOutImg",
                        "showAllMember", "geoFencingArea");
                row.addProperty("rowNumber", offices.size() + 1);
                row.addProperty("employeeCount", st.where("officeMember", "officeSr", s(o, "erpID")).size());
                row.addProperty("adminCount", admins(st, s(o, "erpID")));
                row.addProperty("accountCount", "0");
                JsonArray purposes = purposes(st, s(o, "erpID"));
                row.addProperty("purposeCount", purposes.size());
                row.add("objPurposeLst", purposes);
                row.add("objGeoFencingLst", new JsonArray());
                row.addProperty("isAdmin", s(m, "isAdmin"));
                row.addProperty("isEmployee", "1");
                row.addProperty("attendanceStatus", punchStatus(st, s(req.user, "userID"), today()));
                offices.add(row);
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", offices);
            resp.add("objDltLst", new JsonArray());
            resp.addProperty("isAllDelete", true);
            resp.addProperty("lastSyncDate", new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
            return ok(resp);
        });
        server.route("Attandance/getVirtualOfficeEmployeeOffline", req -> {
            JsonArray emps = new JsonArray();
            for (JsonObject m : st.where("officeMember", "officeSr", req.str("virtualOfficeSr"))) {
                JsonObject u = st.first("user", "userID", s(m, "erpID"));
                JsonObject e = obj("rowNumber", String.valueOf(emps.size() + 1), "employeeErpID", s(u, "userID"),
                        "employeeName", s(u, "name"), "employeeAlias", s(u, "empAliasName"),
                        "mobileCountryCode", s(u, "countryCode"), "mobile", s(u, "mobile"),
                        "designationSr", s(u, "designationSr"), "designation", designation(st, u),
                        "isAdmin", s(m, "isAdmin"));
                emps.add(e);
            }
            JsonObject resp = new JsonObject();
            resp.add("objEmpLst", emps);
            return ok(resp);
        });
        server.route("Attandance/getAppVOPurposeList", req -> {
            JsonObject resp = new JsonObject();
            resp.add("objLst", purposes(st, req.str("virtualOfficeSr")));
            return ok(resp);
        });
        server.route("Distribution/checkAttendance", req -> {
            String day = format(parse(req.str("checkInOutDt")), DAY);
            JsonObject p = punch(st, s(req.user, "userID"), day);
            JsonObject office = st.first("office", "erpID", p == null ? officeOf(st, s(req.user, "userID")) : s(p, "officeSr"));
            JsonObject resp = obj("status", punchStatus(st, s(req.user, "userID"), day),
                    "checkInTime", p == null ? "" : s(p, "checkIn"), "checkOutTime", p == null ? "" : s(p, "checkOut"));
            if (office != null) {
                for (String f : new String[]{"shiftStarts", "shiftEnds", "lateCheckIn", "earlyCheckOut"}) resp.add(f, office.get(f));
            }
            return ok(resp);
        });
        server.route("Distribution/addUpdateAttendanceComment", req -> {
            String user = s(req.user, "userID");
            Date at = parse(req.str("checkInOutDt"));
            String day = format(at, DAY);
            String time = format(at, "HH:mm");
            JsonObject p = punch(st, user, day);
            boolean in = "0".equals(req.str("type"));
            if (in && p != null) return fail("You have already punched in today.");
            if (!in && (p == null || !s(p, "checkOut").isEmpty())) return fail("Please punch in first.");
            String refused = outsideFence(st, req);
            if (refused != null) return fail(refused);
            if (in) {
                p = st.add("punch", obj("erpID", user, "date", day, "officeSr", req.str("VirtualOfficeTBSr"),
                        "checkIn", time, "checkOut", "", "purpose", req.str("purpose"), "inImg", req.str("imgUrl"),
                        "inAddress", req.str("gpsAddress"), "inLat", req.str("lati"), "inLong", req.str("longti")));
            } else {
                p.addProperty("checkOut", time);
                p.addProperty("outImg", req.str("imgUrl"));
                p.addProperty("outAddress", req.str("gpsAddress"));
            }
            st.add("locationLog", obj("erpID", user, "date", day, "cDt", format(at, "dd-MMM-yyyy HH:mm:ss"),
                    "lati", req.str("lati"), "longti", req.str("longti"), "accuracy", req.str("accuracy"),
                    "deviceId", req.str("deviceId"), "deviceName", req.str("deviceName"),
                    "logTypeValue", in ? "Punch In" : "Punch Out", "gpsAddress", req.str("gpsAddress"),
                    "checkInPurpose", req.str("purpose"), "status", "1"));
            feed(st, req.str("VirtualOfficeTBSr"), day, in ? "1" : "2", req.user, req.user, "", req.str("purpose"),
                    format(at, "HH:mm"));
            return ok("");
        });
        CrmServer.Route room = req -> {
            Date on = parse(req.str("attDate"));
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject m : st.where("officeMember", "officeSr", req.str("virtualOfficeSr"))) {
                users.add(st.first("user", "userID", s(m, "erpID")));
            }
            return ok(dayList(st, users, on, "0", req));
        };
        server.route("Attandance/getRoomDailyAttendance", room);
        server.route("Attandance/getRoomDailyAttendanceRevised", room);
        server.route("Attandance/getAppTeamDailyAttendanceRevised_New", req ->
                ok(dayList(st, team(st, req.user, req.str("accessRight")), parse(req.str("attDate")),
                        req.str("attStatus"), req)));
        CrmServer.Route month = req -> ok(month(st, req.str("erpID"), parse(req.str("checkInOutDt"))));
        server.route("Distribution/getAttendance", month);
        server.route("Attandance/getAppMonthlyAttendanceDetails", month);
        server.route("Attandance/getAppMonthlyAttendanceRevised_New", req -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(req.str("year").trim()), Integer.parseInt(req.str("month").trim()) - 1, 1);
            JsonArray rows = new JsonArray();
            for (JsonObject u : team(st, req.user, req.str("accessRight"))) {
                if (!matches(u, req.str("searchTxt"), req.str("designationSr"), "")) continue;
                JsonObject m = month(st, s(u, "userID"), c.getTime());
                rows.add(obj("rowNumber", String.valueOf(rows.size() + 1), "erpID", s(u, "userID"), "empName", s(u, "name"),
                        "empDesignation", designation(st, u), "empCountryCode", s(u, "countryCode"),
                        "empMobile", s(u, "mobile"), "salaryDay", s(m, "totalSalaryDays")));
            }
            JsonObject resp = new JsonObject();
            resp.add("objMonthlyLst", rows);
            resp.addProperty("totalRecords", String.valueOf(rows.size()));
            return ok(resp);
        });
        server.route("Attandance/getDaySummary", req -> {
            String day = format(parse(req.str("lDt")), DAY);
            JsonObject p = punch(st, req.str("erpID"), day);
            List<JsonObject> logs = logs(st, req.str("erpID"), day);
            List<String> devices = new ArrayList<>();
            for (JsonObject l : logs) if (!devices.contains(s(l, "deviceName"))) devices.add(s(l, "deviceName"));
            String duty = "";
            if (p != null && !s(p, "checkOut").isEmpty()) {
                long min = (parse(day + " " + s(p, "checkOut")).getTime() - parse(day + " " + s(p, "checkIn")).getTime()) / 60000;
                duty = String.format(Locale.ENGLISH, "%02d:%02d Hrs", min / 60, min % 60);
            }
            return ok(obj("totalLogs", String.valueOf(logs.size()), "totalDutyTime", duty,
                    "totalDeviceUsed", String.valueOf(devices.size()), "totalOrders", "0", "ordersAmt", "0"));
        });
        server.route("Attandance/getLocationLogs", req -> {
            List<JsonObject> logs = logs(st, req.str("empErpID"), format(parse(req.str("lDt")), DAY));
            JsonArray list = new JsonArray();
            Map<String, Integer> byType = new LinkedHashMap<>();
            for (JsonObject l : logs) {
                list.add(l);
                byType.merge(s(l, "logTypeValue"), 1, Integer::sum);
            }
            JsonArray graph = new JsonArray();
            for (Map.Entry<String, Integer> e : byType.entrySet()) {
                graph.add(obj("rowNumber", String.valueOf(graph.size() + 1), "type", String.valueOf(graph.size() + 1),
                        "typeValue", e.getKey(), "count", String.valueOf(e.getValue()), "amount", "0"));
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", list);
            resp.add("objLogTypeGraph", graph);
            return ok(resp);
        });
        server.route("Attandance/getAppAttendanceNameLst", req -> {
            JsonArray list = new JsonArray();
            for (String[] n : STATUSES) {
                list.add(obj("attandanceName", n[0], "aliasName", n[0], "underAttandanceGroupName", n[1],
                        "salaryDay", n[2], "leaveBalance", n[1].endsWith("Leave") ? "12" : ""));
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", list);
            return ok(resp);
        });
        server.route("Attandance/UpdateAppAttendance", req -> {
            String[] status = status(req.str("attandanceName"));
            if (status == null) return fail("Unknown attendance status " + req.str("attandanceName"));
            String day = format(parse(req.str("attendanceDateStr")), DAY);
            boolean leave = status[1].endsWith("Leave");
            double salary = leave ? number(req.str("actualDay")) + number(req.str("paidDay")) : number(status[2]);
            for (String erpID : req.str("employeeErpIDs").split(",")) {
                JsonObject u = st.first("user", "userID", erpID.trim());
                if (u == null) return fail("Unknown employee " + erpID);
                String old = dayStatus(st, erpID.trim(), day)[0];
                JsonObject prev = st.first("attendanceChange", "key", erpID.trim() + "|" + day);
                if (prev != null) st.remove("attendanceChange", prev);
                st.add("attendanceChange", obj("key", erpID.trim() + "|" + day, "erpID", erpID.trim(), "date", day,
                        "attandanceName", status[0], "salaryDay", String.valueOf(salary), "comment", req.str("comment"),
                        "leaveStatus", req.str("leaveStatus"), "cBy", s(req.user, "userID")));
                JsonObject log = feed(st, req.str("virtualOfficeTBSr"), day, "3", u, req.user, req.str("comment"), "",
                        new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date()));
                log.addProperty("oldStatus", old);
                log.addProperty("newStatus", status[0]);
            }
            return ok("");
        });
        server.route("Attandance/getAppOfficeCommentLst", req -> {
            String day = format(parse(req.str("strCommentDate")), DAY);
            String logID = req.str("VirtualOfficeTBSr") + "-" + day;
            JsonArray list = new JsonArray();
            List<JsonObject> all = st.where("officeLog", "commentsLogID", logID);
            // newest first (the screen shows the list reversed)
            for (int i = all.size() - 1; i >= 0; i--) {
                list.add(SignInRoutes.copy(all.get(i), "cBy", "cByName", "comment", "newStatus", "oldStatus",
                        "partyAcName", "partyAcTBSr", "purpose", "strcDt", "type"));
            }
            int size = req.str("pgSize").isEmpty() ? list.size() : Integer.parseInt(req.str("pgSize"));
            int start = Math.max(0, (int) number(req.str("index")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = start; i < list.size() && i < start + size; i++) page.add(list.get(i));
            JsonObject resp = new JsonObject();
            resp.addProperty("commentsLogID", logID);
            resp.add("objLst", page);
            return ok(resp);
        });
        server.route("Attandance/addAppOfficeComment", req -> {
            String[] id = req.str("commentsLogID").split("-", 2);
            if (id.length < 2 || st.first("office", "erpID", id[0]) == null) return fail("Unknown comment log.");
            if (req.str("comment").trim().isEmpty()) return fail("Comment is empty.");
            feed(st, id[0], id[1], "0", req.user, req.user, req.str("comment").trim(), "",
                    new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date()));
            return ok("");
        });
        server.route("Attandance/getFieldForceTracker", req -> {
            String day = format(parse(req.str("date")), DAY);
            JsonArray list = new JsonArray();
            for (JsonObject u : team(st, req.user, req.str("accessRight"))) {
                List<JsonObject> logs = logs(st, s(u, "userID"), day);
                JsonObject p = punch(st, s(u, "userID"), day);
                JsonObject last = logs.isEmpty() ? null : logs.get(logs.size() - 1);
                list.add(obj("empErpID", s(u, "userID"), "empName", s(u, "name"), "designation", designation(st, u),
                        "countryCode", s(u, "countryCode"), "mobile", s(u, "mobile"),
                        "attendanceStatus", dayStatus(st, s(u, "userID"), day)[0],
                        "checkIn", p == null ? "" : s(p, "checkIn"), "checkOut", p == null ? "" : s(p, "checkOut"),
                        "lastSeen", last == null ? "" : s(last, "cDt"), "lattitude", last == null ? "" : s(last, "lati"),
                        "longitude", last == null ? "" : s(last, "longti"), "gpsAddress", last == null ? "" : s(last, "gpsAddress"),
                        "logType", last == null ? "" : s(last, "logTypeValue"), "distance", 0.0));
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", list);
            return ok(resp);
        });
        server.route("Autofill/autoFillGroups", req -> {
            JsonArray list = new JsonArray();
            if ("1".equals(req.str("groupTypeStr"))) {
                for (JsonObject d : st.all("designation")) list.add(obj("sr", s(d, "designationSr"), "groupName", s(d, "designation")));
            } else {
                for (String[] d : DEPARTMENTS) list.add(obj("sr", d[0], "groupName", d[1]));
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", list);
            return ok(resp);
        });
        server.route("Autofill/autoFillAttendanceName", req -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < STATUSES.length; i++) {
                if (STATUSES[i][0].toLowerCase(Locale.ROOT).contains(req.str("searchTxt").toLowerCase(Locale.ROOT)))
                    list.add(obj("erpID", String.valueOf(i + 1), "attandanceName", STATUSES[i][0]));
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", list);
            return ok(resp);
        });
        server.route("Common/getTeamDataOffline", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject u : team(st, req.user, "2")) {
                list.add(obj("partyAcTBSr", s(u, "userID"), "partyName", s(u, "name"), "aliasID", s(u, "userID"),
                        "aliasName", s(u, "empAliasName"), "groupTBSr", s(u, "designationSr"), "groupName", s(u, "empGroupName")));
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", list);
            resp.addProperty("lastSyncDate", "");
            return ok(resp);
        });
    }

    /** The Bengaluru office (fence 200 m round its door) with Asha as admin and Ravi; punches of the month's past working days. */
    static void seed(Store st) {
        st.add("office", obj("erpID", "701", "parentID", "5001", "virtualOfficeName", "Bengaluru Head Office",
                "strCdt", "01-Apr-2022", "isCheckInOutImg", "1", "showAllMember", "1", "geoFencingArea", "200",
                "shiftStarts", "09:30", "shiftEnds", "18:30", "lateCheckIn", "09:45", "earlyCheckOut", "18:15"));
        st.add("office", obj("erpID", "702", "parentID", "5001", "virtualOfficeName", "Field Sales Team",
                "strCdt", "01-Jun-2022", "isCheckInOutImg", "1", "showAllMember", "1", "geoFencingArea", "0",
                "shiftStarts", "10:00", "shiftEnds", "19:00", "lateCheckIn", "10:30", "earlyCheckOut", "18:30"));
        st.add("officeMember", obj("officeSr", "701", "erpID", "5001", "isAdmin", "1"));
        st.add("officeMember", obj("officeSr", "701", "erpID", "5002", "isAdmin", "0"));
        st.add("officeMember", obj("officeSr", "702", "erpID", "5002", "isAdmin", "0"));
        st.add("officeMember", obj("officeSr", "702", "erpID", "5001", "isAdmin", "1"));
        st.add("officePurpose", obj("officeSr", "701", "purpose", "Office", "geofancing", "true",
                "lattitude", "12.9716", "longitude", "77.6412", "accuracy", "200"));
        st.add("officePurpose", obj("officeSr", "701", "purpose", "Client Visit", "geofancing", "false",
                "lattitude", "", "longitude", "", "accuracy", ""));
        st.add("officePurpose", obj("officeSr", "702", "purpose", "Field Work", "geofancing", "false",
                "lattitude", "", "longitude", "", "accuracy", ""));
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DAY_OF_MONTH);
        for (int d = 1; d < today; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) continue;
            String day = format(c.getTime(), DAY);
            String[][] who = {{"5001", "09:12", "18:40"}, {"5002", "09:" + (20 + d % 20), "18:" + (30 + d % 25)}};
            for (String[] w : who) {
                st.add("punch", obj("erpID", w[0], "date", day, "officeSr", "701", "checkIn", w[1], "checkOut", w[2],
                        "purpose", "Office", "inLat", "12.9716", "inLong", "77.6412"));
                for (String[] l : new String[][]{{w[1], "Punch In"}, {"13:05", "Location"}, {w[2], "Punch Out"}}) {
                    st.add("locationLog", obj("erpID", w[0], "date", day, "cDt", day + " " + l[0] + ":00",
                            "lati", "12.9716", "longti", "77.6412", "accuracy", "12", "deviceId", "seed-" + w[0],
                            "deviceName", "Pixel 6", "logTypeValue", l[1], "gpsAddress", "12 MG Road, Indiranagar, Bengaluru",
                            "checkInPurpose", "Office", "status", "1"));
                }
            }
        }
    }

    // ---- computed from the store -----------------------------------------------------------

    static JsonObject member(Store st, String officeSr, String erpID) {
        for (JsonObject m : st.where("officeMember", "officeSr", officeSr)) if (s(m, "erpID").equals(erpID)) return m;
        return null;
    }

    static int admins(Store st, String officeSr) {
        int n = 0;
        for (JsonObject m : st.where("officeMember", "officeSr", officeSr)) if ("1".equals(s(m, "isAdmin"))) n++;
        return n;
    }

    static String officeOf(Store st, String erpID) {
        JsonObject m = st.first("officeMember", "erpID", erpID);
        return m == null ? "" : s(m, "officeSr");
    }

    static JsonArray purposes(Store st, String officeSr) {
        JsonArray list = new JsonArray();
        for (JsonObject p : st.where("officePurpose", "officeSr", officeSr)) {
            list.add(SignInRoutes.copy(p, "purpose", "geofancing", "lattitude", "longitude", "accuracy"));
        }
        return list;
    }

    /** Why a punch is refused: outside the fence of the purpose it names, or null. */
    static String outsideFence(Store st, CrmServer.Req req) {
        for (JsonObject p : st.where("officePurpose", "officeSr", req.str("VirtualOfficeTBSr"))) {
            if (!s(p, "purpose").equals(req.str("purpose")) || !"true".equals(s(p, "geofancing"))) continue;
            double m = meters(number(s(p, "lattitude")), number(s(p, "longitude")), number(req.str("lati")),
                    number(req.str("longti")));
            if (m > number(s(p, "accuracy"))) return "You are " + Math.round(m) + " m away from the office.";
        }
        return null;
    }

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static JsonObject punch(Store st, String erpID, String day) {
        for (JsonObject p : st.where("punch", "erpID", erpID)) if (s(p, "date").equals(day)) return p;
        return null;
    }

    /** "In" after the day's punch-in, "Out" after its punch-out, "" before. */
    static String punchStatus(Store st, String erpID, String day) {
        JsonObject p = punch(st, erpID, day);
        return p == null ? "" : s(p, "checkOut").isEmpty() ? "In" : "Out";
    }

    /** The day's status of a user: {name, group, salary days}: a status change, else a punch, else a Sunday, else absent. */
    static String[] dayStatus(Store st, String erpID, String day) {
        JsonObject change = st.first("attendanceChange", "key", erpID + "|" + day);
        if (change != null) {
            String[] s = status(s(change, "attandanceName"));
            return new String[]{s[0], s[1], s(change, "salaryDay")};
        }
        if (punch(st, erpID, day) != null) return STATUSES[0];
        Calendar c = Calendar.getInstance();
        c.setTime(parse(day));
        return c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? STATUSES[6] : STATUSES[1];
    }

    static String[] status(String name) {
        for (String[] n : STATUSES) if (n[0].equalsIgnoreCase(name.trim())) return n;
        return null;
    }

    /** The users a list of the team covers: the company for access right 1 or 4, else those reporting to the user, and the user. */
    static List<JsonObject> team(Store st, JsonObject user, String accessRight) {
        List<JsonObject> out = new ArrayList<>();
        boolean all = "1".equals(accessRight) || "4".equals(accessRight);
        for (JsonObject u : st.where("user", "parentID", s(user, "parentID"))) {
            if (!u.get("isWorking").getAsBoolean()) continue;
            if (all || s(u, "userID").equals(s(user, "userID")) || s(u, "reportsTo").equals(s(user, "userID"))) out.add(u);
        }
        return out;
    }

    static String designation(Store st, JsonObject u) {
        JsonObject d = st.first("designation", "designationSr", s(u, "designationSr"));
        return d == null ? "" : s(d, "designation");
    }

    static String department(JsonObject u) {
        for (String[] d : DEPARTMENTS) if (d[1].equals(s(u, "empGroupName"))) return d[0];
        return "";
    }

    static boolean matches(JsonObject u, String searchTxt, String designationSr, String departmentSr) {
        if (!searchTxt.trim().isEmpty() && !s(u, "name").toLowerCase(Locale.ROOT).contains(searchTxt.trim().toLowerCase(Locale.ROOT)))
            return false;
        if (!designationSr.isEmpty() && !"0".equals(designationSr) && !designationSr.equals(s(u, "designationSr"))) return false;
        return departmentSr.isEmpty() || "0".equals(departmentSr) || departmentSr.equals(department(u));
    }

    /** The users' day (filtered by status group, name, designation, department) with the counts per status group. */
    static JsonObject dayList(Store st, List<JsonObject> users, Date on, String attStatus, CrmServer.Req req) {
        String day = format(on, DAY);
        JsonArray list = new JsonArray();
        Map<String, double[]> counts = new LinkedHashMap<>();
        for (JsonObject u : users) {
            if (!matches(u, req.str("searchTxt"), req.str("designationSr"), req.str("departmentSr"))) continue;
            String[] status = dayStatus(st, s(u, "userID"), day);
            double[] c = counts.computeIfAbsent(status[1], k -> new double[2]);
            c[0]++;
            c[1] += number(status[2]);
            // attStatus: a status's erpID (autoFillAttendanceName) or its group's name
            if (!attStatus.isEmpty() && !"0".equals(attStatus) && !attStatus.equalsIgnoreCase(status[1])
                    && !attStatus.equals(String.valueOf(java.util.Arrays.asList(STATUSES).indexOf(status(status[0])) + 1)))
                continue;
            JsonObject p = punch(st, s(u, "userID"), day);
            list.add(obj("employeeErpID", s(u, "userID"), "employeeName", s(u, "name"), "employeeAlias", s(u, "empAliasName"),
                    "designation", designation(st, u), "designationSr", s(u, "designationSr"),
                    "department", s(u, "empGroupName"), "departmentSr", department(u),
                    "mobileCountryCode", s(u, "countryCode"), "mobile", s(u, "mobile"), "profileImg", s(u, "profilePic"),
                    "isAdmin", "1".equals(s(u, "designationSr")) ? "1" : "0",
                    "attendanceDate", day, "attendanceDateStr", day, "status", status[1], "attandanceName", status[0],
                    "attendaceGroup", status[1], "underAttandanceGroupName", status[1], "salaryDay", status[2],
                    "actualDayCount", status[2], "checkinTime", p == null ? "" : s(p, "checkIn"),
                    "checkoutTime", p == null ? "" : s(p, "checkOut"), "checkInAddress", p == null ? "" : s(p, "inAddress"),
                    "checkInImg", p == null ? "" : s(p, "inImg"), "purpose", p == null ? "" : s(p, "purpose"),
                    "rowNumber", String.valueOf(list.size() + 1), "remarks", ""));
        }
        JsonObject resp = new JsonObject();
        resp.add("objLst", list);
        resp.add("objStatusCountLst", statusCounts(counts));
        resp.addProperty("totalRecords", String.valueOf(list.size()));
        return resp;
    }

    static JsonArray statusCounts(Map<String, double[]> counts) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, double[]> e : counts.entrySet()) {
            out.add(obj("attandanceGroupName", e.getKey(), "count", String.valueOf((int) e.getValue()[0]),
                    "salaryDays", trim(e.getValue()[1])));
        }
        return out;
    }

    /** One user's month up to today: a row a day, the counts per status group and the salary days. */
    static JsonObject month(Store st, String erpID, Date anyDay) {
        Calendar c = Calendar.getInstance();
        c.setTime(anyDay);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date now = new Date();
        JsonArray rows = new JsonArray();
        Map<String, double[]> counts = new LinkedHashMap<>();
        double total = 0;
        int monthOf = c.get(Calendar.MONTH);
        while (c.get(Calendar.MONTH) == monthOf && !c.getTime().after(now)) {
            String day = format(c.getTime(), DAY);
            String[] status = dayStatus(st, erpID, day);
            JsonObject p = punch(st, erpID, day);
            double[] n = counts.computeIfAbsent(status[1], k -> new double[2]);
            n[0]++;
            n[1] += number(status[2]);
            total += number(status[2]);
            rows.add(obj("attendanceDt", format(c.getTime(), "dd"), "checkIn", p == null ? "" : s(p, "checkIn"),
                    "checkOut", p == null ? "" : s(p, "checkOut"), "strStatus", status[0], "salaryDay", status[2],
                    "actualDay", status[2], "paidDay", status[1].equals("Paid Leave") ? status[2] : "0"));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject resp = new JsonObject();
        resp.add("objLst", rows);
        resp.add("objStatusCountLst", statusCounts(counts));
        resp.addProperty("totalSalaryDays", trim(total));
        return resp;
    }

    static List<JsonObject> logs(Store st, String erpID, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.where("locationLog", "erpID", erpID)) if (s(l, "date").equals(day)) out.add(l);
        return out;
    }

    /** Adds an entry to the office's day (1 punch in, 2 punch out, 3 status change, 0 comment). */
    static JsonObject feed(Store st, String officeSr, String day, String type, JsonObject party, JsonObject by,
                           String comment, String purpose, String time) {
        return st.add("officeLog", obj("commentsLogID", officeSr + "-" + day, "type", type, "comment", comment,
                "purpose", purpose, "partyAcTBSr", s(party, "userID"), "partyAcName", s(party, "name"),
                "cBy", s(by, "userID"), "cByName", s(by, "name"), "oldStatus", "", "newStatus", "", "strcDt", time));
    }

    static String today() {
        return format(new Date(), DAY);
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    /** A date as the screens send it (dd-MMM-yyyy with or without the time, yyyy-MM-dd, ...). */
    static Date parse(String s) {
        for (String f : DAY_FORMATS) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f, Locale.ENGLISH);
                df.setLenient(false);
                return df.parse(s.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("Invalid date: " + s);
    }

    static double number(String s) {
        try {
            return s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String trim(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }
}
