/*
 * Shows saved translation history in a list that grows by one page each time the user pulls to
 * refresh. getHistorys reads the page numbered nowPageNum, turns each row into a HistoryItem and
 * inserts it at the front of historyList, which the adapter is built from; the swipe handler moves
 * to the next page, fetches it and then notifies the adapter.
 */
package com.aldevik.translator.ui.setting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aldevik.translator.R;
import com.aldevik.translator.adapter.HistoryItemAdapter;
import com.aldevik.translator.data.HistoryModel;
import com.aldevik.translator.data.HistoryRepository;
import com.aldevik.translator.model.HistoryItem;
import com.aldevik.translator.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends AppCompatActivity{
    @BindView(R.id.history_recycler_view)
    RecyclerView hisRecyclerView;
    @BindView(R.id.history_swipe_view)
    SwipeRefreshLayout hisSwipeView;
    @BindView(R.id.swipe_hint)
    TextView swipeHint;
    private List<HistoryItem> historyList = new ArrayList<>();
    private HistoryItemAdapter adapter;
    private int nowPageNum;
    private boolean isEnd;
    private final int pageSize =10;
    private ToastUtil toastUtil;
    private List<HistoryModel> historyModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        toastUtil=new ToastUtil(this);

        nowPageNum=1;
        isEnd=false;
        // The first page is loaded before the adapter exists, so the adapter starts with those
        // rows.
        getHistorys();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);

        try{
            hisRecyclerView.setLayoutManager(layoutManager);
            adapter = new HistoryItemAdapter(historyList);
            hisRecyclerView.setAdapter(adapter);
            // Scrolls to the bottom of the list, the end opposite to where each newly loaded page
            // is inserted.
            int lastPosition = adapter.getItemCount()-1;
            hisRecyclerView.smoothScrollToPosition(lastPosition);
            hisSwipeView.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);
            hisSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The page number goes up before fetching and is not rolled back when a page
                    // comes back empty, so each pull asks for the next page.
                    nowPageNum++;
                    getHistorys();

                    adapter.notifyDataSetChanged();
                    hisSwipeView.setRefreshing(false);
                }
            });
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @OnClick({R.id.tb_backBtn})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.tb_backBtn:
                finish();
                break;
            default:
                break;
        }
    }

    private void getHistorys(){
        if(isEnd==false){
            historyModels = HistoryRepository.queryPage(pageSize,nowPageNum);
            if (historyModels.size()>0) {
                for (HistoryModel hisModel : historyModels){
                    HistoryItem item = new HistoryItem(hisModel.fromText, hisModel.fromLng, hisModel.toText, hisModel.toLng, 1);
                    // Inserting at index 0 reverses the query order: rows a, b, c from one page
                    // end up as c, b, a, ahead of everything loaded earlier.
                    historyList.add(0,item);
                }
                // A full page hints that more may exist: with pageSize 10, a page of 10 rows shows
                // the hint and a page of 4 hides it.
                if(historyModels.size()>pageSize-1){
                    swipeHint.setVisibility(View.VISIBLE);
                }else{
                    swipeHint.setVisibility(View.GONE);
                }
            }else{
                toastUtil.showLong(getString(R.string.nothing_hint));
                swipeHint.setVisibility(View.GONE);
            }
        }else{
            toastUtil.showLong(getString(R.string.nothing_hint));
        }
    }
}
