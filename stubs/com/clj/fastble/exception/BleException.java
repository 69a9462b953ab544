// Stand-in for the FastBLE Bluetooth LE library (com.clj.fastble, no registry serves it): only the members the smart-lock SDK calls.
package com.clj.fastble.exception;

public abstract class BleException extends Exception {
    private final int code;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return getMessage();
    }
}
