/*
 * Source-only annotation that holds the integer ad type codes returned by getType implementations.
 */
package ads.core

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY
)
annotation class AdTypeDef {
    companion object {
        /**
         * Zero marks an unknown type; NullAdInstance reports it.
         */
        const val TYPE_UNKNOWN = 0
        const val TYPE_SPLASH = 1
        const val TYPE_BANNER = 2
        const val TYPE_INTERSTITIAL = 3
        const val TYPE_REWARD = 4
        const val TYPE_NATIVE = 5
        const val TYPE_FEED = 6
    }
}
