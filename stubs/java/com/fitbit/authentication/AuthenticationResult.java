// Stand-in for the Fitbit Android SDK (not served by any registry here): the outcome of a login.
package com.fitbit.authentication;

public class AuthenticationResult {
    public enum ResultType { SUCCESS, ERROR, DISMISSED, MISSING_REQUIRED_SCOPES }

    private final ResultType resultType;
    private final String errorMessage;

    AuthenticationResult(ResultType resultType, String errorMessage) {
        this.resultType = resultType;
        this.errorMessage = errorMessage;
    }

    public ResultType getResultType() { return resultType; }

    public boolean isSuccessful() { return resultType == ResultType.SUCCESS; }

    public String getErrorMessage() { return errorMessage; }
}
