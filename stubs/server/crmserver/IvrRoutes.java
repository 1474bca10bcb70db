/*
 * Part of the CRM server stand-in (see CrmServer): the IVR calls (IVR calls area). The company's IVR
 * numbers, each with its IVR plan (provider account, start and expiry dates) and the web form
 * (templateKey) a lead made from one of its calls goes through; the calls the IVR provider logged on
 * them (who called, who the call was transferred to, how it ended, its recording in the file store)
 * and each call's transfers (the spill-over); the caller contacts and their groups. The app adds
 * contacts and links calls to leads; the numbers, calls and transfers are seeded (seed), dated
 * around the day the stand-in starts. A caller's name and group come from the contact of the
 * caller's mobile.
 *
 *   Ivr/getIvrNumberAutoFill  -> {objLst: the company's numbers with their plan}
 *   Ivr/GetApiResponsesByIVR  -> {objlist: the calls on the asked numbers between filterStartDate and
 *                                 filterEndDate, inside the plan's client dates; every call for
 *                                 accessRight 1, else only those transferred to the user}
 *   Ivr/GetApiResponsesTransferByRID -> {objlist: the transfers of the call rid, in order}
 *   Ivr/getAudioUrlByUID      -> {audioUrl: the call's recording in the file store, error: null};
 *                                 a call without a recording: {audioUrl: "", error: why}
 *   Ivr/getIvrContactGroupsLst -> {objIvrContactGroupLst: the company's contact groups}
 *   Ivr/addUpdateIvrContacts  -> the contact of the mobile, added or updated
 *   Ivr/addUpdateIvrLeads     -> the call's lead: the web form's lead leadID (WebApi/pushCRMDealMongo,
 *                                opened with the number's templateKey) becomes the company's open
 *                                lead (LeadRoutes.addLead) in the form's pipeline, stage and source,
 *                                assigned to agentErpID; type "AddContact" only records the request
 * The deal detail calls the drop of a lead made from a call needs (DealRoutes' in the deal detail
 * area answer the same paths; registered later, theirs win):
 *   (the lead's details, drop reasons and drop of a lead made from a call: DealRoutes)
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class IvrRoutes {
    private IvrRoutes() {
    }

    static final String[] PLAN_FIELDS = {"ivrNumber", "apiAccountName", "adminStartDate", "clientStartDate",
            "clientExpiryDate"};
    static final String[] CALL_FIELDS = {"id", "guid", "uid", "rid", "ivrNumber", "cli", "display_date", "display_time",
            "duration", "trfns_erpID", "trfns_name", "trfns_group", "trfns_du", "trfns_disposition", "leadID",
            "leadCustomerName"};
    static final String[] TRANSFER_FIELDS = {"disp_date", "disp_time", "disposition", "du", "erpID", "name", "to"};

    static void addTo(CrmServer server) {
        final Store st = server.store;
        server.route("Ivr/getIvrNumberAutoFill", req -> {
            JsonArray numbers = new JsonArray();
            for (JsonObject n : st.where("ivrNumber", "parentID", s(req.user, "parentID")))
                numbers.add(SignInRoutes.copy(n, PLAN_FIELDS));
            JsonObject resp = new JsonObject();
            resp.add("objLst", numbers);
            return ok(resp);
        });
        server.route("Ivr/GetApiResponsesByIVR", req -> {
            Date from;
            Date to;
            try {
                from = latest(day(req.str("filterStartDate")), day(req.str("clientStartDate")));
                to = earliest(day(req.str("filterEndDate")), day(req.str("clientExpiryDate")));
            } catch (ParseException e) {
                return fail("Invalid date: " + e.getMessage());
            }
            List<String> asked = Arrays.asList(req.str("IVRNumber").split(","));
            boolean all = "1".equals(req.str("accessRight"));
            JsonArray calls = new JsonArray();
            for (JsonObject c : st.where("ivrCall", "parentID", s(req.user, "parentID"))) {
                Date on = day(s(c, "display_date"));
                if (!asked.contains(s(c, "ivrNumber")) || on.before(from) || on.after(to)) continue;
                if (!all && !s(c, "trfns_erpID").equals(req.str("userID"))) continue;
                JsonObject row = SignInRoutes.copy(c, CALL_FIELDS);
                JsonObject contact = LeadRoutes.first(st, "ivrContact", s(c, "parentID"), "mobile", s(c, "cli"));
                row.addProperty("cli_customerName", LeadRoutes.s(contact, "contactName"));
                row.addProperty("cli_CustomerGroupName", LeadRoutes.s(contact, "groupName"));
                row.addProperty("templateKey", s(LeadRoutes.first(st, "ivrNumber", s(c, "parentID"), "ivrNumber",
                        s(c, "ivrNumber")), "templateKey"));
                calls.add(row);
            }
            JsonObject resp = LeadRoutes.page("objlist", calls, req);
            return ok(resp);
        });
        server.route("Ivr/GetApiResponsesTransferByRID", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject t : st.where("ivrTransfer", "rid", req.str("rid")))
                if (s(t, "parentID").equals(s(req.user, "parentID")) && s(t, "ivrNumber").equals(req.str("IVRNumber")))
                    rows.add(SignInRoutes.copy(t, TRANSFER_FIELDS));
            return ok(LeadRoutes.page("objlist", rows, req));
        });
        server.route("Ivr/getAudioUrlByUID", req -> {
            JsonObject call = LeadRoutes.first(st, "ivrCall", s(req.user, "parentID"), "guid", req.str("guid"));
            if (call == null || !s(call, "uid").equals(req.str("uid"))) return fail("Call not found.");
            if (s(call, "recording").isEmpty())
                return ok(obj("audioUrl", "", "error", "No recording: the call was " + s(call, "trfns_disposition") + "."));
            String host = req.header("Host");
            String base = host == null ? server.url() : "http://" + host + "/";
            return ok(obj("audioUrl", base + "files/get/" + s(call, "recording") + "/" + s(call, "guid") + ".wav",
                    "error", null));
        });
        SignInRoutes.listRoute(server, "Ivr/getIvrContactGroupsLst", "ivrContactGroup", "objIvrContactGroupLst");
        server.route("Ivr/addUpdateIvrContacts", req -> {
            String parentID = s(req.user, "parentID");
            if (req.str("contactName").trim().isEmpty() || req.str("mobile").trim().isEmpty())
                return fail("Contact name and mobile are required.");
            JsonObject contact = LeadRoutes.first(st, "ivrContact", parentID, "mobile", req.str("mobile"));
            if (contact == null)
                contact = st.add("ivrContact", obj("parentID", parentID, "sr", String.valueOf(st.nextId("ivrContact"))));
            for (String f : new String[]{"contactName", "email", "mobile", "statusID", "groupName", "groupID"})
                contact.addProperty(f, req.str(f).trim());
            contact.addProperty("uBy", s(req.user, "empPartyACTBSr"));
            return ok("Contact " + s(contact, "contactName") + " saved.");
        });
        server.route("Ivr/addUpdateIvrLeads", req -> {
            String parentID = s(req.user, "parentID");
            JsonObject call = LeadRoutes.first(st, "ivrCall", parentID, "id", req.str("id"));
            if (call == null) return fail("Call not found.");
            JsonObject asked = req.params.deepCopy();
            asked.addProperty("parentID", parentID);
            st.add("ivrLead", asked);
            if ("AddContact".equals(req.str("type"))) return ok("Contact request saved.");
            JsonObject form = LeadRoutes.first(st, "ivrNumber", parentID, "ivrNumber", s(call, "ivrNumber"));
            JsonObject web = st.first("lead", "ticketNo", req.str("leadID"));
            if (web == null || !s(web, "crmDealID").equalsIgnoreCase(req.str("templateKey"))
                    || !s(form, "templateKey").equalsIgnoreCase(req.str("templateKey")))
                return fail("Lead " + req.str("leadID") + " was not opened with this number's form.");
            JsonObject p = obj("pipeLineID", s(form, "pipeLineID"), "stageID", s(form, "stageID"),
                    "leadSourceID", s(form, "leadSourceID"), "contactName", req.str("name"), "mobile", req.str("mobile"),
                    "mobileCountry", s(web, "countryCode"), "emailID", req.str("email"), "remarks", req.str("remarks"),
                    "assignTo", req.str("agentErpID"));
            String why = LeadRoutes.refusal(st, req.user, p);
            if (why != null) return fail(why);
            JsonObject lead = LeadRoutes.addLead(st, req.user, p);
            // the web form's ticket is the lead's number: the bare enquiry becomes the company's lead
            lead.addProperty("leadID", s(web, "leadID"));
            lead.addProperty("ticketNo", s(web, "ticketNo"));
            lead.add("history", web.get("history"));
            st.remove("lead", web);
            call.addProperty("leadID", s(lead, "leadID"));
            call.addProperty("leadCustomerName", s(lead, "contactName"));
            return ok("Lead " + s(lead, "leadID") + " created.");
        });
    }

    /**
     * Two IVR numbers (the sales line with its web form, the support line without one), their plan
     * running from a year before today to a year after, contact groups and two known callers, calls of
     * today and of a day a month ago with their transfers, one recording in the file store for the
     * answered calls.
     */
    static void seed(Store st) {
        long dayMs = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        String today = format(new Date(now));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        String monthAgo = format(c.getTime());
        String[][] numbers = {{"08047100100", "ivr-sales-5001"}, {"08047100200", ""}};
        for (String[] n : numbers)
            st.add("ivrNumber", obj("parentID", "5001", "ivrNumber", n[0], "apiAccountName", "demotraders",
                    "adminStartDate", format(new Date(now - 365 * dayMs)), "clientStartDate", format(new Date(now - 365 * dayMs)),
                    "clientExpiryDate", format(new Date(now + 365 * dayMs)), "templateKey", n[1],
                    "pipeLineID", "11", "stageID", "1", "leadSourceID", "1"));
        String[] groups = {"Retail", "Wholesale", "Vendors"};
        for (int i = 0; i < groups.length; i++)
            st.add("ivrContactGroup", obj("parentID", "5001", "sr", String.valueOf(i + 1), "groupName", groups[i]));
        st.add("ivrContact", obj("parentID", "5001", "sr", "1", "contactName", "Nikhil Jain", "email", "nikhil@jain.example",
                "mobile", "9811100001", "statusID", "1", "groupName", "Retail", "groupID", "1"));
        st.add("ivrContact", obj("parentID", "5001", "sr", "2", "contactName", "Pooja Menon", "email", "",
                "mobile", "9811100002", "statusID", "1", "groupName", "Wholesale", "groupID", "2"));
        st.seen("ivrContact", 2);
        String recording = String.valueOf(st.nextId("file"));
        st.add("file", obj("id", recording, "name", "recording.wav", "parentID", "5001", "partySr", "", "folder", "ivr",
                "contentType", "audio/wav", "data", java.util.Base64.getEncoder().encodeToString(silence())));
        // id, date, time, number, caller, agent, talk time, disposition
        String[][] calls = {
                {"1", today, "10:05 AM", "08047100100", "9811100001", "5002", "00:02:40", "answered"},
                {"2", today, "11:30 AM", "08047100200", "9811100002", "5002", "00:00:00", "noanswer"},
                {"3", today, "12:15 PM", "08047100100", "9811100003", "5002", "00:01:05", "answered"},
                {"4", today, "01:40 PM", "08047100100", "9811100004", "5001", "00:00:00", "cancel"},
                {"5", monthAgo, "09:40 AM", "08047100100", "9811100001", "5002", "00:04:12", "answered"},
                {"6", monthAgo, "04:20 PM", "08047100200", "9811100005", "5001", "00:03:30", "answered"}};
        for (String[] k : calls) {
            JsonObject agent = st.first("user", "empPartyACTBSr", k[5]);
            JsonObject other = st.first("user", "empPartyACTBSr", k[5].equals("5001") ? "5002" : "5001");
            st.add("ivrCall", obj("parentID", "5001", "id", k[0], "guid", "ivr-" + k[0], "uid", "u" + k[0], "rid", "r" + k[0],
                    "ivrNumber", k[3], "cli", k[4], "display_date", k[1], "display_time", k[2], "duration", "00:03:10",
                    "trfns_erpID", k[5], "trfns_name", s(agent, "empPartyName"), "trfns_group", s(agent, "empGroupName"),
                    "trfns_du", k[6], "trfns_disposition", k[7], "leadID", "", "leadCustomerName", "",
                    "recording", k[7].equals("answered") ? recording : ""));
            // the call rang the other agent first, then went over to its agent
            for (JsonObject to : new JsonObject[]{other, agent})
                st.add("ivrTransfer", obj("parentID", "5001", "rid", "r" + k[0], "ivrNumber", k[3], "disp_date", k[1],
                        "disp_time", k[2], "disposition", to == agent ? k[7] : "noanswer", "du", to == agent ? k[6] : "00:00:00",
                        "erpID", s(to, "empPartyACTBSr"), "name", s(to, "empPartyName"), "to", s(to, "mobile")));
        }
    }

    /** Half a second of silence as an 8 kHz, 8-bit mono WAV file: the seeded call recording. */
    static byte[] silence() {
        int n = 4000;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(n);
        for (int i = 0; i < n; i++) b.put((byte) 0x80);
        return b.array();
    }

    private static String format(Date d) {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(d);
    }

    private static Date day(String s) throws ParseException {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(s.trim());
    }

    private static Date latest(Date a, Date b) {
        return a.after(b) ? a : b;
    }

    private static Date earliest(Date a, Date b) {
        return a.before(b) ? a : b;
    }
}
