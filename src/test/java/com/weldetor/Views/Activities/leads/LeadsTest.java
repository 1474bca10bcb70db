package com.weldetor.Views.Activities.leads;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.dialogWith;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.loaders;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.rows;
import static com.weldetor.start.StartHarness.scrollDownAndBack;
import static com.weldetor.start.StartHarness.assertHeadersOnFirstRowsOnly;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static com.weldetor.start.StartHarness.writeStoredUserAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrara.plus.Views.Activities.AgentTargetListActivity;
import com.belrara.plus.Views.Activities.LeadSourceStatsActivity;
import com.belrara.plus.Views.Activities.Leave.PickEmployeeRightsActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.weldetor.ApiClient.ApiResponseModels;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Services.InsertPageRights;
import com.weldetor.Services.RebootAlramService;
import com.weldetor.SqliteDB.SqliteDb;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.AddDealActivity;
import com.weldetor.Views.Activities.DealDetailsActivityNew;
import com.weldetor.Views.Activities.DealFilterActivity;
import com.weldetor.Views.Activities.EnterMobileToAddLeadActivity;
import com.weldetor.Views.Activities.LeadPlugin.IndiaMartDataActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.OpenDealsActivity;
import com.weldetor.Views.Activities.OpenDealsGraphActivity;
import com.weldetor.Views.Activities.PickLeadSourceActivity;
import com.weldetor.Views.Activities.PickPriorityActivity;
import com.weldetor.Views.Activities.PipelineListActivity;
import com.weldetor.Views.Activities.VirtualOffice.AttendanceTest;
import com.weldetor.Views.Activities.VirtualOffice.VirtualOfficeListActivity;
import com.weldetor.Views.Activities.reminders.RemindersTest;
import com.weldetor.Views.Activities.workFlow.EmployeeListActivity;
import com.weldetor.start.StartHarness;
import com.zalleto.accounts.utils.Prefences;
import crmserver.CrmServer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The CRM leads area from the Home tile "CRM Leads": the lists assigned to, created by and followed
 * by the user, the stage and amount totals with their charts, filters, adding a lead (the duplicate
 * check and the checks of the form), lead-source statistics, agents' targets and the Enquiries tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadsTest {

    static final String RAVI = "9876500002";   // sales executive (5002), reach: his own leads
    static final String ASHA = "9876500001";   // admin (5001), reach: the company

    @Before
    public void setUp() throws Exception {
        server();
    }

    // ---- the jobs ------------------------------------------------------------------------------

    /** Each list of the option screen shows the user's open leads of the chosen pipeline; the Room table keeps their reminders to come. */
    @Test
    public void theOptionScreenOpensTheListsAssignedToCreatedByAndFollowedByMe() throws Exception {
        CRMLeadOptionActivity options = options(main(RAVI, "Ravi@1234"));
        assertTrue(texts(options.getWindow().getDecorView()).contains("Ravi Kumar (5002)"));

        OpenDealsActivity assigned = list(options, "Assign To Me", true);
        List<JsonObject> mine = leads(l -> is(l, "assignToAgentErp", "5002"));
        showsExactly(assigned, mine);
        List<JsonObject> toCome = new ArrayList<>();
        Date today = day(Utils.INSTANCE.getCurrentDate("dd-MMM-yyyy"));
        for (JsonObject l : mine) if (!day(str(l, "reminderDateStr")).before(today)) toCome.add(l);
        assertTrue(toCome.size() > 0 && toCome.size() < mine.size());
        waitUntil("the reminders to come in Room", () -> count("SELECT COUNT(DISTINCT leadID) FROM CrmLeads_TB WHERE mTabType='1'") == toCome.size());
        back(assigned);

        List<JsonObject> created = leads(l -> is(l, "cBy", "5002"));
        assertFalse(created.containsAll(mine) && mine.containsAll(created));
        showsExactly(list(options, "Created By Me", false), created);

        List<JsonObject> followed = leads(l -> is(l, "follower1ErpID", "5002"));
        assertTrue(followed.size() > 0);
        showsExactly(list(options, "Followed By Me", false), followed);
    }

    /** The team list of an admin: 20 leads a page, the stage counts and amounts, and the charts screen's counts over every pipeline. */
    @Test
    public void theTeamListShowsAPageWithTheStageAndAmountTotalsAndItsChart() throws Exception {
        OpenDealsActivity deals = list(options(main(ASHA, "Asha@1234")), "Team Task", true);
        List<JsonObject> team = leads(l -> true);
        assertTrue(team.size() > 20);
        waitFor("the title", () -> title(deals), deals.getString(R.string.open_deal) + " (" + team.size() + ")");
        RecyclerView list = deals.findViewById(R.id.rvOpenDealList);
        assertEquals(20, list.getAdapter().getItemCount());
        // the next page comes only at the list's end: a drag within the list loads none
        drag(list, 100);
        assertEquals(20, list.getAdapter().getItemCount());
        drag(list, 100000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == team.size());

        RecyclerView chart = deals.findViewById(R.id.rvChartView);
        waitUntil("the stage chart", () -> chart.getAdapter() != null);
        for (View row : rows(chart)) {
            if (row.findViewById(R.id.lytMain).getVisibility() != View.VISIBLE) continue;   // the won stage, hidden for open deals
            String stage = text(row, R.id.txtStarCount);
            assertEquals(String.valueOf(leads(l -> is(l, "stageID", stage)).size()), text(row, R.id.txtCount));
        }
        double target = 800000 + 500000;
        double won = 0;
        for (JsonObject l : all(l -> is(l, "pipeLineID", "11") && is(l, "dealTBType", "3"))) won += Double.parseDouble(str(l, "dealValue"));
        waitFor("the target", () -> text(deals, R.id.txtTargetAmount), String.valueOf(Math.round(target)));
        assertEquals(String.valueOf(Math.round(won)), text(deals, R.id.txtWonAmount));
        assertEquals(String.valueOf(Math.round(target - won)), text(deals, R.id.txtPendingAmount));

        click(rows(chart).get(2).findViewById(R.id.lytMain));
        OpenDealsGraphActivity graph = follow(OpenDealsGraphActivity.class);
        RecyclerView graphChart = graph.findViewById(R.id.rvChartView);
        waitUntil("the charts screen", () -> graphChart.getAdapter() != null);
        View meeting = rowWith(graphChart, "Meeting");
        assertEquals(String.valueOf(all(l -> is(l, "stageID", "3") && is(l, "dealTBType", "1")).size()), text(meeting, R.id.txtCount));
    }

    /** The team list's next page is announced to the list as rows inserted after the first page's, not as rows changed. */
    @Test
    public void theTeamListsNextPageIsInsertedAfterTheFirst() throws Exception {
        OpenDealsActivity deals = list(options(main(ASHA, "Asha@1234")), "Team Task", true);
        int team = leads(l -> true).size();
        waitFor("the title", () -> title(deals), deals.getString(R.string.open_deal) + " (" + team + ")");
        RecyclerView list = deals.findViewById(R.id.rvOpenDealList);
        List<String> told = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) { told.add("inserted " + start + "+" + count); }
            @Override public void onItemRangeChanged(int start, int count) { told.add("changed " + start + "+" + count); }
        });
        drag(list, 100000);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == team);
        assertEquals("[inserted 20+" + (team - 20) + "]", told.toString());
    }

    /**
     * Ravi's list on a short screen, scrolled to its end and back: each day's header shows on that
     * day's first row only, and a lead without a contact mobile shows no other lead's mobile.
     */
    @Test
    public void aListScrolledDownAndBackKeepsEachRowsHeaderAndMobile() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        List<JsonObject> mine = leads(l -> is(l, "assignToAgentErp", "5002"));
        mine.sort((a, b) -> Long.compare(b.get("cDt").getAsLong(), a.get("cDt").getAsLong()));
        mine.get(1).addProperty("cDtStr", str(mine.get(0), "cDtStr"));   // the two newest leads were created the same day
        mine.get(0).add("contactMobileStr", JsonNull.INSTANCE);   // the newest has no mobile and no follow-up
        mine.get(0).addProperty("reminderDateStr", "");
        OpenDealsActivity deals = list(options(main), "Assign To Me", true);
        showsExactly(deals, mine);
        RecyclerView list = deals.findViewById(R.id.rvOpenDealList);
        scrollDownAndBack(list);
        assertHeadersOnFirstRowsOnly(list, R.id.txtHeaderTitle);
        View first = rows(list).get(0);
        assertEquals(str(mine.get(0), "contactName") + "  #" + str(mine.get(0), "leadID"), text(first, R.id.txtUserName));
        assertEquals("", text(first, R.id.txtUserMob));
        assertEquals("+91 -" + str(mine.get(1), "contactMobileStr"), text(rows(list).get(1), R.id.txtUserMob));
    }

    /** A stage picked on the filter screen narrows the list to that stage's leads. */
    @Test
    public void aStageFilterNarrowsTheList() throws Exception {
        OpenDealsActivity deals = list(options(main(RAVI, "Ravi@1234")), "Assign To Me", true);
        clickText(deals, "Open Filter");
        DealFilterActivity filter = follow(DealFilterActivity.class);
        RecyclerView stages = filter.findViewById(R.id.rvListStages);
        waitUntil("the stages", () -> stages.getAdapter() != null);
        click(rowWith(stages, "Meeting").findViewById(R.id.radioBtnStage));
        clickText(filter, "Apply Filters");
        returnResult(filter, deals);

        List<JsonObject> meeting = leads(l -> is(l, "assignToAgentErp", "5002") && is(l, "stageID", "3"));
        assertTrue(meeting.size() > 0 && meeting.size() < leads(l -> is(l, "assignToAgentErp", "5002")).size());
        showsExactly(deals, meeting);
        for (View row : rows(deals.findViewById(R.id.rvOpenDealList))) assertEquals("Meeting", text(row, R.id.txtStatusDetail));
    }

    /** Two lead sources checked on the filter screen and one unchecked again: only the one still checked is returned. */
    @Test
    public void aLeadSourceUncheckedAgainIsNotReturnedByTheFilter() throws Exception {
        OpenDealsActivity deals = list(options(main(RAVI, "Ravi@1234")), "Assign To Me", true);
        waitUntil("the list's lead sources", () -> deals.getMLeadSourceData().size() > 1);   // the filter takes them from the list
        clickText(deals, "Open Filter");
        DealFilterActivity filter = follow(DealFilterActivity.class);
        RecyclerView sources = filter.findViewById(R.id.rvListLeadSource);
        waitUntil("the lead sources", () -> sources.getAdapter() != null && sources.getAdapter().getItemCount() > 1);
        ApiResponseModels.OpenDealGraphListResponse.Response.Objstg kept = filter.getMLeadSourceList().get(0);
        ApiResponseModels.OpenDealGraphListResponse.Response.Objstg dropped = filter.getMLeadSourceList().get(1);
        click(rowWith(sources, kept.getName()).findViewById(R.id.lnbackground));
        click(rowWith(sources, dropped.getName()).findViewById(R.id.lnbackground));
        click(rowWith(sources, dropped.getName()).findViewById(R.id.lnbackground));
        clickText(filter, "Apply Filters");

        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(kept.getId(), result.getStringExtra("mLeadScourceId"));
        assertEquals(kept.getName(), result.getStringExtra("mLeadScourceName"));
    }

    /**
     * A new mobile: the pipeline, then the form with a lead source, a project, a priority, an
     * assignee and a follower picked; the lead is stored, the open list shows it and its count and
     * stage total grow.
     */
    @Test
    public void aLeadAddedWithANewMobileShowsInTheOpenListAndTheTotalsGrow() throws Exception {
        MainActivity main = punchedIn(RAVI, "Ravi@1234");
        OpenDealsActivity before = list(options(main), "Assign To Me", true);
        int open = leads(l -> is(l, "assignToAgentErp", "5002")).size();
        waitFor("the title", () -> title(before), before.getString(R.string.open_deal) + " (" + open + ")");
        String notContacted = stageCount(before, "Not Contacted");

        clickText(before, "Open Add Deal");
        EnterMobileToAddLeadActivity enter = follow(EnterMobileToAddLeadActivity.class);
        waitFor("the first pipeline", () -> text(enter, R.id.txtPipelineName), "Retail Sales");
        clickText(enter, "Pipeline");
        pick(enter, PipelineListActivity.class, "Retail Sales");
        setText(enter, R.id.editMobileNumber, "9811122233");
        clickText(enter, "To Continue");
        AddDealActivity add = follow(AddDealActivity.class);
        waitUntil("the stages", () -> ((RecyclerView) add.findViewById(R.id.rvCrnStageList)).getAdapter() != null);
        waitFor("the first follow-up reason", () -> text(add, R.id.txtReason), "Call back ");
        waitFor("the first priority", () -> text(add, R.id.txtPriorityName), "Hot");

        setText(add, R.id.edtPersonName, "Meena Pillai");
        setText(add, R.id.edtCompanyName, "Pillai Stores");
        setText(add, R.id.edtDealValue, "45000");
        clickText(add, "Select Lead Source");
        pick(add, PickLeadSourceActivity.class, "Referral");
        clickText(add, "Select Project");
        pick(add, PickLeadSourceActivity.class, "City Heights");
        clickText(add, "Select Priority");
        pick(add, PickPriorityActivity.class, "Cold");
        clickText(add, "Emp List");
        pick(add, PickEmployeeRightsActivity.class, "Ravi Kumar");
        clickText(add, "Follower");
        EmployeeListActivity followers = follow(EmployeeListActivity.class);
        RecyclerView people = followers.findViewById(R.id.rvEmpList);
        waitUntil("the employees", () -> people.getAdapter() != null);
        click(rowWith(people, "Asha Rao").findViewById(R.id.checkBox));
        click(followers, R.id.imgSyncData);
        returnResult(followers, add);
        assertEquals("Referral", text(add, R.id.txtLeadSourceName));
        assertEquals("Asha Rao", text(add, R.id.edtFollowers));

        int stored = leadStore().size();
        clickText(add, "Create Deal");
        waitUntil("the lead to be stored", () -> leadStore().size() == stored + 1);
        waitUntil("the app's message", () -> "Lead added successfully.".equals(lastToast()));
        JsonObject lead = leadStore().get(stored);
        assertEquals("Meena Pillai", str(lead, "contactName"));
        assertEquals("9811122233", str(lead, "contactMobileStr"));
        assertEquals("Referral", str(lead, "leadSource"));
        assertEquals("City Heights", str(lead, "projectName"));
        assertEquals("Cold", str(lead, "priorityName"));
        assertEquals("5002", str(lead, "assignToAgentErp"));
        assertEquals("5001", str(lead, "follower1ErpID"));
        assertEquals("Not Contacted", str(lead, "stageName"));
        assertEquals("45000.00", str(lead, "dealValue"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        OpenDealsActivity after = follow(OpenDealsActivity.class);
        waitFor("the title", () -> title(after), after.getString(R.string.open_deal) + " (" + (open + 1) + ")");
        assertTrue(texts(rowWith(after.findViewById(R.id.rvOpenDealList), "Meena Pillai")).contains("Meena Pillai  #" + str(lead, "leadID")));
        assertEquals(String.valueOf(Integer.parseInt(notContacted) + 1), stageCount(after, "Not Contacted"));
    }

    /**
     * A lead added with the follow-up the form proposes: its reminder is kept on the device in GMT, as the
     * reminder screens keep theirs, and the lead's alarm is set for the follow-up time.
     */
    @Test
    public void aLeadAddedWithItsFollowUpSetsTheLeadsAlarm() throws Exception {
        EnterMobileToAddLeadActivity enter = enterMobile(punchedIn(RAVI, "Ravi@1234"));
        setText(enter, R.id.editMobileNumber, "9811122266");
        clickText(enter, "To Continue");
        AddDealActivity add = follow(AddDealActivity.class);
        waitFor("the first priority", () -> text(add, R.id.txtPriorityName), "Hot");
        waitFor("the first follow-up reason", () -> text(add, R.id.txtReason), "Call back ");
        setText(add, R.id.edtPersonName, "Meena Pillai");
        clickText(add, "Select Lead Source");
        pick(add, PickLeadSourceActivity.class, "Website");
        setText(add, R.id.edtDealValue, "45000");
        String when = text(add, R.id.txtReasonDate) + " " + text(add, R.id.txtReasonTime);

        int stored = leadStore().size();
        clickText(add, "Create Deal");
        waitUntil("the lead to be stored", () -> leadStore().size() == stored + 1);
        String leadID = str(leadStore().get(stored), "leadID");
        waitUntil("the alarm's service", () -> StartHarness.runStartedService(RebootAlramService.class) != null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) add.getSystemService(Activity.ALARM_SERVICE));
        waitUntil("the lead's alarm", () -> RemindersTest.alarm(alarms) != null);
        ShadowAlarmManager.ScheduledAlarm armed = RemindersTest.alarm(alarms);
        assertEquals("9811122266", shadowOf(armed.operation).getSavedIntent().getStringExtra("Reminder_ID"));
        Date at = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(when);
        assertEquals(at.getTime() / 1000, (System.currentTimeMillis() + armed.triggerAtTime - SystemClock.elapsedRealtime()) / 1000, 5);
        List<ApiResponseModels.AllReminderResponse.Response.ObjLst> kept = new SqliteDb(add).getReminderByID(leadID);
        assertEquals(1, kept.size());
        assertEquals(Utils.INSTANCE.localToGMT(when), kept.get(0).getReminderDate() + " " + kept.get(0).getReminderTime());
    }

    /** A mobile with an open lead in the pipeline is reported in the app's alert, the field is cleared and the form is not opened. */
    @Test
    public void aMobileWithAnOpenLeadIsReportedAndNotAdded() throws Exception {
        MainActivity main = punchedIn(RAVI, "Ravi@1234");
        EnterMobileToAddLeadActivity enter = enterMobile(main);
        JsonObject existing = leads(l -> is(l, "assignToAgentErp", "5001")).get(0);
        setText(enter, R.id.editMobileNumber, str(existing, "contactMobileStr"));
        clickText(enter, "To Continue");
        waitUntil("the alert", () -> dialogWith(R.id.txtDialogTitle) != null);
        assertEquals("Alert", text(dialogWith(R.id.txtDialogTitle), R.id.txtDialogTitle));
        String msg = text(dialogWith(R.id.txtDialogTitle), R.id.txtDialogMsg);
        assertTrue(msg, msg.contains("#" + str(existing, "leadID")) && msg.contains("Asha Rao"));
        assertEquals("", text(enter, R.id.editMobileNumber));
        assertNull(peekStarted());
    }

    /** The title opens the lead-source statistics: each source's count of the listed leads. */
    @Test
    public void theLeadSourceStatisticsCountTheListedLeads() throws Exception {
        OpenDealsActivity deals = list(options(main(RAVI, "Ravi@1234")), "Assign To Me", true);
        waitUntil("the stage chart", () -> ((RecyclerView) deals.findViewById(R.id.rvChartView)).getAdapter() != null);
        click(deals, R.id.txtPageTitle);
        LeadSourceStatsActivity stats = follow(LeadSourceStatsActivity.class);
        RecyclerView rv = stats.findViewById(R.id.rvLeadSourceStats);
        String[][] sources = {{"1", "Website"}, {"2", "Walk-in"}, {"3", "Referral"}, {"4", "Trade Fair"}};
        for (String[] s : sources) {
            int n = leads(l -> is(l, "assignToAgentErp", "5002") && is(l, "leadSourceID", s[0])).size();
            assertEquals(s[1], String.valueOf(n), text(rowWith(rv, s[1]), R.id.txtValue));
        }
    }

    /** Target opens the agents' targets: for an admin each agent's target, won and open amounts from the stored leads. */
    @Test
    public void theAgentTargetsShowEachAgentsWonAndOpenAmounts() throws Exception {
        OpenDealsActivity deals = list(options(main(ASHA, "Asha@1234")), "Assign To Me", true);
        clickText(deals, "Target");
        AgentTargetListActivity targets = follow(AgentTargetListActivity.class);
        RecyclerView rv = targets.findViewById(R.id.rvAgentList);
        waitUntil("the agents", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        String[][] agents = {{"5001", "Asha Rao", "800000"}, {"5002", "Ravi Kumar", "500000"}};
        long allWon = 0;
        for (String[] a : agents) {
            long won = 0;
            long open = 0;
            for (JsonObject l : all(l -> is(l, "assignToAgentErp", a[0]))) {
                if (is(l, "dealTBType", "3")) won += Math.round(Double.parseDouble(str(l, "dealValue")));
                if (is(l, "dealTBType", "1")) open += Math.round(Double.parseDouble(str(l, "dealValue")));
            }
            View row = rowWith(rv, a[1]);
            assertEquals(a[2], text(row, R.id.txtTargetAmt));
            assertEquals(String.valueOf(won), text(row, R.id.txtWonAmt));
            assertEquals(String.valueOf(open), text(row, R.id.txtOpenDealAmt));
            assertEquals(String.valueOf(Long.parseLong(a[2]) - won), text(row, R.id.txtPendingAmt));
            allWon += won;
        }
        assertEquals(String.valueOf(allWon), text(targets, R.id.txtWonAmount));
    }

    /** The Enquiries tab lists its enquiries under their dates; tapping one opens the deal screen. */
    @Test
    public void theEnquiriesTabListsEnquiriesAndOpensOne() throws Exception {
        MainActivity main = StartHarness.signedIn(RAVI, "Ravi@1234");
        TabLayout tabs = main.findViewById(R.id.tabMain);
        tabs.getTabAt(3).select();
        idle();
        RecyclerView rv = main.findViewById(R.id.rvEnquriesList);
        assertEquals(9, rv.getAdapter().getItemCount());   // three dates, two enquiries under each
        for (int i = 0; i < 9; i++) assertEquals(i % 3 == 0 ? 0 : 1, rv.getAdapter().getItemViewType(i));
        List<View> rows = rows(rv);
        assertEquals("17 Feb 2020", text(rows.get(0), R.id.txtHeaderTitle));
        click(rows.get(1).findViewById(R.id.cardview));
        assertEquals(DealDetailsActivityNew.class.getName(), peekStarted().getComponent().getClassName());
    }

    /**
     * India Mart (nothing in the app opens its screen; the stand-in has no India Mart routes, so the case adds the
     * two the screen calls): each record tapped is synced once, and the stored user written again (as a profile
     * change stores it) syncs none again.
     */
    @Test
    public void eachIndiaMartRecordTappedIsSyncedOnce() throws Exception {
        main(RAVI, "Ravi@1234");
        JsonObject records = new JsonObject();
        records.add("objLst", new JsonArray());
        String[][] shown = {{"701", "Steel pipes, 200 pcs", "15-Jan-2024"}, {"702", "Copper wire, 50 kg", "16-Jan-2024"}};
        for (String[] r : shown) {
            JsonObject o = new JsonObject();
            o.addProperty("sr", r[0]);
            o.addProperty("ticketTemplate", r[1]);
            o.addProperty("strLastUpdateDate", r[2]);
            records.getAsJsonArray("objLst").add(o);
        }
        List<String> synced = new CopyOnWriteArrayList<>();
        server().route("CRM/getIndiaMartContaractMongo", req -> CrmServer.ok(records));
        server().route("CRM/syncIndiaMartLeadDataMongo", req -> {
            synced.add(req.str("sr"));
            return CrmServer.ok("Lead synced");
        });
        IndiaMartDataActivity im = StartHarness.launch(IndiaMartDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndiaMartDataActivity.class));
        RecyclerView rv = im.findViewById(R.id.rvIndiaMartList);
        waitUntil("the records", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        for (String[] r : shown) {
            RecyclerView.Adapter<?> before = rv.getAdapter();
            click(rowWith(rv, r[1]).findViewById(R.id.imgStartSync));
            waitUntil("the sync's answer and the records again", () -> rv.getAdapter() != before);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        }
        assertEquals(Arrays.asList("701", "702"), synced);

        long loaders = loaders(im);
        writeStoredUserAgain(im.getMViewModel().getMUserDetailDB());
        assertEquals("the screen's loaders shown", loaders, loaders(im));
    }

    // ---- the rules and error paths --------------------------------------------------------------

    /** Each empty required field of the form shows the app's message and sends nothing. */
    @Test
    public void anEmptyRequiredFieldShowsTheAppsMessageAndSendsNothing() throws Exception {
        MainActivity main = punchedIn(RAVI, "Ravi@1234");
        EnterMobileToAddLeadActivity enter = enterMobile(main);
        clickText(enter, "To Continue");
        assertTrue(shows(enter, "Please enter mobile number"));
        setText(enter, R.id.editMobileNumber, "98111");
        clickText(enter, "To Continue");
        assertTrue(shows(enter, "Please enter valid mobile number"));
        setText(enter, R.id.editMobileNumber, "9811122244");
        clickText(enter, "To Continue");
        AddDealActivity add = follow(AddDealActivity.class);
        waitFor("the first priority", () -> text(add, R.id.txtPriorityName), "Hot");
        waitFor("the first follow-up reason", () -> text(add, R.id.txtReason), "Call back ");
        int stored = leadStore().size();

        clickText(add, "Create Deal");
        assertTrue(shows(add, "Please enter name."));
        setText(add, R.id.edtPersonName, "Meena Pillai");
        clickText(add, "Create Deal");
        assertTrue(shows(add, "Please select lead source."));
        clickText(add, "Select Lead Source");
        pick(add, PickLeadSourceActivity.class, "Website");
        clickText(add, "Create Deal");
        assertTrue(shows(add, "Please enter Expected Lead Value."));
        idle();
        assertEquals(stored, leadStore().size());
        assertNull(peekStarted());
    }

    /** Adding a lead is behind the punch-in: without it the app asks for one and its OK opens the virtual office. */
    @Test
    public void addingALeadBeforePunchingInAsksForThePunchIn() throws Exception {
        EnterMobileToAddLeadActivity enter = enterMobile(main(RAVI, "Ravi@1234"));
        Dialog alert = dialogWith(R.id.txtDialogMsg);
        assertEquals("Punch in today in virtual office", text(alert, R.id.txtDialogMsg));
        click(alert.findViewById(R.id.btnOk));
        assertEquals(VirtualOfficeListActivity.class.getName(), peekStarted().getComponent().getClassName());
    }

    // ---- how a user gets there -----------------------------------------------------------------

    /** Signed in on a fresh install; the rights sync HomeFragment starts is run as the system would. */
    static MainActivity main(String mobile, String password) throws Exception {
        MainActivity main = StartHarness.signedIn(mobile, password);
        waitUntil("the rights sync", () -> StartHarness.runStartedService(InsertPageRights.class) != null);
        waitUntil("the synced rights", () -> Prefences.getDefaultTimeZone(main) != null && !Prefences.getDefaultTimeZone(main).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        return main;
    }

    /** Signed in and punched in today as a user punches in (the virtual office, a selfie at its door), the rights synced. */
    static MainActivity punchedIn(String mobile, String password) throws Exception {
        // the camera for the selfie and the contacts, as the user allowed them before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        MainActivity main = AttendanceTest.punchedIn(mobile, password);
        waitUntil("the synced rights", () -> Prefences.getDefaultTimeZone(main) != null && !Prefences.getDefaultTimeZone(main).isEmpty());
        return main;
    }

    /** The Home tile "CRM Leads", with the draw-over-apps prompt closed. */
    static CRMLeadOptionActivity options(MainActivity main) {
        click(main, R.id.clickOpenDeal);
        CRMLeadOptionActivity options = follow(CRMLeadOptionActivity.class);
        click(dialogWith(R.id.imgDelete).findViewById(R.id.imgDelete));
        return options;
    }

    /** One of the option screen's lists; the first time the pipeline is picked (Retail Sales). */
    static OpenDealsActivity list(CRMLeadOptionActivity options, String button, boolean pickPipeline) {
        clickText(options, button);
        OpenDealsActivity deals = follow(OpenDealsActivity.class);
        if (pickPipeline) pick(deals, PipelineListActivity.class, "Retail Sales");
        waitUntil("the list", () -> title(deals).contains("("));
        return deals;
    }

    /** The add-lead screen, from the open list's Add Deal. */
    static EnterMobileToAddLeadActivity enterMobile(MainActivity main) {
        OpenDealsActivity deals = list(options(main), "Assign To Me", true);
        clickText(deals, "Open Add Deal");
        EnterMobileToAddLeadActivity enter = follow(EnterMobileToAddLeadActivity.class);
        waitFor("the first pipeline", () -> text(enter, R.id.txtPipelineName), "Retail Sales");
        return enter;
    }

    /** Follows the picker the screen started, taps the row with this text and hands the result back. */
    static <T extends Activity> T pick(Activity caller, Class<T> picker, String row) {
        T p = follow(picker);
        RecyclerView rv = p.findViewById(R.id.rvBusinessGroup);
        waitUntil(picker.getSimpleName() + "'s rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        click(rowWith(rv, row).findViewById(R.id.lnbackground));
        returnResult(p, caller);
        return p;
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the system does. */
    static void returnResult(Activity done, Activity caller) {
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /**
     * A finger drags the view up by dy pixels and rests before lifting (no fling); the next frame reports the scroll to the
     * screen's scroll listeners, as a phone's does (Robolectric draws no frame), and the app then has two seconds to answer.
     */
    static void drag(View v, int dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 170, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 170 - dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 50, 170 - dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 170 - dy, 0));
        ReflectionHelpers.callInstanceMethod(v.getViewTreeObserver(), "dispatchOnScrollChanged");
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    static void back(Activity a) {
        a.onBackPressed();
        idle();
    }

    // ---- reading the screen and the store ---------------------------------------------------------

    /** The list shows these leads (its title their count), newest first, in pages of 20. */
    static void showsExactly(OpenDealsActivity deals, List<JsonObject> leads) {
        waitFor("the title", () -> title(deals), deals.getString(R.string.open_deal) + " (" + leads.size() + ")");
        List<String> shown = new ArrayList<>();
        for (View row : rows(deals.findViewById(R.id.rvOpenDealList))) shown.add(text(row, R.id.txtUserName));
        List<String> expected = new ArrayList<>();
        leads.sort((a, b) -> Long.compare(b.get("cDt").getAsLong(), a.get("cDt").getAsLong()));
        for (JsonObject l : leads.subList(0, Math.min(20, leads.size()))) expected.add(str(l, "contactName") + "  #" + str(l, "leadID"));
        assertEquals(expected, shown);
    }

    static String stageCount(OpenDealsActivity deals, String stage) {
        RecyclerView chart = deals.findViewById(R.id.rvChartView);
        waitUntil("the stage chart", () -> chart.getAdapter() != null);
        return text(rowWith(chart, stage), R.id.txtCount);
    }

    /** Ravi's pipeline's (Retail Sales) open leads that match. */
    static List<JsonObject> leads(Predicate<JsonObject> p) {
        return all(l -> is(l, "pipeLineID", "11") && is(l, "dealTBType", "1") && p.test(l));
    }

    static List<JsonObject> all(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : leadStore()) if (is(l, "parentID", "5001") && p.test(l)) out.add(l);
        return out;
    }

    /** The stand-in's stored leads. */
    static List<JsonObject> leadStore() {
        try {
            return server().store.all("lead");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static boolean is(JsonObject o, String field, String value) {
        return value.equals(str(o, field));
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int count(String sql) {
        try (Cursor c = CanDatabase.Companion.getINSTANCE().query(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }


    static String title(Activity a) {
        return text(a, R.id.txtPageTitle);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * True when the screen holds a view showing this text (a snackbar's too). Then lets the message's time on
     * screen pass: a snackbar that waits behind another is only weakly held and may be lost to the collector.
     */
    static boolean shows(Activity a, String text) {
        boolean shown = StartHarness.find(a.getWindow().getDecorView(), text, true) != null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shown;
    }

    static Date day(String s) {
        try {
            return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(s.substring(0, 11));
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    static void waitFor(String what, Supplier<String> actual, String expected) {
        try {
            waitUntil(what, () -> expected.equals(actual.get()));
        } catch (AssertionError e) {
            assertEquals(what, expected, actual.get());
        }
    }

    static View rowWith(RecyclerView rv, String text) {
        for (View row : rows(rv)) for (String t : texts(row)) if (t.equals(text) || t.startsWith(text + " ")) return row;
        throw new AssertionError("no row " + text + " in " + rv.getResources().getResourceEntryName(rv.getId()));
    }

    /** Taps the view that shows this text. */
    static void clickText(Activity a, String text) {
        View v = StartHarness.find(a.getWindow().getDecorView(), text, true);
        if (v == null) throw new AssertionError("no " + text + " on " + StartHarness.describe(a));
        click(v);
    }
}
