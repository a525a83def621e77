// Stand-in for Play services' task success listener type (marker here).
package app.util;

public interface ExportListener {
}
