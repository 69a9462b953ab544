/*
 * A class with no properties; because it is not a data class, each instance equals only itself.
 */
package com.qd.face.sdk.model

class EmptyBody
