/*
 * Adds execution: o returns the rows changed by an UPDATE or DELETE, and o0 the row ID from an
 * INSERT.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement

class SqliteStatementWrapper(val statement: SQLiteStatement) : SqliteProgramWrapper(statement),
    e2.f_2 {

    override fun o(): Int {
        return statement.executeUpdateDelete()
    }

    override fun o0(): Long {
        return statement.executeInsert()
    }
}
