/*
 * Reads input streams fully into bytes or text, and closes resources while ignoring close
 * failures. The methods are stateless and independent; readText closes the stream it is given,
 * while readBytes leaves it open for the caller.
 */
package com.selvevio.sdk.util;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamUtils {
	
    /**
     * 读取流中的全部字节
     * @param in
     * @return
     * @throws IOException
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream toDis = new ByteArrayOutputStream();
        int b;
        // Reads one byte per call until end of stream; read errors propagate and the stream is not
        // closed here.
        while((b=in.read()) != -1){
            toDis.write(b);
        }
        byte buffer[] = toDis.toByteArray();
        toDis.close();
        return buffer;
    }

    /**
     * 静默关闭有close方法的实例
     * @param closeable
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            // A null argument is ignored, and an IOException from close is swallowed.
            if (closeable != null) {
            	closeable.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * 读取文本并关闭流
     * @param in
     * @return
     */
    public static String readText(InputStream in) {
        // Decodes with the platform default charset; readLine drops line terminators, so lines
        // join with no separator, e.g. "a\nb" becomes "ab", and an IOException mid-read returns
        // the text gathered so far.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder builder = new StringBuilder();
        String text = null;
        try {
            while ((text = reader.readLine()) != null) {
                builder.append(text);
            }
        } catch (IOException e) {

        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // Do nothing
            }
        }
        return builder.toString();
    }

}
