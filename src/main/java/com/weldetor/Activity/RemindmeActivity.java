/*
 * Shows a reminder screen over the lock screen, plays the default notification, alarm or ringtone
 * sound, and lets the user call the contact, reschedule the reminder or close it with notes and a
 * telecode. The reminder id, contact and remarks arrive as intent extras and are kept in fields
 * that every dialog and database call reads later. Rescheduling goes either straight to an
 * AsSqlLite update (preset offsets, custom date) or through date and time pickers into a notes
 * dialog. The department and telecode spinners depend on filldepartment and filltelecodes filling
 * the shared lists before the adapters are built. The sound starts in onCreate, and the call,
 * close and back actions release the player.
 */
package com.weldetor.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.TeamPL;
import com.weldetor.R;
import com.weldetor.Views.Activities.MainActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RemindmeActivity extends AppCompatActivity{
    ImageView imgresch,imgcall,imgcomplete;
    RelativeLayout rlcall,rlresh,rlbtn;
    /**
     * Values copied from the launching intent's extras; Rid is the key passed to every reminder
     * update, and Name and Mobile label the screen and the customer row.
     */
    String Rid="",Remarks="",Name="",Mobile="";
    AsSqlLite objSql;
    /**
     * Telecode names for the telecode spinner; index 0 is always the "Select Telecode" placeholder
     * that filltelecodes inserts, which the validation checks by position and by text.
     */
    ArrayList<String> objtelcodesName=new ArrayList<String>();
    ArrayList<String> objassignto=new ArrayList<String>();
    ArrayList<String> objdepartment=new ArrayList<String>();

    /**
     * Department ids kept at the same positions as objdepartment, with the placeholder word at
     * index 0 in both lists.
     */
    ArrayList<String> objassigntoId=new ArrayList<String>();
    ArrayList<String> objdepartmentId=new ArrayList<String>();
    /**
     * Created in playSound during onCreate, so it exists before any button, dialog or back press
     * can release it.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Seed values for the date and time pickers, parsed from the reminder's current date in
     * onCreate; mMonth is zero-based to match DatePickerDialog.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    TextView txtmobile,txtremarks;
    /**
     * Department rows in spinner order: position i of the department spinner maps to
     * lstDepartment.get(i), which getIndex and the done handler rely on.
     */
    List<TeamPL> lstDepartment =new ArrayList<TeamPL>();
    /**
     * Set from column 1 of GetDepartmentIDRmder when a notes dialog opens, and read later by
     * AddFeedback when the close dialog is confirmed.
     */
    String LogsId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the reminder show on a locked device, turn the screen on and keep it on
        // while the activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.remindme);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("IVR Agent");
        }
        // Sound starts as soon as the screen is created; later only release stops it.
        Uri alert = getAlarmUri();
        playSound(RemindmeActivity.this, alert);
        txtmobile=(TextView)findViewById(R.id.txtmobile);
        txtremarks=(TextView)findViewById(R.id.txtremarks);
        rlcall=(RelativeLayout) findViewById(R.id.rlcall);
        rlresh=(RelativeLayout) findViewById(R.id.rlresh);
        rlbtn=(RelativeLayout) findViewById(R.id.rlbtn);
        AsSqlLite obj=new AsSqlLite(this);
        // Expected extras are Name, Mobile, Rid, Remarks and dt; when the bundle is absent the
        // fields keep their empty defaults and Sdate stays empty, so the picker seeds are never
        // parsed.
        Bundle bundle = getIntent().getExtras();
        String Sdate="";
        if (bundle != null) {
            Name = bundle.getString("Name");
            Mobile=bundle.getString("Mobile");
            Rid = bundle.getString("Rid");
            Remarks = bundle.getString("Remarks");
            Sdate = bundle.getString("dt");
            txtmobile.setText(Name+" "+Mobile);
            txtremarks.setText(Remarks+" on "+Sdate);
        }
        objSql=new AsSqlLite(getApplicationContext());
        // Picker seeds come from the stored reminder time, so the date and time dialogs open at
        // the current schedule rather than at zero.
        if(Sdate!=""&& Sdate!=null) {
            String Sdate1 = covertdate(Sdate);
            // covertdate turns "yyyy-MM-dd HH:mm:ss" into dash-only "yyyy-MM-dd-HH-mm", so the
            // split gives five fields: year, month, day, hour, minute. A value like
            // "...-03-...-14-30" yields month 3, hour 14, minute 30.
            String[] myint = Sdate1.toString().split("-");
            // If the date did not parse, covertdate returns an empty string, the split yields one
            // element and the seeds stay at 0.
            if (myint.length > 4) {
                mYear = Integer.parseInt(myint[0]);
                // Stored month 3 becomes 2 because DatePickerDialog counts months from 0.
                mMonth = Integer.parseInt(myint[1])-1;
                mDay = Integer.parseInt(myint[2]);
                mHour=Integer.parseInt(myint[3]);
                mMinute=Integer.parseInt(myint[4]);
            }
        }

        // Positions in this array are the item numbers tested in the click handler below: 0 to 3
        // reschedule immediately, 4 opens the picker-plus-notes flow and 5 the picker-only flow.
        final String[] items = new String[] {"After 1 Hour", "After 3 Hours", "After 1 Day","After 1 Week","Edit", "Custom Date"};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String monum = Mobile;
        String cusName = Name;
        // The title shows the contact name instead of the number when a name is present and is not
        // the "Unknown" marker.
        if (cusName != null && cusName != "" && cusName.length() > 0 && cusName != "Unknown") {
            monum = cusName;
        }
        builder.setTitle("Reminder For " + monum);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Preset options format to minutes and then append ":00", so stored times always
                // have zero seconds; at 09:41:27, "After 1 Hour" stores "... 10:41:00".
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                if (item == 0) {
                    Calendar c = Calendar.getInstance();
                    // Calendar.add rolls over day, month and year, so 23:30 plus one hour lands at
                    // 00:30 the next day.
                    c.add(Calendar.HOUR_OF_DAY, 1);
                    Date dt = c.getTime();
                    String formattedDate = sf.format(dt);
                    String newDate = formattedDate + ":00";
                    // Preset reschedules keep the reminder's existing telecode and name and update
                    // both the reminder row and its log row.
                    String Telcd = obj.getteletcode(Rid);
                    obj.UpdateRereminder(Remarks, Rid, newDate, Telcd, Name, objSql.getuserId());
                    obj.UpdateRereminderlogs(Remarks, Rid, newDate, Telcd, Name);
                    // Preset choices need no further input, so the screen closes right after the
                    // database writes.
                    finish();
                } else if (item == 1) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.HOUR_OF_DAY, 3);
                    Date dt = c.getTime();
                    String formattedDate = sf.format(dt);
                    String newDate = formattedDate + ":00";
                    String Telcd = obj.getteletcode(Rid);
                    obj.UpdateRereminder(Remarks, Rid, newDate, Telcd, Name, objSql.getuserId());
                    obj.UpdateRereminderlogs(Remarks, Rid, newDate, Telcd, Name);
                    finish();
                } else if (item == 2) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 1);
                    Date dt = c.getTime();
                    String formattedDate = sf.format(dt);
                    String newDate = formattedDate + ":00";
                    String Telcd = obj.getteletcode(Rid);
                    obj.UpdateRereminder(Remarks, Rid, newDate, Telcd, Name, objSql.getuserId());
                    obj.UpdateRereminderlogs(Remarks, Rid, newDate, Telcd, Name);
                    finish();
                } else if (item == 3) {
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.DATE, 7);
                    Date dt = c.getTime();
                    String formattedDate = sf.format(dt);
                    String newDate = formattedDate + ":00";
                    String Telcd = obj.getteletcode(Rid);
                    obj.UpdateRereminder(Remarks, Rid, newDate, Telcd, Name, objSql.getuserId());
                    obj.UpdateRereminderlogs(Remarks, Rid, newDate, Telcd, Name);
                    finish();
                } else if (item == 4) {
                    // Edit leads through setdate and setTime to fillRemarks, where name, telecode
                    // and remarks can change along with the time.
                    setdate();
                } else if (item == 5) {
                    // Custom Date leads through setdateCustom and setTimeCustom, which store the
                    // new time with the existing telecode and no notes dialog.
                    setdateCustom();
                }

            }
        });

        // Built once here and shown each time the reschedule area is tapped.
        final AlertDialog dialog1 = builder.create();
        rlcall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials directly without opening the dialer; a "0" is put before the
                // stored number before it is parsed as a tel: URI.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:0"+Mobile));
                startActivity(intent);
                finish();
            }
        });
        rlbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releasing the player stops the alarm sound before the close dialog appears.
                mMediaPlayer.release();
                fillDoneRemarks();
            }
        });
        rlresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sound stops before the reschedule options are shown.
                mMediaPlayer.release();
                dialog1.show();
            }
        });

    }
    /**
     * Opens a date picker seeded from the reminder date; the chosen date is handed to
     * setTimeCustom with the month converted to 1-based.
     */
    public void setdateCustom(){
        DatePickerDialog dp=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based, so a March pick arrives as 2 and is passed on as
                // 3.
                setTimeCustom(day,month+1,year);
            }
        },mYear,mMonth,mDay);
        try {
            // Formatting today as dd/MM/yyyy and parsing it back drops the time of day, giving
            // midnight today; used as the minimum, it keeps today selectable and blocks earlier
            // days. Any failure is swallowed and the picker stays unrestricted.
            SimpleDateFormat dateParse = new SimpleDateFormat("dd/MM/yyyy");
            Date date = dateParse.parse(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            dp.getDatePicker().setMinDate(date.getTime());
        }
        catch(Exception n){
        }
        dp.show();

    }
    /**
     * Shows a 12-hour time picker seeded from the reminder time, then builds the new timestamp
     * from d, m, y, saves it with the reminder's current telecode, and opens MainActivity on its
     * reminders page before closing this screen.
     */
    public void setTimeCustom(final int d ,final int m, final int y){
        try {
            new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hour, int minute) {
                    AsSqlLite obj = new AsSqlLite(getApplicationContext());
                    String DT = "";
                    // Only the month is zero-padded here; day, hour and minute can be single
                    // digits, so month 3, day 5, 9:07 gives "y-03-5 9:7:00".
                    if (m < 10)
                        DT = y + "-" + 0 + (m) + "-" + d + " " + hour + ":" + minute + ":00";
                    else
                        DT = y + "-" + (m) + "-" + d + " " + hour + ":" + minute + ":00";
                    // Reformatting pads every field, so "y-03-5 9:7:00" becomes "y-03-05
                    // 09:07:00"; on a parse failure the result is an empty string and that is what
                    // gets stored.
                    String Shedulingdate = convertDatetoupcommingOnlyTime(DT);
                    String Telcd = obj.getteletcode(Rid);
                    obj.UpdateRereminder(Remarks, Rid, Shedulingdate, Telcd, Name, objSql.getuserId());
                    obj.UpdateRereminderlogs(Remarks, Rid, Shedulingdate, Telcd, Name);
                    // The "page" extra tells MainActivity which page to show after rescheduling.
                    Intent intent = new Intent(RemindmeActivity.this, MainActivity.class);
                    intent.putExtra("page", "reminders");
                    startActivity(intent);
                    finish();
                }
            }, mHour, mMinute, false).show();
        }
        catch(Exception n){
        }

    }
    /**
     * Rebuilds the department lists from the database with a placeholder at index 0 in all three
     * lists, so spinner positions, ids and TeamPL rows stay aligned. It must run before getIndex
     * or any department position lookup.
     */
    public void filldepartment(){
        objdepartment.clear();
        objdepartmentId.clear();
        lstDepartment.clear();
        // Placeholder entry: position 0 means no department chosen, and the department listeners
        // skip it.
        objdepartment.add("Department");
        objdepartmentId.add("Department");
        TeamPL objTeamPL = new TeamPL("Department", "Department", "", "");
        lstDepartment.add(objTeamPL);
        // Cursor columns are read as 0 id, 1 display name, 2 and 3 the remaining TeamPL fields; a
        // null or empty cursor leaves only the placeholder.
        Cursor cursor=objSql.getDepartmentTeam();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                objdepartment.add(cursor.getString(1));
                TeamPL objTeamPL2 = new TeamPL(cursor.getString(0),cursor.getString(1),cursor.getString(2),cursor.getString(3));
                lstDepartment.add(objTeamPL2);
                objdepartmentId.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
    }
    /**
     * Replaces objtelcodesName with the placeholder plus the names from gettelecodes for the given
     * level and id; rows with a null name in column 1 are left out.
     */
    public void filltelecodes(int Level,String Id)
    {

        objtelcodesName.clear();
        // Index 0 placeholder; the done handlers reject position 0 and also compare against this
        // exact text.
        objtelcodesName.add("Select Telecode");
        Cursor cursor=objSql.gettelecodes(Level,Id);
        if (cursor.moveToFirst()) {
            do {
                // Both sides of the condition test the same column, so it reduces to a single null
                // check on the name.
                if(cursor.getString(1)!=null&&cursor.getString(1)!=null) {
                    objtelcodesName.add(cursor.getString(1));
                }
            } while (cursor.moveToNext());
        }
    }
    /**
     * Opens the "Mark as close" dialog: preselects the reminder's department, loads its telecodes,
     * fills in remarks and the known contact name, and on Done marks the reminder as status 2 and
     * writes the closing notes, feedback and customer name. Any exception while building the
     * dialog is swallowed and no dialog appears.
     */
    public void fillDoneRemarks(){
        try {
            // Must run before the department adapter is built and before getIndex searches
            // lstDepartment.
            filldepartment();
            Dialog dialogForNotes = new Dialog(RemindmeActivity.this);
            dialogForNotes.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogForNotes.setContentView(R.layout.dialogfornotes);
            TextView txt_title = (TextView) dialogForNotes.findViewById(R.id.txt_title);
            final EditText txtName = (EditText) dialogForNotes.findViewById(R.id.txtName);
            txt_title.setText("Mark as close");
            final Spinner spinner_department = (Spinner) dialogForNotes.findViewById(R.id.spinner_department);
            final Spinner spinner = (Spinner) dialogForNotes.findViewById(R.id.spinner);
            final Spinner spinner3=(Spinner)dialogForNotes.findViewById(R.id.spinner_allotedto);
            spinner_department.setVisibility(View.VISIBLE);
            spinner3.setVisibility(View.GONE);
            // The telecode spinner starts with whatever objtelcodesName currently holds; it is
            // replaced once a department selection triggers filltelecodes.
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(getApplicationContext(),
                    android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
            spinner.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner.setAdapter(dataAdapter1);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getApplicationContext(),
                    android.R.layout.simple_spinner_dropdown_item, objdepartment);
            spinner_department.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner_department.setAdapter(dataAdapter);
            // Existing telecode of the reminder, used to preselect the matching entry after the
            // telecode list is reloaded.
            final String Telecd=objSql.getteletcode(Rid);
            String Deptid="";
            // Column 0 is the reminder's department id and column 1 the log id kept in LogsId for
            // AddFeedback.
            Cursor csr=objSql.GetDepartmentIDRmder(Rid);
            if (csr != null && csr.moveToFirst()) {
                Deptid = csr.getString(0);
                LogsId = csr.getString(1);

            }
            // getIndex returns the spinner position of the stored department, or -1 when no row
            // has that id.
            if(Deptid!=null) {
                spinner_department.setSelection(getIndex(Deptid));
            }
            // A Spinner reports its current selection to this listener once it is laid out, so the
            // preselected department also loads its telecodes, not only later user choices.
            spinner_department.setOnItemSelectedListener(new OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapter, View v,int position, long id) {
                    // Position 0 is the placeholder and has no telecodes to load.
                    if(position!=0) {
                        try {
                            filltelecodes(2, lstDepartment.get(position).Id);
                            ArrayAdapter<String> telecodeAdapter = new ArrayAdapter<String>(getApplicationContext(),
                                    android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
                            spinner.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner.setAdapter(telecodeAdapter);
                            // getPosition returns -1 when the reminder's telecode is not in the
                            // reloaded list.
                            spinner.setSelection(telecodeAdapter.getPosition(Telecd));

                        } catch (Exception r) {

                        }

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            final EditText Rmarks = (EditText) dialogForNotes.findViewById(R.id.edit_remarks);
            // Prefills the notes with the reminder's remarks and puts the cursor at the end.
            if (Remarks != "" && Remarks != null) {
                Rmarks.setText(Remarks);
                if (Remarks != null && Remarks != "") {
                    Rmarks.setSelection(Remarks.length());
                }
            }
            // Prefills the name with the stored contact name for this number when one exists.
            String CName = objSql.getcontactRemderName(Mobile);
            if (!CName.equals("") && CName != null) {
                txtName.setText(CName);
            }
            TextView cancel = (TextView) dialogForNotes.findViewById(R.id.txt_cancel);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogForNotes.dismiss();
                }
            });
            TextView done = (TextView) dialogForNotes.findViewById(R.id.txt_reminder);
            done.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: name, then telecode, then remarks; only the first
                    // failing one is reported on each tap.
                    if (txtName.getText().toString().equals("")) {
                        txtName.setError("Enter Name");
                    } else if (spinner.getSelectedItemPosition() <= 0) {
                        TextView errorText = (TextView) spinner.getSelectedView();
                        if (errorText != null)
                            errorText.setError("Select Telecode");
                        else
                            Toast.makeText(getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                    } else if (Rmarks.getText().toString().equals("")) {
                        Rmarks.setError("Enter notes");
                        // Clears the remarks error as soon as the user types.
                        Rmarks.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Rmarks.setError(null);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        // The text is checked again against the placeholder even though position 0
                        // was already rejected above.
                        String Telecode = spinner.getSelectedItem().toString();
                        // Department id comes from lstDepartment at the spinner position, relying
                        // on the aligned lists from filldepartment.
                        String Dept =lstDepartment.get(spinner_department.getSelectedItemPosition()).Id;
                        if (!Telecode.equals("Select Telecode")) {
                            String Remarks = Rmarks.getText().toString();
                            // Status 2 is written here for closing; the close notes, log entry,
                            // feedback tied to LogsId and the customer name follow.
                            objSql.UpdateReminderStatus(2, Rid);
                            objSql.UpdateReremindermarkasdone(Remarks, Rid, Telecode,Dept,objSql.getuserId());
                            objSql.UpdateRereminderlogsmarkasdone(Remarks, Rid, Telecode);
                            objSql.AddFeedback(Remarks, Telecode, LogsId, txtName.getText().toString(),Dept);
                            objSql.InsertCustomeTb(Mobile, txtName.getText().toString());
                            // Only the dialog is dismissed; the reminder screen stays open.
                            dialogForNotes.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            dialogForNotes.show();

        }
        catch(Exception g){

        }
    }
    /**
     * Linear search of lstDepartment by id; returns the first matching position, where index 0 is
     * the placeholder row, so the placeholder id itself matches 0.
     */
    public int getIndex(String Value)
    {
        for(int i=0;i<lstDepartment.size();i++)
        {
            if(Value.equals(lstDepartment.get(i).Id))
            {
                return i;
            }
        }
        // Returned when no department has the given id.
        return -1;
    }
    /**
     * Builds a close dialog in code with a remarks field and a telecode spinner over
     * objtelcodesName, and on Done marks the reminder as status 2, logs the remarks and telecode,
     * and closes the screen.
     */
    public void fillDoneRemarksOld(){
        try {
            final AsSqlLite obj=new AsSqlLite(getApplicationContext());
            ArrayAdapter<String> telecodeAdapter = new ArrayAdapter<String>(RemindmeActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
            final Spinner sp=new Spinner(RemindmeActivity.this);
            sp.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            sp.setAdapter(telecodeAdapter);
            // Preselects the reminder's current telecode; getPosition gives -1 if that name is not
            // in the list.
            sp.setSelection(telecodeAdapter.getPosition(obj.getteletcode(Rid)));
            sp.setPadding(10, 10, 10, 10);
            AlertDialog.Builder builder = new AlertDialog.Builder(RemindmeActivity.this);
            LinearLayout layout = new LinearLayout(RemindmeActivity.this);
            TextView txtallowdate = new TextView(this);
            txtallowdate.setText("Mark as close");
            txtallowdate.setTypeface(null, Typeface.BOLD);
            txtallowdate.setPadding(10, 10, 10, 10);
            layout.addView(txtallowdate);

            TextView txtReschedule = new TextView(this);
            txtReschedule.setText("Remarks");
            txtReschedule.setPadding(10, 10, 10, 10);
            layout.addView(txtReschedule);
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(input);

            TextView txt2 = new TextView(this);
            txt2.setText("Telecode");
            txt2.setPadding(10, 10, 10, 10);
            layout.addView(txt2);

            layout.addView(sp);
            builder.setView(layout);

            layout.setPadding(10, 5, 10, 10);
            if (Remarks != "" && Remarks != null) {
                input.setText(Remarks);
                if (Remarks != null && Remarks != "") {
                    input.setSelection(Remarks.length());
                }

            }
            // Buttons get null listeners here and real handlers in the show listener, because the
            // button must exist before its click handler can be replaced.
            builder.setPositiveButton("Done", null);
            builder.setNegativeButton("Cancel", null);
            final AlertDialog mAlertDialog = builder.create();
            // Replacing the positive button's own click listener skips the dialog's automatic
            // dismiss, so the dialog stays open when no telecode is chosen.
            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    b.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String Telecode = sp.getSelectedItem().toString();
                            if (!Telecode.equals("Select Telecode")) {
                                String Remarks = input.getText().toString();
                                obj.UpdateReminderStatus(2, Rid);
                                obj.UpdateRereminderlogsmarkasdone(Remarks, Rid, Telecode);
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
            mAlertDialog.show();

        }
        catch(Exception g){

        }
    }
    /**
     * Prepares the player synchronously on the alarm stream and starts it only when the alarm
     * volume is above zero; otherwise the player is created but never started.
     */
    private void playSound(Context context, Uri alert) {
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(context, alert);
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // With alarm volume at zero nothing plays, which respects a muted alarm stream.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (IOException e) {
            System.out.println("OOPS");
        }
    }

    //Get a reminder sound. Try for a notification sound. If none set, try alarm, Otherwise, ringtone.
    private Uri getAlarmUri() {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return alert;
    }
    /**
     * The player is released after the default back handling, stopping any sound as the screen
     * closes.
     */
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        mMediaPlayer.release();
    }
    /**
     * Same date picker as setdateCustom, with today's midnight as the minimum, but the chosen date
     * goes to setTime, which opens the notes dialog instead of saving at once.
     */
    public void setdate(){
        DatePickerDialog dp=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Converts the 0-based picker month to the 1-based month used in the timestamp
                // string.
                setTime(day,month+1,year);
            }
        },mYear,mMonth,mDay);
        try {
            SimpleDateFormat dateParse = new SimpleDateFormat("dd/MM/yyyy");
            Date date = dateParse.parse(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            dp.getDatePicker().setMinDate(date.getTime());
        }
        catch(Exception n){
        }
        dp.show();
    }
    /**
     * Opens a 12-hour time picker seeded from the reminder time and passes the normalized
     * "yyyy-MM-dd HH:mm:ss" string to fillRemarks for confirmation.
     */
    public void setTime(final int day,final int month ,final int year){
       new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                String DT="";
                // Month is padded here and the rest is padded by the reformat that follows; day 5,
                // month 3, 9:07 becomes "...-03-05 09:07:00".
                if(month<10)
                    DT=year+"-"+0+(month)+"-"+day+" "+hour+":"+minute+":00";
                else
                    DT=year+"-"+(month)+"-"+day+" "+hour+":"+minute+":00";
                // An unparseable string gives an empty date, which fillRemarks shows in its title
                // and would save.
                String Shedulingdate= convertDatetoupcommingOnlyTime(DT);
                fillRemarks(Shedulingdate);
            }
        }, mHour , mMinute, false).show();
    }
    /**
     * Opens the notes dialog for a reschedule to Shedulingdate, with the same department,
     * telecode, remarks and name setup as the close dialog; Done saves the new time, remarks,
     * chosen telecode and entered name, then stores the customer name. Exceptions during setup are
     * swallowed.
     */
    public void fillRemarks(final String Shedulingdate){
        try {
            // Needed before the department adapter and getIndex, because both read the freshly
            // filled lists.
            filldepartment();
           final AsSqlLite obj=new AsSqlLite(this);
            Dialog dialogForNotes = new Dialog(RemindmeActivity.this);
            dialogForNotes.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog is built from the activity, so it uses an ordinary application window
            // type attached to the activity's window.
            dialogForNotes.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
            dialogForNotes.setContentView(R.layout.dialogfornotes);
            dialogForNotes.show();
            TextView txt_title = (TextView) dialogForNotes.findViewById(R.id.txt_title);
            final EditText txtName = (EditText) dialogForNotes.findViewById(R.id.txtName);
           txt_title.setText("Reminder on "+Shedulingdate);
            final Spinner spinner_department = (Spinner) dialogForNotes.findViewById(R.id.spinner_department);
            final Spinner spinner = (Spinner) dialogForNotes.findViewById(R.id.spinner);
            final Spinner spinner3=(Spinner)dialogForNotes.findViewById(R.id.spinner_allotedto);
            spinner3.setVisibility(View.GONE);
            spinner_department.setVisibility(View.VISIBLE);
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(RemindmeActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
            spinner.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner.setAdapter(dataAdapter1);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(RemindmeActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, objdepartment);
            spinner_department.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            spinner_department.setAdapter(dataAdapter);
            // Current telecode of the reminder, used to preselect it after the department listener
            // reloads the telecode list.
            final String Telecd=objSql.getteletcode(Rid);
            String depid="";
            Cursor cr=objSql.GetDepartmentIDRmder(Rid);
            if (cr != null && cr.moveToFirst()) {
                depid = cr.getString(0);
                LogsId = cr.getString(1);
            }
            // Preselects the stored department; the spinner's first selection callback then loads
            // that department's telecodes.
            if(depid!=null) {
                spinner_department.setSelection(getIndex(depid));
            }
            // Skips the placeholder, reloads telecodes for the chosen department at level 2 and
            // swaps in a new adapter on the telecode spinner.
            spinner_department.setOnItemSelectedListener(new OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> adapter, View v,int position, long id) {
                    if (position != 0) {
                        try {
                            filltelecodes(2, lstDepartment.get(position).Id);
                            ArrayAdapter<String> telecodeAdapter = new ArrayAdapter<String>(getApplicationContext(),
                                    android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
                            spinner.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            spinner.setAdapter(telecodeAdapter);
                            spinner.setSelection(telecodeAdapter.getPosition(Telecd));


                        } catch (Exception r) {

                        }

                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            final EditText Rmarks = (EditText) dialogForNotes.findViewById(R.id.edit_remarks);
            if (Remarks != "" && Remarks != null) {
                Rmarks.setText(Remarks);
                if (Remarks != null && Remarks != "") {
                    Rmarks.setSelection(Remarks.length());
                }

            }
            // The name field is prefilled from the saved contact for this mobile number when one
            // exists.
            String CName=objSql.getcontactRemderName(Mobile);
            if(!CName.equals("") && CName!=null)
            {
                txtName.setText(CName);
            }
            TextView cancel = (TextView) dialogForNotes.findViewById(R.id.txt_cancel);
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                   dialogForNotes.dismiss();
                }
            });
            // Validates name, telecode and remarks in that order, then writes the new schedule;
            // unlike the preset options, the entered name replaces the one from the intent.
            TextView done = (TextView) dialogForNotes.findViewById(R.id.txt_reminder);
            done.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (txtName.getText().toString().equals("")) {
                        txtName.setError("Enter Name");
                    }
                    else  if (spinner.getSelectedItemPosition()<=0){
                        TextView errorText = (TextView)spinner.getSelectedView();
                        if (errorText != null)
                            errorText.setError("Select Telecode");
                        else
                            Toast.makeText(getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                    }

                    else if (Rmarks.getText().toString().equals("")) {
                        Rmarks.setError("Enter Remarks");
                        Rmarks.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                Rmarks.setError(null);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        String Telecode = spinner.getSelectedItem().toString();
                        if (!Telecode.equals("Select Telecode")) {
                            String Remarks = Rmarks.getText().toString();
                            // Both the reminder row and its log row get the same schedule,
                            // remarks, telecode and name.
                            obj.UpdateRereminder(Remarks, Rid, Shedulingdate, Telecode, txtName.getText().toString(), objSql.getuserId());
                            obj.UpdateRereminderlogs(Remarks, Rid, Shedulingdate, Telecode, txtName.getText().toString());
                            // Saves the entered name for this mobile number so later dialogs can
                            // prefill it.
                            objSql.InsertCustomeTb(Mobile, txtName.getText().toString());
                            dialogForNotes.dismiss();
                        } else {
                            Toast.makeText(getApplicationContext(), "Select Telecode", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });


        }
        catch(Exception g){

        }
    }
    /**
     * Code-built reschedule dialog over objtelcodesName: the remarks and telecode picked here are
     * saved with the given schedule and the intent's name, then the screen closes.
     */
    public void fillRemarksold(final String Shedulingdate){
        final AsSqlLite obj=new AsSqlLite(getApplicationContext());
        ArrayAdapter<String> telecodeAdapter = new ArrayAdapter<String>(RemindmeActivity.this,
                android.R.layout.simple_spinner_dropdown_item, objtelcodesName);
        final Spinner sp=new Spinner(RemindmeActivity.this);
        sp.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        sp.setAdapter(telecodeAdapter);
        sp.setSelection(telecodeAdapter.getPosition(obj.getteletcode(Rid)));
        sp.setPadding(10, 10, 10, 10);
        AlertDialog.Builder builder = new AlertDialog.Builder(RemindmeActivity.this);
        LinearLayout layout = new LinearLayout(RemindmeActivity.this);

        TextView txtallowdate=new TextView(this);
        txtallowdate.setText("Reminder on "+Shedulingdate);
        txtallowdate.setTypeface(null, Typeface.BOLD);
        txtallowdate.setPadding(10, 10, 10, 10);
        layout.addView(txtallowdate);

        TextView txtReschedule=new TextView(this);
        txtReschedule.setText("Remarks");
        txtReschedule.setPadding(10, 10, 10, 10);
        layout.addView(txtReschedule);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input);

        TextView txt2=new TextView(this);
        txt2.setText("Telecode");
        txt2.setPadding(10, 10, 10, 10);
        layout.addView(txt2);
        layout.addView(sp);
        builder.setView(layout);
        layout.setPadding(10, 5, 10, 10);
        if (Remarks != "" && Remarks != null) {
            input.setText(Remarks);
            if (Remarks != null && Remarks != "") {
                input.setSelection(Remarks.length());
            }
        }
        // The positive button is set twice; the builder keeps the later one.
        builder.setPositiveButton("Set Reminder", null);
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Set Reminder", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String Remarks=input.getText().toString();
                String Telecode=sp.getSelectedItem().toString();
                obj.UpdateRereminder(Remarks,Rid,Shedulingdate,Telecode ,Name,objSql.getuserId());
                obj.UpdateRereminderlogs(Remarks,Rid,Shedulingdate,Telecode,Name);
                finish();
            }
        });
        // The show listener below attaches the click handler directly to the positive button, so a
        // missing telecode shows a toast and the dialog stays open.
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Button lookup works only after the dialog is shown, which is why it happens in
                // onShow.
                Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String Telecode=sp.getSelectedItem().toString();
                        if(!Telecode.equals("Select Telecode")) {
                            String Remarks = input.getText().toString();
                            obj.UpdateRereminder(Remarks, Rid, Shedulingdate, Telecode, Name,objSql.getuserId());
                            obj.UpdateRereminderlogs(Remarks, Rid, Shedulingdate, Telecode, Name);
                            finish();
                        }
                        else{
                            Toast.makeText(getApplicationContext(),"Select Telecode",Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        mAlertDialog.show();

    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and formats it again in the same pattern, padding
     * single-digit fields: "y-03-5 9:7:00" becomes "y-03-05 09:07:00".
     */
    public String convertDatetoupcommingOnlyTime(String datetime) {
        String maxDateTable="";
        try {
            // SimpleDateFormat is lenient by default, so out-of-range values roll over instead of
            // failing, for example a minute of 75 moves into the next hour.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date datetime2 = sdf2.parse(datetime);
            maxDateTable = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(datetime2);

        } catch (Exception e) {
        }
        return maxDateTable;
    }
    /**
     * Converts "yyyy-MM-dd HH:mm:ss" into "yyyy-MM-dd-HH-mm" so onCreate can split it on dashes
     * into exactly five numeric fields.
     */
    public String covertdate(String datetime) {
        String maxDateTable="";
        try {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date datetime2 = sdf2.parse(datetime);
            // Seconds are dropped because the pickers only take hours and minutes.
            maxDateTable = new SimpleDateFormat("yyyy-MM-dd-HH-mm").format(datetime2);

        } catch (Exception e) {
        }
        // Returns an empty string when parsing fails, which onCreate detects through the split
        // length.
        return maxDateTable;
    }
}
