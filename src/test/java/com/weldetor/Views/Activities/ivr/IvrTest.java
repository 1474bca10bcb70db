package com.weldetor.Views.Activities.ivr;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.clickText;
import static com.weldetor.start.StartHarness.dialogWith;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.rows;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Services.InsertPageRights;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.OpenDealsActivity;
import com.weldetor.Views.Activities.PipelineListActivity;
import com.weldetor.Views.Activities.leads.CRMLeadOptionActivity;
import com.weldetor.start.StartHarness;
import com.zalleto.accounts.utils.Prefences;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The IVR tab (MainActivity's third tab): the calls of a day on the company's IVR numbers, as far as
 * the user's IVR right reaches; a call's detail (caller, transfers, recording played and downloaded,
 * call, SMS and WhatsApp to the caller); a lead or a contact made from a call, and a lead made and
 * dropped; the recording's own player, started as the host starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class IvrTest {

    static final String RAVI = "9876500002";   // sales executive (5002): IVR module level 3, his own calls
    static final String ASHA = "9876500001";   // admin (5001): every call

    @Before
    public void setUp() throws Exception {
        server();
    }

    // ---- the jobs ------------------------------------------------------------------------------

    /** Today's calls on both of the company's numbers; a day picked a month back shows that day's calls only. */
    @Test
    public void theTabShowsADaysCallsOnTheCompanysNumbersAndAnotherMonthsDay() throws Exception {
        View tab = ivrTab(main(ASHA, "Asha@1234"));
        showsCalls(tab, calls(Utils.INSTANCE.getCurrentDate("dd-MMM-yyyy"), null));
        assertTrue(texts(tab).contains("IVR No: 08047100200"));

        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        String day = pickDay(tab, monthAgo);
        assertEquals(day, text(tab, R.id.txtDashboardDate));
        List<String> thatDay = calls(day, null);
        assertEquals(2, thatDay.size());
        showsCalls(tab, thatDay);
    }

    /** Without the IVR module's full right (level 3) the list holds only the calls transferred to the user; a day without any shows the empty view. */
    @Test
    public void aUserWithoutTheIvrRightSeesOnlyTheCallsTransferredToHim() throws Exception {
        View tab = ivrTab(main(RAVI, "Ravi@1234"));
        String today = Utils.INSTANCE.getCurrentDate("dd-MMM-yyyy");
        List<String> his = calls(today, "5002");
        assertTrue(his.size() < calls(today, null).size());
        showsCalls(tab, his);
        assertTrue(texts(tab).contains("Ravi Kumar (5002)"));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDay(tab, yesterday);
        waitUntil("the empty view", () -> tab.findViewById(R.id.txtEmptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab.findViewById(R.id.rvList).getVisibility());
    }

    /** A call's detail shows the caller, the agent and the transfers; Play hands the recording's URL on, Download saves it. */
    @Test
    public void aCallsDetailShowsTheCallerAndItsRecordingIsDownloaded() throws Exception {
        IVRDetailActivity detail = detail(ivrTab(main(RAVI, "Ravi@1234")), "9811100001");
        assertEquals("Nikhil Jain", text(detail, R.id.txtCallerName));
        assertEquals("Caller No: 9811100001", text(detail, R.id.txtCallerNo));
        assertEquals("Ravi Kumar(5002)", text(detail, R.id.txtUserName));
        assertEquals(View.GONE, detail.findViewById(R.id.lytDetail).getVisibility());
        RecyclerView spill = detail.findViewById(R.id.rvSpillOverList);
        waitUntil("the transfers", () -> spill.getAdapter() != null);
        List<View> transfers = rows(spill);
        assertEquals(2, transfers.size());
        assertTrue(texts(transfers.get(0)).containsAll(Arrays.asList("Asha Rao(5001)", "noanswer")));
        assertTrue(texts(transfers.get(1)).containsAll(Arrays.asList("Ravi Kumar(5002)", "answered")));

        String url = playedUrl(detail);
        assertTrue(url, url.endsWith("/ivr-1.wav"));
        clickText(detail, "Downlaod");
        waitUntil("the download", () -> "Recording downloaded: ivr-1.wav".equals(lastToast()));
        JsonObject file = server().store.first("file", "id", url.replaceFirst(".*/files/get/", "").split("/")[0]);
        assertArrayEquals(Base64.getDecoder().decode(file.get("data").getAsString()),
                Files.readAllBytes(new File(Utils.INSTANCE.getRootDirPath(detail), "ivr-1.wav").toPath()));
    }

    /** An unanswered call has no recording: the stand-in's reason is shown and nothing is played. */
    @Test
    public void anUnansweredCallHasNoRecordingToPlay() throws Exception {
        IVRDetailActivity detail = detail(ivrTab(main(RAVI, "Ravi@1234")), "9811100002");
        clickText(detail, "Play");
        waitUntil("the reason", () -> "No recording: the call was noanswer.".equals(lastToast()));
        assertNull(peekStarted());
    }

    /** The caller is dialled once the call permission is granted (asked for first), texted and WhatsApp'd. */
    @Test
    public void theCallerIsCalledTextedAndWhatsAppedFromTheDetail() throws Exception {
        IVRDetailActivity detail = detail(ivrTab(main(RAVI, "Ravi@1234")), "9811100001");
        clickText(detail, "Call");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", takeStarted().getAction());
        assertTrue(Arrays.asList(shadowOf(detail).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        assertNull(peekStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickText(detail, "Call");
        Intent dial = takeStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+91 9811100001", dial.getDataString());

        clickText(detail, "SMS");
        assertEquals("sms:9811100001", takeStarted().getDataString());

        clickText(detail, "Whats App");
        click(((Dialog) lastDialog()).findViewById(R.id.txtWhatsApp));
        Intent wa = takeStarted();
        assertEquals("com.whatsapp", wa.getPackage());
        assertEquals("https://wa.me/919811100001/?text=", wa.getDataString());
    }

    /** A lead made from an unknown caller's call: the number's web form opens it, it is the user's open lead and shows in his lead list with the caller's number. */
    @Test
    public void aLeadMadeFromACallAppearsInTheLeadListWithTheCallersNumber() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        AddDealForIVRActivity add = form(detail(ivrTab(main), "9811100003"), "Add Lead");
        assertEquals("Create Lead", text(add, R.id.btnCreateDeal));
        fill(add, "Suresh Babu", "Retail");
        click(add, R.id.btnCreateDeal);
        waitUntil("the form to close", add::isFinishing);
        JsonObject lead = leadOf("9811100003");
        assertEquals("Suresh Babu", str(lead, "contactName"));
        assertEquals("5002", str(lead, "assignToAgentErp"));
        assertEquals("1", str(lead, "dealTBType"));
        assertEquals(str(lead, "leadID"), str(server().store.first("ivrCall", "id", "3"), "leadID"));
        assertEquals("Retail", str(server().store.first("ivrContact", "mobile", "9811100003"), "groupName"));

        ((TabLayout) main.findViewById(R.id.tabMain)).getTabAt(0).select();
        idle();
        click(main, R.id.clickOpenDeal);
        CRMLeadOptionActivity options = follow(CRMLeadOptionActivity.class);
        click(dialogWith(R.id.imgDelete).findViewById(R.id.imgDelete));
        clickText(options, "Assign To Me");
        OpenDealsActivity deals = follow(OpenDealsActivity.class);
        PipelineListActivity pipelines = follow(PipelineListActivity.class);
        RecyclerView rv = pipelines.findViewById(R.id.rvBusinessGroup);
        waitUntil("the pipelines", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        click(rowWith(rv, "Retail Sales").findViewById(R.id.lnbackground));
        shadowOf(deals).receiveResult(pipelines.getIntent(), shadowOf(pipelines).getResultCode(), shadowOf(pipelines).getResultIntent());
        RecyclerView list = deals.findViewById(R.id.rvOpenDealList);
        waitUntil("the lead in the list", () -> list.getAdapter() != null && has(list, "Suresh Babu  #" + str(lead, "leadID")));
        assertTrue(texts(rowWith(list, "Suresh Babu  #" + str(lead, "leadID"))).contains("+91 -9811100003"));
    }

    /** A contact made from a call names the caller (with the group) in the list from then on. */
    @Test
    public void aContactMadeFromACallNamesTheCallerInTheList() throws Exception {
        MainActivity main = main(RAVI, "Ravi@1234");
        View tab = ivrTab(main);
        AddDealForIVRActivity add = form(detail(tab, "9811100003"), "Edit Contact");
        assertEquals("Create Contact", text(add, R.id.btnCreateDeal));
        fill(add, "Rina Das", "Wholesale");
        click(add, R.id.btnCreateDeal);
        waitUntil("the form to close", add::isFinishing);
        assertNull(leadOf("9811100003"));

        ((TabLayout) main.findViewById(R.id.tabMain)).getTabAt(0).select();
        View again = ivrTab(main);
        waitUntil("the caller's name", () -> texts(callRow(again, "9811100003")).contains("Rina Das-Wholesale"));
    }

    /** The form's checks (mobile, name, group, in that order), and a call on a number without a web form makes no lead. */
    @Test
    public void theFormChecksItsFieldsAndANumberWithoutAFormMakesNoLead() throws Exception {
        AddDealForIVRActivity add = form(detail(ivrTab(main(RAVI, "Ravi@1234")), "9811100002"), "Add Lead");
        setText(add, R.id.editMobileNumber, "");
        click(add, R.id.btnCreateDeal);
        assertEquals("Please enter mobile number", lastToast());
        setText(add, R.id.editMobileNumber, "9811100002");
        click(add, R.id.btnCreateDeal);
        assertEquals("Please enter name", lastToast());
        setText(add, R.id.edtPersonName, "Pooja Menon");
        click(add, R.id.btnCreateDeal);
        assertEquals("Please Select Contact group", lastToast());
        fill(add, "Pooja Menon", "Wholesale");
        click(add, R.id.btnCreateDeal);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Template key not found! Please configure it.", text(alert, android.R.id.message));
        assertNull(leadOf("9811100002"));
        assertFalse(add.isFinishing());
    }

    /** "Drop Add Lead": the lead is made, then dropped with a picked reason (none picked is refused). */
    @Test
    public void aLeadMadeFromACallIsDroppedWithItsReason() throws Exception {
        AddDealForIVRActivity add = form(detail(ivrTab(main(RAVI, "Ravi@1234")), "9811100003"), "Drop Add Lead");
        fill(add, "Suresh Babu", "Retail");
        click(add, R.id.btnCreateDeal);
        waitUntil("the drop dialog", () -> dialogWith(R.id.btnDropDeal) != null);
        Dialog drop = dialogWith(R.id.btnDropDeal);
        click(drop.findViewById(R.id.btnDropDeal));
        assertEquals("Please Select Reason", lastToast());
        RecyclerView reasons = drop.findViewById(R.id.rvPurposeList);
        click(rowWith(reasons, "Not interested").findViewById(R.id.lnbackground));
        ((TextView) drop.findViewById(R.id.edtRemarksDrop)).setText("Called the wrong shop");
        click(drop.findViewById(R.id.btnDropDeal));
        waitUntil("the form to close", add::isFinishing);
        JsonObject lead = leadOf("9811100003");
        assertEquals("2", str(lead, "dealTBType"));
        assertEquals("Not interested", str(lead, "dropReason"));
        assertEquals("Called the wrong shop", str(server().store.last("leadTimeline", "leadID", str(lead, "leadID")), "remarks"));
    }

    /** Nothing in the app opens PlayAudioActivity: started as the host starts it, with a call and its recording, it plays, pauses and stops. */
    @Test
    public void theRecordingsPlayerPlaysPausesAndStops() throws Exception {
        PlayAudioActivity player = player(500);
        assertEquals("Nikhil Jain(Retail)", text(player, R.id.txtCallerName));
        assertTrue(player.getMediaPlayer().isPlaying());
        assertFalse(player.findViewById(R.id.playBtn).isEnabled());
        click(player, R.id.pauseBtn);
        assertFalse(player.getMediaPlayer().isPlaying());
        assertTrue(player.findViewById(R.id.playBtn).isEnabled());
        click(player, R.id.stopBtn);
        assertEquals("media stop", lastToast());
        assertFalse(player.findViewById(R.id.stopBtn).isEnabled());
    }

    /** A recording played to its end leaves the player as Stop does: Play is enabled and plays it again. */
    @Test
    public void aRecordingPlayedToItsEndPlaysAgain() throws Exception {
        PlayAudioActivity player = player(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(player.getMediaPlayer().isPlaying());
        assertTrue(player.findViewById(R.id.playBtn).isEnabled());
        assertFalse(player.findViewById(R.id.pauseBtn).isEnabled());
        click(player, R.id.playBtn);
        assertTrue(player.getMediaPlayer().isPlaying());
    }

    /** Leaving the player by its back arrow while it plays releases the player and ends its progress loop. */
    @Test
    public void leavingTheRecordingsPlayerReleasesIt() throws Exception {
        PlayAudioActivity player = player(5000);
        click(player, R.id.imgBackFinish);
        assertTrue(player.isDestroyed());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.getMediaPlayer()).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A recording slow to load (3 s) doesn't hold the screen while it loads: the player opens at once and plays once loaded. */
    @Test
    public void aRecordingSlowToLoadOpensThePlayerAtOnceAndPlaysOnceLoaded() throws Exception {
        PlayAudioActivity player = player(5000, 3000);
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player.getMediaPlayer()).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.getMediaPlayer().isPlaying());
        assertFalse(player.findViewById(R.id.playBtn).isEnabled());
    }

    // ---- how a user gets there -----------------------------------------------------------------

    /** Signed in on a fresh install; the rights sync HomeFragment starts is run as the system would. */
    private static MainActivity main(String mobile, String password) throws Exception {
        MainActivity main = StartHarness.signedIn(mobile, password);
        waitUntil("the rights sync", () -> StartHarness.runStartedService(InsertPageRights.class) != null);
        waitUntil("the synced rights", () -> Prefences.getDefaultTimeZone(main) != null && !Prefences.getDefaultTimeZone(main).isEmpty());
        return main;
    }

    /** The IVR tab's view, once its list is loaded. */
    private static View ivrTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabMain)).getTabAt(2).select();
        idle();
        View tab = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        waitUntil("the calls", () -> ((RecyclerView) tab.findViewById(R.id.rvList)).getAdapter() != null);
        return tab;
    }

    /** Picks a day in the tab's date picker; returns it as the app shows it. */
    private static String pickDay(View tab, Calendar day) {
        click(tab.findViewById(R.id.lytDate));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(day.getTime());
    }

    private static IVRDetailActivity detail(View tab, String caller) {
        click(callRow(tab, caller).findViewById(R.id.cardViewOpenDeal));
        return follow(IVRDetailActivity.class);
    }

    /** Play's recording URL, handed to the app that views it. */
    private static String playedUrl(IVRDetailActivity detail) {
        clickText(detail, "Play");
        waitUntil("the recording", () -> peekStarted() != null);
        Intent view = takeStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getDataString();
    }

    private static AddDealForIVRActivity form(IVRDetailActivity detail, String button) {
        clickText(detail, button);
        AddDealForIVRActivity add = follow(AddDealForIVRActivity.class);
        waitUntil("the contact groups", () -> ((RecyclerView) add.findViewById(R.id.rvContactList)).getAdapter() != null);
        return add;
    }

    /** Types the name and picks the contact group from the list Select Group shows. */
    private static void fill(AddDealForIVRActivity add, String name, String group) {
        setText(add, R.id.edtPersonName, name);
        clickText(add, "Select Group");
        RecyclerView groups = add.findViewById(R.id.rvContactList);
        click(rowWith(groups, group).findViewById(R.id.lnbackground));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(group, text(add, R.id.txtContactGroup));
        assertEquals(View.GONE, groups.getVisibility());
    }

    // ---- reading the screen and the store ---------------------------------------------------------

    /** "Caller No: ..." of the stored calls of the day, in order, all or only those transferred to erp. */
    private static List<String> calls(String day, String erp) throws Exception {
        List<String> out = new ArrayList<>();
        for (JsonObject c : server().store.where("ivrCall", "display_date", day))
            if (erp == null || erp.equals(str(c, "trfns_erpID"))) out.add("Caller No: " + str(c, "cli"));
        return out;
    }

    private static void showsCalls(View tab, List<String> expected) {
        RecyclerView rv = tab.findViewById(R.id.rvList);
        waitUntil("the calls " + expected, () -> expected.equals(callers(rv)));
    }

    private static List<String> callers(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        if (rv.getAdapter() == null || rv.getVisibility() != View.VISIBLE) return out;
        for (View row : rows(rv)) out.add(text(row, R.id.txtCallerNo));
        return out;
    }

    private static View callRow(View tab, String caller) {
        return rowWith(tab.findViewById(R.id.rvList), "Caller No: " + caller);
    }

    /** The company's lead of the mobile, or null. */
    private static JsonObject leadOf(String mobile) throws Exception {
        for (JsonObject l : server().store.where("lead", "contactMobileStr", mobile))
            if ("5001".equals(str(l, "parentID"))) return l;
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The player as the host starts it, with the first call and its recording of the given length in ms. */
    private static PlayAudioActivity player(int durationMs) throws Exception {
        return player(durationMs, 0);
    }

    /** The same, with a recording that takes loadMs to load. */
    private static PlayAudioActivity player(int durationMs, int loadMs) throws Exception {
        IVRDetailActivity detail = detail(ivrTab(main(RAVI, "Ravi@1234")), "9811100001");
        String url = playedUrl(detail);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, loadMs));
        return launch(PlayAudioActivity.class, new Intent(detail, PlayAudioActivity.class)
                .putExtra("mData", detail.getIntent().getSerializableExtra("mData")).putExtra("audioUrl", url));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean has(RecyclerView rv, String text) {
        for (View row : rows(rv)) if (texts(row).contains(text)) return true;
        return false;
    }

    private static View rowWith(RecyclerView rv, String text) {
        for (View row : rows(rv)) if (texts(row).contains(text)) return row;
        throw new AssertionError("no row " + text + " in " + rv.getResources().getResourceEntryName(rv.getId()));
    }
}
