package app.task;

/**
 * A continuation: turns a completed task into the next result.
 */
public interface a<TResult, TContinuationResult>
{
    TContinuationResult a(g_2<TResult> task) throws Exception;
}
