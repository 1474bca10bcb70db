/*
 * Part of the CRM server stand-in (see CrmServer): the routes of the start and sign-in screens
 * (check mobile, OTP send/verify, account list, server timestamp, password and Google sign-in, login
 * log, rights sync, app info, logout), the home tab's first calls, the public enquiry form, the
 * OAuth token for pushes and the FCM send it guards.
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.json;
import static crmserver.CrmServer.ok;
import static crmserver.CrmServer.text;
import static crmserver.Seed.obj;
import static crmserver.Store.s;

final class SignInRoutes {
    private SignInRoutes() {
    }

    static final long OTP_VALID_MS = 10 * 60 * 1000L;
    static final long STAMP_VALID_MS = 5 * 60 * 1000L;
    static final SecureRandom RANDOM = new SecureRandom();

    /** The ResponsePassword.user fields (Room table ResponsePassword) plus the two other names callers read. */
    static final String[] USER_FIELDS = {"userID", "sr", "userName", "companyName", "countryCode", "mobile",
            "parentID", "userType", "signUpProcessLvl", "roleID", "loginID", "empGroupName", "empPartyName",
            "empAliasName", "empPartyACTBSr", "partyAddress", "partyLocation", "partyLandmark", "partyCity",
            "partyState", "partyCountry", "profilePic", "onBoardDate", "dob", "doa", "fullName"};
    /** The fields of one account in the OTP reply's userLst (ChooseAccountAdapter, PasswordActivity). */
    static final String[] ACCOUNT_FIELDS = {"name", "loginID", "companyName", "isWorking", "strAccountStatus",
            "mobile", "countryCode", "countryName", "userID", "parentID", "loginKey"};

    static void addTo(final CrmServer server) {
        final Store st = server.store;

        // -- mobile number and OTP --------------------------------------------------------
        CrmServer.Route checkMobile = req -> st.where("user", "mobile", req.str("mobile")).isEmpty()
                ? fail("This mobile number is not registered with us.")
                : ok("Mobile number is registered.");
        server.openRoute("MobileLogin/checkMobileUser", checkMobile);
        server.openRoute("MobileLogin/voipCallSignup", checkMobile);

        // the app decrypts this reply and sends the SMS itself through AppApi/SendSMSOTP
        server.openRoute("MobileLogin/mobileSendOtpNew", req -> {
            if (st.where("user", "mobile", req.str("mobile")).isEmpty())
                return fail("This mobile number is not registered with us.");
            return ok(encrypt(appKey(st), newOtp(st, req.str("mobile"), "login")));
        });
        // forgot password: the stand-in sends the SMS (to its outbox)
        server.openRoute("MobileLogin/mobileSendOtp", req -> {
            String mobile = req.str("mobile");
            if (st.where("user", "mobile", mobile).isEmpty())
                return fail("This mobile number is not registered with us.");
            sms(st, mobile, otpSms(newOtp(st, mobile, "login")));
            return ok("OTP sent.");
        });
        server.openRoute("AppApi/SendSMSOTP", req -> {
            JsonObject sms = copy(req.params, "parentID", "dltEntityID", "senderID", "templateID", "mobile", "smsContent");
            sms.addProperty("smsContent", delivered(s(sms, "smsContent")));
            st.add("sms", sms);
            return ok("SMS sent.");
        });
        server.openRoute("MobileLogin/mobileLoginVerifyOTP", req -> {
            String mobile = req.str("mobile");
            if (!useOtp(st, mobile, "login", req.str("otp"))) return fail("Invalid OTP. Please try again.");
            JsonObject device = copy(req.params, "mobile", "countryCode", "countryName", "deviceID", "imeiNumber",
                    "deviceName", "deviceOS", "appVersion", "appVersionName", "deviceCountry");
            device.addProperty("at", System.currentTimeMillis());
            st.add("device", device);
            JsonArray accounts = new JsonArray();
            for (JsonObject u : st.where("user", "mobile", mobile)) accounts.add(copy(u, ACCOUNT_FIELDS));
            JsonObject resp = new JsonObject();
            resp.add("userLst", accounts);
            return ok(resp);
        });

        // -- password sign-in: password + "&" + a stamp issued here, AES-encrypted as the app does --
        server.openRoute("mobilelogin/getServerTimeStamp", req -> {
            String stamp = String.valueOf(System.currentTimeMillis());
            st.add("stamp", obj("stamp", stamp, "issuedAt", System.currentTimeMillis()));
            return text(stamp);
        });
        server.openRoute("mobilelogin/signinLogin", req -> {
            JsonObject u = st.first("user", "userID", req.str("userID"));
            if (u == null || !s(u, "parentID").equalsIgnoreCase(req.str("parentID"))) return fail("Invalid user.");
            if (!u.get("isWorking").getAsBoolean()) return fail(expired(u));
            String sent = req.str("password").replaceAll("\\s", "");
            for (JsonObject stamp : st.all("stamp")) {
                if (System.currentTimeMillis() - stamp.get("issuedAt").getAsLong() > STAMP_VALID_MS) continue;
                if (encrypt(appKey(st), s(u, "password") + "&" + s(stamp, "stamp")).equals(sent)) {
                    st.remove("stamp", stamp);
                    return ok(signIn(st, u));
                }
            }
            return fail("Invalid password. Please try again.");
        });
        // Google / Facebook sign-in: the e-mail the SDK returned is the account's loginID
        server.openRoute("mobileLogin/signInGoogleUser", req -> {
            JsonObject u = st.first("user", "loginID", req.str("emailID"));
            if (u == null) return fail("This email is not registered with us.");
            if (!u.get("isWorking").getAsBoolean()) return fail(expired(u));
            return ok(signIn(st, u));
        });

        // -- after sign-in ----------------------------------------------------------------
        server.route("Distribution/insertLoginLogOutLogs", req -> {
            st.add("loginLog", obj("type", req.str("type"), "erpID", req.str("erpID"),
                    "userID", s(req.user, "userID"), "at", System.currentTimeMillis()));
            if ("5".equals(req.str("type"))) {
                st.remove("session", req.session);
                return ok("Logged out.");
            }
            return ok("Logged in.");
        });
        server.route("Distribution/syncUserRights", req -> {
            JsonObject d = st.first("designation", "designationSr", s(req.user, "designationSr"));
            JsonObject c = company(st, req.user);
            JsonObject user = new JsonObject();
            user.add("objBaseConfig", copy(c, "currencyAlias", "currencySymbol", "defaultTimeZone", "dbTimeZone"));
            user.add("objMdlRights", d == null ? new JsonArray() : d.get("objMdlRights").deepCopy());
            user.add("objPgRights", d == null ? new JsonArray() : d.get("objPgRights").deepCopy());
            JsonObject resp = new JsonObject();
            resp.add("isClient", req.user.get("isClient"));
            resp.add("user", user);
            return ok(resp);
        });
        // the home tab's validity and forced-update check; a token without a session is not valid
        server.openRoute("Distribution/getAllInfoTeam", req -> {
            String token = req.header(CrmServer.TOKEN_HEADER);
            JsonObject ses = token == null ? null : st.first("session", "token", token);
            JsonObject u = ses == null ? null : st.first("user", "userID", s(ses, "userID"));
            if (u != null) {
                u.addProperty("lastAppVersionCode", req.str("appVersionCode"));
                u.addProperty("lastAppVersionName", req.str("appVersionName"));
            }
            JsonObject c = company(st, u);
            JsonObject resp = copy(c, "appVersionCode", "appVersionName", "updateAppVersionCode");
            boolean valid = u != null && u.get("isWorking").getAsBoolean();
            resp.addProperty("isValidUser", valid);
            resp.addProperty("isValidUserMsg", valid ? ""
                    : u == null ? "Your session has ended. Please sign in again." : expired(u));
            return ok(resp);
        });
        server.route("Distribution/addUpdateFCNToken", req -> {
            req.user.addProperty("fcmToken", req.str("FCMToken"));
            return ok("FCM token saved.");
        });
        listRoute(server, "crm/getCountryDialingCode", "countryDialingCode", "objCountryDialingCodeLst");

        // -- public enquiry form (before sign-in): OTP to the enquirer, the enquiry becomes a lead --
        server.openRoute("WebApi/getOtpForDealSubmission", req -> {
            String mobile = req.str("mobile");
            sms(st, mobile, otpSms(newOtp(st, mobile, "enquiry")));
            return ok(null);
        });
        server.openRoute("WebApi/verifyDealSubmissioinMobile", req ->
                useOtp(st, req.str("mobile"), "enquiry", req.str("otp")) ? ok(null) : fail("Invalid OTP. Please try again."));
        server.openRoute("WebApi/pushCRMDealMongo/*", req -> {
            String ticket = String.valueOf(100000 + st.nextId("lead"));
            JsonObject lead = copy(req.params, "countryCode", "mobile", "name", "agentMobile", "remarks");
            lead.addProperty("leadID", ticket);
            lead.addProperty("ticketNo", ticket);
            lead.addProperty("crmDealID", req.wild.get(0));
            lead.addProperty("leadSource", "Enquiry Form");
            lead.addProperty("cDt", System.currentTimeMillis());
            lead.add("history", new JsonArray());
            ((JsonArray) lead.get("history")).add(req.params.deepCopy());
            st.add("lead", lead);
            return text("Success," + ticket);
        });
        server.openRoute("WebApi/updateCRMDealMongo/*", req -> {
            JsonObject lead = st.first("lead", "ticketNo", req.str("ticketNo"));
            if (lead == null || !s(lead, "crmDealID").equalsIgnoreCase(req.wild.get(0))) return text("Enquiry not found.");
            for (Map.Entry<String, JsonElement> e : copy(req.params, "countryCode", "name", "emailID", "remarks").entrySet())
                lead.add(e.getKey(), e.getValue());
            ((JsonArray) lead.get("history")).add(req.params.deepCopy());
            return text("Success," + s(lead, "ticketNo"));
        });

        // -- pushes: the OAuth token the senders fetch, and the FCM send it guards --------------
        server.openRoute("getmobilecrmOauthToken", req -> {
            JsonObject t = obj("data", newToken(), "expiresAt", System.currentTimeMillis() + 3600 * 1000L);
            st.add("oauth", t);
            return json(t);
        });
        server.openRoute("v1/projects/*/messages:send", req -> {
            String auth = String.valueOf(req.header("Authorization")).replaceFirst("^Bearer ", "");
            JsonObject t = st.first("oauth", "data", auth);
            if (t == null || t.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
                JsonObject err = obj("code", 401, "message", "Request had invalid authentication credentials.",
                        "status", "UNAUTHENTICATED");
                CrmServer.Reply r = json(obj("error", err));
                return new CrmServer.Reply(401, r.contentType, r.body);
            }
            JsonObject push = req.params.deepCopy();
            push.addProperty("at", System.currentTimeMillis());
            st.add("push", push);
            return json(obj("name", "projects/" + req.wild.get(0) + "/messages/" + st.nextId("push")));
        });
    }

    /** Lists an entity's records of the caller's company under listKey, paged by index (from 1) and pgSize. */
    static void listRoute(CrmServer server, String path, final String entity, final String listKey) {
        final Store st = server.store;
        server.route(path, req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject o : st.all(entity))
                if (!o.has("parentID") || s(o, "parentID").equals(s(req.user, "parentID"))) rows.add(o);
            int size = req.str("pgSize").isEmpty() ? rows.size() : Integer.parseInt(req.str("pgSize"));
            int from = req.str("index").isEmpty() ? 0 : Math.max(0, Integer.parseInt(req.str("index")) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < rows.size() && i < from + size; i++) page.add(rows.get(i));
            JsonObject resp = new JsonObject();
            resp.add(listKey, page);
            resp.addProperty("totalRecord", rows.size());
            resp.addProperty("totalRecords", rows.size());
            return ok(resp);
        });
    }

    /** ResponsePassword for a new session of this user. */
    static JsonObject signIn(Store st, JsonObject u) {
        String token = newToken();
        st.add("session", obj("token", token, "userID", s(u, "userID"), "parentID", s(u, "parentID"),
                "at", System.currentTimeMillis()));
        JsonObject user = copy(u, USER_FIELDS);
        user.add("UserID", u.get("userID"));
        JsonObject r = obj("srno", 0, "token", token);
        for (String f : new String[]{"isSuperAdmin", "isAdmin", "isClient", "isEmployee"}) r.add(f, u.get(f));
        r.add("user", user);
        return r;
    }

    /** Why an account with isWorking false is refused: its status text, or the expiry text when it has none. */
    static String expired(JsonObject u) {
        String st = s(u, "strAccountStatus");
        return st.isEmpty() || st.equalsIgnoreCase("Active")
                ? "Your account has expired. Please contact your administrator." : st;
    }

    static String newOtp(Store st, String mobile, String purpose) {
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        st.add("otp", obj("mobile", mobile, "otp", otp, "purpose", purpose, "used", false,
                "issuedAt", System.currentTimeMillis()));
        return otp;
    }

    /** True, and the OTP is spent, when it is the latest unspent one issued for this mobile and purpose. */
    static boolean useOtp(Store st, String mobile, String purpose, String otp) {
        List<JsonObject> all = st.all("otp");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i);
            if (!s(o, "mobile").equals(mobile) || !s(o, "purpose").equals(purpose)) continue;
            boolean good = !o.get("used").getAsBoolean() && s(o, "otp").equals(otp)
                    && System.currentTimeMillis() - o.get("issuedAt").getAsLong() <= OTP_VALID_MS;
            if (good) o.addProperty("used", true);
            return good;
        }
        return false;
    }

    /**
     * An OTP SMS in the form the app composes (SendOtpRepository.sendOtpSmsContent) and reads back
     * (MySMSBroadcastReceiver): the SMS Retriever prefix, the OTP, the sender and the app's hash.
     */
    static String otpSms(String otp) {
        return "<#> Otp for Mobile CRM App is " + otp + ". EXMPCO TEAM v+0eO4aHiju";
    }

    /**
     * The text as the phone gets it: the SMS gateway takes it URL-encoded, so its %XX escapes are
     * decoded (the app writes the "<#>" prefix as "<%23>"); "+" stays as it is.
     */
    static String delivered(String text) {
        Matcher m = Pattern.compile("%([0-9A-Fa-f]{2})").matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        return m.appendTail(out).toString();
    }

    static void sms(Store st, String mobile, String text) {
        st.add("sms", obj("mobile", mobile, "smsContent", text, "at", System.currentTimeMillis()));
    }

    static String newToken() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static JsonObject company(Store st, JsonObject user) {
        JsonObject c = user == null ? null : st.first("company", "parentID", s(user, "parentID"));
        return c != null ? c : st.all("company").get(0);
    }

    static String appKey(Store st) {
        return s(st.all("company").get(0), "appKey");
    }

    /**
     * As the app's Utils.encrypt: AES/CBC/PKCS5Padding, the key's UTF-8 bytes (16, zero-padded) as key and
     * IV, Base64 (without the line breaks Android's Base64.DEFAULT adds).
     */
    static String encrypt(String key, String plain) throws Exception {
        byte[] k = new byte[16];
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(kb, 0, k, 0, Math.min(kb.length, k.length));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    /** A new object with these fields of o ("" for those o lacks). */
    static JsonObject copy(JsonObject o, String... fields) {
        JsonObject r = new JsonObject();
        for (String f : fields) {
            JsonElement e = o.get(f);
            if (e == null) r.addProperty(f, "");
            else r.add(f, e.deepCopy());
        }
        return r;
    }
}
