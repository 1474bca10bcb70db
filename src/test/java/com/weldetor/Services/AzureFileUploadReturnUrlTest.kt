package com.weldetor.Services

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.weldetor.event.ImageEvent
import crmserver.CrmServer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** An attachment goes to the server stand-in's file store and comes back to the page that sent it. */
@RunWith(RobolectricTestRunner::class)
class AzureFileUploadReturnUrlTest {
    class Events {
        val got = LinkedBlockingQueue<ImageEvent>()
        @Subscribe
        fun on(event: ImageEvent) { got.add(event) }
    }

    private val events = Events()

    @Before
    fun setUp() {
        CrmServer.shared().reset()
        EventBus.getDefault().register(events)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(events)

    private fun upload(path: String): ImageEvent {
        val intent = Intent(RuntimeEnvironment.getApplication(), AzureFileUploadReturnUrl::class.java)
            .putExtra("filepath", path).putExtra("partySr", "5002").putExtra("parentID", "5001")
            .putExtra("page", "timeline")
        Robolectric.buildService(AzureFileUploadReturnUrl::class.java, intent).create().startCommand(0, 1)
        return events.got.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun theUploadedFileIsServedAtTheUrlPostedToItsPage() {
        val file = File.createTempFile("visit", ".pdf")
        file.writeBytes(byteArrayOf(37, 80, 68, 70, 0, -1, 10))
        val event = upload(file.path)
        assertEquals("timeline", event.type)
        assertTrue(event.image.startsWith(CrmServer.shared().url()))
        assertArrayEquals(file.readBytes(), URL(event.image).readBytes())
    }

    @Test
    fun aFileThatCannotBeReadIsReportedAsFailed() {
        assertEquals("Failed", upload("/no/such/file.jpg").image)
    }
}
