/*
 * Sends a wallet password for checking; the constructor stores only the output of
 * EncryptUtils.encrypt, not the text passed in.
 */
package com.e1858.building.network.packet;

import io.github.valvanex.mylibrary.utils.EncryptUtils;

public class ValidateWalletPwdReqPacket extends WithTokenPacket{

    private final String moneyPassword;

    public ValidateWalletPwdReqPacket(String moneyPassword) {
        this.moneyPassword = EncryptUtils.encrypt(moneyPassword);
    }
}
