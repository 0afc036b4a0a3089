/*
 * Three home pages that differ only in the screen name they report, which is their own class name.
 */
package app.coinreward

/** The home pages that [FunctionMapper.fragmentFor] names: each shows its page on the shared base layout. */
class DefaultFunctionFragment : BindingFragment() {
    /**
     * For example, ListFragment reports "ListFragment".
     */
    override fun getScreenName(): String = javaClass.simpleName
}

class ListFragment : BindingFragment() {
    override fun getScreenName(): String = javaClass.simpleName
}

class ExtraFunctionFragment : BindingFragment() {
    override fun getScreenName(): String = javaClass.simpleName
}
