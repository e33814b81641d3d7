/*
 * Runs a continuation after its source task finishes and settles the result task with the outcome.
 * The result is cancelled when the source was cancelled; otherwise it takes the continuation's
 * value or the exception the continuation threw.
 */
package app.task;

public final class ExecuteTask implements Runnable
{
    public final ExecutorTask parent;
    public final Task task;

    public ExecuteTask(ExecutorTask parent, Task task)
    {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void run()
    {
        // When the task was cancelled, the continuation is never run and the result is cancelled
        // too.
        if (((CompletableTask) task).canceled)
        {
            parent.result.cancel();
        }
        else
        {
            Object result;
            try
            {
                result = parent.continuation.then(task);
            }
            catch (RuntimeExecutionException te)
            {
                // A RuntimeExecutionException is unwrapped so the result holds the underlying
                // Exception; if the cause is an Error or null, the wrapper itself is stored.
                if (te.getCause() instanceof Exception)
                {
                    parent.result.setException((Exception) te.getCause());
                }
                else
                {
                    parent.result.setException(te);
                }
                // Returning here keeps setResult from overwriting the stored exception.
                return;
            }
            catch (Exception e)
            {
                parent.result.setException(e);
                return;
            }
            parent.result.setResult(result);
        }
    }
}
