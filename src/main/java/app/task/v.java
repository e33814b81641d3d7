package app.task;

/**
 * Told when a task completes.
 */
public interface v<TResult>
{
    void a(g_2<TResult> task);
}
