package app.export;

///
/// Interface for passing export status messages
///

public interface ExportCallback {
    /**
     * Receives the status text of an export once it has finished.
     */
    void onExportFinished(String msg);
}
