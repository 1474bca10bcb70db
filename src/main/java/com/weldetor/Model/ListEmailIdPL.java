package com.weldetor.Model;

/**
 * The "" defaults are overwritten by the constructor arguments.
 */
public class ListEmailIdPL {
    public String Id = "",email = "";

    public ListEmailIdPL(String Id, String email) {
        this.Id = Id;
        this.email = email;
    }
}
