package app.functions

import kotlin.Function as TypedFunction

/**
 * Function taking two arguments.
 */
interface BinaryFunction<P1,P2,R>: TypedFunction<R> {

    /**
     * Applies the function to two arguments, producing the typed result R.
     */
    fun apply2(p1:P1,p2:P2): R

}
