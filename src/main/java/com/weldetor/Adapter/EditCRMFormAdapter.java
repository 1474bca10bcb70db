/*
 * Shows each record of a shared list of CRM form field records as an editable row and writes every
 * user change back. getItemViewType maps field type "20" and "23" to their own layouts and every
 * other type to a generic layout, whose sections are all hidden and then one is shown for the
 * record's type. On each change a row sends the value to the hosting EditCRMFormFields activity
 * through updatecontactdetails. The other arguments come from TextViews the bind filled from the
 * record. The row then replaces the list entry that getIndex finds by formID with a copy carrying
 * the new value. Each bind detaches the holder's previous watchers before setting text and
 * attaches new ones afterwards.
 */
package com.weldetor.Adapter;

import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.weldetor.Activity.EditCRMFormFields;
import com.weldetor.Model.CrmformFieldsPL;
import com.weldetor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the editable fields of a CRM form
 **/
public class EditCRMFormAdapter extends RecyclerView.Adapter<EditCRMFormAdapter.MainViewHolder> {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. Only
     * these three values are ever produced, so each selects exactly one layout and holder class.
     */
    private static final int AllForm=1;
    /**
     * Used to inflate rows, build spinner adapters, checkboxes and the date picker, and cast to
     * EditCRMFormFields for every field update, so it has to be that activity for the casts to
     * succeed.
     */
    Context context;
    /**
     * The list is held by reference, not copied. The edit callbacks replace its entries with
     * set(), so the caller's list object sees every stored value.
     */
    ArrayList<CrmformFieldsPL> telpl;
    private static final int MobileVal=3;
    private static final int Alphaonly=4;
    /**
     * Common base type so onCreateViewHolder and onBindViewHolder can handle the three holder
     * kinds through one signature. It looks up no views of its own.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View view) {
            super(view); }}
    // Generic field holder: dropdown, date, photo, file, sub heading, checkbox and text fields
    public class AllViewHolder extends MainViewHolder {
        LinearLayout lnrmapdesign;
        TextView txtlocation,txtfilenamecam,txtheading,txtfilename;
        LinearLayout lnrattachfile,lnrphoto;
        ImageView imgcameraopen,imgattachfile;
        Spinner spnrcolmn;
        LinearLayout lnrsubheading,lnrcheckboxes,lnrcheckboxesDynmic,lnrspnr;
        TextView txtsubheading,txtclmnnamecheckbox,txtclmnvalue,txtclmnnamedropdown;
        TextInputLayout txtdatehint,txtn;
        EditText txtcolmnvl,txtcolmdatevalue;
        /**
         * TextViews that carry the bound record's formID, name, option list, type, compulsory flag
         * and serial. The change callbacks read these views instead of the captured record, so
         * they act on whichever field the reused holder currently shows.
         */
        TextView txtclmnid,txtValidation,txtclmnname,txtclmndropvalue,txtclmntype,txtcuplsury,customFieldSr;
        /**
         * The watchers attached by the last bind are kept so the next bind on this reused holder
         * can remove them before writing new text. Without that, watchers would pile up on the
         * same EditText and the bind's own setText would fire every one of them.
         */
        TextWatcher dateWatcher, valueWatcher;
        public AllViewHolder(View view) {
            super(view);
            txtlocation=(TextView) view.findViewById(R.id.txtlocation);
            txtfilenamecam=(TextView) view.findViewById(R.id.txtfilenamecam);
            txtheading=(TextView) view.findViewById(R.id.txtheading);
            txtfilename=(TextView) view.findViewById(R.id.txtfilename);
            lnrattachfile=(LinearLayout) view.findViewById(R.id.lnrattachfile);
            lnrphoto=(LinearLayout) view.findViewById(R.id.lnrphoto);
            imgcameraopen=(ImageView) view.findViewById(R.id.imgcameraopen);
            imgattachfile=(ImageView) view.findViewById(R.id.imgattachfile);
            spnrcolmn=(Spinner)view.findViewById(R.id.spnrcolmn);
            lnrsubheading=(LinearLayout) view.findViewById(R.id.lnrsubheading);
            txtsubheading=(TextView)view.findViewById(R.id.txtsubheading);
            lnrcheckboxes=(LinearLayout) view.findViewById(R.id.lnrcheckboxes);
            lnrcheckboxesDynmic=(LinearLayout) view.findViewById(R.id.lnrcheckboxesDynmic);
            lnrspnr=(LinearLayout)view.findViewById(R.id.lnrspnr);
            txtclmnnamedropdown=(TextView)view.findViewById(R.id.txtclmnnamedropdown);
            txtdatehint=(TextInputLayout)view.findViewById(R.id.txtdatehint);
            txtn=(TextInputLayout)view.findViewById(R.id.txtn);
            txtcolmnvl=(EditText)view.findViewById(R.id.txtcolmnvl);
            txtclmnid=(TextView)view.findViewById(R.id.txtclmnid);
            txtValidation=(TextView)view.findViewById(R.id.txtValidation);
            txtclmnname=(TextView)view.findViewById(R.id.txtclmnname);
            txtclmndropvalue=(TextView)view.findViewById(R.id.txtclmndropvalue);
            txtclmntype=(TextView)view.findViewById(R.id.txtclmntype);
            txtcuplsury=(TextView)view.findViewById(R.id.txtcuplsury);
            customFieldSr=(TextView)view.findViewById(R.id.customFieldSr);
            txtcolmdatevalue=(EditText)view.findViewById(R.id.txtcolmdatevalue);
            txtclmnnamecheckbox=(TextView)view.findViewById(R.id.txtclmnnamecheckbox);
            txtclmnvalue=(TextView)view.findViewById(R.id.txtclmnvalue);
        }
    }
    // Phone number field with country code (field type 20).
    public class ValidationViewHolder extends MainViewHolder {
        TextView txtheading;
        EditText txtcountcode;
        /**
         * Same carrier TextViews as the generic holder, plus a separate EditText for the country
         * code.
         */
        TextInputLayout txtn;TextView customFieldSr;
        EditText txtcolmnvl;
        TextView txtclmnid,txtValidation,txtclmnname,txtclmndropvalue,txtclmntype,txtcuplsury,txtclmnvalue;
        /**
         * One watcher for the code box and one for the number box, each removed on rebind before
         * any text is set.
         */
        TextWatcher codeWatcher, valueWatcher;
        public ValidationViewHolder(View view) {
            super(view);
            txtcountcode=(EditText)view.findViewById(R.id.txtcountcode);
            customFieldSr=(TextView)view.findViewById(R.id.customFieldSr);
            txtheading=(TextView)view.findViewById(R.id.txtheading);
            txtn=(TextInputLayout)view.findViewById(R.id.txtn);
            txtcolmnvl=(EditText)view.findViewById(R.id.txtcolmnvl);
            txtclmnid=(TextView)view.findViewById(R.id.txtclmnid);
            txtValidation=(TextView)view.findViewById(R.id.txtValidation);
            txtclmnname=(TextView)view.findViewById(R.id.txtclmnname);
            txtclmndropvalue=(TextView)view.findViewById(R.id.txtclmndropvalue);
            txtclmntype=(TextView)view.findViewById(R.id.txtclmntype);
            txtcuplsury=(TextView)view.findViewById(R.id.txtcuplsury);
            txtclmnvalue=(TextView)view.findViewById(R.id.txtclmnvalue);
        }
    }
    // Alphabet-only text field (field type 23).
    public class AlphaonlyViewHolder extends MainViewHolder {
        TextView txtheading,customFieldSr;
        TextInputLayout txtn;
        EditText txtcolmnvl;
        TextView txtclmnid,txtValidation,txtclmnname,txtclmndropvalue,txtclmntype,txtcuplsury,txtclmnvalue;
        /**
         * Kept so the next bind can detach it before the new value is written into txtcolmnvl.
         */
        TextWatcher valueWatcher;
        public AlphaonlyViewHolder(View view) {
            super(view);
            txtheading=(TextView)view.findViewById(R.id.txtheading);
            txtn=(TextInputLayout)view.findViewById(R.id.txtn);
            txtcolmnvl=(EditText)view.findViewById(R.id.txtcolmnvl);
            txtclmnid=(TextView)view.findViewById(R.id.txtclmnid);
            txtValidation=(TextView)view.findViewById(R.id.txtValidation);
            txtclmnname=(TextView)view.findViewById(R.id.txtclmnname);
            txtclmndropvalue=(TextView)view.findViewById(R.id.txtclmndropvalue);
            txtclmntype=(TextView)view.findViewById(R.id.txtclmntype);
            txtcuplsury=(TextView)view.findViewById(R.id.txtcuplsury);
            txtclmnvalue=(TextView)view.findViewById(R.id.txtclmnvalue);
            customFieldSr=(TextView)view.findViewById(R.id.customFieldSr);
        }
    }
    /**
     * A constructor that initializes the Context, the list of form fields
     * and the activity that handles camera and file selection.
     */
    EditCRMFormFields objCermfirm;
    /**
     * Stores all three references as given. objCermfirm receives camera and file requests, while
     * field updates go through the cast context.
     */
    public EditCRMFormAdapter(Context context, ArrayList<CrmformFieldsPL> telpl, EditCRMFormFields objCermfirm) {
        this.context = context;
        this.telpl = telpl;
        // No view work happens here. Rows are created lazily by the RecyclerView through the
        // callbacks below.
        this.objCermfirm=objCermfirm;
    }/**
     * This method creates different RecyclerView.ViewHolder objects based on the
     * item view type.
     * @param viewGroup ViewGroup container for the item
     * @param viewType type of view to be inflated
     * @return viewHolder to be inflated
     */
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only for a view type outside the three codes, which getItemViewType never
        // returns.
        MainViewHolder viewHolder = null;
        switch (viewType) {
            case AllForm:
                // Each case inflates with attachToRoot false, so the RecyclerView, not the
                // inflater, adds the row to its parent.
                return new AllViewHolder(LayoutInflater.from(context).inflate(R.layout.contacteditdetails, viewGroup, false));
            case  MobileVal:
                return new ValidationViewHolder(LayoutInflater.from(context).inflate(R.layout.addcrmformvalidation, viewGroup, false));
            case  Alphaonly:
                return new AlphaonlyViewHolder(LayoutInflater.from(context).inflate(R.layout.addcrmformalphaonly, viewGroup, false));
        }
        // Reached only when viewType matches none of the cases above.
        return viewHolder;
    }
    /** * Method to bind view holders of the form fields based on their item view type * @param newMail
     * ViewHolder to be bind with data * @param position position of the item */
    @Override
    public void onBindViewHolder(MainViewHolder newMail, int position) {
        // Setting values of the form field to our view holders
        final CrmformFieldsPL pl = telpl.get(position);
        // Alphabet-only row. The old watcher is detached first, then the record is copied into the
        // carrier views and the value box, and a fresh watcher is attached only after the value is
        // set. Because of that order, binding reports nothing to the activity.
        if (newMail.getItemViewType() == Alphaonly) {
         final AlphaonlyViewHolder gmailVH = (AlphaonlyViewHolder)newMail;
            if (gmailVH.valueWatcher != null) gmailVH.txtcolmnvl.removeTextChangedListener(gmailVH.valueWatcher);
            // The carrier views are filled before txtcolmnvl so that any callback reading them
            // sees this record's id, name and type.
            gmailVH.txtclmnid.setText(pl.formID);
            gmailVH.txtclmnname.setText(pl.fieldName);
            gmailVH.txtclmndropvalue.setText(pl.fieldValue);
            gmailVH.txtclmntype.setText(pl.fieldType);
            gmailVH.txtcuplsury.setText(pl.compulsory);
            gmailVH.txtn.setVisibility(View.GONE);
            gmailVH.txtValidation.setVisibility(View.GONE);
            gmailVH.txtheading.setVisibility(View.GONE);
            gmailVH.txtn.setVisibility(View.VISIBLE);
            gmailVH.txtcolmnvl.setText(pl.EditValue);
            gmailVH.txtn.setHint(pl.fieldName);
            gmailVH.customFieldSr.setText(pl.customFieldSr);
            // The flag only turns the message on. The GONE call above turns it off again on a
            // reused holder when the new record is not flagged.
            if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText("Enter "+pl.fieldName);
            }
            // On each edit the activity gets the current text with an empty last argument. The
            // entry whose formID matches is then replaced. If getIndex returns -1, the get()
            // throws and the empty catch leaves the list unchanged.
            gmailVH.txtcolmnvl.addTextChangedListener(gmailVH.valueWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try{
                        ((EditCRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(), gmailVH.txtclmnid.getText().toString(), gmailVH.txtcolmnvl.getText().toString(), gmailVH.txtclmntype.getText().toString(), gmailVH.txtclmndropvalue.getText().toString(), gmailVH.txtcuplsury.getText().toString(),gmailVH.customFieldSr.getText().toString(),"");
                        int index = getIndex(gmailVH.txtclmnid.getText().toString());
                        // The replacement copies the stored record's other values, including
                        // CountryCode, LengthAllowed, StartWith, MaxLengthAllowed, Otpverify and
                        // iseditrights. It passes the typed text, false and an empty string in the
                        // remaining slots.
                        CrmformFieldsPL oldObjectNew = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName, telpl.get(index).fieldType, telpl.get(index).fieldValue, telpl.get(index).compulsory,gmailVH.txtcolmnvl.getText().toString(), false,telpl.get(index).customFieldSr,telpl.get(index).CountryCode,telpl.get(index).LengthAllowed,telpl.get(index).StartWith,telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                        telpl.set(index, oldObjectNew);
                    }catch(Exception e){
                    } }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }
        else   if (newMail.getItemViewType() == MobileVal) {
            // Phone row with a country code box and a number box. Both watchers are removed before
            // any text is set, so filling the boxes does not report a change.
            final ValidationViewHolder gmailVH = (ValidationViewHolder)newMail;
            if (gmailVH.codeWatcher != null) gmailVH.txtcountcode.removeTextChangedListener(gmailVH.codeWatcher);
            if (gmailVH.valueWatcher != null) gmailVH.txtcolmnvl.removeTextChangedListener(gmailVH.valueWatcher);
            // The carrier views are set first so that later watcher callbacks identify this
            // record.
            gmailVH.txtclmnid.setText(pl.formID);
            gmailVH.txtclmnname.setText(pl.fieldName);
            gmailVH.txtclmndropvalue.setText(pl.fieldValue);
            gmailVH.txtclmntype.setText(pl.fieldType);
            gmailVH.txtcuplsury.setText(pl.compulsory);
            gmailVH.txtValidation.setVisibility(View.GONE);
            gmailVH.customFieldSr.setText(pl.customFieldSr);
            // Unlike the other rows, the message is the record's own Validatiommsg rather than
            // text built from the field name.
            if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText(pl.Validatiommsg);
            }
            // The number and code are filled while no watcher is attached, so the stored values
            // are shown without being written back.
            gmailVH.txtcolmnvl.setText(pl.EditValue);
            gmailVH.txtn.setHint(pl.fieldName);
            // Set Phone CountryCode
            Log.d("CheckcountryCode","CheckcountryCode: "+pl.CountryCode);
            // The country code box is filled when a code is present, and cleared when the code is
            // empty.
            if(!pl.CountryCode.equals("")){
                gmailVH.txtcountcode.setText(pl.CountryCode);
            } else {
                gmailVH.txtcountcode.setText("");
            }
            // Edit rights apply to both boxes together. The else branch re-enables them because a
            // holder disabled for one record can be reused for an editable one.
            if(pl.iseditrights == false){
                gmailVH.txtcountcode.setFocusable(false);
                gmailVH.txtcountcode.setEnabled(false);
                gmailVH.txtcountcode.setCursorVisible(false);
                gmailVH.txtcolmnvl.setFocusable(false);
                gmailVH.txtcolmnvl.setEnabled(false);
                gmailVH.txtcolmnvl.setCursorVisible(false);
            }else{
                gmailVH.txtcountcode.setFocusable(true);
                gmailVH.txtcountcode.setEnabled(true);
                gmailVH.txtcountcode.setCursorVisible(true);
                gmailVH.txtcolmnvl.setFocusable(true);
                gmailVH.txtcolmnvl.setEnabled(true);
                gmailVH.txtcolmnvl.setCursorVisible(true);
            }
             // Code edits send the new code as the last argument with the number box's current
             // text as the value.
             gmailVH.txtcountcode.addTextChangedListener(gmailVH.codeWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try{
                        Log.d("UpdatImgPar","UpdatImgPar: "+gmailVH.customFieldSr.getText().toString());
                        ((EditCRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(), gmailVH.txtclmnid.getText().toString(), gmailVH.txtcolmnvl.getText().toString(), gmailVH.txtclmntype.getText().toString(), gmailVH.txtclmndropvalue.getText().toString(), gmailVH.txtcuplsury.getText().toString(),gmailVH.customFieldSr.getText().toString(),s.toString());
                        int index = getIndex(gmailVH.txtclmnid.getText().toString());
                        // The stored object is changed before the copy is built, and the copy
                        // reads CountryCode from it, so the new code reaches the replacement
                        // entry.
                        telpl.get(index).CountryCode=s.toString();
                        CrmformFieldsPL oldObjectNew = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName, telpl.get(index).fieldType, telpl.get(index).fieldValue, telpl.get(index).compulsory,gmailVH.txtcolmnvl.getText().toString(), false,telpl.get(index).customFieldSr,telpl.get(index).CountryCode,telpl.get(index).LengthAllowed,telpl.get(index).StartWith,telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                        telpl.set(index, oldObjectNew);
                    }

                    catch(Exception e){
                    } }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
             // Phone Value
            gmailVH.txtcolmnvl.addTextChangedListener(gmailVH.valueWatcher = new TextWatcher() {
                // Number edits send the code box's current text as the last argument, so code and
                // number are reported together. The stored CountryCode is copied unchanged.
                public void afterTextChanged(Editable s) {
                    try{
                        ((EditCRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(), gmailVH.txtclmnid.getText().toString(), gmailVH.txtcolmnvl.getText().toString(), gmailVH.txtclmntype.getText().toString(), gmailVH.txtclmndropvalue.getText().toString(), gmailVH.txtcuplsury.getText().toString(),gmailVH.customFieldSr.getText().toString(),gmailVH.txtcountcode.getText().toString());
                        int index = getIndex(gmailVH.txtclmnid.getText().toString());
                        CrmformFieldsPL oldObjectNew = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName, telpl.get(index).fieldType, telpl.get(index).fieldValue, telpl.get(index).compulsory,gmailVH.txtcolmnvl.getText().toString(), false,telpl.get(index).customFieldSr,telpl.get(index).CountryCode,telpl.get(index).LengthAllowed,telpl.get(index).StartWith,telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                        telpl.set(index, oldObjectNew);
                    }catch(Exception e){
                    } }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
         }
        else   if (newMail.getItemViewType() == AllForm) {
            // Generic row. Every type-specific section is hidden first because a reused holder may
            // still show another type's section. The branch below then makes exactly one of them
            // visible.
            final AllViewHolder gmailVH = (AllViewHolder) newMail;
            if (gmailVH.dateWatcher != null) gmailVH.txtcolmdatevalue.removeTextChangedListener(gmailVH.dateWatcher);
            if (gmailVH.valueWatcher != null) gmailVH.txtcolmnvl.removeTextChangedListener(gmailVH.valueWatcher);
            // Carrier views are shared by every section. The callbacks in each branch read these
            // views to identify the field.
            gmailVH.txtclmnid.setText(pl.formID);
            gmailVH.txtclmnname.setText(pl.fieldName);
            gmailVH.txtclmndropvalue.setText(pl.fieldValue);
            gmailVH.txtclmntype.setText(pl.fieldType);
            gmailVH.txtcuplsury.setText(pl.compulsory);
            gmailVH.customFieldSr.setText(pl.customFieldSr);
            gmailVH.txtn.setVisibility(View.GONE);
            gmailVH.txtValidation.setVisibility(View.GONE);
            gmailVH.txtdatehint.setVisibility(View.GONE);
            gmailVH.lnrspnr.setVisibility(View.GONE);
            gmailVH.lnrcheckboxes.setVisibility(View.GONE);
            // Clears checkboxes from the previous binding. Without this, the boxes for this record
            // would be added after the old ones.
            gmailVH.lnrcheckboxesDynmic.removeAllViews();
            gmailVH.lnrsubheading.setVisibility(View.GONE);
            gmailVH.lnrattachfile.setVisibility(View.GONE);
            gmailVH.txtheading.setVisibility(View.GONE);
            gmailVH.lnrphoto.setVisibility(View.GONE);
            // Types "2", "3", "12", "6", "7" and "5" each show one section. Any other type falls
            // through to the plain text field at the end.
            if (pl.fieldType.equals("2")) {
                // Dropdown
                if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText("Select "+pl.fieldName);
                }
                gmailVH.lnrspnr.setVisibility(View.VISIBLE);
                gmailVH.txtclmnnamedropdown.setText(pl.fieldName);
                // The entries are a "Select <name>" prompt at position 0 followed by the
                // comma-separated options. Options "Red,Blue" therefore give three entries, with
                // Red at 1 and Blue at 2.
                List<String> categoryheader = new ArrayList<String>();
                String[] valuearr = pl.fieldValue.split(",");
                categoryheader.add("Select " + pl.fieldName);
                for (int i = 0; i < valuearr.length; i++) {
                    categoryheader.add(valuearr[i]);
                }
                // Built anew on every bind from the record's own option list, so a reused spinner
                // never keeps another field's options.
                ArrayAdapter<String> adpdcd = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, categoryheader);
                gmailVH.spnrcolmn.setAdapter(adpdcd);
                if (pl.EditValue != "") {
                    // The stored value is looked up among the entries. Because the prompt occupies
                    // 0, a stored option sits at its option index plus one.
                    int spinnerPosition = adpdcd.getPosition(pl.EditValue);
                    gmailVH.spnrcolmn.setSelection(spinnerPosition);
                }
                // Updating the field value
                gmailVH.spnrcolmn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String vall = gmailVH.spnrcolmn.getSelectedItem().toString();
                        // Choosing the prompt is reported and stored as an empty value, so the
                        // prompt text never becomes the field's value.
                        if (position == 0){
                            vall = "";
                        }
                        ((EditCRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(), gmailVH.txtclmnid.getText().toString(), vall, gmailVH.txtclmntype.getText().toString(), gmailVH.txtclmndropvalue.getText().toString(), gmailVH.txtcuplsury.getText().toString(),gmailVH.customFieldSr.getText().toString(),"");
                        int index = getIndex(gmailVH.txtclmnid.getText().toString());
                        // Same replacement as the text watchers, with the chosen option or the
                        // empty string as the new value.
                        CrmformFieldsPL oldObjectNew = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName, telpl.get(index).fieldType, telpl.get(index).fieldValue, telpl.get(index).compulsory,vall, false,telpl.get(index).customFieldSr,telpl.get(index).CountryCode,telpl.get(index).LengthAllowed,telpl.get(index).StartWith,telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                        telpl.set(index, oldObjectNew);
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
            else if (pl.fieldType.equals("3")) {
                // Date Picker
                if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText("Enter "+pl.fieldName);
                }
                // The date is shown in its own input box. The value already stored is displayed as
                // is and not reformatted.
                gmailVH.txtdatehint.setVisibility(View.VISIBLE);
                gmailVH.txtcolmdatevalue.setText(pl.EditValue);
                gmailVH.txtdatehint.setHint(pl.fieldName);
                // Not focusable, so a tap does not raise the keyboard. The click listener opens
                // the date picker instead, and the text it sets fires the date watcher.
                gmailVH.txtcolmdatevalue.setFocusable(false);
                gmailVH.txtcolmdatevalue.setClickable(true);
                gmailVH.txtcolmdatevalue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setdate(gmailVH.txtcolmdatevalue);
                    }
                });
                // Update Date Value
                gmailVH.txtcolmdatevalue.addTextChangedListener(gmailVH.dateWatcher = new TextWatcher() {
                    // Runs when the picker writes its converted date. What is reported and stored
                    // is the displayed dd-MMM-yyyy text, not the raw picker values.
                    public void afterTextChanged(Editable s) {
                        try{
                            ((EditCRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(), gmailVH.txtclmnid.getText().toString(), gmailVH.txtcolmdatevalue.getText().toString(), gmailVH.txtclmntype.getText().toString(), gmailVH.txtclmndropvalue.getText().toString(), gmailVH.txtcuplsury.getText().toString(),gmailVH.customFieldSr.getText().toString(),"");
                            int index = getIndex(gmailVH.txtclmnid.getText().toString());
                            CrmformFieldsPL oldObjectNew = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName, telpl.get(index).fieldType, telpl.get(index).fieldValue, telpl.get(index).compulsory,gmailVH.txtcolmdatevalue.getText().toString(), false,telpl.get(index).customFieldSr,telpl.get(index).CountryCode,telpl.get(index).LengthAllowed,telpl.get(index).StartWith,telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                            telpl.set(index, oldObjectNew);
                        }
                        catch(Exception e){
                        } }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                });
            } else if (pl.fieldType.equals("12")) {
                // Photo from camera
                if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText("Select "+pl.fieldName);
                }
                // Photo and file rows show only a heading and a trigger. Their values come back
                // through the activity, not through a watcher here.
                gmailVH.txtheading.setVisibility(View.VISIBLE);
                gmailVH.txtheading.setText(pl.fieldName);
                gmailVH.lnrphoto.setVisibility(View.VISIBLE);
                if (pl.EditValue != "") {
                    gmailVH.txtfilenamecam.setText(pl.EditValue);
                }
                gmailVH.imgcameraopen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The activity receives the field's list position, looked up by formID at
                        // click time, rather than the adapter position.
                        int index = getIndex(gmailVH.txtclmnid.getText().toString());
                        objCermfirm.setcameraView(index);
                    }
                });
            } else if (pl.fieldType.equals("6")) {
                // File attachment
                if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText("Select "+pl.fieldName);
                }
                gmailVH.txtheading.setVisibility(View.VISIBLE);
                gmailVH.txtheading.setText(pl.fieldName);
                gmailVH.lnrattachfile.setVisibility(View.VISIBLE);
                if (pl.EditValue != "") {
                    gmailVH.txtfilename.setText(pl.EditValue);
                }
                gmailVH.imgattachfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As with the camera, the file request carries the list index found by
                        // formID when the icon is tapped.
                        int index = getIndex(gmailVH.txtclmnid.getText().toString());
                        objCermfirm.getfile(index);
                    }
                });
                } else if (pl.fieldType.equals("7")) {
                // Type 7 is a heading only. It attaches no listener and so never reports a value.
                gmailVH.lnrsubheading.setVisibility(View.VISIBLE);
                gmailVH.txtsubheading.setText(pl.fieldName);
            } else if (pl.fieldType.equals("5")) {
                // field Type for Checkbox
                if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText("Select "+pl.fieldName);
                }
                gmailVH.lnrcheckboxes.setVisibility(View.VISIBLE);
                gmailVH.txtclmnnamecheckbox.setText(pl.fieldName);
                // The current selection is a comma-separated list held in txtclmnvalue. Each box's
                // listener reads and rewrites it, so this view is the running state shared by all
                // boxes of the row.
                gmailVH.txtclmnvalue.setText(pl.EditValue);
                // One params instance is shared by every box. Each box wraps its own text.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                // One box per comma-separated option. For example, options "A,B,C" with a stored
                // value "A,C" give three boxes with A and C checked.
                String[] valuearr = pl.fieldValue.split(",");
                for (int i = 0; i < valuearr.length; i++) {
                    CheckBox cbBur = new CheckBox(context);
                    // The tag is the field name followed by the option index, for example "Size0"
                    // and "Size1" for a field named Size.
                    cbBur.setTag(pl.fieldName + i);
                    cbBur.setText(valuearr[i].toString());
                    cbBur.setLayoutParams(layoutParams);
                    // Available Value Set Into CheckBox Values.
                    if (checkColmnvalue(gmailVH.txtclmnvalue.getText().toString(), valuearr[i].toString())) {
                        cbBur.setChecked(true);
                    } else {
                        cbBur.setChecked(false);
                    }
                    // Update Value
                    cbBur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Starts from the text view, not the record, so several clicks made
                            // before any rebind build on each other.
                            String colmnvalue = gmailVH.txtclmnvalue.getText().toString();
                            if (isChecked == true) {
                                // Checking appends the option and adds no leading comma when
                                // nothing is selected yet. Empty then A gives "A", and "A" then C
                                // gives "A,C". The stored order therefore follows the order of
                                // checking, not the option order.
                                if (colmnvalue.length() == 0) {
                                    colmnvalue = buttonView.getText().toString();
                                } else {
                                    colmnvalue = colmnvalue + "," + buttonView.getText().toString();
                                }
                            } else {
                                // Removal drops only the comma-separated parts that equal the
                                // option exactly, so the separators stay clean.
                                // Unchecking B in "A,B,C" leaves "A,C", and unchecking A in
                                // "A,B" leaves "B". A single "A" leaves an empty value.
                                colmnvalue = removeColmnvalue(colmnvalue, buttonView.getText().toString());
                            }
                            // The running value is written back first so the next box change in
                            // this row starts from it.
                            gmailVH.txtclmnvalue.setText(colmnvalue);
                            try {
                                ((EditCRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(), gmailVH.txtclmnid.getText().toString(), colmnvalue, gmailVH.txtclmntype.getText().toString(), gmailVH.txtclmndropvalue.getText().toString(), gmailVH.txtcuplsury.getText().toString(),gmailVH.customFieldSr.getText().toString(),"");
                                int index = getIndex(gmailVH.txtclmnid.getText().toString());
                                // The entry is replaced with the joined selection as its value, in
                                // the same way as the other sections.
                                CrmformFieldsPL oldObjectNew = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName, telpl.get(index).fieldType, telpl.get(index).fieldValue, telpl.get(index).compulsory,colmnvalue, false,telpl.get(index).customFieldSr,telpl.get(index).CountryCode,telpl.get(index).LengthAllowed,telpl.get(index).StartWith,telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                                telpl.set(index, oldObjectNew);
                            }
                            catch(Exception e){
                            }
                        }});
                // add Multiple checkbox to Layout.
                    gmailVH.lnrcheckboxesDynmic.addView(cbBur);
                }
            }
            else {
                // Plain text field
                gmailVH.txtcolmnvl.setImeOptions(6);
                // Plain text field used for every type not matched above, including unknown codes.
                if(pl.chelvalidation){
                gmailVH.txtValidation.setVisibility(View.VISIBLE);
                gmailVH.txtValidation.setText("Enter "+pl.fieldName);
                }
                gmailVH.txtn.setVisibility(View.VISIBLE);
                gmailVH.txtcolmnvl.setText(pl.EditValue);
                gmailVH.txtn.setHint(pl.fieldName);
                // As in the alphabet-only row, each edit is reported with an empty last argument
                // and stored as the entry's value.
                gmailVH.txtcolmnvl.addTextChangedListener(gmailVH.valueWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        try{
                            ((EditCRMFormFields) context).updatecontactdetails(gmailVH.txtclmnname.getText().toString(), gmailVH.txtclmnid.getText().toString(), gmailVH.txtcolmnvl.getText().toString(), gmailVH.txtclmntype.getText().toString(), gmailVH.txtclmndropvalue.getText().toString(), gmailVH.txtcuplsury.getText().toString(),gmailVH.customFieldSr.getText().toString(),"");
                            int index = getIndex(gmailVH.txtclmnid.getText().toString());
                            CrmformFieldsPL oldObjectNew = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName, telpl.get(index).fieldType, telpl.get(index).fieldValue, telpl.get(index).compulsory,gmailVH.txtcolmnvl.getText().toString(), false,telpl.get(index).customFieldSr,telpl.get(index).CountryCode,telpl.get(index).LengthAllowed,telpl.get(index).StartWith,telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                            telpl.set(index, oldObjectNew);
                        }catch(Exception e){
                        } }
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    public void onTextChanged(CharSequence s, int start, int before, int count) { }
                });
            }

        }
    }
    // Map the field type to its view type.
    @Override
    public int getItemViewType(int i) {
        // Only codes "20" and "23" get their own layouts. Every other code uses the generic
        // holder, whose bind then picks the section by the same fieldType.
        if(telpl.get(i).fieldType.equals("20")){
            return MobileVal;
        }
        else if(telpl.get(i).fieldType.equals("23")){
            return Alphaonly;
        }
        else{
            return AllForm;
        }

    }
    // GET COUNT OF LIST ITEM
    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are created and onBindViewHolder is never
        // called.
        return (null != telpl ? telpl.size() : 0);
    }
    // CHECK Value for the MULTIPLE OPTION COLUMN
    public boolean checkColmnvalue(String colmnvalue, String fieldName) {
        boolean value = false;
        // Matches whole comma-separated parts only: "AB,C" holds C but neither A nor B. An empty
        // colmnvalue splits into one empty part, so no non-empty option matches it.
        String[] valuearr1 = colmnvalue.split(",");
        for (int j = 0; j < valuearr1.length; j++) {
            if (valuearr1[j].toString().equals(fieldName)) {
                value = true;
                break;
            }
        }
        return value;
    }
    // Remove every part of the comma-separated value that equals the option exactly.
    private String removeColmnvalue(String colmnvalue, String option) {
        // Rebuilds the value from the parts that differ from the option and adds a comma only
        // between kept parts. Every copy of the option is dropped, so "A,B,A" without A gives "B".
        StringBuilder sb = new StringBuilder();
        for (String part : colmnvalue.split(",")) {
            if (!part.equals(option)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(part);
            }
        }
        // An empty result means nothing is selected, which the check branch above treats as the
        // start of a new list.
        return sb.toString();
    }
    /**
     * Method to set  date in EditText
     *
     * @param txtdate EditText that receives the selected date
     */
    public void setdate(final EditText txtdate) {
        try {
            // The picker opens on today's date from the default calendar and time zone, regardless
            // of the value already in the box.
            Calendar mcurrentDate = Calendar.getInstance();
            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                    // DatePicker months start at 0, so 1 is added. Months below 10 get a leading
                    // zero, which gives month index 2 as "03", while the day is not padded.
                    int mont = selectedMonth + 1;
                    String seldate = "";
                    if (mont < 10){
                        // The built string follows the parse pattern below. A single-digit day
                        // still parses because the day field is bounded by the separators around
                        // it.
                        seldate = selectedYear + "-0" + mont + "-" + selectedDay + " 00:00:00";
                    }
                    else
                    {
                        seldate = selectedYear + "-" + mont + "-" + selectedDay + " 00:00:00";
                    }
                    // The box receives the dd-MMM-yyyy form. Setting it fires the date watcher,
                    // which reports and stores that text, or an empty string if conversion failed.
                    txtdate.setText(convertDatetoupcommingmonth(seldate));
                }
            }, mYear, mMonth, mDay);
            mDatePicker.show();
        }catch (Exception e){

        }
    }
    /**
     * Method to convert a date string to the display format
     * @param dtStart date in yyyy-MM-dd HH:mm:ss format
     * @return the date in dd-MMM-yyyy format, or an empty string if parsing fails
     **/
    public String convertDatetoupcommingmonth(String dtStart)
    {
        String convertdate = "";
        try{
            // Both patterns use the default locale and time zone, so the month abbreviation in the
            // output follows the device language.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = format.parse(dtStart);
            format = new SimpleDateFormat("dd-MMM-yyyy");
            convertdate = format.format(date);
        }catch (Exception e) {
        }
        // Stays empty when parsing throws, and the caller writes that empty string into the date
        // box.
        return convertdate;
    }
    /**
     * Method to get the list index of a field
     *
     * @param colmnid form ID of the field
     * @return index in the list, or -1 if not found
     */
    public int getIndex(String colmnid){
        // Linear search returning the first entry whose formID equals the argument. Duplicate IDs
        // resolve to the earliest entry.
        for (int i=0;i< telpl.size();i++){
            if(colmnid.equals(telpl.get(i).formID)){
                return i;
        }}
        // -1 means no entry has this formID. The text callbacks that pass it to get() end in their
        // empty catch without changing the list.
        return -1;
    }
}
