/*
 * Pairs a service field name with its value for one detail row.
 */
package com.weldetor.Model;

public class ServiceDetailsPL {
    public String ServiceFieldName, ServiceFieldValue = "";

    public ServiceDetailsPL(String ServiceFieldName, String ServiceFieldValue) {
        this.ServiceFieldName = ServiceFieldName;
        this.ServiceFieldValue = ServiceFieldValue;
    }
}
