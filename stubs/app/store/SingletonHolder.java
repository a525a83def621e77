// Stand-in for Google data transport's EventStoreConfig: storage limit, inline payload limit (bytes). DEFAULT
// holds the library's defaults.
package app.store;

public final class SingletonHolder {
    public static final SingletonHolder DEFAULT = new SingletonHolder(10485760L, 81920);

    public final long maxStorageBytes;
    public final int maxBlobBytesPerRow;

    public SingletonHolder(long maxStorageBytes, int maxBlobBytesPerRow) {
        this.maxStorageBytes = maxStorageBytes;
        this.maxBlobBytesPerRow = maxBlobBytesPerRow;
    }
}
