/*
 * Declares a single close operation for resources that can be released.
 */
package ads.core

/**
 * 可關閉接口，標識可以被關閉的資源
 */
interface AdCloseable {
    fun close()
}
