/*
 * Shows a remote PDF in a paging view. onCreate reads the "webUrl" and "webTitle" extras, then
 * setDownloadButtonListener builds a RemotePDFViewPager that fetches the URL and reports to this
 * activity through the DownloadFile.Listener callbacks. onSuccess builds a PDFPagerAdapter over
 * the fetched file and puts the pager into the root layout. A second path checks storage
 * permissions and copies the URL into external storage with an AsyncTask, calling onFileDownloaded
 * when it ends. Both paths share one progress dialog, and each end callback dismisses it.
 */
package com.belrara.plus.Views.Activities

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity
import com.skydoves.elasticviews.ElasticImageView
import es.voghdev.pdfviewpager.library.RemotePDFViewPager
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import es.voghdev.pdfviewpager.library.remote.DownloadFile
import es.voghdev.pdfviewpager.library.util.FileUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

class PdfViewerActivity : BaseActivity(), DownloadFile.Listener {
    /**
     * Created in setDownloadButtonListener. It must exist before onSuccess, which attaches the
     * adapter to it.
     */
    var remotePDFViewPager: RemotePDFViewPager? = null
    var adapter: PDFPagerAdapter? = null
    var webUrl = ""
    var webTitle = ""
    /**
     * Set to this activity in onCreate. The permission checks cast it back to Activity.
     */
    var context: Context? = null
    /**
     * Created in onCreate, so it is non-null by the time any download callback or helper touches
     * it.
     */
    var mProgressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)

        context = this
        mProgressDialog = ProgressDialog(context)

        // Both extras are required. A missing one makes the !! throw a NullPointerException.
        webUrl = intent.getStringExtra("webUrl")!!
        webTitle = intent.getStringExtra("webTitle")!!

        findViewById<ElasticImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<AppCompatTextView>(R.id.txtPageTitle).text = webTitle

        setDownloadButtonListener()

    }


    protected fun setDownloadButtonListener() {
        // This activity is passed as the listener, so progress, success and failure for webUrl
        // arrive at onProgressUpdate, onSuccess and onFailure below.
        remotePDFViewPager = RemotePDFViewPager(this, webUrl, this)
        // The pager is built in code rather than inflated, so it gets its view id here before
        // updateLayout adds it.
        remotePDFViewPager!!.id = R.id.pdfViewPager
    }

    private fun downloadFile() {
        mProgressDialog!!.show()
        mProgressDialog!!.setMessage("downloading")
        mProgressDialog!!.max = 100
        mProgressDialog!!.isIndeterminate = true
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog!!.setCancelable(true)
        // The task writes to the external storage root joined with this relative path.
        // onFileDownloaded rebuilds the same path to look for the file.
        var pdfFile: DownloadFileTask
        pdfFile = DownloadFileTask(
            this, webUrl,
            "/download/pdf_file.pdf"
        )
        pdfFile.startTask()
    }

    /**
     * Runs on the main thread from GetTask.onPostExecute whether or not the copy worked, because
     * doInBackground catches every exception.
     */
    fun onFileDownloaded() {
        if (mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
        // Must match the path DownloadFileTask writes: the external storage root followed by
        // "/download/pdf_file.pdf".
        val filePath =
            Environment.getExternalStorageDirectory().absolutePath + "/download/pdf_file.pdf"
        val yourFile = File(filePath)
        val isFileExist = yourFile.exists()
    }

    private fun checkPermission_Certificate() {
        val write =
            ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_EXTERNAL_STORAGE)
        val read = ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals GRANTED only when
        // both checks pass. For example, 0 + -1 = -1 leads to a request.
        if (read + write != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same two-permission request with the same request code. The
            // rationale check only chooses which branch runs.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                || ActivityCompat.shouldShowRequestPermissionRationale(
                    context as Activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE
                )
            } else {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE
                )
            }
        } else {
            // With both permissions held and a non-empty URL, a new pager is built, which fetches
            // the PDF again.
            if (!webUrl.equals("", ignoreCase = true)) {
                setDownloadButtonListener()
            }
        }
    }

    private fun checkAndroidVersionCertificate() {
        val currentapiVersion = Build.VERSION.SDK_INT
        // Below API 23, storage permissions are granted at install time, so no runtime request is
        // needed before copying.
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            checkPermission_Certificate()
        } else {
            if (!webUrl.equals("", ignoreCase = true)) {
                downloadFile()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // grantResults follows the order of the requested array: index 0 is
            // READ_EXTERNAL_STORAGE and index 1 is WRITE_EXTERNAL_STORAGE. An empty array means
            // the request was interrupted.
            PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE -> if (grantResults.size > 0) {
                val writeExternalFileStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val readExternalFileStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (writeExternalFileStorage && readExternalFileStorage) {
                    if (!webUrl.equals("", ignoreCase = true)) {
                        setDownloadButtonListener()
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // If the system still offers a rationale, ask again. Otherwise further
                            // requests would be denied silently, so the app's settings page is
                            // opened, where the user can grant the permission by hand.
                            if (shouldShowRequestPermissionRationale(permissions[0])) {
                                requestPermissions(
                                    arrayOf(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    ),
                                    PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE
                                )
                            } else {
                                val intent = Intent()
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                // A "package" scheme URI with this app's package name points the
                                // settings action at this app's own details screen.
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                        } else {
                            requestPermissions(
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                ),
                                PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE
                            )
                        }
                    }
                }
            }
        }
    }


    override fun onSuccess(url: String?, destinationPath: String?) {
        if (mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
        // The adapter opens the fetched file by the name FileUtil takes from the URL.
        adapter = PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url))
        remotePDFViewPager!!.setAdapter(adapter)
        // The pager goes into the layout only after it has an adapter, so it never appears empty.
        updateLayout()
    }

    override fun onFailure(e: Exception?) {
        if (mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Called repeatedly while the pager fetches. The dialog stays indeterminate, so progress and
     * total are not shown as numbers.
     */
    override fun onProgressUpdate(progress: Int, total: Int) {
        mProgressDialog!!.show()
        mProgressDialog!!.setMessage("downloading")
        mProgressDialog!!.max = 100
        mProgressDialog!!.isIndeterminate = true
        mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        mProgressDialog!!.setCancelable(true)
    }

    private fun updateLayout() {
        // Clears the root container so the pager replaces whatever was there, then adds it at full
        // width with wrap-content height.
        findViewById<LinearLayout>(R.id.root).removeAllViewsInLayout()
        findViewById<LinearLayout>(R.id.root).addView(remotePDFViewPager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Copies url byte for byte into the external storage root plus fileName, then calls back the
     * activity on the main thread.
     */
    inner class DownloadFileTask(
        private val context: PdfViewerActivity,
        private val url: String,
        private val fileName: String
    ) {
        private var contentTask: GetTask? = null

        fun startTask() {
            doRequest()
        }

        private fun doRequest() {
            contentTask = GetTask()
            contentTask!!.execute()
        }

        /**
         * doInBackground runs on a worker thread and onPostExecute on the main thread, so the
         * dialog is only touched in onPostExecute.
         */
        private inner class GetTask : AsyncTask<String?, Int?, String?>() {
            override fun doInBackground(vararg strings: String?): String? {
                try {
                    val url = URL(this@DownloadFileTask.url)
                    val connection = url.openConnection()
                    connection.connect()
                    val extension = this@DownloadFileTask.url
                        .substring(this@DownloadFileTask.url.lastIndexOf('.') + 1)
                    val content = extension.trim { it <= ' ' }

                    // download the file
                    val input: InputStream = BufferedInputStream(url.openStream(), 8192)
                    val output: OutputStream = FileOutputStream(
                        Environment.getExternalStorageDirectory()
                            .toString() + fileName
                    )
                    // Reads in 1024-byte chunks. read returns -1 at end of stream, which ends the
                    // loop, and each write uses count because the last chunk can be shorter than
                    // the buffer.
                    val data = ByteArray(1024)
                    var count: Int
                    while (input.read(data).also { count = it } != -1) {
                        output.write(data, 0, count)
                    }
                    output.flush()
                    output.close()
                    input.close()
                } catch (e: Exception) {
                    // Any failure is logged and swallowed, so onPostExecute and onFileDownloaded
                    // still run.
                    Log.e("Error: ", e.message!!)
                }
                // The result is not used; onPostExecute ignores its argument.
                return null
            }

            override fun onPostExecute(data: String?) {
                context.onFileDownloaded()
            }
        }
    }

    companion object {
        /**
         * Request code that links the requestPermissions calls to their branch in
         * onRequestPermissionsResult.
         */
        private const val PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE = 123
        fun getPERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE(): Int {
            return PERMISSIONS_MULTIPLE_REQUEST_CERTIFICATE
        }
    }
}
