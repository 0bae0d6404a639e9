package com.dordario.guild.module.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates initLayout, binds the @BindView fields, then calls
 * initView once per instance.
 */
public abstract class BaseFragment extends Fragment {

    // The root view is kept, so a fragment whose view is rebuilt (ViewPager) keeps its state and
    // its initView runs only once.
    private View rootView;

    public abstract int initLayout();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates, binds and runs initView once. Later calls reuse the view,
        // detaching it from its old parent first, because a view with a parent cannot be added
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(initLayout(), container, false);
            // Binding is to rootView, not to the activity's window.
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public void startAty(Class<?> cls) {
        startAty(cls, null);
    }

    public void startAty(Class<?> cls, Map<String, Object> map) {
        Intent intent = new Intent(getContext(), cls);
        BaseActivity.putExtras(intent, map);
        startActivity(intent);
    }

    /**
     * Result launches go through the fragment, so its own onActivityResult gets the answer.
     */
    public void startAtyForResult(Class<?> cls, int requestCode) {
        startAtyForResult(cls, requestCode, null);
    }

    /**
     * Extras follow the same type rules as BaseActivity.putExtras.
     */
    public void startAtyForResult(Class<?> cls, int requestCode, Map<String, Object> map) {
        Intent intent = new Intent(getContext(), cls);
        BaseActivity.putExtras(intent, map);
        startActivityForResult(intent, requestCode);
    }
}
