package com.weldetor.Utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.weldetor.ApiClient.ApiResponseModels
import com.weldetor.AppPrefences.AppPreference
import com.weldetor.Models.AllModelClass
import com.weldetor.R
import com.weldetor.Views.Base.BaseActivity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyException
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import kotlin.math.roundToInt

object Utils {
    /**
     * Mutable key text read by the String overloads of encrypt and decrypt through getKeyBytes.
     * Only its first 16 UTF-8 bytes count. Changing it at run time means text encrypted earlier
     * under the old value no longer decrypts.
     */
    var key: String = "AES_KEY_PLACEHOLDER"
    /**
     * Process-wide slot for one bitmap. As a field of a Kotlin object it lives until the process
     * ends or it is set back to null, and it holds the bitmap's memory until then.
     */
    var bitmapUpload: Bitmap? = null
    /**
     * Set from outside this object; googleSingOut calls signOut on it only when it is non-null.
     */
    var mGoogleSignInClient: GoogleSignInClient? = null
    /**
     * Holds the single progress dialog managed by showDialogWithMessage, which cancels the
     * previous one if it is still showing before storing a new one.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Shared follower list; clearFollowersData empties it together with the e-mail and employee-id
     * lists.
     */
    var mListFollowName = ArrayList<String>()
    var mListFollowEmailID = ArrayList<String>()
    var mListFollowEmpID = ArrayList<String>()
    /**
     * Not touched by clearFollowersData, so it keeps its entries when the follower lists are
     * cleared.
     */
    var mListTags = ArrayList<String>()
    /**
     * Charset and AES settings shared by all four encrypt and decrypt methods. CBC mode always
     * needs a 16-byte IV, and PKCS5 padding makes the output a whole number of 16-byte blocks.
     */
    const val characterEncoding = "UTF-8"
    const val cipherTransformation = "AES/CBC/PKCS5Padding"
    const val aesEncryptionAlgorithm = "AES"

    const val CRM_LEAD_BACK_UP_SINGLE = "CRM_LEAD_BACK_UP_MOBILE_CRM"
    const val WORKFLOW_BACK_UP_SINGLE = "WORKFLOW_BACK_UP_SINGLE_MOBILE_CRM"
    const val NOTES_BACK_UP_SINGLE = "NOTES_BACK_UP_SINGLE_MOBILE_CRM"
    const val LOCAL_FILE_SCHEME = "file"

    const val AccuracyRequired = 250

    /**
     * Draws onto a new bitmap of the same size and config, so src itself is left untouched. The
     * background box spans x from 0 to width minus 10 and y from 700 to height minus 120 pixels;
     * on a 1080x1920 image it covers y 700 to 1800. watermark must not be null, because the !!
     * below throws NullPointerException.
     */
    fun waterMarkBitmap(src: Bitmap, watermark: String?, lati: String?, longi: String?): Bitmap {
        var result = Bitmap.createBitmap(src.width, src.height, src.config)
        var canvas = Canvas(result)
        canvas.drawBitmap(src, 0f, 0f, null)
        var left = RectF(0f, 700f, canvas.width.toFloat() - 10, canvas.height.toFloat() - 120f)
        // Alpha byte 0x80 makes the dark fill about half transparent, so the photo stays visible
        // under it.
        var backgroundPaint = Paint().apply {
            color = Color.parseColor("#80323030")
        }
        canvas.drawRect(left, backgroundPaint)


        val textPaint = TextPaint().apply {
            color = Color.WHITE
            // Centre alignment makes the x passed to drawText the middle of the text rather than
            // its left edge; the y is the text baseline.
            textAlign = Paint.Align.CENTER
            textSize = textSize
            isAntiAlias = true
        }

        canvas.drawText(
            watermark!!,
            200f,
            350f,
            textPaint
        )
        return result
    }

    /**
     * Positive input is treated as metres and divided by 1000, so 1534.0 gives "1.53". Zero or
     * negative input is formatted unchanged, so 0.0 gives "0.00". "%4.2f" pads to at least four
     * characters and uses the default locale, so the decimal mark can be a comma. The empty %s
     * argument adds nothing.
     */
    fun distanceInKmM(distance: Double): String? {
        return if (distance > 0) {
            String.format(
                "%4.2f%s",
                distance / 1000,
                ""
            )
        } else {
            String.format(
                "%4.2f%s",
                distance,
                ""
            )
        }
    }

    /**
     * Does nothing when no client is stored. The Task returned by signOut is not observed, so
     * completion or failure is not reported here.
     */
    fun googleSingOut() {
        Utils.mGoogleSignInClient?.signOut()
    }

    /**
     * Empties only the three follower lists and keeps the list objects, so references held
     * elsewhere see the same, now empty, lists.
     */
    fun clearFollowersData() {
        mListFollowEmailID.clear()
        mListFollowEmpID.clear()
        mListFollowName.clear()
    }

    /**
     * Request code used by checkPermission; the calling Activity's permission result callback
     * receives this same code.
     */
    private const val PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123

    /**
     * Works with any Context, unlike requestForCamera, which needs an Activity.
     */
    fun checkCameraPermission(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The cast throws ClassCastException unless context is an Activity. The answer arrives later
     * in that Activity's permission result callback under the given request code, not as a return
     * value.
     */
    fun requestForCamera(context: Context, permission: Int) {
        ActivityCompat.requestPermissions(
            context as Activity,
            arrayOf(
                Manifest.permission.CAMERA
            ),
            permission
        )
    }

    /**
     * Parses the English month abbreviation with Locale.US, but formats the weekday with no
     * locale, so the short day name follows the device language. Text that is not in dd-MMM-yyyy
     * form throws ParseException.
     */
    fun getWeekDayFromDate(date: String): String {
        val weekDayDate = SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(date)
        val weekDay = SimpleDateFormat("EEE").format(weekDayDate)
        return weekDay + ""
    }

    /**
     * Keeps the first occurrence of each element in its original order, comparing with equals.
     * Because contains scans the growing result, the cost grows with the square of the size. The
     * input list is not changed. Example: [3, 1, 3, 2, 1] gives [3, 1, 2].
     */
    fun <T> removeDuplicates(list: ArrayList<T>): ArrayList<T> {
        val newList = ArrayList<T>()
        for (element in list) {
            if (!newList.contains(element)) {
                newList.add(element)
            }
        }
        return newList
    }

    /**
     * Puts the text on the system clipboard under a fixed label, then toasts through BaseActivity.
     * context must be a BaseActivity; otherwise the cast throws ClassCastException after the copy
     * has already happened.
     */
    fun copyText(text: String, context: Context) {
        var clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        var clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        (context as BaseActivity).showToast("Text Copied.")
    }

    /**
     * show() runs before setContentView, so the dialog is created first and its content is then
     * replaced by the custom layout; the message goes into that layout's txtmgs view. Errors are
     * printed and the dialog is still returned, possibly not showing. Back press can cancel it,
     * but outside touches cannot.
     */
    fun showProgressDialogMesssage(context: Context, msg: String): ProgressDialog {
        val dialog: ProgressDialog = ProgressDialog(context)
        try {
            dialog.show()
            dialog.setContentView(R.layout.progress_message_layout)
            val tv: TextView = dialog.findViewById(R.id.txtmgs)
            tv.setText(msg)
            dialog.isIndeterminate = true
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }

    /**
     * Cancels a still-showing dialog from an earlier call before storing the new one, so at most
     * one dialog made here is tracked at a time. Every exception is swallowed without a log.
     */
    fun showDialogWithMessage(msg: String, context: Context) {
        try {
            if (mProgressDialog != null && mProgressDialog!!.isShowing) {
                mProgressDialog!!.cancel()
            }
            mProgressDialog = showProgressDialogMesssage(context, msg)
        } catch (e: Exception) {

        }
    }

    /**
     * Builds the dialog but does not show it; callers call show(). It is full width, as tall as
     * its content, centred, and has a transparent window background so the layout's own shape
     * shows. It closes on back press or an outside touch.
     */
    fun MyCustomDialogDialpad(context: Context, layoutID: Int): Dialog {
        val dialogOne = Dialog(context)
        dialogOne.setContentView(layoutID)
        dialogOne.window!!.attributes.windowAnimations = R.style.DialogAnimation_UpDown
        dialogOne.setCanceledOnTouchOutside(true)
        dialogOne.setCancelable(true)
        dialogOne.window!!.setGravity(Gravity.CENTER)
        dialogOne.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogOne.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        return dialogOne
    }

    /**
     * Maps a single letter, in either case, to a fixed hex colour. Any other text, such as a digit
     * or a string longer than one character, gets the default "#2196F3". E and K share a colour.
     * Example: "c" becomes "C" and returns "#F44336", while "ab" returns the default.
     */
    fun getcolour(txt: String): String {
        if (txt.toUpperCase() == "A")
            return "#00BCD4"
        else if (txt.toUpperCase() == "B")
            return "#3F51B5"
        else if (txt.toUpperCase() == "C")
            return "#F44336"
        else if (txt.toUpperCase() == "D")
            return "#E91E63"
        else if (txt.toUpperCase() == "E")
            return "#FF6F00"
        else if (txt.toUpperCase() == "F")
            return "#9575CD"
        else if (txt.toUpperCase() == "G")
            return "#8BC34A"
        else if (txt.toUpperCase() == "H")
            return "#FFEB3B"
        else if (txt.toUpperCase() == "I")
            return "#795548"
        else if (txt.toUpperCase() == "J")
            return "#607D8B"
        else if (txt.toUpperCase() == "K")
            return "#E91E63"
        else if (txt.toUpperCase() == "L")
            return "#9C27B0"
        else if (txt.toUpperCase() == "M")
            return "#A5D6A7"
        else if (txt.toUpperCase() == "N")
            return "#009688"
        else if (txt.toUpperCase() == "O")
            return "#B9F6CA"
        else if (txt.toUpperCase() == "P")
            return "#03A9F4"
        else if (txt.toUpperCase() == "Q")
            return "#4CAF50"
        else if (txt.toUpperCase() == "R")
            return "#CDDC39"
        else if (txt.toUpperCase() == "S")
            return "#80CBC4"
        else if (txt.toUpperCase() == "T")
            return "#FFC107"
        else if (txt.toUpperCase() == "U")
            return "#FF9800"
        else if (txt.toUpperCase() == "V")
            return "#FF5722"
        else if (txt.toUpperCase() == "W")
            return "#9E9E9E"
        else if (txt.toUpperCase() == "X")
            return "#CFD8DC"
        else if (txt.toUpperCase() == "Y")
            return "#FF9E80"
        else if (txt.toUpperCase() == "Z")
            return "#000000"
        else
            return "#2196F3"
    }


    @SuppressLint("SimpleDateFormat")
    fun getTwoDateDayDifference(cdate: String?, ldate: String?): Int {
        var day = 0
        val dateFormat = SimpleDateFormat("dd-MMM-yy", Locale.US)
        try {
            //Setting dates
            val date1 = dateFormat.parse(cdate)
            val date2 = dateFormat.parse(ldate)

            //Comparing dates
            val difference: Long = date2.time - date1.time
            // 1000 x 60 x 60 x 24 is 86,400,000 ms per day. The Long division drops any remainder,
            // so 36 hours counts as 1 day.
            day = (difference / (1000 * 60 * 60 * 24)).toInt()
        } catch (exception: ParseException) {
            exception.printStackTrace()
        }
        return day
    }

    /**
     * The content URI comes from the FileProvider whose authority is the package name plus
     * ".provider". That provider must be declared and must cover the file's directory, or
     * getUriForFile throws IllegalArgumentException. The read-grant flag lets the chosen viewer
     * open the URI.
     */
    fun openPdfWithIntent(file: String, context: Context) {
        val file_1 = File(file)
        val intent: Intent
        intent = Intent(Intent.ACTION_VIEW)
        val uri =
            FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                file_1
            )
        intent.setDataAndType(uri, "application/pdf")
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, "Open Account Pdf")
        // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK. This
        // assignment replaces any flags the chooser already had.
        chooser.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.applicationContext.startActivity(chooser)
        } catch (e: ActivityNotFoundException) {
            // Only a missing viewer is caught; any other failure propagates to the caller.
            Toast.makeText(context, "No suitable App Found to view pdf", Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Uses the first app-specific external files directory when external storage is mounted, and
     * internal files storage otherwise. Neither location needs a storage permission.
     */
    fun getRootDirPath(context: Context): String? {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            ContextCompat.getExternalFilesDirs(context.applicationContext, null)[0].absolutePath
        } else {
            context.applicationContext.filesDir.absolutePath
        }
    }


    /**
     * Computes a distance only when the stored punch-in value equals getDeviceName() followed by
     * today's dd-MMM-yyyy date, ignoring case; otherwise it returns 0.0 without computing. The
     * formula is the spherical law of cosines: the central angle in degrees, times 60 nautical
     * miles per degree, times 1.1515, gives statute miles. 'K' converts the result to kilometres
     * and 'N' to nautical miles; any other unit keeps miles.
     */
    fun checkDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double, unit: Char, context: Context): Double {
        // The date is appended directly after the device name with no separator, giving brand,
        // space, model, then the date. The stored preference must have exactly this shape to
        // match.
        val dates = Utils.getDeviceName() + Utils.getCurrentDate("dd-MMM-yyyy")
        val limitPeriod = AppPreference.getPunchinDevice(context)
        return if (limitPeriod.equals(dates, true)){
            AppLog.printLog("Distacne Cal. On")

            // acos of sin·sin + cos·cos·cos(Δlon) is the central angle in radians; rad2deg turns
            // it into degrees for the per-degree factor below.
            var dist = Math.acos(
                Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                        + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lon1 - lon2))
            )
            dist = rad2deg(dist)
            dist = dist * 60 * 1.1515
            // Conversion factors: 1.609344 km per statute mile and 0.8684 nautical miles per
            // statute mile. For points one degree of latitude apart, 69.09 miles becomes about
            // 111.19 km.
            if (unit == 'K') {
                dist = dist * 1.609344
            } else if (unit == 'N') {
                dist = dist * 0.8684
            }
            if (dist.toInt() % 1 != 0) {
                0.0
            } else {
                dist
            }
        } else {
            0.0
        }
    }


    /**
     * Converts decimal degrees to radians
     */
    fun deg2rad(deg: Double): Double {
        // Example: 90.0 gives about 1.5708.
        return deg * Math.PI / 180.0
    }

    /**
     * Converts radians to decimal degrees
     */
    fun rad2deg(rad: Double): Double {
        return rad * 180.0 / Math.PI
    }

    /**
     * Writes the bitmap as PNG into the app-specific Pictures directory under fileNameToSave,
     * replacing the contents of any existing file with that name. It then passes the file to
     * FileAspectRatioChange and returns what changeAspectRatioImage returns. On any exception it
     * prints the trace and returns the File as far as it was set, which is null if the failure
     * happened before the File was built.
     */
    fun bitmapToFile(context: Context, bitmap: Bitmap, fileNameToSave: String): File? { // File name like "image.png"
        //create a file to write bitmap data
        var file: File? = null
        return try {
            file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + File.separator + fileNameToSave)
            file.createNewFile()

            //Convert bitmap to byte array
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so the quality argument has no effect. The whole encoded image is
            // buffered in memory before it is written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bos)
            val bitmapdata = bos.toByteArray()

            //write the bytes in file
            val fos = FileOutputStream(file)
            fos.write(bitmapdata)
            fos.flush()
            fos.close()
            FileAspectRatioChange(context).changeAspectRatioImage(file)
        } catch (e: Exception) {
            e.printStackTrace()
            file
        }
    }

    /**
     * Fits the image inside maxWidth x maxHeight while keeping its aspect ratio, using the tighter
     * limit in full. A 4000x3000 image in a 1000x1000 box has ratios 1.333 and 1.0, so the height
     * becomes 1000/1.333 = 750, giving 1000x750; a 3000x4000 image gives 750x1000. Smaller images
     * are scaled up the same way. If either limit is zero or negative, the input is returned
     * unscaled. The result is never null despite the nullable return type.
     */
    fun resize(image: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap? {
        var maxWidth = maxWidth
        var maxHeight = maxHeight
        var image = image
        if (maxHeight > 0 && maxWidth > 0) {
            val width = image.width
            val height = image.height
            val ratioBitmap = width.toFloat() / height.toFloat()
            val ratioMax = maxWidth.toFloat() / maxHeight.toFloat()
            var finalWidth = maxWidth
            var finalHeight = maxHeight
            // A box wider than the image makes height the limit, so the width is derived from it;
            // otherwise the width is the limit. Integer conversion truncates, so 999.9 becomes
            // 999.
            if (ratioMax > ratioBitmap) {
                finalWidth = (maxHeight.toFloat() * ratioBitmap).toInt()
            } else {
                finalHeight = (maxWidth.toFloat() / ratioBitmap).toInt()
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        }
        return image;
    }

    @Throws(ParseException::class)
    fun isValidDateReminder(dateFormat: String, pDateString: String?): String {
        val dateFormat1 = SimpleDateFormat(dateFormat, Locale.US)
        val inputDate = dateFormat1.parse(pDateString);
        return if (pDateString.equals(
                Utils.getCurrentDate(dateFormat),
                ignoreCase = false
            )
        ) {
            "Same"
        } else if (Date().before(inputDate)) {
            "Future"
        } else if (Date().after(inputDate)) {
            "Past"
        } else {
            ""
        }
    }

    /**
     * Shows a date picker limited to today and earlier days. The method returns right after
     * show(), before the user picks, so the value it returns is the initial empty finalDate. The
     * picked date reaches callers only through the four TextViews set in the listener.
     */
    fun getDateTillToday(
        context: Context,
        textDateMainDateFollowup: TextView,
        textMYMainDateFollowup: TextView,
        textDayNameMainDateFollowup: TextView,
        txtFullDate: TextView
    ): String {
        var finalDate = ""
        val myCalendar = Calendar.getInstance()
        val year = myCalendar.get(Calendar.YEAR)
        val month = myCalendar.get(Calendar.MONTH)
        val day = myCalendar.get(Calendar.DAY_OF_MONTH)
        // The listener writes the pick as dd-MMM-yyyy into txtFullDate, then uses
        // convertDateFormat to split it into the day number, month and year, and the full weekday
        // name.
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            finalDate = Utils.date_in_dd_MMM_yyyy(myCalendar.time).toString()
            AppLog.printLog(finalDate)
            txtFullDate.text = finalDate
            textDateMainDateFollowup.text =
                Utils.convertDateFormat("dd-MMM-yyyy", "dd", finalDate)
            textMYMainDateFollowup.text =
                Utils.convertDateFormat("dd-MMM-yyyy", "MMM yyyy", finalDate)
            textDayNameMainDateFollowup.text =
                Utils.convertDateFormat("dd-MMM-yyyy", "EEEE", finalDate)
        }
        val pic = DatePickerDialog(
            context,
            dateSetListener,
            year, month, day
        )

        // maxDate is read before any pick, while the calendar still holds the current moment, so
        // later days are disabled.
        pic.datePicker.maxDate = myCalendar.timeInMillis;
        pic.show()
        return finalDate
    }

    fun date_in_dd_MMM_yyyy(date: Date?): String? {
        // English month abbreviation, formatted in the device time zone.
        val outputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        return outputFormat.format(date)
    }

    @JvmStatic
    fun getFirstDateOfWeek(format: String): String {
        val sdf = SimpleDateFormat(format, Locale.US)
        val cal: Calendar = Calendar.getInstance()
        cal.time = Date()
        cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek() + 1)
        return sdf.format(cal.time)
    }

    fun getFirstDateOfMonth(format: String): String {
        val sdf = SimpleDateFormat(format, Locale.US)
        val cal: Calendar = Calendar.getInstance()
        cal.time = Date()
        // getActualMinimum for DAY_OF_MONTH is 1, so this gives the 1st of the current month at
        // the current time of day.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH))
        return sdf.format(cal.time)
    }

    /**
     * Uses the same law-of-cosines formula as checkDistance, but with no unit choice and no
     * preference check, so the result is in statute miles. Points one degree of latitude apart on
     * the same meridian give an angle of 1 degree, so 60 x 1.1515 = 69.09 miles.
     */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val theta = lon1 - lon2
        var dist =
            Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta))
        dist = Math.acos(dist)
        dist = rad2deg(dist)
        dist *= 60 * 1.1515
        return dist
    }


    /**
     * Parses 12-hour dd-MMM-yyyy hh:mm a text in the device time zone and rewrites the same
     * instant in UTC as 24-hour dd-MMM-yyyy HH:mm:ss with zero seconds. Example: 05:30 PM on a
     * device at UTC+05:30 becomes 12:00:00 the same day. Bad input throws ParseException.
     */
    fun localToGMT(d: String): String {
        val sdf = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
        val date = sdf.parse(d)
        val sdfInput = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US)
        sdfInput.timeZone = TimeZone.getTimeZone("UTC")
        var dateAdded = sdfInput.format(date);

        return dateAdded.toString()
    }

    fun toSimpleString(date: Date): String {
        val format = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
        return format.format(date)
    }

    /**
     * Reads 24-hour HH:mm:ss text as UTC and writes it with the local formatter, which uses the
     * device time zone and adds an AM/PM marker. Example: 12:00:00 UTC becomes 05:30:00 PM at
     * UTC+05:30.
     */
    fun gmtToLocalDate(d: String): String {
        val gmt = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        val local = SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.US);
        gmt.timeZone = TimeZone.getTimeZone("UTC");
        val gpsUTCTime = gmt.parse(d);
        gmt.timeZone = TimeZone.getDefault();
        var gpsLocalTime = local.format(gpsUTCTime);

        return gpsLocalTime.toString()

    }

    @Throws(ParseException::class)
    fun gmtToLocalDateGMT(d: String): String {
        val gmt = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US)
        val local = SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.US)
        gmt.timeZone = TimeZone.getTimeZone("UTC")
        val gpsUTCTime = gmt.parse(d)
        gmt.timeZone = TimeZone.getDefault()
        val gpsLocalTime = local.format(gpsUTCTime)
        return gpsLocalTime.toString()
    }

    @Throws(ParseException::class)
    fun  gmtToLocalDate2(d: String): Date {
        val gmt = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US);
        val local = SimpleDateFormat("dd-MMM-yyyy HH:mm aa", Locale.US);
        gmt.timeZone = TimeZone.getTimeZone("UTC");
        val gpsUTCTime = gmt.parse(d);
        gmt.timeZone = TimeZone.getDefault();
        return gpsUTCTime
    }

    @Throws(ParseException::class)
    fun gmtToLocalDateWithAMPM(d: String): String {
        val gmt = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        val local = SimpleDateFormat("dd-MMM-yyyy hh:mm:ss a", Locale.US);
        gmt.timeZone = TimeZone.getTimeZone("UTC");
        val gpsUTCTime = gmt.parse(d);
        gmt.timeZone = TimeZone.getDefault();
        var gpsLocalTime = local.format(gpsUTCTime);

        return gpsLocalTime.toString()

    }

    @Throws(ParseException::class)
    fun gmtToLocalDateWithoutAMPM(d: String): String {
        val gmt = SimpleDateFormat("dd-MMM-yyyy HH:mm:ss", Locale.US);
        gmt.timeZone = TimeZone.getTimeZone("UTC");
        val gpsUTCTime = gmt.parse(d);
        gmt.timeZone = TimeZone.getDefault();
        var gpsLocalTime = gmt.format(gpsUTCTime);

        return gpsLocalTime.toString()

    }

    @Throws(ParseException::class)
    fun convertStringToDate(dateInString: String): Date {
        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US)
        val date = simpleDateFormat.parse(dateInString)
        return date
    }

    @Throws(ParseException::class)
    fun convertStringToDateDDMMMYYYY(dateInString: String): Date {
        val simpleDateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val date = simpleDateFormat.parse(dateInString)
        return date
    }

    /**
     * Turns the time elapsed since dataDate into the largest fitting unit, truncating: under 60
     * seconds gives seconds, under 60 minutes gives minutes, under 24 hours gives hours, and
     * anything longer gives days. Example: 90 minutes ago is 5400 s and 90 min, so the result is
     * "1 Hr Ago"; 50 hours ago gives "2 Days Ago". Text that does not parse returns null.
     */
    fun covertTimeToText(dataDate: String?): String? {
        var convTime: String? = null
        val suffix = "Ago"
        try {
            val pasTime = SimpleDateFormat("dd-MMM-yyyy HH:mm aa", Locale.US).parse(dataDate)
            val nowTime: Date = Date()
            val dateDiff: Long = nowTime.time - pasTime.time
            val second = TimeUnit.MILLISECONDS.toSeconds(dateDiff)
            val minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff)
            val hour = TimeUnit.MILLISECONDS.toHours(dateDiff)
            val day = TimeUnit.MILLISECONDS.toDays(dateDiff)
            convTime = if (second < 60) {
                "$second Sec $suffix"
            } else if (minute < 60) {
                "$minute Min $suffix"
            } else if (hour < 24) {
                "$hour Hr $suffix"
            } else {
                "$day Days $suffix"
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            Log.e("ConvTimeE", e.message!!)
        }
        return convTime
    }

    /**
     * Uses the same pattern that covertTimeToText parses, so its output can be fed back into it.
     */
    fun converDatetoString(date: Date): String? {
        return dateToString(date, "dd-MMM-yyyy HH:mm aa")
    }
    fun converDatetoStringDDMMMYYY(date: Date): String? {
        return dateToString(date, "dd-MMM-yyyy")
    }

    /**
     * Builds a new formatter on every call, because a SimpleDateFormat instance is not
     * thread-safe.
     */
    private fun dateToString(date: Date, dateFormat: String): String? {
        val dateFormat = SimpleDateFormat(dateFormat, Locale.US)
        return dateFormat.format(date)
    }

    /**
     * Parses text in the layout Date.toString() produces, honouring the zone name in it, and
     * returns day-month-year digits in the device zone. Times near midnight can therefore land on
     * the neighbouring day.
     */
    fun convertToCustomFormat(inputDateStr: String?): String {
        val gmt = TimeZone.getTimeZone("UTC")
        val inputFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
        val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        inputFormat.timeZone = gmt;
        val date = inputFormat.parse(inputDateStr)
        return outputFormat.format(date)
    }

    /**
     * Parses ISO-8601 text with milliseconds and an offset, where XXX accepts "Z" or a form like
     * "+05:30", and formats the instant as dd-MMM-yyyy in the device zone. Text without the
     * milliseconds part does not match and throws ParseException.
     */
    fun convertToCustomFormatToMMM(inputDateStr: String?): String {
        val gmt = TimeZone.getTimeZone("UTC")
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)

        val outputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        inputFormat.timeZone = gmt;
        val date = inputFormat.parse(inputDateStr)
        return outputFormat.format(date)
    }

    @Throws(ParseException::class)
    fun convertToCustomFormatToWithTime(inputDateStr: String?): String {
        val gmt = TimeZone.getTimeZone("UTC")
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)

        val outputFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm", Locale.US)
        inputFormat.timeZone = gmt;
        val date = inputFormat.parse(inputDateStr)
        return outputFormat.format(date)
    }


    @Throws(ParseException::class)
    fun convertToCustomFormatToMMMWithDateTime(inputDateStr: String?): String {
        val gmt = TimeZone.getTimeZone("UTC")
        val inputFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
        val outputFormat = SimpleDateFormat("dd-MMM-yyyy HH:mm a", Locale.US)
        inputFormat.timeZone = gmt;
        val date = inputFormat.parse(inputDateStr)
        return outputFormat.format(date)
    }


    /**
     * Reads an ISO UTC timestamp with milliseconds and a literal Z, not a number of milliseconds.
     * It returns dd-MMM-yyyy hh:mm in the device zone, without an AM/PM marker. If parsing fails,
     * the trace is printed and "" is returned.
     */
    fun getMongoDate(millis: String): String {
        var str = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            try {
                val date = inputFormat.parse("" + millis)
                val dateFormat = SimpleDateFormat("dd-MMM-yyyy hh:mm", Locale.US)
                str =
                    ("" + date.getDate()) + "-" + (date.getMonth() + 1) + "-" + (date.getYear() + 1900) + " " + date.getHours() + ":" + date.getMinutes()
                return dateFormat.format(date)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {

        }
        return str
    }


    /**
     * Strips commas, then returns the toString of the Number that DecimalFormat parses. "1,234.50"
     * becomes 1234.5, shown as "1234.5", while a whole value such as "1,200" comes back as a Long,
     * "1200". Parsing does not round to the pattern's two decimals. Text with no leading number
     * throws ParseException.
     */
    fun decimalTwoDigit(currentAmout: String): String {
        var currentAmout = currentAmout
        currentAmout = currentAmout.replace(",", "")
        val formatter = DecimalFormat("##.##")
        return formatter.parse(currentAmout).toString()
    }

    /**
     * From API 33 the image-media permission replaces external-storage read, so that is the one
     * checked there; older releases check READ_EXTERNAL_STORAGE. requestForStorage asks for the
     * matching permission on each release.
     */
    fun checkStoragePerm(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                false
            }
        } else {
            val readExternalStorage = Manifest.permission.READ_EXTERNAL_STORAGE

            val readPermissionCheck = ContextCompat.checkSelfPermission(context, readExternalStorage)

            readPermissionCheck == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * A network that is still connecting also counts as connected, and no active network counts as
     * offline. This reports link state only, not whether the internet is reachable.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnectedOrConnecting
    }

    /**
     * The offline branch casts to BaseActivity, so with any other Context it throws
     * ClassCastException instead of returning false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        return if (isConnected(context)) {
            true
        } else {
            (context as BaseActivity).showToast(context.getString(R.string.internet_not_connect))
            false
        }
    }


    /**
     * Takes any Context, so it also works from a Service, whereas checkGpsLocation casts to
     * Activity.
     */
    fun checkGpsLocationInService(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    fun checkGpsLocation(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context as Activity, Manifest.permission.ACCESS_FINE_LOCATION
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Asks the Geocoder for one address at the point and joins all its address lines, each
     * followed by a newline. Any exception is caught and yields "NA", including a null or empty
     * result where addresses[0] fails and geocoder I/O errors. A blank result or the text "null"
     * also yields "NA". The Geocoder call is synchronous and can block.
     */
    fun getCompleteAddressString(
        c: Context,
        LATITUDE: Double,
        LONGITUDE: Double
    ): String {
        val geocoder = Geocoder(c, Locale.getDefault())
        var strAdd = ""
        try {
            val addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1)!!
            if (addresses != null) {
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n")
                }
                strAdd = strReturnedAddress.toString()
                Log.w("MyCurrentAddress", strReturnedAddress.toString())
            } else {
                Log.w("MyCurrentAddress", "No Address returned!")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.w("MyCurrentAddress", "Canont get Address!")
        }
        return if (strAdd == "null" || strAdd.trim { it <= ' ' }
                .isEmpty() || strAdd.trim { it <= ' ' }.isEmpty()) {
            "NA"
        } else {
            strAdd
        }
    }


    /**
     * The transparent window background lets progress_layout supply the whole look, and show()
     * comes before setContentView as in showProgressDialogMesssage. Outside touches do not cancel
     * it, but back press still can, since cancelable keeps the Dialog default. The caller must
     * dismiss the returned dialog.
     */
    fun showProgressDialog1(context: Context): ProgressDialog {
        val dialog = ProgressDialog(context)
        try {
            dialog.show()
            if (dialog.window != null) {
                dialog.window!!.setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )
            }
            dialog.setContentView(R.layout.progress_layout)
            dialog.isIndeterminate = true
            dialog.setCanceledOnTouchOutside(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dialog
    }


    /**
     * Uses the same letter-to-colour table as getcolour, written as one expression; keep the two
     * in step when changing either.
     */
    fun getColour(txt: String): String {
        return if (txt.toUpperCase() == "A") "#00BCD4" else if (txt.toUpperCase() == "B") "#3F51B5" else if (txt.toUpperCase() == "C") "#F44336" else if (txt.toUpperCase() == "D") "#E91E63" else if (txt.toUpperCase() == "E") "#FF6F00" else if (txt.toUpperCase() == "F") "#9575CD" else if (txt.toUpperCase() == "G") "#8BC34A" else if (txt.toUpperCase() == "H") "#FFEB3B" else if (txt.toUpperCase() == "I") "#795548" else if (txt.toUpperCase() == "J") "#607D8B" else if (txt.toUpperCase() == "K") "#E91E63" else if (txt.toUpperCase() == "L") "#9C27B0" else if (txt.toUpperCase() == "M") "#A5D6A7" else if (txt.toUpperCase() == "N") "#009688" else if (txt.toUpperCase() == "O") "#B9F6CA" else if (txt.toUpperCase() == "P") "#03A9F4" else if (txt.toUpperCase() == "Q") "#4CAF50" else if (txt.toUpperCase() == "R") "#CDDC39" else if (txt.toUpperCase() == "S") "#80CBC4" else if (txt.toUpperCase() == "T") "#FFC107" else if (txt.toUpperCase() == "U") "#FF9800" else if (txt.toUpperCase() == "V") "#FF5722" else if (txt.toUpperCase() == "W") "#9E9E9E" else if (txt.toUpperCase() == "X") "#CFD8DC" else if (txt.toUpperCase() == "Y") "#FF9E80" else if (txt.toUpperCase() == "Z") "#000000" else "#2196F3"
    }


    fun getAppVersionName(context: Context):String{
        // A null versionName becomes the text "null" through toString.
        var packageInfo =context.packageManager.getPackageInfo(context.packageName, 0);
        return packageInfo.versionName.toString()
    }

    /**
     * Registering a null receiver for the sticky battery broadcast returns its last Intent without
     * subscribing. The percentage is level / scale x 100, rounded, so level 7 on scale 20 gives
     * "35". If both extras are absent they default to -1 and the result is "100"; a null Intent
     * throws at the !!.
     */
    fun getBatteryPercentage(context: Context): String {

        val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)

        val batteryStatus = context.registerReceiver(null, iFilter)

        val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

        val batteryPct = level / scale.toFloat() * 100
        Log.d("Battery percentage", batteryPct.roundToInt().toString())
        return batteryPct.roundToInt().toString()

    }

    /**
     * Returns true when either the GPS or the network location provider is on, so network-only
     * location also counts. A provider check that throws counts as off.
     */
    fun isGPSEnabled(mContext: Context): Boolean {
        var original = false
        val locationManager = mContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager

        try {
            original = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        var network_enabled = false

        try {
            network_enabled = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        return original || network_enabled
    }


    /**
     * Runs the same two provider checks as isGPSEnabled. Only when both are off does it show a
     * dialog whose positive button opens the system location settings; Cancel just closes it.
     */
    private fun isGPSEnabledNew(mContext: Context) {
        val manager = mContext
            .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // getting status of GPS
        var isGPSEnabled = false
        try {
            isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        var isNetworkEnabled = false
        try {
            isNetworkEnabled = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (!isGPSEnabled && !isNetworkEnabled) {
            val b = AlertDialog.Builder(mContext)
            b.setMessage("GPS Enable")
            b.setPositiveButton(
                "Settings"
            ) { dialog2, which -> mContext.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            b.setNegativeButton("Cancel", null)
            b.show()
        }
    }

    @JvmStatic
    fun isEmailValid(email: String): Boolean {
        val expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$"

        val pattern: Pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);

        val matcher: Matcher = pattern.matcher(email);
        return matcher.matches();
    }


    /**
     * Requests RECEIVE_SMS with the fixed request code 1, and only when it is not yet granted;
     * context must be an Activity.
     */
    fun requesPermisionForSms(context: Context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.RECEIVE_SMS), 1)
        }
    }

    /**
     * The lookaheads require at least one digit, one uppercase letter and one of @#$%^&+=!, no
     * whitespace anywhere, and a length of at least 4. "Ab1!" passes, "ab1!" fails for lack of an
     * uppercase letter, and "Ab1 !" fails on the space. Unlike isEmailValid, the match is
     * case-sensitive.
     */
    @JvmStatic
    fun isPasswordValid(password: String): Boolean {
        //You can add more rules here.
        val expression = "^(?=.*[0-9])(?=.*[A-Z])(?=.*[@#$%^&+=!])(?=\\S+\$).{4,}$";

        val pattern: Pattern = Pattern.compile(expression);

        val matcher: Matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * Colours only the first occurrence of highlightTxt. That text must appear in fullText;
     * otherwise indexOf gives -1 and setSpan throws IndexOutOfBoundsException. color must be text
     * that Color.parseColor accepts, such as "#FF0000", or it throws IllegalArgumentException.
     * EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
     */
    fun getStringHighlighter(
        fullText: String,
        highlightTxt: String,
        color: String
    ): SpannableString {
        val spannableText = SpannableString(fullText as CharSequence)
        spannableText.setSpan(
            ForegroundColorSpan(Color.parseColor(color)),
            fullText.indexOf(highlightTxt),
            fullText.indexOf(highlightTxt) + highlightTxt.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableText
    }

    /**
     * context must be an Activity, and the result comes through its callback under the given
     * request code.
     */
    fun requestForLocation(context: Context, permission: Int) {
        ActivityCompat.requestPermissions(
            context as Activity,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            permission
        )
    }


    /**
     * Returns true at once before API 23, where permissions are granted at install, or when
     * read-storage and camera are both granted. Otherwise it asks for both under request code 123,
     * whichever way the rationale check answers, and returns false; the outcome arrives later in
     * the Activity's permission result callback. context must be an Activity.
     */
    fun checkPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                ) {
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                        PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                    )
                } else {
                    ActivityCompat.requestPermissions(
                        context,
                        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                        PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
                    )
                }
                return false
            }
        }
        return true
    }


    /**
     * On API 33 and later only the image-media permission is requested. Below that, read storage,
     * write storage and camera are requested together under one code. The cast requires an
     * Activity.
     */
    fun requestForStorage(mContext: Context, permission: Int) {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                permission
            )
        } else {
            ActivityCompat.requestPermissions(
                mContext as Activity,
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                ),
                permission
            )
        }
    }

    /**
     * The cast requires an Activity; checkCallPhone reads the outcome later.
     */
    fun requestForCall(mContext: Context, permission: Int) {
        ActivityCompat.requestPermissions(
            mContext as Activity,
            arrayOf(
                Manifest.permission.CALL_PHONE
            ),
            permission
        )
    }


    /**
     * The cast requires an Activity; checkSendSMS reads the outcome later.
     */
    fun requestForSendSms(mContext: Context, permission: Int) {
        ActivityCompat.requestPermissions(
            mContext as Activity,
            arrayOf(
                Manifest.permission.SEND_SMS
            ),
            permission
        )
    }


    fun checkCallPhone(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context, Manifest.permission.CALL_PHONE
        )
        return result == PackageManager.PERMISSION_GRANTED
    }


    fun checkSendSMS(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context, Manifest.permission.SEND_SMS
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Goes back two calendar months, then two days. Calendar clamps the day when the earlier month
     * is shorter: starting from the 31st and landing in a 30-day month gives the 30th, then the
     * 28th. The result is the same as getTwoMonthBackDateMinusTwo.
     */
    fun getTwoMonthBackDate(): String {
        val c: Calendar = Calendar.getInstance()
        c.add(Calendar.MONTH, -2)
        c.add(Calendar.DAY_OF_YEAR, -2)
        val outputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val result = outputFormat.format(c.time)
        AppLog.printLog("getTwoMonthBackDate", result)
        return result
    }
    fun getTwoMonthBackDateMinusTwo(): String {
        val c: Calendar = Calendar.getInstance()
        c.add(Calendar.MONTH, -2)
        c.add(Calendar.DAY_OF_YEAR, -2)
        val outputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val result = outputFormat.format(c.time)
        AppLog.printLog("getTwoMonthBackDate", result)
        return result
    }
    /**
     * Goes back two months, then one day instead of two.
     */
    fun getTwoMonthBackDateMinusOne(): String {
        val c: Calendar = Calendar.getInstance()
        c.add(Calendar.MONTH, -2)
        c.add(Calendar.DAY_OF_YEAR, -1)
        val outputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val result = outputFormat.format(c.time)
        AppLog.printLog("getTwoMonthBackDate", result)
        return result
    }
    /**
     * Goes back two months, then three days.
     */
    fun getTwoMonthBackDateMinusThree(): String {
        val c: Calendar = Calendar.getInstance()
        c.add(Calendar.MONTH, -2)
        c.add(Calendar.DAY_OF_YEAR, -3)
        val outputFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val result = outputFormat.format(c.time)
        AppLog.printLog("getTwoMonthBackDate", result)
        return result
    }

    /**
     * Returns true only when read storage, write storage and camera are all granted, the same set
     * requestForStorage asks for below API 33.
     */
    fun checkStorePer(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val result1 = ContextCompat.checkSelfPermission(
            context, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val result2 = ContextCompat.checkSelfPermission(
            context, Manifest.permission.CAMERA
        )
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED
    }

    fun checkGpsPermission(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        )
        return result == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Any state other than absent counts as supported, so unknown, locked or not-ready SIMs return
     * true.
     */
    fun isSimSupport(context: Context): Boolean {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT
    }

    /**
     * Checks READ_PHONE_STATE only.
     */
    fun checkPermissionAll(context: Context): Boolean {
        val result = ContextCompat.checkSelfPermission(
            context, Manifest.permission.READ_PHONE_STATE
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    /*Sort  :Start here*/
    //bubble Sort ordervise Ascending
    fun bubbleAscendingSort() {
        // Sorts a fixed demo list and only logs it; nothing is returned. Each outer pass moves the
        // largest remaining value to the end, so six passes over six items are enough, and [2, 4,
        // 5, 3, 6, 1] becomes [1, 2, 3, 4, 5, 6].
        val list = arrayListOf(2, 4, 5, 3, 6, 1)
        AppLog.printLog("BeforeBubbleSort", list.toString())
        for (i in list.indices) {
            for (j in 1 until list.size) {
                if (list[j - 1] > list[j]) {
                    val temp = list[j - 1]
                    list[j - 1] = list[j]
                    list[j] = temp
                }
            }
        }
        AppLog.printLog("AfterBubbleSort", list.toString())
    }

    //bubble Sort ordervise Desending
    fun bubbleDescendingSort() {
        // Same passes with the comparison flipped, so the smallest value sinks to the end and the
        // list becomes [6, 5, 4, 3, 2, 1].
        val list = arrayListOf(2, 4, 5, 3, 6, 1)
        AppLog.printLog("BeforeBubbleSort", list.toString())
        for (i in list.indices) {
            for (j in 1 until list.size) {
                if (list[j - 1] < list[j]) {
                    val temp = list[j]
                    list[j] = list[j - 1]
                    list[j - 1] = temp
                }
            }
        }
        AppLog.printLog("AfterBubbleSort", list.toString())
    }


    //InsertionSort
    fun insertionSort() {
        // Each element is lifted out, and larger predecessors shift one step right until its slot
        // is found. At i = 1 the 1 moves in front of the 2. The result is only logged.
        val list = arrayListOf(2, 1, 9, 5, 4, 3, 8, 7, 6)

        for (i in 1 until list.size) {
            val currentElement = list[i]
            var j = i
            while (j > 0 && list[j - 1] > currentElement) {
                list[j] = list[j - 1]
                j--
            }
            list[j] = currentElement
        }
        AppLog.printLog("AfterInsertionSort", list.toString())// Output: [1, 2, 3, 4, 5, 6, 7, 8, 9]
    }


    /**
     * Brand and model separated by a space; checkDistance appends the date to this exact text to
     * form its comparison key.
     */
    fun getDeviceName(): String {
        val manufacturer = android.os.Build.BRAND
        val model = Build.MODEL
        return "$manufacturer $model"
    }


    fun getDeviceId(context: Context): String {
        // Returns ANDROID_ID, which a factory reset changes. From Android 8 it also differs per
        // app signing key and per user.
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }


    /**
     * Shows a Holo-light date picker limited to today and earlier. The listener writes the pick as
     * dd-MM-yyyy through date_in_yyyy_MM_dd and then reformats it, so dateparse must be able to
     * read that text; otherwise convertDateFormat sets the TextView to an empty string. The method
     * returns "" at once, before any pick.
     */
    fun getDateTillTodaySimpleView(
        context: Context,
        dateparse: String,
        dateFormat: String,
        textDobPopupWiseLeaveInfoList: TextView
    ): String {

        val myCalendar = Calendar.getInstance()
        val year = myCalendar.get(Calendar.YEAR)
        val month = myCalendar.get(Calendar.MONTH)
        val day = myCalendar.get(Calendar.DAY_OF_MONTH)
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val finalDate = Utils.date_in_yyyy_MM_dd(myCalendar.time)

            textDobPopupWiseLeaveInfoList.text =
                Utils.convertDateFormat(dateparse, dateFormat, finalDate)
        }
        val pic = DatePickerDialog(
            context,
            AlertDialog.THEME_HOLO_LIGHT,
            dateSetListener,
            year, month, day
        )

        pic.datePicker.maxDate = myCalendar.timeInMillis;
        pic.show()
        return ""
    }

    /**
     * Builds "android : " plus the release text. For each public VERSION_CODES field whose int
     * equals the running SDK level, it appends the field name and "sdk=" with that level. The
     * fields are static, so the Any() passed to getInt is ignored; a field whose read fails keeps
     * -1 and never matches.
     */
    fun getAndroidVersion(): String {
        val builder = StringBuilder()
        builder.append("android : ").append(Build.VERSION.RELEASE)

        val fields = Build.VERSION_CODES::class.java.fields
        for (field in fields) {
            val fieldName = field.name
            var fieldValue = -1

            try {
                fieldValue = field.getInt(Any())
            } catch (e: IllegalArgumentException) {
            } catch (e: IllegalAccessException) {
            } catch (e: NullPointerException) {
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append(" : ").append(fieldName).append(" : ")
                builder.append("sdk=").append(fieldValue)
            }
        }
        return builder.toString()
    }

    // Version Code
    fun getAppVersion(context: Context): String {
        // Reads the integer versionCode, deprecated from API 28 in favour of longVersionCode, as
        // text. The no-argument getAppVersion further down does not read the package at all.
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        return packageInfo.versionCode.toString() + ""
    }

    /**
     * Scales by the screen's physical horizontal dpi divided by 160, rather than by the density
     * bucket. At an xdpi of 320, 10 dp gives 20 px. The result is rounded to the nearest int.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * Inverse of dpToPx with the same xdpi factor: 20 px at an xdpi of 320 gives 10 dp.
     */
    fun pxToDp(context: Context, px: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT))
    }


    @SuppressLint("SimpleDateFormat")
    fun date_in_yyyy_MM_dd(date: Date?): String? {
        // The pattern is dd-MM-yyyy, day first. The date-picker listeners pass this text on to
        // convertDateFormat, so their dateparse argument must read it.
        val outputFormat = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        return outputFormat.format(date)
    }

    /**
     * Parses with oldFormat and rewrites with newFormat, both in Locale.US and the device zone. A
     * bad oldFormat pattern throws because it is built before the try. Any later failure, such as
     * text not fitting oldFormat or a bad newFormat, prints the trace and returns "". Example:
     * ("dd-MMM-yyyy", "EEEE", a Monday) gives "Monday".
     */
    fun convertDateFormat(oldFormat: String?, newFormat: String?, strDate: String?): String {
        val dateFormat = SimpleDateFormat(oldFormat, Locale.US)

        return try {
            val date = dateFormat.parse(strDate)
            val newDateFormat = SimpleDateFormat(newFormat, Locale.US)
            newDateFormat.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * uri is a package name. From API 30, package-visibility rules hide installed apps not
     * declared in the manifest's queries, and those return false here.
     */
    fun appInstalledOrNot(uri: String, mCon: Context): Boolean {
        val pm = mCon.packageManager
        var app_installed: Boolean
        app_installed = try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return app_installed
    }

    /**
     * Trims the text, then rewrites each run of ASCII letters as a capital first letter followed
     * by lower case, leaving other characters in place. "  hello WORLD-foo2bar" gives "Hello
     * World-Foo2Bar". The replacement holds only letters, so appendReplacement's special handling
     * of $ and \ never applies.
     */
    fun getFirstCaps(tagName: String): String? {
        val buffer = StringBuffer()
        val p: Pattern =
            Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE)
        val m: Matcher = p.matcher(tagName.trim { it <= ' ' })
        while (m.find()) {
            m.appendReplacement(buffer, m.group(1).toUpperCase() + m.group(2).toLowerCase())
        }
        return m.appendTail(buffer).toString()
    }


    /**
     * Only "Green", "Red" and "Yellow", in that exact case, change a colour; any other name keeps
     * the bar's current colour. The track background is always reset to the same light grey.
     */
    fun updateProgressBar(
        progressColor: String,
        secondaryProgressColor: String,
        mProgressBar: RoundCornerProgressBar,
        progressValue: Float,
        secondaryProgressValue: Float,
        totalValue: Float
    ) {

        when (progressColor) {
            "Green" -> mProgressBar.progressColor = Color.parseColor("#199E1E")
            "Red" -> mProgressBar.progressColor = Color.parseColor("#D83705")
            "Yellow" -> mProgressBar.progressColor = Color.parseColor("#FF9800")
        }

        when (secondaryProgressColor) {
            "Green" -> mProgressBar.secondaryProgressColor = Color.parseColor("#199E1E")
            "Red" -> mProgressBar.secondaryProgressColor = Color.parseColor("#D83705")
            "Yellow" -> mProgressBar.secondaryProgressColor = Color.parseColor("#FF9800")
        }

        mProgressBar.setSecondaryProgress(secondaryProgressValue)
        mProgressBar.progressBackgroundColor = Color.parseColor("#D9DEE4")
        mProgressBar.max = totalValue
        mProgressBar.progress = progressValue
    }



    /**
     * Single-colour variant; the secondary progress and its colour are left as they were.
     */
    fun updateProgressBar(
        progressColor: String,
        mProgressBar: RoundCornerProgressBar,
        progressValue: Float,
        totalValue: Float
    ) {

        when (progressColor) {
            "Green" -> mProgressBar.progressColor = Color.parseColor("#199E1E")
            "Red" -> mProgressBar.progressColor = Color.parseColor("#D83705")
            "Yellow" -> mProgressBar.progressColor = Color.parseColor("#FF9800")
        }

        mProgressBar.progressBackgroundColor = Color.parseColor("#D9DEE4")
        mProgressBar.max = totalValue
        mProgressBar.progress = progressValue
    }



    /**
     * Reads strDate with oldFormat in the default locale, since no Locale is passed here unlike
     * most helpers. It writes "MMM dd", then the ordinal suffix quoted as literal text, then ",
     * yyyy"; a 22nd day reads "MMM 22nd, yyyy". Any failure returns "".
     */
    fun convertDateFormatWithSuffix(oldFormat: String, strDate: String): String {
        val dateFormat = SimpleDateFormat(oldFormat)

        return try {
            val date = dateFormat.parse(strDate)
            val getMonth = SimpleDateFormat("MMM dd'" + getDayNumberSuffix(date.date) + "', yyyy").format(date)
            getMonth
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    private fun getDayNumberSuffix(day: Int): String {
        // 11, 12 and 13 are checked first because they end in 1 to 3 yet take "th". Otherwise the
        // last digit decides: 1 gives st, 22 gives nd, 23 gives rd and 24 gives th.
        return if (day >= 11 && day <= 13) "th" else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    /**
     * Looks up the extension that MimeTypeMap finds in the URL; an unknown or absent extension
     * gives null. getFileExtensionFromUrl accepts only a limited set of filename characters, so
     * names containing spaces yield no extension.
     */
    fun getMimeType(url: String?): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
        return type
    }


    /**
     * Names a JPEG file under the public "RCS/Camera" directory, creating the directories if
     * needed, but does not create the file itself; it returns null if the directories cannot be
     * made. The timestamp has one-second resolution, so two calls within the same second return
     * the same path.
     */
    fun getOutputMediaFile(context: Context): File? {

        // External sdcard location
        val imgTimeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

        val mediaStorageDir = Environment.getExternalStoragePublicDirectory("RCS")

        val mediaStorageDircamera = File(mediaStorageDir, "Camera")
        // Create the storage directory if it does not exist
        if (!mediaStorageDircamera.exists()) {
            if (!mediaStorageDircamera.mkdirs()) {
                return null
            }
        }

        val mediaFile: File
        mediaFile = File(
            (mediaStorageDircamera.path + File.separator
                    + "IMG_" + imgTimeStamp + ".jpg")
        )

        return mediaFile
    }

    /**
     * Does two lookups. The first reads column 0 of the first row behind uri and keeps the text
     * after the last ':', so "image:42" gives "42". The second finds that _ID among external
     * images and returns its DATA path. A null cursor or an empty first result throws at the !! or
     * the row read.
     */
    fun getPath(context: Context, uri: Uri?): String? {
        val cursor = context.getContentResolver().query(uri!!, null, null, null, null)
        cursor!!.moveToFirst()
        val idn = cursor.getString(0)
        val id = idn.substring(idn.lastIndexOf(":") + 1)
        cursor.close()
        val cursor2 = context.getContentResolver().query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            MediaStore.Images.Media._ID + " = ? ",
            arrayOf(id),
            null
        )
        cursor2!!.moveToFirst()
        val path = cursor2.getString(cursor2.getColumnIndex(MediaStore.Images.Media.DATA))
        cursor2.close()
        return path

    }

    /**
     * Bottom-anchored variant that neither back press nor an outside touch can dismiss, so the
     * layout must provide its own way to close it.
     */
    fun MyCustomDialogBottom(context: Context, layoutID: Int): Dialog {
        val dialogOne = Dialog(context)
        dialogOne.setContentView(layoutID)
        dialogOne.window!!.attributes.windowAnimations = R.style.DialogAnimation_UpDown
        dialogOne.setCanceledOnTouchOutside(false)
        dialogOne.setCancelable(false)
        dialogOne.window!!.setGravity(Gravity.BOTTOM)
        dialogOne.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogOne.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        return dialogOne
    }

    /**
     * Centred and non-cancellable, like the bottom variant, so the layout must provide a close
     * action.
     */
    fun MyCustomDialog(context: Context, layoutID: Int): Dialog {
        val dialogOne = Dialog(context)
        dialogOne.setContentView(layoutID)
        dialogOne.window!!.attributes.windowAnimations = R.style.DialogAnimation_UpDown
        dialogOne.setCanceledOnTouchOutside(false)
        dialogOne.setCancelable(false)
        dialogOne.window!!.setGravity(Gravity.CENTER)
        dialogOne.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogOne.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        return dialogOne
    }

    /**
     * Centred and cancellable; its settings match MyCustomDialogDialpad.
     */
    fun MyCustomDialogForCancelable(context: Context, layoutID: Int): Dialog {
        val dialogOne = Dialog(context)
        dialogOne.setContentView(layoutID)
        dialogOne.window!!.attributes.windowAnimations = R.style.DialogAnimation_UpDown
        dialogOne.setCanceledOnTouchOutside(true)
        dialogOne.setCancelable(true)
        dialogOne.window!!.setGravity(Gravity.CENTER)
        dialogOne.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogOne.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        return dialogOne
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    /**
     * Decrypts one whole message with AES in CBC mode. encryptionKey must be 16, 24 or 32 bytes
     * and initialVector exactly 16, or init throws. A wrong key or IV usually ends in
     * BadPaddingException from the padding check, and ciphertext whose length is not a multiple of
     * 16 gives IllegalBlockSizeException.
     */
    fun decrypt(cipherText: ByteArray, encryptionKey: ByteArray, initialVector: ByteArray): ByteArray {
        val cipher: Cipher = Cipher.getInstance(cipherTransformation)
        val secretKeySpecy = SecretKeySpec(encryptionKey, aesEncryptionAlgorithm)
        val ivParameterSpec = IvParameterSpec(initialVector)
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivParameterSpec)
        return cipher.doFinal(cipherText)
    }

    @Throws(
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidKeyException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    /**
     * Mirror of the byte-array decrypt. PKCS5 padding always adds 1 to 16 bytes, so 5 plaintext
     * bytes give 16 ciphertext bytes and exactly 16 give 32.
     */
    fun encrypt(
        plainText: ByteArray?,
        encryptionKey: ByteArray?,
        initialVector: ByteArray?
    ): ByteArray? {
        val cipher: Cipher =
            Cipher.getInstance(cipherTransformation)
        val secretKeySpec =
            SecretKeySpec(encryptionKey, aesEncryptionAlgorithm)
        val ivParameterSpec = IvParameterSpec(initialVector)
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
        return cipher.doFinal(plainText)
    }
    @Throws(
        UnsupportedEncodingException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    /**
     * Encrypts the text's UTF-8 bytes with the 16 bytes from getKeyBytes(key), passed as both key
     * and IV. Base64.DEFAULT wraps lines every 76 characters and ends with a newline, so the
     * receiving side must accept that form.
     */
    @JvmStatic  fun encrypt(plainText: String): String {
        val plainTextbytes: ByteArray = plainText.toByteArray(charset(characterEncoding))
        val keyBytes = getKeyBytes(key)
        return Base64.encodeToString(encrypt(plainTextbytes, keyBytes, keyBytes), Base64.DEFAULT)
    }
    @Throws(
        KeyException::class,
        GeneralSecurityException::class,
        GeneralSecurityException::class,
        InvalidAlgorithmParameterException::class,
        IllegalBlockSizeException::class,
        BadPaddingException::class,
        IOException::class
    )
    /**
     * Reverses encrypt(String): Base64 decode, AES decrypt with the same key-derived bytes, then
     * UTF-8 decode. Text encrypted under a different key value fails, typically with
     * BadPaddingException; malformed Base64 throws IllegalArgumentException.
     */
    @JvmStatic fun decrypt(encryptedText: String): String {
        val cipheredBytes = Base64.decode(encryptedText, Base64.DEFAULT)
        val keyBytes = getKeyBytes(key)
        return String(decrypt(cipheredBytes, keyBytes, keyBytes), charset(characterEncoding))
    }

    @Throws(UnsupportedEncodingException::class)
    fun getKeyBytes(key: String): ByteArray {
        val keyBytes = ByteArray(16)
        val parameterKeyBytes: ByteArray = key.toByteArray(charset(characterEncoding))
        System.arraycopy(
            parameterKeyBytes,
            0,
            keyBytes,
            0,
            Math.min(
                parameterKeyBytes.size, keyBytes.size
            )
        )
        return keyBytes
    }

    /**
     * Opens the asset by name, decodes it, shows it in imgflag and returns the re-encoded bytes as
     * Base64 after a data-URI prefix. The type is taken from the text after the last dot, ignoring
     * case: png is re-encoded as PNG and jpg or jpeg as JPEG, both at quality 100. Any other
     * extension leaves the view unchanged and the buffer empty. A missing asset returns "", and
     * the finally block closes the stream on every path.
     */
    @JvmStatic fun openImageInAssets(context: Context, name: String, imgflag: ImageView): String? {
        var istr: InputStream? = null
        var encodeData: String? = ""
        try {
            istr = context.assets.open(name)
            if (istr != null) {
                val bitmap = BitmapFactory.decodeStream(istr)
                val bos = ByteArrayOutputStream()
                val typeName = name.substringAfterLast('.')
                if (typeName.equals("png", ignoreCase = true)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                    imgflag.setImageBitmap(bitmap)
                } else if (typeName.equals("jpg", ignoreCase = true) || typeName.equals(
                        "jpeg",
                        ignoreCase = true
                    )
                ) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                    imgflag.setImageBitmap(bitmap)
                }
                // encode image to base64 string
                val imageBytes = bos.toByteArray()
                encodeData =
                    "data:image/png;base64," + Base64.encodeToString(imageBytes, Base64.DEFAULT)
            }
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        } finally {
            if (istr != null) {
                try {
                    istr.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return encodeData
    }


    /**
     * Formats the current moment in the device zone with English month and day names; the isValid
     * classifiers compare against this text for "Same".
     */
    fun getCurrentDate(dateFormat: String): String {
        val currentDate = Date()
        val formatter = SimpleDateFormat(dateFormat, Locale.US)
        return formatter.format(currentDate)
    }

    fun getCurrentDateExtendXDay(dateFormat: String, x: Int): String {
        val calendar1 = Calendar.getInstance()
        // Calendar carries the addition across month and year ends, so +1 on a month's last day
        // gives the 1st of the next month; a negative x goes back.
        calendar1.add(Calendar.DAY_OF_MONTH, x)
        val formatter = SimpleDateFormat(dateFormat, Locale.US)
        return formatter.format(calendar1.time).toString()
    }

    /**
     * x is 1 here and 7 in getNextWeekDate.
     */
    fun getNextDate(dateFormat: String): String = getCurrentDateExtendXDay(dateFormat, 1)

    fun getNextWeekDate(dateFormat: String): String = getCurrentDateExtendXDay(dateFormat, 7)

    /** Re-formats a date text from one pattern to another. */
    fun changeFormatOnlyDate(fromFormat: String, toFormat: String, date: String): String =
        SimpleDateFormat(toFormat, Locale.US).format(SimpleDateFormat(fromFormat, Locale.US).parse(date)!!)

    /** Re-formats a time text from one pattern to another, e.g. "04:00 PM" to "16:00:00". */
    fun changeFormatOnlyTime(fromFormat: String, toFormat: String, time: String): String =
        changeFormatOnlyDate(fromFormat, toFormat, time)

    // Today plus the given number of days (a numeric string), in dateFormat.
    fun getDatePlusDaysForData(dateFormat: String, days: String): String {
        // days must be integer text, optionally negative such as "-3"; anything else throws
        // NumberFormatException.
        return getCurrentDateExtendXDay(dateFormat, days.toInt())
    }

    /**
     * Works with any Context, unlike copyText and isNetworkConnected, which route their toasts
     * through BaseActivity.
     */
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun getCurrentYearXDay(dateFormat: String, x: Int): String {
        val calendar1 = Calendar.getInstance()
        // Adds whole years. A 29 February start lands on 28 February in a non-leap year, because
        // Calendar clamps the day.
        calendar1.add(Calendar.YEAR, x)
        val formatter = SimpleDateFormat(dateFormat, Locale.US)
        return formatter.format(calendar1.time).toString()
    }

    fun getDateExtendXDay(dateFormat: String, previousDate: String, x: Int): String {
        val calendar1 = Calendar.getInstance()
        // previousDate must be 12-hour dd-MMM-yyyy hh:mm a text; its time of day is kept through
        // the day shift.
        calendar1.time = SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.US).parse(previousDate)
        calendar1.add(Calendar.DAY_OF_MONTH, x)
        val formatter = SimpleDateFormat(dateFormat, Locale.US)
        return formatter.format(calendar1.time).toString()
    }

    fun getDateExtendXDaySimple(dateFormat: String, previousDate: String, x: Int): String {
        val calendar1 = Calendar.getInstance()
        // Date-only input, so the calendar starts from local midnight.
        calendar1.time = SimpleDateFormat("dd-MMM-yyyy", Locale.US).parse(previousDate)
        calendar1.add(Calendar.DAY_OF_MONTH, x)
        val formatter = SimpleDateFormat(dateFormat, Locale.US)
        return formatter.format(calendar1.time).toString()
    }

    fun getCurrentTimeExtendXMin(timeFormat: String, x: Int): String {
        val calendar1 = Calendar.getInstance()
        // Minutes roll over into hours and days as needed; a negative x goes back.
        calendar1.add(Calendar.MINUTE, x)
        val formatter = SimpleDateFormat(timeFormat, Locale.US)
        return formatter.format(calendar1.time).toString()
    }

    fun getUTCdatetimeAsStringAddWithXMinuts(timeFormat: String, x: Long): String {

        // java.time needs API 26, or desugaring on older devices. ofPattern without a locale uses
        // the default locale for month and day names, unlike the Locale.US SimpleDateFormat
        // helpers.
        return OffsetDateTime
                .now(ZoneOffset.UTC)
                .plusMinutes(x)
                .format(DateTimeFormatter.ofPattern(timeFormat))
    }
    fun getUTCdatetimeAsStringMinusWithXMinuts(timeFormat: String, x: Long): String {

        // Same as the add variant, but x minutes earlier.
        return OffsetDateTime
                .now(ZoneOffset.UTC)
                .minusMinutes(x)
                .format(DateTimeFormatter.ofPattern(timeFormat))
    }

    fun getUTCdatetimeAsString(utcTimeFormat:String): String {
        // Formats the current instant in UTC whatever the device zone is.
        val sdf = SimpleDateFormat(utcTimeFormat, Locale.US)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val utcTime = sdf.format(Date())

        return utcTime
    }

    fun getYesterdayDate(dateFormat: String): String {
        val dateFormat = SimpleDateFormat(dateFormat, Locale.US)
        val c = Calendar.getInstance()
        // Subtracting one DAY_OF_YEAR rolls back across month and year boundaries.
        c.add(Calendar.DAY_OF_YEAR, -1)
        val yesterday = dateFormat.format(c.time)
        return yesterday
    }

    @Throws(ParseException::class)
    fun isValidDate(pDateString: String?): String {
        val dateFormat = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val inputDate = dateFormat.parse(pDateString)
        return if (pDateString.equals(Utils.getCurrentDate("dd-MMM-yyyy"), ignoreCase = false)) {
            "Same"
        } else if (Date().before(inputDate)) {
            "Future"
        } else if (Date().after(inputDate)) {
            "Past"
        } else {
            ""
        }
    }

    /**
     * timestamp is milliseconds since the epoch, shown in the device zone.
     */
    fun getDateFromTimestamp(dateFormat: String, timestamp: Long): String? {
        val date = Date()
        date.time = timestamp
        val dateStr = SimpleDateFormat(dateFormat, Locale.US).format(date)
        return dateStr
    }

    /**
     * Returns the epoch milliseconds of the parsed text in the device zone, or 0 when it does not
     * parse, which cannot be told apart from the epoch itself. It also prints the value to
     * standard output.
     */
    fun getMilliSecond(dateFormat: String, dateString:String?):Long {
        val sdf = SimpleDateFormat(dateFormat,Locale.US)
        try {
            val date = sdf.parse(dateString)
            val millis = date.time
            println("Date in milli :: $millis")
            return  millis
        } catch (e: ParseException) {
            e.printStackTrace()
            return 0
        }
    }

    @Throws(ParseException::class)
    fun isValidDate(dateFormat: String, pDateString: String?): String {
        val dateFormat1 = SimpleDateFormat(dateFormat, Locale.US)
        val inputDate = dateFormat1.parse(pDateString);
        return if (pDateString.equals(Utils.getCurrentDate(dateFormat), ignoreCase = false)) {
            "Same"
        } else if (Date().before(inputDate)) {
            "Future"
        } else if (Date().after(inputDate)) {
            "Past"
        } else {
            ""
        }
    }


    @Throws(ParseException::class)
    fun isValidDateNotes(dateFormat: String, pDateString: String?): String {
        val dateFormat1 = SimpleDateFormat(dateFormat, Locale.US)
        val inputDate = dateFormat1.parse(pDateString);
        return if (pDateString.equals(Utils.getCurrentDate(dateFormat), ignoreCase = false)) {
            "Same"
        } else if (pDateString.equals(Utils.getCurrentDateExtendXDay(dateFormat,1), ignoreCase = false)) {
            "Tomorrow"
        }
        else if (Date().before(inputDate)) {
            "Future"
        } else if (Date().after(inputDate)) {
            "Past"
        } else {
            ""
        }
    }

    @Throws(ParseException::class)
    fun isBeforeDate(dateFormat: String, reminderDate: String?): Boolean {
        val format = SimpleDateFormat(dateFormat, Locale.US)
        val date2 = format.parse(reminderDate)
        val date1 = Date() // current
        val decision: Boolean = date2.after(date1)
        return decision
    }

    /**
     * Formats now and parses it back, which drops whatever the format omits; with "hh:mm a", the
     * seconds go and the date becomes the epoch day. One hour is then added and the same format is
     * applied, so 11:40 PM gives 12:40 AM.
     */
    fun getFutureTime(dateFormat: String): String {
        val dateFormatter = SimpleDateFormat(dateFormat, Locale.US)
        val dateFormatter2 = SimpleDateFormat(dateFormat, Locale.US)
        val dateObject = dateFormatter.parse(dateFormatter.format(Date()))
        val now = Calendar.getInstance()
        now.time = dateObject
        now.add(Calendar.HOUR, 1)
        println("Time_here " + now.time)
        return dateFormatter2.format(now.time)
    }

    /**
     * Date picker limited to today and later days, because minDate is the current moment. The pick
     * is written as dd-MM-yyyy and reformatted, so dateparse must read that text. The method
     * returns "" before any pick.
     */
    fun getDatePicker(
        context: Context,
        dateparse: String,
        dateFormat: String,
        textDobPopupWiseLeaveInfoList: TextView
    ): String {

        val myCalendar = Calendar.getInstance()
        val year = myCalendar.get(Calendar.YEAR)
        val month = myCalendar.get(Calendar.MONTH)
        val day = myCalendar.get(Calendar.DAY_OF_MONTH)
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val finalDate = date_in_yyyy_MM_dd(myCalendar.time)
            textDobPopupWiseLeaveInfoList.text =
                Utils.convertDateFormat(dateparse, dateFormat, finalDate)
        }
        val pic = DatePickerDialog(
            context,
            dateSetListener,
            year, month, day
        )
        pic.datePicker.minDate = myCalendar.timeInMillis;
        pic.show()
        return ""
    }

    /**
     * Same flow as getDatePicker, but with no limit on the range.
     */
    fun getDatePickerWithoutMax(
        context: Context,
        dateparse: String,
        dateFormat: String,
        textDobPopupWiseLeaveInfoList: TextView
    ): String {

        val myCalendar = Calendar.getInstance()
        val year = myCalendar.get(Calendar.YEAR)
        val month = myCalendar.get(Calendar.MONTH)
        val day = myCalendar.get(Calendar.DAY_OF_MONTH)
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val finalDate = date_in_yyyy_MM_dd(myCalendar.time)
            textDobPopupWiseLeaveInfoList.text =
                Utils.convertDateFormat(dateparse, dateFormat, finalDate)
        }
        val pic = DatePickerDialog(
            context,
            dateSetListener,
            year, month, day
        )
        pic.show()
        return ""
    }

    /**
     * Same flow with maxDate set, so only today and earlier days can be picked.
     */
    fun getPreviousDate(
        context: Context,
        dateparse: String,
        dateFormat: String,
        textDobPopupWiseLeaveInfoList: TextView
    ): String {

        val myCalendar = Calendar.getInstance()
        val year = myCalendar.get(Calendar.YEAR)
        val month = myCalendar.get(Calendar.MONTH)
        val day = myCalendar.get(Calendar.DAY_OF_MONTH)
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, month)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val finalDate = date_in_yyyy_MM_dd(myCalendar.time)

            textDobPopupWiseLeaveInfoList.text =
                Utils.convertDateFormat(dateparse, dateFormat, finalDate)
        }
        val pic = DatePickerDialog(
            context,
            dateSetListener,
            year, month, day
        )

        pic.datePicker.maxDate = myCalendar.timeInMillis;
        pic.show()
        return ""
    }


    fun amtFormat(amout: String): String {
        val currentAmout = amout.toDouble()
        val formatter = DecimalFormat("#,###")
        return formatter.format(currentAmout)
    }


    fun checkDigit(number: Int): String {
        // Pads a single digit with one leading zero: 7 gives "07", and 12 gives "12".
        return if (number <= 9) "0$number" else number.toString()
    }

    /**
     * Shows a 12-hour picker that starts at the current time. The chosen hour and minute are
     * written as hh:mm plus " AM" or " PM" read from the calendar, so 16:05 gives "04:05 PM".
     */
    fun getTimePicker(context: Context, textDobPopupWiseLeaveInfoList: TextView) {
        var time = ""
        val cal = Calendar.getInstance()
        val timeSetListener = TimePickerDialog.OnTimeSetListener { timePicker, hour, minute ->
            cal[Calendar.HOUR_OF_DAY] = hour
            cal[Calendar.MINUTE] = minute

            if (cal[Calendar.AM_PM] == 0) {
                time = " AM"
            } else if (cal[Calendar.AM_PM] == 1) {
                time = " PM"
            }

            textDobPopupWiseLeaveInfoList.text =
                SimpleDateFormat(
                    "hh:mm"
                ).format(cal.time) + time
        }
        TimePickerDialog(
            context,
            timeSetListener,
            cal[Calendar.HOUR_OF_DAY],
            cal[Calendar.MINUTE],
            false
        ).show()
    }


    /**
     * A getter, so each access builds a fresh list of 14 named colours; changes made to a returned
     * list do not carry over to the next access.
     */
    val colorList: ArrayList<AllModelClass.ColorModel> get() {
        val colorList = ArrayList<AllModelClass.ColorModel>()
        colorList.add(AllModelClass.ColorModel("bisque1","#ffe4c4"));
        colorList.add(AllModelClass.ColorModel("burlywood1","#ffd39b"));
        colorList.add(AllModelClass.ColorModel("CadetBlue1","#98f5ff"));
        colorList.add(AllModelClass.ColorModel("coral","#ff7f50"));
        colorList.add(AllModelClass.ColorModel("cornsilk2","#eee8cd"));
        colorList.add(AllModelClass.ColorModel("cornsilk1","#fff8dc"));
        colorList.add(AllModelClass.ColorModel("DarkGoldenrod1","#ffb90f"));
        colorList.add(AllModelClass.ColorModel("DarkOliveGreen1","#caff70"));
        colorList.add(AllModelClass.ColorModel("GhostWhite","#f8f8ff"));
        colorList.add(AllModelClass.ColorModel("gray99","#fcfcfc"));
        colorList.add(AllModelClass.ColorModel("white","#ffffff"));
        colorList.add(AllModelClass.ColorModel("RosyBrown1","#ffc1c1"));
        colorList.add(AllModelClass.ColorModel("SlateGray1","#c6e2ff"));
        colorList.add(AllModelClass.ColorModel("yellow1","#ffff00"));
        return colorList
    }


    /**
     * Marks toolbar as the selected item with blue text on white, and resets the other 13 views to
     * black on the grey background. Resources.getColor without a theme is deprecated since API 23
     * but still returns the colour.
     */
    fun changeTextView(context: Context,
                       toolbar: TextView,
                       newLead: TextView,
                       textSelectAll: TextView,
                       textHome: TextView,
                       textPipeline: TextView,
                       textLeads: TextView,
                       textDeals: TextView,
                       textAccount: TextView,
                       textContacts: TextView,
                       textSalesOrder: TextView,
                       textInvoice: TextView,
                       textReports: TextView,
                       textOther: TextView,
                       textHelp: TextView) {
        toolbar.setTextColor(context.resources.getColor(R.color.colorBlue))
        toolbar.setBackgroundColor(context.resources.getColor(R.color.colorWhite))

        newLead.setTextColor(context.resources.getColor(R.color.colorBlack))
        newLead.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textSelectAll.setTextColor(context.resources.getColor(R.color.colorBlack))
        textSelectAll.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textHome.setTextColor(context.resources.getColor(R.color.colorBlack))
        textHome.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textPipeline.setTextColor(context.resources.getColor(R.color.colorBlack))
        textPipeline.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textLeads.setTextColor(context.resources.getColor(R.color.colorBlack))
        textLeads.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textDeals.setTextColor(context.resources.getColor(R.color.colorBlack))
        textDeals.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textAccount.setTextColor(context.resources.getColor(R.color.colorBlack))
        textAccount.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textContacts.setTextColor(context.resources.getColor(R.color.colorBlack))
        textContacts.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textSalesOrder.setTextColor(context.resources.getColor(R.color.colorBlack))
        textSalesOrder.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textInvoice.setTextColor(context.resources.getColor(R.color.colorBlack))
        textInvoice.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textReports.setTextColor(context.resources.getColor(R.color.colorBlack))
        textReports.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textOther.setTextColor(context.resources.getColor(R.color.colorBlack))
        textOther.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))

        textHelp.setTextColor(context.resources.getColor(R.color.colorBlack))
        textHelp.setBackgroundColor(context.resources.getColor(R.color.colorWhiteGray2))
    }

    /**
     * Shows View1 and hides the other eleven with GONE, so they take no layout space.
     */
    fun changeVisibleGone(View1: View,
                          View2: View,
                          View3: View,
                          View4: View,
                          View5: View,
                          View6: View,
                          View7: View,
                          View8: View,
                          View9: View,
                          View10: View,
                          View11: View,
                          View12: View
    ) {
        View1.visibility = View.VISIBLE
        View2.visibility = View.GONE
        View3.visibility = View.GONE
        View4.visibility = View.GONE
        View5.visibility = View.GONE
        View6.visibility = View.GONE
        View7.visibility = View.GONE
        View8.visibility = View.GONE
        View9.visibility = View.GONE
        View10.visibility = View.GONE
        View11.visibility = View.GONE
        View11.visibility = View.GONE
        View12.visibility = View.GONE
    }

    @Throws(Exception::class, NullPointerException::class, IllegalStateException::class)
    fun removeDot(amt: String): String {
        var amount  = amt
        val updatedAmount = amount.replace(",", "").toDouble()
        val formatter = DecimalFormat("0.00")
        return formatter.format(updatedAmount).toString()
    }
    @Throws(Exception::class, NullPointerException::class, IllegalStateException::class)
    fun removeDotQty(amt: String): String {
        var amount = amt
        // if "." exist then this logic applied
        if (amount.contains(".")) {
            val am = amount.substring(0, amount.indexOf("."))
            return amtFormat(am)
        } else {
            return amount.replace(",", "")
        }
    }

    // 1,00.0 -> 1,00
    fun removeDotNonComma(amt: String): String {
        // Cuts at the first dot only and leaves commas untouched; text without a dot comes back
        // unchanged.
        var amount = amt
        if (amount.contains(".")) {
            val am = amount.substring(0, amount.indexOf("."))
            amount = am
        }
        return amount
    }

    /**
     * Remove last comma
     */
    fun removeLastComma(str: String): String {
        // Removes a single trailing comma, so "a,b,," gives "a,b,".
        var str = str
        if (str.length > 0 && str.get(str.length - 1) == ',') {
            str = str.substring(0, str.length - 1)
        }
        return str
    }


    /**
     * Parses x with the deprecated Date(String) constructor, which throws IllegalArgumentException
     * on text it cannot read. It then adds dayNo - 1 days, so dayNo 1 returns x's own date and
     * dayNo 7 the date six days later, formatted as "dd MMM yyyy".
     */
    fun getDateByNumber(x: String, dayNo: Int): String {
        val format1 = SimpleDateFormat("dd MMM yyyy", Locale.US)
        var d: Date? = null
        val calendar1 = Calendar.getInstance()
        d = Date(x)
        calendar1.time = d
        calendar1.add(Calendar.DATE, dayNo - 1)
        return format1.format(calendar1.time)
    }
    /**
     * Uses the same Date(String) parsing. getActualMaximum gives 28, 29, 30 or 31 for that month,
     * so a leap-year February ends on the 29th.
     */
    fun getLastDateOfMonth(x: String): String {
        val format1 = SimpleDateFormat("dd-MMM-yyyy", Locale.US)
        val calendar1 = Calendar.getInstance()
        calendar1.time = (Date(x))
        val monthMaxDays = calendar1.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar1.set(Calendar.DAY_OF_MONTH, monthMaxDays)
        return format1.format(calendar1.time)

    }

    @JvmStatic
    fun getLastFiveLeaveYear(): ArrayList<ApiResponseModels.FYModel> {
        val listModel = ArrayList<ApiResponseModels.FYModel>()
        var year: Int
        for (i in 0..4) {
            var startDate: String
            var endDate: String
            year = Utils.getCurrentDate("yyyy").toInt()

            if (i == 0) {
                startDate = "01-Jan-" +
                        Utils.convertDateFormat("yyyy", "yyyy", (year - i).toString())
                endDate = "31-Dec-" +
                        Utils.convertDateFormat("yyyy", "yyyy", (year - i).toString())


            } else {
                startDate = "01-Jan-" + Utils.convertDateFormat("yyyy", "yyyy", (year - i).toString())
                endDate = "31-Dec-" + Utils.convertDateFormat("yyyy", "yyyy", (year - i).toString())
            }

            val name = if (i == 0) "Year $year" else "Year ${year - i}"
            listModel.add(
                ApiResponseModels.FYModel(
                    name,
                    startDate,
                    endDate,
                    false
                )
            )
        }
        AppLog.printLog(listModel)
        return listModel
    }

        @JvmStatic
        fun getLastFiveFinancialYear(): ArrayList<ApiResponseModels.FYModel> {
            val listModel = ArrayList<ApiResponseModels.FYModel>()
            var year: Int
            for (i in 0..5) {
                var startDate: String
                var endDate: String
                year = Utils.getCurrentDate("yy").toInt()

                year = year-i

                if (i == 0) {
                    startDate = "01-APR-" +  Utils.convertDateFormat("yy", "yyyy", (year - i).toString())
                    endDate = "31-MAR-" + Utils.convertDateFormat("yy", "yyyy", (year - i+1).toString())
                } else {
                    startDate = "01-APR-" + Utils.convertDateFormat("yy", "yyyy", (year.toString()))
                    endDate = "31-MAR-" + Utils.convertDateFormat("yy", "yyyy", (year+1 ).toString())
                }

                val name = if (i == 0) "FY ${year}-${year + 1}" else "FY ${year }-${year + 1 }"
                listModel.add(
                    ApiResponseModels.FYModel(
                        name,
                        startDate,
                        endDate,
                        false
                    )
                )
            }
            AppLog.printLog(listModel)
            return listModel
        }


        @JvmStatic
        fun getLastFiveFinancialYearYYYY(): ArrayList<ApiResponseModels.FYModel> {
            val listModel = ArrayList<ApiResponseModels.FYModel>()
            var year: Int
            for (i in 0..3) {
                var startDate: String
                var endDate: String
               year = Utils.getCurrentDate("yy").toInt()
              year--

                year = year+i

                if (i == 0) {
                    startDate =   Utils.convertDateFormat("yy", "yyyy", (year - i).toString())
                    endDate =  Utils.convertDateFormat("yy", "yyyy", (year - i+1).toString())
                } else {

                    startDate =  Utils.convertDateFormat("yy", "yyyy", year.toString())
                    endDate =  Utils.convertDateFormat("yy", "yyyy", (year+1 ).toString())
                }

                val name = if (i == 0) "FY ${year}-${year + 1}" else "FY ${year }-${year + 1 }"
                listModel.add(
                    ApiResponseModels.FYModel(
                        "" + name,
                        "" + startDate,
                        "" + endDate,
                        false
                    )
                )
            }
            AppLog.printLog(listModel)
            return listModel
        }


    /**
     * Builds a fresh list of 49 entries in display order. The first field holds a section label on
     * the first entry of each of the two sections and is empty on all the others. Some names
     * appear in both sections, and "Others" is last.
     */
    fun getBankList(): ArrayList<ApiResponseModels.ImageDoc> {
        val listBank = ArrayList<ApiResponseModels.ImageDoc>()
        listBank.add(ApiResponseModels.ImageDoc("Popular Banks", "State Bank of India"))
        listBank.add(ApiResponseModels.ImageDoc("", "ICICI Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "AXIS Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Punjab National Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "HDFC Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Canara Bank"))
        listBank.add(ApiResponseModels.ImageDoc("All Banks", "Allahabad Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Andhra Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Axis Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Bank of Bahrain and Kuwait"))
        listBank.add(ApiResponseModels.ImageDoc("", "Bank of Baroda"))
        listBank.add(ApiResponseModels.ImageDoc("", "Bank of India"))
        listBank.add(ApiResponseModels.ImageDoc("", "Bank of Maharashtra"))
        listBank.add(ApiResponseModels.ImageDoc("", "Canara Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Central Bank of India"))
        listBank.add(ApiResponseModels.ImageDoc("", "City Union Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Corporation Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Deutsche Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Dhanlaxmi Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Federal Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "ICICI Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "IDBI Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Indian Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Indian Overseas Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "IndusInd Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "ING Vysya Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Jammu and Kashmir Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Karnataka Bank Ltd"))
        listBank.add(ApiResponseModels.ImageDoc("", "Karur Vysya Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Kotak Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Laxmi Vilas Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Oriental Bank of Commerce"))
        listBank.add(ApiResponseModels.ImageDoc("", "Punjab National Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Punjab & Sind Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "South Indian Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "State Bank of Bikaner & Jaipur"))
        listBank.add(ApiResponseModels.ImageDoc("", "State Bank of Hyderabad"))
        listBank.add(ApiResponseModels.ImageDoc("", "State Bank of India"))
        listBank.add(ApiResponseModels.ImageDoc("", "State Bank of Mysore"))
        listBank.add(ApiResponseModels.ImageDoc("", "State Bank of Patiala"))
        listBank.add(ApiResponseModels.ImageDoc("", "State Bank of Travancore"))
        listBank.add(ApiResponseModels.ImageDoc("", "Syndicate Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Tamilnad Mercantile Bank Ltd."))
        listBank.add(ApiResponseModels.ImageDoc("", "UCO Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Union Bank of India"))
        listBank.add(ApiResponseModels.ImageDoc("", "United Bank of India"))
        listBank.add(ApiResponseModels.ImageDoc("", "Vijaya Bank"))
        listBank.add(ApiResponseModels.ImageDoc("", "Yes Bank Ltd"))
        listBank.add(ApiResponseModels.ImageDoc("", "Others"))
        return listBank
    }


    /**
     * Joins with commas and drops the final one, so ["a", "b"] gives "a,b" and an empty list gives
     * "". Elements are not quoted, so a comma inside an element reads as an extra field.
     */
    fun toCSV(list: ArrayList<String>): String {
        val result = StringBuilder()
        for (obj in list) {
            result.append(obj).append(",")
        }
        if (result.isNotEmpty()) {
            result.deleteCharAt(result.length - 1)
        }
        return result.toString()
    }

    /**
     * Opens a view link built from mContactNo and msg, limited to the app whose package is
     * mPackage. Any failure, including ActivityNotFoundException when that package is absent,
     * shows a toast instead of throwing.
     */
    fun openWhatsApp(
        mContext: Context,
        msg: String,
        mContactNo: String,
        mPackage: String
    ) {
        try {
            val contactNo = StringBuilder().append("").append("").toString()
            val i1 = Intent(Intent.ACTION_VIEW)
            i1.data = Uri.parse("https://wa.me/" + mContactNo + "/?text=" + msg)
            i1.setPackage(mPackage)
            mContext.startActivity(i1)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                mContext, "Business WhatsApp not Installed", Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun getAppVersion(): String {

        // Returns a fixed literal without asking the package manager, unlike
        // getAppVersion(context), which reads the installed versionCode.
        return "18.75"
    }

    /**
     * Returns its argument unchanged.
     */
    open fun getToken(token: String): String {

        return token
    }
}
