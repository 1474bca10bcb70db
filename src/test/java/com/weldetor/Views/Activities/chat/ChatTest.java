package com.weldetor.Views.Activities.chat;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static com.weldetor.start.StartHarness.writeStoredUserAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetor.ApiClient.Request.FCMRequest;
import com.weldetor.ApiClient.Request.FCMRequestSlient;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Room.ChatContactListList;
import com.weldetor.Room.MessageSentList;
import com.weldetor.Services.AzureFileUploadReturnUrl;
import com.weldetor.Services.GetAddressFromLatLong;
import com.weldetor.Services.MyFirebaseMessagingService;
import com.weldetor.Views.Activities.DealDetailsActivityNew;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.chat.model.GroupInfoModel;
import com.weldetor.Views.Activities.chat.model.UserFCMModel;
import com.weldetor.Views.Activities.chat.util.ChatUtils;
import com.weldetor.start.StartHarness;
import crmserver.CrmServer;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.Supplier;
import kotlin.UninitializedPropertyAccessException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Team chat from the main screen's Chat tab, as two users on one machine: Ravi signs in
 * on this phone; Asha and Meera are played by writing what their phones write to the Realtime
 * Database and by handing this phone's messaging service the pushes the server stand-in stored for
 * Ravi's token, as Play services would.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    static final String PARENT = "5001";
    static final String RAVI_TOKEN = "fcm-token-ravi-phone";
    static final String ASHA_TOKEN = "fcm-token-asha-phone";
    static final String MEERA_TOKEN = "fcm-token-meera-phone";

    /** The pushes already handed to this phone. */
    private final Set<JsonObject> delivered = Collections.newSetFromMap(new IdentityHashMap<>());

    @Before
    public void setUp() throws Exception {
        StartHarness.server();
        // one Realtime Database per process: each test starts from an empty one
        FirebaseDatabase.getInstance().getReference().removeValue();
        ChatUtils.INSTANCE.setChatPageOpen(true);
        ChatRoomActivity.Companion.setFlagIsSelected(false);
    }

    /** Closes the screens (their view models stop) and lets Room finish the writes they started. */
    @After
    public void tearDown() {
        StartHarness.reset();
        CanDatabase db = CanDatabase.Companion.getINSTANCE();
        if (db != null && db.isOpen()) {
            db.getOpenHelper().getWritableDatabase().beginTransaction();
            db.getOpenHelper().getWritableDatabase().endTransaction();
        }
    }

    // -- the jobs --------------------------------------------------------------------------

    /** A text to Asha: in Room, pushed to her phone, her chat in the list; Ravi's token published. */
    @Test
    public void aTextToAColleagueIsStoredAndPushedToHerPhone() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        assertEquals("Asha Rao", text(room, R.id.txtUserName));

        JsonObject push = sendToAsha(room, "Quote sent for 40 units");
        assertEquals("5002", str(push, "empPartyACTBSr"));
        assertEquals("5001", str(push, "partySr"));
        assertEquals("Ravi Kumar", str(push, "name"));
        assertEquals("single", str(push, "type"));
        // her receipts come back to this phone's token, which the Realtime Database publishes
        assertEquals(RAVI_TOKEN, str(push, "fcmToken"));
        assertEquals(RAVI_TOKEN, value(PARENT + "/UserInfo/5002/fcm_token"));
        assertEquals(1, count("SELECT count(*) FROM Message_TB WHERE fromUserID='5002' AND toUserID='5001' AND msgID=? AND msg=?",
                str(push, "chatId"), "Quote sent for 40 units"));

        assertEquals(R.drawable.ic_baseline_check, tick(message(room, "Quote sent for 40 units")));
        close(room);
        chat(list, "Asha Rao", "Quote sent for 40 units");
    }

    /** Asha's delivery and seen receipts tick the message; her reply arrives, is shown and answered. */
    @Test
    public void herReceiptsTickTheMessageAndHerReplyIsShownAndAnswered() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        JsonObject sent = sendToAsha(room, "Quote sent");
        String chatId = str(sent, "chatId");
        RecyclerView rv = room.findViewById(R.id.rvChatView);

        // her phone's messaging service answers the push with the delivery receipt
        pushFromColleague(str(sent, "fcmToken"), new FCMRequestSlient.Data(ASHA_TOKEN, "Android", chatId, "-1", "single", "", "5001"));
        deliver(RAVI_TOKEN);
        waitUntil("two grey ticks", () -> tick(row(rv, "Quote sent")) == R.drawable.ic_double_tick_icon);
        // she opens the chat: the seen receipt lists the messages she saw
        pushFromColleague(RAVI_TOKEN, new FCMRequestSlient.Data(ASHA_TOKEN, "Android", "'" + chatId + "'", "-2", "single", "", "5001"));
        deliver(RAVI_TOKEN);
        waitUntil("two blue ticks", () -> tick(row(rv, "Quote sent")) == R.drawable.ic_double_tick_icon_blue);

        // the message's info: when it was delivered and read
        longClick(row(rv, "Quote sent").findViewById(R.id.lytRightView));
        click(room, R.id.lytOption);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.getMenu().findItem(R.id.share).isVisible());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.info));
        idle();
        InfoPageActivity info = follow(InfoPageActivity.class);
        waitUntil("the message's info", () -> "Quote sent".equals(text(info, R.id.txtText)));
        assertFalse(text(info, R.id.txtReadTime).isEmpty());
        assertFalse(text(info, R.id.txtDeliverTime).isEmpty());
        assertTrue(text(info, R.id.txtDealTime).matches("Today \\d\\d:\\d\\d:\\d\\d [AP]M"));
        close(info);

        // her reply, pushed by her phone to Ravi's token
        ashaWrites("70000001", "Thanks, noted", "");
        message(room, "Thanks, noted");
        // this phone confirms its delivery and, the room being open, that Ravi saw it
        awaitPush(ASHA_TOKEN, d -> "-1".equals(str(d, "status")) && "70000001".equals(str(d, "chatId")));
        awaitPush(ASHA_TOKEN, d -> "-2".equals(str(d, "status")) && str(d, "chatId").contains("70000001"));

        close(room);
        chat(list, "Asha Rao", "Thanks, noted");
    }

    /** A message while no room is open: stored, listed, notified; the notification opens its room. */
    @Test
    public void aMessageWhileAwayIsListedNotifiedAndItsNotificationOpensTheRoom() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000002", "Please call the dealer today", "");
        chat(list, "Asha Rao", "Please call the dealer today");
        awaitPush(ASHA_TOKEN, d -> "-1".equals(str(d, "status")) && "70000002".equals(str(d, "chatId")));

        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Asha Rao", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        launch(MainActivity.class, open);
        ChatRoomActivity room = follow(ChatRoomActivity.class);
        assertEquals("Asha Rao", text(room, R.id.txtUserName));
        message(room, "Please call the dealer today");
        awaitPush(ASHA_TOKEN, d -> "-2".equals(str(d, "status")) && str(d, "chatId").contains("70000002"));
    }

    /** A group of Asha and Meera (name required, members required); its message reaches both phones. */
    @Test
    public void aGroupOfTwoColleaguesGetsItsMessageOnBothPhones() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        click(main, R.id.lytAddContact);
        EmpLstActivity emp = follow(EmpLstActivity.class);
        click(emp, R.id.imgSyncData);
        EmpListToAddGroupActivity pick = follow(EmpListToAddGroupActivity.class);
        click(pick, R.id.btnSubmit);
        assertTrue(dialogTexts().contains("Please select any member"));
        lastDialog().dismiss();

        click(person(pick, "Asha Rao").findViewById(R.id.viewClickable));
        click(person(pick, "Meera Iyer").findViewById(R.id.viewClickable));
        assertEquals("2 Participants Selected", text(pick, R.id.txtSelectedCount));
        click(pick, R.id.btnSubmit);
        AddGroupActivity add = follow(AddGroupActivity.class);
        click(byText(add, "Create Group"));
        assertTrue(dialogTexts().contains("Please Enter Group name"));
        lastDialog().dismiss();
        setText(add, R.id.edtGroupName, "North Zone Sales");
        // the screen closes at once; the group is written and announced half a second and a
        // second and a half later
        byText(add, "Create Group").performClick();
        Thread.sleep(300);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        returnResult(pick, add);
        returnResult(emp, pick);
        returnResult(main, emp);

        waitUntil("the group in the Realtime Database", () -> value(PARENT + "/GroupInfo") != null);
        Map<?, ?> groups = (Map<?, ?>) value(PARENT + "/GroupInfo");
        String groupId = (String) groups.keySet().iterator().next();
        Map<?, ?> group = (Map<?, ?>) groups.get(groupId);
        assertEquals("North Zone Sales", group.get("name"));
        List<?> members = (List<?>) group.get("participant");
        assertEquals(3, members.size());
        for (Object m : members) {
            Map<?, ?> p = (Map<?, ?>) m;
            assertEquals("5002".equals(p.get("userId")) ? "Admin" : "User", p.get("userType"));
        }
        for (String member : Arrays.asList("5001", "5002", "5003")) {
            waitUntil("the group in " + member + "'s groups", () -> groupId.equals(value(PARENT + "/UserInfo/" + member + "/groupArr")));
        }
        awaitPush(ASHA_TOKEN, d -> "group".equals(str(d, "type")) && groupId.equals(str(d, "partySr")));
        awaitPush(MEERA_TOKEN, d -> "group".equals(str(d, "type")) && groupId.equals(str(d, "partySr")));

        ChatRoomActivity room = open(list, "North Zone Sales");
        waitUntil("the members under the group's name", () -> "Asha,Meera".equals(text(room, R.id.txtSubName)));
        send(room, "Targets for March are up");
        for (String token : Arrays.asList(ASHA_TOKEN, MEERA_TOKEN)) {
            JsonObject d = awaitPush(token, x -> "Targets for March are up".equals(str(x, "body")));
            assertEquals(groupId, str(d, "partySr"));
            assertEquals("North Zone Sales", str(d, "name"));
            assertEquals("Ravi Kumar", str(d, "title"));
        }
        waitUntil("a delivery row a member", () -> count("SELECT count(*) FROM GroupChatInfoTB WHERE groupId=?", groupId) == 2);
    }

    /** A message from Asha's chat forwarded to the existing chat with Meera: stored, pushed, shown. */
    @Test
    public void aMessageIsForwardedToAnExistingChat() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000003", "Price list: 40 units at 1,200 each", "");
        pushFromColleague(RAVI_TOKEN, new FCMRequest.Message.Data("Can you share the price list?", "5003", "Sales",
                "Meera Iyer", "5002", "3", "Meera Iyer", "single", "70000004", MEERA_TOKEN, "Android", "",
                "13-Mar-2026 10:05:00 AM", PARENT, "", ""));
        deliver(RAVI_TOKEN);
        chat(list, "Meera Iyer", "Can you share the price list?");
        ChatRoomActivity room = open(list, "Asha Rao");
        longClick(message(room, "Price list").findViewById(R.id.lytLeftView));
        assertEquals(View.GONE, room.findViewById(R.id.lytDelete).getVisibility());  // not his to delete
        click(room, R.id.lytForword);
        ForwardMessageToExistEmpActivity fwd = follow(ForwardMessageToExistEmpActivity.class);
        userLoaded(fwd::getUser);
        assertEquals("Forward to...", text(fwd, R.id.txtPageTitle));
        click(person(fwd, "Meera Iyer").findViewById(R.id.lnbackground));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Do you want to Forward to Meera Iyer"));
        // the screen closes once the push is on its way; the system destroys it a moment later,
        // when Room has stored the message
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        long until = System.currentTimeMillis() + 20000;
        while (count("SELECT count(*) FROM Message_TB WHERE toUserID='5003' AND fromUserID='5002'") == 0) {
            assertTrue("the forwarded message in Room", System.currentTimeMillis() < until);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        JsonObject push = awaitPush(MEERA_TOKEN, d -> "Price list: 40 units at 1,200 each".equals(str(d, "body")));
        assertEquals("5003", str(push, "partySr"));
        returnResult(room, fwd);
        ChatRoomActivity meera = follow(ChatRoomActivity.class);
        assertEquals("Meera Iyer", text(meera, R.id.txtUserName));
        message(meera, "Price list: 40 units at 1,200 each");
        assertEquals(1, count("SELECT count(*) FROM Message_TB WHERE fromUserID='5002' AND toUserID='5003' AND msg=?",
                "Price list: 40 units at 1,200 each"));
    }

    /** Forwarding to a colleague with no chat yet (ForwardMessageListActivity): one message, one push. */
    @Test
    public void aMessageIsForwardedToAColleagueWithoutAChat() throws Exception {
        MainActivity main = signIn();
        chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        send(room, "Visit planned for Friday");
        longClick(message(room, "Visit planned for Friday").findViewById(R.id.lytRightView));
        click(room, R.id.lytForword);
        ForwardMessageToExistEmpActivity fwd = follow(ForwardMessageToExistEmpActivity.class);
        click(fwd, R.id.lytAddContact);
        ForwardMessageListActivity all = follow(ForwardMessageListActivity.class);
        userLoaded(all::getUser);
        click(person(all, "Meera Iyer").findViewById(R.id.lnbackground));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("5003", str(awaitPush(MEERA_TOKEN, d -> "Visit planned for Friday".equals(str(d, "body"))), "partySr"));
        ChatRoomActivity meera = follow(ChatRoomActivity.class);
        message(meera, "Visit planned for Friday");
        Thread.sleep(300);
        idle();
        assertEquals(1, pushesTo(MEERA_TOKEN).size());
        assertEquals(1, count("SELECT count(*) FROM Message_TB WHERE toUserID='5003'"));
    }

    /** An image with a caption and a PDF: uploaded to the file store, then sent with their URLs. */
    @Test
    public void anImageWithACaptionAndAPdfGoThroughTheFileStore() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = signIn();
        chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");

        click(byText(room, "Attach"));
        click(popup().findViewById(R.id.layoutGallery));
        ImagePickerActivity picker = follow(ImagePickerActivity.class);
        Intent gallery = takeStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        idle();
        returnResult(room, picker);
        AddCaptionInImageActivity caption = follow(AddCaptionInImageActivity.class);
        setText(caption, R.id.edtCaption, "Site photo");
        upload(caption);
        returnResult(room, caption);
        JsonObject image = awaitPush(ASHA_TOKEN, d -> str(d, "attachmentUrl").endsWith(".jpg"));
        assertEquals("\uD83D\uDCF7 Site photo", str(image, "body"));
        assertStored(str(image, "attachmentUrl"));

        click(byText(room, "Attach"));
        click(popup().findViewById(R.id.layoutPdf));
        Intent pdfPick = takeStarted();
        assertEquals("application/pdf", pdfPick.getType());
        shadowOf(room).receiveResult(pdfPick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf())));
        waitUntil("the caption screen for the PDF", () -> peekStarted() != null);
        AddCaptionInImageActivity doc = follow(AddCaptionInImageActivity.class);
        assertEquals("quotation.pdf", text(doc, R.id.txtCaptionFileName));
        upload(doc);
        returnResult(room, doc);
        JsonObject pdf = awaitPush(ASHA_TOKEN, d -> str(d, "attachmentUrl").endsWith("quotation.pdf"));
        assertEquals("\uD83D\uDCC4 Document", str(pdf, "body"));
        assertStored(str(pdf, "attachmentUrl"));
        assertEquals(1, count("SELECT count(*) FROM Message_TB WHERE mimeType='image' AND msg='Site photo'"));
        assertEquals(1, count("SELECT count(*) FROM Message_TB WHERE mimeType='pdf'"));

        // a text lists the chat with Asha; the photo forwarded to that chat: the push carries its URL
        send(room, "Sending it again");
        longClick(message(room, "Site photo").findViewById(R.id.lytRightView));
        click(room, R.id.lytForword);
        ForwardMessageToExistEmpActivity fwd = follow(ForwardMessageToExistEmpActivity.class);
        userLoaded(fwd::getUser);
        click(person(fwd, "Asha Rao").findViewById(R.id.lnbackground));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        JsonObject forwarded = awaitPush(ASHA_TOKEN, d -> "\uD83D\uDCF7 Photo".equals(str(d, "body")));
        assertEquals(str(image, "attachmentUrl"), str(forwarded, "attachmentUrl"));

        // another app's image is offered to team chat too, not only to the older version's ShareActivity
        assertTrue(StartHarness.offers(new Intent(Intent.ACTION_SEND).setType("image/jpeg"), ForwardMessageToExistEmpActivity.class));
    }

    /** A bot message about a lead (pushed with its link) opens that lead's deal screen. */
    @Test
    public void aBotLinkOpensTheLead() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000005",
                "Hi! Asha Rao has sent you a new lead.\n\nLead Id: <u><font color=#2874F0>100001</font></u>\nName: Ramesh Traders",
                "100001$$1");
        ChatRoomActivity room = open(list, "Asha Rao");
        click(message(room, "sent you a new lead").findViewById(R.id.txtTextR));
        Intent deal = takeStarted();
        assertEquals(DealDetailsActivityNew.class.getName(), deal.getComponent().getClassName());
        assertEquals("100001", deal.getStringExtra("leadID"));
        assertEquals("1", deal.getStringExtra("pipeLineID"));
        assertEquals("1", deal.getStringExtra("dealTBType"));
    }

    /** A link inside a colleague's text opens that link alone, not the whole text. */
    @Test
    public void aLinkInAReceivedTextOpensJustTheLink() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000008", "Catalogue at https://example.com/cat.pdf please check", "");
        ChatRoomActivity room = open(list, "Asha Rao");
        click(message(room, "Catalogue at").findViewById(R.id.txtTextR));
        Intent link = takeStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://example.com/cat.pdf"), link.getData());
    }

    /** An empty message box sends nothing; a sent message deleted from the room leaves Room. */
    @Test
    public void anEmptyMessageIsNotSentAndADeletedOneLeavesTheRoom() throws Exception {
        MainActivity main = signIn();
        chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        send(room, "");
        Thread.sleep(500);
        idle();
        assertEquals(0, count("SELECT count(*) FROM Message_TB"));
        assertTrue(pushesTo(ASHA_TOKEN).isEmpty());

        send(room, "Visit at 5 pm");
        send(room, "Wrong chat, sorry");
        message(room, "Visit at 5 pm");
        longClick(message(room, "Wrong chat, sorry").findViewById(R.id.lytRightView));
        click(room, R.id.lytDelete);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        RecyclerView rv = room.findViewById(R.id.rvChatView);
        waitUntil("the message gone", () -> row(rv, "Wrong chat, sorry") == null && row(rv, "Visit at 5 pm") != null);
        assertEquals(0, count("SELECT count(*) FROM Message_TB WHERE msg='Wrong chat, sorry'"));
        assertEquals(View.GONE, room.findViewById(R.id.lytActionButton).getVisibility());
    }

    /** The chat list's menu (long press): View Profile, Open Chat, Delete. Delete removes the chat. */
    @Test
    public void aChatIsDeletedFromTheList() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000006", "Meeting moved to 4 pm", "");
        longClick(chat(list, "Asha Rao", "Meeting moved to 4 pm").findViewById(R.id.lnbackground));
        List<String> menu = dialogTexts();
        assertTrue(menu.containsAll(Arrays.asList("Asha Rao", "View Profile", "Open Chat", "Delete")));
        click(lastDialog().findViewById(R.id.txtDelete));
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(sure.getWindow().getDecorView()).contains("Are you sure want to delete conversation?"));
        click(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the chat gone", () -> list.getView().findViewById(R.id.rvChatContactList).getVisibility() == View.GONE);
        assertEquals(0, count("SELECT count(*) FROM ChatContactList_TB WHERE userId='5001'"));
        assertTrue(texts(list.getView()).contains("No chats yet. Tap Add Contact to start one."));
    }

    /**
     * At the first start, MainActivity restores the groups named in Ravi's earlier chat user info
     * (GroupInfoListener) and the chat backup (ChatRestoreListener): the list and the rooms.
     */
    @Test
    public void theFirstStartRestoresGroupsAndTheChatBackup() throws Exception {
        earlierChats("User");
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        chat(list, "North Zone Sales", "you were added");
        ChatRoomActivity room = open(list, "Meera Iyer");
        message(room, "Branch stock is low");
        message(room, "Sending 20 more");
        // the groups are restored once: this start published Ravi's info afresh
        assertEquals("", value(PARENT + "/UserInfo/5002/groupArr"));
    }

    /** A group's admin adds Meera from the group's profile (EditEmpListToAddGroupActivity). */
    @Test
    public void theGroupAdminAddsAMemberFromTheGroupProfile() throws Exception {
        earlierChats("Admin");
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ChatRoomActivity room = open(list, "North Zone Sales");
        waitUntil("the group's members", () -> "Asha".equals(text(room, R.id.txtSubName)));
        click(room, R.id.lytHeader);
        ChatProfileActivity profile = follow(ChatProfileActivity.class);
        assertEquals("2 Participants", text(profile, R.id.txtProfileParticipantCount));
        click(profile, R.id.txtProfileEditParticipants);
        EditEmpListToAddGroupActivity edit = follow(EditEmpListToAddGroupActivity.class);
        userLoaded(edit::getUser);
        click(person(edit, "Meera Iyer").findViewById(R.id.viewClickable));
        click(edit, R.id.btnSubmit);

        JsonObject told = awaitPush(MEERA_TOKEN, d -> "Ravi Kumar added you.".equals(str(d, "body")));
        assertEquals("4411", str(told, "partySr"));
        awaitPush(ASHA_TOKEN, d -> "Ravi Kumar added you.".equals(str(d, "body")));
        List<?> members = (List<?>) value(PARENT + "/GroupInfo/4411/participant");
        assertEquals(3, members.size());
        assertEquals("Meera Iyer", ((Map<?, ?>) members.get(2)).get("userName"));
        waitUntil("the note in the room", () -> count("SELECT count(*) FROM Message_TB WHERE groupID='4411' AND msg='Ravi Kumar add Meera Iyer'") == 1);
        returnResult(profile, edit);
        assertTrue(profile.isFinishing());
    }

    /** Asha's profile from her room's header; its picture opens ChatProfileDialogActivity. */
    @Test
    public void aColleaguesProfileAndPictureOpenFromTheRoom() throws Exception {
        MainActivity main = signIn();
        chatTab(main);
        String pic = server().url() + "files/get/9/asha.jpg";
        FirebaseDatabase.getInstance().getReference(PARENT + "/UserInfo/5001/profilePic").setValue(pic);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        click(room, R.id.lytHeader);
        ChatProfileActivity profile = follow(ChatProfileActivity.class);
        assertEquals("Asha Rao", text(profile, R.id.txtProfileName));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.txtProfileMessage).getVisibility());
        idle();
        click(profile, R.id.imgProfilePic);
        ChatProfileDialogActivity dialog = follow(ChatProfileDialogActivity.class);
        assertEquals(pic, dialog.getPic());
        // "Message" hands the contact back to the room
        click(profile, R.id.txtProfileMessage);
        assertEquals(202, shadowOf(profile).getResultCode());
        assertEquals("5001", shadowOf(profile).getResultIntent().getStringExtra("userId"));
    }

    /** The current location (as the location service reports it) is shared as a map link. */
    @Test
    public void theLocationIsSharedAsAMapLink() throws Exception {
        MainActivity main = signIn();
        chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        click(byText(room, "Attach"));
        click(popup().findViewById(R.id.layoutLocation));
        ShareLocationActivity share = follow(ShareLocationActivity.class);
        Location here = new Location("fused");
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setAccuracy(12f);
        LocalBroadcastManager.getInstance(share).sendBroadcast(new Intent("FetchedLocation").putExtra("location", here));
        idle();
        assertEquals("Accuracy: 12.0 m", text(share, R.id.txtDistance_sheet));
        Intent lookup = StartHarness.runStartedService(GetAddressFromLatLong.class);
        assertEquals("12.9716", lookup.getStringExtra("lat"));
        waitUntil("the address", () -> !text(share, R.id.txtLocationAddress_sheet).isEmpty());
        click(byText(share, "Share Location"));
        returnResult(room, share);
        JsonObject push = awaitPush(ASHA_TOKEN, d -> str(d, "body").startsWith("https://www.google.com/maps/"));
        assertEquals("https://www.google.com/maps/place//@12.9716,77.5946", str(push, "body"));
    }

    // -- the rules the jobs rest on ----------------------------------------------------------

    /** A colleague whose phone has no chat token (logged out) can't be written to: the box is replaced. */
    @Test
    public void aColleagueWithoutAChatTokenCantBeWrittenTo() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000007", "Logging out for the day", "");
        // her phone's logout clears her token (HomeFragment)
        FirebaseDatabase.getInstance().getReference(PARENT + "/UserInfo/5001/fcm_token").setValue("");
        ChatRoomActivity room = open(list, "Asha Rao");
        waitUntil("the notice instead of the message box", () -> room.findViewById(R.id.lytBox2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, room.findViewById(R.id.lytBox).getVisibility());
    }

    /** Ravi signed in to chat on another app: this phone's chat list says so instead of the chats. */
    @Test
    public void aChatLoginOnAnotherAppHidesTheListHere() throws Exception {
        MainActivity main = signIn();
        FirebaseDatabase.getInstance().getReference(PARENT + "/UserInfo/5002/appName").setValue("Field Sales");
        ChatListActivity list = chatTab(main);
        waitUntil("the notice", () -> texts(list.getView())
                .contains("Another device login found. You may Re-login to enable chats on this device."));
        assertEquals(View.GONE, list.getView().findViewById(R.id.rvChatContactList).getVisibility());
    }

    /** Two texts to Asha, then the stored user written again (as a profile change stores it): neither is sent again. */
    @Test
    public void theStoredUserWrittenAgainSendsNoTextAgain() throws Exception {
        MainActivity main = signIn();
        chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        sendToAsha(room, "Visit at 5 pm");
        sendToAsha(room, "Bring the samples");

        writeStoredUserAgain(room.getMUDModel().getMUserDetailDB());
        Thread.sleep(500);
        idle();
        assertEquals(2, pushesTo(ASHA_TOKEN).size());
        assertEquals(2, count("SELECT count(*) FROM Message_TB WHERE toUserID='5001'"));
    }

    /** After several texts to Asha, her reply is confirmed seen to her phone once. */
    @Test
    public void herReplyAfterSeveralTextsIsConfirmedSeenOnce() throws Exception {
        MainActivity main = signIn();
        chatTab(main);
        ChatRoomActivity room = startChatWith(main, "Asha Rao");
        sendToAsha(room, "Visit at 5 pm");
        sendToAsha(room, "Bring the samples");
        sendToAsha(room, "And the price list");
        ashaWrites("70000009", "Will do", "");
        message(room, "Will do");
        Predicate<JsonObject> seen = d -> "-2".equals(str(d, "status")) && str(d, "chatId").contains("70000009");
        awaitPush(ASHA_TOKEN, seen);
        Thread.sleep(500);
        idle();
        assertEquals(1, pushesTo(ASHA_TOKEN).stream()
                .filter(p -> seen.test(p.getAsJsonObject("message").getAsJsonObject("data"))).count());
    }

    /** A text shared from another app to the group twice (the share screen stays): each share reaches Asha once. */
    @Test
    public void eachShareToTheGroupReachesItsMemberOnce() throws Exception {
        earlierChats("User");
        MainActivity main = signIn();
        chat(chatTab(main), "North Zone Sales", "you were added");
        ForwardMessageToExistEmpActivity share = launch(ForwardMessageToExistEmpActivity.class,
                new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Stock list for March"));
        userLoaded(share::getUser);
        assertEquals("Share to...", text(share, R.id.txtPageTitle));
        for (int i = 1; i <= 2; i++) {
            click(person(share, "North Zone Sales").findViewById(R.id.lnbackground));
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            ChatRoomActivity room = follow(ChatRoomActivity.class);
            int shares = i;
            waitUntil("share " + i + " on Asha's phone", () -> pushesTo(ASHA_TOKEN).size() >= shares);
            close(room);
        }
        Thread.sleep(500);
        idle();
        List<JsonObject> pushes = pushesTo(ASHA_TOKEN);
        assertEquals(2, pushes.size());
        for (JsonObject p : pushes) {
            JsonObject d = p.getAsJsonObject("message").getAsJsonObject("data");
            assertEquals("Stock list for March", str(d, "body"));
            assertEquals("4411", str(d, "partySr"));
        }
        assertTrue(pushesTo(MEERA_TOKEN).isEmpty());
    }

    /** The chat tab left and opened again: a chat arriving then is shown by the open list, and the left one's view is fed nothing. */
    @Test
    public void aChatArrivingAfterTheTabIsReopenedFeedsOnlyTheOpenList() throws Exception {
        MainActivity main = signIn();
        ChatListActivity left = chatTab(main);
        RecyclerView leftRows = left.getView().findViewById(R.id.rvChatContactList);
        assertTrue(texts(left.getView()).contains("No chats yet. Tap Add Contact to start one."));
        ((TabLayout) main.findViewById(R.id.tabMain)).getTabAt(0).select();
        idle();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000009", "Dispatch is ready", "");
        chat(list, "Asha Rao", "Dispatch is ready");
        Thread.sleep(500);
        idle();
        assertNull(leftRows.getAdapter());
    }

    /** A chat's picture tapped and the app left before her user info answers: the app stays up and no preview opens. */
    @Test
    public void aPictureTappedJustBeforeTheAppIsLeftOpensNothing() throws Exception {
        MainActivity main = signIn();
        ChatListActivity list = chatTab(main);
        ashaWrites("70000010", "Price list attached", "");
        chat(list, "Asha Rao", "Price list attached").findViewById(R.id.thumbnailImage).performClick();
        StartHarness.reset();
        assertFalse(list.isAdded());
        idle();
        assertNull(peekStarted());
    }

    // -- helpers -------------------------------------------------------------------------------

    private static CrmServer server() {
        try {
            return StartHarness.server();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The system hands a finished screen's result to the screen that started it. */
    private static void returnResult(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** Ravi signs in on this phone (FCM token RAVI_TOKEN); Asha's and Meera's phones have chat. */
    private MainActivity signIn() throws Exception {
        colleague("5001", "Asha Rao", "Management", ASHA_TOKEN, "");
        colleague("5003", "Meera Iyer", "Sales", MEERA_TOKEN, "");
        deviceToken(RAVI_TOKEN);
        MainActivity main = StartHarness.signedIn("9876500002", "Ravi@1234");
        waitUntil("Ravi's chat user info", () -> RAVI_TOKEN.equals(value(PARENT + "/UserInfo/5002/fcm_token")));
        return main;
    }

    /** A colleague's chat user info, as their phone's MainActivity (UserFcmListener) publishes it. */
    private static void colleague(String partySr, String name, String designation, String token, String groups) {
        FirebaseDatabase.getInstance().getReference(PARENT + "/UserInfo/" + partySr).setValue(new UserFCMModel(name,
                partySr, "", "", token, "13-Mar-2026 09:30 AM", false, "Android", designation, "", "", "", groups,
                "Mobile CRM"));
    }

    /**
     * What Ravi's chats left in the Realtime Database before this install: his user info naming the
     * group North Zone Sales (4411: Asha and Ravi, Ravi as ravisRole), and a backup of his chat with
     * Meera (BackupChatContact, BackupChatRoom).
     */
    private static void earlierChats(String ravisRole) {
        colleague("5002", "Ravi Kumar", "Sales", "fcm-token-ravi-old-phone", "4411");
        ArrayList<GroupInfoModel.ParticipantArray> members = new ArrayList<>();
        members.add(new GroupInfoModel.ParticipantArray("5001", "Asha Rao", "Management",
                "Admin".equals(ravisRole) ? "User" : "Admin", "01-Mar-2026 10:00:00 AM", ""));
        members.add(new GroupInfoModel.ParticipantArray("5002", "Ravi Kumar", "Sales", ravisRole, "01-Mar-2026 10:00:00 AM", ""));
        FirebaseDatabase.getInstance().getReference(PARENT + "/GroupInfo/4411").setValue(new GroupInfoModel("4411",
                "01-Mar-2026 10:00:00 AM", "North Zone Sales", "", "", "Asha Rao", members));
        FirebaseDatabase.getInstance().getReference(PARENT + "/BackupChatContact/5002/0").setValue(new ChatContactListList(
                "Meera Iyer", "5003", "", "Sales", "", "Sending 20 more", "5002", "12-Mar-2026 10:20:00 AM",
                "Ravi Kumar", "text", "single"));
        FirebaseDatabase.getInstance().getReference(PARENT + "/BackupChatRoom/5002/0").setValue(new MessageSentList(
                "5003", "Meera Iyer", "5002", "61000001", "Branch stock is low", "", "12-Mar-2026 10:15:00 AM", "text",
                "", true, "12-Mar-2026 10:15:05 AM", true, "12-Mar-2026 10:16:00 AM", "", "", false, ""));
        FirebaseDatabase.getInstance().getReference(PARENT + "/BackupChatRoom/5002/1").setValue(new MessageSentList(
                "5002", "Ravi Kumar", "5003", "61000002", "Sending 20 more", "", "12-Mar-2026 10:20:00 AM", "text",
                "", true, "12-Mar-2026 10:20:05 AM", true, "12-Mar-2026 10:21:00 AM", "", "", false, ""));
    }

    /** Asha's phone's chat message to Ravi, in the shape her ChatRoomActivity (ChatUtils) sends. */
    private static FCMRequest.Message.Data ashaSays(String chatId, String body, String hyperLink) {
        return new FCMRequest.Message.Data(body, "5001", "Management", "Asha Rao", "5002", "3", "Asha Rao", "single",
                chatId, ASHA_TOKEN, "Android", "", "13-Mar-2026 10:00:00 AM", PARENT, "", hyperLink);
    }

    /**
     * The FCM token Play services registered for this phone, in firebase-iid's token store, where
     * FirebaseInstanceId.getToken() (BaseActivity.getDiviceToken) reads it.
     */
    private static void deviceToken(String token) throws Exception {
        StartHarness.firebase();
        FirebaseInstanceId iid = FirebaseInstanceId.getInstance();
        Field field = FirebaseInstanceId.class.getDeclaredField("store");
        field.setAccessible(true);
        Object store = field.get(null);
        Method save = store.getClass().getMethod("saveToken", String.class, String.class, String.class, String.class, String.class);
        save.setAccessible(true);
        Application app = RuntimeEnvironment.getApplication();
        String version = String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        save.invoke(store, "", FirebaseApp.getInstance().getOptions().getGcmSenderId(), "*", token, version);
        assertEquals(token, iid.getToken());
    }

    private static ChatListActivity chatTab(MainActivity main) {
        TabLayout tabs = main.findViewById(R.id.tabMain);
        tabs.getTabAt(1).select();
        idle();
        return (ChatListActivity) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Add Contact, then the colleague's row: the room with them. */
    private static ChatRoomActivity startChatWith(MainActivity main, String name) {
        click(main, R.id.lytAddContact);
        EmpLstActivity emp = follow(EmpLstActivity.class);
        View colleague = person(emp, name);
        assertNotNull(person(emp, "Ravi Kumar(You)"));
        click(colleague.findViewById(R.id.lnbackground));
        returnResult(main, emp);
        return ready(follow(ChatRoomActivity.class));
    }

    private static ChatRoomActivity ready(ChatRoomActivity room) {
        userLoaded(room::getUser);
        return room;
    }

    /** Waits for a screen to have the signed-in user's details (Room answers in moments, before anyone taps). */
    private static void userLoaded(Supplier<Object> user) {
        waitUntil("the screen's user", () -> {
            try {
                return user.get() != null;
            } catch (UninitializedPropertyAccessException e) {
                return false;
            }
        });
    }

    /** The chat list's row of a chat once it shows it (with that last message, when given). */
    private static View chat(ChatListActivity list, String name, String last) {
        RecyclerView chats = list.getView().findViewById(R.id.rvChatContactList);
        waitUntil(name + "'s chat in the list", () -> row(chats, name) != null
                && (last == null || texts(row(chats, name)).contains(last)));
        return row(chats, name);
    }

    private static ChatRoomActivity open(ChatListActivity list, String name) {
        click(chat(list, name, null).findViewById(R.id.lnbackground));
        return ready(follow(ChatRoomActivity.class));
    }

    /** A room's row of a message once it shows it. */
    private static View message(Activity room, String text) {
        RecyclerView rv = room.findViewById(R.id.rvChatView);
        waitUntil("\"" + text + "\" in the room", () -> row(rv, text) != null);
        return row(rv, text);
    }

    /** A screen's row of a colleague (or chat) to pick, once it shows it. */
    private static View person(Activity a, String name) {
        RecyclerView rv = a.findViewById(R.id.rvEmpList);
        waitUntil(name + " in the list", () -> row(rv, name) != null);
        return row(rv, name);
    }

    /** Asha's phone writes to Ravi: the push reaches this phone. */
    private void ashaWrites(String chatId, String body, String hyperLink) throws Exception {
        pushFromColleague(RAVI_TOKEN, ashaSays(chatId, body, hyperLink));
        deliver(RAVI_TOKEN);
    }

    /** Sends a text in Asha's room; the push the stand-in stored for her phone. */
    private static JsonObject sendToAsha(ChatRoomActivity room, String message) {
        send(room, message);
        return awaitPush(ASHA_TOKEN, d -> message.equals(str(d, "body")));
    }

    private static void send(ChatRoomActivity room, String message) {
        setText(room, R.id.edtMessage, message);
        click(byDescription(room, "Send"));
    }

    private static void close(Activity a) {
        a.finish();
        idle();
    }

    private static void longClick(View v) {
        v.performLongClick();
        idle();
    }

    /** The caption screen's send: the upload service runs, and its answer closes the screen. */
    private static void upload(AddCaptionInImageActivity caption) {
        click(caption, R.id.imgCaptionSend);
        assertNotNull(StartHarness.runStartedService(AzureFileUploadReturnUrl.class));
        waitUntil("the upload", caption::isFinishing);
    }

    private static void assertStored(String url) {
        String id = url.replaceAll(".*/files/get/(\\d+)/.*", "$1");
        JsonObject file = server().store.first("file", "id", id);
        assertEquals("chat", file.get("folder").getAsString());
        assertEquals("5002", file.get("partySr").getAsString());
    }

    private static File photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.jpg");
        try (OutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static File pdf() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "quotation.pdf");
        try (OutputStream out = new FileOutputStream(f)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII));
        }
        return f;
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The rows a list shows on a phone-sized screen. */
    private static List<View> rows(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    /** The row showing a text that contains the given one, or null. */
    private static View row(RecyclerView rv, String contains) {
        for (View r : rows(rv)) {
            for (String t : texts(r)) if (t.contains(contains)) return r;
        }
        return null;
    }

    private static int tick(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgTick)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> dialogTexts() {
        return texts(lastDialog().getWindow().getDecorView());
    }

    private static View byText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (((TextView) v).getText().toString().equals(text)) return v;
        throw new AssertionError("no view shows " + text);
    }

    private static View byDescription(Activity a, String description) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** A value in the Realtime Database stand-in. */
    private static Object value(String path) {
        Object[] out = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    private static int count(String sql, Object... args) {
        try (Cursor c = CanDatabase.Companion.getINSTANCE().query(sql, args)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null ? "" : e.getAsString();
    }

    /** The data of each push the stand-in stored for a token. */
    private static List<JsonObject> pushesTo(String token) {
        List<JsonObject> all;
        synchronized (server().store) {
            all = new ArrayList<>(server().store.all("push"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all) {
            JsonObject m = p.getAsJsonObject("message");
            if (token.equals(str(m, "token"))) out.add(p);
        }
        return out;
    }

    private static JsonObject awaitPush(String token, Predicate<JsonObject> data) {
        JsonObject[] found = {null};
        waitUntil("a push to " + token, () -> {
            for (JsonObject p : pushesTo(token)) {
                JsonObject d = p.getAsJsonObject("message").getAsJsonObject("data");
                if (data.test(d)) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** What a colleague's phone sends through the push service (ChatUtils): to the stand-in's FCM send. */
    private static void pushFromColleague(String toToken, Object data) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("token", toToken);
        message.add("data", new Gson().toJsonTree(data));
        JsonObject body = new JsonObject();
        body.add("message", message);
        String oauth = post("getmobilecrmOauthToken", "{}", null).get("data").getAsString();
        post("v1/projects/crm-local/messages:send", body.toString(), "Bearer " + oauth);
    }

    private static JsonObject post(String path, String json, String auth) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (auth != null) c.setRequestProperty("Authorization", auth);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** Hands this phone's messaging service each push stored for its token, on a background thread as FCM does. */
    private void deliver(String token) throws Exception {
        for (JsonObject push : pushesTo(token)) {
            if (!delivered.add(push)) continue;
            Bundle bundle = new Bundle();
            for (Map.Entry<String, JsonElement> e : push.getAsJsonObject("message").getAsJsonObject("data").entrySet()) {
                bundle.putString(e.getKey(), e.getValue().getAsString());
            }
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            ExecutorService fcm = Executors.newSingleThreadExecutor();
            try {
                fcm.submit(() -> service.onMessageReceived(new RemoteMessage(bundle))).get();
            } finally {
                fcm.shutdown();
            }
            idle();
        }
    }
}
