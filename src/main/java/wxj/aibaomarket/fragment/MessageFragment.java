/*
 * Shows pushed messages in a paged list with pull-to-refresh and load-more. One request object is
 * kept across calls: refresh sets its page index to 1, load-more raises it, and getMessage sends
 * it. The callback replaces the list on page 1 or appends to it on later pages, then ends the
 * matching refresh or load-more state. mIsHasNext, set from each response, decides whether
 * load-more asks for another page.
 */
package wxj.aibaomarket.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import wxj.aibaomarket.R;
import wxj.aibaomarket.entity.request.MessageReqEntity;
import wxj.aibaomarket.entity.response.MessageResEntity;
import wxj.aibaomarket.http.RequestApi;
import wxj.aibaomarket.http.ResponseCallBack;
import wxj.aibaomarket.utils.CirCleLoadingDialogUtil;

public class MessageFragment extends Fragment {
    @Bind(R.id.pcfl_message_fragment)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @Bind(R.id.lv_message)
    ListView lvMessage;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    List<MessageResEntity.ListResultBean> mList = new ArrayList<>();
    CommonAdapter<MessageResEntity.ListResultBean> mCommonAdapter;
    /**
     * True when the last page came back full; read by load-more before it requests another page.
     */
    boolean mIsHasNext;
    private MessageReqEntity mMessageReqEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // The first load runs after initView, so the adapter and frame are ready. It also creates
        // mMessageReqEntity, which the refresh and load-more handlers later change.
        getMessage();
    }

    private void initView() {
        mCommonAdapter = new CommonAdapter<MessageResEntity.ListResultBean>(getActivity(), R.layout.item_message, mList) {
            @Override
            public void convert(ViewHolder holder, MessageResEntity.ListResultBean listResultBean) {
                holder.setText(R.id.tv_date_message_item, listResultBean.PushTitle)
                        .setText(R.id.tv_content_message_item, listResultBean.PushContent);
            }
        };
        lvMessage.setAdapter(mCommonAdapter);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to page 1 makes the callback replace the list instead of appending to
                // it.
                mMessageReqEntity.PageIndex = 1;
                getMessage();
            }
        });
        ptrClassicFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // When the last page was short, no request is sent, and loadMoreComplete(false)
                // ends the loading state with nothing more to load.
                if (mIsHasNext) {
                    // The index is raised before the call and the callback reads it, so the reply
                    // is appended as the next page.
                    mMessageReqEntity.PageIndex++;
                    getMessage();
                } else {
                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                    ptrClassicFrameLayout.loadMoreComplete(false);
                }
            }
        });
    }

    private void getMessage() {
        // keep the existing request so the page index set by refresh / load more is used
        if (mMessageReqEntity == null) {
            mMessageReqEntity = new MessageReqEntity();
        }
        RequestApi.getMessage(mMessageReqEntity, new ResponseCallBack<MessageResEntity>(getActivity()) {
            @Override
            public void onResponse(Call<MessageResEntity> call, Response<MessageResEntity> response) {
                // Dismissed before the early return, so the loading dialog closes even when there
                // is no body or view.
                CirCleLoadingDialogUtil.dismissCircleProgressDialog();
                MessageResEntity messageResEntity = response.body();
                // an answer with no body, or one that comes after the view is gone, changes nothing
                if (messageResEntity == null || ptrClassicFrameLayout == null) {
                    return;
                }
                // A full page means more may follow. With PageSize 10, a reply of 10 items sets
                // this true and 4 sets it false. With exactly 20 messages, page 3 is still
                // requested and comes back empty.
                mIsHasNext = messageResEntity.ListResult.size() >= messageResEntity.PageSize;
                // Page 1 comes from the first load or a refresh, so it also ends the refresh
                // indicator.
                if (mMessageReqEntity.PageIndex == 1) {
                    mList.clear();
                    mList.addAll(messageResEntity.ListResult);
                    ptrClassicFrameLayout.refreshComplete();
                } else {
                    mList.addAll(messageResEntity.ListResult);
                    // Passes the new has-next state, so the frame knows whether to allow another
                    // load-more.
                    ptrClassicFrameLayout.loadMoreComplete(mIsHasNext);
                }
                // The adapter holds mList itself, so this redraws the rows after the list has
                // changed in place.
                mCommonAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is what the null check in the response callback detects.
        ButterKnife.unbind(this);
    }
}
