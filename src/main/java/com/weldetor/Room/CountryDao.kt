/*
 * Room DAO for country_table. Its writes replace conflicting rows, its list query is sorted by
 * country name, and its raw queries run SQL that the caller builds.
 */
package com.weldetor.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.ArrayList

@Dao
interface CountryDao {
    /**
     * REPLACE overwrites any existing row that has the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(countrycodeTB: CountrycodeTB?)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(mData: ArrayList<CountrycodeTB>)

    @Query("DELETE FROM  country_table")
    fun deleteAll()


    @Query("SELECT * FROM country_table ORDER by country ASC")
    fun getAll(): LiveData<List<CountrycodeTB>>

    /**
     * The caller supplies the full SQL and its arguments, so Room cannot check this query when it
     * compiles.
     */
    @RawQuery
    fun getCountry(query: SupportSQLiteQuery?): List<CountrycodeTB?>?

    @RawQuery
    fun getCountryName(query: SupportSQLiteQuery?): String?
}
