package app.task;

/**
 * A task whose result comes later.
 */
public abstract class g_2<TResult>
{
}
