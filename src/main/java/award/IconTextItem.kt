package award

/** One row of the icon+label list: an icon and its label. */
data class IconTextItem(val iconRes: Int, val textRes: Int)
