/*
 * Wraps a user-details DAO, exposing the stored user as LiveData and forwarding insert, update and
 * delete as suspend calls. Before inserting, it replaces the null string fields of the nested user
 * with empty strings. It does this on the passed object itself, so the caller's object is changed
 * too.
 */
package com.example.android.roomwordssample

import androidx.lifecycle.LiveData
import com.weldetor.ApiClient.ApiResponseModels.ResponsePassword
import com.weldetor.Room.UserDetailsDao

class LoginDetailRepositoryDb(private val mDao: UserDetailsDao) {

    // Observed LiveData will notify the observer when the data has changed.
    val storedUser: LiveData<ResponsePassword> = mDao.getGetUser()

    /**
     * Requires data.user to be non-null, because every access uses !! and a null user throws
     * before anything is written.
     */
    suspend fun insertUser(data: ResponsePassword) {


        // Changing by null to empty
        var mdob = ""
        var mdoa = ""
        var MonBoradData = ""


        // dob, doa and onBoardDate go through locals and are written back after the other fields,
        // which has the same effect as a direct null check.
        if (data.user!!.dob == null)
            mdob = ""
        else
            mdob = data.user!!.dob!!


        if (data.user!!.doa == null)
            mdoa = ""
        else
            mdoa = data.user!!.doa!!



        if (data.user!!.onBoardDate == null)
            MonBoradData = ""
        else
            MonBoradData = data.user!!.onBoardDate!!

        if (data.user!!.partyAddress==null) data.user!!.partyAddress=""
        if (data.user!!.profilePic==null) data.user!!.profilePic=""
        if (data.user!!.partyLandmark==null) data.user!!.partyLandmark=""
        if (data.user!!.userID==null) data.user!!.userID=""
        if (data.user!!.loginID==null) data.user!!.loginID=""
        if (data.user!!.roleID==null) data.user!!.roleID=""
        if (data.user!!.userName==null) data.user!!.userName=""
        if (data.user!!.mobile==null) data.user!!.mobile=""
        if (data.user!!.empAliasName==null) data.user!!.empAliasName=""
        if (data.user!!.empAliasName==null) data.user!!.empAliasName=""
        if (data.user!!.empPartyACTBSr==null) data.user!!.empPartyACTBSr=""
        if (data.user!!.empPartyName==null) data.user!!.empPartyName=""
        if (data.user!!.partyCity==null) data.user!!.partyCity=""
        if (data.user!!.partyLocation==null) data.user!!.partyLocation=""
        if (data.user!!.partyState==null) data.user!!.partyState=""
        if (data.user!!.partyCountry==null) data.user!!.partyCountry=""
        if (data.user!!.empGroupName==null) data.user!!.empGroupName=""
        if (data.user!!.signUpProcessLvl==null) data.user!!.signUpProcessLvl=""
        if (data.user!!.userType==null) data.user!!.userType=""
        if (data.user!!.parentID==null) data.user!!.parentID=""
        if (data.user!!.countryCode==null) data.user!!.countryCode=""

        if (data.user!!.companyName==null) data.user!!.companyName=""
        if (data.user!!.sr==null) data.user!!.sr=""



        // From here all three date fields hold non-null strings, an empty string where the input
        // was null.
        data.user!!.onBoardDate = MonBoradData
        data.user!!.dob = mdob
        data.user!!.doa = mdoa

        if (data.user!!.onBoardDate == null) {
            data.user!!.onBoardDate = ""
        }

        // The DAO receives the caller's own object, now with empty strings in place of the nulls
        // above.
        return mDao.insertUser(data)
    }


    /**
     * Unlike insertUser, no null replacement happens here, so any nulls in the user reach the DAO
     * unchanged.
     */
    suspend fun updateUser(data: ResponsePassword) {
        return mDao.updateUser(data)
    }

    /**
     * Takes no argument, so which rows are removed is decided by the DAO's own query.
     */
    suspend fun deleteUser() {
        return mDao.deleteUser()
    }

}
