/*
 * Part of the CRM server stand-in (see CrmServer): the data it starts with. One company, its users
 * (one mobile number each, a password, a designation with its module and page rights), one of them an
 * expired account (isWorking false), and the country dialing codes. Later areas add their own seed.
 *
 * Seeded users (country code 91):
 *   9876500001  Asha Rao     admin (company owner)   password Asha@1234
 *   9876500002  Ravi Kumar   sales executive         password Ravi@1234
 *   9876500003  Meera Iyer   expired account         password Meera@1234
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class Seed {
    private Seed() {
    }

    /** The company's app key: the shared AES key the app encrypts passwords and reads OTPs with (Utils.key). */
    public static final String APP_KEY = "AES_KEY_PLACEHOLDER";

    static void fill(Store store) {
        store.add("company", obj(
                "parentID", "5001",
                "companyName", "Demo Traders Pvt Ltd",
                "appKey", APP_KEY,
                "appVersionCode", "1",
                "appVersionName", "1.0",
                "updateAppVersionCode", "0",
                "currencyAlias", "INR",
                "currencySymbol", "\u20B9",
                "defaultTimeZone", "Asia/Kolkata +05:30", // two words, as AddDealActivity.isValidTimeZone asks
                "dbTimeZone", "UTC"));

        store.add("designation", designation("1", "Administrator", "1", "true"));
        store.add("designation", designation("2", "Sales Executive", "3", "false"));

        store.add("user", user("5001", "Asha Rao", "9876500001", "asha.rao@demotraders.example", "Asha@1234",
                "1", "", true, ""));
        store.add("user", user("5002", "Ravi Kumar", "9876500002", "ravi.kumar@demotraders.example", "Ravi@1234",
                "2", "5001", true, ""));
        store.add("user", user("5003", "Meera Iyer", "9876500003", "meera.iyer@demotraders.example", "Meera@1234",
                "2", "5001", false, "Your account has expired. Please contact your administrator."));
        store.seen("user", 5003);

        store.add("countryDialingCode", obj("_id", "1", "countryName", "India", "aliasName", "IN",
                "dialingCodes", "91", "activeStatus", "true", "minMobileLength", "10", "maxMobileLength", "10",
                "cByName", "Asha Rao", "setDefaults", "true"));
        store.add("countryDialingCode", obj("_id", "2", "countryName", "United Arab Emirates", "aliasName", "AE",
                "dialingCodes", "971", "activeStatus", "true", "minMobileLength", "9", "maxMobileLength", "9",
                "cByName", "Asha Rao", "setDefaults", "false"));
        IvrRoutes.seed(store);
        LeadRoutes.seed(store);
        WorkflowRoutes.seed(store);
        MeetingRoutes.seed(store);
        DriveRoutes.seed(store);
        LeaveRoutes.seed(store);
        AttendanceRoutes.seed(store);
        LegacyRoutes.seed(store);
        ProfileRoutes.seed(store);
        DealRoutes.seed(store);
        ReminderRoutes.seed(store);
    }

    private static JsonObject user(String id, String name, String mobile, String email, String password,
                                   String designationSr, String reportsTo, boolean working, String status) {
        boolean admin = "1".equals(designationSr);
        return obj(
                // what the account list (userLst) and ResponsePassword.user carry
                "userID", id, "sr", id, "empPartyACTBSr", id, "parentID", "5001", "loginKey", "LK" + id,
                "name", name, "userName", name, "fullName", name, "empPartyName", name, "empAliasName", name.split(" ")[0],
                "companyName", "Demo Traders Pvt Ltd", "mobile", mobile, "countryCode", "91", "countryName", "India",
                "loginID", email, "userType", admin ? "1" : "2", "signUpProcessLvl", "3", "roleID", designationSr,
                "empGroupName", admin ? "Management" : "Sales",
                "partyAddress", "12 MG Road", "partyLocation", "Indiranagar", "partyLandmark", "Near Metro Station",
                "partyCity", "Bengaluru", "partyState", "Karnataka", "partyCountry", "India", "profilePic", "",
                "onBoardDate", "01-Apr-2022", "dob", "15-Aug-1990", "doa", "",
                // what only the stand-in reads
                "password", password, "designationSr", designationSr, "reportsTo", reportsTo,
                "isWorking", working, "strAccountStatus", working ? "Active" : status,
                "isSuperAdmin", false, "isAdmin", admin, "isClient", admin, "isEmployee", !admin);
    }

    /** A designation with its module rights (accessLevel 1 all, 2 team, 3 own) and page rights. */
    private static JsonObject designation(String sr, String name, String level, String team) {
        JsonArray mdl = new JsonArray();
        String[][] modules = {{"2", "CRM Leads"}, {"3", "Attendance"}, {"5", "IVR"}, {"12", "Deals"}};
        for (String[] m : modules) {
            mdl.add(obj("designationSr", sr, "designation", name, "moduleID", m[0], "moduleAccess", "true",
                    "accessLevel", level, "moduleName", m[1], "viewAccess", "true", "addAccess", "true",
                    "editAccess", "true", "deleteAccess", team));
        }
        JsonArray pg = new JsonArray();
        String[][] pages = {{"346", "CRM Leads", "Transfer Leads"}, {"211", "Attendance", "Team Attendance"},
                {"16", "IVR", "IVR Calls"}, {"609", "Deals", "Open Deals"}};
        int n = 0;
        for (String[] p : pages) {
            n++;
            pg.add(obj("sr", sr + "0" + n, "securePagesTitleTBSr", String.valueOf(n), "moduleName", p[1],
                    "secureModulePagesTBSr", p[0], "pageLevel", "1", "userAccess", "true", "teamAccess", team,
                    "adminAccess", team, "adminAccess2", team, "adminAccess3", team));
        }
        JsonObject d = obj("designationSr", sr, "designation", name);
        d.add("objMdlRights", mdl);
        d.add("objPgRights", pg);
        return d;
    }

    /** A JSON object from name, value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], CrmServer.toJson(kv[i + 1]));
        return o;
    }
}
