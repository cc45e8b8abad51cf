package com.hello.music.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hello.music.ServerRule;
import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.main.entity.MusicDetailEntity;
import com.hello.music.utils.GsonUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {
    private static final String DETAIL = "http://admin.example//api/client/music/music/detail";

    @Rule
    public ServerRule rule = new ServerRule();

    static class Answer implements OnRequestCallBack {
        /**
         * The callback may run on a different thread from the one polling in await. Because code
         * is volatile and is written after data, a nonzero code seen by the poller also makes data
         * visible.
         */
        volatile int code;
        String data;

        @Override
        public void onOk(String data) {
            this.data = data;
            code = 200;
        }

        @Override
        public void onError(int code, String msg) {
            // msg is dropped, because only the code matters to these tests.
            this.code = code;
        }
    }

    private static Answer call(boolean post, String url, String... params) {
        Map<String, String> map = new HashMap<>();
        // params are key, value pairs: call(false, url, "id", "1") gives {id=1}, and an odd count
        // throws when it reads the missing last value.
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        Answer answer = new Answer();
        if (post) NetworkManager.INSTANCE.post(url, map, answer);
        else NetworkManager.INSTANCE.get(url, map, answer);
        ServerRule.await(() -> answer.code != 0);
        return answer;
    }

    private static MusicDetailEntity detail(String id) {
        return GsonUtils.jsonToBean(call(false, DETAIL, "id", id).data, MusicDetailEntity.class);
    }

    @Test
    public void fetchesDetailReportsPlayAndErrorsOnUnknownPiece() {
        MusicDetailEntity piece = detail("1");
        assertEquals("Morning Steps", piece.getName());
        assertEquals("Lin Yu", piece.getUser_info().getNick_name());
        // The expected file URL starts with the running server's own URL, which changes with each
        // test's free port.
        assertEquals(rule.server.url() + "files/morning_steps.xml", piece.getMusic_file_url());

        assertEquals(200, call(true, "http://admin.example/api/client/music/music/play", "id", "1").code);
        assertEquals(piece.getHit_num() + 1, (int) detail("1").getHit_num());

        assertEquals(404, call(false, DETAIL, "id", "999").code);
    }

    @Test
    public void signedInUsersTokenGoesWithEachRequest() {
        assertFalse(UserHelper.isLogin());
        // When signed out, getUser still returns a user, with is_vip 0.
        assertEquals(0, (int) UserHelper.getUser().getIs_vip());
        assertEquals(401, call(false, "http://music-api.example//api/client/user/user/info").code);

        Answer login = call(true, "http://api.example//api/client/base/login", "mobile", "13800000002", "password", "plain123456");
        UserBean user = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(login.data, "user"), UserBean.class);
        user.setToken(GsonUtils.getStringFromJSON(login.data, "token"));
        // These are the same steps as ServerRule.signIn, written out here because the test needs
        // the login answer's data.
        UserHelper.login(user);
        assertTrue(UserHelper.isLogin());

        // The URL that gave 401 above now succeeds, so the stored token must be sent with the
        // request.
        UserBean info = GsonUtils.jsonToBean(call(false, "http://music-api.example//api/client/user/user/info").data, UserBean.class);
        assertEquals("Chen Mo", info.getNick_name());
        assertEquals(0, (int) info.getIs_vip());
    }
}
