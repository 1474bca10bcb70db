package com.example.android.roomwordssample

import androidx.lifecycle.LiveData
import com.weldetor.Room.CountryDao
import com.weldetor.Room.CountrycodeTB

class CountryRepository(private val wordDao: CountryDao) {

    // Observed LiveData will notify the observer when the data has changed.
    val allWords: LiveData<List<CountrycodeTB>> = wordDao.getAll()

    suspend fun insert(word: CountrycodeTB) {
        wordDao.insert(word)
    }
}
