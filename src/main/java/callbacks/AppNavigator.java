package callbacks;

/**
 * What AppStartController keeps of the application.
 */
public interface AppNavigator {
}
