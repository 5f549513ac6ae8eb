/*
 * Binds one Collection to a collection-list row and routes the row's clicks. initView must run
 * before bindData, since bindData writes into the views it looks up. The item's click and long
 * click go to the injected listeners with the holder's layout position. The delete button reports
 * that position to the delete listener and then asks VideoManager to load videos for the bound
 * collection. mCollection is shared between binding and the delete path, so that path acts on
 * whatever collection was bound last.
 */
package com.dorvatro.klmvideo.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorvatro.klmvideo.R;
import com.dorvatro.klmvideo.base.adapter.BaseViewHolder;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewClickListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemDeleteListener;
import com.dorvatro.klmvideo.base.interfaces.OnRecyclerViewItemLongClickListener;
import com.dorvatro.klmvideo.base.utils.CommonUtils;
import com.dorvatro.klmvideo.base.widget.KLMImageView;
import com.dorvatro.klmvideo.manager.VideoManager;
import com.dorvatro.klmvideo.resultbean.Collection;
import com.dorvatro.klmvideo.ui.fragment.collect.MyCollectFragment2;
import com.dorvatro.klmvideo.widget.ImageViewCheckBox;

public class CollectVideoHolder extends BaseViewHolder<Collection> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set by bindData; openCollect passes it to VideoManager, so it stays null until a non-null
     * collection has been bound.
     */
    private Collection mCollection;

    private ImageViewCheckBox deleteCheckBox;
    private KLMImageView coverImage;

    private TextView timeText;
    private TextView numberText;
    private TextView nameText;
    private TextView reportText;
    private TextView statusText;

    private OnRecyclerViewItemDeleteListener deleteListener;
    private OnRecyclerViewClickListener clickListener;
    private OnRecyclerViewItemLongClickListener longClickListener;

    /**
     * Only the public constructor calls this; any of the three listeners it then stores may be
     * null, and each use checks for that.
     */
    private CollectVideoHolder(View view) {
        super(view);
    }

    public CollectVideoHolder(View view, OnRecyclerViewItemDeleteListener deleteListener, OnRecyclerViewClickListener listener, OnRecyclerViewItemLongClickListener longClickListener) {
        this(view);
        this.deleteListener = deleteListener;
        this.clickListener = listener;
        this.longClickListener = longClickListener;
    }
    @Override
    public void onClick(View view) {
        // Both the row and the delete button send clicks here, so the view id picks the action;
        // other ids are ignored.
        switch (view.getId()) {
            case R.id.rl_collect_list:
                if (clickListener != null) {
                    clickListener.onRecyclerViewClick(view,rootView,getLayoutPosition());
                }
                break;
            case R.id.btn_delete:
                openCollect();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.rl_collect_list:
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(view, getLayoutPosition());
                }
                break;
            default:
                break;
        }
        // Returning true consumes every long press, even on ids that are not handled, so no normal
        // click follows it.
        return true;
    }

    /**
     * The delete listener is notified first, and VideoManager then receives the stored collection
     * and this fragment's class name; the load runs whether or not a delete listener exists.
     */
    private void openCollect() {
        if (deleteListener != null) {
            deleteListener.onItemDelete(getLayoutPosition());
        }
        VideoManager.getInstance().loadCollectionVideos(getActivity(), mCollection,null, MyCollectFragment2.class.getName());
    }

    @Override
    public void initView() {
        View collectListView = findViewById(R.id.rl_collect_list);
        deleteCheckBox = (ImageViewCheckBox) findViewById(R.id.iv_collect_list_delete);
        coverImage = (KLMImageView) findViewById(R.id.iv_collect_video);
        timeText = (TextView) findViewById(R.id.tv_collect_time);
        nameText = (TextView) findViewById(R.id.tv_video_name);
        reportText = (TextView) findViewById(R.id.tv_video_report);
        numberText = (TextView) findViewById(R.id.tv_video_number);
        statusText = (TextView) findViewById(R.id.tv_collect_status);

        collectListView.setOnClickListener(this);
        collectListView.setOnLongClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    @Override
    public void bindData(Collection collection,int position) {
        // A null item returns early, so a recycled row keeps the texts and tags from its previous
        // binding.
        if (collection == null) {
            return;
        }

        mCollection = collection;

        // The collection goes on the root and on the checkbox as a tag, so code that only holds a
        // view can get at the bound item.
        rootView.setTag(mCollection);
        deleteCheckBox.setTag(mCollection);

        deleteCheckBox.setVisibility(collection.isEdit ? View.VISIBLE : View.GONE);

        // An empty or null cover URL shows the local load-failure image instead of a request.
        if (TextUtils.isEmpty(collection.cover)) {
            coverImage.setImageResource(R.drawable.icon_collect_load_fail);
        }else {
            coverImage.setImageURI(collection.cover);
        }

        // A missing title falls back to the collection URL.
        if (TextUtils.isEmpty(collection.title)) {
            nameText.setText(collection.url);
        } else {
            nameText.setText(collection.title);
        }

        // The created time goes into numberText in the short day-time format.
        numberText.setText(CommonUtils.formatDayTimeShort(collection.createTime));

        // Only statuses -2, -1, 0 and 1 set the status text, and only -1 and 1 set its colour. Any
        // other value leaves the text and colour from the last binding, and for -2 or 0 the colour
        // carries over.
        switch (collection.status) {
            case -2:
                statusText.setText("失败");
                break;
            case -1:
                // 处理中的视频，中文题目不存在，显示url
                statusText.setText("处理中");
                // This replaces any title set above, so a row in status -1 always shows its URL.
                nameText.setText(collection.url);
                statusText.setTextColor(Color.parseColor("#FF5A5F"));
                break;
            case 0:
                statusText.setText("取消收藏");
                break;
            case 1:
                statusText.setText("已收藏");
                statusText.setTextColor(Color.parseColor("#797979"));
                break;
        }

        // The checkbox state is set on every bind, even when the box is hidden, so a recycled row
        // never shows an old check.
        if (collection.isCheck)
            deleteCheckBox.setChecked();
        else
            deleteCheckBox.setUnChecked();
    }
}
