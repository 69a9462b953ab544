/*
 * Declares the start and destroy pair a presenter implements.
 */
package com.caltetix.rtksmartconfigure.base;

public interface BasePresenter2 {

    void start();

    void destroy();


}
