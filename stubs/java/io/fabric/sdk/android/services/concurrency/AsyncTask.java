// Stand-in for Fabric's AsyncTask (not served by any registry here): doInBackground on a worker thread, the other steps on the main thread.
package io.fabric.sdk.android.services.concurrency;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
    public enum Status { PENDING, RUNNING, FINISHED }

    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile Status status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();

    protected void onPreExecute() {}

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {}

    @SuppressWarnings("unchecked")
    protected void onProgressUpdate(Progress... values) {}

    protected void onCancelled(Result result) { onCancelled(); }

    protected void onCancelled() {}

    public final Status getStatus() { return status; }

    public final boolean isCancelled() { return cancelled.get(); }

    /**
     * mayInterruptIfRunning is ignored and the worker thread is never interrupted, unlike
     * Android's AsyncTask, which interrupts it when the flag is true.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) { return !cancelled.getAndSet(true) && status != Status.FINISHED; }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        if (status != Status.PENDING) throw new IllegalStateException("Cannot execute task: the task is already " + (status == Status.RUNNING ? "running." : "finished."));
        status = Status.RUNNING;
        onPreExecute();
        executor.execute(() -> {
            Result result = doInBackground(params);
            MAIN.post(() -> {
                status = Status.FINISHED;
                if (isCancelled()) onCancelled(result);
                else onPostExecute(result);
            });
        });
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) MAIN.post(() -> onProgressUpdate(values));
    }
}
