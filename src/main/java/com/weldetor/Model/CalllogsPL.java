/*
 * Holds one call or SMS log entry as 26 public strings, covering contact details, upload state,
 * agent and creator names and reminder data.
 */
package com.weldetor.Model;

public class CalllogsPL {
    public String Mobile, CName, SMSText, Type, CallId, Sourcetype, cDt, status, upfl, Duration, uploadstatus,
            devicecallId, Phonenumber, telecode, callurl, creator, assignto, AgentName,
            Feedback, CreatorName, CustomerName, DpId, UpBy,rmdtype,sDt,RmdStatus;

    /**
     * Parameter order does not follow field order: assignto comes before creator here, the reverse
     * of the field list. Because every parameter is a String, a swapped pair still compiles, so
     * callers must match this order exactly. The lowercase rmdstatus parameter fills the RmdStatus
     * field.
     */
    public CalllogsPL(String mobile, String CName, String SMSText, String type,
                      String CallId, String Sourcetype, String cDt, String status, String upfl,
                      String Duration, String uploadstatus, String devicecallId, String Phonenumber,
                      String telecode, String callurl, String assignto, String creator, String AgentName,
                      String Feedback, String CreatorName, String CustomerName, String DpId, String UpBy,String rmdtype,String sDt,String rmdstatus) {
        this.rmdtype = rmdtype;
        this.sDt = sDt;
        this.Mobile = mobile;
        this.CName = CName;
        this.SMSText = SMSText;
        this.Type = type;
        this.CallId = CallId;
        this.Sourcetype = Sourcetype;
        this.cDt = cDt;
        this.status = status;
        this.upfl = upfl;
        this.Duration = Duration;
        this.uploadstatus = uploadstatus;
        this.devicecallId = devicecallId;
        this.Phonenumber = Phonenumber;
        this.telecode = telecode;
        this.callurl = callurl;
        this.creator = creator;
        this.assignto = assignto;
        this.AgentName = AgentName;
        this.Feedback = Feedback;
        this.CreatorName = CreatorName;
        this.CustomerName = CustomerName;
        this.DpId = DpId;
        this.UpBy = UpBy;
        this.RmdStatus = rmdstatus;
    }
}
