package com.weldetor.start;

import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Services.InsertPageRights;
import com.weldetor.SqliteDB.AsSqlLite;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.PasswordActivity;
import com.weldetor.Views.Activities.PermissionConfigNewActivity;
import com.weldetor.Views.Base.BaseActivity;
import com.zalleto.accounts.utils.Prefences;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start's other jobs: the location permission screen, the rights sync and logout. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    static final String RAVI_EMAIL = "ravi.kumar@demotraders.example";

    private final SignIn signIn = new SignIn(a -> {});

    @Before
    public void setUp() throws Exception {
        server();
        StartHarness.freshInstall();
    }

    /** Google sign-in without the location permission: the permission screen, and its Allow button's request. */
    private PermissionConfigNewActivity permissionScreen() throws Exception {
        signIn.splash();
        signIn.googleSignIn(signIn.loginOptions(), RAVI_EMAIL);
        PermissionConfigNewActivity perm = follow(PermissionConfigNewActivity.class);
        StartHarness.click(perm, R.id.btnAllowPermission);
        // the system's permission dialog
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, StartHarness.takeStarted().getAction());
        return perm;
    }

    /** The system's answer to the activity's last permission request. */
    private static void answer(PermissionConfigNewActivity perm, boolean allow) {
        ShadowActivity.PermissionsRequest req = shadowOf(perm).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        perm.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        idle();
    }

    @Test
    public void allowingLocationOnThePermissionScreenOpensTheMainScreen() throws Exception {
        PermissionConfigNewActivity perm = permissionScreen();
        ShadowActivity.PermissionsRequest req = shadowOf(perm).getLastRequestedPermission();
        assertEquals(BaseActivity.Companion.getREQUEST_CODE_LOCATION_PERMISSIONS(), req.requestCode);
        assertTrue(Arrays.asList(req.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        answer(perm, true);
        follow(MainActivity.class);
    }

    @Test
    public void denyingLocationKeepsThePermissionScreenWithItsExplanation() throws Exception {
        PermissionConfigNewActivity perm = permissionScreen();
        answer(perm, false);
        assertNull(peekStarted());
        assertFalse(perm.isFinishing());
        assertTrue(StartHarness.texts(perm.getWindow().getDecorView())
                .contains(perm.getString(R.string.start_permission_message)));
    }

    /**
     * The password sign-in starts the rights sync; run as the system would, it stores the rights
     * the stand-in serves for the user's designation where the screens' rights checks read them,
     * and its broadcast moves the app on (to the permission screen, location not being allowed).
     */
    @Test
    public void theRightsSyncStoresTheUsersRightsAndMovesOn() throws Exception {
        PasswordActivity pass = signIn.toPassword(StartTest.RAVI, 0);
        signIn.submitPassword(pass, "Ravi@1234");
        // the app starts MainActivity at once; the password screen stays started (and syncs) until
        // the system shows it, so that start is taken here and the sync run first
        waitUntil("the main screen to start", () -> peekStarted() != null);
        assertEquals(MainActivity.class.getName(), StartHarness.takeStarted().getComponent().getClassName());
        waitUntil("the rights sync to start", () -> StartHarness.runStartedService(InsertPageRights.class) != null);
        follow(PermissionConfigNewActivity.class);

        JsonObject designation = server().store.first("designation", "designationSr", "2");
        AsSqlLite db = new AsSqlLite(pass);
        for (JsonElement e : designation.getAsJsonArray("objMdlRights")) {
            JsonObject m = e.getAsJsonObject();
            try (Cursor c = db.getModuleRight(m.get("moduleID").getAsString())) {
                assertTrue(c.moveToFirst());
                assertEquals(m.get("accessLevel").getAsString(), c.getString(5));
                assertEquals(m.get("deleteAccess").getAsString(), c.getString(10));
            }
        }
        for (JsonElement e : designation.getAsJsonArray("objPgRights")) {
            JsonObject p = e.getAsJsonObject();
            try (Cursor c = db.getPageRight(p.get("secureModulePagesTBSr").getAsString())) {
                assertTrue(c.moveToFirst());
                assertEquals(p.get("userAccess").getAsString(), c.getString(6));
                assertEquals(p.get("teamAccess").getAsString(), c.getString(7));
            }
        }
        assertEquals("\u20B9", Prefences.getCurrencySymbol(pass));
    }

    /** Logout from the profile tab ends the session, forgets the user and the next start asks to sign in. */
    @Test
    public void logoutFromTheProfileTabReturnsToSignIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn.splash();
        signIn.googleSignIn(signIn.loginOptions(), RAVI_EMAIL);
        MainActivity main = follow(MainActivity.class);
        TabLayout tabs = main.findViewById(R.id.tabMain);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        idle();
        List<JsonObject> sessions = server().store.all("session");
        String token = sessions.get(sessions.size() - 1).get("token").getAsString();
        StartHarness.click(main, R.id.clickLogout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        StartHarness.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        signIn.loginOptions();

        List<JsonObject> logs = server().store.all("loginLog");
        assertEquals("5", logs.get(logs.size() - 1).get("type").getAsString());
        assertNull(server().store.first("session", "token", token));
        waitUntil("the stored user to be deleted", () -> {
            try (Cursor c = CanDatabase.Companion.getINSTANCE().query("SELECT count(*) FROM ResponsePassword", null)) {
                return c.moveToFirst() && c.getInt(0) == 0;
            }
        });

        StartHarness.reset();
        signIn.splash();
        signIn.loginOptions();
    }
}
