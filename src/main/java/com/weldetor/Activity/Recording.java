/*
 * Settings screen for call recording. onCreate loads stored indices and flags from AsSqlLite and
 * shows them as labels and switch states. Four list settings (audio source, recording format,
 * player and bit rate) are each kept as an index into a string list built by the Fill/fill
 * methods. The mypos-style methods turn an index into a label and write it back to the database,
 * so the lists must be filled before those methods run. Two radio dialogs, for the upload network
 * and for reminder display, share the d, radio, t, cancel and save fields; on save they write the
 * choice and then re-read the stored value to set the label.
 */
package com.weldetor.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weldetor.Adapter.RecyclerAdapter_forAudioSource;
import com.weldetor.Adapter.RecyclerAdapterforBitRate;
import com.weldetor.Adapter.RecyclerAdapterforRecordingEncoder;
import com.weldetor.Adapter.RecyclerAdapterforRecordingFormat;
import com.weldetor.AutoCallRecorder.Activity.SetRecDirectoryActivity;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.R;
import com.weldetor.Utility.DividerItemDecoration;

import java.util.ArrayList;

/**
 * The class is its own click listener, so one onClick handles the four list rows and the reminder
 * row; the upload row and the directory row get their own anonymous listeners.
 */
public class Recording extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Title view of the list dialog, replaced on every click that builds a new dialog.
     */
    TextView txt_title;
    LinearLayout lnrRecordingMode,audio_source, ll_recording_format,lnrbitrate,lnrplayer,lnrcalluploading,ll_reminderdisplay;
    TextView txt_audio, txt_recording,txtbitrate,txtplayer,txtgeolocation,txtdevice,txtdelete,txtcalllogsupload,txtsmslogsuploads,txtrecordingupload,txtrecordingon,txtremindersts,txtxcalllogsonoff,txtcallupload;
    /**
     * arrayList holds audio sources, arrayList1 recording formats, playerlst players and
     * Bitratelst bit rates; each position field is an index into one of these lists.
     */
    ArrayList<String> arrayList, arrayList1,playerlst,Bitratelst;
    AsSqlLite objsql;


    /**
     * Index into arrayList (audio source), loaded from column 1 of the recording settings cursor.
     */
    int position1 = 0;
    /**
     * position2 indexes arrayList1 (format, column 0); positionplayer indexes playerlst (column
     * 2).
     */
    int position2 = 0,positionplayer=0;
    /**
     * Bit rate index defaults to 1, which shows "16000" when no stored value overrides it.
     */
    int Positionbitrate=1;
    RadioButton radio1,radio2,radio3;
    /**
     * Reminder mode code read from the database: "1" means screen, "3" means both, and any other
     * value means notification.
     */
    String remindersts;



    Button cancel,save;
    TextView t1,t2,t3;
    /**
     * Shared by showdialog and showReminderdialog; each call replaces it, along with the t, radio,
     * cancel and save fields, with the views of the new dialog.
     */
    Dialog d;
    /**
     * Media upload mode: "2" means Wi-Fi or mobile network, and any other value means Wi-Fi only.
     */
    String strmediasts="";
    /**
     * Choice held while a radio dialog is open; it reaches the database only when save is pressed.
     */
    int selected=0,selectedreminder=0;
    //SwitchCompat
    SwitchCompat switchrecording,switchrecordingupload,switchsmsupload,switchcalllogsonoff,switchcalllogsupload,switchdelete,switchscreenoverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        lnrRecordingMode=(LinearLayout)findViewById(R.id.lnrRecordingMode);
        audio_source = (LinearLayout) findViewById(R.id.audio_source);
        lnrbitrate=(LinearLayout)findViewById(R.id.lnrbitrate);
        lnrbitrate.setOnClickListener(this);
        lnrplayer=(LinearLayout)findViewById(R.id.lnrplayer);
        lnrplayer.setOnClickListener(this);

        ll_recording_format = (LinearLayout) findViewById(R.id.ll_recording_format);
        audio_source.setOnClickListener(this);
        ll_recording_format.setOnClickListener(this);

        txt_audio = (TextView) findViewById(R.id.txt_audio);
        txtplayer = (TextView) findViewById(R.id.txtplayer);
        txtbitrate = (TextView) findViewById(R.id.txtbitrate);
        txtxcalllogsonoff = (TextView) findViewById(R.id.txtxcalllogsonoff);

        txt_recording = (TextView) findViewById(R.id.txt_recording);

        arrayList1= new ArrayList<String>();
        arrayList= new ArrayList<String>();
        playerlst= new ArrayList<String>();
        Bitratelst= new ArrayList<String>();
        objsql=new AsSqlLite(getApplicationContext());
        // Each row is read, and each non-null column overwrites its index, so with several rows
        // the last one wins; a null column keeps the field's default. Integer.parseInt throws
        // NumberFormatException on a non-numeric value.
        Cursor audiocursor = objsql.GetrecordingSetting();
        if (audiocursor != null && audiocursor.moveToFirst()) {
            do {
                if (audiocursor.getString(0)!= null) {
                    position2 = Integer.parseInt(audiocursor.getString(0));
                }
                if (audiocursor.getString(1) != null) {
                    position1 = Integer.parseInt(audiocursor.getString(1));
                }
                if (audiocursor.getString(2) != null) {
                    positionplayer = Integer.parseInt(audiocursor.getString(2));
                }
                if (audiocursor.getString(3) != null) {
                    Positionbitrate = Integer.parseInt(audiocursor.getString(3));
                }

            } while (audiocursor.moveToNext());
        }


        // The lists must be filled before the mypos calls, because each of those calls skips both
        // the label and the database write when its list is empty. Each stored index must fall
        // within its list (0-7 for source, 0-3 for format, 0-1 for player, 0-3 for bit rate), or
        // get() throws IndexOutOfBoundsException.
        FillAudioSource();
        fillAudioFormat();
        fillAudioplayer();
        FillAudioBit();
        // These calls also write the loaded indices back through the update methods, so a default
        // such as bit rate index 1 is stored even when its column was null.
        mypos(position1);
        mypos1(position2);
        myposPlayer(positionplayer);
        BitrateFormat(Positionbitrate);



        // The directory row only starts SetRecDirectoryActivity; no result is read back here.
        lnrRecordingMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i= new Intent(Recording.this, SetRecDirectoryActivity.class);
                startActivity(i);
            }
        });


        remindersts=objsql.getremindersts();


        txtdevice=(TextView)findViewById(R.id.txtdevice);
        txtdelete=(TextView)findViewById(R.id.txtdelete);
        txtgeolocation=(TextView)findViewById(R.id.txtgeolocation);
        txtcalllogsupload=(TextView)findViewById(R.id.txtcalllogsupload);
        txtsmslogsuploads=(TextView)findViewById(R.id.txtsmslogsuploads);
        txtrecordingupload=(TextView)findViewById(R.id.txtrecordingupload);
        txtrecordingon=(TextView)findViewById(R.id.txtrecordingon);
        txtremindersts=(TextView)findViewById(R.id.txtremindersts);

        txtcallupload=(TextView)findViewById(R.id.txtcallupload);

        lnrcalluploading=(LinearLayout) findViewById(R.id.lnrcalluploading);

        switchdelete=(SwitchCompat)findViewById(R.id.switchdelete);
        switchcalllogsupload=(SwitchCompat)findViewById(R.id.switchcalllogsupload);
        switchcalllogsonoff=(SwitchCompat)findViewById(R.id.switchcalllogsonoff);
        switchsmsupload=(SwitchCompat)findViewById(R.id.switchsmsupload);
        switchrecordingupload=(SwitchCompat)findViewById(R.id.switchrecordingupload);
        switchrecording=(SwitchCompat)findViewById(R.id.switchrecording);
        switchscreenoverlay=(SwitchCompat)findViewById(R.id.switchscreenoverlay);


        // Same mapping as showReminderdialog: "3" gives "Reminder on both", while "2" or any
        // unknown code gives notification.
        if(remindersts.equals("1"))
        {
            txtremindersts.setText("Reminder on screen");
        }
        else if(remindersts.equals("3"))
        {
            txtremindersts.setText("Reminder on both");
        }
        else {
            txtremindersts.setText("Reminder on notification");
        }


        strmediasts=objsql.getmediasts();

        if(strmediasts.equals("2"))
        {
            txtcallupload.setText("Over Wi-Fi or mobile network");
        }
        else {
            txtcallupload.setText("Over Wi-Fi only(default)");
        }

        ll_reminderdisplay=(LinearLayout)findViewById(R.id.ll_reminderdisplay);
        ll_reminderdisplay.setOnClickListener(this);
        // The upload row opens showdialog, which preselects its radio from strmediasts as loaded
        // above.
        lnrcalluploading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showdialog();
            }
        });


        // Only the first row is read. For columns 7, 0, 1, 2 and 3, "0" means On and any other
        // non-empty value means Off; null or empty defaults to On.
        Cursor csr = objsql.GetUserSettings();
        if (csr != null && csr.moveToFirst()) {

            if(csr.getString(7)!=null && !csr.getString(7).equals(""))
            {
                if(csr.getString(7).equals("0"))
                {
                    switchcalllogsonoff.setChecked(true);
                    txtxcalllogsonoff.setText("On");
                }
                else
                {
                    txtxcalllogsonoff.setText("Off");
                    switchcalllogsonoff.setChecked(false);
                }
            }
            else
            {
                switchcalllogsonoff.setChecked(true);
                txtxcalllogsonoff.setText("On");
            }

            if(csr.getString(0)!=null && !csr.getString(0).equals(""))
            {
                if(csr.getString(0).equals("0"))
                {
                    switchrecording.setChecked(true);
                    txtrecordingon.setText("On");
                }
                else
                {
                    txtrecordingon.setText("Off");
                    switchrecording.setChecked(false);
                }
            }
            else
            {
                switchrecording.setChecked(true);
                txtrecordingon.setText("On");
            }

            if(csr.getString(1)!=null && !csr.getString(1).equals(""))
            {
                if(csr.getString(1).equals("0"))
                {
                    switchrecordingupload.setChecked(true);
                    txtrecordingupload.setText("On");
                }
                else
                {
                    switchrecordingupload.setChecked(false);
                    txtrecordingupload.setText("Off");
                }
            }
            else
            {
                switchrecordingupload.setChecked(true);
                txtrecordingupload.setText("On");
            }

            if(csr.getString(2)!=null && !csr.getString(2).equals(""))
            {
                if(csr.getString(2).equals("0"))
                {
                    switchsmsupload.setChecked(true);
                    txtsmslogsuploads.setText("On");
                }
                else
                {
                    switchsmsupload.setChecked(false);
                    txtsmslogsuploads.setText("Off");
                }
            }
            else
            {
                switchsmsupload.setChecked(true);
                txtsmslogsuploads.setText("On");
            }
            if(csr.getString(3)!=null && !csr.getString(3).equals(""))
            {
                if(csr.getString(3).equals("0"))
                {
                    switchcalllogsupload.setChecked(true);
                    txtcalllogsupload.setText("On");
                }
                else
                {
                    switchcalllogsupload.setChecked(false);
                    txtcalllogsupload.setText("Off");
                }
            }
            else
            {
                switchcalllogsupload.setChecked(true);
                txtcalllogsupload.setText("On");
            }
            // The delete flag works the other way round: "1" means On, and null or empty defaults
            // to Off.
            if(csr.getString(4)!=null && !csr.getString(4).equals(""))
            {
                if(csr.getString(4).equals("1"))
                {
                    switchdelete.setChecked(true);
                    txtdelete.setText("On");
                }
                else
                {
                    switchdelete.setChecked(false);
                    txtdelete.setText("Off");
                }
            }
            else
            {
                switchdelete.setChecked(false);
                txtdelete.setText("Off");
            }
            // Column 5 picks the device label: "0", null or empty shows Company, and any other
            // value shows Personal.
            if(csr.getString(5)!=null && !csr.getString(5).equals(""))
            {
                if(csr.getString(5).equals("0"))
                {
                    txtdevice.setText("Company");
                }
                else
                {
                    txtdevice.setText("Personal");
                }
            }
            else
            {
                txtdevice.setText("Company");
            }

        }
    }


    /**
     * The up arrow finishes through supportFinishAfterTransition, so any exit transition can play;
     * other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Entry order defines the stored audio-source index: 0 is "Auto", 1 is "VOICE_CALL", and so on
     * up to 7 for "CAMCORDER". Clearing first keeps repeated calls from onClick from adding
     * duplicate entries.
     */
    public void FillAudioSource() {
        arrayList.clear();
        arrayList.add("Auto");
        arrayList.add("VOICE_CALL");
        arrayList.add("MIC");
        arrayList.add("VOICE_DOWNLINK");
        arrayList.add("VOICE_UPLINK");
        arrayList.add("VOICE_COMMUNICATION");
        arrayList.add("VOICE_RECOGNITION");
        arrayList.add("CAMCORDER");

    }

    /**
     * Format index 0 is "Auto", 1 "3GP", 2 "AMR" and 3 "MPEG_4"; this order must match the stored
     * position2.
     */
    public void fillAudioFormat() {
        arrayList1.clear();
        arrayList1.add("Auto");
        arrayList1.add("3GP");
        arrayList1.add("AMR");
        arrayList1.add("MPEG_4");

    }

    /**
     * Player index 0 is "Web and Mobile" and 1 is "Mobile".
     */
    public void fillAudioplayer() {
        playerlst.clear();
        playerlst.add("Web and Mobile");
        playerlst.add("Mobile");
    }

    /**
     * Bit rates are kept as strings and shown as-is; index 0 is "8000" and index 3 is "64000".
     */
    public void FillAudioBit() {
            Bitratelst.clear();
            Bitratelst.add("8000");
            Bitratelst.add("16000");
            Bitratelst.add("32000");
            Bitratelst.add("64000");


    }

    /**
     * A click on ll_reminderdisplay opens the reminder dialog. The list dialog below is still
     * built on every click, but it is shown only when the id matches one of the four list rows.
     */
    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.ll_reminderdisplay)
        {
            showReminderdialog();
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_selectmembership);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);
        txt_title = (TextView) dialog.findViewById(R.id.txt_title);


        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        // The recycler is set up once per click; each branch below sets its own adapter, passing
        // this activity, its list, the current index and the dialog.
        RecyclerView dialog_recyclerview = (RecyclerView) dialog.findViewById(R.id.membership_dialog);
        dialog_recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dialog_recyclerview.setItemAnimator(new DefaultItemAnimator());
        dialog_recyclerview.addItemDecoration(new DividerItemDecoration(this, null));

        // Each branch refills its list before building the adapter, so the entries stay in the
        // order that the stored index refers to.
        if (v.getId() == R.id.audio_source) {
            dialog.show();
            Log.d("CheckBitrate","CheckBitrate click1");

            txt_title.setText("Audio source");
            FillAudioSource();
            RecyclerAdapter_forAudioSource mAdapter = new RecyclerAdapter_forAudioSource(this, arrayList, position1, dialog);
            dialog_recyclerview.setAdapter(mAdapter);
        }

        if (v.getId() == R.id.ll_recording_format) {
            dialog.show();
            txt_title.setText("Recording format");
            fillAudioFormat();
            RecyclerAdapterforRecordingFormat mAdapter = new RecyclerAdapterforRecordingFormat(this, arrayList1, position2, dialog);
            dialog_recyclerview.setAdapter(mAdapter);
        }
        if (v.getId() == R.id.lnrplayer) {
            dialog.show();
            txt_title.setText("Recording Player");
            fillAudioplayer();
            RecyclerAdapterforRecordingEncoder mAdapter = new RecyclerAdapterforRecordingEncoder(this, playerlst, positionplayer, dialog);
            dialog_recyclerview.setAdapter(mAdapter);
        }

        if (v.getId() == R.id.lnrbitrate) {

            Log.d("CheckBitrate","CheckBitrate click");

            dialog.show();
            txt_title.setText("Bit Rate");
            FillAudioBit();
            RecyclerAdapterforBitRate mAdapter = new RecyclerAdapterforBitRate(this, Bitratelst, Positionbitrate, dialog);
            dialog_recyclerview.setAdapter(mAdapter);
        }


    }
    /**
     * Stores the index and sets the label from it. For example, 2 shows "Bit Rate (32000)" and
     * calls UpdateBitrate(2). If Bitratelst is still empty, only the field changes; the label and
     * the database are left alone.
     */
    public void BitrateFormat(int mycurrposition)
    {
        Positionbitrate=mycurrposition;
        if (Bitratelst.size() > 0) {
            txtbitrate.setText("Bit Rate" + " (" + Bitratelst.get(Positionbitrate) + ")");
            objsql.UpdateBitrate(mycurrposition);
        }
    }
    /**
     * For example, 0 shows "Audio Player (Web and Mobile)" and stores 0 through
     * updateaudioencoder; an empty playerlst skips both.
     */
    public void myposPlayer(int mycurrposition) {
        positionplayer = mycurrposition;
        if (playerlst.size() > 0) {
            txtplayer.setText("Audio Player" + " (" + playerlst.get(positionplayer) + ")");
            objsql.updateaudioencoder(mycurrposition);
        }
    }

    /**
     * For example, 1 shows "Audio source (VOICE_CALL)" and stores 1 through updateaudiosource; an
     * empty arrayList skips both.
     */
    public void mypos(int mycurrposition) {
        position1 = mycurrposition;
        if (arrayList.size() > 0) {
            txt_audio.setText("Audio source" + " (" + arrayList.get(position1) + ")");
            objsql.updateaudiosource(mycurrposition);
        }
    }

    /**
     * For example, 3 shows "Recording format (MPEG_4)" and stores 3 through updateaudioformat; an
     * empty arrayList1 skips both.
     */
    public void mypos1(int mycurrposition) {
        position2 = mycurrposition;
        if (arrayList1.size() > 0) {
            txt_recording.setText("Recording format" + " (" + arrayList1.get(position2) + ")");
            objsql.updateaudioformat(mycurrposition);
        }
    }


    /**
     * Lets the user pick the upload network: selected 1 means Wi-Fi only and 2 means Wi-Fi or
     * mobile. The start state comes from strmediasts, so any stored value other than "2"
     * preselects option 1.
     */
    public void showdialog() {
        selected = 0;
        d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.custommediadownload);

        radio1 =(RadioButton) d.findViewById(R.id.radio1);
        radio2 = (RadioButton) d.findViewById(R.id.radio2);

        t1 = (TextView) d.findViewById(R.id.text1);

        t2 = (TextView) d.findViewById(R.id.text2);



        cancel = (Button) d.findViewById(R.id.canclebtn);
        save = (Button) d.findViewById(R.id.savebtn);



        if(strmediasts.equals("2"))
        {
            selected = 2;
            radio2.setChecked(true);
            radio1.setChecked(false);
        }
        else
        {
            radio2.setChecked(false);
            radio1.setChecked(true);
            selected = 1;
        }


        // Tapping a label does the same as tapping its radio, and each handler unchecks the other
        // button itself so that only one shows as checked.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected = 1;
                radio2.setChecked(false);
                radio1.setChecked(true);

            }
        });

        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected = 2;
                radio2.setChecked(true);
                radio1.setChecked(false);

            }
        });


        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected = 1;
                radio2.setChecked(false);
                radio1.setChecked(true);
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selected = 2;
                radio2.setChecked(true);
                radio1.setChecked(false);
            }
        });



        // Cancel closes without writing, so strmediasts and the label keep their old values.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                d.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // After writing, the stored value is read back, so the label shows what the
                // database holds rather than only the local choice.
                objsql.updatemediadownloadsts(selected);

                strmediasts=objsql.getmediasts();

                if(strmediasts.equals("2"))
                {
                    txtcallupload.setText("Over Wi-Fi or mobile network");
                }
                else {
                    txtcallupload.setText("Over Wi-Fi only(default)");
                }
                d.dismiss();
            }
        });
        d.show();
        // The width is set after show(), so the dialog spans the screen width and keeps its
        // content height.
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Three reminder options: 1 means screen, 2 notification and 3 both. Any stored code other
     * than "1" or "3" preselects notification, matching the label logic in onCreate.
     */
    public void showReminderdialog() {
        selectedreminder = 0;
        d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.customreminder);

        radio1 =(RadioButton) d.findViewById(R.id.radio1);
        radio2 = (RadioButton) d.findViewById(R.id.radio2);
        radio3 = (RadioButton) d.findViewById(R.id.radio3);

        t1 = (TextView) d.findViewById(R.id.text1);

        t2 = (TextView) d.findViewById(R.id.text2);

        t3 = (TextView) d.findViewById(R.id.text3);

        cancel = (Button) d.findViewById(R.id.canclebtn);
        save = (Button) d.findViewById(R.id.savebtn);



        if(remindersts.equals("1"))
        {
            radio2.setChecked(false);
            radio3.setChecked(false);
            radio1.setChecked(true);
            selectedreminder = 1;
        }
        else if(remindersts.equals("3"))
        {
            selectedreminder = 3;
            radio2.setChecked(false);
            radio1.setChecked(false);
            radio3.setChecked(true);
        }
        else
        {
            selectedreminder = 2;
            radio2.setChecked(true);
            radio1.setChecked(false);
            radio3.setChecked(false);
        }


        // As in showdialog, each label and its radio have the same effect, and every handler sets
        // all three buttons explicitly so only one stays checked.
        t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedreminder = 1;
                radio2.setChecked(false);
                radio1.setChecked(true);
                radio3.setChecked(false);

            }
        });

        t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedreminder = 2;
                radio2.setChecked(true);
                radio1.setChecked(false);
                radio3.setChecked(false);

            }
        });

        t3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedreminder = 3;
                radio2.setChecked(false);
                radio1.setChecked(false);
                radio3.setChecked(true);

            }
        });


        radio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedreminder = 1;
                radio2.setChecked(false);
                radio1.setChecked(true);
                radio3.setChecked(false);
            }
        });

        radio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedreminder = 2;
                radio2.setChecked(true);
                radio1.setChecked(false);
                radio3.setChecked(false);
            }
        });

        radio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedreminder = 3;
                radio2.setChecked(false);
                radio1.setChecked(false);
                radio3.setChecked(true);
            }
        });



        // Cancel discards selectedreminder; remindersts and the label stay as they were.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                d.dismiss();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The saved code is read back into remindersts, so the label and the next
                // showReminderdialog both start from the stored choice.
                objsql.updateremiderstssts(selectedreminder);

                remindersts=objsql.getremindersts();


                if(remindersts.equals("1"))
                {
                    txtremindersts.setText("Reminder on screen");
                }
                else if(remindersts.equals("3"))
                {
                    txtremindersts.setText("Reminder on both");
                }
                else
                {
                    txtremindersts.setText("Reminder on notification");
                }
                d.dismiss();
            }
        });
        d.show();
        // Applied after show(), like in showdialog, to widen the dialog to the screen width.
        d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }





}
