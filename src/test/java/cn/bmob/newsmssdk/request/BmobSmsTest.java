package cn.bmob.newsmssdk.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.bmob.newsmssdk.BmobSMS;
import cn.bmob.newsmssdk.listener.XListener;

import com.eltero.AppTest;
import com.google.gson.JsonElement;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** The SMS SDK copy against the stand-in Bmob server, as the README's example uses it. */
public class BmobSmsTest extends AppTest {
    private static final String APP_KEY = "eltero-sms-appkey-0001";
    private String outcome;

    @Before
    public void freshSdk() {
        RequestManager.state = 0;
        outcome = null;
    }

    private void requestSmsCode(String phone) throws Exception {
        Context context = context();
        JSONObject params = new JSONObject().put("mobilePhoneNumber", phone);
        Map<String, Object> data = new HashMap<>();
        data.put("params", params);
        RequestManager.getInstance(context).enqueue(new RequestParams(context, 1, "api", "/8/requestSmsCode", data), new XListener() {
            @Override
            public void onSuccess(JsonElement object) {
                outcome = "smsId " + object.getAsJsonObject().get("smsId").getAsInt();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                outcome = "error " + errorCode;
            }
        });
        await(() -> outcome != null);
    }

    @Test
    public void requestSmsCodeAfterSecretAndInit() throws Exception {
        BmobSMS.initialize(context(), APP_KEY);
        requestSmsCode("13800138000");
        assertEquals("smsId", outcome.split(" ")[0]);
        outcome = null;
        requestSmsCode("13800138001");
        assertEquals("the second request goes straight through", "smsId", outcome.split(" ")[0]);
    }

    @Test
    public void noAppKeyGives9001() throws Exception {
        BmobSMS.initialize(context(), "");
        requestSmsCode("13800138000");
        assertEquals("error 9001", outcome);
    }

    @Test
    public void serverErrorCodesComeBack() throws Exception {
        BmobSMS.initialize(context(), "unknown-app");
        requestSmsCode("13800138000");
        assertEquals("error 1002", outcome);
        BmobSMS.initialize(context(), APP_KEY);
        outcome = null;
        requestSmsCode("12345");
        assertEquals("error 10010", outcome);
    }

    @Test
    public void stoppedServerIsANetworkError() throws Exception {
        BmobSMS.initialize(context(), APP_KEY);
        serverDown();
        requestSmsCode("13800138000");
        assertEquals("error 9016", outcome);
    }
}
