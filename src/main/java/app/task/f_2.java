package app.task;

/**
 * Wraps a continuation's failure; ExecuteTask hands on its cause.
 */
public final class f_2 extends RuntimeException
{
    public f_2(Throwable cause)
    {
        super(cause);
    }
}
