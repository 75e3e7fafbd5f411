// Stand-in for Firebase Storage (not served by any registry here): a Storage error with its code.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    static StorageException notFound() {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.", null);
    }

    public int getErrorCode() { return errorCode; }
}
