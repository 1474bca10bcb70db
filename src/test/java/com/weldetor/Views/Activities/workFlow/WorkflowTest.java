package com.weldetor.Views.Activities.workFlow;

import static com.weldetor.start.StartHarness.click;
import static com.weldetor.start.StartHarness.follow;
import static com.weldetor.start.StartHarness.idle;
import static com.weldetor.start.StartHarness.lastToast;
import static com.weldetor.start.StartHarness.runStartedService;
import static com.weldetor.start.StartHarness.server;
import static com.weldetor.start.StartHarness.setText;
import static com.weldetor.start.StartHarness.peekStarted;
import static com.weldetor.start.StartHarness.takeStarted;
import static com.weldetor.start.StartHarness.texts;
import static com.weldetor.start.StartHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.dhaval2404.imagepicker.ImagePickerActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.weldetor.R;
import com.weldetor.Room.CanDatabase;
import com.weldetor.Services.AzureFileUploadReturnUrl;
import com.weldetor.Services.InsertPageRights;
import com.weldetor.Views.Activities.ImagePreviewActivity;
import com.weldetor.Views.Activities.MainActivity;
import com.weldetor.Views.Activities.PasswordActivity;
import com.weldetor.Views.Activities.chat.model.UserFCMModel;
import com.weldetor.start.SignIn;
import com.weldetor.start.StartHarness;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * Workflow (Home tile "Workflow"): projects, adding a task, the task lists with their filters, working
 * a task on its detail screen, editing it and its form, its timeline, followers and reminder. Each
 * test starts from MainActivity with the stand-in's seeded tasks: WF1001 and WF1003 created by Asha
 * for Ravi, WF1002 "Collect dealer documents" created by Ravi for Asha, due in five days.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowTest {

    static final String ASHA = "9876500001";
    static final String RAVI = "9876500002";
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);

    private final SignIn signIn = new SignIn(a -> {});

    @Before
    public void setUp() throws Exception {
        server();
        // Ravi's phone has registered for pushes; Asha's registers when she signs in
        FirebaseDatabase.getInstance().getReference("5001/UserInfo").removeValue();
        FirebaseDatabase.getInstance().getReference("5001/UserInfo/5002").setValue(new UserFCMModel("Ravi Kumar",
                "5002", "9876500002", "", "ravi-phone-token", "", false, "Android", "Sales",
                "ravi.kumar@demotraders.example", "1.0", "", "", "Mobile CRM"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void raviAddsATaskForAshaInANewProjectWhichBothOfTheirListsShow() throws Exception {
        // Asha, the company's owner, adds the project
        MainActivity main = signIn(ASHA, "Asha@1234");
        WorkFlowOptionActivity option = workflow(main);
        assertEquals(View.VISIBLE, option.findViewById(R.id.lytComTask).getVisibility());
        click(button(option, "Add Task"));
        ProjectsListActivity projects = follow(ProjectsListActivity.class);
        assertEquals(View.VISIBLE, projects.findViewById(R.id.lytAddProject).getVisibility());
        click(button(projects, "Add Project"));
        AddWorkFlowProjectActivity addProject = follow(AddWorkFlowProjectActivity.class);
        setText(addProject, R.id.edtProjectName, "Trade Fair 2025");
        click(button(addProject, "Create Project"));
        returnTo(projects, addProject);
        row(projects.findViewById(R.id.rvEmpList), "Trade Fair 2025");

        // Ravi picks it for his new task; only the owner may add projects
        main = switchTo(main, RAVI, "Ravi@1234", projects, option);
        option = workflow(main);
        assertEquals(View.INVISIBLE, option.findViewById(R.id.lytComTask).getVisibility());
        AddWorkFlowActivity form = newTask(option, "Trade Fair 2025");
        assertEquals("Trade Fair 2025", text(form, R.id.txtProjectName));
        setText(form, R.id.edtTaskTitle, "Book the stall");
        setText(form, R.id.edtnotes, "Hall 3, near the entrance");
        pick(form, "Doer", EmployeeListActivity.class, "Asha Rao");
        pick(form, "Proirity", PriorityListActivity.class, "High");
        pick(form, "Task Source", TaskSourceListActivity.class, "Meeting");
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 7);
        click(button(form, "Start Date"));
        pickDate(Calendar.getInstance());
        click(button(form, "Due Date"));
        pickDate(due);
        click(button(form, "Schedule Time"));
        pickTime(17, 30);
        assertEquals("8", text(form, R.id.edtDays));
        // a photo of the stall plan, through the file store
        RecyclerView photos = form.findViewById(R.id.rvGalleryDocuments);
        click(rowAt(photos, 0).findViewById(R.id.lytAdd));
        click(dialogWith(R.id.imgCamera_).findViewById(R.id.imgCamera_));
        Intent camera = takeStarted();
        assertEquals(ImagePickerActivity.class.getName(), camera.getComponent().getClassName());
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(form))));
        waitFor("the upload", () -> runStartedService(AzureFileUploadReturnUrl.class) != null);
        waitFor("the photo", () -> photos.getAdapter().getItemCount() == 2);
        click(button(form, "Create Task"));
        returnTo(option, form);

        WorkFlowListingActivity created = follow(WorkFlowListingActivity.class);
        row(created.findViewById(R.id.rvWorkFlowList), "Book the stall");
        waitFor("the count", () -> text(created, R.id.txtPageTitle).equals("Created By Me(2)"));
        JsonObject task = server().store.first("wfTask", "taskTitle", "Book the stall");
        assertEquals("5001", task.get("doerErpID").getAsString());
        assertEquals("5002", task.get("creatorErpID").getAsString());
        assertEquals("Trade Fair 2025", task.get("projectName").getAsString());
        assertEquals("High", task.get("priority").getAsString());
        assertEquals("Meeting", task.get("taskSource").getAsString());
        assertEquals(DAY.format(due.getTime()) + " 05:30 PM", task.get("strDueDtTime").getAsString());
        assertEquals("Hall 3, near the entrance", task.get("taskDescription").getAsString());
        assertEquals(0, task.getAsJsonArray("objCustomData").size());
        String photo = task.getAsJsonArray("imgLst").get(0).getAsJsonObject().get("imageUrl").getAsString();
        assertTrue(photo.startsWith(server().url() + "files/get/"));

        main = switchTo(main, ASHA, "Asha@1234", created, option);
        WorkFlowListingActivity assigned = list(workflow(main), "Assign To Me");
        View row = row(assigned.findViewById(R.id.rvWorkFlowList), "Book the stall");
        assertTrue(texts(row).contains("Creator: Ravi Kumar"));
        waitFor("the count", () -> text(assigned, R.id.txtPageTitle).equals("Assign To Me(2)"));
    }

    @Test
    public void ashaCompletesATaskThatThenMovesToClosedAndReopensAndReschedulesIt() throws Exception {
        MainActivity main = signIn(ASHA, "Asha@1234");
        WorkFlowListingActivity list = list(workflow(main), "Assign To Me");
        WorkFlowDetailActivity detail = open(list, "Collect dealer documents");
        waitFor("the task", () -> text(detail, R.id.txtStatus).equals("Open"));
        assertTrue(text(detail, R.id.txtDoerDate).endsWith("(in 5 Day)"));
        assertEquals(View.GONE, detail.findViewById(R.id.btnCompete).getVisibility());

        accept(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnCompete).getVisibility());
        click(detail, R.id.btnCompete);
        Dialog done = dialogWith(R.id.btnDropDeal);
        click(done.findViewById(R.id.btnDropDeal));
        assertEquals("Please Select Reason", lastToast());
        click(row(done.findViewById(R.id.rvPurposeList), "Work done").findViewById(R.id.lnbackground));
        ((TextView) done.findViewById(R.id.edtRemarksDrop)).setText("All documents received");
        click(done.findViewById(R.id.btnDropDeal));
        returnTo(list, detail);
        waitFor("the open list to empty", () -> empty(list));
        assertEquals("Complete", server().store.first("wfTask", "taskID", "WF1002").get("taskStatus").getAsString());
        waitFor("the push to Ravi", () -> pushes().contains("has completed the task sent by you"));

        switchList(list);
        assertEquals("Close", text(list, R.id.txtPageSubTitle));
        WorkFlowDetailActivity closed = open(list, "Collect dealer documents");
        waitFor("the closed task", () -> text(closed, R.id.txtStatus).equals("Complete"));
        menu(closed, R.id.reopen);
        Dialog reopen = dialogWith(R.id.btnDropDeal);
        assertEquals("Re-Open", text(reopen, R.id.txtHeading));
        click(row(reopen.findViewById(R.id.rvPurposeList), "Work incomplete").findViewById(R.id.lnbackground));
        click(reopen.findViewById(R.id.btnDropDeal));
        returnTo(list, closed);
        waitFor("the closed list to empty", () -> empty(list));

        switchList(list);
        WorkFlowDetailActivity reopened = open(list, "Collect dealer documents");
        waitFor("the reopened task", () -> text(reopened, R.id.txtStatus).equals("ReOpen"));
        accept(reopened);
        menu(reopened, R.id.change_stage);
        Dialog stages = dialogWith(R.id.btnSubmitStage);
        click(row(stages.findViewById(R.id.rvCrmStageList), "Review").findViewById(R.id.radioBtnStage));
        click(stages.findViewById(R.id.btnSubmitStage));
        waitFor("the new stage", () -> text(reopened, R.id.txtStageName).equals("Review"));
        menu(reopened, R.id.reshedule_task);
        Dialog later = dialogWith(R.id.btnSubmit);
        Calendar due = Calendar.getInstance();
        due.add(Calendar.DAY_OF_MONTH, 10);
        click(later.findViewById(R.id.txtReschduleDate));
        pickDate(due);
        click(later.findViewById(R.id.txtResuduleTime));
        pickTime(11, 0);
        click(row(later.findViewById(R.id.rvReasonList), "Need more time").findViewById(R.id.lnbackground));
        click(later.findViewById(R.id.btnSubmit));
        returnTo(list, reopened);
        String newDue = "Due " + DAY.format(due.getTime()) + "(in 10 Days)";
        waitFor("the new due date", () -> {
            View row = find(list.findViewById(R.id.rvWorkFlowList), "Collect dealer documents");
            return row != null && texts(row).contains(newDue);
        });
        assertEquals(DAY.format(due.getTime()) + " 11:00 AM",
                server().store.first("wfTask", "taskID", "WF1002").get("strDueDtTime").getAsString());
    }

    @Test
    public void aFilterByPriorityNarrowsTheList() throws Exception {
        MainActivity main = signIn(RAVI, "Ravi@1234");
        WorkFlowListingActivity list = list(workflow(main), "Assign To Me");
        row(list.findViewById(R.id.rvWorkFlowList), "Fix the contact form");
        waitFor("the count", () -> text(list, R.id.txtPageTitle).equals("Assign To Me(2)"));
        click(button(list, "Open Filter"));
        WorkflowFilterActivity filter = follow(WorkflowFilterActivity.class);
        click(button(filter, "Priority"));
        click(row(filter.findViewById(R.id.rvListPriority), "High").findViewById(R.id.radioBtnStage));
        click(button(filter, "Apply Filters"));
        returnTo(list, filter);
        waitFor("the filtered count", () -> text(list, R.id.txtPageTitle).equals("Assign To Me(1)"));
        RecyclerView rv = list.findViewById(R.id.rvWorkFlowList);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, "Update the home page banners");
    }

    @Test
    public void aTaskWithoutADoerIsRefusedAndWithOneItKeepsItsProjectsFormFields() throws Exception {
        MainActivity main = signIn(RAVI, "Ravi@1234");
        AddWorkFlowActivity form = newTask(workflow(main), "Dealer Onboarding");
        RecyclerView fields = form.findViewById(R.id.rvCRMDataList);
        waitFor("the project's form", () -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 2);
        ((TextView) rowAt(fields, 0).findViewById(R.id.txtValue)).setText("DL-311");
        ((TextView) rowAt(fields, 1).findViewById(R.id.txtValue)).setText("Nagpur");
        setText(form, R.id.edtTaskTitle, "Visit the new dealer");
        setText(form, R.id.edtDoer, " ");
        click(button(form, "Start Date"));
        pickDate(Calendar.getInstance());
        click(button(form, "Due Date"));
        pickDate(Calendar.getInstance());
        click(button(form, "Schedule Time"));
        pickTime(18, 0);
        pick(form, "Proirity", PriorityListActivity.class, "Low");
        pick(form, "Task Source", TaskSourceListActivity.class, "Email");
        click(button(form, "Create Task"));
        assertEquals("Please Select Doer ", lastToast());
        assertFalse(form.isFinishing());
        assertNull(server().store.first("wfTask", "taskTitle", "Visit the new dealer"));

        pick(form, "Doer", EmployeeListActivity.class, "Asha Rao");
        click(button(form, "Create Task"));
        waitFor("the task", () -> form.isFinishing());
        JsonObject task = server().store.first("wfTask", "taskTitle", "Visit the new dealer");
        String data = task.get("objCustomData").toString();
        assertTrue(data, data.contains("\"fieldName\":\"Dealer Code\",\"fieldType\":\"Text\",\"value\":\"DL-311\""));
        assertTrue(data, data.contains("\"fieldName\":\"City\",\"fieldType\":\"Text\",\"value\":\"Nagpur\""));
    }

    @Test
    public void aTaskWhoseStartDateIsErasedIsRefused() throws Exception {
        MainActivity main = signIn(RAVI, "Ravi@1234");
        AddWorkFlowActivity form = newTask(workflow(main), "Dealer Onboarding");
        setText(form, R.id.edtTaskTitle, "Check the dealer's stock");
        click(button(form, "Start Date"));
        pickDate(Calendar.getInstance());
        // the user erases the picked date again
        setText(form, R.id.edtStartDate, "");
        click(button(form, "Due Date"));
        pickDate(Calendar.getInstance());
        click(button(form, "Schedule Time"));
        pickTime(11, 0);
        pick(form, "Proirity", PriorityListActivity.class, "Low");
        pick(form, "Task Source", TaskSourceListActivity.class, "Email");
        click(button(form, "Create Task"));
        assertEquals("Please Enter Start Date", lastToast());
        assertFalse(form.isFinishing());
        assertNull(server().store.first("wfTask", "taskTitle", "Check the dealer's stock"));
    }

    @Test
    public void aTaskRefusedByTheServerAndSentAgainKeepsEachFormFieldOnce() throws Exception {
        MainActivity main = signIn(RAVI, "Ravi@1234");
        AddWorkFlowActivity form = newTask(workflow(main), "Dealer Onboarding");
        RecyclerView fields = form.findViewById(R.id.rvCRMDataList);
        waitFor("the project's form", () -> fields.getAdapter() != null && fields.getAdapter().getItemCount() == 2);
        ((TextView) rowAt(fields, 0).findViewById(R.id.txtValue)).setText("DL-412");
        // a title of a space only, which the server refuses
        setText(form, R.id.edtTaskTitle, " ");
        click(button(form, "Start Date"));
        pickDate(Calendar.getInstance());
        click(button(form, "Due Date"));
        pickDate(Calendar.getInstance());
        click(button(form, "Schedule Time"));
        pickTime(10, 0);
        pick(form, "Proirity", PriorityListActivity.class, "Low");
        pick(form, "Task Source", TaskSourceListActivity.class, "Email");
        click(button(form, "Create Task"));
        waitFor("the refusal", () -> "Please enter a task title".equals(lastToast()));

        setText(form, R.id.edtTaskTitle, "Check the dealer's stock");
        click(button(form, "Create Task"));
        waitFor("the task", () -> form.isFinishing());
        JsonObject task = server().store.first("wfTask", "taskTitle", "Check the dealer's stock");
        String data = task.get("objCustomData").toString();
        assertEquals(data, 2, task.getAsJsonArray("objCustomData").size());
        assertTrue(data, data.contains("\"fieldName\":\"Dealer Code\",\"fieldType\":\"Text\",\"value\":\"DL-412\""));
    }

    @Test
    public void theCreatorEditsATaskAndItsFormFields() throws Exception {
        WorkFlowDetailActivity detail = ravisTask();
        row(detail.findViewById(R.id.rvCRMDataList), "Pune");
        click(detail, R.id.imgAddNote);
        EditWorkFlowActivity edit = follow(EditWorkFlowActivity.class);
        setText(edit, R.id.edtTaskTitle, "Collect dealer KYC documents");
        pick(edit, "Proirity", PriorityListActivity.class, "High");
        click(button(edit, "Create Task"));
        returnTo(detail, edit);
        waitFor("the edited task", () -> text(detail, R.id.txtTitle).equals("Collect dealer KYC documents")
                && text(detail, R.id.txtPriority).equals("High"));

        editCity(detail, "Nashik");
        row(detail.findViewById(R.id.rvCRMDataList), "Nashik");
        JsonObject task = server().store.first("wfTask", "taskID", "WF1002");
        assertEquals("Collect dealer KYC documents", task.get("taskTitle").getAsString());
        assertTrue(task.get("objCustomData").toString().contains("\"value\":\"Nashik\""));
    }

    /** An edit of a task's form keeps a dropdown's saved option that is not its first. */
    @Test
    public void anEditOfTheTaskFormKeepsTheSavedDropdownOption() throws Exception {
        MainActivity main = signIn(RAVI, "Ravi@1234");
        // the task's form also has a dealer type, saved as Wholesale, the second of its options
        JsonObject type = new JsonObject();
        type.addProperty("fieldName", "Dealer Type");
        type.addProperty("fieldType", "Dropdown");
        type.addProperty("value", "2");
        type.addProperty("text", "Wholesale");
        com.google.gson.JsonArray options = new com.google.gson.JsonArray();
        for (String[] o : new String[][]{{"1", "Retail"}, {"2", "Wholesale"}}) {
            JsonObject option = new JsonObject();
            option.addProperty("id", o[0]);
            option.addProperty("name", o[1]);
            options.add(option);
        }
        type.add("objCrmConfig", options);
        server().store.first("wfTask", "taskID", "WF1002").getAsJsonArray("objCustomData").add(type);
        WorkFlowDetailActivity detail = open(list(workflow(main), "Created By Me"), "Collect dealer documents");
        waitFor("the task", () -> text(detail, R.id.txtStatus).equals("Open"));

        editCity(detail, "Nashik");
        com.google.gson.JsonArray data = server().store.first("wfTask", "taskID", "WF1002").getAsJsonArray("objCustomData");
        assertTrue(data.toString(), data.toString().contains("\"value\":\"Nashik\""));
        assertEquals("2", data.get(2).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void aCommentAndAPhotoShowInTheTimeline() throws Exception {
        WorkFlowDetailActivity detail = ravisTask();
        click(button(detail, "Timeline"));
        WorkFLowTimelineActivity timeline = follow(WorkFLowTimelineActivity.class);
        StartHarness.covered(detail);
        RecyclerView rv = timeline.findViewById(R.id.rvTimelineList);
        row(rv, "Task created and assigned to Asha Rao");
        setText(timeline, R.id.edtMessage, "Two documents still pending");
        click(button(timeline, "To Send Message"));
        row(rv, "Two documents still pending");

        setText(timeline, R.id.edtMessage, "Signed form");
        click(button(timeline, "To Photo"));
        Intent picker = takeStarted();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(timeline).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(timeline))));
        // the app compresses it, shows it with its watermark, saves that and sends it to the file store
        waitFor("the upload", () -> runStartedService(AzureFileUploadReturnUrl.class) != null);
        View photoRow = row(rv, "Signed form");
        assertEquals(View.VISIBLE, photoRow.findViewById(R.id.imgImage_i).getVisibility());
        click(photoRow.findViewById(R.id.imgImage_i));
        String url = takeStarted().getStringArrayListExtra("imageArray").get(0);
        assertTrue(url.startsWith(server().url() + "files/get/"));
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void theCreatorAddsAFollower() throws Exception {
        WorkFlowDetailActivity detail = ravisTask();
        click(button(detail, "Followers"));
        WorkFLowFollwerListActivity followers = follow(WorkFLowFollwerListActivity.class);
        waitFor("the add button", () -> followers.findViewById(R.id.lytAddFollowers).getVisibility() == View.VISIBLE);
        click(button(followers, "Add Followers"));
        EmployeeListActivity employees = follow(EmployeeListActivity.class);
        click(row(employees.findViewById(R.id.rvEmpList), "Asha Rao").findViewById(R.id.checkBox));
        assertEquals("Followers 1/5", text(employees, R.id.txtSubPageTitle));
        click(employees, R.id.imgSyncData);
        returnTo(followers, employees);
        row(followers.findViewById(R.id.rvFollowersList), "asha.rao@demotraders.example");
        JsonObject task = server().store.first("wfTask", "taskID", "WF1002");
        waitFor("the stored follower", () -> task.get("follower1ErpID").getAsString().equals("5001"));
        assertEquals("Asha Rao", task.get("follower1Name").getAsString());
    }

    @Test
    public void aReminderOnATaskSchedulesItsAlarm() throws Exception {
        WorkFlowDetailActivity detail = reminderSaved(R.id.lytTomarrow);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String when = DAY.format(tomorrow.getTime()) + " 09:00 AM";
        waitFor("the reminder", () -> text(detail, R.id.txtRemiderDate).equals(when));
        assertEquals("Alarm", text(detail, R.id.txtReminderType));

        AlarmManager alarms = (AlarmManager) detail.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(when).getTime(), alarm.getTriggerAtMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.weldetor.Receiver.NotesBroadCastReciver", fired.getComponent().getClassName());
        assertEquals("WORKFLOW", fired.getStringExtra("reminderFrom"));
        assertEquals("WF1002", fired.getStringExtra("id"));
        assertEquals(DAY.format(tomorrow.getTime()), fired.getStringExtra("date"));
        assertEquals("09:00", fired.getStringExtra("time"));
        assertEquals("Once", fired.getStringExtra("is_repeat"));
        assertEquals("Dealer Onboarding", fired.getStringExtra("remider_title"));
        assertEquals("Collect dealer documents", fired.getStringExtra("remider_remark"));
    }

    /** Asha's task "Collect dealer documents": its reminder dialog saved with the given choice tapped. */
    private WorkFlowDetailActivity reminderSaved(int choice) throws Exception {
        MainActivity main = signIn(ASHA, "Asha@1234");
        WorkFlowDetailActivity detail = open(list(workflow(main), "Assign To Me"), "Collect dealer documents");
        waitFor("the task", () -> text(detail, R.id.txtStatus).equals("Open"));
        click(detail, R.id.lytReminder);
        Dialog reminder = dialogWith(R.id.btnSave);
        click(reminder.findViewById(choice));
        click(reminder.findViewById(R.id.btnSave));
        return detail;
    }

    /** Repeat (Daily unless another interval is picked) on the task's reminder: the alarm repeats daily. */
    @Test
    public void aDailyReminderOnATaskRepeatsItsAlarmEveryDay() throws Exception {
        WorkFlowDetailActivity detail = reminderSaved(R.id.btnOneRepeat);

        AlarmManager alarms = (AlarmManager) detail.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("WF1002", fired.getStringExtra("id"));
        assertEquals("Daily", fired.getStringExtra("is_repeat"));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    // ---- steps a user takes --------------------------------------------------------------------

    /** The Home tile "Workflow". */
    private static WorkFlowOptionActivity workflow(MainActivity main) {
        click(main, R.id.clickWorkFlow);
        return follow(WorkFlowOptionActivity.class);
    }

    /** One of the workflow screen's task lists ("Assign To Me", "Created By Me", ...). */
    private static WorkFlowListingActivity list(WorkFlowOptionActivity option, String name) {
        click(button(option, name));
        return follow(WorkFlowListingActivity.class);
    }

    /**
     * Add Task: picks the project (only the company's owner may add one there) and returns the task
     * form, its doer the signed-in user (Ravi).
     */
    private static AddWorkFlowActivity newTask(WorkFlowOptionActivity option, String project) {
        click(button(option, "Add Task"));
        ProjectsListActivity projects = follow(ProjectsListActivity.class);
        click(row(projects.findViewById(R.id.rvEmpList), project).findViewById(R.id.lnbackground));
        assertEquals(View.GONE, projects.findViewById(R.id.lytAddProject).getVisibility());
        returnTo(option, projects);
        AddWorkFlowActivity form = follow(AddWorkFlowActivity.class);
        waitFor("the signed-in user as doer", () -> text(form, R.id.edtDoer).startsWith("Ravi Kumar"));
        return form;
    }

    /** Ravi's task WF1002 (for Asha), open from his "Created By Me" list. */
    private WorkFlowDetailActivity ravisTask() throws Exception {
        MainActivity main = signIn(RAVI, "Ravi@1234");
        WorkFlowDetailActivity detail = open(list(workflow(main), "Created By Me"), "Collect dealer documents");
        waitFor("the task", () -> text(detail, R.id.txtStatus).equals("Open"));
        return detail;
    }

    private static WorkFlowDetailActivity open(WorkFlowListingActivity list, String title) {
        click(row(list.findViewById(R.id.rvWorkFlowList), title).findViewById(R.id.lytMain));
        return follow(WorkFlowDetailActivity.class);
    }

    /** The list's menu: switch between open and closed tasks. */
    private static void switchList(WorkFlowListingActivity list) {
        click(list, R.id.imgSearchEmp);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.switchTask));
        idle();
    }

    /** The task's Edit CRMForm: the city Pune changed to this one and updated. */
    private static void editCity(WorkFlowDetailActivity detail, String name) {
        click(button(detail, "Edit CRMForm"));
        EditCRMFormWorkflowActivity crm = follow(EditCRMFormWorkflowActivity.class);
        View city = row(crm.findViewById(R.id.rvCRMDataList), "Pune");
        ((TextView) city.findViewById(R.id.txtValue)).setText(name);
        click(button(crm, "Update CRM"));
        returnTo(detail, crm);
    }

    private static void menu(WorkFlowDetailActivity detail, int item) {
        waitFor("the task menu", () -> detail.findViewById(R.id.imgOptionMenu).getVisibility() == View.VISIBLE);
        click(detail, R.id.imgOptionMenu);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }

    private static void accept(WorkFlowDetailActivity detail) {
        click(detail, R.id.btnAccept);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("the accepted task", () -> text(detail, R.id.txtStatus).equals("InProgress"));
    }

    /** Opens a picker screen with the form's button, taps the row showing name and hands the pick back. */
    private static void pick(Activity form, String button, Class<? extends Activity> picker, String name) {
        click(button(form, button));
        Activity list = follow(picker);
        click(row(list.findViewById(R.id.rvEmpList), name).findViewById(R.id.lnbackground));
        returnTo(form, list);
    }

    private static void pickDate(Calendar c) {
        DatePickerDialog d = latest(DatePickerDialog.class);
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void pickTime(int hour, int minute) {
        TimePickerDialog d = latest(TimePickerDialog.class);
        d.updateTime(hour, minute);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Signs in on a fresh install (mobile, OTP, the first account, the password) up to the main screen. */
    private MainActivity signIn(String mobile, String password) throws Exception {
        StartHarness.freshInstall();
        return toMain(signIn.toPassword(mobile, 0), password);
    }

    /**
     * The password: the app starts the main screen at once, and again once the rights sync it starts
     * is done (the sync stores whether the user is the company's owner); the second start is followed.
     */
    private MainActivity toMain(PasswordActivity pass, String password) {
        signIn.submitPassword(pass, password);
        waitUntil("the main screen to start", () -> peekStarted() != null);
        takeStarted();
        waitUntil("the rights sync to start", () -> runStartedService(InsertPageRights.class) != null);
        return follow(MainActivity.class);
    }

    /**
     * Goes back to the main screen (the screens on top, top first), logs out from the profile tab and
     * signs the other user in on the same phone.
     */
    private MainActivity switchTo(MainActivity main, String mobile, String password, Activity... onTop)
            throws Exception {
        for (Activity a : onTop) {
            a.onBackPressed();
            idle();
            if (!a.isFinishing()) a.onBackPressed();
            assertTrue(a.isFinishing());
            idle();
        }
        StartHarness.logOut(main);
        return toMain(signIn.password(signIn.accounts(signIn.otp(signIn.login(signIn.loginOptions()), mobile),
                mobile), 0), password);
    }

    // ---- reading the screen --------------------------------------------------------------------

    /** Runs the main looper with the clock moving (the app's delayed steps, dialog layouts) until cond holds. */
    private static void waitFor(String what, BooleanSupplier cond) {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            idle();
            return cond.getAsBoolean();
        });
    }

    /** Returns the result a finishing screen set to the screen that started it, as the system does. */
    private static void returnTo(Activity parent, Activity child) {
        waitFor(child.getClass().getSimpleName() + " to finish", child::isFinishing);
        ShadowActivity done = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), done.getResultCode(), done.getResultIntent());
        idle();
    }

    private static boolean empty(WorkFlowListingActivity list) {
        return list.findViewById(R.id.txtEmptyView).getVisibility() == View.VISIBLE
                && text(list, R.id.txtEmptyView).equals("No Task Found");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The visible button (or any view with that text and a click handler) showing this text. */
    private static View button(Activity a, String label) {
        View v = withText(a.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, v);
        return v;
    }

    private static View withText(View v, String label) {
        if (v instanceof Button && v.getVisibility() == View.VISIBLE && label.contentEquals(((Button) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lays a list out on a phone-sized screen and returns the row showing text (waiting for it). */
    private static View row(RecyclerView rv, String text) {
        waitFor("a row showing " + text, () -> find(rv, text) != null);
        return find(rv, text);
    }

    /** The row at a position, laid out as on a phone. */
    private static View rowAt(RecyclerView rv, int position) {
        waitFor("row " + position, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void layOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
    }

    private static View find(RecyclerView rv, String text) {
        if (rv.getAdapter() == null) return null;
        layOut(rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null) {
                for (String t : texts(h.itemView)) if (t.contains(text)) return h.itemView;
            }
        }
        return null;
    }

    /** The last dialog shown that is still showing and holds this view. */
    private static Dialog dialogWith(int id) {
        waitFor("a dialog", () -> find(id) != null);
        return find(id);
    }

    private static Dialog find(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) if (type.isInstance(shown.get(i))) return (T) shown.get(i);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The JSON of every push the stand-in was asked to send. */
    private static String pushes() {
        try {
            return server().store.all("push").toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A camera photo, as the picker hands it back. */
    private static File photo(Context c) throws Exception {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.rgb(40, 120, 200));
        File f = new File(c.getFilesDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
