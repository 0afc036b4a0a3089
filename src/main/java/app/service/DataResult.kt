/*
 * Carries one nullable string value that cannot change after construction.
 */
package app.service

class DataResult(val dataString: String?)
