/*
 * Serializable address record for one customer entry. It holds address type, company, postal
 * fields, coordinates, accuracy, a reference-address flag and a distance, all as strings. The
 * single constructor assigns each of its sixteen arguments to the same-named field, so coordinates
 * and distance keep whatever text the caller supplied.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class UserAddressModel implements Serializable
{
    public String sr = null;
    public String customerID = null;
    public String adrsType = null;
    public String adrsTypeName = null;
    public String companyName = null;
    public String address1 = null;
    public String location = null;
    public String city = null;
    public String state = null;
    public String pinCode = null;
    public String country = null;
    /**
     * Latitude, Longtitude and Accuracy are text. A value such as "19.07" must be parsed, for
     * example with Double.parseDouble, before any arithmetic, and that call throws for null, empty
     * or non-numeric text.
     */
    public String Latitude = null;
    public String Longtitude = null;
    public String Accuracy = null;
    /**
     * isCmpRefAdrs is a string, not a boolean, so callers compare its text rather than test a
     * flag.
     */
    public String isCmpRefAdrs = null;
    public String Distance = null;

    /**
     * No defaults are applied here: a null argument leaves its field null, unlike classes whose
     * fields start as "".
     */
    public UserAddressModel(String sr,
                            String customerID,
                            String adrsType,
                            String adrsTypeName,
                            String companyName,
                            String address1,
                            String location  ,
                            String city,
                            String state,
                            String pinCode,
                            String country,
                            String Latitude,
                            String Longtitude,
                            String Accuracy,
                            String isCmpRefAdrs,
                            String Distance)
    {
        this.sr = sr;
        this.customerID = customerID;
        this.adrsType = adrsType;
        this.adrsTypeName = adrsTypeName;
        this.companyName = companyName;
        this.address1 = address1;
        this.location = location;
        this.city = city;
        this.state = state;
        this.pinCode = pinCode;
        this.country = country;
        this.Latitude = Latitude;
        this.Longtitude = Longtitude;
        this.Accuracy = Accuracy;
        this.isCmpRefAdrs = isCmpRefAdrs;
        this.Distance =  Distance;
    }

}
