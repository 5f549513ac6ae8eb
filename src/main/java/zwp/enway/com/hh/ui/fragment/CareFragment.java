/*
 * Shows the signed-in account's followed users as a photo grid, loaded from the contact-friend API
 * and reloaded on EventBus events. init sets the static CareListActivity.isNeedRefresh to true and
 * registers for events. initData fetches only while that flag is true and clears it at once, so a
 * SecondButton or Cared event reloads only after something sets the flag again, as a tap on the
 * empty-state panel does. Network callbacks parse the header and body, then post to the handler to
 * hide the progress bar and hand the list to setData, which drives the empty-state panel and the
 * adapter. Tapping a cell opens CareListActivity for that user, and tapping its iv_care view sends
 * a contact request whose reply can drop the user from the grid.
 */
package zwp.enway.com.hh.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.BaseFragment;
import zwp.enway.com.hh.eventbus.Cared;
import zwp.enway.com.hh.eventbus.SecondButton;
import zwp.enway.com.hh.model.AddContactFriend;
import zwp.enway.com.hh.model.AddContactFriendBody;
import zwp.enway.com.hh.model.Care;
import zwp.enway.com.hh.model.GetContactFriend;
import zwp.enway.com.hh.model.GetContactFriendBody;
import zwp.enway.com.hh.model.Header;
import zwp.enway.com.hh.ui.activity.care.CareListActivity;
import zwp.enway.com.hh.ui.adapter.CommonAdapter;
import zwp.enway.com.hh.ui.adapter.ViewHolder;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.FastJSONHelper;
import zwp.enway.com.hh.utils.ImageLoaderOptions;
import zwp.enway.com.hh.utils.SwitchUtil;
import zwp.enway.com.hh.utils.ToastUtil;
import zwp.enway.com.hh.utils.ZhAccountPrefUtil;
import zwp.enway.com.hh.utils.http.API;
import zwp.enway.com.hh.utils.http.HttpUtil;

public class CareFragment extends BaseFragment {
    private GridView gv_care;
    private ProgressBar progressbar;
    private RelativeLayout rl_undata;
    private ImageView iv_undata;
    private TextView tv_undata;
    /**
     * Backing list for the grid; a successful non-empty fetch replaces it with a new list, so the
     * adapter only sees it after setData passes the new reference.
     */
    List<Care> data = new ArrayList<>();
    private CaraAdapter adapter;
    private Context mContext;
    private int clickPosition = -1;
    /**
     * The request asks for page currentpage with pagesize entries per page; retrying from the
     * empty-state panel resets the page to 1.
     */
    private int currentpage = 1;
    private int pagesize = 100;
    /**
     * Created with no Looper argument, so it posts to the thread that constructs the fragment;
     * every HTTP callback routes its view changes through it.
     */
    private Handler handler = new Handler();
    private String token;
    private int isCared = 0;
    private String uid;

    @Override
    protected View init(LayoutInflater inflater) throws Exception {
        // Setting the flag here makes the first initData after the view is built actually send a
        // request instead of returning early.
        CareListActivity.isNeedRefresh = true;
        // EventBus calls the onEvent methods by name; this registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        view = inflater.inflate(R.layout.fragment_care, null, false);
        gv_care = (GridView) view.findViewById(R.id.gv_care);
        progressbar = (ProgressBar) view.findViewById(R.id.progressbar);
        rl_undata = (RelativeLayout) view.findViewById(R.id.rl_undata);
        iv_undata = (ImageView) view.findViewById(R.id.iv_undata);
        tv_undata = (TextView) view.findViewById(R.id.tv_undata);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        return view;
    }

    @Override
    protected void setDefault() {
        if (SwitchUtil.ispreload) {
            CommonsUtil.log("zwp", "点击了预加载第二个按钮");
        }
        // The bar stays visible until a successful reply hides it; the failure callback shows the
        // no-signal panel but leaves the bar as it is.
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        gv_care.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickPosition = position;
                // The uid is kept in a field as well as sent in the intent under both "uid" and
                // "userid".
                uid = data.get(position).getUserid();
                String photo = data.get(position).getPhoto();
                Intent intent = new Intent(getActivity(), CareListActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("photo", photo);
                intent.putExtra("userid", data.get(position).getUserid());
                // A null or empty nickname is sent as "" because TextUtils.isEmpty covers null;
                // otherwise the stored value is URL-decoded first.
                intent.putExtra("nickname", TextUtils.isEmpty(data.get(position).getNickname()) ? "" : URLDecoder.decode(data.get(position).getNickname()));
                Log.e("关", uid);
                startActivity(intent);
            }
        });

        rl_undata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the page reset and the flag are needed, or initData would return without
                // sending a request.
                currentpage = 1;
                CareListActivity.isNeedRefresh = true;
                initData();
            }
        });
    }

    public void onEvent(SecondButton second) {
        CommonsUtil.log("zwp", "点击了第二个按钮");
        // When a reload is pending the list is emptied right away; initData empties it again
        // before it sends the request.
        if (CareListActivity.isNeedRefresh) {
            if (!data.isEmpty()) {
                data.clear();
            }
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initData() {
        // Clearing the flag before the request means further triggers while the request is in
        // flight do not start a second one.
        if (CareListActivity.isNeedRefresh) {
            CareListActivity.isNeedRefresh = false;
            token = ZhAccountPrefUtil.getZHAccount(mContext).getToken();
            String url = API.getContactFriend(pagesize, currentpage, token);
            // The old entries are cleared and pushed to an existing adapter so the grid is empty
            // while the request runs.
            if (!data.isEmpty()) {
                data.clear();
            }
            if (adapter != null) {
                adapter.setmDatas(data);
                adapter.notifyDataSetChanged();
            }
            HttpUtil.get(mContext, url, new HttpUtil.Connectlistener() {
                @Override
                public void contectSuccess(String result) {
                    Log.e("关注人：", result);
                    GetContactFriend model = FastJSONHelper.deserialize(result, GetContactFriend.class);
                    Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
                    // Only a header result of "1" is handled; any other result posts nothing to
                    // the handler.
                    if (header.getResult().equals("1")) {
                        GetContactFriendBody body = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), GetContactFriendBody.class);
                        // An empty detail is detected by its serialized form "[]"; the
                        // already-cleared list then goes to setData, which shows the "no follows"
                        // message.
                        if (FastJSONHelper.serialize(body.getDetail()).equals("[]")) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressbar.setVisibility(View.GONE);
                                    setData(data);
                                }
                            });
                        } else {
                            // The field is replaced on the callback thread before the post, so the
                            // posted runnable reads the new list.
                            data = FastJSONHelper.deserializeList(FastJSONHelper.serialize(body.getDetail()), Care.class);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressbar.setVisibility(View.GONE);
                                    setData(data);
                                }
                            });
                        }
                    }
                }

                @Override
                public void contectFailed(String error, String request) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The panel's click listener in setListener retries the load from page
                            // 1.
                            rl_undata.setVisibility(View.VISIBLE);
                            iv_undata.setImageResource(R.mipmap.signal);
                            tv_undata.setText("找不到信号，尝试点击更新");
                        }
                    });
                }
            });
        }
    }

    /**
     * An empty list shows the panel with the head image and its message, and a non-empty one hides
     * it. The adapter is created and attached to the grid once; later calls give it the new list
     * and notify it.
     */
    public void setData(List<Care> data) {
        if (data.size() == 0) {
            rl_undata.setVisibility(View.VISIBLE);
            iv_undata.setImageResource(R.mipmap.head);
            tv_undata.setText("你还没有关注任何账号");
        } else {
            rl_undata.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new CaraAdapter(getActivity(), data, R.layout.item_care);
            adapter.setmDatas(data);
            gv_care.setAdapter(adapter);
        } else {
            adapter.setmDatas(data);
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Binds one Care to an item_care cell: decoded nickname, photo and a contact button.
     */
    class CaraAdapter extends CommonAdapter<Care> {
        private ImageView iv_care;
        public CaraAdapter(Context context, List<Care> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final Care care) {
            TextView tv_name = holder.getView(R.id.tv_name);
            // A null or empty nickname shows blank text instead of being passed to URLDecoder.
            if (TextUtils.isEmpty(care.getNickname())) {
                tv_name.setText("");
            } else {
                tv_name.setText(URLDecoder.decode(care.getNickname()));
            }
            ImageView iv_photo = holder.getView(R.id.iv_photo);
            // Without a photo the default head image is used; otherwise the URL-decoded address is
            // loaded through ImageLoader with the list options.
            if (TextUtils.isEmpty(care.getPhoto())) {
                iv_photo.setImageResource(R.mipmap.head);
            } else {
                ImageLoader.getInstance().displayImage(URLDecoder.decode(care.getPhoto()), iv_photo, ImageLoaderOptions.list_options);
            }
            iv_care = holder.getView(R.id.iv_care);
            // The listener captures this row's Care, and the token is read when the button is
            // tapped, not when the cell is bound.
            iv_care.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = ZhAccountPrefUtil.getZHAccount(mContext).getToken();
                    String fuid = care.getUserid();
                    addContactFriend(token, fuid, "2");
                }
            });
        }
    }

    /**
     * Sends the contact request as a GET. On a "1" header result, the body's contact code picks
     * the toast, and code "0" also removes the user from the list on the main thread.
     */
    private void addContactFriend(final String token, final String fuid, String type) {
        String url = API.addContactFriend(token, fuid, type);
        HttpUtil.get(getActivity(), url, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                Log.e("关注", result);
                AddContactFriend model = FastJSONHelper.deserialize(result, AddContactFriend.class);
                Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
                if (header.getResult().equals("1")) {
                    AddContactFriendBody body = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), AddContactFriendBody.class);
                    if (body.getContact().equals("1")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "已关注");
                            }
                        });
                    } else if (body.getContact().equals("0")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "取消关注");
                                // Finds the user's index (the last match if the id repeats) while
                                // copying the other entries into temp. For example, data [A,B,C]
                                // with fuid B gives click 1 and temp [A,C]; data becomes [A,C] and
                                // the adapter gets temp.
                                List<Care> temp = new ArrayList<>();
                                int click = -1;
                                for (int i = 0; i < data.size(); i++) {
                                    if (data.get(i).getUserid().equals(fuid)) {
                                        click = i;
                                    } else {
                                        temp.add(data.get(i));
                                    }
                                }
                                if (click != -1) {
                                    data.remove(click);
                                }
                                adapter.setmDatas(temp);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    } else if (body.getContact().equals("2")) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), "互相关注");
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            }

            @Override
            public void contectFailed(String error, String request) {
            }
        });
    }

    /**
     * Reloads only for contact 0, and even then initData does nothing unless isNeedRefresh has
     * been set to true.
     */
    public void onEvent(Cared cared) {
        if (cared.getContact() == 0) {
            initData();
        }
    }
    /**
     * Page name for Umeng's page tracking; onResume starts the page and onPause ends it.
     */
    public final String TAG = "CareFragment";
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
