/*
 * Shows a reschedule dialog for one due task reminder opened from a notification, then stores the
 * chosen new time in the local database. onCreate clears the notification and loads one task row
 * into mData through Filldata. filterreminder then seeds the date and time fields and shows a list
 * of preset delays. A preset goes straight to saveSchedule, while Custom Date chains setdateCustom
 * into setTimeCustom and then saveSchedule. saveSchedule writes a stage record and a ticket update
 * with the new date through AsSqlLite and closes the activity, so the screen ends either after a
 * save or when no row is found.
 */
package com.weldetor.Activity;

import com.weldetor.ApiClient.ServerUrl;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.Utility.CommonMethods;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TasksReminderResh extends Activity {

    /**
     * Holds the loaded task. Filldata adds at most one row, and every later step reads only index
     * 0.
     */
    ArrayList<NewLeadsPL> mData;
    AsSqlLite objSql;
    CommonMethods objCmn = new CommonMethods();
    /**
     * TicketNo and sr come from the launching intent and select the row. STGSR is the loaded row's
     * TSR, sent as StageSr.
     */
    String TicketNo = "", sr = "", STGSR = "";
    /**
     * Date and time parts of the task's current due time, used only to open the custom pickers at
     * that moment. mMonth is zero-based, as Calendar and DatePicker expect.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // sr is both the reminder serial for the query and the notification id to cancel, and
            // it falls back to "1" when absent. If the intent has no extras at all, both sr and
            // TicketNo stay empty.
            TicketNo = extras.getString("Rid");
            sr = extras.getString("sr");
            if (sr == null) {
                sr = "1";
            }
        }
        objSql = new AsSqlLite(getApplicationContext());
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // A numeric sr cancels the notification with that id, and anything else cancels id 1,
        // matching the default above.
        if (CommonMethods.isNumeric(sr)) {
            notificationManager.cancel(Integer.parseInt(sr));
        } else {
            notificationManager.cancel(1);
        }
        mData = new ArrayList<>();
        Filldata();
        // The dialog is built and shown before STGSR is set. This works because its click handlers
        // run later, after onCreate has read the TSR. On an empty list, mData.get inside
        // filterreminder throws and its catch drops it, so no dialog appears before the finish
        // below.
        filterreminder(0);
        // Filldata adds at most one row, and an exception inside it is swallowed. If the cursor is
        // empty, mData stays empty and the activity closes without a dialog.
        if (mData.isEmpty()) {
            finish();
            return;
        }
        STGSR = mData.get(0).TSR;
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Reads only the first row of GetDueUpComingTasksRmd for TicketNo and sr and maps columns 0 to
     * 36 by position into a NewLeadsPL. A change in the query's column order would put values into
     * the wrong fields without any error.
     */
    public void Filldata() {
        try {
            Cursor objCur = objSql.GetDueUpComingTasksRmd(TicketNo,sr);
            if (objCur != null && objCur.moveToFirst()) {
                String TicketId = objCur.getString(0);
                String Name = objCur.getString(1);
                String Mobile = objCur.getString(2);
                String Leadstatus = objCur.getString(3);
                String EnqId = objCur.getString(4);
                String AssignedTo = objCur.getString(5);
                String DueDate = objCur.getString(6);
                String isLeadCreated = objCur.getString(7);
                String isloc = objCur.getString(8);
                String islocUpdt = objCur.getString(9);
                String locUpdt = objCur.getString(10);
                String locTitle = objCur.getString(11);
                String locDesc = objCur.getString(12);
                String lat = objCur.getString(13);
                String lng = objCur.getString(14);
                String TicketTypeID = objCur.getString(15);
                String TicketTypeName = objCur.getString(16);
                String DispositionStatus = objCur.getString(17);
                String CurrentStageSr = objCur.getString(18);
                String CurrentStageName = objCur.getString(19);
                String Stage2 = objCur.getString(20);
                String Stage3 = objCur.getString(21);
                String Stage4 = objCur.getString(22);
                String GPWarningMail = objCur.getString(23);
                String isThirdParty = objCur.getString(24);
                String SMSCountModify = objCur.getString(25);
                String whatsAppId = objCur.getString(26);
                String callDirection = objCur.getString(27);
                String Sumround = objCur.getString(28);
                String gpsdistance = objCur.getString(29);
                String gpslatStartPoint = objCur.getString(30);
                String gpslongStartPoint = objCur.getString(31);
                String gpslatEndPoint = objCur.getString(32);
                String gpslongEndPoing = objCur.getString(33);
                String gpsTimePoint = objCur.getString(34);
                String AppTicketNo = objCur.getString(35);
                String DispisitionSr = objCur.getString(36);

                NewLeadsPL objEntity = new NewLeadsPL(locTitle, EnqId, islocUpdt, locDesc,
                        Leadstatus, lat, CurrentStageName, TicketId, Name, lng,
                        TicketTypeName, TicketTypeID, "", "", "", "", "", "", "", "", "", "",
                        Stage2, "", "", CurrentStageSr, gpslatEndPoint, Mobile, "", "",
                        isloc, DispositionStatus, Stage3, DueDate, Stage4, isThirdParty, AssignedTo,
                        GPWarningMail, gpslatStartPoint, gpslongStartPoint, gpslongEndPoing,
                        AppTicketNo, gpsTimePoint, DispisitionSr, "");
                mData.add(objEntity);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Seeds the picker fields from the row at posion and shows the five-option reschedule list.
     * The due time is reformatted as "yyyy-MM-dd-HH-mm", so one split on '-' gives year, month,
     * day, hour and minute; for example, a month part of "03" becomes mMonth 2. If fewer than five
     * parts come back, the fields stay at 0. Any exception ends the method without a dialog.
     */
    public void filterreminder(final int posion) {
        try {
            String CuDt = objCmn.convertDatetimeFor(mData.get(posion).asDt, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd-HH-mm");
            String[] dateval = CuDt.split("-");
            if (dateval.length > 4) {
                mYear = Integer.parseInt(dateval[0]);
                mMonth = Integer.parseInt(dateval[1]) - 1;
                mDay = Integer.parseInt(dateval[2]);
                mHour = Integer.parseInt(dateval[3]);
                mMinute = Integer.parseInt(dateval[4]);
            }
            AsSqlLite objAspm = new AsSqlLite(getApplicationContext());
            // Options are matched by index in onClick below, so reordering this array changes
            // which delay each label applies.
            final String[] items = new String[]{"After 1 Hour", "After 3 Hours", "After 1 Day", "After 1 Week", "Custom Date"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String Enquiryno = mData.get(posion).Name;
            String temp = mData.get(posion).mobile;
            // The title falls back to the mobile number when the name is null or empty.
            if (Enquiryno == null || Enquiryno == "" || Enquiryno.length() <= 0) {
                Enquiryno = temp;
            }
            builder.setTitle("Reschedule for " + Enquiryno);
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    // Presets add to the current clock time, not to the task's old due time. For
                    // example, picked at 10:25, "After 3 Hours" saves 13:25:00. The seconds are
                    // written as :00 because the format stops at minutes.
                    if (which == 0) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.HOUR_OF_DAY, 1);
                        String LastPlannedDate = sdf.format(c.getTime());
                        LastPlannedDate = LastPlannedDate + ":00";
                        saveSchedule(LastPlannedDate);
                    } else if (which == 1) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.HOUR_OF_DAY, 3);
                        String LastPlannedDate = sdf.format(c.getTime());
                        LastPlannedDate = LastPlannedDate + ":00";
                        saveSchedule(LastPlannedDate);
                    } else if (which == 2) {
                        Calendar c = Calendar.getInstance();
                        // Calendar.DATE adds whole days, keeps the time of day and rolls over
                        // month and year ends.
                        c.add(Calendar.DATE, 1);
                        String LastPlannedDate = sdf.format(c.getTime());
                        LastPlannedDate = LastPlannedDate + ":00";
                        saveSchedule(LastPlannedDate);
                    } else if (which == 3) {
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, 7);
                        String LastPlannedDate = sdf.format(c.getTime());
                        LastPlannedDate = LastPlannedDate + ":00";
                        saveSchedule(LastPlannedDate);
                    } else if (which == 4) {
                        // Custom Date does not save here. Saving happens only after both the date
                        // picker and the time picker are confirmed.
                        setdateCustom();
                    }
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Opens a date picker that starts at the task's current due date, limited to today or later,
     * and hands the chosen date to setTimeCustom.
     */
    public void setdateCustom() {

        try {
            DatePickerDialog mDatePicker = new DatePickerDialog(TasksReminderResh.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int selectedyear,
                                      int selectedmonth, int selectedday) {
                    // DatePicker months are zero-based, so one is added before the date text is
                    // built.
                    int Month = selectedmonth + 1;
                    setTimeCustom(selectedday, Month, selectedyear);
                }
            }, mYear, mMonth, mDay);
            try {
                // Formatting today as dd/MM/yyyy and parsing it back drops the time of day. This
                // gives today's midnight as the minimum, so today itself stays selectable.
                Date cDt = new SimpleDateFormat("dd/MM/yyyy").parse(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                mDatePicker.getDatePicker().setMinDate(cDt.getTime());
            } catch (Exception ex) {
            }
            mDatePicker.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Opens a 12-hour time picker at the task's current due time and saves the combined date and
     * time. Only the month is zero-padded when the text is built: month 3, day 5 at 9:07 gives
     * "-03-5 9:7:00" after the year. That text is passed through convertDatetimeFor with the same
     * pattern on both sides before saving.
     */
    public void setTimeCustom(final int day, final int month, final int year) {
        try {
            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    try {
                        AsSqlLite objAspm = new AsSqlLite(getApplicationContext());
                        String DtConv = "";
                        if (month < 10) {
                            DtConv = year + "-" + "0" + month + "-" + day + " " + selectedHour + ":" + selectedMinute + ":00";
                        } else {
                            DtConv = year + "-" + month + "-" + day + " " + selectedHour + ":" + selectedMinute + ":00";
                        }
                        DtConv = objCmn.convertDatetimeFor(DtConv, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                        saveSchedule(DtConv);
                    } catch (Exception ex) {
                    }
                }
            }, mHour, mMinute, false);
            mTimePicker.show();
        } catch (Exception ex) {
        }
    }

    /**
     * Records the new reminder time for the loaded task in the local database and closes the
     * screen. It does nothing when mData is empty. An exception stops the remaining steps and
     * leaves the activity open.
     */
    public void saveSchedule(String LastplndDt) {
        Log.d("CheckReminderNoti", "CheckReminderNoti:1 ");
        CommonMethods.showdialog(getApplicationContext());
        try {

            String urlParameters = "baseTokenKey=" + URLEncoder.encode(objSql.getdeviceId(), "UTF-8") +
                    "&StageSr=" + URLEncoder.encode((STGSR), "UTF-8") +
                    "&userID=" + URLEncoder.encode(objSql.getuserId(), "UTF-8") +
                    "&AppointmentDate=" + URLEncoder.encode(LastplndDt, "UTF-8");
            String URL = (ServerUrl.of("https://crm-api.example/AppApi/UpdateReminderDate?") + urlParameters);
            // The query string carries the token, so only the address part is logged
            Log.d("CheckReminderNoti", "CheckReminderNoti: " + URL.substring(0, URL.indexOf('?')));
            CommonMethods objCmnMth = new CommonMethods();
            if (mData.size() > 0) {
                String ticketNo = "";
                // The app ticket number comes from the row, else from a lookup by TicketNo, else
                // from getRandomString15.
                String AppTicketNo = mData.get(0).AppTicketNo;
                if (AppTicketNo.length() == 0) {
                    ticketNo = objSql.GetAppTicketNo(mData.get(0).TicketNo);
                } else {
                    ticketNo = AppTicketNo;
                }
                if (ticketNo.length() == 0) {
                    ticketNo = objCmnMth.getRandomString15();
                }
                // Each save gets a fresh Sourceid.
                String Sourceid = objCmnMth.getRandomString15();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String Date = sdf.format(new Date());
                // The source pattern "yyyy-MM-dd HH:mm" matches the text produced just above,
                // and convertDatetimeFor adds the seconds.
                Date = objCmnMth.convertDatetimeFor(Date, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
                String objUserID = objSql.getuserId();

                // Adds a stage record that carries the new date LastplndDt, with the row's current
                // stage passed in both stage positions.
                objSql.insTicketsStageTB(ticketNo, Sourceid,
                        mData.get(0).TicketNo, mData.get(0).TicketTypeID,
                        mData.get(0).Disposition, mData.get(0).DispositionSr,
                        "3", mData.get(0).ActiveStage, objUserID,
                        mData.get(0).ActiveStage, LastplndDt,
                        "", Date, 1, 0, 1);

                // Updates the ticket keyed by TSR to the status "HOLD" with LastplndDt as its next
                // date. It uses the same ticketNo and timestamp as the stage record above.
                objSql.UpdateTicketTB(mData.get(0).TSR, mData.get(0).Disposition,
                        Date, "", "",
                        mData.get(0).ActiveStage, objSql.GetStagesNameTB(mData.get(0).ActiveStage),
                        objSql.getAgentName(objUserID), objUserID,
                        Date, "", "",
                        "1", "3",
                        mData.get(0).CurrentStageNo, "1",
                        "0", mData.get(0).DispositionSr, mData.get(0).TicketNo,
                        ticketNo, "HOLD", LastplndDt);
                // The activity closes only after both writes return, and an exception in either
                // write skips this finish.
                finish();
            }

        } catch (Exception ex) {
        }
    }


    /**
     * Shows a message whose OK button closes the activity.
     */
    public void ShowError(String ErrorMsg) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TasksReminderResh.this);
        builder.setMessage(ErrorMsg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.create();
        builder.show();
    }
}
