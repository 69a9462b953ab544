/*
 * Empty class with no members or behavior; it only supplies a type.
 */
package com.lorretec.framework.ui.rv

class RVPlaceholder
