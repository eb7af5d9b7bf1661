package com.seltetor.winrewards.Models;

/**
 * One row of the payment list: who was paid, how much, and by which method.
 */
public class Payment {
    private String name, amount, method;

    public Payment(String name, String amount, String method) {
        this.name = name;
        this.amount = amount;
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getMethod() {
        return method;
    }
}
