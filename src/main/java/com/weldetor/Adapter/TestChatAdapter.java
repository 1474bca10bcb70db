/*
 * Turns a list of CalllogsPL records into conversation rows in a RecyclerView, choosing one of
 * several row layouts for each record. getItemViewType maps a record's Type and rmdtype codes to a
 * view-type constant, and onCreateViewHolder inflates the matching layout into a MainViewHolder
 * subclass. onBindViewHolder then fills that holder, first resetting colours and visibility
 * because holders are recycled. Call rows with Sourcetype "3" look for a recording on external
 * storage, show its length and an upload indicator, and wire a play button and seek bar. Playback
 * state is shared with the host ChatActivity through its mList and PlayAudioId fields, and
 * updateprogressbar re-posts itself each second on the adapter's Handler while a player runs.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.weldetor.Activity.ChatActivity;
import com.weldetor.Model.CalllogsPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Every holder extends MainViewHolder, so a single adapter type parameter covers all row layouts;
 * onBindViewHolder casts to the concrete class that the view type selected.
 */
public class TestChatAdapter extends RecyclerView.Adapter<TestChatAdapter.MainViewHolder> {


    /**
     * Reassigned from ChatActivity's own list on every play click, so the adapter and the activity
     * work on the same list object. Each click releases every player in it before appending its
     * new one, and nothing here removes entries.
     */
    public ArrayList<MediaPlayer> mList;

    /**
     * View-type constants that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder switch on; the values only need to be distinct from one another.
     */
    private static final int SMSin = 1;
    private static final int SMSsent = 2;
    private static final int Callincomming = 3;
    private static final int Calloutgoing = 4;
    private static final int LoadMore = 5;
    private static final int usernoti = 6;
    private static final int newdate = 7;
    private static final int CallincommingWhatsApp = 8;
    private static final int CalloutgoingWhatsApp = 9;

    /**
     * Id of the signed-in user. It is compared with a record's UpBy, assignto and creator to
     * decide whether the delivery icon shows and whether the row turns green.
     */
    String UserId;
    Context context;
    /**
     * Backing list, indexed by adapter position in getItemViewType and onBindViewHolder.
     */
    ArrayList<CalllogsPL> objlogs;

    /**
     * Stores the caller's list itself, not a copy, so later changes to it appear after the usual
     * notify calls. A null list gives an item count of zero.
     */
    public TestChatAdapter(Context _context,ArrayList<CalllogsPL> arrlist,String userid)
    {
        context=_context;
        objlogs=arrlist;
        UserId=userid;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false, as RecyclerView requires. An unknown view type returns
        // null, so every value getItemViewType can return needs a case here.
        switch (viewType) {
            case SMSin:
                return  new ProfileViewHolder(LayoutInflater.from(context).inflate(R.layout.newincomingchat, parent, false));
            case SMSsent:
                return  new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.newoutgoingchat, parent, false));
            case Callincomming:
                return new Callincomming(LayoutInflater.from(context).inflate(R.layout.newincomingcall, parent, false));
            case Calloutgoing:
                return new CallOutgoing(LayoutInflater.from(context).inflate(R.layout.newoutgoingcall,parent,false));
            case LoadMore:
                return new loadmoredata(LayoutInflater.from(context).inflate(R.layout.loadmore,parent,false));
            case usernoti:
                return new usernotification(LayoutInflater.from(context).inflate(R.layout.notificationmsg,parent,false));
            case newdate:
                return new Newdateadd(LayoutInflater.from(context).inflate(R.layout.newla,parent,false));
            case CallincommingWhatsApp:
                return new CallincommingWhatsApp(LayoutInflater.from(context).inflate(R.layout.newincomingcall_whats_app, parent, false));
            case CalloutgoingWhatsApp:
                return new CallOutgoingWhatsApp(LayoutInflater.from(context).inflate(R.layout.newoutgoingcall_whats_app,parent,false));

            default:
                return null;
        }

    }
    /**
     * Shared helper for timestamp conversion, duration formatting and the overdue day count that
     * every branch below uses.
     */
    CommonMethods objcm=new CommonMethods();
    @Override
    public void onBindViewHolder(final TestChatAdapter.MainViewHolder holder, int position) {

        // The record at this position. Its Type and rmdtype have already chosen the holder class,
        // so each branch casts holder without checking.
        final CalllogsPL pl= objlogs.get(position);

        Log.d("checkrmdtype", "checkrmdtype: "+pl.rmdtype);

        // Branches test the holder's view type instead of recomputing it from pl, so each cast
        // matches the class onCreateViewHolder built.
        if(holder.getItemViewType()==newdate)
        {

            try
            {
                Newdateadd mholder=(Newdateadd)holder;
                // Converts the stored yyyy-MM-dd HH:mm:ss timestamp into a dd-MMM-yyyy header. If
                // the conversion throws, the empty catch leaves whatever text the recycled holder
                // last showed.
                String convertedtodate=objcm.convertDatetimeFor(pl.cDt,"yyyy-MM-dd HH:mm:ss", "dd-MMM-yyyy");
                mholder.txtdatetime.setText(convertedtodate);
            }
            catch (Exception err)
            {

            }

        }
        else if (holder.getItemViewType() == Callincomming)
        {
            try
            {
                // The whole call branch sits in one try with an empty catch. Any exception stops
                // binding at that point, and views not yet updated keep the state of the record
                // this holder showed before.
                final Callincomming mholder=(Callincomming)holder;
                int duration=0;
                try
                {
                    // Duration is treated as seconds, because it is multiplied by 1000 before
                    // formatDuration, which elsewhere receives MediaPlayer milliseconds. A null or
                    // non-numeric value leaves 0.
                    duration= Integer.parseInt(pl.Duration);
                }
                catch (Exception err)
                {

                }

                // Reset block: a recycled holder may still carry green text, a visible status icon
                // and feedback rows from an earlier record. Everything goes back to grey and
                // hidden before this record's data turns parts on again.
                mholder.imgsmsrmd.setVisibility(View.GONE);

               mholder. txttelecode.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtdatetime.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtcreated.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtrmdsts.setTextColor(Color.parseColor("#aaaaaa"));

                mholder. txtcreated.setText("");

                mholder.lnrfeedback.setVisibility(View.GONE);
                mholder.lnrtele.setVisibility(View.GONE);

                // Feedback and telecode rows appear only for non-empty Feedback. The null test
                // comes first, so length() is never called on null.
                if(pl.Feedback!=null &&pl.Feedback.length()>0)
                {
                    mholder.lnrfeedback.setVisibility(View.VISIBLE);
                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.lnrtele.setVisibility(View.VISIBLE);
                    mholder.txttelecode.setText(pl.telecode);
                }

                // Reminder details appear only for these nine rmdtype codes. The same list is
                // repeated in every branch and in getItemViewType, so a new code has to be added
                // to each copy. rmdtype must be non-null here because equals is called on it.
                if(pl.rmdtype.equals("2")||pl.rmdtype.equals("0")||pl.rmdtype.equals("1")||pl.rmdtype.equals("5")||pl.rmdtype.equals("6")||pl.rmdtype.equals("10")||pl.rmdtype.equals("11")||pl.rmdtype.equals("12")||pl.rmdtype.equals("13"))
                {
                    mholder.txtrmdsts.setText(pl.RmdStatus);

                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.txttelecode.setText(pl.telecode);

                    mholder.txttelecode.setVisibility(View.VISIBLE);

                    // The delivery icon appears when the current user is UpBy and the assignee
                    // differs from the creator. Both UpBy and assignto must be non-null here,
                    // since equals is called on each.
                    if(pl.UpBy.equals(UserId)&&!pl.assignto.equals(pl.creator))
                    {
                        // Starts as the sending drawable, so an uploadstatus other than "0"
                        // through "3" still shows that icon.
                        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);

                        mholder.imgsmsrmd.setVisibility(View.VISIBLE);

                        if(pl.uploadstatus.equals("0"))//Sending
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);
                        }
                        else if(pl.uploadstatus.equals("1"))//Sent
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.sent);
                        }
                        else if(pl.uploadstatus.equals("2"))//Deliver
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.deliever);
                        }
                        else if(pl.uploadstatus.equals("3"))//Seen
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.seen);
                        }
                        mholder.imgsmsrmd.setImageBitmap(bitmap);
                    }

                    // The device's current time, formatted to the minute in the default time zone,
                    // goes with pl.Phonenumber to getDayCountOverdue. Its result is appended after
                    // the creator's name in txtcreated.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();

                    String rmdtime = dateFormat.format(date);

                    Log.d("CheckIngdaydistance", "CheckIngdaydistance "+pl.Phonenumber+" "+rmdtime);

                    mholder.txtcreated.setText("Created by "+pl.CreatorName+" "+objcm.getDayCountOverdue(pl.Phonenumber,rmdtime));

                    // Builds " Assign To " plus the agent name and the time of cDt; a stored time
                    // of 14:05:00 shows as 02:05 PM in an English locale.
                    String assigntoname=" "+"Assign To "+ pl.AgentName;
                    String assigntime=objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    assigntoname=assigntoname+" "+assigntime;
                    mholder.txtdatetime.setText(assigntoname);

                    // Green applies unless the current user is both assignee and creator. Example:
                    // UserId equal to assignto but not to creator makes the second test true, so
                    // all four labels turn green.
                    if(!UserId.equals(pl.assignto)||!UserId.equals(pl.creator))
                    {
                        mholder.txttelecode.setTextColor(Color.parseColor("#008000"));
                        mholder.txtdatetime.setTextColor(Color.parseColor("#008000"));
                        mholder.txtcreated.setTextColor(Color.parseColor("#008000"));
                        mholder.txtrmdsts.setTextColor(Color.parseColor("#008000"));
                    }

                }

                // Kept on the holder rather than captured from pl, so the click listener below
                // reads the values of whichever record was bound to this holder most recently.
                mholder.AudioId=pl.CallId;
                mholder.AudioUrl=pl.callurl;

                // The playback area and upload indicator start hidden. The Sourcetype "3" block
                // below shows them only when the recording file exists.
                mholder.relplay.setVisibility(View.GONE);
                mholder.txtpercentage.setVisibility(View.GONE);
                mholder.imgup.setVisibility(View.GONE);

                // Example: Duration "75" becomes 75000 ms for formatDuration.
                mholder.txtcallduraion.setText(objcm.formatDuration(duration*1000));

                // This runs after the reminder block, so for reminder records the plain time
                // replaces the Assign To text written above. The outgoing branch does these steps
                // in the opposite order.
                String convertedtodate=objcm.convertDatetimeFor(pl.cDt,"yyyy-MM-dd HH:mm:ss", "hh:mm a");
                mholder.txtdatetime.setText(convertedtodate);

                // Only Sourcetype "3" records get a recording lookup and new play and seek
                // listeners. Other records leave the controls hidden and set no listener in this
                // bind.
                if(pl.Sourcetype.equals("3"))
                {

                    // The file name comes from callurl, inside a fixed Calls folder under external
                    // storage. If the file is missing, the controls stay hidden.
                    File file=new File(Environment.getExternalStorageDirectory()+"/Mobile CRM Plus/Calls/"+pl.callurl);
                    if(file.exists())
                    {
                        // The playback area becomes visible before the player opens. A file that
                        // MediaPlayer cannot open therefore still shows the controls, but with no
                        // fresh length or upload icon.
                        mholder.relplay.setVisibility(View.VISIBLE);

                        // This player is created only to read the length and is released once read.
                        MediaPlayer mediaPlayer=MediaPlayer.create(context,Uri.parse(file.toString()));

                        if(mediaPlayer!=null)
                        {
                            // The length in milliseconds is read before release, because the
                            // player cannot be queried after that.
                            int finalTime = mediaPlayer.getDuration();
                            mediaPlayer.release();
                            mholder. txtduration.setText(objcm.formatDuration(finalTime));

                            // Size in whole kilobytes, truncated: a 5000-byte file gives 4.
                            long filesize=file.length()/1024;

                            // status "1" shows progress derived from upfl, "3" shows the
                            // cloudoutlineoff icon, and any other value shows the cloud icon. A
                            // non-numeric upfl throws in parseInt, and the outer catch ends the
                            // bind.
                            if(pl.status.equals("1"))//Uploading
                            {
                                String upfl=pl.upfl;

                                if(upfl!=null)
                                {
                                    long deviceFileSize= filesize;

                                    // The step count is the size in KB divided by 4 and truncated.
                                    // Example: 40 KB gives 10 steps; upfl "3" is below 10, so
                                    // 3*100/10 shows "30 %", while upfl "10" or higher switches to
                                    // the cloud icon with empty text.
                                    double oneLoop=(double)deviceFileSize/4;
                                    int LoopCount=1;

                                    // With 4 KB or less, LoopCount stays 1, so the division below
                                    // never divides by zero. A 6 KB file truncates 1.5 down to 1
                                    // step.
                                    if(deviceFileSize>4)
                                    {
                                        LoopCount=(int)oneLoop;
                                    }

                                    if(Integer.parseInt(upfl)<LoopCount)
                                    {
                                        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.up);
                                        mholder.imgup.setImageBitmap(bitmap);

                                        int completed=(Integer.parseInt(upfl)*100)/LoopCount;
                                        String uploadpercentage=completed+" %";

                                        mholder.txtpercentage.setText(uploadpercentage);
                                    }
                                    else
                                    {
                                        mholder.txtpercentage.setText("");
                                        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.cloud);
                                        mholder.imgup.setImageBitmap(bitmap);
                                    }
                                }
                            }
                            else if(pl.status.equals("3"))
                            {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.cloudoutlineoff);
                                mholder.imgup.setImageBitmap(bitmap);
                            }
                            else
                            {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.cloud);
                                mholder.imgup.setImageBitmap(bitmap);
                            }

                            // Shown after the icon is chosen. With status "1" and a null upfl,
                            // neither text nor icon is set, so these views show whatever the
                            // holder held before.
                            mholder.txtpercentage.setVisibility(View.VISIBLE);
                            mholder.imgup.setVisibility(View.VISIBLE);

                        }
                    }

                    // Toggles playback for this row. Each click opens a fresh player on the file,
                    // releases every player in ChatActivity's list, and resets the previous row's
                    // icon. It then starts or stops depending on whether ChatActivity's
                    // PlayAudioId already names this row.
                    mholder.imgplayicon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try
                            {

                                // The path is rebuilt from the holder's AudioUrl at click time, so
                                // it follows the record currently bound to the holder.
                                File file=new File(Environment.getExternalStorageDirectory()+"/Mobile CRM Plus/Calls/"+mholder.AudioUrl);
                                if(file.exists())
                                {
                                    mholder. callmp=MediaPlayer.create(context,Uri.parse(file.toString()));

                                    // Casts the context to ChatActivity. Any other context throws
                                    // here, and the empty catch turns the click into a no-op.
                                    mList = ((ChatActivity)context).mList;

                                    // Releasing every earlier player, including one still playing,
                                    // is what silences other rows and this row's own running
                                    // playback.
                                    for (MediaPlayer mp : mList) {
                                        if (mp != null)
                                            mp.release();
                                    }

                                    // imgplay holds the icon of the last row clicked in any
                                    // holder. Setting it back to play leaves only the row started
                                    // below showing pause.
                                    if(imgplay!=null)
                                    {
                                        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.play);
                                        imgplay.setImageBitmap(bitmap);
                                    }

                                    // A different id starts this row. The same id means this row
                                    // was playing: its player has just been released above, and
                                    // the else branch pauses the fresh unstarted player and clears
                                    // the id, so the next click starts again.
                                    if(!((ChatActivity)context).PlayAudioId.equals(mholder.AudioId))
                                    {
                                        mholder. txtcallduraion.setText(objcm.formatDuration(mholder. callmp.getDuration()));
                                        // The seek bar range equals the track length in
                                        // milliseconds, the same unit that updateprogressbar and
                                        // seekTo use.
                                        mholder. skbarplay.setMax(mholder.callmp.getDuration());
                                        ((ChatActivity)context).PlayAudioId=mholder.AudioId;

                                        Bitmap bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.pause);
                                        mholder. imgplayicon.setImageBitmap(bitmap1);

                                        mholder. callmp.start();

                                        // Seeks to the bar's current position after start, so a
                                        // bar dragged earlier resumes from there; a bar at 0 plays
                                        // from the beginning.
                                        mholder. callmp.seekTo(mholder. skbarplay.getProgress());
                                        mholder. skbarplay.setProgress(mholder. skbarplay.getProgress());

                                        // Appended so the next click on any row releases this
                                        // player.
                                        mList.add(mholder.callmp);

                                        // Starts the once-a-second loop that moves the bar and
                                        // counts the label down until playback stops.
                                        updateprogressbar(mholder.skbarplay,mholder. callmp,mholder.imgplayicon,true,mholder.txtduration);
                                    }
                                    else
                                    {
                                        mholder. callmp.pause();
                                        ((ChatActivity)context).PlayAudioId="";

                                        Bitmap bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.play);
                                        mholder. imgplayicon.setImageBitmap(bitmap1);
                                    }

                                    // Recorded after either branch, so the next click resets this
                                    // icon first.
                                    imgplay=mholder.imgplayicon;
                                }
                            }
                            catch (Exception err)
                            {

                            }
                        }

                    });

                    // Only user drags reach seekTo. setProgress calls made by updateprogressbar
                    // arrive with fromUser false, so they do not feed back into playback.
                    mholder. skbarplay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            try
                            {
                                if(mholder. callmp!=null && fromUser){
                                    mholder. callmp.seekTo(progress);
                                    mholder. skbarplay.setProgress(progress);
                                }
                            }
                            catch (Exception err)
                            {

                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                }

            }
            catch (Exception err)
            {

            }

        }
        else if (holder.getItemViewType() == Calloutgoing)
        {
            try
            {

                // Mirrors the incoming call branch with two differences. The plain time is written
                // before the reminder block, so reminder rows keep the Assign To text. The
                // playback area is shown only once a player actually opens the file.
                final CallOutgoing mholder=(CallOutgoing)holder;
                int duration=0;
                try
                {
                    duration= Integer.parseInt(pl.Duration);
                }
                catch (Exception err)
                {

                }

                // Same reset as the incoming branch. Without it, a recycled row could keep green
                // text, a visible status icon or a feedback row from an earlier record.
                mholder.imgsmsrmd.setVisibility(View.GONE);

                mholder. txttelecode.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtdatetime.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtcreated.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtrmdsts.setTextColor(Color.parseColor("#aaaaaa"));

                mholder. txtcreated.setText("");

                mholder.lnrfeedback.setVisibility(View.GONE);


                // The click listener reads these through the holder, so they must be set on every
                // bind, not only for Sourcetype "3".
                mholder.AudioId=pl.CallId;
                mholder.AudioUrl=pl.callurl;

                mholder.relplay.setVisibility(View.GONE);

                mholder.lnrtele.setVisibility(View.GONE);
                mholder.txtpercentage.setVisibility(View.GONE);
                mholder.imgup.setVisibility(View.GONE);

                // Shows a zero length when Duration did not parse.
                mholder.txtcallduraion.setText(objcm.formatDuration(duration*1000));

                // Written first; the reminder block below overwrites it with the Assign To line
                // for reminder records.
                String convertedtodate=objcm.convertDatetimeFor(pl.cDt,"yyyy-MM-dd HH:mm:ss", "hh:mm a");
                mholder.txtdatetime.setText(convertedtodate);

                if(pl.Feedback!=null &&pl.Feedback.length()>0)
                {
                    mholder.lnrfeedback.setVisibility(View.VISIBLE);
                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.lnrtele.setVisibility(View.VISIBLE);
                    mholder.txttelecode.setText(pl.telecode);
                }

                // The same nine rmdtype codes as the other branches.
                if(pl.rmdtype.equals("2")||pl.rmdtype.equals("0")||pl.rmdtype.equals("1")||pl.rmdtype.equals("5")||pl.rmdtype.equals("6")||pl.rmdtype.equals("10")||pl.rmdtype.equals("11")||pl.rmdtype.equals("12")||pl.rmdtype.equals("13"))
                {
                    mholder.txtrmdsts.setText(pl.RmdStatus);

                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.txttelecode.setText(pl.telecode);

                    mholder.txttelecode.setVisibility(View.VISIBLE);

                    // Same delivery-icon rule: the current user must be UpBy, and the assignee
                    // must differ from the creator.
                    if(pl.UpBy.equals(UserId)&&!pl.assignto.equals(pl.creator))
                    {
                        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);

                        mholder.imgsmsrmd.setVisibility(View.VISIBLE);

                        if(pl.uploadstatus.equals("0"))//Sending
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);
                        }
                        else if(pl.uploadstatus.equals("1"))//Sent
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.sent);
                        }
                        else if(pl.uploadstatus.equals("2"))//Deliver
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.deliever);
                        }
                        else if(pl.uploadstatus.equals("3"))//Seen
                        {
                            bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.seen);
                        }
                        mholder.imgsmsrmd.setImageBitmap(bitmap);
                    }

                    // The current time to the minute feeds getDayCountOverdue together with
                    // pl.Phonenumber.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();

                    String rmdtime = dateFormat.format(date);


                    Log.d("CheckIngdaydistance", "CheckIngdaydistance "+pl.Phonenumber+" "+rmdtime);


                    mholder.txtcreated.setText("Created by "+pl.CreatorName+" "+objcm.getDayCountOverdue(pl.Phonenumber,rmdtime));

                    String assigntoname=" "+"Assign To "+ pl.AgentName;
                    String assigntime=objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    assigntoname=assigntoname+" "+assigntime;
                    mholder.txtdatetime.setText(assigntoname);


                    // Green unless the current user is both assignee and creator.
                    if(!UserId.equals(pl.assignto)||!UserId.equals(pl.creator))
                    {
                        mholder.txttelecode.setTextColor(Color.parseColor("#008000"));
                        mholder.txtdatetime.setTextColor(Color.parseColor("#008000"));
                        mholder.txtcreated.setTextColor(Color.parseColor("#008000"));
                        mholder.txtrmdsts.setTextColor(Color.parseColor("#008000"));
                    }

                }

                // Only Sourcetype "3" rows get the recording lookup and the listeners below.
                if(pl.Sourcetype.equals("3"))
                {

                    File file=new File(Environment.getExternalStorageDirectory()+"/Mobile CRM Plus/Calls/"+pl.callurl);
                    if(file.exists())
                    {
                        // Unlike the incoming branch, relplay is made visible only after this
                        // temporary player opens, so an unreadable file leaves the controls
                        // hidden.
                        MediaPlayer mediaPlayer=MediaPlayer.create(context,Uri.parse(file.toString()));

                        if(mediaPlayer!=null)
                        {
                            mholder.relplay.setVisibility(View.VISIBLE);

                            int finalTime = mediaPlayer.getDuration();
                            mediaPlayer.release();
                            mholder. txtduration.setText(objcm.formatDuration(finalTime));

                            // Truncated size in KB feeds the step count below.
                            long filesize=file.length()/1024;

                            if(pl.status.equals("1"))//Uploading
                            {
                                String upfl=pl.upfl;

                                if(upfl!=null)
                                {
                                    long deviceFileSize= filesize;

                                    // Same step arithmetic as the incoming branch: 12 KB gives 3
                                    // steps, so upfl "2" shows 66 % after integer division.
                                    double oneLoop=(double)deviceFileSize/4;
                                    int LoopCount=1;

                                    if(deviceFileSize>4)
                                    {
                                        LoopCount=(int)oneLoop;
                                    }

                                    if(Integer.parseInt(upfl)<LoopCount)
                                    {
                                        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.up);
                                        mholder.imgup.setImageBitmap(bitmap);

                                        int completed=(Integer.parseInt(upfl)*100)/LoopCount;
                                        String uploadpercentage=completed+" %";

                                        mholder.txtpercentage.setText(uploadpercentage);
                                    }
                                    else
                                    {
                                        mholder.txtpercentage.setText("");
                                        Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.cloud);
                                        mholder.imgup.setImageBitmap(bitmap);
                                    }
                                }
                            }
                            else if(pl.status.equals("3"))
                            {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.cloudoutlineoff);
                                mholder.imgup.setImageBitmap(bitmap);
                            }
                            else
                            {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.cloud);
                                mholder.imgup.setImageBitmap(bitmap);
                            }

                            mholder.txtpercentage.setVisibility(View.VISIBLE);
                            mholder.imgup.setVisibility(View.VISIBLE);

                        }
                    }

                    // Unlike the incoming branch, this listener has no try/catch, so an exception
                    // propagates out of the click.
                    mholder.imgplayicon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            File file=new File(Environment.getExternalStorageDirectory()+"/Mobile CRM Plus/Calls/"+mholder.AudioUrl);
                            if(file.exists())
                            {
                                mholder. callmp=MediaPlayer.create(context,Uri.parse(file.toString()));
                                // MediaPlayer.create returns null when the file cannot be opened.
                                // Returning here leaves the shared list, the icons and PlayAudioId
                                // unchanged.
                                if(mholder. callmp==null)
                                    return;

                                mList = ((ChatActivity)context).mList;

                                for (MediaPlayer mp : mList) {
                                    if (mp != null)
                                        mp.release();
                                }

                                if(imgplay!=null)
                                {
                                    Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.play);
                                    imgplay.setImageBitmap(bitmap);
                                }

                                // PlayAudioId is the only state that tells rows apart across
                                // clicks. After a stop it is empty, and it then differs from any
                                // non-empty CallId.
                                if(!((ChatActivity)context).PlayAudioId.equals(mholder.AudioId))
                                {
                                    mholder. txtcallduraion.setText(objcm.formatDuration(mholder. callmp.getDuration()));
                                    mholder. skbarplay.setMax(mholder.callmp.getDuration());
                                    ((ChatActivity)context).PlayAudioId=mholder.AudioId;

                                    Bitmap bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.pause);
                                    mholder. imgplayicon.setImageBitmap(bitmap1);

                                    mholder. callmp.start();

                                    mholder. callmp.seekTo(mholder. skbarplay.getProgress());
                                    mholder. skbarplay.setProgress(mholder. skbarplay.getProgress());

                                    // Appended so a later click on any row releases it.
                                    mList.add(mholder.callmp);

                                    // Begins the one-second refresh of the bar and the countdown
                                    // label.
                                    updateprogressbar(mholder.skbarplay,mholder. callmp,mholder.imgplayicon,true,mholder.txtduration);
                                }
                                else
                                {
                                    mholder. callmp.pause();
                                    ((ChatActivity)context).PlayAudioId="";

                                    Bitmap bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.play);
                                    mholder. imgplayicon.setImageBitmap(bitmap1);
                                }

                                // Remembered so the next click resets this row's icon to play.
                                imgplay=mholder.imgplayicon;
                            }
                        }

                    });

                    // Same drag handling as the incoming row. On a holder never clicked, callmp is
                    // null, so drags do not seek.
                    mholder. skbarplay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            try
                            {
                                if(mholder. callmp!=null && fromUser){
                                    mholder. callmp.seekTo(progress);
                                    mholder. skbarplay.setProgress(progress);
                                }
                            }
                            catch (Exception err)
                            {

                            }
                        }
                    });

                }
            }
            catch (Exception err)
            {

            }
        }
        else if(holder.getItemViewType()==SMSin)
        {
            try
            {
                // Incoming message row. Message text and time are set whether or not Feedback
                // exists, telecode and feedback show only when Feedback is non-empty, and reminder
                // records add status, creator and assignee lines.
                final ProfileViewHolder mholder=(ProfileViewHolder) holder;

                mholder.imgsmsrmd.setVisibility(View.GONE);

                // A null or empty Feedback both count as no feedback.
                boolean isfeedback = pl.Feedback != null && pl.Feedback.length() > 0;

                mholder.txttelecode.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtdatetime.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtcreated.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtrmdsts.setTextColor(Color.parseColor("#aaaaaa"));

                mholder. txtcreated.setText("");

                // Hidden first so a recycled holder does not keep a previous record's feedback or
                // telecode.
                mholder.txtfeedback.setVisibility(View.GONE);
                mholder.txttelecode.setVisibility(View.GONE);

                if (isfeedback) {
                    mholder.txttelecode.setText(pl.telecode);
                    mholder.txttelecode.setVisibility(View.VISIBLE);
                    mholder.txtfeedback.setVisibility(View.VISIBLE);
                    mholder.txtmsg.setText(pl.SMSText);
                    mholder.txtfeedback.setText(pl.Feedback);
                    String convertedtodate = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    mholder.txtdatetime.setText(convertedtodate);

                } else {
                    mholder.txtmsg.setText(pl.SMSText);
                    String convertedtodate = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    mholder.txtdatetime.setText(convertedtodate);
                }

                // The same nine reminder codes as the call branches.
                if(pl.rmdtype.equals("2")||pl.rmdtype.equals("0")||pl.rmdtype.equals("1")||pl.rmdtype.equals("5")||pl.rmdtype.equals("6")||pl.rmdtype.equals("10")||pl.rmdtype.equals("11")||pl.rmdtype.equals("12")||pl.rmdtype.equals("13")) {
                    mholder.txtrmdsts.setText(pl.RmdStatus);
                    // For these Type codes the message body shows Feedback instead of SMSText, and
                    // the separate feedback line is hidden.
                    if(pl.Type.equals("6")||pl.Type.equals("10")||pl.Type.equals("11")||pl.Type.equals("12")||pl.Type.equals("13"))
                    {
                        mholder.txtmsg.setText(pl.Feedback);
                        mholder.txtfeedback.setVisibility(View.GONE);
                    }

                    // Telecode is shown for every reminder record, even one without feedback.
                    mholder.txttelecode.setText(pl.telecode);
                    mholder.txttelecode.setVisibility(View.VISIBLE);

                    // Same delivery-icon rule as the call rows; the drawable starts as sending for
                    // any other uploadstatus.
                    if(pl.UpBy.equals(UserId)&&!pl.assignto.equals(pl.creator))
                    {
                        Bitmap bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);

                        mholder.imgsmsrmd.setVisibility(View.VISIBLE);

                        if(pl.uploadstatus.equals("0"))//Sending
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);
                        }
                        else if(pl.uploadstatus.equals("1"))//Sent
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.sent);
                        }
                        else if(pl.uploadstatus.equals("2"))//Deliver
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.deliever);
                        }
                        else if(pl.uploadstatus.equals("3"))//Seen
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.seen);
                        }
                        mholder.imgsmsrmd.setImageBitmap(bitmap1);
                    }

                    // The current time to the minute feeds the overdue count shown after the
                    // creator's name.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();

                    String rmdtime = dateFormat.format(date);


                    mholder.txtcreated.setText("Created by "+pl.CreatorName+" "+objcm.getDayCountOverdue(pl.Phonenumber,rmdtime));

                    // Replaces the plain time set above with the Assign To line plus the formatted
                    // time of cDt.
                    String assigntoname=" "+"Assign To "+ pl.AgentName;
                    String assigntime=objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    assigntoname=assigntoname+" "+assigntime;
                    mholder.txtdatetime.setText(assigntoname);

                    // Reads back the text already in txtmsg, so the suffix follows whichever of
                    // SMSText or Feedback was chosen above. It appends a space and the text
                    // Html.fromHtml makes from a non-breaking-space entity.
                    String message = mholder.txtmsg.getText().toString() + " " + Html.fromHtml(" &#160;").toString();
                    mholder.txtmsg.setText(message);

                    // Green unless the current user is both assignee and creator.
                    if(!UserId.equals(pl.assignto)||!UserId.equals(pl.creator))
                    {
                        mholder.txttelecode.setTextColor(Color.parseColor("#008000"));
                        mholder.txtdatetime.setTextColor(Color.parseColor("#008000"));
                        mholder.txtcreated.setTextColor(Color.parseColor("#008000"));
                        mholder.txtrmdsts.setTextColor(Color.parseColor("#008000"));
                    }

                }

                // Set outside the reminder block, so every incoming message row that binds this
                // far gets the insms icon.
                Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.insms);
                mholder.imgcalltype.setImageBitmap(bitmap);
            }
            catch (Exception err)
            {

            }

        }
        else if(holder.getItemViewType()==SMSsent)
        {
            try
            {
                // Sent message row. It follows the incoming message branch, but also chooses the
                // type icon, and Type "8" skips all reminder handling.
                final MyViewHolder mholder=(MyViewHolder) holder;

                mholder.imgsmsrmd.setVisibility(View.GONE);

                // A null or empty Feedback both count as no feedback.
                boolean isfeedback = pl.Feedback != null && pl.Feedback.length() > 0;

                mholder.txttelecode.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtdatetime.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtcreated.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtrmdsts.setTextColor(Color.parseColor("#aaaaaa"));

                mholder. txtcreated.setText("");

                // Reset before use so a recycled holder loses an earlier record's feedback and
                // telecode.
                mholder.txtfeedback.setVisibility(View.GONE);
                mholder.txttelecode.setVisibility(View.GONE);

                if (isfeedback) {

                    mholder.txttelecode.setText(pl.telecode);
                    mholder.txttelecode.setVisibility(View.VISIBLE);
                    mholder.txtfeedback.setVisibility(View.VISIBLE);
                    mholder.txtmsg.setText(pl.SMSText);
                    mholder.txtfeedback.setText(pl.Feedback);
                    String convertedtodate = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    mholder.txtdatetime.setText(convertedtodate);

                    String message1 = mholder.txtfeedback.getText().toString();
                    mholder.txtfeedback.setText(message1);

                } else {
                    mholder.txtmsg.setText(pl.SMSText);
                    String convertedtodate = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    mholder.txtdatetime.setText(convertedtodate);
                }

                // The icon defaults to smsiconorange. Type "8" keeps it and, because of the
                // else-if, never reaches the reminder block. Reminder rmdtype codes switch it to
                // the alarm drawable.
                Bitmap bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.smsiconorange);
                if(pl.Type.equals("8"))
                {
                    bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.smsiconorange);
                }
                else if(pl.rmdtype.equals("2")||pl.rmdtype.equals("0")||pl.rmdtype.equals("1")||pl.rmdtype.equals("5")||pl.rmdtype.equals("6")||pl.rmdtype.equals("10")||pl.rmdtype.equals("11")||pl.rmdtype.equals("12")||pl.rmdtype.equals("13")) {
                    mholder.txtrmdsts.setText(pl.RmdStatus);
                    // For these Type codes the body shows Feedback in place of SMSText, and the
                    // separate feedback line is hidden.
                    if(pl.Type.equals("6")||pl.Type.equals("10")||pl.Type.equals("11")||pl.Type.equals("12")||pl.Type.equals("13"))
                    {
                        mholder.txtmsg.setText(pl.Feedback);
                        mholder.txtfeedback.setVisibility(View.GONE);
                    }

                    mholder.txttelecode.setText(pl.telecode);
                    mholder.txttelecode.setVisibility(View.VISIBLE);

                    // Chosen here but applied only at the end of the branch, together with the
                    // default.
                    bitmap=BitmapFactory.decodeResource(context.getResources(),R.drawable.alarm);

                    // Delivery icon shown when the current user is UpBy and the assignee differs
                    // from the creator.
                    if(pl.UpBy.equals(UserId)&&!pl.assignto.equals(pl.creator))
                    {
                        Bitmap bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);

                        mholder.imgsmsrmd.setVisibility(View.VISIBLE);

                        if(pl.uploadstatus.equals("0"))//Sending
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.sending);
                        }
                        else if(pl.uploadstatus.equals("1"))//Sent
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.sent);
                        }
                        else if(pl.uploadstatus.equals("2"))//Deliver
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.deliever);
                        }
                        else if(pl.uploadstatus.equals("3"))//Seen
                        {
                            bitmap1=BitmapFactory.decodeResource(context.getResources(),R.drawable.seen);
                        }
                        mholder.imgsmsrmd.setImageBitmap(bitmap1);
                    }

                    // The current time to the minute feeds getDayCountOverdue with pl.Phonenumber.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();

                    String rmdtime = dateFormat.format(date);


                    Log.d("CheckIngdaydistance", "CheckIngdaydistance "+pl.Phonenumber+" "+rmdtime);


                    mholder.txtcreated.setText("Created by "+pl.CreatorName+" "+objcm.getDayCountOverdue(pl.Phonenumber,rmdtime));

                    // Replaces the plain time with the Assign To line for reminder rows.
                    String assigntoname=" "+"Assign To "+ pl.AgentName;
                    String assigntime=objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    assigntoname=assigntoname+" "+assigntime;
                    mholder.txtdatetime.setText(assigntoname);

                    // Appends a space and the Html.fromHtml text of a non-breaking-space entity
                    // after whatever txtmsg already holds.
                    String message = mholder.txtmsg.getText().toString() + " " + Html.fromHtml(" &#160;").toString();
                    mholder.txtmsg.setText(message);

                    // Green unless the current user is both assignee and creator.
                    if(!UserId.equals(pl.assignto)||!UserId.equals(pl.creator))
                    {
                        mholder.txttelecode.setTextColor(Color.parseColor("#008000"));
                        mholder.txtdatetime.setTextColor(Color.parseColor("#008000"));
                        mholder.txtcreated.setTextColor(Color.parseColor("#008000"));
                        mholder.txtrmdsts.setTextColor(Color.parseColor("#008000"));
                    }

                }

                // Applied after the branches, so the orange or alarm icon is set in one place.
                mholder.imgcalltype.setImageBitmap(bitmap);

            }
            catch (Exception err)
            {

                // This is the only bind branch whose catch logs, including the exception text.
                Log.d("CheckReminder", "CheckReminder Error "+err.toString());
            }
        } else if (holder.getItemViewType() == CallincommingWhatsApp) {

            try {
                // CallincommingWhatsApp row. It follows the incoming call branch, but the call
                // length it shows comes from the recording's own duration, not from pl.Duration.
                final CallincommingWhatsApp mholder = (CallincommingWhatsApp) holder;
                int duration = 0;
                try {
                    duration = Integer.parseInt(pl.Duration);
                } catch (Exception err) {

                }

                // Reset for recycled holders, as in the other call rows.
                mholder.imgsmsrmd.setVisibility(View.GONE);

                mholder.txttelecode.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtdatetime.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtcreated.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtrmdsts.setTextColor(Color.parseColor("#aaaaaa"));

                mholder.txtcreated.setText("");

                mholder.lnrfeedback.setVisibility(View.GONE);
                mholder.lnrtele.setVisibility(View.GONE);

                // Feedback and telecode rows appear only for non-empty Feedback.
                if (pl.Feedback != null && pl.Feedback.length() > 0) {
                    mholder.lnrfeedback.setVisibility(View.VISIBLE);
                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.lnrtele.setVisibility(View.VISIBLE);
                    mholder.txttelecode.setText(pl.telecode);
                }

                // The same nine reminder codes; rmdtype must be non-null.
                if (pl.rmdtype.equals("2") || pl.rmdtype.equals("0") || pl.rmdtype.equals("1") || pl.rmdtype.equals("5") || pl.rmdtype.equals("6") || pl.rmdtype.equals("10") || pl.rmdtype.equals("11") || pl.rmdtype.equals("12") || pl.rmdtype.equals("13")) {
                    mholder.txtrmdsts.setText(pl.RmdStatus);

                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.txttelecode.setText(pl.telecode);

                    mholder.txttelecode.setVisibility(View.VISIBLE);

                    // Same delivery-icon rule as the other rows.
                    if (pl.UpBy.equals(UserId) && !pl.assignto.equals(pl.creator)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sending);

                        mholder.imgsmsrmd.setVisibility(View.VISIBLE);

                        if (pl.uploadstatus.equals("0"))//Sending
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sending);
                        } else if (pl.uploadstatus.equals("1"))//Sent
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sent);
                        } else if (pl.uploadstatus.equals("2"))//Deliver
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.deliever);
                        } else if (pl.uploadstatus.equals("3"))//Seen
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seen);
                        }
                        mholder.imgsmsrmd.setImageBitmap(bitmap);
                    }

                    // The current time to the minute feeds the overdue count.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();

                    String rmdtime = dateFormat.format(date);

                    Log.d("CheckIngdaydistance", "CheckIngdaydistance " + pl.Phonenumber + " " + rmdtime);

                    mholder.txtcreated.setText("Created by " + pl.CreatorName + " " + objcm.getDayCountOverdue(pl.Phonenumber, rmdtime));

                    String assigntoname = " " + "Assign To " + pl.AgentName;
                    String assigntime = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    assigntoname = assigntoname + " " + assigntime;
                    mholder.txtdatetime.setText(assigntoname);

                    // Green unless the current user is both assignee and creator.
                    if (!UserId.equals(pl.assignto) || !UserId.equals(pl.creator)) {
                        mholder.txttelecode.setTextColor(Color.parseColor("#008000"));
                        mholder.txtdatetime.setTextColor(Color.parseColor("#008000"));
                        mholder.txtcreated.setTextColor(Color.parseColor("#008000"));
                        mholder.txtrmdsts.setTextColor(Color.parseColor("#008000"));
                    }

                }

                // Read later by the click listener through the holder.
                mholder.AudioId = pl.CallId;
                mholder.AudioUrl = pl.callurl;

                mholder.relplay.setVisibility(View.GONE);
                mholder.txtpercentage.setVisibility(View.GONE);
                mholder.imgup.setVisibility(View.GONE);

                // Written after the reminder block, so it replaces the Assign To text on reminder
                // rows.
                String convertedtodate = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                mholder.txtdatetime.setText(convertedtodate);

                if (pl.Sourcetype.equals("3")) {
                    Log.d("Sourcetype ", "" + pl.Sourcetype);

                    File file = new File(Environment.getExternalStorageDirectory() + "/Mobile CRM Plus/Calls/" + pl.callurl);
                    if (file.exists()) {
                        mholder.relplay.setVisibility(View.VISIBLE);

                        // create is wrapped so a failure only logs and leaves mediaPlayer null,
                        // which skips the length and the upload indicator.
                        MediaPlayer mediaPlayer = null;
                        try {
                            mediaPlayer = MediaPlayer.create(context, Uri.parse(file.toString()));
                        } catch (Exception exception) {
                            exception.printStackTrace();

                            Log.d("Sourcetype ", exception.toString());

                        }

                        if (mediaPlayer != null) {
                            Log.d("Sourcetype ", " 1 " + pl.Sourcetype);

                            int finalTime = mediaPlayer.getDuration();
                            mediaPlayer.release();
                            mholder.txtduration.setText(objcm.formatDuration(finalTime));

                            // Both labels get the file's length. Without an openable file,
                            // txtcallduraion is not written in this branch and keeps its previous
                            // text.
                            mholder.txtcallduraion.setText(objcm.formatDuration(finalTime));


                            // Truncated size in KB drives the upload steps.
                            long filesize = file.length() / 1024;

                            if (pl.status.equals("1"))//Uploading
                            {
                                String upfl = pl.upfl;

                                if (upfl != null) {
                                    long deviceFileSize = filesize;

                                    // Example: 20 KB gives 5 steps, so upfl "4" shows 4*100/5 = 80
                                    // %, and upfl "5" shows the cloud icon.
                                    double oneLoop = (double) deviceFileSize / 4;
                                    int LoopCount = 1;

                                    if (deviceFileSize > 4) {
                                        LoopCount = (int) oneLoop;
                                    }

                                    if (Integer.parseInt(upfl) < LoopCount) {
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up);
                                        mholder.imgup.setImageBitmap(bitmap);

                                        int completed = (Integer.parseInt(upfl) * 100) / LoopCount;
                                        String uploadpercentage = completed + " %";

                                        mholder.txtpercentage.setText(uploadpercentage);
                                    } else {
                                        mholder.txtpercentage.setText("");
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud);
                                        mholder.imgup.setImageBitmap(bitmap);
                                    }
                                }
                            } else if (pl.status.equals("3"))
                            {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloudoutlineoff);
                                mholder.imgup.setImageBitmap(bitmap);
                            } else {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud);
                                mholder.imgup.setImageBitmap(bitmap);
                            }

                            mholder.txtpercentage.setVisibility(View.VISIBLE);
                            mholder.imgup.setVisibility(View.VISIBLE);

                        }
                    }

                    // Same toggle as the other call rows. It reads the holder's AudioUrl and
                    // AudioId at click time, releases every player in ChatActivity's list and
                    // compares PlayAudioId to decide between start and stop.
                    mholder.imgplayicon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            File file = new File(Environment.getExternalStorageDirectory() + "/Mobile CRM Plus/Calls/" + mholder.AudioUrl);
                            if (file.exists()) {
                                mholder.callmp = MediaPlayer.create(context, Uri.parse(file.toString()));

                                mList = ((ChatActivity) context).mList;

                                for (MediaPlayer mp : mList) {
                                    if (mp != null)
                                        mp.release();
                                }

                                if (imgplay != null) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
                                    imgplay.setImageBitmap(bitmap);
                                }

                                // A different id starts this row. The same id stops it: the loop
                                // above has already released the running player, and the branch
                                // clears the id.
                                if (!((ChatActivity) context).PlayAudioId.equals(mholder.AudioId)) {
                                    mholder.txtcallduraion.setText(objcm.formatDuration(mholder.callmp.getDuration()));
                                    mholder.skbarplay.setMax(mholder.callmp.getDuration());
                                    ((ChatActivity) context).PlayAudioId = mholder.AudioId;

                                    Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.pause);
                                    mholder.imgplayicon.setImageBitmap(bitmap1);

                                    mholder.callmp.start();

                                    // Resumes from the bar's position, which is 0 unless the user
                                    // dragged it.
                                    mholder.callmp.seekTo(mholder.skbarplay.getProgress());
                                    mholder.skbarplay.setProgress(mholder.skbarplay.getProgress());

                                    // Appended so a later click releases it.
                                    mList.add(mholder.callmp);

                                    updateprogressbar(mholder.skbarplay, mholder.callmp, mholder.imgplayicon, true, mholder.txtduration);
                                } else {
                                    mholder.callmp.pause();
                                    ((ChatActivity) context).PlayAudioId = "";

                                    Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
                                    mholder.imgplayicon.setImageBitmap(bitmap1);
                                }

                                imgplay = mholder.imgplayicon;
                            }
                        }

                    });

                    // Only user drags seek, and only once a play click has given the holder a
                    // player.
                    mholder.skbarplay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            try {
                                if (mholder.callmp != null && fromUser) {
                                    mholder.callmp.seekTo(progress);
                                    mholder.skbarplay.setProgress(progress);
                                }
                            } catch (Exception err) {

                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });

                }
            } catch (Exception err) {

            }

        }else if (holder.getItemViewType() == CalloutgoingWhatsApp) {

            try {
                // CallOutgoingWhatsApp row. It mirrors the outgoing call branch: the plain time is
                // written first so reminder rows keep the Assign To text, and the controls are
                // shown only when the player opens. The call length comes from the file.
                final CallOutgoingWhatsApp mholder = (CallOutgoingWhatsApp) holder;
                int duration = 0;
                try {
                    duration = Integer.parseInt(pl.Duration);
                } catch (Exception err) {

                }

                mholder.imgsmsrmd.setVisibility(View.GONE);

                mholder.txttelecode.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtdatetime.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtcreated.setTextColor(Color.parseColor("#aaaaaa"));
                mholder.txtrmdsts.setTextColor(Color.parseColor("#aaaaaa"));

                mholder.txtcreated.setText("");

                // Reset for recycled holders before this record's data is applied.
                mholder.lnrfeedback.setVisibility(View.GONE);


                mholder.AudioId = pl.CallId;
                mholder.AudioUrl = pl.callurl;

                mholder.relplay.setVisibility(View.GONE);

                mholder.lnrtele.setVisibility(View.GONE);
                mholder.txtpercentage.setVisibility(View.GONE);
                mholder.imgup.setVisibility(View.GONE);

                // Written before the reminder block, which overwrites it for reminder records.
                String convertedtodate = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                mholder.txtdatetime.setText(convertedtodate);

                if (pl.Feedback != null && pl.Feedback.length() > 0) {
                    mholder.lnrfeedback.setVisibility(View.VISIBLE);
                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.lnrtele.setVisibility(View.VISIBLE);
                    mholder.txttelecode.setText(pl.telecode);
                }

                // The same nine reminder codes; rmdtype must be non-null.
                if (pl.rmdtype.equals("2") || pl.rmdtype.equals("0") || pl.rmdtype.equals("1") || pl.rmdtype.equals("5") || pl.rmdtype.equals("6") || pl.rmdtype.equals("10") || pl.rmdtype.equals("11") || pl.rmdtype.equals("12") || pl.rmdtype.equals("13")) {
                    mholder.txtrmdsts.setText(pl.RmdStatus);

                    mholder.txtfeedback.setText(pl.Feedback);
                    mholder.txttelecode.setText(pl.telecode);

                    mholder.txttelecode.setVisibility(View.VISIBLE);

                    // Same delivery-icon rule as the other rows.
                    if (pl.UpBy.equals(UserId) && !pl.assignto.equals(pl.creator)) {
                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sending);

                        mholder.imgsmsrmd.setVisibility(View.VISIBLE);

                        if (pl.uploadstatus.equals("0"))//Sending
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sending);
                        } else if (pl.uploadstatus.equals("1"))//Sent
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sent);
                        } else if (pl.uploadstatus.equals("2"))//Deliver
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.deliever);
                        } else if (pl.uploadstatus.equals("3"))//Seen
                        {
                            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.seen);
                        }
                        mholder.imgsmsrmd.setImageBitmap(bitmap);
                    }

                    // The current time to the minute feeds the overdue count.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Date date = new Date();

                    String rmdtime = dateFormat.format(date);


                    Log.d("CheckIngdaydistance", "CheckIngdaydistance " + pl.Phonenumber + " " + rmdtime);


                    mholder.txtcreated.setText("Created by " + pl.CreatorName + " " + objcm.getDayCountOverdue(pl.Phonenumber, rmdtime));

                    String assigntoname = " " + "Assign To " + pl.AgentName;
                    String assigntime = objcm.convertDatetimeFor(pl.cDt, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
                    assigntoname = assigntoname + " " + assigntime;
                    mholder.txtdatetime.setText(assigntoname);


                    // Green unless the current user is both assignee and creator.
                    if (!UserId.equals(pl.assignto) || !UserId.equals(pl.creator)) {
                        mholder.txttelecode.setTextColor(Color.parseColor("#008000"));
                        mholder.txtdatetime.setTextColor(Color.parseColor("#008000"));
                        mholder.txtcreated.setTextColor(Color.parseColor("#008000"));
                        mholder.txtrmdsts.setTextColor(Color.parseColor("#008000"));
                    }

                }

                if (pl.Sourcetype.equals("3")) {

                    File file = new File(Environment.getExternalStorageDirectory() + "/Mobile CRM Plus/Calls/" + pl.callurl);
                    if (file.exists()) {
                        MediaPlayer mediaPlayer = MediaPlayer.create(context, Uri.parse(file.toString()));

                        if (mediaPlayer != null) {
                            // Visible only once the player opens the file.
                            mholder.relplay.setVisibility(View.VISIBLE);

                            int finalTime = mediaPlayer.getDuration();
                            mediaPlayer.release();
                            mholder.txtduration.setText(objcm.formatDuration(finalTime));
                            // pl.Duration is parsed above, but the length shown here is the
                            // file's.
                            mholder.txtcallduraion.setText(objcm.formatDuration(finalTime));

                            long filesize = file.length() / 1024;

                            if (pl.status.equals("1"))//Uploading
                            {
                                String upfl = pl.upfl;

                                if (upfl != null) {
                                    long deviceFileSize = filesize;

                                    // Example: 100 KB gives 25 steps, so upfl "24" shows 96 % and
                                    // upfl "25" shows the cloud icon.
                                    double oneLoop = (double) deviceFileSize / 4;
                                    int LoopCount = 1;

                                    if (deviceFileSize > 4) {
                                        LoopCount = (int) oneLoop;
                                    }

                                    if (Integer.parseInt(upfl) < LoopCount) {
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.up);
                                        mholder.imgup.setImageBitmap(bitmap);

                                        int completed = (Integer.parseInt(upfl) * 100) / LoopCount;
                                        String uploadpercentage = completed + " %";

                                        mholder.txtpercentage.setText(uploadpercentage);
                                    } else {
                                        mholder.txtpercentage.setText("");
                                        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud);
                                        mholder.imgup.setImageBitmap(bitmap);
                                    }
                                }
                            } else if (pl.status.equals("3"))
                            {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloudoutlineoff);
                                mholder.imgup.setImageBitmap(bitmap);
                            } else {
                                mholder.txtpercentage.setText("");
                                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.cloud);
                                mholder.imgup.setImageBitmap(bitmap);
                            }

                            mholder.txtpercentage.setVisibility(View.VISIBLE);
                            mholder.imgup.setVisibility(View.VISIBLE);

                        }
                    }

                    // Same start and stop toggle as the other call rows, keyed on ChatActivity's
                    // PlayAudioId.
                    mholder.imgplayicon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            File file = new File(Environment.getExternalStorageDirectory() + "/Mobile CRM Plus/Calls/" + mholder.AudioUrl);
                            if (file.exists()) {
                                mholder.callmp = MediaPlayer.create(context, Uri.parse(file.toString()));

                                mList = ((ChatActivity) context).mList;

                                for (MediaPlayer mp : mList) {
                                    if (mp != null)
                                        mp.release();
                                }

                                if (imgplay != null) {
                                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
                                    imgplay.setImageBitmap(bitmap);
                                }

                                // A different id starts this row. The same id stops it: its
                                // running player was released by the loop above, and the fresh
                                // player is only paused.
                                if (!((ChatActivity) context).PlayAudioId.equals(mholder.AudioId)) {
                                    mholder.txtcallduraion.setText(objcm.formatDuration(mholder.callmp.getDuration()));
                                    mholder.skbarplay.setMax(mholder.callmp.getDuration());
                                    ((ChatActivity) context).PlayAudioId = mholder.AudioId;

                                    Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.pause);
                                    mholder.imgplayicon.setImageBitmap(bitmap1);

                                    mholder.callmp.start();

                                    mholder.callmp.seekTo(mholder.skbarplay.getProgress());
                                    mholder.skbarplay.setProgress(mholder.skbarplay.getProgress());

                                    // Appended so a later click releases it.
                                    mList.add(mholder.callmp);

                                    updateprogressbar(mholder.skbarplay, mholder.callmp, mholder.imgplayicon, true, mholder.txtduration);
                                } else {
                                    mholder.callmp.pause();
                                    ((ChatActivity) context).PlayAudioId = "";

                                    Bitmap bitmap1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
                                    mholder.imgplayicon.setImageBitmap(bitmap1);
                                }

                                imgplay = mholder.imgplayicon;
                            }
                        }

                    });

                    // Only user drags seek, and only when callmp is set.
                    mholder.skbarplay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            try {
                                if (mholder.callmp != null && fromUser) {
                                    mholder.callmp.seekTo(progress);
                                    mholder.skbarplay.setProgress(progress);
                                }
                            } catch (Exception err) {

                            }
                        }
                    });

                }
            } catch (Exception err) {

            }

        }
    }
    /**
     * Play icon of the row clicked last, shared by all holders. Each click resets it to the play
     * image before handling its own row.
     */
    ImageView imgplay=null;
    /**
     * Polls a player about once a second. While the player plays, it moves the bar to the current
     * position and shows the time left. Once isPlaying is false, whether the track ended or was
     * paused, it resets the bar and icon, shows the full length, clears ChatActivity's PlayAudioId
     * and stops re-posting.
     */
    public void updateprogressbar(SeekBar sk,MediaPlayer mppl,ImageView imgply,boolean test,TextView txtlabl)
    {

        // A null player only zeroes the bar.
        if(mppl!=null) {
            try {
                if (mppl.isPlaying()) {
                    // Updating progress bar
                    int msTime = mppl.getCurrentPosition();
                    int totalDuration = mppl.getDuration();

                    sk.setProgress(msTime);

                    // Example: a 65000 ms track at position 20000 shows 45000 ms left. A remaining
                    // value of 0 or less shows the full length instead.
                    int remainingDured = totalDuration - msTime;

                   if(remainingDured>0)
                   {
                       txtlabl.setText(objcm.formatDuration(remainingDured));
                   }
                   else
                   {
                       txtlabl.setText(objcm.formatDuration(totalDuration));
                   }

                    // Runs again after one second
                    Runnable notification = new Runnable() {
                        public void run() {
                            updateprogressbar(sk, mppl,imgply,test,txtlabl);
                        }
                    };
                    // Each call posts at most one follow-up, so a chain runs per started player
                    // and ends when a call reaches the not-playing branch or throws into the empty
                    // catch.
                    handler.postDelayed(notification, 1000);
                } else {
                    // Reached when playback has ended or the player was paused. Clearing
                    // PlayAudioId lets the next click on this row start again.
                    mppl.pause();
                    sk.setProgress(0);

                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.play);
                    imgply.setImageBitmap(bitmap);

                    int totalDuration = mppl.getDuration();
                    txtlabl.setText(objcm.formatDuration(totalDuration));
                    ((ChatActivity)context).PlayAudioId="";
                }
            } catch (Exception err) {

            }
        }
        else
        {
            sk.setProgress(0);
        }
    }


    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter. updateprogressbar changes views, so that thread has to be the main thread.
     */
    private final Handler handler = new Handler();
    /**
     * Tests run in order and the first match wins. Example: Type "2" with rmdtype "2" fails the
     * incoming-call test, then matches rmdtype "2" in the SMSsent test. Type "25" becomes a date
     * header only if no earlier test matched, and anything unmatched falls back to SMSin. Type
     * must be non-null, and rmdtype too once a test reaches it.
     */
    @Override
    public int getItemViewType(int position) {

        // Tested first, so Type "9" is an incoming message whatever its rmdtype.
        if(objlogs.get(position).Type.equals("9"))
        {
            return SMSin;
        }
        else if((objlogs.get(position).Type.equals("2")||objlogs.get(position).Type.equals("20"))&&!(objlogs.get(position).rmdtype.equals("2")))
        {
            // Type "2" or "20" gives a call row unless rmdtype is "2".
            return Callincomming;
        }
        else if(objlogs.get(position).Type.equals("1")&&!(objlogs.get(position).rmdtype.equals("1")))
        {
            // Type "1" gives an outgoing call row unless rmdtype is "1"; such a record lands in
            // SMSsent below.
            return Calloutgoing;
        }
        else if(objlogs.get(position).Type.equals("14"))//whatsapp call incomming
        {
            return CallincommingWhatsApp;
        }
        else if(objlogs.get(position).Type.equals("15"))//whatsapp call outgoing
        {
            return CalloutgoingWhatsApp;
        }
        else if(objlogs.get(position).Type.equals("8")||objlogs.get(position).Type.equals("6")||objlogs.get(position).Type.equals("10")||objlogs.get(position).Type.equals("11")||
                objlogs.get(position).Type.equals("12")||objlogs.get(position).Type.equals("13")||objlogs.get(position).Type.equals("101")||
                objlogs.get(position).rmdtype.equals("0")||objlogs.get(position).rmdtype.equals("1")||objlogs.get(position).rmdtype.equals("5")||objlogs.get(position).rmdtype.equals("2"))
        {
            // Reached by any of these Type codes, or by rmdtype "0", "1", "2" or "5" on a record
            // the earlier tests passed over.
            return SMSsent;
        }
        else if(objlogs.get(position).Type.equals("25"))
        {
            return newdate;
        }

        return SMSin;
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows, so RecyclerView never calls the index-based methods above.
        return objlogs==null?0:objlogs.size();
    }



    /**
     * Common base for every row holder; it adds nothing to RecyclerView.ViewHolder.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder{
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views of the incoming message layout, looked up once when the holder is created, so binding
     * does no findViewById.
     */
    public class ProfileViewHolder extends MainViewHolder{
        TextView txtrmdsts,txtcreated,txttelecode,txtdatetime,txtmsg,txtfeedback;
        ImageView imgcalltype,imgsmsrmd;
        public ProfileViewHolder(View itemView) {
            super(itemView);

             txtrmdsts=(TextView)itemView.findViewById(R.id.txtrmdsts);
             txtcreated=(TextView)itemView.findViewById(R.id.txtcreated);
             imgsmsrmd=(ImageView)itemView.findViewById(R.id.imgsmsrmd);
             txttelecode=(TextView)itemView.findViewById(R.id.txttelecode);
             txtdatetime=(TextView)itemView.findViewById(R.id.txtdatetime);
             txtmsg=(TextView)itemView.findViewById(R.id.txtmsg);
             txtfeedback=(TextView)itemView.findViewById(R.id.txtfeedback);
             imgcalltype=(ImageView)itemView.findViewById(R.id.imgcalltype);


        }
    }

    /**
     * A holder with no view references; onBindViewHolder has no branch for its view type.
     */
    public class loadmoredata extends MainViewHolder{
        public loadmoredata(View v)
        {
            super(v);
        }
    }


    /**
     * A holder with no view references; onBindViewHolder has no branch for its view type.
     */
    public class usernotification extends MainViewHolder{
        public usernotification(View v){
            super(v);
        }
    }

    /**
     * Views of the sent message layout. They use the same ids as the incoming one, which lets the
     * two SMS branches bind alike.
     */
    public class MyViewHolder extends MainViewHolder{

        TextView txtrmdsts,txtfeedback,txttelecode,txtmsg,txtdatetime;
        ImageView imgcalltype,imgsmsrmd;
        TextView txtcreated;

        public MyViewHolder(View view) {
            super(view);

            txtrmdsts=(TextView)itemView.findViewById(R.id.txtrmdsts);

            txtfeedback=(TextView)itemView.findViewById(R.id.txtfeedback);
            txttelecode=(TextView)itemView.findViewById(R.id.txttelecode);
            txtmsg=(TextView)itemView.findViewById(R.id.txtmsg);
            txtdatetime=(TextView)itemView.findViewById(R.id.txtdatetime);
            imgcalltype=(ImageView)itemView.findViewById(R.id.imgcalltype);
            imgsmsrmd=(ImageView)itemView.findViewById(R.id.imgsmsrmd);
            txtcreated=(TextView)itemView.findViewById(R.id.txtcreated);
        }
    }
    /**
     * Date header row holding a single label that onBindViewHolder fills in dd-MMM-yyyy form.
     */
    public class Newdateadd extends MainViewHolder{
        TextView txtdatetime;
        public Newdateadd(View v){
            super(v);
            txtdatetime=(TextView)itemView.findViewById(R.id.txtdatetime);
        }
    }

    /**
     * Holder for incoming call rows. Besides its views, it keeps the bound record's CallId and
     * callurl for the click listener, and the player opened by the last play click on this row.
     */
    public class Callincomming extends MainViewHolder{
        String AudioId,AudioUrl;
        TextView txtrmdsts;
        TextView txtcreated;
        ImageView imgsmsrmd;
        TextView txtpercentage;
        LinearLayout lnrtele;
        TextView txttelecode;
        TextView txtcallduraion;
        TextView txtdatetime;
        ImageView imgcalltype;
        RelativeLayout relplay;

        TextView txtduration;
        ImageView imgplayicon;
        SeekBar skbarplay;
        /**
         * Null until the first play click on this holder, which is why the seek listener checks it
         * before seeking.
         */
        MediaPlayer callmp;
        LinearLayout lnrfeedback;
        TextView txtfeedback;

        ImageView imgup;

        public Callincomming(View v){
            super(v);

            txtrmdsts=(TextView)itemView.findViewById(R.id.txtrmdsts);
            txtcreated=(TextView)itemView.findViewById(R.id.txtcreated);
            imgsmsrmd=(ImageView)itemView.findViewById(R.id.imgsmsrmd);
            txtpercentage=(TextView)itemView.findViewById(R.id.txtpercentage);
            lnrtele=(LinearLayout)itemView.findViewById(R.id.lnrtele);
            txttelecode=(TextView)itemView.findViewById(R.id.txttelecode);
            txtcallduraion=(TextView)itemView.findViewById(R.id.txtcallduraion);
            txtdatetime=(TextView)itemView.findViewById(R.id.txtdatetime);
            imgcalltype=(ImageView)itemView.findViewById(R.id.imgcalltype);
            relplay=(RelativeLayout)itemView.findViewById(R.id.relplay);
            txtduration=(TextView)itemView.findViewById(R.id.txtduration);
            imgplayicon=(ImageView)itemView.findViewById(R.id.imgplayicon);
            relplay=(RelativeLayout)itemView.findViewById(R.id.relplay);
            skbarplay=(SeekBar) itemView.findViewById(R.id.skbarplay);

            lnrfeedback=(LinearLayout)itemView.findViewById(R.id.lnrfeedback);
            txtfeedback=(TextView)itemView.findViewById(R.id.txtfeedback);
            imgup=(ImageView)itemView.findViewById(R.id.imgup);
        }
    }

    /**
     * Same fields as Callincomming plus imageViewWhatsApp. Its remaining-time label is looked up
     * under txtduration1, so that id must exist in the layout.
     */
    public class CallincommingWhatsApp extends MainViewHolder{
        String AudioId,AudioUrl;
        TextView txtrmdsts;
        TextView txtcreated;
        ImageView imgsmsrmd;
        TextView txtpercentage;
        LinearLayout lnrtele;
        TextView txttelecode;
        TextView txtcallduraion;
        TextView txtdatetime;
        ImageView imgcalltype;
        RelativeLayout relplay;

        TextView txtduration;
        ImageView imgplayicon;
        SeekBar skbarplay;
        MediaPlayer callmp;
        LinearLayout lnrfeedback;
        TextView txtfeedback;
        ImageView imgup;
        ImageView imageViewWhatsApp;

        public CallincommingWhatsApp(View v){
            super(v);

            txtrmdsts=(TextView)itemView.findViewById(R.id.txtrmdsts);
            txtcreated=(TextView)itemView.findViewById(R.id.txtcreated);
            imgsmsrmd=(ImageView)itemView.findViewById(R.id.imgsmsrmd);
            txtpercentage=(TextView)itemView.findViewById(R.id.txtpercentage);
            lnrtele=(LinearLayout)itemView.findViewById(R.id.lnrtele);
            txttelecode=(TextView)itemView.findViewById(R.id.txttelecode);
            txtcallduraion=(TextView)itemView.findViewById(R.id.txtcallduraion);
            txtdatetime=(TextView)itemView.findViewById(R.id.txtdatetime);
            imgcalltype=(ImageView)itemView.findViewById(R.id.imgcalltype);
            relplay=(RelativeLayout)itemView.findViewById(R.id.relplay);
            txtduration=(TextView)itemView.findViewById(R.id.txtduration1);
            imgplayicon=(ImageView)itemView.findViewById(R.id.imgplayicon);
            relplay=(RelativeLayout)itemView.findViewById(R.id.relplay);
            skbarplay=(SeekBar) itemView.findViewById(R.id.skbarplay);

            lnrfeedback=(LinearLayout)itemView.findViewById(R.id.lnrfeedback);
            txtfeedback=(TextView)itemView.findViewById(R.id.txtfeedback);
            imgup=(ImageView)itemView.findViewById(R.id.imgup);

            imageViewWhatsApp=(ImageView) itemView.findViewById(R.id.imageViewWhatsApp);
        }
    }
    /**
     * Holder for outgoing call rows, with the same fields as the incoming one in a different
     * order.
     */
    public class CallOutgoing extends MainViewHolder{
        String AudioId,AudioUrl;
        TextView txtrmdsts;
        TextView txtcreated;
        ImageView imgsmsrmd;
        SeekBar skbarplay;
        TextView txtpercentage;
        TextView txtfeedback;
        TextView txtcallduraion;
        TextView txtdatetime;
        ImageView imgcalltype;
        TextView txtduration;
        RelativeLayout relplay;

        ImageView imgup;
        ImageView imgplayicon;
        /**
         * Set by the play click and read by the seek listener; it stays null on a holder never
         * clicked.
         */
        MediaPlayer callmp;

        LinearLayout lnrfeedback;
        LinearLayout lnrtele;
        TextView txttelecode;
        public CallOutgoing(View v){
            super(v);

            txtrmdsts=(TextView)itemView.findViewById(R.id.txtrmdsts);
            txtcreated=(TextView)itemView.findViewById(R.id.txtcreated);
            imgsmsrmd=(ImageView)itemView.findViewById(R.id.imgsmsrmd);
            skbarplay=(SeekBar)itemView.findViewById(R.id.skbarplay);
            txtpercentage=(TextView)itemView.findViewById(R.id.txtpercentage);
            txtfeedback=(TextView)itemView.findViewById(R.id.txtfeedback);
            txtcallduraion=(TextView)itemView.findViewById(R.id.txtcallduraion);
            txtdatetime=(TextView)itemView.findViewById(R.id.txtdatetime);
            imgcalltype=(ImageView)itemView.findViewById(R.id.imgcalltype);
            txtduration=(TextView)itemView.findViewById(R.id.txtduration);
            relplay=(RelativeLayout)itemView.findViewById(R.id.relplay);

            imgup=(ImageView)itemView.findViewById(R.id.imgup);
            imgplayicon=(ImageView)itemView.findViewById(R.id.imgplayicon);

            lnrfeedback=(LinearLayout)itemView.findViewById(R.id.lnrfeedback);
            lnrtele=(LinearLayout)itemView.findViewById(R.id.lnrtele);
            txttelecode=(TextView)itemView.findViewById(R.id.txttelecode);

        }
    }

    /**
     * Same fields as CallOutgoing plus imageViewWhatsApp. Its remaining-time label is looked up
     * under txtduration2.
     */
    public class CallOutgoingWhatsApp extends MainViewHolder{
        String AudioId,AudioUrl;
        TextView txtrmdsts;
        TextView txtcreated;
        ImageView imgsmsrmd;
        SeekBar skbarplay;
        TextView txtpercentage;
        TextView txtfeedback;
        TextView txtcallduraion;
        TextView txtdatetime;
        ImageView imgcalltype;
        TextView txtduration;
        RelativeLayout relplay;

        ImageView imgup;
        ImageView imgplayicon;
        MediaPlayer callmp;

        LinearLayout lnrfeedback;
        LinearLayout lnrtele;
        TextView txttelecode;

        ImageView imageViewWhatsApp;
        public CallOutgoingWhatsApp(View v){
            super(v);

            txtrmdsts=(TextView)itemView.findViewById(R.id.txtrmdsts);
            txtcreated=(TextView)itemView.findViewById(R.id.txtcreated);
            imgsmsrmd=(ImageView)itemView.findViewById(R.id.imgsmsrmd);
            skbarplay=(SeekBar)itemView.findViewById(R.id.skbarplay);
            txtpercentage=(TextView)itemView.findViewById(R.id.txtpercentage);
            txtfeedback=(TextView)itemView.findViewById(R.id.txtfeedback);
            txtcallduraion=(TextView)itemView.findViewById(R.id.txtcallduraion);
            txtdatetime=(TextView)itemView.findViewById(R.id.txtdatetime);
            imgcalltype=(ImageView)itemView.findViewById(R.id.imgcalltype);
            txtduration=(TextView)itemView.findViewById(R.id.txtduration2);
            relplay=(RelativeLayout)itemView.findViewById(R.id.relplay);

            imgup=(ImageView)itemView.findViewById(R.id.imgup);
            imgplayicon=(ImageView)itemView.findViewById(R.id.imgplayicon);

            lnrfeedback=(LinearLayout)itemView.findViewById(R.id.lnrfeedback);
            lnrtele=(LinearLayout)itemView.findViewById(R.id.lnrtele);
            txttelecode=(TextView)itemView.findViewById(R.id.txttelecode);
            imageViewWhatsApp = (ImageView) itemView.findViewById(R.id.imageViewWhatsApp);

        }
    }

}
