/*
 * Service whose work method is empty; its only logic is a helper that normalises phone numbers.
 */
package com.weldetor.Service;

import android.app.IntentService;
import android.content.Intent;

import com.weldetor.Utility.Controller;

/**
 * Does no work when started.
 */
public class SMSlogsget extends IntentService {
	private Controller aController = null;

	public SMSlogsget() {
		super(SMSlogsget.class.getName());
	}

	protected void onHandleIntent(Intent paramIntent) {
	}

	/**
	 * Removes all whitespace and keeps the last 10 characters, so "00 1234 567890" becomes
	 * "001234567890" and then "1234567890". A null input makes each step throw, and null is
	 * returned.
	 */
	public String mobiletrim(String str) {
		try {
			str = str.replace(" ", "").trim();
		} catch (Exception ex) {

		}
		try {
			str = str.replaceAll("\\s+", "");
		} catch (Exception ex) {

		}
		try {
			if (str.length() > 10) {
				str = str.substring(str.length() - 10);
			}
		} catch (Exception ex) {

		}

		return str;
	}
}
