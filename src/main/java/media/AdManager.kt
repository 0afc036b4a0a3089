/*
 * Both hooks have empty bodies, so calls in any order have no effect.
 */
package media

/** The ad slot the quiz screen holds; it holds no loaded ad of its own, so pause and destroy have nothing to free. */
class AdManager {
    fun pause() {}

    fun destroy() {}
}
