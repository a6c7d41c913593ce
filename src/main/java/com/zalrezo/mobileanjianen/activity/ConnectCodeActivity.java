/*
 * Screen for typing a connection code: it hosts ConnectCodeFragment under its own title and closes
 * on the back arrow, while the fragment sets the result and finishes it.
 */
package com.zalrezo.mobileanjianen.activity;

import android.support.v4.app.Fragment;

import com.zalrezo.mobileanjianen.R;
import com.zalrezo.mobileanjianen.fragment.ConnectCodeFragment;

/**
 * create desc: 连接码连接界面
 */
public class ConnectCodeActivity extends BaseActivity{
    @Override
    protected void onClickLeftBackArrow() {
        finish();
    }

    @Override
    protected Fragment newBaseFragment() {
        return ConnectCodeFragment.newInstance();
    }

    @Override
    protected void initAfterView() {
        mTvTitle.setText(R.string.connect_code_connect);
    }
}
