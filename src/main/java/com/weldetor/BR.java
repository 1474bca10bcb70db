/*
 * Holds binding-property ids; only _all, id 0, is declared.
 */
package com.weldetor;

public class BR {
    public static final int _all = 0;
}
