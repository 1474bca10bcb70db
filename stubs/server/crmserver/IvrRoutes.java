/*
 * Part of the CRM server stand-in (see CrmServer): the IVR tab's first calls. The company's IVR
 * numbers, each with its IVR plan (provider account, start and expiry dates), and the calls the IVR
 * provider logged on them (who called, who the call was transferred to, how it ended). The app adds
 * neither; they are seeded (seed), dated around the day the stand-in starts.
 *
 *   Ivr/getIvrNumberAutoFill  -> {objLst: the company's numbers with their plan}
 *   Ivr/GetApiResponsesByIVR  -> {objlist: the calls on the asked numbers between filterStartDate and
 *                                 filterEndDate, inside the plan's client dates; every call for
 *                                 accessRight 1, else only those transferred to the user}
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
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class IvrRoutes {
    private IvrRoutes() {
    }

    static final String[] PLAN_FIELDS = {"ivrNumber", "apiAccountName", "adminStartDate", "clientStartDate",
            "clientExpiryDate"};
    static final String[] CALL_FIELDS = {"id", "guid", "uid", "rid", "ivrNumber", "cli", "cli_customerName",
            "cli_CustomerGroupName", "display_date", "display_time", "duration", "trfns_erpID", "trfns_name",
            "trfns_group", "trfns_du", "trfns_disposition", "leadID", "leadCustomerName", "templateKey"};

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
                calls.add(SignInRoutes.copy(c, CALL_FIELDS));
            }
            int size = req.str("pgSize").isEmpty() ? calls.size() : Integer.parseInt(req.str("pgSize"));
            int start = req.str("index").isEmpty() ? 0 : Math.max(0, Integer.parseInt(req.str("index")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = start; i < calls.size() && i < start + size; i++) page.add(calls.get(i));
            JsonObject resp = new JsonObject();
            resp.add("objlist", page);
            return ok(resp);
        });
    }

    /** The company's IVR number, its plan running from a year before today to a year after, and two calls of today. */
    static void seed(Store st) {
        long dayMs = 24L * 3600 * 1000;
        long now = System.currentTimeMillis();
        String today = format(new Date(now));
        st.add("ivrNumber", obj("parentID", "5001", "ivrNumber", "08047100100", "apiAccountName", "demotraders",
                "adminStartDate", format(new Date(now - 365 * dayMs)), "clientStartDate", format(new Date(now - 365 * dayMs)),
                "clientExpiryDate", format(new Date(now + 365 * dayMs))));
        st.add("ivrCall", call("1", today, "10:05 AM", "9811100001", "Nikhil Jain", "Retail", "5002", "Ravi Kumar",
                "Sales", "00:02:40", "answered"));
        st.add("ivrCall", call("2", today, "11:30 AM", "9811100002", "Pooja Menon", "Wholesale", "5001", "Asha Rao",
                "Management", "00:00:00", "noanswer"));
    }

    private static JsonObject call(String id, String date, String time, String cli, String name, String group,
                                   String erpID, String agent, String agentGroup, String talk, String disposition) {
        return obj("parentID", "5001", "id", id, "guid", "ivr-" + id, "uid", "u" + id, "rid", "r" + id,
                "ivrNumber", "08047100100", "cli", cli, "cli_customerName", name, "cli_CustomerGroupName", group,
                "display_date", date, "display_time", time, "duration", "00:03:10", "trfns_erpID", erpID,
                "trfns_name", agent, "trfns_group", agentGroup, "trfns_du", talk, "trfns_disposition", disposition,
                "leadID", "", "leadCustomerName", "", "templateKey", "");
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
