/*
 * current builds a new Region from the default locale on each read; code is empty when the locale
 * has no country.
 */
package app.region

import java.util.Locale

/** A region, by its locale's country code; [current] is the device's. */
class Region(private val locale: Locale) {
    fun code(): String = locale.country

    companion object {
        val current: Region
            get() = Region(Locale.getDefault())
    }
}
