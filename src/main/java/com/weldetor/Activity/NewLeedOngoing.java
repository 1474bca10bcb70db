/*
 * Shows one lead ticket in a three-tab pager (lead info, CRM form, timeline). The ticket comes
 * either from the local database by the "TicketId" extra or from a serialized "model" extra.
 * onCreate sets up the toolbar and database helper, then calls init, which cancels the related
 * notification and resolves the model. If no model is found, init finishes the activity; otherwise
 * it fills the header, builds the pager and starts GetCrmTasksCRMFormData for the ticket.
 * ReloadActivity lets other code broadcast "UpdateUI" and then either restart or close this
 * screen.
 */
package com.weldetor.Activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetor.Database.AsSqlLite;
import com.weldetor.Fragment.InnerCRMFormFragment;
import com.weldetor.Fragment.LeadInfoFragment;
import com.weldetor.Fragment.TimelineFragment;
import com.weldetor.Model.NewLeadsPL;
import com.weldetor.R;
import com.weldetor.Service.GetCrmTasksCRMFormData;
import com.weldetor.Utility.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class NewLeedOngoing extends AppCompatActivity {
  private TabLayout tabLayout;
  private ViewPager viewPager;
  ViewPagerAdapter adapter;
  /**
   * Lead shown by every tab. It is null until init resolves it, and Filldata reads it only to copy
   * leadSourceName.
   */
  NewLeadsPL model;
  AsSqlLite objSql;
  public ImageView imgshare, imgedit;
  /**
   * Points at the same object as model once init succeeds, so code holding this activity can read
   * the current lead.
   */
  public NewLeadsPL modelNoti;
  ArrayList<NewLeadsPL> mData;
  int Updateflag = 0;
  String type = "";
  String Noti = "";
  String sr = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_leed_ongoing);
    // Must exist before init runs, because Filldata queries through it.
    objSql = new AsSqlLite((getApplicationContext()));
    Toolbar toolbar = (Toolbar) findViewById(R.id.gmail_toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    init();
  }

  void init() {
    String str = getIntent().getStringExtra("TicketId");
    type = getIntent().getStringExtra("type");
    sr = getIntent().getStringExtra("sr");

    // Cancel the notification whose id is given by sr, or the default one
    if (sr != null) {
      NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
      if (CommonMethods.isNumeric(sr)) {
        nm.cancel(Integer.parseInt(sr));
      } else {
        nm.cancel(1);
      }
    }
    // A "TicketId" extra takes priority and only the first matching row becomes the model. The
    // "model" extra is read only when no ticket id is given.
    if (str != null) {
      Filldata(str);
      if (mData.size() > 0) {
        model = mData.get(0);
      }
    } else {

      model = (NewLeadsPL) getIntent().getSerializableExtra("model");
    }
    if (model == null) {
      finish();
      return;
    }

    TextView txtcutname = (TextView) findViewById(R.id.txtcutname);
    TextView txtticketnumber = (TextView) findViewById(R.id.txtticketnumber);

    // model is non-null here: when no row matched the ticket id, when Filldata threw, or when no
    // "model" extra was passed, the activity has already finished.
    txtcutname.setText(model.Issue + " #" + model.TicketNo);
    txtticketnumber.setText("#" + model.TicketNo);
    modelNoti = model;
    viewPager = (ViewPager) findViewById(R.id.viewpager);
    setupViewPager(viewPager);
    tabLayout = (TabLayout) findViewById(R.id.tabs);
    tabLayout.setupWithViewPager(viewPager);
    // Custom tab views are set by positions 0 to 2. This relies on setupViewPager having added the
    // three fragments in this order before setupWithViewPager created the tabs.
    tabLayout.getTabAt(0).setCustomView(R.layout.tablayout_leadongoing_leadinfo);
    tabLayout.getTabAt(1).setCustomView(R.layout.tablayout_leadongoing_crmform);
    tabLayout.getTabAt(2).setCustomView(R.layout.tablayout_leadongoing_timeline);
    CommonMethods ob = new CommonMethods();
    // The service is started only when it is not already running and the ticket number is
    // non-empty. The ticket is passed under "CrmTicketNos".
    if (!ob.isMyServiceRunninglogs(
        com.weldetor.Service.GetCrmTasksCRMFormData.class,
        getApplicationContext())) {
      if (model.TicketNo.length() > 0) {
        Intent intent = new Intent(getApplicationContext(),
            com.weldetor.Service.GetCrmTasksCRMFormData.class);
        intent.putExtra("CrmTicketNos", model.TicketNo);
        this.startService(intent);
      }

    }
  }

  /**
   * Rebuilds mData from the cursor for ticket str and the current sr value. Any exception leaves
   * mData holding whatever rows were added before it, possibly none, and init then finishes the
   * activity on an empty list.
   */
  public void Filldata(String str) {
    try {
      mData = new ArrayList<>();

      Cursor c = objSql.GetDueUpComingTasksRmd(str, sr);
      if (c != null && c.moveToFirst()) {
        do {
          // Columns are read by position, so indices 0 to 36 must match the column order of the
          // cursor from GetDueUpComingTasksRmd.
          String Contactid = c.getString(0),
              ContactName = c.getString(1),
              LeedStageId = c.getString(2),
              LeedStageName = c.getString(3),
              EndDate = c.getString(4),
              TicketNo = c.getString(5),
              Appid = c.getString(6),
              IsFav = c.getString(7),
              CutName = c.getString(8),
              DueEndDateTime = c.getString(9),
              IssueDescription = c.getString(10),
              IsCallbackRequired = c.getString(11),
              ContactImageurl = c.getString(12),
              phoneNo = c.getString(13),
              EmailId = c.getString(14),
              UserImageurl = c.getString(15),
              EndDateTime = c.getString(16),
              AlertType = c.getString(17),
              AlertTypeId = c.getString(18),
              CallbackRequiredUntil = c.getString(19),
              StartDateTime = c.getString(20),
              StartDate = c.getString(21),
              Remarks = c.getString(22),
              MobileNo = c.getString(23),
              AppName = c.getString(24),
              Status = c.getString(25),
              NotificationCount = c.getString(26),
              readstatus = c.getString(27),
              RemindDate = c.getString(28),
              RemindType = c.getString(29),
              LeadSource = c.getString(30),
              Task = c.getString(31),
              SrId = c.getString(32),
              SrType = c.getString(33),
              Appstage = c.getString(34),
              AppstageId = c.getString(35),
              AppName1 = "";

          // Column 36 may be null; AppName1 then stays the empty string.
          if (c.getString(36) != null) {
            AppName1 = c.getString(36);
          }

          // When called from init, model is still null, so leadSourceS is the empty string. Only a
          // later call after a model exists copies its leadSourceName.
          String leadSourceS = "";
          if (model != null) {
            leadSourceS = model.leadSourceName;
          }


          // Empty strings fill the NewLeadsPL constructor slots that this query does not supply.
          // The argument order must follow that constructor's parameter order.
          NewLeadsPL ContactPL = new NewLeadsPL(IsCallbackRequired, EndDate, DueEndDateTime,
              ContactImageurl, LeedStageName, phoneNo, CallbackRequiredUntil,
              Contactid, ContactName, EmailId,
              EndDateTime, UserImageurl, "", "", "", "", "", "", "", "",
              "", "", StartDateTime, "", "", AlertTypeId, SrId, LeedStageId, "", "",
              CutName, AlertType, StartDate, Appid, Remarks, AppName, TicketNo, MobileNo,
              LeadSource, Task, SrType, AppstageId, Appstage, AppName1, leadSourceS);
          mData.add(ContactPL);
        } while (c.moveToNext());
      }
    } catch (Exception ex) {

    }

  }

  /**
   * Broadcasts "UpdateUI" first, so listeners refresh even when this screen closes. flag 1
   * restarts the activity with the same intent and no transition animation; any other value just
   * finishes it.
   */
  public void ReloadActivity(int flag) {
    Intent localIntent = new Intent();
    localIntent.setAction("UpdateUI");
    sendBroadcast(localIntent);
    if (flag == 1) {
      finish();
      overridePendingTransition(0, 0);
      startActivity(getIntent());
      overridePendingTransition(0, 0);
    } else {
      finish();
    }

  }

  public void setupViewPager(ViewPager viewPager) {
    adapter = new ViewPagerAdapter(getSupportFragmentManager());
    LeadInfoFragment one = new LeadInfoFragment();

    Bundle bundle = new Bundle();

    // All three fragments receive this same Bundle instance, carrying the model and the "type"
    // extra.
    bundle.putSerializable("model", model);
    bundle.putSerializable("type", type);
    one.setArguments(bundle);
    InnerCRMFormFragment two = new InnerCRMFormFragment();
    two.setArguments(bundle);
    TimelineFragment three = new TimelineFragment();

    three.setArguments(bundle);
    adapter.addFragment(one, "Lead Info");
    adapter.addFragment(two, "CRM Form");
    adapter.addFragment(three, "Timeline");
    viewPager.setAdapter(adapter);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar's up arrow finishes through supportFinishAfterTransition, so a
        // shared-element exit transition can run.
        supportFinishAfterTransition();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }

  }

  /**
   * Keeps fragments and titles in two parallel lists filled by addFragment, so position n in one
   * list matches position n in the other.
   */
  public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
      super(manager);
    }

    @Override
    public Fragment getItem(int position) {
      return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }

    public void addFragment(Fragment fragment, String title) {
      mFragmentList.add(fragment);
      mFragmentTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mFragmentTitleList.get(position);
    }

    /**
     * Replaces the title at position 1, the "CRM Form" page as added in setupViewPager. It needs
     * at least two pages, and notifyDataSetChanged makes the pager pick up the new title.
     */
    public void updatetitle(String title) {

      mFragmentTitleList.set(1, title);
      notifyDataSetChanged();
    }

  }

}
