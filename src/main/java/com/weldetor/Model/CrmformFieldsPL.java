/*
 * Describes one field of a dynamic form, with its type, value, compulsory marker, edit value and
 * validation settings such as country code, length limits, prefix and OTP flag.
 */
package com.weldetor.Model;

public class CrmformFieldsPL {
    public String customFieldSr;
    public String formID;
    public String fieldName;
    /**
     * The only constructor overwrites this default and the chelvalidation default, so neither
     * initial value survives construction.
     */
    public boolean iseditrights = true;
    public String fieldType;
    public String fieldValue;
    public String compulsory;
    public String EditValue;
    public boolean chelvalidation = false;
    public String CountryCode, LengthAllowed, StartWith, MaxLengthAllowed, Otpverify, Validatiommsg;

    /**
     * Argument order differs from field order: customFieldSr is eighth and iseditrights comes
     * last. All the validation settings are strings, so any length limits must be parsed by
     * callers.
     */
    public CrmformFieldsPL(String formID, String fieldName, String fieldType, String fieldValue, String compulsory,
                           String EditValue, boolean chelvalidation, String customFieldSr, String CountryCode,
                           String LengthAllowed, String StartWith, String MaxLengthAllowed, String Otpverify,
                           String Validatiommsg, boolean iseditrights) {
        this.Validatiommsg = Validatiommsg;
        this.MaxLengthAllowed = MaxLengthAllowed;
        this.Otpverify = Otpverify;
        this.CountryCode = CountryCode;
        this.LengthAllowed = LengthAllowed;
        this.StartWith = StartWith;
        this.formID = formID;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.fieldValue = fieldValue;
        this.compulsory = compulsory;
        this.EditValue = EditValue;
        this.chelvalidation = chelvalidation;
        this.customFieldSr = customFieldSr;
        this.iseditrights = iseditrights;
    }
}
