/*
 * Declares a Fragment subclass with no members, so it keeps Fragment's default behavior.
 */
package com.qd.face.sdk.fragment

import androidx.fragment.app.Fragment

class DeviceStatusListFragment:Fragment()
