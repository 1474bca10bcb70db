package com.weldetor.Utility;

import com.weldetor.Model.TasksCRMFormPL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/** A ticket stage's CRM form values as the JSON the server takes (AddUpdateTasksCrmFormData). */
public final class CrmFormJsonUtils {
    private CrmFormJsonUtils() {
    }

    public static String toJSon(List<TasksCRMFormPL> fields) {
        JSONArray out = new JSONArray();
        try {
            for (TasksCRMFormPL f : fields) {
                JSONObject o = new JSONObject();
                o.put("Stage_Label", f.Stage_Label);
                o.put("InputValue", f.CountryCode != null && f.CountryCode.length() > 0 ? f.CountryCode + "-" + f.InputValue : f.InputValue);
                o.put("Sequence", f.Sequence);
                o.put("StageLabelSr", f.StageLabelSr);
                o.put("TicketNo", f.TicketNo);
                o.put("ActiveStage", f.ActiveStage);
                o.put("LSR", f.LSR);
                o.put("labelValue", f.labelValue);
                o.put("label_type", f.label_type);
                o.put("isCompulsory", f.isCompulsory);
                out.put(o);
            }
        } catch (Exception ignored) {
        }
        return out.toString();
    }
}
