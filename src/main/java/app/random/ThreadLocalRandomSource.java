/*
 * Hands out the calling thread's ThreadLocalRandom as a Random, so each thread draws from its own
 * generator instead of sharing one instance.
 */
package app.random;

import app.rng.RandomProviderBase;
import app.util.GpsUtils;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends RandomProviderBase {
    @Override
    public final Random getRandom() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        GpsUtils.checkExpressionNotNull(random, "current()");
        return (Random) random;
    }
}
