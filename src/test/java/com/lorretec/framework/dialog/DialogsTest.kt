/*
 * Shows CustomDialogFragment and BottomSheet through their companion show functions on an
 * activity's fragment manager. Each is configured by a builder block with a layout resource and a
 * hook that receives the inflated binding. The tests find each fragment by tag, check that the
 * hooked binding's root is the fragment's view and that the dialog is showing, then close it by
 * tag and idle the main looper so the removal completes. The last test recreates the activity and
 * checks that the restored fragments' views carry a ui_state binding again.
 */
package com.lorretec.framework.dialog

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.lorretec.framework.R
import com.lorretec.framework.binding.UiStateBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The framework's dialogs: shown by tag with a binding layout, handed their binding, closed by tag. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fragments = activity.supportFragmentManager

    @Test
    fun customDialogBindsItsLayoutAndClosesByTag() {
        var bound: UiStateBinding? = null
        var dismissed = false
        // now = true shows the dialog at once, so the binding is already set and the fragment can
        // be found by tag on the next lines.
        CustomDialogFragment.show(fragments, now = true, tag = "state") {
            setLayoutRes { R.layout.ui_state }
            // setLogic passes the binding as the lambda argument, while BottomSheet's setOnBind
            // supplies it as the receiver, this.
            setLogic<UiStateBinding> { bound = it }
            setOnDismiss { dismissed = true }
        }
        val dialog = fragments.findFragmentByTag("state") as CustomDialogFragment
        assertNotNull(bound)
        assertSame(bound!!.root, dialog.view)
        assertTrue(dialog.dialog!!.isShowing)

        // The fragment leaves the manager, and onDismiss runs, only after the main looper is
        // idled.
        CustomDialogFragment.dismiss(fragments, "state")
        ShadowLooper.idleMainLooper()
        assertTrue(dismissed)
        assertNull(fragments.findFragmentByTag("state"))
    }

    @Test
    fun bottomSheetBindsItsLayoutAndClosesByTag() {
        var bound: UiStateBinding? = null
        // There is no now flag here, yet the next line finds the sheet by tag right away.
        BottomSheet.show(fragments, "sheet") {
            setLayoutRes { R.layout.ui_state }
            setOnBind<UiStateBinding> { bound = this }
        }
        val sheet = fragments.findFragmentByTag("sheet") as BottomSheet
        assertTrue(sheet.dialog!!.isShowing)
        assertSame(bound!!.root, sheet.view)

        BottomSheet.dismiss2(fragments, "sheet")
        ShadowLooper.idleMainLooper()
        assertNull(fragments.findFragmentByTag("sheet"))
    }

    @Test
    fun dialogsShowTheirLayoutsAgainWhenTheScreenIsRecreated() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        CustomDialogFragment.show(screen.get().supportFragmentManager, now = true, tag = "state") {
            setLayoutRes { R.layout.ui_state }
        }
        BottomSheet.show(screen.get().supportFragmentManager, "sheet") {
            setLayoutRes { R.layout.ui_state }
        }
        // recreate() destroys the activity and builds a new one that restores its fragments from
        // saved state, without rerunning the builder blocks above.
        screen.recreate()
        ShadowLooper.idleMainLooper()

        // The manager is read again from screen.get() because recreation replaced the activity.
        val restored = screen.get().supportFragmentManager
        assertNotNull(DataBindingUtil.getBinding<UiStateBinding>((restored.findFragmentByTag("state") as CustomDialogFragment).view!!))
        assertNotNull(DataBindingUtil.getBinding<UiStateBinding>((restored.findFragmentByTag("sheet") as BottomSheet).view!!))
    }
}
