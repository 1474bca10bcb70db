/*
 * Serializable holder for one labelled input on a staged form: stage and ticket identifiers, the
 * label with its type, compulsory flag and country code, the entered value, and a validation flag
 * with its message. All fields are public and mutable, so callers may read or overwrite them
 * directly after construction. The single constructor fills every field, and since every field is
 * a String or boolean the whole object can go through Java serialization.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class TasksCRMFormPL  implements Serializable {
    public String labelValue =  null;
    public String label_type =  null;
    public String isCompulsory =  null;
    public String CountryCode =  null;
    public String Stage_Label =  null;
    public String InputValue =  null;
    /**
     * isvalidation starts false and Validatiommsg null, but the constructor always overwrites
     * both.
     */
    public boolean isvalidation = false;
    public String Validatiommsg = null;
    public String Sequence =  null;
    public String StageLabelSr =  null;
    public String TicketNo =  null;
    public String LastStage =  null;
    public String TicketMasterSr =  null;
    public String ActiveStage =  null;
    public String LSR =  null;
    /**
     * Parameter order differs from field order: the nine stage and ticket values come first and
     * the label values follow, so positional callers must follow this list, not the field list.
     * Each argument is stored as given, with no null or format check.
     */
    public TasksCRMFormPL  (String Stage_Label,
                String InputValue,
                String Sequence,
                String StageLabelSr,
                String TicketNo,
                String LastStage,
                String TicketMasterSr,
                String ActiveStage,
                String LSR ,
                                String labelValue,
                                String label_type,
                                String isCompulsory,
                 String CountryCode,
                 boolean isvalidation,
                 String Validatiommsg)
    {
        this.Stage_Label = Stage_Label;
        this.InputValue = InputValue;
        this.Sequence = Sequence;
        this.StageLabelSr = StageLabelSr;
        this.TicketNo = TicketNo;
        this.LastStage = LastStage;
        this.TicketMasterSr = TicketMasterSr;
        this.ActiveStage = ActiveStage;
        this.LSR = LSR;
        this.labelValue = labelValue;
        this.label_type = label_type;
        this.isCompulsory = isCompulsory;
        this.CountryCode = CountryCode;
        this.isvalidation = isvalidation;
        this.Validatiommsg=Validatiommsg;
    }

}
