/*
 * Wraps one list of BankCardPO in the field bankCards, exposed only through a getter and setter.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class BankCardListDTO {

    private List<BankCardPO> bankCards;

    public List<BankCardPO> getBankCards() {
        return bankCards;
    }

    public void setBankCards(List<BankCardPO> bankCards) {
        this.bankCards = bankCards;
    }
}
