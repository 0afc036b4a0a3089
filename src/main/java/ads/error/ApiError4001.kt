/*
 * ApiError preset to code -4001, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError4001 : ApiError(
    -4001,
    StringDecoder.decode("", "")
)
