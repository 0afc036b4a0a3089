/*
 * ApiError preset to code -7001, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError7001 : ApiError(
    -7001,
    StringDecoder.decode("", "")
)
