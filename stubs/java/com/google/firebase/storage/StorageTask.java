// Stand-in for Firebase Storage (not served by any registry here): a Storage task; it wraps a finished play-services Task and adds progress listeners.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * pause(), resume(), getSnapshot(), isInProgress(), isPaused() and the paused listeners of the
 * real StorageTask are absent, and cancel() is always false, which matches the real one only once
 * a task has finished.
 */
public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final Task<ResultT> task;

    StorageTask(Task<ResultT> task) { this.task = task; }

    /** Progress is reported once, when the bytes are stored. */
    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        // Nothing is posted for a failed task, and the real task also reports progress repeatedly
        // while bytes are still going out.
        if (task.isSuccessful()) new Handler(Looper.getMainLooper()).post(() -> listener.onProgress(task.getResult()));
        return this;
    }

    public boolean cancel() { return false; }

    @Override public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(l); return this; }
    @Override public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(a, l); return this; }
    @Override public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(e, l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
    @Override public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
    @Override public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l) { task.addOnCompleteListener(c -> l.onComplete(this)); return this; }
    @Override public StorageTask<ResultT> addOnCompleteListener(Activity a, OnCompleteListener<ResultT> l) { task.addOnCompleteListener(a, c -> l.onComplete(this)); return this; }
    @Override public StorageTask<ResultT> addOnCompleteListener(Executor e, OnCompleteListener<ResultT> l) { task.addOnCompleteListener(e, c -> l.onComplete(this)); return this; }
    @Override public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener l) { task.addOnCanceledListener(l); return this; }
    @Override public StorageTask<ResultT> addOnCanceledListener(Activity a, OnCanceledListener l) { task.addOnCanceledListener(a, l); return this; }
    @Override public StorageTask<ResultT> addOnCanceledListener(Executor e, OnCanceledListener l) { task.addOnCanceledListener(e, l); return this; }

    @Override public <R> Task<R> continueWith(Continuation<ResultT, R> c) { return task.continueWith(t -> c.then(this)); }
    @Override public <R> Task<R> continueWith(Executor e, Continuation<ResultT, R> c) { return task.continueWith(e, t -> c.then(this)); }
    @Override public <R> Task<R> continueWithTask(Continuation<ResultT, Task<R>> c) { return task.continueWithTask(t -> c.then(this)); }
    @Override public <R> Task<R> continueWithTask(Executor e, Continuation<ResultT, Task<R>> c) { return task.continueWithTask(e, t -> c.then(this)); }
    @Override public <R> Task<R> onSuccessTask(SuccessContinuation<ResultT, R> c) { return task.onSuccessTask(c); }
    @Override public <R> Task<R> onSuccessTask(Executor e, SuccessContinuation<ResultT, R> c) { return task.onSuccessTask(e, c); }

    @Override public Exception getException() { return task.getException(); }
    @Override public ResultT getResult() { return task.getResult(); }
    @Override public <X extends Throwable> ResultT getResult(Class<X> type) throws X { return task.getResult(type); }
    @Override public boolean isCanceled() { return task.isCanceled(); }
    @Override public boolean isComplete() { return task.isComplete(); }
    @Override public boolean isSuccessful() { return task.isSuccessful(); }
}
