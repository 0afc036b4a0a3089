/*
 * Keeps one instance of each ViewModel class in a private ViewModelStore that nothing clears, so
 * an EventChannel obtained here is shared by every caller for the life of the process. All the
 * get-style functions resolve through the same provider. postEvent and EventPosts forward to
 * EventChannel.postEvent.
 */
package eventbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Hands out the app-wide event channels (EventChannel), one per class, kept for the whole process,
 * under the access names below.
 */
object EventBus {
    /**
     * NewInstanceFactory builds each class through its no-argument constructor on the first
     * request. After that the provider returns the stored instance, so two calls with
     * EventChannel::class.java give the same channel.
     */
    private val provider = ViewModelProvider(ViewModelStore(), ViewModelProvider.NewInstanceFactory())

    /**
     * Returns the object itself.
     */
    @JvmStatic
    val instance: EventBus get() = this

    @JvmStatic
    fun <T : ViewModel> get(modelClass: Class<T>): T = provider[modelClass]

    @JvmStatic
    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T = get(modelClass)

    @JvmStatic
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = get(modelClass)

    @JvmStatic
    fun <T : ViewModel> channel(modelClass: Class<T>): T = get(modelClass)

    @JvmStatic
    fun <T : ViewModel> obtain(modelClass: Class<T>): T = get(modelClass)

    @JvmStatic
    fun <T : ViewModel> of(modelClass: Class<T>): T = get(modelClass)
}

/** The 7-argument post form: posts [value] under [name] on [bus] after [delayMillis]; the strings before are decode keys. */
fun postEvent(text: String, key: String, eventKey: String, bus: EventChannel, name: String, value: Any, delayMillis: Long) =
    bus.postEvent(name, value, delayMillis)

/** The other names of [postEvent]. */
object EventPosts {
    // Each of these forwards all seven arguments to postEvent. Only bus, name, value and
    // delayMillis reach the channel.
    fun route(text: String, key: String, eventKey: String, bus: EventChannel, name: String, value: Any, delayMillis: Long) =
        postEvent(text, key, eventKey, bus, name, value, delayMillis)

    fun register(text: String, key: String, eventKey: String, bus: EventChannel, name: String, value: Any, delayMillis: Long) =
        postEvent(text, key, eventKey, bus, name, value, delayMillis)

    fun dispatch(text: String, key: String, eventKey: String, bus: EventChannel, name: String, value: Any, delayMillis: Long) =
        postEvent(text, key, eventKey, bus, name, value, delayMillis)

    fun unregister(text: String, key: String, eventKey: String, bus: EventChannel, name: String, value: Any, delayMillis: Long) =
        postEvent(text, key, eventKey, bus, name, value, delayMillis)

    fun sendIsShowWalletStatus(text: String, key: String, eventKey: String, bus: EventChannel, name: String, value: Any, delayMillis: Long) =
        postEvent(text, key, eventKey, bus, name, value, delayMillis)
}
