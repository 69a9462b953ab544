/*
 * Builds and reads encrypted QR payloads. The builders get plaintext from CardKeyProvider, pass
 * its UTF-8 bytes through AesUtil.encrypt, and return the result as an ISO-8859-1 string, which
 * maps each byte to one character so the bytes can be recovered exactly. parseQrCodeInfoDetailed
 * reverses this with AesUtil.decrypt and reads fields at fixed offsets. One shared instance is
 * created lazily by getInstance.
 */
package app.bluetooth.ble;

import android.util.Log;

import com.telvozo.access.entity.TimeRange;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.gate.sdk.util.bytes.ByteConverter;
import app.gate.sdk.card.CardKeyProvider;

public class QrCodeParser {

    private static QrCodeParser instance;

    private final String TAG = QrCodeParser.class.getSimpleName();

    private QrCodeParser() {
    }

    /**
     * The plaintext comes from buildQrCode with the given card, times and count. ISO-8859-1 keeps
     * every output byte as a single character, so getBytes with the same charset returns the same
     * bytes.
     */
    private String decryptContent(long cardNo, long beginTime, long endTime, byte count) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String decryptWord = CardKeyProvider.getInstance().buildQrCode(cardNo, beginTime, endTime, count);

        byte[] decryptBytes = AesUtil.encrypt(decryptWord.getBytes("UTF-8"));
        String content = new String(decryptBytes, "ISO-8859-1");

        return content;
    }

    public static QrCodeParser getInstance() {
        if (instance == null) {
            instance = new QrCodeParser();
        }
        return instance;
    }

    /**
     * Expects at least four '@'-separated fields: count (which must fit a byte), card number,
     * begin time and end time, as in "1@123@1000@2000". A bad number, a missing field or an
     * encryption failure is logged, and null is returned.
     */
    public String parseQrCode(String qrcode) {
        String[] attachedData = qrcode.split("@");
        String str = null;
        try {
            byte count = Byte.valueOf(attachedData[0]);
            long cardNo = Long.parseLong(attachedData[1]);
            long beginTime = Long.parseLong(attachedData[2]);
            long endTime = Long.parseLong(attachedData[3]);

            str = decryptContent(cardNo, beginTime, endTime, count);
        } catch (NumberFormatException e) {
            Log.e(TAG, "qrcode parse error!");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e(TAG, "qrcode encrypt error!");
            e.printStackTrace();
        }
        return str;
    }


    /**
     * 获取二维码
     */
    public String decryptWithId(String cardId, long startUnix, long endUnix) {
        try {
            // The card id gets a leading 3 before it is parsed, so "12345" becomes 312345; the
            // code is built with count 1. Any failure, such as a non-numeric id, is logged and
            // null is returned.
            cardId = "3" + cardId;

            String qrCode = CardKeyProvider.getInstance().buildQrCode(Long.parseLong(cardId), startUnix, endUnix, (byte) 1);
            return new String(AesUtil.encrypt(qrCode.getBytes("UTF-8")), "ISO-8859-1");
        } catch (Exception e) {
            Log.e(TAG, "decryptWithId error!", e);
        }
        return null;
    }

    /**
     * 解析二维码信息
     */
    public TimeRange parseQrCodeInfo(String encryptQrCode) {
        return parseQrCodeInfoDetailed(encryptQrCode, false);
    }

    /**
     * The fields land in TimeRange as follows: the card number in beginTime, the one-byte type in
     * count, the start time in endTime and the end time in duration. Any failure, such as
     * decrypted data shorter than 50 bytes or an unparsable date, returns null.
     */
    public TimeRange parseQrCodeInfoDetailed(String encryptQrCode, boolean encryptFlag) {
        /* 卡号偏移28字节占8字节，用户类型偏移37字节占1字节，开始时间偏移38字节占6字节，结束时间偏移44字节占6字节 */
        int offset = 4 * 7;
        TimeRange timeRange = new TimeRange();
        try {
            byte[] encryptBytes = encryptQrCode.getBytes("ISO-8859-1");

            byte[] decryptBytes = AesUtil.decrypt(encryptBytes);


            /* 卡号 8 byte  */
            byte[] cardNo = new byte[8];
            System.arraycopy(decryptBytes, offset, cardNo, 0, 8);
            // Byte 36, between the card number and the type, is skipped.
            timeRange.beginTime = ByteConverter.toLong(cardNo);
            offset += 8 + 1;

            byte[] useType = new byte[1];
            System.arraycopy(decryptBytes, offset, useType, 0, 1);
            timeRange.count = useType[0];
            offset += 1;

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

            byte[] startTime = new byte[6];
            System.arraycopy(decryptBytes, offset, startTime, 0, 6);

            // Each byte becomes signed decimal text. The first two are joined to make the year,
            // and the rest give month, day, hour and minute. Single-digit values such as "7" are
            // accepted because SimpleDateFormat is lenient by default, and the time is read in the
            // default time zone.
            String s = Byte.toString(startTime[0]) + Byte.toString(startTime[1]);
            s += "-" + Byte.toString(startTime[2]);
            s += "-" + Byte.toString(startTime[3]);
            s += " " + Byte.toString(startTime[4]);
            s += ":" + Byte.toString(startTime[5]);
            timeRange.endTime = simpleDateFormat.parse(s).getTime();
            offset += 6;


            byte[] endTime = new byte[6];

            System.arraycopy(decryptBytes, offset, endTime, 0, 6);
            String e = Byte.toString(endTime[0]) + Byte.toString(endTime[1]);
            e += "-" + Byte.toString(endTime[2]);
            e += "-" + Byte.toString(endTime[3]);
            e += " " + Byte.toString(endTime[4]);
            e += ":" + Byte.toString(endTime[5]);
            timeRange.duration = simpleDateFormat.parse(e).getTime();

            String useTypeLog = "qrCodeInfo.cardUseType：" + timeRange.count;
            String cardNoLog = "qrCodeInfo.cardNo：" + timeRange.beginTime;
            String startTimeLog = "qrCodeInfo.startTime：" + timeRange.endTime;
            String endTimeLog = "qrCodeInfo.endTime：" + timeRange.duration;
        } catch (Exception e) {
            Log.e(TAG, "getQRCodeInfo Exception：" + e.getMessage());
            return null;
        }
        return timeRange;
    }
}
