package app.task;

/**
 * Told when a task completes.
 */
public interface OnCompleteListener<TResult>
{
    void onComplete(Task<TResult> task);
}
