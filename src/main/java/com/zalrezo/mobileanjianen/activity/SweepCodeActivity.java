/*
 * Camera scan screen: it hosts SweepCodeFragment under the scan title and closes on the back
 * arrow, while the fragment delivers the scanned code as the result.
 */
package com.zalrezo.mobileanjianen.activity;

import android.support.v4.app.Fragment;

import com.zalrezo.mobileanjianen.R;
import com.zalrezo.mobileanjianen.fragment.SweepCodeFragment;

/**
 * create desc: 扫码界面
 */
public class SweepCodeActivity extends BaseActivity{

    @Override
    protected void onClickLeftBackArrow() {
        finish();
    }

    @Override
    protected Fragment newBaseFragment() {
        return SweepCodeFragment.newInstance();
    }

    @Override
    protected void initAfterView() {
        mTvTitle.setText(R.string.scan_sweep_code);
    }
}
