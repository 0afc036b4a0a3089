package errors

/** The platform answered the load with no ad. */
typealias NoAdError = ads.error.ApiError9003
