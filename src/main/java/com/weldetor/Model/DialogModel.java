/*
 * Pairs a display name with a boolean flag for one dialog entry.
 */
package com.weldetor.Model;

public class DialogModel {
    public String name;
    public boolean flag;

    public DialogModel(String name, boolean flag) {
        this.name = name;
        this.flag = flag;
    }
}
