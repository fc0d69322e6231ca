// Stand-in for the Crashlytics kit, which cannot be had here: a plain kit object that MainApp hands
// to the Fabric stand-in. It reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
