/*
 * Splash screen shown before the main screen. On each resume it starts page analytics, then either
 * asks for storage permission through PermissionsActivity or, when the permission is held, fetches
 * video labels if the network is up. After the fetch, or after a one-second wait when offline, it
 * opens MainActivity and finishes. Fetched label names are URL-decoded and stored with their ids
 * in the shared lists Const.mTitles and Const.mLable, index by index. initData loads a
 * server-provided background image into iv_bg and falls back to a bundled image.
 */
package zwp.enway.com.hh.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.BaseActivity;
import zwp.enway.com.hh.model.GetStarImg;
import zwp.enway.com.hh.model.GetStarImgBody;
import zwp.enway.com.hh.model.Header;
import zwp.enway.com.hh.model.VideoLabel;
import zwp.enway.com.hh.model.VideoLabelBody;
import zwp.enway.com.hh.model.VideoLabelModel;
import zwp.enway.com.hh.permission.PermissionsActivity;
import zwp.enway.com.hh.permission.PermissionsChecker;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.Const;
import zwp.enway.com.hh.utils.FastJSONHelper;
import zwp.enway.com.hh.utils.ImageLoaderOptions;
import zwp.enway.com.hh.utils.http.API;
import zwp.enway.com.hh.utils.http.HttpUtil;

public class LoadingActivity extends BaseActivity {
    private Context mContext;
    private ImageView iv_bg;
    private String imageurl;
    /**
     * Matched in onActivityResult to recognize the result coming back from the permissions screen.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to getVideoLabel as the page size, so up to 100 labels are requested in one call.
     */
    private int pagesize=100;
    private List<VideoLabel>data=new ArrayList<>();
    /**
     * Built on the thread that creates the activity, normally the main thread. Network callbacks
     * post here before touching views or starting activities.
     */
    private Handler handler =new Handler();
    public final String TAG = LoadingActivity.class.getSimpleName();
    @Override
    protected void init() {
        setContentView(R.layout.activity_loading);
        // The application context, not the activity, is handed to the HTTP calls.
        mContext = getApplication();
        iv_bg = (ImageView)findViewById(R.id.iv_bg);
        mPermissionsChecker = new PermissionsChecker(this);
    }

    private void initData() {
        String url= API.getgetStarImgUrl();
        HttpUtil.get(mContext, url, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                // The header and body are serialized and deserialized again to turn the
                // generically parsed objects into typed Header and GetStarImgBody instances.
                GetStarImg img= FastJSONHelper.deserialize(result,GetStarImg.class);
                String resultcode= FastJSONHelper.serialize(img.getHeader());
                Header header=FastJSONHelper.deserialize(resultcode, Header.class);
                // Any result other than "1" shows the bundled bg image instead of a downloaded
                // one.
                if (header.getResult().equals("1")){
                    GetStarImgBody body=FastJSONHelper.deserialize(FastJSONHelper.serialize(img.getBody()), GetStarImgBody.class);
                    // The URL arrives encoded and is decoded with the platform default charset.
                    imageurl= URLDecoder.decode(body.getUrl());
                    // Display is posted to the handler because the callback may run off the main
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoader.getInstance().displayImage(imageurl,iv_bg, ImageLoaderOptions.pager_options);
                        }
                    });

                }else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            iv_bg.setImageResource(R.mipmap.bg);
                        }
                    });

                }

            }

            @Override
            public void contectFailed(String error, String request) {

            }
        });
    }

    @Override
    protected void setDefault() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
        // This check runs on every resume, so returning from the permissions screen runs it again
        // and, once permission is granted, starts the label fetch.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            if (CommonsUtil.isNetworkAvailable(LoadingActivity.this)){
                getVideoLabel(pagesize);
            }else {
                // When offline, the fetch is skipped and MainActivity opens after 1000 ms, leaving
                // the shared label lists as they were.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(LoadingActivity.this,MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                },1000);
            }
        }
    }
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: permissions were denied
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            // Denied permissions close the splash without opening MainActivity.
            finish();
        }
    }
    /**
     * Fetches up to page_size labels and ends by opening MainActivity on each path: success, a
     * result other than "1", an exception while parsing, or a failed connection.
     */
    public void getVideoLabel(int page_size){
        String url=API.getVideoLabel(page_size);
        HttpUtil.get(mContext, url, new HttpUtil.Connectlistener() {
            @Override
            public void contectSuccess(String result) {
                try {
                    Log.e("zwp",result);
                    VideoLabelModel model= FastJSONHelper.deserialize(result,VideoLabelModel.class);
                    String resultcode= FastJSONHelper.serialize(model.getHeader());
                    Header header=FastJSONHelper.deserialize(resultcode, Header.class);
                    // Both lists are cleared after the header is parsed but before the result
                    // check, so a non-success result leaves them empty rather than holding stale
                    // labels.
                    if (Const.mTitles.size()>0){
                        Const.mTitles.clear();
                    }
                    if (Const.mLable.size()>0){
                        Const.mLable.clear();
                    }
                    if (header.getResult().equals("1")){
                        VideoLabelBody body= FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), VideoLabelBody.class);
                        data= FastJSONHelper.deserializeList(FastJSONHelper.serialize(body.getDetail()), VideoLabel.class);
                        // Titles and ids are appended in the same loop, so index i in mTitles
                        // matches index i in mLable; for example, three labels give both lists a
                        // size of 3.
                        for (int i=0;i<data.size();i++){
                            Const.mTitles.add(URLDecoder.decode(data.get(i).getName()));
                            Const.mLable.add(data.get(i).getId());
                        }
                        // Success waits 1000 ms before moving on, while the failure branches below
                        // move on at once.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent i=new Intent(LoadingActivity.this,MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                        },1000);
                    }else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent i=new Intent(LoadingActivity.this,MainActivity.class);
                                startActivity(i);
                                finish();
                            }
                        });

                    }
                }catch (Exception e){
                    // Any exception thrown while parsing, such as from a null header or body,
                    // still leads to MainActivity.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent i=new Intent(LoadingActivity.this,MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void contectFailed(String error, String request) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Intent i=new Intent(LoadingActivity.this,MainActivity.class);
                        startActivity(i);
                        finish();
                    }
                });
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls made in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
