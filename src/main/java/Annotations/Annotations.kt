package Annotations

/** Marks a function that returns a hash of its input. */
@Retention(AnnotationRetention.SOURCE)
annotation class Hashed

/** Marks a parameter or result that is never null. */
@Retention(AnnotationRetention.SOURCE)
annotation class NotNull
