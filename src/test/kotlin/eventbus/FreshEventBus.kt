/*
 * Reaches EventBus's private provider by reflection and clears the ViewModelStore it keeps.
 */
package eventbus

import androidx.lifecycle.ViewModelStore

/**
 * Drops the app-wide event channels: screens of earlier tests are never destroyed, so their observers would
 * otherwise still receive (and act on) the events a test posts.
 */
fun freshEventBus() {
    val provider = EventBus::class.java.getDeclaredField("provider").apply { isAccessible = true }.get(EventBus)!!
    // The field is picked by its type, not its name, and first throws if the provider has no
    // ViewModelStore field.
    val store = provider.javaClass.declaredFields.first { it.type == ViewModelStore::class.java }
    (store.apply { isAccessible = true }.get(provider) as ViewModelStore).clear()
}
