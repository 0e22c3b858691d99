// Stand-in for the IM service (Hyphenate/Easemob SDK), part of stubs/: the checked error its
// calls throw. Written from this app's callers.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
