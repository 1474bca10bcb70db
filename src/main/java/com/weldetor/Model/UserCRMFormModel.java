/*
 * Holds one field of a user form: its name, type, value, edit value and compulsory flag, plus the
 * form's id and title, creator and date. Three constructors fill different subsets, and every
 * field they skip keeps its empty-string or false default. Getters and setters exist for only some
 * fields; EditValue, compulsory, customFieldSr and chelvalidation are reached only through the
 * public fields.
 */
package com.weldetor.Model;

public class UserCRMFormModel {
    /**
     * Every string field defaults to "" rather than null, so any field a constructor skips reads
     * as "" and not null.
     */
    public String sr = "";
    public String formID = "";
    public String fieldName = "";
    public String fieldValue = "";
    public String cDt = "";
    public String FormTitle = "";
    public String cBy = "";

    public String fieldType = "";
    public String compulsory = "";
    public String EditValue = "";
    public boolean chelvalidation = false;
    public String customFieldSr = "";
    public String UploadPer = "";
    public String CountryCode = "";
    public String VerifyStatus ="";

    /**
     * Leaves every field at its default, for callers that fill values through setters or the
     * public fields afterwards.
     */
    public UserCRMFormModel(){

    }

    /**
     * Sets only sr, fieldName and fieldValue; formID, cDt, FormTitle and all other fields stay "".
     */
    public UserCRMFormModel(String sr,String fieldName,String fieldValue){
        this.sr=sr;
        this.fieldName=fieldName;
        this.fieldValue=fieldValue;

    }

    /**
     * FormTitle comes before cBy in the parameter list. fieldType, compulsory, EditValue,
     * customFieldSr, UploadPer, CountryCode and VerifyStatus stay "", and chelvalidation stays
     * false.
     */
    public UserCRMFormModel(String sr, String formID, String fieldName, String fieldValue, String cDt,String FormTitle, String cBy) {
        this.sr = sr;
        this.formID = formID;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.cDt = cDt;
        this.cBy = cBy;
        this.FormTitle=FormTitle;
    }

    /**
     * customFieldSr is the second argument, right after sr, and EditValue comes before fieldType.
     * UploadPer, CountryCode and VerifyStatus are not parameters, so they stay "" until their
     * setters are called.
     */
    public UserCRMFormModel(String sr,String customFieldSr, String formID, String fieldName, String fieldValue, String cDt, String FormTitle, String cBy,String EditValue,String fieldType,
                            String compulsory,boolean chelvalidation) {
        this.sr = sr;
        this.formID = formID;
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.cDt = cDt;
        this.cBy = cBy;
        this.FormTitle=FormTitle;
        this.fieldType = fieldType;
        this.compulsory = compulsory;
        this.chelvalidation = chelvalidation;
        this.EditValue=EditValue;
        this.customFieldSr=customFieldSr;
    }

    public String getSr() {
        return sr;
    }

    public void setVerifyStatus(String VerifyStatus)
    {
        this.VerifyStatus = VerifyStatus;

    }
    public String getVerifyStatus() {
        return VerifyStatus;
    }


    public void setCountryCode(String CountryCode)
    {
        this.CountryCode = CountryCode;

    }
    public String getCountryCode() {
        return CountryCode;

    }

    public void setUploadPer(String UploadPer)
    {
        this.UploadPer = UploadPer;

    }
    public String getUploadPer() {
        return UploadPer;
    }



    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getFormID() {
        return formID;
    }

    public void setFormID(String formID) {
        this.formID = formID;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Returns fieldType; the name has a lower-case t, unlike setFieldType, so callers must use
     * this exact spelling.
     */
    public String getFieldtype() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getcDt() {
        return cDt;
    }

    public void setcDt(String cDt) {
        this.cDt = cDt;
    }

    public String getFormTitle() {
        return FormTitle;
    }

    public void setFormTitle(String FormTitle) {
        this.FormTitle = FormTitle;
    }

}
