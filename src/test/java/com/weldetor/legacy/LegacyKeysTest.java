package com.weldetor.legacy;

import static com.weldetor.legacy.LegacyStartTest.clickOk;
import static com.weldetor.legacy.LegacyStartTest.message;
import static com.weldetor.legacy.LegacyStartTest.register;
import static com.weldetor.legacy.LegacyStartTest.tap;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.launch;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;
import com.weldetor.Activity.AddCompanyKeyContact;
import com.weldetor.Activity.AddCompanyLocationKeycompany;
import com.weldetor.Activity.AddKeyCompanyLocation;
import com.weldetor.Activity.AddKeyCompanyWithAddressKeyComp;
import com.weldetor.Activity.AddkeyCompany;
import com.weldetor.Activity.AddkeyContact;
import com.weldetor.Activity.AllKeyCompany;
import com.weldetor.Activity.AllKeyContacts;
import com.weldetor.Activity.Countrycode;
import com.weldetor.Activity.KeyCompanyDetails;
import com.weldetor.Activity.KeyContactsDetails;
import com.weldetor.Activity.MainActivityWithoutlogsWithoutForm;
import com.weldetor.Activity.UpdateCompanyAddress;
import com.weldetor.Activity.UserAddress;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Fragment.KeyAddressFragment;
import com.weldetor.Fragment.KeyCompaniesFragment;
import com.weldetor.Fragment.KeyContactFragment;
import com.weldetor.Fragment.KeyFragment;
import com.weldetor.R;
import com.weldetor.Service.SynchKeyCompData;
import com.weldetor.Service.SynchKeycontactData;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.start.StartHarness;
import crmserver.Store;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The older version's key accounts tab: key companies with their contacts and addresses,
 * key contacts, from the shell's "New Leads" tab, against the stand-in's LegacyRoutes.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyKeysTest {

    @Before
    public void setUp() throws Exception {
        LegacyStartTest.device();
        Application app = RuntimeEnvironment.getApplication();
        // the device is in Koramangala, Bengaluru (no geocoder here: addresses are typed)
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.9352);
        here.setLongitude(77.6245);
        here.setAccuracy(8f);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Asha's shell with its key accounts tab open, after the tab's first sync of companies and contacts. */
    /** The contacts tab's add button: a new key contact's form. */
    private static AddkeyContact newContact() throws Exception {
        KeyFragment tab = keysTab();
        tab.getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        idle();
        click(page(tab, KeyContactFragment.class).getView().findViewById(R.id.fbadd));
        return follow(AddkeyContact.class);
    }

    private static KeyFragment keysTab() throws Exception {
        register(LegacyStartTest.ASHA);
        MainActivityWithoutlogsWithoutForm shell = follow(MainActivityWithoutlogsWithoutForm.class);
        click(shell, R.id.navigation_create);
        KeyFragment tab = (KeyFragment) shell.getSupportFragmentManager().findFragmentByTag("New Leads");
        runServices(SynchKeyCompData.class, SynchKeycontactData.class);
        waitUntil("the synced counts", () -> count(page(tab, KeyCompaniesFragment.class), R.id.txtTotalLeadcount).equals("2")
                && count(page(tab, KeyContactFragment.class), R.id.txtTotalLeadcount).equals("2"));
        return tab;
    }

    @Test
    public void aKeyCompanyAddedWithAContactAndAnAddressShowsInItsListAndDetailsAndOnTheStandIn() throws Exception {
        KeyFragment tab = keysTab();
        Fragment companies = page(tab, KeyCompaniesFragment.class);
        assertEquals("1", count(companies, R.id.txtLeadCount));
        // the company, at the device's place, with its first contact
        click(companies.getView().findViewById(R.id.fbadd));
        AddKeyCompanyLocation place = follow(AddKeyCompanyLocation.class);
        setText(place, R.id.edtcompany, "Lakeview Interiors");
        click(place, R.id.txtcontinue);
        AddkeyCompany form = follow(AddkeyCompany.class);
        setText(form, R.id.txtname, "Neha Kapoor");
        setText(form, R.id.txtcountcode, "91");
        setText(form, R.id.txtmobile, "9822000031");
        setText(form, R.id.txtdesination, "Partner");
        setText(form, R.id.txtemail, "neha@lakeview.in");
        click(form, R.id.btnaddkeycontact);
        waitUntil("the answer", () -> lastDialog() != null && message(lastDialog()).equals("Successfully Added"));
        JsonObject company = server().store.first("keyCompany", "CompanyName", "Lakeview Interiors");
        assertEquals("Leads", Store.s(company, "categoryName"));
        JsonObject contact = server().store.first("keyContact", "Mobile", "9822000031");
        assertEquals(Arrays.asList("Neha Kapoor", "Partner", "neha@lakeview.in", Store.s(company, "sr")), Arrays.asList(Store.s(contact, "Name"),
                Store.s(contact, "designationName"), Store.s(contact, "EmailID"), Store.s(contact, "companies")));
        assertEquals("12.9352", Store.s(server().store.first("keyAddress", "customerID", Store.s(company, "sr")), "Latitude"));
        clickOk(lastDialog());
        // the form synced the new company and contact; the tab counts them
        runServices(SynchKeyCompData.class, SynchKeycontactData.class);
        waitUntil("the new counts", () -> count(companies, R.id.txtLeadCount).equals("2"));

        // the leads' list, then the new company's details: its contact
        click(companies.getView().findViewById(R.id.rlleadsclick));
        AllKeyCompany leads = follow(AllKeyCompany.class);
        assertEquals("Key Company (2)", ((TextView) leads.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = leads.findViewById(R.id.rclrlogs);
        waitUntil("the leads", () -> texts(list).containsAll(Arrays.asList("Lakeview Interiors", "Shree Ganesh Traders")));
        tap(list, 0);
        KeyCompanyDetails details = follow(KeyCompanyDetails.class);
        assertEquals("Lakeview Interiors", ((TextView) details.findViewById(R.id.txtname)).getText().toString());
        waitUntil("its contact", () -> texts(details.findViewById(R.id.rclrkeycontact)).contains("Neha Kapoor"));
        // the address row: the addresses of its contact, the company's among them
        click(details, R.id.rlladressclick);
        RecyclerView theirs = follow(UserAddress.class).findViewById(R.id.recyclerView);
        waitUntil("the contact's addresses", () -> theirs.getAdapter().getItemCount() == 1);

        // an address typed for it, in India's state list
        click(details, R.id.lnraddress);
        click(follow(AddCompanyLocationKeycompany.class), R.id.txtcontinue);
        AddKeyCompanyWithAddressKeyComp address = follow(AddKeyCompanyWithAddressKeyComp.class);
        assertEquals("Lakeview Interiors", ((TextView) address.findViewById(R.id.txtcompnayName)).getText().toString());
        setText(address, R.id.edtblogno, "2nd Floor, 80 Feet Road");
        setText(address, R.id.edtstreet, "Koramangala");
        setText(address, R.id.edtcity, "Bengaluru");
        setText(address, R.id.edtpostalcode, "560034");
        click(address, R.id.edtcountry);
        pickCountry(address, "India");
        Spinner states = address.findViewById(R.id.spnrstate);
        states.setSelection(Arrays.asList(stateNames(states)).indexOf("Karnataka"));
        click(address, R.id.lnrsave);
        waitUntil("the answer", () -> lastDialog() != null && message(lastDialog()).equals("Successfully Added"));
        clickOk(lastDialog());

        // the details, opened again, show both addresses
        tap(list, 0);
        KeyCompanyDetails again = follow(KeyCompanyDetails.class);
        RecyclerView addresses = again.findViewById(R.id.rclrAddress);
        waitUntil("its addresses", () -> addresses.getVisibility() == View.VISIBLE && addresses.getChildCount() == 2);
        assertTrue(texts(addresses).toString(), texts(addresses).contains(
                "2nd Floor, 80 Feet Road, Koramangala, Bengaluru, Karnataka - 560034, India"));
    }

    @Test
    public void aContactIsAddedToACompanyAndAnAddressIsEdited() throws Exception {
        KeyFragment tab = keysTab();
        click(page(tab, KeyCompaniesFragment.class).getView().findViewById(R.id.rlleadsclick));
        RecyclerView list = follow(AllKeyCompany.class).findViewById(R.id.rclrlogs);
        waitUntil("the leads", () -> texts(list).contains("Shree Ganesh Traders"));
        tap(list, 0);
        KeyCompanyDetails details = follow(KeyCompanyDetails.class);
        RecyclerView addresses = details.findViewById(R.id.rclrAddress);
        waitUntil("its address", () -> addresses.getVisibility() == View.VISIBLE && addresses.getChildCount() == 1);
        click(details, R.id.lnrkeycontacts);
        AddCompanyKeyContact contact = follow(AddCompanyKeyContact.class);
        setText(contact, R.id.txtname, "Rahul Verma");
        setText(contact, R.id.txtcountcode, "91");
        setText(contact, R.id.txtmobile, "9822000032");
        click(contact, R.id.btnaddkeycontact);
        assertEquals(View.GONE, contact.findViewById(R.id.txtmobilevalidtion).getVisibility());
        Store st = server().store;
        waitUntil("the contact on the stand-in", () -> st.first("keyContact", "Mobile", "9822000032") != null);
        assertEquals("301", Store.s(st.first("keyContact", "Mobile", "9822000032"), "companies"));
        click(addresses.getChildAt(0).findViewById(R.id.imgright));
        UpdateCompanyAddress edit = follow(UpdateCompanyAddress.class);
        assertEquals("Sadashiv Peth", ((TextView) edit.findViewById(R.id.edtstreet)).getText().toString());
        assertEquals("Maharashtra", ((Spinner) edit.findViewById(R.id.spnrstate)).getSelectedItem());
        setText(edit, R.id.edtstreet, "Narayan Peth");
        setText(edit, R.id.edtpostalcode, "411030");
        click(edit, R.id.lnrsave);
        waitUntil("the answer", () -> lastDialog() != null && message(lastDialog()).equals("Successfully added"));
        JsonObject stored = server().store.first("keyAddress", "sr", "901");
        assertEquals(Arrays.asList("Shop 4, Laxmi Road", "Narayan Peth", "Maharashtra", "411030"),
                Arrays.asList(Store.s(stored, "address1"), Store.s(stored, "location"), Store.s(stored, "state"), Store.s(stored, "pinCode")));
        clickOk(lastDialog());
    }

    @Test
    public void aCompanysContactFormStartedWithoutACompanyNameStillSendsTheContact() throws Exception {
        register(LegacyStartTest.ASHA);
        // the form's extras carry no "cmpName": the contact is sent without a company
        AddCompanyKeyContact contact = launch(AddCompanyKeyContact.class, new Intent().putExtra("SearchText", ""));
        setText(contact, R.id.txtname, "Sunil Joshi");
        setText(contact, R.id.txtcountcode, "91");
        setText(contact, R.id.txtmobile, "9822000034");
        click(contact, R.id.btnaddkeycontact);
        waitUntil("the answer", () -> lastDialog() != null && message(lastDialog()).equals("Successfully Added"));
        assertEquals("", Store.s(server().store.first("keyContact", "Mobile", "9822000034"), "companies"));
    }

    /** Each add form closed by Back while its send fails: no alert follows on the closed screen. */
    @Test
    public void eachAddFormClosedWhileSendingShowsNoAlertWhenTheSendFails() throws Exception {
        register(LegacyStartTest.ASHA);
        Activity[] forms = {
                launch(AddCompanyKeyContact.class, new Intent().putExtra("cmpName", "Shree Ganesh Traders")),
                launch(AddkeyCompany.class, new Intent()),
                launch(AddkeyContact.class, new Intent())};
        for (int i = 0; i < forms.length; i++) {
            setText(forms[i], R.id.txtname, "Sunil Joshi");
            setText(forms[i], R.id.txtcountcode, "91");
            setText(forms[i], R.id.txtmobile, "982200005" + i);
            closeWhileTheSendFails(forms[i], R.id.btnaddkeycontact);
        }
    }

    @Test
    public void anAddressSavedWithoutACityStillShowsItsOtherParts() throws Exception {
        RecyclerView list = firstAddressEdited();
        UpdateCompanyAddress edit = follow(UpdateCompanyAddress.class);
        setText(edit, R.id.edtcity, "");
        click(edit, R.id.lnrsave);
        waitUntil("the answer", () -> lastDialog() != null && message(lastDialog()).equals("Successfully added"));
        clickOk(lastDialog());
        // the details, opened again: the address without its city, every other part kept
        tap(list, 0);
        RecyclerView again = follow(KeyCompanyDetails.class).findViewById(R.id.rclrAddress);
        waitUntil("its address", () -> again.getVisibility() == View.VISIBLE && again.getChildCount() == 1);
        assertTrue(texts(again).toString(), texts(again).contains("Shop 4, Laxmi Road, Sadashiv Peth, Maharashtra - 411030, India"));
    }

    @Test
    public void anAddressEditClosedWhileSavingShowsNoAlertWhenTheSaveFails() throws Exception {
        firstAddressEdited();
        closeWhileTheSendFails(follow(UpdateCompanyAddress.class), R.id.lnrsave);
    }

    @Test
    public void aContactWithoutANameIsRefusedAndNotSent() throws Exception {
        AddkeyContact form = newContact();
        setText(form, R.id.txtcountcode, "91");
        setText(form, R.id.txtmobile, "9822000041");
        click(form, R.id.btnaddkeycontact);
        TextView refusal = form.findViewById(R.id.txtnamevalidtion);
        assertEquals(View.VISIBLE, refusal.getVisibility());
        assertEquals("Enter Name", refusal.getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.txtmobilevalidtion).getVisibility());
        assertNull(lastDialog() != null && lastDialog().isShowing() ? lastDialog() : null);
        assertNull(peekStarted());
        assertNull(server().store.first("keyContact", "Mobile", "9822000041"));
    }

    @Test
    public void aShortMobileWithThePickedIndianCodeIsRefused() throws Exception {
        AddkeyContact form = newContact();
        setText(form, R.id.txtname, "Kiran Rao");
        click(form, R.id.txtcountcode);
        pickCountry(form, "India");
        assertEquals("+91", ((TextView) form.findViewById(R.id.txtcountcode)).getText().toString());
        setText(form, R.id.txtmobile, "982200005");
        click(form, R.id.btnaddkeycontact);
        TextView refusal = form.findViewById(R.id.txtmobilevalidtion);
        assertEquals(View.VISIBLE, refusal.getVisibility());
        assertEquals("Enter Valid Mobile", refusal.getText().toString());
        assertNull(server().store.first("keyContact", "Mobile", "982200005"));
    }

    /** A contact's details, opened from the contacts tab and closed with Up, no longer take the "Keycontact" broadcast. */
    @Test
    public void aContactsDetailsClosedNoLongerTakeTheContactBroadcast() throws Exception {
        KeyFragment tab = keysTab();
        tab.getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewpager).setCurrentItem(1);
        idle();
        click(page(tab, KeyContactFragment.class).getView().findViewById(R.id.rlleadsclick));
        ListView names = follow(AllKeyContacts.class).findViewById(R.id.lstitems);
        assertTrue(names.getAdapter().getCount() > 0);
        names.performItemClick(null, 0, 0);
        KeyContactsDetails details = follow(KeyContactsDetails.class);
        assertEquals(1, detailsReceivers().size());
        shadowOf(details).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(details.isDestroyed());
        assertEquals(Collections.emptyList(), detailsReceivers());
    }

    /** The registered receivers of the "Keycontact" broadcast that belong to a contact's details screen. */
    private static List<BroadcastReceiver> detailsReceivers() {
        List<BroadcastReceiver> out = new ArrayList<>();
        for (BroadcastReceiver r : shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("Keycontact"))) {
            if (r.getClass().getEnclosingClass() == KeyContactsDetails.class) out.add(r);
        }
        return out;
    }

    @Test
    @Config(shadows = LegacyKeysTest.PlayServicesLocation.class)
    public void theNearMeTabListsTheAddressesNearestFirst() throws Exception {
        KeyFragment tab = keysTab();
        tab.getView().<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewpager).setCurrentItem(2);
        idle();
        KeyAddressFragment near = (KeyAddressFragment) page(tab, KeyAddressFragment.class);
        // Play services (not on this host) connects the tab's client; its first fix asks for the addresses
        near.onConnected(null);
        RecyclerView list = near.getView().findViewById(R.id.rclradress);
        waitUntil("the addresses", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);
        // nearest first: Mangaluru is about 300 km from Koramangala, Pune farther
        assertTrue(texts(list).toString(), texts(list).contains("Coastal Foods"));
        double km = distance(list, 0);
        assertTrue(String.valueOf(km), km > 280 && km < 320);
        list.scrollToPosition(1);
        idle();
        assertTrue(texts(list).toString(), texts(list).contains("Shree Ganesh Traders"));
        assertTrue(distance(list, 1) > km);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** The key companies' list, with the first company's address opened for editing. */
    static RecyclerView firstAddressEdited() throws Exception {
        KeyFragment tab = keysTab();
        click(page(tab, KeyCompaniesFragment.class).getView().findViewById(R.id.rlleadsclick));
        RecyclerView list = follow(AllKeyCompany.class).findViewById(R.id.rclrlogs);
        waitUntil("the leads", () -> texts(list).contains("Shree Ganesh Traders"));
        tap(list, 0);
        RecyclerView addresses = follow(KeyCompanyDetails.class).findViewById(R.id.rclrAddress);
        waitUntil("its address", () -> addresses.getVisibility() == View.VISIBLE && addresses.getChildCount() == 1);
        click(addresses.getChildAt(0).findViewById(R.id.imgright));
        return list;
    }

    /**
     * Sends the form to an address where nothing listens and presses Back on its "Please Wait..." at
     * once: the failure then reaches the closed form, which shows no alert.
     */
    static void closeWhileTheSendFails(Activity form, int send) {
        String base = CommonMethods.BaseUrl;
        CommonMethods.BaseUrl = "http://127.0.0.1:1/MobileApi/";
        Dialog progress;
        try {
            form.findViewById(send).performClick();
            progress = lastDialog();
            progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            waitUntil("the failed send", () -> progress.getWindow().getDecorView().getVisibility() == View.GONE);
        } finally {
            CommonMethods.BaseUrl = base;
        }
        assertTrue(form.isDestroyed());
        assertSame(progress, lastDialog());
    }

    /** The tab's page of that class. */
    static Fragment page(KeyFragment tab, Class<? extends Fragment> cls) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** The distance the row at this position shows, in km. */
    static double distance(RecyclerView list, int position) {
        TextView shown = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtdistance);
        return Double.parseDouble(shown.getText().toString().replaceAll("[^0-9.]", ""));
    }

    static String count(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Runs the services of these classes the app started, in the order it started them; drops the others. */
    @SafeVarargs
    static void runServices(Class<? extends Service>... classes) {
        List<Class<? extends Service>> wanted = Arrays.asList(classes);
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (Class<? extends Service> cls : wanted) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                }
            }
        }
        idle();
    }

    /** The country picker the caller opened: taps the country, and the caller gets the answer as the system hands it. */
    static void pickCountry(Activity caller, String country) {
        Intent asked = peekStarted();
        Countrycode picker = follow(Countrycode.class);
        int row = 0;
        try (Cursor c = new AsSqlLite(RuntimeEnvironment.getApplication()).getCountries()) {
            while (c.moveToNext() && !c.getString(0).equals(country)) row++;
        }
        RecyclerView list = picker.findViewById(R.id.countrylist);
        list.scrollToPosition(row);
        tap(list, row);
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    static String[] stateNames(Spinner spinner) {
        String[] names = new String[spinner.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(spinner.getAdapter().getItem(i));
        return names;
    }

    /** Play services' fused location provider (not on this host): a request for updates gets the device's last fix. */
    @Implements(LocationServices.class)
    public static class PlayServicesLocation {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            Location last = ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[] {FusedLocationProviderClient.class}, (self, m, args) -> {
                        if (m.getName().equals("requestLocationUpdates") && args[1] instanceof LocationCallback)
                            ((LocationCallback) args[1]).onLocationResult(LocationResult.create(Collections.singletonList(last)));
                        return m.getReturnType() == Task.class ? Tasks.forResult(null) : null;
                    });
        }
    }
}
