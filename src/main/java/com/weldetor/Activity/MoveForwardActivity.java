package com.weldetor.Activity;

import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Moves a ticket on to its template's next stage. */
public class MoveForwardActivity extends TicketStageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Move Forward");
        final String next = objSql.GetNextStageSr(CrntStg, TicketTypeID);
        info("Move to " + stageName(next, CrntStg + 1));
        action("Move forward", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(next, "1", "DOING", CrntStg + 1, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        edtsecond.getText().toString().trim());
            }
        });
    }
}
