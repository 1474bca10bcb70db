/*
 * Room access to the userdetails table, which stores ApiResponseModels.ResponsePassword rows:
 * insert replaces on key conflict, reads are observed as LiveData and delete clears the whole
 * table.
 */
package com.weldetor.Room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldetor.ApiClient.ApiResponseModels

@Dao
public interface UserDetailsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUser(user: ApiResponseModels.ResponsePassword?)

    @Update
    fun updateUser(user: ApiResponseModels.ResponsePassword?)

    /**
     * The return type holds one object, so Room delivers only the first row in srno order, or null
     * when the table is empty.
     */
    @Query("SELECT * FROM userdetails ORDER BY srno ASC")
    fun getGetUser(): LiveData<ApiResponseModels.ResponsePassword>

    @Query("DELETE FROM userdetails")
    fun deleteUser()
}
