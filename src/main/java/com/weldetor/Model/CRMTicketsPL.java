/*
 * Holds one ticket type row: its name, a date, form and stage identifiers, three counters and four
 * flags, all kept as plain strings.
 */
package com.weldetor.Model;

public class CRMTicketsPL {
    public String ticket_type, cDt, TickectFormId, TotalStage, is_multi_stage,DueCount,NewCount,UpcomingCount,IsProjectCompulsory,isRemarksComp,isSkipRemarks;

    /**
     * Arguments map one-to-one onto the fields in declaration order; since every value is a
     * String, counts and flags are stored unparsed and callers must convert them.
     */
    public CRMTicketsPL(String ticket_type, String cDt, String TickectFormId, String TotalStage,
                        String is_multi_stage,String DueCount,String NewCount,String UpcomingCount,String IsProjectCompulsory,String isRemarksComp,String isSkipRemarks) {
        this.ticket_type = ticket_type;
        this.cDt = cDt;
        this.TickectFormId = TickectFormId;
        this.TotalStage = TotalStage;
        this.is_multi_stage = is_multi_stage;
        this.DueCount=DueCount;
        this.NewCount=NewCount;
        this.UpcomingCount=UpcomingCount;
        this.IsProjectCompulsory=IsProjectCompulsory;
        this.isRemarksComp=isRemarksComp;
        this.isSkipRemarks=isSkipRemarks;
    }
}
