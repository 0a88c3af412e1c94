package app.functions

import android.database.sqlite.SQLiteCursor
import kotlin.Function as TypedFunction

/**
 * Function taking four arguments and returning a cursor.
 */
interface QueryFunction<P1,P2,P3,P4,R>: TypedFunction<R> {

    /**
     * Takes four arguments and always returns an SQLiteCursor, whatever R is.
     */
    fun query(p1:P1,p2:P2,p3:P3,p4:P4): SQLiteCursor

}
