/*
 * Callback interface with one method, intoNextActivity, taking no arguments.
 */
package com.soltelor.ljy.frame.base;

public interface LastActivityListener {
    void intoNextActivity();
}
