// Stand-in for an analytics internal (play-services-measurement is not served): a listener for
// measurement events.
package com.google.android.gms.measurement.internal;

public interface zzhg {
}
