package com.weldetor.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetor.Adapter.AddTasksCRMFormAdapter;
import com.weldetor.Model.TasksCRMFormPL;
import com.weldetor.Service.InsertTaskCRMForm;

import java.util.ArrayList;

/**
 * Creates a ticket of a template (as CreateTasks) with the template's first-stage CRM form filled
 * in (objCrm, through AddTasksCRMFormAdapter); the values are kept under the new ticket and sent.
 */
public class CreateTasksAssign extends CreateTasks {
    public ArrayList<TasksCRMFormPL> objCrm = new ArrayList<>();
    int countryCodeRow = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String templateId = extra("FormId");
        Cursor c = objSql.getCrmTaskCRMFormsN("", objSql.GetNextStageSr(0, templateId), templateId, "");
        while (c.moveToNext()) {
            objCrm.add(new TasksCRMFormPL(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10),
                    c.getString(11), "", false, ""));
        }
        c.close();
        RecyclerView fields = new RecyclerView(this);
        fields.setLayoutManager(new LinearLayoutManager(this));
        fields.setAdapter(new AddTasksCRMFormAdapter(this, objCrm, this));
        LinearLayout form = (LinearLayout) txtheading.getParent();
        form.addView(fields, form.indexOfChild(txtsave));
    }

    /** Whether a field comes filled and locked (none of this app's templates has such fields). */
    public boolean CheckFarmerTickettype(String stageLabelSr) {
        return false;
    }

    /** A mobile field's country code is picked (Countrycode) for that row. */
    public void SelectCountryCode(String position) {
        countryCodeRow = Integer.parseInt(position);
        startActivityForResult(new Intent(this, Countrycode.class), 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null && countryCodeRow >= 0 && countryCodeRow < objCrm.size()) {
            objCrm.get(countryCodeRow).CountryCode = data.getStringExtra("Code");
        }
    }

    @Override
    protected void onCreated(String ticketNo) {
        for (TasksCRMFormPL f : objCrm) {
            objSql.insCRMTaskCRMFormTBSync(f.Stage_Label, f.CountryCode != null && f.CountryCode.length() > 0
                            ? f.CountryCode + "-" + f.InputValue : f.InputValue, f.Sequence, f.StageLabelSr, ticketNo, f.LastStage,
                    f.TicketMasterSr, f.ActiveStage, f.LSR, f.labelValue, f.label_type, f.isCompulsory, 0, "");
        }
        if (!objCrm.isEmpty()) startService(new Intent(this, InsertTaskCRMForm.class));
    }
}
