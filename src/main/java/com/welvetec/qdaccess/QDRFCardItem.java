package com.welvetec.qdaccess;

/**
 * A card change to hand to a door: card number, its timestamp and the operation (card state).
 */
public class QDRFCardItem {
    public long card_no;
    public long timestamp;
    public byte operate_type;

    public QDRFCardItem(long card_no, long timestamp, byte operate_type) {
        this.card_no = card_no;
        this.timestamp = timestamp;
        this.operate_type = operate_type;
    }
}
