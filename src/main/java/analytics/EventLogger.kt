/*
 * Declares one contract for sending analytics events, with one method per event category. Each
 * method takes an action string and an optional map of extra parameters. Implementations decide
 * how each category is recorded; the interface keeps no state and requires no call order.
 */
package analytics

interface EventLogger {

    /**
     * customParams defaults to null, so callers may leave it out, and the map's values may also be
     * null; implementations must handle both cases.
     */
    fun trackScreen(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackPurchase(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackSignup(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    /**
     * trackLoginEvent and trackLogin have identical signatures, so callers choose between them
     * only by name.
     */
    fun trackLoginEvent(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackLogin(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackShare(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackSearch(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackCheckout(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackCheckoutEnd(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackItemView(
        action: String,
        customParams: Map<String, Any?>? = null
    )
    fun trackAddToCart(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    fun trackException(
        action: String,
        customParams: Map<String, Any?>? = null
    )

    /**
     * Use this for actions that match none of the fixed categories above.
     */
    fun trackCustom(
        action: String,
        customParams: Map<String, Any?>? = null
    )

}
