/*
 * Turns the bytes from getScanRecord on a scan result into a LockInfo holding a name, two version
 * numbers and a lock type. parse delegates to parseScanRecord, which stores a fresh LockInfo in
 * the shared lockInfo field on each call. isValid then checks that latest result, so it must
 * follow a parse. Before any field is read at a fixed offset, stripSignature checks the record's
 * leading bytes and may remove four of them.
 */
package cn.lorbevio.taldabex.igosdk.command.util;

import android.text.TextUtils;

import cn.lorbevio.taldabex.igosdk.util.CodecUtils;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

/**
 * 门锁扫描记录解析
 */
public class LockScanParser implements ScanParser {

    private static final String TAG =  LogUtil2.bleTag;

    public class LockInfo {
        // 名称
        public String name;
        // 软件版本号
        public short softVersion;
        // 硬件版本号
        public short hwVersion;
        // 锁类型
        public short lockType;
    }

    protected LockInfo lockInfo = null;

    /**
     * Returns null for a record under LEN_RECORD_MIN (15) bytes or one whose first three bytes are
     * not 2, 1, 6. Otherwise it returns the record itself. When bytes 3 to 6 also match the second
     * pattern, it returns a copy four bytes shorter: bytes 0 to 2 are kept and the rest shift
     * down, so old byte 7 becomes byte 3.
     */
    private byte[] stripSignature(byte[] scanFitlerRecord) {
        if (scanFitlerRecord == null || scanFitlerRecord.length < LEN_RECORD_MIN) {
            return null;
        }
        byte[] processedBytes = null;
        int Invalid = 2;
        if (scanFitlerRecord[0] == Invalid
                && scanFitlerRecord[1] == 0x01
                && scanFitlerRecord[2] == 0x06) {
            processedBytes = scanFitlerRecord;
            if (scanFitlerRecord[3] == 0x03
                    && scanFitlerRecord[4] == 0x03
                    && scanFitlerRecord[5] == (byte) 0x58
                    && scanFitlerRecord[6] == 0x69) {
                int i;
                processedBytes = new byte[scanFitlerRecord.length - 4];
                for (i = 0; i < processedBytes.length; ++i) {
                    if (i <= 2) {
                        processedBytes[i] = scanFitlerRecord[i];
                    } else {
                        processedBytes[i] = scanFitlerRecord[i + 4];
                    }
                }
            }
        }
        return processedBytes;
    }
    @Override
    public Object parse(com.clj.fastble.data.b scanResult) {
        return parseScanRecord(scanResult);
    }

    @Override
    public boolean isValid() {
        // lockInfo is null only before the first parse; afterwards it holds the latest result,
        // which passes when its name is non-empty and CodecUtils.isVersionValid accepts it.
        if (lockInfo == null) {
            LogUtil2.logErrorToDb("must call handleScanRecord before!!");
            return false;
        }
        return !TextUtils.isEmpty(lockInfo.name) && CodecUtils.isVersionValid(lockInfo.name);
    }

    public LockScanParser.LockInfo parseScanRecord(com.clj.fastble.data.b result) {
        // Created before any check, so every early return yields an empty LockInfo (null name,
        // zero numbers) rather than null, and isValid then reports false.
        lockInfo = new LockInfo();
        if (result.getDevice() != null) {
            byte[] scanFitlerRecord = stripSignature(result.getScanRecord());
            if (scanFitlerRecord != null) {
                // Checked again because stripSignature may have removed four bytes; for example, a
                // 17-byte record matching the second pattern becomes 13 bytes and is returned
                // empty here.
                if (scanFitlerRecord.length < LEN_RECORD_MIN) {
                    return lockInfo;
                }
                byte length = scanFitlerRecord[3];
                short ScanFitlerType = (short) (scanFitlerRecord[4] & 0xff);
                // Byte 3 must be 14 and byte 4, read unsigned, must be 0xFF, or no field is
                // filled.
                if (length == 14 && ScanFitlerType == SCAN_FILTER_TYPE) {
                    int offset = SCAN_FILTER_NAME_OFFSET;

                    // 小端序读取 4 字节 IP
                    int ip = 0;
                    // Bytes 5 to 8 form a little-endian int, so 0x0A, 0x00, 0x00, 0x01 gives
                    // 0x0100000A; each pass also advances offset, which ends at 9.
                    for (int i =0;i<4;i++) {
                        int ipUnsign = (scanFitlerRecord[5+i]&0xFF);
                        offset++;
                        ip+=ipUnsign<<(8*i);
                    }

                    String hostIp = CodecUtils.intToIp(ip);
                    // Bytes 9 and 10 give the software version low byte first, so 0x34 then 0x12
                    // gives 0x1234; the short cast trims the sign-extended high byte back to 16
                    // bits.
                    short softVersion = (short) ((0xFFL & scanFitlerRecord[offset])
                            + (scanFitlerRecord[offset + 1] << 8));
                    LogUtil2.logObject("  (scanFitlerRecord[offset] & 0xFFL):" + (0xFFL & scanFitlerRecord[offset]) + (0xFFL & (scanFitlerRecord[offset + 1] << 8)));
                    offset += 2;
                    // Bytes 11 and 12 give the hardware version the same way and byte 13 gives the
                    // lock type, so the 15-byte minimum covers every index read.
                    short hwVersion = (short) ((scanFitlerRecord[offset] & 0xFF) + (scanFitlerRecord[offset + 1] << 8));
                    offset += 2;
                    short lockType = (short) (scanFitlerRecord[offset] & 0xFF);

                    LogUtil2.logObject("find locker:" + hostIp);
                    LogUtil2.logObject("  soft version: 0x" + Integer.toHexString(softVersion));
                    LogUtil2.logObject("  hw version: 0x" + Integer.toHexString(hwVersion));
                    LogUtil2.logObject("  locker type:" + Integer.toHexString(lockType));

                    lockInfo.name = hostIp;
                    lockInfo.softVersion = softVersion;
                    lockInfo.hwVersion = hwVersion;
                    lockInfo.lockType = lockType;
                    // When CodecUtils.isVersionValid rejects the IP-style name, the name is
                    // rebuilt from raw bytes; the versions and type read above are kept.
                    if (!CodecUtils.isVersionValid(hostIp)) {
                        int nameLength = scanFitlerRecord[3];
                        // nameLength comes from byte 3, which is 14 here, and drops to 9 when byte
                        // 17 exists and equals 0x41.
                        if (scanFitlerRecord.length > 3 + nameLength
                                && scanFitlerRecord[3 + nameLength] == (byte) 0x41) {
                            nameLength -= 5;
                        }
                        LogUtil2.logObject("  length is " + nameLength);
                        if (scanFitlerRecord.length >= 4 + nameLength) {
                            int i;
                            StringBuffer strBuf = new StringBuffer();
                            // Reads nameLength - 1 bytes from index 5, one char per byte: 13 chars
                            // from bytes 5 to 17, or 8 chars from bytes 5 to 12 after the drop.
                            for (i = 0; i < nameLength - 1; ++i) {
                                char ch = (char) scanFitlerRecord[i + 5];
                                strBuf.append(ch);
                            }
                            lockInfo.name = strBuf.toString();
                        }
                    }
                }
            }
        }
        return lockInfo;
    }

    /**
     * The layout is fixed: the type byte at index 4 must be 0xFF, fields start at index 5, and a
     * record needs at least 5 + 8 + 2 = 15 bytes.
     */
    private static final short SCAN_FILTER_TYPE = 0xFF;
    private static final int SCAN_FILTER_NAME_OFFSET = 5;
    private static final int LEN_RECORD_MIN = SCAN_FILTER_NAME_OFFSET + 8 + 2;
}
