package app.task;

import java.util.concurrent.Executor;

import app.task.a;
import app.task.g_2;
import app.task.v;
import app.task.z;

public final class ExecutorTask<TResult, TContinuationResult> implements v<TResult>
{
    public final a<TResult, TContinuationResult> continuation;
    public final Executor executor;
    public final z<TContinuationResult> result;

    public ExecutorTask(Executor executor,
                 a<TResult, TContinuationResult> continuation,
                 z<TContinuationResult> result)
    {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public final void a(g_2<TResult> task)
    {
        // The continuation runs on the executor's thread, not on the thread that delivers the
        // task.
        executor.execute(new ExecuteTask(this, task));
    }
}
