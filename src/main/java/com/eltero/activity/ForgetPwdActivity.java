/*
 * Password reset screen. A phone number is checked and sent to PostCode to request an SMS code;
 * then the phone, code and new password are checked and sent to PostForgetPwd. After a code is
 * sent, a Timer fires once a second and posts to a Handler on the main thread. The Handler counts
 * cnt down on the send button and re-enables the button at zero. onDestroy cancels the Timer so no
 * ticks arrive after the screen is gone.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.app.MyActivity;
import com.eltero.conn.PostCode;
import com.eltero.conn.PostForgetPwd;
import com.eltero.http.MyCallback;
import com.eltero.myUtils.UtilToast;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class ForgetPwdActivity extends MyActivity implements View.OnClickListener {
    private TextView sendDXCode;
    private EditText phone, dxCode, password;
    private String p, dx, pwd;
    /**
     * Only a successful send starts the countdown. On failure the button stays enabled and nothing
     * is shown.
     */
    private PostCode postCode = new PostCode(new MyCallback<PostCode.Info>() {
        @Override
        public void onSuccess(PostCode.Info info) {
            UtilToast.show(context, "验证码已发送");
            sendDXCode.setEnabled(false);
            // cnt is reset before scheduling, so every countdown starts fresh. The first tick, one
            // second later, shows 59.
            cnt = 60;
            task = new CodeTimerTask();
            timer.schedule(task, 1000, 1000);
        }

        @Override
        public void onFail(String s) {

        }
    });

    private PostForgetPwd postForgetPwd = new PostForgetPwd(new MyCallback<PostForgetPwd.Info>() {
        @Override
        public void onSuccess(PostForgetPwd.Info info) {
            if (info.msg.equals("000")) {
                UtilToast.show(context, "密码已重置");
                finish();
            } else {
                UtilToast.show(context, info.msg);
            }
        }

        @Override
        public void onFail(String s) {

        }
    });

    /**
     * Seconds left before the code can be resent. The handler lowers it, and each successful send
     * resets it.
     */
    int cnt = 60;
    /**
     * Runs on the Timer's background thread, so it touches no views and only posts message 1 to
     * the handler.
     */
    class CodeTimerTask extends TimerTask {
        @Override
        public void run() {
            Message message =new Message();
            message.what=1;
            handler.sendMessage(message);
        }
    }

    private Timer timer = new Timer();
    TimerTask task = null;
    /**
     * Created during construction on the main thread, so the button updates happen there. At zero
     * only the task is cancelled; the Timer stays usable for the next send.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==1){
                cnt--;
                if(cnt == 0){
                    sendDXCode.setText("发送验证码");
                    sendDXCode.setEnabled(true);
                    task.cancel();
                }else{
                    sendDXCode.setText(cnt + "秒后重发");
                }
            }
            return true;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_activity);
        findViewById(R.id.more).setVisibility(View.INVISIBLE);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("找回密码");
        phone = (EditText) findViewById(R.id.phone);
        dxCode = (EditText) findViewById(R.id.dxCode);
        password = (EditText) findViewById(R.id.password);
        sendDXCode = (TextView) findViewById(R.id.sendDXCode);
        findViewById(R.id.sendDXCode).setOnClickListener(this);
        findViewById(R.id.regBtn).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled Timer cannot schedule again, so this comes only at the end of the screen's
        // life.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendDXCode:
                String phoneNum = phone.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    UtilToast.show(context, "请输入手机号码");
                    return;
                }
                // Requires a 1 followed by exactly ten digits, eleven digits in all, which is the
                // same rule the reset branch below uses.
                if (!Pattern.matches("^1[0-9]{10}$", phoneNum)) {
                    UtilToast.show(context, "请输入正确的手机号码");
                    return;
                }
                postCode.mobile = phoneNum;
                postCode.execute();
                break;
            case R.id.regBtn:
                p = phone.getText().toString();
                dx = dxCode.getText().toString();
                pwd = password.getText().toString();
                if (TextUtils.isEmpty(p)) {
                    UtilToast.show(context, "请输入手机号码");
                    return;
                }
                if (!Pattern.matches("^1[0-9]{10}$", p)) {
                    UtilToast.show(context, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(dx)) {
                    UtilToast.show(context, "请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    UtilToast.show(context, "请输入密码");
                    return;
                }
                // Accepts 6 to 20 characters from the bracketed set. Inside the brackets, \"-=
                // forms a range, so every ASCII character from the double quote through = is also
                // accepted.
                if (!Pattern.matches("^[a-zA-Z0-9,./?<>';:\"-=+_)(*&^%$#@!~`]{6,20}$", pwd)) {
                    UtilToast.show(context, "密码必须为6-20位数字、字母或符号");
                    return;
                }
                postForgetPwd.mobile = p;
                postForgetPwd.password = pwd;
                postForgetPwd.yanzheng = dx;
                postForgetPwd.execute();
                break;
        }
    }
}
