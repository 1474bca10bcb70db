package com.weldetor.Services;

import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.runStartedService;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.weldetor.AppPrefences.AppPreference;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.start.StartHarness;
import crmserver.Store;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Pushes and the FCM token (Services.MyFirebaseMessagingService, SaveFcmTokenService): a data
 * message handed in by Play services' broadcast, and a new token handed in as FirebaseMessaging
 * hands it in, both reaching the app's service through the binding the system makes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server();
    }

    /** A lead-assignment push from Asha: stored in Room, notified, and the notification's tap opens MainActivity. */
    @Test
    public void aPushIsStoredAndNotifiedAndItsTapOpensMainActivity() throws Exception {
        StartHarness.signedIn("9876500002", "Ravi@1234");
        bindsMessagingService();
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("google.message_id", "0:1700000000000001%crm").putExtra("from", "100000000001");
        String[][] data = {{"status", "3"}, {"chatType", "single"}, {"type", "single"}, {"chatId", "m-4711"},
                {"groupId", ""}, {"userId", "5001"}, {"title", "Asha Rao"}, {"name", "Asha Rao"}, {"mSubHeading", ""},
                {"body", "New lead assigned: Karan Mehta"}, {"partySr", "5001"}, {"empPartyACTBSr", "5001"},
                {"attachmentUrl", ""}, {"msgDtTime", "01-Jan-2025 10:00:00 AM"}, {"profilePic", ""}, {"hyperLink", ""},
                {"fcmToken", "asha-device-token"}, {"deviceType", "Android"}, {"parentID", "5001"}};
        for (String[] kv : data) push.putExtra(kv[0], kv[1]);
        app.sendBroadcast(push);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the notification", () -> shadowOf(nm).getAllNotifications().size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Asha Rao", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New lead assigned: Karan Mehta", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        waitUntil("the stored message", () -> count("SELECT COUNT(*) FROM Message_TB WHERE msgID = 'm-4711' AND msg = 'New lead assigned: Karan Mehta'") == 1);

        n.contentIntent.send();
        MainActivity opened = follow(MainActivity.class);
        assertEquals("5001", opened.getIntent().getStringExtra("partySr"));
    }

    /** A new token, once signed in, goes to the stand-in through SaveFcmTokenService and is kept as sent. */
    @Test
    public void aNewTokenReachesTheStandIn() throws Exception {
        StartHarness.signedIn("9876500002", "Ravi@1234");
        bindsMessagingService();
        newToken("fcm-token-ravi-2");
        waitUntil("the token service", () -> runStartedService(SaveFcmTokenService.class) != null);
        Store store = server().store;
        waitUntil("the token on the stand-in", () -> "fcm-token-ravi-2".equals(Store.s(store.first("user", "userID", "5002"), "fcmToken")));
        waitUntil("the token kept", () -> "fcm-token-ravi-2".equals(AppPreference.INSTANCE.getFcmToken(app)));
        assertTrue(AppPreference.INSTANCE.getIsTokenSent(app));
    }

    /** Before sign-in there is no one to register a new token for: nothing is sent. */
    @Test
    public void aNewTokenBeforeSignInIsNotSent() throws Exception {
        StartHarness.freshInstall();
        bindsMessagingService();
        newToken("fcm-token-nobody");
        waitUntil("the service to look for the signed-in user", () -> CanDatabase.Companion.getINSTANCE() != null);
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(20);
        }
        assertNull(runStartedService(SaveFcmTokenService.class));
        for (Object u : server().store.all("user")) assertTrue(!u.toString().contains("fcm-token-nobody"));
    }

    /** A fresh token, handed to the messaging service as FirebaseMessaging hands it on. */
    private void newToken(String token) {
        new FcmBroadcastProcessor(app).process(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
    }

    /**
     * The system's binding of the one service that takes MESSAGING_EVENT (FCM hands normal-priority
     * messages and new tokens over a binding on Android 8 and later).
     */
    private void bindsMessagingService() {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<android.content.pm.ResolveInfo> all = app.getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, all.size());
        assertEquals(MyFirebaseMessagingService.class.getName(), all.get(0).serviceInfo.name);
        IBinder binder = Robolectric.buildService(MyFirebaseMessagingService.class, event).create().get().onBind(event);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(event,
                new ComponentName(app, MyFirebaseMessagingService.class), binder);
    }

    private static int count(String sql) {
        try (Cursor c = CanDatabase.Companion.getINSTANCE().query(sql, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
