/*
 * Shows a feedback form whose submit text in the top bar sends the typed text to the server and
 * closes the screen on success. findView looks up the views and makes the back and submit controls
 * visible, setDefault sets their titles and colours, and setListener attaches the handlers.
 * findView must have run before setListener, or the listeners would be set on null fields. A text
 * watcher keeps a character counter in step with the input, and the network callbacks hand their
 * UI work to a Handler created with the activity.
 */
package zwp.enway.com.hh.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zwp.enway.com.hh.R;
import zwp.enway.com.hh.base.BaseActivity;
import zwp.enway.com.hh.model.Audit;
import zwp.enway.com.hh.model.Header;
import zwp.enway.com.hh.utils.CommonsUtil;
import zwp.enway.com.hh.utils.FastJSONHelper;
import zwp.enway.com.hh.utils.ToastUtil;
import zwp.enway.com.hh.utils.http.API;
import zwp.enway.com.hh.utils.http.HttpUtil;

public class MyideafeedbackActivity extends BaseActivity{
	private EditText idea_feedback_textview;
	private RelativeLayout top_bar_back;
	private TextView top_video,top_bar_title,my_idea_feedback_number;
	private Context mContext;
	/**
	 * Created while the activity is constructed and given no looper argument, so it posts to the
	 * looper of the constructing thread. The HTTP callbacks use it to show toasts and finish
	 * there, whichever thread invokes them.
	 */
	private Handler handler=new Handler();
	@Override
	protected void init() {
		setContentView(R.layout.activity_my_idea_feedback);
		mContext=this;

	}

	@Override
	protected void findView() {
		idea_feedback_textview=(EditText) findViewById(R.id.idea_feedback_textview);
		top_bar_title=(TextView) findViewById(R.id.top_bar_title);
		top_bar_back = (RelativeLayout) findViewById(R.id.rl_top_bar_back);
		top_bar_back.setVisibility(View.VISIBLE);
		my_idea_feedback_number=(TextView) findViewById(R.id.my_idea_feedback_number);
		top_video=(TextView) findViewById(R.id.top_video);
		top_video.setVisibility(View.VISIBLE);

	}

	@Override
	protected void setDefault() {
		top_bar_title.setText("意见反馈");
		top_bar_title.setTextColor(Color.BLACK);
		top_video.setText("提交");
		top_video.setTextSize(15);
		top_video.setTextColor(getResources().getColor(R.color.font_gray));

	}

	@Override
	protected void setListener() {
		top_bar_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//反馈内容字数计算并显示
		idea_feedback_textview.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Recomputes the count from the whole field after each edit, so pasting or
				// deleting a range still gives the right number; 37 characters shows "37/100",
				// where the 100 is part of the label text.
				my_idea_feedback_number.setText(idea_feedback_textview.getText().toString().length()+"/"+100);
			}
		});
		//提交
		top_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The feedback text goes into the request URL built by API.suggestMessage and is
				// sent with a GET; with no connection only the none_network toast is shown.
				if (CommonsUtil.hasInternet(MyideafeedbackActivity.this)){
					String  s= API.suggestMessage(idea_feedback_textview.getText().toString());
					Log.e("zwp",s);
					HttpUtil.get(mContext,s,new HttpUtil.Connectlistener(){
						public void contectSuccess(String content){
							Log.e("zwp",content);
							Audit model = FastJSONHelper.deserialize(content, Audit.class);
							// The header comes back from the Audit model untyped, so it is
							// serialized back to JSON and parsed as Header. Only the result string
							// "1" counts as success; any other value or a transport failure gives
							// the same failure toast and keeps the screen open.
							Header header = FastJSONHelper.deserialize(FastJSONHelper.serialize(model.getHeader()), Header.class);
							if (header.getResult().equals("1")){
								handler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToast(mContext,"提交成功");
										finish();
									}
								});

							}else {
								handler.post(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToast(mContext,"提交失败");
									}
								});
							}
						}
						public void contectFailed(String result,String tag){
							handler.post(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToast(mContext,"提交失败");
								}
							});
						}
					});

				}else {
					ToastUtil.showToast(MyideafeedbackActivity.this,getText(R.string.none_network).toString());
				}
			}
		});
	}
	
}
