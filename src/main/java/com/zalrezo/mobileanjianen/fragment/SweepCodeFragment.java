/*
 * Scan logic: a preview callback registered with the shared CameraInterface passes each camera
 * frame to SweepCodePresenter, which reports decoded text through SweepCodeHandler. The handler
 * parses "prefix:content". A "connCode" prefix with six digits is returned as connect type 2. A
 * "lanCode" prefix has its last character dropped and is returned as type 1. Anything else shows
 * an error toast and resets the presenter's isLock. Accepted results go back to the host activity
 * as extras, and the activity is then finished.
 */
package com.zalrezo.mobileanjianen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.eagleeye.commonlib.utils.ToastUtils;
import com.zalrezo.mobileanjianen.R;
import com.zalrezo.mobileanjianen.presenter.SweepCodePresenter;
import com.zalrezo.mobileanjianen.sweep.CameraInterface;
import com.zalrezo.mobileanjianen.utils.AppUtils;

import java.lang.ref.WeakReference;

/**
 * create desc: 扫码fragment
 */
public class SweepCodeFragment extends Fragment {

    private View mScanCodeRootView;
    private SweepCodePresenter mSweepCodePresenter;
    private SweepCodeHandler mHandler;
    public static final int SWEEP_CODE_RESULT = 110;
    private static final String WAN_CONNECT = "connCode";
    private static final String LAN_CONNECT = "lanCode";

    public static SweepCodeFragment newInstance() {
        return new SweepCodeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sweep_code, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // The handler is built first because the presenter takes it, and the camera callback is
        // set last so mSweepCodePresenter is assigned before any frame uses it.
        mHandler = new SweepCodeHandler(this);
        mSweepCodePresenter = new SweepCodePresenter(mHandler);
        CameraInterface.getInstance().setCallBack(previewCb);
    }

    /**
     * 初始化View视图
     */
    private void initView(View view) {
        mScanCodeRootView = view.findViewById(R.id.sweep_code_ry);
    }


    /**
     * Forwards every preview frame, together with the root scan view, to the presenter.
     */
    private Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            mSweepCodePresenter.onPreviewFrame(data, camera, mScanCodeRootView);
        }
    };


    /**
     * 扫码结果处理
     *
     * @param result      扫码结果
     * @param connectType 连接类型，1局域网，2广域网
     */
    private void sweepResultHandler(String result, int connectType) {
        // If the fragment is detached, nothing is returned and isLock keeps its current value.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("sweep_code", result);
            intent.putExtra("connect_type", connectType);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages keeps handleMessage from acting on this fragment after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private static class SweepCodeHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed fragment reachable.
         */
        private WeakReference<SweepCodeFragment> mFragmentWeakReference;

        private SweepCodeHandler(SweepCodeFragment fragment) {
            mFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            SweepCodeFragment fragment = mFragmentWeakReference.get();
            if (fragment != null) {
                // The text is cast to String, so msg.obj must hold one.
                String scanResult = (String) msg.obj;
                Log.e("zzz", "SweepCodeFragment--result-" + scanResult);
                // E.g. "connCode:123456" splits into ["connCode", "123456"], while "abc" gives one
                // element and is rejected; parts after the second are ignored.
                String[] resultArray = scanResult.split(":");
                if (resultArray.length <= 1) {
                    ToastUtils.showLong(R.string.sweep_code_result_error);
                    // isLock is reset to false only on rejected results; accepted ones finish the
                    // activity instead.
                    fragment.mSweepCodePresenter.isLock = false;
                    return;
                }
                String connectPrefix = resultArray[0];
                String content = resultArray[1];
                Log.e("zzz", "SweepCodeFragment--handleMessage-" + content + ",---connectPrefix--" + connectPrefix);
                // WAN needs exactly six digits: "connCode:123456" is accepted, but
                // "connCode:12345" falls through to the error branch.
                if (TextUtils.equals(connectPrefix, WAN_CONNECT) && content.length() == 6 && AppUtils.isNumeric(content)) {//广域网
                    fragment.sweepResultHandler(content, 2);
                } else if (TextUtils.equals(connectPrefix, LAN_CONNECT)) {
                    // LAN content loses its last character and gets no length or digit check, e.g.
                    // "lanCode:abcd9" returns "abcd".
                    String connectCode = content.substring(0, content.length() - 1);
                    Log.e("zzz", "SweepCodeFragment--handleMessage--" + connectCode);
                    fragment.sweepResultHandler(connectCode, 1);
                } else {
                    ToastUtils.showLong(R.string.sweep_code_result_error);
                    fragment.mSweepCodePresenter.isLock = false;
                }
            }
        }
    }
}
