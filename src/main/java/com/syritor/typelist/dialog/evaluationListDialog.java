/*
 * Shows a bottom-sheet dialog that loads a product's comments from a server, displays them as
 * first-level comments, their replies and "more" rows, and lets the user like, reply and post.
 * loadComments clears both lists and posts a request; on success addComments moves to the main
 * thread, fills comments and calls rebuildItems, which flattens comments into items for the
 * adapter and stamps each bean with its position indices. Like, reply and post handlers change the
 * beans locally first, rebuild or notify the adapter, and then send the change to the server. A
 * fresh post or reply gets its server id only when the save response arrives.
 */
package com.syritor.typelist.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.syritor.typelist.R;
import com.syritor.typelist.mode.CommentMoreBean;
import com.syritor.typelist.mode.FirstLevelBean;
import com.syritor.typelist.mode.SecondLevelBean;
import com.syritor.typelist.mode.baseRepose;
import com.syritor.typelist.mode.sendRepose;
import com.syritor.typelist.view.adapter.CommentDialogMutiAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.HttpClientUtil;
import app.support.KeyboardWatcher;
import app.support.RecyclerHelper;

/**
 * Acts as the adapter's load-more listener only so it can end each load-more request at once; the
 * whole list comes from a single request.
 */
public class evaluationListDialog extends BottomSheetDialog implements BaseQuickAdapter.RequestLoadMoreListener  {
    private CommentDialogMutiAdapter adapter;
    private Context context;
    private Activity activity;
    private RecyclerView recyclerView;
    AVLoadingIndicatorView loadingView;
    private InputTextMsgDialog inputDialog;
    private RecyclerHelper recyclerHelper;
    private KeyboardWatcher keyboardHelper;

    /**
     * Top of the row tapped for a reply, in pixels; the list scrolls by it when the input dialog
     * opens and by its negative when that dialog is dismissed.
     */
    private int scrollOffset;
    /**
     * Last slide offset reported by the sheet; negative values mean the sheet was dragged below
     * its collapsed height.
     */
    private float dragOffset = 0.0f;

    /**
     * Flat rows shown by the adapter (first-level beans, second-level beans, CommentMoreBean rows,
     * or a type-4 placeholder), rebuilt from comments before each full refresh.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * First-level comments in display order; each bean's position indexes this list, and each
     * reply's childPosition indexes its parent's reply list.
     */
    private List<FirstLevelBean> comments = new ArrayList<>();
    /**
     * Row index used to scroll after a reply, taken from the target bean's positionCount plus one.
     */
    private int positionCount = 0;
    private long pageSize = 22;
    private String proId = "";
    private String hintText = "我听见你的声";

    /**
     * Only this constructor builds the views and listeners, so it is the one to use when showing
     * comments.
     */
    public evaluationListDialog(@NonNull Context context , Activity activity) {
        super(context, R.style.dialogA);
        this.context = context;
        this.activity = activity;
        initView();
    }
    /**
     * Skips initView, so the views, adapter, activity and helpers all stay unset.
     */
    public evaluationListDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    // 视图初始化
    private void initView() {
        recyclerHelper = new RecyclerHelper();
        View rootView = View.inflate(context, R.layout.dialog_bottomsheet, null);
        loadingView = rootView.findViewById(R.id.avis);
        ImageView closeIcon = rootView.findViewById(R.id.dialog_bottomsheet_iv_close);
        recyclerView = rootView.findViewById(R.id.dialog_bottomsheet_rv_lists);
        RelativeLayout rl_bottom_container = rootView.findViewById(R.id.rl_comment);
        closeIcon.setOnClickListener(this::onCloseClicked);
        rl_bottom_container.setOnClickListener(this::onCommentAreaClicked);
        adapter = new CommentDialogMutiAdapter(items);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // 禁用多布局引起的item刷新问题
        recyclerView.setLayoutManager(layoutManager);
        disableItemAnimations(recyclerView);
        // Registering before setAdapter ties load-more to this list; onLoadMoreRequested ends each
        // request immediately.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        // The content view's parent is the sheet container created by setContentView, so this
        // lookup has to come after the call above.
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) rootView.getParent());
        // A peek height equal to the full screen height makes the collapsed state open at full
        // height.
        behavior.setPeekHeight(getScreenHeight());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // The sheet is never left hidden; a hide is turned back into the collapsed state,
                // and closing goes through dismiss instead.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // Dismisses once the sheet settles after being dragged more than 0.28 of the
                    // way from collapsed toward hidden, for example a last offset of -0.3.
                    if (dragOffset <= -0.28) {
                        evaluationListDialog.this.dismiss();
                    }
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                dragOffset = slideOffset;
            }
        });
        initListeners();
    }

    // 初始化监听器: 输入法监听器
    private void initListeners() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The adapter's child views carry an int tag: 1 for first-level rows, 2 for
                // replies, 4 for the empty placeholder; a view without an int tag would fail this
                // cast.
                switch ((int) view.getTag()) {
                    case 1:// 一级回复
                        if (view.getId() == R.id.rl_group) {
                            // For first-level rows the row's parent view is passed, so the scroll
                            // uses that parent's top.
                            showInputDialog((View) view.getParent(), true, (MultiItemEntity) adapter.getData().get(position), position);
                        } else if (view.getId() == R.id.ll_like) {
                            FirstLevelBean firstLevelBean = (FirstLevelBean) adapter.getData().get(position);
                            // The count changes before the flag flips: a liked comment with 5
                            // likes becomes 4 and unliked, and operType is then "0".
                            firstLevelBean.setLikeCount(firstLevelBean.getLikeCount() + (firstLevelBean.isLike() ? -1 : 1));
                            firstLevelBean.setLike(!firstLevelBean.isLike());
                            // The bean's position came from rebuildItems, so this writes back into
                            // the same slot of comments before the rows are rebuilt.
                            comments.set(firstLevelBean.getPosition(), firstLevelBean);
                            likeComment(firstLevelBean.getId(),firstLevelBean.isLike()?"1":"0");
                            rebuildItems(0);// 刷新全部数据
                            adapter.notifyDataSetChanged();// 刷新数据
                        }
                        break;
                    case 2:// 二级回复的一级回复
                        if (view.getId() == R.id.rl_group) {
                            showInputDialog(view, true, (MultiItemEntity) adapter.getData().get(position), position);
                        } else if (view.getId() == R.id.ll_like) {
                            SecondLevelBean secondLevelBeanBean = (SecondLevelBean) adapter.getData().get(position);
                            secondLevelBeanBean.setLikeCount(secondLevelBeanBean.getLikeCount() + (secondLevelBeanBean.isLike() ? -1 : 1));
                            secondLevelBeanBean.setLike(!secondLevelBeanBean.isLike());
                            // Finds the parent through the reply's position, then replaces the
                            // reply at its childPosition; both indices were set by the last
                            // rebuildItems.
                            FirstLevelBean firstLevelBean = comments.get(secondLevelBeanBean.getPosition());
                            List<SecondLevelBean> secondLevelBeans = firstLevelBean.getSecondLevelBeans();
                            secondLevelBeans.set(secondLevelBeanBean.getChildPosition(), secondLevelBeanBean);// 刷新二级回复列表
                            likeComment(secondLevelBeanBean.getId(),secondLevelBeanBean.isLike()?"1":"0");
                            // Only notifies, without rebuilding items, since the row count does
                            // not change.
                            adapter.notifyDataSetChanged();// 刷新数据
                        }
                        break;
                    case 4:
                        // Reloads the whole list for the current proId.
                        reload();
                        break;
                }
            }
        });
        if (recyclerHelper != null) {
            // Attaches the helper only after the adapter and listeners are in place.
            recyclerHelper.attach(recyclerView);
        }
        keyboardHelper = new KeyboardWatcher(activity,new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardOpened(int keyboardHeight) {
                // When the watcher reports the keyboard opened, any open input dialog is closed
                // and dropped.
                dismissInputDialog();
            }
            @Override
            public void onKeyboardClosed(int previousKeyboardHeight) {
            }
        });
    }

    public void scrollBy(int scrollOffset) {
        try {
            // Smooth scroll on the y axis only; any exception is printed and ignored.
            recyclerView.smoothScrollBy(0, scrollOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预设弹窗
     *
     */
    public void openSheet() {
        // Resets the stored drag so an old negative offset cannot dismiss the sheet on the next
        // settle.
        dragOffset = 0.0f;
        show();
    }

    /**
     * 加载评论
     */
    public void loadComments(String id) {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();
        this.proId = id;
        // Both lists are emptied before the request, so the view shows nothing old while loading,
        // and stays empty if the request fails.
        comments.clear();
        items.clear();

        apiClient = new HttpClientUtil();
        // Sends the product id as a query parameter; the callback runs off the main thread, which
        // is why each branch posts its view changes.
        apiClient.post2(apiClient.baseUrl + "dianyuan/generator/usercomment/list?proId=" + id, context).enqueue(new Callback() {
            @Override
            protected void finalize() throws Throwable {
                super.finalize();
                Log.e("jldsajld", "了解到我啦");
            }
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("三教九流上课了", "" + e.getMessage());
                // Hides the spinner on the main thread, because OkHttp calls onFailure on a
                // background thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        loadingView.setVisibility(View.GONE);
                        loadingView.hide();
                    }
                });
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx response adds nothing; the spinner is still hidden below.
                if (response.isSuccessful()) {
                    baseRepose repose = new Gson().fromJson(response.body().string(), baseRepose.class);
                    // Parsing runs here on the network thread; addComments moves the list changes
                    // to the main thread.
                    addComments(repose.getPage());
                }
                loadingView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.hide();
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示写评论弹窗
     */
    private void showInputDialog(View parent, boolean replay, MultiItemEntity data, int position) {
        // This sets inputDialog to null whenever one exists, so a new dialog and listener are made
        // on each call and capture this call's arguments.
        dismissInputDialog();// 如果已经存在, 销毁上一次
        if (parent != null) {
            // A null parent (a new top-level post) skips the scroll, so scrollOffset keeps its
            // earlier value for the later scroll back.
            scrollOffset = parent.getTop();
            scrollBy(scrollOffset);
        }
        if (null == inputDialog) {
            // 输入框初始化
            inputDialog = new InputTextMsgDialog(activity, R.style.dialogA);
            inputDialog.setListener(new InputTextMsgDialog.SendListener() {
                @Override
                public void onSend(String message) {
                    // replay, data and position are the values from the call that built this
                    // dialog; position -1 makes sendReply post a top-level comment.
                    sendReply(replay, data, position, message);
                }
                @Override
                public void dismiss() {
                    // Undoes the earlier scroll by the same number of pixels.
                    scrollBy(-scrollOffset);
                }
            });
        }
        String replyName;
        if(data instanceof FirstLevelBean) {
            replyName = ((FirstLevelBean) data).getUserName();
        }else if(data instanceof SecondLevelBean) {
            replyName = ((SecondLevelBean) data).getUserName();
        }else {
            replyName = "";
        }
        // Reply hints name the target's user; any other data gives an empty name, which is only
        // used when replay is true.
        setInputHint(replay ? "回复@" + replyName : "请输入您的热评～");
    }

    HttpClientUtil apiClient = null;


    @Override
    public void onLoadMoreRequested() {
        // Ends every load-more request at once, so the adapter never asks for another page.
        adapter.loadMoreEnd(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    // 发送评论
    private void sendReply(boolean replay, MultiItemEntity data, int position, String message) {
        // The nickname and the other platform values are read from shared preferences, with
        // fallbacks when a key is absent.
        String plantNickname = HttpClientUtil.prefs.getString("flutter.platNickname", "游客");
        // A row position of 0 or more means a reply to that row; -1 comes from the bottom comment
        // area and posts a top-level comment.
        if (position >= 0) {
            SecondLevelBean allBean = new SecondLevelBean();
            String comId = "999999";
            int tempPosition = 0;
            String userId = "";
            String userName = "未知";
            String replyUserId = "";
            boolean isReply = false;
            if (data instanceof FirstLevelBean) {
                FirstLevelBean dataFirstLevelBean = (FirstLevelBean) data;
                // positionCount from rebuildItems is the row count up to the end of this comment's
                // group, so plus one targets the row after it.
                positionCount = dataFirstLevelBean.getPositionCount() + 1;
                userId = dataFirstLevelBean.getUserId();
                tempPosition = dataFirstLevelBean.getPosition();
                comId = dataFirstLevelBean.getId();
                userName = dataFirstLevelBean.getUserName();
                replyUserId = dataFirstLevelBean.getUserId();
            } else if (data instanceof SecondLevelBean) {
                SecondLevelBean dataSecondLevelBean = (SecondLevelBean) data;
                positionCount = dataSecondLevelBean.getPositionCount() + 1;
                tempPosition = dataSecondLevelBean.getPosition();
                userId = dataSecondLevelBean.getUserId();
                comId = "" + dataSecondLevelBean.getId();
                userName = dataSecondLevelBean.getUserName();
                replyUserId = dataSecondLevelBean.getUserId();
                // isReply is true only when replying to a reply; a reply to a first-level comment
                // sends false.
                isReply = true;
            }
            allBean.setReplyUserName(userName);
            allBean.setReplyUserId(replyUserId);
            allBean.setReply(replay);
            allBean.setContent(message);
            allBean.setUserId(HttpClientUtil.prefs.getString("flutter.platformId", "游客"));
            allBean.setHeadImg(HttpClientUtil.prefs.getString("flutter.platHeadurl", "游客"));
            allBean.setCreateTime("刚刚");
            allBean.setLike(false);
            allBean.setUserName(plantNickname);
            allBean.setPosition(positionCount);
            // Saves with the parent's id and user id; the new bean's id is filled in later from
            // the response, possibly on a background thread.
            saveReply(proId, userId, comId, HttpClientUtil.prefs.getString("flutter.platformId", "0"), message, isReply, allBean);
            // Appends to the parent found through its position in comments; the rows are rebuilt
            // so the new reply appears at the end of that group.
            comments.get(tempPosition).getSecondLevelBeans().add(allBean);// 刷新二级回复 列表
            rebuildItems(0);
            adapter.notifyDataSetChanged();
            // Waits 100 ms so the rebuilt rows are laid out before scrolling.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int index = 0;
                    // With 10 rows and positionCount 12 it scrolls to row 9 with an offset of
                    // Integer.MIN_VALUE; with positionCount 4 it scrolls to row 4, offset by the
                    // list's height.
                    if (positionCount >= items.size() - 1) {
                        index = items.size() - 1;
                    } else {
                        index = positionCount;
                    }
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(index, positionCount >= items.size() - 1 ? Integer.MIN_VALUE : recyclerView.getHeight());
                }
            }, 100);
        } else {
            // Top-level posts ignore data and position and go through saveComment.
            saveComment(proId, HttpClientUtil.prefs.getString("flutter.platformId", "0"), message, plantNickname);
        }
    }

    //点赞and回复
    private void likeComment(String id,String operType) {
        // With a null id (a new comment whose save response has not arrived) nothing is sent.
        apiClient = new HttpClientUtil();
        if (id == null) {
            return;
        }
        // operType "1" means liked and "0" unliked, matching the flag already flipped by the
        // caller; the response is not read.
        FormBody requestBody = new FormBody.Builder().add("id",id).add("operType",operType).build();
        apiClient.postBody(requestBody, apiClient.baseUrl + "dianyuan/generator/usercomment/likeComment", context).enqueue(new Callback() {
            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("三教九流上课了", "" + e.getMessage());
            }
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            }
        });
    }

    /**
     * Posts a reply as JSON; bePlatformId is the user being replied to and parentId the id of the
     * comment being replied to.
     */
    private void  saveReply(String proId , String bePlatformId ,String parentId ,String platformId,String content,boolean isReply ,SecondLevelBean allBean) {
        apiClient = new HttpClientUtil();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("bePlatformId",bePlatformId);
            jsonParams.put("parentId",parentId);
            jsonParams.put("platformId",platformId);
            // A JSON exception is only printed, so the request is still sent with whatever fields
            // were added.
            jsonParams.put("isReply",isReply);
            jsonParams.put("comContent",content);
            jsonParams.put("proId",proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.postJson(jsonParams,apiClient.baseUrl + "dianyuan/generator/usercomment/save", context).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    return;
                }
                sendRepose replyRepose = new Gson().fromJson(response.body().string(),sendRepose.class);
                if (replyRepose != null) {
                    // Gives the locally shown reply the server's id, so later likes on it can be
                    // sent.
                    allBean.setId(replyRepose.getCommentId());
                }
            }
            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("三教九流上课了", "" + e.getMessage());
            }
        });
    }

    /**
     * Shows the comment at once and saves it afterwards; the local bean has no id until the
     * response sets it.
     */
    private void saveComment(String proId , String platformId,String content,String platNickname) {
        FirstLevelBean allBean = new FirstLevelBean();
        allBean.setUserName(platNickname);
        allBean.setUserId(HttpClientUtil.prefs.getString("flutter.platformId", "游客"));
        allBean.setHeadImg(HttpClientUtil.prefs.getString("flutter.platHeadurl", "游客"));
        allBean.setCreateTime("刚刚");
        allBean.setContent(content);
        allBean.setLikeCount(0);
        allBean.setSecondLevelBeans(new ArrayList<SecondLevelBean>());
        // The new comment goes first, so every later comment's position moves up by one in the
        // rebuild.
        comments.add(0, allBean);
        rebuildItems(0);
        adapter.notifyDataSetChanged();
        // Brings the new comment, now row 0, into view.
        recyclerView.scrollToPosition(0);
        apiClient = new HttpClientUtil();
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("platformId",platformId);
            jsonParams.put("comContent",content);
            jsonParams.put("proId",proId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiClient.postJson(jsonParams,apiClient.baseUrl + "dianyuan/generator/usercomment/save", context).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (!response.isSuccessful()) {
                    return;
                }
                sendRepose replyRepose = new Gson().fromJson(response.body().string(),sendRepose.class);
                if (replyRepose != null) {
                    allBean.setId(replyRepose.getCommentId());
                }
            }

            @Override
            protected void finalize() throws Throwable {
                super.finalize();
            }
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.e("三教九流上课了", "" + e.getMessage());
            }
        });
    }


    /**
     * Zero durations and no change animations keep notifyDataSetChanged from animating the rebuilt
     * multi-type rows; the cast expects the default SimpleItemAnimator.
     */
    public void disableItemAnimations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Flattens comments into items starting at comment index; 0 or less clears items first, a
     * larger index appends only the comments from that index on.
     */
    private void rebuildItems(int index) {
        // With no comments it appends a type-4 placeholder row and returns; items is not cleared
        // on this path.
        if (comments.isEmpty()) {
            this.items.add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return 4;
                }
            });
            return;
        }
        if (index <= 0) {
            this.items.clear();
        }

        // count starts at the current row count and ends each group as a running total used as
        // positionCount.
        int count = this.items.size();
        int size = comments.size();
        for (int firstItem = 0; firstItem < size; firstItem++) {
            if (firstItem >= index) {
                FirstLevelBean firstLevelBean = comments.get(firstItem);
                if (firstLevelBean == null) {
                    continue;
                }
                firstLevelBean.setPosition(firstItem);
                // Each comment adds 2 to count whether or not a "more" row follows it.
                count += 2;
                List<SecondLevelBean> secondLevelBeans = firstLevelBean.getSecondLevelBeans();
                if (secondLevelBeans == null || secondLevelBeans.isEmpty()) {
                    // With comments A (no replies) and B (2 replies) from an empty list, A gets
                    // positionCount 2, and B, its replies and its more row get 6.
                    firstLevelBean.setPositionCount(count);
                    this.items.add(firstLevelBean);
                    continue;
                }
                int childSize = secondLevelBeans.size();
                count += childSize;
                firstLevelBean.setPositionCount(count);
                this.items.add(firstLevelBean);
                for (int i = 0; i < childSize; i++) {
                    SecondLevelBean secondLevelBean = secondLevelBeans.get(i);
                    secondLevelBean.setChildPosition(i);
                    secondLevelBean.setPosition(firstItem);
                    secondLevelBean.setPositionCount(count);
                    this.items.add(secondLevelBean);
                }
                // More than 18 replies skips the "more" row; comments without replies never get
                // one either, since they continue above.
                if (childSize > 18) {
                    continue;
                }
                CommentMoreBean moreBean = new CommentMoreBean();
                moreBean.setPosition(firstItem);
                moreBean.setPositionCount(count);
                // The more row carries the parent's total count, which may differ from the number
                // of replies loaded.
                moreBean.setTotalCount(firstLevelBean.getTotalCount());
                this.items.add(moreBean);
            }
        }
    }

    // 顺利加载成功
    private void addComments(List<FirstLevelBean> comments) {
        // 更新数据集
        // The lists are changed and the adapter is notified on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    evaluationListDialog.this.comments.addAll(comments);// 添加新数据集
                    rebuildItems(0);
                    adapter.notifyDataSetChanged();
                    // Marks load-more as finished right after the full refresh, since there is no
                    // next page.
                    adapter.loadMoreEnd(false);
                } catch (Exception e) {
                    // Any failure while adding or rebuilding shows a toast instead of crashing.
                    Toast.makeText(context, "出了小问题，请联系我解决吖～", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 销毁输入框弹窗
     */
    private void dismissInputDialog() {
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            // Cancels even after dismiss, then drops the reference so the next showInputDialog
            // builds a new dialog.
            inputDialog.cancel();
            inputDialog = null;
        }
    }

    /**
     * 关闭评论区
     *
     * @param v v
     */
    private void onCloseClicked(View v) {
        // Closing goes through dismiss directly, unlike a drag, which only closes on a settle past
        // the threshold.
        dismiss();
    }

    /**
     * 评论区点击
     *
     * @param v v
     */
    private void onCommentAreaClicked(View v) {
        // No parent, no data and position -1: no scroll, the default hint, and a top-level post on
        // send.
        showInputDialog(null, false, null, -1);

    }

    /**
     * set dialog input text hint.
     *
     * @param hint hint
     */
    private void setInputHint(String hint) {
        // Relies on showInputDialog having just created inputDialog; called at another time it
        // could be null.
        inputDialog.showWithHint(hint);
    }

    /**
     * get Screen Height.
     *
     * @return int
     */
    private int getScreenHeight() {
        // Uses the activity, so this only works on the constructor that sets it.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    // 重新加载评论列表
    private void reload() {
        // Reuses the last proId; before any load this is the empty default.
        loadComments(proId);
    }

}
