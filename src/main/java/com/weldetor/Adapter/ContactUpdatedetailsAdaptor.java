/*
 * Binds a list of CRM form field models to RecyclerView rows so the user can edit each field, and
 * sends every edit both to the hosting activity and back into that same list. For each row,
 * onBindViewHolder resets the reused holder, then picks one input section by the model's fieldType
 * code: dropdown, date picker, photo, file, subheading, checkbox group, or a plain text box by
 * default. Listeners read the row's id, name, type and options back out of the holder's text
 * views, pass them with the new value to the activity's updatecontactdetails, then find the row by
 * form id through getIndex and replace that list element with a rebuilt model. Photo and file taps
 * hand the row index to the EditCRMFormFields object given to the constructor. The list is held by
 * reference and changed in place, so the caller sees the edits.
 */
package com.weldetor.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldetor.Activity.CRMFormFields;
import com.weldetor.Activity.EditCRMFormFields;
import com.weldetor.Model.CrmformFieldsPL;
import com.weldetor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Listeners cast context to an activity class (EditCRMFormFields for the AllForm rows,
 * CRMFormFields for the MobileVal rows) before calling updatecontactdetails. The context must
 * therefore be an instance of that class, or the cast throws inside the listener.
 */
public class ContactUpdatedetailsAdaptor extends RecyclerView.Adapter<ContactUpdatedetailsAdaptor.MainViewHolder> {



    /**
     * View type codes. getItemViewType returns AllForm for every position, and onCreateViewHolder
     * maps 1 to the contacteditdetails layout and 3 to the addcrmformvalidation layout.
     */
    private static final int AllForm = 1;
    private static final int MobileVal = 3;
    /**
     * Used to inflate rows, build the date dialog, spinner adapter and checkboxes, and as the
     * activity that receives updatecontactdetails calls.
     */
    Context context;
    /**
     * The shared field list. Edits replace its elements through telpl.set, and getIndex searches
     * it by formID.
     */
    ArrayList<CrmformFieldsPL> telpl;
    /**
     * Receives the row index when the user taps the camera or attach-file icon.
     */
    EditCRMFormFields objCermfirm;
    /**
     * Stores the references as given. A null list is tolerated, because getItemCount then reports
     * 0 and onBindViewHolder is not called to read it.
     */
    public ContactUpdatedetailsAdaptor(Context con, ArrayList<CrmformFieldsPL> tel,EditCRMFormFields objCermfirm) {

        this.context = con;
        this.telpl = tel;
        this.objCermfirm = objCermfirm;

    }

    /**
     * Common base type, so onCreateViewHolder can return either holder kind through one signature.
     * It holds no views itself.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }




    /**
     * Holds every section of the contacteditdetails layout. A bind hides all of them and then
     * shows the one section matching the field type.
     */
    public class AllViewHolder extends MainViewHolder {

        /**
         * txtclmnid, txtclmnname, txtclmntype, txtclmndropvalue, txtcuplsury and customFieldSr are
         * refilled from the model on each bind and read back by listeners at event time. A
         * listener created for an earlier row therefore reports the row the holder shows now.
         */
        TextView txtclmnid, txtValidation, txtclmnvalue, txtclmnname, txtclmndropvalue, txtclmntype, txtcuplsury,customFieldSr;
        LinearLayout lnrspnr, lnrcheckboxes, lnrattachfile, lnrphoto, lnrsubheading,lnrcheckboxesDynmic,lnrmapdesign;
        EditText txtcolmdatevalue, txtcolmnvl;
        /**
         * The watchers added by the latest bind are kept here so the next bind can detach them
         * before it sets new text. Without that, a recycled holder would gain one more watcher per
         * bind, and the bind's own setText would fire the old ones.
         */
        TextWatcher dateWatcher, valueWatcher;
        TextView txtclmnnamedropdown, txtclmnnamecheckbox, txtsubheading, txtfilename, txtheading,txtfilenamecam,txtlocation;
        ImageView imgattachfile, imgcameraopen;
        Spinner spnrcolmn;
        /**
         * Input layouts whose hint is set to the field name. txtdatehint wraps the date box and
         * txtn wraps the plain value box.
         */
        TextInputLayout txtdatehint,txtn;
        /**
         * Looks each view up once per holder, so binds reuse the references instead of searching
         * the layout again.
         */
        public AllViewHolder(View itemView) {
            super(itemView);

            txtlocation = (TextView) itemView.findViewById(R.id.txtlocation);
            txtfilenamecam = (TextView) itemView.findViewById(R.id.txtfilenamecam);
            txtheading = (TextView) itemView.findViewById(R.id.txtheading);
            txtfilename = (TextView) itemView.findViewById(R.id.txtfilename);
            lnrattachfile = (LinearLayout) itemView.findViewById(R.id.lnrattachfile);
            lnrphoto = (LinearLayout) itemView.findViewById(R.id.lnrphoto);
            imgcameraopen = (ImageView) itemView.findViewById(R.id.imgcameraopen);
            imgattachfile = (ImageView) itemView.findViewById(R.id.imgattachfile);
            spnrcolmn = (Spinner) itemView.findViewById(R.id.spnrcolmn);
            lnrsubheading = (LinearLayout) itemView.findViewById(R.id.lnrsubheading);
            txtsubheading = (TextView) itemView.findViewById(R.id.txtsubheading);
            lnrcheckboxes = (LinearLayout) itemView.findViewById(R.id.lnrcheckboxes);
            lnrcheckboxesDynmic = (LinearLayout) itemView.findViewById(R.id.lnrcheckboxesDynmic);
            lnrspnr = (LinearLayout) itemView.findViewById(R.id.lnrspnr);
            txtclmnnamedropdown = (TextView) itemView.findViewById(R.id.txtclmnnamedropdown);
            txtdatehint = (TextInputLayout) itemView.findViewById(R.id.txtdatehint);
            txtn = (TextInputLayout) itemView.findViewById(R.id.txtn);
            txtcolmnvl = (EditText) itemView.findViewById(R.id.txtcolmnvl);
            txtclmnid = (TextView) itemView.findViewById(R.id.txtclmnid);
            txtValidation = (TextView) itemView.findViewById(R.id.txtValidation);
            txtclmnname = (TextView) itemView.findViewById(R.id.txtclmnname);
            txtclmndropvalue = (TextView) itemView.findViewById(R.id.txtclmndropvalue);
            txtclmntype = (TextView) itemView.findViewById(R.id.txtclmntype);
            txtcuplsury = (TextView) itemView.findViewById(R.id.txtcuplsury);
            customFieldSr = (TextView) itemView.findViewById(R.id.customFieldSr);
            txtcolmdatevalue = (EditText) itemView.findViewById(R.id.txtcolmdatevalue);
            txtclmnnamecheckbox = (TextView) itemView.findViewById(R.id.txtclmnnamecheckbox);
            txtclmnvalue = (TextView) itemView.findViewById(R.id.txtclmnvalue);
        }
    }

    /**
     * Holder for the addcrmformvalidation layout: a value box plus a country code box, each with
     * its own text watcher, and the same read-back text views as AllViewHolder.
     */
    public class ValidationViewHolder extends MainViewHolder {

        TextView txtclmnid, txtValidation, txtclmnvalue, txtclmnname, txtclmndropvalue, txtclmntype, txtcuplsury;
        TextView txtheading;
        EditText txtcolmnvl,txtcountcode;
        /**
         * Kept so the next bind can remove them, for the same reason as the watchers in
         * AllViewHolder.
         */
        TextWatcher codeWatcher, valueWatcher;
        TextInputLayout txtn;
        public ValidationViewHolder(View itemView) {
            super(itemView);

            txtcountcode = (EditText)itemView.findViewById(R.id.txtcountcode);
            txtheading = (TextView) itemView.findViewById(R.id.txtheading);
            txtn = (TextInputLayout) itemView.findViewById(R.id.txtn);
            txtcolmnvl = (EditText)itemView.findViewById(R.id.txtcolmnvl);
            txtclmnid = (TextView) itemView.findViewById(R.id.txtclmnid);
            txtValidation = (TextView) itemView.findViewById(R.id.txtValidation);
            txtclmnname = (TextView) itemView.findViewById(R.id.txtclmnname);
            txtclmndropvalue = (TextView) itemView.findViewById(R.id.txtclmndropvalue);
            txtclmntype = (TextView) itemView.findViewById(R.id.txtclmntype);
            txtcuplsury = (TextView) itemView.findViewById(R.id.txtcuplsury);
            txtclmnvalue = (TextView) itemView.findViewById(R.id.txtclmnvalue);
        }
    }

    @Override
    public MainViewHolder onCreateViewHolder (final ViewGroup parent, int viewType){
        MainViewHolder gmailvh = null;


        // viewType comes from getItemViewType: 1 builds an AllViewHolder and 3 builds a
        // ValidationViewHolder.
        switch (viewType) {


            case AllForm:
                View v = LayoutInflater.from(context).inflate(R.layout.contacteditdetails, parent, false);
                gmailvh = new AllViewHolder(v);
                break;

            case MobileVal:
                View mobVal = LayoutInflater.from(context).inflate(R.layout.addcrmformvalidation, parent, false);
                gmailvh = new ValidationViewHolder(mobVal);
                break;


        }
        return gmailvh;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return telpl == null ? 0 : telpl.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is laid out as AllForm. The field type picks the section inside that one
        // layout at bind time.
        return AllForm;
    }




    /**
     * Returns true when checkvalue equals one comma-separated part of colmnvalue exactly. For
     * "A,B", "B" gives true, while for "AB", "A" gives false, since parts are compared whole and
     * not by substring.
     */
    public boolean checkColmnvalue(String colmnvalue,String checkvalue)
    {
        boolean ischeckvalue = false;
        // colmnvalue must be non-null. An empty string splits into one empty part, so it matches
        // only an empty checkvalue.
        final String[] chr = colmnvalue.split(",");

        for (int itemp = 0; itemp < chr.length; itemp++)
        {
            if (chr[itemp].toString().equals(checkvalue) == true)
                return true;
        }

        return ischeckvalue;
    }

    /**
     * Opens a date dialog preset to today. On confirm, it writes the chosen date into txtdate as
     * "dd-MMM-yyyy", by way of a "yyyy-MM-dd 00:00:00" string and convertDatetoupcommingmonth.
     */
    public void setdate(final EditText txtdate) {

        try {

            // Today's year, month and day become the dialog's starting selection.
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
                    String datesend = "";
                    // DatePicker months count from 0, so 1 is added. Only the month is padded to
                    // two digits. Month 0 with day 5 gives "-01-5", and the parser in
                    // convertDatetoupcommingmonth still accepts the one-digit day.
                    if (selectedmonth + 1 < 10)
                        datesend = selectedyear + "-0" + (selectedmonth + 1) + "-" + selectedday + " 00:00:00";
                    else
                        datesend = selectedyear + "-" + (selectedmonth + 1) + "-" + selectedday + " 00:00:00";
                    // This setText fires the dateWatcher that the bind attached to this box, so
                    // the picked date flows to the activity and the list without further code
                    // here.
                    txtdate.setText(convertDatetoupcommingmonth(datesend));
                }
            }, mYear, mMonth, mDay);

            // The dialog runs asynchronously, so setdate returns before a date is picked.
            mDatePicker.show();

        } catch (Exception ex) {
        }
    }

    // Converts "yyyy-MM-dd HH:mm:ss" into "dd-MMM-yyyy"; returns "" if parsing fails
    public String convertDatetoupcommingmonth(String Datestring) {
        String currentdate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // The time part is required by the pattern, which is why setdate appends " 00:00:00".
            Date fromtime = sdf.parse(Datestring);

            // MMM gives the month abbreviation in the device's default locale. A parsed "01" day 5
            // comes out as "05-" followed by that abbreviation and the year.
            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            String finaldate = sdf.format(fromtime);
            currentdate = finaldate;
        } catch (Exception ex) {
        }

        return currentdate;
    }

    /**
     * Linear scan of telpl for the first model whose formID equals Formid, returning its position,
     * or -1 when none matches. Formid must be non-null. With duplicate ids the first one wins.
     */
    public int getIndex(String Formid) {
        int value = -1;
        for (int itemp = 0; itemp < telpl.size(); itemp++) {
            if (Formid.equals(telpl.get(itemp).formID) == true)
                return itemp;
        }
        return value;
    }

    @Override
    public void onBindViewHolder(final MainViewHolder holder, int position) {

        // The model for this position. Listeners below do not use it, because they look the row up
        // again by id when they fire.
        final CrmformFieldsPL tel = telpl.get(position);


        // Uses the holder's own type, so the cast in each case matches the holder that
        // onCreateViewHolder built.
        switch (holder.getItemViewType()) {


            case MobileVal:
                final ValidationViewHolder gmailVH = (ValidationViewHolder) holder;
                // Detach the watchers from this holder's previous bind before any text is set
                // below.
                if (gmailVH.codeWatcher != null) gmailVH.txtcountcode.removeTextChangedListener(gmailVH.codeWatcher);
                if (gmailVH.valueWatcher != null) gmailVH.txtcolmnvl.removeTextChangedListener(gmailVH.valueWatcher);

                // Copy the model into the read-back text views. The watchers below read them when
                // they fire.
                gmailVH.txtclmnid.setText(tel.formID);
                gmailVH.txtclmnname.setText(tel.fieldName);
                gmailVH.txtclmndropvalue.setText(tel.fieldValue);
                gmailVH.txtclmntype.setText(tel.fieldType);
                gmailVH.txtcuplsury.setText(tel.compulsory);
                // Hidden first, so a recycled holder does not keep a previous row's message.
                gmailVH.txtValidation.setVisibility(View.GONE);

                if (tel.chelvalidation == true) {
                    gmailVH.txtValidation.setVisibility(View.VISIBLE);
                    gmailVH.txtValidation.setText(tel.Validatiommsg);
                }
                // The watchers from an earlier bind of this holder were removed above, so setting
                // the text here fires none of them.
                gmailVH.txtcolmnvl.setText(tel.EditValue);

                // The field name appears as the floating hint of the value box.
                gmailVH.txtn.setHint( tel.fieldName);

               // CountryCode must be non-null here, since equals is called on it. The box is
               // written only for a non-empty code.
               if(!tel.CountryCode.equals("")) {

                   gmailVH.txtcountcode.setText(tel.CountryCode);
               }
                // On each change to the code box, sends the row's fields with the current value
                // text and the new code, then stores the code in the list.
                gmailVH.txtcountcode.addTextChangedListener(gmailVH.codeWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                          ((CRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(),
                                    gmailVH.txtclmnid.getText().toString(),
                                    gmailVH.txtcolmnvl.getText().toString(),
                                    gmailVH.txtclmntype.getText().toString(),
                                    gmailVH.txtclmndropvalue.getText().toString(),
                                    gmailVH.txtcuplsury.getText().toString(),s.toString());

                            // If no row has this id, getIndex returns -1, telpl.get throws, and
                            // the empty catch ends the handler after the activity has already been
                            // told.
                            int Index = getIndex(gmailVH.txtclmnid.getText().toString());
                            // The code is written into the stored model first, so the rebuilt
                            // object below copies the new code from it.
                            telpl.get(Index).CountryCode = s.toString();

                            CrmformFieldsPL objpl = new CrmformFieldsPL(telpl.get(Index).formID,
                                    telpl.get(Index).fieldName,
                                    telpl.get(Index).fieldType,
                                    telpl.get(Index).fieldValue,
                                    telpl.get(Index).compulsory,
                                    gmailVH.txtcolmnvl.getText().toString(),
                                    false, "",
                                    telpl.get(Index).CountryCode,
                                    telpl.get(Index).LengthAllowed,
                                    telpl.get(Index).StartWith,
                                    telpl.get(Index).MaxLengthAllowed,
                                    telpl.get(Index).Otpverify,"",
                                    telpl.get(Index).iseditrights);



                            // Replaces the element, so later lookups by id read the rebuilt model.
                            telpl.set(Index, objpl);

                        } catch (Exception ex) {
                        }

                    }
                });

                // On each change to the value box, sends the value together with whatever the code
                // box holds at that moment.
                gmailVH.txtcolmnvl.addTextChangedListener(gmailVH.valueWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                  int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before,
                                              int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {

                            ((CRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(),
                                    gmailVH.txtclmnid.getText().toString(),
                                    gmailVH.txtcolmnvl.getText().toString(),
                                    gmailVH.txtclmntype.getText().toString(),
                                    gmailVH.txtclmndropvalue.getText().toString(),
                                    gmailVH.txtcuplsury.getText().toString(),gmailVH.txtcountcode.getText().toString());

                            // Found by id rather than by bind position, so the lookup follows the
                            // holder's current row.
                            int Index = getIndex(gmailVH.txtclmnid.getText().toString());

                            CrmformFieldsPL objpl = new CrmformFieldsPL(telpl.get(Index).formID,
                                    telpl.get(Index).fieldName,
                                    telpl.get(Index).fieldType,
                                    telpl.get(Index).fieldValue,
                                    telpl.get(Index).compulsory,
                                    gmailVH.txtcolmnvl.getText().toString(),
                                    false, "",
                                    telpl.get(Index).CountryCode,
                                    telpl.get(Index).LengthAllowed,
                                    telpl.get(Index).StartWith,
                                    telpl.get(Index).MaxLengthAllowed,
                                    telpl.get(Index).Otpverify,"",
                                    telpl.get(Index).iseditrights);



                            // The rebuilt model carries the typed value and the country code
                            // already stored for the row.
                            telpl.set(Index, objpl);

                        } catch (Exception ex) {
                        }

                    }
                });

                break;

            case AllForm:

                // Holder for the general form layout, reused across rows of any field type.
                final AllViewHolder gmailVH11 = (AllViewHolder) holder;
                // Detach the previous bind's watchers first. The date and plain-text branches
                // below set text before attaching new watchers, so a bind sends no update by
                // itself.
                if (gmailVH11.dateWatcher != null) gmailVH11.txtcolmdatevalue.removeTextChangedListener(gmailVH11.dateWatcher);
                if (gmailVH11.valueWatcher != null) gmailVH11.txtcolmnvl.removeTextChangedListener(gmailVH11.valueWatcher);

                // Refill the read-back views, including customFieldSr, which listeners pass as the
                // extra updatecontactdetails argument.
                gmailVH11.txtclmnid.setText(tel.formID);
                gmailVH11.txtclmnname.setText(tel.fieldName);
                gmailVH11.txtclmndropvalue.setText(tel.fieldValue);
                gmailVH11.txtclmntype.setText(tel.fieldType);
                gmailVH11.txtcuplsury.setText(tel.compulsory);
                gmailVH11.customFieldSr.setText(tel.customFieldSr);

                // Hide every section so a recycled holder shows only the section chosen below.
                gmailVH11.txtn.setVisibility(View.GONE);
                gmailVH11.txtValidation.setVisibility(View.GONE);
                gmailVH11.txtdatehint.setVisibility(View.GONE);
                gmailVH11.lnrspnr.setVisibility(View.GONE);
                gmailVH11.lnrcheckboxes.setVisibility(View.GONE);
                gmailVH11.lnrsubheading.setVisibility(View.GONE);
                gmailVH11.lnrattachfile.setVisibility(View.GONE);
                gmailVH11.txtheading.setVisibility(View.GONE);
                gmailVH11.lnrphoto.setVisibility(View.GONE);


                // Type "2": a dropdown built from the comma-separated options in fieldValue.
                if (tel.fieldType.equals("2")) {
                    if (tel.chelvalidation == true) {
                        gmailVH11.txtValidation.setVisibility(View.VISIBLE);
                        gmailVH11.txtValidation.setText("Select " + tel.fieldName);
                    }

                    gmailVH11.lnrspnr.setVisibility(View.VISIBLE);

                    gmailVH11.txtclmnnamedropdown.setText(tel.fieldName);
                    // The list starts with a placeholder. fieldValue "Red,Blue" with name "Color"
                    // gives ["Select Color", "Red", "Blue"], so real options start at position 1.
                    ArrayList<String> options = new ArrayList<String>();
                    String[] dropvlue = tel.fieldValue.split(",");
                    options.add("Select " + tel.fieldName);

                    for (int itemp = 0; itemp < dropvlue.length; itemp++) {
                        options.add(dropvlue[itemp]);
                    }

                    // Built from a new list on each bind, so options from a recycled row do not
                    // carry over.
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, options);

                    gmailVH11.spnrcolmn.setAdapter(dataAdapter);

                    // A saved value is matched by exact text against the options, and that entry
                    // is preselected. An empty EditValue leaves the placeholder selected.
                    if(!"".equals(tel.EditValue))
                    {
                        int spinnerPosition = dataAdapter.getPosition(tel.EditValue);
                        gmailVH11.spnrcolmn.setSelection(spinnerPosition);
                    }
                    // setOnItemSelectedListener replaces the previous listener, so unlike the text
                    // watchers it needs no removal.
                    gmailVH11.spnrcolmn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Reads the chosen option's text. The placeholder's text is discarded
                            // just below.
                            String strdropdownvalue = gmailVH11.spnrcolmn.getSelectedItem().toString();
                            // Position 0 is the "Select ..." placeholder
                            if (position == 0)
                                strdropdownvalue = "";

                            ((EditCRMFormFields) context).updatecontactdetails(gmailVH11.txtclmnname.getText().toString(),
                                    gmailVH11.txtclmnid.getText().toString(),
                                    strdropdownvalue,
                                    gmailVH11.txtclmntype.getText().toString(),
                                    gmailVH11.txtclmndropvalue.getText().toString(),
                                    gmailVH11.txtcuplsury.getText().toString(),
                                    gmailVH11.customFieldSr.getText().toString(),"");

                            // This handler has no try block, so an exception from the lookup or
                            // rebuild goes to the caller.
                            int Index = getIndex(gmailVH11.txtclmnid.getText().toString());

                            // Rebuilds the row from its stored values with the chosen option, or
                            // an empty string for the placeholder.
                            CrmformFieldsPL objpl = new CrmformFieldsPL(telpl.get(Index).formID,
                                    telpl.get(Index).fieldName,
                                    telpl.get(Index).fieldType,
                                    telpl.get(Index).fieldValue,
                                    telpl.get(Index).compulsory,
                                    strdropdownvalue,false,
                                    telpl.get(Index).customFieldSr,
                                    telpl.get(Index).CountryCode,
                                    telpl.get(Index).LengthAllowed,
                                    telpl.get(Index).StartWith,
                                    telpl.get(Index).MaxLengthAllowed,
                                    telpl.get(Index).Otpverify,"",
                                    telpl.get(Index).iseditrights);



                            // Replacing the element keeps the list in step with the spinner for
                            // later lookups by id.
                            telpl.set(Index, objpl);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

                else if (tel.fieldType.equals("3")) {
                    // Type "3": a date box filled only through the picker dialog.
                    if (tel.chelvalidation == true) {
                        gmailVH11.txtValidation.setVisibility(View.VISIBLE);
                        gmailVH11.txtValidation.setText("Enter " + tel.fieldName);
                    }
                    gmailVH11.txtdatehint.setVisibility(View.VISIBLE);
                    // Set before the watcher is attached, so showing the saved date triggers no
                    // update.
                    gmailVH11.txtcolmdatevalue.setText(tel.EditValue);

                    gmailVH11.txtdatehint.setHint(tel.fieldName);

                    // Not focusable, so a tap does not focus the box for typing but reaches the
                    // click listener and opens the picker.
                    gmailVH11.txtcolmdatevalue.setFocusable(false);
                    gmailVH11.txtcolmdatevalue.setClickable(true);

                    // Replaces any click listener from an earlier bind of this holder.
                    gmailVH11.txtcolmdatevalue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            setdate(gmailVH11.txtcolmdatevalue);
                        }
                    });

                    // The picker's setText lands here, which forwards the formatted date to the
                    // activity and the list.
                    gmailVH11.txtcolmdatevalue.addTextChangedListener(gmailVH11.dateWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {

                                ((EditCRMFormFields) context).updatecontactdetails(gmailVH11.txtclmnname.getText().toString(),
                                        gmailVH11.txtclmnid.getText().toString(),
                                        gmailVH11.txtcolmdatevalue.getText().toString(),
                                        gmailVH11.txtclmntype.getText().toString(),
                                        gmailVH11.txtclmndropvalue.getText().toString(),
                                        gmailVH11.txtcuplsury.getText().toString(),gmailVH11.customFieldSr.getText().toString(),"");


                                // Looked up by the id shown now, so a recycled holder updates its
                                // current row.
                                int Index = getIndex(gmailVH11.txtclmnid.getText().toString());

                                CrmformFieldsPL objpl = new CrmformFieldsPL(telpl.get(Index).formID,
                                        telpl.get(Index).fieldName,
                                        telpl.get(Index).fieldType,
                                        telpl.get(Index).fieldValue,
                                        telpl.get(Index).compulsory,
                                        gmailVH11.txtcolmdatevalue.getText().toString(),
                                        false,
                                        telpl.get(Index).customFieldSr,
                                        telpl.get(Index).CountryCode,
                                        telpl.get(Index).LengthAllowed,
                                        telpl.get(Index).StartWith,
                                        telpl.get(Index).MaxLengthAllowed,
                                        telpl.get(Index).Otpverify,"",
                                        telpl.get(Index).iseditrights);



                                // Stores the formatted date string, as shown in the box.
                                telpl.set(Index, objpl);

                            } catch (Exception ex) {
                            }

                        }
                    });


                } else if (tel.fieldType.equals("12"))
                {
                    // Type "12": a photo field with a heading and a camera icon.
                    if (tel.chelvalidation == true) {
                        gmailVH11.txtValidation.setVisibility(View.VISIBLE);
                        gmailVH11.txtValidation.setText("Select " + tel.fieldName);
                    }
                    gmailVH11.txtheading.setVisibility(View.VISIBLE);
                    gmailVH11.txtheading.setText(tel.fieldName);
                    gmailVH11.lnrphoto.setVisibility(View.VISIBLE);
                    if(!"".equals(tel.EditValue)) {
                        gmailVH11.txtfilenamecam.setText(tel.EditValue);
                    }
                    // Resolves the index at tap time from the id text, so the edit screen receives
                    // the row currently shown.
                    gmailVH11.imgcameraopen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int Index = getIndex(gmailVH11.txtclmnid.getText().toString());
                            // The edit screen takes over from here, with the row index.
                            objCermfirm.setcameraView(Index);

                        }
                    });

                } else if (tel.fieldType.equals("6"))
                {
                    // Type "6": a file field with a heading and an attach icon.
                    if (tel.chelvalidation == true) {
                        gmailVH11.txtValidation.setVisibility(View.VISIBLE);
                        gmailVH11.txtValidation.setText("Select " + tel.fieldName);
                    }
                    gmailVH11.txtheading.setVisibility(View.VISIBLE);
                    gmailVH11.txtheading.setText(tel.fieldName);
                    gmailVH11.lnrattachfile.setVisibility(View.VISIBLE);

                    if(!"".equals(tel.EditValue)) {
                        gmailVH11.txtfilename.setText(tel.EditValue);
                    }

                    gmailVH11.imgattachfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int Index = getIndex(gmailVH11.txtclmnid.getText().toString());
                            // Passes the row index so the edit screen knows which field gets the
                            // file.
                            objCermfirm.getfile(Index);
                        }
                    });

                } else if (tel.fieldType.equals("7")) {
                    // Type "7": a subheading label only. It has no input and no listener.
                    gmailVH11.lnrsubheading.setVisibility(View.VISIBLE);
                    gmailVH11.txtsubheading.setText(tel.fieldName);

                } else if (tel.fieldType.equals("5")) {
                    // Type "5": one checkbox per option, with selections kept as a comma-separated
                    // list.
                    if (tel.chelvalidation == true) {
                        gmailVH11.txtValidation.setVisibility(View.VISIBLE);
                        gmailVH11.txtValidation.setText("Select " + tel.fieldName);
                    }

                    gmailVH11.lnrcheckboxes.setVisibility(View.VISIBLE);

                    gmailVH11.txtclmnnamecheckbox.setText(tel.fieldName);

                    // txtclmnvalue holds the row's current selection list. It decides the initial
                    // checks below and is the base each toggle edits.
                    gmailVH11.txtclmnvalue.setText(tel.EditValue);


                    // One params object is shared by every checkbox in the row, sizing each box to
                    // its content.
                    RecyclerView.LayoutParams lparams = new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT
                    );

                    // Clear the boxes added by an earlier bind, or a recycled holder would stack
                    // old and new options.
                    gmailVH11.lnrcheckboxesDynmic.removeAllViews();
                    // fieldValue "A,B,C" yields three boxes, labelled A, B and C in that order.
                    String[] myTokens = tel.fieldValue.split(",");
                    for (int i = 0; i < myTokens.length; i++) {

                        CheckBox chkbox = new CheckBox(context);
                        // The tag is the field name plus the option's index, for example "Color0"
                        // for the first box of a field named Color.
                        chkbox.setTag(tel.fieldName + i);
                        chkbox.setText(myTokens[i].toString());
                        chkbox.setLayoutParams(lparams);

                       // A box starts checked when its label is one whole part of the saved list,
                       // so "A,C" checks A and C but not B.
                       boolean isCheck =  checkColmnvalue(gmailVH11.txtclmnvalue.getText().toString(),myTokens[i].toString());
                        if(isCheck == true){
                            chkbox.setChecked(true);
                        }else{
                            chkbox.setChecked(false);
                        }
                        // The listener is attached after the initial setChecked, so setting up the
                        // boxes sends no updates.
                        chkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Selected options are kept as a comma-separated list
                                String strcolmnvalue = gmailVH11.txtclmnvalue.getText().toString();

                                // Checking appends the label. An empty list "" plus B gives "B",
                                // and "A" plus B gives "A,B".
                                if(isChecked == true)
                                {
                                    if(strcolmnvalue.length() == 0)
                                    {
                                        strcolmnvalue = buttonView.getText().toString();
                                    }
                                    else
                                    {
                                        strcolmnvalue = strcolmnvalue  +","+buttonView.getText().toString();
                                    }
                                }
                                else
                                {
                                    // Only the comma-separated parts equal to the option are
                                    // dropped. Unchecking B in "A,B,C" leaves "A,C", unchecking A
                                    // in "A,AB" leaves "AB", and unchecking the only value "A"
                                    // leaves "".
                                    String[] parts = strcolmnvalue.split(",");
                                    // Rebuilt from the kept parts, adding a comma only between
                                    // them.
                                    strcolmnvalue = "";
                                    for (String part : parts) {
                                        if (!part.equals(buttonView.getText().toString()))
                                            strcolmnvalue += (strcolmnvalue.length() == 0 ? "" : ",") + part;
                                    }
                                }

                                // Written back to txtclmnvalue so the next toggle in this row
                                // starts from the updated list.
                                gmailVH11.txtclmnvalue.setText(strcolmnvalue);
                                try {
                                    ((EditCRMFormFields) context).updatecontactdetails(gmailVH11.txtclmnname.getText().toString(),
                                            gmailVH11.txtclmnid.getText().toString(),
                                            strcolmnvalue,
                                            gmailVH11.txtclmntype.getText().toString(),
                                            gmailVH11.txtclmndropvalue.getText().toString(),
                                            gmailVH11.txtcuplsury.getText().toString(),
                                            gmailVH11.customFieldSr.getText().toString(),"");

                                    // Found by id, so the list element for this field is the one
                                    // replaced.
                                    int Index = getIndex(gmailVH11.txtclmnid.getText().toString());

                                    CrmformFieldsPL objpl = new CrmformFieldsPL(telpl.get(Index).formID,
                                            telpl.get(Index).fieldName,
                                            telpl.get(Index).fieldType,
                                            telpl.get(Index).fieldValue,
                                            telpl.get(Index).compulsory,
                                            strcolmnvalue,
                                            false,
                                            telpl.get(Index).customFieldSr,
                                            telpl.get(Index).CountryCode,
                                            telpl.get(Index).LengthAllowed,
                                            telpl.get(Index).StartWith,
                                            telpl.get(Index).MaxLengthAllowed,
                                            telpl.get(Index).Otpverify,"",
                                            telpl.get(Index).iseditrights);



                                    // The stored model now carries the new selection list.
                                    telpl.set(Index, objpl);

                                } catch (Exception ex) {
                                }
                            }
                        });

                        // Boxes are added in option order under the field's label.
                        gmailVH11.lnrcheckboxesDynmic.addView(chkbox);

                    }

                } else {
                    // Any other type: a plain text box with the field name as hint.
                    if (tel.chelvalidation == true) {
                        gmailVH11.txtValidation.setVisibility(View.VISIBLE);
                        gmailVH11.txtValidation.setText("Enter " + tel.fieldName);
                    }

                    gmailVH11.txtn.setVisibility(View.VISIBLE);
                    // Set before the watcher is attached, so showing the saved value triggers no
                    // update.
                    gmailVH11.txtcolmnvl.setText(tel.EditValue);

                    gmailVH11.txtn.setHint(tel.fieldName);

                    // Fires on each keystroke, sending the current text to the activity and
                    // storing it in the list.
                    gmailVH11.txtcolmnvl.addTextChangedListener(gmailVH11.valueWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            try {

                                ((EditCRMFormFields) context).updatecontactdetails(gmailVH11.txtclmnname.getText().toString(),
                                        gmailVH11.txtclmnid.getText().toString(),
                                        gmailVH11.txtcolmnvl.getText().toString(),
                                        gmailVH11.txtclmntype.getText().toString(),
                                        gmailVH11.txtclmndropvalue.getText().toString(),
                                        gmailVH11.txtcuplsury.getText().toString(),gmailVH11.customFieldSr.getText().toString(),"");

                            // With no matching id the lookup yields -1, and the catch below ends
                            // the handler without changing the list.
                            int Index = getIndex(gmailVH11.txtclmnid.getText().toString());

                                CrmformFieldsPL objpl = new CrmformFieldsPL(telpl.get(Index).formID,
                                        telpl.get(Index).fieldName,
                                        telpl.get(Index).fieldType,
                                        telpl.get(Index).fieldValue,
                                        telpl.get(Index).compulsory,
                                        gmailVH11.txtcolmnvl.getText().toString(),
                                        false,
                                        telpl.get(Index).customFieldSr,
                                        telpl.get(Index).CountryCode,
                                        telpl.get(Index).LengthAllowed,
                                        telpl.get(Index).StartWith,
                                        telpl.get(Index).MaxLengthAllowed,
                                        telpl.get(Index).Otpverify,"",
                                        telpl.get(Index).iseditrights);



                                // Replacing the element keeps the list equal to the typed text for
                                // later lookups by id.
                                telpl.set(Index, objpl);

                            } catch (Exception ex) {
                            }

                        }
                    });


                }

                // Any other holder type reaches the end of the switch without binding.
                break;

        }
    }


}
