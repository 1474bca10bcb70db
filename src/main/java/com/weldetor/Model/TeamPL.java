/*
 * Holds four string values for one team entry; the constructor stores each argument, null
 * included, in the public field of the same name.
 */
package com.weldetor.Model;

public class TeamPL {
    public String Id = null;
    public String Name = null;
    public String UserID=null;
    public String roleId = null;

    public TeamPL(String Id, String Name, String UserID,String roleId) {
        this.Id = Id;
        this.Name = Name;
        this.UserID = UserID;
        this.roleId = roleId;
    }

}
