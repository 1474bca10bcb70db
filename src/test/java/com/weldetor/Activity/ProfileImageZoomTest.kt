package com.weldetor.Activity

import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.weldetor.R
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The app's own activity, started with its real layout and theme: a stored image shown full screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileImageZoomTest {

    @Test
    fun showsAStoredImageUnderItsToolbar() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "profile.png")
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = Intent(app, ProfileImageZoom::class.java)
            .putExtra("imageurl", file.path).putExtra("Imgtype", "1")
        val activity = Robolectric.buildActivity(ProfileImageZoom::class.java, intent).setup().get()

        assertNotNull(activity.findViewById<ImageView>(R.id.img_profilezoom).drawable)
        // the theme has no action bar of its own, so the layout's toolbar becomes it
        assertNotNull(activity.supportActionBar)
    }
}
