/*
 * Delivers events by name through Kotlin shared flows. postEvent emits each value, after its
 * delay, into both a plain and a sticky flow for that name. observeEvent collects one of those
 * flows in the owner's lifecycleScope, only while the owner is at least minActiveState. The
 * aliases below forward unchanged.
 */
package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A flow event channel keyed by event name (the payload's class name). Events are posted after a
 * delay and received by observers while their lifecycle is at least the given state, on the given
 * dispatcher; a sticky observer also gets the last event.
 */
class EventChannel : ViewModel() {
    /**
     * getEventFlow creates flows on first use and keeps them for the channel's life, one per name
     * in each map.
     */
    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    private fun getEventFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> =
        (if (isSticky) stickyEventFlows else eventFlows).getOrPut(eventName) {
            // With replay 1, the sticky flow hands its latest value to each new collector. With
            // replay 0, a plain event posted while no one collects is dropped. The unbounded extra
            // buffer means emit never suspends on slow collectors.
            MutableSharedFlow(if (isSticky) 1 else 0, Int.MAX_VALUE)
        }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minActiveState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        cacheLastEvent: Boolean,
        onReceived: (T) -> Unit
    ): Job = lifecycleOwner.lifecycleScope.launch {
        lifecycleOwner.lifecycle.whenStateAtLeast(minActiveState) {
            // Each value starts its own child coroutine, so callbacks on a multi-threaded
            // dispatcher can overlap and finish out of order. The cast to T is unchecked, so a
            // payload of another type fails inside onReceived. Cancelling the returned Job ends
            // the observation.
            getEventFlow(eventName, cacheLastEvent).collect { value ->
                launch(dispatcher) { onReceived(value as T) }
            }
        }
    }

    fun postEvent(eventName: String, value: Any, delayMillis: Long) {
        // Both flows always receive the value, so the sticky flow keeps the last post under this
        // name even before any sticky observer exists. Each emit waits in its own coroutine:
        // posting A with a 500 ms delay and then B with 0 ms delivers B before A.
        listOf(getEventFlow(eventName, false), getEventFlow(eventName, true)).forEach { flow ->
            viewModelScope.launch {
                delay(delayMillis)
                flow.emit(value)
            }
        }
    }

    fun <T : Any> subscribe(owner: LifecycleOwner, eventName: String, minActiveState: Lifecycle.State, dispatcher: CoroutineDispatcher, cacheLastEvent: Boolean, onReceived: (T) -> Unit) =
        observeEvent(owner, eventName, minActiveState, dispatcher, cacheLastEvent, onReceived)

    fun <T : Any> observe(owner: LifecycleOwner, eventName: String, minActiveState: Lifecycle.State, dispatcher: CoroutineDispatcher, cacheLastEvent: Boolean, onReceived: (T) -> Unit) =
        observeEvent(owner, eventName, minActiveState, dispatcher, cacheLastEvent, onReceived)

    fun <T : Any> register(owner: LifecycleOwner, eventName: String, minActiveState: Lifecycle.State, dispatcher: CoroutineDispatcher, cacheLastEvent: Boolean, onReceived: (T) -> Unit) =
        observeEvent(owner, eventName, minActiveState, dispatcher, cacheLastEvent, onReceived)

    fun post(type: String, data: Any, delayMillis: Long) = postEvent(type, data, delayMillis)

    fun send(type: String, data: Any, delayMillis: Long) = postEvent(type, data, delayMillis)

    fun unregister(type: String, data: Any, delayMillis: Long) = postEvent(type, data, delayMillis)

    fun enqueue(type: String, data: Any, delayMillis: Long) = postEvent(type, data, delayMillis)

    fun schedule(type: String, data: Any, delayMillis: Long) = postEvent(type, data, delayMillis)
}
