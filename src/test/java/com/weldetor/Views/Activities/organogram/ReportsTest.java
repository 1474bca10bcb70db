package com.weldetor.Views.Activities.organogram;

import static com.weldetor.Views.Activities.profile.ProfileScreens.REPORTS_TAB;
import static com.weldetor.Views.Activities.profile.ProfileScreens.RAVI;
import static com.weldetor.Views.Activities.profile.ProfileScreens.button;
import static com.weldetor.Views.Activities.profile.ProfileScreens.main;
import static com.weldetor.Views.Activities.profile.ProfileScreens.open;
import static com.weldetor.Views.Activities.profile.ProfileScreens.returnTo;
import static com.weldetor.Views.Activities.profile.ProfileScreens.rowWith;
import static com.weldetor.Views.Activities.profile.ProfileScreens.rows;
import static com.weldetor.Views.Activities.profile.ProfileScreens.tab;
import static com.weldetor.Views.Activities.profile.ProfileScreens.text;
import static com.weldetor.Views.Activities.profile.ProfileScreens.waitFor;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Views.Activities.AddDealActivity;
import com.weldetor.Views.Activities.DealReportActivity;
import com.weldetor.Views.Activities.EnterMobileToAddLeadActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.OpenDealsActivity;
import com.weldetor.Views.Activities.OpenDealsGraphActivity;
import com.weldetor.Views.Activities.PickLeadSourceActivity;
import com.weldetor.Views.Activities.PipelineListActivity;
import com.weldetor.Views.Activities.UplineChainActivity;
import com.weldetor.Views.Activities.VirtualOffice.AttendanceTest;
import com.weldetor.Views.Activities.chat.ChatRoomActivity;
import com.weldetor.Views.Activities.leads.CRMLeadOptionActivity;
import com.weldetor.Views.Activities.profile.ProfileScreens;
import com.weldetor.start.StartHarness;
import java.time.Duration;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Reports tab: the organogram (the up-line chains and an employee's details) and the deal report. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    private static UplineChainActivity chain(MainActivity main) {
        open(main, REPORTS_TAB, R.id.clickOrganogram, OrganogramReportActivity.class);
        // the system starts only a declared screen (Robolectric declares one when it builds it)
        assertNotNull(main.getPackageManager().resolveActivity(StartHarness.peekStarted(), 0));
        return follow(UplineChainActivity.class);
    }

    @Test
    public void theOrganogramShowsAshaAboveRaviAndHerDetailsCallAndChat() throws Exception {
        UplineChainActivity up = chain(main(RAVI, "Ravi@1234"));
        List<View> chain = rows(up.findViewById(R.id.rvUpline));
        assertEquals(2, chain.size());
        assertEquals("Asha Rao (5001)", text(chain.get(0), R.id.txtEmpName));
        assertEquals("Administrator", text(chain.get(0), R.id.txtDesignation));
        assertEquals(View.VISIBLE, chain.get(0).findViewById(R.id.imgUpArrow).getVisibility());
        assertEquals("Ravi Kumar (5002)", text(chain.get(1), R.id.txtEmpName));
        assertEquals(View.GONE, chain.get(1).findViewById(R.id.imgUpArrow).getVisibility());

        click(chain.get(0).findViewById(R.id.carmMain));
        EmployDetailsActivity asha = follow(EmployDetailsActivity.class);
        waitFor("her mobile", () -> text(asha, R.id.txtuserMobile), "+91 9876500001");
        assertEquals("Administrator", text(asha, R.id.txtUserPosition));
        click(button(asha, "To Call"));
        Intent call = takeStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9876500001", call.getDataString());
        click(button(asha, "To Whatsapp"));
        Intent whatsapp = takeStarted();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("919876500001@s.whatsapp.net", whatsapp.getStringExtra("jid"));
        click(button(asha, "To Chat"));
        Intent chat = takeStarted();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5001", chat.getStringExtra("userId"));
        assertEquals("Asha Rao", chat.getStringExtra("name"));
    }

    /** A chain with someone above who is not on the pipeline is incomplete: the app says so. */
    @Test
    public void aPipelineWhoseChainIsBrokenShowsTheAlert() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        for (JsonObject p : server().store.all("pipeline"))
            if (p.get("erpID").getAsString().equals("12")) p.addProperty("agents", "5002");
        UplineChainActivity up = chain(main);
        // the first pipeline's chain loads first; its answer would come over the alert's screen
        waitUntil("the first pipeline's chain", () -> !rows(up.findViewById(R.id.rvUpline)).isEmpty());
        RecyclerView chips = up.findViewById(R.id.rvPipeline);
        click(rowWith(chips, "Dealer Network").findViewById(R.id.layout_radio));
        waitFor("the alert", ProfileScreens::alert, "Your Upline is incomplete. Please contact your Hr.");
        assertEquals(View.VISIBLE, up.findViewById(R.id.txtEmptyView).getVisibility());
        assertEquals(View.GONE, up.findViewById(R.id.rvUpline).getVisibility());
    }

    @Test
    public void theHrOrganogramShowsTheReportingLine() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        open(main, REPORTS_TAB, R.id.clickOrganogramHr, OrganogramHrReportActivity.class);
        UplineChainHrActivity hr = follow(UplineChainHrActivity.class);
        List<View> chain = rows(hr.findViewById(R.id.rvUpline));
        assertEquals("Asha Rao (5001)", text(chain.get(0), R.id.txtEmpName));
        assertEquals("Ravi Kumar (5002)", text(chain.get(1), R.id.txtEmpName));
        click(chain.get(1).findViewById(R.id.carmMain));
        EmployDetailsActivity ravi = follow(EmployDetailsActivity.class);
        waitFor("his designation", () -> text(ravi, R.id.txtUserPosition), "Sales Executive");
    }

    /** The deal report's count of a stage grows by one with a lead added from the Home tile "CRM Leads". */
    @Test
    public void theDealReportsCountsFollowALeadAdded() throws Exception {
        // a lead added as a user adds one, after today's punch-in at the virtual office
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        MainActivity main = AttendanceTest.punchedIn(RAVI, "Ravi@1234");
        String before = notContacted(main);
        tab(main, 0);
        click(main, R.id.clickOpenDeal);
        CRMLeadOptionActivity options = follow(CRMLeadOptionActivity.class);
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.imgDelete) != null) click(d.findViewById(R.id.imgDelete));
        click(button(options, "Assign To Me"));
        OpenDealsActivity deals = follow(OpenDealsActivity.class);
        pick(deals, PipelineListActivity.class, "Retail Sales");
        click(button(deals, "Open Add Deal"));
        EnterMobileToAddLeadActivity enter = follow(EnterMobileToAddLeadActivity.class);
        waitFor("the pipeline", () -> text(enter, R.id.txtPipelineName), "Retail Sales");
        setText(enter, R.id.editMobileNumber, "9811177788");
        click(button(enter, "To Continue"));
        AddDealActivity add = follow(AddDealActivity.class);
        waitFor("the first priority", () -> text(add, R.id.txtPriorityName), "Hot");
        waitFor("the first follow-up reason", () -> text(add, R.id.txtReason), "Call back ");
        setText(add, R.id.edtPersonName, "Kiran Shetty");
        setText(add, R.id.edtDealValue, "30000");
        click(button(add, "Select Lead Source"));
        pick(add, PickLeadSourceActivity.class, "Website");
        int stored = server().store.all("lead").size();
        click(button(add, "Create Deal"));
        waitUntil("the lead stored", () -> {
            try {
                return server().store.all("lead").size() == stored + 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // the saved lead opens the open list again, a moment after the app's message
        waitUntil("the app's message", () -> "Lead added successfully.".equals(lastToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        follow(OpenDealsActivity.class);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), notContacted(main));
    }

    /** The deal report from the Reports tab, and its count of leads not contacted yet. */
    private static String notContacted(MainActivity main) {
        open(main, REPORTS_TAB, R.id.clickDeal, DealReportActivity.class);
        OpenDealsGraphActivity report = follow(OpenDealsGraphActivity.class);
        return text(rowWith(report.findViewById(R.id.rvChartView), "Not Contacted"), R.id.txtCount);
    }

    private static void pick(Activity caller, Class<? extends Activity> picker, String row) {
        Activity p = follow(picker);
        RecyclerView rv = p.findViewById(R.id.rvBusinessGroup);
        click(rowWith(rv, row).findViewById(R.id.lnbackground));
        returnTo(caller, p);
    }
}
