/*
 * Contract for parsing one scan result into T, then validating that parse.
 */
package cn.lorbevio.taldabex.igosdk.command.util;

public interface ScanParser<T> {

    /**
     * 解析扫描结果记录
     * @param result 扫描结果对象，里面包含有需要解析的记录
     */
    public T parse(com.clj.fastble.data.b result);

    public boolean isValid();
}
