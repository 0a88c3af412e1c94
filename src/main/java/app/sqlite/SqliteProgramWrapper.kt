/*
 * Adapts an Android SQLiteProgram to e2.d_2, forwarding each bind and close call to the wrapped
 * program; bind indexes are 1-based.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram

open class SqliteProgramWrapper(val program: SQLiteProgram) : e2.d_2 {
    final override fun E(index: Int, value: ByteArray?) = program.bindBlob(index, value)

    /**
     * Takes the value before the index, unlike the other binders, and swaps them for bindDouble.
     */
    final override fun R(value: Double, index: Int) = program.bindDouble(index, value)

    final override fun V(index: Int) = program.bindNull(index)

    final override fun close() = program.close()

    final override fun m(index: Int, value: String) = program.bindString(index, value)

    final override fun z(index: Int, value: Long) = program.bindLong(index, value)
}
