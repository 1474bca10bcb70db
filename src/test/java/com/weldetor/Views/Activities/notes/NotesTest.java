package com.weldetor.Views.Activities.notes;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.runStartedService;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldetor.AppPrefences.AppPreference;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Services.BackupDataWithActivityService;
import com.weldetor.Services.PopupSnoozeReminderService;
import com.weldetor.Services.RebootNotesAlramService;
import com.weldetor.Services.RestoreDataWithActivityService;
import com.weldetor.Services.RestoreDataWithMainActivityService;
import com.weldetor.Utils.Utils;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.start.StartHarness;
import crmserver.DriveRoutes;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSettings;

/**
 * Notes: each job from the Home tile "Notes" of MainActivity. Google's sign-in result is
 * handed back as the SDK would; Drive is the server stand-in's DriveRoutes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotesTest.PlayServicesToken.class)
public class NotesTest {

    static final String ASHA_GOOGLE = "asha.rao@demotraders.example";
    static final String RAVI_GOOGLE = "ravi.kumar@demotraders.example";
    static final String BACKUP = "NOTES_BACK_UP_SINGLE_MOBILE_CRM";
    static final SimpleDateFormat REMINDER = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US);

    /**
     * Play services' OAuth token for the account (not on this host): GoogleAccountCredential asks it
     * for Drive's token, which the Drive stand-in takes as that account's.
     */
    @Implements(GoogleAuthUtil.class)
    public static class PlayServicesToken {
        @Implementation
        protected static String getToken(Context context, String accountName, String scope) {
            return DriveRoutes.accessToken(accountName);
        }
    }

    @Before
    public void setUp() throws Exception {
        server();
        // a new process: no tags picked yet
        Utils.INSTANCE.getMListTags().clear();
        // allowed before, as on a phone where the notes were used: the microphone, photos, the popup
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
        ShadowSettings.setCanDrawOverlays(true);
    }

    // ---- the jobs ------------------------------------------------------------------------

    @Test
    public void aNoteWithAChecklistAndATagIsSavedListedAndFoundByItsTag() throws Exception {
        NotesActivity notes = notesWith("Visit the Nashik dealer");
        addNote(notes, "Carry the sample kit");
        // the checklist: tick one item
        click(noteRow(notes, "Personal", "Carry the sample kit").findViewById(R.id.checkBox));
        waitUntil("the item to be ticked", () -> column("SELECT strike FROM NotesTbl_TB WHERE name = ?",
                "Carry the sample kit").contains("true"));
        // a tag, picked on the tags screen from the note's sheet
        View sheet = openSheet(notes, "Visit the Nashik dealer");
        click(sheet.findViewById(R.id.txtTag));
        TagListingActivity tags = follow(TagListingActivity.class);
        for (View row : rows(tags.findViewById(R.id.rvTagList))) {
            CheckBox box = row.findViewById(R.id.checkBox);
            if (box.getText().toString().equals("Priority")) click(box);
        }
        click(tags, R.id.imgBack);
        click(sheet.findViewById(R.id.txtSave));

        waitUntil("the tag to be saved", () -> column("SELECT name FROM NotesTbl_TB WHERE tag LIKE ?", "%Priority%")
                .equals(Arrays.asList("Visit the Nashik dealer")));
        // new notes go to the first list, Personal
        waitUntil("both listed", () -> listed(notes, "Personal").size() == 2);
        View personal = rows(notes.findViewById(R.id.rvNotesList)).get(headers(notes).indexOf("Personal"));
        assertEquals("2", ((TextView) personal.findViewById(R.id.txtCount)).getText().toString());
        assertTrue(((CheckBox) noteRow(notes, "Personal", "Carry the sample kit").findViewById(R.id.checkBox)).isChecked());
        assertFalse(((CheckBox) noteRow(notes, "Personal", "Visit the Nashik dealer").findViewById(R.id.checkBox)).isChecked());
        // its sheet shows the tag again
        View again = openSheet(notes, "Visit the Nashik dealer");
        assertEquals(Arrays.asList("Priority"), texts(laidOut(again.findViewById(R.id.rvSelectedTagList))));
    }

    @Test
    public void aListIsCreatedRenamedWithItsNotesAndDeleted() throws Exception {
        NotesActivity notes = notesOf();
        CreateNotesListingActivity lists = openLists(notes);
        List<View> tiles = rows(lists.findViewById(R.id.rvMyList));
        click(tiles.get(tiles.size() - 1).findViewById(R.id.lytAdd));
        Dialog add = lastDialog();
        ((TextView) add.findViewById(R.id.edtMyList)).setText("Dealer visits");
        click(add.findViewById(R.id.btnSave));
        waitUntil("the new list", () -> listNames(lists).equals(Arrays.asList("Dealer visits", "Personal", "Work")));
        click(lists, R.id.imgBack);

        // a note added to the list (notes sorted by list)
        menu(notes, R.id.sort);
        click(lastDialog().findViewById(R.id.imgList_));
        waitUntil("the lists on the notes screen", () -> headers(notes).contains("Dealer visits"));
        click(rows(notes.findViewById(R.id.rvNotesList)).get(headers(notes).indexOf("Dealer visits"))
                .findViewById(R.id.imgAddBtn));
        Dialog note = lastDialog();
        assertEquals("Add to Dealer visits", ((TextView) note.findViewById(R.id.txtNotesName)).getText().toString());
        ((TextView) note.findViewById(R.id.edtMessage_d)).setText("Meet Sharma Traders");
        click(note.findViewById(R.id.imgSend_d));
        waitUntil("the note in its list", () -> listed(notes, "Dealer visits").equals(Arrays.asList("Meet Sharma Traders")));

        CreateNotesListingActivity lists2 = openLists(notes);
        listOption(lists2, "Dealer visits", R.id.btnRename);
        Dialog rename = lastDialog();
        assertEquals("Dealer visits", ((TextView) rename.findViewById(R.id.edtMyList)).getText().toString());
        ((TextView) rename.findViewById(R.id.edtMyList)).setText("Dealer visits Pune");
        click(rename.findViewById(R.id.btnSave));
        waitUntil("the renamed list", () -> listNames(lists2).equals(Arrays.asList("Dealer visits Pune", "Personal", "Work")));
        waitUntil("its note moved along", () -> column("SELECT mSortList FROM NotesTbl_TB WHERE name = ?",
                "Meet Sharma Traders").equals(Arrays.asList("dealer visits pune")));

        listOption(lists2, "Dealer visits Pune", R.id.btnDelete);
        assertEquals("Are you sure want to delete List?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("the list gone", () -> column("SELECT name FROM MyListTbl_TB ORDER BY name").equals(Arrays.asList("Personal", "Work")));
        waitUntil("and from the screen", () -> listNames(lists2).equals(Arrays.asList("Personal", "Work")));
    }

    @Test
    public void deletingTheLastListLeavesOnlyTheAddTile() throws Exception {
        CreateNotesListingActivity lists = openLists(notesOf());
        listOption(lists, "Personal", R.id.btnDelete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("Personal gone", () -> listNames(lists).equals(Arrays.asList("Work")));
        // the last list
        listOption(lists, "Work", R.id.btnDelete);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("no list left", () -> column("SELECT name FROM MyListTbl_TB").isEmpty());
        waitUntil("none on the screen", () -> listNames(lists).isEmpty());
        List<View> tiles = rows(lists.findViewById(R.id.rvMyList));
        assertEquals(1, tiles.size());
        assertEquals(View.VISIBLE, tiles.get(0).findViewById(R.id.lytAdd).getVisibility());
    }

    @Test
    public void anAttachmentOpensInItsPreview() throws Exception {
        NotesActivity notes = notesWith("Site photos");
        View sheet = openSheet(notes, "Site photos");
        click(sheet.findViewById(R.id.txtAttachment));
        click(lastDialog().findViewById(R.id.txtGallery));
        // the image picker's screen, and the photo the user picks there
        Intent picker = takeForResult(notes, ImagePickerActivity.class.getName());
        File photo = new File(notes.getFilesDir(), "site-front.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(notes).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        waitUntil("the attachment listed", () -> texts(laidOut(sheet.findViewById(R.id.rvAttachmentList)))
                .contains("site-front.jpg"));
        assertEquals(Arrays.asList("image"), column("SELECT type FROM Attachment_TB WHERE id = ?", noteId("Site photos")));

        click(rows(sheet.findViewById(R.id.rvAttachmentList)).get(0).findViewById(R.id.lytMain));
        NoteAttacnmentPreviewActivity preview = follow(NoteAttacnmentPreviewActivity.class);
        assertEquals(photo.getPath(), preview.getIntent().getStringExtra("image"));
        ImageView image = preview.findViewById(R.id.imgAttachment);
        waitUntil("the photo shown", () -> image.getDrawable() != null);
    }

    @Test
    public void aNotesAlarmFiresTheReceiverAndItsNotificationOpensTheNote() throws Exception {
        View popup = firedPopup("Call Mr. Mehta");
        assertTrue(texts(popup).contains("Mobile CRM - NOTES"));
        notification("Call Mr. Mehta").contentIntent.send();
        NotesActivity opened = follow(NotesActivity.class);
        assertEquals(noteId("Call Mr. Mehta"), opened.getIntent().getStringExtra("id"));
    }

    @Test
    public void snoozingForTomorrowSetsTheAlarmForTheTimeChosen() throws Exception {
        View popup = firedPopup("Renew the trade licence");
        click(popup.findViewById(R.id.btnTomorrow));
        SnoozeCustomActivity snooze = follow(SnoozeCustomActivity.class);
        pickTime(10, 30);
        String when = day(1) + " 10:30 AM";
        assertEquals("Snooze reminder for Tomorrow on " + when, lastToast());
        snoozedTo("Renew the trade licence", when);
        assertTrue(snooze.isFinishing());
    }

    @Test
    public void aCustomSnoozeSetsTheAlarmForTheDayAndTimeChosen() throws Exception {
        View popup = firedPopup("Collect the cheque");
        click(popup.findViewById(R.id.btnCustom));
        follow(SnoozeCustomActivity.class);
        Calendar in3 = Calendar.getInstance();
        in3.add(Calendar.DAY_OF_MONTH, 3);
        DatePickerDialog date = (DatePickerDialog) lastDialog();
        date.updateDate(in3.get(Calendar.YEAR), in3.get(Calendar.MONTH), in3.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        pickTime(18, 15);
        String when = day(3) + " 06:15 PM";
        assertEquals("Snooze reminder for " + when, lastToast());
        snoozedTo("Collect the cheque", when);
    }

    /** A 3-hour snooze on a phone set to Hindi: the reminder, stored with English month names, moves 3 hours on. */
    @Test
    public void aThreeHourSnoozeOnAPhoneInHindiMovesTheReminder() throws Exception {
        View popup = firedPopup("Send the revised quote");
        String id = noteId("Send the revised quote");
        Calendar at = Calendar.getInstance();
        at.setTime(REMINDER.parse(column("SELECT date_time FROM NotesTbl_TB WHERE id = ?", id).get(0)));
        at.add(Calendar.HOUR_OF_DAY, 3);
        String when = REMINDER.format(at.getTime());
        Locale phone = Locale.getDefault();
        Locale.setDefault(new Locale("hi", "IN"));
        try {
            click(popup.findViewById(R.id.btn3Hr));
        } finally {
            Locale.setDefault(phone);
        }
        assertEquals("Snooze reminder for 3 Hr.", lastToast());
        snoozedTo("Send the revised quote", when);
    }

    @Test
    public void aBackupThenTheNotesDeletedThenARestoreBringsTheSameNotesBack() throws Exception {
        NotesActivity notes = notesWith("Quote for Patel Steels");
        addNote(notes, "Follow up on invoice 42");
        waitUntil("both notes listed", () -> listed(notes, "Personal").size() == 2);
        List<String> before = column("SELECT id || '|' || name || '|' || mSortTime FROM NotesTbl_TB ORDER BY name");

        NotesBackupActivity backup = openBackup(notes);
        click(backup, R.id.btnBackup);
        ServiceController<BackupDataWithActivityService> backupService = startedService(BackupDataWithActivityService.class);
        waitUntil("the backup", () -> "Backup Successfully...".equals(lastToast()));
        // done, it stops itself, and the system ends it
        assertTrue(shadowOf(backupService.get()).isStoppedBySelf());
        backupService.destroy();
        assertTrue(texts(backup.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("Last Backup: ")));
        List<JsonObject> files = server().store.where("drivefile", "owner", ASHA_GOOGLE);
        assertEquals(1, files.size());
        assertEquals(BACKUP, files.get(0).get("name").getAsString());
        JsonObject saved = JsonParser.parseString(new String(Base64.getDecoder().decode(
                files.get(0).get("content").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(2, saved.getAsJsonArray("notes").size());
        click(backup, R.id.imgBack);

        for (String name : Arrays.asList("Quote for Patel Steels", "Follow up on invoice 42")) {
            click(openSheet(notes, name).findViewById(R.id.btnDelete));
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        }
        waitUntil("the notes deleted", () -> column("SELECT name FROM NotesTbl_TB").isEmpty());

        NotesBackupActivity restore = openBackup(notes);
        click(restore, R.id.btnRestore);
        runStartedService(RestoreDataWithActivityService.class);
        waitUntil("the restore", () -> "Restore Successfully...".equals(lastToast()));
        waitUntil("the same notes back", () -> column("SELECT id || '|' || name || '|' || mSortTime FROM NotesTbl_TB ORDER BY name")
                .equals(before));
        click(restore, R.id.imgBack);
        waitUntil("listed again", () -> listed(notes, "Personal").size() == 2);
    }

    @Test
    public void theFirstOpeningRestoresTheNotesBackupFoundOnDrive() throws Exception {
        MainActivity main = StartHarness.signedIn("9876500002", "Ravi@1234");
        click(main, R.id.clickNotes);
        NotesActivity notes = follow(NotesActivity.class);
        googleAccount(notes, RAVI_GOOGLE);
        waitUntil("the restore to start", () -> runStartedService(RestoreDataWithMainActivityService.class) != null);
        waitUntil("the restore", () -> "Restore Data Successfully.".equals(lastToast()));
        assertTrue(AppPreference.INSTANCE.getIsDoneNotesRestore(notes));
        waitUntil("Ravi's notes listed", () -> listed(notes, "Work").equals(
                Arrays.asList("Call the Pune distributor", "Send the price list")));
        assertEquals(Arrays.asList("Book the train tickets"), listed(notes, "Personal"));
        assertEquals(Arrays.asList("Dealer visits", "Personal", "Work"), headers(notes));
        assertEquals(Arrays.asList("Dealer visits", "Personal", "Work"), column("SELECT name FROM MyListTbl_TB ORDER BY name"));
    }

    // ---- the rules they rest on -----------------------------------------------------------

    @Test
    public void anEmptyNoteIsNotSaved() throws Exception {
        NotesActivity notes = notesOf();
        setText(notes, R.id.edtMessage, "");
        notes.clickToSendNote(notes.findViewById(R.id.edtMessage));
        assertEquals("Please Type Note", lastToast());
        idle();
        assertTrue(column("SELECT name FROM NotesTbl_TB").isEmpty());
    }

    @Test
    public void aOneTimeReminderNeedsADate() throws Exception {
        NotesActivity notes = notesWith("Order the brochures");
        View sheet = openSheet(notes, "Order the brochures");
        click(sheet.findViewById(R.id.txtSetAlerm));
        Dialog reminder = lastDialog();
        click(reminder.findViewById(R.id.btnSave));
        assertEquals("Please enter reminder date", lastToast());
        assertTrue(reminder.isShowing());
    }

    /** A daily repeat set on one note stays with it: another note saved from its sheet gets no repeat. */
    @Test
    public void aRepeatSetOnOneNoteDoesNotCarryOverToAnother() throws Exception {
        NotesActivity notes = notesWith("Water the office plants");
        addNote(notes, "Return the visitor badge");
        View plants = openSheet(notes, "Water the office plants");
        click(plants.findViewById(R.id.txtSetDailyAlerm));
        click(lastDialog().findViewById(R.id.btnSave));
        click(plants.findViewById(R.id.txtSave));
        waitUntil("the daily reminder saved", () -> column("SELECT isRepeat FROM NotesTbl_TB WHERE name = ?",
                "Water the office plants").equals(Arrays.asList("Daily")));

        View badge = openSheet(notes, "Return the visitor badge");
        ((TextView) badge.findViewById(R.id.edtSubNote)).setText("Hand it in at the front desk");
        click(badge.findViewById(R.id.txtSave));
        waitUntil("the note saved", () -> column("SELECT note FROM NotesTbl_TB WHERE name = ?",
                "Return the visitor badge").equals(Arrays.asList("Hand it in at the front desk")));
        assertEquals(Arrays.asList(""), column("SELECT date_time FROM NotesTbl_TB WHERE name = ?", "Return the visitor badge"));
        assertFalse(column("SELECT isRepeat FROM NotesTbl_TB WHERE name = ?", "Return the visitor badge").contains("Daily"));
    }

    /** An alarm for a minute already past (here: set for two minutes ago) shows nothing when it fires. */
    @Test
    public void aReminderFiringInAnotherMinuteShowsNothing() throws Exception {
        NotesActivity notes = notesWith("Pay the electricity bill");
        String when = remind(notes, "Pay the electricity bill", -2);
        alarms().fireAlarm(alarmFor(noteId("Pay the electricity bill"), when));
        idle();
        NotificationManager nm = (NotificationManager) notes.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertNull(runStartedService(PopupSnoozeReminderService.class));
    }

    // ---- helpers --------------------------------------------------------------------------

    /**
     * Signs Asha in, taps the Home tile "Notes" and hands back her Google account for the check for a
     * backup to restore (she has none on Drive).
     */
    static NotesActivity notesOf() throws Exception {
        MainActivity main = StartHarness.signedIn("9876500001", "Asha@1234");
        click(main, R.id.clickNotes);
        NotesActivity notes = follow(NotesActivity.class);
        googleAccount(notes, ASHA_GOOGLE);
        waitUntil("the backup check", () -> AppPreference.INSTANCE.getIsDoneNotesRestore(notes));
        waitUntil("the lists", () -> headers(notes).equals(Arrays.asList("Personal", "Work")));
        return notes;
    }

    static NotesActivity notesWith(String note) throws Exception {
        NotesActivity notes = notesOf();
        addNote(notes, note);
        return notes;
    }

    /** Google's sign-in screen the activity started: the account the user picks, handed back as the SDK does. */
    static void googleAccount(Activity a, String email) {
        Intent sdkScreen = takeForResult(a, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        shadowOf(a).receiveResult(sdkScreen, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        idle();
    }

    /** The screen the activity started last for a result (taken from the starts too). */
    static Intent takeForResult(Activity a, String className) {
        Intent i = StartHarness.peekStarted();
        if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(className)) takeStarted();
        org.robolectric.shadows.ShadowActivity.IntentForResult r;
        while ((r = shadowOf(a).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(className)) return r.intent;
        }
        throw new AssertionError(a.getClass().getSimpleName() + " started no " + className);
    }

    static void addNote(NotesActivity notes, String text) {
        setText(notes, R.id.edtMessage, text);
        notes.clickToSendNote(notes.findViewById(R.id.edtMessage));
        waitUntil(text + " saved", () -> !column("SELECT id FROM NotesTbl_TB WHERE name = ?", text).isEmpty());
    }

    static String noteId(String name) {
        return column("SELECT id FROM NotesTbl_TB WHERE name = ?", name).get(0);
    }

    /** Taps an item of the notes screen's menu (the three dots). */
    static void menu(NotesActivity notes, int item) {
        click(notes, R.id.imgSearchEmp);
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    static CreateNotesListingActivity openLists(NotesActivity notes) {
        menu(notes, R.id.create_list);
        CreateNotesListingActivity lists = follow(CreateNotesListingActivity.class);
        waitUntil("the lists", () -> !rows(lists.findViewById(R.id.rvMyList)).isEmpty());
        return lists;
    }

    static NotesBackupActivity openBackup(NotesActivity notes) {
        menu(notes, R.id.backup);
        NotesBackupActivity backup = follow(NotesBackupActivity.class);
        googleAccount(backup, ASHA_GOOGLE);
        waitUntil("the Drive account", () -> texts(backup.getWindow().getDecorView()).contains(ASHA_GOOGLE));
        return backup;
    }

    /** The names of the lists on the lists screen. */
    static List<String> listNames(CreateNotesListingActivity lists) {
        List<String> names = new ArrayList<>();
        for (View tile : rows(lists.findViewById(R.id.rvMyList))) {
            if (tile.findViewById(R.id.cardViewImage).getVisibility() == View.VISIBLE) {
                names.add(((TextView) tile.findViewById(R.id.txtName)).getText().toString());
            }
        }
        return names;
    }

    /** A list tile's option (rename or delete) from its menu. */
    static void listOption(CreateNotesListingActivity lists, String name, int item) {
        View tile = rows(lists.findViewById(R.id.rvMyList)).get(listNames(lists).indexOf(name));
        click(tile.findViewById(R.id.textViewOptions));
        android.widget.PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    /** The headings of the notes screen (time buckets, or lists when sorted by list). */
    static List<String> headers(NotesActivity notes) {
        List<String> names = new ArrayList<>();
        for (View row : rows(notes.findViewById(R.id.rvNotesList))) {
            names.add(((TextView) row.findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    /** The notes listed under a heading. */
    static List<String> listed(NotesActivity notes, String heading) {
        List<String> names = new ArrayList<>();
        for (View row : notesUnder(notes, heading)) names.add(((TextView) row.findViewById(R.id.txtName)).getText().toString());
        return names;
    }

    static List<View> notesUnder(NotesActivity notes, String heading) {
        // one layout of the list for both the headings and their rows: a restore may refill it in between
        for (View row : rows(notes.findViewById(R.id.rvNotesList))) {
            if (((TextView) row.findViewById(R.id.txtName)).getText().toString().equals(heading)) return rows(row.findViewById(R.id.rvNotesList));
        }
        return Collections.emptyList();
    }

    static View noteRow(NotesActivity notes, String heading, String name) {
        waitUntil(name + " listed", () -> listed(notes, heading).contains(name));
        for (View row : notesUnder(notes, heading)) {
            if (((TextView) row.findViewById(R.id.txtName)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name);
    }

    /** Taps a note (in the first list, Personal) and hands back its sheet. */
    static View openSheet(NotesActivity notes, String name) {
        click(noteRow(notes, "Personal", name).findViewById(R.id.txtName));
        return lastDialog().findViewById(R.id.txtSave).getRootView();
    }

    /**
     * Sets the note's one-time reminder from its sheet for today, minutes from now, with the date
     * and time pickers, and saves it (RebootNotesAlramService arms it); hands back its text.
     */
    static String remind(NotesActivity notes, String name, int minutes) throws InterruptedException {
        View sheet = openSheet(notes, name);
        click(sheet.findViewById(R.id.txtSetAlerm));
        Dialog reminder = lastDialog();
        click(reminder.findViewById(R.id.txtAleram));
        // the alarm shows only in the minute it names: begin early in a minute
        int second = Calendar.getInstance().get(Calendar.SECOND);
        if (second > 30) Thread.sleep((61 - second) * 1000L);
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, minutes);
        click(reminder.findViewById(R.id.lytCustom));
        DatePickerDialog date = (DatePickerDialog) lastDialog();
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) lastDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        String when = REMINDER.format(at.getTime());
        assertEquals(when, ((TextView) reminder.findViewById(R.id.txtAleram)).getText().toString());
        click(reminder.findViewById(R.id.btnSave));
        assertEquals(when, ((TextView) sheet.findViewById(R.id.txtDateTime)).getText().toString());
        click(sheet.findViewById(R.id.txtSave));
        waitUntil("the alarm service", () -> runStartedService(RebootNotesAlramService.class) != null);
        return when;
    }

    /** A note with a reminder for now, fired: the popup over the screen once it shows the note. */
    static View firedPopup(String name) throws Exception {
        NotesActivity notes = notesWith(name);
        String when = remind(notes, name, 0);
        alarms().fireAlarm(alarmFor(noteId(name), when));
        idle();
        View popup = popup().getVv();
        waitUntil("the popup to show the note", () -> texts(popup).contains(name));
        return popup;
    }

    /** Sets the time on the time picker shown (the screen closes at once, see settle). */
    static void pickTime(int hour, int minute) {
        TimePickerDialog time = (TimePickerDialog) lastDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The date days from today, as reminders write it. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(c.getTime());
    }

    /** The note's alarm is armed again at that time, and the note keeps the new reminder. */
    static void snoozedTo(String name, String when) throws Exception {
        String id = noteId(name);
        assertNotNull(alarmFor(id, when));
        settle("the note's reminder moved", () -> column("SELECT date_time FROM NotesTbl_TB WHERE id = ?", id)
                .equals(Arrays.asList(when)));
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /** The alarm armed for the note at that time (NotesBroadCastReciver's). */
    static ShadowAlarmManager.ScheduledAlarm alarmFor(String id, String when) throws Exception {
        long at = REMINDER.parse(when).getTime();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (a.getTriggerAtMs() == at && id.equals(i.getStringExtra("id"))
                    && i.getComponent().getClassName().endsWith("NotesBroadCastReciver")) {
                return a;
            }
        }
        throw new AssertionError("no alarm for " + id + " at " + when);
    }

    static Notification notification(String text) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Predicate<Notification> about = n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).equals(text);
        waitUntil("the notification", () -> shadowOf(nm).getAllNotifications().stream().anyMatch(about));
        return shadowOf(nm).getAllNotifications().stream().filter(about).findFirst().get();
    }

    /** Runs the popup service the receiver started and hands it back. */
    static PopupSnoozeReminderService popup() {
        return startedService(PopupSnoozeReminderService.class).get();
    }

    /** Runs the service the app started, as the system does. */
    static <T extends Service> ServiceController<T> startedService(Class<T> cls) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (i.getComponent().getClassName().equals(cls.getName())) {
                ServiceController<T> c = Robolectric.buildService(cls, i).create().startCommand(0, 1);
                idle();
                return c;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }

    /** Runs the main looper until cond holds, leaving finished screens alive (their writes still run). */
    static void settle(String what, BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The rows a list shows, laid out as on the screen. */
    static List<View> rows(RecyclerView rv) {
        laidOut(rv);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    static RecyclerView laidOut(RecyclerView rv) {
        for (int i = 0; i < 2; i++) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            idle();
        }
        return rv;
    }

    /** The first column of a query on the app's Room database. */
    static List<String> column(String sql, Object... args) {
        List<String> out = new ArrayList<>();
        try (Cursor c = CanDatabase.Companion.getDatabase().getOpenHelper().getReadableDatabase().query(sql, args)) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
