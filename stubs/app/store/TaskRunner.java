// Stand-in for Google data transport's SQLiteEventStore.Function: one step run with a database or a cursor.
package app.store;

public interface TaskRunner {
    Object runTask(Object input);
}
