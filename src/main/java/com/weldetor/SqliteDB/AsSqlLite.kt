/*
 * Stores the app's offline data in one SQLite database. This covers a shopping cart, a product
 * catalogue and categories per party, timed location logs with daily graph counts, check-in
 * status, user and division details, access rights, country codes, and cached virtual office,
 * employee, team member and pipeline form lists. SQLiteOpenHelper runs onCreate on a fresh install
 * to build the full schema, and runs onUpgrade when the stored version is below DATABASE_VERSION;
 * there each table or column is added in its own try, so ones that already exist are skipped. Most
 * single-row writers build a ContentValues, look for a row with the same key, then update it or
 * insert a new one, while the bulk loaders insert whole lists inside one transaction. Many reads
 * return raw Cursors that the caller owns. Many deletes are Unit properties whose getter runs the
 * delete when read, and deleteDb chains them to clear most tables.
 */
package com.weldetor.SqliteDB

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.weldetor.ApiClient.ApiResponseModels.EmployeeListResponseOffLine.Response.ObjEmpLst
import com.weldetor.ApiClient.ApiResponseModels.GroupItemsResponse.Response.ObjItemGroup.ObjItemLst
import com.weldetor.ApiClient.ApiResponseModels.PipelineOfflineReposse.Response.ObjPipeLineFormsLst
import com.weldetor.ApiClient.ApiResponseModels.TeamMemberListResponseOffLine.Response.ObjLst
import com.weldetor.Utils.AppLog
import com.weldetor.Utils.Utils
import org.json.JSONArray
import org.json.JSONException

/**
 * Helper that owns the database file named by DATABASE_NAME at version DATABASE_VERSION. Every
 * method opens writableDatabase itself, so callers need no open call before using it.
 */
class AsSqlLite(private val mContext: Context) : SQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION) {
    /**
     * Optional handle that only itemIsExists reads; when it is null that method falls back to
     * writableDatabase.
     */
    private var database: SQLiteDatabase? = null

    /**
     * Runs only when the database file does not exist yet. The columns created here already
     * include those that onUpgrade adds with ALTER, so a fresh install needs no upgrade step.
     * Every column except the autoincrement key is declared as text, so numbers and flags are
     * stored and compared as strings, for example uploaded='0'.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // Cart lines, one per ItemTbSr as kept by insertInMyCart. totalprice is declared String,
        // which under SQLite's affinity rules gives it NUMERIC affinity rather than TEXT, so a
        // numeric-looking price is stored as a number.
        db.execSQL("create table MyCartTb(sr INTEGER PRIMARY KEY AUTOINCREMENT,Type Text,ProductId Text,Quantity Text,price Text,totalprice String,Discount Text,startdate Text,deliveriesCount Text,repeatDay Text,Imgurl Text,ProductName Text,isSubscription Text,unit Text,skuNo Text,itemTbSr Text,deliveryDate Text,mrp Text,sizeName Text,packName Text,packSize Text,packQty Text,demandQty Text,systemQty Text,partySr text,userId text)")
        db.execSQL("create table CategoryTB(sr INTEGER PRIMARY KEY AUTOINCREMENT,groupSr text,groupName text,imgUrl text,orderBy text,partySr text)")
        db.execSQL("create table CategoryItemsTB(sr INTEGER PRIMARY KEY AUTOINCREMENT,groupImgUrl text, groupTBSr text,imgUrl text,isSubscribe text, itemCode text, itemGroupName text, itemName text, itemTbSr text,mrp text,packName text,packSize text,productId text,salePrice text,sizeName text,skuNo text,strskuNo text,unit text,uom text,userID text,demandQty text,systemQty text,packQty text,partySr text)")
        // One row per partySr holding the last update date and a data-available flag, maintained
        // by insertLastUpdate.
        db.execSQL("create table CheckLastUpdate(sr INTEGER PRIMARY KEY AUTOINCREMENT,lstUpDate text,isDataAvailable text,partySr text)")
        db.execSQL("create table UserDetails(sr INTEGER PRIMARY KEY AUTOINCREMENT,tokenKey Text,partyAcTBSr Text,contactPersonTBSr Text,customerEmail Text,customerName Text,partyAcName Text,partyAddress Text,partyLocation Text,partyLocationSr Text,partyCity Text,districtSr Text,societySr Text,blockSr Text,block Text,buildingno Text,mobileCountry Text,society Text,partyState Text,partyCountry Text,partyPinCode Text,parentID Text,loginKey Text,partyLocalitySr Text,lati Text,longti Text,accuracy Text,partyLandmark Text,gender Text,imgUrl Text,CustomerMobile Text,erpName Text,aliasName Text,dob Text,doa Text)")
        // Location and activity log rows. uploaded holds a text state that the queries below
        // filter on ('0' and '1'), and date is the day key that the count, delete and lookup
        // methods match exactly.
        db.execSQL("create table MyLocationLogs(sr INTEGER PRIMARY KEY AUTOINCREMENT,datetime Text,lat Text,long Text,accuracy Text,distance Text,date Text,uploaded Text,locationID Text,deviceId Text,deviceName Text,battery Text,logTypeValue Text,accountName Text,userId Text,orderID Text,orderAmt Text,surveyID Text,surveyTitle Text,checkInPurpose Text,checkInPurposeID Text,dropReason Text,dropReasonID Text,remarks Text,accountSr Text,gpsAddress Text,accountGroup Text,cDt Text)")
        db.execSQL("create table CheckInOut(sr INTEGER PRIMARY KEY AUTOINCREMENT,datetime Text,status Text)")
        db.execSQL("create table UserDetailsTb(sr INTEGER PRIMARY KEY AUTOINCREMENT,erpId Text,authToken Text,divisionName Text,divisionTBSr Text)")
        db.execSQL("create table UserSettingTb(sr INTEGER PRIMARY KEY AUTOINCREMENT,autoStart Text,batteryOptimize Text)")
        db.execSQL("create table MyLocationLogsGraph(sr INTEGER PRIMARY KEY AUTOINCREMENT,rowNumber Text,type Text,typeValue Text,count Text,date Text,userId Text)")


        // Uses srNo as its autoincrement key because sr is a data column taken from the server.
        // The read methods in this class query PageRightN rather than this table.
        db.execSQL("create table PageRight(srNo INTEGER PRIMARY KEY AUTOINCREMENT,sr Text,securePagesTitleTBSr Text,moduleName Text,secureModulePagesTBSr Text,pageLevel Text,userAccess Text,teamAccess Text,adminAccess Text)")

        db.execSQL("create table ModuleRight(sr INTEGER PRIMARY KEY AUTOINCREMENT,designationSr Text,designation Text,moduleID Text,moduleAccess Text,accessLevel Text,moduleName Text,viewAccess Text,addAccess Text,editAccess Text,deleteAccess Text)")


        // Page rights read by getPageRight and filled by insertPageRight or insertBulkPageRight,
        // including the two extra adminAccess columns.
        db.execSQL("create table PageRightN(srNo INTEGER PRIMARY KEY AUTOINCREMENT,sr Text,securePagesTitleTBSr Text,moduleName Text,secureModulePagesTBSr Text,pageLevel Text,userAccess Text,teamAccess Text,adminAccess Text,adminAccess2 Text,adminAccess3 Text)")

        db.execSQL("create table ModuleRightN(sr INTEGER PRIMARY KEY AUTOINCREMENT,designationSr Text,designation Text,moduleID Text,moduleAccess Text,accessLevel Text,moduleName Text,viewAccess Text,addAccess Text,editAccess Text,deleteAccess Text)")

        // Country dialing data, kept to one row per dialingCodes value by insertCountryCode.
        db.execSQL("create table CountryCode(srNo INTEGER PRIMARY KEY AUTOINCREMENT,_id Text,countryName Text,aliasName Text,dialingCodes Text,activeStatus Text,minMobileLength Text,maxMobileLength Text, cByName Text, setDefaults Text)")


        // Virtual office rows keyed in practice by erpID. objPurposeLst and objGeoFencingLst are
        // text columns, so any list stored there is whatever string the caller passes in.
        db.execSQL("create table VirtualOfficeListTable(srN INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "rowNumber Text," +
                "erpID Text," +
                "virtualOfficeName Text," +
                "employeeCount Text," +
                "adminCount Text," +
                "accountCount Text," +
                "purposeCount Text," +
                "aliasName Text," +
                "strCdt Text," +
                "isEmployee Text," +
                "isAdmin Text," +
                "isCheckInOutImg Text," +
                "showAllMember Text," +
                "objPurposeLst Text," +
                "attendanceStatus Text," +
                "objGeoFencingLst Text," +
                "geoFencingArea Text)")

        // Employees of a virtual office; virtualOfficeSr links each row to the office passed to
        // insertEmpListOfflineBulk and is the filter for getEmpListOffline and
        // deleteVirtualOfficeEmp.
        db.execSQL("create table EmployeeListTable(srN INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rowNumber Text," +
                "employeeErpID Text," +
                "employeeName Text," +
                "employeeAlias Text," +
                "mobileCountryCode Text," +
                "mobile Text," +
                "designationSr Text," +
                "designation Text, " +
                "isAdmin Text," +
                "virtualOfficeSr Text)")

        // Pipeline form field definitions, one row per field, grouped by pipeLineID for
        // deletePipelineData.
        db.execSQL("create table Pipeline_Offline_Line_Data(srN INTEGER PRIMARY KEY AUTOINCREMENT, fieldID Text,fieldName Text,fieldTypeVal Text,fieldType Text,pipeLineID Text,pipeLineName Text,isCompulsory Text,cBy Text,cDt Text)")

        // Team members cached offline, matched by partyAcTBSr for upserts and deletes.
        db.execSQL("create table TeamMemberListTable(srN INTEGER PRIMARY KEY AUTOINCREMENT,partyAcTBSr Text,partyName Text,aliasID Text,aliasName Text,groupTBSr Text,groupName Text)")

    }

    /**
     * Upserts one country row keyed by dialingCodes. If a row with the same code exists, every
     * column is overwritten; otherwise a new row is added. Errors are printed and swallowed, so a
     * failed write is invisible to the caller.
     */
    fun insertCountryCode(_id: String, countryName: String, aliasName: String, dialingCodes: String, activeStatus: String, minMobileLength: String, maxMobileLength: String, cByName: String, setDefaults: String) {
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("_id", _id)
            values.put("countryName", countryName)
            values.put("aliasName", aliasName)
            values.put("dialingCodes", dialingCodes)
            values.put("activeStatus", activeStatus)
            values.put("minMobileLength", minMobileLength)
            values.put("maxMobileLength", maxMobileLength)
            values.put("cByName", cByName)
            values.put("setDefaults", setDefaults)
            // The lookup only asks whether any row matches; moveToFirst returns false on an empty
            // result, which selects the insert branch.
            val dialingCodesFromDB: Cursor = db.rawQuery("SELECT dialingCodes FROM CountryCode where dialingCodes=?", arrayOf(dialingCodes))
            val CODE: Boolean = dialingCodesFromDB.moveToFirst()
            if (CODE) {
                db.update("CountryCode", values, "dialingCodes=?", arrayOf(dialingCodes))
            } else {
                db.insert("CountryCode", null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On the JVM the countryCode property getter is already named getCountryCode, so this function
     * is given another JVM name to avoid the clash. Kotlin callers can use either form and get the
     * same Cursor.
     */
    @JvmName("countryCodeCursor") fun getCountryCode(): Cursor? = countryCode
    /**
     * Returns every CountryCode row in table order; the caller owns the Cursor.
     */
    val countryCode: Cursor?
        get() {
            var countryCursor: Cursor? = null
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                countryCursor = sqLiteDatabase.rawQuery("select * from CountryCode", null)
            } catch (e: Exception) {
            } finally {
            }
            // If rawQuery throws, the empty catch leaves the variable null and this non-null
            // assertion then throws NullPointerException to the caller. The nullable return type
            // is therefore never actually null here.
            return countryCursor!!
        }

    /**
     * Reading this property clears the whole CountryCode table; the value is Unit and any SQL
     * error is swallowed. deleteDb reads it for that side effect.
     */
    val deleteCountryCode: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from CountryCode")
            } catch (e: Exception) {
            }
        }

    /**
     * Reading this property removes every check-in/out row, which makes isCheckInToday return
     * false until a new row is written.
     */
    val deleteCheckInOut: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from CheckInOut")
            } catch (e: Exception) {
            }
        }

    /**
     * Writes one location log row, keyed by the pair datetime and userId. A second call with the
     * same pair overwrites the first row rather than adding a new one, so two fixes at the same
     * datetime for one user leave only the later values.
     */
    fun insertLocationLog(date: String?, datetime: String?, lat: String, long: String, accuracy: String, distance: String, uploaded: String, locationID: String, deviceId: String, deviceName: String, battery: String, logTypeValue: String,
                          accountName: String,
                          userId: String,
                          orderID: String,
                          orderAmt: String,
                          surveyID: String,
                          surveyTitle: String
            , checkInPurpose: String
            , checkInPurposeID: String
            , dropReason: String
            , dropReasonID: String
            , remarks: String,
                          accountSr: String,
                          gpsAddress: String,
                          accountGroup: String, cDt: String) {


        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("datetime", datetime)
            values.put("lat", lat)
            values.put("long", long)
            values.put("accuracy", accuracy)
            values.put("distance", distance)
            values.put("date", date)
            values.put("uploaded", uploaded)
            values.put("locationID", locationID)
            values.put("deviceId", deviceId)
            values.put("deviceName", deviceName)
            values.put("battery", battery)
            values.put("logTypeValue", logTypeValue)
            values.put("accountName", accountName)
            values.put("userId", userId)
            values.put("orderID", orderID)
            values.put("orderAmt", orderAmt)
            values.put("surveyID", surveyID)
            values.put("surveyTitle", surveyTitle)
            values.put("checkInPurpose", checkInPurpose)
            values.put("checkInPurposeID", checkInPurposeID)
            values.put("dropReason", dropReason)
            values.put("dropReasonID", dropReasonID)
            values.put("remarks", remarks)
            values.put("accountSr", accountSr+"")
            values.put("gpsAddress", gpsAddress+"")
            values.put("accountGroup", accountGroup+"")
            values.put("cDt", cDt)
            AppLog.printLog("InsertLogDb", values)
            // Looks up the existing row for this datetime and user; a hit updates it in place and
            // a miss inserts it. The cursor is closed in finally whichever branch runs.
            cursor = db.rawQuery("SELECT datetime FROM MyLocationLogs where datetime=? and userId=?", arrayOf(datetime.toString(), userId))
            if (cursor.moveToFirst()) db.update("MyLocationLogs", values, "datetime=? and userId=?", arrayOf(datetime, userId)) else db.insert("MyLocationLogs", null, values)
        } catch (e: Exception) {
            AppLog.printLog(e.printStackTrace())
        } finally {
            cursor?.close()
        }
    }

    /**
     * Loads a JSON array of page rights into PageRightN inside one transaction. getString throws
     * JSONException when a key is missing; that escapes the method, and because
     * setTransactionSuccessful was never reached, endTransaction rolls back every row inserted so
     * far. For example, a bad fifth element leaves none of the first four in the table. Rows are
     * appended with no duplicate check.
     */
    @Throws(JSONException::class)
    fun insertBulkPageRight(jsonArray: JSONArray) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // One ContentValues is reused for every element. This is sound only because each pass
            // puts all ten keys again, replacing the previous element's values before the insert.
            val values = ContentValues()
            for (i in 0..jsonArray.length() - 1) {
                val jsonObject = jsonArray.getJSONObject(i)
                values.put("sr", jsonObject.getString("sr"))
                values.put("securePagesTitleTBSr", jsonObject.getString("securePagesTitleTBSr"))
                values.put("moduleName", jsonObject.getString("moduleName"))
                values.put("secureModulePagesTBSr", jsonObject.getString("secureModulePagesTBSr"))
                values.put("pageLevel", jsonObject.getString("pageLevel"))
                values.put("userAccess", jsonObject.getString("userAccess"))
                values.put("teamAccess", jsonObject.getString("teamAccess"))
                values.put("adminAccess", jsonObject.getString("adminAccess"))
                values.put("adminAccess2", jsonObject.getString("adminAccess2"))
                values.put("adminAccess3", jsonObject.getString("adminAccess3"))
                db.insert("PageRightN", null, values)
            }
            // Marks the batch as committed; endTransaction in finally then commits it, or rolls it
            // back if an exception skipped this line.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Appends one PageRightN row without checking for an existing one, so calling it twice with
     * the same values stores two rows. Errors are printed and swallowed.
     */
    fun insertPageRight(sr: String, securePagesTitleTBSr: String, moduleName: String, secureModulePagesTBSr: String, pageLevel: String, userAccess: String, teamAccess: String, adminAccess: String, adminAccess2: String, adminAccess3: String) {
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("sr", sr)
            values.put("securePagesTitleTBSr", securePagesTitleTBSr)
            values.put("moduleName", moduleName)
            values.put("secureModulePagesTBSr", secureModulePagesTBSr)
            values.put("pageLevel", pageLevel)
            values.put("userAccess", userAccess)
            values.put("teamAccess", teamAccess)
            values.put("adminAccess", adminAccess)
            values.put("adminAccess2", adminAccess2)
            values.put("adminAccess3", adminAccess3)
            db.insert("PageRightN", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads module rights into ModuleRightN in one transaction with the same rules as
     * insertBulkPageRight. A missing key throws JSONException out of the method and rolls back the
     * whole batch, and each element's ten keys overwrite the shared ContentValues before its
     * insert.
     */
    @Throws(JSONException::class)
    fun insertBulkModule(jsonArray: JSONArray) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues()
            for (i in 0..jsonArray.length() - 1) {
                val jsonObject = jsonArray.getJSONObject(i)
                values.put("designationSr", jsonObject.getString("designationSr"))
                values.put("designation", jsonObject.getString("designation"))
                values.put("moduleID", jsonObject.getString("moduleID"))
                values.put("moduleAccess", jsonObject.getString("moduleAccess"))
                values.put("accessLevel", jsonObject.getString("accessLevel"))
                values.put("moduleName", jsonObject.getString("moduleName"))
                values.put("viewAccess", jsonObject.getString("viewAccess"))
                values.put("addAccess", jsonObject.getString("addAccess"))
                values.put("editAccess", jsonObject.getString("editAccess"))
                values.put("deleteAccess", jsonObject.getString("deleteAccess"))
                db.insert("ModuleRightN", null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Appends one ModuleRightN row with no existence check; repeated calls with the same module
     * add duplicate rows that getModuleRight will all return.
     */
    fun insertModuleRight(designationSr: String, designation: String, moduleID: String, moduleAccess: String, accessLevel: String, moduleName: String, viewAccess: String, addAccess: String, editAccess: String, deleteAccess: String) {
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("designationSr", designationSr)
            values.put("designation", designation)
            values.put("moduleID", moduleID)
            values.put("moduleAccess", moduleAccess)
            values.put("accessLevel", accessLevel)
            values.put("moduleName", moduleName)
            values.put("viewAccess", viewAccess)
            values.put("addAccess", addAccess)
            values.put("editAccess", editAccess)
            values.put("deleteAccess", deleteAccess)
            db.insert("ModuleRightN", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns every ModuleRightN row whose moduleID equals the argument; zero rows gives an empty
     * Cursor, not null. A query failure surfaces as NullPointerException from the assertion below.
     */
    fun getModuleRight(Sr: String): Cursor? {
        var modulRighCursor: Cursor? = null
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            modulRighCursor = sqLiteDatabase.rawQuery("select * from ModuleRightN where moduleID=?", arrayOf(Sr))
        } catch (e: Exception) {
        } finally {
        }
        return modulRighCursor!!
    }

    /**
     * Gives the function a JVM name apart from the getDeleteModuleRight getter that the property
     * below compiles to. Calling either clears ModuleRightN.
     */
    @JvmName("clearModuleRight") fun getDeleteModuleRight() = deleteModuleRight
    val deleteModuleRight: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from ModuleRightN")
            } catch (e: Exception) {
            }
        }

    /**
     * Returns the PageRightN rows whose secureModulePagesTBSr equals the argument; an empty match
     * yields an empty Cursor.
     */
    fun getPageRight(Sr: String): Cursor? {
        var cursorPageRight: Cursor? = null
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            cursorPageRight = sqLiteDatabase.rawQuery("select * from PageRightN where secureModulePagesTBSr=?", arrayOf(Sr))
        } catch (e: Exception) {
        } finally {
        }
        return cursorPageRight!!
    }

    /**
     * Same JVM name split as for module rights: the function and the property getter would
     * otherwise share the name getDeletePageRight.
     */
    @JvmName("clearPageRight") fun getDeletePageRight() = deletePageRight
    val deletePageRight: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from PageRightN")
            } catch (e: Exception) {

            }
        }

    /**
     * Reading this property empties UserSettingTb; deleteDb does not read it, so settings survive
     * a full clear.
     */
    val deleteUserSetting: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from UserSettingTb")
            } catch (e: Exception) {
            }
        }

    /**
     * Computes how far the given coordinates are from the newest logged point, as the text form of
     * whatever Utils.checkDistance returns. The starting value "0.0" is returned when no log
     * exists or when any step throws, for example when a stored lat or long is not a number.
     */
    fun getDistance(context: Context, lati: String, longti: String): String {
        var mDistance = "0.0"
        try {
            // lastIndexData selects with limit 1, so the loop below runs at most once and
            // mDistance comes from the single newest row.
            val allLastLatLong: Cursor? = lastIndexData
            if (allLastLatLong != null && allLastLatLong.moveToFirst()) {
                do {
                    val sr: String = allLastLatLong.getString(0)
                    val datetime: String = allLastLatLong.getString(1)
                    val lastLatitude: String = allLastLatLong.getString(2)
                    val lastLongitude: String = allLastLatLong.getString(3)
                    AppLog.printLog("lastLatLong", sr + ", " + datetime + ", " + lastLatitude + " " + lastLongitude)
                    // The coordinates are read by position from the lastIndexData select: index 2
                    // is lat and index 3 is long. Reordering that select would feed the wrong
                    // columns here.
                    mDistance = Utils.checkDistance(lastLatitude.toDouble(), lastLongitude.toDouble(), lati.toDouble(), longti.toDouble(), 'K', context).toString()
                } while (allLastLatLong.moveToNext())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AppLog.printLog("mDistance__isHere__", mDistance)
        return mDistance
    }

    /**
     * Sets the uploaded state of one log row matched by both sr and userId; a mismatch on either
     * updates nothing and raises no error.
     */
    fun updateLocationLog(sr: String, uploaded: String?, userId: String) {
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("uploaded", uploaded)
            AppLog.printLog("UpdateLog", values)
            db.update("MyLocationLogs", values, "sr=? and userId=?", arrayOf(sr, userId))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rewrites the position fields of the log row with this sr, whatever its userId; uploaded is
     * left unchanged.
     */
    fun updateUploadedLogStatus(sr: String, datetime: String?, lat: String, long: String, accuracy: String, distance: String) {
        val db = writableDatabase
        try {
            val values = ContentValues()
            values.put("datetime", datetime)
            values.put("lat", lat)
            values.put("long", long)
            values.put("accuracy", accuracy)
            values.put("distance", distance)
            AppLog.printLog("UpdateLog", values)
            db.update("MyLocationLogs", values, "sr=?", arrayOf(sr))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Newest log row by sr, limited to sr, datetime, lat, long, accuracy and distance in that
     * order; getDistance reads these columns by index.
     */
    val lastIndexData: Cursor
        get() {
            var allLastLatLong: Cursor? = null
            try {
                val db: SQLiteDatabase = writableDatabase
                allLastLatLong = db.rawQuery("select sr,datetime,lat,long,accuracy,distance from MyLocationLogs order by sr Desc limit 1", null)
            } catch (e: Exception) {
            } finally {
            }
            return allLastLatLong!!
        }

    /**
     * Newest log row whose uploaded is the text '0', with locationID and battery appended after
     * the six base columns. It is empty when every row has another uploaded value.
     */
    val lastIndexDataForLive: Cursor
        get() {
            var allLastLatLong: Cursor? = null
            try {
                val db: SQLiteDatabase = writableDatabase
                allLastLatLong = db.rawQuery("select sr,datetime,lat,long,accuracy,distance,locationID,battery from MyLocationLogs where uploaded='0' order by sr Desc limit 1", null)
            } catch (e: Exception) {
            } finally {
            }
            return allLastLatLong!!
        }
    /**
     * All rows with uploaded '0' in the same eight-column layout. There is no ORDER BY, so row
     * order is whatever SQLite returns.
     */
    val dataForLive: Cursor
        get() {
            var allLastLatLong: Cursor? = null
            try {
                val db: SQLiteDatabase = writableDatabase
                allLastLatLong = db.rawQuery("select sr,datetime,lat,long,accuracy,distance,locationID,battery from MyLocationLogs where uploaded='0'", null)
            } catch (e: Exception) {
            } finally {
            }
            return allLastLatLong!!
        }

    /**
     * Newest log row with all columns, for callers that read by column name.
     */
    val lastIndexLatLong: Cursor
        get() {
            var allLastLatLong: Cursor? = null
            try {
                val db: SQLiteDatabase = writableDatabase
                allLastLatLong = db.rawQuery("select * from MyLocationLogs order by sr Desc limit 1", null)
            } catch (e: Exception) {
            } finally {
            }
            return allLastLatLong!!
        }

    /**
     * Every MyLocationLogs row for every user and date.
     */
    val allLogs: Cursor
        get() {
            var allMyLogs: Cursor? = null
            try {
                val db: SQLiteDatabase = writableDatabase
                allMyLogs = db.rawQuery("select * from MyLocationLogs", null)
            } catch (e: Exception) {
            } finally {
            }
            return allMyLogs!!
        }

    // For delete
    fun deleteTwoMonthOldDBLogsS() {
        // Deletes only rows whose date text equals one of the three dates Utils returns; it is an
        // exact-match delete per date, not a range, so rows on any other date are kept.
        deleteDSLastUpdate(Utils.getTwoMonthBackDateMinusOne())
        deleteDSLastUpdate(Utils.getTwoMonthBackDateMinusTwo())
        deleteDSLastUpdate(Utils.getTwoMonthBackDateMinusThree())
    }

    /**
     * Removes all log rows for one date, for every user; errors are swallowed.
     */
    fun deleteDSLastUpdate(date: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from MyLocationLogs where date=?", arrayOf(date))
        } catch (e: Exception) {
        }
    }

    /**
     * Same exact-date delete limited to one userId.
     */
    fun deleteDSLastUpdate(date: String, userId: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from MyLocationLogs where date=? and userId=?", arrayOf(date, userId))
        } catch (e: Exception) {
        }
    }

    /**
     * Reading this property empties MyLocationLogs for all users; deleteDb reads it.
     */
    val deleteMyLogs: Unit
        get() {
            try {
                val singer = writableDatabase
                singer.execSQL("delete from MyLocationLogs")
            } catch (e: Exception) {
            }
        }

    /**
     * Returns every log row for one date across all users.
     */
    fun getLogsByDate(date: String?): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            // A null date becomes the text "null" through toString, so it matches only rows whose
            // date is literally that text.
            myLogs = db.rawQuery("select * from MyLocationLogs where date=?", arrayOf(date.toString()))
        } catch (e: Exception) {
        } finally {
        }
        return myLogs!!
    }

    /**
     * Returns the log rows for one date and one user; rows are in no stated order.
     */
    fun getLogsByDate(date: String?, userId: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            myLogs = db.rawQuery("select * from MyLocationLogs where date=? and userId=?", arrayOf(date.toString(), userId))
        } catch (e: Exception) {
        } finally {
        }
        return myLogs!!
    }

    /**
     * Returns the number of a user's logs of one logTypeValue on one date as text. For example,
     * three matching rows give "3"; no match gives "0" from count(*), and an exception also leaves
     * "0". The cursor holds exactly one row.
     */
    fun getLogsCountByDate(date: String?, logType: String, userId: String): String {
        var count = "0"
        try {
            val db = writableDatabase
            // count(*) always yields one row, so moveToFirst succeeds whenever the query itself
            // runs.
            val allCount: Cursor? = db.rawQuery("select count(*) from MyLocationLogs where date=? and logTypeValue=? and userId=?", arrayOf(date.toString(), logType, userId))
            if (allCount != null && allCount.moveToFirst()) {
                count = allCount.getString(0)
                AppLog.printLog(logType + " CountIs", count)
            }
        } catch (e: Exception) {
        }
        return count
    }

    /**
     * Reads the per-day graph rows for one user and date from MyLocationLogsGraph.
     */
    fun getLogsByGraphDate(date: String?, userId: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            myLogs = db.rawQuery("select * from MyLocationLogsGraph where date=? and userId=?", arrayOf(date.toString(), userId))
        } catch (e: Exception) {
        } finally {
        }
        return myLogs!!
    }

    /**
     * Upserts one graph row keyed by type, date and userId, so each type has at most one count per
     * user per day and a later call replaces the count.
     */
    fun insertLocationLogGraph(rowNumber: String?, type: String?, typeValue: String?, count: String?, date: String?, userId: String?) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("rowNumber", rowNumber)
            values.put("type", type)
            values.put("typeValue", typeValue)
            values.put("count", count)
            values.put("date", date)
            values.put("userId", userId)
            AppLog.printLog("InsertLogDbGraph", values)
            // Nullable arguments are turned into text for the lookup, so a null type is searched
            // as the text "null".
            cursor = db.rawQuery("SELECT type FROM MyLocationLogsGraph where type=? and date=? and userId=?", arrayOf(type.toString(), date.toString(), userId.toString()))
            if (cursor.moveToFirst()) db.update("MyLocationLogsGraph", values, "type=? and date=? and userId=?", arrayOf(type, date, userId)) else db.insert("MyLocationLogsGraph", null, values)
        } catch (e: Exception) {
            AppLog.printLog(e.printStackTrace())
        } finally {
            cursor?.close()
        }
    }

    /**
     * Removes one user's graph rows for one date. deleteDb instead reads the no-argument property
     * of the same name, which clears the whole table.
     */
    fun deleteLocationLogGraph(date: String, userId: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from MyLocationLogsGraph where date=? and userId=?", arrayOf(date, userId))
        } catch (e: Exception) {
        }
    }

    /**
     * Returns a one-row Cursor holding the count of logs on a date with the given uploaded state,
     * across all users; the caller reads index 0.
     */
    fun getPendingUploadedLogsByDate(date: String?, uploaded: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            myLogs = db.rawQuery("select count(*) from MyLocationLogs where date=? and uploaded=?", arrayOf(date.toString(), uploaded))
        } catch (e: Exception) {
        }
        return myLogs!!
    }

    /**
     * Same count as the overload above but limited to one userId.
     */
    fun getPendingUploadedLogsByDate(date: String?, uploaded: String, userId: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            myLogs = db.rawQuery("select count(*) from MyLocationLogs where date=? and uploaded=? and userId=?", arrayOf(date.toString(), uploaded, userId))
        } catch (e: Exception) {
        }
        return myLogs!!
    }

    /**
     * Counts one user's logs on a date whose uploaded is '0' or '1'; rows with any other uploaded
     * text are left out. For example, states 0, 1, 1 and 2 give a count of 3.
     */
    fun getMyLogsCountWithoutReject(date: String?, userId: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            // The two allowed states are literals in the SQL, so a new uploaded state is excluded
            // from this count unless it is added to the OR.
            myLogs = db.rawQuery("select count(*) from MyLocationLogs where date=? and (uploaded='0' or uploaded='1') and userId=?", arrayOf(date.toString(), userId))
        } catch (e: Exception) {
        }
        return myLogs!!
    }

    /**
     * Turns the count Cursor into text, with "0" when the query fails.
     */
    fun getMyLogsCountWithoutRejectMain(date: String, userId: String): String {
        var count = "0"
        try {
            val allCount: Cursor? = getMyLogsCountWithoutReject(date, userId)
            if (allCount != null && allCount.moveToFirst()) {
                // count(*) returns a single row, so the loop runs once and count ends as that
                // row's value.
                do {
                    count = allCount.getString(0)
                } while (allCount.moveToNext())
            }
        } catch (e: Exception) {
        }
        return count
    }

    /**
     * Upserts a cart line keyed only by ItemTbSr. A second call for the same item replaces every
     * column, including partySr and userId, so the cart holds at most one line per item whichever
     * party or user wrote it.
     */
    fun insertInMyCart(Type: String?, productId: String?, quantity: String?, price: String?, totalprice: String, Discount: String?, startdate: String?, deliveriesCount: String?, repeatDay: String?, Imgurl: String?, ProductName: String?, isSubscription: String?, unit: String?,
                       skuNo: String?, ItemTbSr: String, deliveryDate: String?, mrp: String?, sizeName: String?, packName: String?, packSize: String?, packQty: String?, demandQty: String?, systemQty: String?,
                       partySr: String?,
                       userId: String?) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("Type", Type)
            values.put("ProductId", productId)
            values.put("Quantity", quantity)
            values.put("price", price)
            values.put("totalprice", totalprice)
            values.put("Discount", Discount)
            values.put("startdate", startdate)
            values.put("deliveriesCount", deliveriesCount)
            values.put("repeatDay", repeatDay)
            values.put("Imgurl", Imgurl)
            values.put("ProductName", ProductName)
            values.put("isSubscription", isSubscription)
            values.put("unit", unit)
            values.put("skuNo", skuNo)
            values.put("ItemTbSr", ItemTbSr)
            values.put("deliveryDate", deliveryDate)
            values.put("mrp", mrp)
            values.put("sizeName", sizeName)
            values.put("packName", packName)
            values.put("packSize", packSize)
            values.put("packQty", packQty)
            values.put("demandQty", demandQty)
            values.put("systemQty", systemQty)
            values.put("partySr", partySr)
            values.put("userId", userId)

            // SQLite column names are case-insensitive, so ItemTbSr here matches the itemTbSr
            // column created in onCreate.
            cursor = db.rawQuery("SELECT ItemTbSr FROM MyCartTb where ItemTbSr=?", arrayOf(ItemTbSr))
            val CODE: Boolean = cursor.moveToFirst()
            if (CODE) db.update("MyCartTb", values, "ItemTbSr=?", arrayOf(ItemTbSr)) else db.insert("MyCartTb", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Clears cart, catalogue, categories, location logs, last-update markers, check-in, country
     * codes, graph rows, virtual offices, employees, pipeline data and team members. Each bare
     * property name runs that property's delete getter. UserDetailsTb, UserSettingTb, PageRightN
     * and ModuleRightN are not touched.
     */
    fun deleteDb() {
        deleteMyCartAll
        deleteCategoryProductItem
        deleteProductItems
        deleteMyLogs
        deleteLastUpdateAll()
        deleteCheckInOut
        deleteCountryCode
        // Refers to the no-argument property, which empties MyLocationLogsGraph completely, not
        // the function that takes a date and userId.
        deleteLocationLogGraph
        deleteVirtualOfficeList
        deleteEmpListOffline
        deletePipelineOffline
        deleteTeamMemberListOffline
    }

    /**
     * Reading this property removes every graph row for all users and dates.
     */
    val deleteLocationLogGraph: Unit
        get() {
            try {
                val singer = writableDatabase
                singer.execSQL("delete from MyLocationLogsGraph")
            } catch (e: Exception) {
            }
        }

    /**
     * Reading this property empties the cart; SumAmountCart then returns "0" because sum over no
     * rows is NULL.
     */
    val deleteMyCartAll: Unit
        get() {
            try {
                val singer = writableDatabase
                singer.execSQL("delete from MyCartTb")
            } catch (e: Exception) {
            }
        }

    /**
     * Replaces the last-update record for one party. The delete runs first, so the existence check
     * that follows normally finds no row and the insert branch runs, leaving one row per partySr.
     */
    fun insertLastUpdate(lstUpDate: String?, partySr: String, isDataAvailable: Boolean) {
        // Runs before the upsert, so a stale row for this party is gone even when the later insert
        // fails.
        deleteLastUpdate(partySr)
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("lstUpDate", lstUpDate)
            values.put("partySr", partySr)
            // A Boolean put into ContentValues is stored by SQLite as 1 or 0, which this text
            // column keeps as the strings "1" or "0".
            values.put("isDataAvailable", isDataAvailable)
            // The cursor is closed in finally on every path.
            cursor = db.rawQuery("SELECT partySr FROM CheckLastUpdate where partySr=?", arrayOf(partySr))
            val CODE: Boolean = cursor.moveToFirst()
            if (CODE) db.update("CheckLastUpdate", values, "partySr=?", arrayOf(lstUpDate)) else db.insert("CheckLastUpdate", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns lstUpDate and isDataAvailable for one party, at most one row given
     * insertLastUpdate's delete-then-write order.
     */
    fun getLastUpdate(partySr: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            myLogs = db.rawQuery("select lstUpDate,isDataAvailable from CheckLastUpdate where partySr=?", arrayOf(partySr))
        } catch (e: Exception) {
        } finally {
        }
        return myLogs!!
    }

    /**
     * Removes the last-update row of one party.
     */
    fun deleteLastUpdate(partySr: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from CheckLastUpdate where partySr=?", arrayOf(partySr))
        } catch (e: Exception) {
        }
    }

    /**
     * Removes last-update rows for all parties; deleteDb calls it.
     */
    fun deleteLastUpdateAll() {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from CheckLastUpdate")
        } catch (e: Exception) {
        }
    }

    /**
     * Returns every cart line, or null if the query throws; unlike the assertion-style getters,
     * this one really can return null.
     */
    val myCartAllData: Cursor?
        get() {
            try {
                val myLogs: Cursor
                val db = writableDatabase
                myLogs = db.rawQuery("select * from MyCartTb", null)
                return myLogs
            } catch (e: Exception) {
            }
            return null
        }

    /**
     * Deletes the cart line for one item.
     */
    fun getDeleteMyCartRow(ItemTbSr: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from MyCartTb where ItemTbSr=?", arrayOf(ItemTbSr))
        } catch (e: Exception) {
        }
    }

    /**
     * Returns whether a cart line exists for the item. SELECT EXISTS always returns exactly one
     * row holding 1 or 0, so moveToFirst and getInt(0) have a row to read even when the cart is
     * empty.
     */
    fun itemIsExists(ItemTbSr: String): Boolean {
        val query = "SELECT EXISTS (SELECT * FROM MyCartTb WHERE ItemTbSr=? LIMIT 1)"
        // Uses the database field when it is set, otherwise the helper's writable handle.
        val c = (database ?: writableDatabase).rawQuery(query, arrayOf(ItemTbSr))
        c.moveToFirst()
        // Both branches close the cursor before returning.
        if (c.getInt(0) == 1) {
            c.close()
            return true
        }
        c.close()
        return false
    }

    fun getMyCartRow(ItemTbSr: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("select * from MyCartTb where ItemTbSr=?", arrayOf(ItemTbSr))
        } catch (e: Exception) {
        }
    }

    /**
     * Same existence test as itemIsExists, done by counting matched rows: a count of 0 gives false
     * and anything above gives true. Unlike the catch-wrapped methods, a query error propagates to
     * the caller.
     */
    fun rawIsExits(ItemTbSr: String): Boolean {
        val returnFunction: Boolean
        val db = writableDatabase
        val rs: Cursor = db.rawQuery("select * from MyCartTb where ItemTbSr=?", arrayOf(ItemTbSr))
        returnFunction = if (rs.count <= 0) {
            rs.close()
            false
        } else {
            rs.close()
            true
        }
        return returnFunction
    }

    /**
     * Changes only quantity, price and totalprice on an existing cart line. When the item has no
     * line yet, the insert branch creates one holding just these four columns, with every other
     * cart column null.
     */
    fun getUpdatetoMyCartTb(ItemTbSr: String, quantity: String?, price: String?, totalprice: String) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("ItemTbSr", ItemTbSr)
            values.put("Quantity", quantity)
            values.put("price", price)
            values.put("totalprice", totalprice)
            cursor = db.rawQuery("SELECT ItemTbSr FROM MyCartTb where ItemTbSr=?", arrayOf(ItemTbSr))
            val CODE: Boolean = cursor.moveToFirst()
            // Update and insert both use the ItemTbSr lookup above, so at most one line per item
            // is kept.
            if (CODE) db.update("MyCartTb", values, "ItemTbSr=?", arrayOf(ItemTbSr)) else db.insert("MyCartTb", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Sets the start and delivery dates of a cart line. Like getUpdatetoMyCartTb, a missing item
     * is inserted as a sparse row with only ItemTbSr and the two dates.
     */
    fun getUpdateStartDeliveryDate(ItemTbSr: String, startdate: String?, deliveryDate: String?) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("ItemTbSr", ItemTbSr)
            values.put("startdate", startdate)
            values.put("deliveryDate", deliveryDate)
            cursor = db.rawQuery("SELECT ItemTbSr FROM MyCartTb where ItemTbSr=?", arrayOf(ItemTbSr))
            val CODE: Boolean = cursor.moveToFirst()
            if (CODE) db.update("MyCartTb", values, "ItemTbSr=?", arrayOf(ItemTbSr)) else db.insert("MyCartTb", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns true when any cart line carries this userId; it checks MyCartTb, not a group table.
     */
    fun isGroupSrIsValid(userId: String): Boolean {
        val returnFunction: Boolean
        val db = writableDatabase
        val rs: Cursor = db.rawQuery("SELECT userId FROM MyCartTb where userId=?", arrayOf(userId))
        returnFunction = if (rs.count <= 0) {
            rs.close()
            false
        } else {
            rs.close()
            true
        }
        return returnFunction
    }

    /**
     * Returns the cart fields for one item; callers reading by index get them in the order listed
     * in the select.
     */
    fun getQty(ItemTbSr: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            // Index 0 is Type, 1 Quantity, 2 isSubscription, and so on through 9 deliveryDate.
            myLogs = db.rawQuery("SELECT Type,Quantity,isSubscription,packQty,demandQty,systemQty,packName,totalprice,unit,deliveryDate FROM MyCartTb where ItemTbSr=?", arrayOf(ItemTbSr))
        } catch (e: Exception) {
        } finally {
        }
        return myLogs!!
    }

    /**
     * Returns one row of cart totals: index 0 is the summed totalprice, 1 the line count and 2 the
     * summed Quantity. On an empty cart the sums are NULL while the count is 0.
     */
    fun SumAmountTotalItemCart(): Cursor? {
        var amount: Cursor? = null
        try {
            val db = writableDatabase
            // SQLite's sum reads numeric-looking text as numbers. For example, totalprice values
            // 120 and 80.5 sum to 200.5, and text that does not look like a number adds 0.
            amount = db.rawQuery("select sum(totalprice),count(*),sum(Quantity) from MyCartTb", null)
        } catch (e: Exception) {
        }
        return amount!!
    }

    /**
     * Returns the cart total as text, or "0" when the cart is empty or the query fails.
     */
    fun SumAmountCart(): String {
        var tPrice = "0"
        try {
            val amount: Cursor
            val db = writableDatabase
            amount = db.rawQuery("select sum(totalprice) from MyCartTb", null)
            // Checks for NULL because sum over zero rows returns NULL rather than 0.
            if (amount.moveToFirst() && amount.getString(0) != null) {
                tPrice = amount.getString(0)
            }
        } catch (e: Exception) {
        }
        return tPrice
    }

    /**
     * Upserts one catalogue item for a party, keyed by itemTbSr together with partySr, so the same
     * item can be stored once for each party.
     */
    fun AddCategoryItemTb(mItem: ObjItemLst, partySr: String) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            // Appending an empty string yields a String; a null field becomes the four-letter text
            // null in the column rather than SQL NULL.
            values.put("groupImgUrl", mItem.groupImgUrl + "")
            values.put("groupTBSr", mItem.groupTBSr + "")
            values.put("imgUrl", mItem.imgUrl + "")
            values.put("isSubscribe", mItem.isSubscribe + "")
            values.put("itemCode", mItem.itemCode + "")
            values.put("itemGroupName", mItem.itemGroupName + "")
            values.put("itemName", mItem.itemName + "")
            values.put("itemTbSr", mItem.itemTbSr)
            values.put("mrp", mItem.mrp + "")
            values.put("packName", mItem.packName + "")
            values.put("packSize", mItem.packSize + "")
            values.put("productId", mItem.productId + "")
            values.put("salePrice", mItem.salePrice + "")
            values.put("sizeName", mItem.sizeName + "")
            values.put("skuNo", mItem.skuNo + "")
            values.put("strskuNo", mItem.strskuNo + "")
            values.put("unit", mItem.unit + "")
            values.put("uom", mItem.uom + "")
            values.put("userID", mItem.userID + "")
            values.put("demandQty", mItem.demandQty + "")
            values.put("systemQty", mItem.systemQty + "")
            values.put("packQty", mItem.packQty + "")
            values.put("partySr", partySr)


            AppLog.printLog("ItemForInsert", values)
            // The lookup and the update both filter on the same two keys, so an update never
            // touches the copy of this item held for another party.
            cursor = db.rawQuery("SELECT itemTbSr FROM CategoryItemsTB where itemTbSr=? and partySr=?", arrayOf(mItem.itemTbSr.toString(), partySr))
            val CODE: Boolean = cursor.moveToFirst()
            if (CODE) db.update("CategoryItemsTB", values, "itemTbSr=? and partySr=?", arrayOf(mItem.itemTbSr, partySr)) else db.insert("CategoryItemsTB", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Upserts one category for a party, keyed by groupSr and partySr.
     */
    fun AddCategoryTb(groupSr: String, groupName: String?, imgUrl: String?, orderBy: String?, partySr: String?) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("groupSr", groupSr)
            values.put("groupName", groupName)
            values.put("imgUrl", imgUrl)
            values.put("orderBy", orderBy)
            values.put("partySr", partySr)
            cursor = db.rawQuery("SELECT groupSr FROM CategoryTB where groupSr=? and partySr=?", arrayOf(groupSr, partySr.toString()))
            val CODE: Boolean = cursor.moveToFirst()
            if (CODE) db.update("CategoryTB", values, "groupSr=? and partySr=?", arrayOf(groupSr, partySr)) else db.insert("CategoryTB", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns a one-row Cursor whose index 0 holds how many categories are stored for the party; 0
     * means none have been cached yet.
     */
    fun getCategoryDbIsNullOrNot(partySr: String): Cursor? {
        var myLogs: Cursor? = null
        try {
            val db = writableDatabase
            myLogs = db.rawQuery("select count(*) from CategoryTB where partySr=?", arrayOf(partySr))
        } catch (e: Exception) {
        }
        return myLogs!!
    }

    /**
     * Reading this property empties CategoryTB for every party.
     */
    val deleteCategoryProductItem: Unit
        get() {
            try {
                val singer = writableDatabase
                singer.execSQL("delete from CategoryTB")
            } catch (e: Exception) {
            }
        }

    /**
     * Reading this property empties CategoryItemsTB for every party.
     */
    val deleteProductItems: Unit
        get() {
            try {
                val singer = writableDatabase
                singer.execSQL("delete from CategoryItemsTB")
            } catch (e: Exception) {
            }
        }

    /**
     * Returns the categories of one party, or null if the query throws.
     */
    fun getCategory(partySr: String): Cursor? {
        try {
            val myLogs: Cursor
            val db = writableDatabase
            myLogs = db.rawQuery("select * from CategoryTB where partySr=?", arrayOf(partySr))
            return myLogs
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Deletes one category of one party.
     */
    fun getDeleteGroup(groupSr: String, partySr: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from CategoryTB where partySr=? and groupSr=?", arrayOf(partySr, groupSr))
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes one catalogue item of one party, leaving any cart line for that item in place.
     */
    fun getDeleteGroupItem(itemTbSr: String, partySr: String) {
        try {
            val singer = writableDatabase
            singer.execSQL("delete from CategoryItemsTB where partySr=? and itemTbSr=?", arrayOf(partySr, itemTbSr))
        } catch (e: Exception) {
        }
    }

    /**
     * Returns items of one group from every party, because partySr is not filtered;
     * getItemByCategoryJoin adds that filter.
     */
    fun getItemByCategory(groupsr: String): Cursor? {
        try {
            val ItemCursor: Cursor
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            ItemCursor = sqLiteDatabase.rawQuery("select * from CategoryItemsTB where groupTBSr=? ", arrayOf(groupsr))
            return ItemCursor
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * Returns a party's items in one group, each joined to its cart line if there is one. The left
     * join keeps items that are not in the cart, with every b column null, so callers can detect
     * cart presence by a null Quantity.
     */
    fun getItemByCategoryJoin(groupsr: String, partySr: String): Cursor? {
        try {
            val ItemCursor: Cursor
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            // Cart columns that share names with item columns are renamed with a cart prefix, and
            // cartPackOty is spelled as written, so callers must read exactly these aliases.
            // groupTBSr exists only in CategoryItemsTB, so the unqualified filter applies to the
            // item side.
            ItemCursor = sqLiteDatabase.rawQuery("select a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName,a.itemName,a.itemTbSr,a.mrp,a.packName,a.packSize,a.productId,a.salePrice,a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID,a.demandQty" +
                    ",a.systemQty,a.packQty,b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate,b.packQty as cartPackOty,b.demandQty as cartDemandQty,b.systemQty as cartSystemQty,b.packName as cartPackName,b.isSubscription as cartSubscription,b.price as cartPrice from CategoryItemsTB a left join MyCartTb b on a.itemTBSr=b.ItemTBSr where groupTBSr=? and a.partySr=?", arrayOf(groupsr, partySr))
            return ItemCursor
        } catch (e: Exception) {
            AppLog.printLog("SqliteException", e.printStackTrace())
        }
        return null
    }

    /**
     * Returns every item of every party joined to the cart. This select omits cartSubscription and
     * cartPrice, so code that reads those aliases works only with getItemByCategoryJoin.
     */
    val allItems: Cursor?
        get() {
            try {
                val ItemCursor: Cursor
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                ItemCursor = sqLiteDatabase.rawQuery("select a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName,a.itemName,a.itemTbSr,a.mrp,a.packName,a.packSize,a.productId,a.salePrice,a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID,a.demandQty" +
                        ",a.systemQty,a.packQty,b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate,b.packQty as cartPackOty,b.demandQty as cartDemandQty,b.systemQty as cartSystemQty,b.packName as cartPackName from CategoryItemsTB a left join MyCartTb b on a.itemTBSr=b.ItemTBSr", null)
                return ItemCursor
            } catch (e: Exception) {
                AppLog.printLog("SqliteException", e.printStackTrace())
            }
            return null
        }

    /**
     * Returns every item of one party in all groups, joined to the cart with the same column list
     * as allItems.
     */
    fun getAllItemsByGroupTbSr(partySr: String): Cursor? {
        try {
            val ItemCursor: Cursor
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            ItemCursor = sqLiteDatabase.rawQuery("select a.groupImgUrl,a.groupTBSr,a.imgUrl,a.isSubscribe,a.itemCode,a.itemGroupName,a.itemName,a.itemTbSr,a.mrp,a.packName,a.packSize,a.productId,a.salePrice,a.sizeName,a.skuNo,a.strskuNo,a.unit,a.uom,a.userID,a.demandQty" +
                    ",a.systemQty,a.packQty,b.Quantity,b.Type,b.totalprice,b.startdate,b.deliveryDate,b.packQty as cartPackOty,b.demandQty as cartDemandQty,b.systemQty as cartSystemQty,b.packName as cartPackName from CategoryItemsTB a left join MyCartTb b on a.itemTBSr=b.ItemTBSr where a.partySr=?", arrayOf(partySr))
            return ItemCursor
        } catch (e: Exception) {
            AppLog.printLog("SqliteException", e.printStackTrace())
        }
        return null
    }

    /*Erp Id of User*/
    @JvmName("erpIdOfUser") fun getErpId(): String = erpId
    /**
     * Reads erpId from UserDetailsTb by position: index 0 is the sr key and index 1 is erpId. The
     * loop keeps overwriting, so with several rows the last one returned wins, and an empty table
     * gives "".
     */
    val erpId: String
        get() {
            var erpId = ""
            try {
                val userDetailCursor: Cursor
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                userDetailCursor = sqLiteDatabase.rawQuery("select * from UserDetailsTb", null)
                // rawQuery does not return null, so the null test never fails; moveToFirst is what
                // decides whether any row is read.
                if (userDetailCursor != null && userDetailCursor.moveToFirst()) {
                    do {
                        // Relies on the select * column order from onCreate; adding a column
                        // before erpId would shift this index.
                        erpId = userDetailCursor.getString(1)
                    } while (userDetailCursor.moveToNext())
                }
            } catch (e: Exception) {
            }
            return erpId
        }

    /**
     * Index 3 is divisionName. An upgraded table adds that column with ALTER after authToken, so
     * the position matches on fresh and upgraded installs alike.
     */
    val devisonName: String
        get() {
            var devisonName = ""
            try {
                val userDetailCursor: Cursor
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                userDetailCursor = sqLiteDatabase.rawQuery("select * from UserDetailsTb", null)
                if (userDetailCursor != null && userDetailCursor.moveToFirst()) {
                    do {
                        devisonName = userDetailCursor.getString(3)
                    } while (userDetailCursor.moveToNext())
                }
            } catch (e: Exception) {
            }
            return devisonName
        }

    /**
     * Index 4 is divisionTBSr, again taken from the last row when several exist.
     */
    val devisionSr: String
        get() {
            var devisonSr = ""
            try {
                val userDetailCursor: Cursor
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                userDetailCursor = sqLiteDatabase.rawQuery("select * from UserDetailsTb", null)
                if (userDetailCursor != null && userDetailCursor.moveToFirst()) {
                    do {
                        devisonSr = userDetailCursor.getString(4)
                    } while (userDetailCursor.moveToNext())
                }
            } catch (e: Exception) {
            }
            return devisonSr
        }

    /**
     * Upserts the user record keyed by erpId. A different erpId adds a second row, and the
     * positional getters above then report the last row returned.
     */
    fun insertUserDetail(erpId: String?, authToken: String, divisionName: String, divisionTBSr: String) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("erpId", erpId)
            values.put("authToken", authToken)
            values.put("divisionName", divisionName)
            values.put("divisionTBSr", divisionTBSr)
            AppLog.printLog("InsertUserDetail", values)
            // A null erpId is looked up as the text "null" because of toString.
            cursor = db.rawQuery("SELECT erpId FROM UserDetailsTb where erpId=?", arrayOf(erpId.toString()))
            val CODE: Boolean = cursor.moveToFirst()
            if (CODE) db.update("UserDetailsTb", values, "erpId=?", arrayOf(erpId)) else db.insert("UserDetailsTb", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Reading this property empties UserDetailsTb, after which erpId, the division getters and
     * getAuthToken return "".
     */
    val deleteUserTb: Unit
        get() {
            try {
                val singer = writableDatabase
                singer.execSQL("delete from UserDetailsTb")
            } catch (e: Exception) {
            }
        }

    /**
     * Returns the authToken column (index 2) of the last user row, or "" when there are no rows or
     * the query fails.
     */
    fun getAuthToken(): String {
        var authToken = ""
        try {
            val userDetailAuthToken: Cursor
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            userDetailAuthToken = sqLiteDatabase.rawQuery("select * from UserDetailsTb", null)
            if (userDetailAuthToken != null && userDetailAuthToken.moveToFirst()) {
                do {
                    authToken = userDetailAuthToken.getString(2)
                } while (userDetailAuthToken.moveToNext())
            }
        } catch (e: Exception) {
        }
        return authToken
    }

    /**
     * Returns true only when today's CheckInOut row has status exactly "In". "Out", any other
     * text, no row for today or an exception all give false.
     */
    fun isCheckInToday(): Boolean {
        return try {
            var state = false
            val logGraphict: Cursor
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            // Today's date is formatted as dd-MMM-yyyy, so this matches only rows whose datetime
            // was stored by insertCheckInOut in that same format.
            logGraphict = sqLiteDatabase.rawQuery("select status from CheckInOut where datetime='" + Utils.getCurrentDate("dd-MMM-yyyy") + "'", null)
            if (logGraphict.moveToFirst()) {
                // The comparison is case-sensitive, so "in" does not count as checked in.
                state = logGraphict.getString(0) == "In"
            }
            state
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Upserts the status for one datetime value, keeping one row per datetime, so a second call on
     * the same day replaces "In" with "Out" or the reverse.
     */
    fun insertCheckInOut(datetime: String?, status: String) {
        val db = writableDatabase
        var cursor: Cursor? = null
        try {
            val values = ContentValues()
            values.put("datetime", datetime)
            values.put("status", status)
            AppLog.printLog("InsertLog", values)
            // The lookup uses the same datetime text as the update filter, so both refer to the
            // same row.
            cursor = db.rawQuery("SELECT datetime FROM CheckInOut where datetime=?", arrayOf(datetime.toString()))
            val CODE: Boolean = cursor.moveToFirst()
            if (CODE) db.update("CheckInOut", values, "datetime=?", arrayOf(datetime)) else db.insert("CheckInOut", null, values)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns the stored status for a datetime. With no matching row the answer is "Out", while a
     * query failure returns "", which callers can tell apart from both.
     */
    fun getCheckInOutStatus(datetime: String?): String {
        return try {
            var state: String
            val logGraphict: Cursor
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            logGraphict = sqLiteDatabase.rawQuery("select status from CheckInOut where datetime=?", arrayOf(datetime.toString()))
            if (logGraphict.moveToFirst()) {
                state = logGraphict.getString(0)
            } else {
                // Treats a day with no record as checked out.
                state = "Out"
            }
            state
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Upserts one virtual office keyed by erpID; when the office is already stored, all listed
     * columns are replaced. The list arguments are stored as given, as text.
     */
    fun insertVirtualOffice(rowNumber: String, erpID: String, virtualOfficeName: String,
                            employeeCount: String,
                            adminCount: String,
                            accountCount: String,
                            purposeCount: String,
                            strCdt: String,
                            isEmployee: String,
                            isAdmin: String,
                            isCheckInOutImg: String,
                            showAllMember: String,
                            objPurposeLst: String,
                            attendanceStatus: String,
                            objGeoFencingLst: String, geoFencingArea: String) {
        val db = writableDatabase
        try {
            val values = ContentValues()

            values.put("rowNumber", rowNumber)
            values.put("erpID", erpID)
            values.put("virtualOfficeName", virtualOfficeName)
            values.put("employeeCount", employeeCount)
            values.put("adminCount", adminCount)
            values.put("accountCount", accountCount)
            values.put("purposeCount", purposeCount)
            values.put("strCdt", strCdt)
            values.put("isEmployee", isEmployee)
            values.put("isAdmin", isAdmin)
            values.put("isCheckInOutImg", isCheckInOutImg)
            values.put("showAllMember", showAllMember)
            values.put("objPurposeLst", objPurposeLst)
            values.put("attendanceStatus", attendanceStatus)
            values.put("objGeoFencingLst", objGeoFencingLst)
            values.put("geoFencingArea", geoFencingArea)
            // Only the existence of a row with this erpID decides between update and insert.
            val dialingCodesFromDB: Cursor = db.rawQuery("SELECT erpID FROM VirtualOfficeListTable where erpID=?", arrayOf(erpID))
            val CODE: Boolean = dialingCodesFromDB.moveToFirst()
            if (CODE) {
                db.update("VirtualOfficeListTable", values, "erpID=?", arrayOf(erpID))
            } else {
                db.insert("VirtualOfficeListTable", null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Upserts one team member keyed by partyAcTBSr. Null fields are first replaced by "" on the
     * passed object itself, so the caller's model changes too.
     */
    fun insertTeamMemberListOffline(mModel: ObjLst) {
        val db = writableDatabase
        try {

            // Replacing nulls before the put means the columns receive "" rather than SQL NULL.
            if (mModel.aliasID == null) mModel.aliasID = ""
            if (mModel.aliasName == null) mModel.aliasName = ""
            if (mModel.groupName == null) mModel.groupName = ""
            if (mModel.groupTBSr == null) mModel.groupTBSr = ""
            if (mModel.partyAcTBSr == null) mModel.partyAcTBSr = ""
            if (mModel.partyName == null) mModel.partyName = ""

            val values = ContentValues()
            values.put("aliasID", mModel.aliasID)
            values.put("aliasName", mModel.aliasName)
            values.put("groupName", mModel.groupName)
            values.put("groupTBSr", mModel.groupTBSr)
            values.put("partyAcTBSr", mModel.partyAcTBSr)
            values.put("partyName", mModel.partyName)
            // After the null defaulting, partyAcTBSr is at worst "", so every member without a key
            // shares the single "" row.
            val dialingCodesFromDB: Cursor = db.rawQuery("SELECT partyAcTBSr FROM TeamMemberListTable where partyAcTBSr=?", arrayOf(mModel.partyAcTBSr.toString()))
            val CODE: Boolean = dialingCodesFromDB.moveToFirst()
            if (CODE) {
                db.update("TeamMemberListTable", values, "partyAcTBSr=?", arrayOf(mModel.partyAcTBSr.toString()))
            } else {
                db.insert("TeamMemberListTable", null, values)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reading this property empties TeamMemberListTable.
     */
    val deleteTeamMemberListOffline: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from  TeamMemberListTable")
            } catch (e: Exception) {
            }
        }

    /**
     * Returns every cached virtual office; a query error surfaces as NullPointerException from the
     * assertion.
     */
    fun getVirtualOfficeList(): Cursor? {
        var countryCursor: Cursor? = null
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            countryCursor = sqLiteDatabase.rawQuery("select * from VirtualOfficeListTable", null)
        } catch (e: Exception) {
        } finally {
        }
        return countryCursor!!
    }

    /**
     * Reading this property empties VirtualOfficeListTable; deleteVirtualOfficeData reads it
     * together with the employee delete.
     */
    val deleteVirtualOfficeList: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from  VirtualOfficeListTable")
            } catch (e: Exception) {
            }
        }

    /**
     * Reading this property empties EmployeeListTable for every office.
     */
    val deleteEmpListOffline: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from  EmployeeListTable")
            } catch (e: Exception) {
            }
        }

    /**
     * Reading this property empties Pipeline_Offline_Line_Data for every pipeline.
     */
    val deletePipelineOffline: Unit
        get() {
            try {
                val sqLiteDatabase: SQLiteDatabase = writableDatabase
                sqLiteDatabase.execSQL("delete from  Pipeline_Offline_Line_Data")
            } catch (e: Exception) {
            }
        }

    /**
     * Appends every member in one transaction with no duplicate check. An exception is printed and
     * swallowed, and endTransaction then rolls back the whole batch, so the table either gains the
     * full list or nothing. Null fields on the passed objects are set to "".
     */
    fun insertTeamMemberOfflineBulk(mList: ArrayList<ObjLst>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // The shared ContentValues is safe to reuse because each member puts all six keys
            // again before its insert.
            val values = ContentValues()
            for (lst in mList) {
                if (lst.aliasID == null) lst.aliasID = ""
                if (lst.aliasName == null) lst.aliasName = ""
                if (lst.groupName == null) lst.groupName = ""
                if (lst.groupTBSr == null) lst.groupTBSr = ""
                if (lst.partyAcTBSr == null) lst.partyAcTBSr = ""
                if (lst.partyName == null) lst.partyName = ""

                values.put("aliasID", lst.aliasID)
                values.put("aliasName", lst.aliasName)
                values.put("groupName", lst.groupName)
                values.put("groupTBSr", lst.groupTBSr)
                values.put("partyAcTBSr", lst.partyAcTBSr)
                values.put("partyName", lst.partyName)
                db.insert("TeamMemberListTable", null, values)
            }
            // Reached only when every insert ran without throwing; without it endTransaction would
            // discard the batch.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Appends the employee list for one office in one transaction, tagging every row with the same
     * virtualOfficeSr. A failure rolls back the whole list, and null fields on the passed objects
     * are replaced by "".
     */
    fun insertEmpListOfflineBulk(mList: ArrayList<ObjEmpLst>, virtualOfficeSr: String) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues()
            for (lst in mList) {
                if (lst.rowNumber == null) lst.rowNumber = ""
                if (lst.employeeErpID == null) lst.employeeErpID = ""
                if (lst.employeeName == null) lst.employeeName = ""
                if (lst.employeeAlias == null) lst.employeeAlias = ""
                if (lst.mobileCountryCode== null) lst.mobileCountryCode  = ""
                if (lst.mobile == null) lst.mobile  = ""
                if (lst.designationSr == null) lst.designationSr  = ""
                if (lst.designation == null) lst.designation  = ""
                if (lst.isAdmin == null) lst.isAdmin  = ""

                values.put("rowNumber", lst.rowNumber)
                values.put("employeeErpID", lst.employeeErpID)
                values.put("employeeName", lst.employeeName)
                values.put("employeeAlias", lst.employeeAlias)
                values.put("mobileCountryCode", lst.mobileCountryCode)
                values.put("mobile", lst.mobile)
                values.put("designationSr", lst.designationSr)
                values.put("designation", lst.designation)
                values.put("isAdmin", lst.isAdmin)
                // This tag is what getEmpListOffline and deleteVirtualOfficeEmp later filter on.
                values.put("virtualOfficeSr", virtualOfficeSr)
                AppLog.printLog("insertPriceList", values)
                db.insert("EmployeeListTable", null, values)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Deletes one virtual office by erpID without touching its employees; deleteVirtualOfficeEmp
     * removes those.
     */
    fun deleteVirtualOffice(erpID: String) {
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            sqLiteDatabase.execSQL("delete from VirtualOfficeListTable where erpID=?", arrayOf(erpID))
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the two delete properties to clear offices and then all employees; neither rethrows,
     * so the catch here sees nothing from them.
     */
    fun deleteVirtualOfficeData() {
        try {
            deleteVirtualOfficeList
            deleteEmpListOffline
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletes the employees whose virtualOfficeSr equals the argument, matching the value given to
     * insertEmpListOfflineBulk.
     */
    fun deleteVirtualOfficeEmp(erpID: String) {
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            sqLiteDatabase.execSQL("delete from EmployeeListTable where virtualOfficeSr=?", arrayOf(erpID))
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes all form fields of the pipeline whose pipeLineID equals the argument.
     */
    fun deletePipelineData(erpID: String) {
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            sqLiteDatabase.execSQL("delete from Pipeline_Offline_Line_Data where pipeLineID=?", arrayOf(erpID))
        } catch (e: Exception) {
        }
    }

    /**
     * Deletes the team member rows whose partyAcTBSr equals the argument.
     */
    fun deleteTeamMember(erpID: String) {
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            sqLiteDatabase.execSQL("delete from TeamMemberListTable where partyAcTBSr=?", arrayOf(erpID))
        } catch (e: Exception) {
        }
    }

    /**
     * Appends pipeline form fields in one transaction with the same rules as the other bulk
     * loaders: nulls become "" on the passed objects, a failure rolls back every row, and there is
     * no duplicate check.
     */
    fun insertPipelineDataOfflineBulk(mList: List<ObjPipeLineFormsLst>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            val values = ContentValues()
            for (lst in mList) {
                if (lst.fieldID == null) lst.fieldID = ""
                if (lst.fieldName == null) lst.fieldName = ""
                if (lst.fieldTypeVal == null) lst.fieldTypeVal = ""
                if (lst.fieldType == null) lst.fieldType = ""
                if (lst.pipeLineID == null) lst.pipeLineID = ""
                if (lst.pipeLineName== null) lst.pipeLineName  = ""
                if (lst.isCompulsory == null) lst.isCompulsory  = ""
                if (lst.cBy == null) lst.cBy  = ""
                if (lst.cDt == null) lst.cDt  = ""

                values.put("fieldID", lst.fieldID)
                values.put("fieldName", lst.fieldName)
                values.put("fieldTypeVal", lst.fieldTypeVal)
                values.put("fieldType", lst.fieldType)
                values.put("pipeLineID", lst.pipeLineID)
                values.put("pipeLineName", lst.pipeLineName)
                values.put("isCompulsory", lst.isCompulsory)
                values.put("cBy", lst.cBy)
                values.put("cDt", lst.cDt)
                AppLog.printLog("insertPipelineList", values)
                db.insert("Pipeline_Offline_Line_Data", null, values)
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns every pipeline field row for all pipelines.
     */
    fun getPipelineOfflineList(): Cursor? {
        var countryCursor: Cursor? = null
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            countryCursor = sqLiteDatabase.rawQuery("select * from Pipeline_Offline_Line_Data", null)
        } catch (e: Exception) {
        } finally {
        }
        return countryCursor!!
    }
    /**
     * Returns only the partyAcTBSr column of each cached team member.
     */
    fun getTeamMemberListOffline(): Cursor? {
        var countryCursor: Cursor? = null
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            countryCursor = sqLiteDatabase.rawQuery("select partyAcTBSr from TeamMemberListTable", null)
        } catch (e: Exception) {
        } finally {
        }
        return countryCursor!!
    }

    /**
     * Returns the employees tagged with one office's virtualOfficeSr.
     */
    fun getEmpListOffline(virtualOfficeSr: String): Cursor? {
        var countryCursor: Cursor? = null
        try {
            val sqLiteDatabase: SQLiteDatabase = writableDatabase
            countryCursor = sqLiteDatabase.rawQuery("select * from EmployeeListTable where virtualOfficeSr=?", arrayOf(virtualOfficeSr))
        } catch (e: Exception) {
        } finally {
        }
        return countryCursor!!
    }

    /**
     * Runs when the stored version is lower than DATABASE_VERSION. It brings an older database up
     * to the onCreate schema by trying every table creation and column addition, whatever the old
     * version was.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // SQLiteOpenHelper calls onDowngrade rather than this method for lower versions, so the
        // check passes on every call made here.
        if (newVersion > oldVersion) {
            // Each statement has its own try so that one that fails, because the table or column
            // is already there, does not stop the ones after it. CREATE on an existing table and
            // ALTER ADD on an existing column both throw and are ignored.
            try {
                db.execSQL("create table TeamMemberListTable(srN INTEGER PRIMARY KEY AUTOINCREMENT,partyAcTBSr Text,partyName Text,aliasID Text,aliasName Text,groupTBSr Text,groupName Text)")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                db.execSQL("create table Pipeline_Offline_Line_Data(srN INTEGER PRIMARY KEY AUTOINCREMENT, fieldID Text,fieldName Text,fieldTypeVal Text,fieldType Text,pipeLineID Text,pipeLineName Text,isCompulsory Text,cBy Text,cDt Text)")

            } catch (e: Exception) {
            }

            try {

                // Creates the office table without the three columns that are added by ALTER
                // further down, so an upgraded install ends with the same columns as a fresh one.
                db.execSQL("create table VirtualOfficeListTable(srN INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "rowNumber Text," +
                        "erpID Text," +
                        "virtualOfficeName Text," +
                        "employeeCount Text," +
                        "adminCount Text," +
                        "accountCount Text," +
                        "purposeCount Text," +
                        "aliasName Text," +
                        "strCdt Text," +
                        "isEmployee Text," +
                        "isAdmin Text," +
                        "isCheckInOutImg Text," +
                        "showAllMember Text," +
                        "objPurposeLst Text)")

            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                db.execSQL("create table EmployeeListTable(srN INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "rowNumber Text," +
                        "employeeErpID Text," +
                        "employeeName Text," +
                        "employeeAlias Text," +
                        "mobileCountryCode Text," +
                        "mobile Text," +
                        "designationSr Text," +
                        "designation Text, " +
                        "isAdmin Text," +
                        "virtualOfficeSr Text)")

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                db.execSQL("create table CountryCode(srNo INTEGER PRIMARY KEY AUTOINCREMENT,_id Text,countryName Text,aliasName Text,dialingCodes Text,activeStatus Text,minMobileLength Text,maxMobileLength Text, cByName Text, setDefaults Text)")
            } catch (e: Exception) {
            }

            try {
                // Targets the older PageRight table; the PageRightN columns are added separately
                // further down.
                db.execSQL("Alter table PageRight Add adminAccess2 Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table PageRight Add adminAccess3 Text")
            } catch (e: Exception) {
            }

            try {
                // Adds the log columns that insertLocationLog writes, one per statement, so a
                // database that already has some of them still gains the rest.
                db.execSQL("Alter table MyLocationLogs Add accountSr Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add gpsAddress Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add accountGroup Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add cDt Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add logTypeValue Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table UserDetailsTb Add divisionName Text")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("Alter table UserDetailsTb Add divisionTBSr Text")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("Alter table MyLocationLogs Add accountName Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add orderID Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add orderAmt Text")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("Alter table MyLocationLogs Add surveyID Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add surveyTitle Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add userId Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add checkInPurpose Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add checkInPurposeID Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add dropReason Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add dropReasonID Text")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("Alter table MyLocationLogs Add remarks Text")
            } catch (e: Exception) {
            }
            // Adds the extra access columns to PageRightN when that table already exists from an
            // earlier version.
            try {
                db.execSQL("Alter table PageRightN Add adminAccess2 Text")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("Alter table VirtualOfficeListTable Add attendanceStatus Text")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("Alter table VirtualOfficeListTable Add objGeoFencingLst Text")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("Alter table VirtualOfficeListTable Add geoFencingArea Text")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("Alter table PageRightN Add adminAccess3 Text")
            } catch (e: Exception) {
            }

            // Creates the graph table for databases from versions before it existed; on newer ones
            // this throws and is ignored.
            try {
                db.execSQL("create table MyLocationLogsGraph(sr INTEGER PRIMARY KEY AUTOINCREMENT,rowNumber Text,type Text,typeValue Text,count Text,date Text,userId Text)")
            } catch (e: Exception) {
            }

            try {
                db.execSQL("create table PageRight(srNo INTEGER PRIMARY KEY AUTOINCREMENT,sr Text,securePagesTitleTBSr Text,moduleName Text,secureModulePagesTBSr Text,pageLevel Text,userAccess Text,teamAccess Text,adminAccess Text,adminAccess2 Text,adminAccess3 Text)")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("create table ModuleRight(sr INTEGER PRIMARY KEY AUTOINCREMENT,designationSr Text,designation Text,moduleID Text,moduleAccess Text,accessLevel Text,moduleName Text,viewAccess Text,addAccess Text,editAccess Text,deleteAccess Text)")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("create table PageRightN(srNo INTEGER PRIMARY KEY AUTOINCREMENT,sr Text,securePagesTitleTBSr Text,moduleName Text,secureModulePagesTBSr Text,pageLevel Text,userAccess Text,teamAccess Text,adminAccess Text)")
            } catch (e: Exception) {
            }
            try {
                db.execSQL("create table ModuleRightN(sr INTEGER PRIMARY KEY AUTOINCREMENT,designationSr Text,designation Text,moduleID Text,moduleAccess Text,accessLevel Text,moduleName Text,viewAccess Text,addAccess Text,editAccess Text,deleteAccess Text)")
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Configuration shared by the constructor call. Raising DATABASE_VERSION is what makes
     * existing installs run onUpgrade on their next open.
     */
    companion object {
        /**
         * Compared with the version stored in the database file to choose between onCreate,
         * onUpgrade and no schema change.
         */
        private const val DATABASE_VERSION = 19
        /**
         * File name in the app's database directory; changing it would open a new, empty database.
         */
        private const val DATABASE_NAME = "belraRaPro.db"
        private const val PIPELINE_DATA_OFFLINE = "Pipeline_Offline_Line_Data"
        private const val VIRTUAL_OFFICE_LIST_TABLE = "VirtualOfficeListTable"
        private const val EMPLOYEE_LIST_TABLE = "EmployeeListTable"
        private const val TEAM_MEMBER_LIST_TABLE = "TeamMemberListTable"
    }
}
