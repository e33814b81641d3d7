package app.task;

/**
 * A task that its owner completes: with a result, a failure, or by cancelling it.
 */
public class CompletableTask<TResult> extends Task<TResult>
{
    public boolean canceled;
    public TResult result;
    public Exception exception;

    public void cancel()
    {
        canceled = true;
    }

    public void setException(Exception exception)
    {
        this.exception = exception;
    }

    public void setResult(TResult result)
    {
        this.result = result;
    }
}
