/*
 * Renders the account screen. init inflates the layout, binds the views, registers with EventBus
 * and captures the host activity, and setDefault and setListener then depend on those fields.
 * Login state is re-read each time from the boolean IS_LOGINED_ACCOUNT through ZwpPreUtil, and
 * setData rebuilds the avatar, nickname and logout button from it and from the account fields in
 * ZhAccountPrefUtil. setData runs after a ThreeButton event, after the login activity returns and
 * after logout. Logout clears the flag and the account fields, then drops any stored QQ, WeChat
 * and Weibo authorizations through ShareSDK, while Umeng page tracking brackets resume and pause.
 */
package zwp.enway.com.hh.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.BaseFragment;
import zwp.enway.com.hh.eventbus.ThreeButton;
import zwp.enway.com.hh.model.RegisterBody;
import zwp.enway.com.hh.ui.activity.LoginActivity;
import zwp.enway.com.hh.ui.activity.MyCareActivity;
import zwp.enway.com.hh.ui.activity.MyideafeedbackActivity;
import zwp.enway.com.hh.ui.activity.care.CareListActivity;
import zwp.enway.com.hh.ui.activity.care.MyVideoActivity;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.ImageLoaderOptions;
import zwp.enway.com.hh.utils.SwitchUtil;
import zwp.enway.com.hh.utils.ToActivityUtil;
import zwp.enway.com.hh.utils.ZhAccountPrefUtil;
import zwp.enway.com.hh.utils.ZwpPreUtil;
import zwp.enway.com.hh.view.CircleImageView;

public class MineFragment extends BaseFragment {
    private ImageView iv_photo;
    private TextView tv_logout, tv_version, tv_nickname;
    private LinearLayout ll_zan, ll_storge, ll_back, ll_my_video, ll_my_info;
    private Dialog dialog;
    /**
     * Host activity captured in init and used as the Context for preference reads, so it stays
     * null until init has run.
     */
    private Activity mContext;
    public final String TAG = "MineFragment";

    @Override
    protected View init(LayoutInflater inflater) throws Exception {
        view = inflater.inflate(R.layout.fragment_my, null, false);
        ll_my_video = (LinearLayout) this.view.findViewById(R.id.ll_my_video);
        ll_my_info = (LinearLayout) this.view.findViewById(R.id.ll_my_info);
        // Paired with the unregister in onDestroy; any ThreeButton event posted between these two
        // points reaches onEvent and touches the views bound below.
        de.greenrobot.event.EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_logout = (TextView) view.findViewById(R.id.tv_logout);
        tv_version = (TextView) view.findViewById(R.id.tv_version);
        ll_zan = (LinearLayout) view.findViewById(R.id.ll_zan);
        ll_storge = (LinearLayout) view.findViewById(R.id.ll_storge);
        mContext = getActivity();
        ll_back = (LinearLayout) view.findViewById(R.id.ll_back);
        return view;
    }

    /**
     * Called by EventBus for each posted ThreeButton, following this library's onEvent naming
     * convention, and re-reads the stored login state and account data into the header.
     */
    public void onEvent(ThreeButton third) {
        CommonsUtil.log("zwp", "点击了第三个按钮");
        setData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setDefault() {
        // Logs only when the static preload switch is on, and SwitchUtil sets it false by default.
        if (SwitchUtil.ispreload) {
            CommonsUtil.log("zwp", "点击了预加载第三个按钮");
        }
        // Because the default is false, a missing flag counts as logged out.
        if (ZwpPreUtil.getBooleanPref(mContext, ZhAccountPrefUtil.IS_LOGINED_ACCOUNT, false)) {
            tv_logout.setVisibility(View.VISIBLE);
        } else {
            tv_logout.setVisibility(View.GONE);
        }
        tv_version.setText("当前版本：" + CommonsUtil.getVersion(getActivity()));

    }


    @Override
    protected void setListener() {
        ll_my_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login only when logged out, and tapping while logged in does nothing.
                // Request code 0 is the value onActivityResult checks before refreshing the
                // header.
                if (!ZwpPreUtil.getBooleanPref(getActivity(), ZhAccountPrefUtil.IS_LOGINED_ACCOUNT, false)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                }
            }
        });
        ll_my_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZwpPreUtil.getBooleanPref(mContext, ZhAccountPrefUtil.IS_LOGINED_ACCOUNT, false)) {
                    Intent intent = new Intent(getActivity(), MyCareActivity.class);
                    startActivity(intent);
                } else {
                    CommonsUtil.dialog(mContext);
                }
            }
        });
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is stored in the field before any click can reach the inner listener,
                // which is why that listener can dismiss it.
                dialog = CommonsUtil.showReportDialog(getActivity(), "确定退出登录吗？", 0, R.layout.layout_for_report_dialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the static refresh flag on CareListActivity before the local
                        // account state is wiped.
                        CareListActivity.isNeedRefresh = true;
                        dialog.dismiss();
                        //清理三方平台的授权
                        ZwpPreUtil.saveBooleanPref(mContext, ZhAccountPrefUtil.IS_LOGINED_ACCOUNT, false);
                        ZhAccountPrefUtil.cleanZHAccount(mContext);
                        setData();
                        Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
                        Platform wechat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
                        Platform weibo = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
                        // removeAccount is called only on a platform whose authorization is still
                        // valid; Weibo also gets a null check first.
                        if (qq.isValid()) {
                            qq.removeAccount();
                        }
                        if (wechat.isValid()) {
                            wechat.removeAccount();
                        }
                        if (weibo != null && weibo.isValid()) {
                            weibo.removeAccount();
                        }
                    }
                });
            }
        });
        ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZwpPreUtil.getBooleanPref(mContext, ZhAccountPrefUtil.IS_LOGINED_ACCOUNT, false)) {
                    Intent intent = new Intent(getActivity(), MyVideoActivity.class);
                    // Both entry points open MyVideoActivity with empty uid, photo and nickname
                    // extras, and only the type differs: 1 here and 5 for ll_storge.
                    intent.putExtra("uid", "");
                    intent.putExtra("photo", "");
                    intent.putExtra("nickname", "");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    ToActivityUtil.startActivityIntentSafe(mContext);
                }
            }
        });
        ll_storge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZwpPreUtil.getBooleanPref(mContext, ZhAccountPrefUtil.IS_LOGINED_ACCOUNT, false)) {
                    Intent intent = new Intent(getActivity(), MyVideoActivity.class);
                    intent.putExtra("uid", "");
                    intent.putExtra("photo", "");
                    intent.putExtra("nickname", "");
                    intent.putExtra("type", 5);
                    startActivity(intent);
                } else {
                    ToActivityUtil.startActivityIntentSafe(mContext);
                }
            }
        });
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyideafeedbackActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 equals Activity.RESULT_CANCELED, which is also what an activity returns when it
        // finishes without calling setResult, so the header refreshes whenever LoginActivity comes
        // back that way.
        if (requestCode == 0 && resultCode == 0) {
            setData();
        }
    }

    /**
     * Picks a branch from the stored login flag. Photo and nickname are held URL-encoded and are
     * decoded with URLDecoder, which also turns '+' into a space, so "Tom+Lee%21" is shown as "Tom
     * Lee!". An empty photo falls back to the default head image.
     */
    private void setData() {
        if (ZwpPreUtil.getBooleanPref(mContext, ZhAccountPrefUtil.IS_LOGINED_ACCOUNT, false)) {
            tv_logout.setVisibility(View.VISIBLE);
            tv_nickname.setBackgroundDrawable(null);
            RegisterBody body = ZhAccountPrefUtil.getZHAccount(mContext);
            if (TextUtils.isEmpty(body.getPhoto())) {
                iv_photo.setImageResource(R.mipmap.head);
            } else {
                // ImageLoader fills iv_photo asynchronously using the shared list options.
                ImageLoader.getInstance().displayImage(URLDecoder.decode(body.getPhoto()), iv_photo, ImageLoaderOptions.list_options);
            }
            if (TextUtils.isEmpty(body.getNickname())) {
                tv_nickname.setText("");
            } else {
                tv_nickname.setText(URLDecoder.decode(body.getNickname()));
            }
        } else {
            // When logged out, the nickname view becomes a bordered login prompt and the avatar
            // goes back to the default image.
            tv_nickname.setBackgroundResource(R.drawable.greenboder_login);
            tv_logout.setVisibility(View.GONE);
            iv_photo.setImageResource(R.mipmap.head);
            tv_nickname.setText("登录|注册");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are reported under the same TAG, so the two analytics calls match up as
        // one page.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
