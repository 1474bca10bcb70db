/*
 * Shows a form of typed fields in a RecyclerView and keeps each field's typed or picked value in
 * the InputValue of two index-aligned lists: the adapter's telpl and the host's objCrm.
 * getItemViewType maps each row's label_type code to one of five layouts, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder fills the hint, value and validation message
 * and attaches listeners. During bind, each row's adapter position is written into a txtposition
 * view, and every listener parses it back to decide which list entries to update. Date and time
 * rows open picker dialogs that set the EditText text, and that text change flows through the
 * row's watcher into both lists.
 */
package com.weldetor.Adapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.weldetor.Activity.CreateTasksAssign;
import com.weldetor.Model.TasksCRMFormPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("deprecation")
public class AddTasksCRMFormAdapter extends RecyclerView.Adapter<AddTasksCRMFormAdapter.MainViewHolder> {
    /**
     * Rows being shown, one per field; getItemCount returns 0 when this is null, and the row
     * listeners write edits back into each entry's InputValue.
     */
    ArrayList<TasksCRMFormPL> telpl ;
    Context context ;
    /**
     * Helper used for the isNumeric check on the stored position text and for converting picked
     * dates and times to display text.
     */
    CommonMethods objCm = new CommonMethods();
    /**
     * Host screen that supplies CheckFarmerTickettype and SelectCountryCode and owns objCrm, the
     * second list that every edit is copied into at the same index as telpl.
     */
    CreateTasksAssign objCermfirm;

    /**
     * Picker start values filled by setdateCustom, setTimeCustom and setTimeCustomTime; setdate
     * declares locals of the same names instead of using these fields.
     */
    private int mYear, mMonth, mDay,mHour,mMinute;
    /**
     * Each view type code equals the label_type code it stands for; dateVal also serves label_type
     * 2 and 5, as mapped in getItemViewType.
     */
    private final int textboxVal = 1;
    private final int MobileVal = 13;
    private final int DropdownVal = 3;
    private final int textareaVal = 6;
    private final int dateVal = 4;


    /**
     * Keeps references to the list and the host, not copies, so the watchers' writes into telpl
     * are seen by anything else holding that same list.
     */
    public AddTasksCRMFormAdapter(Context context,ArrayList<TasksCRMFormPL> telpl,CreateTasksAssign objCermfirm ) {
        this.context = context;
        this.telpl = telpl;
        this.objCermfirm = objCermfirm;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // getItemViewType only ever returns the five codes handled here, so the null default is
        // not reached for rows of this adapter.
        switch (viewType) {
            case textboxVal:
                return new TextBoxViewHolder(LayoutInflater.from(
                        context).inflate(R.layout.tasksaddcrmformtextbox,
                        viewGroup, false));
            case MobileVal:
                return new MobileViewHolder(LayoutInflater.from(
                        context).inflate(R.layout.tasksaddcrmformmobile,
                        viewGroup, false));
            case DropdownVal:
                return new DropDownViewHolder(LayoutInflater.from(
                        context).inflate(R.layout.tasksaddcrmformdropdown,
                        viewGroup, false));
            case textareaVal:
                return new TextAreaViewHolder(LayoutInflater.from(
                        context).inflate(R.layout.tasksaddcrmformtextarea,
                        viewGroup, false));
            case dateVal:
                return new DateViewHolder(LayoutInflater.from(
                        context).inflate(R.layout.tasksaddcrmformdate,
                        viewGroup, false));
            default:
                return null;
        }

    }

    @Override
    public void onBindViewHolder(final MainViewHolder viewHolder, final int position) {
        // Each branch below casts the holder by its view type, which getItemViewType chose from
        // this same row's label_type.
        final TasksCRMFormPL ph = telpl.get(position);
        int type = viewHolder.getItemViewType();

        if (type == textboxVal){
            final TextBoxViewHolder vh1 = (TextBoxViewHolder) viewHolder;
            if (vh1.valueWatcher != null) vh1.txtcolmnvl.removeTextChangedListener(vh1.valueWatcher);
            // Stores the adapter position as text, e.g. "3". Every listener of this row parses it
            // back with isNumeric and parseInt, so it is set before any listener is attached.
            vh1.txtposition.setText(position+"");
            vh1.txtn.setHint((CharSequence) ph.Stage_Label);
            // The watcher from an earlier bind was removed above and the new one is added below,
            // so this setText fires no watcher.
            vh1.txtcolmnvl.setText(ph.InputValue);

            // The message is shown when isvalidation is set and hidden when it is false, so a
            // recycled view does not keep an earlier row's message visible.
            if(ph.isvalidation){
                vh1.txtValidation.setVisibility(View.VISIBLE);
                vh1.txtValidation.setText(ph.Validatiommsg);
            } else {
                vh1.txtValidation.setVisibility(View.GONE);
            }

            // Editing is switched back on first, because this recycled view may have been locked
            // for an earlier row. It is then locked again only when the host's
            // CheckFarmerTickettype returns true for this row's StageLabelSr.
            vh1.txtcolmnvl.setClickable(true);
            vh1.txtcolmnvl.setFocusable(true);
            vh1.txtcolmnvl.setFocusableInTouchMode(true);
            if(objCermfirm.CheckFarmerTickettype(ph.StageLabelSr)){
                vh1.txtcolmnvl.setClickable(false);
                vh1.txtcolmnvl.setFocusable(false);
            }


            // The watcher is kept in the holder so the next bind can remove it; a recycled
            // EditText carries only this row's watcher, which reads txtposition when it fires.
            vh1.txtcolmnvl.addTextChangedListener(vh1.valueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // The position is read when the watcher fires rather than taken from the
                        // bind-time int, so the index follows whatever row this view currently
                        // shows.
                        String strposition = vh1.txtposition.getText().toString();

                        if(objCm.isNumeric(strposition)){
                            int intpos = Integer.parseInt(strposition);

                            if(telpl.size() >= intpos ) {
                                // Copies the current text to both lists at the same index, on the
                                // premise that telpl and objCrm line up row by row; any exception
                                // thrown here is caught and dropped.
                                telpl.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();

                            }

                            if(objCermfirm.objCrm.size() >= intpos ) {
                                objCermfirm.objCrm.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();
                            }
                        }


                    }catch (Exception ex){
                    }
                }
            });

        }else if(viewHolder.getItemViewType() == dateVal){
            // Date rows repeat the text-row steps: drop the old watcher, store the position, fill
            // the hint, value and message, then attach a fresh watcher.
            final DateViewHolder vh1 = (DateViewHolder) viewHolder;
            if (vh1.valueWatcher != null) vh1.txtcolmnvl.removeTextChangedListener(vh1.valueWatcher);
            vh1.txtposition.setText(position+"");
            vh1.txtn.setHint((CharSequence) ph.Stage_Label);
            vh1.txtcolmnvl.setText(ph.InputValue);

            if(ph.isvalidation){
                vh1.txtValidation.setVisibility(View.VISIBLE);
                vh1.txtValidation.setText(ph.Validatiommsg);
            } else {
                vh1.txtValidation.setVisibility(View.GONE);
            }

            // setOnClickListener replaces any earlier click handler, so unlike the watcher it
            // needs no removal when the view is rebound.
            vh1.txtcolmnvl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String strposition = vh1.txtposition.getText().toString();
                    if(objCm.isNumeric(strposition)){
                        int intpos = Integer.parseInt(strposition);

                        if(telpl.size() >= intpos ) {

                            // label_type picks the picker: "2" opens a date dialog and then a time
                            // dialog, "5" opens only a time dialog, and anything else, which for
                            // this view type can only be "4", opens only a date dialog.
                            if(telpl.get(intpos).label_type.equals("2")){
                                setdateCustom(vh1.txtcolmnvl);
                            }else if(telpl.get(intpos).label_type.equals("5")){
                                setTimeCustomTime(vh1.txtcolmnvl);
                            } else {
                                setdate(vh1.txtcolmnvl);
                            }
                        }
                    }
                }

            });
            // The pickers only set the EditText's text; this watcher is what carries the picked
            // value into telpl and objCrm.
            vh1.txtcolmnvl.addTextChangedListener(vh1.valueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        Log.d("Checkingdatetimeval","Checkingdatetimeval: ");
                        String strposition = vh1.txtposition.getText().toString();

                        if(objCm.isNumeric(strposition)){
                            int intpos = Integer.parseInt(strposition);

                            if(telpl.size() >= intpos ) {
                                telpl.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();

                            }

                            if(objCermfirm.objCrm.size() >= intpos ) {
                                objCermfirm.objCrm.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();
                            }
                        }


                    }catch (Exception ex){
                    }
                }
            });
        }else if(viewHolder.getItemViewType() == MobileVal){
            // Mobile rows add the country code field to the text-row steps; its text comes from
            // CountryCode, but no watcher saves edits made to it.
            final MobileViewHolder vh1 = (MobileViewHolder) viewHolder;
            if (vh1.valueWatcher != null) vh1.txtcolmnvl.removeTextChangedListener(vh1.valueWatcher);
            vh1.txtposition.setText(position+"");
            vh1.txtn.setHint((CharSequence) ph.Stage_Label);
            vh1.txtcolmnvl.setText(ph.InputValue);
            vh1.txtcountcode.setText(ph.CountryCode);

            if(ph.isvalidation){
                vh1.txtValidation.setVisibility(View.VISIBLE);
                vh1.txtValidation.setText(ph.Validatiommsg);
            } else {
                vh1.txtValidation.setVisibility(View.GONE);
            }

            // Passes the row position as a string, e.g. "2", to the host's SelectCountryCode,
            // which receives the tap on the country code field.
            vh1.txtcountcode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strposition = vh1.txtposition.getText().toString();
                    objCermfirm.SelectCountryCode(strposition);
                }
            });

            // Same write-back as the text row: only the number field's text is copied into
            // InputValue in both lists, and CountryCode is left untouched.
            vh1.txtcolmnvl.addTextChangedListener(vh1.valueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String strposition = vh1.txtposition.getText().toString();

                        if(objCm.isNumeric(strposition)){
                            int intpos = Integer.parseInt(strposition);

                            if(telpl.size() >= intpos ) {
                                telpl.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();

                            }

                            if(objCermfirm.objCrm.size() >= intpos ) {
                                objCermfirm.objCrm.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();
                            }
                        }


                    }catch (Exception ex){
                    }
                }
            });
        }else if(viewHolder.getItemViewType() == textareaVal){
            // Text area rows follow the text-row steps without the CheckFarmerTickettype lock, so
            // these fields stay editable for every row.
            final TextAreaViewHolder vh1 = (TextAreaViewHolder) viewHolder;
            if (vh1.valueWatcher != null) vh1.txtcolmnvl.removeTextChangedListener(vh1.valueWatcher);
            vh1.txtposition.setText(position+"");
            vh1.txtn.setHint((CharSequence) ph.Stage_Label);
            vh1.txtcolmnvl.setText(ph.InputValue);
            if(ph.isvalidation){
                vh1.txtValidation.setVisibility(View.VISIBLE);
                vh1.txtValidation.setText(ph.Validatiommsg);
            } else {
                vh1.txtValidation.setVisibility(View.GONE);
            }
            vh1.txtcolmnvl.addTextChangedListener(vh1.valueWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String strposition = vh1.txtposition.getText().toString();
                        if(objCm.isNumeric(strposition)){
                            int intpos = Integer.parseInt(strposition);

                            if(telpl.size() >= intpos ) {
                                telpl.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();

                            }

                            if(objCermfirm.objCrm.size() >= intpos ) {
                                objCermfirm.objCrm.get(intpos).InputValue = vh1.txtcolmnvl.getText().toString();
                            }
                        }

                    }catch (Exception ex){
                    }
                }
            });
        }else if(viewHolder.getItemViewType() == DropdownVal){
            final DropDownViewHolder vh1 = (DropDownViewHolder) viewHolder;
            vh1.txtposition.setText(position+"");
            vh1.txtclmnnamedropdown.setHint((CharSequence) ph.Stage_Label);
            if(ph.isvalidation){
                vh1.txtValidation.setVisibility(View.VISIBLE);
                vh1.txtValidation.setText(ph.Validatiommsg);
            } else {
                vh1.txtValidation.setVisibility(View.GONE);
            }

            List<String> dropdownvalue = new ArrayList<>();
            // StringUtils.split treats each character of the separator string as a separator of
            // its own and drops empty tokens, so "Red|~|Blue" yields Red and Blue.
            String[] splitvaluedrop = StringUtils.split(ph.labelValue, "|~|");
            // Index 0 is a prompt built from the label, e.g. "Select Crop", and the parsed options
            // start at index 1.
            dropdownvalue.add("Select "+ ph.Stage_Label);
            for(int i=0;i<splitvaluedrop.length;i++)
            {
                if(splitvaluedrop[i].toString().length()>0){
                    dropdownvalue.add(splitvaluedrop[i]);
                }
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_dropdown_item, dropdownvalue);

            vh1.spnrcolmn.setAdapter(adapter);
            // A stored value is found by matching its text against the option strings; an empty
            // InputValue skips the lookup and no selection is set here.
            if(!"".equals(ph.InputValue)){
                int selectedCityPosition = adapter.getPosition(ph.InputValue);
                vh1.spnrcolmn.setSelection(selectedCityPosition);
            }

            // Whenever the spinner reports a selection, the chosen item's text is stored, so
            // landing on the prompt stores text such as "Select Crop" as the value.
            vh1.spnrcolmn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String strvl = vh1.spnrcolmn.getSelectedItem().toString();
                    String strposition = vh1.txtposition.getText().toString();

                    if(objCm.isNumeric(strposition)){
                        int intpos = Integer.parseInt(strposition);

                        if(telpl.size() >= intpos ) {
                            telpl.get(intpos).InputValue = strvl;

                        }

                        if(objCermfirm.objCrm.size() >= intpos ) {
                            objCermfirm.objCrm.get(intpos).InputValue = strvl;
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {

        // Maps label_type codes to layouts: "1" text box, "13" mobile, "6" text area, "3"
        // dropdown, and "4", "2" or "5" the date row; for example, "5" gives dateVal, 4. Any other
        // code falls back to the text box.
        if(telpl.get(position).label_type.equals("1")){
            return textboxVal;
        }else if(telpl.get(position).label_type.equals("13")){
            return MobileVal;
        }else if(telpl.get(position).label_type.equals("6")){
            return textareaVal;
        }else if(telpl.get(position).label_type.equals("3")){
            return DropdownVal;
        }else if(telpl.get(position).label_type.equals("4") || telpl.get(position).label_type.equals("2") || telpl.get(position).label_type.equals("5")){
            return dateVal;
        }

        return textboxVal;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind or type lookup is requested for it.
        return (null != telpl ? telpl.size() : 0);
    }

    /**
     * Common base that lets one adapter hold five holder kinds; it adds nothing beyond
     * RecyclerView.ViewHolder.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The row's views are looked up once when the holder is created and then reused on every bind
     * of that view.
     */
    public class TextBoxViewHolder extends MainViewHolder {
        TextInputLayout txtn ;
        TextView txtposition ,txtValidation ;
        EditText txtcolmnvl;
        /**
         * Set on each bind and removed at the start of the next, so the EditText never carries
         * more than one watcher from this adapter.
         */
        TextWatcher valueWatcher;

        public TextBoxViewHolder(View itemView) {
            super(itemView);
            txtn = (TextInputLayout)itemView.findViewById(R.id.txtn);
            txtcolmnvl =(EditText) itemView.findViewById(R.id.txtcolmnvl);
            txtValidation =(TextView) itemView.findViewById(R.id.txtValidation);
            txtposition =(TextView) itemView.findViewById(R.id.txtposition);
        }
    }

    /**
     * Holds the same views as the text box holder; the differences are the inflated layout and the
     * click-to-pick behaviour added during bind.
     */
    public class DateViewHolder extends MainViewHolder {
        TextInputLayout txtn ;
        TextView txtposition ,txtValidation ;
        EditText txtcolmnvl;
        TextWatcher valueWatcher;

        public DateViewHolder(View itemView) {
            super(itemView);
            txtn = (TextInputLayout)itemView.findViewById(R.id.txtn);
            txtcolmnvl =(EditText) itemView.findViewById(R.id.txtcolmnvl);
            txtValidation =(TextView) itemView.findViewById(R.id.txtValidation);
            txtposition =(TextView) itemView.findViewById(R.id.txtposition);
        }
    }

    /**
     * Adds txtcountcode, a separate EditText whose tap is forwarded to the host's
     * SelectCountryCode.
     */
    public class MobileViewHolder extends MainViewHolder {
        TextInputLayout txtn ;
        TextView txtposition ,txtValidation ;
        EditText txtcolmnvl,txtcountcode;
        TextWatcher valueWatcher;

        public MobileViewHolder(View itemView) {
            super(itemView);
            txtn = (TextInputLayout)itemView.findViewById(R.id.txtn);
            txtcountcode =(EditText) itemView.findViewById(R.id.txtcountcode);
            txtcolmnvl =(EditText) itemView.findViewById(R.id.txtcolmnvl);
            txtValidation =(TextView) itemView.findViewById(R.id.txtValidation);
            txtposition=(TextView) itemView.findViewById(R.id.txtposition);
        }
    }

    /**
     * Holds the same views as the text box holder, over the text area layout.
     */
    public class TextAreaViewHolder extends MainViewHolder {
        TextInputLayout txtn ;
        TextView txtposition ,txtValidation ;
        EditText txtcolmnvl;
        TextWatcher valueWatcher;

        public TextAreaViewHolder(View itemView) {
            super(itemView);
            txtn = (TextInputLayout)itemView.findViewById(R.id.txtn);
            txtcolmnvl =(EditText) itemView.findViewById(R.id.txtcolmnvl);
            txtValidation =(TextView) itemView.findViewById(R.id.txtValidation);
            txtposition =(TextView) itemView.findViewById(R.id.txtposition);
        }
    }
    /**
     * Has no valueWatcher, because a spinner has a single item-selected listener, which each bind
     * replaces rather than adds to.
     */
    public class DropDownViewHolder extends MainViewHolder {
        TextView txtclmnnamedropdown ;
        TextView txtposition ,txtValidation ;
        Spinner spnrcolmn ;

        public DropDownViewHolder(View itemView) {
            super(itemView);
            txtclmnnamedropdown = (TextView)itemView.findViewById(R.id.txtclmnnamedropdown);
            spnrcolmn =(Spinner) itemView.findViewById(R.id.spnrcolmn);
            txtValidation =(TextView) itemView.findViewById(R.id.txtValidation);
            txtposition =(TextView) itemView.findViewById(R.id.txtposition);
            txtclmnnamedropdown =(TextView) itemView.findViewById(R.id.txtclmnnamedropdown);
        }
    }


    /**
     * Opens a date picker that starts at today. The chosen day is passed to convertDatetimeFor
     * with the output pattern dd-MMM-yyyy, and the result becomes the field's text, which the
     * row's watcher then saves. Errors while building the dialog are caught and dropped.
     */
    public void setdate(final EditText txtdate){
        try{
            final Calendar c = Calendar.getInstance();
            int mYear = c.get(Calendar.YEAR); // current year
            int mMonth = c.get(Calendar.MONTH); // current month
            int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            monthOfYear = monthOfYear + 1;
                            String strOut="";

                            // DatePicker months are zero-based, so the month is raised by one
                            // above and zero-padded below 10: 2 becomes 3 and is written as -03-,
                            // while 11 becomes 12 and stays -12-. The day is appended unpadded,
                            // with a 00:00:00 time to fit the input pattern.
                            if (monthOfYear < 10){
                                strOut = year + "-0" + monthOfYear + "-" + dayOfMonth +" 00:00:00";
                            }else{
                                strOut = year + "-"+ monthOfYear + "-" + dayOfMonth+" 00:00:00";
                            }
                            txtdate.setText(objCm.convertDatetimeFor(strOut,"yyyy-MM-dd HH:mm:ss","dd-MMM-yyyy"));
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }catch(Exception ex){}
    }

    /**
     * First step of the date-and-time pick for label_type 2. After a date is chosen, it passes the
     * one-based month with the day and year to setTimeCustom, which opens the time dialog. Its
     * start values go into the shared mYear, mMonth and mDay fields.
     */
    public void setdateCustom(final EditText txtdate){
        try{
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR); // current year
            mMonth = c.get(Calendar.MONTH); // current month
            mDay = c.get(Calendar.DAY_OF_MONTH); // current day
            DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            monthOfYear = monthOfYear + 1;
                            setTimeCustom(dayOfMonth, monthOfYear, year,txtdate);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }catch(Exception ex){}
    }

    /**
     * Second step: opens a 12-hour time picker at the current time and, once a time is chosen,
     * joins the date passed in with that time. The result is converted to dd-MMM-yyyy HH:mm before
     * it is set on the field.
     */
    public void setTimeCustom(final int day,final int month,final int year,final EditText txtdate) {
        try{
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            String strInput="";
                            String strOut="";

                            try{
                                // Only the month gets a leading zero here; the hour and minute are
                                // appended unpadded, so hour 9 and minute 5 become 9:5:00 before
                                // conversion.
                                if (month < 10){
                                    strInput = year + "-0" + month + "-" + day + " " + hourOfDay + ":" + minute+":00";
                                }else{
                                    strInput = year + "-"+ month + "-" + day+ " " + hourOfDay + ":" + minute+":00";
                                }

                                strOut = objCm.convertDatetimeFor(strInput,"yyyy-MM-dd HH:mm:ss","dd-MMM-yyyy HH:mm");
                                txtdate.setText(strOut);

                            }catch(Exception ex){}

                        }
                    }, mHour, mMinute, false);
            timePickerDialog.show();

        }catch(Exception ex){}
    }

    /**
     * Time-only pick for label_type 5. It opens the same 12-hour picker and sets the field to the
     * chosen time converted from the HH:mm:ss pattern to HH:mm; for example, hour 14 and minute 5
     * are passed in as "14:5:00".
     */
    public void setTimeCustomTime(final EditText txtdate) {
        try{
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

            // Launch Time Picker Dialog
            TimePickerDialog timePickerDialog = new TimePickerDialog(context,
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            String strInput="";
                            String strOut="";

                            try{
                                strInput =  hourOfDay + ":" + minute+":00";
                                strOut = objCm.convertDatetimeFor(strInput,"HH:mm:ss","HH:mm");
                                txtdate.setText(strOut);

                            }catch(Exception ex){}

                        }
                    }, mHour, mMinute, false);
            timePickerDialog.show();

        }catch(Exception ex){}
    }


}
