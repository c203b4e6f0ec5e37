package route;

import com.qianfanyun.base.router.QfRouterClass;

/**
 * Lets the libraries open the app's pages through the provider that the application sets.
 */
public class QfRouter {
    private static RouteProvider provider;

    public static void setProvider(RouteProvider routeProvider) {
        provider = routeProvider;
    }

    public static Class getActivityClass(QfRouterClass routeClass) {
        // Calling this before setProvider throws NullPointerException.
        return provider.getActivityClass(routeClass);
    }
}
