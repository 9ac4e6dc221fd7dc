// Stand-in: replacement for Firebase's component runtime, which is not served. It answers
// lookups of the components an app registered.
package firebase;

import java.util.HashMap;
import java.util.Map;

/**
 * The components of one FirebaseAppContainer, by their class.
 */
public class ComponentRuntime {
    public final Map<Class<?>, Object> components = new HashMap<>();

    public <T> void register(Class<T> cls, T component) {
        components.put(cls, component);
    }

    public <T> T lookup(Class<T> cls) {
        Object component = components.get(cls);
        if (component == null) {
            throw new IllegalArgumentException("No component registered for " + cls.getName());
        }
        return cls.cast(component);
    }
}
