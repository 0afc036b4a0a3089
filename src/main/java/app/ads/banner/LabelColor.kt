/*
 * Pairs a label name with its background color as a value type.
 */
package app.ads.banner

data class LabelColor(val name: String, val backgroundColor: Int)
