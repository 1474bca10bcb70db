/*
 * Part of the CRM server stand-in (see CrmServer): one lead's deal-detail routes (deal detail area):
 * the lead with its contact's counts and CRM form values, its stage changes (the last stage wins it),
 * drop, activate, re-open and reschedule with their reasons, transfer, followers, remarks and files
 * on its timeline, the business details and form values it is edited with, the lead reminder and the
 * calls logged to it. Each change is made on the stored lead (entity "lead", LeadRoutes') and leaves
 * an entry on its timeline (entity "leadTimeline").
 *
 *   crm/getSalesCrmLeadsDetails     -> the lead, its contact's open/won/dropped/activated/all counts,
 *                                      the agent's mobile, objCrmCustomData
 *   crm/getCrmLeadsTimeline         -> {objLst: the lead's timeline, oldest first; mDate on a day's first}
 *   crm/addleadComments             -> a remark (with fileUrl, an attachment) on the timeline
 *   crm/getWonReasonLst, crm/getDropReasonLst, crm/getActivateReasonLst, crm/getReOpenReasonLst,
 *   crm/getDropReOpenReasonLst      -> the company's reasons of that kind (of the pipeline)
 *   crm/changeStatus                -> the stage (the pipeline's last one: won with its reason), the
 *                                      follow-up reason and date, the assignee; a happy-code stage
 *                                      takes the code crm/sendStageHappyCodeOtp issued
 *   crm/sendStageHappyCodeOtp       -> a new happy code for the lead, sent to its contact (sms)
 *   crm/dropLeads, crm/activateLeads -> an open lead dropped (2) or activated (4), with its reason
 *   crm/reopendLeads                -> a dropped or won lead open again at a stage, assignee, follow-up
 *   crm/getAssignPipelinesToAgent   -> {objAssignPipelineToAgentLst: the pipeline's working agents}
 *   crm/transferLeads               -> the lead's new assignee
 *   crm/editFollowerSalesCRM        -> the lead's followers (five erp ids, 0 for none)
 *   crm/editLeadCustomFormData      -> the lead's CRM form values
 *   crm/editLeadBusinessDetails     -> the lead's business name and address
 *   crm/editLeadBusinessOnMap       -> the lead's position
 *   (crm/rescheduledLead and CRM/addUpdateReminder, the lead's reminder: ReminderRoutes)
 *   CRM/addUpOutGoingCalls          -> a call logged to a lead (entity "callLog")
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.List;
import java.util.Random;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.LeadRoutes.STAMP;
import static crmserver.LeadRoutes.format;
import static crmserver.LeadRoutes.money;
import static crmserver.LeadRoutes.s;
import static crmserver.Seed.obj;

final class DealRoutes {
    private DealRoutes() {
    }

    /** The reason lists: route, entity, list key, the name field. */
    static final String[][] REASONS = {{"crm/getWonReasonLst", "wonReason", "objWonReasonLst", "wonReason"},
            {"crm/getDropReasonLst", "dropReason", "objDropReasonLst", "dropReason"},
            {"crm/getActivateReasonLst", "activateReason", "objActivateReasonLst", "activateReason"},
            {"crm/getReOpenReasonLst", "reOpenReason", "objReOpenReasonLst", "reOpenReason"},
            {"crm/getDropReOpenReasonLst", "dropReOpenReason", "objDropReOpenReasonLst", "reOpenReason"}};

    static void addTo(CrmServer server) {
        final Store st = server.store;
        server.route("crm/getSalesCrmLeadsDetails", req -> {
            JsonObject l = lead(st, req);
            if (l == null) return fail("Lead not found.");
            JsonObject d = l.deepCopy();
            int[] n = new int[5];
            for (JsonObject o : st.where("lead", "contactMobileStr", s(l, "contactMobileStr")))
                if (s(o, "parentID").equals(s(l, "parentID"))) {
                    n[0]++;
                    n[Integer.parseInt(s(o, "dealTBType"))]++;
                }
            String[] keys = {"allLeads", "openLead", "droppedLead", "wonlead", "activatedLead"};
            for (int i = 0; i < keys.length; i++) d.addProperty(keys[i], String.valueOf(n[i]));
            d.addProperty("assignToAgentMobile", s(LeadRoutes.user(st, s(l, "assignToAgentErp")), "mobile"));
            if (!d.has("objCrmCustomData")) d.add("objCrmCustomData", new JsonArray());
            return ok(d);
        });
        server.route("crm/getCrmLeadsTimeline", req -> {
            JsonArray rows = new JsonArray();
            String day = "";
            for (JsonObject t : st.where("leadTimeline", "leadID", req.str("leadID"))) {
                JsonObject r = t.deepCopy();
                String d = s(t, "cDtStr").substring(0, 11);
                r.addProperty("mDate", d.equals(day) ? "" : d);
                day = d;
                rows.add(r);
            }
            return ok(LeadRoutes.page("objLst", rows, req));
        });
        server.route("crm/addleadComments", req -> {
            JsonObject l = lead(st, req);
            if (l == null) return fail("Lead not found.");
            if (req.str("remarks").trim().isEmpty() && req.str("fileUrl").isEmpty()) return fail("Enter a remark.");
            JsonObject t = timeline(st, l, req.user, req.str("fileUrl").isEmpty() ? "Remark" : "Attachment", req.str("remarks"));
            t.addProperty("fileUrl", req.str("fileUrl"));
            t.addProperty("type", req.str("type"));
            return ok("Remark added.");
        });
        for (String[] r : REASONS)
            server.route(r[0], req -> {
                JsonArray rows = new JsonArray();
                for (JsonObject o : st.where(r[1], "parentID", s(req.user, "parentID")))
                    if (LeadRoutes.fitsAll(o, "pipeLineID", req.str("pipeLineID")) && LeadRoutes.has(o, r[3], req.str("searchTxt")))
                        rows.add(SignInRoutes.copy(o, "erpID", r[3]));
                return ok(LeadRoutes.page(r[2], rows, req));
            });
        server.route("crm/sendStageHappyCodeOtp", req -> {
            JsonObject l = lead(st, req);
            if (l == null) return fail("Lead not found.");
            String code = String.valueOf(1000 + new Random().nextInt(9000));
            l.addProperty("happyCode", code);
            st.add("sms", obj("mobile", s(l, "contactMobileStr"), "text", "Your happy code for " + req.str("stageName") + " is " + code + "."));
            return ok("Happy code sent to " + s(l, "contactName") + ".");
        });
        server.route("crm/changeStatus", req -> {
            JsonObject l = lead(st, req);
            if (l == null || !is(l, "1")) return fail("Only an open lead's stage can change.");
            List<JsonObject> stages = LeadRoutes.stages(st, s(l, "parentID"), s(l, "pipeLineID"));
            JsonObject next = LeadRoutes.stage(st, s(l, "pipeLineID"), req.str("stageID_next"));
            if (next == null) return fail("Stage not found in " + s(l, "pipelineName") + ".");
            if (next.get("isSendHappyCode").getAsBoolean() && !req.str("happyCode_prev").equals(s(l, "happyCode")))
                return fail("The happy code is not valid.");
            boolean won = next == stages.get(stages.size() - 1);
            if (won && (req.str("reasonSr").isEmpty() || req.str("reasonSr").equals("0"))) return fail("Select the won reason.");
            JsonObject to = LeadRoutes.user(st, req.str("assignTo"));
            if (to != null) assign(l, to);
            stage(l, next);
            String now = format(new Date(), STAMP);
            if (won) {
                l.addProperty("dealTBType", "3");
                l.addProperty("wonDateStr", now);
                l.addProperty("wonReason", req.str("reason"));
            } else {
                followUp(l, req.str("followupDT"), req.str("followupReason"), req.str("followupReasonSr"));
            }
            timeline(st, l, req.user, won ? "Won: " + req.str("reason") : "Stage: " + s(next, "stageName"), req.str("remarks"));
            return ok(won ? "Lead won." : "Stage changed to " + s(next, "stageName") + ".");
        });
        server.route("crm/dropLeads", req -> close(st, req, "2", "dropDateStr", "dropReason", "Dropped", "Lead dropped."));
        server.route("crm/activateLeads", req -> close(st, req, "4", "activateDateStr", "activateReason", "Activated", "Lead activated."));
        server.route("crm/reopendLeads", req -> {
            JsonObject l = lead(st, req);
            if (l == null || !(is(l, "2") || is(l, "3"))) return fail("Only a dropped or won lead can be re-opened.");
            JsonObject stage = LeadRoutes.stage(st, s(l, "pipeLineID"), req.str("stageID"));
            JsonObject to = LeadRoutes.user(st, req.str("assignTo"));
            if (stage == null || req.str("reasonSr").isEmpty()) return fail("Select the reason and the stage.");
            if (to == null) return fail("The assignee was not found.");
            l.addProperty("dealTBType", "1");
            stage(l, stage);
            assign(l, to);
            followUp(l, req.str("followupDT"), req.str("followupReason").replace("%20", " "), req.str("followupReasonSr"));
            timeline(st, l, req.user, "Re-opened: " + req.str("reason").replace("%20", " "), req.str("remarks"));
            return ok("Lead re-opened.");
        });
        server.route("crm/getAssignPipelinesToAgent", req -> {
            JsonObject pipe = LeadRoutes.pipeline(st, s(req.user, "parentID"), req.str("pipeLineID"));
            JsonArray rows = new JsonArray();
            for (String a : s(pipe, "agents").split(",")) {
                JsonObject u = LeadRoutes.user(st, a);
                if (u != null && u.get("isWorking").getAsBoolean() && LeadRoutes.has(u, "empPartyName", req.str("searchTxt2")))
                    rows.add(obj("agentErpID", a, "agentName", s(u, "empPartyName"), "accountGroup", s(u, "empGroupName")));
            }
            return ok(LeadRoutes.page("objAssignPipelineToAgentLst", rows, req));
        });
        server.route("crm/transferLeads", req -> {
            JsonObject l = lead(st, req);
            JsonObject to = LeadRoutes.user(st, req.str("assignTo"));
            if (l == null) return fail("Lead not found.");
            if (to == null || !to.get("isWorking").getAsBoolean()) return fail("The employee was not found.");
            if (s(l, "assignToAgentErp").equals(req.str("assignTo"))) return fail("The lead is already assigned to " + s(to, "empPartyName") + ".");
            assign(l, to);
            timeline(st, l, req.user, "Transferred to " + s(to, "empPartyName"), req.str("remarks"));
            return ok("Lead transferred to " + s(to, "empPartyName") + ".");
        });
        server.route("crm/editFollowerSalesCRM", req -> {
            JsonObject l = lead(st, req);
            if (l == null) return fail("Lead not found.");
            JsonObject[] f = new JsonObject[5];
            for (int i = 1; i <= 5; i++) {
                String erp = req.str("follower" + i + "erpid");
                if (erp.isEmpty() || erp.equals("0")) continue;
                f[i - 1] = LeadRoutes.user(st, erp);
                if (f[i - 1] == null) return fail("Follower " + erp + " was not found.");
            }
            for (int i = 1; i <= 5; i++) {
                l.addProperty("follower" + i + "ErpID", s(f[i - 1], "empPartyACTBSr"));
                l.addProperty("follower" + i + "Name", s(f[i - 1], "empPartyName"));
                l.addProperty("follower" + i + "Email", s(f[i - 1], "loginID"));
            }
            timeline(st, l, req.user, "Followers updated", "");
            JsonArray rows = new JsonArray();
            rows.add(LeadRoutes.row(l));
            JsonObject resp = new JsonObject();
            resp.add("objLeadLst", rows);
            resp.addProperty("totalRecord", "1");
            return ok(resp);
        });
        server.route("crm/editLeadCustomFormData", req -> {
            JsonObject l = lead(st, req);
            JsonElement data = req.params.get("objCustomData");
            if (l == null || data == null || !data.isJsonArray()) return fail("Lead not found.");
            l.add("objCrmCustomData", data.deepCopy());
            timeline(st, l, req.user, "CRM form updated", "");
            return ok("CRM form updated.");
        });
        server.route("crm/editLeadBusinessDetails", req -> {
            JsonObject l = lead(st, req);
            if (l == null) return fail("Lead not found.");
            if (req.str("businessName").trim().isEmpty() || req.str("pincode").trim().isEmpty()) return fail("Business name and pincode are required.");
            for (String k : new String[]{"businessName", "pincode", "address", "addressLine2", "landmark", "city", "state"})
                l.addProperty(k, req.str(k).trim());
            l.addProperty("partyACName", req.str("businessName").trim());
            timeline(st, l, req.user, "Business details updated", "");
            return ok("Business details updated.");
        });
        server.route("crm/editLeadBusinessOnMap", req -> {
            JsonObject l = lead(st, req);
            if (l == null || req.str("lattitude").isEmpty() || req.str("longitude").isEmpty()) return fail("Pick the position on the map.");
            l.addProperty("lattitude", req.str("lattitude"));
            l.addProperty("longitude", req.str("longitude"));
            l.addProperty("accuracy", req.str("accuracy"));
            return ok("Position updated.");
        });
        server.route("CRM/addUpOutGoingCalls", req -> {
            JsonObject l = st.first("lead", "leadID", req.str("leadID"));
            if (req.str("mobile").isEmpty() || (!req.str("leadID").isEmpty() && l == null)) return fail("Lead not found.");
            JsonObject c = req.params.deepCopy();
            c.addProperty("parentID", s(req.user, "parentID"));
            st.add("callLog", c);
            return ok("Call saved.");
        });
    }

    /** The lead of the request's leadID (or sr) in the caller's company, or null. */
    static JsonObject lead(Store st, CrmServer.Req req) {
        String id = req.str("leadID").isEmpty() ? req.str("sr") : req.str("leadID");
        JsonObject l = st.first("lead", "leadID", id);
        return l != null && s(l, "parentID").equals(s(req.user, "parentID")) ? l : null;
    }

    static boolean is(JsonObject lead, String dealTBType) {
        return s(lead, "dealTBType").equals(dealTBType);
    }

    /** Drops (2) or activates (4) an open lead with the request's reason. */
    static CrmServer.Reply close(Store st, CrmServer.Req req, String type, String dateField, String reasonField, String title, String done) {
        JsonObject l = lead(st, req);
        if (l == null || !is(l, "1")) return fail("Only an open lead can be " + title.toLowerCase() + ".");
        if (req.str("reasonSr").isEmpty()) return fail("Select the reason.");
        l.addProperty("dealTBType", type);
        l.addProperty(dateField, format(new Date(), STAMP));
        l.addProperty(reasonField, req.str("reason"));
        timeline(st, l, req.user, title + ": " + req.str("reason"), req.str("remarks"));
        return ok(done);
    }

    static void stage(JsonObject l, JsonObject stage) {
        l.addProperty("stageID", s(stage, "stageID"));
        l.addProperty("stageName", s(stage, "stageName"));
        l.addProperty("dealProbability", s(stage, "probability"));
    }

    static void assign(JsonObject l, JsonObject to) {
        l.addProperty("assignToAgentErp", s(to, "empPartyACTBSr"));
        l.addProperty("assignToAgentName", s(to, "empPartyName"));
    }

    /** The next follow-up: its time (a readable one), reason and reason id. */
    static void followUp(JsonObject l, String at, String reason, String reasonSr) {
        String stamp = stamp(at);
        if (!stamp.isEmpty()) {
            l.addProperty("reminderDateStr", stamp);
            l.addProperty("followUpDateStr", stamp);
        }
        l.addProperty("followupReason", reason);
        l.addProperty("followupID", reasonSr);
    }

    /** "dd-MMM-yyyy HH:mm:ss" from that form or from "dd-MMM-yyyy hh:mm a"; "" when neither. */
    static String stamp(String at) {
        if (LeadRoutes.day(at) == null) return "";
        String t = LeadRoutes.reformat(at, STAMP, STAMP);
        return t.isEmpty() ? LeadRoutes.reformat(at, "dd-MMM-yyyy hh:mm a", STAMP) : t;
    }

    /** A timeline entry on the lead, now, by user, with the lead's stage and value as they stand; the lead is updated by user. */
    static JsonObject timeline(Store st, JsonObject l, JsonObject user, String title, String remarks) {
        Date now = new Date();
        l.addProperty("uBy", s(user, "empPartyACTBSr"));
        l.addProperty("uByName", s(user, "empPartyName"));
        return st.add("leadTimeline", obj("sr", String.valueOf(st.nextId("leadTimeline")), "leadID", s(l, "leadID"),
                "title", title, "remarks", remarks, "fileUrl", "", "cBy", s(user, "empPartyACTBSr"),
                "cByName", s(user, "empPartyName"), "cDtStr", format(now, STAMP), "stageName", s(l, "stageName"),
                "stageRating", Integer.parseInt(s(l, "stageID")), "dealValue", s(l, "dealValue"),
                "dealProbability", s(l, "dealProbability")));
    }

    // ---- seed ------------------------------------------------------------------------------

    /**
     * The company's won, drop, activate and re-open reasons; on each seeded lead its creation on the
     * timeline, and on Retail Sales' open leads the CRM form values; on Ravi's first lead a stage
     * history and remarks, a follower and two logged calls.
     */
    static void seed(Store st) {
        String[][] names = {{"Price agreed", "Best delivery time"}, {"Bought elsewhere", "Not interested"},
                {"Site visit done", "Advance paid"}, {"Order cancelled", "Wants more units"}, {"Interested again", "New budget"}};
        for (int i = 0; i < REASONS.length; i++)
            for (int j = 0; j < 2; j++)
                st.add(REASONS[i][1], obj("parentID", "5001", "erpID", String.valueOf(2 * i + j + 1), REASONS[i][3], names[i][j]));
        JsonObject asha = LeadRoutes.user(st, "5001");
        JsonObject ravi = LeadRoutes.user(st, "5002");
        for (JsonObject l : st.all("lead")) {
            JsonObject creator = LeadRoutes.user(st, s(l, "cBy"));
            JsonObject t = timeline(st, l, creator, "Created at " + s(l, "stageName"), s(l, "firstRemarks"));
            t.addProperty("cDtStr", s(l, "cDtStr"));
            l.addProperty("uBy", s(creator, "empPartyACTBSr"));
            l.addProperty("uByName", s(creator, "empPartyName"));
            if (!s(l, "pipeLineID").equals("11") || !is(l, "1")) continue;
            JsonArray form = new JsonArray();
            form.add(field("Budget", "Numeric", money(LeadRoutes.number(s(l, "dealValue")) * 1.2)));
            form.add(field("Site visit date", "Date", s(l, "expectedCloseDtStr")));
            JsonObject type = field("Property type", "Dropdown", "Flat");
            JsonArray options = new JsonArray();
            for (String o : new String[]{"Flat", "Villa", "Plot"}) options.add(obj("name", o));
            type.add("objCrmConfig", options);
            form.add(type);
            l.add("objCrmCustomData", form);
        }
        JsonObject first = st.first("lead", "leadID", "100001");
        timeline(st, first, ravi, "Remark", "Called, asked for the brochure");
        timeline(st, first, asha, "Remark", "Share the price list too");
        put(first, "address", "14 Residency Road", "city", "Bengaluru", "state", "Karnataka", "pincode", "560025");
        st.add("callLog", obj("parentID", "5001", "leadID", "100001", "mobile", s(first, "contactMobileStr"), "Name",
                s(first, "contactName"), "isContected", "Y", "callerErpID", "5002", "callerName", "Ravi Kumar",
                "callSource", "Lead", "dateStr", format(new Date(), LeadRoutes.DAY), "duration", "0:4:12"));
        st.add("callLog", obj("parentID", "5001", "leadID", "100001", "mobile", s(first, "contactMobileStr"), "Name",
                s(first, "contactName"), "isContected", "N", "callerErpID", "5002", "callerName", "Ravi Kumar",
                "callSource", "Lead", "dateStr", format(new Date(), LeadRoutes.DAY), "duration", ""));
    }

    static JsonObject field(String name, String type, String value) {
        JsonObject f = obj("fieldName", name, "fieldType", type, "value", value);
        f.add("objCrmConfig", new JsonArray());
        return f;
    }

    static void put(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
    }
}
