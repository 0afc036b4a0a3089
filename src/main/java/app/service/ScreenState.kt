/*
 * Holds one Boolean, set at construction and read-only afterwards.
 */
package app.service

class ScreenState(val isOn: Boolean)
