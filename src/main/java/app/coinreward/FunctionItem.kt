/*
 * A home-page entry: its name, title, icon, background, page fragment and type.
 */
package app.coinreward

import androidx.fragment.app.Fragment

enum class FunctionType { NORMAL }

data class FunctionItem(
    val functionName: String,
    val titleResId: Int,
    val iconResId: Int,
    val backgroundId: Int,
    val fragment: Fragment,
    val type: FunctionType
)
