/*
 * Holds one nullable string, fixed at construction and never reassigned.
 */
package app.service

class DataEvent(val dataString: String?)
