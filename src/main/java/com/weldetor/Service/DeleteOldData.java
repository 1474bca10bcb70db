/*
 * Clears old data in the background: the database first drops its backlog rows, then
 * deleteoldimage removes each file in 'Mobile CRM Plus/Calls' whose base name the database no
 * longer reports as a recording file.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;

import com.weldetor.Database.AsSqlLite;

import java.io.File;

public class DeleteOldData extends IntentService {
    AsSqlLite objSql;


    public DeleteOldData() {
        super(DeleteOldData.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        objSql = new AsSqlLite(this.getApplicationContext());
        try {
            objSql.deleteBackogs();

            deleteoldimage();
        } catch (Exception exp) {

        }
    }

    public void deleteoldimage() {
        try {


            File folder = new File(Environment.getExternalStorageDirectory() + "/Mobile CRM Plus/Calls");
            File[] listOfFiles = folder.listFiles();


            for (int i = 0; i < listOfFiles.length; i++) {

                String rrFilename = listOfFiles[i].getName();
                if (!rrFilename.equals("") && rrFilename.length() > 1 && !rrFilename.equals(".nomedia")) {
                    // The base name is the part before the last dot, so 'call42.mp3' gives
                    // 'call42'; a name with no dot makes substring throw, and the catch then ends
                    // the scan.
                    String substr = rrFilename.substring(0, rrFilename.lastIndexOf('.'));
                    boolean chekfile = objSql.chekrecordingfile(substr);
                    if (!chekfile) {
                        listOfFiles[i].delete();
                    }

                }

            }

        } catch (Exception ex) {

        }
    }

}
