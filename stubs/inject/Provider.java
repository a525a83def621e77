// Stand-in for javax.inject's Provider (as Dagger uses it).
package inject;

public interface Provider {
    Object get();
}
