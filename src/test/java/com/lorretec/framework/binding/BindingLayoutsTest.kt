/*
 * Inflates two generated data binding classes, binds models to them, and checks the views before
 * and after the models change. The toolbar template takes a ToolbarStyle and an ObservableField
 * title; the ui state layout takes a ToolbarThemeState whose value fills the icon background.
 * Changes reach the views only after the main looper is idled, which runs the rebind the binding
 * schedules. The second test also checks that bind() refuses a root tagged as another layout.
 */
package com.lorretec.framework.binding

import android.graphics.drawable.ColorDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import com.lorretec.framework.R
import com.lorretec.framework.ui.binding.ToolbarStyle
import com.lorretec.framework.ui.binding.ToolbarThemeState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The framework's binding layouts: bound through the app's mapper, and rebound when their models change. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own resumed activity.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun toolbarTemplateShowsItsStyleAndTitleAndFollowsChanges() {
        val binding = TemplateCoordinatorBinding.inflate(activity.layoutInflater)
        val style = ToolbarStyle()
        val title = ObservableField("Doors")
        binding.setTemplate(style)
        binding.setTitle(title)
        // Applies the bindings now instead of waiting for the next frame.
        binding.executePendingBindings()
        assertEquals("Doors", binding.titleText.text.toString())
        assertEquals(activity.resources.getDimension(R.dimen.toolbarSize).toInt(), binding.toolbar.layoutParams.height)
        // style.margin is bound to the title's text size, so the two values match.
        assertEquals(style.margin, binding.titleText.textSize, 0.01f)

        // These changes only schedule a rebind; the views stay unchanged until the main looper
        // runs.
        style.margin = 30f
        style.elevation = 0f
        title.set("Gates")
        ShadowLooper.idleMainLooper()
        assertEquals("Gates", binding.titleText.text.toString())
        assertEquals(30f, binding.titleText.textSize, 0.01f)
        assertEquals(0f, binding.appBar.elevation, 0.01f)
    }

    @Test
    fun uiStateIconTakesTheStateBackgroundAndRejectsAnotherLayout() {
        val binding = UiStateBinding.inflate(activity.layoutInflater)
        val state = ToolbarThemeState()
        binding.setUiState(state)
        binding.executePendingBindings()
        // themeBackgroundColorRes is used as the color value itself and compared directly with the
        // ColorDrawable color.
        assertEquals(state.themeBackgroundColorRes, (binding.icon.background as ColorDrawable).color)

        state.themeBackgroundColorRes = 0x11223344
        ShadowLooper.idleMainLooper()
        assertEquals(0x11223344, (binding.icon.background as ColorDrawable).color)

        val other = TemplateCoordinatorBinding.inflate(activity.layoutInflater).root
        // A tag naming the template_coordinator layout makes UiStateBinding.bind throw
        // IllegalArgumentException instead of binding views that do not match.
        other.tag = "layout/template_coordinator_0"
        val error = runCatching { UiStateBinding.bind(other) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
    }
}
