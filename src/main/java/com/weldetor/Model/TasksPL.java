/*
 * Plain record of one task row with eight public string fields; the constructor copies each
 * argument unchanged and does no checking, so a null argument leaves its field null.
 */
package com.weldetor.Model;

public class TasksPL {
    public String TaskId = null;
    public String TaskName = null;
    public String TaskFor = null;
    public String cDt = null;
    public String tDt = null;
    public String TaskStatus = null;
    public String cBy = null;
    public String TaskestRev = null;

    /**
     * Arguments map one-to-one, in the same order, onto the fields declared above.
     */
    public TasksPL(String TaskId,
                   String TaskName,
                   String TaskFor,
                   String cDt,
                   String tDt,
                   String TaskStatus,
                   String cBy,
                   String TaskestRev)
    {
        this.TaskId = TaskId;
        this.TaskName = TaskName;
        this.TaskFor = TaskFor;
        this.cDt = cDt;
        this.tDt = tDt;
        this.TaskStatus = TaskStatus;
        this.cBy = cBy;
        this.TaskestRev = TaskestRev;
    }
}
