/*
 * Pairs a serial string with a value string for one filter entry.
 */
package com.weldetor.Model;

public class FilterNewModel {
    public String sr,value;

    public FilterNewModel(String sr, String value) {
        this.sr = sr;
        this.value=value;
    }
}
