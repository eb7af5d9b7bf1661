package com.seltetor.winrewards.Models;

/**
 * One row of the live-task list: who earned, how much, and where.
 */
public class LiveTask {
    private String name, amount, location;

    public LiveTask(String name, String amount, String location) {
        this.name = name;
        this.amount = amount;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getLocation() {
        return location;
    }
}
