package app.image

/** The kind of the active network (NetworkUtils). */
enum class ApiResponse { NONE, WIFI, CELLULAR }
