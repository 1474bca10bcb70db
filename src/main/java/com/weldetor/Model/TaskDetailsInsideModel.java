/*
 * Pairs a label text with a value text for one row of a task's details.
 */
package com.weldetor.Model;

public class TaskDetailsInsideModel {
    public String txtname,txtvalue;

    public TaskDetailsInsideModel(String txtname, String txtvalue) {
        this.txtname = txtname;
        this.txtvalue = txtvalue;
    }
}
