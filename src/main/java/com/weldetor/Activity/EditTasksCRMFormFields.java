package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetor.Model.TasksCRMFormPL;
import com.weldetor.Service.InsertTaskCRMForm;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a ticket's CRM form fields of its active stage ("model"): one field each, compulsory ones
 * checked; the values are kept to send (InsertTaskCRMForm) and the ticket is marked waiting.
 */
public class EditTasksCRMFormFields extends LegacyScreenActivity {
    final List<TasksCRMFormPL> fields = new ArrayList<>();
    final List<EditText> inputs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Edit " + extra("Heading"));
        txtheading.setText(extra("Heading"));
        LinearLayout form = (LinearLayout) txtheading.getParent();
        int at = form.indexOfChild(txtsave);
        @SuppressWarnings("unchecked")
        ArrayList<TasksCRMFormPL> model = (ArrayList<TasksCRMFormPL>) getIntent().getSerializableExtra("model");
        if (model != null) {
            for (TasksCRMFormPL f : model) {
                if (f.StageLabelSr == null || f.StageLabelSr.length() == 0 || "StgHeading".equals(f.InputValue)
                        || "Loader".equals(f.Stage_Label)) continue;
                TextView label = new TextView(this);
                label.setText(f.Stage_Label + (isCompulsory(f) ? " *" : ""));
                EditText input = new EditText(this);
                input.setText(f.InputValue);
                if ("2".equals(f.label_type)) input.setInputType(InputType.TYPE_CLASS_NUMBER);
                form.addView(label, at++);
                form.addView(input, at++);
                fields.add(f);
                inputs.add(input);
            }
        }
        save("Save", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < fields.size(); i++) {
                    if (isCompulsory(fields.get(i)) && inputs.get(i).getText().toString().trim().length() == 0) {
                        CommonMethods.ShowError("Enter " + fields.get(i).Stage_Label, 1, EditTasksCRMFormFields.this);
                        return;
                    }
                }
                String ticketNo = extra("TicketNo");
                for (int i = 0; i < fields.size(); i++) {
                    TasksCRMFormPL f = fields.get(i);
                    objSql.insCRMTaskCRMFormTBSync(f.Stage_Label, inputs.get(i).getText().toString().trim(), f.Sequence, f.StageLabelSr,
                            ticketNo, f.LastStage, f.TicketMasterSr, extra("ActiveStage"), f.LSR, f.labelValue, f.label_type,
                            f.isCompulsory, 0, extra("AppTicketNo"));
                }
                objSql.UpdateTaskCrmTaskCRMFormUploadStatus(1, ticketNo);
                startService(new Intent(EditTasksCRMFormFields.this, InsertTaskCRMForm.class));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    static boolean isCompulsory(TasksCRMFormPL f) {
        return "1".equals(f.isCompulsory) || "true".equalsIgnoreCase(f.isCompulsory);
    }
}
