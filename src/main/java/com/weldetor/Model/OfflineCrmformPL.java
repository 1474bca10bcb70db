/*
 * Holds one locally stored form submission: form id and name, customer name and mobile, creator,
 * assignee, dates, upload status, status and a reminder id, all as strings.
 */
package com.weldetor.Model;

public class OfflineCrmformPL {
    public String FormId,FormName,cName,cMobile,cBy,AssignTo,cDt,UploadStatus,
            valuesr,Telecode,Status,Shedulingdate,Rid,assigntoName,Id;

    /**
     * Id is the first argument but the last declared field; the other 14 values follow the
     * parameter list. All are Strings, so callers must match the order exactly.
     */
    public OfflineCrmformPL(String Id ,String FormId, String FormName, String cName, String cMobile,
                            String cBy, String AssignTo, String cDt, String UploadStatus,
                            String valuesr, String Telecode, String Status, String Shedulingdate,
                            String Rid, String assigntoName) {
        this.Id =Id;
        this.FormName=FormName;
        this.FormId=FormId;
        this.cName=cName;
        this.cMobile=cMobile;
        this.cBy=cBy;
        this.AssignTo=AssignTo;
        this.cDt=cDt;
        this.UploadStatus=UploadStatus;
        this.valuesr=valuesr;
        this.Telecode=Telecode;
        this.Status=Status;
        this.Shedulingdate=Shedulingdate;
        this.Rid=Rid;
        this.assigntoName=assigntoName;
    }
}
