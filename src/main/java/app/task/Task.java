package app.task;

/**
 * A task whose result comes later.
 */
public abstract class Task<TResult>
{
}
