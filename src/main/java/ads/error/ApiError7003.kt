/*
 * ApiError preset to code -7003, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError7003 : ApiError(
    -7003,
    StringDecoder.decode("", "")
)
