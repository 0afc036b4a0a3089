/*
 * ApiError preset to code -9004, with its message taken from StringDecoder.
 */
package ads.error

import app.text.StringDecoder

class ApiError9004 : ApiError(
    -9004,
    StringDecoder.decode("", "")
)
