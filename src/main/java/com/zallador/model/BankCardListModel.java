/*
 * Wraps the bankcard list that BankCardListResponse reads through Gson; the list stays null when
 * the JSON has no bankcard key.
 */
package com.zallador.model;

import java.util.List;

public class BankCardListModel {
    private List<BankCardModel> bankcard;

    public List<BankCardModel> getBankcard() {
        return bankcard;
    }

    public void setBankcard(List<BankCardModel> bankcard) {
        this.bankcard = bankcard;
    }
}
