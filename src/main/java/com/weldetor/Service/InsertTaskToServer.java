package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;

import com.weldetor.ApiClient.ApiClient;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Utility.ApiInterface;

import retrofit2.Response;

/**
 * Sends the stage actions the ticket screens keep on the device (accept, resume, hold, forward,
 * end, drop, reschedule) to the server, oldest first, each as a TicketAssignment of the ticket's
 * stage. A sent action is marked uploaded; one the server refuses ("99") or that does not reach it
 * stays for the next run. Then it broadcasts "UpdateUI" so the ticket lists reload.
 */
public class InsertTaskToServer extends IntentService {

    public InsertTaskToServer() {
        super(InsertTaskToServer.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AsSqlLite objSql = new AsSqlLite(getApplicationContext());
        try {
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Cursor stages = objSql.GetPendingStagesToUpload();
            try {
                while (stages.moveToNext()) {
                    String mobStageId = stages.getString(0);
                    Response<String> sent = api.TicketAssignment(objSql.getdeviceId(), stages.getString(1), stages.getString(2),
                            stages.getString(3), stages.getString(4), stages.getString(5), stages.getString(6),
                            stages.getString(7), stages.getString(8), objSql.getuserId(), stages.getString(9)).execute();
                    if (sent.isSuccessful() && sent.body() != null && !sent.body().equals("99")) {
                        objSql.UpdateStageUploaded(mobStageId);
                    }
                }
            } finally {
                stages.close();
            }
        } catch (Exception ignored) {
        } finally {
            Intent broadcast = new Intent("UpdateUI");
            broadcast.putExtra("Resultsts", "1");
            sendBroadcast(broadcast);
        }
    }
}
