/*
 * ApiError preset to code -9006, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError9006 : ApiError(
    -9006,
    StringDecoder.decode("", "")
)
