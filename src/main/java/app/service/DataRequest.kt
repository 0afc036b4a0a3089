/*
 * Wraps a single nullable string that is read-only once the object is built.
 */
package app.service

class DataRequest(val dataString: String?)
