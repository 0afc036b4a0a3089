/*
 * Each mode is a single object that carries a fixed name, returned by getName. A new mode needs
 * its own object and name.
 */
package app.map.nav

/** The drive strategies a route is planned with; [getName] is the strategy a route row shows. */
sealed class DriveMode(private val name: String) {
    fun getName(): String = name

    object Mode1 : DriveMode("Mode1")
    object Mode2 : DriveMode("Mode2")
    object Mode3 : DriveMode("Mode3")
}
