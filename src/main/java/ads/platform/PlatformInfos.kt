package ads.platform

/** The platform registry under the name the slot loader uses. */
typealias PlatformInfos = app.config.PlatformConfigs
