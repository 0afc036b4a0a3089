/*
 * ApiError preset to code -9001, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError9001 : ApiError(
    -9001,
    StringDecoder.decode("", "")
)
