/*
 * Reads a repeat flag, alarm text and a serialized Notes object from the start intent. It parses
 * the alarm text as "dd-MMM-yyyy hh:mm a" in US locale, passes the epoch millis and the note's
 * fields to onSchedulAlarm tagged "notes", and then stops itself.
 */
package com.weldetor.Services

import android.content.Intent

import androidx.lifecycle.LifecycleService

import com.britetia.Room.Notes
import com.weldetor.Room.CanDatabase
import com.weldetor.Utils.onSchedulAlarm

import java.text.SimpleDateFormat
import java.util.Locale

class RebootNotesAlramService : LifecycleService() {
    lateinit var reminderDatabase: CanDatabase
    lateinit var notes: Notes
    var isRepete = ""
    var alermDate = ""

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        isRepete = intent!!.getStringExtra("isRepete")!!
        alermDate = intent.getStringExtra("alermDate")!!
        notes = (intent.getSerializableExtra("notesData") as Notes?)!!
        val formatter = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
        // Missing extras or unparsable text throw before the try, so those failures are not caught
        // here.
        val newDate = formatter.parse(alermDate)
        try {
            onSchedulAlarm(
                this, newDate.time, "" + notes.mSortList, "" + notes.name, isRepete, alermDate,
                notes.id, notes.repeatDays, "notes", ""
            )
            stopSelf()
        } catch (ex: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
    }
}
