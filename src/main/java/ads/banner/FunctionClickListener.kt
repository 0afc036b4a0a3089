/*
 * Callback that receives the alias of the function item a user taps.
 */
package ads.banner

interface FunctionClickListener {
    fun onFunctionSelected(funcAlias: String)
}
