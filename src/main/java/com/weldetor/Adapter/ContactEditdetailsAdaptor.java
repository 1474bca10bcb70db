/*
 * Renders a list of form-field descriptions as RecyclerView rows. Each row shows one input widget
 * chosen by the field's type code: dropdown, date, photo, file, subheading, checkbox group, or
 * plain, integer or decimal text. Every edit goes two ways: to the host activity through
 * updatecontactdetails, and into the shared telpl list, where the entry found by formID is
 * replaced with a rebuilt CrmformFieldsPL carrying the new value. Rows keep the field's id, name,
 * type, options and compulsory flag in their own views, so listeners read the row's current
 * identity when an event fires rather than the position captured at bind time. The context must be
 * a CRMFormFields activity, because listeners cast it to call back.
 */
package com.weldetor.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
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
import com.weldetor.Model.CrmformFieldsPL;
import com.weldetor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * One layout is used for every row, and each bind shows only the widget group that matches the
 * field type, after hiding all the others.
 */
public class ContactEditdetailsAdaptor extends RecyclerView.Adapter<ContactEditdetailsAdaptor.GmailVH> {

    /**
     * The caller's list itself, not a copy. Edits replace its entries in place, so the caller sees
     * every change through the same object.
     */
    ArrayList<CrmformFieldsPL> telpl;
    /**
     * Only the value "1" turns on the location panel, and only on the last row.
     */
    String geolocation;
    /**
     * Used to build adapters, check boxes and the date dialog, and cast to CRMFormFields for
     * callbacks, so it must be that activity.
     */
    Context context = null;
    /**
     * Receives camera and file requests together with the list index of the requesting row.
     */
    CRMFormFields objCermfirm;

    /**
     * Stores the references as given; nothing is copied or checked here.
     */
    public ContactEditdetailsAdaptor(Context context, ArrayList<CrmformFieldsPL> telpl, CRMFormFields objCermfirm,String geolocation) {
        this.objCermfirm=objCermfirm;
        this.context = context;
        this.telpl = telpl;
        this.geolocation=geolocation;

    }

    @Override
    public GmailVH onCreateViewHolder(final ViewGroup parent, int pos) {
        // The int argument is the view type and is not used, so every row inflates the same
        // layout. attachToRoot is false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacteditdetails, parent, false);
        final GmailVH holder = new GmailVH(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final GmailVH holder, int pos) {
        final CrmformFieldsPL model = telpl.get(pos);

        // These views carry the field's identity and settings. Listeners read them back when an
        // event fires, so a recycled holder always reports the field it currently shows.
        holder.txtclmnid.setText(model.formID);
        holder.txtclmnname.setText(model.fieldName);
        holder.txtclmndropvalue.setText(model.fieldValue);
        holder.txtclmntype.setText(model.fieldType);
        holder.txtcuplsury.setText(model.compulsory);
        // Every optional group is hidden first because holders are reused; without this, a row
        // last bound as a dropdown would keep its spinner when rebound as text.
        holder.txtn.setVisibility(View.GONE);
        holder.txtValidation.setVisibility(View.GONE);
        holder.txtdatehint.setVisibility(View.GONE);
        holder.lnrspnr.setVisibility(View.GONE);
        holder.lnrcheckboxes.setVisibility(View.GONE);
        holder.lnrsubheading.setVisibility(View.GONE);
        holder.lnrattachfile.setVisibility(View.GONE);
        holder.txtheading.setVisibility(View.GONE);
        holder.lnrphoto.setVisibility(View.GONE);
        holder.lnrmapdesign.setVisibility(View.GONE);
        // Resets the keyboard type, since types "8" and "9" change it and a recycled holder would
        // keep a numeric keyboard otherwise.
        holder.txtcolmnvl.setInputType(InputType.TYPE_CLASS_TEXT);
        // Detaches watchers left from an earlier bind before any setText below. Otherwise watchers
        // would pile up on each rebind, and loading EditValue would fire them and push updates.
        if (holder.dateWatcher != null) holder.txtcolmdatevalue.removeTextChangedListener(holder.dateWatcher);
        if (holder.valueWatcher != null) holder.txtcolmnvl.removeTextChangedListener(holder.valueWatcher);
        // Type "2" is a dropdown whose options come from the comma-separated fieldValue.
        if (model.fieldType.equals("2")) {
            if (model.chelvalidation) {
                holder.txtValidation.setVisibility(View.VISIBLE);
                holder.txtValidation.setText("Select "+model.fieldName);
            }
            holder.lnrspnr.setVisibility(View.VISIBLE);
            holder.txtclmnnamedropdown.setText(model.fieldName);
            ArrayList<String> list = new ArrayList<String>();
            // Options are split on commas, and a prompt is placed at position 0. For example,
            // fieldName "Colour" with fieldValue "Red,Blue" gives ["Select Colour","Red","Blue"].
            String spitval[] = model.fieldValue.split(",");
            list.add("Select "+model.fieldName);
            for (int i = 0; i < spitval.length; i++)
                list.add(spitval[i].toString());
            final ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, list);
            holder.spnrcolmn.setAdapter(adapter);
            // Restores the earlier choice by matching its text; ArrayAdapter.getPosition returns
            // -1 when the text is not among the options.
            if(model.EditValue!="")
            {
                int spinnerPosition = adapter.getPosition(model.EditValue);
                holder.spnrcolmn.setSelection(spinnerPosition);
            }
            holder.spnrcolmn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    // Position 0 is the prompt, so choosing it stores an empty value instead of
                    // the prompt text.
                    String slectedval=holder.spnrcolmn.getSelectedItem().toString();
                    if (pos == 0) {
                        slectedval = "";
                    }
                    ((CRMFormFields) context).updatecontactdetails(holder.txtclmnname.getText().toString(), holder.txtclmnid.getText().toString(),
                            slectedval, holder.txtclmntype.getText().toString(),
                            holder.txtclmndropvalue.getText().toString(), holder.txtcuplsury.getText().toString(),"");
                    // The index comes from the formID held in the row, not the bound pos, so the
                    // right entry is found after recycling.
                    int index = getIndex(holder.txtclmnid.getText().toString());
                    // Builds a new entry that copies every attribute of the old one except the
                    // value, which becomes the selection; it passes false and empty strings in the
                    // other slots.
                    CrmformFieldsPL objFSS = new CrmformFieldsPL(telpl.get(index).formID,telpl.get(index).fieldName,
                            telpl.get(index).fieldType,telpl.get(index).fieldValue,
                            telpl.get(index).compulsory, slectedval, false,
                            "", telpl.get(index).CountryCode, telpl.get(index).LengthAllowed,
                            telpl.get(index).StartWith, telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",
                            telpl.get(index).iseditrights);
                    telpl.set(index, objFSS);
                }
                @Override
                public void onNothingSelected(AdapterView<?> parentView) {}
            });
        }
        else if (model.fieldType.equals("3")) {
            if (model.chelvalidation) {
                holder.txtValidation.setVisibility(View.VISIBLE);
                holder.txtValidation.setText("Enter "+model.fieldName);
            }
            holder.txtdatehint.setVisibility(View.VISIBLE);
            holder.txtcolmdatevalue.setText(model.EditValue);
            holder.txtdatehint.setHint(model.fieldName);
            // Not focusable, so no keyboard appears; a tap opens the picker instead, and the
            // picker's setText is the only way the text changes.
            holder.txtcolmdatevalue.setFocusable(false);
            holder.txtcolmdatevalue.setClickable(true);
            holder.txtcolmdatevalue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setdate(holder.txtcolmdatevalue);
                }
            });
            // The watcher is kept in the holder so the next bind can detach it.
            holder.txtcolmdatevalue.addTextChangedListener(holder.dateWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // If no entry has this formID, getIndex returns -1, telpl.get throws, and this
                    // catch ends the update after the activity has already been told.
                    try {
                        ((CRMFormFields) context).updatecontactdetails(holder.txtclmnname.getText().toString(), holder.txtclmnid.getText().toString(),
                                holder.txtcolmdatevalue.getText().toString(), holder.txtclmntype.getText().toString(),
                                holder.txtclmndropvalue.getText().toString(), holder.txtcuplsury.getText().toString(),"");
                        int index = getIndex(holder.txtclmnid.getText().toString());
                        CrmformFieldsPL objFSS = new CrmformFieldsPL(telpl.get(index).formID, telpl.get(index).fieldName,
                                telpl.get(index).fieldType, telpl.get(index).fieldValue,
                                telpl.get(index).compulsory, holder.txtcolmdatevalue.getText().toString(),
                                false, "", telpl.get(index).CountryCode, telpl.get(index).LengthAllowed,
                                telpl.get(index).StartWith, telpl.get(index).MaxLengthAllowed,
                                telpl.get(index).Otpverify,"",telpl.get(index).iseditrights);
                        telpl.set(index, objFSS);
                    } catch (Exception e) {
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        }

        // Photo Start
        else if (model.fieldType.equals("12")) {
            if (model.chelvalidation) {
                holder.txtValidation.setVisibility(View.VISIBLE);
                holder.txtValidation.setText("Select "+model.fieldName);
            }

            holder.txtheading.setVisibility(View.VISIBLE);
            holder.txtheading.setText(model.fieldName);
            holder.lnrphoto.setVisibility(View.VISIBLE);
            // Shows the name stored for a photo already taken.
            if(model.EditValue!=""){
                holder.txtfilenamecam.setText(model.EditValue);
            }
            holder.imgcameraopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = getIndex(holder.txtclmnid.getText().toString());
                    // The activity is handed the list index so it can record the result against
                    // the right entry.
                    objCermfirm.setcameraView(index);
                }
            });
        }
        // Photo End


        // file attchment
        else if (model.fieldType.equals("6")) {
            if (model.chelvalidation) {
                holder.txtValidation.setVisibility(View.VISIBLE);
                holder.txtValidation.setText("Select "+model.fieldName);
            }

            holder.txtheading.setVisibility(View.VISIBLE);
            holder.txtheading.setText(model.fieldName);
            holder.lnrattachfile.setVisibility(View.VISIBLE);
            if(model.EditValue!=""){
                holder.txtfilename.setText(model.EditValue);

            }
            holder.imgattachfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = getIndex(holder.txtclmnid.getText().toString());
                    objCermfirm.getfile(index);

                }
            });
        }
        ///end file attachment
        else if (model.fieldType.equals("7")) {
            holder.lnrsubheading.setVisibility(View.VISIBLE);
            holder.txtsubheading.setText(model.fieldName);
        } else if (model.fieldType.equals("5")) {
            if (model.chelvalidation) {
                holder.txtValidation.setVisibility(View.VISIBLE);
                holder.txtValidation.setText("Select "+model.fieldName);
            }
            holder.lnrcheckboxes.setVisibility(View.VISIBLE);
            holder.txtclmnnamecheckbox.setText(model.fieldName);
            // The same layout params object is shared by all the boxes built for this row.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Clears boxes added by an earlier bind of this holder; otherwise options would add up
            // on each rebind.
            holder.lnrcheckboxesDynmic.removeAllViewsInLayout();
            holder.txtclmnvalue.setText(model.EditValue);
            String spitval[] = model.fieldValue.split(",");
            for (int i = 0; i < spitval.length; i++) {
                CheckBox rdbtn = new CheckBox(context);
                // The tag is the field name followed by the option's index, for example "Size0"
                // and "Size1".
                rdbtn.setTag(model.fieldName + i);
                rdbtn.setText(spitval[i].toString());
                rdbtn.setLayoutParams(params);
                // The checked state comes from the comma-joined value held in the hidden
                // txtclmnvalue view of this holder, loaded from model.EditValue above, so a box is ticked
                // only when its label exactly equals one of those comma parts.
                rdbtn.setChecked(checkColmnvalue(holder.txtclmnvalue.getText().toString(), spitval[i].toString()));
                // The listener is attached after setChecked, so restoring the saved state during
                // bind does not fire an update.
                rdbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean isChecked) {
                        String set_allcheckboxvalue=holder.txtclmnvalue.getText().toString();
                        if(isChecked) {
                            // Appends the option, adding a comma only when a value is already
                            // present: "" becomes "A", then "A,B".
                            if (set_allcheckboxvalue.length() == 0)
                                set_allcheckboxvalue = compoundButton.getText().toString();
                            else
                                set_allcheckboxvalue += ","+compoundButton.getText().toString();
                        }else{
                            // Removal splits on the separator and keeps every part that does not
                            // exactly equal the option. For "A,B,C" unchecking B gives
                            // "A,C"; for "B" alone gives "".
                            String[] parts = set_allcheckboxvalue.split(",");
                            set_allcheckboxvalue = "";
                            for (String part : parts) {
                                if (!part.equals(compoundButton.getText().toString()))
                                    set_allcheckboxvalue += (set_allcheckboxvalue.length() == 0 ? "" : ",") + part;
                            }
                        }
                        // Writes the new string back to the row, so the next toggle starts from it
                        // and checkColmnvalue sees it.
                        holder.txtclmnvalue.setText(set_allcheckboxvalue);
                        try{
                            ((CRMFormFields) context).updatecontactdetails(holder.txtclmnname.getText().toString(), holder.txtclmnid.getText().toString(),
                                    set_allcheckboxvalue, holder.txtclmntype.getText().toString(),
                                    holder.txtclmndropvalue.getText().toString(), holder.txtcuplsury.getText().toString(),"");
                            // As with the other types, the index is looked up by formID, and a
                            // lookup that fails is absorbed by the catch.
                            int index=getIndex(holder.txtclmnid.getText().toString());
                            CrmformFieldsPL objFSS = new CrmformFieldsPL(telpl.get(index).formID,telpl.get(index).fieldName,
                                    telpl.get(index).fieldType,telpl.get(index).fieldValue,
                                    telpl.get(index).compulsory, set_allcheckboxvalue, false,
                                    "", telpl.get(index).CountryCode, telpl.get(index).LengthAllowed,
                                    telpl.get(index).StartWith, telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",
                                    telpl.get(index).iseditrights);
                            telpl.set(index,objFSS);
                        }catch (Exception exception){

                        }

                    }
                });
                holder.lnrcheckboxesDynmic.addView(rdbtn);
            }
        } else {
            // All remaining types are free text. "8" allows whole numbers only, "9" allows numbers
            // with a decimal point, and any other code allows plain text.
            if (model.fieldType.equals("8")) {
                holder.txtcolmnvl.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            else if (model.fieldType.equals("9")) {
                holder.txtcolmnvl.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER);
            }
            if (model.chelvalidation) {
                holder.txtValidation.setVisibility(View.VISIBLE);
                holder.txtValidation.setText("Enter "+model.fieldName);
            }
            holder.txtn.setVisibility(View.VISIBLE);
            // setText runs while no value watcher is attached, because the old one was removed
            // above and the new one is added just after.
            holder.txtcolmnvl.setText(model.EditValue);
            holder.txtn.setHint(model.fieldName);
            // The watcher is stored in the holder so it can be removed when the row is rebound.
            holder.txtcolmnvl.addTextChangedListener(holder.valueWatcher = new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    try{
                        ((CRMFormFields) context).updatecontactdetails(holder.txtclmnname.getText().toString(), holder.txtclmnid.getText().toString(),
                                holder.txtcolmnvl.getText().toString(), holder.txtclmntype.getText().toString(),
                                holder.txtclmndropvalue.getText().toString(), holder.txtcuplsury.getText().toString(),"");
                        int index = getIndex(holder.txtclmnid.getText().toString());
                        CrmformFieldsPL objFSS = new CrmformFieldsPL(telpl.get(index).formID,telpl.get(index).fieldName,
                                telpl.get(index).fieldType,telpl.get(index).fieldValue,
                                telpl.get(index).compulsory, holder.txtcolmnvl.getText().toString(), false,
                                "", telpl.get(index).CountryCode, telpl.get(index).LengthAllowed,
                                telpl.get(index).StartWith, telpl.get(index).MaxLengthAllowed,telpl.get(index).Otpverify,"",
                                telpl.get(index).iseditrights);
                        telpl.set(index,objFSS);
                    }catch (Exception e){

                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

        }

        // Map Bind Start
            if (geolocation.equals("1") && (telpl.size() == pos + 1)) {
                holder.lnrmapdesign.setVisibility(View.VISIBLE);
                // The activity's Accuracy text is read only at bind time, so the label changes
                // only when this row is bound again.
                String s=((CRMFormFields) context).Accuracy;
                holder.txtlocation.setText(s);

                holder.fbcurrent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CRMFormFields) context).GetLocation();
                    }
                });
                holder.fbfullloc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CRMFormFields) context).OpenLive();
                    }
                });
            }
        // Map Bind End

    }
    /**
     * Returns true when Selectedvalue exactly equals one comma-separated part of allvalue, with
     * case counted. "A,B" with "A" gives true, and "AB" with "A" gives false. An empty allvalue
     * splits to one empty part, so only an empty label would match.
     */
    public  boolean checkColmnvalue(String allvalue, String Selectedvalue)
    {
        String spitval[] = allvalue.split(",");
        boolean ischelcked=false;
        for (int i = 0; i < spitval.length; i++) {
            if(spitval[i].toString().equals(Selectedvalue)){
                ischelcked=true;
                break;
            }
        }
        return ischelcked;
    }
    /**
     * Opens a date picker set to today. When a date is chosen, it formats the date and writes it
     * to txtdate; that setText triggers the row's date watcher, which carries the value to the
     * activity and the list.
     */
    public void setdate( final EditText txtdate) {
        try {
            Calendar mcurrentDate = Calendar.getInstance();

            int mYear = mcurrentDate.get(Calendar.YEAR);
            int mMonth = mcurrentDate.get(Calendar.MONTH);
            int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog mDatePicker = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                    String date_selected = "";
                    // The picker's month starts at 0, so 1 is added. Only the month gets a leading
                    // zero, so month index 3 with day 5 gives "-04-5", which the parser still
                    // accepts.
                    int month = selectedmonth+1;
                    if(month<10)
                        date_selected = "" + selectedyear + "-0" + month + "-" + selectedday + " 00:00:00";
                    else
                        date_selected = "" + selectedyear + "-" + month + "-" + selectedday + " 00:00:00";
                    // Reformats to day, short month name and year, for example day 5 of month
                    // index 3 becomes "05-Apr-" followed by the year.
                    String sdate = convertDatetoupcommingmonth(date_selected);
                    txtdate.setText(sdate);
                }
            },mYear, mMonth, mDay);
            mDatePicker.show();
        } catch (Exception ex) {

        }

    }
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and returns it as "dd-MMM-yyyy". If parsing fails, it returns
     * an empty string, so the date field would be set to empty.
     */
    public String convertDatetoupcommingmonth(String serverdate)
    {
        String displaydate="";
        try {
            // Both formats use the device's default locale, so the month abbreviation follows the
            // device language.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(serverdate);
            displaydate = new SimpleDateFormat("dd-MMM-yyyy").format(date);
        } catch (Exception ex) {

        }
        return displaydate;
    }
    /**
     * A linear search that returns the first entry whose formID equals value. If formIDs repeat,
     * the later entries are never reached, and a missing id gives -1.
     */
    public int getIndex(String value) {
        for (int i = 0; i < telpl.size(); i++) {
            if (value.equals(telpl.get(i).formID)) {
                return i;
            }
        }
        return -1;
    }
    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of an error.
        return (telpl == null) ? 0 : telpl.size();
    }
    /**
     * Holds the widgets of every field type, looked up once when the row is created;
     * onBindViewHolder chooses which ones to show.
     */
    public class GmailVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtclmnid, txtclmnname, txtclmndropvalue, txtclmntype, txtcuplsury, txtclmnnamedropdown, txtclmnnamecheckbox, txtclmnvalue, txtValidation,txtheading;
        TextInputLayout txtdatehint, txtn;
        Spinner spnrcolmn;
        LinearLayout lnrcheckboxes, lnrcheckboxesDynmic, lnrspnr,lnrattachfile,lnrphoto;
        EditText txtcolmnvl, txtcolmdatevalue;
        /**
         * The watchers now attached to the two edit fields, kept so a rebind can detach them
         * before attaching new ones.
         */
        TextWatcher dateWatcher, valueWatcher;
        LinearLayout lnrmapdesign,lnrsubheading;
        TextView txtsubheading;
        FloatingActionButton fbcurrent, fbfullloc;
        TextView txtlocation,txtfilename,txtfilenamecam;
        ImageView imgattachfile,imgcameraopen;

        public GmailVH(View itemView) {
            super(itemView);

            txtlocation = (TextView) itemView.findViewById(R.id.txtlocation);
            txtfilenamecam = (TextView) itemView.findViewById(R.id.txtfilenamecam);
            txtheading = (TextView) itemView.findViewById(R.id.txtheading);
            txtfilename = (TextView) itemView.findViewById(R.id.txtfilename);
            lnrattachfile = (LinearLayout) itemView.findViewById(R.id.lnrattachfile);
            lnrphoto = (LinearLayout) itemView.findViewById(R.id.lnrphoto);
            imgcameraopen = (ImageView) itemView.findViewById(R.id.imgcameraopen);
            imgattachfile = (ImageView) itemView.findViewById(R.id.imgattachfile);
            lnrsubheading = (LinearLayout) itemView.findViewById(R.id.lnrsubheading);
            txtsubheading = (TextView) itemView.findViewById(R.id.txtsubheading);
            spnrcolmn = (Spinner) itemView.findViewById(R.id.spnrcolmn);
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
            txtclmnnamecheckbox = (TextView) itemView.findViewById(R.id.txtclmnnamecheckbox);
            txtclmnvalue = (TextView) itemView.findViewById(R.id.txtclmnvalue);
            txtcolmdatevalue = (EditText) itemView.findViewById(R.id.txtcolmdatevalue);
            lnrmapdesign = (LinearLayout) itemView.findViewById(R.id.lnrmapdesign);
            fbcurrent = (FloatingActionButton) itemView.findViewById(R.id.fbcurrent);
            fbfullloc = (FloatingActionButton) itemView.findViewById(R.id.fbfullloc);
        }

        @Override
        public void onClick(View view) {
            // Forwards to the registered listener with the holder's adapter position.
            clickListener.onItemClick(view, getPosition());
        }
    }

    /**
     * Set from outside through SetOnItemClickListener and read by the holder's onClick.
     */
    OnItemClickListener clickListener;

    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * The callback receives the clicked view and the row position.
     */
    public interface OnItemClickListener {
        public void onItemClick(View v, int position);
    }
}
