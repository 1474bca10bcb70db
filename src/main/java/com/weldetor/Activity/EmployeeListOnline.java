package com.weldetor.Activity;

/** Picks the employee a ticket is transferred to (the team's employees, as EmployeeList). */
public class EmployeeListOnline extends EmployeeList {
}
