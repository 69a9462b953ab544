/*
 * Encodes bytes into the standard Base64 alphabet and decodes them back, using two lookup tables
 * built in static initializers. decode compacts away spaces, tabs and line breaks in place, then
 * reads full four-character groups. It handles the last group separately to deal with '=' padding,
 * and any malformed input yields null rather than an exception. encode walks three-byte blocks and
 * pads the one or two leftover bytes with '='.
 */
package com.taldabex.pay.alipay20151014;

/**
 * Base64编码扩二进制数据为英文字符显示用
 */
final public class Base64Codec {
	
	private static final int ASCII_TABLE_SIZE = 128;
	private static final int BASE64_ALPHABET_SIZE = 64;
	private static final int BITS_PER_BYTE = 8;
	private static final int NIBBLE_BITS = 4;
	private static final int BITS_PER_BLOCK = BITS_PER_BYTE * 3;
	private static final int TWO_BYTE_BITS = BITS_PER_BYTE * 2;
	private static final int NEGATIVE_BYTE_BOUND = -128;
	
	private static char PAD_CHAR = '=';
	
	//解码表
	private static byte[] DECODE_TABLE = new byte[ASCII_TABLE_SIZE];
	static {
		for (int i = 0; i < ASCII_TABLE_SIZE; i++) {
			// -1 marks characters outside the alphabet, including '='; isBase64Char relies on
			// this.
			DECODE_TABLE[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			// Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61.
			DECODE_TABLE[i] = (byte)(i-'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte)(i-'a'+26);
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte)(i-'0'+52);
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;
	}
	
	//编码表
	private static char[] ENCODE_TABLE = new char[BASE64_ALPHABET_SIZE];
	static {
		// Inverse of DECODE_TABLE: index 0..63 gives its Base64 character.
		for (int i = 0; i<= 25; i++)
			ENCODE_TABLE[i] = (char)('A'+i);
		for (int i = 26, j = 0; i<= 51; i++, j++)
			ENCODE_TABLE[i] = (char)('a'+ j);
		for (int i = 52, j = 0; i<= 61; i++, j++)
			ENCODE_TABLE[i] = (char)('0'+ j);
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * 使用Base64解码以Base64编码的字符串，得到字节数组<br>
	 * 解码出错返回空
	 * 
	 * @param base64String Base64字符串
	 * @return 原始数据字节数组
	 */
	public static byte[] decode(String base64String) {
		if (base64String == null)
			return null;
	    char[] base64Data = base64String.toCharArray();

	    // strip white space in place
	    int len = stripWhitespace(base64Data);

	    // Only non-whitespace characters are counted, so "QQ==" gives one group while "QQ="
	    // returns null.
	    if (len % 4 != 0) {
	        return null;// should be divisible by four
	    }

	    int numberQuadruple = (len / 4);

	    // Empty or all-whitespace input decodes to an empty array, not null.
	    if (numberQuadruple == 0)
	    	return new byte[0];

	    // Sized for full groups and shrunk later if the final group carries padding.
	    byte [] decodedData = new byte[numberQuadruple * 3];
	    char d1, d2, d3, d4;
	    int dataIndex = 0, decodedIndex = 0;
	    // Every group except the last must be free of padding, so all four characters must be in
	    // the alphabet.
	    for (int i = 0; i < numberQuadruple - 1; i++) {

	    	d1 = base64Data[dataIndex++];
	    	d2 = base64Data[dataIndex++];
	    	d3 = base64Data[dataIndex++];    
	    	d4 = base64Data[dataIndex++];
	    	if (!isBase64Char(d1) || !isBase64Char(d2) ||	!isBase64Char(d3) || !isBase64Char(d4)) {
	    		return null;
	    	}
	    	byte b1 = DECODE_TABLE[d1];
	    	byte b2 = DECODE_TABLE[d2];
	    	byte b3 = DECODE_TABLE[d3];
	    	byte b4 = DECODE_TABLE[d4];
	    	// Packs four 6-bit values into three bytes: all of b1 plus b2's top 2 bits, then b2's
	    	// low 4 bits plus b3's top 4, then b3's low 2 bits plus b4.
	    	decodedData[decodedIndex++] = (byte)(b1 << 2 | b2 >> 4) ;
	    	decodedData[decodedIndex++] = (byte)(((b2 & 0xf) << 4 ) | (( b3 >> 2) & 0xf));
	    	decodedData[decodedIndex++] = (byte)(b3 << 6 | b4);
	    } 

	    d1 = base64Data[dataIndex++];
	    d2 = base64Data[dataIndex++];
	    if (isBase64Char(d1) && isBase64Char(d2)) { 
	    	byte b1 = DECODE_TABLE[d1];
	    	byte b2 = DECODE_TABLE[d2];

	    	d3 = base64Data[dataIndex++];
	    	d4 = base64Data[dataIndex++];
	    	if (isBase64Char(d3) && isBase64Char(d4)) {
	    		byte b3 = DECODE_TABLE[d3];
	    		byte b4 = DECODE_TABLE[d4];
	    		decodedData[decodedIndex++] = (byte)(b1 << 2 | b2 >> 4) ;
	    		decodedData[decodedIndex++] = (byte)(((b2 & 0xf) << 4 ) | (( b3 >> 2) & 0xf));
	    		decodedData[decodedIndex++] = (byte)(b4 | b3 << 6);
	    	} else if (isPadChar(d3) && isPadChar(d4)) {       
	    		// With two pads only one byte is encoded, so b2's low four bits must be zero; for
	    		// example "QQ==" gives b1=16 and b2=16, which decode to the byte 65.
	    		if ((b2 & 0xf) != 0) {
	    			return null;// last 4 bits should be zero
	    		}
	    		// At this point decodedIndex equals (numberQuadruple - 1) * 3, so the single final
	    		// byte lands right after the copied bytes.
	    		byte[] tmp = new byte[ (numberQuadruple - 1) * 3 + 1 ];
	    		System.arraycopy(decodedData, 0, tmp, 0, (numberQuadruple - 1) * 3);
	    		tmp[decodedIndex] = (byte)(b1 << 2 | b2 >> 4);
	    		return tmp;
	    	} else if (!isPadChar(d3) && isPadChar(d4)) {       
	    		byte b3 = DECODE_TABLE[d3];
	    		// One pad means two bytes are encoded, leaving b3's low two bits unused, and these
	    		// must be zero.
	    		if ((b3 & 0x3) != 0) {
	    			return null;// last 2 bits should be zero
	    		}
	    		byte[] tmp = new byte[ (numberQuadruple - 1) * 3 + 2];
	    		System.arraycopy(decodedData, 0, tmp, 0, (numberQuadruple - 1) * 3);
	    		tmp[decodedIndex] =  ((byte)(b1 << 2 | b2 >> 4)) ;
	    		tmp[decodedIndex + 1] = (byte)((( b3 >> 2) & 0xf) | ((b2 & 0xf) << 4 )) ; 
	    		return tmp;
	    	} else {
	    		return null;// an error like "00E=" or "00=e"
	    	}
	    } else {
	    	return null;// d1 or d2 is not a Base64 char
	    }
	    return decodedData;
	}
	
	/**
	 * 将原始数据字节数组以Base64编码表示为字符串<br>
	 * 编码出错返回空
	 * 
	 * @param rawData 原始数据字节数组
	 * @return Base64字符串
	 */
	public static String encode(byte[] rawData) {
		if (rawData == null)
			return null;
		int sizeInBits = rawData.length * BITS_PER_BYTE;
		if (sizeInBits == 0) {
			return "";
		}
		int nbrBlocks = sizeInBits / BITS_PER_BLOCK;
		// Rounds up to whole four-character groups: 4 bytes is 32 bits, one full block plus 8
		// bits, so 8 characters.
		int sizeInChars = sizeInBits % BITS_PER_BLOCK == 0 ? nbrBlocks * 4 : (nbrBlocks + 1) * 4;
		char[] result = new char[sizeInChars];
	    int resultIdx = 0;
	    int dataIdx = 0;
	    for (int i = 0; i < nbrBlocks; i++) {
	        byte by1 = rawData[dataIdx++];
	        byte by2 = rawData[dataIdx++];
	        byte by3 = rawData[dataIdx++];

	        // by6, by7 and by8 are by1>>2, by2>>4 and by3>>6 with the sign-extended bits cleared
	        // by XOR, because Java shifts bytes as signed ints; for by1 = -1, -1>>2 is still -1,
	        // and XOR 0xc0 followed by the byte cast leaves 63.
	        byte by4 = (byte)(by2&0xf),
	             by5 = (byte)(by1&0x3),
	             by6 = (byte)((by1 & NEGATIVE_BYTE_BOUND) == 0 ? by1 >> 2 : (by1 >> 2) ^ 0xc0),
	             by7 = (byte)((by2 & NEGATIVE_BYTE_BOUND) == 0 ? by2 >> 4 : (by2 >> 4) ^ 0xf0),
	             by8 = (byte)((by3 & NEGATIVE_BYTE_BOUND) == 0 ? by3 >> 6 : (by3 >> 6) ^ 0xfc);
	        result[resultIdx++] = ENCODE_TABLE[by6];
	        // The second character joins by1's low 2 bits with by2's high 4, the third joins by2's
	        // low 4 with by3's high 2, and the fourth is by3's low 6.
	        result[resultIdx++] = ENCODE_TABLE[by7|(by5<<4)];
	        result[resultIdx++] = ENCODE_TABLE[by8|(by4<<2)];
	        result[resultIdx++] = ENCODE_TABLE[by3& 0x3f];
	    }

	    // One leftover byte yields two characters and two pads; two leftover bytes yield three
	    // characters and one pad.
	    if (sizeInBits % BITS_PER_BLOCK == BITS_PER_BYTE) {// 8 bits left
	    	byte by1 = rawData[dataIdx];
	    	byte by2 = (byte)(by1&0x3),
			     by3 = (byte)((by1 & NEGATIVE_BYTE_BOUND) == 0 ? by1 >> 2 : (by1 >> 2) ^ 0xc0);
		    result[resultIdx++] = ENCODE_TABLE[by3];
		    result[resultIdx++] = ENCODE_TABLE[by2<<4];
		    // The chained assignment writes '=' into both remaining slots, and resultIdx advances
		    // twice.
		    result[resultIdx++] = result[resultIdx++] = PAD_CHAR;
	    } else if (sizeInBits % BITS_PER_BLOCK == TWO_BYTE_BITS) { // 16 bits left
	    	byte by1 = rawData[dataIdx++];
	        byte by2 = rawData[dataIdx];

	        byte by3 = (byte)(by2&0xf),
	             by4 = (byte)(by1&0x3),
	             by5 = (byte)((by1 & NEGATIVE_BYTE_BOUND) == 0 ? by1 >> 2 : (by1 >> 2) ^ 0xc0),
	             by6 = (byte)((by2 & NEGATIVE_BYTE_BOUND) == 0 ? by2 >> 4 : (by2 >> 4) ^ 0xf0);
		    result[resultIdx++] = ENCODE_TABLE[by5];
		    result[resultIdx++] = ENCODE_TABLE[by4<<4|by6];
		    result[resultIdx++] = ENCODE_TABLE[by3<<2];
		    result[resultIdx++] = PAD_CHAR;
	    }
	    return new String(result);
	}
	
	private static boolean isBase64Char(char c) {
		// The bound check comes first, so characters at or above 128 never index the table.
		return (c < ASCII_TABLE_SIZE && DECODE_TABLE[c] != -1);
	}

	private static boolean isPadChar(char c) {
		return (c == PAD_CHAR);
	}

	/**
	 * Moves non-whitespace characters to the front of the array and returns their count; decode
	 * reads only that many, so the stale tail is ignored.
	 */
	private static int stripWhitespace(char[] data) {
		if (data == null) {
			return 0;
		}
		int size = data.length;
		int newSize = 0;
		for (int i = 0; i < size; i++) {
			if (!isWhitespace(data[i])) {
				if (i!=newSize) {
					data[newSize] = data[i];
				}
				newSize++;
			}
		}
		return newSize;
	}
	
	private static boolean isWhitespace(char ch) {
		return (ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t');
	}
	
}
