/*
 * Checked exception that carries only a message string.
 */
package com.brivilix.pay.swp;

public class PersonalizeException extends Exception {


    public PersonalizeException(String s) {
        super(s);
    }

}
