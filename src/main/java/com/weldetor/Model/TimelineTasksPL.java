/*
 * Carries one timeline entry for a task: mostly strings plus the int PrioritySr. The constructor
 * takes eighteen values and assigns each to its matching field. Lati, Longti and Accuracy are not
 * constructor parameters, so they keep their empty-string defaults unless a caller later writes
 * the public fields.
 */
package com.weldetor.Model;

public class TimelineTasksPL {
    public String Sr = null;
    public String ActiveStage = null;
    public String cDt = null;
    public String CommentTypeID = null;
    public String stage_desc = null;
    public String StageComment = null;
    public String Name = null;
    public String TicketStatus = null;
    public String cDt_formated = null;
    public String cDt_AppointmentSchedule = null;
    public String Disposition = null;
    public String Disposition_Items = null;
    public String ShareWithName = null;
    public String RowNum = null;
    /**
     * PrioritySr is the only numeric field; its default of 0 is always replaced by the fifteenth
     * constructor argument.
     */
    public  int PrioritySr = 0;
    public String Stage_Owner =null;
    public String uploadFileName =null;
    public String UploadPerStatus =null;
    /**
     * These three start as empty strings rather than null, so code reading them right after
     * construction sees "" and not null.
     */
    public String Lati ="";
    public String Longti = "";
    public String Accuracy = "";

    /**
     * Each parameter is stored as given; passing null for a string leaves that field null.
     */
    public TimelineTasksPL(String Sr,
                           String ActiveStage,
                           String cDt,
                           String CommentTypeID,
                           String stage_desc,
                           String StageComment,
                           String Name,
                           String TicketStatus,
                           String cDt_formated,
                           String cDt_AppointmentSchedule,
                           String Disposition,
                           String Disposition_Items,
                           String ShareWithName,
                           String RowNum,
                           int PrioritySr,
                           String Stage_Owner,
                           String uploadFileName,
                           String UploadPerStatus  ) {
        this.Sr = Sr;
        this.ActiveStage = ActiveStage;
        this.cDt = cDt;
        this.CommentTypeID = CommentTypeID;
        this.stage_desc = stage_desc;
        this.StageComment = StageComment;
        this.Name = Name;
        this.TicketStatus = TicketStatus;
        this.cDt_formated = cDt_formated;
        this.cDt_AppointmentSchedule = cDt_AppointmentSchedule;
        this.Disposition = Disposition;
        this.Disposition_Items = Disposition_Items;
        this.ShareWithName = ShareWithName;
        this.RowNum = RowNum;
        this.PrioritySr = PrioritySr;
        this.Stage_Owner = Stage_Owner;
        this.uploadFileName= uploadFileName;
        this.UploadPerStatus = UploadPerStatus;
    }

}
