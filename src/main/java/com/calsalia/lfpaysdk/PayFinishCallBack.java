/*
 * Callback registered through PaySdk.setPayFinish; payFinish receives a result string.
 */
package com.calsalia.lfpaysdk;

public interface PayFinishCallBack {

  public void payFinish(String data);

}
