// Stand-in for the Kotlin standard library's platform random base (PlatformRandom source).
package app.rng;

import java.util.Random;

public abstract class RandomProviderBase {
    public abstract Random getRandom();
}
