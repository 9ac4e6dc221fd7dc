/*
 * Drives MeasurementServiceBridge over one zzef instance and checks that each bridge call lands on
 * that service and that what the service keeps comes back through the bridge's read calls. All
 * steps share the one service, so each later assert rests on the events and properties that the
 * earlier calls left in it.
 */
package app.measurement.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Calls made on the bridge reach the measurement service with their arguments. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceBridgeTest {

    @Test
    public void callsReachTheServiceAndItsAnswersComeBack() {
        zzef service = new zzef();
        MeasurementServiceBridge bridge = new MeasurementServiceBridge(service);

        Bundle params = new Bundle();
        params.putString("theme", "52");
        // The assertSame below requires the caller's own Bundle object to reach the service's
        // recorded event, not an equal one.
        bridge.zzq("theme_applied", "app", params);
        assertEquals("theme_applied", service.events.get(0).getString("name"));
        assertSame(params, service.events.get(0).getBundle("params"));

        Bundle property = new Bundle();
        property.putString("name", "favourite_theme");
        property.putString("origin", "app");
        property.putString("value", "52");
        // After zzv, zzm with app and favourite must list exactly this Bundle, and zzo must give
        // it as a one-entry name-to-value map.
        bridge.zzv(property);
        assertEquals(Collections.singletonList(property), bridge.zzm("app", "favourite"));
        assertEquals(Collections.singletonMap("favourite_theme", "52"), bridge.zzo("app", "favourite", false));
        // zzs with the same name and origin must remove the property, so zzm's list comes back
        // empty.
        bridge.zzs("favourite_theme", "app", null);
        assertTrue(bridge.zzm("app", "favourite").isEmpty());

        // Two calls in a row must return strictly rising values.
        assertTrue(bridge.zzb() < bridge.zzb());
    }
}
