/*
 * Tests that an ExecutorTask, told that its source task is complete, runs the continuation on its
 * executor's thread and moves the outcome into the result task. The outcome is the continuation's
 * value, or its failure, or cancellation without running it at all. A failure is unwrapped from
 * RuntimeExecutionException only when the cause is an Exception. The run helper shuts the executor
 * down and waits, so the result task can be read as soon as it returns.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ExecutorTaskTest
{
    /** Hands the completed source task to an ExecutorTask and waits for its executor. */
    static CompletableTask<Object> run(Continuation<String, Object> continuation, CompletableTask<String> source) throws Exception
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CompletableTask<Object> result = new CompletableTask<>();
        // onComplete is called directly with a source that is already complete, so the
        // continuation goes to the executor at once.
        new ExecutorTask<>(executor, continuation, result).onComplete(source);
        // shutdown still lets the queued continuation finish, and awaitTermination waits for it
        // for up to 5 seconds, so the result task has been written before it is read.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void continuationResultFailureAndCancellationReachTheResultTask() throws Exception
    {
        CompletableTask<String> done = new CompletableTask<>();
        done.setResult("4");
        Thread caller = Thread.currentThread();
        CompletableTask<Object> result = run(task -> {
            // The continuation must run on the executor's thread, never on the test thread.
            assertFalse(Thread.currentThread() == caller);
            // The source result "4" is parsed and incremented, so the result task must hold 5 and
            // no exception.
            return Integer.parseInt(((CompletableTask<String>) task).result) + 1;
        }, done);
        assertEquals(5, result.result);
        assertNull(result.exception);

        // A wrapped failure is handed on as its cause; other failures as they are.
        IOException cause = new IOException("read");
        // IOException is an Exception, so the wrapper is dropped and its cause is stored.
        assertSame(cause, run(task -> { throw new RuntimeExecutionException(cause); }, done).exception);
        IllegalStateException plain = new IllegalStateException("state");
        assertSame(plain, run(task -> { throw plain; }, done).exception);
        RuntimeExecutionException wrappedError = new RuntimeExecutionException(new Error("error"));
        // Here the cause is an Error, not an Exception, so the wrapper itself lands in exception.
        assertSame(wrappedError, run(task -> { throw wrappedError; }, done).exception);

        CompletableTask<String> cancelled = new CompletableTask<>();
        cancelled.cancel();
        boolean[] ran = {false};
        // A cancelled source marks the result task canceled, leaves its result null, and never
        // calls the continuation.
        result = run(task -> ran[0] = true, cancelled);
        assertTrue(result.canceled);
        assertFalse(ran[0]);
        assertNull(result.result);
    }
}
