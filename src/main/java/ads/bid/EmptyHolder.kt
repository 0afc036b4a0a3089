/*
 * Declares an empty class with no members or behavior.
 */
package ads.bid

class EmptyHolder
