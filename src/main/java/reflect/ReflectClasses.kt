/*
 * Maps a KClass to its boxed Java class. For Int::class, this.java is primitive int, which gives
 * java.lang.Integer, while non-primitive classes are returned unchanged.
 */
package reflect

import kotlin.reflect.KClass

public fun <T : Any> KClass<T>.toBoxedClass(): Class<T> {
    val jClass = this.java
    if (!jClass.isPrimitive) {
        return jClass
    }

    // Primitive class names are the Java keywords, and the final cast to Class<T> is unchecked.
    return when (jClass.name) {
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "void" -> Void::class.javaObjectType
        "double" -> Double::class.javaObjectType
        else -> jClass
    } as Class<T>
}
