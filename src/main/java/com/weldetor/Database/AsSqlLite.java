package com.weldetor.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import com.weldetor.Utility.CommonMethods;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The older version's device database: the registered user and the device's settings, the
 * country list, the team and telecodes synced from the server, and the records each area keeps on
 * the device and uploads. One section per area, in this order: shared (registration,
 * home, menu), tickets and their stages, CRM forms, key companies and contacts,
 * call logs, reminders, recordings, SMS logs, farmer data.
 *
 * Dates are stored as "yyyy-MM-dd HH:mm:ss" text. A getter of one value returns "" when there is
 * no row; a getter of rows returns a Cursor whose column order is the one its callers read.
 */
public class AsSqlLite extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "MobileCrmLegacy.db";
    private static final int DATABASE_VERSION = 1;

    private final Context context;

    public AsSqlLite(Context context) {
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context.getApplicationContext();
    }

    // ==== schema ===================================================================================

    /** Shared: the registered user (one row) and the device's settings (one row). */
    private static final String[] SHARED_TABLES = {
            "CREATE TABLE UserTB (regDate TEXT, userID TEXT, mobile TEXT, name TEXT, status INTEGER,"
                    + " emailID TEXT, companyName TEXT, simNumber TEXT, parentID TEXT, countryName TEXT,"
                    + " deviceCountry TEXT, otp INTEGER, deviceName TEXT, deviceOS TEXT, appVersion TEXT,"
                    + " imei TEXT, countryCode TEXT, registrationCode TEXT, tokenKey TEXT, fcmID TEXT,"
                    + " expiryDate TEXT, voipCallbackNumber TEXT, logsSetting TEXT, crmFormSetting TEXT,"
                    + " recordingStatus TEXT, lastSyncAgent TEXT, lastSyncTelecodes TEXT, recordingUpload TEXT DEFAULT '0',"
                    + " smsUpload TEXT DEFAULT '0', callLogsUpload TEXT DEFAULT '0')",
            "CREATE TABLE SettingTB (id INTEGER PRIMARY KEY, notificationIncoming TEXT DEFAULT '0',"
                    + " notificationHangup TEXT DEFAULT '0', audioFormat INTEGER DEFAULT 0, audioSource INTEGER DEFAULT 0,"
                    + " audioEncoder INTEGER DEFAULT 0, bitRate INTEGER DEFAULT 0, mediaDownload TEXT DEFAULT '1',"
                    + " reminderStatus TEXT DEFAULT '0', recMode TEXT DEFAULT '0', recDirectory TEXT DEFAULT '')",
            "INSERT INTO SettingTB (id) VALUES (1)",
            "CREATE TABLE CountryTB (iso TEXT, code TEXT, name TEXT)",
            // A department row has userid '0' and its name; an agent row has its department's Id.
            "CREATE TABLE TeamTB (Id TEXT, Name TEXT, userid TEXT, role TEXT)",
            "CREATE TABLE TelecodeTB (OrderBy TEXT, TeleCodeName TEXT, DeptId TEXT, ForType TEXT,"
                    + " teledepartmentId TEXT, assignToID TEXT, rmdday TEXT, rmdHour TEXT, rmdMinute TEXT,"
                    + " rmdmonth TEXT, isNotEditAutoFill TEXT)",
            "CREATE TABLE ContactTB (mobile TEXT, name TEXT, number TEXT, email TEXT)",
    };

    /** Ticket templates with their stages, dispositions, projects and geo-tag options;
     *  the tickets (in the column order the ticket lists read); the stage actions waiting to be
     *  sent; the tickets' CRM form values. */
    private static final String[] TICKET_TABLES = {
            "CREATE TABLE TicketTemplateTB (ticket_type TEXT, is_multi_stage TEXT, Sr TEXT, strcDt TEXT, TotalStage TEXT,"
                    + " IsProjectCompulsory TEXT, isRemarksComp TEXT, isSkipRemarks TEXT, isDeadline TEXT, isGeoTag TEXT)",
            "CREATE TABLE TicketStageTypeTB (Sr TEXT, ticketSr TEXT, stage_desc TEXT, sequence TEXT)",
            "CREATE TABLE DispositionTB (Sr TEXT, DispositionSR TEXT, Disposition_Items TEXT, stageSr TEXT, tiketSr TEXT)",
            "CREATE TABLE ProjectTB (Sr TEXT, ProjectName TEXT)",
            "CREATE TABLE GeoTagOptionTB (TicketTypeSr TEXT, Option TEXT, Extra TEXT)",
            "CREATE TABLE TaskReminderTB (Mobile TEXT, CustName TEXT, rDT TEXT, TicketNo TEXT, TicketTypeID TEXT, TSR TEXT,"
                    + " Disposition TEXT, IsToDo INTEGER, aDT TEXT, Remarks TEXT, ReadStatus TEXT, Sr TEXT, CustomerID TEXT,"
                    + " EmailID TEXT, ticket_type TEXT, Cdate TEXT, status TEXT, eDT TEXT, jobstDt TEXT, COUNTRYCODE TEXT,"
                    + " ActiveStage TEXT, current_stage_desc TEXT, Assigned TEXT, AssgnUser TEXT, StageStartDate TEXT,"
                    + " IsFinishedStage TEXT, LastStage TEXT, IsLastStage TEXT, TicketStatus TEXT,"
                    + " CurrentStageDispositionType TEXT, CurrentStageNo TEXT, TotalStage TEXT, Project TEXT, AssgnDisp TEXT,"
                    + " UploadStatus TEXT DEFAULT '0', AppTicketNo TEXT DEFAULT '', CRMFormUploadStatus TEXT DEFAULT '0',"
                    + " deadLineDT TEXT, leadSourceName TEXT)",
            "CREATE TABLE TicketsStageTB (MobTicketSr TEXT, MobStageId TEXT, TicketNo TEXT, TicketTypeID TEXT, Disposition TEXT,"
                    + " AssgnDisp TEXT, AssgnDispositionType TEXT, AssgnStage TEXT, AssgnUser TEXT, currentStage TEXT, rDt TEXT,"
                    + " Remarks TEXT, cDt TEXT, UploadStatus INTEGER, IsForward INTEGER, WiseTask INTEGER)",
            "CREATE TABLE TaskCrmFormTB (StageLabel TEXT, InputValue TEXT, Sequence TEXT, StageLabelSr TEXT, TicketNo TEXT,"
                    + " LastStage TEXT, TicketMasterSr TEXT, ActiveStage TEXT, LSR TEXT, labelValue TEXT, label_type TEXT,"
                    + " isCompulsory TEXT, IsUploaded INTEGER, UploadCount TEXT DEFAULT '0', AppTicketNo TEXT DEFAULT '')",
            "CREATE TABLE SyncTB (name TEXT PRIMARY KEY, value TEXT)",
    };

    /** The company's CRM forms and their fields; the forms filled (on the device or synced),
     *  their photos and the delivery reports of their reminders. */
    private static final String[] CRM_FORM_TABLES = {
            "CREATE TABLE CRMFormTB (dataFormTitle TEXT, sTrcDt TEXT, formID TEXT, fieldCount TEXT, geolocationMob TEXT,"
                    + " isMobileverfyMob TEXT, signatureMob TEXT)",
            "CREATE TABLE CRMFormFieldTB (formID TEXT, fields TEXT)",
            // FormType: 0 filled here, 1 values changed, 3 location changed (all three to send), 2 sent
            "CREATE TABLE OfflineCrmFormTB (UniqueID TEXT, FormID TEXT, Heading TEXT, Name TEXT, Mobile TEXT, cBy TEXT,"
                    + " AssignTo TEXT, FormDate TEXT, FormValues TEXT, Lati TEXT, Longti TEXT, Accuracy TEXT, Pincode TEXT,"
                    + " Locality TEXT, Address TEXT, City TEXT, State TEXT, Country TEXT, CompanyName TEXT, CountryCode TEXT,"
                    + " Email TEXT, isMobileVerify TEXT, Valuesr TEXT DEFAULT '', FormType TEXT, TryCount TEXT DEFAULT '0',"
                    + " UploadStatus TEXT DEFAULT '0')",
            "CREATE TABLE CrmFormImgTB (FormID TEXT, ImgName TEXT, UniqueID TEXT)",
            "CREATE TABLE DeliveryReportTB (CallId TEXT, Status TEXT)",
    };

    /** The reminders (of CRM forms and of calls), the device's call log with the
     *  feedback given on calls and the names given to numbers, and the call recordings. */
    private static final String[] CALL_TABLES = {
            "CREATE TABLE ShedulingCallTB (Name TEXT, Mobile TEXT, ScheduleDt TEXT, AddedOn TEXT, Remarks TEXT, Telecode TEXT,"
                    + " Rid TEXT, Status TEXT, MobileNumber TEXT, CreatedBy TEXT, AssignTo TEXT, DpId TEXT, UpBy TEXT,"
                    + " UploadStatus TEXT, RmdType TEXT, LogsId TEXT, ValueSr TEXT, ReminderCount TEXT DEFAULT '0',"
                    + " LogStatus TEXT DEFAULT '', GetStatus TEXT DEFAULT '', Feedback TEXT DEFAULT '', StartTime TEXT DEFAULT '',"
                    + " StopTime TEXT DEFAULT '')",
            "CREATE TABLE LogsTB (Mobile TEXT, CName TEXT, SMSText TEXT, Type TEXT, CallId TEXT, Sourcetype TEXT, cDt TEXT,"
                    + " Duration TEXT, Phonenumber TEXT, devicecallId TEXT, DpId TEXT, status TEXT DEFAULT '0', upfl TEXT DEFAULT '0',"
                    + " uploadstatus TEXT DEFAULT '0', telecode TEXT DEFAULT '', Feedback TEXT DEFAULT '', UploadTry TEXT DEFAULT '0',"
                    + " RecordingFormat TEXT DEFAULT '', ListId TEXT DEFAULT '')",
            "CREATE TABLE CustomeTB (mobile TEXT PRIMARY KEY, name TEXT)",
            "CREATE TABLE RecordingTB (FileName TEXT, LastModified TEXT, Path TEXT, UniqueID TEXT, Status TEXT)",
    };

    /** Key companies, key contacts and their other numbers and e-mails. */
    private static final String[] KEY_TABLES = {
            "CREATE TABLE KeyCompTB (Sr TEXT, CompanyName TEXT, categoryName TEXT, Location TEXT)",
            "CREATE TABLE KeyContactTB (Sr TEXT, Name TEXT, EmailID TEXT, Mobile TEXT, CountryCode TEXT, categoryName TEXT,"
                    + " Designation TEXT)",
            "CREATE TABLE AlterNateTB (AltSr TEXT, customerSr TEXT, MobOrEmail TEXT, fType TEXT, CountryCode TEXT)",
    };

    /** CRM tasks of the forms, feedback on calls to send and farmer data. */
    private static final String[] OTHER_TABLES = {
            "CREATE TABLE CrmTaskTB (sr TEXT, dataFormTitle TEXT, name TEXT, TaskcDt TEXT, bfile TEXT, Taskstatus TEXT,"
                    + " cByName TEXT, EstimateRevenue TEXT)",
            "CREATE TABLE FeedbackTB (Mobile TEXT, Name TEXT, SMSText TEXT, Type TEXT, CallId TEXT, cDt TEXT, Duration TEXT,"
                    + " devicecallId TEXT, Uploaded TEXT, telecode TEXT, Feedback TEXT, DpId TEXT)",
            "CREATE TABLE MilkChillerTB (SR TEXT, CENTERNAME TEXT)",
            "CREATE TABLE VillageTB (SR TEXT, VILLAGENAME TEXT, VillageCode TEXT, MILKCHILLERID TEXT, RMID TEXT, DRID TEXT)",
            "CREATE TABLE FarmerLoginTB (USERID TEXT, MOBILE TEXT, VILLAGEID TEXT, NAME TEXT, CountryCode TEXT)",
    };

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String sql : SHARED_TABLES) db.execSQL(sql);
        for (String sql : TICKET_TABLES) db.execSQL(sql);
        for (String sql : CRM_FORM_TABLES) db.execSQL(sql);
        for (String sql : CALL_TABLES) db.execSQL(sql);
        for (String sql : KEY_TABLES) db.execSQL(sql);
        for (String sql : OTHER_TABLES) db.execSQL(sql);
        loadCountries(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Fills CountryTB from assets/countrycodes.csv: ISO code, dialling code, name. */
    private void loadCountries(SQLiteDatabase db) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("countrycodes.csv"), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split(",", 3);
                if (f.length < 3) continue;
                ContentValues cv = new ContentValues();
                cv.put("iso", f[0].trim());
                cv.put("code", f[1].trim());
                cv.put("name", f[2].trim());
                db.insert("CountryTB", null, cv);
            }
        } catch (Exception ignored) {
        }
    }

    // ==== helpers ==================================================================================

    /** The first column of the first row, or "" when there is none (or it is null). */
    private String one(String sql, String... args) {
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            if (c.moveToFirst() && c.getString(0) != null) return c.getString(0);
            return "";
        } finally {
            c.close();
        }
    }

    private Cursor rows(String sql, String... args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    private void exec(String sql, Object... args) {
        getWritableDatabase().execSQL(sql, args);
    }

    private static String s(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    // ==== shared: user, device settings, country, team, telecodes ======================

    /** Stores the registered mobile's user (the one row), as the registration reply gives it. */
    public void RegisterMobile(String regDate, String userID, String mobile, String name, int status,
                               String emailID, String companyName, String simNumber, String parentID,
                               String countryName, String deviceCountry, int otp, String deviceName,
                               String deviceOS, String appVersion, String imei, String countryCode,
                               String registrationCode, String tokenKey, String fcmID, String expiryDate,
                               String voipCallbackNumber, String logsSetting, String crmFormSetting,
                               String recordingStatus, String lastSyncAgent, String lastSyncTelecodes) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("UserTB", null, null);
        ContentValues cv = new ContentValues();
        cv.put("regDate", regDate);
        cv.put("userID", userID);
        cv.put("mobile", mobile);
        cv.put("name", name);
        cv.put("status", status);
        cv.put("emailID", emailID);
        cv.put("companyName", companyName);
        cv.put("simNumber", simNumber);
        cv.put("parentID", parentID);
        cv.put("countryName", countryName);
        cv.put("deviceCountry", deviceCountry);
        cv.put("otp", otp);
        cv.put("deviceName", deviceName);
        cv.put("deviceOS", deviceOS);
        cv.put("appVersion", appVersion);
        cv.put("imei", imei);
        cv.put("countryCode", countryCode);
        cv.put("registrationCode", registrationCode);
        cv.put("tokenKey", tokenKey);
        cv.put("fcmID", fcmID);
        cv.put("expiryDate", expiryDate);
        cv.put("voipCallbackNumber", voipCallbackNumber);
        cv.put("logsSetting", logsSetting);
        cv.put("crmFormSetting", crmFormSetting);
        cv.put("recordingStatus", recordingStatus);
        cv.put("lastSyncAgent", lastSyncAgent);
        cv.put("lastSyncTelecodes", lastSyncTelecodes);
        db.insert("UserTB", null, cv);
    }

    /**
     * Stores what the server says of the user's account now (CheckUserStatus): the account, its
     * status (1 active, 3 no company yet, 4 no paid plan, 7 expired), the plan's expiry date and
     * the company's settings ("1" switches call logs or the CRM form off).
     */
    public void UpdateUserAccount(String userID, String name, String emailID, String parentID, String companyName,
                                  int status, String expiryDate, String logsSetting, String crmFormSetting) {
        ContentValues cv = new ContentValues();
        cv.put("userID", userID);
        cv.put("name", name);
        cv.put("emailID", emailID);
        cv.put("parentID", parentID);
        cv.put("companyName", companyName);
        cv.put("status", status);
        cv.put("expiryDate", expiryDate);
        cv.put("logsSetting", logsSetting);
        cv.put("crmFormSetting", crmFormSetting);
        getWritableDatabase().update("UserTB", cv, null, null);
    }

    public String getuserId() {
        return one("SELECT userID FROM UserTB");
    }

    public String GetuserId() {
        return getuserId();
    }

    /** The login token key the server gave at verification (sent as TokenKey by every call). */
    public String getdeviceId() {
        return one("SELECT tokenKey FROM UserTB");
    }

    public void updatedeviceId(String tokenKey) {
        exec("UPDATE UserTB SET tokenKey=?", tokenKey);
    }

    /** The stored status, "10" when no user is registered on this device. */
    public String getregisteredornot() {
        String st = one("SELECT status FROM UserTB");
        return st.length() == 0 ? "10" : st;
    }

    public void updateuserStatus(int status) {
        exec("UPDATE UserTB SET status=?", status);
    }

    public String getregistrationcode() {
        return one("SELECT registrationCode FROM UserTB");
    }

    public void UpdateFCMID(String fcmID) {
        exec("UPDATE UserTB SET fcmID=?", fcmID);
    }

    /** name, login id (e-mail), user id, mobile, company name. */
    public Cursor getuserdetails() {
        return rows("SELECT name, emailID, userID, mobile, companyName FROM UserTB");
    }

    public String GetExpiryDate() {
        return one("SELECT expiryDate FROM UserTB");
    }

    /** "1" when the company has call logs switched off. */
    public String getLogsSeting() {
        return one("SELECT logsSetting FROM UserTB");
    }

    /** "1" when the company has the CRM form switched off. */
    public String getCRMFormonoff() {
        return one("SELECT crmFormSetting FROM UserTB");
    }

    /** "1" when the company has call recording switched off, else "0". */
    public String getrecordingsts() {
        String st = one("SELECT recordingStatus FROM UserTB");
        return st.length() == 0 ? "0" : st;
    }

    /** "1" when the incoming-call notification is off. */
    public String GetNotificationSettings() {
        return one("SELECT notificationIncoming FROM SettingTB");
    }

    public void UpdateNotificationSettings(String off) {
        exec("UPDATE SettingTB SET notificationIncoming=?", off);
    }

    /** "1" when the hang-up notification is off. */
    public String GetNotificationSettingsHangupOn() {
        return one("SELECT notificationHangup FROM SettingTB");
    }

    public void UpdateNotificationHangupOn(String off) {
        exec("UPDATE SettingTB SET notificationHangup=?", off);
    }

    /** The device's country as a lower-case ISO code (SIM, then network), "0" when unknown. */
    public static String getUserCountry(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String iso = tm.getSimCountryIso();
            if (iso != null && iso.length() == 2) return iso.toLowerCase();
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                iso = tm.getNetworkCountryIso();
                if (iso != null && iso.length() == 2) return iso.toLowerCase();
            }
        } catch (Exception ignored) {
        }
        return "0";
    }

    /** The country's ISO code as listed, "NA" when the list lacks it. */
    public String getcountrycodeusingisocode(String iso) {
        String found = one("SELECT iso FROM CountryTB WHERE iso=? COLLATE NOCASE", iso);
        return found.length() == 0 ? "NA" : found;
    }

    /** The dialling code of an ISO code. */
    public String getcountrycode(String iso) {
        return one("SELECT code FROM CountryTB WHERE iso=? COLLATE NOCASE", iso);
    }

    /** The country of a dialling code, "0" when none has it. */
    public String getcountryname(String code) {
        String name = one("SELECT name FROM CountryTB WHERE code=?", code);
        return name.length() == 0 ? "0" : name;
    }

    /** The country of a dialling code, "" when none has it. */
    public String selectCountryName(String code) {
        return one("SELECT name FROM CountryTB WHERE code=?", code);
    }

    /** Every country: name, dialling code, ISO code, by name. */
    public Cursor getCountries() {
        return rows("SELECT name, code, iso FROM CountryTB ORDER BY name");
    }

    public void DeleteTeam() {
        exec("DELETE FROM TeamTB");
    }

    public void insertTeamTb(String id, String name, String userid, String role) {
        exec("INSERT INTO TeamTB (Id, Name, userid, role) VALUES (?,?,?,?)", id, name, userid, role);
    }

    public void Updatesyncagent(String date) {
        exec("UPDATE UserTB SET lastSyncAgent=?", date);
    }

    /** The departments: Id, Name, userid, role. */
    public Cursor getDepartmentTeam() {
        return rows("SELECT Id, Name, userid, role FROM TeamTB WHERE userid='0' ORDER BY Name");
    }

    /** The agents of a department: Id, Name, userid, role. */
    public Cursor getAgent(String departmentId) {
        return rows("SELECT Id, Name, userid, role FROM TeamTB WHERE Id=? AND userid<>'0' ORDER BY Name", departmentId);
    }

    public String getAgentName(String userid) {
        return one("SELECT Name FROM TeamTB WHERE userid=? AND userid<>'0'", userid);
    }

    /** The department id of an agent. */
    public String getdepartmentName(String userid) {
        return one("SELECT Id FROM TeamTB WHERE userid=? AND userid<>'0'", userid);
    }

    /** The name of a department. */
    public String getDepartmentName(String departmentId) {
        return one("SELECT Name FROM TeamTB WHERE Id=? AND userid='0'", departmentId);
    }

    /** Agents whose name contains the text: Name, userid, role. */
    public Cursor GetEmployeelist(String search) {
        return rows("SELECT Name, userid, role FROM TeamTB WHERE userid<>'0' AND Name LIKE ? ORDER BY Name",
                "%" + s(search) + "%");
    }

    public void Removetelecodes() {
        exec("DELETE FROM TelecodeTB");
    }

    public void Inserttelecodes(String orderBy, String teleCodeName, String deptId, String forType,
                                String teledepartmentId, String assignToID, String rmdday, String rmdHour,
                                String rmdMinute, String rmdmonth, String isNotEditAutoFill) {
        exec("INSERT INTO TelecodeTB VALUES (?,?,?,?,?,?,?,?,?,?,?)", orderBy, teleCodeName, deptId, forType,
                teledepartmentId, assignToID, rmdday, rmdHour, rmdMinute, rmdmonth, isNotEditAutoFill);
    }

    public void Updatesynctelecodes(String date) {
        exec("UPDATE UserTB SET lastSyncTelecodes=?", date);
    }

    /**
     * A department's telecodes (level 1: those for the first call, else the follow-up ones):
     * OrderBy, TeleCodeName, teledepartmentId, assignToID, rmdday, rmdHour, rmdMinute, rmdmonth,
     * isNotEditAutoFill.
     */
    public Cursor gettelecodes(int level, String departmentId) {
        return rows("SELECT OrderBy, TeleCodeName, teledepartmentId, assignToID, rmdday, rmdHour, rmdMinute, rmdmonth,"
                + " isNotEditAutoFill FROM TelecodeTB WHERE DeptId=? AND (ForType=? OR ForType='0' OR ForType='')"
                + " ORDER BY CAST(OrderBy AS INTEGER)", departmentId, String.valueOf(level));
    }

    /** Every telecode's name, once each. */
    public Cursor GetAllTelecodes() {
        return rows("SELECT DISTINCT TeleCodeName FROM TelecodeTB ORDER BY TeleCodeName");
    }

    /** The phone's contacts as "name`mobile`number". */
    public List<String> gettotalcontacts1() {
        List<String> out = new ArrayList<>();
        Cursor c = rows("SELECT name, mobile, number FROM ContactTB");
        try {
            while (c.moveToNext()) out.add(s(c.getString(0)) + "`" + s(c.getString(1)) + "`" + s(c.getString(2)));
        } finally {
            c.close();
        }
        return out;
    }

    public void deletecontacts(String mobile) {
        exec("DELETE FROM ContactTB WHERE mobile=?", mobile);
    }

    public void InsertContacts(String mobile, String name, String number, String email) {
        exec("INSERT INTO ContactTB (mobile, name, number, email) VALUES (?,?,?,?)", mobile, name, number, email);
    }

    /** The name the phone's contacts give the number, "" when none. */
    public String getUserContactName(String mobile) {
        try (Cursor c = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(mobile)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
        } catch (Exception ignored) {
        }
        return "";
    }

    // ==== tickets, their stages and CRM forms, the CRM forms ==============================

    /** The ticket columns in the order every ticket list reads them (TaskReminderTB's own). */
    private static final String TICKETS = "SELECT * FROM TaskReminderTB";
    /** Tickets still open (not done or dropped). */
    private static final String OPEN = " status NOT IN ('DONE','DROP')";
    private static final String TODAY_END = "datetime('now','localtime','start of day','+1 day')";
    private static final String TODAY_START = "datetime('now','localtime','start of day')";

    private String sync(String name) {
        return one("SELECT value FROM SyncTB WHERE name=?", name);
    }

    private void setSync(String name, String value) {
        exec("INSERT OR REPLACE INTO SyncTB (name, value) VALUES (?,?)", name, value);
    }

    /** When something was last synced ("Team", "Telecodes", "CrmForm", "TicketTemplate", "CrmTasks"), "" never. */
    public String getLastSync(String what) {
        if (what.equals("Team")) return one("SELECT lastSyncAgent FROM UserTB");
        if (what.equals("Telecodes")) return one("SELECT lastSyncTelecodes FROM UserTB");
        return sync(what);
    }

    /** Kept for the template sync: the tables already have every column. */
    public void Altertable() {
    }

    public void DeleteTicketsTamplateTB() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("TicketTemplateTB", null, null);
        db.delete("TicketStageTypeTB", null, null);
        db.delete("DispositionTB", null, null);
        db.delete("ProjectTB", null, null);
    }

    public void InsertTamplateTB(String ticket_type, String is_multi_stage, String Sr, String strcDt, String TotalStage,
                                 String IsProjectCompulsory, String isRemarksComp, String isSkipRemarks, String isDeadline,
                                 String isGeoTag) {
        exec("INSERT INTO TicketTemplateTB VALUES (?,?,?,?,?,?,?,?,?,?)", ticket_type, is_multi_stage, Sr, strcDt, TotalStage,
                IsProjectCompulsory, isRemarksComp, isSkipRemarks, isDeadline, isGeoTag);
    }

    public void InsertTicketTypeStagesTB(String Sr, String ticketSr, String stage_desc, String sequence) {
        exec("INSERT INTO TicketStageTypeTB VALUES (?,?,?,?)", Sr, ticketSr, stage_desc, sequence);
    }

    public void InsertDispositionsTB(String Sr, String DispositionSR, String Disposition_Items, String stageSr, String tiketSr) {
        exec("INSERT INTO DispositionTB VALUES (?,?,?,?,?)", Sr, DispositionSR, Disposition_Items, stageSr, tiketSr);
    }

    public void InsertProjectTB(String Sr, String ProjectName) {
        exec("INSERT INTO ProjectTB VALUES (?,?)", Sr, ProjectName);
    }

    public void DeleteGeoTagOptionTB() {
        exec("DELETE FROM GeoTagOptionTB");
    }

    public void InsertGeoTagOptionTB(String TicketTypeSr, String Option, String Extra) {
        exec("INSERT INTO GeoTagOptionTB VALUES (?,?,?)", TicketTypeSr, Option, Extra);
    }

    public void updatTicketlastsync(String date) {
        setSync("TicketTemplate", date);
    }

    /**
     * The ticket templates whose name contains the text: ticket_type, is_multi_stage, Sr,
     * TotalStage, IsProjectCompulsory, isRemarksComp, isSkipRemarks, isDeadline, isGeoTag, strcDt.
     */
    public Cursor getTicketsTamplateTB(String search) {
        return rows("SELECT ticket_type, is_multi_stage, Sr, TotalStage, IsProjectCompulsory, isRemarksComp, isSkipRemarks,"
                + " isDeadline, isGeoTag, strcDt FROM TicketTemplateTB WHERE ticket_type LIKE ? ORDER BY ticket_type", "%" + s(search) + "%");
    }

    /** "true" when the template makes remarks compulsory. */
    public String CheckTicketValidationRemarks(String ticketTypeId) {
        return one("SELECT isRemarksComp FROM TicketTemplateTB WHERE Sr=?", ticketTypeId);
    }

    public String GetStagesNameTB(String stageSr) {
        return one("SELECT stage_desc FROM TicketStageTypeTB WHERE Sr=?", stageSr);
    }

    /** A template's stages in order: Sr, stage_desc, sequence. */
    public Cursor GetAllstageNamelist(String ticketTypeId) {
        return rows("SELECT Sr, stage_desc, sequence FROM TicketStageTypeTB WHERE ticketSr=? ORDER BY CAST(sequence AS INTEGER)", ticketTypeId);
    }

    /** The stage after the current one (1 = the first), or the last stage when there is none after it. */
    public String GetNextStageSr(int currentStageNo, String ticketTypeId) {
        String next = one("SELECT Sr FROM TicketStageTypeTB WHERE ticketSr=? ORDER BY CAST(sequence AS INTEGER) LIMIT 1 OFFSET ?",
                ticketTypeId, String.valueOf(Math.max(currentStageNo, 0)));
        if (next.length() > 0) return next;
        return one("SELECT Sr FROM TicketStageTypeTB WHERE ticketSr=? ORDER BY CAST(sequence AS INTEGER) DESC LIMIT 1", ticketTypeId);
    }

    /** The dispositions whose text contains the search text: Disposition_Items, DispositionSR. */
    public Cursor GetAllDispositionsTB(String search) {
        return rows("SELECT DISTINCT Disposition_Items, DispositionSR FROM DispositionTB WHERE Disposition_Items LIKE ?"
                + " ORDER BY Disposition_Items", "%" + s(search) + "%");
    }

    /**
     * The dispositions a stage of a template offers for a disposition type: DispositionSR,
     * Sr, Disposition_Items.
     */
    public Cursor GetFarwordDispositionsTB(String ticketTypeId, String dispositionSr, String stageSr) {
        return rows("SELECT DispositionSR, Sr, Disposition_Items FROM DispositionTB WHERE tiketSr=? AND stageSr=? AND Sr=?",
                ticketTypeId, stageSr, dispositionSr);
    }

    /** Stores a ticket from the server, unless this device has changes of it not sent yet. */
    public void InsertTaskReminderTBSync(String Mobile, String CustName, String rDT, String TicketNo, String TicketTypeID,
                                         String TSR, String Disposition, String aDT, String Remarks, int IsToDo, String Sr,
                                         String CustomerID, String EmailID, String ticket_type, String Cdate, String status,
                                         String eDT, String jobstDt, String COUNTRYCODE, String ActiveStage,
                                         String current_stage_desc, String Assigned, String AssgnUser, String StageStartDate,
                                         String IsFinishedStage, String LastStage, String IsLastStage, String TicketStatus,
                                         String CurrentStageDispositionType, String CurrentStageNo, String TotalStage,
                                         String Project, String AssgnDisp, String deadLineDT, String leadSourceName) {
        if (CheckCrmFormUploadStatus(TicketNo)) return;
        SQLiteDatabase db = getWritableDatabase();
        String appTicketNo = GetAppTicketNo(TicketNo);
        db.delete("TaskReminderTB", "TicketNo=?", new String[]{TicketNo});
        ContentValues cv = new ContentValues();
        cv.put("Mobile", Mobile);
        cv.put("CustName", CustName);
        cv.put("rDT", rDT);
        cv.put("TicketNo", TicketNo);
        cv.put("TicketTypeID", TicketTypeID);
        cv.put("TSR", TSR);
        cv.put("Disposition", Disposition);
        cv.put("IsToDo", IsToDo);
        cv.put("aDT", aDT);
        cv.put("Remarks", Remarks);
        cv.put("Sr", Sr);
        cv.put("CustomerID", CustomerID);
        cv.put("EmailID", EmailID);
        cv.put("ticket_type", ticket_type);
        cv.put("Cdate", Cdate);
        cv.put("status", status);
        cv.put("eDT", eDT);
        cv.put("jobstDt", jobstDt);
        cv.put("COUNTRYCODE", COUNTRYCODE);
        cv.put("ActiveStage", ActiveStage);
        cv.put("current_stage_desc", current_stage_desc);
        cv.put("Assigned", Assigned);
        cv.put("AssgnUser", AssgnUser);
        cv.put("StageStartDate", StageStartDate);
        cv.put("IsFinishedStage", IsFinishedStage);
        cv.put("LastStage", LastStage);
        cv.put("IsLastStage", IsLastStage);
        cv.put("TicketStatus", TicketStatus);
        cv.put("CurrentStageDispositionType", CurrentStageDispositionType);
        cv.put("CurrentStageNo", CurrentStageNo);
        cv.put("TotalStage", TotalStage);
        cv.put("Project", Project);
        cv.put("AssgnDisp", AssgnDisp);
        cv.put("AppTicketNo", appTicketNo);
        cv.put("deadLineDT", deadLineDT);
        cv.put("leadSourceName", leadSourceName);
        db.insert("TaskReminderTB", null, cv);
    }

    /** Stores a ticket of a list the server sent, with its first columns only. */
    public void InsertTaskReminderTB(String Mobile, String CustName, String rDT, String TicketNo, String TicketTypeID,
                                     String TSR, String Disposition, String aDT, String Remarks, int IsToDo) {
        if (CheckCrmFormUploadStatus(TicketNo)) return;
        exec("DELETE FROM TaskReminderTB WHERE TicketNo=?", TicketNo);
        exec("INSERT INTO TaskReminderTB (Mobile, CustName, rDT, TicketNo, TicketTypeID, TSR, Disposition, aDT, Remarks, IsToDo,"
                        + " status) VALUES (?,?,?,?,?,?,?,?,?,?,?)", Mobile, CustName, rDT, TicketNo, TicketTypeID, TSR, Disposition,
                aDT, Remarks, IsToDo, IsToDo == 1 ? "TO DO" : "DOING");
    }

    public void DeleteTaskReminder(String ticketNo, String ticketTypeId) {
        exec("DELETE FROM TaskReminderTB WHERE TicketNo=? AND TicketTypeID=?", ticketNo, ticketTypeId);
    }

    public void DeleteTaskReminderDeleted(String ticketNo) {
        exec("DELETE FROM TaskReminderTB WHERE TicketNo=?", ticketNo);
    }

    public void DeleteTaskReminderDeletedTicketrSr(String ticketSr) {
        exec("DELETE FROM TaskReminderTB WHERE Sr=?", ticketSr);
    }

    /** Whether the ticket has stage actions or CRM form values on this device not sent yet. */
    public boolean CheckCrmFormUploadStatus(String ticketNo) {
        return one("SELECT COUNT(*) FROM TaskReminderTB WHERE TicketNo=? AND (UploadStatus='1' OR CRMFormUploadStatus='1')",
                ticketNo).equals("0") == false || CheckTicketUploadStatus(ticketNo);
    }

    /** Whether the server's CRM form values of the ticket may be kept (none changed here unsent). */
    public boolean CheckCrmFormUploadStatusForm(String ticketNo) {
        return one("SELECT COUNT(*) FROM TaskCrmFormTB WHERE TicketNo=? AND IsUploaded=0", ticketNo).equals("0");
    }

    /** Whether stage actions of the ticket are waiting to be sent. */
    public boolean CheckTicketUploadStatus(String ticketNo) {
        return !one("SELECT COUNT(*) FROM TicketsStageTB WHERE (TicketNo=? OR MobTicketSr=?) AND UploadStatus=1",
                ticketNo, ticketNo).equals("0");
    }

    public String GetAppTicketNo(String ticketNo) {
        return one("SELECT AppTicketNo FROM TaskReminderTB WHERE TicketNo=?", ticketNo);
    }

    public String getTaskReminderTBLeadSource(String ticketNo) {
        return one("SELECT leadSourceName FROM TaskReminderTB WHERE TicketNo=?", ticketNo);
    }

    /** The ticket(s) of a ticket number or app ticket number. */
    public Cursor GetTasksTicketDetails(String ticketNo, String appTicketNo) {
        return rows(TICKETS + " WHERE TicketNo=? OR (AppTicketNo<>'' AND AppTicketNo=?)", s(ticketNo), s(appTicketNo));
    }

    /** The ticket of a ticket number or ticket serial. */
    public Cursor GetDueUpComingTasksRmd(String ticketNo, String ticketSr) {
        return rows(TICKETS + " WHERE TicketNo=? OR (Sr<>'' AND Sr=?) LIMIT 1", s(ticketNo), s(ticketSr));
    }

    /** A template's open tickets, 20 from the offset, by reminder date (type 4: every open one). */
    public Cursor GetTaskFromId(int skip, int type, String ticketTypeId) {
        return rows(TICKETS + " WHERE TicketTypeID=? AND" + OPEN + " ORDER BY rDT LIMIT 20 OFFSET ?", s(ticketTypeId),
                String.valueOf(skip));
    }

    /**
     * The open tickets of a list (0: on me, due by today; 1: upcoming; 2: new), whose name or
     * mobile contains the text, of the dispositions and assignees picked (none picked: any),
     * reminded between the dates (empty: any).
     */
    private String dueWhere(int type, String search, ArrayList<String> dispositions, ArrayList<String> users,
                            String from, String to, List<String> args) {
        StringBuilder w = new StringBuilder(" WHERE" + OPEN);
        if (type == 2) w.append(" AND status='TO DO'");
        else if (type == 1) w.append(" AND status<>'TO DO' AND rDT>=" + TODAY_END);
        else w.append(" AND status<>'TO DO' AND (rDT IS NULL OR rDT='' OR rDT<" + TODAY_END + ")");
        if (search != null && search.length() > 0) {
            w.append(" AND (CustName LIKE ? OR Mobile LIKE ? OR TicketNo LIKE ?)");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        inList(w, "AssgnDisp", dispositions, args);
        inList(w, "AssgnUser", users, args);
        if (from != null && from.length() > 0) {
            w.append(" AND rDT>=?");
            args.add(from);
        }
        if (to != null && to.length() > 0) {
            w.append(" AND rDT<=?");
            args.add(to);
        }
        return w.toString();
    }

    private static void inList(StringBuilder w, String column, List<String> values, List<String> args) {
        if (values == null || values.isEmpty()) return;
        w.append(" AND ").append(column).append(" IN (");
        for (int i = 0; i < values.size(); i++) {
            w.append(i == 0 ? "?" : ",?");
            args.add(values.get(i));
        }
        w.append(")");
    }

    /** One page (20 from the offset) of a ticket list; see dueWhere. */
    public Cursor GetDueUpComingTasks(int offset, int type, String search, ArrayList<String> dispositions,
                                      ArrayList<String> users, String from, String to) {
        List<String> args = new ArrayList<>();
        String where = dueWhere(type, search, dispositions, users, from, to, args);
        args.add(String.valueOf(offset));
        return rows(TICKETS + where + " ORDER BY rDT LIMIT 20 OFFSET ?", args.toArray(new String[0]));
    }

    public String GetDueUpComingTasksCount(int type, String search, ArrayList<String> dispositions,
                                           ArrayList<String> users, String from, String to) {
        List<String> args = new ArrayList<>();
        String where = dueWhere(type, search, dispositions, users, from, to, args);
        return one("SELECT COUNT(*) FROM TaskReminderTB" + where, args.toArray(new String[0]));
    }

    /** Counts of my open tickets: 0 due today, 1 upcoming, 2 overdue, 3 new. */
    public String GetDueUpComingTasksCountReport(int type) {
        return one("SELECT COUNT(*) FROM TaskReminderTB WHERE" + OPEN + " AND AssgnUser=? AND " + REPORT_KINDS[type], getuserId());
    }

    private static final String[] REPORT_KINDS = {
            "status<>'TO DO' AND rDT>=" + TODAY_START + " AND rDT<" + TODAY_END,
            "status<>'TO DO' AND rDT>=" + TODAY_END,
            "status<>'TO DO' AND rDT<" + TODAY_START,
            "status='TO DO'"};

    /** My open tickets of the report's kinds (comma list of 0 due today, 1 upcoming, 2 overdue, 3 new). */
    public Cursor GetReportTasks(String kinds) {
        String[] when = REPORT_KINDS;
        StringBuilder or = new StringBuilder();
        for (String k : kinds.split(",")) {
            int i = CommonMethods.isNumeric(k.trim()) ? Integer.parseInt(k.trim()) : -1;
            if (i < 0 || i >= when.length) continue;
            or.append(or.length() == 0 ? "(" : " OR (").append(when[i]).append(")");
        }
        if (or.length() == 0) or.append("0");
        return rows(TICKETS + " WHERE" + OPEN + " AND AssgnUser=? AND (" + or + ") ORDER BY rDT", getuserId());
    }

    /** Counts of a template's open tickets: 0 due today, 1 overdue, 2 upcoming. */
    public String GetDueUpComingTasksCountTickectFormId(int type, String ticketTypeId) {
        String[] when = {
                "rDT>=" + TODAY_START + " AND rDT<" + TODAY_END,
                "rDT<" + TODAY_START,
                "rDT>=" + TODAY_END};
        return one("SELECT COUNT(*) FROM TaskReminderTB WHERE" + OPEN + " AND TicketTypeID=? AND " + when[type], ticketTypeId);
    }

    /** Counts of the tickets open to everyone (-1): due today, upcoming, new, overdue, all. */
    public Cursor GetOpenTicketsCountTB() {
        return rows(countsBy("AssgnUser='-1'", "COUNT(*)"));
    }

    /** Counts of my team's open tickets: due today, upcoming, new, overdue, dropped. */
    public Cursor GetTeamTicketsCountTB() {
        return rows("SELECT SUM(" + OPEN + " AND status<>'TO DO' AND rDT>=" + TODAY_START + " AND rDT<" + TODAY_END + "),"
                + " SUM(" + OPEN + " AND status<>'TO DO' AND rDT>=" + TODAY_END + "), SUM(status='TO DO'),"
                + " SUM(" + OPEN + " AND status<>'TO DO' AND rDT<" + TODAY_START + "), SUM(status='DROP')"
                + " FROM TaskReminderTB WHERE AssgnUser IN (SELECT userid FROM TeamTB WHERE userid<>'0') AND AssgnUser<>?", getuserId());
    }

    private String countsBy(String who, String last) {
        return "SELECT SUM(status<>'TO DO' AND rDT>=" + TODAY_START + " AND rDT<" + TODAY_END + "),"
                + " SUM(status<>'TO DO' AND rDT>=" + TODAY_END + "), SUM(status='TO DO'),"
                + " SUM(status<>'TO DO' AND rDT<" + TODAY_START + "), " + last
                + " FROM TaskReminderTB WHERE" + OPEN + " AND " + who;
    }

    /**
     * Keeps a stage action of a ticket to send (InsertTaskToServer): the app's ticket number, the
     * action's own id, the ticket, its template, disposition, disposition type, the stage and user
     * it is assigned to, the current stage, the reminder date, remarks and when it was done.
     */
    public void insTicketsStageTB(String MobTicketSr, String MobStageId, String TicketNo, String TicketTypeID,
                                  String Disposition, String AssgnDisp, String AssgnDispositionType, String AssgnStage,
                                  String AssgnUser, String currentStage, String rDt, String Remarks, String cDt,
                                  int UploadStatus, int IsForward, int WiseTask) {
        exec("INSERT INTO TicketsStageTB VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", MobTicketSr, MobStageId, TicketNo,
                TicketTypeID, Disposition, AssgnDisp, AssgnDispositionType, AssgnStage, AssgnUser, currentStage, rDt, Remarks,
                cDt, UploadStatus, IsForward, WiseTask);
    }

    /**
     * A ticket's stage actions not sent yet: MobTicketSr, MobStageId, TicketNo, AssgnDisp,
     * AssgnDispositionType, AssgnStage, AssgnUser, currentStage, rDt, Remarks, cDt, cType
     * (IsForward), WiseTask.
     */
    public Cursor GetPendingStagesTB(String mobTicketSr) {
        return rows("SELECT MobTicketSr, MobStageId, TicketNo, AssgnDisp, AssgnDispositionType, AssgnStage, AssgnUser,"
                + " currentStage, rDt, Remarks, cDt, IsForward, WiseTask FROM TicketsStageTB WHERE MobTicketSr=? AND UploadStatus=1"
                + " ORDER BY rowid", mobTicketSr);
    }

    /**
     * Every stage action not sent yet, oldest first, as TicketAssignment takes it: MobStageId, the
     * ticket's stage serial (TSR), AssgnStage, AssgnUser, AssgnDisp, AssgnDispositionType,
     * Remarks, currentStage, TicketNo, rDt.
     */
    public Cursor GetPendingStagesToUpload() {
        return rows("SELECT s.MobStageId, IFNULL(t.TSR,''), s.AssgnStage, s.AssgnUser, s.AssgnDisp, s.AssgnDispositionType,"
                + " s.Remarks, s.currentStage, s.TicketNo, s.rDt FROM TicketsStageTB s LEFT JOIN TaskReminderTB t"
                + " ON t.TicketNo=s.TicketNo WHERE s.UploadStatus=1 ORDER BY s.rowid");
    }

    /** Marks a stage action sent; its ticket is no longer waiting once none of its actions is. */
    public void UpdateStageUploaded(String mobStageId) {
        String ticketNo = one("SELECT TicketNo FROM TicketsStageTB WHERE MobStageId=?", mobStageId);
        exec("UPDATE TicketsStageTB SET UploadStatus=0 WHERE MobStageId=?", mobStageId);
        if (!CheckTicketUploadStatus(ticketNo)) exec("UPDATE TaskReminderTB SET UploadStatus='0' WHERE TicketNo=?", ticketNo);
    }

    /**
     * Records a stage action on the ticket of that stage serial (TSR): its disposition, last
     * change, stage, assignee, stage start, job start and accept times (kept when empty), whether
     * the stage is finished, disposition type, stage number, upload status, to-do flag,
     * disposition serial, app ticket number, status and reminder date. Arguments 4 and 5 are not
     * kept.
     */
    public void UpdateTicketTB(String TSR, String Disposition, String eDT, String unused1, String unused2, String ActiveStage,
                               String current_stage_desc, String Assigned, String AssgnUser, String StageStartDate,
                               String jobstDt, String aDT, String IsFinishedStage, String CurrentStageDispositionType,
                               String CurrentStageNo, String UploadStatus, String IsToDo, String AssgnDisp, String TicketNo,
                               String AppTicketNo, String status, String rDT) {
        exec("UPDATE TaskReminderTB SET Disposition=?, eDT=?, ActiveStage=?, current_stage_desc=?, Assigned=?, AssgnUser=?,"
                        + " StageStartDate=?, jobstDt=CASE WHEN ?='' THEN jobstDt ELSE ? END, aDT=CASE WHEN ?='' THEN aDT ELSE ? END,"
                        + " IsFinishedStage=?, CurrentStageDispositionType=?, CurrentStageNo=?, UploadStatus=?, IsToDo=?, AssgnDisp=?,"
                        + " AppTicketNo=?, status=?, rDT=? WHERE TSR=? OR TicketNo=?",
                Disposition, eDT, ActiveStage, current_stage_desc, Assigned, AssgnUser, StageStartDate, s(jobstDt), s(jobstDt),
                s(aDT), s(aDT), IsFinishedStage, CurrentStageDispositionType, CurrentStageNo, UploadStatus, IsToDo, AssgnDisp,
                AppTicketNo, status, rDT, TSR, TicketNo);
    }

    /** Records an accept or resume: stage finished flag, upload status, to-do flag, app ticket number, status. */
    public void UpdateTicketStatusTB(String IsFinishedStage, String UploadStatus, String IsToDo, String TicketNo,
                                     String AppTicketNo, String status) {
        exec("UPDATE TaskReminderTB SET IsFinishedStage=?, UploadStatus=?, IsToDo=?, AppTicketNo=?, status=? WHERE TicketNo=?",
                IsFinishedStage, UploadStatus, IsToDo, AppTicketNo, status, TicketNo);
    }

    /** A ticket's stage actions done here, newest first: when, the stage, the kind and remarks. */
    public Cursor GetTicketTimeline(String ticketNo, String appTicketNo) {
        return rows("SELECT s.cDt || '  ' || IFNULL(t.stage_desc, s.AssgnStage) || CASE s.AssgnDispositionType WHEN '3' THEN ' - hold till '"
                + " || s.rDt ELSE '' END || CASE WHEN s.Remarks<>'' THEN ' - ' || s.Remarks ELSE '' END"
                + " || CASE WHEN s.UploadStatus=1 THEN ' (not sent yet)' ELSE '' END FROM TicketsStageTB s"
                + " LEFT JOIN TicketStageTypeTB t ON t.Sr=s.AssgnStage WHERE s.TicketNo=? OR (s.MobTicketSr<>'' AND s.MobTicketSr=?)"
                + " ORDER BY s.rowid DESC", s(ticketNo), s(appTicketNo));
    }

    /** Renames the customer of the ticket of that serial. */
    public void UpdateTicketCustomerName(String ticketSr, String name) {
        exec("UPDATE TaskReminderTB SET CustName=? WHERE Sr=?", name, ticketSr);
    }

    /** A customer's tickets and filled CRM forms, one line each, newest first. */
    public Cursor GetContactHistory(String mobile) {
        return rows("SELECT ticket_type || ' #' || TicketNo || ' (' || IFNULL(status,'') || ')', Cdate FROM TaskReminderTB WHERE Mobile=?"
                + " UNION ALL SELECT Heading || ' on ' || FormDate, FormDate FROM OfflineCrmFormTB WHERE Mobile=? ORDER BY 2 DESC", mobile, mobile);
    }

    /** When the tickets were last changed on the server, as the last sync saw it. */
    public String getLastTaskUpdated() {
        return sync("TicketUpdate");
    }

    public void updatTicketUpdateDate(String date) {
        setSync("TicketUpdate", date);
    }

    public void updatCrmTaskslastsync(String date) {
        setSync("CrmTasks", date);
    }

    /** Deletes a template's CRM form fields (kept under the template's serial). */
    public void DeleteTicketFarmTemplateData(String ticketTypeId) {
        exec("DELETE FROM TaskCrmFormTB WHERE TicketNo=?", ticketTypeId);
    }

    /** Stores a CRM form field of a template (TicketNo is the template's serial). */
    public void insOnCreateCRMTaskCRMFormTBSync(String StageLabel, String InputValue, String Sequence, String StageLabelSr,
                                                String TicketNo, String LastStage, String TicketMasterSr, String ActiveStage,
                                                String LSR, String labelValue, String label_type, String isCompulsory,
                                                int IsUploaded) {
        insCRMTaskCRMFormTBSync(StageLabel, InputValue, Sequence, StageLabelSr, TicketNo, LastStage, TicketMasterSr,
                ActiveStage, LSR, labelValue, label_type, isCompulsory, IsUploaded, "");
    }

    /** Stores (or replaces) a ticket's CRM form field value. */
    public void insCRMTaskCRMFormTBSync(String StageLabel, String InputValue, String Sequence, String StageLabelSr,
                                        String TicketNo, String LastStage, String TicketMasterSr, String ActiveStage,
                                        String LSR, String labelValue, String label_type, String isCompulsory,
                                        int IsUploaded, String AppTicketNo) {
        exec("DELETE FROM TaskCrmFormTB WHERE TicketNo=? AND StageLabelSr=? AND ActiveStage=?", TicketNo, StageLabelSr, ActiveStage);
        exec("INSERT INTO TaskCrmFormTB (StageLabel, InputValue, Sequence, StageLabelSr, TicketNo, LastStage, TicketMasterSr,"
                        + " ActiveStage, LSR, labelValue, label_type, isCompulsory, IsUploaded, AppTicketNo) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                StageLabel, InputValue, Sequence, StageLabelSr, TicketNo, LastStage, TicketMasterSr, ActiveStage, LSR, labelValue,
                label_type, isCompulsory, IsUploaded, s(AppTicketNo));
    }

    private static final String CRM_FIELDS = "SELECT StageLabel, InputValue, Sequence, StageLabelSr, TicketNo, LastStage,"
            + " TicketMasterSr, ActiveStage, LSR, labelValue, label_type, isCompulsory FROM TaskCrmFormTB";

    /** A ticket's CRM form fields of a stage, in order. */
    public Cursor getCrmTaskCRMForms(String ticketNo, String stage) {
        return rows(CRM_FIELDS + " WHERE TicketNo=? AND ActiveStage=? ORDER BY CAST(Sequence AS INTEGER)", ticketNo, stage);
    }

    /**
     * A ticket's CRM form fields of a stage (by ticket or app ticket number), each with whether
     * it is sent (IsUploaded); the template's empty fields when the ticket has none yet.
     */
    public Cursor getCrmTaskCRMFormsN(String ticketNo, String stage, String ticketTypeId, String appTicketNo) {
        String owner = one("SELECT TicketNo FROM TaskCrmFormTB WHERE (TicketNo=? OR (AppTicketNo<>'' AND AppTicketNo=?))"
                + " AND ActiveStage=? LIMIT 1", s(ticketNo), s(appTicketNo), s(stage));
        if (owner.length() == 0) owner = s(ticketTypeId);
        return rows(CRM_FIELDS.replace(" FROM", ", IsUploaded FROM") + " WHERE TicketNo=? AND ActiveStage=? ORDER BY CAST(Sequence AS INTEGER)",
                owner, s(stage));
    }

    /** The ticket stages whose CRM form values wait to be sent: TicketNo, stage, tries so far. */
    public Cursor getCrmTaskCRMFormsPending() {
        return rows("SELECT TicketNo, ActiveStage, MAX(UploadCount) FROM TaskCrmFormTB WHERE IsUploaded=0 GROUP BY TicketNo, ActiveStage");
    }

    public void UpdateTaskCrmTaskUploadCount(int count, String ticketNo, String stage) {
        exec("UPDATE TaskCrmFormTB SET UploadCount=? WHERE TicketNo=? AND ActiveStage=?", String.valueOf(count), ticketNo, stage);
    }

    /** Marks a ticket stage's CRM form values sent (1) or waiting (0). */
    public void UpdateTaskCrmFormTask(int uploaded, String ticketNo, String stage) {
        exec("UPDATE TaskCrmFormTB SET IsUploaded=? WHERE TicketNo=? AND ActiveStage=?", uploaded, ticketNo, stage);
    }

    /** Sets whether the ticket has CRM form values waiting to be sent (1) or not (0). */
    public void UpdateTaskCrmTaskCRMFormUploadStatus(int waiting, String ticketNo) {
        exec("UPDATE TaskReminderTB SET CRMFormUploadStatus=? WHERE TicketNo=?", String.valueOf(waiting), ticketNo);
    }

    /** The tickets with actions or CRM form values not sent yet (the ticket lists' columns). */
    public Cursor getPendingUploads() {
        return rows(TICKETS + " WHERE UploadStatus='1' OR CRMFormUploadStatus='1' ORDER BY rDT");
    }

    /** Replaces a form's CRM tasks: those of the form are dropped before its fresh list comes. */
    public void UpdateTaskcount(String formID) {
        exec("DELETE FROM CrmTaskTB WHERE dataFormTitle=(SELECT dataFormTitle FROM CRMFormTB WHERE formID=?) OR ?='CountTask'",
                formID, formID);
    }

    public void insCrmTaskTB(String sr, String dataFormTitle, String name, String TaskcDt, String bfile, String Taskstatus,
                             String cByName, String EstimateRevenue) {
        exec("DELETE FROM CrmTaskTB WHERE sr=?", sr);
        exec("INSERT INTO CrmTaskTB VALUES (?,?,?,?,?,?,?,?)", sr, dataFormTitle, name, TaskcDt, bfile, Taskstatus, cByName,
                EstimateRevenue);
    }

    /** A CRM task: serial, form, name, date, file, status, by, estimated revenue. */
    public Cursor getcrmtask(String sr) {
        return rows("SELECT sr, dataFormTitle, name, TaskcDt, bfile, Taskstatus, cByName, EstimateRevenue FROM CrmTaskTB WHERE sr=?", sr);
    }

    /** One page (20 from the offset) of the CRM tasks whose name or form contains the text, newest first. */
    public Cursor getcrmtasks(int offset, String search) {
        String like = "%" + s(search) + "%";
        return rows("SELECT sr, dataFormTitle, name, TaskcDt, bfile, Taskstatus, cByName, EstimateRevenue FROM CrmTaskTB"
                + " WHERE name LIKE ? OR dataFormTitle LIKE ? ORDER BY TaskcDt DESC LIMIT 20 OFFSET ?", like, like, String.valueOf(offset));
    }

    // ---- the CRM forms ----

    public void DeleteCRMForm() {
        exec("DELETE FROM CRMFormTB");
        exec("DELETE FROM CRMFormFieldTB");
    }

    public void InsertCRMForm(String dataFormTitle, String sTrcDt, String formID, String fieldCount, String geolocationMob,
                              String isMobileverfyMob, String signatureMob) {
        exec("INSERT INTO CRMFormTB VALUES (?,?,?,?,?,?,?)", dataFormTitle, sTrcDt, formID, fieldCount, geolocationMob,
                isMobileverfyMob, signatureMob);
    }

    public void updatCrmlastsync(String date) {
        setSync("CrmForm", date);
    }

    /** Keeps a form's fields as the server's JSON array. */
    public void insOfflineCrmFormFieldTB(String formID, String fieldsJson) {
        exec("DELETE FROM CRMFormFieldTB WHERE formID=?", formID);
        exec("INSERT INTO CRMFormFieldTB VALUES (?,?)", formID, fieldsJson);
    }

    /** A form's fields (the server's JSON array), "" when not synced. */
    public String getOfflineCrmFormFieldTB(String formID) {
        return one("SELECT fields FROM CRMFormFieldTB WHERE formID=?", formID);
    }

    /** The CRM forms: title, created date, form id, field count, whether it is geo-tagged. */
    public Cursor getCrmForms() {
        return rows("SELECT dataFormTitle, sTrcDt, formID, fieldCount, geolocationMob FROM CRMFormTB ORDER BY dataFormTitle");
    }

    public String checkCrmFormsgeolocation(String formID) {
        return one("SELECT geolocationMob FROM CRMFormTB WHERE formID=?", formID);
    }

    public String checkCrmFormsMobileverify(String formID) {
        return one("SELECT isMobileverfyMob FROM CRMFormTB WHERE formID=?", formID);
    }

    /** Keeps a form filled on this device, to be sent (InsertCrmForm). */
    public void insOfflineCrmFormTBWithAddress(String UniqueID, String FormID, String Heading, String Name, String Mobile,
                                               String cBy, String AssignTo, String FormDate, String FormValues, String Lati,
                                               String Longti, String Accuracy, String Pincode, String Locality, String Address,
                                               String City, String State, String Country, String CompanyName, String CountryCode) {
        exec("INSERT INTO OfflineCrmFormTB (UniqueID, FormID, Heading, Name, Mobile, cBy, AssignTo, FormDate, FormValues, Lati,"
                        + " Longti, Accuracy, Pincode, Locality, Address, City, State, Country, CompanyName, CountryCode, FormType)"
                        + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0')", UniqueID, FormID, Heading, Name, Mobile, cBy,
                AssignTo, FormDate, FormValues, Lati, Longti, Accuracy, Pincode, Locality, Address, City, State, Country,
                CompanyName, CountryCode);
    }

    /** Keeps (or replaces) a filled form the server sent. */
    public void insOfflineCrmFormTBServer(String Valuesr, String FormID, String Heading, String Name, String Mobile, String cBy,
                                          String AssignTo, String FormDate, String FormValues, String Lati, String Longti,
                                          String Accuracy, String Email) {
        insOfflineCrmFormTBServerAddress(Valuesr, FormID, Heading, Name, Mobile, cBy, AssignTo, FormDate, FormValues, Lati,
                Longti, Accuracy, Email, "", "", "", "", "", "", "", "", "");
    }

    public void insOfflineCrmFormTBServerAddress(String Valuesr, String FormID, String Heading, String Name, String Mobile,
                                                 String cBy, String AssignTo, String FormDate, String FormValues, String Lati,
                                                 String Longti, String Accuracy, String Email, String Pincode, String Locality,
                                                 String Address, String City, String State, String Country,
                                                 String isMobileVerify, String CompanyName, String CountryCode) {
        exec("DELETE FROM OfflineCrmFormTB WHERE Valuesr=? AND Valuesr<>''", Valuesr);
        exec("INSERT INTO OfflineCrmFormTB (UniqueID, FormID, Heading, Name, Mobile, cBy, AssignTo, FormDate, FormValues, Lati,"
                        + " Longti, Accuracy, Email, Pincode, Locality, Address, City, State, Country, isMobileVerify, CompanyName,"
                        + " CountryCode, Valuesr, FormType) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'2')", Valuesr,
                FormID, Heading, Name, Mobile, cBy, AssignTo, FormDate, FormValues, Lati, Longti, Accuracy, Email, Pincode,
                Locality, Address, City, State, Country, isMobileVerify, CompanyName, CountryCode, Valuesr);
    }

    /** Deletes the filled form the server deleted. */
    public void Deltecrmform(String valuesr) {
        exec("DELETE FROM OfflineCrmFormTB WHERE Valuesr=?", valuesr);
        exec("DELETE FROM ShedulingCallTB WHERE ValueSr=?", valuesr);
    }

    /**
     * The filled forms to send: form id, own id, values, latitude, longitude, accuracy, kind (0 new,
     * 1 values, 3 location), server serial, pin code, locality, address, city, state, country,
     * company, country code, tries so far.
     */
    public Cursor getCrmFormForuploadserver() {
        return rows("SELECT FormID, UniqueID, FormValues, Lati, Longti, Accuracy, FormType, Valuesr, Pincode, Locality, Address,"
                + " City, State, Country, CompanyName, CountryCode, TryCount FROM OfflineCrmFormTB WHERE FormType IN ('0','1','3')");
    }

    public void UpOfflineCrmFormTBCount(String uniqueID, int tries) {
        exec("UPDATE OfflineCrmFormTB SET TryCount=? WHERE UniqueID=?", String.valueOf(tries), uniqueID);
    }

    /** Marks a filled form sent, with the serial the server gave it. */
    public void insOfflineCrmFormTB(String uniqueID, String valuesr) {
        exec("UPDATE OfflineCrmFormTB SET Valuesr=?, FormType='2' WHERE UniqueID=?", valuesr, uniqueID);
    }

    /** Moves a filled form to a new place and address, to be sent. */
    public void UpdateCrmFormLocation(String valuesr, String lati, String longti, String accuracy, String pincode, String locality,
                                      String address, String city, String state, String country) {
        exec("UPDATE OfflineCrmFormTB SET Lati=?, Longti=?, Accuracy=?, Pincode=?, Locality=?, Address=?, City=?, State=?, Country=?,"
                        + " FormType=CASE WHEN FormType IN ('0','1') THEN FormType ELSE '3' END WHERE Valuesr=? OR UniqueID=?", lati, longti, accuracy,
                pincode, locality, address, city, state, country, valuesr, valuesr);
    }

    /** Changes a filled form's values, to be sent. */
    public void UpdateCrmFormValues(String valuesr, String formValues) {
        exec("UPDATE OfflineCrmFormTB SET FormValues=?, FormType=CASE WHEN FormType='0' THEN '0' ELSE '1' END"
                + " WHERE Valuesr=? OR UniqueID=?", formValues, valuesr, valuesr);
    }

    /** Marks a filled form's mobile verified. */
    public void UpdateCrmFormMobileVerified(String valuesr) {
        exec("UPDATE OfflineCrmFormTB SET isMobileVerify='1' WHERE Valuesr=? OR UniqueID=?", valuesr, valuesr);
    }

    /** Marks a filled form's location sent. */
    public void updateOfflineCrmFormTBLati(String uniqueID) {
        exec("UPDATE OfflineCrmFormTB SET FormType='2' WHERE UniqueID=?", uniqueID);
    }

    /** A filled form's values (the JSON array of fields). */
    public Cursor getCrmFormDetails(String valuesr) {
        return rows("SELECT FormValues, FormID, Heading FROM OfflineCrmFormTB WHERE Valuesr=? OR UniqueID=?", valuesr, valuesr);
    }

    /**
     * A filled form's location and contact: latitude, longitude, accuracy, name, mobile, e-mail,
     * date, delivery status, pin code, locality, address, city, state, country, mobile verified,
     * company, country code.
     */
    public Cursor getCrmFormLatilongti(String valuesr) {
        return rows("SELECT Lati, Longti, Accuracy, Name, Mobile, Email, FormDate, UploadStatus, Pincode, Locality, Address, City,"
                + " State, Country, isMobileVerify, CompanyName, CountryCode FROM OfflineCrmFormTB WHERE Valuesr=? OR UniqueID=?",
                valuesr, valuesr);
    }

    /** A filled form's reminder: its kind and reminder id. */
    public Cursor getOfflineCrmFormTBRemarks(String valuesr) {
        return rows("SELECT RmdType, Rid FROM ShedulingCallTB WHERE ValueSr=? ORDER BY rowid DESC", valuesr);
    }

    /**
     * One page (20 from the offset) of the forms filled for a customer's mobile whose title or
     * name contains the text: own id, form id, title, name, mobile, by, assignee, date, delivery
     * status, server serial, telecode, status, reminder date, reminder id.
     */
    public Cursor getCrmFormUser(int offset, String search, String mobile) {
        String like = "%" + s(search) + "%";
        return rows("SELECT f.UniqueID, f.FormID, f.Heading, f.Name, f.Mobile, f.cBy, f.AssignTo, f.FormDate, f.UploadStatus,"
                + " f.Valuesr, r.Telecode, r.Status, r.ScheduleDt, r.Rid FROM OfflineCrmFormTB f LEFT JOIN ShedulingCallTB r"
                + " ON r.ValueSr=f.Valuesr AND f.Valuesr<>'' WHERE f.Mobile=? AND (f.Heading LIKE ? OR f.Name LIKE ?)"
                + " ORDER BY f.FormDate DESC LIMIT 20 OFFSET ?", s(mobile), like, like, String.valueOf(offset));
    }

    /** Reschedules a filled form's reminder (by its id) to a date, as done by that user. */
    public void UpdateRereminderCrmForm(String rid, String date, String upBy) {
        exec("UPDATE ShedulingCallTB SET ScheduleDt=?, UpBy=?, Status='1', UploadStatus='0',"
                + " ReminderCount=CAST(IFNULL(ReminderCount,'0') AS INTEGER)+1 WHERE Rid=?", date, upBy, rid);
    }

    /** Records remarks and a telecode on a filled form's reminder, with its new date. */
    public void UpdateRereminderRemarksCRMFORM(String remarks, String rid, String date, String telecode) {
        exec("UPDATE ShedulingCallTB SET Remarks=?, ScheduleDt=CASE WHEN ?='' THEN ScheduleDt ELSE ? END, Telecode=?,"
                + " UploadStatus='0' WHERE Rid=?", remarks, s(date), s(date), telecode, rid);
    }

    /** Notes when a filled form's reminder was last acted on (its log status). */
    public void UpdateFormRmrksRechlogs(String rid, String date) {
        exec("UPDATE ShedulingCallTB SET LogStatus=? WHERE Rid=?", date, rid);
    }

    /** A reminder of a filled form, in RemidersPL's order. */
    public Cursor GetaRemindersAll(String rid) {
        return rows(CALL_REMINDERS + " WHERE Rid=?", rid);
    }

    /** Sets the delivery status of a filled form's reminder (0 not yet delivered). */
    public void UpdatUploadStatus(int status, String valuesr) {
        exec("UPDATE OfflineCrmFormTB SET UploadStatus=? WHERE Valuesr=?", String.valueOf(status), valuesr);
    }

    public void insCrmFormImgTB(String formID, String imgName, String uniqueID) {
        exec("INSERT INTO CrmFormImgTB VALUES (?,?,?)", formID, imgName, uniqueID);
    }

    /** The photos of filled forms to upload: form id, file name, the form's own id. */
    public Cursor getcrmFormUploadData() {
        return rows("SELECT FormID, ImgName, UniqueID FROM CrmFormImgTB");
    }

    public void DeleteCrmPhotos(String imgName) {
        exec("DELETE FROM CrmFormImgTB WHERE ImgName=?", imgName);
    }

    /** Whether a photo of a filled form has been uploaded (it is no longer waiting). */
    public boolean checkimgUploaded(String imgName) {
        return one("SELECT COUNT(*) FROM CrmFormImgTB WHERE ImgName=?", imgName).equals("0");
    }

    /** Keeps a delivery report of a filled form's reminder to send (2 delivered, 3 seen). */
    public void InsertDeliveryReport(String callId, String status) {
        exec("DELETE FROM DeliveryReportTB WHERE CallId=? AND Status=?", callId, status);
        exec("INSERT INTO DeliveryReportTB VALUES (?,?)", callId, status);
    }

    public Cursor GetDeliveryReport() {
        return rows("SELECT CallId, Status FROM DeliveryReportTB");
    }

    public void DeleteDelivery(String callId, String status) {
        exec("DELETE FROM DeliveryReportTB WHERE CallId=? AND Status=?", callId, status);
    }

    /**
     * Filled forms with their reminders, 20 from the offset: rmdType 1 due (by now), 0 upcoming;
     * narrowed by the text, telecodes (comma list) and dates. In OfflineCrmformPL's order: own id,
     * form id, form name, name, mobile, by, assignee, date, delivery status, server serial,
     * telecode, status, reminder date, reminder id.
     */
    public Cursor getCrmForm(int offset, String search, int rmdType, String telecodes, String from, String to) {
        List<String> args = new ArrayList<>();
        String where = crmFormWhere(search, rmdType, telecodes, from, to, args);
        args.add(String.valueOf(offset));
        return rows(CRM_REMINDERS + where + " ORDER BY r.ScheduleDt LIMIT 20 OFFSET ?", args.toArray(new String[0]));
    }

    /**
     * Forms filled on this device and not sent yet, so without a server serial or a reminder (see
     * getCrmForm for the columns; the reminder's are null), narrowed by the text.
     */
    public Cursor getCrmFormPending(int offset, String search, int rmdType) {
        String like = "%" + s(search) + "%";
        return rows("SELECT UniqueID, FormID, Heading, Name, Mobile, cBy, AssignTo, FormDate, UploadStatus, Valuesr, NULL, NULL,"
                + " NULL, NULL FROM OfflineCrmFormTB WHERE Valuesr='' AND (Name LIKE ? OR Mobile LIKE ? OR Heading LIKE ?)"
                + " ORDER BY FormDate LIMIT 20 OFFSET ?", like, like, like, String.valueOf(offset));
    }

    private static final String CRM_REMINDERS = "SELECT f.UniqueID, f.FormID, f.Heading, f.Name, f.Mobile, f.cBy, r.AssignTo,"
            + " f.FormDate, f.UploadStatus, f.Valuesr, r.Telecode, r.Status, r.ScheduleDt, r.Rid"
            + " FROM OfflineCrmFormTB f JOIN ShedulingCallTB r ON r.ValueSr=f.Valuesr AND f.Valuesr<>''";

    private String crmFormWhere(String search, int rmdType, String telecodes, String from, String to, List<String> args) {
        StringBuilder w = new StringBuilder(" WHERE r.Status NOT IN ('2','3')");
        if (rmdType == 1) w.append(" AND r.ScheduleDt<=datetime('now','localtime')");
        else if (rmdType == 0) w.append(" AND r.ScheduleDt>datetime('now','localtime')");
        if (search != null && search.length() > 0) {
            w.append(" AND (f.Name LIKE ? OR f.Mobile LIKE ? OR f.Heading LIKE ?)");
            for (int i = 0; i < 3; i++) args.add("%" + search + "%");
        }
        if (telecodes != null && telecodes.length() > 0) {
            List<String> codes = new ArrayList<>();
            for (String t : telecodes.split(",")) if (t.trim().length() > 0) codes.add(t.trim());
            inList(w, "r.Telecode", codes, args);
        }
        if (from != null && from.length() > 0) {
            w.append(" AND r.ScheduleDt>=?");
            args.add(from);
        }
        if (to != null && to.length() > 0) {
            w.append(" AND r.ScheduleDt<=?");
            args.add(to.length() == 10 ? to + " 23:59:59" : to);
        }
        return w.toString();
    }

    // ==== key companies and contacts, call logs, reminders, recordings, SMS logs ==========

    // ---- key companies, key contacts, addresses ----

    public void InsertKeyCompTB(String Sr, String CompanyName, String categoryName, String Location) {
        exec("DELETE FROM KeyCompTB WHERE Sr=?", Sr);
        exec("INSERT INTO KeyCompTB VALUES (?,?,?,?)", Sr, CompanyName, categoryName, Location);
    }

    /** The key companies of a category ("Leads" or "Customers"). */
    public String CountKeyCompTB(String category) {
        return one("SELECT COUNT(*) FROM KeyCompTB WHERE categoryName=?", category);
    }

    private String categoryWhere(String categories, List<String> args) {
        List<String> picked = new ArrayList<>();
        for (String c : s(categories).split(",")) if (c.trim().length() > 0) picked.add(c.trim());
        StringBuilder w = new StringBuilder(" WHERE 1");
        inList(w, "categoryName", picked, args);
        return w.toString();
    }

    /** One page (20 from the offset) of the key companies of the categories (comma list) whose name contains the text. */
    public Cursor GetKeyCompTB(int offset, String categories, String search) {
        List<String> args = new ArrayList<>();
        String where = categoryWhere(categories, args) + " AND CompanyName LIKE ?";
        args.add("%" + s(search) + "%");
        args.add(String.valueOf(offset));
        return rows("SELECT Sr, CompanyName, categoryName, Location FROM KeyCompTB" + where + " ORDER BY CompanyName LIMIT 20 OFFSET ?",
                args.toArray(new String[0]));
    }

    public String GetKeyCompTBCount(String categories, String search) {
        List<String> args = new ArrayList<>();
        String where = categoryWhere(categories, args) + " AND CompanyName LIKE ?";
        args.add("%" + s(search) + "%");
        return one("SELECT COUNT(*) FROM KeyCompTB" + where, args.toArray(new String[0]));
    }

    public void InsertKeyContactTB(String Sr, String Name, String EmailID, String Mobile, String CountryCode, String categoryName,
                                   String Designation) {
        exec("DELETE FROM KeyContactTB WHERE Sr=?", Sr);
        exec("INSERT INTO KeyContactTB VALUES (?,?,?,?,?,?,?)", Sr, Name, EmailID, Mobile, CountryCode, categoryName, Designation);
    }

    /** The key contacts of a category ("Leads" or "Customers"). */
    public String CountKeyContactTB(String category) {
        return one("SELECT COUNT(*) FROM KeyContactTB WHERE categoryName=?", category);
    }

    /** The key contact of a mobile: Sr, name, e-mail, mobile, country code, category, designation. */
    public Cursor GetKeyContactTBMobile(String mobile) {
        return rows("SELECT Sr, Name, EmailID, Mobile, CountryCode, categoryName, Designation FROM KeyContactTB WHERE Mobile=?", mobile);
    }

    public void InsertAlterNateNumberorEmailTB(String AltSr, String customerSr, String MobOrEmail, String fType, String CountryCode) {
        exec("DELETE FROM AlterNateTB WHERE AltSr=?", AltSr);
        exec("INSERT INTO AlterNateTB VALUES (?,?,?,?,?)", AltSr, customerSr, MobOrEmail, fType, CountryCode);
    }

    /** The key contacts of the categories (comma list) whose name or mobile contains the text (KeycontactPL's order). */
    public Cursor GetKeyContactTB(String categories, String search) {
        List<String> args = new ArrayList<>();
        String where = categoryWhere(categories, args) + " AND (Name LIKE ? OR Mobile LIKE ?)";
        args.add("%" + s(search) + "%");
        args.add("%" + s(search) + "%");
        return rows("SELECT Sr, Name, EmailID, Mobile, CountryCode, categoryName, Designation FROM KeyContactTB" + where
                + " ORDER BY Name", args.toArray(new String[0]));
    }

    /** A key contact's other numbers or e-mails (by kind), in KeycontactAlternatePL's order: serial, contact, number or e-mail, kind, country code. */
    public Cursor getAlterNateNumberorEmailTB(String fType, String customerSr) {
        return rows("SELECT AltSr, customerSr, MobOrEmail, fType, CountryCode FROM AlterNateTB WHERE fType=? AND customerSr=?",
                fType, customerSr);
    }

    // ---- reminders ----

    /** Keeps a reminder the server sent (of a filled form), replacing the one of that id. */
    public void insertshedulingCallTBFromserver(String Name, String Mobile, String ScheduleDt, String AddedOn, String Remarks,
                                                String Telecode, String Rid, String Status, String MobileNumber, String CreatedBy,
                                                String AssignTo, String DpId, String UpBy, String UploadStatus, String RmdType,
                                                String LogsId, String ValueSr) {
        exec("DELETE FROM ShedulingCallTB WHERE Rid=?", Rid);
        exec("INSERT INTO ShedulingCallTB (Name, Mobile, ScheduleDt, AddedOn, Remarks, Telecode, Rid, Status, MobileNumber,"
                        + " CreatedBy, AssignTo, DpId, UpBy, UploadStatus, RmdType, LogsId, ValueSr) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                Name, Mobile, ScheduleDt, AddedOn, Remarks, Telecode, Rid, Status, MobileNumber, CreatedBy, AssignTo, DpId, UpBy,
                UploadStatus, RmdType, LogsId, ValueSr);
    }

    /**
     * Records what was done on a reminder: its kind (1 follow up, 2 escalate, 6 review, 4
     * converted, 5 lost), remarks and, while it goes on, the next date; it then waits to be sent.
     */
    public void UpdateReminderAction(String rid, String rmdType, String remarks, String nextDate, boolean goesOn) {
        exec("UPDATE ShedulingCallTB SET RmdType=?, Remarks=?, ScheduleDt=CASE WHEN ?='' THEN ScheduleDt ELSE ? END,"
                + " Status=?, UploadStatus='0', ReminderCount=CAST(IFNULL(ReminderCount,'0') AS INTEGER)+1 WHERE Rid=?",
                rmdType, remarks, nextDate, nextDate, goesOn ? "1" : "2", rid);
    }

    /** Keeps a reminder set on a call of the log (to send), replacing the one of that id. */
    public void insertshedulingCallTB(String Name, String Mobile, String ScheduleDt, String AddedOn, String Remarks, String Telecode,
                                      String Rid, String Status, String MobileNumber, String CreatedBy, String AssignTo,
                                      String LogsId, String DpId, String UpBy, String RmdType) {
        insertshedulingCallTBFromserver(Name, Mobile, ScheduleDt, AddedOn, Remarks, Telecode, Rid, Status, MobileNumber, CreatedBy,
                AssignTo, DpId, UpBy, "0", RmdType, LogsId, "");
    }

    /** Keeps a call reminder the server sent, replacing the one of that id. */
    public void insertshedulingCallTBFromserverN(String Name, String Mobile, String ScheduleDt, String AddedOn, String Remarks,
                                                 String Telecode, String Rid, String Status, String MobileNumber, String CreatedBy,
                                                 String AssignTo, String DpId, String UpBy, String GetStatus, String LogStatus,
                                                 String LogsId) {
        insertshedulingCallTBFromserver(Name, Mobile, ScheduleDt, AddedOn, Remarks, Telecode, Rid, Status, MobileNumber, CreatedBy,
                AssignTo, DpId, UpBy, "1", "", LogsId, "");
        exec("UPDATE ShedulingCallTB SET GetStatus=?, LogStatus=? WHERE Rid=?", GetStatus, LogStatus, Rid);
    }

    /** Drops a reminder the server deleted. */
    public void DeleteReminders(String rid) {
        exec("DELETE FROM ShedulingCallTB WHERE Rid=?", rid);
    }

    public void DeleteReminder(String rid) {
        DeleteReminders(rid);
    }

    /** Marks a reminder sent (1) or waiting (0). */
    public void UpdateReminder(int sent, String rid) {
        exec("UPDATE ShedulingCallTB SET UploadStatus=? WHERE Rid=?", String.valueOf(sent), rid);
    }

    /** Sets a reminder's status (2 done) and keeps it to send. */
    public void UpdateReminderStatus(int status, String rid) {
        exec("UPDATE ShedulingCallTB SET Status=?, UploadStatus='0' WHERE Rid=?", String.valueOf(status), rid);
    }

    /**
     * The call reminders waiting to be sent: name, mobile, date, added on, telecode, remarks, id,
     * number, status, by, assignee, call id, department, kind, form serial.
     */
    public Cursor getPendingreminder() {
        return rows("SELECT Name, Mobile, ScheduleDt, AddedOn, Telecode, Remarks, Rid, MobileNumber, Status, CreatedBy, AssignTo,"
                + " LogsId, DpId, RmdType, ValueSr FROM ShedulingCallTB WHERE UploadStatus='0'");
    }

    /** A reminder in RemidersPL's order. */
    private static final String CALL_REMINDERS = "SELECT Name, Mobile, ScheduleDt, AddedOn, Telecode, Remarks, UploadStatus, Status,"
            + " Rid, LogStatus, RmdType, MobileNumber, AssignTo, CreatedBy,"
            + " IFNULL((SELECT name FROM CustomeTB WHERE mobile=ShedulingCallTB.Mobile),''), LogsId, DpId FROM ShedulingCallTB";

    private String callReminderWhere(int due, String search, List<String> args) {
        String w = " WHERE Status NOT IN ('2','3') AND (ValueSr IS NULL OR ValueSr='') AND ScheduleDt"
                + (due == 1 ? "<=" : ">") + "datetime('now','localtime')";
        if (search != null && search.length() > 0) {
            w += " AND (Name LIKE ? OR Mobile LIKE ?)";
            args.add("%" + search + "%");
            args.add("%" + search + "%");
        }
        return w;
    }

    /** One page of the call reminders, 1 due or 0 upcoming, whose name or mobile contains the text (RemidersPL's order). */
    public Cursor GetaReminders(int due, int offset, String search) {
        List<String> args = new ArrayList<>();
        String where = callReminderWhere(due, search, args);
        args.add(String.valueOf(offset));
        return rows(CALL_REMINDERS + where + " ORDER BY ScheduleDt LIMIT 20 OFFSET ?", args.toArray(new String[0]));
    }

    public String GetRemindersduecount(String search) {
        List<String> args = new ArrayList<>();
        return one("SELECT COUNT(*) FROM ShedulingCallTB" + callReminderWhere(1, search, args), args.toArray(new String[0]));
    }

    public String GetRemindersupcomingcount(String search) {
        List<String> args = new ArrayList<>();
        return one("SELECT COUNT(*) FROM ShedulingCallTB" + callReminderWhere(0, search, args), args.toArray(new String[0]));
    }

    /** The reminder set on a call (by call id or the number): date, remarks, telecode, department, id. */
    public Cursor getReminderDetailsEdit(String callId, String mobile) {
        return rows("SELECT ScheduleDt, Remarks, Telecode, DpId, Rid FROM ShedulingCallTB WHERE LogsId=? OR (Mobile=? AND Status NOT IN ('2','3'))"
                + " ORDER BY rowid DESC LIMIT 1", callId, mobile);
    }

    /** The remarks of the reminder set on a call. */
    public String GetRmdrremarks(String callId) {
        return one("SELECT Remarks FROM ShedulingCallTB WHERE LogsId=? ORDER BY rowid DESC", callId);
    }

    public String getteletcode(String rid) {
        return one("SELECT Telecode FROM ShedulingCallTB WHERE Rid=?", rid);
    }

    /** A reminder's department and call id. */
    public Cursor GetDepartmentIDRmder(String rid) {
        return rows("SELECT DpId, LogsId FROM ShedulingCallTB WHERE Rid=?", rid);
    }

    /** Reschedules a call reminder: remarks, date, telecode, name, (department,) by whom. */
    public void UpdateRereminder(String remarks, String rid, String date, String telecode, String name, String upBy) {
        exec("UPDATE ShedulingCallTB SET Remarks=?, ScheduleDt=?, Telecode=?, Name=?, UpBy=?, UploadStatus='0',"
                + " ReminderCount=CAST(IFNULL(ReminderCount,'0') AS INTEGER)+1 WHERE Rid=?", remarks, date, telecode, name, upBy, rid);
    }

    public void UpdateRereminder(String remarks, String rid, String date, String telecode, String name, String dpId, String upBy) {
        UpdateRereminder(remarks, rid, date, telecode, name, upBy);
        exec("UPDATE ShedulingCallTB SET DpId=? WHERE Rid=?", dpId, rid);
    }

    /** Records remarks, date, telecode and name on a call reminder, as done by that user in that department. */
    public void UpdateRereminderRemarks(String remarks, String rid, String date, String telecode, String name, String upBy) {
        UpdateRereminder(remarks, rid, date, telecode, name, upBy);
    }

    /** Closes a call reminder with remarks, telecode and department, by that user. */
    public void UpdateReremindermarkasdone(String remarks, String rid, String telecode, String dpId, String upBy) {
        exec("UPDATE ShedulingCallTB SET Remarks=?, Telecode=?, DpId=?, UpBy=?, UploadStatus='0' WHERE Rid=?", remarks, telecode,
                dpId, upBy, rid);
    }

    /** Puts a reminder's remarks and telecode on its call in the log (to send). */
    public void UpdateRereminderlogs(String remarks, String rid, String date, String telecode, String name) {
        exec("UPDATE LogsTB SET Feedback=?, telecode=?, upfl='0' WHERE CallId=(SELECT LogsId FROM ShedulingCallTB WHERE Rid=?)",
                remarks, telecode, rid);
    }

    public void UpdateRereminderlogsNew(String remarks, String rid, String date, String telecode, String name, String dpId) {
        UpdateRereminderlogs(remarks, rid, date, telecode, name);
        exec("UPDATE LogsTB SET DpId=? WHERE CallId=(SELECT LogsId FROM ShedulingCallTB WHERE Rid=?)", dpId, rid);
    }

    public void UpdateRereminderlogsmarkasdone(String remarks, String rid, String telecode) {
        UpdateRereminderlogs(remarks, rid, "", telecode, "");
    }

    /** Records feedback given on a call: remarks, telecode, name, department and who gave it. */
    public void UpdateRereminderStats(String remarks, String callId, String telecode, String name, String dpId, String upBy) {
        exec("UPDATE ShedulingCallTB SET Remarks=?, Telecode=?, Name=?, DpId=?, UpBy=?, UploadStatus='0' WHERE LogsId=?", remarks,
                telecode, name, dpId, upBy, callId);
    }

    /** The name a number has: given by the user, else in the phone's contacts, else "". */
    public String getcontactRemderName(String mobile) {
        String name = getCustomName(mobile);
        return name.length() > 0 ? name : one("SELECT name FROM ContactTB WHERE mobile=?", mobile);
    }

    // ---- the device's call log, feedback on calls, names of numbers ----

    /**
     * Keeps a call of the device's log (or an IVR call the server sent): number, name, SMS text,
     * type, call id, source, date, duration, number as dialled, the phone's call-log id and the
     * department.
     */
    public void insertlogsDeivce(String Mobile, String CName, String SMSText, String Type, String CallId, String Sourcetype,
                                 String cDt, String Duration, String Phonenumber, String devicecallId, String DpId) {
        exec("DELETE FROM LogsTB WHERE CallId=?", CallId);
        exec("INSERT INTO LogsTB (Mobile, CName, SMSText, Type, CallId, Sourcetype, cDt, Duration, Phonenumber, devicecallId, DpId)"
                + " VALUES (?,?,?,?,?,?,?,?,?,?,?)", Mobile, CName, SMSText, Type, CallId, Sourcetype, cDt, Duration, Phonenumber,
                devicecallId, DpId);
    }

    /** Whether a call of the phone's call log is already in the device log. */
    public boolean isDeviceCallLogged(String devicecallId) {
        return !one("SELECT COUNT(*) FROM LogsTB WHERE devicecallId=? AND Sourcetype='1'", devicecallId).equals("0");
    }

    /**
     * One page (20 from the offset) of the call log, newest first, whose number or name contains
     * the text, in the column order of CalllogsPL: number, name, SMS text, type, call id, source,
     * date, status, uploaded, duration, upload status, call-log id, number as dialled, telecode,
     * feedback, the name given to the number, department.
     */
    public Cursor getlogs(int offset, String search) {
        String like = "%" + s(search) + "%";
        return rows("SELECT l.Mobile, l.CName, l.SMSText, l.Type, l.CallId, l.Sourcetype, l.cDt, l.status, l.upfl, l.Duration,"
                + " l.uploadstatus, l.devicecallId, l.Phonenumber, l.telecode, l.Feedback, IFNULL(c.name,''), l.DpId"
                + " FROM LogsTB l LEFT JOIN CustomeTB c ON c.mobile=l.Mobile WHERE l.Mobile LIKE ? OR l.CName LIKE ?"
                + " OR IFNULL(c.name,'') LIKE ? ORDER BY l.cDt DESC LIMIT 20 OFFSET ?", like, like, like, String.valueOf(offset));
    }

    /** A number's calls and messages, oldest first, in getlogs' column order. */
    public Cursor getlogsMobile(String mobile) {
        return rows("SELECT l.Mobile, l.CName, l.SMSText, l.Type, l.CallId, l.Sourcetype, l.cDt, l.status, l.upfl, l.Duration,"
                + " l.uploadstatus, l.devicecallId, l.Phonenumber, l.telecode, l.Feedback, IFNULL(c.name,''), l.DpId"
                + " FROM LogsTB l LEFT JOIN CustomeTB c ON c.mobile=l.Mobile WHERE l.Mobile=? ORDER BY l.cDt", mobile);
    }

    /** The name the user gave a number, "" when none. */
    public String getCustomName(String mobile) {
        return one("SELECT name FROM CustomeTB WHERE mobile=?", mobile);
    }

    /** Keeps the name the user gave a number. */
    public void InsertCustomeTb(String mobile, String name) {
        exec("INSERT OR REPLACE INTO CustomeTB (mobile, name) VALUES (?,?)", mobile, name);
    }

    /** A call's department. */
    public String GetDepartmentID(String callId) {
        return one("SELECT DpId FROM LogsTB WHERE CallId=?", callId);
    }

    /** Puts feedback on a call of the log: remarks, telecode, the name given, department (to send). */
    public void AddFeedback(String remarks, String telecode, String callId, String name, String dpId) {
        exec("UPDATE LogsTB SET Feedback=?, telecode=?, CName=CASE WHEN ?='' THEN CName ELSE ? END, DpId=?, upfl='0' WHERE CallId=?",
                remarks, telecode, s(name), s(name), dpId, callId);
    }

    /** Keeps feedback on a call (or a message) to send (InsertSMSlogtoserver). */
    public void InsertFeedback(String Mobile, String Name, String SMSText, String Type, String CallId, String cDt, String Duration,
                               String devicecallId, String Uploaded, String telecode, String Feedback, String DpId) {
        exec("INSERT INTO FeedbackTB VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", Mobile, Name, SMSText, Type, CallId, cDt, Duration,
                devicecallId, Uploaded, telecode, Feedback, DpId);
    }

    /** The feedback waiting to be sent: mobile, name, text, type, call id, date, duration, telecode, feedback, department. */
    public Cursor getuploadingserverSMS() {
        return rows("SELECT Mobile, Name, SMSText, Type, CallId, cDt, Duration, telecode, Feedback, DpId FROM FeedbackTB WHERE Uploaded='0'");
    }

    /** Marks the feedback of a call sent. */
    public void Updatelistid(String callId) {
        exec("UPDATE FeedbackTB SET Uploaded='1' WHERE CallId=?", callId);
        exec("UPDATE LogsTB SET upfl='1' WHERE CallId=?", callId);
    }

    /** Drops the feedback already sent. */
    public void removesentlogsdataNew() {
        exec("DELETE FROM FeedbackTB WHERE Uploaded='1'");
    }

    public void UpdateLastlogsupload(String date) {
        setSync("LogsUpload", date);
    }

    // ---- call recordings waiting to be uploaded ----

    /**
     * The calls whose recording is not uploaded yet, whose name or number contains the text: date,
     * name, tries so far, number as dialled, mobile, upload status, call id, duration, type, status.
     */
    public Cursor GetpendingUploads(String search) {
        String like = "%" + s(search) + "%";
        return rows("SELECT cDt, CName, UploadTry, Phonenumber, Mobile, uploadstatus, CallId, Duration, Type, status FROM LogsTB"
                + " WHERE RecordingFormat<>'' AND uploadstatus<>'1' AND (CName LIKE ? OR Mobile LIKE ?) ORDER BY cDt DESC", like, like);
    }

    /** How many recordings failed to upload (tried, not uploaded). */
    public String GetTotalFailedrecordingcount() {
        return one("SELECT COUNT(*) FROM LogsTB WHERE RecordingFormat<>'' AND uploadstatus<>'1' AND UploadTry<>'0'");
    }

    /** Whether a call's recording is being uploaded by hand already. */
    public boolean CheckManualaudioUpload(String callId) {
        return one("SELECT uploadstatus FROM LogsTB WHERE CallId=?", callId).equals("2");
    }

    /** Marks a call's recording to be uploaded by hand. */
    public void ManualaudioUpload(String callId) {
        exec("UPDATE LogsTB SET uploadstatus='2' WHERE CallId=?", callId);
    }

    public void Removerecodingcounter(String callId) {
        exec("UPDATE LogsTB SET UploadTry='0' WHERE CallId=?", callId);
    }

    public void RemoveAllrecodingcounter() {
        exec("UPDATE LogsTB SET UploadTry='0'");
    }

    /** A call's recording upload status (1 uploaded, 2 by hand, else waiting). */
    public String getuploadstatus(String callId) {
        return one("SELECT uploadstatus FROM LogsTB WHERE CallId=?", callId);
    }

    // ---- recordings and their settings ----

    /** The recording file extension kept for a call ("" when none). */
    public String getRecordingFormat(String callId) {
        return one("SELECT RecordingFormat FROM LogsTB WHERE CallId=?", callId);
    }

    /**
     * The device's switches: recording, recording upload, SMS upload, call-log upload (0 on),
     * media download, reminder display, recording mode, call logs (0 on).
     */
    public Cursor GetUserSettings() {
        return rows("SELECT IFNULL(u.recordingStatus,'0'), IFNULL(u.recordingUpload,'0'), IFNULL(u.smsUpload,'0'),"
                + " IFNULL(u.callLogsUpload,'0'), s.mediaDownload, s.reminderStatus, s.recMode, IFNULL(u.logsSetting,'0')"
                + " FROM SettingTB s LEFT JOIN UserTB u");
    }

    /** The picked recording settings (list positions): format, source, encoder, bit rate. */
    public Cursor GetrecordingSetting() {
        return rows("SELECT audioFormat, audioSource, audioEncoder, bitRate FROM SettingTB");
    }

    public void UpdateBitrate(int position) {
        exec("UPDATE SettingTB SET bitRate=?", position);
    }

    public void updateaudioencoder(int position) {
        exec("UPDATE SettingTB SET audioEncoder=?", position);
    }

    public void updateaudioformat(int position) {
        exec("UPDATE SettingTB SET audioFormat=?", position);
    }

    public void updateaudiosource(int position) {
        exec("UPDATE SettingTB SET audioSource=?", position);
    }

    /** How recordings are uploaded: "1" Wi-Fi only, "2" any network. */
    public String getmediasts() {
        return one("SELECT mediaDownload FROM SettingTB");
    }

    public void updatemediadownloadsts(int choice) {
        exec("UPDATE SettingTB SET mediaDownload=?", String.valueOf(choice));
    }

    public String getremindersts() {
        return one("SELECT reminderStatus FROM SettingTB");
    }

    public void updateremiderstssts(int choice) {
        exec("UPDATE SettingTB SET reminderStatus=?", String.valueOf(choice));
    }

    /** "1" when calls are recorded by the phone's own recorder (into its folder), "0" by the app. */
    public String getUserRecMode() {
        return one("SELECT recMode FROM SettingTB");
    }

    public void updateUserRecordingMode(String mode) {
        exec("UPDATE SettingTB SET recMode=?", mode);
    }

    public String getUserInbuiltRecDirec() {
        return one("SELECT recDirectory FROM SettingTB");
    }

    public void updateUserInbuiltRecDirec(String directory) {
        exec("UPDATE SettingTB SET recDirectory=?", directory);
    }

    /** Keeps (or updates) a recording file found in the recordings folder. */
    public void insertOrUpdateRecording(String fileName, String lastModified, String path, String uniqueId, String status) {
        exec("DELETE FROM RecordingTB WHERE FileName=? AND Path=?", fileName, path);
        exec("INSERT INTO RecordingTB VALUES (?,?,?,?,?)", fileName, lastModified, path, uniqueId, status);
    }

    /** The recording files kept of a folder. */
    public List<String> getRecordings(String path) {
        List<String> out = new ArrayList<>();
        Cursor c = rows("SELECT FileName FROM RecordingTB WHERE Path LIKE ?", s(path) + "%");
        try {
            while (c.moveToNext()) out.add(c.getString(0));
        } finally {
            c.close();
        }
        return out;
    }

    /** Whether a recording file (name without extension) belongs to a call still in the log. */
    public boolean chekrecordingfile(String callId) {
        return !one("SELECT COUNT(*) FROM LogsTB WHERE CallId=?", callId).equals("0");
    }

    /** Drops the calls and reminders older than 30 days that are sent. */
    public void deleteBackogs() {
        exec("DELETE FROM LogsTB WHERE cDt<datetime('now','localtime','-30 days') AND upfl='1'");
        exec("DELETE FROM ShedulingCallTB WHERE ScheduleDt<datetime('now','localtime','-30 days') AND Status IN ('2','3')");
    }

    // ==== farmer data =========================================================================

    public void DeleteAllFarmerData() {
        exec("DELETE FROM MilkChillerTB");
        exec("DELETE FROM VillageTB");
        exec("DELETE FROM FarmerLoginTB");
    }

    public void insMILKCHILLERTB(String SR, String CENTERNAME) {
        exec("INSERT INTO MilkChillerTB VALUES (?,?)", SR, CENTERNAME);
    }

    public void insVILLAGETB(String SR, String VILLAGENAME, String VillageCode, String MILKCHILLERID, String RMID, String DRID) {
        exec("INSERT INTO VillageTB VALUES (?,?,?,?,?,?)", SR, VILLAGENAME, VillageCode, MILKCHILLERID, RMID, DRID);
    }

    public void insFarmerLoginTb(String USERID, String MOBILE, String VILLAGEID, String NAME, String CountryCode) {
        exec("INSERT INTO FarmerLoginTB VALUES (?,?,?,?,?)", USERID, MOBILE, VILLAGEID, NAME, CountryCode);
    }

    public void UpdatesyncFarmer(String date) {
        setSync("Farmer", date);
    }
}
