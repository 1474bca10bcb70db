/*
 * Holds one alternate mobile number or email for a customer, with its own serial, a type marker
 * and a country code.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class KeycontactAlternatePL implements Serializable {
    public String AltSr,customerSr,MobOrEmail,fType,CountryCode;

    public KeycontactAlternatePL(String AltSr, String customerSr, String MobOrEmail,String fType,String CountryCode) {
        this.AltSr = AltSr;
        this.customerSr = customerSr;
        this.MobOrEmail=MobOrEmail;
        this.fType=fType;
        this.CountryCode=CountryCode;
    }
}
