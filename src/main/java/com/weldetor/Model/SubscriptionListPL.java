/*
 * Holds one subscription plan: a serial, a name, employee minimum and maximum, an amount per user
 * and a code. It is Serializable.
 */
package com.weldetor.Model;

import java.io.Serializable;

public class SubscriptionListPL implements Serializable {
    public String sr;
    public String subscriptionName;
    /**
     * The minimum, maximum and amount are Strings, so any range check or pricing must parse them
     * first.
     */
    public String employemin;
    public String employemax;
    public String amountperUser;
    public String HsnSac;

    public SubscriptionListPL(String sr, String subscriptionName, String employemin, String employemax, String amountperUser, String HsnSac) {
        this.sr = sr;
        this.subscriptionName = subscriptionName;
        this.employemin = employemin;
        this.employemax = employemax;
        this.amountperUser = amountperUser;
        this.HsnSac=HsnSac;
    }
}
