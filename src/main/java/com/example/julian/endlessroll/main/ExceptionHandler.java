/*
 * A single-method callback that accepts an Exception.
 */
package com.example.julian.endlessroll.main;

public interface ExceptionHandler {

    void onException(Exception e);
}
