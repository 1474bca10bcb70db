/*
 * Holds one form entry: a heading, a date, the form id, a count and a geolocation value, all as
 * strings.
 */
package com.weldetor.Model;

public class CrmformPL {
    public String Heading,cDt,FormId,FormCount,geolocation;

    public CrmformPL(String Heading, String cDt, String FormId,String FormCount,String geolocation) {
        this.Heading = Heading;
        this.cDt = cDt;
        this.FormId = FormId;
        this.FormCount=FormCount;
        this.geolocation=geolocation;
    }
}
