/*
 * Checks the SMS SDK's request, verify and query calls end to end against the test server,
 * including how each error code reaches its listener. Each helper clears outcome, starts a call,
 * then pumps the main looper until the listener has written a string. As a result, the calls run
 * one at a time in the order the test makes them.
 */
package cn.bmob.newsmssdk.request;

import static org.junit.Assert.assertEquals;

import cn.bmob.newsmssdk.BmobSMS;
import cn.bmob.newsmssdk.BmobSmsState;
import cn.bmob.newsmssdk.exception.BmobException;
import cn.bmob.newsmssdk.listener.QuerySMSStateListener;
import cn.bmob.newsmssdk.listener.RequestSMSCodeListener;
import cn.bmob.newsmssdk.listener.VerifySMSCodeListener;

import com.eltero.AppTest;

import org.junit.Before;
import org.junit.Test;

/** The SMS SDK copy's three calls against the stand-in Bmob server, as the README's example uses them. */
public class BmobSmsTest extends AppTest {
    private static final String APP_KEY = "eltero-sms-appkey-0001";
    private String outcome;

    @Before
    public void freshSdk() {
        // Zeroes the SDK's static RequestManager.state, which would otherwise carry over from one
        // test to the next in the same JVM.
        RequestManager.state = 0;
    }

    private String answer(BmobException e, String success) {
        // Turns a callback into a string that can be compared: the success text when e is null,
        // otherwise "error " plus the code, for example "error 9001".
        return e == null ? success : "error " + e.getErrorCode();
    }

    private String request(String phone) {
        outcome = null;
        BmobSMS.requestSMSCode(context(), phone, new RequestSMSCodeListener() {
            @Override
            public void done(Integer smsId, BmobException e) {
                outcome = answer(e, "smsId " + smsId);
            }
        });
        await(() -> outcome != null);
        return outcome;
    }

    private int smsId(String phone) {
        // Strips the prefix so "smsId 42" gives 42. An error answer makes parseInt throw, which
        // fails the test.
        return Integer.parseInt(request(phone).replace("smsId ", ""));
    }

    private String verify(String phone, String code) {
        outcome = null;
        BmobSMS.verifySMSCode(context(), phone, code, new VerifySMSCodeListener() {
            @Override
            public void done(BmobException e) {
                outcome = answer(e, "verified");
            }
        });
        await(() -> outcome != null);
        return outcome;
    }

    private String query(int smsId) {
        outcome = null;
        BmobSMS.querySMSState(context(), smsId, new QuerySMSStateListener() {
            @Override
            public void done(BmobSmsState state, BmobException e) {
                // On error, state may be unusable, so the success text is built only when e is
                // null. "SUCCESS false" means the SMS state is SUCCESS and the code has not been
                // verified yet.
                outcome = answer(e, e == null ? state.getSmsState() + " " + state.getVerifyState() : null);
            }
        });
        await(() -> outcome != null);
        return outcome;
    }

    @Test
    public void requestVerifyAndQuery() {
        BmobSMS.initialize(context(), APP_KEY);
        int first = smsId("13800138000");
        int second = smsId("13800138001");
        assertEquals("SUCCESS false", query(first));
        // bmobSmsCode returns the code the server issued for that smsId. Verifying the first phone
        // turns its query to true, while the second request stays unverified.
        assertEquals("verified", verify("13800138000", server.bmobSmsCode(first)));
        assertEquals("SUCCESS true", query(first));
        assertEquals("SUCCESS false", query(second));
    }

    @Test
    public void failureCodesReachTheListeners() throws Exception {
        // With an empty key, each of the three calls fails with 9001. A non-empty but unknown key
        // gets as far as the request and fails with 1002.
        BmobSMS.initialize(context(), "");
        assertEquals("error 9001", request("13800138000"));
        assertEquals("error 9001", verify("13800138000", "123456"));
        assertEquals("error 9001", query(1));
        BmobSMS.initialize(context(), "unknown-app");
        assertEquals("error 1002", request("13800138000"));

        BmobSMS.initialize(context(), APP_KEY);
        assertEquals("error 10010", request("12345"));
        int smsId = smsId("13800138000");
        assertEquals("error 10011", verify("13800138000", "wrong"));
        assertEquals("verified", verify("13800138000", server.bmobSmsCode(smsId)));
        assertEquals("a code verifies once", "error 10011", verify("13800138000", server.bmobSmsCode(smsId)));
        // An id one past the one just issued has no SMS behind it, so the query reports 10012.
        assertEquals("error 10012", query(smsId + 1));
        // After serverDown, requests cannot reach a server, and the request fails with 9016.
        serverDown();
        assertEquals("error 9016", request("13800138000"));
    }
}
