/*
 * Maps the names the ad classes use onto the shared ad interfaces. Four names point to AdMarker,
 * so a class that implements it counts as every one of those kinds.
 */
package ads.core

/** The names the ad classes give the existing ad interfaces. */
typealias AdFlyweight = AdInstance
typealias RewardAd = RewardAdController
typealias RewardVerifySupport = RewardAdController
typealias InterstitialExtras = AdCloseable
typealias InterstitialAdSupport = AdMarker
typealias SplashSupport = AdMarker
typealias FullScreenAd = AdMarker
typealias FullScreenAdStateMarker = AdStateMarker
typealias AdFlyweightReusable = AdInfoMarker
