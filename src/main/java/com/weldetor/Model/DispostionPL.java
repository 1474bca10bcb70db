/*
 * Pairs a serial with a name. The constructor overwrites the empty-string default.
 */
package com.weldetor.Model;

public class DispostionPL {
    public String Sr, name = "";

    public DispostionPL(String Sr, String name) {
        this.Sr = Sr;
        this.name = name;
    }
}
