package app.task;

import app.task.f_2;
import app.task.g_2;
import app.task.z;

public final class ExecuteTask implements Runnable
{
    public final ExecutorTask parent;
    public final g_2 task;

    public ExecuteTask(ExecutorTask parent, g_2 task)
    {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void run()
    {
        // When flag d is set on the task, the continuation is never run and only e() is called on
        // the result.
        if (((z) task).d)
        {
            parent.result.e();
        }
        else
        {
            Object result;
            try
            {
                result = parent.continuation.a(task);
            }
            catch (f_2 te)
            {
                if (te.getCause() instanceof Exception)
                {
                    parent.result.a((Exception) te.getCause());
                }
                else
                {
                    parent.result.a(te);
                }
                // Each failure path returns early so the result is set exactly once.
                return;
            }
            catch (Exception e)
            {
                parent.result.a(e);
                return;
            }
            parent.result.a(result);
        }
    }
}
