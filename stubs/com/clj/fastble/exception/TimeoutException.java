// Stand-in for the FastBLE Bluetooth LE library (com.clj.fastble, no registry serves it): only the members the smart-lock SDK calls.
package com.clj.fastble.exception;

public class TimeoutException extends BleException {
    public TimeoutException() {
        super(100, "Timeout Exception Occurred!");
    }
}
