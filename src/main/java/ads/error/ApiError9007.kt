/*
 * ApiError preset to code -9007, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError9007 : ApiError(
    -9007,
    StringDecoder.decode("", "")
)
