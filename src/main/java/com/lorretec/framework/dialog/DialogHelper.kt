/*
 * Declares DialogHelper, a class with no members or behavior.
 */
package com.lorretec.framework.dialog

class DialogHelper
