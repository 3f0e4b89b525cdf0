/*
 * Collects feedback text and submits it through PostSuggestion; the content field is set on the
 * request just before execute, and the callback either thanks the user and closes the page or
 * shows the returned message.
 */
package com.eltero.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltero.R;
import com.eltero.app.MyActivity;
import com.eltero.conn.PostSuggestion;
import com.eltero.http.MyCallback;
import com.eltero.myUtils.UtilToast;

/**
 * 意见反馈
 */
public class SuggestionActivity extends MyActivity implements View.OnClickListener {
    private EditText et_suggestion;

    /**
     * One request object is reused for every submit; its content field holds the text from the
     * latest tap.
     */
    private PostSuggestion postSuggestion = new PostSuggestion(new MyCallback<PostSuggestion.Info>() {
        @Override
        public void onSuccess(PostSuggestion.Info info) {
            // "000" in msg marks success; any other msg value is shown to the user as the error
            // text itself.
            if (info.msg.equals("000")) {
                UtilToast.show(context, "提交成功，感谢您的反馈");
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
        setContentView(R.layout.activity_suggestion);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        et_suggestion = (EditText) findViewById(R.id.et_suggestion);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_submit:
                // Trimmed, so input made only of spaces counts as empty and is rejected with a
                // prompt before the request is touched.
                String content = et_suggestion.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    UtilToast.show(context, "请输入您的意见或建议");
                    return;
                }
                postSuggestion.content = content;
                postSuggestion.execute();
                break;
        }
    }
}
