/*
 * Runs the phone registration screen: it checks a mobile number, asks SmsCodeTask to send a code,
 * and runs a 119-second button countdown before the code can be requested again. Clicks from all
 * four controls go through one onClick, which reads the phone field before it branches.
 * countdownRunnable and countdownHandler call each other once per second while the countdown runs,
 * and onDestroy removes the pending runnable. The register branch checks the phone, code and both
 * passwords in order and stops at the first field that fails.
 */
package com.drabedex.android.disciple;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabedex.android.disciple.download.SmsCodeTask;
import com.drabedex.android.disciple.download.TaskCallback;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,TaskCallback{

	TextView titleText;
	ImageView backButton;
	EditText phoneEdit;
	Button sendCodeButton;
	EditText codeEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	ImageView passwordToggle;
	Button submitButton;
	String phone="";
	
	Context context;
	
	/**
	 * Needs exactly 11 digits: a leading 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
	 * For example, "13812345678" matches and "12812345678" does not. Null or empty input returns
	 * false before the regex runs.
	 */
	public static boolean isMobileNumber(String mobiles) {
		if (TextUtils.isEmpty(mobiles)) {
			return false;
		}
		String telRegex = "[1][34578]\\d{9}";// "[1]"第一位为一，"[34578]"第二位可以为3、4、5、7、8，"\\d{9}"后面可以是0～9的数字，共有9位。
		return mobiles.matches(telRegex);
	}

	/**
	 * Calls isEmpty on str, so str must not be null; validatePhone passes text read from an
	 * EditText.
	 */
	public static boolean hasLength(String str, int length) {
		if (!str.isEmpty() && str.length() == length) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * countdownInterval is the delay in milliseconds between ticks. countdown is the number of
	 * seconds since the last send, and a send click resets it to 0.
	 */
	int countdownInterval=1000; 
	int countdown=0;
	/**
	 * Each run sends a cmd 0x111 message, so the handler on the UI thread updates the button and
	 * schedules the next tick.
	 */
	Runnable countdownRunnable=new Runnable() {
		@Override
		public void run() {
			Message message = new Message();
			Bundle b = new Bundle();// 存放数据
			b.putInt("cmd", 0x111);
			message.setData(b);

			countdownHandler.sendMessage(message);
		}
	};
	SmsCodeTask smsTask;
	boolean passwordVisible=false;
	InputMethodManager inputMethodManager;
	Handler countdownHandler = new Handler() {
		// Example: a send click sets countdown to 0 and posts the first tick. Ticks 1 to 118 show
		// the count and post again. At 119 the button is re-enabled and nothing is posted, so the
		// chain ends.
		public void handleMessage(Message msg) {
			// 判断消息码
			if (msg.getData().getInt("cmd") == 0x111) {
				countdown+=1;
				if (countdown < 120) {// 在这里里判断是否大于超时常量如果小于常量
										// 继续发消息
					if(countdown==119){
						sendCodeButton.setEnabled(true);
						sendCodeButton.setBackgroundResource(R.drawable.button);
						sendCodeButton.setText("发送验证码");
					}else{
					countdownHandler.postDelayed(countdownRunnable, countdownInterval);
					sendCodeButton.setText("重新发送("+countdown+")");
					}
				}
			}

			super.handleMessage(msg);
		};
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending tick so the handler does not update the button after the activity is
		// destroyed.
		countdownHandler.removeCallbacks(countdownRunnable);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		context=this;
		initViews();
		setupContent();
		bindListeners();
	}
	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.TitleText);
		backButton = (ImageView) findViewById(R.id.BackImageButton);
		sendCodeButton=(Button)findViewById(R.id.identifyCodeBtn);
		submitButton=(Button)findViewById(R.id.RegisterBtn);
		phoneEdit=(EditText)findViewById(R.id.userPhoneText);
		passwordToggle=(ImageView)findViewById(R.id.IsPwdVisibleImage);
		codeEdit=(EditText)findViewById(R.id.identifyCodeText);
		passwordEdit=(EditText)findViewById(R.id.userPwdText);
		confirmPasswordEdit=(EditText)findViewById(R.id.confirmPwdText);
	}

	@Override
	protected void setupContent() {
		backButton.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("用户注册");
		inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		sendCodeButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Reads the phone field before branching, so sendSmsCode uses the number shown at the
		// moment of the click.
		phone=phoneEdit.getText().toString();
		if(v.getId()==R.id.BackImageButton){//返回
			//隐藏键盘
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			Handler x=new Handler();
			x.postDelayed(new Runnable() {
				public void run() {
					RegisterActivity.this.finish();
				}
			}, 300);
			
		}else if(v.getId()==R.id.identifyCodeBtn){//发送验证码
			//检测手机号
			if(validatePhone(phone)){
				// The task is started before the countdown begins. The button stays disabled until
				// countdown reaches 119.
				sendSmsCode();
				countdown=0;
				sendCodeButton.setEnabled(false);
				sendCodeButton.setBackgroundResource(R.drawable.button_pressed);
				sendCodeButton.setText("重新发送("+countdown+")");
				
				countdownHandler.postDelayed(countdownRunnable, countdownInterval);
				
			}
			
		}else if(v.getId()==R.id.RegisterBtn){//注册
			System.out.println("========");
			//检测手机号
			if(!validatePhone(phone)){
				phoneEdit.requestFocus();
			}else if (codeEdit.getText().toString().trim().length()<6) {
				Toast.makeText(context, "验证号输入有误!", Toast.LENGTH_SHORT).show();
				codeEdit.requestFocus();
			}else if(passwordEdit.getText().toString().trim().length()<6){
				Toast.makeText(context, "密码输入有误!", Toast.LENGTH_SHORT).show();
				passwordEdit.requestFocus();
			}else if(!passwordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())){
				Toast.makeText(context, "重复密码输入有误!", Toast.LENGTH_SHORT).show();
				confirmPasswordEdit.requestFocus();
			}
			 
		}else if(v.getId()==R.id.IsPwdVisibleImage){//显示密码
			// Switches both password fields together, so they always share one visibility state
			// and the toggle icon matches it.
			passwordVisible=!passwordVisible;
			if(passwordVisible){
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	       		confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	       		passwordToggle.setImageResource(R.drawable.ic_public_login_pwd_visibility);
			}else{
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	       		confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	       		passwordToggle.setImageResource(R.drawable.ic_public_login_pwd_invisibility);
			}
			
		}
		 
	}
	/*
	 * 手机号检测
	 */
	private boolean validatePhone(String str) {
		boolean success=false;
		// Checks the length first, so any string that is not 11 characters gets the same error
		// toast as one that fails the regex.
		if (!hasLength(str, 11) || !isMobileNumber(str)) {
			Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
		}else{
			success=true;
		}
		return success;
	}
	
	void sendSmsCode(){
		
		// Task id 6 is the value that onTaskResult tests for, and this activity is the callback.
		// The task receives the phone captured in onClick.
		smsTask = new SmsCodeTask(this, context, 6);
		smsTask.setShowProgress(false);
		smsTask.execute(phone);
	}
	
	 @Override
	 public void onTaskResult(int taskId, int result) {
	        // Only a result of 1 from the SMS task (id 6) is handled. Any other id or result is
	        // ignored.
	        if(taskId==6&&result==1){
	        	smsTask.getCodeEntity();
	        }
	    }
}
