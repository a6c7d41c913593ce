/*
 * Hosts a subclass-supplied fragment under a shared header that has a back arrow and a title.
 * onCreate runs in a fixed order: set the layout, look up the header views, route back-arrow
 * clicks through this activity, put the fragment into the content container, then call the
 * subclass's initAfterView. Because of that order, subclasses can already use mTvTitle in
 * initAfterView.
 */
package com.zalrezo.mobileanjianen.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalrezo.mobileanjianen.R;

/**
 * create desc: 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Back arrow in the header; its clicks go to onClick, which hands them to
     * onClickLeftBackArrow.
     */
    protected ImageButton mImageButton;

    protected TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since both lookups search this layout and would
        // return null otherwise.
        setContentView(R.layout.activity_base);
        initView();
        initEvent();
        localSwipeFragment();
        initAfterView();
    }


    /**
     * 替换Fragment
     */
    private void localSwipeFragment() {
        Fragment fg = newBaseFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes any fragment already in fl_content before adding the new one.
        ft.replace(R.id.fl_content, fg).commit();
    }


    private void initEvent() {
        mImageButton.setOnClickListener(this);
    }

    private void initView() {
        mImageButton = findViewById(R.id.image_button_back_left);
        mTvTitle = findViewById(R.id.tv_text_title);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view reaching this listener are ignored.
        if(v.getId() == R.id.image_button_back_left){
            onClickLeftBackArrow();
        }
    }

    /**
     * 点击左边返回箭头
     */
    protected abstract void onClickLeftBackArrow();


    /**
     * 实例化Fragment
     * @return Fragment
     */
    protected abstract Fragment newBaseFragment();

    /**
     * View初始化之后调用
     */
    protected abstract void initAfterView();
}
