/*
 * Forwards every call of the zzil interface to the zzef held in delegate, passing the arguments in
 * the same order and returning the delegate's result as given. The class holds no other state and
 * adds no checks.
 */
package app.measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzhg;
import com.google.android.gms.measurement.internal.zzil;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceBridge implements zzil {

    /**
     * Every method calls through this field, so it must be set to a non-null value before any call
     * is made.
     */
    public final zzef delegate;

    public MeasurementServiceBridge(zzef delegate) {

        this.delegate = delegate;
    }

    /**
     * The interface and the delegate use different names for each call (zzp goes to zzv here), so
     * these pairings are the only record of which delegate method serves which call. Changing one
     * reroutes that call.
     */
    @Override
    public void zzp(String appId) {
        delegate.zzv(appId);
    }

    @Override
    public void zzs(String name, String origin, Bundle bundle) {
        delegate.zzz(name, origin, bundle);
    }

    @Override
    public void zzr(String appId) {
        delegate.zzx(appId);
    }

    @Override
    public void zzt(String name, String origin, Bundle bundle, long timeStamp) {
      delegate.zzA(name,origin,bundle,timeStamp);
    }

    @Override
    public void zzq(String name, String origin, Bundle bundle) {

        delegate.zzw(name, origin, bundle);
    }

    @Override
    public long zzb() {
        return delegate.zzb();
    }

    @Override
    public Object zzg(int code) {
        return delegate.zzi(code);
    }

    @Override
    public void zzv(Bundle ev) {
        delegate.zzE(ev);
    }

    @Override
    public void zzw(zzhf listener) {
        delegate.zzK(listener);
    }

    @Override
    public void zzu(zzhg listener) {
        delegate.zzC(listener);
    }

    @Override
    public void zzx(zzhg listener) {
        delegate.zzP(listener);
    }

    @Override
    public int zza(String packageName) {
        return delegate.zza(packageName);
    }

    /**
     * The raw List, and the Map below, are returned exactly as the delegate gives them, with no
     * element types checked.
     */
    @Override
    public List zzm(String propKey,String propName) {
        return delegate.zzq(propKey, propName);
    }

    @Override
    public Map zzo(String propKey,String propName,boolean keys) {
      return delegate.zzr(propKey,propName,keys);
    }

    @Override
    public String zzi() {
        return delegate.zzn();
    }

    @Override
    public String zzk() {
        return delegate.zzp();
    }

    @Override
    public String zzh() {
        return delegate.zzm();
    }

    @Override
    public String zzj() {
        return delegate.zzo();
    }
}
