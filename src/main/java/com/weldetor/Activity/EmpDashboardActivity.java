package com.weldetor.Activity;

/** The menu's "My team tasks": my team's tasks dashboard (MyTeamDashboardActivity). */
public class EmpDashboardActivity extends MyTeamDashboardActivity {
}
