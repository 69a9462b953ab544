/*
 * Lists the stored passwords of the current lock and leads to adding one or opening one. initData
 * looks up the lock, hides the empty and error views, sets up a vertical RecyclerView with its
 * adapter and shows a loading indicator. Each onResume fetches the list again, so coming back from
 * the add or details screens refreshes it. The response decides whether the list, empty or error
 * view is visible and updates the custom password count, which stops adding at 30. Tapping a row
 * passes that password to the details screen in a bundle.
 */
package cn.lorbevio.taldabex.igosdk.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.lorbevio.taldabex.igosdk.R;
import cn.lorbevio.taldabex.igosdk.bean.Lock;
import cn.lorbevio.taldabex.igosdk.bean.result.PwdResult;
import cn.lorbevio.taldabex.igosdk.bean.result.PwdResult.Pwd;
import cn.lorbevio.taldabex.igosdk.api.PasswordApi;
import cn.lorbevio.taldabex.igosdk.storage.LockStore;
import cn.lorbevio.taldabex.igosdk.adapter.PwdAdapter;
import cn.lorbevio.taldabex.igosdk.enums.PageState;
import cn.lorbevio.taldabex.igosdk.mvp.network.UiObserver;
import cn.lorbevio.taldabex.igosdk.mvp.ui.base.BaseActivity;
import cn.lorbevio.taldabex.igosdk.util.ActivityAnimUtils;
import cn.lorbevio.taldabex.igosdk.util.ToastUtils2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class PwdListActivity extends BaseActivity {
    @BindView(R.id.rlv_pwd_list)
    RecyclerView mPwdRLv;
    @BindView(R.id.rl_pwd_get_pwd_fail)
    LinearLayout mGetPwdFailLayout;
    @BindView(R.id.rl_pwd_no_pwd_layout)
    RelativeLayout mNoPwdLayout;
    @BindView(R.id.ll_pwd_add_pwd)
    LinearLayout mAddPwdLayout;
    private PwdAdapter adapter;
    private ArrayList<Pwd> pwdList;
    private Lock lock;
    /**
     * Stays 0 until a list has loaded, so adding is allowed before the first response.
     */
    private int customPwdCount;
    private final int maxPwdCount = 30;

    private void loadPwdList() {
        PasswordApi.listPasswords(lock.getLockId(), new UiObserver<PwdResult>(PwdResult.class, this) {
            @Override
            public void onStart(Disposable disposable) {
            }

            @Override
            public void onError2(String errorCode, String errorMsg) {
                // Closes the loading dialog and shows the error view, and tapping that view
                // retries through reGetPwdList.
                PwdListActivity.this.dismissDialog();
                showPageState(PageState.SHOW_ERROR_PAGE);
            }

            @Override
            public void onData(PwdResult result) {
                PwdListActivity.this.dismissDialog();
                // A null result leaves every view as it was and keeps the previous count.
                if (result != null) {
                    // The add icon appears in the menu only after a successful load.
                    setMenuIcon(R.drawable.igo_add);
                    // The count arrives as a string, e.g. "12" becomes 12, and goToAddPwd compares
                    // it with maxPwdCount.
                    customPwdCount = Integer.parseInt(result.getCustom_pwd_count());
                    pwdList = (ArrayList<Pwd>) result.getPwd_list();
                    // An empty list shows the empty view and does not pass the list to the
                    // adapter.
                    if (pwdList.size() > 0) {
                        adapter.setPwds(pwdList);
                        showPageState(PageState.SHOW_LIST_PAGE);
                    } else {
                        showPageState(PageState.SHOW_EMPTY_PAGE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.ll_pwd_add_pwd)
    void addPwd() {
        goToAddPwd();
    }

    @OnClick(R.id.rl_pwd_get_pwd_fail)
    void reGetPwdList() {
        loadPwdList();
    }

    private void goToAddPwd() {
        // Example: with 29 custom passwords the add screen opens, while at 30 a toast says no more
        // can be added.
        if (customPwdCount < maxPwdCount) {
            ActivityAnimUtils.startActivityWithAnim(new Intent(PwdListActivity.this, PwdAddCommonActivity.class));
        } else {
            ToastUtils2.showToastById(R.string.igo_no_more_common_pwd_f2_hint);
        }
    }

    /**
     * Uses the same keys that PwdEditNameActivity reads: "pwdData" holds a bundle, and "pwd"
     * inside it holds the serializable password.
     */
    private void openPwdDetails(Pwd pwd) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("pwd", pwd);
        Intent intent = new Intent();
        intent.putExtra("pwdData", bundle);
        intent.setClass(this, PwdDetailsCommonActivity.class);
        ActivityAnimUtils.startActivityWithAnim(intent);
    }

    /**
     * Each named state makes exactly one of the three views visible. Any other state hides all
     * three.
     */
    private void showPageState(PageState pageState) {
        switch (pageState) {
            case SHOW_EMPTY_PAGE:
                mGetPwdFailLayout.setVisibility(View.GONE);
                mNoPwdLayout.setVisibility(View.VISIBLE);
                mPwdRLv.setVisibility(View.GONE);
                break;
            case SHOW_ERROR_PAGE:
                mGetPwdFailLayout.setVisibility(View.VISIBLE);
                mNoPwdLayout.setVisibility(View.GONE);
                mPwdRLv.setVisibility(View.GONE);
                break;
            case SHOW_LIST_PAGE:
                mGetPwdFailLayout.setVisibility(View.GONE);
                mNoPwdLayout.setVisibility(View.GONE);
                mPwdRLv.setVisibility(View.VISIBLE);
                break;
            default:
                mGetPwdFailLayout.setVisibility(View.GONE);
                mNoPwdLayout.setVisibility(View.GONE);
                mPwdRLv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up passwords added, renamed or removed on screens opened from this
        // list.
        loadPwdList();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pwd_list);
    }

    @Override
    public void onImageMenuClick(ImageView imageView) {
        super.onImageMenuClick(imageView);
        // The menu icon and the add layout both go through the same count check.
        goToAddPwd();
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.igo_pwd);
    }

    @Override
    public void initData() {
        lock = LockStore.getCurrentLockOrRedirect();
        mNoPwdLayout.setVisibility(View.GONE);
        mGetPwdFailLayout.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new PwdAdapter();
        mPwdRLv.setLayoutManager(manager);
        mPwdRLv.setAdapter(adapter);
        adapter.setOnPwdClickListener(new PwdAdapter.OnPwdClickListener() {
            @Override
            public void onPwdClick(Pwd pwd) {
                openPwdDetails(pwd);
            }
        });
        // The loading indicator stays up until loadPwdList gets a result or an error.
        showLoading("");
    }
}
