/*
 * A RecyclerView adapter that shows a list of form field records as rows, and also offers a
 * date-picker helper and a lookup by form ID. getItemViewType maps each record's fieldType string
 * to view type 1 or 2. onCreateViewHolder inflates the same crmedittext row for both types.
 * onBindViewHolder reads the record at the position and casts the holder for type 1. setdate
 * writes a picked date into an EditText through convertDatetoupcommingmonth, and getIndex searches
 * the same list the rows are drawn from.
 */
package com.weldetor.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldetor.Model.CrmformFieldsPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AddCrmFormAdapter extends RecyclerView.Adapter<AddCrmFormAdapter.MainViewHolder> {

    Context context;
    /**
     * The adapter keeps the caller's list reference, so changes the caller makes to the list show
     * up here. getItemCount treats null as an empty list, but getItemViewType and getIndex read
     * the list directly.
     */
    ArrayList<CrmformFieldsPL> telpl;
    /**
     * Numbered field-type codes, but getItemViewType only ever returns 1 or 2.
     */
    private final int textbox=1,dropdown=2,date=3,textarea=4,Checkboxes=5,Attachment=6,Subheading=7,Numeric=8,Decimal=9,HyperLink=10,EmailLink=11,Camera=12;
    public AddCrmFormAdapter(Context context,ArrayList<CrmformFieldsPL> telpl)
    {
        this.context=context;
        this.telpl=telpl;
    }


    /**
     * A common base type so the adapter's generic parameter can cover more than one row holder
     * class.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View view) {
            super(view);
        }
    }
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1 and 2 both inflate the same row layout, which holds the text and
        // dropdown views.
        switch (viewType) {
            case 2:
            case 1:
                // Inflated with the parent but not attached (false), as RecyclerView requires.
                View itemView = LayoutInflater.from(context).inflate(R.layout.crmedittext, parent, false);
                return new EdittextViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // The record is fetched by adapter position, so the list must not shrink between layout
        // and binding.
        final CrmformFieldsPL p = telpl.get(position);
        if (holder.getItemViewType() == 1) {
            try {
                EdittextViewHolder vh = (EdittextViewHolder) holder;
            } catch (Exception ex) {
            }
        }
    }
    @Override
    public int getItemViewType(int position){
        // equals is called on fieldType, so a record must have a non-null fieldType. Any value
        // other than "1" or "2" falls through to type 1.
        if(telpl.get(position).fieldType.equals("1"))
        {return 1;}
        if(telpl.get(position).fieldType.equals("2"))
        {return 2;}
        return 1;
    }



    @Override
    public int getItemCount() {
        return telpl==null?0:telpl.size();
    }
    public class EdittextViewHolder extends MainViewHolder{
        /**
         * These initializers run after super(view), which sets itemView, so the lookups find views
         * in the inflated row.
         */
        Spinner spnrcolmn=(Spinner)itemView.findViewById(R.id.spnrcolmn);
        LinearLayout lnrcheckboxes=(LinearLayout)itemView.findViewById(R.id.lnrcheckboxes);
        LinearLayout lnrcheckboxesDynmic=(LinearLayout)itemView.findViewById(R.id.lnrcheckboxesDynmic);

        LinearLayout lnrspnr=(LinearLayout)itemView.findViewById(R.id.lnrspnr);
        TextInputLayout txtdatehint=(TextInputLayout)itemView.findViewById(R.id.txtdatehint);

        TextInputLayout txtn=(TextInputLayout)itemView.findViewById(R.id.txtn);
        EditText txtcolmnvl=(EditText)itemView.findViewById(R.id.txtcolmnvl);
        TextView txtclmnid=(TextView)itemView.findViewById(R.id.txtclmnid);
        TextView txtValidation=(TextView)itemView.findViewById(R.id.txtValidation);
        TextView txtclmnname=(TextView)itemView.findViewById(R.id.txtclmnname);
        TextView txtclmndropvalue=(TextView)itemView.findViewById(R.id.txtclmndropvalue);
        TextView txtclmntype=(TextView)itemView.findViewById(R.id.txtclmntype);
        TextView txtcuplsury=(TextView)itemView.findViewById(R.id.txtcuplsury);
        TextView txtclmnnamecheckbox=(TextView)itemView.findViewById(R.id.txtclmnnamecheckbox);
        EditText txtcolmdatevalue=(EditText)itemView.findViewById(R.id.txtcolmdatevalue);

        public EdittextViewHolder(View view) {
            super(view);

        }
    }

    /**
     * Opens a DatePickerDialog preset to today. On selection, it builds a "year-month-day
     * 00:00:00" string and writes the reformatted result into txtdate.
     */
    public  void setdate(final EditText txtdate) {
        try {
            Calendar mcurrentDate = Calendar.getInstance();
            final int mYear = mcurrentDate.get(Calendar.YEAR);
            final int mMonth = mcurrentDate.get(Calendar.MONTH);
            final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int selectedyear,
                                      int selectedmonth, int selectedday) {
                    String m = "";
                    // Calendar months are zero-based, so one is added. For example, selectedmonth
                    // 2 becomes 3 and is padded to "-03", while selectedmonth 10 gives "-11".
                    if((selectedmonth + 1)<10)
                    {
                        m="-0";
                    }
                    else
                    {
                        m="-";
                    }
                    // The day is not zero-padded; the "dd" pattern still parses a single digit.
                    String strRequestedDate = selectedyear + m + (selectedmonth + 1) + "-" + selectedday+" 00:00:00";
                    String SelectedSubmissionDate = (convertDatetoupcommingmonth(strRequestedDate));
                    txtdate.setText(SelectedSubmissionDate);
                }
            }, mYear, mMonth, mDay);

            mDatePicker.show();
        }
        catch (Exception ex)
        {

        }
    }
    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and returns it as "dd-MMM-yyyy". If parsing fails, the
     * result stays the empty string.
     */
    public String convertDatetoupcommingmonth(String dtStart)
    {
        String slheading="";
        try {

            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(dtStart);
            // No locale is passed, so the MMM month abbreviation follows the device's default
            // locale.
            SimpleDateFormat format1 = new SimpleDateFormat("dd-MMM-yyyy");
            slheading= format1.format(date);
        }catch (Exception ex)
        {

        }
        return slheading;
    }
    /**
     * A linear scan comparing id against each record's formID. It returns the first matching
     * position, or -1 when nothing matches or the list is empty. A null id throws.
     */
    public int getIndex(String id) {
        int index = -1;
        for (int i = 0; i < telpl.size(); i++) {
            if (id.equals(telpl.get(i).formID)) {
                return i;
            }
        }

        return index;
    }
    /**
     * A CommonMethods instance created with each adapter.
     */
    CommonMethods objcm=new CommonMethods();
}
