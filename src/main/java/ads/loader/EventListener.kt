/*
 * Single-method callback that receives events as plain strings.
 */
package ads.loader

interface EventListener {

    fun onEvent(event:String)

}
