package com.weldetor.Activity;

import android.os.Bundle;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Moves a ticket back to its template's previous stage (the first stays the first). */
public class MoveBackActivity extends TicketStageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title("Move Back");
        final int back = Math.max(CrntStg - 1, 1);
        final String previous = objSql.GetNextStageSr(back - 1, TicketTypeID);
        info("Move back to " + stageName(previous, back));
        action("Move back", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done(previous, "4", "DOING", back, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        edtsecond.getText().toString().trim());
            }
        });
    }
}
