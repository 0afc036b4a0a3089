/*
 * ApiError preset to code -7002, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError7002 : ApiError(
    -7002,
    StringDecoder.decode("", "")
)
