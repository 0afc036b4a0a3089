/*
 * Hands out a lifecycle owner's coroutine scope under three names; all three return the same
 * scope.
 */
package app.adapter

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The coroutine scope of a lifecycle owner (the "" pairs are decoder arguments, like the other call sites). */
object LifecycleScopes {
    /**
     * The scope comes from lifecycleOwner, so work launched in it is cancelled when that owner is
     * destroyed.
     */
    fun scopeFor(text: String, key: String, owner: LifecycleOwner, lifecycleOwner: LifecycleOwner): CoroutineScope = lifecycleOwner.lifecycleScope
    fun scope(text: String, key: String, owner: LifecycleOwner, lifecycleOwner: LifecycleOwner) = scopeFor(text, key, owner, lifecycleOwner)
    fun scopeOf(text: String, key: String, owner: LifecycleOwner, lifecycleOwner: LifecycleOwner) = scopeFor(text, key, owner, lifecycleOwner)
}
