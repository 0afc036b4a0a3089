/*
 * Keeps at most one MediaPlayer; every play releases the previous one before creating the next. A
 * finished player releases itself.
 */
package app.sound

import android.media.MediaPlayer
import androidx.annotation.RawRes
import app.util.AppContextHolder

/** Plays one raw sound resource at a time. Also called as SoundPlayer.instance, and as playSound. */
object SoundPlayer {
    val instance: SoundPlayer get() = this

    private var player: MediaPlayer? = null

    fun play(@RawRes resId: Int) {
        // Stopping first means a new sound cuts off the one that is playing.
        stop()
        val context = AppContextHolder.context ?: return
        // MediaPlayer.create returns null when the resource cannot be prepared; player then stays
        // null and nothing plays.
        player = MediaPlayer.create(context, resId)?.apply {
            setOnCompletionListener { done ->
                done.release()
                // The identity check stops a finished older player from clearing a newer one that
                // replaced it.
                if (player === done) player = null
            }
            start()
        }
    }

    fun playSound(@RawRes resId: Int) = play(resId)

    fun stop() {
        player?.release()
        player = null
    }
}
