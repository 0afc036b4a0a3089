/*
 * Helpers that reach the framework's AnimationHandler by reflection to count and clear running
 * animators, and that step animations in fixed 16 ms frames of main-looper time. Call
 * animateOnTheLooperClock before starting animators, then advance them with animateFor;
 * runningAnimators can be read at any point.
 */
package app.adapter

import android.animation.Animator
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The frame callbacks of the framework's AnimationHandler on this (the main) thread; it drives the window's springs too. */
@Suppress("UNCHECKED_CAST")
private fun frameCallbacks(): MutableList<Any?> {
    // getInstance is static, so invoke gets a null receiver; the instance it returns belongs to
    // the calling thread.
    val handler = Class.forName("android.animation.AnimationHandler").getMethod("getInstance").invoke(null)
    return handler.javaClass.getDeclaredField("mAnimationCallbacks").apply { isAccessible = true }.get(handler) as MutableList<Any?>
}

/** The animators running on the main thread now. */
fun runningAnimators(): Int = frameCallbacks().count { it is Animator }

/**
 * Robolectric plays an endless animator twice, and by default moves its clock on through every frame it posts. From
 * here on animators go no faster than the main looper's clock, one frame a turn of [animateFor]; the animators an
 * earlier test left running are dropped from the handler first.
 */
fun animateOnTheLooperClock() {
    ShadowChoreographer.setPaused(true)
    // Entries are set to null rather than removed, so the list keeps its length; only Animator
    // entries are cleared, and other frame callbacks stay in place.
    frameCallbacks().replaceAll { if (it is Animator) null else it }
}

/** Lets [ms] of main-looper time pass a frame (16 ms) at a time. */
fun animateFor(ms: Long) = repeat((ms / 16).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
