package com.weldetor.Activity;

import android.os.Bundle;
import android.view.View;

import com.weldetor.Model.KeycontactPL;
import com.weldetor.Service.SynchKeycontactData;
import com.weldetor.Utility.CommonMethods;

/** Changes a key contact's ("model") name and e-mail (UpdateKeyContact). */
public class EditkeyContact extends KeyRecordEditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Edit Contact");
        final KeycontactPL model = (KeycontactPL) getIntent().getSerializableExtra("model");
        txtheading.setText(model.Mobile);
        field(edtfirst, "Name", model.Name);
        field(edtsecond, "E-mail", model.EmailID);
        save("Save", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtfirst.getText().toString().trim();
                if (name.length() == 0) {
                    CommonMethods.ShowError("Enter name", 1, EditkeyContact.this);
                    return;
                }
                send("UpdateKeyContact", new String[][]{{"customerSr", model.CustomerSr}, {"personName", name},
                        {"personEmail", edtsecond.getText().toString().trim()}}, SynchKeycontactData.class);
            }
        });
    }
}
