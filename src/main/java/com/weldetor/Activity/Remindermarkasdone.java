/*
 * An activity that opens over the lock screen to close a reminder. It reads the reminder's name,
 * mobile, id and remarks from the launching intent and loads the department choices from the local
 * SQLite helper. It then shows a custom dialog where the user picks a department and telecode and
 * enters a contact name and notes. Picking a department refills the telecode list for it and
 * preselects the telecode stored for the reminder. On Done, once the inputs pass validation, it
 * writes the status, reminder, log, feedback and customer rows, then finishes. The list fields
 * back the dialog's spinner adapters; each fill method clears them and puts a placeholder at index
 * 0 before adding rows.
 */
package com.weldetor.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.TeamPL;
import com.weldetor.R;

import java.util.ArrayList;
import java.util.List;

public class Remindermarkasdone extends Activity {
    /**
     * Values from the intent extras; they keep their empty defaults when the activity starts
     * without extras. Rid keys every reminder lookup and update below.
     */
    String Name = "";
    String Mobile = "";
    String Rid = "";
    String Remarks = "";
    /**
     * Created only when extras are present; the dialog code runs only in that branch, so it can
     * rely on this.
     */
    AsSqlLite objSql;
    /**
     * Backing list of the telecode spinner's adapter, so refilling it changes what the spinner
     * offers once a new adapter is set.
     */
    ArrayList<String> objtelcodesName = new ArrayList<>();
    /**
     * Display names; objassigntoId holds the matching ids at the same positions.
     */
    ArrayList<String> objassignto = new ArrayList<>();
    ArrayList<String> objdepartment = new ArrayList<>();
    ArrayList<String> objassigntoId = new ArrayList<>();
    ArrayList<String> objdepartmentId = new ArrayList<>();
    /**
     * Kept parallel to objdepartment, so spinner position i maps to lstDepartment.get(i) and its
     * Id.
     */
    List<TeamPL> lstDepartment = new ArrayList<>();
    List<TeamPL> lstagent = new ArrayList<>();
    /**
     * Second column of the reminder's department row; passed to AddFeedback and stays empty when
     * no row is found.
     */
    String LogsId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Show over the lock screen and wake the device for the reminder
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The helper is built before the extras are read, and fillDoneRemarks runs last
            // because it uses Rid, Mobile and Remarks.
            objSql =new AsSqlLite(getApplicationContext());
            Name = extras.getString("Name");
            Mobile = extras.getString("Mobile");
            Rid = extras.getString("Rid");
            Remarks = extras.getString("Remarks");
            fillDoneRemarks();
        }
        NotificationManager manager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Removes the notification with id 1 whether or not extras were supplied.
        manager.cancel(1);
    }


    /**
     * Rebuilds the three assign-to lists with a placeholder first. "A" leaves only the
     * placeholder. "Admin" adds the single current-user row, with column 0 as the name and column
     * 2 as the id. Any other value is passed to getAgent and every returned row is added; for
     * example, two agent rows give lists of size 3.
     */
    public void fillAssign(String AdminUserId) {
        objassignto.clear();
        objassigntoId.clear();
        lstagent.clear();
        objassignto.add("Assign To");
        objassigntoId.add("Assign To");
        TeamPL tm = new TeamPL("Assign To", "", "", "");
        lstagent.add(tm);
        if (AdminUserId.equals("A")) {

        } else if (AdminUserId.equals("Admin")) {
            Cursor c = objSql.getuserdetails();
            if (c != null && c.moveToFirst()) {
                objassignto.add(c.getString(0));
                objassigntoId.add(c.getString(2));
                TeamPL tmadmin = new TeamPL(c.getString(2), c.getString(0), c.getString(2), "");
                lstagent.add(tmadmin);
            }
        } else {
            Cursor c = objSql.getAgent(AdminUserId);
            if (c != null && c.moveToFirst()) {
                do {
                    objassignto.add(c.getString(1));
                    objassigntoId.add(c.getString(2));
                    TeamPL tm1 = new TeamPL(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
                    lstagent.add(tm1);
                } while (c.moveToNext());
            }
        }
    }

    /**
     * Rebuilds the department lists from getDepartmentTeam, using column 1 as the label and column
     * 0 as the id. For example, two rows give three entries, and spinner position 2 then maps to
     * the second row's id.
     */
    public void filldepartment() {
        objdepartment.clear();
        objdepartmentId.clear();
        lstDepartment.clear();
        objdepartment.add("Department");
        objdepartmentId.add("Department");
        TeamPL termpl = new TeamPL("Department", "Department", "", "");
        lstDepartment.add(termpl);

        Cursor c = objSql.getDepartmentTeam();
        if (c != null && c.moveToFirst()) {
            do {
                objdepartment.add(c.getString(1));
                TeamPL tm = new TeamPL(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
                lstDepartment.add(tm);
                objdepartmentId.add(c.getString(0));
            } while (c.moveToNext());
        }
    }


    /**
     * Priority and DepartmentId go straight to gettelecodes. Rows whose column 1 is null are
     * skipped, so the list holds the placeholder and then only non-null telecode names.
     */
    public void filltelecodes(int Priority, String DepartmentId) {
        objtelcodesName.clear();
        objtelcodesName.add("Select Telecode");
        Cursor c = objSql.gettelecodes(Priority, DepartmentId);
        if (c.moveToFirst()) {
            do {
                if (c.getString(1) == null || c.getString(1) == null) {

                } else {
                    objtelcodesName.add(c.getString(1));
                }
            } while (c.moveToNext());
        }
    }

    /**
     * Builds and shows the close dialog. Validation runs in the Done handler, and nothing is
     * written unless every check passes.
     */
    public void fillDoneRemarks(){
        try {
            // Must run before the department adapter and getIndex, which both read the department
            // lists.
            filldepartment();
            final Dialog mAlertDialog = new Dialog(Remindermarkasdone.this);
            mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is built from the activity, so it uses an ordinary application window
            // type attached to the activity's window.
            mAlertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            mAlertDialog.setContentView(R.layout.dialogfornotes);
            TextView txt_title = (TextView) mAlertDialog.findViewById(R.id.txt_title);
            final EditText txtName=(EditText)mAlertDialog.findViewById(R.id.txtName);
            txt_title.setText("Mark as close");
            final Spinner spinner_department = (Spinner) mAlertDialog.findViewById(R.id.spinner_department);
            final Spinner spinner = (Spinner) mAlertDialog.findViewById(R.id.spinner);
            Spinner spinner_allotedto = (Spinner) mAlertDialog.findViewById(R.id.spinner_allotedto);
            spinner_department.setVisibility(View.VISIBLE);
            // Only the department and telecode spinners are used here; the assign-to lists are not
            // bound to this dialog.
            spinner_allotedto.setVisibility(View.GONE);

            // objtelcodesName holds only "Select Telecode" here. The rest fills once a department
            // other than the placeholder is selected.
            objtelcodesName.add("Select Telecode");
            // The adapter wraps objtelcodesName itself; the selection listener later replaces it
            // with a fresh adapter after refilling.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner.setAdapter(adapter);

            ArrayAdapter<String> adapterDepartment = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, objdepartment);
            spinner_department.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner_department.setAdapter(adapterDepartment);
            // The telecode stored for this reminder, kept so it can be preselected after a
            // department's telecodes load.
            final String Telecd = objSql.getteletcode(Rid);
            Cursor cd = objSql.GetDepartmentIDRmder(Rid);
            String DepartmentId = "";
            // Column 0 is the reminder's department id and column 1 its log id; without a row both
            // keep their defaults.
            if (cd != null && cd.moveToFirst()) {
                DepartmentId = cd.getString(0);
                LogsId = cd.getString(1);
            }
            if (DepartmentId != null) {
                // Selects the department recorded on the reminder so the user starts from it.
                int index = getIndex(DepartmentId);
                spinner_department.setSelection(index);
            }
            spinner_department.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position 0 is the placeholder, so choosing it leaves the current telecode
                    // list untouched.
                    if (i != 0) {
                        try {
                            // Uses priority 2 and the id at the same position in lstDepartment,
                            // relying on the parallel lists.
                            filltelecodes(2, lstDepartment.get(i).Id);
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
                            spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner.setAdapter(adapter);
                            // Preselects the reminder's stored telecode when it is among the names
                            // just loaded.
                            int spinnerPosition = adapter.getPosition(Telecd);
                            spinner.setSelection(spinnerPosition);

                        } catch (Exception ex) {

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Prefills the notes with the reminder's existing remarks.
            final EditText edit_remarks = (EditText) mAlertDialog.findViewById(R.id.edit_remarks);
            if (Remarks != "" && Remarks != null) {
                edit_remarks.setText(Remarks);
                if (Remarks != null && Remarks != "") {
                    // Puts the cursor after the last character; for example, remarks of 12
                    // characters place it at 12.
                    edit_remarks.setSelection(Remarks.length());
                }
            }

            // Looks up a saved contact name by mobile number and fills the name field when one is
            // found.
            String contactname=objSql.getcontactRemderName(Mobile);
            if (contactname.equals("") || contactname==null) {

            }else  {
                txtName.setText(contactname);
            }


            TextView txt_Cancel = (TextView) mAlertDialog.findViewById(R.id.txt_cancel);
            mAlertDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes only Back, which closes the activity; other keys reach the fields.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        finish();
                    }
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });

            // Cancel closes the dialog and the activity without writing anything.
            txt_Cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mAlertDialog.dismiss();
                    finish();
                }
            });
            TextView txt_Reminder = (TextView) mAlertDialog.findViewById(R.id.txt_reminder);
            txt_Reminder.setText("Done");
            txt_Reminder.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Checks run in order: name, then telecode position, then notes. The first
                    // failure shows an error and stops the save.
                    if(txtName.getText().toString().equals("")){
                        txtName.setError("Enter Name");
                    }else if(spinner.getSelectedItemPosition()==0){
                        // The spinner's selected view is the placeholder row, so the error mark
                        // appears on it.
                        TextView errorText = (TextView) spinner.getSelectedView();
                        errorText.setError("Select Telecode");
                    }  else if (edit_remarks.getText().toString().equals("")) {
                        edit_remarks.setError("Enter notes");
                        // Clears the notes error as soon as the user types.
                        edit_remarks.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                edit_remarks.setError(null);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                    } else {
                        String selectedTelecode = spinner.getSelectedItem().toString();
                        // Department id at the current spinner position; if the placeholder is
                        // selected, this is the placeholder entry's Id.
                        String selectedDepartment = lstDepartment.get(spinner_department.getSelectedItemPosition()).Id;
                        if (!selectedTelecode.equals("Select Telecode")) {
                            String remarks = edit_remarks.getText().toString();
                            // Writes status 2 and then the reminder and log rows. It then adds the
                            // feedback row tied to LogsId and stores the mobile with the entered
                            // name, before closing.
                            objSql.UpdateReminderStatus(2, Rid);
                            objSql.UpdateReremindermarkasdone(remarks, Rid, selectedTelecode, selectedDepartment, objSql.getuserId());
                            objSql.UpdateRereminderlogsmarkasdone(remarks, Rid, selectedTelecode);
                            objSql.AddFeedback(remarks, selectedTelecode, LogsId, txtName.getText().toString(),selectedDepartment);
                            objSql.InsertCustomeTb(Mobile, txtName.getText().toString());
                            mAlertDialog.dismiss();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                        }
                    }

                }
            });
            mAlertDialog.show();
        }catch (Exception dd){
            // An exception here is only logged; if it occurs before show, the activity stays open
            // with no dialog.
            Log.d("CheckUserReminder", "CheckUserReminder " + dd.toString());
        }

    }
    /**
     * Linear search of lstDepartment by Id that returns the first matching position, or -1 when
     * none matches. For example, a match at the fourth entry returns 3.
     */
    public int getIndex(String DepartmentId) {
        int index = -1;
        for (int i = 0; i < lstDepartment.size(); i++) {
            if (DepartmentId.equals(lstDepartment.get(i).Id)) {
                index = i;
                return index;
            }
        }
        return index;
    }

    /**
     * Builds a simpler close dialog in code with a remarks field and a telecode spinner. It writes
     * only the status and log rows.
     */
    public void fillDoneRemarksOld() {
        try {
            AsSqlLite objsql = new AsSqlLite(getApplicationContext());
            ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
            final Spinner telecodes = new Spinner(this);
            telecodes.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            telecodes.setAdapter(adapter);
            // Preselects the stored telecode from whatever objtelcodesName currently holds.
            int spinnerPosition = adapter.getPosition(objsql.getteletcode(Rid));
            telecodes.setSelection(spinnerPosition);
            telecodes.setPadding(10, 10, 10, 10);
            final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(Remindermarkasdone.this);
            LinearLayout layout = new LinearLayout(Remindermarkasdone.this);
            TextView titlebox = new TextView(Remindermarkasdone.this);
            titlebox.setText("Mark as close");
            titlebox.setTypeface(null, Typeface.BOLD);
            titlebox.setPadding(10, 10, 10, 10);
            layout.addView(titlebox);
            TextView textbox = new TextView(Remindermarkasdone.this);
            textbox.setText("Remarks");
            textbox.setPadding(10, 10, 10, 10);
            layout.addView(textbox);
            final EditText input = new EditText(Remindermarkasdone.this);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(input);
            TextView textbox_telecode = new TextView(Remindermarkasdone.this);
            textbox_telecode.setText("Telecode");
            textbox_telecode.setPadding(10, 10, 10, 10);
            layout.addView(textbox_telecode);
            layout.addView(telecodes);
            mAlertDialog.setView(layout);
            layout.setPadding(10, 5, 10, 10);
            if (Remarks != "" && Remarks != null) {
                input.setText(Remarks);
                if (Remarks != null && Remarks != "") {
                    input.setSelection(Remarks.length());
                }
            }
            mAlertDialog.setPositiveButton("Done", null);
            mAlertDialog.setNegativeButton("Cancel", null);
            mAlertDialog.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                }
            });
            final AlertDialog mAlertDialog1 = mAlertDialog.create();
            // The button listeners are set in onShow, where the buttons exist. This replaces the
            // default auto-dismiss, so a missing telecode keeps the dialog open.
            mAlertDialog1.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    Button button = mAlertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            String message = telecodes.getSelectedItem().toString();
                            if (!message.equals("Select Telecode")) {
                                String remarks = input.getText().toString();
                                // Writes status 2 and the log row, then finishes.
                                objsql.UpdateReminderStatus(2, Rid);
                                objsql.UpdateRereminderlogsmarkasdone(remarks, Rid, message);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    Button button1 = mAlertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                    button1.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                }
            });
            mAlertDialog1.show();
        } catch (Exception dd) {

        }
    }


    /**
     * Back closes the activity.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}
