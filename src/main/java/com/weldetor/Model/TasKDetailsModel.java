/*
 * Holds one task's type, department, employee, code, remarks, status and follow-up date, plus a
 * list of name and value rows.
 */
package com.weldetor.Model;

import java.util.ArrayList;

public class TasKDetailsModel {
    public String Type,Department,Employeename,TeleCode,Remarks,Status,FollowupDate;
    public ArrayList<TaskDetailsInsideModel> mData;

    public TasKDetailsModel(String Type,String Department,String Employeename,String TeleCode,String Remarks,
                            String Status,String FollowupDate,ArrayList<TaskDetailsInsideModel> mData) {
        this.Type=Type;
        this.Department=Department;
        this.Employeename=Employeename;
        this.TeleCode=TeleCode;
        this.Remarks=Remarks;
        this.Status=Status;
        this.FollowupDate=FollowupDate;
        // The caller's list reference is stored itself, not copied, so later changes to that list
        // show through mData.
        this.mData=mData;
    }
}
