/*
 * One optional hook, onReset, which does nothing unless an implementer overrides it.
 */
package content

/** A platform's content (non-ad) provider, registered per platform in [ads.core.AdRegistry]. */
interface ContentWorkshop {
    fun onReset() {}
}
