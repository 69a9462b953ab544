package com.qd.face.sdk.fragment

import android.support.v4.app.Fragment

/**
 * Declares no members, so it shows no view of its own.
 */
class DeviceStatusListFragment:Fragment()
