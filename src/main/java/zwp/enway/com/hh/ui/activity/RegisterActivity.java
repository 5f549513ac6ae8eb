/*
 * Registers an account by phone number in two steps: an SMS verification code is requested for the
 * typed number, and once the SMS SDK confirms the entered code, the form is checked and the
 * account is created on the server. getSecurity stores the number and starts a 60-second
 * countdown, and testSecurity submits the code for that stored number. The SDK's answer arrives in
 * the event handler ev, which on success validates the fields on the UI thread and calls register.
 * getSecurity must therefore run before testSecurity, since number is only set there.
 */
package zwp.enway.com.hh.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.BaseActivity;
import zwp.enway.com.hh.model.Header;
import zwp.enway.com.hh.model.Register;
import zwp.enway.com.hh.model.RegisterBody;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.FastJSONHelper;
import zwp.enway.com.hh.utils.TimeCounts;
import zwp.enway.com.hh.utils.ToastUtil;
import zwp.enway.com.hh.utils.ZhAccountPrefUtil;
import zwp.enway.com.hh.utils.ZwpPreUtil;
import zwp.enway.com.hh.utils.http.API;
import zwp.enway.com.hh.utils.http.HttpUtil;
import zwp.enway.com.hh.view.ClearEditText;

public class RegisterActivity extends BaseActivity {
	private ClearEditText et_code, et_number;
	private RelativeLayout top_bar_back;

	private TextView top_bar_title, tv_code, tv_registered;
	private Context mContext;
	private ClearEditText et_password, et_rpassword;
	private String number;
	private Handler handler =new Handler();
	private TimeCounts time;
	@Override
	protected void init() {
		setContentView(R.layout.activity_register);
		top_bar_back = (RelativeLayout) findViewById(R.id.rl_top_bar_back);
		top_bar_back.setVisibility(View.VISIBLE);
		top_bar_title = (TextView) findViewById(R.id.top_bar_title);
		tv_code = (TextView) findViewById(R.id.tv_code);
		et_number = (ClearEditText) findViewById(R.id.et_number);
		SMSSDK.registerEventHandler(ev);
		// The application context is used for toasts and preferences in callbacks; showDailog uses
		// the activity instead, since an AlertDialog needs an activity window.
		mContext = getApplication();
		et_password = (ClearEditText) findViewById(R.id.et_password);
		et_rpassword = (ClearEditText) findViewById(R.id.et_rpassword);
		tv_registered=(TextView) findViewById(R.id.tv_registered);
		et_code=(ClearEditText) findViewById(R.id.et_code);
		// From Android 6.0, dangerous permissions must be requested at runtime. Each missing
		// permission adds a bit to permission_state and its name to the list, and the combined
		// bits become the request code. If only RECEIVE_SMS and READ_SMS are missing, the code is
		// 2|4=6 and two permissions are requested. Nothing is requested when all are granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permission_state = 0;
			ArrayList<String> PERMISSION_LIST =new ArrayList<String>();

			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				permission_state = permission_state | 1;
				PERMISSION_LIST.add(Manifest.permission.READ_PHONE_STATE);
			}

			if (checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
				permission_state = permission_state | 2;
				PERMISSION_LIST.add(Manifest.permission.RECEIVE_SMS);
			}

			if (checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
				permission_state = permission_state | 4;
				PERMISSION_LIST.add(Manifest.permission.READ_SMS);
			}

			if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				permission_state = permission_state | 8;
				PERMISSION_LIST.add(Manifest.permission.READ_CONTACTS);
			}

			if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				permission_state = permission_state | 16;
				PERMISSION_LIST.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			}

			if (permission_state > 0) {
				String[] permission_array = new String[PERMISSION_LIST.size()];
				requestPermissions(PERMISSION_LIST.toArray(permission_array), permission_state);
			}

		}
	}
	@Override
	protected void setDefault() {
		top_bar_title.setText("注册");
		// Runs for 60000 ms with 1000 ms ticks and is bound to tv_code. It is created here, so
		// setDefault must run before getSecurity starts it or onDestroy cancels it.
		time=new TimeCounts(60000, 1000,tv_code);


	}

	@Override
	protected void setListener() {
		top_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//获取验证码的点击事件
		tv_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getSecurity();
			}
		});
		//注册
		tv_registered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				testSecurity();
			}
		});
	}
	/**
	 * Sends phone and password in a GET URL; the phone passed in is the one echoed back by the SMS
	 * SDK. Only a header result of "1" counts as success: the body is then re-read as RegisterBody
	 * and saved as the current account, and logined_accout is set to true before the screen
	 * finishes. Any other result or a transport failure shows the failure toast and leaves the
	 * form as it is.
	 */
	public void register(String phone,String password,String rpassword ){
		String  s= API.getregisterUrl(phone,password);
		HttpUtil.get(mContext,s,new HttpUtil.Connectlistener(){
			public void contectSuccess(String content){
				Log.e("注册",content);
				Register model = FastJSONHelper.deserialize(content, Register.class);
				Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
				if (header.getResult().equals("1")){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"注册成功");
							ZhAccountPrefUtil.saveZHAccount(mContext, FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getBody()), RegisterBody.class));
							ZwpPreUtil.saveBooleanPref(mContext, "logined_accout", true);
							finish();

						}
					});

				}else{
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"注册失败");
						}
					});
				}
			}
			public void contectFailed(String result,String tag){
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(mContext,"注册失败");
					}
				});
			}
		});
	}
	public final String TAG = "RegisterActivity";

	/**
	 * Called by the SMS SDK for each request this screen makes; it is registered in init and
	 * unregistered in onDestroy. Any result other than RESULT_COMPLETE, whether for sending or for
	 * checking a code, shows the 验证失败 dialog on the UI thread.
	 */
	private EventHandler ev = new EventHandler() {

		@Override
		public void afterEvent(int event, int result, Object data) {
			Log.e("zwping",data.toString()+"1");
			if (result == SMSSDK.RESULT_COMPLETE){

				Log.e("zwping",data.toString()+"2");
				if (event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){
					Log.e("zwp", "提交验证码成功"+data.toString());
					Log.e("zwping",data.toString()+"3");
					// For a confirmed code, the data is a map whose phone entry must equal the
					// number stored by getSecurity; a different number is treated as a failed
					// check.
					HashMap<String, Object> mData =(HashMap<String, Object>) data;
					String s=(String) mData.get("country");
					final String phone=(String) mData.get("phone");
					if (phone.equals(number)){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The fields are checked in this order only after the code is
								// confirmed: number present, number a mobile number, password
								// present, repeat present, and the two passwords equal after
								// trimming. The first failing check shows its toast, and register
								// is not called.
								if (TextUtils.isEmpty(et_number.getText().toString().trim())){
									ToastUtil.showToast(mContext,"请输入手机号");
								}else if (CommonsUtil.isMobileNO(et_number.getText().toString().trim())){
									if (TextUtils.isEmpty(et_password.getText().toString().trim())){
										ToastUtil.showToast(mContext,"请输入密码");
									}else if (TextUtils.isEmpty(et_rpassword.getText().toString().trim())){
										ToastUtil.showToast(mContext,"请再次输入密码");
									}else if (et_password.getText().toString().trim().equals(et_rpassword.getText().toString().trim())){
										register(phone,et_password.getText().toString().trim(),et_rpassword.getText().toString().trim());
									}else{
										ToastUtil.showToast(mContext,"两次输入的密码不一致");
									}
								}else {
									ToastUtil.showToast(mContext,"输入的号码不是手机号");
								}

							}
						});
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showDailog("验证失败");
							}
						});
					}

				}
				else if (event==SMSSDK.EVENT_GET_VERIFICATION_CODE){
					Log.e("zwping",data.toString()+"4");
					if (data.toString().equals("true")){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
					}
					Log.e("TAG","获取验证码成功");
				}else if (event ==SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES){
					Log.e("zwping",data.toString()+"5");
					//返回支持发送验证码的国家列表
				}
			}else{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showDailog("验证失败");
					}
				});
			}


		}

	};

	  /**
	   * Uses the number stored by the last getSecurity call, not the field's current text, so a
	   * number edited after requesting a code is not what the code is checked against.
	   */
	  public void testSecurity() {
		  String security=et_code.getText().toString();
		  // 检验验证码(中国+86号)
		  if (!TextUtils.isEmpty(security)) {
			  SMSSDK.submitVerificationCode("+86", number, security);
		  }else {
			  Toast.makeText(RegisterActivity.this,"验证码不能为空" , Toast.LENGTH_SHORT).show();
		  }


	  }
	private void showDailog(String text){
		new AlertDialog.Builder(this)
				.setTitle(text)
				.setPositiveButton("确定", null)
				.show();
	}
	public void getSecurity(){
		number=et_number.getText().toString().trim();
		// 发送验证码(中国+86号)
		if (TextUtils.isEmpty(number)) {
			Toast.makeText(RegisterActivity.this,"号码不能为空！" , Toast.LENGTH_SHORT).show();
	                      }else{
			// The countdown starts as soon as the request is made, not when the SDK reports that
			// the code was sent.
			SMSSDK.getVerificationCode("+86",number);
				time.start();
		                       }
		}
	      @Override
	      protected void onDestroy() {
		         // Stops the countdown so it no longer updates tv_code, and removes the SMS SDK
		         // handlers so ev is not called after the activity is gone.
		         super.onDestroy();
		        time.cancel();
		        SMSSDK.unregisterAllEventHandler();
		        }


	@Override
	public void onResume() {
		super.onResume();
			// The page name must match the one given to onPageEnd in onPause so the two calls pair
			// up.
			MobclickAgent.onPageStart("RegisterActivity"); // 统计页面
		MobclickAgent.onResume(this);          // 统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
			MobclickAgent.onPageEnd("RegisterActivity"); // 保证 onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
