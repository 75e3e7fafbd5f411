// Stand-in for Fabric's AsyncTask (io.fabric.sdk.android, not served): runs like android.os.AsyncTask.
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
