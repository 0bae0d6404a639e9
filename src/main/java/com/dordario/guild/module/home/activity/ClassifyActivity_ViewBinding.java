/*
 * Binds ClassifyActivity's views by id and wires its back button in the ButterKnife form: the
 * constructor looks up five required views, casts them into the activity's fields and sends
 * image_back clicks through a debouncing listener to clickClassify. unbind reverses all of it.
 */
package com.dordario.guild.module.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordario.guild.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.apmem.tools.layouts.FlowLayout;

public class ClassifyActivity_ViewBinding implements Unbinder {
    private ClassifyActivity target;

    private View imageBackView;

    @UiThread
    public ClassifyActivity_ViewBinding(ClassifyActivity target) {
        // With no root view given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClassifyActivity_ViewBinding(final ClassifyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or has the
        // wrong view type.
        target.more_recycler = Utils.findRequiredViewAsType(source, R.id.more_recycler, "field 'more_recycler'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.classicsFooter = Utils.findRequiredViewAsType(source, R.id.classicsFooter, "field 'classicsFooter'", ClassicsFooter.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
        target.img_empty = Utils.findRequiredViewAsType(source, R.id.img_empty, "field 'img_empty'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.image_back, "method 'clickClassify'");
        // The back view is kept so unbind can remove its click listener.
        imageBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickClassify();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.more_recycler = null;
        target.smartRefresh = null;
        target.classicsFooter = null;
        target.flowLayout = null;
        target.img_empty = null;

        imageBackView.setOnClickListener(null);
        imageBackView = null;
    }
}
