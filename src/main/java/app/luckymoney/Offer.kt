/*
 * Mutable data class pairing a count and an amount, defaulting to 8 and 128.
 */
package app.luckymoney

data class Offer(var count: Int = 8, var money: Int = 128)
