package com.weldetor.Views.Activities.Leave;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.loaders;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static com.weldetor.start.StartHarness.writeStoredUserAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrara.plus.Views.Activities.Leave.ChangeLeaveActivity;
import com.belrara.plus.Views.Activities.Leave.LeaveBalanceActivity;
import com.belrara.plus.Views.Activities.Leave.LeaveBalanceStatementActivity;
import com.belrara.plus.Views.Activities.Leave.LeaveDashBoardActivity;
import com.belrara.plus.Views.Activities.Leave.LeaveDetailsActivity;
import com.belrara.plus.Views.Activities.Leave.LeaveListActivity;
import com.belrara.plus.Views.Activities.Leave.LeaveTimelineActivity;
import com.belrara.plus.Views.Activities.Leave.MyHolidayListActivity;
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity;
import com.belrara.plus.Views.Activities.Leave.PickLeaveTypesActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Views.Activities.Leave.CompOffs.ChangeStatusComOffActivity;
import com.weldetor.Views.Activities.Leave.CompOffs.CompOffsDetailsActivity;
import com.weldetor.Views.Activities.Leave.CompOffs.CompOffsListActivity;
import com.weldetor.Views.Activities.Leave.CompOffs.CompOffsStatsActivity;
import com.weldetor.Views.Activities.Leave.CompOffs.EditCompOffsActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.chat.model.UserFCMModel;
import com.weldetor.Views.Base.BaseActivity;
import com.weldetor.start.SignIn;
import com.weldetor.start.StartHarness;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Leave tile's jobs from MainActivity, against the stand-in's seed: Ravi (5002) reports to Asha
 * (5001, admin); Ravi has two casual days (the 1st and 2nd of this month) and a sick day (the 1st)
 * applied for, a casual day taken last month (CL balance 11 of 12), one comp-off granted and one
 * applied for (the 1st).
 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    static final String ASHA = "9876500001";
    static final String RAVI = "9876500002";
    static final String[] PASSWORD = {"Asha@1234", "Ravi@1234"};

    @Test
    public void leaveAppliedForMyselfShowsInMyListAndTheTeamsAndReachesTheManager() throws Exception {
        MainActivity main = signedIn(ASHA, PASSWORD[0]);
        String ashaToken = fcmToken("5001");
        main = switchTo(main, RAVI);
        TeamLeaveStatsActivity stats = leave(main, R.id.clickMyLeave);
        ApplyLeaveActivity apply = open(button(stats, "Apply Leave"), ApplyLeaveActivity.class);
        PickLeaveTypesActivity types = open(apply.findViewById(R.id.txtLeaveType), PickLeaveTypesActivity.class);
        click(row(types, R.id.rvBusinessGroup, "Casual Leave").findViewById(R.id.lnbackground));
        returnTo(apply, types);
        assertEquals("Casual Leave", text(apply, R.id.txtLeaveType));
        pickToday(apply);
        click(apply, R.id.radioFullDay);
        setText(apply, R.id.edtNumberOfDays, "2");
        assertEquals(day(1, "dd MMM yyyy"), text(apply, R.id.txtToDate));
        setText(apply, R.id.edtRemarks, "Cousin's wedding");
        // the upline's push details (Asha's, from the Realtime Database) are in before the submit
        waitUntil("the manager's push details", () -> apply.getMPersonalData().size() == 1);
        click(apply, R.id.btnSubmit);
        waitUntil("the push to Asha", () -> !pushesTo(ashaToken).isEmpty());
        assertEquals("Leave Applied Successfully!!", lastToast());

        List<JsonObject> days = server().store.where("leave", "remarks", "Cousin's wedding");
        assertEquals(2, days.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(day(i, "dd-MMM-yyyy"), days.get(i).get("leaveDate").getAsString());
            assertEquals("5002", days.get(i).get("empErpID").getAsString());
            assertEquals("Casual Leave", days.get(i).get("leaveName").getAsString());
            assertEquals("1", days.get(i).get("status").getAsString());
        }
        // the chat bot's text: pushed to Asha and kept in Ravi's chat with her
        String body = pushesTo(ashaToken).get(0).getAsJsonObject("message").getAsJsonObject("data").get("body").getAsString();
        assertTrue(body, body.startsWith("Ravi Kumar has applied for a Leave"));
        assertTrue(body, body.contains("Type: Casual Leave\nDay: 2\nRemark: Cousin's wedding"));
        boolean aDay = false;
        for (JsonObject d : days) {
            aDay |= body.contains(d.get("applicationID").getAsString() + "</font></u>\nApply Leave Date: " + d.get("leaveDate").getAsString());
        }
        assertTrue(body, aDay);
        waitUntil("the chat message in Ravi's chat with Asha", () -> {
            try (Cursor c = CanDatabase.Companion.getINSTANCE().query(
                    "SELECT msg FROM Message_TB WHERE fromUserID = '5002' AND toUserID = '5001'", null)) {
                return c.moveToFirst() && c.getString(0).startsWith("Ravi Kumar has applied for a Leave");
            }
        });
        waitUntil("the apply screen to close", apply::isFinishing);
        returnTo(stats, apply);

        LeaveListActivity mine = open(stats.findViewById(R.id.clickApplied), LeaveListActivity.class);
        waitUntil("today's casual leave in my list", () -> anyRow(mine, R.id.rvLeaves, day(0, "dd MMM"), "CL"));
        main = switchTo(mine, ASHA);
        TeamLeaveStatsActivity team = leave(main, R.id.clickTeamLeave);
        LeaveListActivity teamList = open(team.findViewById(R.id.clickApplied), LeaveListActivity.class);
        waitUntil("Ravi's leave in the team list", () -> anyRow(teamList, R.id.rvLeaves, "Ravi Kumar (5002)", day(0, "dd MMM")));
    }

    /** The days field takes decimals: a full day, then 1.5 typed in; the stand-in keeps a whole day and a half day. */
    @Test
    public void aLeaveOfOneAndAHalfDaysIsStoredAsADayAndAHalfAndReachesTheManager() throws Exception {
        MainActivity main = signedIn(ASHA, PASSWORD[0]);
        String ashaToken = fcmToken("5001");
        main = switchTo(main, RAVI);
        TeamLeaveStatsActivity stats = leave(main, R.id.clickMyLeave);
        ApplyLeaveActivity apply = open(button(stats, "Apply Leave"), ApplyLeaveActivity.class);
        waitUntil("the leave types", () -> anyRow(apply, R.id.rvLeaveType, "Casual Leave"));
        click(row(apply, R.id.rvLeaveType, "Casual Leave").findViewById(R.id.lnbackground));
        pickToday(apply);
        click(apply, R.id.radioFullDay);
        setText(apply, R.id.edtNumberOfDays, "1.5");
        setText(apply, R.id.edtRemarks, "Moving house");
        waitUntil("the manager's push details", () -> apply.getMPersonalData().size() == 1);
        click(apply, R.id.btnSubmit);
        waitUntil("the push to Asha", () -> !pushesTo(ashaToken).isEmpty());
        waitUntil("the apply screen to close", apply::isFinishing);

        List<JsonObject> days = server().store.where("leave", "remarks", "Moving house");
        assertEquals(2, days.size());
        assertEquals(day(0, "dd-MMM-yyyy") + " 1.00", days.get(0).get("leaveDate").getAsString() + " " + days.get(0).get("day").getAsString());
        assertEquals(day(1, "dd-MMM-yyyy") + " 0.50", days.get(1).get("leaveDate").getAsString() + " " + days.get(1).get("day").getAsString());
        String body = pushesTo(ashaToken).get(0).getAsJsonObject("message").getAsJsonObject("data").get("body").getAsString();
        assertTrue(body, body.startsWith("Ravi Kumar has applied for a Leave") && body.contains("Day: 1.5\nRemark: Moving house"));
    }

    @Test
    public void approvingInBulkTakesTheDaysOffTheBalanceAndPutsThemInTheLedger() throws Exception {
        MainActivity main = signedIn(RAVI, PASSWORD[1]);
        String raviToken = fcmToken("5002");
        main = switchTo(main, ASHA);
        TeamLeaveStatsActivity team = leave(main, R.id.clickTeamLeave);
        waitUntil("the team's counts", () -> text(team, R.id.txtAppliedCount).equals("3"));
        LeaveListActivity list = open(team.findViewById(R.id.clickApplied), LeaveListActivity.class);
        waitUntil("the team's applied leaves", () -> rows(list, R.id.rvLeaves).size() == 3);
        for (int i = 0; i < 3; i++) {
            View r = rows(list, R.id.rvLeaves).get(i);
            if (String.join(" ", texts(r)).contains("CL")) click(r.findViewById(R.id.checkBox));
        }
        ChangeLeaveActivity change = open(list.findViewById(R.id.txtChange), ChangeLeaveActivity.class);
        click(row(change, R.id.rvStatusName, "Approved").findViewById(R.id.lnbackground));
        setText(change, R.id.edtRemarks, "Enjoy the wedding");
        click(button(change, "Submit"));
        click(lastDialog().findViewById(R.id.btnSubmitAlert));
        // the screen answers once each leave's push is sent, after the first push
        waitUntil("the pushes to Ravi and the answer", () -> !pushesTo(raviToken).isEmpty() && change.isFinishing());
        assertEquals("2 leave(s) Approved", lastToast());
        String body = pushesTo(raviToken).get(0).getAsJsonObject("message").getAsJsonObject("data").get("body").getAsString();
        assertTrue(body, body.startsWith("Asha Rao has Approved your Leave") && body.contains("Enjoy the wedding"));
        returnTo(list, change);
        waitUntil("the list without them", () -> rows(list, R.id.rvLeaves).size() == 1);
        click(list, R.id.imgBackFinish);
        returnTo(team, list);
        waitUntil("the counts again", () -> text(team, R.id.txtApprovedCount).equals("2"));
        assertEquals("1", text(team, R.id.txtAppliedCount));

        main = switchTo(team, RAVI);
        TeamLeaveStatsActivity mine = leave(main, R.id.clickMyLeave);
        LeaveBalanceActivity balance = open(mine.findViewById(R.id.clickLeaveBalance), LeaveBalanceActivity.class);
        waitUntil("Ravi's balances", () -> anyRow(balance, R.id.rvPaidLeaveList, "Casual Leave", "9"));
        LeaveBalanceStatementActivity ledger = open(row(balance, R.id.rvPaidLeaveList, "Casual Leave").findViewById(R.id.clickRoot),
                LeaveBalanceStatementActivity.class);
        waitUntil("the ledger", () -> rows(ledger, R.id.rvLeavesBalStat).size() == 4);
        assertEquals("12 3 9", text(ledger, R.id.txtHeaderIn) + " " + text(ledger, R.id.txtHeaderOut) + " " + text(ledger, R.id.txtHeaderBalance));
        for (int d = 1; d <= 2; d++) {
            String on = first(d - 1, "dd-MMM-yyyy");
            assertTrue(on, anyRow(ledger, R.id.rvLeavesBalStat, "Leave of " + on, first(d - 1, "dd-MMM")));
        }
    }

    /** A second page, then the stored user written again (as a profile change stores it): no page is asked for again. */
    @Test
    public void theStoredUserWrittenAgainAsksForNoPageAgain() throws Exception {
        LeaveListActivity list = secondPage();
        long loaders = loaders(list);
        writeStoredUserAgain(list.getMUDModel().getMUserDetailDB());
        assertEquals("the list's loaders shown", loaders, loaders(list));
    }

    /** A second page, then the search opened and closed: the list is loaded again from its first page, without rows twice. */
    @Test
    public void closingTheSearchAfterASecondPageLoadsTheFirstPageAgain() throws Exception {
        LeaveListActivity list = secondPage();
        RecyclerView rv = list.findViewById(R.id.rvLeaves);
        RecyclerView.Adapter<?> shown = rv.getAdapter();
        click(list, R.id.imgOpenSearchView);
        click(list, R.id.imgCloseSearchView);
        waitUntil("the list loaded again", () -> rv.getAdapter() != shown || shown.getItemCount() != 31);
        assertEquals(30, rv.getAdapter().getItemCount());
    }

    @Test
    public void anUnapprovedLeaveLeavesTheBalanceAndShowsInItsTimeline() throws Exception {
        MainActivity main = signedIn(ASHA, PASSWORD[0]);
        TeamLeaveStatsActivity team = leave(main, R.id.clickTeamLeave);
        LeaveListActivity list = open(team.findViewById(R.id.clickApplied), LeaveListActivity.class);
        waitUntil("the team's applied leaves", () -> anyRow(list, R.id.rvLeaves, "SL"));
        LeaveDetailsActivity details = open(row(list, R.id.rvLeaves, "SL").findViewById(R.id.lytClickCity), LeaveDetailsActivity.class);
        ChangeLeaveActivity change = open(details.findViewById(R.id.txtRightView), ChangeLeaveActivity.class);
        click(row(change, R.id.rvStatusName, "Unapproved").findViewById(R.id.lnbackground));
        setText(change, R.id.edtRemarks, "Not this week");
        click(button(change, "Submit"));
        click(lastDialog().findViewById(R.id.btnSubmitAlert));
        waitUntil("the change to close", change::isFinishing);
        assertEquals("1 leave(s) Unapproved", lastToast());
        assertEquals("3", server().store.first("leave", "remarks", "Fever").get("status").getAsString());
        returnTo(details, change);
        assertTrue(details.isFinishing());
        returnTo(list, details);
        waitUntil("the list without it", () -> !anyRow(list, R.id.rvLeaves, "SL"));
        click(list, R.id.imgBackFinish);
        returnTo(team, list);

        // Ravi's sick leave balance, through the employee picker
        PickEmployeeRightsActivity pick = open(team.findViewById(R.id.clickLeaveBalance), PickEmployeeRightsActivity.class);
        click(row(pick, R.id.rvBusinessGroup, "Ravi Kumar").findViewById(R.id.lnbackground));
        returnTo(team, pick);
        LeaveBalanceActivity balance = follow(LeaveBalanceActivity.class);
        waitUntil("Ravi's balances", () -> anyRow(balance, R.id.rvPaidLeaveList, "Sick Leave"));
        assertTrue(anyRow(balance, R.id.rvPaidLeaveList, "Sick Leave", "8"));
        assertTrue(texts(balance.getWindow().getDecorView()).contains("Ravi Kumar (5002)"));
        click(balance, R.id.imgBack);

        LeaveListActivity unapproved = open(team.findViewById(R.id.clickUnApproved), LeaveListActivity.class);
        waitUntil("the unapproved leave", () -> anyRow(unapproved, R.id.rvLeaves, "SL"));
        LeaveDetailsActivity it = open(row(unapproved, R.id.rvLeaves, "SL").findViewById(R.id.lytClickCity), LeaveDetailsActivity.class);
        LeaveTimelineActivity timeline = open(button(it, "View Timeline"), LeaveTimelineActivity.class);
        waitUntil("the timeline", () -> rows(timeline, R.id.rvBusinessGroup).size() == 2);
        assertTrue(anyRow(timeline, R.id.rvBusinessGroup, "Leave Applied", "by Ravi Kumar", "Fever"));
        assertTrue(anyRow(timeline, R.id.rvBusinessGroup, "Leave Unapproved", "by Asha Rao", "Not this week"));
    }

    @Test
    public void myAppliedLeaveCanBeEdited() throws Exception {
        MainActivity main = signedIn(RAVI, PASSWORD[1]);
        LeaveDetailsActivity details = myAppliedLeave(main, "SL");
        ApplyLeaveActivity edit = open(details.findViewById(R.id.txtEdit), ApplyLeaveActivity.class);
        assertEquals("Edit Leave", text(edit, R.id.txtPageTitle));
        assertEquals("Sick Leave", text(edit, R.id.txtLeaveType));
        waitUntil("the leave types", () -> anyRow(edit, R.id.rvLeaveType, "Casual Leave"));
        click(row(edit, R.id.rvLeaveType, "Casual Leave").findViewById(R.id.lnbackground));
        setText(edit, R.id.edtRemarks, "Fever, then rest");
        click(edit, R.id.btnSubmit);
        waitUntil("the edit to close", edit::isFinishing);
        assertEquals("Leave Edited Successfully!!", lastToast());
        JsonObject lv = server().store.first("leave", "remarks", "Fever, then rest");
        assertEquals("Casual Leave", lv.get("leaveName").getAsString());
        assertEquals(first(0, "dd-MMM-yyyy"), lv.get("leaveDate").getAsString());
        assertEquals("1", lv.get("status").getAsString());
    }

    @Test
    public void myAppliedLeaveCanBeCancelled() throws Exception {
        MainActivity main = signedIn(RAVI, PASSWORD[1]);
        LeaveDetailsActivity details = myAppliedLeave(main, "SL");
        click(details, R.id.txtRightViewOne);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the details to close", details::isFinishing);
        assertEquals("Leave Removed Successfully!!", lastToast());
        assertEquals(null, server().store.first("leave", "remarks", "Fever"));
    }

    @Test
    public void aManagerAppliesForATeamMemberPickedByRights() throws Exception {
        MainActivity main = signedIn(ASHA, PASSWORD[0]);
        TeamLeaveStatsActivity team = leave(main, R.id.clickTeamLeave);
        ApplyLeaveActivity apply = open(button(team, "Apply Leave"), ApplyLeaveActivity.class);
        assertEquals("Apply Team Leave", text(apply, R.id.txtPageTitle));
        PickEmployeeRightsActivity pick = open(apply.findViewById(R.id.txtEmpName), PickEmployeeRightsActivity.class);
        // the company's working employees (an admin's right)
        waitUntil("the employees", () -> rows(pick, R.id.rvBusinessGroup).size() == 2);
        assertTrue(anyRow(pick, R.id.rvBusinessGroup, "Asha Rao", "Administrator"));
        click(row(pick, R.id.rvBusinessGroup, "Ravi Kumar").findViewById(R.id.lnbackground));
        returnTo(apply, pick);
        assertEquals("Ravi Kumar", text(apply, R.id.txtEmpName));
        waitUntil("Ravi's leave types", () -> anyRow(apply, R.id.rvLeaveType, "Sick Leave", "Balance 8"));
        click(row(apply, R.id.rvLeaveType, "Sick Leave").findViewById(R.id.lnbackground));
        pickToday(apply);
        click(apply, R.id.radioFullDay);
        setText(apply, R.id.edtRemarks, "Doctor's visit");
        click(apply, R.id.btnSubmit);
        waitUntil("the apply screen to close", apply::isFinishing);
        JsonObject lv = server().store.first("leave", "remarks", "Doctor's visit");
        assertEquals("5002 5001 Sick Leave " + day(0, "dd-MMM-yyyy"), lv.get("empErpID").getAsString() + " "
                + lv.get("cBy").getAsString() + " " + lv.get("leaveName").getAsString() + " " + lv.get("leaveDate").getAsString());
    }

    /** The picker lists by the user's access right: an employee with the own right sees only himself. */
    @Test
    public void theEmployeePickerListsOnlyWhomTheRightsAllow() throws Exception {
        MainActivity main = signedIn(RAVI, PASSWORD[1]);
        TeamLeaveStatsActivity team = leave(main, R.id.clickTeamLeave);
        PickEmployeeRightsActivity pick = open(team.findViewById(R.id.clickLeaveBalance), PickEmployeeRightsActivity.class);
        waitUntil("the employees", () -> !rows(pick, R.id.rvBusinessGroup).isEmpty());
        assertEquals(1, rows(pick, R.id.rvBusinessGroup).size());
        assertTrue(anyRow(pick, R.id.rvBusinessGroup, "Ravi Kumar"));
    }

    @Test
    public void theHolidaysAndThePolicyShowTheSeededYear() throws Exception {
        MainActivity main = signedIn(RAVI, PASSWORD[1]);
        LeaveDashBoardActivity dash = open(main.findViewById(R.id.clickLeave), LeaveDashBoardActivity.class);
        MyHolidayListActivity holidays = open(dash.findViewById(R.id.clickHoliday), MyHolidayListActivity.class);
        String year = first(0, "yyyy");
        waitUntil("this year's holidays", () -> rows(holidays, R.id.rvHolidayList).size() == 4);
        assertTrue(anyRow(holidays, R.id.rvHolidayList, "Independence Day", "15-Aug-" + year));
        assertTrue(anyRow(holidays, R.id.rvHolidayList, "Christmas", "25-Dec-" + year));
        click(button(holidays, "Change Month"));
        click(row(lastDialog(), R.id.rvFYList, "Year " + (Integer.parseInt(year) - 1)).findViewById(R.id.lytClickCity));
        waitUntil("last year's holidays", () -> rows(holidays, R.id.rvHolidayList).size() == 2);
        assertTrue(anyRow(holidays, R.id.rvHolidayList, "Republic Day", "26-Jan-" + (Integer.parseInt(year) - 1)));
        click(holidays, R.id.imgBackFinish);

        LeavePolicyActivity policy = open(button(dash, "Leave Policy"), LeavePolicyActivity.class);
        waitUntil("the policy", () -> text(policy, R.id.txtLeavePolicy).startsWith("Leave Policy " + year));
        assertTrue(text(policy, R.id.txtLeavePolicy).contains("Casual Leave (CL): 12 days a year"));
    }

    @Test
    public void aCompOffIsEditedApprovedAndCounted() throws Exception {
        MainActivity main = signedIn(ASHA, PASSWORD[0]);
        LeaveDashBoardActivity dash = open(main.findViewById(R.id.clickLeave), LeaveDashBoardActivity.class);
        CompOffsStatsActivity stats = open(button(dash, "Team Comp Offs"), CompOffsStatsActivity.class);
        waitUntil("the comp-off counts", () -> text(stats, R.id.txtAppliedCount).equals("1"));
        assertEquals("0", text(stats, R.id.txtApprovedCount));
        CompOffsListActivity list = open(stats.findViewById(R.id.clickApplied), CompOffsListActivity.class);
        waitUntil("Ravi's comp-off", () -> anyRow(list, R.id.rvLeaves, "Ravi Kumar (5002)", "CO"));
        CompOffsDetailsActivity details = open(row(list, R.id.rvLeaves, "Ravi Kumar").findViewById(R.id.lytClickCity),
                CompOffsDetailsActivity.class);
        EditCompOffsActivity edit = open(details.findViewById(R.id.txtEdit), EditCompOffsActivity.class);
        click(edit, R.id.radioHalfDay);
        click(edit, R.id.btnSubmit);
        waitUntil("the edit to close", edit::isFinishing);
        JsonObject co = server().store.first("compOff", "appliedDate", first(0, "dd-MMM-yyyy"));
        assertEquals("0.50 Half Day", co.get("grantCOLeaveFor").getAsString() + " " + co.get("attendanceStatus").getAsString());

        ChangeStatusComOffActivity change = open(details.findViewById(R.id.txtRightView), ChangeStatusComOffActivity.class);
        click(row(change, R.id.rvStatusName, "Approved").findViewById(R.id.lnbackground));
        click(button(change, "Submit"));
        click(lastDialog().findViewById(R.id.btnSubmitAlert));
        waitUntil("the change to close", change::isFinishing);
        assertEquals("1 comp off(s) Approved", lastToast());
        returnTo(details, change);
        returnTo(list, details);
        click(list, R.id.imgBackFinish);
        returnTo(stats, list);
        waitUntil("the counts again", () -> text(stats, R.id.txtApprovedCount).equals("1"));
        assertEquals("0", text(stats, R.id.txtAppliedCount));
        // the granted half day is counted in Ravi's comp-off balance (one granted before)
        PickEmployeeRightsActivity pick = open(stats.findViewById(R.id.clickLeaveBalance), PickEmployeeRightsActivity.class);
        click(row(pick, R.id.rvBusinessGroup, "Ravi Kumar").findViewById(R.id.lnbackground));
        returnTo(stats, pick);
        LeaveBalanceActivity balance = follow(LeaveBalanceActivity.class);
        waitUntil("Ravi's comp-off balance", () -> anyRow(balance, R.id.rvPaidLeaveList, "Comp Off", "1.5"));
    }

    /** Update, and the stored user written again (as a profile change stores it) before the stand-in answers: the edit is sent once. */
    @Test
    public void aCompOffEditIsSentOnceThoughTheStoredUserIsWrittenAgain() throws Exception {
        MainActivity main = signedIn(ASHA, PASSWORD[0]);
        LeaveDashBoardActivity dash = open(main.findViewById(R.id.clickLeave), LeaveDashBoardActivity.class);
        CompOffsStatsActivity stats = open(button(dash, "Team Comp Offs"), CompOffsStatsActivity.class);
        CompOffsListActivity list = open(stats.findViewById(R.id.clickApplied), CompOffsListActivity.class);
        CompOffsDetailsActivity details = open(row(list, R.id.rvLeaves, "Ravi Kumar").findViewById(R.id.lytClickCity),
                CompOffsDetailsActivity.class);
        EditCompOffsActivity edit = open(details.findViewById(R.id.txtEdit), EditCompOffsActivity.class);
        click(edit, R.id.radioHalfDay);

        long loaders;
        // the stand-in busy (its lock held): the edit waits for its answer while the user is written again
        synchronized (server()) {
            click(edit, R.id.btnSubmit);
            loaders = loaders(edit);
            writeStoredUserAgain(edit.getMUDModel().getMUserDetailDB());
        }
        assertEquals("the edit's loaders shown", loaders, loaders(edit));
        waitUntil("the edit to close", edit::isFinishing);
    }

    /** More days than my balance: the app's own refusal; none, so the end is before the start: the stand-in's. */
    @Test
    public void aLeaveBeyondMyBalanceOrEndingBeforeItStartsIsRefused() throws Exception {
        MainActivity main = signedIn(RAVI, PASSWORD[1]);
        TeamLeaveStatsActivity stats = leave(main, R.id.clickMyLeave);
        ApplyLeaveActivity apply = open(button(stats, "Apply Leave"), ApplyLeaveActivity.class);
        waitUntil("the leave types", () -> anyRow(apply, R.id.rvLeaveType, "Casual Leave"));
        click(row(apply, R.id.rvLeaveType, "Casual Leave").findViewById(R.id.lnbackground));
        pickToday(apply);
        setText(apply, R.id.edtRemarks, "Long trip");
        int before = server().store.all("leave").size();

        setText(apply, R.id.edtNumberOfDays, "12");
        click(apply, R.id.btnSubmit);
        List<String> shown = texts(lastDialog().getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Sorry!") && shown.contains("Your Casual Leave balance is 11 days. Apply for unpaid "
                + "leave if your paid leave balance is low. For any query or special requests contact HR."));
        click(lastDialog().findViewById(R.id.btnOk));

        setText(apply, R.id.edtNumberOfDays, "0");
        click(apply, R.id.btnSubmit);
        waitUntil("the refusal", () -> texts(lastDialog().getWindow().getDecorView())
                .contains("The leave ends before it starts: it must be of more than 0 days"));
        assertTrue(texts(lastDialog().getWindow().getDecorView()).contains("Alert!"));
        assertFalse(apply.isFinishing());
        assertEquals(before, server().store.all("leave").size());
    }

    // ---- the user's steps ---------------------------------------------------------------

    /** The Home tile "Leave", then My Leave or Team Leave. */
    private static TeamLeaveStatsActivity leave(MainActivity main, int card) {
        LeaveDashBoardActivity dash = open(main.findViewById(R.id.clickLeave), LeaveDashBoardActivity.class);
        return open(dash.findViewById(card), TeamLeaveStatsActivity.class);
    }

    /** As Asha, with 28 more applied days of Ravi's (31 in the team's list): the team's applied list scrolled to its second page. */
    private static LeaveListActivity secondPage() throws Exception {
        MainActivity main = signedIn(ASHA, PASSWORD[0]);
        JsonObject fever = server().store.first("leave", "remarks", "Fever");
        for (int i = 1; i <= 28; i++) {
            JsonObject lv = fever.deepCopy();
            lv.addProperty("_id", "lv9" + i);
            lv.addProperty("erpID", String.valueOf(900 + i));
            server().store.add("leave", lv);
        }
        TeamLeaveStatsActivity team = leave(main, R.id.clickTeamLeave);
        LeaveListActivity list = open(team.findViewById(R.id.clickApplied), LeaveListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rvLeaves);
        waitUntil("the first page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 30);
        // scrolled to its end on a short screen: the next page
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 600);
        rv.scrollBy(0, 100000);
        waitUntil("the second page", () -> rv.getAdapter().getItemCount() == 31);
        return list;
    }

    /** My Leave, its applied list, and the leave of that type on the 1st of this month. */
    private static LeaveDetailsActivity myAppliedLeave(MainActivity main, String alias) {
        TeamLeaveStatsActivity stats = leave(main, R.id.clickMyLeave);
        LeaveListActivity list = open(stats.findViewById(R.id.clickApplied), LeaveListActivity.class);
        waitUntil("my applied leaves", () -> anyRow(list, R.id.rvLeaves, alias, first(0, "dd MMM")));
        return open(row(list, R.id.rvLeaves, alias).findViewById(R.id.lytClickCity), LeaveDetailsActivity.class);
    }

    /** The From date picker, as it opens (today). */
    private static void pickToday(ApplyLeaveActivity apply) {
        click(apply, R.id.txtFromDate);
        click(((DatePickerDialog) lastDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(day(0, "dd MMM yyyy"), text(apply, R.id.txtFromDate));
    }

    /** Signed in on a fresh install, once the app has stored the user (the screens read it from there). */
    private static MainActivity signedIn(String mobile, String password) throws Exception {
        MainActivity main = StartHarness.signedIn(mobile, password);
        waitUntil("the stored user", () -> storedUsers() == 1);
        return main;
    }

    private static int storedUsers() {
        try (Cursor c = CanDatabase.Companion.getINSTANCE().query("SELECT count(*) FROM ResponsePassword", null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The same phone signed in by another user: this one forgotten (as a forced logout does), the other signs in. */
    private static MainActivity switchTo(Activity current, String mobile) throws Exception {
        ((BaseActivity) current).logOutForcefully();
        waitUntil("the stored user to be deleted", () -> storedUsers() == 0);
        StartHarness.reset();
        SignIn signIn = new SignIn(a -> {});
        signIn.submitPassword(signIn.toPassword(mobile, 0), PASSWORD[mobile.equals(ASHA) ? 0 : 1]);
        MainActivity main = follow(MainActivity.class);
        waitUntil("the stored user", () -> storedUsers() == 1);
        return main;
    }

    private static <T extends Activity> T open(View clickable, Class<T> screen) {
        while (StartHarness.takeStarted() != null) { }
        click(clickable);
        return follow(screen);
    }

    /** Hands the closed screen's result to the screen that started it, as the system does. */
    private static void returnTo(Activity parent, Activity child) {
        idle();
        ShadowActivity closed = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), closed.getResultCode(), closed.getResultIntent());
        idle();
    }

    // ---- reading the screen -------------------------------------------------------------

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible view showing exactly this text. */
    private static View button(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), label);
        if (v == null) throw new AssertionError("no \"" + label + "\" on " + StartHarness.describe(a));
        return v;
    }

    private static View find(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(label)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A list's rows, all laid out (the test screen is small). */
    private static List<View> rows(Object screen, int listId) {
        RecyclerView rv = screen instanceof Activity ? ((Activity) screen).findViewById(listId)
                : ((android.app.Dialog) screen).findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<View> out = new ArrayList<>();
        if (rv.getVisibility() != View.VISIBLE) return out;
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The first row showing all these texts (each within one of its texts). */
    private static View row(Object screen, int listId, String... shown) {
        waitUntil("a row with " + String.join(", ", shown), () -> find(screen, listId, shown) != null);
        return find(screen, listId, shown);
    }

    private static View find(Object screen, int listId, String... shown) {
        for (View r : rows(screen, listId)) {
            String all = String.join(" | ", texts(r));
            boolean match = true;
            for (String s : shown) match &= all.contains(s);
            if (match) return r;
        }
        return null;
    }

    private static boolean anyRow(Object screen, int listId, String... shown) {
        return find(screen, listId, shown) != null;
    }

    /** Today plus days, in the format. */
    private static String day(int days, String format) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat(format, Locale.US).format(c.getTime());
    }

    /** The 1st of this month plus days, in the format. */
    private static String first(int days, String format) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat(format, Locale.US).format(c.getTime());
    }


    // ---- the stand-ins ------------------------------------------------------------------

    /** The push token a signed-in user's phone published in the Realtime Database. */
    private static String fcmToken(String party) {
        final UserFCMModel[] got = new UserFCMModel[1];
        waitUntil("UserInfo of " + party, () -> {
            FirebaseDatabase.getInstance().getReference("5001/UserInfo/" + party).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot s) {
                    got[0] = s.getValue(UserFCMModel.class);
                }

                @Override
                public void onCancelled(DatabaseError e) {
                }
            });
            idle();
            return got[0] != null;
        });
        return got[0].getFcm_token();
    }

    private static List<JsonObject> pushesTo(String token) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all;
        try {
            all = new ArrayList<>(server().store.all("push"));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        for (JsonObject p : all) {
            if (token.equals(p.getAsJsonObject("message").get("token").getAsString())) out.add(p);
        }
        return out;
    }
}
