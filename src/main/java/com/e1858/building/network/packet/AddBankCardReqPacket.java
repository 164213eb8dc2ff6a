/*
 * Holds bank card details (bank name, card number, owner, owner mobile and ID number) in an
 * immutable request built through the nested Builder. The setters may be called in any order.
 * build validates all five strings together and only then hands the Builder to the private
 * constructor, which copies each value into a final field. A Builder can also be seeded from an
 * existing packet so one field can be changed and the packet rebuilt.
 */
package com.e1858.building.network.packet;

import android.text.TextUtils;

public class AddBankCardReqPacket extends WithTokenPacket {
    private final String bankName;
    private final String cardNumber;
    private final String cardOwner;
    private final String cardOwnerMobile;
    private final String IDNumber;

    private AddBankCardReqPacket(Builder builder) {
        bankName = builder.bankName;
        cardNumber = builder.cardNumber;
        cardOwner = builder.cardOwner;
        cardOwnerMobile = builder.cardOwnerMobile;
        IDNumber = builder.IDNumber;
    }

    public static final class Builder {
        private String bankName;
        private String cardNumber;
        private String cardOwner;
        private String cardOwnerMobile;
        private String IDNumber;

        public Builder() {
        }

        /**
         * Copies the five references from an existing packet so a caller can alter some fields and
         * build a new packet. The original is left unchanged because its fields are final.
         */
        public Builder(AddBankCardReqPacket copy) {
            this.bankName = copy.bankName;
            this.cardNumber = copy.cardNumber;
            this.cardOwner = copy.cardOwner;
            this.cardOwnerMobile = copy.cardOwnerMobile;
            this.IDNumber = copy.IDNumber;
        }

        public Builder IDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
            return this;
        }

        public Builder bankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        /**
         * Every field is required, and a null or empty string adds its name to the message in
         * declaration order. For example, if only cardOwner and IDNumber are missing, the message
         * is "Missing required properties: cardOwner IDNumber".
         */
        public AddBankCardReqPacket build() {
            String missingProperty = "";
            if (TextUtils.isEmpty(this.bankName)) {
                missingProperty += " bankName";
            }
            if (TextUtils.isEmpty(this.cardNumber)) {
                missingProperty += " cardNumber";
            }
            if (TextUtils.isEmpty(this.cardOwner)) {
                missingProperty += " cardOwner";
            }
            if (TextUtils.isEmpty(this.cardOwnerMobile)) {
                missingProperty += " cardOwnerMobile";
            }
            if (TextUtils.isEmpty(this.IDNumber)) {
                missingProperty += " IDNumber";
            }
            if (!missingProperty.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missingProperty);
            }
            return new AddBankCardReqPacket(this);
        }

        public Builder cardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public Builder cardOwner(String cardOwner) {
            this.cardOwner = cardOwner;
            return this;
        }

        public Builder cardOwnerMobile(String cardOwnerMobile) {
            this.cardOwnerMobile = cardOwnerMobile;
            return this;
        }
    }
}
