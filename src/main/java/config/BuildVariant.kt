package config

/** Marks a value that differs between the app's build variants. */
@Retention(AnnotationRetention.SOURCE)
annotation class BuildVariant
