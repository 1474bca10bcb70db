/*
 * Part of the CRM server stand-in (see CrmServer): the sales pipeline's lead routes (CRM leads
 * area): pipelines with their stages, lead sources and projects, priorities and follow-up reasons,
 * the leads themselves (entity "lead", the one the public enquiry also writes), their lists, totals
 * and statistics, the agents' targets, and the employee lists the lead screens pick from. Lists,
 * counts and totals are computed from the stored leads by the request's own fields.
 *
 *   crm/getPipeLineList               -> {objPipeLineLst: the company's pipelines the erpID works on}
 *   crm/getPipeLineStagesLst          -> {objStageLst: the pipeline's stages}
 *   crm/getLeadSourceLst              -> {objLeadSourceLst: sources (type 0) or projects (type 1)}
 *   CRM/getSalesCrmPriorityLst        -> {objLst: the company's priorities}
 *   crm/getFollowUpReasonLst          -> {objFollowUpReasonLst: reasons of the pipeline and stage}
 *   crm/checkAllowedDuplicateMobileinAddLeadsWeb
 *                                     -> status "1" and why when the mobile has an open lead in the
 *                                        pipeline; else "0" with the contact known for the mobile
 *   crm/addLeads                      -> {leadID}: the lead stored, open (dealTBType 1)
 *   crm/getLeadsData                  -> {objLeadLst: a page of the leads of the deal type (status),
 *                                        tab (leadStatus) and filters, newest first; totalRecord}
 *   crm/getLeadsDataGraph             -> the same leads counted by stage and by lead source; the
 *                                        target, won and pending amounts of the month
 *   crm/getAgentTargetLst             -> per agent in the caller's reach: target, won, pending and
 *                                        open amounts of the month
 *   Distribution/getTeamByRightsLst_New -> {objLst: the employees in the caller's reach (accessRight)}
 *   (Autofill/autoFillPartyDataMongo, the employee picker, is WorkflowRoutes')
 *
 * Reach (accessRight): 1 and 4 the whole company, 2 the user and those who report to the user,
 * 3 the user alone. Tabs (leadStatus): 1 assigned to me, 2 created by me, 3 followed by me, 4 (and
 * -99, the reminders' list) my reach's leads. Deal types (status): 1 open, 2 dropped, 3 won, 4 activated.
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.Seed.obj;

final class LeadRoutes {
    private LeadRoutes() {
    }

    /** The fields of one row of the lead list (OpenDealListResponse.Response.ObjLst). */
    static final String[] ROW_FIELDS = {"activateDateStr", "assignToAgentErp", "assignToAgentName", "businessName",
            "cByName", "cDtStr", "contactCountryCodeStr", "contactMobileStr", "contactName", "createdFromDate",
            "createdToDate", "dealProbability", "dealValue", "dropDateStr", "expectedCloseDtStr", "firstRemarks",
            "followupReason", "leadID", "leadSource", "partyACName", "pipeLineID", "pipelineName", "priorityName",
            "projectName", "reminderDateStr", "stageID", "stageName", "uBy", "uByName", "userID", "wonDateStr"};
    /** The date field each deal type (status 1 to 4) is dated by. */
    static final String[] TYPE_DATE = {"", "cDtStr", "dropDateStr", "wonDateStr", "activateDateStr"};

    static void addTo(CrmServer server) {
        final Store st = server.store;
        server.route("crm/getPipeLineList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject p : st.where("pipeline", "parentID", s(req.user, "parentID"))) {
                if (!Arrays.asList(s(p, "agents").split(",")).contains(erp(req)) || !has(p, "pipeLineName", req.str("searchTxt")))
                    continue;
                rows.add(SignInRoutes.copy(p, "erpID", "pipeLineName", "partyAcTBSr", "userName"));
            }
            return ok(page("objPipeLineLst", rows, req));
        });
        server.route("crm/getPipeLineStagesLst", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject g : stages(st, s(req.user, "parentID"), req.str("pipeLineID")))
                if (has(g, "stageName", req.str("searchTxt")))
                    rows.add(SignInRoutes.copy(g, "erpID", "stageID", "stageName", "probability", "isEnable", "isSendHappyCode"));
            return ok(page("objStageLst", rows, req));
        });
        server.route("crm/getLeadSourceLst", req -> {
            String type = req.str("type").isEmpty() ? "0" : req.str("type");
            JsonArray rows = new JsonArray();
            for (JsonObject o : st.where("leadSource", "parentID", s(req.user, "parentID")))
                if (s(o, "type").equals(type) && has(o, "leadSource", req.str("searchTxt")))
                    rows.add(SignInRoutes.copy(o, "erpID", "leadSource"));
            return ok(page("objLeadSourceLst", rows, req));
        });
        server.route("CRM/getSalesCrmPriorityLst", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : st.where("leadPriority", "parentID", s(req.user, "parentID")))
                rows.add(SignInRoutes.copy(o, "priorityID", "priorityName"));
            JsonObject resp = new JsonObject();
            resp.add("objLst", rows);
            return ok(resp);
        });
        server.route("crm/getFollowUpReasonLst", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : st.where("followUpReason", "parentID", s(req.user, "parentID"))) {
                if (!fitsAll(o, "pipeLineID", req.str("pipeLineID")) || !fitsAll(o, "stageID", req.str("stageID"))
                        || !has(o, "followUpReason", req.str("searchTxt"))) continue;
                rows.add(SignInRoutes.copy(o, "erpID", "followUpReason", "stageID"));
            }
            return ok(page("objFollowUpReasonLst", rows, req));
        });
        server.route("crm/checkAllowedDuplicateMobileinAddLeadsWeb", req -> {
            String parentID = s(req.user, "parentID");
            JsonObject open = openLead(st, parentID, req.str("pipeLineID"), req.str("countryCode"), req.str("mobile"));
            JsonObject resp = obj("status", open == null ? "0" : "1", "msg", open == null ? "" : duplicate(open),
                    "contactName", "", "contactEmail", "");
            for (JsonObject l : st.where("lead", "contactMobileStr", req.str("mobile"))) {
                if (!s(l, "parentID").equals(parentID)) continue;
                resp.addProperty("contactName", s(l, "contactName"));
                resp.addProperty("contactEmail", s(l, "contactEmail"));
            }
            return ok(resp);
        });
        server.route("crm/addLeads", req -> {
            String why = refusal(st, req.user, req.params);
            if (why != null) return fail(why);
            return ok(obj("leadID", s(addLead(st, req.user, req.params), "leadID")));
        });
        server.route("crm/getLeadsData", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject l : select(st, req, true)) rows.add(row(l));
            return ok(page("objLeadLst", rows, req));
        });
        server.route("crm/getLeadsDataGraph", req -> {
            String parentID = s(req.user, "parentID");
            List<JsonObject> leads = select(st, req, false);
            TreeMap<Integer, JsonObject> byStage = new TreeMap<>();
            for (JsonObject g : stages(st, parentID, req.str("pipeLineID")))
                if (!byStage.containsKey(g.get("stageID").getAsInt()))
                    byStage.put(g.get("stageID").getAsInt(), obj("id", s(g, "stageID"), "name", s(g, "stageName"), "count", "0"));
            JsonArray stageRows = new JsonArray();
            for (JsonObject row : byStage.values()) stageRows.add(count(row, leads, "stageID"));
            JsonArray sourceRows = new JsonArray();
            for (JsonObject o : st.where("leadSource", "parentID", parentID))
                if (s(o, "type").equals("0"))
                    sourceRows.add(count(obj("id", s(o, "erpID"), "name", s(o, "leadSource"), "count", "0"), leads, "leadSourceID"));
            Date[] month = month(req.str("targetFromDate"), req.str("targetToDate"));
            List<String> agents = "4".equals(req.str("leadStatus")) || req.str("leadStatus").isEmpty()
                    ? reach(st, req.user, req.str("accessRight")) : Arrays.asList(erp(req));
            double target = 0;
            double won = 0;
            for (String a : agents) {
                target += target(st, parentID, a, month[0]);
                won += won(st, parentID, a, req.str("pipeLineID"), month);
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("highestStageID", byStage.isEmpty() ? 0 : byStage.lastKey());
            resp.add("objStageGraphLst", stageRows);
            resp.add("objLeadSourceGraphLst", sourceRows);
            resp.addProperty("totalTargetAmt", money(target));
            resp.addProperty("totalWonAmt", money(won));
            resp.addProperty("totalPendingAmt", money(Math.max(0, target - won)));
            return ok(resp);
        });
        server.route("crm/getAgentTargetLst", req -> {
            String parentID = s(req.user, "parentID");
            Date[] month = month(req.str("cdtFromDate"), req.str("cdtToDate"));
            JsonArray rows = new JsonArray();
            double[] totals = new double[3];
            for (String a : reach(st, req.user, req.str("accessRight"))) {
                double target = target(st, parentID, a, month[0]);
                double won = won(st, parentID, a, "", month);
                double open = 0;
                for (JsonObject l : st.where("lead", "assignToAgentErp", a))
                    if (s(l, "parentID").equals(parentID) && s(l, "dealTBType").equals("1")) open += number(s(l, "dealValue"));
                JsonObject t = targetRow(st, parentID, a, month[0]);
                double salary = t == null ? 0 : number(s(t, "proposedSalary"));
                rows.add(obj("agentName", s(user(st, a), "empPartyName"), "targetAmt", money(target), "wonAmt", money(won),
                        "pendingTargetAmt", money(Math.max(0, target - won)), "openDealValue", money(open),
                        "proposedSalary", money(salary), "targetSalRatio", money(salary == 0 ? 0 : target / salary)));
                totals[0] += target;
                totals[1] += won;
                totals[2] += Math.max(0, target - won);
            }
            JsonObject resp = page("objLst", rows, req);
            resp.addProperty("totalTargetAmt", money(totals[0]));
            resp.addProperty("totalWonAmt", money(totals[1]));
            resp.addProperty("totalPendingTargetAmt", money(totals[2]));
            return ok(resp);
        });
        server.route("Distribution/getTeamByRightsLst_New", req -> {
            JsonArray rows = new JsonArray();
            for (String a : reach(st, req.user, req.str("accessRight"))) {
                JsonObject u = user(st, a);
                rows.add(obj("erpID", a, "empName", s(u, "empPartyName"), "mobile", s(u, "mobile"), "emailID", s(u, "loginID"),
                        "empAliasID", s(u, "empAliasName"), "empGroupName", s(u, "empGroupName"),
                        "designation", s(st.first("designation", "designationSr", s(u, "designationSr")), "designation"),
                        "profileImg", s(u, "profilePic")));
            }
            JsonObject resp = new JsonObject();
            resp.add("objLst", rows);
            return ok(resp);
        });
    }

    // ---- the leads ------------------------------------------------------------------------

    /** Why crm/addLeads refuses these fields (p as the app sends them), or null. */
    static String refusal(Store st, JsonObject creator, JsonObject p) {
        String parentID = s(creator, "parentID");
        JsonObject pipe = pipeline(st, parentID, s(p, "pipeLineID"));
        if (pipe == null) return "Pipeline not found.";
        if (stage(st, s(pipe, "erpID"), s(p, "stageID")) == null) return "Stage not found in " + s(pipe, "pipeLineName") + ".";
        if (s(p, "contactName").trim().isEmpty() || s(p, "mobile").trim().isEmpty()) return "Contact name and mobile are required.";
        if (user(st, s(p, "assignTo")) == null) return "The lead's assignee was not found.";
        JsonObject open = openLead(st, parentID, s(p, "pipeLineID"), s(p, "mobileCountry"), s(p, "mobile"));
        return open == null ? null : duplicate(open);
    }

    /**
     * Stores an open lead from the fields crm/addLeads takes (pipeLineID, stageID, leadSourceID,
     * contactName, companyName, mobileCountry, mobile, emailID, dealValue, expectedClosure, remarks,
     * dealProbability, assignTo, followUpDt "dd-MMM-yyyy hh:mm a", followupID, priorityID,
     * follower1..5 as e-mail ids, projectNameID), created now by creator. Check refusal first.
     */
    static JsonObject addLead(Store st, JsonObject creator, JsonObject p) {
        String parentID = s(creator, "parentID");
        JsonObject pipe = pipeline(st, parentID, s(p, "pipeLineID"));
        JsonObject stage = stage(st, s(pipe, "erpID"), s(p, "stageID"));
        JsonObject agent = user(st, s(p, "assignTo"));
        JsonObject source = first(st, "leadSource", parentID, "erpID", s(p, "leadSourceID"));
        JsonObject project = first(st, "leadSource", parentID, "erpID", s(p, "projectNameID"));
        JsonObject priority = first(st, "leadPriority", parentID, "priorityID", s(p, "priorityID"));
        JsonObject reason = first(st, "followUpReason", parentID, "erpID", s(p, "followupID"));
        Date now = new Date();
        String reminder = reformat(s(p, "followUpDt"), "dd-MMM-yyyy hh:mm a", "dd-MMM-yyyy HH:mm:ss");
        JsonObject lead = obj("leadID", String.valueOf(100000 + st.nextId("lead")), "parentID", parentID,
                "pipeLineID", s(pipe, "erpID"), "pipelineName", s(pipe, "pipeLineName"),
                "stageID", s(stage, "stageID"), "stageName", s(stage, "stageName"), "dealTBType", "1",
                "leadSourceID", s(source, "erpID"), "leadSource", s(source, "leadSource"),
                "projectID", project == null ? "" : s(project, "erpID"), "projectName", project == null ? "" : s(project, "leadSource"),
                "priorityID", s(priority, "priorityID"), "priorityName", s(priority, "priorityName"),
                "contactName", s(p, "contactName").trim(), "partyACName", s(p, "companyName"), "businessName", s(p, "companyName"),
                "contactMobileStr", s(p, "mobile"), "contactCountryCodeStr", s(p, "mobileCountry"), "contactEmail", s(p, "emailID"),
                "dealValue", money(number(s(p, "dealValue"))), "dealProbability", money(number(s(p, "dealProbability"))),
                "expectedCloseDtStr", s(p, "expectedClosure"), "firstRemarks", s(p, "remarks"),
                "followupID", s(reason, "erpID"), "followupReason", reason == null ? s(p, "followupReason") : s(reason, "followUpReason"),
                "reminderDateStr", reminder, "followUpDateStr", reminder,
                "assignToAgentErp", s(agent, "empPartyACTBSr"), "assignToAgentName", s(agent, "empPartyName"),
                "userID", s(creator, "userID"), "cBy", s(creator, "empPartyACTBSr"), "cByName", s(creator, "empPartyName"),
                "uBy", s(creator, "empPartyACTBSr"), "uByName", s(creator, "empPartyName"),
                "cDt", now.getTime(), "cDtStr", format(now, STAMP), "wonDateStr", "", "dropDateStr", "", "activateDateStr", "",
                "createdFromDate", "", "createdToDate", "");
        for (int i = 1; i <= 5; i++) {
            JsonObject f = s(p, "follower" + i).isEmpty() ? null : st.first("user", "loginID", s(p, "follower" + i));
            lead.addProperty("follower" + i + "ErpID", s(f, "empPartyACTBSr"));
            lead.addProperty("follower" + i + "Name", s(f, "empPartyName"));
            lead.addProperty("follower" + i + "Email", s(f, "loginID"));
        }
        return st.add("lead", lead);
    }

    /** The open lead of this mobile in the pipeline, or null. */
    static JsonObject openLead(Store st, String parentID, String pipeLineID, String countryCode, String mobile) {
        for (JsonObject l : st.where("lead", "contactMobileStr", mobile))
            if (s(l, "parentID").equals(parentID) && s(l, "pipeLineID").equals(pipeLineID) && s(l, "dealTBType").equals("1")
                    && (countryCode.isEmpty() || s(l, "contactCountryCodeStr").equals(countryCode.replace("+", ""))))
                return l;
        return null;
    }

    static String duplicate(JsonObject open) {
        return "This mobile number already has an open lead #" + s(open, "leadID") + " (" + s(open, "contactName")
                + ") in " + s(open, "pipelineName") + ", assigned to " + s(open, "assignToAgentName") + ".";
    }

    /**
     * The caller's leads of the request's deal type (status), tab (leadStatus) and filters, newest first;
     * dated (when typed) by the date of that type (cdt/drop/won/actvt From-To dates) and the reminder.
     */
    static List<JsonObject> select(Store st, CrmServer.Req req, boolean list) {
        String status = req.str("status");
        String tab = req.str("leadStatus");
        String me = erp(req);
        List<String> reach = reach(st, req.user, req.str("accessRight"));
        List<String> sources = Arrays.asList(req.str("strLeadSourceID").split(","));
        String stageID = "-99".equals(req.str("stageID")) ? "" : req.str("stageID");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : st.where("lead", "parentID", s(req.user, "parentID"))) {
            if (!status.isEmpty() && !status.equals(s(l, "dealTBType"))) continue;
            if (tab.equals("1") && !s(l, "assignToAgentErp").equals(me)) continue;
            if (tab.equals("2") && !s(l, "cBy").equals(me)) continue;
            if (tab.equals("3") && !followedBy(l, me)) continue;
            if ((tab.equals("4") || tab.isEmpty() || tab.equals("-99")) && !reach.contains(s(l, "assignToAgentErp"))) continue;
            if (!fits(l, "pipeLineID", req.str("pipeLineID")) || !fits(l, "stageID", stageID)
                    || !fits(l, "followupID", req.str("followupID")) || !fits(l, "assignToAgentErp", req.str("assignAgent"))
                    || !fits(l, "priorityID", req.str("priorityID")) || !fits(l, "projectID", req.str("projectId"))
                    || !fits(l, "leadID", req.str("leadID"))) continue;
            if (!req.str("strLeadSourceID").isEmpty() && !sources.contains(s(l, "leadSourceID"))) continue;
            if (!has(l, "contactName", req.str("contactName")) || !has(l, "contactMobileStr", req.str("contactNo"))
                    || !has(l, "contactEmail", req.str("email"))) continue;
            if (!within(l, "cDtStr", req.str("cdtFromDate"), req.str("cdtToDate"))
                    || !within(l, "reminderDateStr", req.str("remFromDate"), req.str("remToDate"))) continue;
            if (list && (!within(l, "dropDateStr", req.str("dropFromDate"), req.str("dropToDate"))
                    || !within(l, "wonDateStr", req.str("wonFromDate"), req.str("wonToDate"))
                    || !within(l, "activateDateStr", req.str("actvtFromDate"), req.str("actvtToDate")))) continue;
            out.add(l);
        }
        out.sort((a, b) -> Long.compare(b.get("cDt").getAsLong(), a.get("cDt").getAsLong()));
        return out;
    }

    static boolean followedBy(JsonObject lead, String erp) {
        for (int i = 1; i <= 5; i++) if (s(lead, "follower" + i + "ErpID").equals(erp)) return true;
        return false;
    }

    /** One row of the lead list; a lead without a reminder has none (null), as the list's reader expects. */
    static JsonObject row(JsonObject lead) {
        JsonObject r = SignInRoutes.copy(lead, ROW_FIELDS);
        if (s(lead, "reminderDateStr").isEmpty()) r.add("reminderDateStr", JsonNull.INSTANCE);
        return r;
    }

    // ---- reach, targets, amounts -------------------------------------------------------------

    /** The erp ids of the working employees in the user's reach: 1 and 4 all, 2 the user and reports, else the user. */
    static List<String> reach(Store st, JsonObject me, String accessRight) {
        List<String> out = new ArrayList<>();
        String myErp = s(me, "empPartyACTBSr");
        for (JsonObject u : st.where("user", "parentID", s(me, "parentID"))) {
            if (!u.get("isWorking").getAsBoolean()) continue;
            String erp = s(u, "empPartyACTBSr");
            boolean in = "1".equals(accessRight) || "4".equals(accessRight)
                    || erp.equals(myErp) || ("2".equals(accessRight) && s(u, "reportsTo").equals(myErp));
            if (in) out.add(erp);
        }
        return out;
    }

    static JsonObject targetRow(Store st, String parentID, String erp, Date month) {
        String m = format(month, "MMM");
        String y = format(month, "yyyy");
        for (JsonObject t : st.where("leadTarget", "erpID", erp))
            if (s(t, "parentID").equals(parentID) && s(t, "month").equals(m) && s(t, "year").equals(y)) return t;
        return null;
    }

    static double target(Store st, String parentID, String erp, Date month) {
        JsonObject t = targetRow(st, parentID, erp, month);
        return t == null ? 0 : number(s(t, "targetAmt"));
    }

    /** The value of the agent's leads won between the two days (of the pipeline, when given). */
    static double won(Store st, String parentID, String erp, String pipeLineID, Date[] days) {
        double sum = 0;
        for (JsonObject l : st.where("lead", "assignToAgentErp", erp))
            if (s(l, "parentID").equals(parentID) && s(l, "dealTBType").equals("3") && fits(l, "pipeLineID", pipeLineID)
                    && within(l, "wonDateStr", format(days[0], DAY), format(days[1], DAY)))
                sum += number(s(l, "dealValue"));
        return sum;
    }

    /** The first and last day of the asked month (from..to as sent, else this month). */
    static Date[] month(String from, String to) {
        Date f = day(from);
        Calendar c = Calendar.getInstance();
        if (f != null) c.setTime(f);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date first = day(format(c.getTime(), DAY));
        Date t = day(to);
        if (t == null) {
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            t = day(format(c.getTime(), DAY));
        }
        return new Date[]{first, t};
    }

    // ---- look-ups --------------------------------------------------------------------------

    static JsonObject pipeline(Store st, String parentID, String erpID) {
        return first(st, "pipeline", parentID, "erpID", erpID);
    }

    /** The stages of the pipeline, or of all the company's pipelines when none is named. */
    static List<JsonObject> stages(Store st, String parentID, String pipeLineID) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.where("pipelineStage", "parentID", parentID)) if (fits(g, "pipeLineID", pipeLineID)) out.add(g);
        return out;
    }

    static JsonObject stage(Store st, String pipeLineID, String stageID) {
        for (JsonObject g : st.where("pipelineStage", "pipeLineID", pipeLineID)) if (s(g, "stageID").equals(stageID)) return g;
        return null;
    }

    /** The user whose erp id (empPartyACTBSr) this is, or null. */
    static JsonObject user(Store st, String erp) {
        return erp.isEmpty() ? null : st.first("user", "empPartyACTBSr", erp);
    }

    static JsonObject first(Store st, String entity, String parentID, String field, String value) {
        for (JsonObject o : st.where(entity, field, value)) if (s(o, "parentID").equals(parentID)) return o;
        return null;
    }

    /** The field as a string, "" when absent or when there is no record. */
    static String s(JsonObject o, String field) {
        return o == null ? "" : Store.s(o, field);
    }

    static String erp(CrmServer.Req req) {
        return req.str("erpID").isEmpty() ? s(req.user, "empPartyACTBSr") : req.str("erpID");
    }

    /** True when no value is asked for, or the field holds it. */
    static boolean fits(JsonObject o, String field, String value) {
        return value.isEmpty() || s(o, field).equalsIgnoreCase(value);
    }

    /** As fits, and a record that leaves the field empty holds for every value (a reason of every stage). */
    static boolean fitsAll(JsonObject o, String field, String value) {
        return s(o, field).isEmpty() || fits(o, field, value);
    }

    /** True when the field contains the text, ignoring case (no text: true). */
    static boolean has(JsonObject o, String field, String text) {
        return text.trim().isEmpty() || s(o, field).toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT));
    }

    /** True when no bound is given, or the field's day lies within the given ones (an unreadable bound is none). */
    static boolean within(JsonObject o, String field, String from, String to) {
        Date f = day(from);
        Date t = day(to);
        if (f == null && t == null) return true;
        Date d = day(s(o, field));
        return d != null && (f == null || !d.before(f)) && (t == null || !d.after(t));
    }

    static JsonObject count(JsonObject row, List<JsonObject> leads, String field) {
        int n = 0;
        for (JsonObject l : leads) if (s(l, field).equals(s(row, "id"))) n++;
        row.addProperty("count", String.valueOf(n));
        return row;
    }

    /** {listKey: the page (index from 1, pgSize) of rows, totalRecord}. */
    static JsonObject page(String listKey, JsonArray rows, CrmServer.Req req) {
        int size = req.str("pgSize").isEmpty() ? Math.max(1, rows.size()) : Integer.parseInt(req.str("pgSize"));
        int from = req.str("index").isEmpty() ? 0 : Math.max(0, Integer.parseInt(req.str("index")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) page.add(rows.get(i));
        JsonObject resp = new JsonObject();
        resp.add(listKey, page);
        resp.addProperty("totalRecord", String.valueOf(rows.size()));
        return resp;
    }

    // ---- numbers and dates -----------------------------------------------------------------

    static final String DAY = "dd-MMM-yyyy";
    static final String STAMP = "dd-MMM-yyyy HH:mm:ss";

    static double number(String s) {
        try {
            return Double.parseDouble(s.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    /** The day of a "dd-MMM-yyyy[ ...]" text, or null when it is not one. */
    static Date day(String s) {
        if (s == null || s.trim().length() < 11) return null;
        SimpleDateFormat f = new SimpleDateFormat(DAY, Locale.ENGLISH);
        f.setLenient(false);
        try {
            return f.parse(s.trim().substring(0, 11));
        } catch (ParseException e) {
            // a month's end sent as day 31 (the reminders' month) is that month's last day
            if (!s.trim().matches("(29|30|31)-.*")) return null;
            Date first = day("01" + s.trim().substring(2, 11));
            if (first == null) return null;
            Calendar c = Calendar.getInstance();
            c.setTime(first);
            c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
            return c.getTime();
        }
    }

    static String reformat(String s, String from, String to) {
        try {
            return format(new SimpleDateFormat(from, Locale.ENGLISH).parse(s.trim()), to);
        } catch (ParseException e) {
            return "";
        }
    }

    // ---- seed ------------------------------------------------------------------------------

    /**
     * Two pipelines both seeded users work on, five stages each, lead sources and projects,
     * priorities, follow-up reasons, this month's targets, and for Ravi (5002) and Asha (5001) leads
     * of every stage and deal type, dated this month: open ones (three per open stage in Retail Sales,
     * half with a reminder to come), won, dropped and activated ones; some created or followed by
     * the other user.
     */
    static void seed(Store st) {
        String[][] pipelines = {{"11", "Retail Sales"}, {"12", "Dealer Network"}};
        String[][] stages = {{"1", "Not Contacted", "10.00"}, {"2", "Contact Made", "25.00"}, {"3", "Meeting", "50.00"},
                {"4", "Proposal", "75.00"}, {"5", "Won", "100.00"}};
        for (String[] p : pipelines) {
            st.add("pipeline", obj("parentID", "5001", "erpID", p[0], "pipeLineName", p[1], "partyAcTBSr", "5001",
                    "userName", "Asha Rao", "agents", "5001,5002"));
            for (String[] g : stages)
                st.add("pipelineStage", obj("parentID", "5001", "pipeLineID", p[0], "erpID", p[0] + "0" + g[0],
                        "stageID", Integer.parseInt(g[0]), "stageName", g[1], "probability", g[2], "isEnable", true,
                        "isSendHappyCode", false));
        }
        String[][] sources = {{"1", "0", "Website"}, {"2", "0", "Walk-in"}, {"3", "0", "Referral"}, {"4", "0", "Trade Fair"},
                {"21", "1", "Green Valley Homes"}, {"22", "1", "City Heights"}};
        for (String[] o : sources)
            st.add("leadSource", obj("parentID", "5001", "erpID", Integer.parseInt(o[0]), "type", o[1], "leadSource", o[2]));
        String[] priorities = {"Hot", "Warm", "Cold"};
        for (int i = 0; i < priorities.length; i++)
            st.add("leadPriority", obj("parentID", "5001", "priorityID", String.valueOf(i + 1), "priorityName", priorities[i]));
        String[][] reasons = {{"1", "", "Call back"}, {"2", "", "Send quotation"}, {"3", "3", "Confirm the meeting"},
                {"4", "4", "Negotiate the price"}};
        for (String[] r : reasons)
            st.add("followUpReason", obj("parentID", "5001", "erpID", Integer.parseInt(r[0]), "stageID", r[1],
                    "followUpReason", r[2]));
        Date now = new Date();
        st.add("leadTarget", obj("parentID", "5001", "erpID", "5002", "month", format(now, "MMM"), "year", format(now, "yyyy"),
                "targetAmt", "500000", "proposedSalary", "40000"));
        st.add("leadTarget", obj("parentID", "5001", "erpID", "5001", "month", format(now, "MMM"), "year", format(now, "yyyy"),
                "targetAmt", "800000", "proposedSalary", "90000"));

        String[] names = {"Karan Mehta", "Divya Nair", "Arjun Reddy", "Sneha Kulkarni", "Rahul Verma", "Priya Shah",
                "Vikram Singh", "Ananya Iyer", "Rohit Das", "Neha Joshi", "Sanjay Patil", "Kavya Menon", "Amit Gupta"};
        // owner, pipeline, stage, deal type (1 open, 2 dropped, 3 won, 4 activated)
        List<String[]> plan = new ArrayList<>();
        for (String owner : new String[]{"5002", "5001"}) {
            for (int g = 1; g <= 4; g++)
                for (int n = 0; n < 3; n++) plan.add(new String[]{owner, "11", "" + g, "1"});
            plan.add(new String[]{owner, "11", "5", "3"});
            plan.add(new String[]{owner, "11", "5", "3"});
            plan.add(new String[]{owner, "11", "2", "2"});
            plan.add(new String[]{owner, "11", "1", "2"});
            plan.add(new String[]{owner, "11", "3", "4"});
            plan.add(new String[]{owner, "12", "1", "1"});
            plan.add(new String[]{owner, "12", "3", "1"});
            plan.add(new String[]{owner, "12", "5", "3"});
        }
        // created between the start of the month and now, newest first
        Calendar c = Calendar.getInstance();
        long since = now.getTime() - day(format(now, "01-MMM-yyyy")).getTime();
        for (int k = 0; k < plan.size(); k++) {
            String[] pl = plan.get(k);
            String other = pl[0].equals("5002") ? "5001" : "5002";
            JsonObject creator = user(st, k % 2 == 1 ? other : pl[0]);
            Date created = new Date(now.getTime() - 1000 - since * k / plan.size());
            c.setTime(now);
            c.add(Calendar.DAY_OF_MONTH, k % 4 < 2 ? 1 : -1);
            c.set(Calendar.HOUR_OF_DAY, 10 + k % 6);
            c.set(Calendar.MINUTE, 30);
            String follower = k % 3 == 0 ? s(user(st, other), "loginID") : "";
            JsonObject lead = addLead(st, creator, obj("pipeLineID", pl[1], "stageID", pl[2],
                    "leadSourceID", String.valueOf(1 + k % 4), "projectNameID", k % 5 == 0 ? "21" : k % 5 == 1 ? "22" : "",
                    "priorityID", String.valueOf(1 + k % 3), "contactName", names[k % names.length],
                    "companyName", k % 2 == 0 ? names[k % names.length].split(" ")[1] + " Traders" : "",
                    "mobile", String.valueOf(9845010001L + k), "mobileCountry", "91",
                    "emailID", names[k % names.length].toLowerCase(Locale.ROOT).replace(' ', '.') + "@mail.example",
                    "dealValue", String.valueOf(25000 + 5000 * k), "dealProbability", stages[Integer.parseInt(pl[2]) - 1][2],
                    "expectedClosure", format(new Date(now.getTime() + 15L * 24 * 3600 * 1000), DAY), "remarks", "Seeded lead",
                    "assignTo", pl[0], "followupID", String.valueOf(1 + k % 2), "follower1", follower,
                    "followUpDt", pl[3].equals("1") || pl[3].equals("4") ? format(c.getTime(), "dd-MMM-yyyy hh:mm a") : ""));
            lead.addProperty("cDt", created.getTime());
            lead.addProperty("cDtStr", format(created, STAMP));
            lead.addProperty("dealTBType", pl[3]);
            if (!pl[3].equals("1")) lead.addProperty(TYPE_DATE[Integer.parseInt(pl[3])], format(created, STAMP));
        }
    }
}
