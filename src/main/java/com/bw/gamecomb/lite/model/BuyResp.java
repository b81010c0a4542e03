/*
 * Balance reply: adds a balance string that RechargeService.getBalance parses as a whole number.
 */
package com.bw.gamecomb.lite.model;

public class BuyResp extends CommnResp {
    private String balance;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
