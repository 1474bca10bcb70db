/*
 * Brings the local contact table in line with the phone's address book by taking set differences.
 * Each phone entry on the device becomes a name`trimmed number`raw number string. Stored entries
 * not found on the device are deleted by their trimmed number, and device entries not found in the
 * store are inserted. A Refreshcontacts preference moves from start to Loading while the sync runs
 * and from Loading to Done when it ends, even after an error.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class Getcontactlist extends IntentService {

    CommonMethods objcm = new CommonMethods();

    public Getcontactlist() {
        super(Getcontactlist.class.getName());

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AsSqlLite objsql = new AsSqlLite(getApplicationContext());
        // Stored and device entries are matched as whole strings, so a changed name or number
        // counts as one deletion plus one insertion.
        List<String> totalcontacts = objsql.gettotalcontacts1();
        try {
            List<String> phnlist = new ArrayList<String>();
            SharedPreferences prefs = getSharedPreferences("Refreshcontacts", 0);
            String redeemStartTime = prefs.getString("Resfreshstart", "");
            // The state only moves forward from start; any other value is left for the finally
            // block to compare.
            if (redeemStartTime.equals("start")) {
                prefs = getSharedPreferences("Refreshcontacts", 0);
                SharedPreferences.Editor edt1 = prefs.edit();
                edt1.putString("Resfreshstart", "Loading");
                edt1.commit();
            }
            Cursor cursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    null, null, null);
            while (cursor.moveToNext()) {
                String name = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String Number1 = cursor
                        .getString(cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // The trimmed number is the raw number with its spaces removed, passed through
                // mobiletrim; the raw number is kept as the third part.
                String Mobile = objcm.mobiletrim(Number1.replace(" ", ""));
                phnlist.add(name + "`" + Mobile + "`" + Number1);
            }

            List<String> phnlist1 = new ArrayList<String>();
            phnlist1.addAll(totalcontacts);
            phnlist1.removeAll(phnlist);

            for (int i = 0; i < phnlist1.size(); i++) {
                String[] str = phnlist1.get(i).split("`");
                // Entries that don't split into exactly three parts are skipped. Examples are a
                // name containing a backtick, or an empty number, because split drops trailing
                // empty parts.
                if (str.length == 3) {
                    objsql.deletecontacts(str[1]);
                }
            }

            List<String> phnlist2 = new ArrayList<String>();
            phnlist2.addAll(phnlist);
            phnlist2.removeAll(totalcontacts);

            for (int i = 0; i < phnlist2.size(); i++) {
                String[] str = phnlist2.get(i).split("`");
                if (str.length == 3) {
                    String Mobile = str[1];
                    String MobileWithTrim = str[2];
                    // The name stored with the new row comes from getUserContactName for the
                    // trimmed number, not from the device's display name.
                    String nm = objsql.getUserContactName(Mobile);
                    objsql.InsertContacts(Mobile, nm, MobileWithTrim, "");
                }
            }

            List<String> phnlist3 = new ArrayList<String>();
            phnlist3.addAll(phnlist);
            cursor.close();

        } catch (Exception ex) {

        } finally {

            SharedPreferences prefs = getSharedPreferences("Refreshcontacts", 0);
            String redeemStartTime = prefs.getString("Resfreshstart", "");
            // Done is written only if the state is still Loading, so a run that didn't begin from
            // start leaves the preference unchanged.
            if (redeemStartTime.equals("Loading")) {
                prefs = getSharedPreferences("Refreshcontacts", 0);
                SharedPreferences.Editor edt1 = prefs.edit();
                edt1.putString("Resfreshstart", "Done");
                edt1.commit();
            }

        }
    }

}
