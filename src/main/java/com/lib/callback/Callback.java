package com.lib.callback;

/**
 * Answer of an asynchronous job, handed back as a string.
 */
public interface Callback {
    void back(String result);
}
