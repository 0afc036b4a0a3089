/*
 * Checks the ApiError catalogue. Each numbered class carries the negative of its number as
 * errorCode, and toString joins the code and the message and ends with a closing parenthesis.
 */
package ads.error

import org.junit.Assert.assertEquals
import org.junit.Test

class ApiErrorTest {
    /** Each catalogued error carries its negative code and prints code and message. */
    @Test
    fun catalogueCodes() {
        val errors = listOf(
            ApiError4001(), ApiError7001(), ApiError7002(), ApiError7003(), ApiError7005(), ApiError7006(),
            ApiError8001(), ApiError8002(), ApiError9001(), ApiError9002(), ApiError9003(), ApiError9004(),
            ApiError9005(), ApiError9006(), ApiError9007()
        )
        assertEquals(
            listOf(-4001, -7001, -7002, -7003, -7005, -7006, -8001, -8002, -9001, -9002, -9003, -9004, -9005, -9006, -9007),
            errors.map { it.errorCode }
        )
        // With no message text, toString is the code and the parenthesis. With a message, the text
        // follows the code directly, as in -1no fill).
        assertEquals("", ApiError9003().errorMessage)
        assertEquals("-9003)", ApiError9003().toString())
        assertEquals("-1no fill)", ApiError(-1, "no fill").toString())
    }
}
