/*
 * Mutable holder for a single boolean, initialised to false, that can be shared by reference.
 */
package com.brivilix.base.util;

public class BoolRef {
    
    public boolean bool;

    public BoolRef ()
    {
        bool = false;
    }
    
}
