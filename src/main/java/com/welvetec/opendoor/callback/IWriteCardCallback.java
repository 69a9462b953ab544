package com.welvetec.opendoor.callback;

/**
 * Write-card results, as the app's screens name them.
 */
public interface IWriteCardCallback extends com.welvetec.opendoor.IWriteCardCallback {
}
