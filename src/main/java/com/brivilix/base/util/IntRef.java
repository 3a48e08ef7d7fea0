/*
 * Mutable holder for a single int, initialised to zero, that can be shared by reference.
 */
package com.brivilix.base.util;

public class IntRef {

    public int value;

    public IntRef ()
    {
        value = 0;
    }
}
