/*
 * Part of the CRM server stand-in (see CrmServer): the profile, KYC, organisation and report routes
 * (profile tab, KYC screens, salary slips, incentives, the Home banners, the up-line chains). What a
 * user saves is stored and shown again; KYC verification checks the number's form, the OTP against
 * the one issued and the company's KYC balance, and stores the status; the chains are computed from
 * the seeded reporting lines (user.reportsTo); the deal report counts the stored leads (LeadRoutes).
 *
 *   accountMaster/getAccountPartyACDetailsN1Mongo -> an employee's details (PartyACSr): contact,
 *                                        designation, photo, addresses, dates, department
 *   Distribution/uploadUserProfileImage -> the multipart "file" kept in the file store (FileRoutes'
 *                                        entity "file"), its URL the user's photo
 *   Distribution/updateProfileImage    -> imgUrl becomes the user's photo
 *   hrm/getSalarySlipDataYearWise      -> the 12 months of the financial year startYear-endYear with
 *                                        the employee's net pay (0 for a month without a slip), total
 *   hrm/salary-slip/{erp}/{MM}/{yyyy}  -> one slip as a web page (the authToken query must be a session
 *                                        of the employee or of the company's admin)
 *   CRM/getIncentiveLst                -> {objLst: the employee's (empErpID) incentives, paid and unpaid}
 *   CRM/getIncentiveTypeWiseLst        -> {objLst: the employee's unpaid incentives summed by type}
 *   Distribution/getBannerAccountGroupRefLst -> {objLst: the company's banners, a page}; the file
 *                                        store's files under this server's address
 *   SmsEmail/getKYCVerificationsList   -> {objKYCVerificationsList: the account's KYC records}
 *   SmsEmail/addUpdateKYCVerifications -> a PAN, Aadhaar, bank (kyctype) or GST (type 3) record added,
 *                                        or updated by its sr; {erpId}
 *   SmsEmail/getKYCBalance             -> verifications of the kyctype the company has left
 *   SmsEmail/verifyKYCList             -> PAN: the form checked, Verified or Failed (one verification)
 *   SmsEmail/generateAadharKYCOTP      -> a 6-digit OTP by SMS to the account's mobile; {ref_id}
 *   SmsEmail/verifyAadharOTPKYC        -> the OTP of ref_id checked; Verified (one verification)
 *   AccountMaster/verifyBank           -> IFSC and account number checked, Verified or Failed
 *   AccountMaster/verifyGst            -> the GSTIN checked against the PAN form, Verified or Failed
 *   AccountMaster/getVerifiedPan, getVerifiedAadhar -> the holder's details of a verified number
 *   CRM/getPipelineOrganoGramTreeUpLine -> the chain from the top down to the user, all on the pipeline
 *   HRM/getHRMOrganoGramTreeUpLine     -> the same chain over the reporting lines alone
 */
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static crmserver.CrmServer.fail;
import static crmserver.CrmServer.ok;
import static crmserver.LeadRoutes.s;
import static crmserver.Seed.obj;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static final String[] KYC_FIELDS = {"aadharnumber", "accountNumber", "adharBackPicUrl", "adharFrontPicUrl",
            "bAccountName", "bankName", "erpID", "ifsc", "kycNumber", "kyctype", "panPicUrl", "status", "vtype"};
    static final String[] INCENTIVE_FIELDS = {"caseNo", "claimDateStr", "claimID", "description", "empDesg",
            "empName", "incentiveAmount", "incentiveType", "incentiveTypeID", "maturityDtStr", "maxID", "maxIDInt",
            "paidDateStr", "status"};
    static final String[] MONTHS = {"Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", "Jan", "Feb", "Mar"};

    static void addTo(CrmServer server) {
        final Store st = server.store;

        // -- the employee's details (profile, work profile, KYC, an employee of the chain) --------
        server.route("accountMaster/getAccountPartyACDetailsN1Mongo", req -> {
            JsonObject u = st.first("user", "empPartyACTBSr", req.str("PartyACSr"));
            if (u == null || !s(u, "parentID").equals(s(req.user, "parentID"))) return fail("No such employee.");
            JsonObject p = st.first("profile", "userID", s(u, "userID"));
            String gender = s(p, "gender");
            JsonObject r = obj("sr", s(u, "empPartyACTBSr"), "userID", s(u, "userID"), "parentID", s(u, "parentID"),
                    "erpName", s(u, "empPartyName"), "partyAcName", s(u, "empPartyName"), "aliasName", s(u, "empAliasName"),
                    "designation", designation(st, u), "groupTBSr", s(u, "designationSr"), "imgUrl", s(u, "profilePic"),
                    "fatherName", s(p, "fatherName"), "dob", s(u, "dob"), "doa", s(u, "doa"),
                    "onboardedDate", s(u, "onBoardDate"), "partyAddress", s(u, "partyAddress"),
                    "partyLocation", s(u, "partyLocation"), "partyLandmark", s(u, "partyLandmark"),
                    "partyCity", s(u, "partyCity"), "partyState", s(u, "partyState"), "partyCountry", s(u, "partyCountry"),
                    "partyPinCode", s(p, "pinCode"), "loginKey", s(u, "loginKey"),
                    "refByErpID", s(u, "reportsTo"), "partyRefByErpIdName", s(st.first("user", "userID", s(u, "reportsTo")), "empPartyName"),
                    "refMobile", s(st.first("user", "userID", s(u, "reportsTo")), "mobile"));
            r.add("objEmpDetails", obj("departmentName", s(u, "empGroupName"), "myCompanyName", s(u, "companyName")));
            JsonArray contacts = new JsonArray();
            contacts.add(obj("personName", s(u, "empPartyName"), "mobile", s(u, "mobile"), "mobileCountry", s(u, "countryCode"),
                    "emailID", s(u, "loginID"), "contactGender", gender, "dobStr", s(u, "dob"), "doaStr", s(u, "doa")));
            r.add("objContactLst", contacts);
            // the address by level: country to area (addressType 1, home), then the pincode
            JsonArray address = new JsonArray();
            String[][] levels = {{"Country", "partyCountry"}, {"State", "partyState"}, {"City", "partyCity"}, {"Area", "partyLocation"}};
            for (int i = 0; i < levels.length; i++)
                address.add(obj("addressType", "1", "fieldType", "2", "allocationLevel", String.valueOf(i + 1),
                        "allocationName", levels[i][0], "areaName", s(u, levels[i][1])));
            address.add(obj("addressType", "1", "fieldType", "2", "allocationLevel", "5", "allocationName", "Pincode",
                    "areaName", s(p, "pinCode")));
            r.add("objPincodeAddress", address);
            return ok(r);
        });

        // -- the photo -------------------------------------------------------------------------
        server.route("Distribution/uploadUserProfileImage", req -> {
            Part file = part(req, "file");
            if (file == null || file.data.length == 0) return fail("Please choose a photo.");
            String url = keep(server, req, file.name, file.data, s(req.user, "empPartyACTBSr"), "profile");
            req.user.addProperty("profilePic", url);
            return ok(url);
        });
        server.route("Distribution/updateProfileImage", req -> {
            if (req.str("imgUrl").isEmpty()) return fail("Please choose a photo.");
            req.user.addProperty("profilePic", req.str("imgUrl"));
            return ok("Profile photo updated.");
        });

        // -- salary slips ----------------------------------------------------------------------
        server.route("hrm/getSalarySlipDataYearWise", req -> {
            String erp = req.str("employeeErpIDs");
            JsonObject u = st.first("user", "empPartyACTBSr", erp);
            if (u == null || !s(u, "parentID").equals(s(req.user, "parentID"))) return fail("No such employee.");
            JsonArray years = new JsonArray();
            long total = 0;
            for (int i = 0; i < MONTHS.length; i++) {
                String year = i < 9 ? req.str("startYear") : req.str("endYear");
                JsonObject slip = slip(st, erp, MONTHS[i], year);
                long amount = slip == null ? 0 : Long.parseLong(s(slip, "netPay"));
                total += amount;
                years.add(obj("month", MONTHS[i], "year", year, "amount", String.valueOf(amount)));
            }
            JsonObject resp = obj("companySr", s(u, "parentID"), "totalamount", String.valueOf(total));
            resp.add("years", years);
            return ok(resp);
        });
        server.openRoute("hrm/salary-slip/*/*/*", req -> {
            JsonObject ses = st.first("session", "token", req.str("authToken"));
            JsonObject viewer = ses == null ? null : st.first("user", "userID", s(ses, "userID"));
            JsonObject u = st.first("user", "empPartyACTBSr", req.wild.get(0));
            if (viewer == null || u == null || !s(viewer, "parentID").equals(s(u, "parentID"))
                    || !(viewer == u || viewer.get("isAdmin").getAsBoolean())) return page(403, "Not allowed.");
            String month = MONTHS[(Integer.parseInt(req.wild.get(1)) + 8) % 12];
            JsonObject slip = slip(st, req.wild.get(0), month, req.wild.get(2));
            if (slip == null) return page(404, "No salary slip for " + month + " " + req.wild.get(2) + ".");
            StringBuilder html = new StringBuilder("<html><body><h2>Salary Slip</h2><p>")
                    .append(s(u, "empPartyName")).append(" (").append(s(u, "empPartyACTBSr")).append("), ")
                    .append(s(u, "companyName")).append("</p><p>").append(month).append(' ').append(req.wild.get(2)).append("</p><table>");
            for (String f : new String[]{"basic", "allowances", "deductions", "netPay"})
                html.append("<tr><td>").append(f).append("</td><td>").append(s(slip, f)).append("</td></tr>");
            return page(200, html.append("</table></body></html>").toString());
        });

        // -- incentives and banners (the Home tab) -------------------------------------------------
        server.route("CRM/getIncentiveLst", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject i : incentives(st, req)) rows.add(SignInRoutes.copy(i, INCENTIVE_FIELDS));
            JsonObject resp = new JsonObject();
            resp.add("objLst", rows);
            return ok(resp);
        });
        server.route("CRM/getIncentiveTypeWiseLst", req -> {
            Map<String, JsonObject> byType = new LinkedHashMap<>();
            for (JsonObject i : incentives(st, req)) {
                if (!s(i, "status").equalsIgnoreCase("unpaid")) continue;
                JsonObject t = byType.get(s(i, "incentiveTypeID"));
                if (t == null) {
                    t = SignInRoutes.copy(i, INCENTIVE_FIELDS);
                    t.addProperty("incentiveAmount", "0");
                    byType.put(s(i, "incentiveTypeID"), t);
                }
                t.addProperty("incentiveAmount", String.valueOf(Long.parseLong(s(t, "incentiveAmount")) + Long.parseLong(s(i, "incentiveAmount"))));
            }
            JsonArray rows = new JsonArray();
            byType.values().forEach(rows::add);
            JsonObject resp = new JsonObject();
            resp.add("objLst", rows);
            return ok(resp);
        });
        server.route("Distribution/getBannerAccountGroupRefLst", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject b : st.where("banner", "parentID", s(req.user, "parentID"))) {
                JsonObject r = SignInRoutes.copy(b, "bannerName", "bannerType", "imgUrl", "thmbnailUrl");
                for (String f : new String[]{"imgUrl", "thmbnailUrl"})
                    if (s(r, f).startsWith("files/")) r.addProperty(f, base(server, req) + s(r, f));
                rows.add(r);
            }
            return ok(LeadRoutes.page("objLst", rows, req));
        });

        // -- KYC ---------------------------------------------------------------------------------
        server.route("SmsEmail/getKYCVerificationsList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject k : st.where("kyc", "accountErpID", req.str("accountErpID")))
                if (s(k, "parentID").equals(s(req.user, "parentID"))) rows.add(SignInRoutes.copy(k, KYC_FIELDS));
            return ok(LeadRoutes.page("objKYCVerificationsList", rows, req));
        });
        server.route("SmsEmail/addUpdateKYCVerifications", req -> {
            boolean gst = "3".equals(req.str("type"));
            String type = gst ? "GST" : req.str("kyctype");
            String account = gst ? req.str("partyAcTBSr") : req.str("accountErpID");
            String number = gst ? req.str("aadharnumber") : "Bank".equals(type) ? req.str("accountNumber") : req.str("kycNumber");
            if (!Arrays.asList("PAN", "Aadhar", "Bank", "GST").contains(type)) return fail("Unknown KYC type " + type);
            if (number.isEmpty()) return fail("Please enter the " + type + " number.");
            JsonObject k = req.str("sr").matches("0*") ? null : st.first("kyc", "erpID", req.str("sr"));
            if (k == null) {
                k = obj("erpID", String.valueOf(st.nextId("kyc")), "parentID", s(req.user, "parentID"),
                        "accountErpID", account, "kyctype", type);
                st.add("kyc", k);
            }
            k.addProperty("kycNumber", number);
            k.addProperty("aadharnumber", number); // the document's number, whatever its kind (the detail screens read it)
            k.addProperty("vtype", gst ? "Incoming" : req.str("vtype"));
            k.addProperty("status", gst ? req.str("status") : "In Review");
            for (String f : new String[]{"accountName", "accountGroupId", "bAccountName", "bankName", "ifsc", "accountNumber"})
                if (req.params.has(f)) k.addProperty(f, req.str(f));
            return gst ? ok(s(k, "erpID")) : ok(obj("erpId", s(k, "erpID")));
        });
        server.route("SmsEmail/getKYCBalance", req -> ok(String.valueOf(balance(st, req.user, req.str("kyctype")))));
        server.route("SmsEmail/verifyKYCList", req -> {
            JsonObject k = record(st, req, req.str("sr"), "PAN");
            if (k == null) return fail("No PAN record " + req.str("sr") + " for this account.");
            if (!spend(st, req.user, "PAN")) return fail("No PAN verifications left.");
            boolean good = req.str("kycNumber").matches("[A-Z]{5}[0-9]{4}[A-Z]");
            k.addProperty("kycNumber", req.str("kycNumber"));
            k.addProperty("vtype", good ? "Verified" : "Failed");
            k.addProperty("status", good ? "Verified" : "Failed");
            return good ? ok("PAN verified.") : fail("Invalid PAN: " + req.str("kycNumber"));
        });
        server.route("SmsEmail/generateAadharKYCOTP", req -> {
            JsonObject k = record(st, req, req.str("sr"), "Aadhar");
            if (k == null) return fail("No Aadhaar record " + req.str("sr") + " for this account.");
            if (!req.str("kycNumber").matches("[2-9][0-9]{11}")) return fail("Invalid Aadhaar number.");
            JsonObject holder = st.first("user", "empPartyACTBSr", s(k, "accountErpID"));
            String ref = String.valueOf(st.nextId("aadhaarOtp"));
            String otp = String.format("%06d", SignInRoutes.RANDOM.nextInt(1000000));
            st.add("otp", obj("mobile", s(holder, "mobile"), "otp", otp, "purpose", "aadhaar " + ref, "used", false,
                    "issuedAt", System.currentTimeMillis()));
            SignInRoutes.sms(st, s(holder, "mobile"), SignInRoutes.otpSms(otp));
            return ok(obj("ref_id", ref));
        });
        server.route("SmsEmail/verifyAadharOTPKYC", req -> {
            JsonObject k = record(st, req, req.str("sr"), "Aadhar");
            if (k == null) return fail("No Aadhaar record " + req.str("sr") + " for this account.");
            JsonObject holder = st.first("user", "empPartyACTBSr", s(k, "accountErpID"));
            if (!SignInRoutes.useOtp(st, s(holder, "mobile"), "aadhaar " + req.str("ref_id"), req.str("OTP")))
                return fail("Invalid OTP. Please try again.");
            if (!spend(st, req.user, "Aadhar")) return fail("No Aadhaar verifications left.");
            k.addProperty("vtype", "Verified");
            k.addProperty("status", "Verified");
            return ok(null);
        });
        server.route("AccountMaster/verifyBank", req -> {
            JsonObject k = record(st, req, req.str("sr"), "Bank");
            if (k == null) return ok("No bank record " + req.str("sr") + " for this account.");
            if (!spend(st, req.user, "Bank")) return ok("No bank verifications left.");
            boolean good = req.str("ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}") && req.str("accountNumber").matches("[0-9]{9,18}");
            k.addProperty("vtype", good ? "Verified" : "Failed");
            k.addProperty("status", good ? "Verified" : "Failed");
            return ok(good ? "Verified Successfully !" : "The IFSC code or account number is not valid.");
        });
        server.route("AccountMaster/verifyGst", req -> {
            JsonObject k = null;
            for (JsonObject o : st.where("kyc", "accountErpID", req.str("partyAcTBSr")))
                if (s(o, "kyctype").equals("GST") && s(o, "kycNumber").equals(req.str("gstNo"))) k = o;
            if (k == null) return fail("No GST record " + req.str("gstNo") + " for this account.");
            boolean good = req.str("gstNo").matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]");
            k.addProperty("vtype", good ? "Verified" : "Failed");
            k.addProperty("status", good ? "Verified" : "Failed");
            return good ? ok("GST number verified.") : fail("Invalid GST number.");
        });
        server.route("AccountMaster/getVerifiedPan", req -> {
            JsonObject k = verified(st, req, "PAN", req.str("pan"));
            if (k == null) return fail("This PAN is not verified.");
            JsonArray rows = new JsonArray();
            rows.add(obj("pan", s(k, "kycNumber"), "registered_name", s(k, "accountName").toUpperCase(Locale.ROOT)));
            return ok(list(rows));
        });
        server.route("AccountMaster/getVerifiedAadhar", req -> {
            JsonObject k = verified(st, req, "Aadhar", req.str("aadharnumber"));
            if (k == null) return fail("This Aadhaar is not verified.");
            JsonObject u = st.first("user", "empPartyACTBSr", s(k, "accountErpID"));
            JsonObject p = st.first("profile", "userID", s(u, "userID"));
            String n = s(k, "kycNumber");
            JsonObject row = obj("aadharnumber", "XXXX XXXX " + n.substring(8), "name", s(u, "empPartyName"),
                    "care_of", "S/O " + s(p, "fatherName"), "dob", s(u, "dob"), "gender", "2".equals(s(p, "gender")) ? "F" : "M",
                    "photo_link", "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(image(new Color(0x3F51B5), "jpg")));
            row.add("split_address", obj("house", s(u, "partyAddress"), "street", "", "landmark", s(u, "partyLandmark"),
                    "vtc", s(u, "partyLocation"), "po", "", "subdist", "", "dist", s(u, "partyCity"),
                    "state", s(u, "partyState"), "pincode", s(p, "pinCode")));
            JsonArray rows = new JsonArray();
            rows.add(row);
            return ok(list(rows));
        });

        // -- the up-line chains ----------------------------------------------------------------------
        server.route("CRM/getPipelineOrganoGramTreeUpLine", req -> {
            JsonObject p = LeadRoutes.first(st, "pipeline", s(req.user, "parentID"), "erpID", req.str("pipeLineID"));
            if (p == null) return fail("No such pipeline.");
            return ok(list(chain(st, req.user, Arrays.asList(s(p, "agents").split(",")))));
        });
        server.route("HRM/getHRMOrganoGramTreeUpLine", req -> ok(list(chain(st, req.user, null))));
    }

    /** The chain from the top of the reporting lines down to u; empty when one above is missing or off the pipeline. */
    static JsonArray chain(Store st, JsonObject u, List<String> onPipeline) {
        List<JsonObject> up = new ArrayList<>();
        for (JsonObject at = u; at != null; at = s(at, "reportsTo").isEmpty() ? null : st.first("user", "userID", s(at, "reportsTo"))) {
            if (up.contains(at) || onPipeline != null && !onPipeline.contains(s(at, "empPartyACTBSr"))) return new JsonArray();
            up.add(0, at);
        }
        if (!s(up.get(0), "reportsTo").isEmpty()) return new JsonArray();
        JsonArray rows = new JsonArray();
        for (JsonObject x : up)
            rows.add(obj("userName", s(x, "empPartyName"), "partyAcTBSr", s(x, "empPartyACTBSr"), "userID", s(x, "userID"),
                    "designation", designation(st, x)));
        return rows;
    }

    static String designation(Store st, JsonObject u) {
        return s(st.first("designation", "designationSr", s(u, "designationSr")), "designation");
    }

    static JsonObject list(JsonArray rows) {
        JsonObject resp = new JsonObject();
        resp.add("objLst", rows);
        return resp;
    }

    static List<JsonObject> incentives(Store st, CrmServer.Req req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : st.where("incentive", "empErpID", req.str("empErpID")))
            if (s(i, "parentID").equals(s(req.user, "parentID"))) out.add(i);
        return out;
    }

    static JsonObject slip(Store st, String erp, String month, String year) {
        for (JsonObject o : st.where("salarySlip", "empErpID", erp))
            if (s(o, "month").equals(month) && s(o, "year").equals(year)) return o;
        return null;
    }

    /** The KYC record of this kind with this sr on the request's account (accountErpID) in the caller's company. */
    static JsonObject record(Store st, CrmServer.Req req, String sr, String type) {
        JsonObject k = st.first("kyc", "erpID", sr);
        return k != null && s(k, "kyctype").equals(type) && s(k, "parentID").equals(s(req.user, "parentID"))
                && (req.str("accountErpID").isEmpty() || s(k, "accountErpID").equals(req.str("accountErpID"))) ? k : null;
    }

    static JsonObject verified(Store st, CrmServer.Req req, String type, String number) {
        for (JsonObject k : st.where("kyc", "kycNumber", number))
            if (s(k, "kyctype").equals(type) && s(k, "vtype").equals("Verified") && s(k, "parentID").equals(s(req.user, "parentID")))
                return k;
        return null;
    }

    static JsonObject balanceRow(Store st, JsonObject user, String type) {
        for (JsonObject b : st.where("kycBalance", "parentID", s(user, "parentID"))) if (s(b, "kyctype").equals(type)) return b;
        return null;
    }

    static int balance(Store st, JsonObject user, String type) {
        JsonObject b = balanceRow(st, user, type);
        return b == null ? 0 : b.get("left").getAsInt();
    }

    /** Takes one verification of the company's balance; false when none is left. */
    static boolean spend(Store st, JsonObject user, String type) {
        JsonObject b = balanceRow(st, user, type);
        if (b == null || b.get("left").getAsInt() <= 0) return false;
        b.addProperty("left", b.get("left").getAsInt() - 1);
        return true;
    }

    /** The server's own address as the app reached it. */
    static String base(CrmServer server, CrmServer.Req req) {
        String host = req.header("Host");
        return host == null ? server.url() : "http://" + host + "/";
    }

    /** Keeps bytes in the file store (as FileRoutes does) and returns their URL. */
    static String keep(CrmServer server, CrmServer.Req req, String name, byte[] data, String partySr, String folder) {
        JsonObject row = file(server.store, name, data, s(req.user, "parentID"), partySr, folder);
        return base(server, req) + "files/get/" + s(row, "id") + "/" + name;
    }

    static JsonObject file(Store st, String name, byte[] data, String parentID, String partySr, String folder) {
        return st.add("file", obj("id", String.valueOf(st.nextId("file")), "name", name, "parentID", parentID,
                "partySr", partySr, "folder", folder, "contentType", "application/octet-stream",
                "data", Base64.getEncoder().encodeToString(data)));
    }

    static CrmServer.Reply page(int status, String html) {
        return new CrmServer.Reply(status, "text/html; charset=utf-8", html);
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        byte[] data;
    }

    static Part part(CrmServer.Req req, String field) {
        String type = String.valueOf(req.header("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0 || req.raw == null) return null;
        byte[] sep = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(req.raw, StandardCharsets.ISO_8859_1);
        String boundary = new String(sep, StandardCharsets.ISO_8859_1);
        for (int at = body.indexOf(boundary); at >= 0; ) {
            int next = body.indexOf(boundary, at + boundary.length());
            if (next < 0) break;
            String chunk = body.substring(at + boundary.length(), next);
            int head = chunk.indexOf("\r\n\r\n");
            if (head > 0 && chunk.substring(0, head).contains("name=\"" + field + "\"")) {
                Part p = new Part();
                String h = chunk.substring(0, head);
                int f = h.indexOf("filename=\"");
                p.name = f < 0 ? field : h.substring(f + 10, h.indexOf('"', f + 10));
                String content = chunk.substring(head + 4, chunk.length() - 2);
                p.data = content.getBytes(StandardCharsets.ISO_8859_1);
                return p;
            }
            at = next;
        }
        return null;
    }

    /** A small image of one colour (a banner, a photo on the Aadhaar record). */
    static byte[] image(Color color, String format) {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A one-page PDF that says text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 100 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format("%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Profiles (father's name, gender, pincode), each user's salary slips of the last 14 months, incentives
     * paid and to be paid, the company's KYC balance, Asha's verified PAN, and the Home banners with their
     * files in the file store.
     */
    static void seed(Store st) {
        String[][] profiles = {{"5001", "Mohan Rao", "2", "560038"}, {"5002", "Suresh Kumar", "1", "560038"},
                {"5003", "Gopal Iyer", "2", "560001"}};
        for (String[] p : profiles)
            st.add("profile", obj("userID", p[0], "fatherName", p[1], "gender", p[2], "pinCode", p[3]));

        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -14);
        SimpleDateFormat mmm = new SimpleDateFormat("MMM", Locale.ENGLISH);
        SimpleDateFormat yyyy = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        for (int m = 0; m < 14; m++, c.add(Calendar.MONTH, 1)) {
            String[][] pay = {{"5001", "90000", "25000", "9000"}, {"5002", "36000", "9000", "3000"}};
            for (String[] p : pay) {
                long net = Long.parseLong(p[1]) + Long.parseLong(p[2]) - Long.parseLong(p[3]);
                st.add("salarySlip", obj("parentID", "5001", "empErpID", p[0], "month", mmm.format(c.getTime()),
                        "year", yyyy.format(c.getTime()), "basic", p[1], "allowances", p[2], "deductions", p[3],
                        "netPay", String.valueOf(net)));
            }
        }

        // erp, claim, type id, type, amount, status, claim date, paid date
        String[][] incentives = {
                {"5002", "IC-101", "1", "Lead Conversion", "1500", "paid", "05-Jan-2026", "20-Jan-2026"},
                {"5002", "IC-102", "2", "Target Bonus", "2500", "paid", "03-Feb-2026", "25-Feb-2026"},
                {"5002", "IC-103", "1", "Lead Conversion", "1000", "paid", "06-Mar-2026", "21-Mar-2026"},
                {"5002", "IC-104", "1", "Lead Conversion", "1200", "unpaid", "04-Apr-2026", ""},
                {"5002", "IC-105", "3", "Referral", "750", "unpaid", "12-Apr-2026", ""},
                {"5002", "IC-106", "1", "Lead Conversion", "1800", "unpaid", "02-May-2026", ""},
                {"5001", "IC-201", "2", "Target Bonus", "5000", "paid", "03-Feb-2026", "25-Feb-2026"},
                {"5001", "IC-202", "3", "Referral", "600", "unpaid", "12-Apr-2026", ""}};
        int n = 0;
        for (String[] i : incentives) {
            n++;
            st.add("incentive", obj("parentID", "5001", "empErpID", i[0], "claimID", i[1], "incentiveTypeID", i[2],
                    "incentiveType", i[3], "incentiveAmount", i[4], "status", i[5], "claimDateStr", i[6], "paidDateStr", i[7],
                    "description", i[3] + " for case CS-" + (500 + n), "caseNo", "CS-" + (500 + n),
                    "empName", "5001".equals(i[0]) ? "Asha Rao" : "Ravi Kumar",
                    "empDesg", "5001".equals(i[0]) ? "Administrator" : "Sales Executive",
                    "maturityDtStr", i[6], "maxID", String.valueOf(n), "maxIDInt", String.valueOf(n)));
        }

        for (String type : new String[]{"PAN", "Aadhar", "Bank"})
            st.add("kycBalance", obj("parentID", "5001", "kyctype", type, "left", 3));
        st.add("kyc", obj("erpID", String.valueOf(st.nextId("kyc")), "parentID", "5001", "accountErpID", "5001",
                "kyctype", "PAN", "kycNumber", "AKRPR4821M", "accountName", "Asha Rao", "vtype", "Verified", "status", "Verified"));

        JsonObject poster = file(st, "monsoon-offer.png", image(new Color(0xFF9800), "png"), "5001", "5001", "banners");
        JsonObject price = file(st, "price-list.pdf", pdf("Price list 2026"), "5001", "5001", "banners");
        JsonObject policy = file(st, "leave-policy.html",
                "<html><body><h2>Leave policy</h2><p>12 paid leaves a year.</p></body></html>".getBytes(StandardCharsets.UTF_8),
                "5001", "5001", "banners");
        String thumb = "files/get/" + s(poster, "id") + "/monsoon-offer.png";
        String[][] banners = {{"Monsoon offer", "4", thumb}, {"Price list", "1", "files/get/" + s(price, "id") + "/price-list.pdf"},
                {"Product tour", "3", "https://www.youtube.com/embed/crm-product-tour"},
                {"Leave policy", "5", "files/get/" + s(policy, "id") + "/leave-policy.html"}};
        for (String[] b : banners)
            st.add("banner", obj("parentID", "5001", "bannerName", b[0], "bannerType", b[1], "imgUrl", b[2], "thmbnailUrl", thumb));
    }
}
