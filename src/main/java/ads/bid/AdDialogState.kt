package ads.bid

/** Set while an ad dialog has been clicked through and its reward is pending (the base and SplashAdDialog write it). */
object AdDialogState {
    var enabled: Boolean = false
}
