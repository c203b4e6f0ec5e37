/*
 * Each call builds a fresh LocationHelper; no instance is shared.
 */
package location;

public class LocationHelperFactory {

    public static LocationHelper create() {
        return new LocationHelper();
    }
}
