/*
 * Input form for a six-digit connection code. Once the view exists, it limits the custom edit text
 * to 6 visible characters and opens the soft keyboard, and each keystroke sets the underline to
 * light gray. Tapping the connect button hides the keyboard and validates the input. Empty,
 * wrong-length or non-numeric input each show a toast. A valid code goes back to the host activity
 * as the "sweep_code" extra with RESULT_OK, and the activity is then finished.
 */
package com.zalrezo.mobileanjianen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalrezo.eagleeye.commonlib.utils.ToastUtils;
import com.zalrezo.mobileanjianen.R;
import com.zalrezo.mobileanjianen.sweep.view.InputPasswordEditText;
import com.zalrezo.mobileanjianen.utils.AppUtils;

/**
 * create desc: 输入连接码fragment
 */
public class ConnectCodeFragment extends Fragment {

    /**
     * Custom code editor; submission is read from its text on the button tap, not from its
     * listener.
     */
    private InputPasswordEditText mConnectEditText;
    private TextView mTvConnect;


    public static ConnectCodeFragment newInstance() {
        return new ConnectCodeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connect_code,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // initAfterView must come after initView, since it configures the views looked up there
        // and would fail on nulls.
        initAfterView();
        initEvent();
    }

    private void initEvent() {
        mConnectEditText.setOnInputListener(new InputPasswordEditText.OnInputListener() {
            @Override
            public void onInput(String text, int count) {
                // Every keystroke sets the underline to a fixed light gray, whatever color it had
                // before.
                mConnectEditText.setEditLineColor(Color.parseColor("#dddddd"));
            }

            @Override
            public void onFinish(String pwd) {

            }
        });
        mTvConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden on every tap, whether or not the code passes.
                hideKeyboard();
                String inputContent = mConnectEditText.getText().toString();
                if (TextUtils.isEmpty(inputContent)) {
                    ToastUtils.showLong(getString(R.string.connect_code_null_hint));
                } else if (inputContent.length() != 6) {
                    ToastUtils.showLong(getString(R.string.connect_code_length_error_hint));
                } else {
                    // A detached fragment with no activity also gets the error toast instead of
                    // calling setResult on null.
                    if (!AppUtils.isNumeric(inputContent) || getActivity() == null) {
                        ToastUtils.showLong(getString(R.string.error_connect_code_hint));
                    } else {
                        Intent intent = new Intent();
                        // Unlike the scan flow, no connect_type extra is added here.
                        intent.putExtra("sweep_code", inputContent);
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        });
    }

    private void initAfterView() {
        // The limit of 6 matches the exact-length check in the click handler.
        mConnectEditText.setMaxLength(6);
        mConnectEditText.setTextVisibility(true);
        mConnectEditText.setMargin(10);
        showKeyboard();
    }

    private void initView(@NonNull View view) {
        mConnectEditText = view.findViewById(R.id.et_input_connect);
        mTvConnect = view.findViewById(R.id.tv_start_connect);
    }

    private void showKeyboard() {
        if (mConnectEditText != null) {
            // Focusable in touch mode lets requestFocus succeed, so that showSoftInput targets
            // this view.
            mConnectEditText.setFocusable(true);
            mConnectEditText.setFocusableInTouchMode(true);
            mConnectEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) mConnectEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mConnectEditText, 0);
            }
        }
    }


    private void hideKeyboard() {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The decor view's token is used so the keyboard is hidden whichever view in the
                // window has focus.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }
}
