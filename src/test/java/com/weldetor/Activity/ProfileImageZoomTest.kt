package com.weldetor.Activity

import android.content.Intent
import android.graphics.Bitmap
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.weldetor.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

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

    @Test
    fun aNetworkImageDoesNotHoldUpTheScreen() {
        // a server that takes the connection and answers nothing, for up to 5 s
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 5000 }
        val done = CountDownLatch(1)
        val letGo = AtomicBoolean(false)
        thread {
            runCatching { server.use { it.accept().use { done.await(5, TimeUnit.SECONDS); letGo.set(true) } } }
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ProfileImageZoom::class.java)
            .putExtra("imageurl", "https://127.0.0.1:${server.localPort}/photo.png").putExtra("Imgtype", "2")
        Robolectric.buildActivity(ProfileImageZoom::class.java, intent).setup()

        assertFalse("the screen waited for the server", letGo.get())
        done.countDown()
    }
}
