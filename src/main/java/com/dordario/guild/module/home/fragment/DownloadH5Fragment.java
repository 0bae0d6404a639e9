/*
 * Lists H5 web games stored in the greenDAO database. initView loads every WebGame row into
 * webGameList and hands that list to DownloadedH5GameAdapter. A tap opens WebviewH5GameActivity
 * with the row's download URL under the key url. A long press deletes the row from the database
 * and the list, then refreshes the adapter. getInstance creates one shared instance lazily.
 */
package com.dordario.guild.module.home.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evrarex.aserbaosandroid.functions.database.greenDao.db.DaoSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dordario.guild.R;
import com.dordario.guild.core.MyApplication;
import com.dordario.guild.core.http.WebGame;
import com.dordario.guild.module.base.BaseFragment;
import com.dordario.guild.module.home.activity.DownloadGameActivity;
import com.dordario.guild.module.home.activity.WebviewH5GameActivity;
import com.dordario.guild.module.home.adapter.DownloadedH5GameAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadH5Fragment extends BaseFragment {
    @BindView(R.id.recycler_download)
    RecyclerView recycler_download;

    private List<Map<String, String>> list;

    private DownloadedH5GameAdapter adapter;
    private RequestManager glide;

    private List<WebGame> webGameList;

    private static DownloadH5Fragment downloadH5Fragment;

    @Override
    public int initLayout() {
        return R.layout.fragment_download;
    }

    /**
     * Same double-checked creation as DownloadFragment, locking on DownloadGameActivity.class.
     */
    public static DownloadH5Fragment getInstance() {
        if (downloadH5Fragment == null) {
            synchronized (DownloadGameActivity.class) {
                if (downloadH5Fragment == null) {
                    downloadH5Fragment = new DownloadH5Fragment();
                }
            }
        }
        return downloadH5Fragment;
    }

    @Override
    public void initView() {
        glide = Glide.with(this);
        // The Application must be MyApplication, which supplies the DaoSession, and getActivity()
        // must be non-null here.
        DaoSession daoSession = ((MyApplication)(getActivity().getApplication())).getDaoSession();
        // Loaded once per initView, so rows added to the database later appear only after the view
        // is set up again.
        webGameList = daoSession.loadAll(WebGame.class);
        recycler_download.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        adapter = new DownloadedH5GameAdapter(getActivity(), webGameList, glide);
        recycler_download.setItemAnimator(new DefaultItemAnimator());

        recycler_download.setAdapter(adapter);

        adapter.OnDownloadOnclick(new DownloadedH5GameAdapter.OnDownloadOnclick() {
            @Override
            public void setOnclickDownload(View view, int position)
            {

                Map<String, Object> map = new HashMap<>();
                // position indexes webGameList, which must stay in step with the adapter's rows.
                map.put("url", webGameList.get(position).getDownLoadUrl());

                //启动H5游戏
                startAty(WebviewH5GameActivity.class,map);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                DaoSession daoSession = ((MyApplication)(getActivity().getApplication())).getDaoSession();
                // A null entry is not passed to delete but is still removed from the list below.
                if (webGameList.get(position) != null){
                    daoSession.delete(webGameList.get(position));
                }
                webGameList.remove(position);
                // A whole-list refresh after the removal, so later positions line up with
                // webGameList again.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
