/*
 * Part of the CRM server stand-in (see CrmServer): the workflow module. Projects, tasks with their
 * doer, creator and followers, the company's priorities, task sources, stages and reasons, each
 * task's activity log (timeline), and the employee pickers the task screens use. Every action
 * changes the stored task and adds its entry to the task's log. A task is named by its id or its
 * taskID (the screens send either).
 *
 *   workflow/getWorkflowPriorityLst, getWorkflowSourceLst, getWorkflowProjectLst, getWorkflowStageLst,
 *   getWorkflowDoneReasonLst, getWorkflowDropReasonLst, getWorkflowReopenReasonLst,
 *   getWorkflowFollowupReasonLst         -> {objLst: the company's records}
 *   workflow/addUpdateWorkflowProject    -> a new project (projectName, unique in the company)
 *   workflow/getWorkflowCRMFormsLst      -> {objLst: the form fields of projectID}
 *   workflow/addUpdateOpenTask           -> one task per item (doeremail must name an employee)
 *   workflow/getWorkflowTaskLst          -> {objLst, totalRecords}: RightsStatus 1 assigned to me,
 *                                           2 created by me, 3 followed by me, 4 the company's;
 *                                           pageName Open / Close; title, priority, source, status,
 *                                           creator, doer and date-range filters; index, pgSize
 *   workflow/getWorkflowOpenTaskById     -> {objLst: [the task]}
 *   workflow/AcceptTask, completeOpenTask, cancelOpenTask, ReopenTask, rescheduledOpenTask,
 *   editStagesOpenTask, transferOpenTask, editFollowersOpenTask, editOpenTaskDetails,
 *   editImagesOpenTask, CRMFormsEditOpenTask
 *   workflow/getWorkflowTaskDetailsActivityLogLst, addWorkflowActivityLogComment,
 *   editAttachmentsOpenTask, DeleteWorkflowComplaintTimeline   (the timeline)
 *   Autofill/autoFillPartyDataMongo      -> {objLst: the company's employees matching searchTxt}
 *   Autofill/autoFillParty               -> {objLst: the company's employees, erpName and sr}
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class WorkflowRoutes {
    private WorkflowRoutes() {
    }

    static final String[] LIST_FIELDS = {"creatorName", "doerName", "id", "priority", "projectName",
            "strCreateDtTime", "strDueDt", "taskDescription", "taskID", "taskSource", "taskStatus", "taskTitle"};
    static final List<String> CLOSED = Arrays.asList("Complete", "Cancel");

    static void addTo(CrmServer server) {
        final Store st = server.store;
        SignInRoutes.listRoute(server, "workflow/getWorkflowPriorityLst", "wfPriority", "objLst");
        SignInRoutes.listRoute(server, "workflow/getWorkflowSourceLst", "wfSource", "objLst");
        SignInRoutes.listRoute(server, "workflow/getWorkflowProjectLst", "wfProject", "objLst");
        SignInRoutes.listRoute(server, "workflow/getWorkflowStageLst", "wfStage", "objLst");
        SignInRoutes.listRoute(server, "workflow/getWorkflowDoneReasonLst", "wfDoneReason", "objLst");
        SignInRoutes.listRoute(server, "workflow/getWorkflowDropReasonLst", "wfDropReason", "objLst");
        SignInRoutes.listRoute(server, "workflow/getWorkflowReopenReasonLst", "wfReopenReason", "objLst");
        SignInRoutes.listRoute(server, "workflow/getWorkflowFollowupReasonLst", "wfFollowupReason", "objLst");

        server.route("workflow/addUpdateWorkflowProject", req -> {
            String name = req.str("projectName").trim();
            if (name.isEmpty()) return fail("Please enter a project name");
            for (JsonObject p : company(st, "wfProject", req))
                if (s(p, "projectName").equalsIgnoreCase(name)) return fail("Project " + name + " already exists");
            st.add("wfProject", obj("parentID", s(req.user, "parentID"), "projectID",
                    String.valueOf(st.nextId("wfProject")), "projectName", name, "cBy", s(req.user, "userID")));
            return ok("Project created");
        });
        server.route("workflow/getWorkflowCRMFormsLst", req -> {
            JsonArray fields = new JsonArray();
            for (JsonObject f : st.where("wfFormField", "projectID", req.str("projectID")))
                fields.add(SignInRoutes.copy(f, "id", "fieldName", "value"));
            return ok(list(fields, fields.size()));
        });

        server.route("workflow/addUpdateOpenTask", req -> {
            JsonArray items = req.params.getAsJsonArray("items");
            if (items == null || items.size() == 0) return fail("No task sent");
            List<JsonObject> made = new ArrayList<>();
            for (JsonElement e : items) {
                JsonObject it = e.getAsJsonObject();
                JsonObject doer = employeeByEmail(st, req, s(it, "doeremail"));
                if (doer == null) return fail("Please select a doer");
                JsonObject project = companyRow(st, "wfProject", "projectID", s(it, "ProjectID"), req);
                if (project == null) return fail("Unknown project");
                if (s(it, "TaskTitle").trim().isEmpty()) return fail("Please enter a task title");
                Date due = parse(s(it, "duedt"));
                if (due == null) return fail("Invalid due date: " + s(it, "duedt"));
                long n = st.nextId("wfTask");
                JsonObject t = obj("parentID", s(req.user, "parentID"), "id", String.valueOf(n),
                        "taskID", "WF" + (1000 + n), "projectID", s(project, "projectID"),
                        "projectName", s(project, "projectName"), "taskTitle", s(it, "TaskTitle"),
                        "taskDescription", s(it, "TaskDescription"), "creatorErpID", s(req.user, "userID"),
                        "creatorName", s(req.user, "empPartyName"), "doerErpID", s(doer, "userID"),
                        "doerName", s(doer, "empPartyName"), "taskStatus", "Open", "stage", "",
                        "cDt", System.currentTimeMillis(), "strCreateDt", format("dd-MMM-yy hh:mm a", new Date()),
                        "strCreateDtTime", format("dd-MMM-yyyy hh:mm a", new Date()),
                        "strStartDt", s(it, "startdt").trim(), "followupDt", "");
                setNamed(st, req, t, "wfPriority", "priorityID", s(it, "priorityid"), "priority", "priorityName");
                setNamed(st, req, t, "wfSource", "sourceID", s(it, "sourceid"), "taskSource", "sourceName");
                setDue(t, due);
                String[] keys = {"follower1email", "Follower2Email", "Follower3Email", "Follower4Email", "Follower5Email"};
                for (int i = 0; i < 5; i++) setFollower(t, i + 1, employeeByEmail(st, req, s(it, keys[i])));
                t.add("imgLst", images(it.getAsJsonArray("imgLst")));
                JsonArray data = new JsonArray();
                JsonArray sent = it.has("objCustomData") && it.get("objCustomData").isJsonArray()
                        ? it.getAsJsonArray("objCustomData") : new JsonArray();
                for (JsonElement f : sent) {
                    JsonObject o = f.getAsJsonObject();
                    data.add(obj("fieldName", s(o, "fieldName"), "fieldType", "Text", "value", s(o, "value"),
                            "text", s(o, "value"), "objCrmConfig", new JsonArray()));
                }
                t.add("objCustomData", data);
                st.add("wfTask", t);
                made.add(t);
                log(st, req, t, "Created", "Task created and assigned to " + s(doer, "empPartyName"), "", "");
            }
            return ok(obj("msg", made.size() + " task(s) created"));
        });

        server.route("workflow/getWorkflowTaskLst", req -> {
            String me = s(req.user, "userID");
            boolean closed = req.str("pageName").equalsIgnoreCase("Close");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject t : company(st, "wfTask", req)) {
                switch (req.str("RightsStatus")) {
                    case "1": if (!s(t, "doerErpID").equals(me)) continue; break;
                    case "2": if (!s(t, "creatorErpID").equals(me)) continue; break;
                    case "3": if (!follows(t, me)) continue; break;
                    case "4": break;
                    default: return fail("Unknown task tab " + req.str("RightsStatus"));
                }
                if (CLOSED.contains(s(t, "taskStatus")) != closed) continue;
                if (!s(t, "taskTitle").toLowerCase(Locale.ROOT).contains(req.str("TaskTitle").toLowerCase(Locale.ROOT))) continue;
                if (!matches(t, "priorityID", req.str("PriorityID")) || !matches(t, "sourceID", req.str("SourceID"))
                        || !matches(t, "taskStatus", req.str("taskStatus"))
                        || !matches(t, "creatorErpID", req.str("CreatedByErpID"))
                        || !matches(t, "doerErpID", req.str("DoerErpID"))) continue;
                if (!within(s(t, "strCreateDtTime"), req.str("StartCreateDate"), req.str("EndCreateDate"))
                        || !within(s(t, "strDueDt"), req.str("StartDueDate"), req.str("EndDueDate"))
                        || !within(s(t, "strStartDt"), req.str("StartDate"), req.str("EndDate"))
                        || !within(s(t, "followupDt"), req.str("StartFollowupDate"), req.str("EndFollowupDate"))) continue;
                hits.add(t);
            }
            hits.sort((a, b) -> Long.compare(b.get("cDt").getAsLong(), a.get("cDt").getAsLong()));
            int size = req.str("pgSize").isEmpty() ? hits.size() : Integer.parseInt(req.str("pgSize"));
            int from = req.str("index").isEmpty() ? 0 : Math.max(0, Integer.parseInt(req.str("index")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < hits.size() && i < from + size; i++) page.add(SignInRoutes.copy(hits.get(i), LIST_FIELDS));
            return ok(list(page, hits.size()));
        });
        server.route("workflow/getWorkflowOpenTaskById", req -> {
            JsonObject t = task(st, req, req.str("TaskID"));
            if (t == null) return fail("Task not found");
            JsonArray one = new JsonArray();
            one.add(t);
            return ok(list(one, 1));
        });

        server.route("workflow/AcceptTask", req -> action(st, req, (t, user) -> {
            if (!s(t, "taskStatus").equals("Open") && !s(t, "taskStatus").equals("ReOpen"))
                return "This task is " + s(t, "taskStatus");
            if (!s(t, "doerErpID").equals(s(user, "userID"))) return "Only the doer can accept this task";
            t.addProperty("taskStatus", "InProgress");
            log(st, req, t, "Accepted", "Task accepted", "", "");
            return null;
        }, "Task accepted"));
        server.route("workflow/completeOpenTask", req -> action(st, req, (t, user) -> {
            if (CLOSED.contains(s(t, "taskStatus"))) return "This task is already closed";
            t.addProperty("taskStatus", "Complete");
            log(st, req, t, "Complete", "Task completed", req.str("remarks"), req.str("reason"));
            return null;
        }, "Task completed"));
        server.route("workflow/cancelOpenTask", req -> action(st, req, (t, user) -> {
            if (CLOSED.contains(s(t, "taskStatus"))) return "This task is already closed";
            t.addProperty("taskStatus", "Cancel");
            log(st, req, t, "Cancel", "Task cancelled", req.str("remarks"), req.str("reason"));
            return null;
        }, "Task cancelled"));
        server.route("workflow/ReopenTask", req -> action(st, req, (t, user) -> {
            if (!CLOSED.contains(s(t, "taskStatus"))) return "Only a closed task can be reopened";
            t.addProperty("taskStatus", "ReOpen");
            log(st, req, t, "ReOpen", "Task reopened", req.str("remarks"), req.str("reason"));
            return null;
        }, "Task reopened"));
        server.route("workflow/rescheduledOpenTask", req -> action(st, req, (t, user) -> {
            if (CLOSED.contains(s(t, "taskStatus"))) return "A closed task cannot be rescheduled";
            Date due = parse(req.str("scheduleFromDate"));
            if (due == null) return "Invalid date: " + req.str("scheduleFromDate");
            setDue(t, due);
            t.addProperty("followupDt", s(t, "strDueDt"));
            log(st, req, t, "Reschedule", "Task rescheduled to " + s(t, "strDueDtTime"), req.str("remarks"), req.str("reason"));
            return null;
        }, "Task rescheduled"));
        server.route("workflow/editStagesOpenTask", req -> action(st, req, (t, user) -> {
            JsonObject stage = companyRow(st, "wfStage", "stageID", req.str("stageID"), req);
            if (stage == null) return "Please select a stage";
            t.addProperty("stage", s(stage, "stageName"));
            log(st, req, t, "Stage", "Stage changed to " + s(stage, "stageName"), req.str("stageRemarks"), "");
            return null;
        }, "Stage changed"));
        server.route("workflow/transferOpenTask", req -> {
            CrmServer.Reply r = action(st, req, (t, user) -> {
                JsonObject to = companyRow(st, "user", "userID", req.str("assignToSr"), req);
                if (to == null) return "Please select a doer";
                t.addProperty("doerErpID", s(to, "userID"));
                t.addProperty("doerName", s(to, "empPartyName"));
                log(st, req, t, "Transfer", "Task transferred to " + s(to, "empPartyName"), req.str("doerRemarks"),
                        req.str("reason"));
                return null;
            }, null);
            return r != null ? r : ok(obj("msg", "Task transferred"));
        });
        server.route("workflow/editFollowersOpenTask", req -> {
            final JsonArray now = new JsonArray();
            CrmServer.Reply r = action(st, req, (t, user) -> {
                List<String> names = new ArrayList<>();
                for (int i = 1; i <= 5; i++) {
                    JsonObject f = companyRow(st, "user", "userID", req.str("Follower" + i + "ErpID"), req);
                    setFollower(t, i, f);
                    if (f == null) continue;
                    names.add(s(f, "empPartyName"));
                    now.add(employee(f));
                }
                log(st, req, t, "Followers", "Followers: " + (names.isEmpty() ? "none" : String.join(", ", names)), "", "");
                return null;
            }, null);
            return r != null ? r : ok(list(now, now.size()));
        });
        server.route("workflow/editOpenTaskDetails", req -> {
            CrmServer.Reply r = action(st, req, (t, user) -> {
                if (req.str("taskTitle").trim().isEmpty()) return "Please enter a task title";
                t.addProperty("taskTitle", req.str("taskTitle"));
                t.addProperty("taskDescription", req.str("taskDescription"));
                setNamed(st, req, t, "wfPriority", "priorityID", req.str("priorityid"), "priority", "priorityName");
                setNamed(st, req, t, "wfSource", "sourceID", req.str("sourceid"), "taskSource", "sourceName");
                log(st, req, t, "Edit", "Task details edited", "", "");
                return null;
            }, null);
            return r != null ? r : ok(obj("msg", "Task updated"));
        });
        server.route("workflow/editImagesOpenTask", req -> action(st, req, (t, user) -> {
            t.add("imgLst", images(req.params.getAsJsonArray("imgLst")));
            log(st, req, t, "Images", t.getAsJsonArray("imgLst").size() + " image(s)", "", "");
            return null;
        }, "Images updated"));
        server.route("workflow/CRMFormsEditOpenTask", req -> action(st, req, (t, user) -> {
            JsonArray data = new JsonArray();
            JsonArray sent = req.params.getAsJsonArray("objCustomData");
            for (JsonElement f : sent == null ? new JsonArray() : sent) {
                JsonObject o = f.getAsJsonObject().deepCopy();
                String text = s(o, "value");
                if (o.has("objCrmConfig") && o.get("objCrmConfig").isJsonArray())
                    for (JsonElement c : o.getAsJsonArray("objCrmConfig"))
                        if (s(c.getAsJsonObject(), "id").equals(text)) text = s(c.getAsJsonObject(), "name");
                o.addProperty("text", text);
                data.add(o);
            }
            t.add("objCustomData", data);
            log(st, req, t, "Form", "Form data edited", "", "");
            return null;
        }, "Form data updated"));

        server.route("workflow/getWorkflowTaskDetailsActivityLogLst", req -> {
            JsonObject t = task(st, req, req.str("taskID"));
            if (t == null) return fail("Task not found");
            JsonArray logs = new JsonArray();
            for (JsonObject l : st.where("wfLog", "taskRef", s(t, "id"))) logs.add(l);
            return ok(list(logs, logs.size()));
        });
        server.route("workflow/addWorkflowActivityLogComment", req -> action(st, req, (t, user) -> {
            if (req.str("description").trim().isEmpty()) return "Please enter a comment";
            log(st, req, t, req.str("logType"), req.str("description"), "", "");
            return null;
        }, "Comment added"));
        server.route("workflow/editAttachmentsOpenTask", req -> action(st, req, (t, user) -> {
            JsonArray files = req.params.getAsJsonArray("imgLst");
            if (files == null || files.size() == 0) return "No attachment sent";
            JsonObject l = log(st, req, t, req.str("logType"), req.str("description"), "", "");
            JsonArray att = new JsonArray();
            for (JsonElement f : files) att.add(obj("imageUrl", s(f.getAsJsonObject(), "imageUrl")));
            l.add("attachment", att);
            return null;
        }, "Attachment added"));
        server.route("workflow/DeleteWorkflowComplaintTimeline", req -> {
            int n = 0;
            for (String id : req.str("srs").split(",")) {
                JsonObject l = st.first("wfLog", "_id", id.trim());
                if (l == null || !s(l, "postedByErpID").equals(s(req.user, "userID"))) continue;
                st.remove("wfLog", l);
                n++;
            }
            return n == 0 ? fail("Nothing to delete") : ok(n + " deleted");
        });

        server.route("Autofill/autoFillPartyDataMongo", req -> employees(st, req));
        server.route("Autofill/autoFillParty", req -> employees(st, req));
    }

    /** One task change: finds the task (taskID: its id or taskID), runs the change, replies message or the refusal. */
    interface Change {
        String apply(JsonObject task, JsonObject user);
    }

    static CrmServer.Reply action(Store st, CrmServer.Req req, Change change, String message) {
        JsonObject t = task(st, req, req.str("taskID"));
        if (t == null) return fail("Task not found");
        String refused = change.apply(t, req.user);
        if (refused != null) return fail(refused);
        t.addProperty("strLastUpdateDateNewFormat", format("dd-MMM-yyyy hh:mm a", new Date()));
        t.addProperty("strLastUpdateName", s(req.user, "empPartyName"));
        return message == null ? null : ok(message);
    }

    static JsonObject task(Store st, CrmServer.Req req, String key) {
        for (JsonObject t : company(st, "wfTask", req))
            if (s(t, "id").equals(key) || s(t, "taskID").equalsIgnoreCase(key)) return t;
        return null;
    }

    /** Adds an entry to the task's activity log, posted by the caller. */
    static JsonObject log(Store st, CrmServer.Req req, JsonObject t, String type, String text, String remarks,
                          String reason) {
        return st.add("wfLog", obj("taskRef", s(t, "id"), "_id", "L" + st.nextId("wfLog"), "logType", type,
                "description", text, "remarks", remarks, "reason", reason, "postedBy", s(req.user, "empPartyName"),
                "postedByErpID", s(req.user, "userID"), "strDate", format("dd-MMM-yy | hh:mm a", new Date()),
                "attachment", new JsonArray()));
    }

    static CrmServer.Reply employees(Store st, CrmServer.Req req) {
        String q = req.str("searchTxt").trim().toLowerCase(Locale.ROOT);
        JsonArray rows = new JsonArray();
        for (JsonObject u : company(st, "user", req)) {
            if (!u.get("isWorking").getAsBoolean() || !s(u, "empPartyName").toLowerCase(Locale.ROOT).contains(q)) continue;
            rows.add(employee(u));
        }
        int size = req.str("pgSize").isEmpty() ? rows.size() : Integer.parseInt(req.str("pgSize"));
        int from = req.str("index").isEmpty() ? 0 : Math.max(0, Integer.parseInt(req.str("index")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) page.add(rows.get(i));
        return ok(list(page, rows.size()));
    }

    /** A user as the employee pickers list them. */
    static JsonObject employee(JsonObject u) {
        return obj("sr", s(u, "userID"), "erpName", s(u, "empPartyName"), "partyEmailID", s(u, "loginID"),
                "partyGroupName", s(u, "empGroupName"));
    }

    static List<JsonObject> company(Store st, String entity, CrmServer.Req req) {
        return st.where(entity, "parentID", s(req.user, "parentID"));
    }

    static JsonObject companyRow(Store st, String entity, String field, String value, CrmServer.Req req) {
        for (JsonObject o : company(st, entity, req)) if (s(o, field).equals(value)) return o;
        return null;
    }

    static JsonObject employeeByEmail(Store st, CrmServer.Req req, String email) {
        if (email.trim().isEmpty()) return null;
        for (JsonObject u : company(st, "user", req))
            if (s(u, "loginID").equalsIgnoreCase(email.trim()) && u.get("isWorking").getAsBoolean()) return u;
        return null;
    }

    static void setNamed(Store st, CrmServer.Req req, JsonObject t, String entity, String idField, String id,
                         String nameField, String listName) {
        JsonObject row = companyRow(st, entity, idField, id, req);
        t.addProperty(idField, row == null ? "" : id);
        t.addProperty(nameField, row == null ? "" : s(row, listName));
    }

    static void setFollower(JsonObject t, int n, JsonObject u) {
        t.addProperty("follower" + n + "Email", u == null ? "" : s(u, "loginID"));
        t.addProperty("follower" + n + "ErpID", u == null ? "" : s(u, "userID"));
        t.addProperty("follower" + n + "Name", u == null ? "" : s(u, "empPartyName"));
    }

    static boolean follows(JsonObject t, String userID) {
        for (int i = 1; i <= 5; i++) if (s(t, "follower" + i + "ErpID").equals(userID)) return true;
        return false;
    }

    static void setDue(JsonObject t, Date due) {
        t.addProperty("strDueDt", format("dd-MMM-yyyy", due));
        t.addProperty("strDueDtTime", format("dd-MMM-yyyy hh:mm a", due));
        long days = (due.getTime() - System.currentTimeMillis()) / (24L * 3600 * 1000);
        t.addProperty("balDays", String.valueOf(days));
    }

    static JsonArray images(JsonArray sent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : sent == null ? new JsonArray() : sent) {
            JsonObject o = e.getAsJsonObject();
            out.add(obj("imageUrl", s(o, "imageUrl"), "thumbUrl", s(o, "thumbUrl")));
        }
        return out;
    }

    /** A filter value that is empty matches every task. */
    static boolean matches(JsonObject t, String field, String wanted) {
        return wanted.isEmpty() || s(t, field).equalsIgnoreCase(wanted);
    }

    /** Whether the day of value lies between from and to (either may be empty or no date: no bound). */
    static boolean within(String value, String from, String to) {
        Date f = parse(from);
        Date t = parse(to);
        if (f == null && t == null) return true;
        Date v = parse(value);
        if (v == null) return false;
        Date day = parse(format("dd-MMM-yyyy", v));
        return (f == null || !day.before(f)) && (t == null || !day.after(t));
    }

    static final String[] FORMATS = {"dd-MMM-yyyy hh:mm a", "dd-MMM-yyyy HH:mm", "dd-MMM-yyyy"};

    /** The date of a text in one of the forms the screens send, or null. */
    static Date parse(String text) {
        for (String f : FORMATS) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.ENGLISH);
                p.setLenient(false);
                return p.parse(text.trim());
            } catch (ParseException e) {
                // the next form
            }
        }
        return null;
    }

    static String format(String pattern, Date d) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(d);
    }

    static JsonObject list(JsonArray rows, int total) {
        JsonObject resp = new JsonObject();
        resp.add("objLst", rows);
        resp.addProperty("totalRecords", String.valueOf(total));
        return resp;
    }

    /** Priorities, sources, stages, reasons, two projects (one with a form) and three tasks among the seeded users. */
    static void seed(Store st) {
        String[][] lists = {{"wfPriority", "priorityID", "priorityName", "High", "Medium", "Low"},
                {"wfSource", "sourceID", "sourceName", "Email", "Phone Call", "Meeting"},
                {"wfStage", "stageID", "stageName", "Planning", "In Progress", "Review"},
                {"wfDoneReason", "reasonID", "doneReason", "Work done", "Resolved by customer"},
                {"wfDropReason", "reasonID", "dropReason", "Not required", "Duplicate task"},
                {"wfReopenReason", "reasonID", "reopenReason", "Work incomplete", "Customer asked again"},
                {"wfFollowupReason", "reasonID", "followupReason", "Waiting for customer", "Need more time"}};
        for (String[] l : lists)
            for (int i = 3; i < l.length; i++) st.add(l[0], obj("parentID", "5001", l[1], String.valueOf(i - 2), l[2], l[i]));
        st.add("wfProject", obj("parentID", "5001", "projectID", "1", "projectName", "Website Revamp", "cBy", "5001"));
        st.add("wfProject", obj("parentID", "5001", "projectID", "2", "projectName", "Dealer Onboarding", "cBy", "5001"));
        st.seen("wfProject", 2);
        st.add("wfFormField", obj("projectID", "2", "id", "1", "fieldName", "Dealer Code", "value", ""));
        st.add("wfFormField", obj("projectID", "2", "id", "2", "fieldName", "City", "value", ""));
        long day = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        seedTask(st, 1, "1", "Update the home page banners", "5001", "Asha Rao", "5002", "Ravi Kumar", "1", "High",
                now - 2 * day, now + 3 * day);
        JsonArray form = new JsonArray();
        form.add(obj("fieldName", "Dealer Code", "fieldType", "Text", "value", "DL-204", "text", "DL-204",
                "objCrmConfig", new JsonArray()));
        form.add(obj("fieldName", "City", "fieldType", "Text", "value", "Pune", "text", "Pune",
                "objCrmConfig", new JsonArray()));
        seedTask(st, 2, "2", "Collect dealer documents", "5002", "Ravi Kumar", "5001", "Asha Rao", "3", "Low",
                now - day, now + 5 * day).add("objCustomData", form);
        seedTask(st, 3, "1", "Fix the contact form", "5001", "Asha Rao", "5002", "Ravi Kumar", "2", "Medium",
                now - 3 * day, now + day);
        st.seen("wfTask", 3);
    }

    private static JsonObject seedTask(Store st, long n, String projectID, String title, String creator, String creatorName,
                                 String doer, String doerName, String priorityID, String priority, long created, long due) {
        JsonObject t = obj("parentID", "5001", "id", String.valueOf(n), "taskID", "WF" + (1000 + n),
                "projectID", projectID, "projectName", projectID.equals("1") ? "Website Revamp" : "Dealer Onboarding",
                "taskTitle", title, "taskDescription", "", "creatorErpID", creator, "creatorName", creatorName,
                "doerErpID", doer, "doerName", doerName, "taskStatus", "Open", "stage", "", "cDt", created,
                "strCreateDt", format("dd-MMM-yy hh:mm a", new Date(created)),
                "strCreateDtTime", format("dd-MMM-yyyy hh:mm a", new Date(created)),
                "strStartDt", format("dd-MMM-yyyy", new Date(created)), "followupDt", "",
                "priorityID", priorityID, "priority", priority, "sourceID", "1", "taskSource", "Email",
                "strLastUpdateDateNewFormat", format("dd-MMM-yyyy hh:mm a", new Date(created)),
                "strLastUpdateName", creatorName, "imgLst", new JsonArray(), "objCustomData", new JsonArray());
        setDue(t, new Date(due));
        for (int i = 1; i <= 5; i++) setFollower(t, i, null);
        st.add("wfTask", t);
        st.add("wfLog", obj("taskRef", String.valueOf(n), "_id", "L" + st.nextId("wfLog"), "logType", "Created",
                "description", "Task created and assigned to " + doerName, "remarks", "", "reason", "",
                "postedBy", creatorName, "postedByErpID", creator,
                "strDate", format("dd-MMM-yy | hh:mm a", new Date(created)), "attachment", new JsonArray()));
        return t;
    }
}
