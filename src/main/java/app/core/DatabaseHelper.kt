/*
 * Lazily opens Database.db in the app's databases directory in read-write mode. It caches the
 * handle and reopens it whenever the handle is null or closed, and subclasses build query on top
 * of db.
 */
package app.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase

abstract class DatabaseHelper(private val context: Context) {
    private var database: SQLiteDatabase? = null
    val db: SQLiteDatabase?
        get() {
            if (database == null || !database!!.isOpen) {
                try {
                    val databasePath = context.applicationInfo.dataDir + "/databases/"
                    database = SQLiteDatabase.openDatabase(
                        databasePath + "Database" + ".db",
                        null,
                        SQLiteDatabase.OPEN_READWRITE
                    )
                } catch (ex: Exception) {
                    // Opening without a create flag fails if the file is absent, and any failure
                    // yields null, so callers must check db.
                    return null
                }
            }
            return database
        }

    abstract fun query(
        table: String,
        distinct: Boolean,
        column: String,
        condition: String,
        keys: Array<String>
    ): String
}
