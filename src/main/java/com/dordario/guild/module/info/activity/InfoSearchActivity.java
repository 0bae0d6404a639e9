/*
 * Lets the user type a keyword and search articles; each result row opens InfoDetailsActivity for
 * its id. The right-hand text button acts as cancel or as search, depending on model, which
 * afterTextChanged sets from whether the box is empty. A search starts from the keyboard's search
 * action or from that button in search mode. It posts the trimmed text, then replaces the contents
 * of showData, the list the adapter holds, and switches between the list and the empty image. The
 * screen reuses the shop search layout, so the ids it looks up must exist there.
 */
package com.dordario.guild.module.info.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.ApiManager;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.KeyBoardUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.info.adapter.InfoSearchAdapter;
import com.dordario.guild.module.info.bean.SearchInformationBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索资讯（与商城搜索同一布局），点击进入资讯详情
 */
public class InfoSearchActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_search;
    private TextView tv_search;
    private RecyclerView search_recycler;
    private ImageView img_empty;
    /**
     * The value starts at 0 to match the empty box, and only afterTextChanged changes it
     * afterwards.
     */
    private int model = 0;//0 取消，1 搜索
    private InfoSearchAdapter adapter;
    /**
     * The adapter holds this same list, so updates go through clear and addAll and the field is
     * never reassigned.
     */
    private List<SearchInformationBean.DataBean.SearchInformationListBean> showData = new ArrayList<>();

    @Override
    public int initLayout() {
        return R.layout.activity_shop_search;
    }

    @Override
    public void initView() {
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        search_recycler = (RecyclerView) findViewById(R.id.search_recycler);
        img_empty = (ImageView) findViewById(R.id.img_empty);
        findViewById(R.id.img_back).setOnClickListener(this);
        tv_search.setOnClickListener(this);
        search_recycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new InfoSearchAdapter(mContext, showData);
        search_recycler.setAdapter(adapter);
        adapter.OnItemOnclick(new InfoSearchAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                Map<String, Object> map = new HashMap<>();
                // The position indexes showData, the adapter's own list, so the tapped row and the
                // id match.
                map.put("InformationID", showData.get(position).getID());
                startAty(InfoDetailsActivity.class, map);
            }
        });
        KeyBoardUtils.showSoftKeyBoardDelay(et_search, 800);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, typing "a" switches the label to search and sets model to 1;
                // deleting back to an empty box restores cancel and 0.
                if (TextUtil.isEmpty(editable.toString())) {
                    tv_search.setText(R.string.cancel);
                    model = 0;
                } else {
                    tv_search.setText(R.string.search);
                    model = 1;
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action leaves it to the default handling. This path searches even when the box
                // is empty, sending an empty keyword.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    initSearch();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back icon always closes the screen, while the text button closes it only in cancel
        // mode. For example, with "abc" typed, model is 1, so tapping the text button runs a
        // search instead.
        if (view.getId() == R.id.img_back || model == 0) {
            finishAty();
        } else {
            initSearch();
        }
    }

    private void initSearch() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "appinformationsearch");
        // The text is trimmed before sending, so "  abc " is sent as "abc".
        map.put("Search", et_search.getText().toString().trim());
        OkGoUtils.getInstance().POST(ApiManager.URL, null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {

            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                SearchInformationBean bean = new Gson().fromJson(json, SearchInformationBean.class);
                // Old results are cleared before the check, so a failed or empty reply never
                // leaves earlier results on screen.
                showData.clear();
                // An empty result list is handled the same as a missing one or a nonzero code: the
                // list is hidden and the empty image is shown.
                if (bean.getCode() == 0 && bean.getData() != null && bean.getData().getSearchInformationList() != null && bean.getData().getSearchInformationList().size() > 0) {
                    showData.addAll(bean.getData().getSearchInformationList());
                    search_recycler.setVisibility(View.VISIBLE);
                    img_empty.setVisibility(View.GONE);
                } else {
                    search_recycler.setVisibility(View.GONE);
                    img_empty.setVisibility(View.VISIBLE);
                }
                // The adapter is notified on both branches, so it also picks up the cleared list.
                adapter.notifyDataSetChanged();
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {

            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }
}
