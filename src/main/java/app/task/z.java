package app.task;

/**
 * A task that its owner completes: with a result, a failure, or by cancelling it.
 */
public class z<TResult> extends g_2<TResult>
{
    public boolean d;
    public TResult result;
    public Exception exception;

    public void e()
    {
        d = true;
    }

    public void a(Exception exception)
    {
        this.exception = exception;
    }

    public void a(TResult result)
    {
        this.result = result;
    }
}
