/*
 * Shows the users the logged-in account follows in a grid and lets each one be unfollowed.
 * setDefault calls initData, which checks a saved login flag and requests page 1 with a page size
 * of 100. On a successful header it swaps in the parsed list and hands it to setData through the
 * handler. Tapping a cell opens CareListActivity for that user. Tapping its icon calls
 * addContactFriend with type "2", and a "0" contact reply drops the user from both data and the
 * adapter. Page start and end are reported to Umeng in onResume and onPause.
 */
package zwp.enway.com.hh.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.BaseActivity;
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
import zwp.enway.com.hh.utils.ToastUtil;
import zwp.enway.com.hh.utils.ZhAccountPrefUtil;
import zwp.enway.com.hh.utils.ZwpPreUtil;
import zwp.enway.com.hh.utils.http.API;
import zwp.enway.com.hh.utils.http.HttpUtil;

public class MyCareActivity extends BaseActivity
{

	private Activity mContext;

	private GridView gv_care;

	private CaraAdapter adapter;

	List<Care> data = new ArrayList<Care>();

	private int clickPosition = -1;

	private int currentpage = 1;
	private int pagesize = 100;

	/**
	 * This Handler is bound to the thread that creates the activity. The HTTP callbacks post every
	 * view change through it.
	 */
	private Handler handler = new Handler();

	private String token, uid;
	private RelativeLayout top_bar_back, rl_undata;
	private TextView top_bar_title;
	private ImageView iv_undata;
	private TextView tv_undata;

	public final String TAG = "MyCareActivity";

	@Override
	protected void init()
	{
		setContentView(R.layout.activity_my_care);
		gv_care = (GridView) findViewById(R.id.gv_care);
		top_bar_back = (RelativeLayout) findViewById(R.id.rl_top_bar_back);
		top_bar_back.setVisibility(View.VISIBLE);
		top_bar_title = (TextView) findViewById(R.id.top_bar_title);

		rl_undata = (RelativeLayout) findViewById(R.id.rl_undata);
		iv_undata = (ImageView) findViewById(R.id.iv_undata);
		tv_undata = (TextView) findViewById(R.id.tv_undata);
		// mContext is the Context used for requests, toasts, preferences and the adapter.
		mContext = MyCareActivity.this;
	}

	@Override
	protected void setDefault()
	{
		top_bar_title.setText("我的关注");
		initData();
	}

	@Override
	protected void setListener()
	{
		gv_care.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				clickPosition = position;
				// After a load or an unfollow, data holds the same users in the same order as the
				// adapter's list, so position maps to the tapped cell.
				uid = data.get(position).getUserid();
				String photo = data.get(position).getPhoto();
				Intent intent = new Intent(MyCareActivity.this, CareListActivity.class);
				intent.putExtra("uid", uid);
				intent.putExtra("photo", photo);
				String nickname = data.get(position).getNickname();
				// The nickname is URL-decoded before being passed on; a null or empty one becomes
				// "".
				intent.putExtra("nickname", TextUtils.isEmpty(nickname) ? "" : URLDecoder.decode(nickname));
				Log.e("关", uid);

				startActivity(intent);
			}
		});

		top_bar_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	public void initData()
	{
		// Clearing here also empties the list the adapter was given by an earlier setData, since
		// it is the same object.
		if (!data.isEmpty())
		{
			data.clear();
		}
		// Without the saved login flag, no request is made and CommonsUtil.dialog is shown
		// instead.
		if (ZwpPreUtil.getBooleanPref(mContext, "logined_accout", false))
		{
			token = ZhAccountPrefUtil.getZHAccount(mContext).getToken();
			String url = API.getContactFriend(pagesize, currentpage, token);
			HttpUtil.get(mContext, url, new HttpUtil.Connectlistener()
			{
				@Override
				public void contectSuccess(String result)
				{
					Log.e("关注人：", result);
					GetContactFriend model = FastJSONHelper.deserialize(result, GetContactFriend.class);
					Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
					// Only a header result of "1" is handled. Any other result, or a failed
					// request, leaves the grid as it was.
					if (header.getResult().equals("1"))
					{
						GetContactFriendBody body = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), GetContactFriendBody.class);
						// The detail is serialized again and compared with "[]" to detect an empty
						// list, which switches to the empty-state view.
						if (FastJSONHelper.serialize(body.getDetail()).equals("[]"))
						{
							handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									ToastUtil.showToast(mContext, "目前没有数据");
									gv_care.setVisibility(View.GONE);
									rl_undata.setVisibility(View.VISIBLE);
									iv_undata.setImageResource(R.mipmap.signal);
									tv_undata.setText("您的关注是空的");
								}
							});
						}
						else
						{
							// data is replaced by a new list here, not refilled, and setData then
							// gives that same list to the adapter.
							data = FastJSONHelper.deserializeList(FastJSONHelper.serialize(body.getDetail()), Care.class);
							handler.post(new Runnable()
							{
								@Override
								public void run()
								{
									setData(data);
								}
							});
						}

					}
				}

				@Override
				public void contectFailed(String error, String request)
				{
				}
			});
		}
		else
		{
			CommonsUtil.dialog(mContext);
		}
	}

	public void setData(List<Care> data)
	{
		// The adapter is created on the first load only; later loads swap its list and notify.
		if (adapter == null)
		{
			adapter = new CaraAdapter(mContext, data, R.layout.item_care);
			adapter.setmDatas(data);
			gv_care.setAdapter(adapter);
		}
		else
		{
			adapter.setmDatas(data);
			adapter.notifyDataSetChanged();
		}
	}

	class CaraAdapter extends CommonAdapter<Care>
	{

		private ImageView iv_care;

		public CaraAdapter(Context context, List<Care> datas, int layoutId)
		{
			super(context, datas, layoutId);
		}

		@Override
		public void convert(ViewHolder holder, final Care care)
		{
			TextView tv_name = holder.getView(R.id.tv_name);
			// A null or empty nickname shows blank text; any other is URL-decoded first.
			if (TextUtils.isEmpty(care.getNickname()))
			{
				tv_name.setText("");
			}
			else
			{
				tv_name.setText(URLDecoder.decode(care.getNickname()));
				Log.e("zwp", URLDecoder.decode(care.getNickname()));
			}
			ImageView iv_photo = holder.getView(R.id.iv_photo);
			// Without a photo the default head image is set. Otherwise the decoded URL is loaded
			// with the shared list options.
			if (TextUtils.isEmpty(care.getPhoto()))
			{
				iv_photo.setImageResource(R.mipmap.head);
			}
			else
			{
				ImageLoader.getInstance().displayImage(URLDecoder.decode(care.getPhoto()), iv_photo, ImageLoaderOptions.list_options);
			}
			iv_care = holder.getView(R.id.iv_care);
			// Each bind sets a new listener capturing that row's care, so a recycled cell acts on
			// the user it currently shows.
			iv_care.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					String token = ZhAccountPrefUtil.getZHAccount(mContext).getToken();
					String fuid = care.getUserid();
					addContactFriend(token, fuid, "2");
				}
			});
		}
	}

	private void addContactFriend(String token, final String fuid, String type)
	{
		String url = API.addContactFriend(token, fuid, type);
		HttpUtil.get(mContext, url, new HttpUtil.Connectlistener()
		{
			@Override
			public void contectSuccess(String result)
			{
				Log.e("关注", result);
				AddContactFriend model = FastJSONHelper.deserialize(result, AddContactFriend.class);
				Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
				if (header.getResult().equals("1"))
				{
					AddContactFriendBody body = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), AddContactFriendBody.class);
					// Contact "1" (followed), "0" (unfollowed) and "2" (mutual) each show a toast;
					// only "0" changes the list.
					if (body.getContact().equals("1"))
					{
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								ToastUtil.showToast(mContext, "已关注");
							}
						});
					}
					else if (body.getContact().equals("0"))
					{
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								ToastUtil.showToast(mContext, "取消关注");

								// temp collects every user except fuid, and the last matching
								// index is removed from data, so with one match both end up
								// holding the same users. For example, with data [A, B, C] and
								// fuid B, temp becomes [A, C], click is 1 and data becomes [A, C].
								List<Care> temp = new ArrayList<Care>();
								int click = -1;
								for (int i = 0; i < data.size(); i++)
								{
									if (data.get(i).getUserid().equals(fuid))
									{
										click = i;
									}
									else
									{
										temp.add(data.get(i));
									}
								}
								if (click != -1)
								{
									data.remove(click);
								}
								adapter.setmDatas(temp);
								adapter.notifyDataSetChanged();
							}
						});
					}
					else if (body.getContact().equals("2"))
					{
						handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								ToastUtil.showToast(mContext, "互相关注");
							}
						});
					}
				}
				else
				{
					handler.post(new Runnable()
					{
						@Override
						public void run()
						{
						}
					});
				}
			}

			@Override
			public void contectFailed(String error, String request)
			{
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The page name is started here and ended under the same name in onPause, pairing the two
		// calls.
		MobclickAgent.onPageStart("MyCareActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("MyCareActivity");
		MobclickAgent.onPause(this);
	}
}
