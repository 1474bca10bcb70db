/*
 * Builds an in-memory list of country rows, each holding a country name, a dialling code and min
 * and max strings. populateData replaces the shared companion list mDataCountry with an empty one
 * and then calls insertcountry once per country. insertcountry passes all four values through
 * Utils.encrypt and appends the new object to that same list, so it depends on populateData having
 * created the list first. Nothing here writes the rows anywhere else: populateData returns the
 * filled list to its caller, and sr is left at 0 on every object made here.
 */
package com.weldetor.Room

import android.util.Log
import androidx.room.PrimaryKey
import com.weldetor.Utils.Utils
import java.io.Serializable

/**
 * The constructor properties hold the values exactly as passed. When an object is built through
 * insertcountry, they are the outputs of Utils.encrypt rather than the literal arguments. Being
 * Serializable, an instance, including sr, can be written with Java serialization.
 */
class CountrycodeTB(var countryName: String, var code: String,var min: String,var max: String):Serializable {

    /**
     * sr defaults to 0 and nothing in this class assigns it, so every object created by
     * populateData has sr equal to 0.
     */
    @PrimaryKey(autoGenerate = true)
    var sr = 0

    /**
     * State here is static and shared by every caller: populateData and insertcountry both read
     * and write mDataCountry.
     */
    companion object{
        /**
         * This is null until populateData first runs. Each populateData call swaps in a fresh
         * list, so a list returned earlier keeps its old rows. A direct insertcountry call appends
         * to whichever list was returned most recently.
         */
        var mDataCountry: ArrayList<CountrycodeTB>? = null

        /**
         * JvmStatic lets Java callers write CountrycodeTB.populateData() without going through
         * Companion.
         */
        @JvmStatic
        fun populateData(): ArrayList<CountrycodeTB>? {

            // Assigning a new list before any insert matters. insertcountry appends through
            // mDataCountry!!, which would throw on null, and reusing the old list would double
            // every row on a second call.
            mDataCountry = ArrayList()

            // The outer catch only sees failures that escape insertcountry. Since insertcountry
            // catches its own, a bad row is skipped there and filling continues with the next
            // country.
            try {

                // There are 213 calls, one per line, in alphabetical order of plain country name,
                // and the returned list keeps that order. Codes are not unique: 61 appears for
                // Australia, Christmas Island and Cocos Islands, 7 for Kazakhstan and Russia, and
                // 262, 590, 599, 212, 47 and 64 also repeat. A lookup by code can therefore match
                // several rows.
                insertcountry("Afghanistan", "93", "10", "10")
                insertcountry("Albania", "355", "10", "10")
                insertcountry("Algeria", "213", "10", "10")
                insertcountry("Andorra", "376", "10", "10")
                insertcountry("Angola", "244", "10", "10")
                insertcountry("Antarctica", "672", "10", "10")
                insertcountry("Argentina", "54", "10", "10")
                insertcountry("Armenia", "374", "10", "10")
                insertcountry("Aruba", "297", "10", "10")
                insertcountry("Australia", "61", "10", "10")
                insertcountry("Austria", "43", "10", "10")
                insertcountry("Azerbaijan", "994", "10", "10")
                // In every row min equals max. Only six rows use 9 (Bahrain, Kuwait, Oman, Qatar,
                // Saudi Arabia and United Arab Emirates); all the others use 10.
                insertcountry("Bahrain", "973", "9", "9")
                insertcountry("Bangladesh", "880", "10", "10")
                insertcountry("Belarus", "375", "10", "10")
                insertcountry("Belgium", "32", "10", "10")
                insertcountry("Belize", "501", "10", "10")
                insertcountry("Benin", "229", "10", "10")
                insertcountry("Bhutan", "975", "10", "10")
                insertcountry("Bolivia", "591", "10", "10")
                insertcountry("Bosnia and Herzegovina", "387", "10", "10")
                insertcountry("Botswana", "267", "10", "10")
                insertcountry("Brazil", "55", "10", "10")
                insertcountry("British Indian Ocean Territory", "246", "10", "10")
                insertcountry("Brunei", "673", "10", "10")
                insertcountry("Bulgaria", "359", "10", "10")
                insertcountry("Burkina Faso", "226", "10", "10")
                insertcountry("Burundi", "257", "10", "10")
                insertcountry("Cambodia", "855", "10", "10")
                insertcountry("Cameroon", "237", "10", "10")
                insertcountry("Cape Verde", "238", "10", "10")
                insertcountry("Central African Republic", "236", "10", "10")
                insertcountry("Chad", "235", "10", "10")
                insertcountry("Chile", "56", "10", "10")
                insertcountry("China", "86", "10", "10")
                insertcountry("Christmas Island", "61", "10", "10")
                insertcountry("Cocos Islands", "61", "10", "10")
                insertcountry("Colombia", "57", "10", "10")
                insertcountry("Comoros", "269", "10", "10")
                insertcountry("Cook Islands", "682", "10", "10")
                insertcountry("Costa Rica", "506", "10", "10")
                insertcountry("Croatia", "385", "10", "10")
                insertcountry("Cuba", "53", "10", "10")
                insertcountry("Curacao", "599", "10", "10")
                insertcountry("Cyprus", "357", "10", "10")
                insertcountry("Czech Republic", "420", "10", "10")
                insertcountry("Democratic Republic of the Congo", "243", "10", "10")
                insertcountry("Denmark", "45", "10", "10")
                insertcountry("Djibouti", "253", "10", "10")
                insertcountry("East Timor", "670", "10", "10")
                insertcountry("Ecuador", "593", "10", "10")
                insertcountry("Egypt", "20", "10", "10")
                insertcountry("El Salvador", "503", "10", "10")
                insertcountry("Equatorial Guinea", "240", "10", "10")
                insertcountry("Eritrea", "291", "10", "10")
                insertcountry("Estonia", "372", "10", "10")
                insertcountry("Ethiopia", "251", "10", "10")
                insertcountry("Falkland Islands", "500", "10", "10")
                insertcountry("Faroe Islands", "298", "10", "10")
                insertcountry("Fiji", "679", "10", "10")
                insertcountry("Finland", "358", "10", "10")
                insertcountry("France", "33", "10", "10")
                insertcountry("French Polynesia", "689", "10", "10")
                insertcountry("Gabon", "241", "10", "10")
                insertcountry("Gambia", "220", "10", "10")
                insertcountry("Georgia", "995", "10", "10")
                insertcountry("Germany", "49", "10", "10")
                insertcountry("Ghana", "233", "10", "10")
                insertcountry("Gibraltar", "350", "10", "10")
                insertcountry("Greece", "30", "10", "10")
                insertcountry("Greenland", "299", "10", "10")
                insertcountry("Guatemala", "502", "10", "10")
                insertcountry("Guinea", "224", "10", "10")
                insertcountry("Guinea-Bissau", "245", "10", "10")
                insertcountry("Guyana", "592", "10", "10")
                insertcountry("Haiti", "509", "10", "10")
                insertcountry("Honduras", "504", "10", "10")
                insertcountry("Hong Kong", "852", "10", "10")
                insertcountry("Hungary", "36", "10", "10")
                insertcountry("Iceland", "354", "10", "10")
                insertcountry("India", "91", "10", "10")
                insertcountry("Indonesia", "62", "10", "10")
                insertcountry("Iran", "98", "10", "10")
                insertcountry("Iraq", "964", "10", "10")
                insertcountry("Ireland", "353", "10", "10")
                insertcountry("Israel", "972", "10", "10")
                insertcountry("Italy", "39", "10", "10")
                insertcountry("Ivory Coast", "225", "10", "10")
                insertcountry("Japan", "81", "10", "10")
                insertcountry("Jordan", "962", "10", "10")
                insertcountry("Kazakhstan", "7", "10", "10")
                insertcountry("Kenya", "254", "10", "10")
                insertcountry("Kiribati", "686", "10", "10")
                insertcountry("Kosovo", "383", "10", "10")
                insertcountry("Kuwait", "965", "9", "9")
                insertcountry("Kyrgyzstan", "996", "10", "10")
                insertcountry("Laos", "856", "10", "10")
                insertcountry("Latvia", "371", "10", "10")
                insertcountry("Lebanon", "961", "10", "10")
                insertcountry("Lesotho", "266", "10", "10")
                insertcountry("Liberia", "231", "10", "10")
                insertcountry("Libya", "218", "10", "10")
                insertcountry("Liechtenstein", "423", "10", "10")
                insertcountry("Lithuania", "370", "10", "10")
                insertcountry("Luxembourg", "352", "10", "10")
                insertcountry("Macao", "853", "10", "10")
                insertcountry("Macedonia", "389", "10", "10")
                insertcountry("Madagascar", "261", "10", "10")
                insertcountry("Malawi", "265", "10", "10")
                insertcountry("Malaysia", "60", "10", "10")
                insertcountry("Maldives", "960", "10", "10")
                insertcountry("Mali", "223", "10", "10")
                insertcountry("Malta", "356", "10", "10")
                insertcountry("Marshall Islands", "692", "10", "10")
                insertcountry("Mauritania", "222", "10", "10")
                insertcountry("Mauritius", "230", "10", "10")
                insertcountry("Mayotte", "262", "10", "10")
                insertcountry("Mexico", "52", "10", "10")
                insertcountry("Micronesia", "691", "10", "10")
                insertcountry("Moldova", "373", "10", "10")
                insertcountry("Monaco", "377", "10", "10")
                insertcountry("Mongolia", "976", "10", "10")
                insertcountry("Montenegro", "382", "10", "10")
                insertcountry("Morocco", "212", "10", "10")
                insertcountry("Mozambique", "258", "10", "10")
                insertcountry("Myanmar", "95", "10", "10")
                insertcountry("Namibia", "264", "10", "10")
                insertcountry("Nauru", "674", "10", "10")
                insertcountry("Nepal", "977", "10", "10")
                insertcountry("Netherlands", "31", "10", "10")
                insertcountry("Netherlands Antilles", "599", "10", "10")
                insertcountry("New Caledonia", "687", "10", "10")
                insertcountry("New Zealand", "64", "10", "10")
                insertcountry("Nicaragua", "505", "10", "10")
                insertcountry("Niger", "227", "10", "10")
                insertcountry("Nigeria", "234", "10", "10")
                insertcountry("Niue", "683", "10", "10")
                insertcountry("North Korea", "850", "10", "10")
                insertcountry("Norway", "47", "10", "10")
                insertcountry("Oman", "968", "9", "9")
                insertcountry("Pakistan", "92", "10", "10")
                insertcountry("Palau", "680", "10", "10")
                insertcountry("Palestine", "970", "10", "10")
                insertcountry("Panama", "507", "10", "10")
                insertcountry("Papua New Guinea", "675", "10", "10")
                insertcountry("Paraguay", "595", "10", "10")
                insertcountry("Peru", "51", "10", "10")
                insertcountry("Philippines", "63", "10", "10")
                insertcountry("Pitcairn", "64", "10", "10")
                insertcountry("Poland", "48", "10", "10")
                insertcountry("Portugal", "351", "10", "10")
                insertcountry("Qatar", "974", "9", "9")
                insertcountry("Republic of the Congo", "242", "10", "10")
                insertcountry("Reunion", "262", "10", "10")
                insertcountry("Romania", "40", "10", "10")
                insertcountry("Russia", "7", "10", "10")
                insertcountry("Rwanda", "250", "10", "10")
                insertcountry("Saint Barthelemy", "590", "10", "10")
                insertcountry("Saint Helena", "290", "10", "10")
                insertcountry("Saint Martin", "590", "10", "10")
                insertcountry("Saint Pierre and Miquelon", "508", "10", "10")
                insertcountry("Samoa", "685", "10", "10")
                insertcountry("San Marino", "378", "10", "10")
                insertcountry("Sao Tome and Principe", "239", "10", "10")
                insertcountry("Saudi Arabia", "966", "9", "9")
                insertcountry("Senegal", "221", "10", "10")
                insertcountry("Serbia", "381", "10", "10")
                insertcountry("Seychelles", "248", "10", "10")
                insertcountry("Sierra Leone", "232", "10", "10")
                insertcountry("Singapore", "65", "10", "10")
                insertcountry("Slovakia", "421", "10", "10")
                insertcountry("Slovenia", "386", "10", "10")
                insertcountry("Solomon Islands", "677", "10", "10")
                insertcountry("Somalia", "252", "10", "10")
                insertcountry("South Africa", "27", "10", "10")
                insertcountry("South Korea", "82", "10", "10")
                insertcountry("South Sudan", "211", "10", "10")
                insertcountry("Spain", "34", "10", "10")
                insertcountry("Sri Lanka", "94", "10", "10")
                insertcountry("Sudan", "249", "10", "10")
                insertcountry("Suriname", "597", "10", "10")
                insertcountry("Svalbard and Jan Mayen", "47", "10", "10")
                insertcountry("Swaziland", "268", "10", "10")
                insertcountry("Sweden", "46", "10", "10")
                insertcountry("Switzerland", "41", "10", "10")
                insertcountry("Syria", "963", "10", "10")
                insertcountry("Taiwan", "886", "10", "10")
                insertcountry("Tajikistan", "992", "10", "10")
                insertcountry("Tanzania", "255", "10", "10")
                insertcountry("Thailand", "66", "10", "10")
                insertcountry("Togo", "228", "10", "10")
                insertcountry("Tokelau", "690", "10", "10")
                insertcountry("Tonga", "676", "10", "10")
                insertcountry("Tunisia", "216", "10", "10")
                insertcountry("Turkey", "90", "10", "10")
                insertcountry("Turkmenistan", "993", "10", "10")
                insertcountry("Tuvalu", "688", "10", "10")
                insertcountry("Uganda", "256", "10", "10")
                insertcountry("Ukraine", "380", "10", "10")
                insertcountry("United Arab Emirates", "971", "9", "9")
                insertcountry("United Kingdom", "44", "10", "10")
                insertcountry("United States", "1", "10", "10")
                insertcountry("Uruguay", "598", "10", "10")
                insertcountry("Uzbekistan", "998", "10", "10")
                insertcountry("Vanuatu", "678", "10", "10")
                insertcountry("Vatican", "379", "10", "10")
                insertcountry("Venezuela", "58", "10", "10")
                insertcountry("Vietnam", "84", "10", "10")
                insertcountry("Wallis and Futuna", "681", "10", "10")
                insertcountry("Western Sahara", "212", "10", "10")
                insertcountry("Yemen", "967", "10", "10")
                insertcountry("Zambia", "260", "10", "10")
                insertcountry("Zimbabwe", "263", "10", "10")

                // This is logged once after the last insertcountry call returns, even when some
                // rows were skipped inside insertcountry.
                Log.d("Fill", "Fill")
            }catch (e: Exception){Log.d("CheckCount", "CheckCount: $e")}
            // Returns the shared list itself, not a copy, so changes a caller makes to it are seen
            // through mDataCountry and by any later insertcountry call.
            return mDataCountry
        }

        // Every value is stored encrypted
        fun insertcountry(country: String?, code: String?, min: String, max: String) {
            // Catching here keeps one failing row from stopping populateData. If an argument is
            // null or Utils.encrypt throws, nothing is added for that country and the stack trace
            // is printed.
            try {
                // The shadowing vals hide the parameters for the rest of the block, so the
                // constructor below can only receive encrypted values; the Suppress annotation
                // only silences the shadowing warning. country!! throws on a null name, which
                // lands in the catch below.
                @Suppress("NAME_SHADOWING") val country = Utils.encrypt(country!!)
                @Suppress("NAME_SHADOWING") val code = Utils.encrypt(code!!)
                // min and max are non-nullable parameters, so only country and code need the !!
                // check.
                @Suppress("NAME_SHADOWING") val min = Utils.encrypt(min)
                @Suppress("NAME_SHADOWING") val max = Utils.encrypt(max)
                val tb = CountrycodeTB(country, code, min, max)
                // If insertcountry runs before populateData ever has, mDataCountry is null and !!
                // throws. The row is then dropped by the catch rather than a list being created.
                mDataCountry!!.add(tb)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
