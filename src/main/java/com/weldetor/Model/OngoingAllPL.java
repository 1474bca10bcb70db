/*
 * Holds one ongoing ticket record in 31 public string fields, covering customer contact and
 * address, distance, status, brand, product, category, several dates and coordinates. It
 * implements Serializable, so whole instances can be written through Java serialization.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class OngoingAllPL implements Serializable {
    /**
     * Both eDT, declared here, and eDt, declared on the next field line, exist as separate fields
     * that differ only in case.
     */
    public String Sr = "", TicketTypeID = "", Remarks = "", CustomerID = "", TicketNo = "", EmailID = "",
            CountryCode = "", mobile = "", Name = "", Issue = "", Lead_Status = "", cDt = "",
            CustAddress = "", CREDITRequired = "", CustCity = "", CustLocation = "", CustState = "",
            CustCountry = "", Distance = "", TSR = "", status = "", eDT = "", Brand = "", Product = "", Category = "";
    public String aDt = "", eDt = "", asDt = "", jobstDt = "", Latitude = "", Longtitude = "";

    /**
     * Takes 31 strings: eDT is the 22nd argument and eDt the 27th. Every field is assigned here,
     * so the empty-string defaults are replaced, and a null argument leaves that field null.
     * Because all parameters are Strings, passing eDT and eDt the wrong way round compiles
     * silently.
     */
    public OngoingAllPL(String Sr, String TicketTypeID, String Remarks, String CustomerID, String TicketNo, String EmailID,
                        String CountryCode, String mobile, String Name, String Issue, String Lead_Status, String cDt,
                        String CustAddress, String CREDITRequired, String CustCity, String CustLocation, String CustState,
                        String CustCountry, String Distance, String TSR, String status, String eDT, String Brand,
                        String Product, String Category, String aDt, String eDt, String asDt, String jobstDt,
                        String Latitude, String Longtitude) {

        this.Sr = Sr;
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
        this.TSR = TSR;
        this.status = status;
        this.eDT= eDT;
        this.Brand=Brand;
        this.Product=Product;
        this.Category=Category;
        this.aDt=aDt;
        this.asDt=asDt;
        this.jobstDt=jobstDt;
        this.eDt=eDt;
        this.Latitude = Latitude;
        this.Longtitude = Longtitude;
    }
}
