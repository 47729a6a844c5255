/*
 * Runs a registration screen: onCreate inflates the layout, then calls initViews, initData and
 * initListeners in that order, because the later two use the views the first one finds. A single
 * onClick routes the back, send-code, register and password-toggle taps by view id. Sending a code
 * checks the phone number, starts a CodeTask with id 6, disables the button and posts a countdown
 * runnable on a handler, which onDestroy removes. A CodeTask result comes back through onResult.
 */
package com.drabedex.android.songsfifty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import com.drabedex.android.songsfifty.task.CodeTask;
import com.drabedex.android.songsfifty.task.ResultCallback;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback{

    /**
     * Set to this activity in onCreate, then used for toasts and passed to CodeTask.
     */
    Context context;

    TextView titleView;
    ImageView backButton;

    Button sendCodeButton;

    Button registerButton;

    EditText phoneEdit;

    EditText codeEdit;

    EditText passwordEdit;

    EditText confirmPasswordEdit;

    ImageView passwordToggle;

    InputMethodManager inputMethodManager;

    /**
     * Read again from phoneEdit at the start of every click, so validation and sendSmsCode always
     * use the current text.
     */
    String phone = "";

    CodeTask smsCodeTask;

    /**
     * Delay in milliseconds before the countdown runnable is posted, here 1000.
     */
    int countdownDelay = 1 * 1000;

    /**
     * Reset to 0 each time a code is sent and shown in the disabled button's label.
     */
    int countdownSeconds = 0;

    /**
     * Flipped by each password_toggle tap; false means both password fields are masked.
     */
    boolean passwordVisible = false;

    /**
     * Null or empty input returns false without running the regex. Otherwise the whole string must
     * be "1", then one of 3, 4, 5, 7 or 8, then nine digits. For example, "13912345678" matches,
     * but "12912345678" fails on its second digit.
     */
    public static boolean isPhoneNumber(String phone) {
        boolean isPhone = false;
        if (TextUtils.isEmpty(phone)) {
            isPhone = false;
        } else {
            isPhone = phone.matches("[1][34578]\\d{9}");
        }
        return isPhone;
    }

    /**
     * The argument must not be null, since isEmpty is called on it. When len is 0 the result is
     * always false.
     */
    public static boolean hasLength(String phone, int len) {
        if (!phone.isEmpty() && phone.length() == len) {
            return true;
        }
        return false;
    }

    private boolean validatePhone(String phone) {
        boolean isValid = false;
        // hasLength short-circuits, so the regex only sees strings of exactly 11 characters.
        // Either failure shows a toast, and callers only return or refocus.
        if (hasLength(phone, 11) && isPhoneNumber(phone)) {
            isValid = true;
        } else {
            Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.common_title_text);
        backButton = (ImageView) findViewById(R.id.common_title_back);

        sendCodeButton = (Button) findViewById(R.id.register_send_code);
        registerButton = (Button) findViewById(R.id.button_register);

        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        passwordToggle = (ImageView) findViewById(R.id.password_toggle);
        codeEdit = (EditText) findViewById(R.id.edit_code);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_password_confirm);
    }

    @Override
    public void onResult(int taskId, int result) {
        // Only task id 6, the id given in sendSmsCode, with result 1 is handled.
        if (taskId == 6 && result == 1) {
            smsCodeTask.getCodeEntity();
        }

    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("用户注册");
        // Kept so the back button can hide the soft keyboard before closing.
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    void sendSmsCode() {
        // The activity is passed as the ResultCallback, so the task's completion arrives in
        // onResult with id 6.
        smsCodeTask = new CodeTask(this,context,6);
        smsCodeTask.setShowProgress(false);
        smsCodeTask.execute(phone);
    }

    @Override
    public void onClick(View v) {
        phone = phoneEdit.getText().toString();
        if (v.getId() == R.id.common_title_back) {
            // The keyboard is hidden first, and closing is delayed 300 ms through
            // CloseRegisterRunnable.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            new Handler().postDelayed(new CloseRegisterRunnable(this), 300);
        } else if (v.getId() == R.id.register_send_code) {
            if (!validatePhone(phone)) {
                return;
            }
            sendSmsCode();
            // The button is disabled and relabelled with countdownSeconds. The first
            // CountdownRunnable tick is then posted countdownDelay ms later on countdownHandler.
            countdownSeconds = 0;
            sendCodeButton.setEnabled(false);
            sendCodeButton.setBackgroundResource(R.drawable.button_send_code_bg1);
            sendCodeButton.setText("重新发送(" + countdownSeconds + ")");
            countdownHandler.postDelayed(countdownRunnable, countdownDelay);
        } else if (v.getId() == R.id.button_register) {
            System.out.println("========");
            if (!validatePhone(phone)) {
                phoneEdit.requestFocus();
            } else if (codeEdit.getText().toString().trim().length() < 6) {
                Toast.makeText(context, "验证号输入有误!", Toast.LENGTH_SHORT).show();
                codeEdit.requestFocus();
            } else if (passwordEdit.getText().toString().trim().length() < 6) {
                Toast.makeText(context, "密码输入有误!", Toast.LENGTH_SHORT).show();
                passwordEdit.requestFocus();
            } else if (!passwordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim())) {
                Toast.makeText(context, "重复密码输入有误!", Toast.LENGTH_SHORT).show();
                confirmPasswordEdit.requestFocus();
            }
        } else if (v.getId() == R.id.password_toggle) {
            // HideReturnsTransformationMethod shows plain text and PasswordTransformationMethod
            // masks it. Both fields and the icon switch together so they stay consistent.
            passwordVisible = !passwordVisible;
            if (passwordVisible) {
                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordToggle.setImageResource(R.drawable.toggle_password_show);
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordToggle.setImageResource(R.drawable.toggle_password_hide);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        // Assigned before the init methods run, since later handlers use it.
        context = this;

        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so none runs against a destroyed activity.
        countdownHandler.removeCallbacks(countdownRunnable);
    }

    /**
     * These initializers run at construction, before onCreate, and both hold this activity.
     */
    Runnable countdownRunnable = new CountdownRunnable(this);

    Handler countdownHandler = new RegisterHandler(this);

}
