/*
 * Lists the fingerprints of the current lock and is where adding one begins. initData closes the
 * page when there is no lock. Otherwise it sets the add menu icon and the RecyclerView with its
 * adapter, whose item taps open FingerDeleteActivity with the finger's id and name. onResume
 * reloads the list from FingerApi every time, so renames and deletions made on later pages show on
 * return. Both the menu icon and the add button go through startAddFinger, which checks the
 * current count before opening FingerGuideActivity.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.FingerList;
import cn.lorbevio.taldabex.igosdk.bean.result.FingerPrintInfoResult;
import cn.lorbevio.taldabex.igosdk.adapter.FingerPrintAdapter;
import cn.lorbevio.taldabex.igosdk.api.FingerApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.util.InstallLockUtils;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.utils.log.LogUtil2;

import io.reactivex.disposables.Disposable;

public class FingerListActivity extends BaseActivity {
	@BindView(R.id.recycler_finger)
	RecyclerView recyclerFinger;

	private Lock lock;
	private FingerPrintAdapter adapter;
	/**
	 * The count last reported by the server, or 0 when no fingers came back. It feeds the
	 * power-tip check and the guide page.
	 */
	private int fingerCount;


	@Override
	public String getPageTitle() {
		//指纹管理
		return getString(R.string.igo_finger_list_title);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_finger_list);
	}

	@Override
	public void initData() {
		lock = LockStore.getCurrentLockOrRedirect();
		if (null == lock) {
			finish();
			return;
		}
		setMenuIcon(R.drawable.igo_add);
		recyclerFinger.setLayoutManager(new LinearLayoutManager(this));
		recyclerFinger.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerFinger.setAdapter(adapter = new FingerPrintAdapter());
		adapter.setOnFingerClickListener(new FingerPrintAdapter.OnFingerClickListener() {
			@Override
			public void onFingerClick(FingerPrintInfoResult fingerInfo) {
				Intent intent = new Intent(FingerListActivity.this, FingerDeleteActivity.class);
				intent.putExtra("finger_id", fingerInfo.getId());
				intent.putExtra("finger_name", fingerInfo.getName());
				ActivityAnimUtils.startActivityWithAnim(intent);
			}
		});
	}

	/**
	 * Only the first load shows a loading dialog; reloads on later resumes update the list without
	 * one.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onResume() {
		super.onResume();
		loadFingers();
	}

	private void loadFingers() {
		FingerApi.getFingers(lock.getLockId(), new UiObserver<FingerList>(FingerList.class, this) {
			@Override
			public void onStart(Disposable d) {
				if (firstLoad) {
					showLoading("");
				}
				// Cleared on every start, so only the very first request ever shows the dialog.
				firstLoad = false;
			}

			@Override
			public void onData(FingerList fingerList) {
				// A null response, a null list and an empty list are all treated as no fingers.
				// setFingers is not called in that case, so the adapter keeps its earlier items
				// while the list is hidden.
				if (fingerList == null || fingerList.getFinger_list() == null
						|| fingerList.getFinger_list().isEmpty()) {
					fingerCount = 0;
					recyclerFinger.setVisibility(View.GONE);
					return;
				}
				recyclerFinger.setVisibility(View.VISIBLE);
				adapter.setFingers(fingerList.getFinger_list());
				// The count comes from the response's own count field, not from the size of the
				// list.
				fingerCount = fingerList.getFinger_count();
			}
		});
	}

	@Override
	public void onImageMenuClick(ImageView menuView) {
		startAddFinger();
	}

	@OnClick(R.id.tv_add_finger)
	void addFinger() {
		startAddFinger();
	}

	private void startAddFinger() {
		// A positive value is a string resource to show instead of continuing; 0 or less opens the
		// guide.
		int errorTip = InstallLockUtils.getPowerTipRes(lock, fingerCount);
		if (errorTip > 0) {
			ToastUtils2.showToastById(errorTip);
		} else {
			// Logs the server count next to the adapter's item count; the two can differ when the
			// last response was empty.
			LogUtil2.logObject("finger_count: " + fingerCount + " * " + adapter.getItemCount());
			// The signed-in user's id from the account store goes along with the count;
			// FingerGuideActivity passes both on.
			ActivityAnimUtils.startActivityWithAnim(new Intent(this, FingerGuideActivity.class)
					.putExtra("finger_count", fingerCount).putExtra("user_id",
							LockStore.getAccountDb().getUserId()));
		}
	}
}
