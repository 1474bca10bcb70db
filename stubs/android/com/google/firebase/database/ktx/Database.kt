// Stand-in for com.google.firebase.database.ktx (firebase-database-ktx, not served): Firebase.database.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

/** The database of the default app. */
val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()
