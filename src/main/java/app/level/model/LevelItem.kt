package app.level.model

import ads.loader.AdLoadCallback as AdLoadListener

data class LevelItem(val levelInt: Int, val levelStatus: AdLoadListener, val reward: Boolean)
