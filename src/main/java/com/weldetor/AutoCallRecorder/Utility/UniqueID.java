/*
 * Builds an ID from today's date as yyyyMMdd followed by the current epoch milliseconds plus one.
 */
package com.weldetor.AutoCallRecorder.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UniqueID {
    public static String getUniqueID() {
        Date date = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

        String time = dateFormat.format(date);
        return time + (1 + System.currentTimeMillis());
    }
}
