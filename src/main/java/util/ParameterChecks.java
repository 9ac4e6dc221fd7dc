package util;

/**
 * Argument checks of the carousel code. The carousel classes take these arguments as never null;
 * a null one fails at once, naming the parameter.
 */
public final class ParameterChecks {

    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
