package com.weldetor.Views.Activities.reminders;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.clickText;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.rows;
import static com.weldetor.start.StartHarness.runStartedService;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.weldetor.ApiClient.ApiResponseModels.AllReminderResponse;
import com.weldetor.R;
import com.weldetor.Receiver.AlarmReceiver;
import com.weldetor.Services.GetAllReminders;
import com.weldetor.Services.InsertPageRights;
import com.weldetor.Services.RebootAlramService;
import com.weldetor.SqliteDB.SqliteDb;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.AllRemindersActivity;
import com.weldetor.Views.Activities.CreateReminderActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.ReminderByDayActivity;
import com.weldetor.Views.Activities.ReminderViewActivity;
import com.weldetor.Views.Activities.leads.LeadsTest;
import com.weldetor.start.StartHarness;
import crmserver.Store;
import com.zalleto.accounts.utils.Prefences;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lead reminders from the Home tile (AllRemindersActivity): the month's counts, the day lists
 * and their search, a reminder's screen (create, reschedule, done, cancel), its alarm and
 * notification, and the alarms set again after a boot. Ravi's reminders are those of the open
 * leads assigned to him that he last updated, as the app keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    static final String RAVI = "9876500002";

    @Before
    public void setUp() throws Exception {
        server();
    }

    // ---- the jobs ------------------------------------------------------------------------------

    /** A reminder created on a lead for today (purpose, colour, preset time) shows in today's count and list. */
    @Test
    public void aReminderCreatedOnALeadShowsInTodaysCountAndList() throws Exception {
        MainActivity main = main();
        AllRemindersActivity all = reminders(main);
        assertCounts(all);
        ReminderByDayActivity upcoming = byDay(all, dayList());
        assertEquals(names(mine(dayList())), shown(upcoming));
        JsonObject lead = mine(dayList()).get(0);
        ReminderViewActivity view = open(upcoming, lead);
        assertEquals(str(lead, "contactName") + " #" + str(lead, "leadID"), text(view, R.id.txtUserName));
        clickText(view, "Email");
        Intent mail = takeStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(str(lead, "contactEmail"), mail.getData().getSchemeSpecificPart());

        clickText(view, "Create Reminder");
        CreateReminderActivity create = follow(CreateReminderActivity.class);
        purpose(create, "Send quotation");
        click(create, R.id.imgTheme);
        Dialog colours = dialogWith(R.id.rvColorsList);
        click(rows(colours.findViewById(R.id.rvColorsList)).get(3).findViewById(R.id.cardviewColor));
        int colour = Color.parseColor(Utils.INSTANCE.getColorList().get(3).getColorCode().toUpperCase(Locale.ROOT));
        assertEquals(colour, ((ColorDrawable) create.findViewById(R.id.lytMainBg).getBackground()).getColor());
        setText(create, R.id.edtRemarks, "Share the price list");
        clickText(create, "Select Time");
        clickText(create, "Afternoon 11:00 AM");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        String when = Utils.INSTANCE.localToGMT(today() + " 11:00 AM");
        clickText(create, "Save Reminder");
        waitUntil("the reminder to be stored", () -> str(lead(lead), "reminderDateStr").equals(when));
        returnResult(create, view);
        assertEquals(when, text(view, R.id.txtReminderDateTm));
        assertEquals("Send quotation", text(view, R.id.txtReminderType));
        JsonObject stored = open(lead);
        assertEquals("Send quotation", str(stored, "reminderTypeTxt"));
        assertEquals("Share the price list", str(stored, "remarks"));

        AllRemindersActivity again = reminders(main);
        assertCounts(again);
        assertEquals("1", text(again, R.id.txtTodayReminder));
        List<String> today = shown(byDay(again, "Today"));
        assertEquals(names(mine("Today")), today);
        assertTrue(today.get(0).endsWith("#" + str(lead, "leadID")));
    }

    /** Rescheduling an upcoming (or, on the month's last day, past) reminder to today (reason, picked time) moves it from its list and count to today's. */
    @Test
    public void rescheduleMovesAReminderToTheNewDay() throws Exception {
        MainActivity main = main();
        AllRemindersActivity all = reminders(main);
        int upcomingBefore = mine(dayList()).size();
        JsonObject lead = mine(dayList()).get(1);
        ReminderViewActivity view = open(byDay(all, dayList()), lead);

        clickText(view, "Reschedule");
        waitUntil("the reschedule dialog", () -> dialogWith(R.id.txtResuduleTime) != null);
        Dialog dialog = dialogWith(R.id.txtResuduleTime);
        click(rowWith(dialog.findViewById(R.id.rvReasonList), "Confirm the meeting").findViewById(R.id.lnbackground));
        click(dialog.findViewById(R.id.txtResuduleTime));
        pickTime(11, 0);
        ((TextView) dialog.findViewById(R.id.edtRemarksRes)).setText("Moved to today");
        String when = Utils.INSTANCE.localToGMT(today() + " 11:00 AM");
        click(dialog.findViewById(R.id.btnSubmit));
        waitUntil("the new date on the screen", () -> text(view, R.id.txtReminderDateTm).equals(when));
        assertEquals(when, str(lead(lead), "reminderDateStr"));
        assertEquals("Confirm the meeting", str(open(lead), "reminderTypeTxt"));

        AllRemindersActivity again = reminders(main);
        assertEquals(String.valueOf(upcomingBefore - 1), text(again, dayList().equals("Past") ? R.id.txtPastReminder : R.id.txtUpcomingReminder));
        assertEquals("1", text(again, R.id.txtTodayReminder));
        assertTrue(shown(byDay(again, "Today")).get(0).endsWith("#" + str(lead, "leadID")));
        assertFalse(String.join(",", shown(byDay(again, dayList()))).contains("#" + str(lead, "leadID")));
    }

    /** Done and cancel close the reminder on the server and take it out of the open list and counts. */
    @Test
    public void doneAndCancelTakeTheReminderOutOfTheOpenLists() throws Exception {
        MainActivity main = main();
        AllRemindersActivity all = reminders(main);
        int total = mine("Upcoming").size() + mine("Past").size();
        ReminderByDayActivity upcoming = byDay(all, dayList());
        JsonObject done = mine(dayList()).get(0);
        JsonObject doneReminder = open(done);
        close(upcoming, open(upcoming, done), "Done");
        assertEquals("Reminder marked as done.", lastToast());
        assertEquals("1", str(doneReminder, "status"));
        assertEquals("", str(lead(done), "reminderDateStr"));
        assertFalse(String.join(",", shown(upcoming)).contains("#" + str(done, "leadID")));

        JsonObject cancelled = mine(dayList()).get(0);
        JsonObject cancelledReminder = open(cancelled);
        close(upcoming, open(upcoming, cancelled), "Cancel");
        assertEquals("Reminder cancelled.", lastToast());
        assertEquals("2", str(cancelledReminder, "status"));
        assertEquals(names(mine(dayList())), shown(upcoming));

        AllRemindersActivity again = reminders(main);
        assertEquals(String.valueOf(total - 2), text(again, R.id.txtTotalReminders));
    }

    /** A reminder due this minute: its alarm fires AlarmReceiver's notification, which opens the reminder. */
    @Test
    public void theAlarmFiresTheNotificationThatOpensTheReminder() throws Exception {
        MainActivity main = main();
        ReminderByDayActivity upcoming = byDay(reminders(main), dayList());
        List<JsonObject> toCome = mine(dayList());
        JsonObject lead = toCome.get(toCome.size() - 1);
        ReminderViewActivity view = open(upcoming, lead);
        clickText(view, "Create Reminder");
        CreateReminderActivity create = follow(CreateReminderActivity.class);
        purpose(create, "Call back");
        setText(create, R.id.edtRemarks, "Call now");
        clickText(create, "Select Time");
        while (Calendar.getInstance().get(Calendar.SECOND) > 40) Thread.sleep(500);
        Calendar now = Calendar.getInstance();
        clickText(create, "Pick a time");
        pickTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        clickText(create, "Save Reminder");
        waitUntil("the reminder to be stored", () -> str(lead(lead), "reminderDateStr").startsWith(
                Utils.INSTANCE.localToGMT(new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).format(now.getTime()))));
        returnResult(create, view);

        assertNotNull(runStartedService(RebootAlramService.class));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        int row = new SqliteDb(context()).getReminderByID(str(lead, "leadID")).get(0).getRowNumber();
        waitUntil("the reminder's alarm", () -> alarm(alarms, row) != null);
        alarms.fireAlarm(alarm(alarms, row));
        idle();
        NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(str(lead, "contactName"), shadowOf(shown.get(0)).getContentTitle().toString());
        Intent[] opens = shadowOf(shown.get(0).contentIntent).getSavedIntents();
        Intent open = opens[opens.length - 1];
        assertEquals(ReminderViewActivity.class.getName(), open.getComponent().getClassName());
        ReminderViewActivity fromAlarm = launch(ReminderViewActivity.class, open);
        assertEquals(str(lead, "contactName") + " #" + str(lead, "leadID"), text(fromAlarm, R.id.txtUserName));
        assertEquals("Call back", text(fromAlarm, R.id.txtReminderType));
    }

    /** Reminders synced from the server (GetAllReminders) get their alarms again from a boot broadcast. */
    @Test
    public void aBootSetsTheStoredAlarmsAgain() throws Exception {
        main();
        JsonObject session = server().store.last("session", "userID", "5002");
        Intent sync = new Intent(context(), GetAllReminders.class).putExtra("authToken", str(session, "token"))
                .putExtra("userId", "5002").putExtra("accountID", "0").putExtra("employeeID", "5002");
        context().startService(sync);
        assertNotNull(runStartedService(GetAllReminders.class));
        SqliteDb db = new SqliteDb(context());
        List<JsonObject> open = new ArrayList<>();
        for (JsonObject r : server().store.where("reminder", "employeeID", "5002")) if (is(r, "status", "0")) open.add(r);
        waitUntil("the synced reminders", () -> db.getReminderByID("").size() == open.size());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        assertEquals(null, alarm(alarms));

        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // each reminder to come is armed under its own row (their numbers share the first digits), at its time
        int armedCount = 0;
        for (AllReminderResponse.Response.ObjLst r : db.getReminderByID("")) {
            if (bucket(r.getReminderDate()).equals("Past") || r.getDealTBType().equals("2")) continue;
            ShadowAlarmManager.ScheduledAlarm armed = alarm(alarms, r.getRowNumber());
            assertNotNull("the alarm of row " + r.getRowNumber(), armed);
            assertEquals(r.getMobile(), shadowOf(armed.operation).getSavedIntent().getStringExtra("Reminder_ID"));
            Date at = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US).parse(r.getReminderDate() + " " + r.getReminderTime());
            assertEquals(at.getTime() / 1000, (System.currentTimeMillis() + armed.triggerAtTime - android.os.SystemClock.elapsedRealtime()) / 1000, 5);
            armedCount++;
        }
        assertTrue(armedCount > 1);
    }

    /** A reminder whose alarm comes a minute after its time still shows its notification. */
    @Test
    public void anAlarmDeliveredAMinuteLateStillShowsTheNotification() throws Exception {
        SqliteDb db = new SqliteDb(context());
        AllReminderResponse.Response.ObjLst late = new AllReminderResponse.Response.ObjLst();
        String[] at = Utils.INSTANCE.localToGMT(new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
                .format(new Date(System.currentTimeMillis() - 60_000))).split(" ");
        late.reminderDate = at[0];
        late.reminderTime = at[1];
        late.dealID = "100001";
        late.mobile = "9845010001";
        late.setEmployeeName("Asha Rao");
        db.insertReminders(late);
        int row = db.getReminderByID("100001").get(0).getRowNumber();
        new AlarmReceiver().setAlarm(context(), Calendar.getInstance(), late.mobile, row);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarm(alarms, row));
        idle();
        List<Notification> shown = shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Asha Rao", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    /** Search on a day list finds a reminder by the lead's name; closing it brings the list back. */
    @Test
    public void searchFindsAReminderByTheLeadsName() throws Exception {
        ReminderByDayActivity upcoming = byDay(reminders(main()), dayList());
        List<JsonObject> due = mine(dayList());
        String name = str(due.get(due.size() - 1), "contactName").split(" ")[0];
        click(upcoming, R.id.imgOpenSearchView);
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.lytSearchView).getVisibility());
        setText(upcoming, R.id.edtSearchText, name.toLowerCase(Locale.ROOT));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : mine(dayList())) if (str(l, "contactName").contains(name)) found.add(l);
        assertEquals(names(found), shown(upcoming));
        setText(upcoming, R.id.edtSearchText, "Nobody");
        assertEquals(View.VISIBLE, upcoming.findViewById(R.id.lytEmptyView).getVisibility());
        click(upcoming, R.id.imgCloseSearchView);
        assertEquals(names(mine(dayList())), shown(upcoming));
    }

    /** The day list on a short screen, scrolled to its end and back: each date's header shows on that date's first row only. */
    @Test
    public void eachDatesHeaderStaysOnItsFirstRowAfterScrollingBack() throws Exception {
        ReminderByDayActivity upcoming = byDay(reminders(main()), dayList());
        assertEquals(names(mine(dayList())), shown(upcoming));
        RecyclerView rv = upcoming.findViewById(R.id.rvListReminders);
        StartHarness.scrollDownAndBack(rv);
        StartHarness.assertHeadersOnFirstRowsOnly(rv, R.id.txtHeaderTitle);   // rows share a date
    }

    // ---- the rules and error paths --------------------------------------------------------------

    /**
     * A reschedule without a time, or without a reason, and a new reminder without remarks or a
     * purpose show the code's message and send nothing; done on a reminder already closed elsewhere
     * shows the server's refusal and keeps it on the screen.
     */
    @Test
    public void aReminderWithoutATimeOrAReasonShowsTheCodesMessage() throws Exception {
        MainActivity main = main();
        JsonObject lead = mine(dayList()).get(0);
        String date = str(lead, "reminderDateStr");
        ReminderViewActivity view = open(byDay(reminders(main), dayList()), lead);
        clickText(view, "Reschedule");
        waitUntil("the reschedule dialog", () -> dialogWith(R.id.txtResuduleTime) != null);
        Dialog dialog = dialogWith(R.id.txtResuduleTime);
        click(dialog.findViewById(R.id.btnSubmit));
        assertEquals("Please select Date or Time.", lastToast());
        click(dialog.findViewById(R.id.txtResuduleTime));
        pickTime(16, 30);
        click(dialog.findViewById(R.id.btnSubmit));
        assertEquals("Please select FollowUp Reason", lastToast());
        assertTrue(dialog.isShowing());
        dialog.dismiss();

        clickText(view, "Create Reminder");
        CreateReminderActivity create = follow(CreateReminderActivity.class);
        waitUntil("the purposes", () -> ((RecyclerView) create.findViewById(R.id.rvReasonListRem)).getAdapter() != null);
        clickText(create, "Save Reminder");
        assertEquals("Please Enter Remarks", lastToast());
        setText(create, R.id.edtRemarks, "No purpose");
        clickText(create, "Save Reminder");
        assertEquals("Please Select Reminder Reason", lastToast());
        idle();
        assertEquals(date, str(lead(lead), "reminderDateStr"));
        create.finish();
        idle();

        lead(lead).addProperty("reminderDateStr", "");   // closed from another device
        open(lead).addProperty("status", "1");
        clickText(view, "Done");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the refusal", () -> "This lead has no open reminder.".equals(lastToast()));
        assertFalse(view.isFinishing());
        assertEquals(1, new SqliteDb(context()).getReminderByID(str(lead, "leadID")).size());
    }

    // ---- how a user gets there -----------------------------------------------------------------

    /** Ravi signed in on a fresh install, with the rights sync HomeFragment starts run as the system would. */
    static MainActivity main() throws Exception {
        MainActivity main = StartHarness.signedIn(RAVI, "Ravi@1234");
        waitUntil("the rights sync", () -> runStartedService(InsertPageRights.class) != null);
        waitUntil("the synced rights", () -> Prefences.getDefaultTimeZone(main) != null && !Prefences.getDefaultTimeZone(main).isEmpty());
        return main;
    }

    /** The Home tile of the lead reminders, once its counts are shown. */
    static AllRemindersActivity reminders(MainActivity main) {
        click(main, R.id.clickCrmLeads);
        AllRemindersActivity all = follow(AllRemindersActivity.class);
        waitUntil("the counts", () -> !text(all, R.id.txtTotalReminders).isEmpty());
        return all;
    }

    private static ReminderByDayActivity byDay(AllRemindersActivity all, String type) {
        clickText(all, type + " Reminders");
        return follow(ReminderByDayActivity.class);
    }

    /** Taps the lead's row; the lead's details come from the server, then its reminder screen opens. */
    private static ReminderViewActivity open(ReminderByDayActivity list, JsonObject lead) {
        click(rowWith(list.findViewById(R.id.rvListReminders), "#" + str(lead, "leadID")).findViewById(R.id.cardViewOpenDeal));
        ReminderViewActivity view = follow(ReminderViewActivity.class);
        assertEquals(View.VISIBLE, view.findViewById(R.id.lytReminder).getVisibility());
        return view;
    }

    /** Done or Cancel, confirmed; the screen closes and the list reloads. */
    private static void close(ReminderByDayActivity list, ReminderViewActivity view, String button) {
        clickText(view, button);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the reminder screen to close", view::isFinishing);
        returnResult(view, list);
    }

    /** Picks the purpose in the reminder form's list. */
    private static void purpose(CreateReminderActivity create, String reason) {
        RecyclerView rv = create.findViewById(R.id.rvReasonListRem);
        waitUntil("the purposes", () -> rv.getAdapter() != null);
        click(create, R.id.lytSelectReasonRem);
        click(rowWith(rv, reason).findViewById(R.id.lnbackground));
        assertEquals(reason, text(create, R.id.txtReasonReminder));
    }

    /** Sets the time in the time picker the app opened and confirms it. */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the system does. */
    private static void returnResult(Activity done, Activity caller) {
        waitUntil("the screen to close", done::isFinishing);
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** The scheduled alarm of a reminder (AlarmReceiver with a reminder id), or null. */
    public static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i != null && AlarmReceiver.class.getName().equals(i.getComponent().getClassName()) && i.hasExtra("Reminder_ID")) return a;
        }
        return null;
    }

    /** The scheduled alarm of the reminder in this row, or null. */
    private static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, int row) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i != null && i.hasExtra("Reminder_ID") && i.getIntExtra("ROW_NUMBER", -1) == row) return a;
        }
        return null;
    }

    // ---- the store -----------------------------------------------------------------------------

    /** Ravi's reminders of this month in a bucket (Today, Upcoming, Past), as the list orders them (newest lead first). */
    static List<JsonObject> mine(String bucket) {
        List<JsonObject> out = new ArrayList<>();
        String month = today().substring(2);
        for (JsonObject l : store().all("lead")) {
            String at = str(l, "reminderDateStr");
            if (is(l, "parentID", "5001") && is(l, "dealTBType", "1") && is(l, "assignToAgentErp", "5002") && is(l, "uBy", "5002")
                    && at.length() > 11 && at.substring(2, 11).equals(month) && bucket(at.substring(0, 11)).equals(bucket)) out.add(l);
        }
        out.sort((a, b) -> Long.compare(b.get("cDt").getAsLong(), a.get("cDt").getAsLong()));
        return out;
    }

    private static void assertCounts(AllRemindersActivity all) {
        int today = mine("Today").size();
        int upcoming = mine("Upcoming").size();
        int past = mine("Past").size();
        assertTrue(today + upcoming + past > 1);
        assertEquals(String.valueOf(today), text(all, R.id.txtTodayReminder));
        assertEquals(String.valueOf(upcoming), text(all, R.id.txtUpcomingReminder));
        assertEquals(String.valueOf(past), text(all, R.id.txtPastReminder));
        assertEquals(String.valueOf(today + upcoming + past), text(all, R.id.txtTotalReminders));
    }

    /** Today, Upcoming or Past, as the app sorts a reminder's day. */
    private static String bucket(String day) {
        if (day.equals(today())) return "Today";
        try {
            return new Date().before(new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(day)) ? "Upcoming" : "Past";
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The day list of the seeded reminders the jobs work on: Upcoming (tomorrow's), or on the month's
     * last day Past (yesterday's), as the screen shows one month and Change Month stops at this year.
     */
    static String dayList() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.DAY_OF_MONTH) < now.getActualMaximum(Calendar.DAY_OF_MONTH) ? "Upcoming" : "Past";
    }

    static String today() {
        return Utils.INSTANCE.getCurrentDate("dd-MMM-yyyy");
    }

    static Store store() {
        try {
            return server().store;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The stored lead (the live record). */
    private static JsonObject lead(JsonObject lead) {
        return store().first("lead", "leadID", str(lead, "leadID"));
    }

    /** The lead's open reminder on the server. */
    private static JsonObject open(JsonObject lead) {
        for (JsonObject r : store().where("reminder", "dealID", str(lead, "leadID"))) if (is(r, "status", "0")) return r;
        throw new AssertionError("no open reminder of lead " + str(lead, "leadID"));
    }

    static List<String> names(List<JsonObject> leads) {
        List<String> out = new ArrayList<>();
        for (JsonObject l : leads) out.add(str(l, "contactName") + "  #" + str(l, "leadID"));
        return out;
    }

    private static boolean is(JsonObject o, String field, String value) {
        return value.equals(str(o, field));
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    // ---- reading the screen --------------------------------------------------------------------

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The names of the list's rows. */
    private static List<String> shown(ReminderByDayActivity list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = list.findViewById(R.id.rvListReminders);
        if (rv.getVisibility() != View.VISIBLE) return out;
        for (View row : rows(rv)) out.add(text(row, R.id.txtUserName));
        return out;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The last dialog still showing that holds a view with this id, or null. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    private static View rowWith(RecyclerView rv, String text) {
        for (View row : rows(rv)) for (String t : texts(row)) if (t.equals(text) || t.startsWith(text + " ") || t.endsWith(" " + text)) return row;
        throw new AssertionError("no row " + text + " in " + rv.getResources().getResourceEntryName(rv.getId()));
    }
}
