/*
 * Lists finished downloads in a RecyclerView through a DownloadFinishAdapter, built when the view
 * is set up and rebuilt on each setRefresh call. A long press on a row removes that download task,
 * reloads the rows and sends two broadcasts. One shared instance is handed out by getInstance, and
 * onDestroy unregisters the adapter.
 */
package com.dordario.guild.module.home.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dordario.guild.R;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.DownloadGameActivity;
import com.dordario.guild.module.home.adapter.DownloadFinishAdapter;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.util.List;
import java.util.Map;

public class DownloadedFragment extends BaseFragment {

    /**
     * Created lazily by getInstance on its first call and then returned to every later caller.
     */
    private static DownloadedFragment downloadedFragment;
    @BindView(R.id.recycler_download)
    RecyclerView recycler_download;
    private List<Map<String, String>> list;

    @Override
    public int initLayout() {
        return R.layout.fragment_download;
    }

    /**
     * The null test is repeated inside the lock so that two threads passing the first test
     * together still create only one fragment; the lock is the DownloadGameActivity class object.
     */
    public static DownloadedFragment getInstance() {
        if (downloadedFragment == null) {
            synchronized (DownloadGameActivity.class) {
                if (downloadedFragment == null) {
                    downloadedFragment = new DownloadedFragment();
                }
            }
        }
        return downloadedFragment;
    }

    @Override
    public void initView() {
        initData();
    }

    /**
     * Passes every saved progress record to OkDownload.restore before making a new adapter. Each
     * call replaces both the adapter and the layout manager, which is how setRefresh rebuilds the
     * list.
     */
    private void initData() {
        List<Progress> progressList = DownloadManager.getInstance().getAll();
        OkDownload.restore(progressList);
        adapterDownLoad = new DownloadFinishAdapter(getContext());
        adapterDownLoad.updateData(1);
        recycler_download.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_download.setAdapter(adapterDownLoad);
        // After removing the task, the rows are reloaded with the same argument used at setup.
        // Then the broadcasts with actions "mobileRefresh" and "allGame" go out, and each send is
        // skipped while the fragment has no activity.
        adapterDownLoad.setOnItemLongClickListener(new DownloadFinishAdapter.OnItemLongClickListener() {
            @Override
            public void onClick(int position, DownloadTask task) {
                task.remove(true);
                adapterDownLoad.updateData(1);
                Intent intentRefreshItem = new Intent();
                Intent intentRefreshItemAllGame = new Intent();
                intentRefreshItem.setAction("mobileRefresh");
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intentRefreshItem);
                }
                intentRefreshItemAllGame.setAction("allGame");
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intentRefreshItemAllGame);
                }
            }
        });
    }

    /**
     * Assigned only in initData; onDestroy calls unRegister on it, so initData must have run
     * through initView first.
     */
    private DownloadFinishAdapter adapterDownLoad;

    /**
     * Reruns the whole setup: the restore, a new adapter and a new listener.
     */
    public void setRefresh() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapterDownLoad.unRegister();
    }
}
