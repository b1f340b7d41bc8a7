/*
 * Groups a list of Crads with a coin count; coin is an Integer, so it reads as null rather than 0
 * when never set.
 */
package cn.welnotor.android.lawyer.entity;

import java.util.List;

/**
 * @desc 我的消息筹款列表
 */

public class CardsEntity {
    private List<Crads> cards;
    private Integer coin;
    public List<Crads> getCards() {
        return cards;
    }

    public void setCards(List<Crads> cards) {
        this.cards = cards;
    }

    public Integer getCoin() {
        return coin;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }
}
