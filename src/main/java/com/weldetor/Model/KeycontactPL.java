/*
 * Holds one contact's identifiers, email, mobile, country code, designation and category. It is
 * Serializable; objAltlst is kept as a single String.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class KeycontactPL implements Serializable {
    public String CustomerSr, Name,EmailID,Mobile,CountryCode,designation,categoryName,objAltlst;

    /**
     * categoryName comes before designation in the arguments but after it in the field list, so
     * callers must follow this order.
     */
    public KeycontactPL(String CustomerSr, String Name, String EmailID, String Mobile,String CountryCode,String categoryName,String designation,String objAltlst) {
        this.designation = designation;
        this.CustomerSr = CustomerSr;
        this.Name = Name;
        this.EmailID = EmailID;
        this.Mobile = Mobile;
        this.CountryCode=CountryCode;
        this.categoryName=categoryName;
        this.objAltlst=objAltlst;
    }
}
