/*
 * Holds one person record. The constructor takes USERID, MOBILE, VILLAGEID and NAME, in an order
 * that differs from the field declarations.
 */
package com.weldetor.Model;

public class FarmerPL {
    public String NAME ,USERID,VILLAGEID,MOBILE,CountryCode;

    public FarmerPL(String USERID, String MOBILE, String VILLAGEID, String NAME, String CountryCode) {
        this.USERID = USERID;
        this.MOBILE = MOBILE;
        this.VILLAGEID = VILLAGEID;
        this.NAME = NAME;
        this.CountryCode=CountryCode;
    }
}
