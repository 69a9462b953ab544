package com.calsalia.app.maia.base.entity;

/**
 * Told the device id once the device service has it.
 */
public interface IMaiaDeviceIdListener {
}
