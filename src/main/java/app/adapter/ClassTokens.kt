/*
 * Wraps a reply's Class in a ClassToken, which ApiFlowFactory reads to choose between text and
 * protobuf parsing. All four functions do the same thing.
 */
package app.adapter

/** The type of a backend reply (ClassTokens, or ResponseTypes where imported under that name). */
class ClassToken<T>(val type: Class<T>)

object ClassTokens {
    fun <T> of(type: Class<T>) = ClassToken(type)
    fun <T> get(type: Class<T>) = of(type)
    fun <T> tokenOf(type: Class<T>) = of(type)
    fun <T> forClass(type: Class<T>) = of(type)
}
