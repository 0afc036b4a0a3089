/*
 * ApiError preset to code -7005, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError7005 : ApiError(
    -7005,
    StringDecoder.decode("", "")
)
