/*
 * Holds one level's number, its status as an AdLoadCallback, and a reward flag.
 */
package app.level.model

import ads.loader.AdLoadCallback

data class LevelItem(val levelInt: Int, val levelStatus: AdLoadCallback, val reward: Boolean)
