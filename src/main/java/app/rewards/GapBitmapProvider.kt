/*
 * Supplies a resource id for each gap index; implementers set the valid range.
 */
package app.rewards

interface GapBitmapProvider {
    fun getGapBitmapRes(index: Int): Int
}
