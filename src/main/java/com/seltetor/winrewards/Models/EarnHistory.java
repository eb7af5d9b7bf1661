package com.seltetor.winrewards.Models;

/**
 * One entry of the earn history, such as "+10" or "$0.05".
 */
public class EarnHistory {
    private String earn;

    public EarnHistory(String earn) {
        this.earn = earn;
    }

    public String getEarn() {
        return earn;
    }
}
