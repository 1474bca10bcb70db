/*
 * Shows a paged, searchable list of reminders read from the local SQLite store, split into a due
 * view (rmdtype 1) and an upcoming view (rmdtype 0) chosen from a bottom navigation bar. filldata
 * is the single path that reloads or appends rows into objlogs, the list the adapter renders;
 * search typing, scrolling, tab changes, a broadcast, activity results and server refreshes all
 * end in a call to it. A long press stores the row index in pos, and every follow-up dialog
 * (reschedule, close, reassign) reads its reminder through objlogs.get(pos), writes through
 * AsSqlLite and then reloads the due view. Swipe-to-refresh fetches reminders from the server with
 * Volley, stores or deletes them locally, then reloads the current view.
 */
package com.weldetor.Fragment;

import com.weldetor.ApiClient.ServerUrl;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.fragment.app.Fragment;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.weldetor.Activity.ChatActivity;
import com.weldetor.Activity.ChooserActivity;
import com.weldetor.Adapter.ReminderAdapter;
import com.weldetor.Database.AsSqlLite;
import com.weldetor.Model.RemidersPL;
import com.weldetor.Model.TeamPL;
import com.weldetor.R;
import com.weldetor.Utility.CommonMethods;
import com.weldetor.Utility.Controller;
import com.weldetor.Utility.DividerItemDecoration;
import com.weldetor.Utility.RecyclerTouchListener;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemindersFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener,SearchView.OnQueryTextListener {
	/**
	 * Local database helper created in onCreateView; most reads and writes go through it, though
	 * some dialogs open their own AsSqlLite instance on the application context.
	 */
	AsSqlLite objSql;
	RecyclerView recycler_first;
	LinearLayoutManager mLayoutManager;
	ReminderAdapter adapter;
	SwipeRefreshLayout swipeLayout;
	/**
	 * Backing list handed to ReminderAdapter; filldata clears or appends it in place, so the
	 * adapter keeps seeing the same list object.
	 */
	ArrayList<RemidersPL> objlogs;
	/**
	 * Refreshed from the layout manager on every scroll event to decide whether the end of the
	 * list has been reached.
	 */
	int pastVisiblesItems, visibleItemCount, totalItemCount;
	SearchView searchView;
	/**
	 * Current search query, passed to every list and count query; the empty string is used when
	 * nothing has been typed.
	 */
	String Searchtext = "";
	View tab1, tab2;
	/**
	 * Paging gate: cleared just before an append load starts and set again when filldata finishes,
	 * so a burst of scroll events requests a page only once.
	 */
	boolean loaging = true;
	/**
	 * Index into objlogs of the last long-pressed row; every dialog method reads its reminder
	 * through this index, so it must be set before any of them runs.
	 */
	int pos = 0;
	BottomNavigationItemView overdumnu, upcommnu;
	/**
	 * Selects the list: 1 loads due reminders and 0 upcoming ones; it is passed straight to
	 * GetaReminders and tells Countupcomming which badge to update.
	 */
	public int rmdtype = 1;
	String UserId = "";
	CommonMethods objcm = new CommonMethods();
	/**
	 * Telecode names for the telecode spinner; filltelecodes always puts the "Select Telecode"
	 * placeholder at index 0.
	 */
	ArrayList<String> objtelcodesName = new ArrayList<String>();
	ArrayList<String> objassignto = new ArrayList<String>();
	/**
	 * Department names for the department spinner, in the same order as objdepartmentId and
	 * lstDepartment, with the "Department" placeholder at index 0.
	 */
	ArrayList<String> objdepartment = new ArrayList<String>();
	ArrayList<String> objassigntoId = new ArrayList<String>();
	ArrayList<String> objdepartmentId = new ArrayList<String>();
	/**
	 * Full TeamPL records in spinner order, so a selected position maps directly to a department
	 * Id or an agent UserID.
	 */
	List<TeamPL> lstDepartment = new ArrayList<TeamPL>();
	List<TeamPL> lstagent = new ArrayList<TeamPL>();
	/**
	 * Seed values for the date and time pickers; filterreminder fills them from the reminder's
	 * scheduled time, with mMonth zero-based as DatePickerDialog expects.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Volley tag; GetreminderRequest cancels pending requests carrying this tag before queuing a
     * new one, so only the latest refresh is pending.
     */
    private String tag_string_req = "GetReminder";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed for onCreateOptionsMenu to be called, which is where the search action is
		// inflated and wired.
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submit handling to the SearchView; the list is already filtered
		// as each character is typed.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String s) {
		try {
			// Each change stores the query, reloads the first page of the current tab, then
			// updates only that tab's count badge.
			Searchtext = s;
			filldata(rmdtype,0);
			Countupcomming();
		} catch (Exception e) {

		}
		return false;
	}


	@Override/* The search Code */
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		try {
			inflater.inflate(R.menu.main, menu);
			MenuItem searchItem = menu.findItem(R.id.search);
			searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
			searchView.setOnQueryTextListener(this);
			// With a stored query the action view is collapsed; with an empty query the view is
			// left as it is.
			if (Searchtext.equals("") || Searchtext == null) {
			} else {
				searchView.onActionViewCollapsed();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Empty public constructor so the framework can recreate the fragment.
	 */
	public RemindersFragment() {
	}

	/**
	 * Builds the view, loads the first due page, registers the update receiver and sets up touch,
	 * scroll and tab handlers before writing both badge titles; any exception is logged and the
	 * partly wired view is still returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_reminders, container,
				false);
		try {
			recycler_first = (RecyclerView) rootView
					.findViewById(R.id.rclrlogs);
			swipeLayout = (SwipeRefreshLayout) rootView
					.findViewById(R.id.swipe_container);
			swipeLayout.setOnRefreshListener(this);
			swipeLayout.setColorSchemeResources(android.R.color.holo_blue_dark,
					android.R.color.holo_green_light,
					android.R.color.holo_orange_light,
					android.R.color.holo_red_light);
			tab1 = rootView.findViewById(R.id.tab1);
			tab2 = rootView.findViewById(R.id.tab2);
			// The white first tab marks the due view as active, matching the starting rmdtype of
			// 1.
			tab1.setBackgroundColor(Color.WHITE);
			tab2.setBackgroundColor(getActivity().getResources().getColor(
					R.color.bcolornew));
			objSql = new AsSqlLite(getContext());
			UserId=objSql.getuserId();
			objlogs = new ArrayList<RemidersPL>();
			// The adapter gets this fragment as well as the shared list and the current user id.
			adapter = new ReminderAdapter(getActivity(), objlogs, UserId,this);
			// Runs before the adapter is attached; the rows are already in objlogs when setAdapter
			// is called further down.
			filldata(rmdtype,0);
			IntentFilter filter3 = new IntentFilter();
			filter3.addAction("GetRmdrupdate");
			// Registered on the context here and unregistered in onDestroy; any broadcast with
			// action "GetRmdrupdate" and extras reloads the first page of the current tab.
			getContext().registerReceiver(GetRmdrupdate, filter3);
			mLayoutManager = new LinearLayoutManager(getContext());
			recycler_first.setLayoutManager(mLayoutManager);
			recycler_first.setItemAnimator(new DefaultItemAnimator());
			recycler_first.addItemDecoration(new DividerItemDecoration(
					getContext(), null));
			recycler_first.setAdapter(adapter);
			// Tap opens a chat for the row; long press opens the action menu and records the row
			// in pos for the dialog methods.
			recycler_first.addOnItemTouchListener(new RecyclerTouchListener(
					getActivity(), recycler_first,
					new RecyclerTouchListener.ClickListener() {
						@Override
						public void onClick(View view, final int position) {
							String Uname="";
							// Checks the position against the list size before reading the row;
							// the chat title is Name when set, otherwise CustomerName, and the
							// mobile number goes under both "Mobile" and "AcMobile".
							if(objlogs.size()>=position & position>=0){
									if(objlogs.get(position).Name!="" &
									   objlogs.get(position).Name!=null){
									Uname=objlogs.get(position).Name;
								   }
								else if( objlogs.get(position).CustomerName!=""&
										objlogs.get(position).CustomerName!=null){
									Uname=objlogs.get(position).CustomerName;
								}
										Intent mintint=new Intent(getActivity(),ChatActivity.class);
										mintint.putExtra("Name",Uname);
										mintint.putExtra("Mobile",objlogs.get(position).Mobile);
										mintint.putExtra("AcMobile",objlogs.get(position).Mobile);
										startActivity(mintint);
								   }
							
								  
						}

						@Override
						public void onLongClick(View view, final int position) {
							// Both menus share positions 0 to 2 and differ only in the last label,
							// so the click handler below maps indexes the same way for either.
							if (objlogs.size() >= position) {
								pos = position;
								final String[] events = { "Reschedule",
										"Mark as close", "Edit",
										"Reassign" };
								final String[] events1 = { "Reschedule",
										"Mark as close", "Edit" ,
										"Assign"};

								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.select_dialog_item,
										events);
								// The menu ending in "Assign" is used only when the current user
								// is both the assignee and the creator of the reminder; otherwise
								// it ends in "Reassign".
								if (objlogs.get(position).assignto.equals(UserId)
										&& objlogs.get(position).creator
												.equals(UserId)) {
									adapter = new ArrayAdapter<String>(
											getActivity(),
											android.R.layout.select_dialog_item,
											events1);
								}

								AlertDialog.Builder builder = new AlertDialog.Builder(
										getActivity());
								builder.setAdapter(adapter,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int event) {
												// 0 opens the reschedule menu, 1 opens
												// ChooserActivity for closing with EditType "1", 2
												// opens it for editing without EditType, 3 opens the
												// reassign dialog.
												if (event == 0) {
													filterreminder();
												} else if (event == 1) {
													Intent intentCallpolicy=new Intent(getActivity(),ChooserActivity.class);
													intentCallpolicy.putExtra("Mobile", objlogs.get(position).Mobile);
													intentCallpolicy.putExtra("CallId", objlogs.get(position).Rid);
													intentCallpolicy.putExtra("ClickType", "Rmder");
													intentCallpolicy.putExtra("EditType", "1");
													intentCallpolicy.putExtra("ServiceType", objlogs.get(position).type);
													// Request code 2 is the one onActivityResult checks
													// to reload the list when ChooserActivity returns.
													startActivityForResult(intentCallpolicy,2);
												} else if (event == 2) {
													Intent intentCallpolicy=new Intent(getActivity(),ChooserActivity.class);
													intentCallpolicy.putExtra("Mobile", objlogs.get(position).Mobile);
													intentCallpolicy.putExtra("CallId", objlogs.get(position).Rid);
													intentCallpolicy.putExtra("ClickType", "Rmder");
													intentCallpolicy.putExtra("ServiceType", objlogs.get(position).type);
													startActivityForResult(intentCallpolicy,2);
												} else if (event == 3) {
													ReassignReminder();

												}
											}
										});
								// Dialog title prefers Name, then CustomerName, and falls back to
								// the mobile number when both leave it empty.
								String Uname="";
								if(objlogs.get(position).Name!="" &
								   objlogs.get(position).Name!=null){
									Uname=objlogs.get(position).Name;
								   }
								else if( objlogs.get(position).CustomerName!=""&
										objlogs.get(position).CustomerName!=null){
									Uname=objlogs.get(position).CustomerName;
								}
								String Mobile=objlogs.get(position).Mobile;
								String HeadName=Uname;
								// The null check comes first so length() is only reached on a
								// non-null title.
								if(HeadName==null || HeadName=="" || HeadName.length()<=0)
								{
									HeadName=Mobile;
								}
								builder.setTitle(HeadName);

								builder.create().show();
								return;
							}
						}
					}));

			// Loads the next page at offset objlogs.size() once the last visible row reaches the
			// item count. Example: 20 rows with the first visible at 12 and 8 visible gives 12 + 8
			// = 20 >= 20, so filldata(rmdtype, 20) runs.
			recycler_first
					.setOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
							try {
								visibleItemCount = mLayoutManager
										.getChildCount();
								totalItemCount = mLayoutManager.getItemCount();
								pastVisiblesItems = mLayoutManager
										.findFirstVisibleItemPosition();

								if (loaging) {
									if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
										// Requires the list to have scrolled; a short list whose
										// first visible position is 0 never triggers an append
										// load.
										if(pastVisiblesItems >0){
										loaging = false;
										int Ofset=objlogs.size();
										filldata(rmdtype,Ofset);
									}
								 }
							   }
							}catch (Exception ex) {
								
							}
						}
					});

			// Selecting a tab resets to the first page of that view and writes its badge title
			// with the current count; the other tab's title is left unchanged.
			BottomNavigationView bottomNavigationView = (BottomNavigationView) rootView
					.findViewById(R.id.bottom_navigation);
			overdumnu = (BottomNavigationItemView) bottomNavigationView
					.findViewById(R.id.action_overdue);
			upcommnu = (BottomNavigationItemView) bottomNavigationView
					.findViewById(R.id.action_upcoming);
			bottomNavigationView
					.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
						@Override
						public boolean onNavigationItemSelected(
								@NonNull MenuItem item) {
							switch (item.getItemId()) {
							case R.id.action_overdue:{
								// Each case sets rmdtype before filldata so the load and any later
								// paging use the new view.
								rmdtype = 1;
								filldata(rmdtype,0);
								String cont = objSql.GetRemindersduecount(Searchtext);
								item.setTitle("Due(" + cont + ")");
								tab1.setBackgroundColor(Color.WHITE);
								tab2.setBackgroundColor(getActivity().getResources().getColor(R.color.bcolornew));
								return true;
							}
							case R.id.action_upcoming:{
								rmdtype = 0;
								filldata(rmdtype,0);
								String cont = objSql.GetRemindersupcomingcount(Searchtext);
								item.setTitle("Upcomming(" + cont + ")");
								tab2.setBackgroundColor(Color.WHITE);
								tab1.setBackgroundColor(getActivity().getResources().getColor(R.color.bcolornew));
								return true;
							}
							}
							// Any other item id still returns true, so the item shows as selected
							// without changing the list.
							return true;
						}
					});
			// Both badges are written at start-up; afterwards Countupcomming updates only the
			// badge of the view being shown.
			String cont = objSql.GetRemindersupcomingcount(Searchtext);
			upcommnu.setTitle("Upcomming(" + cont + ")");
			String contdue="";
			contdue = objSql.GetRemindersduecount(Searchtext);
			overdumnu.setTitle("Due(" + contdue + ")");
	
		} catch (Exception e) {
			Log.d("Checkmenu", "Checkmenu error "+e.toString());
		}
		return rootView;
	}

	/**
	 * Refreshes the badge of the visible tab only: rmdtype 0 updates the upcoming count and 1 the
	 * due count, both filtered by Searchtext; other values change nothing.
	 */
	public void Countupcomming() {
		try {
			if(rmdtype==0){
				String cont = objSql.GetRemindersupcomingcount(Searchtext);
				upcommnu.setTitle("Upcomming(" + cont + ")");
			}else if(rmdtype==1){
				String cont = objSql.GetRemindersduecount(Searchtext);
				overdumnu.setTitle("Due(" + cont + ")");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a "Mark as close" dialog in code with a telecode spinner and remarks field,
	 * preselecting the telecode stored for the reminder's Rid. Done with a real telecode sets
	 * status 2, writes the remarks and telecode to the reminder log, then reloads the due view.
	 */
	public void fillDoneRemarksOld() {
		try {
			final AsSqlLite sql = new AsSqlLite(getActivity()
					.getApplicationContext());
			ArrayAdapter<String> teleadapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					objtelcodesName);
			final Spinner sp = new Spinner(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sp.setLayoutParams(params);
			sp.setAdapter(teleadapter);
			// getteletcode is looked up by the reminder's Rid and located by text in the spinner
			// adapter.
			sp.setSelection(teleadapter.getPosition(sql.getteletcode(objlogs
					.get(pos).Rid)));
			sp.setPadding(10, 10, 10, 10);
			androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
					getActivity());
			LinearLayout ll = new LinearLayout(getActivity());
			TextView txthead = new TextView(getActivity());
			txthead.setText("Mark as close");
			txthead.setTypeface(null, Typeface.BOLD);
			txthead.setPadding(10, 10, 10, 10);
			ll.addView(txthead);
			TextView tlcode = new TextView(getActivity());
			tlcode.setText("Telecode");
			tlcode.setPadding(10, 10, 10, 10);
			ll.addView(tlcode);
			ll.addView(sp);
			TextView txtadd = new TextView(getActivity());
			txtadd.setText("Remarks");
			txtadd.setPadding(10, 10, 10, 10);
			ll.addView(txtadd);
			final EditText input = new EditText(getActivity());
			input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.addView(input);
			builder.setView(ll);
			ll.setPadding(10, 5, 10, 10);
			String remrks = "";
			if (objlogs.get(pos).Remarks != ""
					&& objlogs.get(pos).Remarks != null) {
				remrks = objlogs.get(pos).Remarks;
				input.setText(remrks);
				if (remrks != null && remrks != "") {
					input.setSelection(remrks.length());
				}
			}
			// Null listeners here, with the positive button rewired in onShow, keep the dialog
			// open when validation fails; a builder listener would dismiss it on any press.
			builder.setPositiveButton("Done", null);
			builder.setNegativeButton("Cancel", null);
			final androidx.appcompat.app.AlertDialog mAlertDialog = builder
					.create();
			mAlertDialog
					.setOnShowListener(new DialogInterface.OnShowListener() {
						@Override
						public void onShow(DialogInterface dialog) {
							Button b = mAlertDialog
									.getButton(AlertDialog.BUTTON_POSITIVE);
							b.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									String teclode = sp.getSelectedItem()
											.toString();
									// The placeholder text marks no selection; choosing it shows a
									// toast and leaves the dialog open.
									if (!teclode.equals("Select Telecode")) {
										String desp = input.getText()
												.toString();
										sql.UpdateReminderStatus(2,
												objlogs.get(pos).Rid);
										sql.UpdateRereminderlogsmarkasdone(
												desp,
												objlogs.get(pos).Rid, teclode);
										String Uname="";
										if(objlogs.get(pos).Name!="" &
										objlogs.get(pos).Name!=null){
											Uname=objlogs.get(pos).Name;
										}
										else if( objlogs.get(pos).CustomerName!=""&
												objlogs.get(pos).CustomerName!=null){
											Uname=objlogs.get(pos).CustomerName;
										}
										rmdtype=1;
										filldata(rmdtype,0);
										mAlertDialog.hide();
									} else {
										Toast.makeText(
												getActivity()
														.getApplicationContext(),
												"Select Telecode",
												Toast.LENGTH_LONG).show();
									}
								}
							});
						}
					});
			mAlertDialog.show(); 

		} catch (Exception e) {
		}
	}

	/**
	 * "Mark as close" dialog on the shared dialogfornotes layout, with a department spinner and
	 * the assignee spinner hidden. Picking a department reloads the telecode list for it; Done
	 * checks name, telecode and notes in that order, then closes the reminder, records feedback,
	 * saves the customer name and reloads the due view.
	 */
	public void fillDoneRemarks() {
		try {
			// Department lists must be filled before their adapter is created below, since the
			// adapter reads objdepartment as it stands.
			filldepartment();
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogfornotes);
			TextView txthead = (TextView) dialog.findViewById(R.id.txt_title);
			final EditText input = (EditText) dialog.findViewById(R.id.txtName);
			txthead.setText("Mark as close");
			final Spinner sp_department = (Spinner) dialog.findViewById(R.id.spinner_department);
			final Spinner sp = (Spinner) dialog.findViewById(R.id.spinner);
			Spinner sp_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);
			// Only department and telecode are chosen here; the assignee spinner is hidden.
			sp_department.setVisibility(View.VISIBLE);
			sp_allotedto.setVisibility(View.GONE);
			ArrayAdapter<String> teleadapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					objtelcodesName);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sp.setLayoutParams(params);
			sp.setAdapter(teleadapter);

			ArrayAdapter<String> departmentadapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					objdepartment);
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sp.setLayoutParams(params);
			sp_department.setAdapter(departmentadapter);
			String deptId = objlogs
					.get(pos).DpId;
			if (deptId!=null) {
				// objdepartmentId lines up with the spinner items, so the index of the reminder's
				// department id is its spinner position.
				sp_department.setSelection(objdepartmentId.indexOf(deptId));
			}

			sp_department
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, final int position, long id) {
							// Position 0 is the placeholder, so no telecode reload happens and the
							// telecode spinner keeps its previous items.
							if(position!=0){
							try {
								String departId=lstDepartment.get(position).Id;
								filltelecodes(2,departId);
								ArrayAdapter<String> teleadapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_dropdown_item,
										objtelcodesName);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
								sp.setLayoutParams(params);
								sp.setAdapter(teleadapter);
								// After rebuilding the list for the chosen department, the
								// reminder's own telecode is located by its text.
								sp.setSelection(teleadapter.getPosition(objlogs
										.get(pos).Telecode));
							}catch (Exception e){
							}
						}

						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			final EditText edit_remarks = (EditText) dialog
					.findViewById(R.id.edit_remarks);
			String remrks = "";
			if (objlogs.get(pos).Remarks != ""
					&& objlogs.get(pos).Remarks != null) {
				remrks = objlogs.get(pos).Remarks;
				edit_remarks.setText(remrks);
				if (remrks != null && remrks != "") {
					edit_remarks.setSelection(remrks.length());
				}}
				String Uname="";
				// With a stored Name the field is filled and locked; otherwise CustomerName is
				// filled in and stays editable.
				if(objlogs.get(pos).Name!=null &&
				   !objlogs.get(pos).Name.equals("")){
					Uname=objlogs.get(pos).Name;
					input.setFocusable(false);  
					input.setFocusableInTouchMode(false);
					input.setClickable(false);
				   }
				else if( objlogs.get(pos).CustomerName!=""&
						objlogs.get(pos).CustomerName!=null){
					Uname=objlogs.get(pos).CustomerName;
				}
					input.setText(Uname);

				TextView txtCancel = (TextView) dialog
						.findViewById(R.id.txt_cancel);
				txtCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				TextView txtreminder = (TextView) dialog
						.findViewById(R.id.txt_reminder);
				txtreminder.setText("Done");
				txtreminder.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Checks run in order name, telecode, notes, and only the first failing
						// field gets an error.
						if (input.getText().toString().equals("")) {
							input.setError("Enter Name");
						} else if (sp.getSelectedItemPosition() == 0) {
							((TextView) sp.getSelectedView())
									.setError("Select Telecode");
						} else if (edit_remarks.getText().toString().equals("")) {
							edit_remarks.setError("Enter notes");
							// The watcher clears the notes error as soon as the text changes; a
							// watcher is added on each attempt with empty notes.
							edit_remarks.addTextChangedListener(new TextWatcher() {
								@Override
								public void onTextChanged(CharSequence s,int start, int before, int count) {
									edit_remarks.setError(null);
								}
								@Override
								public void beforeTextChanged(CharSequence s,int start, int count, int after) {
								}
								@Override
								public void afterTextChanged(Editable s) {
								}
							});
						}else{
								String teclode = sp.getSelectedItem()
								.toString();
								int sposition=sp_department.getSelectedItemPosition();
								// lstDepartment is in spinner order, so the selected position
								// gives the department id directly; position 0 gives the
								// placeholder record.
								String depId=lstDepartment.get(sposition).Id; 
								if (!teclode.equals("Select Telecode")) {
									String desp = edit_remarks.getText()
											.toString();
									objSql.UpdateReminderStatus(2,
											objlogs.get(pos).Rid);
									// Status 2 is written first, then the reminder row with
									// department and current user, the log row, a feedback entry
									// tied to the row's LogsId and the customer name for the
									// mobile.
									objSql.UpdateReremindermarkasdone(
											desp,
											objlogs.get(pos).Rid, teclode,depId,objSql.getuserId());
								objSql.UpdateRereminderlogsmarkasdone(
								desp,
								objlogs.get(pos).Rid, teclode);
								String logsId=objlogs.get(pos).LogsId;
								objSql.AddFeedback(desp,teclode,logsId,input.getText()
										.toString(),depId);
										objSql.InsertCustomeTb(objlogs.get(pos).Mobile,input.getText()
														.toString());
										dialog.dismiss();
										rmdtype=1;
										filldata(rmdtype,0);
									} else {
										Toast.makeText(
												getActivity()
														.getApplicationContext(),
												"Select Telecode",
												Toast.LENGTH_LONG).show();
									}
								}
							}
					});

			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Reschedule menu for the reminder at pos. It first loads the picker seed fields from the
	 * scheduled time, then offers four presets counted from now plus a custom date and time.
	 */
	public void filterreminder() {
		try {
			String shedulingDate = objcm.convertDatetimeFor(
					objlogs.get(pos).Shedulingdate, "yyyy-MM-dd HH:mm:ss",
					"yyyy-MM-dd-HH-mm");
			// Reformatting to "yyyy-MM-dd-HH-mm" lets one split on dashes yield year, month, day,
			// hour and minute; a month of "03" becomes 2 for the picker.
			String[] shedulingDt = shedulingDate.split("-");
			// With fewer than five parts the seed fields keep whatever values they held before.
			if (shedulingDt.length > 4) {
				mYear = Integer.parseInt(shedulingDt[0]);
				mMonth = Integer.parseInt(shedulingDt[1]) - 1;
				mDay = Integer.parseInt(shedulingDt[2]);
				mHour = Integer.parseInt(shedulingDt[3]);
				mMinute = Integer.parseInt(shedulingDt[4]);
			}
			final AsSqlLite sql = new AsSqlLite(getActivity()
					.getApplicationContext());
			final String[] events = { "After 1 Hour", "After 3 Hours",
					"After 1 Day", "After 1 Week", "Custom Date" };
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getActivity(), android.R.layout.select_dialog_item, events);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			// Only Name is used for the title here, falling back to the mobile number when it is
			// empty.
			String Uname=objlogs.get(pos).Name;
			String Mobile=objlogs.get(pos).Mobile;
			String HeadName=Uname;
			if(HeadName==null || HeadName=="" || HeadName.length()<=0)
			{
				HeadName=Mobile;
			}
			// Type "6" and any unknown type give a reminder title, "10" an appointment, "11" a
			// service request and "13" a pick up.
			if (objlogs.get(pos).type.equals("6")) {
				builder.setTitle("Reminder for " +HeadName);
			} else if (objlogs.get(pos).type.equals("10")) {
				builder.setTitle("Appointment for " + HeadName);
			} else if (objlogs.get(pos).type.equals("11")) {
				builder.setTitle("Service Request for " +HeadName);
			} else if (objlogs.get(pos).type.equals("13")) {
				builder.setTitle("Pick up for " + HeadName);
			} else {
				builder.setTitle("Reminder for " + HeadName);
			}
			builder.setAdapter(adapter,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int event) {
							// Each preset adds to the current time, not the old schedule, and
							// forces seconds to ":00"; at 14:37 "After 3 Hours" stores 17:37:00 on
							// the same or next day.
							SimpleDateFormat formatter = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm");
							if (event == 0) {
								Calendar cal = Calendar.getInstance();
								cal.add(Calendar.HOUR_OF_DAY, 1);
								// Formatting to minutes and appending ":00" produces the
								// "yyyy-MM-dd HH:mm:ss" shape used elsewhere in this file.
								String newdate = formatter.format(cal
										.getTime()) + ":00";
								// The stored telecode is reused so rescheduling changes only the
								// date; reminder and log rows are both updated, then the due view
								// reloads.
								String teleCode = sql
										.getteletcode(objlogs
												.get(pos).Rid);
								sql.UpdateRereminder(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid,newdate, teleCode,objlogs.get(pos).Name,objSql.getuserId());
								sql.UpdateRereminderlogs(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid,newdate, teleCode,objlogs.get(pos).Name);
								rmdtype = 1;
								filldata(rmdtype,0);
							} else if (event == 1) {
								Calendar cal = Calendar.getInstance();
								cal.add(Calendar.HOUR_OF_DAY, 3);
								String newdate = formatter.format(cal
										.getTime()) + ":00";
								String teleCode = sql
										.getteletcode(objlogs
												.get(pos).Rid);
								sql.UpdateRereminder(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid, newdate, teleCode,objlogs.get(pos).Name,objSql.getuserId());
								sql.UpdateRereminderlogs(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid,newdate, teleCode,objlogs.get(pos).Name);
								rmdtype = 1;
								filldata(rmdtype,0);
							} else if (event == 2) {
								Calendar cal = Calendar.getInstance();
								cal.add(Calendar.DATE, 1);
								String newdate = formatter.format(cal
										.getTime()) + ":00";
								String teleCode = sql
										.getteletcode(objlogs
												.get(pos).Rid);
								sql.UpdateRereminder(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid, newdate, teleCode,objlogs.get(pos).Name,objSql.getuserId());
								sql.UpdateRereminderlogs(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid, newdate, teleCode,objlogs.get(pos).Name);
								rmdtype = 1;
								filldata(rmdtype,0);
							} else if (event == 3) {
								Calendar cal = Calendar.getInstance();
								cal.add(Calendar.DATE, 7);
								String newdate = formatter.format(cal
										.getTime()) + ":00";
								String teleCode = sql
										.getteletcode(objlogs
												.get(pos).Rid);
								sql.UpdateRereminder(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid, newdate, teleCode,objlogs.get(pos).Name,objSql.getuserId());
								sql.UpdateRereminderlogs(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid, newdate, teleCode,objlogs.get(pos).Name);
								rmdtype = 1;
								filldata(rmdtype,0);
							} else if (event == 4) {
								// The custom choice goes through setdateCustom and setTimeCustom,
								// which save directly without another dialog.
								setdateCustom();
							}
						}
					});
			builder.create().show();
		} catch (Exception e) {
		}

	}

	/**
	 * Date picker seeded from mYear, mMonth and mDay; the chosen month is made 1-based before
	 * setTime, which opens the fillRemarks dialog with the picked date.
	 */
	public void setdate() {
		DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker datepicker, int selectedyear,
							int selectedmonth, int selectedday) {
						selectedmonth = selectedmonth + 1;
						setTime(selectedday, selectedmonth, selectedyear);
					}
				}, mYear, mMonth, mDay);
		try {
			// Formatting today as dd/MM/yyyy and parsing it back drops the time of day, so the
			// minimum is the start of today and today stays selectable.
			SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
			String mydate = curFormater.format(new Date());
			Date dateObj = curFormater.parse(mydate);
			mDatePicker.getDatePicker().setMinDate(dateObj.getTime());
		} catch (Exception e) {

		}
		mDatePicker.show();
	}

	/**
	 * Builds a "year-month-day hour:minute:00" string from the picked values and passes it,
	 * through objcm.convertDatetimeFor with the same pattern in and out, to fillRemarks.
	 */
	public void setTime(int day, int month, int year) {
		try {
			TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker timePicker,
								int selectedHour, int selectedMinute) {
							String Date = "";
							// Only the month is zero-padded: month 3, day 5 at 9:07 gives "-03-5
							// 9:7:00" after the year.
							if (month < 10) {
								Date = year + "-" + "0" + month + "-" + day
										+ " " + selectedHour + ":"
										+ selectedMinute + ":" + "00";
							} else {
								Date = year + "-" + month + "-" + day + " "
										+ selectedHour + ":" + selectedMinute
										+ ":" + "00";
							}
							String DateTime = objcm
									.convertDatetimeFor(Date,
											"yyyy-MM-dd HH:mm:ss",
											"yyyy-MM-dd HH:mm:ss");
							fillRemarks(DateTime);
						}
					}, mHour, mMinute, false);
			mTimePicker.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Rebuilds the three assignee lists with the "Assign To" placeholder at index 0, then adds
	 * agents according to DepId.
	 */
	public void fillAssign(String DepId) {
		try {
			objassignto.clear();
			objassigntoId.clear();
			lstagent.clear();
			objassignto.add("Assign To");
			objassigntoId.add("Assign To");
			TeamPL objTeam = new TeamPL("Assign To", "", "", "");
			lstagent.add(objTeam);
			// "A" leaves only the placeholder, so the assignee spinner has nothing to choose until
			// a department is picked.
			if(DepId.equals("A")){
				
			}else if(DepId.equals("Admin")){
				Cursor cr = objSql.getuserdetails();
				if (cr != null && cr.moveToFirst()) {
					objassignto.add(cr.getString(0));
					objassigntoId.add(cr.getString(2));
					objTeam= new TeamPL(cr.getString(2),cr.getString(0),cr.getString(2),"");
					lstagent.add(objTeam);
				}
			}else{
				// Any other value loads every agent of that department: column 1 is the name,
				// column 2 the UserID used when saving.
				Cursor cr = objSql.getAgent(DepId);
				if (cr != null && cr.moveToFirst()) {
					do {
						objassignto.add(cr.getString(1));
						objassigntoId.add(cr.getString(2));
						objTeam = new TeamPL(cr.getString(0),
								cr.getString(1), cr.getString(2),
								cr.getString(3));
						lstagent.add(objTeam);
					} while (cr.moveToNext());
				}
			}
		}catch(Exception ex){
			
		}
	}
	/**
	 * Rebuilds the three department lists with the "Department" placeholder at index 0; for each
	 * row column 1 is the name and column 0 the id, added at the same position in every list.
	 */
	public void filldepartment() {
		try {
			objdepartment.clear();
			objdepartmentId.clear();
			lstDepartment.clear();
			objdepartment.add("Department");
			objdepartmentId.add("Department");
			// The placeholder record keeps lstDepartment aligned with the spinner, so position n
			// maps to the same department in all three lists.
			TeamPL objTeam = new TeamPL("Department", "Department", "", "");
			lstDepartment.add(objTeam);
			Cursor cursor = objSql.getDepartmentTeam();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					objdepartment.add(cursor.getString(1));
					objTeam = new TeamPL(cursor.getString(0),
							cursor.getString(1), cursor.getString(2),
							cursor.getString(3));
					lstDepartment.add(objTeam);
					objdepartmentId.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
		}catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the telecode names with the placeholder first, adding column 1 of each row from
	 * gettelecodes(type, depId) when it is not null; a failure while reading leaves the rows added
	 * so far.
	 */
	public void filltelecodes(int type,String depId) {
		try {
			objtelcodesName.clear();
			objtelcodesName.add("Select Telecode");
			AsSqlLite sql = new AsSqlLite(getActivity()
					.getApplicationContext());
			Cursor cursor = sql.gettelecodes(type,depId);
			if (cursor.moveToFirst()) {
				do {
					// Both sides of the condition test the same value.
					if (cursor.getString(1) != null
							&& cursor.getString(1) != null) {
						objtelcodesName.add(cursor.getString(1));
					}
				} while (cursor.moveToNext());
			}
		}catch (Exception e) {
		}
	}


	/**
	 * Reassign dialog on the shared layout with name, telecode and remarks hidden. Picking a
	 * department loads its agents and preselects the current assignee; the button checks both
	 * spinners, then saves the new assignee while keeping remarks, date and telecode, and reloads
	 * the due view.
	 */
	public void ReassignReminder() {
		try {
			// Starts the assignee lists with only the placeholder; they are filled when a
			// department is selected.
			fillAssign("A");
			filldepartment();
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogfornotes);
			TextView txtnametitle= (TextView)dialog.findViewById(R.id.txtnametitle);
			txtnametitle.setVisibility(View.GONE);
			final TextView input = (TextView) dialog.findViewById(R.id.txtName);
			// Only department and assignee are chosen here, so the name and remarks fields are
			// hidden.
			input.setVisibility(View.GONE);
			TextView txthead = (TextView) dialog.findViewById(R.id.txt_title);
			TextView txtrmhead = (TextView) dialog.findViewById(R.id.txtrmhead);
			txtrmhead.setVisibility(View.GONE);
			String shedulingDate = objcm.convertDatetimeFor(
					objlogs.get(pos).Shedulingdate, "yyyy-MM-dd HH:mm:ss",
					"dd-MMM-yy hh:mm a");
			final Spinner sp_department = (Spinner) dialog.findViewById(R.id.spinner_department);
			final Spinner sp = (Spinner) dialog.findViewById(R.id.spinner);
			sp.setVisibility(View.GONE);
			final Spinner sp_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);
			ArrayAdapter<String> teleadapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					objassignto);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sp.setLayoutParams(params);
			sp_allotedto.setAdapter(teleadapter);

			ArrayAdapter<String> departmentadapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					objdepartment);
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sp.setLayoutParams(params);
			sp_department.setAdapter(departmentadapter);
			final EditText edit_remarks = (EditText) dialog
					.findViewById(R.id.edit_remarks);
			edit_remarks.setVisibility(View.GONE);
			TextView txtCancel = (TextView) dialog
					.findViewById(R.id.txt_cancel);
			txtCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView txtreminder = (TextView) dialog
					.findViewById(R.id.txt_reminder);
			// The department of the current assignee is looked up and its position in
			// objdepartmentId preselects the department spinner, which in turn triggers the agent
			// reload below.
			String assignTo=objSql.getdepartmentName(objlogs
					.get(pos).assignto);
			sp_department.setSelection(objdepartmentId.indexOf(assignTo));

			if (objlogs.get(pos).type.equals("6")) {
				txthead.setText("Reminder on " + shedulingDate);
				txtreminder.setText("Add Reminder");
			} else if (objlogs.get(pos).type.equals("10")) {
				txthead.setText("Appointment on " + shedulingDate);
				txtreminder.setText("Add Appointment");
			} else if (objlogs.get(pos).type.equals("11")) {
				txthead.setText("Service Request on " + shedulingDate);
				txtreminder.setText("Add Service Request");
			} else if (objlogs.get(pos).type.equals("13")) {
				txthead.setText("Pick up on " + shedulingDate);
				txtreminder.setText("Add Pick up");
			} else {
				txthead.setText("Reminder on " + shedulingDate);
				txtreminder.setText("Add Reminder");
			}
			sp_department
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, final int position, long id) {
							// Position 0 is the placeholder, so the agent list is not reloaded for
							// it.
							if(position!=0){
							try {
								String departId=lstDepartment.get(position).Id;
								fillAssign(departId);
								ArrayAdapter<String> teleadapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_dropdown_item,
										objassignto);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
								sp_allotedto.setLayoutParams(params);
								sp_allotedto.setAdapter(teleadapter);
								String logAllotedId=objlogs.get(pos).assignto;
								// objassigntoId lines up with the spinner items, so the index of
								// the current assignee's id is its spinner position.
								int indexOf = objassigntoId.indexOf(logAllotedId);
								sp_allotedto.setSelection(indexOf);
							}catch (Exception e){
							}
						}
						}

						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			txtreminder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Department is checked before assignee, and the error is shown on the
					// spinner's selected view.
					if (sp_department.getSelectedItemPosition() == 0) {
						((TextView) sp_department.getSelectedView())
								.setError("Select department");
					} else if (sp_allotedto.getSelectedItemPosition() == 0) {
						((TextView) sp_allotedto.getSelectedView())
								.setError("Select assign to");
					} else{
								String teleCode = objlogs
										.get(pos).Telecode;
								// lstagent is in the same order as the assignee spinner, so the
								// selected position gives the agent's UserID.
								String allotedUd=lstagent.get(sp_allotedto.getSelectedItemPosition()).UserID;
								String Remarks = objlogs.get(pos).Remarks;
								// Remarks, date and telecode are taken unchanged from the row;
								// only the assignee and the acting user change.
								objSql.UpdateRereminderRemarks(Remarks,
								objlogs
								.get(pos).Rid, objlogs
								.get(pos).Shedulingdate,
								teleCode,allotedUd,objSql.getuserId());
								objSql.UpdateRereminderlogs(Remarks,
								objlogs
								.get(pos).Rid, objlogs
								.get(pos).Shedulingdate, 
								teleCode,objlogs.get(pos).Name);
							dialog.dismiss();
							rmdtype = 1;
							filldata(rmdtype,0);
					 }
			     }
			});
			dialog.show();
		}catch (Exception e){
		}
	}
	/**
	 * Dialog for saving a reminder at a newly picked time, reached from setTime. It mirrors the
	 * close dialog's department, telecode, name and notes handling, but on the button press writes
	 * the new schedule, log, customer name and feedback, then reloads the due view.
	 */
	public void fillRemarks(final String Shedulingdate) {
		try {
			filldepartment();
		
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogfornotes);
			TextView txthead = (TextView) dialog.findViewById(R.id.txt_title);
			final EditText input = (EditText) dialog.findViewById(R.id.txtName);
			// The header shows the time as "dd-MMM-yy hh:mm a", while the value saved is the
			// Shedulingdate argument in its stored form.
			String shedulingDate = objcm.convertDatetimeFor(Shedulingdate,
					"yyyy-MM-dd HH:mm:ss", "dd-MMM-yy hh:mm a");
			final Spinner sp_department = (Spinner) dialog.findViewById(R.id.spinner_department);
			final Spinner sp = (Spinner) dialog.findViewById(R.id.spinner);
			Spinner sp_allotedto = (Spinner) dialog.findViewById(R.id.spinner_allotedto);
			sp_department.setVisibility(View.VISIBLE);
			sp_allotedto.setVisibility(View.GONE);
			ArrayAdapter<String> teleadapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					objtelcodesName);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sp.setLayoutParams(params);
			sp.setAdapter(teleadapter);

			ArrayAdapter<String> departmentadapter = new ArrayAdapter<String>(
					getActivity(),
					android.R.layout.simple_spinner_dropdown_item,
					objdepartment);
			params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			sp.setLayoutParams(params);
			sp_department.setAdapter(departmentadapter);
			String deptId = objlogs
					.get(pos).DpId;
			// A null department id leaves the spinner on its placeholder.
			if (deptId!=null) {
				sp_department.setSelection(objdepartmentId.indexOf(deptId));
			}
			sp_department
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						public void onItemSelected(AdapterView<?> parent,
								View view, final int position, long id) {
							if(position!=0){
							try {
								String departId=lstDepartment.get(position).Id;
								filltelecodes(2,departId);
								ArrayAdapter<String> teleadapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_dropdown_item,
										objtelcodesName);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
								sp.setLayoutParams(params);
								sp.setAdapter(teleadapter);
								sp.setSelection(teleadapter.getPosition(objlogs
										.get(pos).Telecode));
							}catch (Exception e){
							}
						}
						}
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});

			final EditText edit_remarks = (EditText) dialog
					.findViewById(R.id.edit_remarks);
			String remrks = "";
			if (objlogs.get(pos).Remarks != ""
					&& objlogs.get(pos).Remarks != null) {
				remrks = objlogs.get(pos).Remarks;
				edit_remarks.setText(remrks);
				if (remrks != null && remrks != "") {
					edit_remarks.setSelection(remrks.length());
				}}
				// With a stored Name the field is filled and locked; otherwise CustomerName is
				// filled in and stays editable.
				String Uname="";
				if(objlogs.get(pos).Name!=null &&
				   !objlogs.get(pos).Name.equals("")){
					Uname=objlogs.get(pos).Name;
					input.setFocusable(false);  
					input.setFocusableInTouchMode(false);
					input.setClickable(false);
				   }
				else if( objlogs.get(pos).CustomerName!=""&
						objlogs.get(pos).CustomerName!=null){
					Uname=objlogs.get(pos).CustomerName;
				}
					input.setText(Uname);
			TextView txtCancel = (TextView) dialog
					.findViewById(R.id.txt_cancel);
			txtCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView txtreminder = (TextView) dialog
					.findViewById(R.id.txt_reminder);
			if (objlogs.get(pos).type.equals("6")) {
				txthead.setText("Reminder on " + shedulingDate);
				txtreminder.setText("Add Reminder");
			} else if (objlogs.get(pos).type.equals("10")) {
				txthead.setText("Appointment on " + shedulingDate);
				txtreminder.setText("Add Appointment");
			} else if (objlogs.get(pos).type.equals("11")) {
				txthead.setText("Service Request on " + shedulingDate);
				txtreminder.setText("Add Service Request");
			} else if (objlogs.get(pos).type.equals("13")) {
				txthead.setText("Pick up on " + shedulingDate);
				txtreminder.setText("Add Pick up");
			} else {
				txthead.setText("Reminder on " + shedulingDate);
				txtreminder.setText("Add Reminder");
			}
			txtreminder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (input.getText().toString().equals("")) {
						input.setError("Enter Name");
					} else if (sp.getSelectedItemPosition() == 0) {
						((TextView) sp.getSelectedView())
								.setError("Select Telecode");
					} else if (edit_remarks.getText().toString().equals("")) {
						edit_remarks.setError("Enter notes");
						edit_remarks.addTextChangedListener(new TextWatcher() {
							@Override
							public void onTextChanged(CharSequence s,int start, int before, int count) {
								edit_remarks.setError(null);
							}
							@Override
							public void beforeTextChanged(CharSequence s,int start, int count, int after) {
							}
							@Override
							public void afterTextChanged(Editable s) {
							}
						});
					}else{
							// Department id comes from lstDepartment at the spinner position,
							// which matches because both lists are built in the same order.
							String teclode = sp.getSelectedItem()
							.toString();
					int sposition=sp_department.getSelectedItemPosition();
					String depId=lstDepartment.get(sposition).Id; 
							if (!teclode.equals("Select Telecode")) {
								String Remarks = edit_remarks.getText()
										.toString();
								// The reminder row and its log row are both written with the new
								// time, telecode, name and department, followed by the customer
								// name and a feedback entry tied to LogsId.
								objSql.UpdateRereminder(Remarks, objlogs
										.get(pos).Rid, Shedulingdate,
										teclode, input.getText().toString(),depId,objSql.getuserId());
								objSql.UpdateRereminderlogsNew(Remarks, objlogs
										.get(pos).Rid, Shedulingdate,
										teclode, input.getText().toString(),depId);
								objSql.InsertCustomeTb(objlogs.get(pos).Mobile,input.getText()
										.toString());
								String logsId=objlogs.get(pos).LogsId;
								objSql.AddFeedback(Remarks, teclode,logsId,input.getText()
								.toString(),depId);
								dialog.dismiss();
								rmdtype = 1;
								filldata(rmdtype,0);
							} else {
								Toast.makeText(getActivity()
										.getApplicationContext(),
										"Select Telecode", Toast.LENGTH_LONG)
										.show();
							}
						}
					}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Same date picker as setdate, seeded from the reminder's time with today as the minimum, but
	 * it leads to setTimeCustom, which saves without a dialog.
	 */
	public void setdateCustom() {
		try {
			DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(),
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker datepicker, int selectedyear,
								int selectedmonth, int selectedday) {
							selectedmonth = selectedmonth + 1;
							setTimeCustom(selectedday, selectedmonth, selectedyear);
						}
					}, mYear, mMonth, mDay);
			try {
				SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
				String mydate = curFormater.format(new Date());
				Date dateObj = curFormater.parse(mydate);
				// Formatting and parsing back drops the time of day, so today itself stays
				// selectable.
				mDatePicker.getDatePicker().setMinDate(dateObj.getTime());
			} catch (Exception e) {

			}
			mDatePicker.show();
		} catch (Exception e) {

		}
	}

	/**
	 * After a time is picked, builds the date string as setTime does, then saves it as the
	 * reminder's new schedule with its stored telecode, remarks and name, and reloads the due
	 * view.
	 */
	public void setTimeCustom(int day, int month, int year) {
		try {
			TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker timePicker,
								int selectedHour, int selectedMinute) {
							try {
								AsSqlLite sql = new AsSqlLite(getActivity()
										.getApplicationContext());
								String Date = "";
								if (month < 10) {
									Date = year + "-" + "0" + month + "-"
											+ day + " " + selectedHour + ":"
											+ selectedMinute + ":" + "00";
								} else {
									Date = year + "-" + month + "-" + day + " "
											+ selectedHour + ":"
											+ selectedMinute + ":" + "00";
								}
								String DateTime = objcm.convertDatetimeFor(
										Date, "yyyy-MM-dd HH:mm:ss",
										"yyyy-MM-dd HH:mm:ss");
								// Reusing the stored telecode means only the time changes in the
								// reminder and log rows.
								String teleCode = sql
										.getteletcode(objlogs
												.get(pos).Rid);
								sql.UpdateRereminder(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid,DateTime, teleCode,objlogs.get(pos).Name,objSql.GetuserId());
								sql.UpdateRereminderlogs(objlogs
										.get(pos).Remarks, objlogs
										.get(pos).Rid,DateTime, teleCode,objlogs.get(pos).Name);
								rmdtype = 1;
								filldata(rmdtype,0);
							} catch (Exception e) {
							}
						}
					}, mHour, mMinute, false);
			mTimePicker.show();
		} catch (Exception e) {

		}
	}

	/**
	 * Reloads the first page of the current view when the "GetRmdrupdate" broadcast arrives.
	 */
	BroadcastReceiver GetRmdrupdate = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			try {
				// Broadcasts without extras are ignored.
				if (intent.getExtras() != null) {
					filldata(rmdtype,0);
				}
			} catch (Exception e) {
			}
		}
	};

	/**
	 * Swipe-to-refresh: builds the request URL from the user id and the device token, logs it
	 * without the token, and hands it to GetreminderRequest.
	 */
	@Override
	public void onRefresh() {
		try {
	        String TokenId=objSql.getdeviceId();
	        // Both values are URL-encoded as UTF-8 so they pass unchanged as query parameters.
	        final String params = "userid=" + URLEncoder.encode(UserId, "UTF-8")+
					   "&tokenkey=" + URLEncoder.encode(TokenId, "UTF-8");
			String url=ServerUrl.of("https://api.example/MobileApi/getReminderDataNew?") + params;
			// the token key is left out of the log
			Log.d("CheckCalluploadings","CheckCalluploadings url " + url.substring(0, url.indexOf("&tokenkey=")));
			GetreminderRequest(url);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Fetches reminders and merges them into the local store. Each array element is handled in its
	 * own try block, so one malformed entry does not stop the rest; afterwards the current view
	 * reloads, and both the success and error paths stop the refresh spinner.
	 */
	private void GetreminderRequest(String url) {
		// Drops any earlier refresh still pending so two responses do not write the same rows.
		Controller.getInstance().cancelPendingRequests(tag_string_req);
		StringRequest stringRequest = new StringRequest(Request.Method.GET,
				url,new
				Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONArray jobject = new JSONArray(response);
							// Whether the array is empty or not, the list is reloaded, so a
							// refresh always redraws from the local store.
							if (jobject.length() > 0) {
							for (int i = 0; i < jobject.length(); i++) {
							{
								try
								{
									JSONObject ob = jobject.getJSONObject(i);
									String CallId="";
									String mobile = ob.getString("mobile"); 
								if (mobile != null) {
									// This marker value means the entry carries a comma-separated
									// delUsers list, and each item is passed to DeleteReminders.
									if (mobile.equals("Deleted Reminder")) {
										String delUsers = ob.getString("delUsers");
										String[] Users = delUsers.split(",");
										for (int ii=0;ii<Users.length;ii++) {
										String del=Users[ii].toString();
									          if(del!=null){
									        	objSql.DeleteReminders(del);  
									           }
										    }
							    		} else {
						               String name = ob.getString("name");
									   String scheduleDt = ob.getString("scheduleDt"); 
									if(scheduleDt!=null){
										// Dates are passed through convertDatetimeFor with the
										// same pattern in and out before storing.
										scheduleDt=objcm.convertDatetimeFor(scheduleDt,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss");
								      }
								  String resCDt = ob.getString("resCDt"); 
								 if(resCDt!=null){
										resCDt=objcm.convertDatetimeFor(resCDt,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd HH:mm:ss");
								 }
								 String smsText = ob.getString("smsText"); 
								 String teleCode= ob.getString("teleCode"); 
								 CallId= ob.getString("CallID"); 
								 String status= ob.getString("status"); 
								 String cBy= ob.getString("cBy"); 
								 String allotedT= ob.getString("allotedT"); 
								 String department= ob.getString("department"); 
								 String logStatus= ob.getString("logStatus"); 
								 // A JSON null comes back from getString as the text "null", so a
								 // department of "null" in any case is stored as an empty string.
								 if(department.toUpperCase().equals("NULL")){
								 department="";
								 }
								 String upBy= ob.getString("upBy"); 
								 String getStatus= ob.getString("getStatus"); 
								 // A missing or null getStatus defaults to "1".
								 if(getStatus==null || getStatus.toUpperCase().equals("NULL")){
								 getStatus="1";
								 } 
								// When the last update came from a different, non-empty user, a
								// delivery report with value "2" is stored for the call id.
								if(!upBy.equals(UserId) && upBy.length()>0){
									objSql.InsertDeliveryReport(CallId,"2");
								 }
									Log.d("GetdeliveryReport","GetdeliveryReport "+status);
								 // Stores the reminder row; mobile and CallId are each passed in
								 // two argument positions.
								 objSql.insertshedulingCallTBFromserverN(name, mobile,
										scheduleDt, resCDt, smsText, teleCode,
										CallId,status,mobile,cBy,allotedT,department,upBy,getStatus,logStatus,CallId);
								// The customer name is saved only when it is non-empty and not the
								// text "null".
								if(name!=null && !name.equals("") && name.length()>0 && !name.equalsIgnoreCase("null")){
						                 objSql.InsertCustomeTb(mobile, name);		
									     }
							    		}
								      }
								    } catch (Exception e) {
								
							}
						  }
							}
								// Reloads the first page of the current tab so the list shows what
								// was just stored.
								filldata(rmdtype,0);
							}else{
								filldata(rmdtype,0);
							}
						} catch (Exception ex) {

						} finally {
							// Runs even when parsing the whole response fails, so the spinner
							// never stays on after a response.
							swipeLayout.setRefreshing(false);
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On a network or server error the list is left as it was and only the
						// spinner stops.
						swipeLayout.setRefreshing(false);
					}
				});
		Controller.getInstance().addToRequestQueue(stringRequest,tag_string_req);
	}

	/**
	 * Loads one page of reminders for the given type, search text and offset into objlogs. Offset
	 * 0 replaces the list and redraws it; a positive offset appends the page and announces only
	 * the new rows. Either way the paging gate is reopened when the query finishes.
	 */
	public void filldata(int type,int Ofset) {
		try {
			// Clearing and notifying first removes stale rows even if the query below then fails.
			if(Ofset==0){
			objlogs.clear();
			adapter.notifyDataSetChanged();
			}
			Cursor cr = objSql.GetaReminders(type,Ofset,Searchtext);
			// Index of the last row before this page. Example: 20 rows and a page of 10 gives
			// curSize 19, then 10 items inserted from position 20.
			int curSize=objlogs.size()-1;
			if (cr != null && cr.moveToFirst()) {
				do {
					String Rid = cr.getString(0);
					String Name = cr.getString(1);
					// Cursor columns do not follow field order: remarks is column 14, customer
					// name 13, company id 15 and logs id 16.
					String Remarks = cr.getString(14);
					String Mobile = cr.getString(2);
					String Shedulingdate = cr.getString(3);
					String Status = cr.getString(4);
					String Telecode = cr.getString(5);
					String assignto = cr.getString(6);
					String creator = cr.getString(7);
					String LeadId = cr.getString(8);
					String LeadStatus = cr.getString(9);
					String rmType = cr.getString(10);
					// A null type defaults to "6", which the dialogs title as a reminder.
					if (rmType == null) {
						rmType = "6";
					}
					String Logstatus = cr.getString(11);
					String DpId = cr.getString(12);
					String CustomerName = cr.getString(13);
					String companyId=cr.getString(15);
					String LogsId = cr.getString(16);
					RemidersPL objRp = new RemidersPL(Rid, Name, Mobile,
							Shedulingdate, Status, Telecode, assignto,
							creator, LeadId, LeadStatus, rmType, Logstatus,
							DpId, CustomerName,Remarks,companyId,LogsId);
					objlogs.add(objRp);
				} while (cr.moveToNext());
			}
			// The cursor is closed here once all its rows have been copied into objlogs.
			if (cr != null) {
				cr.close();
			}
			// For an appended page the new rows are announced as one range after the old size;
			// with 0 as offset the whole list is redrawn instead.
			if(Ofset>0){
				// Scrolls to the last row that existed before the append.
				recycler_first.smoothScrollToPosition(curSize);
				adapter.notifyItemRangeInserted(curSize +1, objlogs.size() - curSize - 1);
			}else{
		    adapter.notifyDataSetChanged();
			}
			// Reopens the gate so the next scroll to the end can load another page.
			loaging = true;
		} catch (Exception ex) {
		}
	}

	/**
	 * Unregisters the receiver registered in onCreateView; an exception here is swallowed so the
	 * super call still runs.
	 */
	@Override
	public void onDestroy() {
		try{
	     if(GetRmdrupdate !=null){
		 getContext().unregisterReceiver(GetRmdrupdate);
		 }
		}catch (Exception ex) {
			 
		 }
		super.onDestroy();
	}
	/**
	 * Request code 2 is used for the close and edit flows started from the long-press menu; the
	 * list reloads whatever resultCode comes back.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
             if(requestCode == 2){
            	 filldata(rmdtype,0); 
             }
	} catch (Exception e) {
		
	}
	}
}
