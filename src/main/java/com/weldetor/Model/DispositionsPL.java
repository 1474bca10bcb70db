/*
 * Holds one disposition item together with its own serial, disposition serial, stage serial and
 * ticket serial.
 */
package com.weldetor.Model;

public class DispositionsPL {
    public String Sr ,DispositionSR,Disposition_Items,stageSr,tiketSr;

    public DispositionsPL(String Sr, String DispositionSR, String Disposition_Items,String stageSr,String tiketSr) {
        this.Sr = Sr;
        this.DispositionSR = DispositionSR;
        this.Disposition_Items = Disposition_Items;
        this.stageSr=stageSr;
        this.tiketSr=tiketSr;
    }
}
