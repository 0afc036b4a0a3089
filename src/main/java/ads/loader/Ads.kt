package ads.loader

/** The slot loader under its short name. */
typealias Ads = AdSlotManager
