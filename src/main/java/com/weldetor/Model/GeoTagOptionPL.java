/*
 * Holds one option for a ticket type. The constructor replaces each empty-string default with its
 * argument.
 */
package com.weldetor.Model;

public class GeoTagOptionPL {
    public String TicketTypeID="",Option ="",OptionSR ="";

    public GeoTagOptionPL(String TicketTypeID, String Option, String OptionSR) {
        this.TicketTypeID = TicketTypeID;
        this.Option = Option;
        this.OptionSR = OptionSR;
    }
}
