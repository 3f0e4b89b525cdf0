/*
 * Registration screen that reuses the forget-password layout. The send button validates the phone
 * number and runs PostCode; the register button validates phone, code and password, then runs
 * PostRegister with all three. Both requests are long-lived fields whose public inputs are
 * assigned just before each execute. A validation failure shows a toast and stops. A register
 * response with msg "000" finishes the screen, and any other msg is shown to the user as it is.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.app.MyActivity;
import com.eltero.conn.PostCode;
import com.eltero.conn.PostRegister;
import com.eltero.http.MyCallback;
import com.eltero.myUtils.UtilToast;

import java.util.regex.Pattern;

/**
 * 注册：手机号、短信验证码、密码
 */
public class RegisterActivity extends MyActivity implements View.OnClickListener {
    private EditText phone, dxCode, password;

    private PostCode postCode = new PostCode(new MyCallback<PostCode.Info>() {
        @Override
        public void onSuccess(PostCode.Info info) {
            UtilToast.show(context, "验证码已发送");
        }

        @Override
        public void onFail(String s) {

        }
    });

    private PostRegister postRegister = new PostRegister(new MyCallback<PostRegister.Info>() {
        @Override
        public void onSuccess(PostRegister.Info info) {
            // msg serves as both status and error text, so only the exact string "000" counts as
            // success.
            if (info.msg.equals("000")) {
                UtilToast.show(context, "注册成功");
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
        setContentView(R.layout.forget_pwd_activity);
        // The shared layout's more button is hidden; INVISIBLE keeps its space in the title bar.
        findViewById(R.id.more).setVisibility(View.INVISIBLE);
        findViewById(R.id.back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        phone = (EditText) findViewById(R.id.phone);
        dxCode = (EditText) findViewById(R.id.dxCode);
        password = (EditText) findViewById(R.id.password);
        findViewById(R.id.sendDXCode).setOnClickListener(this);
        findViewById(R.id.regBtn).setOnClickListener(this);
    }

    /** 手机号须为1开头的11位数字 */
    private boolean checkPhone(String p) {
        if (TextUtils.isEmpty(p)) {
            UtilToast.show(context, "请输入手机号码");
            return false;
        }
        // E.g. a 1 followed by ten digits passes, while a leading 2, ten digits in total, or any
        // letter fails.
        if (!Pattern.matches("^1[0-9]{10}$", p)) {
            UtilToast.show(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, because both request branches need it.
        String p = phone.getText().toString();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sendDXCode:
                if (checkPhone(p)) {
                    postCode.mobile = p;
                    postCode.execute();
                }
                break;
            case R.id.regBtn:
                String dx = dxCode.getText().toString();
                String pwd = password.getText().toString();
                // Checks run in the order phone, code, empty password, password pattern; the first
                // failure returns, so only one toast shows.
                if (!checkPhone(p)) {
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
                // The password must be 6 to 20 characters long, each drawn from the bracketed set.
                if (!Pattern.matches("^[a-zA-Z0-9,./?<>';:\"-=+_)(*&^%$#@!~`]{6,20}$", pwd)) {
                    UtilToast.show(context, "密码必须为6-20位数字、字母或符号");
                    return;
                }
                // Inputs go onto the shared PostRegister object just before execute, so a second
                // tap overwrites them with the current field values.
                postRegister.mobile = p;
                postRegister.password = pwd;
                postRegister.yanzheng = dx;
                postRegister.execute();
                break;
        }
    }
}
