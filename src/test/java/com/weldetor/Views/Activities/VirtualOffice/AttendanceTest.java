package com.weldetor.Views.Activities.VirtualOffice;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.BatteryManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.engine.CameraEngine;
import com.otaliastudios.cameraview.size.Size;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Services.PopupVirtualOfficeReminderService;
import com.weldetor.SqliteDB.AsSqlLite;
import com.weldetor.Views.Activities.AttendanceReportActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.start.SignIn;
import com.weldetor.start.StartHarness;
import crmserver.CrmServer;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** The virtual office: punches with a selfie inside the office's fence, my month, the team's day and month, comments, reminders. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    static final String OFFICE = "Bengaluru Head Office";
    /** the office's door, and a street two kilometres away */
    static final double[] AT_OFFICE = {12.9717, 77.6413};
    static final double[] AWAY = {12.9900, 77.6412};

    @Before
    public void setUp() throws Exception {
        server();
    }

    // ---- jobs --------------------------------------------------------------------------------

    @Test
    public void raviPunchesInAndOutAndTheDaySummaryShowsBothTimes() throws Exception {
        MainActivity main = signedInAt("9876500002", "Ravi@1234", AT_OFFICE);
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        choosePurpose(home, "Office");
        punch(home);
        assertTrue(text(home, R.id.txtPunchStatus).startsWith("Punched in at"));
        assertEquals("Punch Out", text(home, R.id.btnPunch));
        // what the deal screens' gate reads
        assertTrue(new AsSqlLite(home).isCheckInToday());
        punch(home);
        assertTrue(text(home, R.id.txtPunchStatus).contains(", out at "));
        assertFalse(new AsSqlLite(home).isCheckInToday());
        JsonObject p = server().store.last("punch", "erpID", "5002");
        assertEquals(today(), p.get("date").getAsString());

        MyAttendanceListActivity mine = myAttendance(main);
        DaySummaryActivity day = openRow(mine, R.id.rvAttendanceList, R.id.txtDate, dayOfMonth(), R.id.cardViewClick,
                DaySummaryActivity.class);
        waitUntil("the day's logs", () -> text(day, R.id.txtUploadedLogs).equals("2 Logs"));
        assertEquals(p.get("checkIn").getAsString(), text(day, R.id.txtInTime));
        assertEquals(p.get("checkOut").getAsString(), text(day, R.id.txtOutTime));

        // the day's GPS logs: the punch-out's log and its details
        waitUntil("the day's GPS logs", () -> row(day.findViewById(R.id.rvLogs), R.id.txtLogType, "Punch Out") != null);
        LogsDetailsActivity log = openRow(day, R.id.rvLogs, R.id.txtLogType, "Punch Out", R.id.lytClickCity,
                LogsDetailsActivity.class);
        assertEquals("Punch Out", text(log, R.id.txtLogType));
        assertEquals("Accuracy : 8.0", text(log, R.id.txtAccuracy));

        // the day's timeline lays out its GPS logs on the screen
        click(byText(day, "View Timeline"));
        TimelineActivity timeline = follow(TimelineActivity.class);
        waitUntil("the timeline's rows", () -> texts(timeline.findViewById(R.id.rvLogs)).contains("Punch Out"));
    }

    @Test
    public void aPunchOutsideTheOfficesFenceIsRefused() throws Exception {
        MainActivity main = signedInAt("9876500002", "Ravi@1234", AWAY);
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        choosePurpose(home, "Office");
        click(home, R.id.btnPunch);
        assertTrue(lastToast(), lastToast().contains("away from the office"));
        assertNull(peekStarted());
        assertNull(server().store.last("punch", "date", today()));
    }

    @Test
    public void myMonthShowsTheDayPunchedToday() throws Exception {
        MainActivity main = punchedIn("9876500002", "Ravi@1234");
        MyAttendanceListActivity mine = myAttendance(main);
        View row = row(mine.findViewById(R.id.rvAttendanceList), R.id.txtDate, dayOfMonth());
        assertEquals("Present", ((TextView) row.findViewById(R.id.txtStatus)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.txtIn)).getText().toString().isEmpty());
    }

    @Test
    public void ashaSeesRaviPresentInTeamAttendanceAndFiltersByStatus() throws Exception {
        TeamAttendanceActivity team = ravisTeamAttendance();
        waitUntil("the team's day", () -> row(team.findViewById(R.id.rvAttendanceList), R.id.txtDate, "Asha Rao") != null);
        View ravi = row(team.findViewById(R.id.rvAttendanceList), R.id.txtDate, "Ravi Kumar");
        assertEquals("Present", ((TextView) ravi.findViewById(R.id.txtStatus)).getText().toString());

        click(team, R.id.imgRightView);
        Intent filterIntent = peekStarted();
        AttendanceFilterActivity filter = follow(AttendanceFilterActivity.class);
        waitUntil("the statuses", () -> row(filter.findViewById(R.id.rvListStatus), R.id.checkBox, "Present") != null);
        click(byText(filter, "Select Status"));
        click(row(filter.findViewById(R.id.rvListStatus), R.id.checkBox, "Present").findViewById(R.id.lnbackground));
        click(byText(filter, "Apply Filters"));
        shadowOf(team).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil("the present only", () -> row(team.findViewById(R.id.rvAttendanceList), R.id.txtDate, "Asha Rao") == null
                && row(team.findViewById(R.id.rvAttendanceList), R.id.txtDate, "Ravi Kumar") != null);
    }

    /** Ravi punched in, then Asha's Team Attendance from her reports. */
    private static TeamAttendanceActivity ravisTeamAttendance() throws Exception {
        MainActivity main = switchUser(punchedIn("9876500002", "Ravi@1234"), "9876500001", "Asha@1234");
        AttendanceReportActivity reports = reports(main);
        click(reports, R.id.clickTeamAttendance);
        return follow(TeamAttendanceActivity.class);
    }

    @Test
    public void ashaMarksRaviHalfDayAndHisMonthShowsIt() throws Exception {
        MainActivity main = switchUser(punchedIn("9876500002", "Ravi@1234"), "9876500001", "Asha@1234");
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        click(row(home.findViewById(R.id.rvMembers), R.id.txtName, "Ravi Kumar (5002)").findViewById(R.id.lytMain));
        click(home, R.id.txtChangeStatus);
        Intent changeIntent = peekStarted();
        ChangeAttendStatusActivity change = follow(ChangeAttendStatusActivity.class);
        click(byText(change, "Select Status"));
        Intent selectIntent = peekStarted();
        SelectAttenStatusActivity select = follow(SelectAttenStatusActivity.class);
        waitUntil("the statuses", () -> row(select.findViewById(R.id.rvStatusName), R.id.txtLeadSourceName, "Half Day") != null);
        click(row(select.findViewById(R.id.rvStatusName), R.id.txtLeadSourceName, "Half Day").findViewById(R.id.lnbackground));
        shadowOf(change).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        click(byText(change, "Submit"));
        click(lastDialog().findViewById(R.id.btnSubmitAlert));
        waitUntil("the change", () -> "Attendance Updated successfully!!".equals(lastToast()));
        shadowOf(home).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        JsonObject log = server().store.last("officeLog", "type", "3");
        assertEquals("Half Day", log.get("newStatus").getAsString());
        // Ravi's push names the day and his old status
        CrmServer stub = server();
        waitUntil("the push to Ravi", () -> stub.store.all("push").toString().contains("Date: " + today() + "\\nOld Status: Present"));

        click(home, R.id.imgBack);
        AttendanceReportActivity reports = reports(main);
        click(reports, R.id.clickTeamMonthly);
        TeamAttMonthlyActivity monthly = follow(TeamAttMonthlyActivity.class);
        waitUntil("the team's month", () -> row(monthly.findViewById(R.id.rvAttendanceList), R.id.txtempName, "Ravi Kumar") != null);
        TeamAttMonthlyDetailsActivity his = openRow(monthly, R.id.rvAttendanceList, R.id.txtempName, "Ravi Kumar",
                R.id.cardViewClick, TeamAttMonthlyDetailsActivity.class);
        waitUntil("his month", () -> row(his.findViewById(R.id.rvAttendanceList), R.id.txtDate, dayOfMonth()) != null);
        View todayRow = row(his.findViewById(R.id.rvAttendanceList), R.id.txtDate, dayOfMonth());
        assertEquals("Half Day", ((TextView) todayRow.findViewById(R.id.txtStatus)).getText().toString());
    }

    /** Submitted as it opens, the status stays; a full day of paid leave turned into unpaid leave is paid nothing. */
    @Test
    public void ashaKeepsRavisStatusThenTurnsHisPaidLeaveIntoUnpaidLeave() throws Exception {
        MainActivity main = signedInAt("9876500001", "Asha@1234", AT_OFFICE);
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        click(row(home.findViewById(R.id.rvMembers), R.id.txtName, "Ravi Kumar (5002)").findViewById(R.id.lytMain));
        click(home, R.id.txtChangeStatus);
        Intent changeIntent = peekStarted();
        ChangeAttendStatusActivity keep = follow(ChangeAttendStatusActivity.class);
        String status = text(keep, R.id.edtSelectStatus);
        click(byText(keep, "Submit"));
        click(lastDialog().findViewById(R.id.btnSubmitAlert));
        waitUntil("the change", () -> "Attendance Updated successfully!!".equals(lastToast()));
        assertEquals(status, server().store.last("attendanceChange", "erpID", "5002").get("attandanceName").getAsString());
        RecyclerView.Adapter<?> before = ((RecyclerView) home.findViewById(R.id.rvMembers)).getAdapter();
        shadowOf(home).receiveResult(changeIntent, shadowOf(keep).getResultCode(), shadowOf(keep).getResultIntent());
        waitUntil("the members again", () -> ((RecyclerView) home.findViewById(R.id.rvMembers)).getAdapter() != before);

        click(row(home.findViewById(R.id.rvMembers), R.id.txtName, "Ravi Kumar (5002)").findViewById(R.id.lytMain));
        click(home, R.id.txtChangeStatus);
        ChangeAttendStatusActivity change = follow(ChangeAttendStatusActivity.class);
        chooseStatus(change, "Paid Leave");
        click(handler(change, "Full Day"));
        assertEquals("1.0", text(change, R.id.txtLeaveDays));
        chooseStatus(change, "Unpaid Leave");
        click(byText(change, "Submit"));
        click(lastDialog().findViewById(R.id.btnSubmitAlert));
        waitUntil("the change", change::isFinishing);
        JsonObject day = server().store.last("attendanceChange", "erpID", "5002");
        assertEquals("Unpaid Leave 0.0", day.get("attandanceName").getAsString() + " " + day.get("salaryDay").getAsString());
    }

    /** Both members under one status: a tap on a member's row (the list bound again) keeps the status heading on the first row only. */
    @Test
    public void theStatusHeadingStaysOnTheFirstRowAfterAMemberIsTapped() throws Exception {
        MainActivity main = signedInAt("9876500001", "Asha@1234", AT_OFFICE);
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        RecyclerView members = home.findViewById(R.id.rvMembers);
        click(row(members, R.id.txtName, "Ravi Kumar (5002)").findViewById(R.id.lytMain));
        List<String> statuses = new java.util.ArrayList<>();
        List<String> headings = new java.util.ArrayList<>();
        for (View r : StartHarness.rows(members)) {
            String status = ((TextView) r.findViewById(R.id.txtAttendanceStatus)).getText().toString();
            statuses.add(status);
            headings.add(r.findViewById(R.id.checkAllofHeading).getVisibility() == View.VISIBLE ? status : "");
        }
        assertEquals(java.util.Arrays.asList(statuses.get(0), statuses.get(0)), statuses);   // neither has punched in today
        assertEquals(java.util.Arrays.asList(statuses.get(0), ""), headings);
    }

    @Test
    public void ashaOpensRavisTimelineFromHisDayInTeamAttendance() throws Exception {
        TeamAttendanceActivity team = ravisTeamAttendance();
        waitUntil("the team's day", () -> row(team.findViewById(R.id.rvAttendanceList), R.id.txtDate, "Ravi Kumar") != null);
        DaySummaryActivity day = openRow(team, R.id.rvAttendanceList, R.id.txtDate, "Ravi Kumar", R.id.cardViewClick,
                DaySummaryActivity.class);
        waitUntil("his day's logs", () -> text(day, R.id.txtUploadedLogs).equals("1 Logs"));
        click(byText(day, "View Timeline"));
        TimelineActivity timeline = follow(TimelineActivity.class);
        assertEquals("Ravi Kumar (5002)", text(timeline, R.id.txtUserName));
        waitUntil("his timeline's rows", () -> texts(timeline.findViewById(R.id.rvLogs)).contains("Punch In"));
    }

    @Test
    public void theRoomsPunchInReminderFires() throws Exception {
        MainActivity main = signedInAt("9876500002", "Ravi@1234", AT_OFFICE);
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        click(home, R.id.txtRoomDetails);
        RoomDetailsActivity room = follow(RoomDetailsActivity.class);
        ((androidx.appcompat.widget.SwitchCompat) room.findViewById(R.id.switchReminderPunchIn)).setChecked(true);
        idle();
        Dialog d = lastDialog();
        click(d.findViewById(R.id.lytDaily));
        click(d.findViewById(R.id.btnSave));
        AlarmManager am = (AlarmManager) room.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
        assertEquals("09:30", new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(alarm.triggerAtTime)));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) { }
        alarm.operation.send();
        idle();
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PopupVirtualOfficeReminderService.class.getName(), popup.getComponent().getClassName());
        assertEquals("1", popup.getStringExtra("type"));
    }

    @Test
    public void aGroupCommentIsPostedAndReadBack() throws Exception {
        MainActivity main = signedInAt("9876500002", "Ravi@1234", AT_OFFICE);
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        click(home, R.id.txtGroupComments);
        GroupCommentsActivity comments = follow(GroupCommentsActivity.class);
        // the office's day loads first: it names the log a comment goes to
        waitUntil("the office's comments", () -> comments.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        StartHarness.setText(comments, R.id.edtMessage, "Reached the client site");
        click(comments, R.id.imgSend);
        waitUntil("the comment in the list", () -> row(comments.findViewById(R.id.rvCommentList), R.id.txtRightMessage,
                "Reached the client site") != null);
        assertEquals("Reached the client site", server().store.last("officeLog", "type", "0").get("comment").getAsString());
    }

    // ---- helpers a later test may use ---------------------------------------------------------

    /**
     * Signs in as the user and punches in at the office as a user does (Home tile "Mark attendance",
     * the office, purpose "Office", the selfie), then goes back to MainActivity: afterwards a follow()
     * of MainActivity is not needed, the caller gets the main screen the user started from.
     */
    public static MainActivity punchedIn(String mobile, String password) throws Exception {
        MainActivity main = signedInAt(mobile, password, AT_OFFICE);
        AttendanceHomeActivity home = openOffice(main, OFFICE);
        choosePurpose(home, "Office");
        punch(home);
        click(home, R.id.imgBack);
        return main;
    }

    /**
     * Grants the location permission, turns GPS on at the position, gives the battery's sticky state, and signs in;
     * the app's process is named as its package, as on a device, where WorkManager runs work at once.
     */
    public static MainActivity signedInAt(String mobile, String password, double[] at) throws Exception {
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = StartHarness.signedIn(mobile, password);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(at[0]);
        fix.setLongitude(at[1]);
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 76);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        return main;
    }

    /** Home tile "Mark attendance", then the office of that name; waits for its members and position. */
    public static AttendanceHomeActivity openOffice(MainActivity main, String name) {
        click(main, R.id.clickMarkAttendance);
        VirtualOfficeListActivity list = follow(VirtualOfficeListActivity.class);
        waitUntil("the offices", () -> {
            runServices();
            return row(list.findViewById(R.id.rvVirtualOffice), R.id.txtOfficeName, name) != null;
        });
        click(row(list.findViewById(R.id.rvVirtualOffice), R.id.txtOfficeName, name).findViewById(R.id.lnbackground));
        AttendanceHomeActivity home = follow(AttendanceHomeActivity.class);
        waitUntil("the office's members, purposes and position", () -> {
            runServices();
            RecyclerView rv = home.findViewById(R.id.rvMembers);
            return home.getMLocation() != null && !home.getGpsAddress().isEmpty() && rv.getAdapter() != null
                    && rv.getAdapter().getItemCount() > 0 && !home.getMPurposeList().isEmpty()
                    && !text(home, R.id.txtPunchStatus).isEmpty();
        });
        return home;
    }

    public static void choosePurpose(AttendanceHomeActivity home, String purpose) {
        click(home, R.id.txtPurpose);
        Dialog d = lastDialog();
        click(row(d.findViewById(R.id.rvPurpose), R.id.txtTitle, purpose).findViewById(R.id.lnbackground));
        assertEquals(purpose, text(home, R.id.txtPurpose));
    }

    /** The punch button, the selfie the camera hands in, its preview's punch button, the upload and the confirmation. */
    public static void punch(AttendanceHomeActivity home) throws Exception {
        String before = text(home, R.id.txtPunchStatus);
        click(home, R.id.btnPunch);
        Intent snapIntent = peekStarted();
        PictureSnapShotActivity snap = follow(PictureSnapShotActivity.class);
        takePicture(snap);
        Intent previewIntent = peekStarted();
        PicturePreviewActivity preview = follow(PicturePreviewActivity.class);
        click(preview, R.id.btnCheckIn);
        waitUntil("the punch's confirmation", () -> {
            runServices();
            Dialog d = lastDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.txtDialogMsgYN) != null;
        });
        click(lastDialog().findViewById(R.id.btnSave));
        shadowOf(snap).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        idle();
        shadowOf(home).receiveResult(snapIntent, shadowOf(snap).getResultCode(), shadowOf(snap).getResultIntent());
        waitUntil("the punch on the office's screen", () -> !text(home, R.id.txtPunchStatus).equals(before));
    }

    /** What the device's camera gives CameraView: a JPEG snapshot of the front camera. */
    static void takePicture(PictureSnapShotActivity snap) throws Exception {
        Bitmap selfie = Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888);
        selfie.eraseColor(Color.rgb(200, 160, 120));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        selfie.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Constructor<PictureResult.Stub> c = PictureResult.Stub.class.getDeclaredConstructor();
        c.setAccessible(true);
        PictureResult.Stub stub = c.newInstance();
        stub.isSnapshot = true;
        stub.data = jpeg.toByteArray();
        stub.size = new Size(48, 64);
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.FRONT;
        CameraView camera = snap.findViewById(R.id.camera);
        Field f = CameraView.class.getDeclaredField("mCameraCallbacks");
        f.setAccessible(true);
        ((CameraEngine.Callback) f.get(camera)).dispatchOnPictureTaken(stub);
        waitUntil("the preview to start", () -> peekStarted() != null);
    }

    /** Reports tab, Attendance, My Attendance. */
    static MyAttendanceListActivity myAttendance(MainActivity main) {
        AttendanceReportActivity reports = reports(main);
        click(reports, R.id.clickMyAttendance);
        MyAttendanceListActivity mine = follow(MyAttendanceListActivity.class);
        waitUntil("my month", () -> row(mine.findViewById(R.id.rvAttendanceList), R.id.txtDate, dayOfMonth()) != null);
        return mine;
    }

    static AttendanceReportActivity reports(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabMain);
        tabs.getTabAt(4).select();
        idle();
        click(main, R.id.imgAttendance);
        return follow(AttendanceReportActivity.class);
    }

    /** Runs each service the app started by its class, as the system does (an implicit intent starts none here). */
    @SuppressWarnings("unchecked")
    public static void runServices() {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent() == null) continue;
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                Robolectric.buildService(cls, i).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The list's row whose textId view shows text (the list laid out first), or null. */
    public static View row(RecyclerView rv, int textId, String text) {
        if (rv == null || rv.getAdapter() == null) return null;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            TextView t = v.findViewById(textId);
            if (t != null && t.getText().toString().trim().equals(text)) return v;
        }
        return null;
    }

    static <T extends Activity> T openRow(Activity a, int listId, int textId, String text, int clickId, Class<T> next) {
        click(row(a.findViewById(listId), textId, text).findViewById(clickId));
        return follow(next);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String today() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
    }

    static String dayOfMonth() {
        return new SimpleDateFormat("dd", Locale.ENGLISH).format(new Date());
    }
    /** Logs out from the profile tab and signs in as another user on the same phone. */
    static MainActivity switchUser(MainActivity main, String mobile, String password) throws Exception {
        StartHarness.logOut(main);
        StartHarness.reset();
        SignIn signIn = new SignIn(a -> {});
        signIn.submitPassword(signIn.toPassword(mobile, 0), password);
        return follow(MainActivity.class);
    }

    /** Select Status, the status's row in the list, and the choice handed back to the change screen. */
    static void chooseStatus(ChangeAttendStatusActivity change, String status) {
        click(byText(change, "Select Status"));
        Intent selectIntent = peekStarted();
        SelectAttenStatusActivity select = follow(SelectAttenStatusActivity.class);
        waitUntil("the statuses", () -> row(select.findViewById(R.id.rvStatusName), R.id.txtLeadSourceName, status) != null);
        click(row(select.findViewById(R.id.rvStatusName), R.id.txtLeadSourceName, status).findViewById(R.id.lnbackground));
        shadowOf(change).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        idle();
        assertEquals(status, text(change, R.id.edtSelectStatus));
    }

    /** The shown button of that label that the user taps (not the radio of the same label, which only shows the choice). */
    static View handler(Activity a, String text) {
        List<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && !(v instanceof RadioButton) && ((TextView) v).getText().toString().equals(text)) return v;
        throw new AssertionError("no button shows " + text);
    }

    /** The first shown view whose text is text (a button the layout gives a handler). */
    static View byText(Activity a, String text) {
        List<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        throw new AssertionError("no view shows " + text);
    }
}
