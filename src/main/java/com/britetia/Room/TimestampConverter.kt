/*
 * Room type converter that maps Date to epoch milliseconds and back, passing null through
 * unchanged.
 */
package com.britetia.Room

import androidx.room.TypeConverter
import java.util.Date

class TimestampConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

}
