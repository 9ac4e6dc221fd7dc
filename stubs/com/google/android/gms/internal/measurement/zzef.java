// Stand-in for an analytics internal (play-services-measurement is not served): no analytics
// are sent anywhere; it keeps what it is given and answers from that.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzhg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class zzef {

    /**
     * Each logged event as a Bundle: "name", "origin", "params" and, when given, "timestamp".
     */
    public final List<Bundle> events = new ArrayList<>();
    /**
     * Ad units whose exposure began and has not ended.
     */
    public final List<String> adUnits = new ArrayList<>();
    /**
     * Conditional user properties as set, each holding at least "name", "origin" and "value".
     */
    public final List<Bundle> properties = new ArrayList<>();
    public final List<zzhg> listeners = new ArrayList<>();
    public zzhf interceptor;
    public final Map<Integer, Object> values = new HashMap<>();
    public long lastEventId;
    public String currentScreenClass;
    public String currentScreenName;
    public String appInstanceId;
    public String gmpAppId;

    /**
     * The analytics limit on user properties per app.
     */
    public int zza(String packageName) {
        return 25;
    }

    public long zzb() {
        return ++lastEventId;
    }

    public Object zzi(int code) {
        return values.get(code);
    }

    public void zzv(String appId) {
        adUnits.add(appId);
    }

    public void zzx(String appId) {
        adUnits.remove(appId);
    }

    public void zzw(String name, String origin, Bundle bundle) {
        events.add(event(name, origin, bundle));
    }

    public void zzA(String name, String origin, Bundle bundle, long timeStamp) {
        Bundle event = event(name, origin, bundle);
        event.putLong("timestamp", timeStamp);
        events.add(event);
    }

    /**
     * Clears the conditional property of that name.
     */
    public void zzz(String name, String origin, Bundle bundle) {
        for (int i = properties.size() - 1; i >= 0; i--) {
            if (name != null && name.equals(properties.get(i).getString("name"))) {
                properties.remove(i);
            }
        }
    }

    public void zzE(Bundle property) {
        properties.add(property);
    }

    public void zzK(zzhf listener) {
        interceptor = listener;
    }

    public void zzC(zzhg listener) {
        listeners.add(listener);
    }

    public void zzP(zzhg listener) {
        listeners.remove(listener);
    }

    /**
     * The conditional properties set with that origin whose names start with the prefix.
     */
    public List<Bundle> zzq(String origin, String namePrefix) {
        List<Bundle> found = new ArrayList<>();
        for (Bundle property : properties) {
            if (matches(property, origin, namePrefix)) {
                found.add(property);
            }
        }
        return found;
    }

    /**
     * The same properties as name to value.
     */
    public Map<String, Object> zzr(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> found = new HashMap<>();
        for (Bundle property : zzq(origin, namePrefix)) {
            found.put(property.getString("name"), property.get("value"));
        }
        return found;
    }

    public String zzm() {
        return currentScreenClass;
    }

    public String zzn() {
        return currentScreenName;
    }

    public String zzo() {
        return appInstanceId;
    }

    public String zzp() {
        return gmpAppId;
    }

    private static Bundle event(String name, String origin, Bundle params) {
        Bundle event = new Bundle();
        event.putString("name", name);
        event.putString("origin", origin);
        event.putBundle("params", params);
        return event;
    }

    private static boolean matches(Bundle property, String origin, String namePrefix) {
        String name = property.getString("name");
        return (origin == null || origin.equals(property.getString("origin")))
                && (namePrefix == null || (name != null && name.startsWith(namePrefix)));
    }
}
