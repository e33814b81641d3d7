package app.task;

/**
 * Wraps a continuation's failure; ExecuteTask hands on its cause.
 */
public final class RuntimeExecutionException extends RuntimeException
{
    public RuntimeExecutionException(Throwable cause)
    {
        super(cause);
    }
}
