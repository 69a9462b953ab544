/*
 * Hosts the SDK's pages as fragments and relays events to them. As each fragment attaches, it is
 * sorted by the interfaces it implements. Network listeners join a list that every connectivity
 * callback notifies, event receivers are registered with EventBus, and message receivers are
 * stored by simple class name for onDispatchMessage. onCreate starts network monitoring, rescales
 * the display metrics, styles the status bar and toolbar, and gives FragmentRouter the factory
 * that maps page numbers to fragments.
 */
package com.qd.face.sdk.activity

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.lorretec.framework.ui.UIFramework
import com.lorretec.framework.ui.binding.ToolbarStyle
import com.lorretec.framework.ui.spToPx
import com.qd.face.sdk.R
import com.qd.face.sdk.callback.OnDispatchMessageCallback
import com.qd.face.sdk.callback.OnMessageCallback
import com.qd.face.sdk.event.EventBus
import com.qd.face.sdk.event.EventCallback
import com.qd.face.sdk.fragment.date.DateFragment
import com.qd.face.sdk.fragment.door.RemoteOpenDoorFragment
import com.qd.face.sdk.fragment.face.UserFaceDetailFragment
import com.qd.face.sdk.fragment.face.UserFaceEditFragment
import com.qd.face.sdk.fragment.face.UserFaceListFragment
import com.qd.face.sdk.fragment.home.SDKHomeFragment
import com.qd.face.sdk.fragment.invite.InviteRecordsFragment
import com.qd.face.sdk.fragment.invite.InviteShareFragment
import com.qd.face.sdk.fragment.invite.VisitorInviteFragment
import com.qd.face.sdk.fragment.phone.PhoneDetailFragment
import com.qd.face.sdk.fragment.phone.PhoneEditFragment
import com.qd.face.sdk.fragment.phone.PhoneListFragment
import com.qd.face.sdk.model.NetworkStatus
import com.sylalio.databinding.vm.NetworkChangeListener
import com.sylalio.databinding.vm.NetworkMonitor

class FaceSDKActivity : AppCompatActivity(), OnDispatchMessageCallback, NetworkMonitor,
    NetworkChangeListener {

    /**
     * Keyed by the fragment's simple class name, so a later fragment of the same class replaces
     * the earlier one.
     */
    private val mHashMap: HashMap<String, OnMessageCallback> by lazy {
        hashMapOf<String, OnMessageCallback>()
    }

    /**
     * Filled in attach order, which is also the order in which listeners are notified; a fragment
     * that attaches again is added again.
     */
    private val mOnNetworkCallbacks: MutableList<ActivityCallback> by lazy {
        mutableListOf<ActivityCallback>()
    }

    private val mPageList: Array<Fragment?> by lazy { arrayOfNulls<Fragment>(10) }

    private fun adjustDensity() {
        val dm = resources.displayMetrics
        // Scales the metrics so the screen width equals 375 dp: a screen 1080 px wide gives td
        // 2.88 and, after truncation, densityDpi 460.
        val td: Float = (dm.widthPixels * 1.0f / 375)
        // Keeps the ratio of scaledDensity to density, which is the user's font scale. At font
        // scale 1.0 text also gets 2.88, and larger font settings stay larger.
        val sd: Float = dm.scaledDensity / dm.density * td
        dm.density = td
        dm.scaledDensity = sd
        dm.densityDpi = (td * 160).toInt()
    }

    private fun notifyNetworkState(state: Boolean) {
        mOnNetworkCallbacks.forEach { it.onNetworkChanged(state) }
    }

    private fun initViewStyle() {
        UIFramework.configure {
            toolbarStyle {
                ToolbarStyle().apply {
                    elevation = 2f
                    primaryColorRes = android.R.color.background_light
                    navigationIconRes = R.drawable.sdk_nav_back
                    backgroundColorRes = android.R.color.background_dark
                    margin = 18.spToPx
                }
            }
        }
    }

    override fun disConnected() {
        NetworkStatus.connected = false
        notifyNetworkState(false)
    }

    /**
     * Having no network is treated the same as a dropped connection.
     */
    override fun noNetwork() {
        NetworkStatus.connected = false
        notifyNetworkState(false)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)

        if (fragment == null) return

        if (fragment is ActivityCallback) mOnNetworkCallbacks.add(fragment)

        if (fragment is EventCallback) EventBus.register(fragment)

        if (fragment is OnMessageCallback)
            // This key is the name that onDispatchMessage expects in pair.first.
            mHashMap[fragment.javaClass.simpleName] = fragment
    }

    override fun onConnected(networkType: String, networkName: String) {
        NetworkStatus.connected = true
        notifyNetworkState(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initNetworkObserver(application)

        // Paired with unRegisterNetworkCallback in onDestroy.
        registerNetworkCallback(this)

        /**
         * 浅色状态栏
         */
        window.decorView.let {
            // xor flips the flag, so it turns on only if it was off before.
            it.systemUiVisibility =
                it.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        adjustDensity()
        initViewStyle()
        // The bar's back: the style's navigation icon as the up button, which goes back a page.
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(UIFramework.defaultToolbarStyle.navigationIconRes)
            setHomeActionContentDescription("返回")
            // beside it its word (a tap on it goes back too), then the page's title
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            setCustomView(R.layout.sdk_bar_title)
            customView.findViewById<View>(R.id.sdk_bar_back).setOnClickListener { onBackPressed() }
        }

        /**
         * 状态栏颜色
         */
        window.decorView.let {
            // Flips both layout flags the same way. When they end up set, content is laid out
            // behind the status bar, which is made transparent below.
            it.systemUiVisibility =
                it.systemUiVisibility xor View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN xor View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.statusBarColor = application?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) it.getColor(android.R.color.transparent) else ContextCompat.getColor(
                it,
                android.R.color.transparent
            )
        }!!

        // 页面编号 -> 页面
        FragmentRouter.init(supportFragmentManager) { page ->
            when (page) {
                // Any page number not listed here, for example 8, makes the factory throw.
                17 -> SDKHomeFragment.newInstance()
                1 -> DateFragment.newInstance()
                2 -> UserFaceDetailFragment.newInstance()
                3 -> UserFaceEditFragment.newInstance()
                4 -> PhoneEditFragment.newInstance()
                5 -> PhoneDetailFragment.newInstance()

                6 -> InviteRecordsFragment.newInstance()
                7 -> InviteShareFragment.newInstance()

                18 -> VisitorInviteFragment.newInstance()

                19 -> RemoteOpenDoorFragment.newInstance()

                20 -> UserFaceListFragment.newInstance()
                21 -> PhoneListFragment.newInstance()
                else -> throw Exception("")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up button is handled here; other items go to the default handling.
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        // The default title is hidden, so every title change is copied into the custom bar's text
        // view.
        supportActionBar?.customView?.findViewById<TextView>(R.id.sdk_bar_title)?.text = title
    }

    override fun onDestroy() {
        unRegisterNetworkCallback(this)
        super.onDestroy()
    }

    override fun onDispatchMessage(pair: Pair<String, Any>) {
        // Names with no stored fragment are ignored; otherwise the payload reaches that fragment
        // tagged "refresh".
        mHashMap[pair.first]?.run {
            onMessageReceiver(Pair("refresh", pair.second))
        }
    }

}
