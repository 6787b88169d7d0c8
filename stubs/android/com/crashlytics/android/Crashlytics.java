// Stand-in for Crashlytics (an outside crash-reporting service, not served by Maven Central): plain.
package com.crashlytics.android;

/**
 * The crash-reporting kit handed to Fabric.with; it reports nothing.
 */
public class Crashlytics {
}
