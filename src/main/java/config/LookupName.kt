/*
 * Annotation kept at runtime on fields, plus a helper that resolves the first usable annotated
 * value.
 */
package config

/**
 * Names the setting that holds a field's value when the field's own (decoded) value is empty,
 * e.g. the backend's base URL: the start command and the tests point the setting at the server they use.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class LookupName(val name: String) {
    /**
     * Fields come from getDeclaredFields, whose order the JVM does not fix, so with several
     * annotated fields which one wins is unspecified; a non-String field always falls through to
     * the system property.
     */
    companion object {
        /** The first non-empty value among [holder]'s fields annotated with a name: the field's own, else the system setting of that name. */
        fun valueIn(holder: Any): String = holder.javaClass.declaredFields.firstNotNullOfOrNull { field ->
            field.getAnnotation(LookupName::class.java)?.let { lookup ->
                (field.get(holder) as? String)?.takeIf { it.isNotEmpty() } ?: System.getProperty(lookup.name)?.takeIf { it.isNotEmpty() }
            }
        } ?: ""
    }
}
