/*
 * Declares no members of its own and serves only as the outer type for the nested Card.
 */
package cn.welnotor.android.lawyer.entity;

/**
 * 律币
 */
public class Coin {

    /**
     * Card holds a card number, an int value and an end time stored as a long. Because it is
     * static, it can be created without a Coin instance.
     */
    public static class Card {
        private long cardEndTime;
        private String cardNo;
        private int cardValue;

        public long getCardEndTime() {
            return cardEndTime;
        }

        public void setCardEndTime(long cardEndTime) {
            this.cardEndTime = cardEndTime;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public int getCardValue() {
            return cardValue;
        }

        public void setCardValue(int cardValue) {
            this.cardValue = cardValue;
        }
    }
}
