/*
 * Plays one recording from the URL passed in the intent and shows that call's details, with play,
 * pause and stop buttons and a seconds-based seek bar. In onCreate the extras are read, the
 * details are bound and the player is prepared asynchronously. Its prepared listener starts
 * playback and a handler loop that refreshes the seek bar and labels once a second. The pause flag
 * separates resuming from a fresh start. Stop and completion reset the player and end the loop,
 * and onDestroy releases it.
 */
package com.weldetor.Views.Activities.ivr

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import kotlinx.android.synthetic.main.activity_play_audio.*

class PlayAudioActivity : BaseActivity() {

    // Read from the "mData" extra in onCreate before bindDetail uses it.
    lateinit var mData: ApiResponseModels.IVRListByResponse.Response.Objlist
    // One player serves the whole screen: stop and completion return it to idle with reset() so it
    // can be prepared again, and only onDestroy releases it.
    val mediaPlayer = MediaPlayer()
    // True only between a pause click and the next play or stop; it tells play to resume the
    // prepared player instead of preparing a new source.
    private var pause = false
    // Assigned in initializeSeekBar; stop reaches removeCallbacks only once playback has begun,
    // and the prepared listener assigns this on the main thread straight after start().
    private lateinit var runnable: Runnable
    // Created on the main thread with the activity, so the posted progress updates run where the
    // views may be touched.
    private var handler = Handler()
    var mAudioUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_audio)

        // The cast throws if the extra is missing or of another type.
        mData =
            intent.getSerializableExtra("mData") as ApiResponseModels.IVRListByResponse.Response.Objlist
        mAudioUrl = intent.getStringExtra("audioUrl")!!

        imgBackFinish.setOnClickListener { finish() }

        txtPageTitle.text = "Playing Recording"
        txtRightView.text = "v " + com.weldetor.Utils.Utils.getAppVersionName(this)

        bindDetail()

        val uri = Uri.parse(mAudioUrl)
        with(mediaPlayer) {
            setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            setDataSource(this@PlayAudioActivity, uri)
            // prepareAsync() reads the source off the UI thread; playback and the progress loop
            // start once it is prepared, and the buttons below already show the playing state. A
            // source that can't be read ends as a finished recording does (completion below).
            setOnPreparedListener {
                start()
                initializeSeekBar()
            }
            prepareAsync()
        }

        playBtn.isEnabled = false
        pauseBtn.isEnabled = true
        stopBtn.isEnabled = true


        /** play click */
        playBtn.setOnClickListener {
            // While paused the player is still prepared, so it can restart from its current
            // position without a new data source.
            if (pause) {
                mediaPlayer.seekTo(mediaPlayer.currentPosition)
                mediaPlayer.start()
                pause = false
                initializeSeekBar()
            } else {
                // This branch is reached after stop or the recording's end, when reset() has
                // returned the player to idle and a new data source is required; the prepared
                // listener set in onCreate starts it.
                val uri = Uri.parse(mAudioUrl)
                with(mediaPlayer) {
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                    )
                    setDataSource(this@PlayAudioActivity, uri)
                    prepareAsync()
                }
            }
            playBtn.isEnabled = false
            pauseBtn.isEnabled = true
            stopBtn.isEnabled = true


        }


        /** pause media */
        pauseBtn.setOnClickListener {
            // Clicks while nothing is playing, including while preparing, change nothing.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
                pause = true
                playBtn.isEnabled = true
                pauseBtn.isEnabled = false
                stopBtn.isEnabled = true
            }
        }


        /** stop click */
        stopBtn.setOnClickListener {
            // Acts only on a started or paused player, so repeated stop clicks are ignored.
            if (mediaPlayer.isPlaying || pause) {
                pause = false
                seek_bar.setProgress(0)
                mediaPlayer.stop()
                // reset() leaves the player idle so that play can set the data source again
                mediaPlayer.reset()
                // Ends the once-a-second progress loop so it no longer reads the reset player.
                handler.removeCallbacks(runnable)
                playBtn.isEnabled = true
                pauseBtn.isEnabled = false
                stopBtn.isEnabled = false
                tv_pass.text = ""
                tv_due.text = ""
                Toast.makeText(this, "media stop", Toast.LENGTH_SHORT).show()
            }
        }


        /** completion */
        mediaPlayer.setOnCompletionListener {
            // A recording that plays to its end leaves the screen as stop does, so play can set
            // the data source again.
            seek_bar.setProgress(0)
            mediaPlayer.reset()
            handler.removeCallbacksAndMessages(null)
            playBtn.isEnabled = true
            pauseBtn.isEnabled = false
            stopBtn.isEnabled = false
            tv_pass.text = ""
            tv_due.text = ""
        }


        /** seek bar change listener */
        seek_bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is in whole seconds and seekTo takes milliseconds, so dragging to 42
                // seeks to 42000 ms; fromUser keeps the loop's own progress updates from seeking.
                if (fromUser) mediaPlayer.seekTo(progress * 1000)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }


    private fun initializeSeekBar() {
        // The bar spans whole seconds; a 95500 ms recording gives a maximum of 95.
        seek_bar.max = mediaPlayer.seconds

        // Each tick shows elapsed and remaining seconds, then reposts itself a second later until
        // its callbacks are removed; at 30 of 95 seconds the labels read "30 sec" and "65/95 sec".
        runnable = Runnable {
            seek_bar.progress = mediaPlayer.currentSeconds
            tv_pass.text = "${mediaPlayer.currentSeconds} sec"
            val diff = mediaPlayer.seconds - mediaPlayer.currentSeconds
            tv_due.text = "${diff}/${mediaPlayer.seconds} sec"

            handler.postDelayed(runnable, 1000)
        }

        // The first tick comes one second after playback starts, so the labels stay as they were
        // until then.
        handler.postDelayed(runnable, 1000)


    }

    // Integer division drops the remainder, so 1999 ms counts as 1 second.
    val MediaPlayer.seconds: Int
        get() {
            return this.duration / 1000
        }

    val MediaPlayer.currentSeconds: Int
        get() {
            return this.currentPosition / 1000
        }

    override fun onBackPressed() {
        super.onBackPressed()

        // A paused player is not stopped here; onDestroy releases it.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
    }

    // Leaving the screen in any way ends the progress loop and releases the player.
    override fun onDestroy() {
        // Pending ticks are removed before release so none reads the released player.
        handler.removeCallbacksAndMessages(null)
        mediaPlayer.release()
        super.onDestroy()
    }

    // Fills the detail views from mData, replacing a blank caller name and a missing transfer name
    // with "UnKnown".
    private fun bindDetail() {

        // Only an empty name is replaced here; any other value is shown with its group name in
        // brackets.
        if (mData.getCli_customerName() == "") {
            txtCallerName.text = "UnKnown"
        } else {
            txtCallerName.text =
                mData.getCli_customerName().toString() + "(" + mData.getCli_CustomerGroupName()
                    .toString() + ")"
        }

        if (mData.getTrfns_name() == null) {
            txtUserName.text = "UnKnown"
        } else {
            txtUserName.text =
                mData.getTrfns_name().toString() + "(" + mData.getTrfns_erpID() + ")"
        }

        txtCallerNo.text = "Caller No: " + mData.getCli().toString()
        txtIvrNo.text = "IVR No: " + mData.getIvrNumber().toString()

        // Disposition and group are written only when present; otherwise the views keep whatever
        // text the layout gives them.
        if (mData.getTrfns_disposition() != null) {
            txtStatusDetail.text = "" + mData.getTrfns_disposition().toString()
        }

        if (mData.getTrfns_group() != null) {
            txtGroup.text = "" + mData.getTrfns_group().toString()
        }

        txtTalkTime.text = "TalkTime: " + mData.getDisplay_time().toString()
        txtDuration.text = "Duration: " + mData.getDuration().toString()


        // The lead rows are shown only when a lead ID exists and are hidden otherwise.
        if (mData.getLeadID() != null) {
            txtLeadId.visibility = View.VISIBLE
            txtLeadName.visibility = View.VISIBLE
            txtLeadId.text = "Lead Id: " + mData.getLeadID().toString()
            txtLeadName.text = "Lead Name: " + mData.getLeadCustomerName().toString()
        } else {
            txtLeadId.visibility = View.GONE
            txtLeadName.visibility = View.GONE
        }

        // Only "answered", "cancel" and "noanswer" pick a coloured dot; any other disposition
        // leaves the background as it is.
        if (mData.getTrfns_disposition() == "answered") {
            viewStatus.background = ContextCompat.getDrawable(this, R.drawable.dot_shape_green)
        } else if (mData.getTrfns_disposition() == "cancel") {
            viewStatus.background = ContextCompat.getDrawable(this, R.drawable.dot_shape_red)
        } else if (mData.getTrfns_disposition() == "noanswer") {
            viewStatus.background = ContextCompat.getDrawable(this, R.drawable.dot_shape_yellow)
        }

    }
}
