/*
 * ApiError preset to code -9005, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError9005 : ApiError(
    -9005,
    StringDecoder.decode("", "")
)
