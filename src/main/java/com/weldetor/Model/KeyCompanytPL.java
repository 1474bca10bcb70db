/*
 * Holds a company's id, name, category and location. It is Serializable, so instances can be
 * written through Java serialization.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class KeyCompanytPL implements Serializable {
    public String CompanyId,CompanyName,categoryName,Location;

    public KeyCompanytPL(String CompanyId, String CompanyName, String categoryName,String Location) {
        this.CompanyId = CompanyId;
        this.CompanyName = CompanyName;
        this.categoryName=categoryName;
        this.Location=Location;
    }
}
