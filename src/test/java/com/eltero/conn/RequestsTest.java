/*
 * Runs each request class the same way: set its public fields, call execute(), then read what its
 * callback got through an Answer, whose await() returns once onSuccess or onFail has run. The
 * tests check the parsed fields of draws, ticket types, paged news, app settings and login
 * answers, and one runs after serverDown() so that the request ends in onFail. The login and
 * password-reset tests depend on what the server keeps between calls: a code asked for with
 * PostCode is read back through server.smsCode, and only that code lets PostForgetPwd change the
 * password.
 */
package com.eltero.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltero.AppTest;
import com.eltero.http.MyCallback;
import com.eltero.model.TicketType;

import org.junit.Test;

/** Each request class through HttpPost.execute() against the stand-in server. */
public class RequestsTest extends AppTest {

    /** Collects what a request's callback receives. */
    static class Answer<T> implements MyCallback<T> {
        /**
         * Set by onSuccess and left null by onFail, so a null from await() is how callers see a
         * failed request.
         */
        T info;
        String fail;

        @Override
        public void onSuccess(T info) {
            this.info = info;
        }

        @Override
        public void onFail(String msg) {
            fail = msg;
        }

        /**
         * Hands AppTest.await a condition that becomes true once either callback has run, so a
         * result or a failure message ends the wait; after onFail it returns null.
         */
        T await() {
            AppTest.await(() -> info != null || fail != null);
            return info;
        }
    }

    @Test
    public void drawsOfACodeAndUnknownCode() {
        Answer<GetDuoQi.Info> answer = new Answer<>();
        GetDuoQi request = new GetDuoQi(answer);
        // ssq is a code the server knows. The assertions read the first draw in mList, and code
        // "0" marks success.
        request.code = "ssq";
        request.execute();
        GetDuoQi.Info info = answer.await();
        assertEquals("0", info.code);
        assertEquals("2024060", info.mList.get(0).expect);
        assertEquals("03,09,14,22,27,31+08", info.mList.get(0).openCode);
        assertEquals("双色球", info.mList.get(0).name);

        // An unknown code still reaches onSuccess, since await() must not return null here. Its
        // code is not "0", and its error names the code it was asked for.
        Answer<GetDanQi.Info> unknown = new Answer<>();
        GetDanQi danQi = new GetDanQi(unknown);
        danQi.code = "pl7";
        danQi.execute();
        assertNotEquals("0", unknown.await().code);
        assertTrue(unknown.info.error.contains("pl7"));
    }

    @Test
    public void severalCodesOneEntryEach() {
        Answer<GetDuoZhong.Info> answer = new Answer<>();
        GetDuoZhong request = new GetDuoZhong(answer);
        // Codes joined by | ask for several types in one request. Three codes give three entries,
        // and the second entry is qxc.
        request.code = "dlt|qxc|pl3";
        request.execute();
        GetDuoZhong.Info info = answer.await();
        assertEquals(3, info.mList.size());
        assertEquals("qxc", info.mList.get(1).code);
        assertEquals("七星彩", info.mList.get(1).name);
    }

    @Test
    public void typesCarryAreaHotsNotesIssuer() {
        Answer<GetAllType.Info> answer = new Answer<>();
        // hots is a string and is compared with "true", not with a boolean.
        new GetAllType(answer).execute();
        TicketType ssq = answer.await().mList.get(0);
        assertEquals("ssq", ssq.code);
        assertEquals("全国", ssq.area);
        assertEquals("true", ssq.hots);
        assertEquals("福彩", ssq.issuer);
        assertTrue(ssq.notes.contains("开奖"));
    }

    @Test
    public void toutiaoPagesByOffset() {
        int total = 0;
        String hasMore = "1";
        // Pages through results ten at a time while has_more is "1", moving offset by the page
        // size. Because total ends above 10, the loop must have gone past the first page.
        for (int offset = 0; hasMore.equals("1"); offset += 10) {
            Answer<GetTouTiaoNews.Info> answer = new Answer<>();
            GetTouTiaoNews request = new GetTouTiaoNews(answer);
            request.keyword = "大乐透 分析";
            request.offset = String.valueOf(offset);
            request.execute();
            GetTouTiaoNews.Info info = answer.await();
            assertEquals("success", info.msg);
            assertTrue(info.list.size() <= 10);
            total += info.list.size();
            hasMore = info.has_more;
        }
        assertTrue("more than one page", total > 10);
    }

    @Test
    public void settingsForTheAppsPackageOnly() {
        Answer<GetSettingState.Info> own = new Answer<>();
        GetSettingState request = new GetSettingState(own);
        // Only a registered package name gets msg "000" together with its settings. isOpen and
        // PBLocation are read as strings.
        request.packageName = "com.eltero";
        request.versionCode = "1";
        request.execute();
        assertEquals("000", own.await().msg);
        assertEquals("0", own.info.isOpen);
        assertEquals("北京", own.info.PBLocation);

        Answer<GetSettingState.Info> other = new Answer<>();
        GetSettingState unknown = new GetSettingState(other);
        // versionCode is left unset here. A package the server does not know must not get "000".
        unknown.packageName = "com.other";
        unknown.execute();
        assertNotEquals("000", other.await().msg);
    }

    @Test
    public void stoppedServerReachesOnFail() throws Exception {
        // serverDown() comes from AppTest. After it, the request must end in onFail with the
        // message 连接失败, and no info.
        serverDown();
        Answer<GetHome.Info> answer = new Answer<>();
        new GetHome(answer).execute();
        assertNull(answer.await());
        assertEquals("连接失败", answer.fail);
    }

    @Test
    public void loginChecksThePassword() {
        // Three cases: the right password, a wrong password for a known number, and an
        // unregistered number. Only the first returns "000".
        assertEquals("000", login("13800138000", "abc123"));
        assertNotEquals("000", login("13800138000", "wrong1"));
        assertNotEquals("000", login("13900000000", "abc123"));
    }

    /**
     * Returns the msg of the login answer. onSuccess must have run, or await() gives null and
     * reading .msg throws NullPointerException.
     */
    private String login(String phone, String password) {
        Answer<GetLogin.Info> answer = new Answer<>();
        GetLogin request = new GetLogin(answer);
        request.phone = phone;
        request.password = password;
        request.execute();
        return answer.await().msg;
    }

    @Test
    public void forgottenPasswordChangesOnlyWithTheSentCode() {
        Answer<PostCode.Info> sent = new Answer<>();
        PostCode code = new PostCode(sent);
        code.mobile = "13900139000";
        code.execute();
        assertEquals("000", sent.await().msg);
        // Reads back the code the server recorded for this number, as the receiving phone would
        // see it.
        String smsCode = server.smsCode("13900139000");

        // Picks a code sure to differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000. That wrong code must be refused and leave the password unchanged, so
        // newpass cannot log in yet.
        assertNotEquals("000", resetPassword(smsCode.equals("000000") ? "111111" : "000000"));
        assertFalse(login("13900139000", "newpass").equals("000"));
        // With the sent code the reset succeeds, and newpass then logs in.
        assertEquals("000", resetPassword(smsCode));
        assertEquals("000", login("13900139000", "newpass"));
    }

    /**
     * mobile and password are fixed, so only the verification code in yanzheng changes between
     * calls.
     */
    private String resetPassword(String smsCode) {
        Answer<PostForgetPwd.Info> answer = new Answer<>();
        PostForgetPwd request = new PostForgetPwd(answer);
        request.mobile = "13900139000";
        request.password = "newpass";
        request.yanzheng = smsCode;
        request.execute();
        return answer.await().msg;
    }
}
