// Stand-in for an analytics internal (play-services-measurement is not served): the measurement
// service interface MeasurementServiceBridge implements.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Declares only method signatures with no default bodies, so an implementing class must supply
 * every call itself.
 */
public interface zzil {
    void zzp(String appId);

    void zzs(String name, String origin, Bundle bundle);

    void zzr(String appId);

    void zzt(String name, String origin, Bundle bundle, long timeStamp);

    void zzq(String name, String origin, Bundle bundle);

    long zzb();

    Object zzg(int code);

    void zzv(Bundle ev);

    void zzw(zzhf listener);

    void zzu(zzhg listener);

    void zzx(zzhg listener);

    int zza(String packageName);

    List zzm(String propKey, String propName);

    Map zzo(String propKey, String propName, boolean keys);

    String zzi();

    String zzk();

    String zzh();

    String zzj();
}
