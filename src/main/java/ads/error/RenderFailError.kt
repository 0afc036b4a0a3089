package ads.error

/** The ad loaded but could not be rendered. */
typealias RenderFailError = ApiError9004
