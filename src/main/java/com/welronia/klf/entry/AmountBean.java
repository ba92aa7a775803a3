package com.welronia.klf.entry;

/**
 * The agent's fund account. amount is a decimal string such as "1200.00".
 */
public class AmountBean {

    public String amount;

    public String getAmount() {
        return amount;
    }
}
