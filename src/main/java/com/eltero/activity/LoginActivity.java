/*
 * Login screen. It checks the phone and password locally and sends them through GetLogin. On a
 * "000" reply it stores both in preferences and opens the native screen. Any other reply shows the
 * server's message, and a failed request shows nothing. Two links open registration and password
 * reset.
 */
package com.eltero.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eltero.MainApplication;
import com.eltero.R;
import com.eltero.activities.ActivityNative;
import com.eltero.app.MyActivity;
import com.eltero.conn.GetLogin;
import com.eltero.http.MyCallback;
import com.eltero.myUtils.Tools;
import com.eltero.myUtils.UtilToast;

import java.util.regex.Pattern;

public class LoginActivity extends MyActivity implements View.OnClickListener {
    private EditText et_phone, et_password;
    /**
     * Set on each login click and read by the callback, so the values stored are the ones that
     * were just sent.
     */
    private String phone, pwd;

    private GetLogin getLogin = new GetLogin(new MyCallback<GetLogin.Info>() {
        @Override
        public void onSuccess(GetLogin.Info info) {
            if (info.msg.equals("000")) {
                UtilToast.show(context, "登录成功");
                // Phone and password are saved only after the server accepts them.
                MainApplication.Preferences.savePhone(phone);
                MainApplication.Preferences.saveLoginPwd(pwd);
                startActivity(new Intent(context, ActivityNative.class));
                finish();
            } else {
                UtilToast.show(context, info.msg);
            }
        }

        @Override
        public void onFail(String s) {

        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        et_phone = (EditText) findViewById(R.id.phone);
        et_password = (EditText) findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.toReg).setOnClickListener(this);
        findViewById(R.id.forgetPwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                phone = et_phone.getText().toString();
                pwd = et_password.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    UtilToast.show(context, "请输入手机号码");
                    return;
                }
                // The phone format is checked by Tools.isMobile here rather than by the regex the
                // reset screen uses.
                if (!Tools.isMobile(phone)) {
                    UtilToast.show(context, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    UtilToast.show(context, "请输入密码");
                    return;
                }
                // Same 6-to-20-character rule as the reset screen, so a password set there also
                // passes this check.
                if (!Pattern.matches("^[a-zA-Z0-9,./?<>';:\"-=+_)(*&^%$#@!~`]{6,20}$", pwd)) {
                    UtilToast.show(context, "密码必须为6-20位数字、字母或符号");
                    return;
                }
                getLogin.phone = phone;
                getLogin.password = pwd;
                getLogin.execute();
                break;
            case R.id.toReg:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
        }
    }
}
