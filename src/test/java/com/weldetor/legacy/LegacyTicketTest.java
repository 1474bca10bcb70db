package com.weldetor.legacy;

import static com.weldetor.legacy.LegacyStartTest.ASHA;
import static com.weldetor.legacy.LegacyStartTest.register;
import static com.weldetor.legacy.LegacyStartTest.tap;
import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.describe;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastDialog;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetor.Activity.CreateTasks;
import com.weldetor.Activity.CreateTasksTamplete;
import com.weldetor.Activity.DispositionDashboardActivity;
import com.weldetor.Activity.MainActivityWithoutlogsWithoutForm;
import com.weldetor.Activity.NewLeedOngoing;
import com.weldetor.Activity.MoveForwardActivity;
import com.weldetor.Activity.Opentasks;
import com.weldetor.Activity.SyncWithCRMActivity;
import com.weldetor.Activity.TicketActivity;
import com.weldetor.R;
import com.weldetor.Service.GetNewCrmTasks;
import com.weldetor.Service.InsertTaskToServer;
import com.weldetor.Service.SynchTicketsTamplate;
import crmserver.Store;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's tickets (J03): created, listed, worked on, moved, transferred, filtered, shared in. */
@RunWith(RobolectricTestRunner.class)
public class LegacyTicketTest {

    static Store store;

    @Before
    public void setUp() throws Exception {
        LegacyStartTest.device();
        store = server().store;
    }

    /** Registers Asha and syncs the ticket templates from the menu: the shell. */
    static MainActivityWithoutlogsWithoutForm synced() throws Exception {
        register(ASHA);
        MainActivityWithoutlogsWithoutForm shell = follow(MainActivityWithoutlogsWithoutForm.class);
        click(shell, R.id.navigation_menu);
        click(shell, R.id.rlsynccrmform);
        SyncWithCRMActivity sync = follow(SyncWithCRMActivity.class);
        click(sync, R.id.txtsave);
        runServices(SynchTicketsTamplate.class, GetNewCrmTasks.class);
        waitUntil("the templates", () -> texts(sync.getWindow().getDecorView()).toString().contains("Ticket templates: 20"));
        sync.finish();
        idle();
        return shell;
    }

    @Test
    public void explore() throws Exception {
        MainActivityWithoutlogsWithoutForm shell = synced();
        NewLeedOngoing lead = ticket(shell, "Suresh Patil");
        System.out.println(describe(lead));
        click(lead, R.id.lnrforword);
        MoveForwardActivity forward = follow(MoveForwardActivity.class);
        System.out.println(describe(forward));
        setText(forward, R.id.edtsecond, "Demo went well");
        click(forward, R.id.txtsave);
        runServices(InsertTaskToServer.class);
        waitUntil("the stage on the stand-in", () -> Store.s(store.first("legacyTicket", "TicketNo", "9003"), "ActiveStage").equals("13"));
        System.out.println(store.first("legacyTicket", "TicketNo", "9003"));
    }

    /** The open tasks (the menu's Open Tasks, every disposition), then the ticket of that customer. */
    static NewLeedOngoing ticket(MainActivityWithoutlogsWithoutForm shell, String customer) {
        Opentasks open = openTasks(shell);
        RecyclerView tasks = open.findViewById(R.id.rclrlogs);
        waitUntil("the tasks", () -> shown(tasks).contains(customer));
        tap(tasks, row(tasks, customer));
        NewLeedOngoing lead = follow(NewLeedOngoing.class);
        waitUntil("the ticket's details", () -> !texts(lead.findViewById(R.id.lnrforword)).isEmpty()
                || !texts(lead.findViewById(R.id.lnrAccept)).isEmpty());
        return lead;
    }

    /** The menu's Open Tasks: the dispositions' counts, all of them picked and applied. */
    static Opentasks openTasks(MainActivityWithoutlogsWithoutForm shell) {
        click(shell, R.id.navigation_menu);
        click(shell, R.id.rlopentasks);
        DispositionDashboardActivity board = follow(DispositionDashboardActivity.class);
        RecyclerView rows = board.findViewById(R.id.rclremp);
        waitUntil("the counts", () -> texts(rows).contains("Follow Up"));
        tap(rows, 0);
        return follow(Opentasks.class);
    }

    /** The texts of a list's rows, laid out on a phone's screen. */
    static List<String> shown(RecyclerView list) {
        LegacyStartTest.layOut(list);
        return texts(list);
    }

    /** The position of the list's row that shows this text. */
    static int row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAdapterPosition(list.getChildAt(i));
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** Runs the services of these kinds the app started, in order (services they start queue up again). */
    static void runServices(Class<?>... kinds) {
        List<Class<?>> wanted = Arrays.asList(kinds);
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            for (Class<?> k : wanted) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(k.getName())) {
                    @SuppressWarnings("unchecked") Class<? extends Service> s = (Class<? extends Service>) k;
                    Robolectric.buildService(s, i).create().startCommand(0, 1);
                }
            }
        }
    }
}
