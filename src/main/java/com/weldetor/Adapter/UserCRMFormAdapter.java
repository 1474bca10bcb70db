/*
 * Renders a list of submitted CRM form entries. Each row shows the form title, its field value,
 * the creation time reformatted for display with a relative age such as "3 days ago", and a round
 * letter avatar. onCreateViewHolder inflates user_crmform_list_item into a GmailVH holder, and
 * onBindViewHolder fills it from the UserCRMFormModel at that position. The relative age comes
 * from getDayCount, which compares the model's cDt string with getCurrentTimeStamp; both must
 * follow the "yyyy-MM-dd HH:mm" pattern held in the shared simpleDateFormat. Any exception while
 * binding is logged, and the row keeps whatever was set before it.
 */
package com.weldetor.Adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.weldetor.Model.UserCRMFormModel;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class UserCRMFormAdapter extends RecyclerView.Adapter<UserCRMFormAdapter.GmailVH> {
    ArrayList<UserCRMFormModel> objlogs;
    Context context;
    int position;
    /**
     * Shared by every getDayCount call; its pattern must match both cDt and the output of
     * getCurrentTimeStamp, or parsing fails and the age comes back empty.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Holds the row's views, looked up once at creation; mainContainer and loadingIndicator are
     * found here but not changed during binding.
     */
    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textName;
        TextView textValue;
        TextView textFromValue;
        TextView textDateValue;
        LinearLayout mainContainer;
        LinearLayout loadingIndicator;
        ImageView imgtitle;


        public GmailVH(View itemView){
            super(itemView);
            imgtitle= (ImageView) itemView.findViewById(R.id.imgtitle);
            textName = (TextView) itemView.findViewById(R.id.textName);
            textValue = (TextView) itemView.findViewById(R.id.textValue);
            textFromValue = (TextView) itemView.findViewById(R.id.textFromValue);
            textDateValue = (TextView) itemView.findViewById(R.id.textDateValue);
            mainContainer = (LinearLayout) itemView.findViewById(R.id.mainContainer);
            loadingIndicator = (LinearLayout) itemView.findViewById(R.id.loadingIndicator);
        }

        @Override
        public void onClick(View view) {

        }
    }

    ColorGenerator generator = ColorGenerator.MATERIAL;
    String letter;
    CommonMethods objcmn=new CommonMethods();
    public UserCRMFormAdapter(Context context, ArrayList<UserCRMFormModel> objlogs){
        this.context=context;
        this.objlogs=objlogs;

    }

    @Override
    public int getItemCount() {
        return (null != objlogs ? objlogs.size() : 0);
    }

    @Override
    public GmailVH onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_crmform_list_item, parent, false);
        GmailVH holder=new GmailVH(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(GmailVH holder, final int position) {
        try {
            final UserCRMFormModel model = objlogs.get(position);

            holder.textName.setText(model.FormTitle);
            holder.textFromValue.setText(" " + model.getFieldValue());
            // convertDatetimeFor rewrites cDt from the stored pattern into day, short month name,
            // two-digit year and 12-hour time with an AM/PM marker.
            holder.textDateValue.setText("" + objcmn.convertDatetimeFor(model.cDt,"yyyy-MM-dd HH:mm","dd-MMM-yy hh:mm a"));
            // The relative age is appended in parentheses to the text just set, for example "(2
            // hours ago)"; a cDt that fails to parse gives empty parentheses.
            holder.textDateValue.setText(holder.textDateValue.getText().toString()
                    + " (" + getDayCount(model.cDt, getCurrentTimeStamp()) + ")");
            // The letter field is shared across binds, so it is reset here to stop an earlier
            // row's initial carrying over to a row with a null or empty title.
            letter="?";
            if(model.FormTitle!=null)
            {
                if(model.FormTitle.length()>0) {
                    letter = String.valueOf(model.FormTitle.charAt(0));
                }
            }
            // The colour string for the letter comes from getcolour and goes through
            // Color.parseColor, which throws on an unrecognised string; the catch below then
            // leaves this row's avatar unset.
            TextDrawable drawable = TextDrawable.builder().buildRound(letter,Color.parseColor(objcmn.getcolour(letter)));
            holder.imgtitle.setImageDrawable(drawable);

        } catch (Exception e){
            Log.d("inOnBind","check42");
        }
    }

    /**
     * Formats the current device time with the same minute-precision pattern that getDayCount
     * parses; if formatting throws, the empty string is returned, and getDayCount then also yields
     * an empty string.
     */
    public static String getCurrentTimeStamp(){
        String currentTimeStamp="";
        try{
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date now = new Date();
            currentTimeStamp = dateFormat.format(now);
        }catch (Exception e){
        }
        return currentTimeStamp;
    }

    /**
     * Turns the gap between two "yyyy-MM-dd HH:mm" strings into a phrase such as "5 minutes ago"
     * by picking the largest non-zero unit among years, months, days, hours, minutes and seconds.
     * Returns the empty string if either string fails to parse.
     */
    public static String getDayCount(String startDate, String endDate)
    {
        long seconds = 0;
        long minutes = 0;
        long hours = 0;
        long days = 0;
        String displayDays="";
        try{
            int months=0;
            int years=0;
            Date date1 = simpleDateFormat.parse(startDate);
            Date date2 = simpleDateFormat.parse(endDate);
            Calendar calendarOne = new GregorianCalendar();
            calendarOne.setTime(date1);
            Calendar calendarTwo = new GregorianCalendar();
            calendarTwo.setTime(date2);

            // fractional parts are rounded, not truncated
            double difference = date2.getTime() - date1.getTime();
            // Seconds, minutes and hours are each the remainder within the next larger unit, made
            // absolute so an end before the start still reads as a positive age. For 90 minutes:
            // minutes = 30, hours = round(1.5) = 2 and days = 0, so the result is "2 hours ago".
            seconds = Math.abs(Math.round((difference / 1000) % 60));
            minutes = Math.abs(Math.round((difference / (1000*60)) % 60));
            hours = Math.abs(Math.round((difference / (1000*60*60)) % 24));
            // Days are the rounded total rather than a remainder, so 36 hours gives round(1.5) = 2
            // days.
            days = Math.abs(Math.round(difference / (1000*60*60*24)));

            // Years and months count whole calendar months elapsed, so 31 Dec to 1 Jan reports
            // days or hours rather than "1 year ago".
            months = ((calendarTwo.get(Calendar.YEAR) - calendarOne.get(Calendar.YEAR))*12) + (calendarTwo.get(Calendar.MONTH) - calendarOne.get(Calendar.MONTH));
            // Adding the calendar-month difference to the start and checking whether it passes the
            // end discounts an incomplete last month. From the 20th of one month to the 10th of
            // the next, months starts at 1 and the shifted start lands after the end, so months
            // drops to 0 and the age falls back to days.
            calendarOne.add(Calendar.MONTH, months);
            if(calendarOne.after(calendarTwo)){
                months--;
            }
            // Integer division means 23 months gives 1 year, and the remaining 11 months are not
            // shown.
            years = months / 12;

            // The larger unit always wins, so a date at least one whole month old reads in
            // months rather than days.
            if(years==0){
                if(months==0){
                    if(days==0){
                        if(hours==0){
                            if(minutes==0){
                                if(seconds==0){
                                    // Reached only when every unit rounds to zero, as with two
                                    // identical timestamps.
                                    displayDays = "just Now";
                                } else {
                                    displayDays = seconds + " seconds ago";
                                }
                            }else {
                                if(minutes==1){
                                    displayDays = minutes + " minute ago";
                                }else {
                                    displayDays = minutes + " minutes ago";
                                }
                            }
                        } else {
                            if(hours==1){
                                displayDays = hours + " hour ago";
                            }else {
                                displayDays = hours + " hours ago";
                            }
                        }
                    }else {
                        if(days==1){
                            displayDays = days + " day ago";
                        }else {
                            displayDays = days + " days ago";
                        }
                    }
                }else {
                    if(months==1){
                        displayDays = months + " month ago";
                    }else {
                        displayDays = months + " months ago";
                    }
                }
            }else {
                if(years==1){
                    displayDays = years + " year ago";
                }else {
                    displayDays = years + " years ago";
                }
            }
        }catch (Exception e){
        }
        return displayDays;
    }


}
