/*
 * Part of the CRM server stand-in (see CrmServer): the lead reminders (lead reminders and calendar
 * area). A reminder (entity "reminder") belongs to one lead and one user (employeeID, the user's erp
 * id); status "0" open, "1" done, "2" cancelled. The lead keeps the date of its open reminder in
 * reminderDateStr, which the lead list (LeadRoutes' crm/getLeadsData) hands to the reminder screens,
 * so their lists and counts by day and month come from the stored reminders. Dates and times are
 * kept as the app sends them ("dd-MMM-yyyy", "HH:mm[:ss]").
 *
 *   (crm/getSalesCrmLeadsDetails, the lead with its contact's counts: DealRoutes)
 *   crm/rescheduledLead         -> the lead's reminder set to scheduleFromDate ("dd-MMM-yyyy HH:mm:ss")
 *                                  with the reason (reason, reasonSr) and remarks, by the user userID;
 *                                  the lead's timeline notes it
 *   crm/leadReminderMarkDone    -> the lead's open reminder done (type 1) or cancelled (type 0)
 *   CRM/addUpdateReminder       -> a reminder (_id, else a new one) of the lead dealID for employeeID
 *   CRM/setDoneReminder         -> the reminder _id done
 *   CRM/deleteReminder          -> the reminders srs (comma-separated _ids) removed
 *   CRM/getReminder             -> {objLst: employeeID's reminders changed since lastSyncDtTm (status
 *                                  "2": of every status, else of that status), objRemoveLst: those
 *                                  removed since then, lastSyncDate}
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.LeadRoutes.STAMP;
import static crmserver.LeadRoutes.day;
import static crmserver.LeadRoutes.format;
import static crmserver.LeadRoutes.s;
import static crmserver.Seed.obj;

final class ReminderRoutes {
    private ReminderRoutes() {
    }

    /** The fields of a reminder row (AllReminderResponse.Response.ObjLst). */
    static final String[] ROW_FIELDS = {"rowNumber", "reminderID", "_id", "reminderTypeTxt", "reminderType", "reminderDate",
            "reminderTime", "strDate", "dealID", "DealID", "employeeID", "employeeName", "employeeAlias", "employeeGroup", "uBy",
            "cBy", "uDtStr", "enquiryID", "dealTBType", "partyACName", "dealValue", "leadSource", "stageRating",
            "dealProbability", "mobile", "mobileCountry", "assignedToName", "status", "remarks", "address", "stageName"};

    static void addTo(CrmServer server) {
        final Store st = server.store;
        server.route("crm/rescheduledLead", req -> {
            JsonObject lead = lead(st, req, req.str("leadID"));
            if (lead == null) return fail("Lead not found.");
            String[] at = req.str("scheduleFromDate").trim().split(" ");
            if (day(at[0]) == null || at.length < 2) return fail("Please select Date or Time.");
            set(st, lead, who(st, req, req.str("userID")), at[0], at[1], req.str("reason"), req.str("reasonSr"),
                    req.str("remarks"));
            DealRoutes.timeline(st, lead, who(st, req, req.str("userID")), "Rescheduled to " + at[0] + " " + at[1] + ": "
                    + req.str("reason"), req.str("remarks"));
            return ok("Reminder rescheduled to " + at[0] + " " + at[1] + ".");
        });
        server.route("crm/leadReminderMarkDone", req -> {
            JsonObject lead = lead(st, req, req.str("leadID"));
            if (lead == null) return fail("Lead not found.");
            if (s(lead, "reminderDateStr").isEmpty()) return fail("This lead has no open reminder.");
            boolean done = !"0".equals(req.str("type"));
            for (JsonObject r : st.where("reminder", "dealID", s(lead, "leadID")))
                if (s(r, "status").equals("0")) close(st, r, done ? "1" : "2", req.str("remarks"));
            clearLead(lead, who(st, req, req.str("userID")));
            return ok(done ? "Reminder marked as done." : "Reminder cancelled.");
        });
        server.route("CRM/addUpdateReminder", req -> {
            JsonObject lead = lead(st, req, req.str("dealID"));
            if (lead == null) return fail("Lead not found.");
            if (day(req.str("reminderDate")) == null || req.str("reminderTime").isEmpty())
                return fail("Please select Date or Time.");
            JsonObject r = req.str("_id").isEmpty() ? null : st.first("reminder", "_id", req.str("_id"));
            JsonObject user = who(st, req, req.str("employeeID"));
            if (r == null) r = open(st, lead, user);
            r.addProperty("reminderType", req.str("reminderType"));
            r.addProperty("reminderTypeTxt", "2".equals(req.str("reminderType")) ? "Meeting" : "Call Back");
            String time = req.str("reminderTime").length() == 5 ? req.str("reminderTime") + ":00" : req.str("reminderTime");
            set(st, lead, user, req.str("reminderDate"), time, s(r, "reminderTypeTxt"), "", req.str("remarks"));
            return ok("Reminder saved.");
        });
        server.route("CRM/setDoneReminder", req -> {
            JsonObject r = mine(st, req, req.str("_id"));
            if (r == null) return fail("Reminder not found.");
            close(st, r, "1", s(r, "remarks"));
            JsonObject lead = lead(st, req, s(r, "dealID"));
            if (lead != null && openOf(st, lead) == null) clearLead(lead, LeadRoutes.user(st, s(r, "employeeID")));
            return ok("Reminder marked as done.");
        });
        server.route("CRM/deleteReminder", req -> {
            int n = 0;
            for (String id : req.str("srs").split(",")) {
                JsonObject r = mine(st, req, id.trim());
                if (r == null) continue;
                st.remove("reminder", r);
                st.add("reminderRemoved", obj("reminderID", s(r, "reminderID"), "_id", s(r, "_id"),
                        "employeeID", s(r, "employeeID"), "uDt", System.currentTimeMillis()));
                JsonObject lead = lead(st, req, s(r, "dealID"));
                if (lead != null && openOf(st, lead) == null) clearLead(lead, LeadRoutes.user(st, s(r, "employeeID")));
                n++;
            }
            return n == 0 ? fail("Reminder not found.") : ok(n + " reminder(s) deleted.");
        });
        server.route("CRM/getReminder", req -> {
            String erp = req.str("employeeID").isEmpty() ? s(req.user, "empPartyACTBSr") : req.str("employeeID");
            Date since = stamp(req.str("lastSyncDtTm"));
            long from = since == null ? Long.MIN_VALUE : since.getTime();
            String status = req.str("status");
            JsonArray rows = new JsonArray();
            for (JsonObject r : st.where("reminder", "employeeID", erp))
                if (s(r, "parentID").equals(s(req.user, "parentID")) && r.get("uDt").getAsLong() >= from
                        && (status.isEmpty() || status.equals("2") || status.equals(s(r, "status"))))
                    rows.add(SignInRoutes.copy(r, ROW_FIELDS));
            JsonArray removed = new JsonArray();
            for (JsonObject r : st.where("reminderRemoved", "employeeID", erp))
                if (since != null && r.get("uDt").getAsLong() >= from) removed.add(SignInRoutes.copy(r, "reminderID", "_id"));
            JsonObject resp = LeadRoutes.page("objLst", rows, req);
            resp.add("objRemoveLst", removed);
            resp.addProperty("lastSyncDate", format(new Date(), STAMP));
            return ok(resp);
        });
    }

    /** The lead of the caller's company, or null. */
    static JsonObject lead(Store st, CrmServer.Req req, String leadID) {
        return leadID.isEmpty() ? null : LeadRoutes.first(st, "lead", s(req.user, "parentID"), "leadID", leadID);
    }

    /** The user of this erp id (the app sends the caller's), else the caller. */
    static JsonObject who(Store st, CrmServer.Req req, String erp) {
        JsonObject u = LeadRoutes.user(st, erp);
        return u == null ? req.user : u;
    }

    /** The time of a "dd-MMM-yyyy HH:mm:ss" text, or null. */
    static Date stamp(String s) {
        try {
            return new SimpleDateFormat(STAMP, Locale.ENGLISH).parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** The reminder _id of the caller's company, or null. */
    static JsonObject mine(Store st, CrmServer.Req req, String id) {
        JsonObject r = id.isEmpty() ? null : st.first("reminder", "_id", id);
        return r != null && s(r, "parentID").equals(s(req.user, "parentID")) ? r : null;
    }

    static JsonObject openOf(Store st, JsonObject lead) {
        for (JsonObject r : st.where("reminder", "dealID", s(lead, "leadID"))) if (s(r, "status").equals("0")) return r;
        return null;
    }

    /** The user's open reminder of the lead, a new one when there is none. */
    static JsonObject open(Store st, JsonObject lead, JsonObject user) {
        for (JsonObject r : st.where("reminder", "dealID", s(lead, "leadID")))
            if (s(r, "status").equals("0") && s(r, "employeeID").equals(s(user, "empPartyACTBSr"))) return r;
        long id = st.nextId("reminder");
        return st.add("reminder", obj("rowNumber", id, "reminderID", String.valueOf(id), "_id", "rem" + (700000 + id),
                "parentID", s(lead, "parentID"), "dealID", s(lead, "leadID"), "DealID", s(lead, "leadID"),
                "employeeID", s(user, "empPartyACTBSr"), "employeeName", s(user, "empPartyName"),
                "employeeAlias", s(user, "empAliasName"), "employeeGroup", s(user, "empGroupName"), "reminderType", "1",
                "reminderTypeTxt", "Call Back", "cBy", s(user, "empPartyACTBSr"), "status", "0", "address", "", "uDt", 0L));
    }

    /** The user's open reminder of the lead at date and time (a new one if none), and the lead's reminder date with it. */
    static void set(Store st, JsonObject lead, JsonObject user, String date, String time, String reason, String reasonSr,
                    String remarks) {
        JsonObject r = open(st, lead, user);
        r.addProperty("reminderDate", date);
        r.addProperty("reminderTime", time);
        r.addProperty("strDate", date + " " + time);
        if (!reason.isEmpty()) r.addProperty("reminderTypeTxt", reason);
        r.addProperty("remarks", remarks);
        for (String[] f : new String[][]{{"enquiryID", "pipeLineID"}, {"dealTBType", "dealTBType"}, {"partyACName", "partyACName"},
                {"dealValue", "dealValue"}, {"leadSource", "leadSource"}, {"stageRating", "stageID"},
                {"dealProbability", "dealProbability"}, {"mobile", "contactMobileStr"}, {"mobileCountry", "contactCountryCodeStr"},
                {"assignedToName", "assignToAgentName"}, {"stageName", "stageName"}})
            r.addProperty(f[0], s(lead, f[1]));
        touch(r, user);
        lead.addProperty("reminderDateStr", date + " " + time);
        lead.addProperty("followUpDateStr", date + " " + time);
        if (!reason.isEmpty()) lead.addProperty("followupReason", reason);
        if (!reasonSr.isEmpty()) lead.addProperty("followupID", reasonSr);
        lead.addProperty("uBy", s(user, "empPartyACTBSr"));
        lead.addProperty("uByName", s(user, "empPartyName"));
    }

    static void close(Store st, JsonObject r, String status, String remarks) {
        r.addProperty("status", status);
        if (!remarks.isEmpty()) r.addProperty("remarks", remarks);
        touch(r, LeadRoutes.user(st, s(r, "employeeID")));
    }

    static void clearLead(JsonObject lead, JsonObject user) {
        lead.addProperty("reminderDateStr", "");
        lead.addProperty("followUpDateStr", "");
        lead.addProperty("uBy", s(user, "empPartyACTBSr"));
        lead.addProperty("uByName", s(user, "empPartyName"));
    }

    static void touch(JsonObject r, JsonObject user) {
        Date now = new Date();
        r.addProperty("uBy", s(user, "empPartyACTBSr"));
        r.addProperty("uDt", now.getTime());
        r.addProperty("uDtStr", format(now, STAMP));
    }

    /** A reminder open for each seeded lead that has a reminder date, its agent's. */
    static void seed(Store st) {
        for (JsonObject lead : st.all("lead")) {
            List<String> at = Arrays.asList(s(lead, "reminderDateStr").split(" "));
            if (at.size() < 2) continue;
            JsonObject agent = LeadRoutes.user(st, s(lead, "assignToAgentErp"));
            String uBy = s(lead, "uBy");
            set(st, lead, agent, at.get(0), at.get(1), s(lead, "followupReason"), "", s(lead, "firstRemarks"));
            lead.addProperty("uBy", uBy);
            lead.addProperty("uByName", s(LeadRoutes.user(st, uBy), "empPartyName"));
        }
    }
}
