// Stand-in for the gate SDK's card-key provider (app.gate.sdk, no home in the tree, served by no
// registry). The real one seals card data with the gate maker's hidden key; this one builds the
// same fields in plain form (GateDeviceStandIn reads them): "TZ", use type, card number (8 bytes),
// time (4 bytes), padded to 24 bytes.
package app.gate.sdk.card;

import java.nio.ByteBuffer;

public class CardKeyProvider {
    private static final CardKeyProvider INSTANCE = new CardKeyProvider();

    public static CardKeyProvider getInstance() {
        return INSTANCE;
    }

    public byte[] getCardData(long cardId, byte useType) {
        ByteBuffer b = ByteBuffer.allocate(24);
        b.put((byte) 'T').put((byte) 'Z').put(useType).putLong(cardId).putInt((int) (System.currentTimeMillis() / 1000));
        return b.array();
    }

    /** Plain text of a visitor QR code: count@card@begin@end. */
    public String buildQrCode(long cardNo, long beginTime, long endTime, byte count) {
        return count + "@" + cardNo + "@" + beginTime + "@" + endTime;
    }
}
