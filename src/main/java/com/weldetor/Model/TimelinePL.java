/*
 * Plain carrier for one timeline row: nine public string fields, set by the constructor from its
 * arguments in declaration order without validation.
 */
package com.weldetor.Model;

public class TimelinePL {
    public String id = null;
    public String cDt = null;
    public String assignToName = null;
    public String cByName = null;
    public String Telecode = null;
    public String Remarks = null;
    public String rmdDt = null;
    /**
     * getAssignToId is a field, not a method; it is assigned from the eighth constructor argument.
     */
    public String getAssignToId = null;
    public String LeadFrom = null;

    public TimelinePL(String id,
                      String cDt,
                      String assignToName,
                      String cByName,
                      String Telecode,
                      String Remarks,
                      String rmdDt,
                      String getAssignToId,
                      String LeadFrom) {
        this.id = id;
        this.cDt = cDt;
        this.assignToName = assignToName;
        this.cByName = cByName;
        this.Telecode = Telecode;
        this.Remarks = Remarks;
        this.rmdDt = rmdDt;
        this.getAssignToId = getAssignToId;
        this.LeadFrom = LeadFrom;
    }

}
