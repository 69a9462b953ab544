/*
 * Callback pair for updating progress and setting its full value.
 */
package com.taldabex.qddialog.kprogresshud;

public interface HudProgressListener {
	public void updateProgress(int progress);
	public void setProgress( int fullProgress );
}
