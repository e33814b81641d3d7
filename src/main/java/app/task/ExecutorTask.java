/*
 * Completion listener that moves continuation work off the completing thread. When the source task
 * completes, it hands an ExecuteTask to the executor, which runs the continuation and settles the
 * result.
 */
package app.task;

import java.util.concurrent.Executor;

public final class ExecutorTask<TResult, TContinuationResult> implements OnCompleteListener<TResult>
{
    public final Continuation<TResult, TContinuationResult> continuation;
    public final Executor executor;
    public final CompletableTask<TContinuationResult> result;

    public ExecutorTask(Executor executor,
                 Continuation<TResult, TContinuationResult> continuation,
                 CompletableTask<TContinuationResult> result)
    {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public final void onComplete(Task<TResult> task)
    {
        // The executor decides which thread runs the continuation.
        executor.execute(new ExecuteTask(this, task));
    }
}
