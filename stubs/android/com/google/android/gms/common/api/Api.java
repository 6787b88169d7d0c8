// Stand-in for Play services (the Google Play services app is absent here): an API a client can use.
package com.google.android.gms.common.api;

/**
 * An API that a {@link GoogleApiClient} is built with, together with options of type O.
 */
public final class Api<O> {
}
