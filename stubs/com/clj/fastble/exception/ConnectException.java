// Stand-in for the FastBLE Bluetooth LE library (com.clj.fastble, no registry serves it): only the members the smart-lock SDK calls.
package com.clj.fastble.exception;

public class ConnectException extends BleException {
    public ConnectException() {
        super(101, "Gatt Exception Occurred!");
    }
}
