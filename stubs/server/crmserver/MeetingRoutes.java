/*
 * Part of the CRM server stand-in (see CrmServer): gate meetings and lead meetings. A gate meeting is
 * stored with its host, date, time, place and participants; each participant's check-in (photo,
 * position, address) and the meeting's comments are stored with it. A lead meeting is one punch-in
 * at a lead (photo, position, remarks). Lists, counts and statuses are computed from the store.
 *
 *   CRM/getDownPipelineOrganogramTreeList -> {objlst: the working employees below erpId in the reporting tree}
 *   CRM/addGateMeeting          new meeting (meetingID empty) or edit; participants by e-mail, at least one
 *   CRM/getGateMeetingLst       {objLst: the meetings toemailid takes part in, between fromdate and todate,
 *                               or the one meetingID; paged by index and pgsize}
 *   CRM/cancelMeeting           a participant cancels (isCancel) the meeting
 *   CRM/checkInMeeting          a participant checks in on the meeting day with photo, position and address;
 *                               the host's check-in marks the meeting hosted (isPresent)
 *   CRM/checkParticipantStatus  {isPresent: the participant's check-in, totalComment: the meeting's comments}
 *   CRM/addMeetingComment       a participant's comment
 *   CRM/getCommentLst           {objLst: the meeting's comments, newest first}, for a participant
 *   CRM/createCrmMeeting        a lead meeting punch-in (leadID, photo, position, remarks)
 *   CRM/getCrmMeeting           {objLst: the lead's meetings (dealID is the lead), newest first}
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class MeetingRoutes {
    private MeetingRoutes() {
    }

    static final String[] MEETING_FIELDS = {"hostErpID", "hostName", "isCancel", "isPresent", "latitude",
            "location", "longititude", "meetingDateStr", "meetingID", "meetingName", "meetingTimeHH",
            "meetingTimeMM", "pipeLineName"};
    static final String[] PARTICIPANT_FIELDS = {"isPresent", "participantEmail", "participantErpID",
            "participantGroup", "participantID", "participantName", "picUrl"};
    static final String[] COMMENT_FIELDS = {"comment", "commentDate", "imgUrl", "participantErpID", "participantName"};
    static final String[] LEAD_MEETING_FIELDS = {"createBy", "createDate", "gpsAddress", "lati", "longti",
            "meetingType", "remarks"};

    static void addTo(CrmServer server) {
        final Store st = server.store;
        server.route("CRM/getDownPipelineOrganogramTreeList", req -> {
            JsonObject me = st.first("user", "empPartyACTBSr", req.str("erpId"));
            if (me == null) return fail("No employee " + req.str("erpId"));
            JsonArray out = new JsonArray();
            for (JsonObject u : below(st, me)) {
                out.add(obj("designation", s(u, "empGroupName"), "empEmail", s(u, "loginID"),
                        "erpID", s(u, "empPartyACTBSr"), "userName", s(u, "empPartyName")));
            }
            JsonObject resp = new JsonObject();
            resp.add("objlst", page(out, req.str("index"), req.str("pgSize")));
            return ok(resp);
        });
        server.route("CRM/addGateMeeting", req -> {
            JsonElement asked = req.params.get("objParticipantLst");
            if (asked == null || !asked.isJsonArray() || asked.getAsJsonArray().size() == 0) {
                return fail("Please select the participants of the meeting");
            }
            JsonObject host = st.first("user", "loginID", req.str("hostEmail"));
            if (host == null) return fail("No employee with e-mail " + req.str("hostEmail"));
            try {
                day(req.str("meetingDate"));
            } catch (ParseException e) {
                return fail("Invalid meeting date " + req.str("meetingDate"));
            }
            JsonObject m;
            if (req.str("meetingID").isEmpty()) {
                m = obj("meetingID", String.valueOf(st.nextId("gateMeeting")), "parentID", s(host, "parentID"),
                        "isCancel", false, "isPresent", false);
            } else {
                m = st.first("gateMeeting", "meetingID", req.str("meetingID"));
                if (m == null) return fail("No meeting " + req.str("meetingID"));
            }
            JsonArray before = m.has("objParticipantLst") ? m.getAsJsonArray("objParticipantLst") : new JsonArray();
            JsonArray people = new JsonArray();
            for (JsonElement e : asked.getAsJsonArray()) {
                String email = s(e.getAsJsonObject(), "participantEmail");
                JsonObject u = st.first("user", "loginID", email);
                if (u == null) return fail("No employee with e-mail " + email);
                JsonObject p = find(before, "participantEmail", email);
                if (p == null) {
                    p = obj("participantID", String.valueOf(st.nextId("gateMeetingParticipant")),
                            "participantEmail", email, "participantErpID", s(u, "empPartyACTBSr"),
                            "participantName", s(u, "empPartyName"), "participantGroup", s(u, "empGroupName"),
                            "isPresent", "false", "picUrl", "");
                }
                people.add(p);
            }
            for (String f : new String[]{"meetingName", "location", "latitude", "longititude", "meetingTimeHH",
                    "meetingTimeMM", "pipeLineName"}) {
                m.addProperty(f, req.str(f));
            }
            m.addProperty("meetingDateStr", req.str("meetingDate"));
            m.addProperty("pipeLineID", req.str("pipeLineID"));
            m.addProperty("hostEmail", s(host, "loginID"));
            m.addProperty("hostErpID", s(host, "empPartyACTBSr"));
            m.addProperty("hostName", s(host, "empPartyName"));
            m.add("objParticipantLst", people);
            if (req.str("meetingID").isEmpty()) st.add("gateMeeting", m);
            return ok(s(m, "meetingID"));
        });
        server.route("CRM/getGateMeetingLst", req -> {
            List<JsonObject> found = new ArrayList<>();
            try {
                Date from = req.str("fromdate").isEmpty() ? null : day(req.str("fromdate"));
                Date to = req.str("todate").isEmpty() ? null : day(req.str("todate"));
                for (JsonObject m : st.where("gateMeeting", "parentID", s(req.user, "parentID"))) {
                    if (!req.str("meetingID").isEmpty() && !req.str("meetingID").equals(s(m, "meetingID"))) continue;
                    if (find(m.getAsJsonArray("objParticipantLst"), "participantEmail", req.str("toemailid")) == null) continue;
                    Date on = day(s(m, "meetingDateStr"));
                    if ((from != null && on.before(from)) || (to != null && on.after(to))) continue;
                    found.add(m);
                }
            } catch (ParseException e) {
                return fail("Invalid date: " + e.getMessage());
            }
            found.sort((a, b) -> at(a).compareTo(at(b)));
            JsonArray all = new JsonArray();
            for (JsonObject m : found) {
                JsonObject r = SignInRoutes.copy(m, MEETING_FIELDS);
                JsonArray people = new JsonArray();
                for (JsonElement p : m.getAsJsonArray("objParticipantLst")) {
                    people.add(SignInRoutes.copy(p.getAsJsonObject(), PARTICIPANT_FIELDS));
                }
                r.add("objParticipantLst", people);
                r.addProperty("size", found.size());
                all.add(r);
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", page(all, req.str("index"), req.str("pgsize")));
            return ok(resp);
        });
        server.route("CRM/cancelMeeting", req -> {
            JsonObject m = st.first("gateMeeting", "meetingID", req.str("meetingID"));
            if (m == null) return fail("No meeting " + req.str("meetingID"));
            if (find(m.getAsJsonArray("objParticipantLst"), "participantID", req.str("participantID")) == null) {
                return fail("You are not a participant of this meeting");
            }
            m.addProperty("isCancel", Boolean.parseBoolean(req.str("isCancel")));
            return ok(s(m, "meetingID"));
        });
        server.route("CRM/checkInMeeting", req -> {
            JsonObject m = st.first("gateMeeting", "meetingID", req.str("meetingID"));
            if (m == null) return fail("No meeting " + req.str("meetingID"));
            JsonObject p = find(m.getAsJsonArray("objParticipantLst"), "participantID", req.str("participantID"));
            if (p == null || !s(p, "participantEmail").equalsIgnoreCase(req.str("checkInEmail"))) {
                return fail("You are not a participant of this meeting");
            }
            if (m.get("isCancel").getAsBoolean()) return fail("This meeting is cancelled");
            if (!s(m, "meetingDateStr").equalsIgnoreCase(req.str("checkInDate"))) {
                return fail("Check-in is open on the meeting day, " + s(m, "meetingDateStr"));
            }
            p.addProperty("isPresent", req.str("isPresent"));
            p.addProperty("picUrl", req.str("PicUrl"));
            p.addProperty("checkInDate", req.str("checkInDate"));
            p.addProperty("checkInLocation", req.str("location"));
            p.addProperty("checkInLatitude", req.str("latitude"));
            p.addProperty("checkInLongitude", req.str("longititude"));
            p.addProperty("checkInAccuracy", req.str("accuracy"));
            if (s(p, "participantEmail").equalsIgnoreCase(s(m, "hostEmail"))) {
                m.addProperty("isPresent", Boolean.parseBoolean(req.str("isPresent")));
            }
            return ok("Checked in");
        });
        server.route("CRM/checkParticipantStatus", req -> {
            JsonObject m = st.first("gateMeeting", "meetingID", req.str("meetingID"));
            if (m == null) return fail("No meeting " + req.str("meetingID"));
            JsonObject p = find(m.getAsJsonArray("objParticipantLst"), "participantID", req.str("participantID"));
            JsonObject resp = new JsonObject();
            resp.addProperty("isPresent", p != null && "true".equals(s(p, "isPresent")));
            resp.addProperty("totalComment", String.valueOf(st.where("gateMeetingComment", "meetingID", s(m, "meetingID")).size()));
            return ok(resp);
        });
        server.route("CRM/addMeetingComment", req -> {
            JsonObject m = st.first("gateMeeting", "meetingID", req.str("meetingID"));
            if (m == null) return fail("No meeting " + req.str("meetingID"));
            JsonObject p = find(m.getAsJsonArray("objParticipantLst"), "participantID", req.str("participantID"));
            if (p == null) return fail("You are not a participant of this meeting");
            if (req.str("comment").trim().isEmpty() && req.str("imgUrl").isEmpty()) return fail("Please write a comment");
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            st.add("gateMeetingComment", obj("meetingID", s(m, "meetingID"), "participantID", s(p, "participantID"),
                    "participantErpID", s(p, "participantErpID"), "participantName", s(p, "participantName"),
                    "comment", req.str("comment"), "imgUrl", req.str("imgUrl"), "commentDate", iso.format(new Date())));
            return ok("Comment added");
        });
        server.route("CRM/getCommentLst", req -> {
            JsonObject m = st.first("gateMeeting", "meetingID", req.str("meetingID"));
            if (m == null) return fail("No meeting " + req.str("meetingID"));
            if (find(m.getAsJsonArray("objParticipantLst"), "participantEmail", req.str("participantEmail")) == null) {
                return fail("You are not a participant of this meeting");
            }
            List<JsonObject> comments = st.where("gateMeetingComment", "meetingID", s(m, "meetingID"));
            JsonArray out = new JsonArray();
            for (int i = comments.size() - 1; i >= 0; i--) out.add(SignInRoutes.copy(comments.get(i), COMMENT_FIELDS));
            JsonObject resp = new JsonObject();
            resp.add("objLst", out);
            return ok(resp);
        });
        server.route("CRM/createCrmMeeting", req -> {
            String lead = req.str("leadID").isEmpty() || "0".equals(req.str("leadID")) ? req.str("dealID") : req.str("leadID");
            if (lead.isEmpty() || "0".equals(lead)) return fail("No lead for the meeting");
            JsonObject by = st.first("user", "empPartyACTBSr", req.str("cBy"));
            JsonObject row = obj("parentID", s(req.user, "parentID"), "leadID", lead,
                    "createBy", by == null ? s(req.user, "empPartyName") : s(by, "empPartyName"),
                    "createDate", new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).format(new Date()));
            for (String f : new String[]{"lati", "longti", "accuracy", "gpsAddress", "remarks", "meetingType",
                    "meetingTypeID", "imgUrl", "userID", "locationID", "distance"}) {
                row.addProperty(f, req.str(f));
            }
            st.add("crmMeeting", row);
            return ok("Meeting punched in");
        });
        server.route("CRM/getCrmMeeting", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : st.where("crmMeeting", "leadID", req.str("dealID"))) {
                if (s(r, "parentID").equals(s(req.user, "parentID"))) rows.add(r);
            }
            Collections.reverse(rows);
            JsonArray out = new JsonArray();
            for (JsonObject r : rows) out.add(SignInRoutes.copy(r, LEAD_MEETING_FIELDS));
            JsonObject resp = new JsonObject();
            resp.add("objLst", page(out, req.str("index"), req.str("pgSize")));
            return ok(resp);
        });
    }

    /** The working employees who report to u, directly or through others. */
    private static List<JsonObject> below(Store st, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.where("user", "reportsTo", s(u, "userID"))) {
            if (!r.get("isWorking").getAsBoolean()) continue;
            out.add(r);
            out.addAll(below(st, r));
        }
        return out;
    }

    private static JsonObject find(JsonArray people, String field, String value) {
        for (JsonElement e : people) if (Store.is(e.getAsJsonObject(), field, value)) return e.getAsJsonObject();
        return null;
    }

    private static String at(JsonObject m) {
        try {
            return new SimpleDateFormat("yyyyMMdd", Locale.US).format(day(s(m, "meetingDateStr")))
                    + String.format("%02d%02d", Integer.parseInt(s(m, "meetingTimeHH")), Integer.parseInt(s(m, "meetingTimeMM")));
        } catch (ParseException | NumberFormatException e) {
            return s(m, "meetingDateStr");
        }
    }

    /** The page index (from 1) of size pgSize; all when either is missing. */
    private static JsonArray page(JsonArray all, String index, String pgSize) {
        if (index.isEmpty() || pgSize.isEmpty()) return all;
        int size = Integer.parseInt(pgSize);
        int start = Math.max(0, Integer.parseInt(index) - 1) * size;
        JsonArray out = new JsonArray();
        for (int i = start; i < all.size() && i < start + size; i++) out.add(all.get(i));
        return out;
    }

    static Date day(String s) throws ParseException {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(s.trim());
    }

    /**
     * Four gate meetings of Asha's with Ravi around today (yesterday's held by both, this morning's
     * held by Asha, one later today and one tomorrow), a comment on this morning's, and two meetings
     * at lead 100001 (Ravi's first seeded lead).
     */
    static void seed(Store st) {
        long dayMs = 24L * 3600 * 1000;
        long now = new Date().getTime();
        SimpleDateFormat f = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        gate(st, "1", "Plant Safety Review", f.format(new Date(now - dayMs)), "10", "00", true, true, true);
        gate(st, "2", "Morning Gate Meeting", f.format(new Date(now)), "09", "30", true, true, false);
        gate(st, "3", "Dispatch Planning", f.format(new Date(now)), "16", "00", false, false, false);
        gate(st, "4", "Weekly Sales Review", f.format(new Date(now + dayMs)), "11", "00", false, false, false);
        st.add("gateMeetingComment", obj("meetingID", "2", "participantID", "5", "participantErpID", "5001",
                "participantName", "Asha Rao", "comment", "Please be at Gate 1 by 9:15", "imgUrl", "",
                "commentDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now)) + "T03:30:00.000Z"));
        st.add("crmMeeting", obj("parentID", "5001", "leadID", "100001", "createBy", "Ravi Kumar",
                "createDate", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date(now - 7 * dayMs)) + " 11:20 AM",
                "gpsAddress", "45 Residency Road, Bengaluru", "lati", "12.9673", "longti", "77.6010",
                "meetingType", "Meeting", "remarks", "Shared the price list", "imgUrl", ""));
        st.add("crmMeeting", obj("parentID", "5001", "leadID", "100001", "createBy", "Ravi Kumar",
                "createDate", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date(now - 2 * dayMs)) + " 04:05 PM",
                "gpsAddress", "45 Residency Road, Bengaluru", "lati", "12.9673", "longti", "77.6010",
                "meetingType", "Meeting", "remarks", "Demo of the new range", "imgUrl", ""));
    }

    /** A gate meeting at the Whitefield plant's gate, hosted by Asha, with Ravi; who has checked in. */
    private static void gate(Store st, String id, String name, String date, String hh, String mm,
                             boolean hosted, boolean ashaIn, boolean raviIn) {
        int n = Integer.parseInt(id);
        JsonArray people = new JsonArray();
        people.add(obj("participantID", String.valueOf(2 * n + 1), "participantEmail", "asha.rao@demotraders.example",
                "participantErpID", "5001", "participantName", "Asha Rao", "participantGroup", "Management",
                "isPresent", String.valueOf(ashaIn), "picUrl", ""));
        people.add(obj("participantID", String.valueOf(2 * n + 2), "participantEmail", "ravi.kumar@demotraders.example",
                "participantErpID", "5002", "participantName", "Ravi Kumar", "participantGroup", "Sales",
                "isPresent", String.valueOf(raviIn), "picUrl", ""));
        JsonObject m = obj("meetingID", id, "parentID", "5001", "meetingName", name, "meetingDateStr", date,
                "meetingTimeHH", hh, "meetingTimeMM", mm, "location", "Gate 1, Whitefield Plant",
                "latitude", "12.9698", "longititude", "77.7500", "pipeLineID", "0", "pipeLineName", "",
                "hostEmail", "asha.rao@demotraders.example", "hostErpID", "5001", "hostName", "Asha Rao",
                "isCancel", false, "isPresent", hosted);
        m.add("objParticipantLst", people);
        st.add("gateMeeting", m);
        st.seen("gateMeeting", n);
        st.seen("gateMeetingParticipant", 2 * n + 2);
    }
}
