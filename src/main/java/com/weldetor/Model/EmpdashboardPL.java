/*
 * Holds one employee dashboard row. The constructor takes Userid first, before Count.
 */
package com.weldetor.Model;

public class EmpdashboardPL {
    public String Count,Name,Designation,Userid;

    public EmpdashboardPL(String Userid,String Count, String Name, String Designation) {
        this.Userid=Userid;
        this.Count = Count;
        this.Name = Name;
        this.Designation = Designation;
    }
    
}
