/*
 * Wraps one list of BankCardPO in the field bankInfos, exposed only through a getter and setter.
 */
package com.e1858.building.data.bean;

import java.util.List;

public class BanksDTO {

    private List<BankCardPO> bankInfos;

    public List<BankCardPO> getBankInfos() {
        return bankInfos;
    }

    public void setBankInfos(List<BankCardPO> bankInfos) {
        this.bankInfos = bankInfos;
    }
}
