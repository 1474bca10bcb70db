package com.weldetor.legacy;

import static com.weldetor.legacy.LegacyKeysTest.runServices;
import static com.weldetor.legacy.LegacyStartTest.ASHA;
import static com.weldetor.legacy.LegacyStartTest.register;
import static com.weldetor.legacy.LegacyStartTest.tap;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.offers;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldetor.Activity.CRMForm;
import com.weldetor.Activity.CRMFormFields;
import com.weldetor.Activity.CreateTasks;
import com.weldetor.Activity.CreateTasksTamplete;
import com.weldetor.Activity.DispositionDashboardActivity;
import com.weldetor.Activity.EditCRMFormFields;
import com.weldetor.Activity.EmployeeListOnline;
import com.weldetor.Activity.FilterNewActivityReport;
import com.weldetor.Activity.MainActivityWithoutlogs;
import com.weldetor.Activity.MainActivityWithoutlogsWithoutForm;
import com.weldetor.Activity.MoveForwardActivity;
import com.weldetor.Activity.MyLocationCRMForm;
import com.weldetor.Activity.NewLeedOngoing;
import com.weldetor.Activity.Opentasks;
import com.weldetor.Activity.ProductImagesList;
import com.weldetor.Activity.ShareActivity;
import com.weldetor.Activity.ShareImagesList;
import com.weldetor.Activity.SyncWithCRMActivity;
import com.weldetor.Activity.TicketActivity;
import com.weldetor.Activity.Transfer;
import com.weldetor.Activity.UserCRMFormFieldsActivity;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Fragment.CRMFormFragment;
import com.weldetor.R;
import com.weldetor.Service.CrmFormImagesuploading;
import com.weldetor.Service.GetCrmForm;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Service.InsertCrmForm;
import com.weldetor.Service.InsertTaskToServer;
import com.weldetor.Service.SynchCrmForm;
import com.weldetor.Service.SynchFarmerData;
import com.weldetor.Service.SynchTeam;
import com.weldetor.Service.SynchTicketsTamplate;
import com.weldetor.start.StartHarness;
import crmserver.CrmServer;
import crmserver.Store;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import javax.imageio.ImageIO;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's tickets: created, listed, worked on, moved, transferred, filtered, shared in; its CRM forms. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTicketTest {

    static Store store;

    @Before
    public void setUp() throws Exception {
        LegacyStartTest.device();
        store = server().store;
    }

    /** Registers Asha and syncs the ticket templates from the menu: the shell. */
    static MainActivityWithoutlogsWithoutForm synced() throws Exception {
        return sync(MainActivityWithoutlogsWithoutForm.class, sync -> texts(sync.getWindow().getDecorView()).toString()
                .contains("Ticket templates: 20"), SynchTeam.class, SynchTicketsTamplate.class, GetNewCrmTasks.class);
    }

    /** Registers Asha, whose company's settings pick this shell, and syncs from the menu, running these services. */
    @SafeVarargs
    static <T extends Activity> T sync(Class<T> kind, Predicate<SyncWithCRMActivity> done, Class<? extends Service>... services) throws Exception {
        register(ASHA);
        T shell = follow(kind);
        click(shell, R.id.navigation_menu);
        click(shell, R.id.rlsynccrmform);
        SyncWithCRMActivity sync = follow(SyncWithCRMActivity.class);
        click(sync, R.id.txtsave);
        runServices(services);
        waitUntil("the sync", () -> done.test(sync));
        sync.finish();
        idle();
        return shell;
    }

    @Test
    public void aTicketCreatedForACallerShowsInTheOpenTasks() throws Exception {
        MainActivityWithoutlogsWithoutForm shell = synced();
        TicketActivity ticket = template(shell, "Sales Lead");
        setText(ticket, R.id.txtquery, "Wants two looms");
        click(ticket, R.id.rlnrsendchat);
        JsonObject made = created("Kavya Reddy", "9811100009");
        assertEquals(Arrays.asList("9811100009", "Wants two looms", "5001", "New Enquiry", "TO DO"), Arrays.asList(Store.s(made, "Mobile"),
                Store.s(made, "Remarks"), Store.s(made, "AssgnUser"), Store.s(made, "current_stage_desc"), Store.s(made, "status")));
        RecyclerView tasks = openTasks(shell).findViewById(R.id.rclrlogs);
        waitUntil("the new ticket", () -> shown(tasks).contains("Kavya Reddy"));
        assertTrue(shown(tasks).toString(), shown(tasks).contains("Ticket ID: #" + Store.s(made, "TicketNo")));
    }

    @Test
    public void aTemplateWithCompulsoryRemarksRefusesATicketWithout() throws Exception {
        MainActivityWithoutlogsWithoutForm shell = synced();
        TicketActivity ticket = template(shell, "Service Request");
        click(ticket, R.id.rlnrsendchat);
        assertEquals("Please Enter Remark", LegacyStartTest.message(lastDialog()));
        assertNull(peekStarted());
    }

    @Test
    public void movingATicketForwardChangesItsStageOnTheStandIn() throws Exception {
        NewLeedOngoing lead = ticket(synced(), "Suresh Patil");
        click(lead, R.id.lnrforword);
        MoveForwardActivity forward = follow(MoveForwardActivity.class);
        assertTrue(texts(forward.getWindow().getDecorView()).contains("Move to Stage 3 (Closure)"));
        setText(forward, R.id.edtsecond, "Demo went well");
        click(forward, R.id.txtsave);
        runServices(InsertTaskToServer.class);
        waitUntil("the stage on the stand-in", () -> Store.s(store.first("legacyTicket", "TicketNo", "9003"), "ActiveStage").equals("13"));
        JsonObject moved = store.first("legacyTicket", "TicketNo", "9003");
        assertEquals(Arrays.asList("Closure", "3", "Demo went well"), Arrays.asList(Store.s(moved, "current_stage_desc"),
                Store.s(moved, "CurrentStageNo"), Store.s(moved, "Remarks")));
    }

    @Test
    public void aTransferChangesTheTicketsOwner() throws Exception {
        NewLeedOngoing lead = ticket(synced(), "Suresh Patil");
        shadowOf(lead).clickMenuItem(R.id.action_transfer);
        Transfer transfer = follow(Transfer.class);
        click(transfer, R.id.txtassignto);
        Intent asked = peekStarted();
        EmployeeListOnline employees = follow(EmployeeListOnline.class);
        ListView names = employees.findViewById(R.id.lstitems);
        int ravi = rows(names).indexOf("Ravi Kumar (Sales Executive)");
        names.performItemClick(null, ravi, ravi);
        shadowOf(transfer).receiveResult(asked, Activity.RESULT_OK, shadowOf(employees).getResultIntent());
        click(transfer, R.id.txtupdate);
        waitUntil("the answer", () -> lastDialog() != null && LegacyStartTest.message(lastDialog()).equals("Ticket Assigned Successfully."));
        JsonObject moved = store.first("legacyTicket", "TicketNo", "9003");
        assertEquals(Arrays.asList("5002", "Ravi Kumar"), Arrays.asList(Store.s(moved, "AssgnUser"), Store.s(moved, "Assigned")));
        assertNotNull(store.last("legacyTransfer", "TicketNo", "9003"));
    }

    @Test
    public void aFilterNarrowsTheOpenTasks() throws Exception {
        Opentasks open = openTasks(synced());
        RecyclerView tasks = open.findViewById(R.id.rclrlogs);
        waitUntil("the tasks", () -> shown(tasks).contains("Suresh Patil"));
        click(open, R.id.imgfilter);
        Intent asked = peekStarted();
        FilterNewActivityReport filter = follow(FilterNewActivityReport.class);
        click(filter, R.id.txtemploy);
        RecyclerView people = filter.findViewById(R.id.filterlist);
        click(people.getChildAt(row(people, "Ravi Kumar (Sales Executive)")).findViewById(R.id.chkid));
        click(filter, R.id.lnrapply);
        shadowOf(open).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        waitUntil("Ravi's tasks", () -> !shown(tasks).contains("Suresh Patil") && shown(tasks).contains("Nikhil Jain")
                && shown(tasks).contains("Pooja Menon"));
        assertEquals("Open Tasks (2)", ((TextView) open.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void anImageSharedFromAnotherAppLandsInATicket() throws Exception {
        synced();
        // the gallery app hands its image over as content
        Uri photo = Uri.parse("content://gallery.example/images/loom.png");
        byte[] bytes = image("png");
        shadowOf(app().getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(bytes));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, photo);
        assertTrue(offers(send, ShareActivity.class));
        ShareActivity share = launch(ShareActivity.class, send);
        pick(share.findViewById(R.id.rclrcrmform), "Sales Lead");
        ShareImagesList caption = follow(ShareImagesList.class);
        setText(caption, R.id.edtcaption, "Damaged loom part");
        click(caption, R.id.rlsentbtn);
        JsonObject made = created("Farhan Ali", "9811100010");
        assertEquals("Damaged loom part", Store.s(made, "Remarks"));
        JsonObject image = store.first("file", "TicketNo", Store.s(made, "TicketNo"));
        assertEquals("loom.png", Store.s(image, "name"));
        assertArrayEquals(bytes, Base64.getDecoder().decode(Store.s(image, "data")));
    }

    @Test
    public void aCrmFormFilledWithAPhotoAndALocationIsSavedOfflineThenUploaded() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        here.setAccuracy(8);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        forgetProviderRoots();
        CRMFormFields form = form(formsShell(), "Site Visit");
        RecyclerView fields = form.findViewById(R.id.rclrcrmform);
        shown(fields);
        ((EditText) fields.getChildAt(0).findViewById(R.id.txtcolmnvl)).setText("Kavya Reddy");
        ((EditText) fields.getChildAt(1).findViewById(R.id.txtcolmnvl)).setText("9811100009");
        click(fields.getChildAt(2).findViewById(R.id.imgcameraopen));
        Intent camera = StartHarness.takeStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        byte[] jpeg = image("jpg");
        Files.write(new File(Environment.getExternalStorageDirectory(), "Mobile CRM Plus/CRM Form/" + photo).toPath(), jpeg);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        shown(fields);
        click(fields.getChildAt(3).findViewById(R.id.fbfullloc));
        Intent asked = peekStarted();
        MyLocationCRMForm picker = follow(MyLocationCRMForm.class);
        click(picker, R.id.txtcontinue);
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        click(form, R.id.lnrnextclick);
        assertEquals("Successfully Saved.", LegacyStartTest.message(lastDialog()));
        // kept on the device first
        assertEquals(1, waiting());
        assertNull(store.first("legacyFormEntry", "FormID", "41"));
        runServices(InsertCrmForm.class);
        waitUntil("the form on the stand-in", () -> store.first("legacyFormEntry", "FormID", "41") != null && waiting() == 0);
        JsonObject entry = store.first("legacyFormEntry", "FormID", "41");
        assertEquals(Arrays.asList("5001", "12.9716", "77.5946"), Arrays.asList(Store.s(entry, "cByID"), Store.s(entry, "Lati"),
                Store.s(entry, "Longti")));
        assertTrue(Store.s(entry, "FormValues"), Store.s(entry, "FormValues").contains("Kavya Reddy") && Store.s(entry, "FormValues").contains(photo));
        runServices(CrmFormImagesuploading.class);
        waitUntil("the photo on the stand-in", () -> store.first("file", "name", photo) != null);
        assertArrayEquals(jpeg, Base64.getMimeDecoder().decode(Store.s(store.first("file", "name", photo), "data")));
    }

    @Test
    public void aCrmFormWithARequiredFieldEmptyIsRefused() throws Exception {
        CRMFormFields form = form(formsShell(), "Customer Feedback");
        RecyclerView fields = form.findViewById(R.id.rclrcrmform);
        shown(fields);
        ((EditText) fields.getChildAt(2).findViewById(R.id.txtcolmnvl)).setText("Quick visit");
        click(form, R.id.lnrnextclick);
        List<String> marked = shown(fields);
        assertTrue(marked.toString(), marked.contains("Enter Name") && marked.contains("Select Rating"));
        assertEquals(0, waiting());
        assertEquals(View.VISIBLE, form.findViewById(R.id.lnrnextclick).getVisibility());
    }

    @Test
    public void aProductPhotoTakenForATicketShowsInThePager() throws Exception {
        forgetProviderRoots();
        click(template(synced(), "Sales Lead"), R.id.imgcamra);
        ProductImagesList images = follow(ProductImagesList.class);
        Intent camera = StartHarness.takeStarted();
        String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        Files.write(new File(Environment.getExternalStorageDirectory(), "Mobile CRM Plus/CRM Tasks/" + photo).toPath(), image("jpg"));
        shadowOf(images).receiveResult(camera, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(1, ((ViewPager) images.findViewById(R.id.pager_introduction)).getChildCount());
    }

    @Test
    public void twoFormsSavedShowOnceEachInTheDueRemindersAndOpen() throws Exception {
        MainActivityWithoutlogs shell = formsShell();
        for (String name : new String[]{"Arjun Rao", "Meera Iyer"}) {
            saveFeedback(shell, name);
        }
        runServices(InsertCrmForm.class);
        waitUntil("the forms sent", () -> waiting() == 0);
        // the reminders tab, pulled to refresh: the forms come back with their reminders
        RecyclerView list = dueForms(shell);
        waitUntil("the synced forms", () -> list.getVisibility() == View.VISIBLE && shown(list).contains("Meera Iyer · Customer Feedback"));
        List<String> rows = shown(list);
        assertEquals(rows.toString(), Arrays.asList(1, 1), Arrays.asList(Collections.frequency(rows, "Arjun Rao · Customer Feedback"),
                Collections.frequency(rows, "Meera Iyer · Customer Feedback")));
        pick(list, "Arjun Rao · Customer Feedback");
        RecyclerView values = follow(UserCRMFormFieldsActivity.class).findViewById(R.id.mRecyclerView);
        assertTrue(shown(values).toString(), shown(values).containsAll(Arrays.asList(": Arjun Rao", ": Happy")));
    }

    @Test
    public void aSentFormEditedFromItsDetailsSendsItsNewValue() throws Exception {
        MainActivityWithoutlogs shell = formsShell();
        saveFeedback(shell, "Arjun Rao");
        runServices(InsertCrmForm.class);
        waitUntil("the form sent", () -> waiting() == 0);
        RecyclerView list = dueForms(shell);
        waitUntil("the synced form", () -> list.getVisibility() == View.VISIBLE && shown(list).contains("Arjun Rao · Customer Feedback"));
        pick(list, "Arjun Rao · Customer Feedback");
        UserCRMFormFieldsActivity details = follow(UserCRMFormFieldsActivity.class);
        // the details' Edit: the form's fields with the values sent, the name changed and saved
        shadowOf(details).clickMenuItem(R.id.action_edit);
        if (peekStarted() == null) LegacyStartTest.clickOk(lastDialog());
        EditCRMFormFields edit = follow(EditCRMFormFields.class);
        RecyclerView rows = edit.findViewById(R.id.rclrcrmform);
        shown(rows);
        EditText name = rows.getChildAt(0).findViewById(R.id.txtcolmnvl);
        assertEquals("Arjun Rao", name.getText().toString());
        name.setText("Arjun K Rao");
        click(edit, R.id.txtsave);
        runServices(InsertCrmForm.class);
        waitUntil("the new value on the stand-in", () -> waiting() == 0);
        assertNotNull(store.first("legacyFormEntry", "rmdName", "Arjun K Rao"));
        assertNull(store.first("legacyFormEntry", "rmdName", "Arjun Rao"));
    }

    @Test
    public void aFormNotSentYetLeavesNoDueFormOutOfTheNextPage() throws Exception {
        MainActivityWithoutlogs shell = formsShell();
        // 21 more forms filled for Asha on the stand-in, due since April 2024: with Nikhil's, 22 sent forms
        JsonObject seeded = store.first("legacyFormEntry", "EntrySr", "51");
        for (int i = 1; i <= 21; i++) {
            String name = String.format(Locale.ENGLISH, "Client %02d", i);
            JsonObject e = seeded.deepCopy();
            e.addProperty("EntrySr", String.valueOf(store.nextId("legacyFormEntry")));
            e.addProperty("MobDt", String.format(Locale.ENGLISH, "2024-04-03 10:%02d:00", i));
            e.addProperty("rmdName", name);
            e.addProperty("FormValues", Store.s(seeded, "FormValues").replace("Nikhil Jain", name));
            e.add("fetchedBy", new JsonArray());
            store.add("legacyFormEntry", e);
        }
        // one form filled on the device and not sent yet
        saveFeedback(shell, "Arjun Rao");
        assertEquals(1, waiting());
        RecyclerView list = dueForms(shell);
        // the first page: the form not sent, then 20 due forms
        waitUntil("the first page", () -> list.getVisibility() == View.VISIBLE && shown(list).contains("Client 19 · Customer Feedback"));
        assertEquals(21, list.getAdapter().getItemCount());
        // scrolled to its end on a short screen: the next page
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
        list.scrollBy(0, 20000);
        idle();
        List<String> rows = shown(list);
        for (int i = 1; i <= 21; i++) {
            String row = String.format(Locale.ENGLISH, "Client %02d · Customer Feedback", i);
            assertEquals(row + " in " + rows, 1, Collections.frequency(rows, row));
        }
        assertEquals(rows.toString(), Arrays.asList(1, 1), Arrays.asList(Collections.frequency(rows, "Arjun Rao · Customer Feedback"),
                Collections.frequency(rows, "Nikhil Jain · Customer Feedback")));
        assertEquals(23, list.getAdapter().getItemCount());
    }

    @Test
    public void aFullFarmerSyncWithARecordMissingAKeyKeepsTheLastSyncsFarmers() throws Exception {
        register(ASHA);
        // a full sync's lists, then the next full sync's, whose second farmer has no CountryCode
        String[] reply = {("{'objmilkchillerlst':[{'SR':'1','CENTERNAME':'Anand Chiller'}],"
                + "'objvillagelst':[{'SR':'11','VILLAGENAME':'Karamsad','VillageCode':'KRM','MILKCHILLERID':'1','RMID':'21','DRID':'31'}],"
                + "'objfarmerlst':[{'USERID':'101','MOBILE':'9811100021','VILLAGEID':'11','NAME':'Ramesh Patel','CountryCode':'91'}]}").replace('\'', '"')};
        server().openRoute("MobileApi/SyncFarmerData", req -> CrmServer.text(reply[0]));
        Robolectric.buildService(SynchFarmerData.class, new Intent()).create().startCommand(0, 1);
        Predicate<Integer> broadcasts = n -> Arrays.stream(shadowOf(app()).getBroadcastIntents().toArray(new Intent[0]))
                .filter(i -> i != null && "CustomMaster".equals(i.getStringExtra("Type"))).count() == n;
        waitUntil("the first sync", () -> broadcasts.test(1));
        reply[0] = ("{'objmilkchillerlst':[{'SR':'2','CENTERNAME':'Vidyanagar Chiller'}],'objvillagelst':[],"
                + "'objfarmerlst':[{'USERID':'102','MOBILE':'9811100022','VILLAGEID':'11','NAME':'Suresh Patel','CountryCode':'91'},"
                + "{'USERID':'103','MOBILE':'9811100023','VILLAGEID':'11','NAME':'Mahesh Patel'}]}").replace('\'', '"');
        Robolectric.buildService(SynchFarmerData.class, new Intent()).create().startCommand(0, 1);
        waitUntil("the second sync", () -> broadcasts.test(2));
        List<String> kept = new ArrayList<>();
        try (Cursor c = new AsSqlLite(app()).getReadableDatabase().rawQuery("SELECT 'chiller', SR, CENTERNAME, '', '', '' FROM MilkChillerTB"
                + " UNION ALL SELECT * FROM VillageTB UNION ALL SELECT 'farmer', USERID, MOBILE, VILLAGEID, NAME, CountryCode FROM FarmerLoginTB", null)) {
            while (c.moveToNext()) kept.add(String.join("/", c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
        }
        assertEquals(Arrays.asList("chiller/1/Anand Chiller///", "11/Karamsad/KRM/1/21/31", "farmer/101/9811100021/11/Ramesh Patel/91"), kept);
    }

    /** The tasks tab's new ticket, of this template. */
    static TicketActivity template(MainActivityWithoutlogsWithoutForm shell, String name) {
        click(shell, R.id.navigation_tasks);
        click(shell, R.id.imgaddtickets);
        pick(follow(CreateTasksTamplete.class).findViewById(R.id.rclrcrmform), name);
        return follow(TicketActivity.class);
    }

    /** Taps the row of a list that shows this text. */
    static void pick(RecyclerView list, String text) {
        tap(list, row(list, text));
    }

    /** Fills the new ticket's caller on CreateTasks and saves it: the ticket on the stand-in. */
    static JsonObject created(String customer, String mobile) {
        CreateTasks create = follow(CreateTasks.class);
        setText(create, R.id.edtfirst, customer);
        setText(create, R.id.edtsecond, mobile);
        click(create, R.id.txtsave);
        waitUntil("the new ticket", () -> store.first("legacyTicket", "CustName", customer) != null);
        return store.first("legacyTicket", "CustName", customer);
    }

    /** Asha with CRM forms switched on syncs them from the menu: the shell, its menu open. */
    static MainActivityWithoutlogs formsShell() throws Exception {
        store.first("company", "parentID", "5001").addProperty("crmFormSetting", "0");
        // the registration and the menu's sync each start SynchCrmForm, which deletes the forms before it
        // stores them again: wait for both to end (their "SynchCrmform" broadcasts of type CRMform)
        return sync(MainActivityWithoutlogs.class, sync -> Arrays.stream(shadowOf(app()).getBroadcastIntents().toArray(new Intent[0]))
                .filter(i -> i != null && "CRMform".equals(i.getStringExtra("Type"))).count() == 2, SynchCrmForm.class);
    }

    /** Opens this form from the shell's menu's CRM Forms. */
    static CRMFormFields form(MainActivityWithoutlogs shell, String title) {
        click(shell, R.id.rlcrmform);
        ListView forms = follow(CRMForm.class).findViewById(R.id.lstitems);
        int at = rows(forms).indexOf(title);
        forms.performItemClick(null, at, at);
        return follow(CRMFormFields.class);
    }

    /** Fills the Customer Feedback form with this name and a rating, and saves it. */
    static void saveFeedback(MainActivityWithoutlogs shell, String name) {
        CRMFormFields form = form(shell, "Customer Feedback");
        RecyclerView fields = form.findViewById(R.id.rclrcrmform);
        shown(fields);
        ((EditText) fields.getChildAt(0).findViewById(R.id.txtcolmnvl)).setText(name);
        ((Spinner) fields.getChildAt(1).findViewById(R.id.spnrcolmn)).setSelection(1);
        shown(fields);
        idle();
        click(form, R.id.lnrnextclick);
        LegacyStartTest.clickOk(lastDialog());
    }

    /** The reminders tab's due forms, pulled to refresh and synced. */
    static RecyclerView dueForms(MainActivityWithoutlogs shell) {
        click(shell, R.id.navigation_rmder);
        Fragment due = shell.getSupportFragmentManager().findFragmentByTag("Reminders").getChildFragmentManager().getFragments()
                .stream().filter(CRMFormFragment.class::isInstance).findFirst().get();
        ((CRMFormFragment) due).onRefresh();
        runServices(GetCrmForm.class);
        RecyclerView list = due.getView().findViewById(R.id.rclrlogs);
        return list;
    }

    /** The app's FileProvider keeps the roots it found first: forget those of an earlier test's storage. */
    static void forgetProviderRoots() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** The forms filled on the device that wait to be sent. */
    static int waiting() {
        Cursor c = new AsSqlLite(app()).getCrmFormForuploadserver();
        int n = c.getCount();
        c.close();
        return n;
    }

    /** A small real image file's bytes (png, jpg). */
    static byte[] image(String kind) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), kind, out);
        return out.toByteArray();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The open tasks (the menu's Open Tasks, every disposition), then the ticket of that customer. */
    static NewLeedOngoing ticket(MainActivityWithoutlogsWithoutForm shell, String customer) {
        Opentasks open = openTasks(shell);
        RecyclerView tasks = open.findViewById(R.id.rclrlogs);
        waitUntil("the tasks", () -> shown(tasks).contains(customer));
        pick(tasks, customer);
        NewLeedOngoing lead = follow(NewLeedOngoing.class);
        waitUntil("the ticket's details", () -> !texts(lead.findViewById(R.id.lnrforword)).isEmpty()
                || !texts(lead.findViewById(R.id.lnrAccept)).isEmpty());
        return lead;
    }

    /** The menu's Open Tasks: the dispositions' counts, all of them picked and applied. */
    static Opentasks openTasks(MainActivityWithoutlogsWithoutForm shell) {
        click(shell, R.id.navigation_menu);
        click(shell, R.id.rlopentasks);
        DispositionDashboardActivity board = follow(DispositionDashboardActivity.class);
        RecyclerView rows = board.findViewById(R.id.rclremp);
        waitUntil("the counts", () -> texts(rows).contains("Follow Up"));
        tap(rows, 0);
        return follow(Opentasks.class);
    }

    /** The texts of a list's rows, laid out on a phone's screen. */
    static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    /** A plain list's rows. */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(String.valueOf(list.getAdapter().getItem(i)));
        return out;
    }

    /** The position of the list's row that shows this text. */
    static int row(RecyclerView list, String text) {
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAdapterPosition(list.getChildAt(i));
        }
        throw new AssertionError(text + " not in " + texts(list));
    }
}
