/*
 * ApiError preset to code -9003, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError9003 : ApiError(
    -9003,
    StringDecoder.decode("", "")
)
