/*
 * Walks an object's class chain and copies its primitive and String fields into a LinkedHashMap;
 * the second method first reaches a nested object through two reflective getter calls.
 */
package com.b.w.core.detail

/** Gathers an SDK ad object's own values (network, unit id, price …) by reflection, for the load reports. */
object GatherEntry {
    @JvmStatic
    fun gather(from: Any?): Map<String, Any?>? {
        from ?: return null
        val values = linkedMapOf<String, Any?>()
        var type: Class<*>? = from.javaClass
        // Climbs superclasses up to Object; a superclass field sharing a subclass field's name
        // overwrites its value but keeps its key position.
        while (type != null && type != Any::class.java) {
            type.declaredFields.filter { it.type.isPrimitive || it.type == String::class.java }.forEach {
                // A field that cannot be read is skipped without error.
                runCatching { it.isAccessible = true; values[it.name] = it.get(from) }
            }
            type = type.superclass
        }
        return values
    }

    /** The values of the ecpm info a GroMore ad reports for what it shows. */
    @JvmStatic
    fun gatherTTValue(ad: Any?): Map<String, Any?>? = gather(ad?.let {
        // Any missing method or failed call yields null, so the whole result is null.
        runCatching {
            val manager = it.javaClass.getMethod("getMediationManager").invoke(it)
            manager?.javaClass?.getMethod("getShowEcpm")?.invoke(manager)
        }.getOrNull()
    })
}
