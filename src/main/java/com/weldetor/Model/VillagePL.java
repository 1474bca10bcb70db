/*
 * Plain record for one village entry: six public string fields, each set from the constructor
 * argument in the same position with no checking.
 */
package com.weldetor.Model;

public class VillagePL {
    public String VILLAGEID = null;
    public String VILLAGENAME = null;
    public String MILKCHILLERID = null;
    public String RMID = null;
    public String DRID = null;
    public String VillageCode = null;
    public VillagePL(String VILLAGEID, String VILLAGENAME, String MILKCHILLERID, String RMID, String DRID, String VillageCode) {
        this.VILLAGEID = VILLAGEID;
        this.VILLAGENAME = VILLAGENAME;
        this.MILKCHILLERID = MILKCHILLERID;
        this.RMID = RMID;
        this.DRID = DRID;
        this.VillageCode = VillageCode;
    }
}
