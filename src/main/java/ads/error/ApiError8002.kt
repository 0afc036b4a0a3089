/*
 * ApiError preset to code -8002, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError8002 : ApiError(
    -8002,
    StringDecoder.decode("", "")
)
