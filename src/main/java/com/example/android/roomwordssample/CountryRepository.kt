package com.example.android.roomwordssample

import androidx.lifecycle.LiveData
import com.weldetor.Room.CountryDao
import com.weldetor.Room.CountrycodeTB

class CountryRepository(private val countryDao: CountryDao) {

    // Observed LiveData will notify the observer when the data has changed.
    val allCountries: LiveData<List<CountrycodeTB>> = countryDao.getAll()

    suspend fun insert(country: CountrycodeTB) {
        countryDao.insert(country)
    }
}
