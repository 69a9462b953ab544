package com.lorretec.framework.ui

import com.lorretec.framework.ui.binding.ToolbarStyle

/**
 * App-wide UI settings: the style of the pages' bar, which a host sets once at start
 * (configure { toolbarStyle { ToolbarStyle().apply { ... } } }).
 */
object UIFramework {

    var defaultToolbarStyle: ToolbarStyle = ToolbarStyle()
        private set

    fun configure(init: UIFramework.() -> Unit) {
        init()
    }

    fun toolbarStyle(style: () -> ToolbarStyle) {
        defaultToolbarStyle = style()
    }
}
