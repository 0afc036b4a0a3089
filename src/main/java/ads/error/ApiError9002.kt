/*
 * ApiError preset to code -9002, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError9002 : ApiError(
    -9002,
    StringDecoder.decode("", "")
)
