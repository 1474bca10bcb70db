/*
 * Renders a mixed history of calls, reminders and SMS messages from CalllogsPL records. Each row's
 * type label, icon, duration text and text colours are chosen from the record's string Type code.
 * For types "14" and "15" the duration is read during binding by opening an audio file on external
 * storage with MediaPlayer, and the file's extension comes from AsSqlLite.getRecordingFormat. The
 * whole bind runs inside a catch-all, so an exception ends that row's binding at the step where it
 * occurred and is ignored.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CalllogsPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.io.File;
import java.util.ArrayList;

public class LogsAdapter extends RecyclerView.Adapter<LogsAdapter.GmailVH> {
    Context context;
    ArrayList<CalllogsPL> objlogs;
    ColorGenerator generator = ColorGenerator.MATERIAL;
    /**
     * Shared helper used for date reformatting, duration formatting and badge colour lookup.
     */
    CommonMethods objcmn = new CommonMethods();
    /**
     * Kept as a field but reset to "?" at the start of each row's badge step, so no value carries
     * from one row to the next.
     */
    String letter;
    /**
     * Database helper, created once per adapter, used only to look up a recording's file format by
     * CallId.
     */
    AsSqlLite sqlObj;

    public LogsAdapter(Context context, ArrayList<CalllogsPL> Datast) {
        this.context = context;
        this.objlogs = Datast;
        this.sqlObj=new AsSqlLite(context);
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logs_list_item, parent, false);
        return new GmailVH(view);
    }

    @Override
    public void onBindViewHolder(GmailVH holder, final int position) {

        try {
            final CalllogsPL objpl = objlogs.get(position);
            String title = "";
            // The title prefers CName, then CustomerName. If both are null or empty, the title
            // stays empty and the phone number later moves into the title line.
            if (objpl.CName != null && !objpl.CName.equals("")) {
                title = objpl.CName;
            } else if (objpl.CustomerName != null && !objpl.CustomerName.equals("")) {
                title = objpl.CustomerName;
            }
            holder.txttitle.setText(title);

            // Hidden first because a recycled view may still show it from another row. Only the
            // outgoing and incoming branches show it again.
            holder.imgstatus.setVisibility(View.GONE);
            holder.txtmobile.setText(objpl.Phonenumber);
            // cDt must match "yyyy-MM-dd HH:mm:ss". The output pattern "dd-MMM-yy hh:mm a" shows a
            // 12-hour clock with an AM/PM marker.
            holder.txttime.setText(objcmn.convertDatetimeFor(objpl.cDt, "yyyy-MM-dd HH:mm:ss", "dd-MMM-yy hh:mm a"));
            // For types 1, 2 and 10, Duration is a count of seconds, multiplied by 1000 for
            // formatDuration. For example, "75" becomes 75000 ms. A null or non-numeric value
            // throws in parseInt and falls back to 0.
            if (objpl.Type.equals("1") || objpl.Type.equals("2") || objpl.Type.equals("10")) {

                int durationInMs;
                try {
                    durationInMs = Integer.parseInt(objpl.Duration);
                } catch (Exception e) {
                    durationInMs = 0;
                }
                holder.txtduration.setText(objcmn.formatDuration(durationInMs * 1000));
            }else if (objpl.Type.equals("14") || objpl.Type.equals("15")) {
                // Recorded calls: read the duration from the stored recording file
                Log.d("Files:","call url "+objpl.callurl+objpl.CallId);
                // The file name is CallId followed directly by whatever getRecordingFormat
                // returns, with no separator added, and it is looked up under a fixed folder of
                // external storage.
                String filename=objpl.CallId + sqlObj.getRecordingFormat(objpl.CallId);
                File f= new   File(Environment.getExternalStorageDirectory()
                        +"/Mobile CRM Plus/Calls/"+filename);
                // When the file is absent, the duration text is not set in this branch.
                if(f.exists()){
                    Log.d("Files:"," f.exists() " + filename );
                    MediaPlayer mp = null;
                    try {
                        // MediaPlayer.create returns null when it cannot prepare the file, and
                        // that case shows "00:00" below.
                        mp = MediaPlayer.create(context, Uri.parse(f.toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("Sourcetype ", e.toString());
                    }

                    if (mp!=null) {
                        int duration = mp.getDuration();
                        // The player is released right after its duration is read, so each bind
                        // does not keep a native player open.
                        mp.release();
                        holder.txtduration.setText(objcmn.formatDuration(duration));
                    }else
                        holder.txtduration.setText("00:00");
                } else{
                    Log.d("Files:","does not  f.exists() " + filename );
                }
            } else {
                holder.txtduration.setText("");
            }
            letter = "?";
            if (title != null && !title.equals("")) {
                if (title.length() > 0) {
                    letter = String.valueOf(title.charAt(0));
                }
            } else {
                // With no name, the phone number is shown as the title and the second line is
                // cleared, so the number does not appear twice.
                holder.txttitle.setText(objpl.Phonenumber);
                holder.txtmobile.setText("");
            }
            // All five text colours are reset on every bind because type "20" tints them. Without
            // the reset, a recycled view would keep that tint.
            holder.txttitle.setTextColor(Color.parseColor("#de000000"));
            holder.txtmobile.setTextColor(Color.parseColor("#8a000000"));
            holder.txttime.setTextColor(Color.parseColor("#8a000000"));
            holder.txttype.setTextColor(Color.parseColor("#8a000000"));
            holder.txtduration.setTextColor(Color.parseColor("#8a000000"));
            // mBitmap starts as the incoming icon. Types not matched below, such as "10", keep it.
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.incoming);
            Bitmap imgplay = BitmapFactory.decodeResource(context.getResources(), R.drawable.record);
            // Recorded types 14 and 15 show imgwhatsapp in place of the call-type icon.
            if (objpl.Type.equals("14") || objpl.Type.equals("15")) {
                holder.imgwhatsapp.setVisibility(View.VISIBLE);
                holder.imgcalltype.setVisibility(View.GONE);
            } else {
                holder.imgwhatsapp.setVisibility(View.GONE);
                holder.imgcalltype.setVisibility(View.VISIBLE);
            }
            // Types 1 and 15 are labelled Outgoing. The status image appears only when
            // devicecallId is non-empty and differs from CallId.
            if (objpl.Type.equals("1") || objpl.Type.equals("15")) {
                if (objpl.devicecallId != null && !objpl.devicecallId.equals("") && !objpl.devicecallId.equals(objpl.CallId)) {
                    holder.imgstatus.setVisibility(View.VISIBLE);
                    holder.imgstatus.setImageBitmap(imgplay);
                }
                holder.txttype.setText("Outgoing");
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.outgoing);
            } else if (objpl.Type.equals("2") || objpl.Type.equals("3") || objpl.Type.equals("5")
                    || objpl.Type.equals("20") || objpl.Type.equals("14")) {

                // Types 2, 3, 5, 20 and 14 are labelled Incoming. Type 20 is relabelled "IVR Call"
                // and all its text is tinted. Types 3 and 5 get their own icons, and type 14 keeps
                // the default incoming icon.
                holder.txttype.setText("Incoming");
                if (objpl.devicecallId != null && !objpl.devicecallId.equals("") && !objpl.devicecallId.equals(objpl.CallId)) {
                    holder.imgstatus.setVisibility(View.VISIBLE);
                    holder.imgstatus.setImageBitmap(imgplay);
                }
                if (objpl.Type.equals("20")) {
                    holder.txttitle.setTextColor(Color.parseColor("#f57f17"));
                    holder.txtmobile.setTextColor(Color.parseColor("#f57f17"));
                    holder.txttime.setTextColor(Color.parseColor("#f57f17"));
                    holder.txttype.setTextColor(Color.parseColor("#f57f17"));
                    holder.txtduration.setTextColor(Color.parseColor("#f57f17"));

                    holder.txttype.setText("IVR Call");
                    mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.incoming);
                } else if (objpl.Type.equals("2")) {
                    mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.incoming);

                } else if (objpl.Type.equals("3")) {
                    mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.misscallicon);
                } else if (objpl.Type.equals("5")) {
                    mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.unanswered);
                }


            } else if (objpl.Type.equals("6")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.alarm);
                holder.txttype.setText("Reminder");
            } else if (objpl.Type.equals("8")) {
                // For the SMS types 8 and 9, the second line shows SMSText in place of the phone
                // number.
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.smsiconorange);
                holder.txttype.setText("Sent");
                holder.txtmobile.setText(objpl.SMSText);
            } else if (objpl.Type.equals("9")) {
                mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.insms);
                holder.txttype.setText("Inbox");
                holder.txtmobile.setText(objpl.SMSText);
            }
            holder.imgcalltype.setImageBitmap(mBitmap);
            // The badge colour is looked up from the letter through objcmn.getcolour, so rows with
            // the same initial share a colour.
            TextDrawable drawable = TextDrawable.builder()

                    .buildRound(letter, Color.parseColor(objcmn.getcolour(letter)));

            holder.imgtitle.setImageDrawable(drawable);
        } catch (Exception ex) {

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return objlogs == null ? 0 : objlogs.size();
    }

    /**
     * Caches the nine row views that the bind step reads and writes.
     */
    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgstatus, imgtitle, imgcalltype, imgwhatsapp;
        TextView txttitle, txtmobile, txttime, txttype, txtduration;

        public GmailVH(View itemView) {
            super(itemView);
            imgstatus = (ImageView) itemView.findViewById(R.id.imgstatus);
            imgtitle = (ImageView) itemView.findViewById(R.id.imgtitle);
            imgcalltype = (ImageView) itemView.findViewById(R.id.imgcalltype);
            txttitle = (TextView) itemView.findViewById(R.id.txttitle);
            txtmobile = (TextView) itemView.findViewById(R.id.txtmobile);
            txttime = (TextView) itemView.findViewById(R.id.txttime);
            txttype = (TextView) itemView.findViewById(R.id.txttype);
            txtduration = (TextView) itemView.findViewById(R.id.txtduration);
            imgwhatsapp = (ImageView) itemView.findViewById(R.id.imgwhatsapp);

        }

        @Override
        public void onClick(View view) {

        }
    }
}
