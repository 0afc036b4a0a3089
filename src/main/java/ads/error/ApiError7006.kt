/*
 * ApiError preset to code -7006, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError7006 : ApiError(
    -7006,
    StringDecoder.decode("", "")
)
