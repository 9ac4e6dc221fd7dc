// Stand-in for an analytics internal (play-services-measurement is not served): the event
// interceptor the measurement service may be given.
package com.google.android.gms.measurement.internal;

public interface zzhf {
}
