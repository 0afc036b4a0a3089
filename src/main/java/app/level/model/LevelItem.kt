package app.level.model

data class LevelItem(val levelInt: Int, val levelStatus: AdLoadListener, val reward: Boolean)
