// Stand-in for a data-transport callback interface (marker here).
package app.transport;

public interface TransportListener {
}
