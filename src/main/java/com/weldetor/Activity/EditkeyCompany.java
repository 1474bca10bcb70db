package com.weldetor.Activity;

import android.os.Bundle;
import android.view.View;

import com.weldetor.Model.KeyCompanytPL;
import com.weldetor.Service.SynchKeyCompData;
import com.weldetor.Utility.CommonMethods;

/** Renames a key company ("model") and changes its category (UpdateKeyCompany). */
public class EditkeyCompany extends KeyRecordEditActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Edit Company");
        final KeyCompanytPL model = (KeyCompanytPL) getIntent().getSerializableExtra("model");
        txtheading.setText(model.CompanyName);
        field(edtfirst, "Company name", model.CompanyName);
        field(edtsecond, "Category (Leads or Customers)", model.categoryName);
        save("Save", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = edtfirst.getText().toString().trim();
                if (name.length() == 0) {
                    CommonMethods.ShowError("Enter company name", 1, EditkeyCompany.this);
                    return;
                }
                send("UpdateKeyCompany", new String[][]{{"cmpSr", model.CompanyId}, {"cmpName", name},
                        {"category", edtsecond.getText().toString().trim()}}, SynchKeyCompData.class);
            }
        });
    }
}
