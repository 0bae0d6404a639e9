/*
 * Lets the user pick an entry from a two-column list and hands its id and type name back to the
 * caller. The left column (showData) is loaded once from the productscreen action with an empty
 * CorrelationID. Tapping a category marks it selected and requests that category's sub-entries
 * into the right column (showList). The search box instead requests sub-entries by name, with an
 * empty CorrelationID. Every request carries the ProductType taken from the launching Intent.
 * Tapping a right-column row sets RESULT_OK and finishes.
 */
package com.dordario.guild.module.shop.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dordario.guild.R;
import com.dordario.guild.core.http.OkGoUtils;
import com.dordario.guild.core.util.KeyBoardUtils;
import com.dordario.guild.core.util.TextUtil;
import com.dordario.guild.core.util.ToastUtils;
import com.dordario.guild.core.view.dialog.ProgressDialog;
import com.dordario.guild.module.base.BaseActivity;
import com.dordario.guild.module.shop.adapter.PropGameClassAdapter;
import com.dordario.guild.module.shop.adapter.PropGameNameAdapter;
import com.dordario.guild.module.shop.bean.ClassBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *分类
 */
public class PropSelectActivity extends BaseActivity {

    @BindView(R.id.recycler_class)
    RecyclerView recycler_class;
    @BindView(R.id.recycler_name)
    RecyclerView recycler_name;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_search)
    TextView tv_search;
    private PropGameNameAdapter nameAdapter;
    private PropGameClassAdapter classAdapter;
    private ProgressDialog progressDialog;
    /**
     * Same object as the activity itself; it is used as the context for the layout managers and
     * adapters built in initView.
     */
    private Context context =this;
    /**
     * Left-column rows. The class adapter is given this list, and the code changes it in place and
     * then calls notifyDataSetChanged instead of replacing it.
     */
    private List<ClassBean.DataBean.CategoryBean> showData =new ArrayList<>();
    /**
     * Right-column rows. Like showData, it is edited in place, and item taps read from it by
     * position.
     */
    private List<ClassBean.DataBean.CategorySubBean> showList =new ArrayList<>();
    private String search;
    /**
     * Read from the launching Intent in initView, defaulting to 0 when absent, and sent as a
     * string with both kinds of request.
     */
    private int ProductType =0;
    /**
     * Only the text watcher in btnListener sets it: an empty box gives 0 and any text gives 1.
     */
    private int model =0;//0 取消，1 搜索

    @Override
    public int initLayout() {
        return R.layout.fragment_prop_select;
    }

    @Override
    public void initView() {
        // Must be read before initData runs at the end of initView, because the first request
        // already sends it.
        ProductType =getIntent().getIntExtra("ProductType",0);
        recycler_class.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        classAdapter =new PropGameClassAdapter(context,showData);
        recycler_class.setItemAnimator(new DefaultItemAnimator());
        recycler_class.setAdapter(classAdapter);

        //第二列
        recycler_name.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        nameAdapter =new PropGameNameAdapter(context,showList);
        recycler_name.setItemAnimator(new DefaultItemAnimator());
        recycler_name.setAdapter(nameAdapter);

        // A right-column tap returns the chosen sub-entry. The position indexes showList, so
        // showList must match what nameAdapter is currently drawing.
        nameAdapter.OnItemOnclick(new PropGameClassAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                Intent i =new Intent();
                // The caller receives the sub-entry's id under "result" and its type name under
                // "gameName".
                i.putExtra("result",showList.get(position).getId());
                i.putExtra("gameName",showList.get(position).getTypeName());
                setResult(Activity.RESULT_OK, i);
                finishAty();
            }
        });

        classAdapter.OnItemOnclick(new PropGameClassAdapter.OnItemOnclick() {
            @Override
            public void setOnclickItem(View view, int position) {
                // Emptied before the request, so the old second column is gone while the reply is
                // awaited.
                showList.clear();
                nameAdapter.notifyDataSetChanged();
                // Single selection: every row's state is cleared before the tapped row is set, so
                // only the tapped row stays marked after the refresh.
                for (int i = 0; i < showData.size(); i++) {
                    showData.get(i).setState(false);
                }
                showData.get(position).setState(true);
                classAdapter.notifyDataSetChanged();
                // Asks for the tapped category's sub-entries by its id, with an empty Name.
                initGame(showData.get(position).getId(),"");
            }
        });
        // Loads the left column; an empty CorrelationID is what this screen sends for the
        // top-level list.
        initData("");
        btnListener();
    }

    @OnClick({
        R.id.tv_search,R.id.tv_transparent
    })
    void changeProp(View view) {
        switch (view.getId()) {
            case R.id.tv_transparent:
                finishAty();
                break;
            case R.id.tv_search:
                // With an empty box the button acts as cancel and closes the screen without
                // setting a result. With text it runs the same trimmed name search as the
                // keyboard's search key.
                if (model == 0) {
                    finishAty();
                }else if (model ==1){
                    search = et_search.getText().toString().trim();
                    initGame("",search);
                }
                break;
        }


    }

    /**
     * Posts the productscreen action and fills the left column from data.category. When the reply
     * has code 0, non-null data and a non-empty category list, its rows are appended to showData.
     * Otherwise showData is emptied and a toast is shown. The dialog opened in onLoading is
     * dismissed on both the success and error paths, and the network-failure callback does
     * nothing.
     */
    private void initData(String CorrelationID){
        Map<String,Object> map =new HashMap<>();
        map.put("action","productscreen");
        map.put("ProductType",String.valueOf(ProductType));
        map.put("CorrelationID",CorrelationID);
        map.put("Name","");
        OkGoUtils.getInstance().POST("https://api.shopservice.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                // Stored in the field that initGame also uses, so each callback dismisses
                // whichever dialog the field currently holds.
                progressDialog = ProgressDialog.show(mContext,
                        "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                ClassBean classBean =new Gson().fromJson(json,ClassBean.class);
                if (classBean.getCode()==0 && classBean.getData()!=null && classBean.getData().getCategory().size()>0){
                    showData.addAll(classBean.getData().getCategory());
                    classAdapter.notifyDataSetChanged();
                }else {
                    showData.clear();
                    classAdapter.notifyDataSetChanged();
                    ToastUtils.getInstance().toast("暂无数据");
                }
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                ToastUtils.getInstance().toast("暂无数据");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }


    /**
     * Same request as initData, but it fills the right column from data.categorySub. A category
     * tap calls it with an id and an empty Name; a search calls it with an empty id and the
     * trimmed box text. Any reply without sub-entries empties showList and shows a toast, so a
     * search with no matches leaves the right column blank.
     */
    private void initGame(String CorrelationID,String Name){
        Map<String,Object> map =new HashMap<>();
        map.put("action","productscreen");
        map.put("ProductType",String.valueOf(ProductType));
        map.put("CorrelationID",CorrelationID);
        map.put("Name",Name);
        OkGoUtils.getInstance().POST("https://api.shopservice.example/WS/MobileInterface.ashx", null, map, new OkGoUtils.onLoadingPage() {
            @Override
            public void onLoading() {
                progressDialog = ProgressDialog.show(mContext,
                        "加载中", false, null);
            }
        }, new OkGoUtils.onSuccessResult() {
            @Override
            public void onSuccess(String json) {
                ClassBean classBean =new Gson().fromJson(json,ClassBean.class);
                if (classBean.getCode()==0 && classBean.getData()!=null && classBean.getData().getCategorySub()!=null && classBean.getData().getCategorySub().size()!=0){
                    // Clearing before adding means each reply replaces the right column rather
                    // than adding to it.
                    showList.clear();
                    showList.addAll(classBean.getData().getCategorySub());
                    nameAdapter.notifyDataSetChanged();
                }else {
                    showList.clear();
                    nameAdapter.notifyDataSetChanged();
                    ToastUtils.getInstance().toast("暂无数据");

                }

                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        }, new OkGoUtils.onErrorResult() {
            @Override
            public void onError(String errorMsg) {
                if (progressDialog!=null){
                    progressDialog.dismiss();
                }
                ToastUtils.getInstance().toast("数据异常");
            }
        }, new OkGoUtils.onErrorNetResult() {
            @Override
            public void onErrorNet() {

            }
        });
    }

    /**
     * Opens the soft keyboard after an 800 ms delay. It also ties the button's label and model to
     * whether the box is empty, and wires the keyboard's search action to the same name search as
     * the button.
     */
    private void btnListener(){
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
                // Example: typing "a" switches the button to search and sets model to 1; deleting
                // back to an empty box restores cancel and sets model to 0.
                if (TextUtil.isEmpty(editable.toString())) {
                    tv_search.setText(R.string.cancel);
                    model =0;
                } else {
                    tv_search.setText(R.string.search);
                    model =1;
                }
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returning true consumes the search action; any other action returns false and is
                // left to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search = et_search.getText().toString().trim();
                    initGame("",search);
                    return true;
                }
                return false;
            }
        });
    }

}
