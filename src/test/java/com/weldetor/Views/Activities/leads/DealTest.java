package com.weldetor.Views.Activities.leads;

import static com.weldetor.Views.Activities.leads.LeadsTest.ASHA;
import static com.weldetor.Views.Activities.leads.LeadsTest.RAVI;
import static com.weldetor.Views.Activities.leads.LeadsTest.clickText;
import static com.weldetor.Views.Activities.leads.LeadsTest.count;
import static com.weldetor.Views.Activities.leads.LeadsTest.list;
import static com.weldetor.Views.Activities.leads.LeadsTest.main;
import static com.weldetor.Views.Activities.leads.LeadsTest.options;
import static com.weldetor.Views.Activities.leads.LeadsTest.returnResult;
import static com.weldetor.Views.Activities.leads.LeadsTest.rowWith;
import static com.weldetor.Views.Activities.leads.LeadsTest.shows;
import static com.weldetor.Views.Activities.leads.LeadsTest.str;
import static com.weldetor.Views.Activities.leads.LeadsTest.text;
import static com.weldetor.Views.Activities.leads.LeadsTest.waitFor;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.dialogWith;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Receiver.AlarmReceiver;
import com.weldetor.Services.AzureFileUploadReturnUrl;
import com.weldetor.Services.RebootAlramService;
import com.weldetor.SqliteDB.SqliteDb;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.ChatApp;
import com.weldetor.Views.Activities.DealDetailsActivityNew;
import com.weldetor.Views.Activities.DealUserProfileActivity;
import com.weldetor.Views.Activities.EditCRMFormActivity;
import com.weldetor.Views.Activities.EditPersonDetailActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.OpenDealsActivity;
import com.weldetor.Views.Activities.TimelineActivity;
import com.weldetor.Views.Activities.TransferToActivity;
import com.weldetor.Views.Activities.VirtualOffice.LeadMeetingListingActivity;
import com.weldetor.Views.Activities.workFlow.EmployeeListActivity;
import com.weldetor.start.StartHarness;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The deal screen (DealDetailsActivityNew) of one lead, opened from the Home tile "CRM Leads" and its
 * lists: the lead's contact, stage and value, a stage change and a won lead, drop, re-open and
 * reschedule from the option menu (a right of the rights sync), transfer, followers, remarks and a
 * reminder, a logged call, the timeline, the profile screens and the punch-in gate.
 */
@RunWith(RobolectricTestRunner.class)
public class DealTest {

    @Before
    public void setUp() throws Exception {
        server();
    }

    // ---- the jobs ------------------------------------------------------------------------------

    /** The lead's contact, stage and value; a stage change with its follow-up reason and remark; the same stage again is refused. */
    @Test
    public void aStageChangeWithItsFollowUpReasonMovesTheLead() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        assertEquals("+91-9845010001", text(deal, R.id.txtPersonMobile));
        assertEquals("Not Contacted", text(deal, R.id.txtStageName));
        assertEquals("Ravi Kumar(5002)", text(deal, R.id.txtReminderDoer));
        assertEquals("(INR) 25000.00", text(deal, R.id.txtDealAmount));

        Dialog stage = stageDialog(deal, "Not Contacted");
        click(stage.findViewById(R.id.btnSubmitStage));
        assertEquals("Selected stage is same to previous one", lastToast());
        stage.dismiss();

        stage = stageDialog(deal, "Meeting");
        RecyclerView reasons = stage.findViewById(R.id.rvReasonListCS);
        waitUntil("the stage's reasons", () -> reasons.getAdapter() != null && reasons.getAdapter().getItemCount() == 3);
        click(rowWith(reasons, "Confirm the meeting").findViewById(R.id.lnbackground));
        ((TextView) stage.findViewById(R.id.edtRemarksSetReminder)).setText("Demo fixed for Friday");
        click(stage.findViewById(R.id.btnSubmitStage));
        waitFor("the new stage", () -> text(deal, R.id.txtStageName), "Meeting");
        JsonObject lead = lead("100001");
        assertEquals("3", str(lead, "stageID"));
        assertEquals("Confirm the meeting", str(lead, "followupReason"));
        assertEquals("Demo fixed for Friday", str(timeline("100001", "Stage: Meeting"), "remarks"));
    }

    /** The pipeline's last stage wins the lead, with the won reason picked (none picked is refused). */
    @Test
    public void theLastStageWinsTheLeadWithItsReason() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100011", true);
        assertEquals("Proposal", text(deal, R.id.txtStageName));
        Dialog stage = stageDialog(deal, "Won");
        assertEquals(View.VISIBLE, stage.findViewById(R.id.lytWonList).getVisibility());
        click(stage.findViewById(R.id.btnSubmitStage));
        assertEquals("Please select any Won Reason", lastToast());
        RecyclerView won = stage.findViewById(R.id.rvWonReasonList);
        // the reasons the dialog asked for may come after the tap, which asks again and adds its answer to them
        waitUntil("the won reasons", () -> won.getAdapter() != null && won.getAdapter().getItemCount() >= 2);
        click(rowWith(won, "Price agreed").findViewById(R.id.radioBtnWon));
        click(stage.findViewById(R.id.btnSubmitStage));
        waitUntil("the lead to be won", () -> str(lead("100011"), "dealTBType").equals("3"));
        assertEquals("Won", str(lead("100011"), "stageName"));
        assertEquals("Price agreed", str(lead("100011"), "wonReason"));
        waitFor("the screen", () -> text(deal, R.id.txtStageName), "Won");
    }

    /** Drop from the option menu (a reason and a remark), then the dropped lead re-opened from its reminder at a stage and a follow-up time. */
    @Test
    public void aDroppedLeadIsReopenedAtAStage() throws Exception {
        DealDetailsActivityNew deal = deal(ASHA, "Asha@1234", "Assign To Me", "100021", true);
        menu(deal, R.id.dropDeal);
        Dialog drop = waitForDialog(R.id.btnDropDeal);
        click(rowWith(drop.findViewById(R.id.rvPurposeList), "Not interested").findViewById(R.id.lnbackground));
        click(drop.findViewById(R.id.btnDropDeal));
        assertEquals("Enter remark", lastToast());
        ((TextView) drop.findViewById(R.id.edtRemarksDrop)).setText("Chose a cheaper flat");
        click(drop.findViewById(R.id.btnDropDeal));
        waitUntil("the screen to close", deal::isFinishing);
        JsonObject lead = lead("100021");
        assertEquals("2", str(lead, "dealTBType"));
        assertEquals("Not interested", str(lead, "dropReason"));
        assertTrue(str(timeline("100021", "Remark"), "remarks").contains("has dropped the lead"));

        // the reminder screen opens a dropped lead with its deal type
        DealDetailsActivityNew dropped = reopening("2", "100021", "Not Contacted", "Interested again");
        Dialog reopen = waitForDialog(R.id.btnReOpenDeal);
        RecyclerView followUps = reopen.findViewById(R.id.rvFollowupList);
        assertEquals(2, followUps.getAdapter().getItemCount());
        click(rowWith(followUps, "Call back").findViewById(R.id.lnbackground));
        click(reopen.findViewById(R.id.btnReOpenDeal));
        assertEquals("Please Select Date and Time", lastToast());
        pickDate(reopen.findViewById(R.id.txtReasonDateR), 1);
        pickTime(reopen.findViewById(R.id.txtReasonTimeR), 11, 30);
        click(reopen.findViewById(R.id.btnReOpenDeal));
        waitUntil("the lead to be open", () -> str(lead("100021"), "dealTBType").equals("1"));
        assertEquals("Meeting", str(lead("100021"), "stageName"));
        assertEquals("Call back", str(lead("100021"), "followupReason"));
        assertEquals("5001", str(lead("100021"), "assignToAgentErp"));
        waitUntil("the screen to close", dropped::isFinishing);
    }

    /** Re-open of a won lead with a time picked but the date left blank: the app's message, and the lead stays won. */
    @Test
    public void aWonLeadReopenedWithoutADateIsRefused() throws Exception {
        LeadsTest.punchedIn(ASHA, "Asha@1234");
        // the reminder screen opens a won lead with its deal type
        reopening("3", "100033", "Won", "Wants more units");
        Dialog reopen = waitForDialog(R.id.btnReOpenDeal);
        click(rowWith(reopen.findViewById(R.id.rvFollowupList), "Call back").findViewById(R.id.lnbackground));
        pickTime(reopen.findViewById(R.id.txtReasonTimeR), 11, 30);
        click(reopen.findViewById(R.id.btnReOpenDeal));
        assertEquals("Please Select Date and Time", lastToast());
        assertTrue(reopen.isShowing());
        idle();
        assertEquals("3", str(lead("100033"), "dealTBType"));
        assertEquals("Won", str(lead("100033"), "stageName"));
    }

    /** Activate from the option menu, with its reason (none picked is refused). */
    @Test
    public void anOpenLeadIsActivatedWithItsReason() throws Exception {
        DealDetailsActivityNew deal = deal(ASHA, "Asha@1234", "Assign To Me", "100025", true);
        menu(deal, R.id.activated);
        Dialog dialog = waitForDialog(R.id.btnAtivateLead);
        click(dialog.findViewById(R.id.btnAtivateLead));
        assertEquals("Please Select Reason", lastToast());
        click(rowWith(dialog.findViewById(R.id.rvActivateReasonList), "Advance paid").findViewById(R.id.lnbackground));
        ((TextView) dialog.findViewById(R.id.edtRemarksDropA)).setText("Paid ten percent");
        click(dialog.findViewById(R.id.btnAtivateLead));
        waitUntil("the screen to close", deal::isFinishing);
        assertEquals("4", str(lead("100025"), "dealTBType"));
        assertEquals("Paid ten percent", str(timeline("100025", "Activated: Advance paid"), "remarks"));
    }

    /** Reschedule from the option menu: a follow-up reason and a time (none is refused); the lead's and the device's reminder move. */
    @Test
    public void aRescheduleMovesTheFollowUp() throws Exception {
        DealDetailsActivityNew deal = deal(ASHA, "Asha@1234", "Assign To Me", "100023", true);
        menu(deal, R.id.reschudule);
        Dialog dialog = waitForDialog(R.id.txtResuduleTime);
        click(rowWith(dialog.findViewById(R.id.rvReasonList), "Send quotation").findViewById(R.id.lnbackground));
        click(dialog.findViewById(R.id.btnSubmit));
        assertEquals("Please select Date or Time.", lastToast());
        pickDate(dialog.findViewById(R.id.txtReschduleDate), 2);
        pickTime(dialog.findViewById(R.id.txtResuduleTime), 15, 0);
        ((TextView) dialog.findViewById(R.id.edtRemarksRes)).setText("Asked to call after lunch");
        click(dialog.findViewById(R.id.btnSubmit));
        waitUntil("the follow-up", () -> str(lead("100023"), "followupReason").equals("Send quotation"));
        String when = Utils.INSTANCE.localToGMT(dayAfter(2) + " 03:00 PM");
        assertEquals(when, str(lead("100023"), "reminderDateStr"));
        assertEquals("Asked to call after lunch", str(timeline("100023", "Rescheduled to " + when + ": Send quotation"), "remarks"));
        waitUntil("the device's reminder", () -> new SqliteDb(deal).getReminderByID("100023").size() == 1);
    }

    /** Transfer to another agent of the pipeline: the lead's owner changes and the new owner gets the chat bot message's push. */
    @Test
    public void aTransferChangesTheOwnerAndPushesTheNewOwner() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        // Asha's own device has published her FCM record, as MainActivity does at her sign-in
        Map<String, Object> ashas = new HashMap<>();
        ashas.put("name", "Asha Rao");
        ashas.put("partySr", "5001");
        ashas.put("fcm_token", "asha-device-token");
        ashas.put("deviceType", "Android");
        ashas.put("profilePic", "");
        FirebaseDatabase.getInstance().getReference("5001/UserInfo/5001").setValue(ashas);
        click(deal, R.id.txtDealTransfer);
        TransferToActivity transfer = follow(TransferToActivity.class);
        RecyclerView agents = transfer.findViewById(R.id.rvEmpList);
        waitUntil("the pipeline's agents", () -> agents.getAdapter() != null && agents.getAdapter().getItemCount() == 2);
        click(rowWith(agents, "Asha Rao").findViewById(R.id.lnbackground));
        Dialog dialog = dialogWith(R.id.btnTransferDeal);
        assertEquals("Transfer lead to Asha Rao", text(dialog, R.id.txtDealTransfer));
        ((TextView) dialog.findViewById(R.id.edtRemarksTransfer)).setText("Customer prefers the head office");
        int pushes = store().all("push").size();
        click(dialog.findViewById(R.id.btnTransferDeal));
        waitUntil("the push", () -> store().all("push").size() == pushes + 1);
        assertEquals("5001", str(lead("100001"), "assignToAgentErp"));
        assertEquals("Customer prefers the head office", str(timeline("100001", "Transferred to Asha Rao"), "remarks"));
        String push = store().all("push").get(pushes).toString();
        assertTrue(push, push.contains("has transferred a lead to you") && push.contains("100001") && push.contains("asha-device-token"));
    }

    /** The creator adds followers from the employee list up to five; a sixth is refused and the five are stored. */
    @Test
    public void aLeadTakesFiveFollowersAndRefusesASixth() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        String[] names = {"Kiran Shetty", "Lata Bose", "Mohan Das", "Nisha Pai", "Omkar Jain"};
        for (int i = 0; i < names.length; i++) employee(String.valueOf(5011 + i), names[i]);
        clickText(deal, "Followers");
        CrmFollwerListActivity followers = follow(CrmFollwerListActivity.class);
        rowWith(followers.findViewById(R.id.rvFollowersList), "Asha Rao");
        clickText(followers, "Add Followers");
        EmployeeListActivity people = follow(EmployeeListActivity.class);
        RecyclerView rv = people.findViewById(R.id.rvEmpList);
        waitUntil("the employees", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 7);
        for (int i = 0; i < 4; i++) click(rowWith(rv, names[i]).findViewById(R.id.checkBox));
        assertEquals("Followers 5/5", text(people, R.id.txtSubPageTitle));
        click(rowWith(rv, names[4]).findViewById(R.id.checkBox));
        assertEquals("Sorry! Max 5 followers can add.", lastToast());
        assertEquals("Followers 5/5", text(people, R.id.txtSubPageTitle));
        click(people, R.id.imgSyncData);
        returnResult(people, followers);
        waitUntil("the followers", () -> str(lead("100001"), "follower5Name").equals(names[3]));
        assertEquals("Asha Rao", str(lead("100001"), "follower1Name"));
        waitUntil("the five followers' rows", () -> rows(followers.findViewById(R.id.rvFollowersList)).size() == 5);
    }

    /** A remark on the lead's timeline, and a one-time reminder: stored, kept on the device and its alarm set through AlarmReceiver. */
    @Test
    public void aRemarkAndAReminderWithItsAlarm() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        clickText(deal, "Add Notes");
        TimelineActivity notes = follow(TimelineActivity.class);
        setText(notes, R.id.edtMessage, "Wants a corner flat");
        clickText(notes, "Send");
        waitUntil("the remark", () -> rowOrNull(notes.findViewById(R.id.rvTimelineList), "Wants a corner flat") != null);
        assertEquals("Ravi Kumar", str(timeline("100001", "Remark", "Wants a corner flat"), "cByName"));
        notes.finish();
        idle();

        click(deal, R.id.lytReminder);
        Dialog reminder = waitForDialog(R.id.lytTomarrow);
        click(reminder.findViewById(R.id.lytTomarrow));
        click(reminder.findViewById(R.id.btnSave));
        waitUntil("the reminder", () -> store().where("reminder", "dealID", "100001").stream()
                .anyMatch(r -> str(r, "reminderDate").equals(dayAfter(1)) && str(r, "reminderTime").startsWith("10:00")));
        waitUntil("the alarm's service", () -> runStartedService(RebootAlramService.class) != null);
        waitUntil("the alarm", () -> reminderAlarm(deal) != null);
        assertEquals("9845010001", reminderAlarm(deal).getStringExtra("Reminder_ID"));
    }

    /** A call: the dialer, then "talked?" yes: kept in the call history (Room) and sent to the server, with a remark; WhatsApp opens the chat and leaves a remark. */
    @Test
    public void aLoggedCallIsKeptInRoomAndOnTheServer() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickText(deal, "Call");
        Intent dial = takeStarted();
        assertEquals("tel:+91 9845010001", dial.getData().toString());
        shadowOf(deal).receiveResult(dial, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog talked = dialogWith(R.id.btnYes);
        assertEquals("You talked to Karan Mehta?", text(talked, R.id.txtTitle));
        int calls = store().all("callLog").size();
        click(talked.findViewById(R.id.btnYes));
        waitUntil("the call on the server", () -> store().all("callLog").size() == calls + 1);
        JsonObject call = store().all("callLog").get(calls);
        assertEquals("100001", str(call, "leadID"));
        assertEquals("Y", str(call, "isContected"));
        assertEquals("9845010001", str(call, "mobile"));
        waitUntil("the call in Room", () -> count("SELECT COUNT(*) FROM CallHistory_TB WHERE mLeadId='100001' AND isConnected='Yes' AND mNumber='9845010001'") == 1);
        waitUntil("the call's remark", () -> timeline("100001", "Remark", "Outgoing call by Ravi Kumar(5002) Connected") != null);

        clickText(deal, "Whats App");
        click(dialogWith(R.id.txtWhatsApp).findViewById(R.id.txtWhatsApp));
        Intent chat = takeStarted();
        assertEquals("com.whatsapp", chat.getPackage());
        assertTrue(chat.getData().toString().startsWith("https://wa.me/919845010001"));
        waitUntil("the WhatsApp remark", () -> timeline("100001", "Remark", "Ravi Kumar has checked customer's WhatsApp profile") != null);
    }

    /** The timeline shows the lead's history; a camera photo gets its watermark, goes to the file store and shows on the timeline. */
    @Test
    public void theTimelineShowsTheHistoryAndAnUploadedPhoto() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        clickText(deal, "Timeline");
        TimelineActivity timeline = follow(TimelineActivity.class);
        RecyclerView rv = timeline.findViewById(R.id.rvTimelineList);
        waitUntil("the history", () -> rowOrNull(rv, "Called, asked for the brochure") != null);
        assertTrue(rowOrNull(rv, "Created at Not Contacted") != null);
        setText(timeline, R.id.edtMessage, "Site photo");
        clickText(timeline, "Photo");
        Intent picker = takeStarted();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(timeline).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(timeline))));
        advancing("the upload", () -> runStartedService(AzureFileUploadReturnUrl.class) != null);
        advancing("the photo on the timeline", () -> timeline("100001", "Attachment", "Site photo") != null);
        String url = str(timeline("100001", "Attachment", "Site photo"), "fileUrl");
        assertTrue(url, url.startsWith(server().url() + "files/get/"));
        waitUntil("the photo's row", () -> rowOrNull(rv, "Site photo") != null);
        assertEquals(View.VISIBLE, rowOrNull(rv, "Site photo").findViewById(R.id.imgImage_i).getVisibility());
    }

    /** Profile, CRM form and business details: each shows the lead's data and the edits are stored; the lead's meetings list its meetings. */
    @Test
    public void theProfileFormBusinessAndMeetingScreens() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        clickText(deal, "Profile");
        DealUserProfileActivity profile = follow(DealUserProfileActivity.class);
        assertEquals("Karan Mehta", text(profile, R.id.txtContactName));
        assertEquals("karan.mehta@mail.example", text(profile, R.id.txtContactEmail));
        assertEquals("Not Contacted", text(profile, R.id.txtStageName));
        profile.finish();
        idle();

        clickText(deal, "Crm Form");
        EditCRMFormActivity form = follow(EditCRMFormActivity.class);
        RecyclerView fields = form.findViewById(R.id.rvCRMDataList);
        assertEquals(3, fields.getAdapter().getItemCount());
        ((TextView) rowWith(fields, "30000.00").findViewById(R.id.txtValue)).setText("45000");
        clickText(form, "Update CRM");
        waitUntil("the form", form::isFinishing);
        assertTrue(lead("100001").get("objCrmCustomData").toString().contains("\"value\":\"45000\""));

        clickText(deal, "Busniess Detail");
        EditPersonDetailActivity business = follow(EditPersonDetailActivity.class);
        assertEquals("14 Residency Road", text(business, R.id.edtaddress1));
        setText(business, R.id.edtBusinessName, "Mehta Interiors");
        setText(business, R.id.edtPincode, "");
        clickText(business, "Update Profile");
        assertEquals("Please Enter Pincode", lastToast());
        setText(business, R.id.edtPincode, "560001");
        clickText(business, "Update Profile");
        waitUntil("the business details", business::isFinishing);
        assertEquals("Mehta Interiors", str(lead("100001"), "businessName"));
        assertEquals("560001", str(lead("100001"), "pincode"));

        clickText(deal, "Meeting");
        LeadMeetingListingActivity meetings = follow(LeadMeetingListingActivity.class);
        RecyclerView rv = meetings.findViewById(R.id.rvMeetingsList);
        waitUntil("the lead's meetings", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }

    /** Profile tapped while the lead's details are still on their way opens nothing and the screen stays; once they come it shows the lead. */
    @Test
    public void theProfileTappedBeforeTheLeadsDetailsComeOpensNothing() throws Exception {
        OpenDealsActivity deals = leadTapped(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        DealDetailsActivityNew deal;
        synchronized (store()) {   // the stand-in answers no call until the block ends: a slow network
            deal = follow(DealDetailsActivityNew.class);
            StartHarness.covered(deals);
            assertEquals("", text(deal, R.id.txtUserName));
            clickText(deal, "Profile");
            assertNull(peekStarted());
            assertFalse(deal.isFinishing());
        }
        waitUntil("the lead", () -> !text(deal, R.id.txtUserName).isEmpty());
        assertEquals("+91-9845010001", text(deal, R.id.txtPersonMobile));
    }

    /** An edit of the CRM form keeps a dropdown's saved option that is not its first. */
    @Test
    public void theCrmFormKeepsTheSavedDropdownOption() throws Exception {
        MainActivity main = LeadsTest.punchedIn(RAVI, "Ravi@1234");
        // the lead's property type was saved as Villa, the second of its options
        for (com.google.gson.JsonElement f : lead("100001").getAsJsonArray("objCrmCustomData"))
            if (str(f.getAsJsonObject(), "fieldName").equals("Property type")) f.getAsJsonObject().addProperty("value", "Villa");
        OpenDealsActivity deals = list(options(main), "Assign To Me", true);
        View row = null;
        for (View r : rows(deals.findViewById(R.id.rvOpenDealList))) if (texts(r).stream().anyMatch(t -> t.endsWith("#100001"))) row = r;
        click(row.findViewById(R.id.cardViewOpenDeal));
        DealDetailsActivityNew deal = follow(DealDetailsActivityNew.class);
        StartHarness.covered(deals);
        waitUntil("the lead", () -> !text(deal, R.id.txtUserName).isEmpty());
        stagesLoaded(deal);

        clickText(deal, "Crm Form");
        EditCRMFormActivity form = follow(EditCRMFormActivity.class);
        RecyclerView fields = form.findViewById(R.id.rvCRMDataList);
        ((TextView) rowWith(fields, "30000.00").findViewById(R.id.txtValue)).setText("45000");
        clickText(form, "Update CRM");
        waitUntil("the form", form::isFinishing);
        String data = lead("100001").get("objCrmCustomData").toString();
        assertTrue(data, data.contains("\"value\":\"45000\""));
        assertTrue(data, data.contains("\"value\":\"Villa\""));
    }

    // ---- the rules and error paths --------------------------------------------------------------

    /** The option menu is the CRM-lead right of the rights sync: Ravi's designation lacks it (Asha's has it: the menu's tests). */
    @Test
    public void aUserWithoutTheLeadRightSeesNoOptionMenu() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", true);
        assertFalse(ChatApp.getApp().getcrmLeadForAssigned() || ChatApp.getApp().getcrmLeadCreated() || ChatApp.getApp().isProspectsDatapoint());
        PopupMenu before = ShadowPopupMenu.getLatestPopupMenu();
        click(deal, R.id.imgOptionMenu);
        assertSame(before, ShadowPopupMenu.getLatestPopupMenu());
    }

    /** Without today's punch-in the lead's screens don't open: each asks for the punch-in instead. */
    @Test
    public void withoutTodaysPunchInTheLeadsScreensDoNotOpen() throws Exception {
        DealDetailsActivityNew deal = deal(RAVI, "Ravi@1234", "Assign To Me", "100001", false);
        for (String action : new String[]{"Timeline", "Profile", "Followers", "Call", "Meeting", "Crm Form"}) {
            clickText(deal, action);
            Dialog alert = dialogWith(R.id.txtDialogMsg);
            assertEquals(action, "Punch in today in virtual office", text(alert, R.id.txtDialogMsg));
            alert.dismiss();
            assertNull(action, peekStarted());
        }
        click(deal, R.id.txtDealTransfer);
        assertTrue(dialogWith(R.id.txtDialogMsg).isShowing());
        assertNull(peekStarted());
    }

    // ---- how a user gets there -----------------------------------------------------------------

    /** Signed in, the Home tile "CRM Leads", one of its lists and the lead's row in it. */
    private static DealDetailsActivityNew deal(String mobile, String password, String button, String leadID, boolean punched) throws Exception {
        OpenDealsActivity deals = leadTapped(mobile, password, button, leadID, punched);
        DealDetailsActivityNew deal = follow(DealDetailsActivityNew.class);
        StartHarness.covered(deals);
        waitUntil("the lead", () -> !text(deal, R.id.txtUserName).isEmpty());
        stagesLoaded(deal);
        return deal;
    }

    /** Signed in, the Home tile "CRM Leads", one of its lists, and the lead's row tapped (its screen not yet followed). */
    private static OpenDealsActivity leadTapped(String mobile, String password, String button, String leadID, boolean punched) throws Exception {
        MainActivity main = punched ? LeadsTest.punchedIn(mobile, password) : main(mobile, password);
        OpenDealsActivity deals = list(options(main), button, true);
        RecyclerView rv = deals.findViewById(R.id.rvOpenDealList);
        View row = null;
        for (View r : rows(rv)) if (texts(r).stream().anyMatch(t -> t.endsWith("#" + leadID))) row = r;
        click(row.findViewById(R.id.cardViewOpenDeal));
        return deals;
    }

    /** The pipeline's stages, which the screen asks for after the lead, have come. */
    private static void stagesLoaded(DealDetailsActivityNew deal) {
        waitUntil("the pipeline's stages", () -> {
            try {
                return !deal.getMStageList().isEmpty();
            } catch (RuntimeException notYet) {
                return false;
            }
        });
    }

    /** Change State, then the stage's row ticked. */
    private static Dialog stageDialog(DealDetailsActivityNew deal, String stage) {
        clickText(deal, "Change State");
        Dialog d = waitForDialog(R.id.btnSubmitStage);
        click(rowWith(d.findViewById(R.id.rvCrmStageList), stage).findViewById(R.id.radioBtnStage));
        RecyclerView reasons = d.findViewById(R.id.rvReasonListCS);
        waitUntil("the stage's follow-up reasons", () -> reasons.getAdapter() != null);
        return d;
    }

    /** The option menu's item, as a tap on it. */
    private static void menu(DealDetailsActivityNew deal, int item) {
        click(deal, R.id.imgOptionMenu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /** The lead opened as the reminder screen opens it (with its deal type), Re-open with a reason and the stage Meeting picked. */
    private static DealDetailsActivityNew reopening(String dealType, String leadID, String stage, String reason) throws Exception {
        Intent fromReminder = new Intent(RuntimeEnvironment.getApplication(), DealDetailsActivityNew.class)
                .putExtra("dealTBType", dealType).putExtra("leadID", leadID).putExtra("pipeLineID", "11").putExtra("fromReminder", "1");
        DealDetailsActivityNew deal = launch(DealDetailsActivityNew.class, fromReminder);
        waitFor("the lead", () -> text(deal, R.id.txtStageName), stage);
        stagesLoaded(deal);
        menu(deal, R.id.re_open_lead);
        Dialog reopen = waitForDialog(R.id.btnReOpenDeal);
        click(rowWith(reopen.findViewById(R.id.rvReasonList), reason).findViewById(R.id.lnbackground));
        click(rowWith(reopen.findViewById(R.id.rvStageList), "Meeting").findViewById(R.id.clickRatingNC));
        return deal;
    }

    private static Dialog waitForDialog(int id) {
        waitUntil("the dialog", () -> dialogWith(id) != null);
        return dialogWith(id);
    }

    /** The date picker the field opens, set days from today. */
    private static void pickDate(View field, int days) {
        click(field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickTime(View field, int hour, int minute) {
        click(field);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Another working employee of the company (test data), as the employee pickers list them. */
    private static void employee(String id, String name) throws Exception {
        JsonObject ravi = store().first("user", "userID", "5002").deepCopy();
        for (String k : new String[]{"userID", "sr", "empPartyACTBSr"}) ravi.addProperty(k, id);
        for (String k : new String[]{"name", "userName", "fullName", "empPartyName"}) ravi.addProperty(k, name);
        ravi.addProperty("loginID", name.toLowerCase().replace(' ', '.') + "@demotraders.example");
        ravi.addProperty("mobile", "98765" + id);
        store().add("user", ravi);
    }

    // ---- reading the screen and the store ---------------------------------------------------------

    private static crmserver.Store store() {
        try {
            return server().store;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject lead(String id) {
        return store().first("lead", "leadID", id);
    }

    /** The lead's last timeline entry with this title (and remarks starting so), or null. */
    private static JsonObject timeline(String leadID, String title, String... remarks) {
        List<JsonObject> all = store().where("leadTimeline", "leadID", leadID);
        for (int i = all.size() - 1; i >= 0; i--)
            if (str(all.get(i), "title").equals(title) && (remarks.length == 0 || str(all.get(i), "remarks").startsWith(remarks[0])))
                return all.get(i);
        return null;
    }

    /** The alarm set for a reminder through AlarmReceiver, or null. */
    private static Intent reminderAlarm(Activity a) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Activity.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm s : alarms.getScheduledAlarms()) {
            Intent i = s.operation == null ? null : shadowOf(s.operation).getSavedIntent();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(AlarmReceiver.class.getName())
                    && i.hasExtra("Reminder_ID")) return i;
        }
        return null;
    }

    /** Waits while the main looper's clock runs on (a screen's delays pass). */
    private static void advancing(String what, java.util.function.BooleanSupplier cond) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return cond.getAsBoolean();
        });
    }

    private static View rowOrNull(RecyclerView rv, String text) {
        for (View row : rows(rv)) for (String t : texts(row)) if (t.startsWith(text)) return row;
        return null;
    }

    private static String dayAfter(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.US).format(c.getTime());
    }

    /** A camera photo, as the picker hands it back. */
    private static File photo(Activity a) throws Exception {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.rgb(200, 120, 40));
        File f = new File(a.getFilesDir(), "IMG_2.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
