/*
 * Stores, updates, clears and observes one ResponsePassword record in a local SQLite table through
 * Room. It maps the record's six top-level values and the 25 fields of its nested User onto 31
 * flat columns. The constructor prepares three write helpers that all share the one RoomDatabase:
 * an insert adapter, an update adapter and a shared delete statement. insertUser, updateUser and
 * deleteUser each run one of these helpers inside its own transaction. getGetUser returns a
 * LiveData that re-reads the table whenever Room reports a change to it, so the column names and
 * their order must match across the insert, update and select paths.
 */
package com.weldetor.Room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetor.ApiClient.ApiResponseModels;

import java.util.concurrent.Callable;

/**
 * Implements UserDetailsDao on top of the RoomDatabase handed to the constructor. The
 * unchecked-warning suppression covers the whole class, and every helper it builds is bound to
 * that same database.
 */
@SuppressWarnings("unchecked")
public final class UserDetailsDao_Impl implements  UserDetailsDao{
    /**
     * Database that owns the connection and the transactions. Every write here begins and ends a
     * transaction on it, and the read registers with its invalidation tracker.
     */
    private final RoomDatabase db;

    /**
     * Builds and runs the INSERT for a ResponsePassword. One instance is reused for every
     * insertUser call, so its bind method must fill all 31 placeholders each time.
     */
    private final EntityInsertionAdapter<ApiResponseModels.ResponsePassword> __insertionAdapterOfResponsePassword;

    /**
     * Builds and runs the UPDATE keyed on srno. Its bind fills 32 placeholders, and the last one
     * is the srno used in the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<ApiResponseModels.ResponsePassword> __updateAdapterOfResponsePassword;

    /**
     * Holds the table-wide DELETE. acquire hands out a compiled statement and release takes it
     * back, so each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteUser;

    /**
     * Creates the three write helpers up front, and none of them touches the database until a DAO
     * method runs. The column lists in their queries must stay in step with the bind positions
     * below and with the names read in getGetUser.
     */
    public UserDetailsDao_Impl(RoomDatabase _db) {
        this.db = _db;
        // Insert adapter: createQuery supplies the SQL, and bind maps one object onto its
        // placeholders in the same left-to-right order as the column list.
        this.__insertionAdapterOfResponsePassword = new EntityInsertionAdapter<ApiResponseModels.ResponsePassword>(_db) {
            @Override
            public String createQuery() {
                // With OR IGNORE, a row that breaks a constraint is skipped without an error, for
                // example a duplicate srno if srno is a unique key. insertUser therefore does not
                // overwrite a stored record. nullif(?, 0) sends a srno of 0 as NULL, while any
                // other value, such as 7, is sent as given. The column `userparentID ` includes a
                // trailing space and is spelt that way in every query.
                return "INSERT OR IGNORE INTO `ResponsePassword` (`srno`,`token`,`isSuperAdmin`,`isAdmin`,`isClient`,`isEmployee`,`useruserID`,`usersr`,`useruserName`,`usercompanyName`,`usercountryCode`,`usermobile`,`userparentID `,`useruserType`,`usersignUpProcessLvl`,`userroleID`,`userloginID`,`userempGroupName`,`userempPartyName`,`userempAliasName`,`userempPartyACTBSr`,`userpartyAddress`,`userpartyLocation`,`userpartyLandmark`,`userpartyCity`,`userpartyState`,`userpartyCountry`,`userprofilePic`,`useronBoardDate`,`userdob`,`userdoa`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApiResponseModels.ResponsePassword value) {
                // Position 1 is srno. Because of the nullif in the SQL, a value of 0 ends up as
                // NULL rather than 0.
                stmt.bindLong(1, value.getSrno());
                // A null string must be bound with bindNull, because bindString rejects null. The
                // same check guards every text column below.
                if (value.getToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToken());
                }
                // SQLite has no boolean type, so each flag is stored in positions 3 to 6 as 1 for
                // true and 0 for false.
                final int _tmp;
                _tmp = value.isSuperAdmin() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isAdmin() ? 1 : 0;
                stmt.bindLong(4, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isClient() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isEmployee() ? 1 : 0;
                stmt.bindLong(6, _tmp_3);
                // The nested User is flattened into positions 7 to 31, one column per field, each
                // column name prefixed with user.
                final ApiResponseModels.ResponsePassword.User _tmpUser = value.getUser();
                // Each field of a present User is bound on its own, so a User with only some
                // fields set stores NULL in just the remaining columns.
                if (_tmpUser != null) {
                    if (_tmpUser.getUserID() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpUser.getUserID());
                    }
                    if (_tmpUser.getSr() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpUser.getSr());
                    }
                    if (_tmpUser.getUserName() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpUser.getUserName());
                    }
                    if (_tmpUser.getCompanyName() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpUser.getCompanyName());
                    }
                    if (_tmpUser.getCountryCode() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpUser.getCountryCode());
                    }
                    if (_tmpUser.getMobile() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpUser.getMobile());
                    }
                    // Position 13 is the `userparentID ` column, whose name ends in a space.
                    if (_tmpUser.getParentID() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpUser.getParentID());
                    }
                    if (_tmpUser.getUserType() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpUser.getUserType());
                    }
                    if (_tmpUser.getSignUpProcessLvl() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpUser.getSignUpProcessLvl());
                    }
                    if (_tmpUser.getRoleID() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpUser.getRoleID());
                    }
                    if (_tmpUser.getLoginID() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpUser.getLoginID());
                    }
                    if (_tmpUser.getEmpGroupName() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpUser.getEmpGroupName());
                    }
                    if (_tmpUser.getEmpPartyName() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpUser.getEmpPartyName());
                    }
                    if (_tmpUser.getEmpAliasName() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpUser.getEmpAliasName());
                    }
                    if (_tmpUser.getEmpPartyACTBSr() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpUser.getEmpPartyACTBSr());
                    }
                    if (_tmpUser.getPartyAddress() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpUser.getPartyAddress());
                    }
                    if (_tmpUser.getPartyLocation() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, _tmpUser.getPartyLocation());
                    }
                    if (_tmpUser.getPartyLandmark() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpUser.getPartyLandmark());
                    }
                    if (_tmpUser.getPartyCity() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, _tmpUser.getPartyCity());
                    }
                    if (_tmpUser.getPartyState() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpUser.getPartyState());
                    }
                    if (_tmpUser.getPartyCountry() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpUser.getPartyCountry());
                    }
                    if (_tmpUser.getProfilePic() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpUser.getProfilePic());
                    }
                    if (_tmpUser.getOnBoardDate() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpUser.getOnBoardDate());
                    }
                    if (_tmpUser.getDob() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmpUser.getDob());
                    }
                    if (_tmpUser.getDoa() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpUser.getDoa());
                    }
                } else {
                    // A missing User writes NULL into all 25 user columns, and getGetUser reads
                    // that state back as a null User. A User whose fields are all null is stored
                    // the same way, so it also reads back as null.
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                }
            }
        };
        // Update adapter: it maps positions 1 to 31 the same way as the insert, then adds the key
        // for the WHERE clause.
        this.__updateAdapterOfResponsePassword = new EntityDeletionOrUpdateAdapter<ApiResponseModels.ResponsePassword>(_db) {
            @Override
            public String createQuery() {
                // Sets every column, srno included, on the row whose srno matches the object's
                // srno. If no row matches, nothing changes and no error is raised. OR IGNORE skips
                // a row whose new values would break a constraint instead of failing.
                return "UPDATE OR IGNORE `ResponsePassword` SET `srno` = ?,`token` = ?,`isSuperAdmin` = ?,`isAdmin` = ?,`isClient` = ?,`isEmployee` = ?,`useruserID` = ?,`usersr` = ?,`useruserName` = ?,`usercompanyName` = ?,`usercountryCode` = ?,`usermobile` = ?,`userparentID ` = ?,`useruserType` = ?,`usersignUpProcessLvl` = ?,`userroleID` = ?,`userloginID` = ?,`userempGroupName` = ?,`userempPartyName` = ?,`userempAliasName` = ?,`userempPartyACTBSr` = ?,`userpartyAddress` = ?,`userpartyLocation` = ?,`userpartyLandmark` = ?,`userpartyCity` = ?,`userpartyState` = ?,`userpartyCountry` = ?,`userprofilePic` = ?,`useronBoardDate` = ?,`userdob` = ?,`userdoa` = ? WHERE `srno` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ApiResponseModels.ResponsePassword value) {
                // Positions 1 to 31 must follow the SET list exactly, as the insert's bind follows
                // its column list. A shifted index would write a value into the wrong column.
                stmt.bindLong(1, value.getSrno());
                if (value.getToken() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToken());
                }
                // The flags again become 1 or 0, so a stored row has the same form whether insert
                // or update wrote it.
                final int _tmp;
                _tmp = value.isSuperAdmin() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isAdmin() ? 1 : 0;
                stmt.bindLong(4, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isClient() ? 1 : 0;
                stmt.bindLong(5, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isEmployee() ? 1 : 0;
                stmt.bindLong(6, _tmp_3);
                // As with the insert, a null User clears all 25 user columns on the matched row
                // rather than leaving their old values in place.
                final ApiResponseModels.ResponsePassword.User _tmpUser = value.getUser();
                if (_tmpUser != null) {
                    if (_tmpUser.getUserID() == null) {
                        stmt.bindNull(7);
                    } else {
                        stmt.bindString(7, _tmpUser.getUserID());
                    }
                    if (_tmpUser.getSr() == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindString(8, _tmpUser.getSr());
                    }
                    if (_tmpUser.getUserName() == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindString(9, _tmpUser.getUserName());
                    }
                    if (_tmpUser.getCompanyName() == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpUser.getCompanyName());
                    }
                    if (_tmpUser.getCountryCode() == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpUser.getCountryCode());
                    }
                    if (_tmpUser.getMobile() == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindString(12, _tmpUser.getMobile());
                    }
                    if (_tmpUser.getParentID() == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpUser.getParentID());
                    }
                    if (_tmpUser.getUserType() == null) {
                        stmt.bindNull(14);
                    } else {
                        stmt.bindString(14, _tmpUser.getUserType());
                    }
                    if (_tmpUser.getSignUpProcessLvl() == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindString(15, _tmpUser.getSignUpProcessLvl());
                    }
                    if (_tmpUser.getRoleID() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpUser.getRoleID());
                    }
                    if (_tmpUser.getLoginID() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpUser.getLoginID());
                    }
                    if (_tmpUser.getEmpGroupName() == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindString(18, _tmpUser.getEmpGroupName());
                    }
                    if (_tmpUser.getEmpPartyName() == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindString(19, _tmpUser.getEmpPartyName());
                    }
                    if (_tmpUser.getEmpAliasName() == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpUser.getEmpAliasName());
                    }
                    if (_tmpUser.getEmpPartyACTBSr() == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpUser.getEmpPartyACTBSr());
                    }
                    if (_tmpUser.getPartyAddress() == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindString(22, _tmpUser.getPartyAddress());
                    }
                    if (_tmpUser.getPartyLocation() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, _tmpUser.getPartyLocation());
                    }
                    if (_tmpUser.getPartyLandmark() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, _tmpUser.getPartyLandmark());
                    }
                    if (_tmpUser.getPartyCity() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, _tmpUser.getPartyCity());
                    }
                    if (_tmpUser.getPartyState() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, _tmpUser.getPartyState());
                    }
                    if (_tmpUser.getPartyCountry() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, _tmpUser.getPartyCountry());
                    }
                    if (_tmpUser.getProfilePic() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpUser.getProfilePic());
                    }
                    if (_tmpUser.getOnBoardDate() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpUser.getOnBoardDate());
                    }
                    if (_tmpUser.getDob() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmpUser.getDob());
                    }
                    if (_tmpUser.getDoa() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpUser.getDoa());
                    }
                } else {
                    stmt.bindNull(7);
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                }
                // Position 32 fills the WHERE clause with the same srno as position 1. For
                // example, an object with srno 4 updates the row whose srno is 4 and leaves that
                // key unchanged.
                stmt.bindLong(32, value.getSrno());
            }
        };
        // The DELETE has no parameters, so one compiled statement can be reused for every
        // deleteUser call.
        this.__preparedStmtOfDeleteUser = new SharedSQLiteStatement(_db) {
            @Override
            public String createQuery() {
                // Removes every row of the table, not just one user. The table ends empty, and
                // getGetUser then yields null.
                final String _query = "DELETE FROM ResponsePassword";
                return _query;
            }
        };
    }

    @Override
    public void insertUser(final ApiResponseModels.ResponsePassword user) {
        // Room's check that this blocking call is not made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
        // skipped, and endTransaction in finally rolls the work back.
        db.beginTransaction();
        try {
            // The adapter binds the object and executes the statement. Nothing is returned, so
            // with OR IGNORE the caller cannot tell whether a row was actually added.
            __insertionAdapterOfResponsePassword.insert(user);
            db.setTransactionSuccessful();
        } finally {
            // endTransaction runs even on failure, so the transaction is never left open on this
            // connection.
            db.endTransaction();
        }
    }

    @Override
    public void updateUser(final ApiResponseModels.ResponsePassword user) {
        db.assertNotSuspendingTransaction();
        // Uses the same transaction pattern as insertUser: the update is committed only if handle
        // returns normally.
        db.beginTransaction();
        try {
            // handle binds the object and executes the update. It returns the count of changed
            // rows, but that count is dropped here, so a srno that matches no row passes without
            // notice.
            __updateAdapterOfResponsePassword.handle(user);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteUser() {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released only after it ends,
        // in the finally block. It is therefore handed back even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUser.acquire();
        db.beginTransaction();
        try {
            // Runs the DELETE. The number of deleted rows is not used, and an already empty table
            // is not an error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Each acquire needs this release. Otherwise the shared statement stays marked as in
            // use, and later calls must compile a fresh one.
            __preparedStmtOfDeleteUser.release(_stmt);
        }
    }

    @Override
    public LiveData<ApiResponseModels.ResponsePassword> getGetUser() {
        // Reads the whole table but maps only the first row. If several rows exist, the one SQLite
        // returns first wins, and an empty table gives null.
        final String _sql = "SELECT * FROM ResponsePassword";
        // The query has no arguments, so it is acquired with 0. It is kept for the life of the
        // LiveData and re-run on every refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The LiveData watches the ResponsePassword table. While it has active observers, each
        // change to that table made through this database re-runs call off the main thread and
        // emits the new result, so insertUser, updateUser and deleteUser all refresh observers.
        // The false argument means the query is not wrapped in a transaction.
        return db.getInvalidationTracker().createLiveData(new String[]{"ResponsePassword"}, false, new Callable<ApiResponseModels.ResponsePassword>() {
            @Override
            public ApiResponseModels.ResponsePassword call() throws Exception {
                // The last two arguments ask for no cursor copy and no cancellation signal. The
                // cursor is closed in finally whether call returns or throws.
                final Cursor _cursor = DBUtil.query(db, _statement, false, null);
                try {
                    // Column indexes are looked up by name once per run. A missing column throws
                    // here rather than yielding -1, so a renamed column fails at this point
                    // instead of reading the wrong data.
                    final int _cursorIndexOfSrno = CursorUtil.getColumnIndexOrThrow(_cursor, "srno");
                    final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    final int _cursorIndexOfIsSuperAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isSuperAdmin");
                    final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "isAdmin");
                    final int _cursorIndexOfIsClient = CursorUtil.getColumnIndexOrThrow(_cursor, "isClient");
                    final int _cursorIndexOfIsEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "isEmployee");
                    final int _cursorIndexOfUserUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "useruserID");
                    final int _cursorIndexOfUserSr = CursorUtil.getColumnIndexOrThrow(_cursor, "usersr");
                    final int _cursorIndexOfUserUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "useruserName");
                    final int _cursorIndexOfUserCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "usercompanyName");
                    final int _cursorIndexOfUserCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "usercountryCode");
                    final int _cursorIndexOfUserMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "usermobile");
                    // This name includes the trailing space used by the insert and update, and it
                    // must match them exactly.
                    final int _cursorIndexOfUserParentID = CursorUtil.getColumnIndexOrThrow(_cursor, "userparentID ");
                    final int _cursorIndexOfUserUserType = CursorUtil.getColumnIndexOrThrow(_cursor, "useruserType");
                    final int _cursorIndexOfUserSignUpProcessLvl = CursorUtil.getColumnIndexOrThrow(_cursor, "usersignUpProcessLvl");
                    final int _cursorIndexOfUserRoleID = CursorUtil.getColumnIndexOrThrow(_cursor, "userroleID");
                    final int _cursorIndexOfUserLoginID = CursorUtil.getColumnIndexOrThrow(_cursor, "userloginID");
                    final int _cursorIndexOfUserEmpGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "userempGroupName");
                    final int _cursorIndexOfUserEmpPartyName = CursorUtil.getColumnIndexOrThrow(_cursor, "userempPartyName");
                    final int _cursorIndexOfUserEmpAliasName = CursorUtil.getColumnIndexOrThrow(_cursor, "userempAliasName");
                    final int _cursorIndexOfUserEmpPartyACTBSr = CursorUtil.getColumnIndexOrThrow(_cursor, "userempPartyACTBSr");
                    final int _cursorIndexOfUserPartyAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "userpartyAddress");
                    final int _cursorIndexOfUserPartyLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "userpartyLocation");
                    final int _cursorIndexOfUserPartyLandmark = CursorUtil.getColumnIndexOrThrow(_cursor, "userpartyLandmark");
                    final int _cursorIndexOfUserPartyCity = CursorUtil.getColumnIndexOrThrow(_cursor, "userpartyCity");
                    final int _cursorIndexOfUserPartyState = CursorUtil.getColumnIndexOrThrow(_cursor, "userpartyState");
                    final int _cursorIndexOfUserPartyCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "userpartyCountry");
                    final int _cursorIndexOfUserProfilePic = CursorUtil.getColumnIndexOrThrow(_cursor, "userprofilePic");
                    final int _cursorIndexOfUserOnBoardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "useronBoardDate");
                    final int _cursorIndexOfUserDob = CursorUtil.getColumnIndexOrThrow(_cursor, "userdob");
                    final int _cursorIndexOfUserDoa = CursorUtil.getColumnIndexOrThrow(_cursor, "userdoa");
                    final ApiResponseModels.ResponsePassword _result;
                    // moveToFirst is false for an empty result, so observers receive null instead
                    // of a record.
                    if(_cursor.moveToFirst()) {
                        final int _tmpSrno;
                        // srno is read as an int, the type the ResponsePassword constructor takes
                        // below.
                        _tmpSrno = _cursor.getInt(_cursorIndexOfSrno);
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        final boolean _tmpIsSuperAdmin;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsSuperAdmin);
                        // Any non-zero value reads as true, so a stored 1 gives true and a stored
                        // 0 gives false.
                        _tmpIsSuperAdmin = _tmp != 0;
                        final boolean _tmpIsAdmin;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAdmin);
                        _tmpIsAdmin = _tmp_1 != 0;
                        final boolean _tmpIsClient;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsClient);
                        _tmpIsClient = _tmp_2 != 0;
                        final boolean _tmpIsEmployee;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEmployee);
                        _tmpIsEmployee = _tmp_3 != 0;
                        final ApiResponseModels.ResponsePassword.User _tmpUser;
                        // The User counts as absent only when all 25 user columns are NULL. A
                        // single non-null column, such as a mobile number alone, is enough to
                        // build a User whose other 24 fields are null.
                        final boolean _tmpUser_isNull = _cursor.isNull(_cursorIndexOfUserUserID) && _cursor.isNull(_cursorIndexOfUserSr) && _cursor.isNull(_cursorIndexOfUserUserName) && _cursor.isNull(_cursorIndexOfUserCompanyName) && _cursor.isNull(_cursorIndexOfUserCountryCode) && _cursor.isNull(_cursorIndexOfUserMobile) && _cursor.isNull(_cursorIndexOfUserParentID) && _cursor.isNull(_cursorIndexOfUserUserType) && _cursor.isNull(_cursorIndexOfUserSignUpProcessLvl) && _cursor.isNull(_cursorIndexOfUserRoleID) && _cursor.isNull(_cursorIndexOfUserLoginID) && _cursor.isNull(_cursorIndexOfUserEmpGroupName) && _cursor.isNull(_cursorIndexOfUserEmpPartyName) && _cursor.isNull(_cursorIndexOfUserEmpAliasName) && _cursor.isNull(_cursorIndexOfUserEmpPartyACTBSr) && _cursor.isNull(_cursorIndexOfUserPartyAddress) && _cursor.isNull(_cursorIndexOfUserPartyLocation) && _cursor.isNull(_cursorIndexOfUserPartyLandmark) && _cursor.isNull(_cursorIndexOfUserPartyCity) && _cursor.isNull(_cursorIndexOfUserPartyState) && _cursor.isNull(_cursorIndexOfUserPartyCountry) && _cursor.isNull(_cursorIndexOfUserProfilePic) && _cursor.isNull(_cursorIndexOfUserOnBoardDate) && _cursor.isNull(_cursorIndexOfUserDob) && _cursor.isNull(_cursorIndexOfUserDoa);
                        if (_tmpUser_isNull) {
                            _tmpUser = null;
                        } else {
                            final String _tmpUserID;
                            // Each nested field checks isNull before getString, so a NULL cell
                            // always becomes a null field.
                            if (_cursor.isNull(_cursorIndexOfUserUserID)) {
                                _tmpUserID = null;
                            } else {
                                _tmpUserID = _cursor.getString(_cursorIndexOfUserUserID);
                            }
                            final String _tmpSr;
                            if (_cursor.isNull(_cursorIndexOfUserSr)) {
                                _tmpSr = null;
                            } else {
                                _tmpSr = _cursor.getString(_cursorIndexOfUserSr);
                            }
                            final String _tmpUserName;
                            if (_cursor.isNull(_cursorIndexOfUserUserName)) {
                                _tmpUserName = null;
                            } else {
                                _tmpUserName = _cursor.getString(_cursorIndexOfUserUserName);
                            }
                            final String _tmpCompanyName;
                            if (_cursor.isNull(_cursorIndexOfUserCompanyName)) {
                                _tmpCompanyName = null;
                            } else {
                                _tmpCompanyName = _cursor.getString(_cursorIndexOfUserCompanyName);
                            }
                            final String _tmpCountryCode;
                            if (_cursor.isNull(_cursorIndexOfUserCountryCode)) {
                                _tmpCountryCode = null;
                            } else {
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfUserCountryCode);
                            }
                            final String _tmpMobile;
                            if (_cursor.isNull(_cursorIndexOfUserMobile)) {
                                _tmpMobile = null;
                            } else {
                                _tmpMobile = _cursor.getString(_cursorIndexOfUserMobile);
                            }
                            final String _tmpParentID;
                            if (_cursor.isNull(_cursorIndexOfUserParentID)) {
                                _tmpParentID = null;
                            } else {
                                _tmpParentID = _cursor.getString(_cursorIndexOfUserParentID);
                            }
                            final String _tmpUserType;
                            if (_cursor.isNull(_cursorIndexOfUserUserType)) {
                                _tmpUserType = null;
                            } else {
                                _tmpUserType = _cursor.getString(_cursorIndexOfUserUserType);
                            }
                            final String _tmpSignUpProcessLvl;
                            if (_cursor.isNull(_cursorIndexOfUserSignUpProcessLvl)) {
                                _tmpSignUpProcessLvl = null;
                            } else {
                                _tmpSignUpProcessLvl = _cursor.getString(_cursorIndexOfUserSignUpProcessLvl);
                            }
                            final String _tmpRoleID;
                            if (_cursor.isNull(_cursorIndexOfUserRoleID)) {
                                _tmpRoleID = null;
                            } else {
                                _tmpRoleID = _cursor.getString(_cursorIndexOfUserRoleID);
                            }
                            final String _tmpLoginID;
                            if (_cursor.isNull(_cursorIndexOfUserLoginID)) {
                                _tmpLoginID = null;
                            } else {
                                _tmpLoginID = _cursor.getString(_cursorIndexOfUserLoginID);
                            }
                            final String _tmpEmpGroupName;
                            if (_cursor.isNull(_cursorIndexOfUserEmpGroupName)) {
                                _tmpEmpGroupName = null;
                            } else {
                                _tmpEmpGroupName = _cursor.getString(_cursorIndexOfUserEmpGroupName);
                            }
                            final String _tmpEmpPartyName;
                            if (_cursor.isNull(_cursorIndexOfUserEmpPartyName)) {
                                _tmpEmpPartyName = null;
                            } else {
                                _tmpEmpPartyName = _cursor.getString(_cursorIndexOfUserEmpPartyName);
                            }
                            final String _tmpEmpAliasName;
                            if (_cursor.isNull(_cursorIndexOfUserEmpAliasName)) {
                                _tmpEmpAliasName = null;
                            } else {
                                _tmpEmpAliasName = _cursor.getString(_cursorIndexOfUserEmpAliasName);
                            }
                            final String _tmpEmpPartyACTBSr;
                            if (_cursor.isNull(_cursorIndexOfUserEmpPartyACTBSr)) {
                                _tmpEmpPartyACTBSr = null;
                            } else {
                                _tmpEmpPartyACTBSr = _cursor.getString(_cursorIndexOfUserEmpPartyACTBSr);
                            }
                            final String _tmpPartyAddress;
                            if (_cursor.isNull(_cursorIndexOfUserPartyAddress)) {
                                _tmpPartyAddress = null;
                            } else {
                                _tmpPartyAddress = _cursor.getString(_cursorIndexOfUserPartyAddress);
                            }
                            final String _tmpPartyLocation;
                            if (_cursor.isNull(_cursorIndexOfUserPartyLocation)) {
                                _tmpPartyLocation = null;
                            } else {
                                _tmpPartyLocation = _cursor.getString(_cursorIndexOfUserPartyLocation);
                            }
                            final String _tmpPartyLandmark;
                            if (_cursor.isNull(_cursorIndexOfUserPartyLandmark)) {
                                _tmpPartyLandmark = null;
                            } else {
                                _tmpPartyLandmark = _cursor.getString(_cursorIndexOfUserPartyLandmark);
                            }
                            final String _tmpPartyCity;
                            if (_cursor.isNull(_cursorIndexOfUserPartyCity)) {
                                _tmpPartyCity = null;
                            } else {
                                _tmpPartyCity = _cursor.getString(_cursorIndexOfUserPartyCity);
                            }
                            final String _tmpPartyState;
                            if (_cursor.isNull(_cursorIndexOfUserPartyState)) {
                                _tmpPartyState = null;
                            } else {
                                _tmpPartyState = _cursor.getString(_cursorIndexOfUserPartyState);
                            }
                            final String _tmpPartyCountry;
                            if (_cursor.isNull(_cursorIndexOfUserPartyCountry)) {
                                _tmpPartyCountry = null;
                            } else {
                                _tmpPartyCountry = _cursor.getString(_cursorIndexOfUserPartyCountry);
                            }
                            final String _tmpProfilePic;
                            if (_cursor.isNull(_cursorIndexOfUserProfilePic)) {
                                _tmpProfilePic = null;
                            } else {
                                _tmpProfilePic = _cursor.getString(_cursorIndexOfUserProfilePic);
                            }
                            final String _tmpOnBoardDate;
                            if (_cursor.isNull(_cursorIndexOfUserOnBoardDate)) {
                                _tmpOnBoardDate = null;
                            } else {
                                _tmpOnBoardDate = _cursor.getString(_cursorIndexOfUserOnBoardDate);
                            }
                            final String _tmpDob;
                            if (_cursor.isNull(_cursorIndexOfUserDob)) {
                                _tmpDob = null;
                            } else {
                                _tmpDob = _cursor.getString(_cursorIndexOfUserDob);
                            }
                            final String _tmpDoa;
                            if (_cursor.isNull(_cursorIndexOfUserDoa)) {
                                _tmpDoa = null;
                            } else {
                                _tmpDoa = _cursor.getString(_cursorIndexOfUserDoa);
                            }
                            // The arguments follow the User constructor's order, which matches the
                            // column order of positions 7 to 31 in the writes.
                            _tmpUser = new ApiResponseModels.ResponsePassword.User(_tmpUserID,_tmpSr,_tmpUserName,_tmpCompanyName,_tmpCountryCode,_tmpMobile,_tmpParentID,_tmpUserType,_tmpSignUpProcessLvl,_tmpRoleID,_tmpLoginID,_tmpEmpGroupName,_tmpEmpPartyName,_tmpEmpAliasName,_tmpEmpPartyACTBSr,_tmpPartyAddress,_tmpPartyLocation,_tmpPartyLandmark,_tmpPartyCity,_tmpPartyState,_tmpPartyCountry,_tmpProfilePic,_tmpOnBoardDate,_tmpDob,_tmpDoa);
                        }
                        // The outer constructor takes srno, token and user before the four flags,
                        // an order that differs from the column order. A change to either side
                        // must be checked against this line.
                        _result = new ApiResponseModels.ResponsePassword(_tmpSrno,_tmpToken,_tmpUser,_tmpIsSuperAdmin,_tmpIsAdmin,_tmpIsClient,_tmpIsEmployee);
                    } else {
                        // With no row the result is null, which observers see after deleteUser or
                        // before the first insertUser.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor on every run, including when a column
                    // lookup throws.
                    _cursor.close();
                }
            }

            // The reusable query object must stay usable for every re-run while the LiveData
            // lives. It is therefore released only when the garbage collector finalizes this
            // callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
