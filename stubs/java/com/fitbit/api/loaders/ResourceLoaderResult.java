// Stand-in for the Fitbit Android SDK (not served by any registry here): the outcome of a data request.
package com.fitbit.api.loaders;

public class ResourceLoaderResult<T> {
    public enum ResultType { SUCCESS, ERROR, LOGGED_OUT, EXCEPTION }

    private final T result;
    private final ResultType resultType;
    private final String errorMessage;

    private ResourceLoaderResult(T result, ResultType resultType, String errorMessage) {
        this.result = result;
        this.resultType = resultType;
        this.errorMessage = errorMessage;
    }

    /**
     * Only factory here, so every result is LOGGED_OUT with a null result and isSuccessful false.
     */
    public static <T> ResourceLoaderResult<T> onLoggedOut() {
        return new ResourceLoaderResult<>(null, ResultType.LOGGED_OUT, "Fitbit is not connected: no Fitbit service is reachable here.");
    }

    public T getResult() { return result; }
    public ResultType getResultType() { return resultType; }
    public boolean isSuccessful() { return resultType == ResultType.SUCCESS; }
    public String getErrorMessage() { return errorMessage; }
}
