/*
 * Empty marker interface for state types; it declares no members.
 */
package ads.core

interface AdStateMarker
