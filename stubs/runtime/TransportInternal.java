// Stand-in for Google data transport's TransportInternal (TransportRuntime implements it).
package runtime;

public interface TransportInternal {
}
