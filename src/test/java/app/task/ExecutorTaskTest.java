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
    static z<Object> run(a<String, Object> continuation, z<String> source) throws Exception
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        z<Object> result = new z<>();
        new ExecutorTask<>(executor, continuation, result).a(source);
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void continuationResultFailureAndCancellationReachTheResultTask() throws Exception
    {
        z<String> done = new z<>();
        done.a("4");
        Thread caller = Thread.currentThread();
        z<Object> result = run(task -> {
            assertFalse(Thread.currentThread() == caller);
            return Integer.parseInt(((z<String>) task).result) + 1;
        }, done);
        assertEquals(5, result.result);
        assertNull(result.exception);

        // A wrapped failure is handed on as its cause; other failures as they are.
        IOException cause = new IOException("read");
        assertSame(cause, run(task -> { throw new f_2(cause); }, done).exception);
        IllegalStateException plain = new IllegalStateException("state");
        assertSame(plain, run(task -> { throw plain; }, done).exception);
        f_2 wrappedError = new f_2(new Error("error"));
        assertSame(wrappedError, run(task -> { throw wrappedError; }, done).exception);

        z<String> cancelled = new z<>();
        cancelled.e();
        boolean[] ran = {false};
        result = run(task -> ran[0] = true, cancelled);
        assertTrue(result.d);
        assertFalse(ran[0]);
        assertNull(result.result);
    }
}
