/*
 * Holds one lead or ticket record in 45 public string fields: customer contact and address,
 * location coordinates, category and product details, stage progress, disposition, assignment and
 * upload state. It implements Serializable, and every field is a String, so whole instances can be
 * written through Java serialization. All values stay as raw strings; dates, counts, coordinates
 * and stage numbers must be parsed by whoever reads them.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class NewLeadsPL implements Serializable {
    /**
     * Each of these defaults to the empty string, but the constructor assigns every one of them,
     * so a null argument replaces the default with null.
     */
    public String TicketSr = "", TicketTypeID = "", Remarks = "", CustomerID = "", TicketNo = "", EmailID = "",
            CountryCode = "", mobile = "", Name = "", Issue = "", Lead_Status = "", cDt = "", CustAddress = "", CREDITRequired = "", CustCity = "", CustLocation = "",
            CustState = "", CustCountry = "", Distance = "", Category = "", Brand = "", TSR = "", LeadReadStatus = "", ActiveStage = "", Latitude = "", Longtitude = "";
    /**
     * These fields have no initializer. The constructor still sets all of them, so after
     * construction they hold exactly the values passed in.
     */
    public String jobstDt,Product,asDt,ServiceType,Color,Disposition,Assigned,StageStartDate,current_stage_desc,aDt,eDt,AssgnUser,CurrentStageNo,TotalStage,
            DispositionSr,AppTicketNo,UploadStatus,DeadLineDate,leadSourceName;

    /**
     * Takes 45 strings whose order does not follow the field declarations; for example TSR is
     * passed as the 37th argument, after StageStartDate, although it is declared in the first
     * group. Because every parameter is a String, a misplaced argument compiles without error, so
     * callers must match this exact order.
     */
    public NewLeadsPL(String TicketSr, String TicketTypeID, String Remarks, String CustomerID, String TicketNo, String EmailID,
                      String CountryCode, String mobile, String Name, String Issue, String Lead_Status, String cDt, String CustAddress,
                      String CREDITRequired, String CustCity, String CustLocation, String CustState, String CustCountry, String Distance,
                      String Category, String Brand, String LeadReadStatus, String ActiveStage, String Latitude, String Longtitude,
                      String jobstDt, String Product, String asDt, String ServiceType, String Color,String aDt,String eDt,String current_stage_desc,
                      String Disposition,String Assigned,String StageStartDate,
                      String TSR,String AssgnUser,String CurrentStageNo,String TotalStage,String DispositionSr,String AppTicketNo,
                      String UploadStatus,String DeadLineDate,String leadSourceName) {
        this.leadSourceName=leadSourceName;
        this.StageStartDate=StageStartDate;
        this.current_stage_desc=current_stage_desc;
        this.Disposition=Disposition;
        this.Assigned=Assigned;
        this.aDt=aDt;
        this.eDt=eDt;
        this.TicketSr = TicketSr;
        this.TicketTypeID = TicketTypeID;
        this.Remarks = Remarks;
        this.CustomerID = CustomerID;
        this.TicketNo = TicketNo;
        this.EmailID = EmailID;
        this.CountryCode = CountryCode;
        this.mobile = mobile;
        this.Name = Name;
        this.Issue = Issue;
        this.Lead_Status = Lead_Status;
        this.cDt = cDt;
        this.CustAddress = CustAddress;
        this.CREDITRequired = CREDITRequired;
        this.CustCity = CustCity;
        this.CustLocation = CustLocation;
        this.CustState = CustState;
        this.CustCountry = CustCountry;
        this.Distance = Distance;
        this.Category = Category;
        this.Brand = Brand;
        this.LeadReadStatus = LeadReadStatus;
        this.ActiveStage = ActiveStage;
        this.Latitude = Latitude;
        this.Longtitude = Longtitude;
        this.jobstDt=jobstDt;
        this.Product=Product;
        this.asDt=asDt;
        this.Color=Color;
        this.ServiceType=ServiceType;
        this.TSR=TSR;
        this.AssgnUser=AssgnUser;
        this.CurrentStageNo=CurrentStageNo;
        this.TotalStage=TotalStage;
        this.DispositionSr=DispositionSr;
        this.AppTicketNo=AppTicketNo;
        this.UploadStatus=UploadStatus;
        this.DeadLineDate=DeadLineDate;
    }
}
