package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.ContactUpdatedetailsAdaptor;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.CrmformFieldsPL;
import com.weldetor.R;
import com.weldetor.Service.InsertCrmForm;
import com.weldetor.Utility.CommonMethods;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Edits a filled CRM form ("FormId", its serial "sr"): the form's fields with the values given,
 * changed through the fields' rows (updatecontactdetails, photos by camera or file); Save checks
 * the compulsory ones and keeps the new values to send (InsertCrmForm).
 */
public class EditCRMFormFields extends AppCompatActivity {
    static final int CAMERA_REQUEST = 1888, FILE_CHOOSER = 18;
    final ArrayList<CrmformFieldsPL> objCrm = new ArrayList<>();
    ContactUpdatedetailsAdaptor adapter;
    AsSqlLite objSql;
    String FormID = "", sr = "", photoName = "";
    int photoPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_crmform);
        Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(String.valueOf(getIntent().getStringExtra("Heading")));
        objSql = new AsSqlLite(getApplicationContext());
        FormID = String.valueOf(getIntent().getStringExtra("FormId"));
        sr = String.valueOf(getIntent().getStringExtra("sr"));
        fill();
        RecyclerView list = (RecyclerView) findViewById(R.id.rclrcrmform);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactUpdatedetailsAdaptor(this, objCrm, this);
        list.setAdapter(adapter);
        findViewById(R.id.txtsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** The form's fields with the values the filled form has. */
    void fill() {
        try {
            JSONObject values = new JSONObject();
            Cursor c = objSql.getCrmFormDetails(sr);
            if (c.moveToFirst() && c.getString(0) != null) {
                JSONArray given = new JSONArray(c.getString(0));
                for (int i = 0; i < given.length(); i++) values.put(given.getJSONObject(i).getString("dtID"), given.getJSONObject(i));
            }
            c.close();
            JSONArray fields = new JSONArray(objSql.getOfflineCrmFormFieldTB(FormID));
            for (int i = 0; i < fields.length(); i++) {
                JSONObject e = fields.getJSONObject(i);
                String id = e.getString("sr");
                JSONObject v = values.optJSONObject(id);
                objCrm.add(new CrmformFieldsPL(id, e.getString("fieldName"), e.getString("fieldType"), e.getString("fieldValue"),
                        e.getString("compulsory"), v == null ? "" : v.optString("dtVal"), false, "",
                        v == null ? e.optString("CountryCode") : v.optString("CountryCode"), e.optString("LengthAllowed"),
                        e.optString("StartWith"), e.optString("MaxLengthAllowed"), e.optString("Otpverify"), "", true));
            }
        } catch (Exception ex) {
            CommonMethods.ShowError("The form could not be read.", 0, this);
        }
    }

    /** A field's row reports its new value. */
    public void updatecontactdetails(String fieldname, String fieldID, String fieldValue, String fieldType, String fieldlistval,
                                     String AvailableDateformat, String CountryCode) {
        for (int i = 0; i < objCrm.size(); i++) {
            CrmformFieldsPL f = objCrm.get(i);
            if (!f.formID.equals(fieldID)) continue;
            objCrm.set(i, new CrmformFieldsPL(fieldID, fieldname, fieldType, fieldlistval, f.compulsory, fieldValue, false, "",
                    CountryCode, f.LengthAllowed, f.StartWith, f.MaxLengthAllowed, f.Otpverify, "", true));
            return;
        }
    }

    /** A dropdown field's row reports its choice (with the field's custom serial and a verify status). */
    public void updatecontactdetails(String fieldname, String fieldID, String fieldValue, String fieldType, String fieldlistval,
                                     String compulsory, String customFieldSr, String verifyStatus) {
        for (int i = 0; i < objCrm.size(); i++) {
            CrmformFieldsPL f = objCrm.get(i);
            if (!f.formID.equals(fieldID)) continue;
            objCrm.set(i, new CrmformFieldsPL(fieldID, fieldname, fieldType, fieldlistval, compulsory, fieldValue, false, customFieldSr,
                    f.CountryCode, f.LengthAllowed, f.StartWith, f.MaxLengthAllowed, f.Otpverify, "", true));
            return;
        }
    }

    /** A photo field: a picture taken with the camera. */
    public void setcameraView(int position) {
        photoPos = position;
        photoName = FormID + "_" + new CommonMethods().getRandomString() + ".jpg";
        File folder = new File(Environment.getExternalStorageDirectory(), "/Mobile CRM Plus/CRM Form");
        folder.mkdirs();
        Uri out = FileProvider.getUriForFile(this, "com.weldetor.provider", new File(folder, photoName));
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, out), CAMERA_REQUEST);
    }

    /** A file field: a file picked. */
    public void getfile(int position) {
        photoPos = position;
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), FILE_CHOOSER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || photoPos < 0 || photoPos >= objCrm.size()) return;
        String value = requestCode == CAMERA_REQUEST ? photoName : data != null && data.getData() != null ? data.getData().toString() : "";
        objCrm.get(photoPos).EditValue = value;
        adapter.notifyItemChanged(photoPos);
    }

    void save() {
        JSONArray values = new JSONArray();
        try {
            for (CrmformFieldsPL f : objCrm) {
                String value = f.EditValue == null ? "" : f.EditValue;
                if ("1".equals(f.compulsory) && value.length() == 0) {
                    CommonMethods.ShowError("Enter " + f.fieldName, 1, this);
                    return;
                }
                JSONObject o = new JSONObject();
                o.put("dtCmpl", f.compulsory);
                o.put("dtID", f.formID);
                o.put("dtTitle", f.fieldName);
                o.put("dtVal", value);
                o.put("dttype", f.fieldType);
                o.put("CountryCode", f.CountryCode);
                o.put("VerifyStatus", "");
                values.put(o);
            }
        } catch (Exception ignored) {
        }
        objSql.UpdateCrmFormValues(sr, values.toString());
        startService(new Intent("android.intent.action.SYNC", null, this, InsertCrmForm.class));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
