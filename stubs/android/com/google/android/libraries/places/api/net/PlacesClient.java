// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Places SDK, not served).
package com.google.android.libraries.places.api.net;

/**
 * The client for place searches. The app only declares fields of this type and never creates or
 * calls one, so it has no members.
 */
public interface PlacesClient {
}
