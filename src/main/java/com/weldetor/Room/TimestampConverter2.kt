/*
 * Room type converter that maps a nullable Date to its epoch-millisecond Long and back, passing
 * null through unchanged.
 */
package com.weldetor.Room

import androidx.room.TypeConverter
import java.util.Date

class TimestampConverter2 {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
