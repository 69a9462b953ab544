/*
 * Declares an ARouter provider for NFC. initNFC takes the Application, and the other calls open
 * and close reading, read through a callback, and write from an NfcBean or a plain string until
 * stopNfcWrite.
 */
package com.calsalia.app.maia.base.biz.service;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calsalia.app.maia.base.entity.MaiaNfcReadCallback;
import com.calsalia.app.maia.base.entity.MaiaNfcWriteCallback;
import com.calsalia.app.maia.base.entity.NfcBean;

public interface NFCService extends IProvider {
    void initNFC(Application app);

    void openNfcRead();

    void closeNfcRead();

    void startNfcRead(MaiaNfcReadCallback callback);

    void startNfcWrite(NfcBean nfcBean, MaiaNfcWriteCallback callback);

    void startNfcWrite(String content, MaiaNfcWriteCallback callback);

    void stopNfcWrite();
}
