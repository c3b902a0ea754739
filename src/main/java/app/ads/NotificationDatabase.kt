/*
 * Wraps the helper's SQLite handle db in three ways to read it: a per-row callback over a cursor,
 * every row as a list of texts, and one value with bound arguments.
 */
package app.ads

import android.content.Context
import android.database.Cursor
import app.core.DatabaseHelper

/**
 * The app's SQLite store over databases/Database.db (notifications, exercises, attendance): the
 * binding AppComponent.getLocalStore() hands out, and the helper DatabaseLifecycle keeps.
 */
class NotificationDatabase(context: Context) : DatabaseHelper(context) {

    fun execSql(sql: String) {
        // Like every method here it goes through db!!, so the database must already be open; a
        // null db throws NullPointerException.
        db!!.execSQL(sql)
    }

    /** Runs sql and hands each row to onRow, in cursor order. */
    fun query(sql: String, onRow: (Cursor) -> Unit) {
        // use closes the cursor when the loop ends or when onRow throws, so onRow must copy what
        // it needs and not keep the cursor.
        db!!.rawQuery(sql, null).use { cursor ->
            while (cursor.moveToNext()) onRow(cursor)
        }
    }

    /** Every row of sql, each as its columns' text. */
    fun rawQuery(sql: String): List<List<String>> {
        val rows = ArrayList<List<String>>()
        // A SQL NULL becomes "", so a row (1, NULL) comes back as ["1", ""].
        query(sql) { cursor -> rows.add((0 until cursor.columnCount).map { cursor.getString(it) ?: "" }) }
        return rows
    }

    /**
     * The first column of the first row of the statement given as table, with keys bound to its
     * "?"s, or condition when it yields no row. Callers pass the whole statement, "" as column and
     * the no-row answer ("0") as condition.
     */
    override fun query(table: String, distinct: Boolean, column: String, condition: String, keys: Array<String>): String {
        db!!.rawQuery(table, keys).use { cursor ->
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else condition
        }
    }
}
