/*
 * Lets the user choose between two recording modes stored in AsSqlLite as "0" and "1" and, for
 * mode "1", pick a directory whose entries are imported as recordings. onCreate reads the stored
 * mode and directory to set the radio buttons, the visibility of the directory panel and an error
 * hint on the label, and the radio listener writes every later mode change straight back. Choosing
 * a directory saves it first; an AsyncTask then inserts or updates one recording row per directory
 * entry off the main thread, while a progress dialog is shown. Its onPostExecute reads the saved
 * directory back to refresh the label and hint.
 */
package com.weldetor.AutoCallRecorder.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldetor.AutoCallRecorder.Utility.DirectoryChooserDialog;
import com.weldetor.AutoCallRecorder.Utility.UniqueID;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;

import java.io.File;

public class SetRecDirectoryActivity extends AppCompatActivity {

    LinearLayout layoutRecDir;
    TextView textLocation, textLocationLabel;
    AsSqlLite sqlLite;
    RadioGroup radioGroup;
    /**
     * Declared as AlertDialog but holds the ProgressDialog built in onCreate; it is shown in
     * onPreExecute and dismissed in onPostExecute of the directory scan.
     */
    private AlertDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sqlLite = new AsSqlLite(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait..");

        layoutRecDir   = (LinearLayout) findViewById(R.id.layoutRecDir);
        textLocation = (TextView) findViewById(R.id.textLocation);
        textLocationLabel = (TextView) findViewById(R.id.textLocationLabel);
        final String userInbuiltRecDirec = sqlLite.getUserInbuiltRecDirec();
        // The saved directory is shown whatever the mode; in mode "0" the panel holding it is
        // hidden.
        textLocation.setText(userInbuiltRecDirec);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Starting with nothing checked means a stored mode other than "0" or "1" leaves both
        // buttons unchecked and the panel at its layout default.
        radioGroup.clearCheck();

        if (sqlLite.getUserRecMode().equals("1")) {
            ((RadioButton) findViewById(R.id.radioButtonInbult)).setChecked(true);
            layoutRecDir.setVisibility(View.VISIBLE);
        } else if (sqlLite.getUserRecMode().equals("0")) {

            ((RadioButton) findViewById(R.id.radioButtonNormal)).setChecked(true);
            layoutRecDir.setVisibility(View.GONE);
            final String userRecDir = sqlLite.getUserInbuiltRecDirec();
            // Only this mode "0" branch sets the hint at start-up: a null or empty saved directory
            // marks the label with an error. In mode "1" the hint is left alone until a directory
            // is chosen.
            if (userRecDir != null && !"".equals(userRecDir)) {
                textLocationLabel.setError(null);
            } else {
                textLocationLabel.setError("Please Set Recording Directory");
            }
        }


        // The listener is attached after the stored mode has been checked above, so restoring that
        // state does not write the mode back to the database.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioButtonNormal) {
                    sqlLite.updateUserRecordingMode("0");
                    layoutRecDir.setVisibility(View.GONE);
                } else if (checkedId == R.id.radioButtonInbult) {
                    sqlLite.updateUserRecordingMode("1");
                    layoutRecDir.setVisibility(View.VISIBLE);
                }
            }
        });

        Button chooseDirectory = (Button) findViewById(R.id.getSystemInfo);
        chooseDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                DirectoryChooserDialog directoryChooserDialog =
                        new DirectoryChooserDialog(SetRecDirectoryActivity.this,
                                new DirectoryChooserDialog.ChosenDirectoryListener() {
                                    @Override
                                    public void onChosenDir(final String chosenDir) {
                                        // The directory is saved before the scan starts, because
                                        // onPostExecute reads it from the database rather than
                                        // from chosenDir.
                                        sqlLite.updateUserInbuiltRecDirec(chosenDir);
                                        // onPreExecute and onPostExecute run on the UI thread, so
                                        // the dialog and views are only touched there; the file
                                        // loop runs in doInBackground.
                                        new AsyncTask<Void, Void, Void>() {
                                            @Override
                                            protected void onPreExecute() {
                                                super.onPreExecute();
                                                progressDialog.show();
                                            }

                                            @Override
                                            protected Void doInBackground(Void... voids) {

                                                final String filePathBase = chosenDir;
                                                Log.d("Files", chosenDir);
                                                File directory = new File(filePathBase);
                                                File[] files = directory.listFiles();
                                                // listFiles() gives null when the directory can't be read
                                                if (files == null) {
                                                    return null;
                                                }

                                                // Register every file in the chosen directory as a recording
                                                for (int i = 0; i < files.length; i++) {
                                                    try {
                                                        // Each recording ID ends in the current millisecond.
                                                        // Pausing 10 ms between entries keeps successive IDs
                                                        // from matching. An interruption is only logged and
                                                        // the loop goes on.
                                                        Thread.sleep(10);
                                                    } catch (InterruptedException e) {
                                                        e.printStackTrace();
                                                    }

                                                    File filesInsdie = files[i];
                                                    Log.d("Call:", "AllRecording:" + files.length);

                                                    // listFiles returns subdirectories as well as files,
                                                    // and every entry is stored with its name, its
                                                    // lastModified time as a decimal string, the
                                                    // directory path, a fresh ID and "1".
                                                    sqlLite.insertOrUpdateRecording(filesInsdie.getName(),
                                                            "" + filesInsdie.lastModified(), filePathBase, UniqueID.getUniqueID(), "1");


                                                }

                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);
                                                final String userInbuiltRecDirec = sqlLite.getUserInbuiltRecDirec();
                                                // The recording count for the saved directory is
                                                // only logged and does not affect the UI.
                                                Log.d("Call:", "AllRecording:" + sqlLite.getRecordings(userInbuiltRecDirec).size());

                                                // Prefixing "" turns a null directory into the text
                                                // "null" instead of passing null to setText.
                                                textLocation.setText("" + userInbuiltRecDirec);
                                                progressDialog.dismiss();
                                                // The same null-or-empty check as in onCreate, so
                                                // the hint now tracks the directory that was just
                                                // saved.
                                                if (userInbuiltRecDirec != null && !"".equals(userInbuiltRecDirec)) {
                                                    textLocationLabel.setError(null);
                                                } else {
                                                    textLocationLabel.setError("Please Set Recording Directory");
                                                }
                                            }
                                        }.execute();

                                    }
                                });
                directoryChooserDialog.setNewFolderEnabled(m_newFolderEnabled);
                directoryChooserDialog.chooseDirectory("");
                // The flag flips after each dialog is opened, so the new-folder option is off on
                // the first click, on for the second, and so on.
                m_newFolderEnabled = !m_newFolderEnabled;
            }
        });


    }

    /**
     * Starts false and is read only by the choose-directory click handler.
     */
    boolean m_newFolderEnabled = false;
}
