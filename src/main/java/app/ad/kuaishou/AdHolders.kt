/*
 * Points the banner, interstitial and splash holder names at Kuaishou's two holder types.
 */
package app.ad.kuaishou

/** Kuaishou's banner is its feed ad; its interstitial and splash are the full-screen video. */
typealias BannerAdHolder = FeedAdHolder
typealias InterstitialAdHolder = FullScreenVideoAdHolder
typealias SplashAdHolder = FullScreenVideoAdHolder
