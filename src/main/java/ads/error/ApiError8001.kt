/*
 * ApiError preset to code -8001, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError8001 : ApiError(
    -8001,
    StringDecoder.decode("", "")
)
