/*
 * Utility helpers an Android app calls directly: shared date formatting, relative-time labels
 * between two timestamps, letter-to-colour lookup, random codes, phone-number trimming, a shared
 * progress dialog, and device, network, storage and service checks. Static helpers share the
 * class-level date formatters and the one progress-dialog reference, so showdialog must run before
 * hidedialog has anything to hide. Instance helpers share one Random and the character pools used
 * by the random-string methods. Most parsing helpers catch their own exceptions and return a
 * fallback value ("", 0, "100", null, false or the input) instead of throwing.
 */
package com.weldetor.Utility;

import com.weldetor.ApiClient.ServerUrl;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import androidx.appcompat.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonMethods {

    public static String BaseUrl = ServerUrl.of("https://backend.example/MobileApi/");
    /**
     * Shared formatters used by getCurrentDate and getCurrentTime; they use the default locale.
     * With "K:mma" the hour runs 0 to 11, so 12:05 in the afternoon prints as "0:05PM".
     */
    private static DateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
    private static DateFormat timeFormat = new SimpleDateFormat("K:mma");
    public static String BASE_TOKEN_KEY = "YOUR_BASE_TOKEN_KEY";
    /**
     * Holds only the dialog from the most recent showdialog call; hidedialog acts on this
     * reference alone.
     */
    public static ProgressDialog mprogressdialog;
    /**
     * Input format for getDayCount, e.g. "05-Mar-2021 14:30"; month names are parsed in the
     * default locale.
     */
    private static SimpleDateFormat simpleDateFormatN = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
    /**
     * Input format for getDayCountOverdue and getDayCountUpcomming, e.g. "2021-03-05 14:30".
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * One generator per instance, drawn on by every random-string method of that instance.
     */
    Random random = new Random();
    /**
     * Pool of 26 letters and 10 digits indexed by getRandomNumber; _CHARint is the digit-only pool
     * for getRandomNumberInt.
     */
    private String _CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    private String _CHARint = "1234567890";
    private int RANDOM_STR_LENGTH = 10;

    /**
     * Per-instance formatter used only by CheckDates.
     */
    SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static String getCurrentTime() {
        Date date = Calendar.getInstance().getTime();
        return timeFormat.format(date);
    }

    /**
     * Maps one letter, in either case, to a hex colour string; anything else, including longer
     * strings, keeps the default first value. D and K share a colour. A null argument throws from
     * toUpperCase.
     */
    public static String getcolourN(String str) {
        String colour = "#2196F3";
        if (str.toUpperCase().equals("A")) {
            colour = "#00BCD4";
        } else if (str.toUpperCase().equals("B")) {
            colour = "#3F51B5";
        } else if (str.toUpperCase().equals("C")) {
            colour = "#F44336";
        } else if (str.toUpperCase().equals("D")) {
            colour = "#E91E63";
        } else if (str.toUpperCase().equals("E")) {
            colour = "#FF6F00";
        } else if (str.toUpperCase().equals("F")) {
            colour = "#9575CD";
        } else if (str.toUpperCase().equals("G")) {
            colour = "#8BC34A";
        } else if (str.toUpperCase().equals("H")) {
            colour = "#FFEB3B";
        } else if (str.toUpperCase().equals("I")) {
            colour = "#795548";
        } else if (str.toUpperCase().equals("J")) {
            colour = "#607D8B";
        } else if (str.toUpperCase().equals("K")) {
            colour = "#E91E63";
        } else if (str.toUpperCase().equals("L")) {
            colour = "#9C27B0";
        } else if (str.toUpperCase().equals("M")) {
            colour = "#A5D6A7";
        } else if (str.toUpperCase().equals("N")) {
            colour = "#009688";
        } else if (str.toUpperCase().equals("O")) {
            colour = "#B9F6CA";
        } else if (str.toUpperCase().equals("P")) {
            colour = "#03A9F4";
        } else if (str.toUpperCase().equals("Q")) {
            colour = "#4CAF50";
        } else if (str.toUpperCase().equals("R")) {
            colour = "#CDDC39";
        } else if (str.toUpperCase().equals("S")) {
            colour = "#80CBC4";
        } else if (str.toUpperCase().equals("T")) {
            colour = "#FFC107";
        } else if (str.toUpperCase().equals("U")) {
            colour = "#FF9800";
        } else if (str.toUpperCase().equals("V")) {
            colour = "#FF5722";
        } else if (str.toUpperCase().equals("W")) {
            colour = "#9E9E9E";
        } else if (str.toUpperCase().equals("X")) {
            colour = "#CFD8DC";
        } else if (str.toUpperCase().equals("Y")) {
            colour = "#FF9E80";
        } else if (str.toUpperCase().equals("Z")) {
            colour = "#000000";
        }
        return colour;
    }

    public static String getCurrentDate() {
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * Returns true only when the whole address matches the pattern below.
     */
    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Shows a modal message with a single OK button; the type argument is only checked inside that
     * button's listener.
     */
    public static void ShowError(String Error, final int type, final Context cns) {
        AlertDialog.Builder builder = new AlertDialog.Builder(cns);
        builder.setMessage(Error);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1) {

                        }
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Parses both "dd-MMM-yyyy HH:mm" strings and gives a relative label such as "5 Mins Ago" when
     * they are less than about a day apart. Otherwise it returns startDate unchanged. A parse
     * failure returns "".
     */
    public static String getDayCount(String startDate, String endDate) {
        try {
            Date yourdate1 = simpleDateFormatN.parse(startDate);
            Date yourdate2 = simpleDateFormatN.parse(endDate);

            Calendar yourcal1 = new GregorianCalendar();
            yourcal1.setTime(yourdate1);
            Calendar yourcal2 = new GregorianCalendar();
            yourcal2.setTime(yourdate2);

            // Only the absolute value of each unit is used, so swapping start and end gives the
            // same label.
            long diff = yourdate2.getTime() - yourdate1.getTime();

            double dbldiff = (double) diff;
            // Each unit is rounded, not truncated. For a 90 minute gap (5,400,000 ms): Seconds =
            // 0, Minutes = 90 % 60 = 30, Hours = round(1.5) = 2, Days = round(0.0625) = 0, so the
            // result is "2 Hrs Ago".
            long Seconds = Math.abs(Math.round((dbldiff / 1000) % 60));

            long Minutes = Math.abs(Math.round((dbldiff / (60 * 1000)) % 60));
            long Hours = Math.abs(Math.round((dbldiff / (60 * 60 * 1000)) % 24));
            long Days = Math.abs(Math.round((dbldiff / (24 * 60 * 60 * 1000))));
            // Days / 30 and Days / 365 are whole-number divisions before rounding; 59 days gives
            // months = 1 and 364 days gives Years = 0.
            int months = Math.abs(Math.round(Days / 30));
            int Years = Math.abs(Math.round(Days / 365));
            Log.d("Checkdiffrence", "Checkdiffrence: " + Days);
            // Checked from the largest unit down, so the first non-zero unit picks the branch; any
            // gap that rounds to at least one day ends in a branch returning startDate.
            if (Years == 0) {
                if (months == 0) {
                    if (Days == 0) {
                        if (Hours == 0) {
                            if (Minutes == 0) {
                                if (Seconds == 0) {
                                    return "just Now";
                                } else {
                                    return Seconds + " Sec Ago";
                                }
                            } else {
                                if (Minutes == 1) {
                                    return Minutes + " Min Ago";
                                } else {
                                    return Minutes + " Mins Ago";
                                }
                            }
                        } else {
                            if (Hours == 1) {
                                return Hours + " Hr Ago";
                            } else {
                                return Hours + " Hrs Ago";
                            }
                        }
                    } else {
                        // A gap of 12 hours or more rounds Days up to 1, so it lands here rather
                        // than in the hours branch.
                        if (Days == 1) {
                            Log.d("Checkdatetype", "Checkdatetype:return3 ");
                            return startDate;
                        } else {
                            Log.d("Checkdatetype", "Checkdatetype:return2 ");
                            return startDate;
                        }
                    }
                } else {
                    if (months == 1) {
                        Log.d("Checkdatetype", "Checkdatetype:return1 ");
                        return startDate;
                    } else {
                        Log.d("Checkdatetype", "Checkdatetype:return ");
                        return startDate;
                    }
                }
            } else {
                if (Years == 1) {
                    return startDate;
                } else {
                    return startDate;
                }
            }

        } catch (Exception e) {
            // Covers parse errors from either input; the caller gets an empty label.
            Log.d("Checkdatetype error", "" + e);
            return "";
        }

    }

    /**
     * Reads the whole file in 8 KB chunks into memory. Any IOException, including a missing file,
     * returns null rather than a partial array.
     */
    public static byte[] convertFileToByteArray(File f) {
        byte[] byteArray = null;
        try {
            InputStream inputStream = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int bytesRead = 0;
            while ((bytesRead = inputStream.read(b)) != -1) {
                bos.write(b, 0, bytesRead);
            }
            byteArray = bos.toByteArray();
        } catch (IOException e) {
        }
        return byteArray;
    }

    //Get Android OS version&Details
    public String getAndroidVersion() {
        // Builds "android : <release>" and then appends " : <constant name> : sdk=<n>" for each
        // VERSION_CODES constant whose value equals the running SDK_INT.
        String deviceDetails = "";

        deviceDetails += "android : " + android.os.Build.VERSION.RELEASE;
        // getFields lists the public constants of Build.VERSION_CODES through reflection, so names
        // are found at run time.
        Field[] fields = Build.VERSION_CODES.class.getFields();

        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;

            try {
                // These constants are static, so the object passed to getInt is ignored. A field
                // that cannot be read as an int keeps the -1 value and never matches SDK_INT.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            } catch (NullPointerException e) {

            }
            if (fieldValue == Build.VERSION.SDK_INT) {
                deviceDetails += " : " + fieldName + " : ";
                deviceDetails += "sdk=" + fieldValue;
            }

        }

        return deviceDetails;
    }

    /**
     * Avoids doubling the brand when the model string already begins with the manufacturer. The
     * startsWith check is case-sensitive, so differing case gives "Manufacturer Model".
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and keeps the rest; null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Treats a connecting network as connected. When there is no active network, or it is neither
     * connected nor connecting, a long toast is shown before returning false.
     */
    public boolean CheckInterConnection(Activity mActivity) {
        boolean isConnected = false;
        ConnectivityManager connect = (ConnectivityManager) mActivity.getSystemService(mActivity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connect.getActiveNetworkInfo();
        isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();
        if (!isConnected) {
            Toast.makeText(mActivity, "Check your internet connection!",
                    Toast.LENGTH_LONG).show();
        }
        return isConnected;
    }

    //GenrateRandomInteger
    public int getRandomNumber() {
        int randomInt = 0;
        // nextInt(36) gives 0 to 35. A 0 stays 0 and every other value drops by one, so results
        // run from 0 to 34.
        randomInt = random.nextInt(_CHAR.length());
        if (randomInt - 1 == -1) {
            return randomInt;
        } else {
            return randomInt - 1;
        }
    }

    // Random index into _CHARint
    public int getRandomNumberInt() {
        // Same shift as getRandomNumber over the 10-digit pool: nextInt(10) gives 0 to 9, mapped
        // to 0 to 8.
        int randomInt = 0;
        randomInt = random.nextInt(_CHARint.length());
        if (randomInt - 1 == -1) {
            return randomInt;
        } else {
            return randomInt - 1;
        }
    }

    /**
     * Builds a 4-character code from the digit pool, one getRandomNumberInt index per character.
     */
    public String getRandomStringInt() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            int number = getRandomNumberInt();
            char ch = _CHARint.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    /**
     * Builds a 15-character code from the letter-and-digit pool; getRandomString does the same
     * with RANDOM_STR_LENGTH (10) characters.
     */
    public String getRandomString15() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < 15; i++) {
            int number = getRandomNumber();
            char ch = _CHAR.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    public String getRandomString() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < RANDOM_STR_LENGTH; i++) {
            int number = getRandomNumber();
            char ch = _CHAR.charAt(number);
            randStr.append(ch);
        }
        return randStr.toString();
    }

    /**
     * Removes every space and whitespace character, then keeps at most the last 10 characters. "+1
     * 234 567 8901" becomes "+12345678901" (12 chars) and then "2345678901".
     */
    public String mobiletrim(String mob1) {
        try {
            mob1 = mob1.replace(" ", "").trim();
            mob1 = mob1.replaceAll("\\s+", "");
            if (mob1.length() > 10) {
                return mob1.substring(mob1.length() - 10);
            } else {
                return mob1;
            }
        } catch (Exception e) {
            // Reached for null input, so null is returned.
            return mob1;
        }

    }


    /**
     * Creates a fresh spinner dialog each time and overwrites the static reference. An earlier
     * dialog that was still showing can no longer be reached through hidedialog. Failures to show
     * are swallowed.
     */
    public static void showdialog(Context _ctx) {
        try {
            mprogressdialog = new ProgressDialog(_ctx);
            mprogressdialog.setIndeterminate(false);
            mprogressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mprogressdialog.setMessage("Please wait..");
            mprogressdialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing before the first showdialog call; afterwards it hides the last dialog that was
     * created.
     */
    public static void hidedialog() {

        if (mprogressdialog != null) {
            mprogressdialog.hide();
        }
    }

    /**
     * Same steps as mobiletrim, with replaceAll on the literal space, which gives the same result.
     */
    public String mobiletrimNew(String mob1) {
        try {
            mob1 = mob1.replaceAll(" ", "").trim();
            mob1 = mob1.replaceAll("\\s+", "");
            if (mob1.length() > 10) {
                return mob1.substring(mob1.length() - 10);
            } else {
                return mob1;
            }
        } catch (Exception e) {
            return mob1;
        }

    }

    /**
     * Keeps only the last 10 characters without removing any whitespace; for null the caught
     * exception is printed and null is returned.
     */
    public String mobiletrimPlusRemove(String mob1) {
        try {
            if (mob1.length() > 10) {
                return mob1.substring(mob1.length() - 10);
            } else {
                return mob1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return mob1;
        }
    }

    /**
     * Instance copy of the same letter-to-colour table as getcolourN, with the same default, case
     * folding and null behaviour.
     */
    public String getcolour(String str) {
        String colour = "#2196F3";
        if (str.toUpperCase().equals("A")) {
            colour = "#00BCD4";
        } else if (str.toUpperCase().equals("B")) {
            colour = "#3F51B5";
        } else if (str.toUpperCase().equals("C")) {
            colour = "#F44336";
        } else if (str.toUpperCase().equals("D")) {
            colour = "#E91E63";
        } else if (str.toUpperCase().equals("E")) {
            colour = "#FF6F00";
        } else if (str.toUpperCase().equals("F")) {
            colour = "#9575CD";
        } else if (str.toUpperCase().equals("G")) {
            colour = "#8BC34A";
        } else if (str.toUpperCase().equals("H")) {
            colour = "#FFEB3B";
        } else if (str.toUpperCase().equals("I")) {
            colour = "#795548";
        } else if (str.toUpperCase().equals("J")) {
            colour = "#607D8B";
        } else if (str.toUpperCase().equals("K")) {
            colour = "#E91E63";
        } else if (str.toUpperCase().equals("L")) {
            colour = "#9C27B0";
        } else if (str.toUpperCase().equals("M")) {
            colour = "#A5D6A7";
        } else if (str.toUpperCase().equals("N")) {
            colour = "#009688";
        } else if (str.toUpperCase().equals("O")) {
            colour = "#B9F6CA";
        } else if (str.toUpperCase().equals("P")) {
            colour = "#03A9F4";
        } else if (str.toUpperCase().equals("Q")) {
            colour = "#4CAF50";
        } else if (str.toUpperCase().equals("R")) {
            colour = "#CDDC39";
        } else if (str.toUpperCase().equals("S")) {
            colour = "#80CBC4";
        } else if (str.toUpperCase().equals("T")) {
            colour = "#FFC107";
        } else if (str.toUpperCase().equals("U")) {
            colour = "#FF9800";
        } else if (str.toUpperCase().equals("V")) {
            colour = "#FF5722";
        } else if (str.toUpperCase().equals("W")) {
            colour = "#9E9E9E";
        } else if (str.toUpperCase().equals("X")) {
            colour = "#CFD8DC";
        } else if (str.toUpperCase().equals("Y")) {
            colour = "#FF9E80";
        } else if (str.toUpperCase().equals("Z")) {
            colour = "#000000";
        }
        return colour;
    }

    /**
     * String.matches requires the whole string to fit: an optional leading minus and a digit run,
     * optionally followed by one more character and another digit run. Null input throws.
     */
    public static boolean isNumeric(String str) {
        String RE_FLOAT_PATTERN = "-?\\d+(.\\d+)?";
        return str.matches(RE_FLOAT_PATTERN);
    }

    /**
     * Splits a millisecond count into two-digit parts. 3,725,000 ms gives 1 h, 2 min, 5 s, shown
     * as "01:02:05"; under an hour, 65,000 ms gives "01:05".
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000 % 60;
        long minutes = duration / (1000 * 60) % 60;
        long hours = duration / (1000 * 60 * 60);

        StringBuilder mFormatBuilder = new StringBuilder();

        // The hours part appears only when it is above zero, and it is not reduced modulo 24, so
        // 90,000,000 ms shows "25:00:00".
        if (hours > 0) {
            mFormatBuilder.append(hours == 0 ?
                    "00" : hours < 10 ?
                    String.valueOf("0" + hours) : String.valueOf(hours)).append(":");
        }

        mFormatBuilder.append(minutes == 0 ?
                "00" : minutes < 10 ?
                String.valueOf("0" + minutes) : String.valueOf(minutes)).append(":");

        mFormatBuilder.append(seconds == 0 ?
                "00" : seconds < 10 ?
                String.valueOf("0" + seconds) : String.valueOf(seconds));

        return mFormatBuilder.toString();
    }

    public String convertDatetimeFor(String date, String frompattern, String topattern) {
        // Starts as the input so that any parse or pattern error returns the original text
        // unchanged.
        String outputDate = date;
        Date date_inputdate = null;
        try {
            SimpleDateFormat df_input = new SimpleDateFormat(frompattern);
            date_inputdate = df_input.parse(date);
            SimpleDateFormat df_output = new SimpleDateFormat(topattern);
            outputDate = df_output.format(date_inputdate);
        } catch (Exception e) {
        }
        return outputDate;

    }

    /**
     * Unlike convertDatetimeFor, a failure returns "" and shows the exception text in a long
     * toast, so it needs a context that can display toasts.
     */
    public String convertDatetimeForN(String date, String frompattern, String topattern, Context _ctx) {
        String outputDate = "";
        Date date_inputdate = null;
        try {
            SimpleDateFormat df_input = new SimpleDateFormat(frompattern);
            date_inputdate = df_input.parse(date);
            SimpleDateFormat df_output = new SimpleDateFormat(topattern);
            outputDate = df_output.format(date_inputdate);
        } catch (Exception e) {
            Toast.makeText(_ctx, "error " + e.toString(), Toast.LENGTH_LONG).show();
        }
        return outputDate;

    }

    //For Check Service Running Or Not
    public boolean isMyServiceRunninglogs(Class<?> serviceClass, Context ctx) {
        // Compares fully qualified class names against the services that ActivityManager reports
        // as running; the first match returns true.
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports external storage state as 0 when mounted for read and write, 1 when mounted
     * read-only, and 2 for every other state.
     */
    public static int updateExternalStorageState() {
        int permission = 2;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            permission = 0;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            permission = 1;
        } else {
            permission = 2;
        }
        return permission;
    }

    // Seconds from the current time to the target time; "100" when either can't be parsed
    public String calculatedaysleft(String targetDateText, String currentdatetext) {
        Date datetarget = null;
        Date datecurrent = null;
        int Seconds = 100;

        try {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // A parse failure is swallowed here and leaves the date null. The subtraction
                // below then throws, and the outer catch returns "100".
                datetarget = ft.parse(targetDateText);
                datecurrent = ft.parse(currentdatetext);
            } catch (ParseException e) {
            }

            long diff = datetarget.getTime() - datecurrent.getTime();

            // Whole seconds, truncated toward zero and cast to int. A target 30 seconds after the
            // current time gives "30"; a target already past gives a negative value.
            Seconds = (int) (diff / 1000);

            return String.valueOf(Seconds);
        } catch (Exception e) {
            return String.valueOf(Seconds);
        }
    }

    /**
     * Reaches the telephony service's private getITelephony method through reflection and calls
     * endCall on the object it returns. Any failure along the way, such as a missing method or
     * refused access, returns false instead of throwing.
     */
    public boolean killCall(Context context) {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class c = Class.forName(telephony.getClass().getName());
            Method m = c.getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            Object telephonyService = m.invoke(telephony); // Get the internal ITelephony object
            c = Class.forName(telephonyService.getClass().getName()); // Get its class
            m = c.getDeclaredMethod("endCall"); // Get the "endCall()" method
            m.invoke(telephonyService); // invoke endCall()
            return true;
        } catch (Exception ex) { // Many things can go wrong with reflection calls
            return false;
        }
    }

    /**
     * Counts whole days from start to end using the caller's pattern, parsed with English month
     * and day names.
     */
    public long Daybetween(String start, String end, String pattern) {
        Log.d("Checkdates", "Checkdates: " + start + ", " + end + ", " + pattern);
        Date yourdate1 = null;
        Date yourdate2 = null;
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.ENGLISH);
        try {

            yourdate1 = formatter.parse(start);
            yourdate2 = formatter.parse(end);

        } catch (Exception e) {
            // Either string failing to parse gives 0, the same value as two dates on the same day.
            return 0;
        }

        long diff = yourdate2.getTime() - yourdate1.getTime();

        // Integer division truncates toward zero: a 36 hour gap gives 1, and the reverse order
        // gives -1.
        return diff / (24 * 60 * 60 * 1000);

    }

    /**
     * Same unit breakdown and rounding as getDayCount over "yyyy-MM-dd HH:mm" strings, but labels
     * every size of gap. A parse failure returns "".
     */
    public static String getDayCountOverdue(String startDate, String endDate) {
        try {
            Date yourdate1 = simpleDateFormat.parse(startDate);
            Date yourdate2 = simpleDateFormat.parse(endDate);

            Calendar yourcal1 = new GregorianCalendar();
            yourcal1.setTime(yourdate1);
            Calendar yourcal2 = new GregorianCalendar();
            yourcal2.setTime(yourdate2);

            long diff = yourdate2.getTime() - yourdate1.getTime();

            double dbldiff = (double) diff;
            long Seconds = Math.abs(Math.round((dbldiff / 1000) % 60));

            long Minutes = Math.abs(Math.round((dbldiff / (60 * 1000)) % 60));
            long Hours = Math.abs(Math.round((dbldiff / (60 * 60 * 1000)) % 24));
            long Days = Math.abs(Math.round((dbldiff / (24 * 60 * 60 * 1000))));
            // Examples: 45 days gives months = 1 and "1 Month Ago"; 400 days gives Years = 1 and
            // "1 Year Ago".
            int months = Math.abs(Math.round(Days / 30));
            int Years = Math.abs(Math.round(Days / 365));

            if (Years == 0) {
                if (months == 0) {
                    if (Days == 0) {
                        if (Hours == 0) {
                            if (Minutes == 0) {
                                if (Seconds == 0) {
                                    return "just Now";
                                } else {
                                    return Seconds + " Sec Ago";
                                }
                            } else {
                                if (Minutes == 1) {
                                    return Minutes + " Min Ago";
                                } else {
                                    return Minutes + " Mins Ago";
                                }
                            }
                        } else {
                            if (Hours == 1) {
                                return Hours + " Hr Ago";
                            } else {
                                return Hours + " Hrs Ago";
                            }
                        }
                    } else {
                        if (Days == 1) {
                            return Days + " Day Ago";
                        } else {
                            return Days + " Days Ago";
                        }
                    }
                } else {
                    if (months == 1) {
                        return months + " Month Ago";
                    } else {
                        return months + " Months Ago";
                    }
                }
            } else {
                if (Years == 1) {
                    return Years + " Year Ago";
                } else {
                    return Years + " Years Ago";
                }
            }
        } catch (Exception e) {
            Log.d("Exception e", "" + e);
            return "";
        }
    }

    /**
     * Mirror of getDayCountOverdue with "In ..." labels, e.g. 3 days gives "In 3 Days". Because
     * every unit is absolute, an end before the start is labelled the same way. Any parse failure
     * returns "".
     */
    public static String getDayCountUpcomming(String startDate, String endDate) {
        try {
            Date yourdate1 = simpleDateFormat.parse(startDate);
            Date yourdate2 = simpleDateFormat.parse(endDate);

            Calendar yourcal1 = new GregorianCalendar();
            yourcal1.setTime(yourdate1);
            Calendar yourcal2 = new GregorianCalendar();
            yourcal2.setTime(yourdate2);

            long diff = yourdate2.getTime() - yourdate1.getTime();

            double dbldiff = (double) diff;
            long Seconds = Math.abs(Math.round((dbldiff / 1000) % 60));

            long Minutes = Math.abs(Math.round((dbldiff / (60 * 1000)) % 60));
            long Hours = Math.abs(Math.round((dbldiff / (60 * 60 * 1000)) % 24));
            long Days = Math.abs(Math.round((dbldiff / (24 * 60 * 60 * 1000))));
            int months = Math.abs(Math.round(Days / 30));
            int Years = Math.abs(Math.round(Days / 365));

            if (Years == 0) {
                if (months == 0) {
                    if (Days == 0) {
                        if (Hours == 0) {
                            if (Minutes == 0) {
                                if (Seconds == 0) {
                                    return "just Now";
                                } else {
                                    return "In " + Seconds + " Sec";
                                }
                            } else {
                                if (Minutes == 1) {
                                    return "In " + Minutes + " Min";
                                } else {
                                    return "In " + Minutes + " Mins";
                                }
                            }
                        } else {
                            if (Hours == 1) {
                                return "In " + Hours + " Hr";
                            } else {
                                return "In " + Hours + " Hrs";
                            }
                        }
                    } else {
                        if (Days == 1) {
                            return "In " + Days + " Day";
                        } else {
                            return "In " + Days + " Days";
                        }
                    }
                } else {
                    if (months == 1) {
                        return "In " + months + " Month";
                    } else {
                        return "In " + months + " Months";
                    }
                }
            } else {
                if (Years == 1) {
                    return "In " + Years + " Year";
                } else {
                    return "In " + Years + " Years";
                }
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns true when the start is before or equal to the end. An unparseable string leaves the
     * result false.
     */
    public boolean CheckDates(String startDate, String endDate) {

        boolean b = false;
        try {
            // Each string is parsed twice, once for before and once for equals, all with the
            // shared dfDate formatter.
            if (dfDate.parse(startDate).before(dfDate.parse(endDate)) || dfDate.parse(startDate).equals(dfDate.parse(endDate))) {
                b = true;
            } else {
                b = false;
            }
        } catch (ParseException ex) {
        }

        return b;
    }
}
