package app.export;

///
/// Listener of an ExportTask: it receives the status text of the finished export, the same
/// callback as ExportCallback.
///

public interface MessageSink extends ExportCallback {
}
