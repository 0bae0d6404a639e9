/*
 * Lists the app's download tasks in a RecyclerView through DownloadAdapter. initView restores
 * every task saved in the OkGo download database into OkDownload before the adapter is created and
 * filled. A long press removes a task, reloads the adapter and broadcasts the mobileRefresh and
 * allGame actions so other screens can update their buttons. The adapter's refresh callback asks
 * the hosting DownloadGameActivity to refresh its downloadedFragment, and onDestroy unregisters
 * the adapter.
 */
package com.dordario.guild.module.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.DownloadGameActivity;
import com.dordario.guild.module.home.adapter.DownloadAdapter;
import com.dordario.guild.module.home.adapter.DownloadGameAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.List;
import java.util.Map;

public class DownloadFragment extends BaseFragment {
    @BindView(R.id.recycler_download)
    RecyclerView recycler_download;

    private List<Map<String, String>> list;

    private DownloadAdapter adapterDownLoad;

    private DownloadGameAdapter adapter;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static DownloadFragment downloadFragment;

    @Override
    public int initLayout() {
        return R.layout.fragment_download;
    }

    /**
     * Double-checked lazy creation. The lock is DownloadGameActivity.class, the same one
     * DownloadH5Fragment.getInstance uses, so both creations serialize on it.
     */
    public static DownloadFragment getInstance() {
        if (downloadFragment == null) {
            synchronized (DownloadGameActivity.class) {
                if (downloadFragment == null) {
                    downloadFragment = new DownloadFragment();
                }
            }
        }
        return downloadFragment;
    }

    @Override
    public void initView() {
        initData();
    }

    private void initData() {

        List<Progress> progressList = DownloadManager.getInstance().getAll();
        OkDownload.restore(progressList);
        adapterDownLoad = new DownloadAdapter(getContext());

        // The same call with the same argument reloads the list after each removal below.
        adapterDownLoad.updateData(2);

        recycler_download.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_download.setAdapter(adapterDownLoad);

        adapterDownLoad.setOnItemLongClickListener(new DownloadAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position, DownloadTask task) {
                // The task is dropped from OkDownload first, then the adapter is reloaded so the
                // removed row disappears.
                task.remove(true);
                adapterDownLoad.updateData(2);
                //刷新其他界面的按钮
                Intent intentRefreshItem = new Intent();
                Intent intentRefreshItemAllGame = new Intent();
                intentRefreshItem.setAction("mobileRefresh");
                // Both broadcasts are skipped when the fragment is no longer attached to an
                // activity.
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intentRefreshItem);
                }
                intentRefreshItemAllGame.setAction("allGame");
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intentRefreshItemAllGame);
                }


            }
        });
        //刷新下载完成中的按钮
        adapterDownLoad.setOnItemRefreshClickListener(new DownloadAdapter.ItemRefreshClickListener() {
            @Override
            public void onClick() {
                // The cast assumes the host is DownloadGameActivity; any other host throws
                // ClassCastException. A detached fragment yields null and nothing happens.
                DownloadGameActivity activity = (DownloadGameActivity) getActivity();

                if (activity != null) {
                    activity.downloadedFragment.setRefresh();
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // adapterDownLoad is only set in initData, so this relies on initView having run.
        adapterDownLoad.unRegister();
    }
}
