// Stand-in for Google data transport's SchemaManager constant: the event database's schema version.
package config;

public final class ServiceConstants {
    public static final int DEFAULT_VALUE = 5;

    private ServiceConstants() {
    }
}
