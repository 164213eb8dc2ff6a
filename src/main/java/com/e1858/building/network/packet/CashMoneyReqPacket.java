/*
 * Holds an amount, a card number and a money password in an immutable request built through the
 * nested Builder. Its build checks the two strings before the private constructor stores all three
 * values.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class CashMoneyReqPacket extends WithTokenPacket {
    /**
     * The amount is a boxed Double, so it can be null, and build does not check it.
     */
    private final Double money;
    private final String cardNumber;
    private final String moneyPwd;

    private CashMoneyReqPacket(Builder builder) {
        money = builder.money;
        cardNumber = builder.cardNumber;
        moneyPwd = builder.moneyPwd;
    }

    public static final class Builder {
        private Double money;
        private String cardNumber;
        private String moneyPwd;

        public Builder() {
        }

        public Builder(CashMoneyReqPacket copy) {
            this.money = copy.money;
            this.cardNumber = copy.cardNumber;
            this.moneyPwd = copy.moneyPwd;
        }

        /**
         * Both string checks run before anything is thrown, so one message reports every missing
         * value.
         */
        public CashMoneyReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(cardNumber)) {
                missingProperty += " bankCardID";
            }
            if (TextUtils.isEmpty(moneyPwd)) {
                missingProperty += " moneyPwd";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new CashMoneyReqPacket(this);
        }

        public Builder cardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Builder money(Double money) {
            this.money = money;
            return this;
        }

        public Builder moneyPwd(String moneyPwd) {
            this.moneyPwd = moneyPwd;
            return this;
        }
    }
}
