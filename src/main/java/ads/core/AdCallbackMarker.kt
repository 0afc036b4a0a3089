/*
 * Empty marker interface for callback types; it declares no members.
 */
package ads.core

interface AdCallbackMarker
