/*
 * Holds one scheduled reminder: contact name and mobile, dates, remarks, upload and status flags,
 * a forward number, creator, assignee, customer name and linked log ids.
 */
package com.weldetor.Model;

public class RemidersPL {
    public String Mobile, Name, Shedulingdate, Createdate, Telecode, Remarks,
            UploadedStatus, Status, Rid, statusUp, type, frwdmobile, creator, assignto,
            CustomerName, LogsId, DpId;

    /**
     * The constructor takes Name before mobile and assignto before creator, both the reverse of
     * the field list. Since every parameter is a String, a swapped pair would still compile.
     */
    public RemidersPL(String Name, String mobile, String Shedulingdate, String createdate,
                      String Telecode, String Remarks, String UploadedStatus, String Status,
                      String Rid, String statusUp, String type, String frwdmobile,
                      String assignto, String creator, String CustomerName, String LogsId, String DpId) {
        this.Mobile = mobile;
        this.Name = Name;
        this.Shedulingdate = Shedulingdate;
        this.Createdate = createdate;
        this.Telecode = Telecode;
        this.Remarks = Remarks;
        this.UploadedStatus = UploadedStatus;
        this.Status = Status;
        this.Rid = Rid;
        this.statusUp = statusUp;
        this.type = type;
        this.frwdmobile = frwdmobile;
        this.creator = creator;
        this.assignto = assignto;
        this.CustomerName = CustomerName;
        this.LogsId = LogsId;
        this.DpId = DpId;
    }
}
