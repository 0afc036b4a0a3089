/*
 * Writes the given content to a logger whose tag comes from StringDecoder.
 */
package app.luckymoney

import app.log.Logger as Loggers
import app.text.StringDecoder

fun save(content: String) {
    Loggers.tag(StringDecoder.decode("", "")).log(content)
}
