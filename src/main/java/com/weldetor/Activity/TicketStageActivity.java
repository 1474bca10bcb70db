package com.weldetor.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.weldetor.Service.InsertTaskToServer;
import com.weldetor.Utility.CommonMethods;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A stage action on a ticket done on the device (hold, move forward, move back): it is kept to be
 * sent (InsertTaskToServer), the ticket shows it at once, and the caller is answered RESULT_OK.
 */
public abstract class TicketStageActivity extends LegacyScreenActivity {
    protected String TicketTypeID, stage, TSR, TicketNo, AppTicketNo;
    protected int CrntStg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TicketTypeID = extra("TicketTypeID");
        stage = extra("stage");
        TSR = extra("TSR");
        TicketNo = extra("TicketNo");
        AppTicketNo = extra("AppTicketNo");
        String no = extra("CrntStg").length() > 0 ? extra("CrntStg") : extra("CurrentStageNo");
        CrntStg = CommonMethods.isNumeric(no) ? Integer.parseInt(no) : 0;
        txtheading.setText(extra("Name") + " - " + extra("TicketName"));
    }

    /** "Stage n (name)" of a stage of this ticket's template. */
    protected String stageName(String stageSr, int number) {
        return "Stage " + number + " (" + objSql.GetStagesNameTB(stageSr) + ")";
    }

    /**
     * Keeps the action: the stage it assigns, its disposition type, the ticket's new status and
     * stage number, the reminder date and the remarks; then sends what waits and closes.
     */
    protected void done(String assignStage, String dispositionType, String status, int stageNo, String reminder, String remarks) {
        CommonMethods cm = new CommonMethods();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String user = objSql.getuserId();
        String appTicketNo = AppTicketNo.length() > 0 ? AppTicketNo : objSql.GetAppTicketNo(TicketNo);
        if (appTicketNo.length() == 0) appTicketNo = cm.getRandomString15();
        objSql.insTicketsStageTB(appTicketNo, cm.getRandomString15(), TicketNo, TicketTypeID, "", "", dispositionType, assignStage,
                user, stage, reminder, remarks, now, 1, 0, 1);
        objSql.UpdateTicketTB(TSR, "", now, "", "", assignStage, objSql.GetStagesNameTB(assignStage), objSql.getAgentName(user), user,
                now, "", "", "1", dispositionType, String.valueOf(stageNo), "1", "0", "", TicketNo, appTicketNo, status, reminder);
        if (!cm.isMyServiceRunninglogs(InsertTaskToServer.class, this)) {
            startService(new Intent(Intent.ACTION_SYNC, null, this, InsertTaskToServer.class));
        }
        setResult(RESULT_OK);
        finish();
    }

    /** Shows the remarks field and the button that does the action. */
    protected void action(String label, View.OnClickListener onClick) {
        field(edtsecond, "Remarks", "");
        save(label, onClick);
    }
}
