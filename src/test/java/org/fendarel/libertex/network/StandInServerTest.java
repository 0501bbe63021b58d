package org.fendarel.libertex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import lxserver.Settings;
import lxserver.StandInServer;

import org.fendarel.backend.service.DictionariesApi;
import org.fendarel.libertex.common.crypto.Base64;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.common.lxio.StorageManager;
import org.fendarel.libertex.domain.model.rest.account.UserProfile;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsItem;
import org.fendarel.libertex.dto.AccountInfoVersion;
import org.fendarel.libertex.dto.OpenInvestPositionRequestData;
import org.fendarel.libertex.network.account.AccountApi;
import org.fendarel.libertex.network.auth.AuthApi;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.network.rest.RestApi;
import org.fendarel.libertex.utils.EncryptingUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The app's settings, dictionary download, login cipher and account polling against the stand-in
 * for the broker's servers (stubs/server) on a free port, through the app's StorageManager and its
 * Retrofit interfaces with the app's Gson setup.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    private StandInServer server;
    private LxApiConfig config;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        StorageManager.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The settings as the app loads them, with the override file pointing at the server. */
    private LxApiConfig config() throws Exception {
        if (config == null) {
            Settings.write(server.port, new File(Environment.getExternalStorageDirectory(), "Libertex/lx_root"));
            config = StorageManager.getInstance().loadLxRoot().getConfigs()[0];
        }
        return config;
    }

    private static <T> T api(String url, Class<T> type) {
        return new RestAdapter.Builder().setEndpoint(Endpoints.newReliableEndpoint(url, type.getName()))
                .setConverter(GsonFactory.provideGsonConverter()).build().create(type);
    }

    /** The login request as AuthService and LibertExLogin build it: Base64 of the cipher of login and password. */
    private Response login(String login, String password) throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("brokerCode", "BVI");
        fields.put("langIso3", "eng");
        fields.put("login", login);
        fields.put("passwordHash", Base64.encodeToString(EncryptingUtils.encrypt(login + password, "TEST_LOGIN_KEY_PLACEHOLDER"), Base64.NO_WRAP));
        fields.put("deviceType", "SMART PHONE");
        fields.put("operationSystem", "ANDROID");
        return api(config().buildRealUrl(), AuthApi.class).libertExLogin(config().buildBasic(), fields);
    }

    private static JSONObject body(Response response) throws Exception {
        return new JSONObject(new String(((TypedByteArray) response.getBody()).getBytes(), "UTF-8"));
    }

    @Test
    public void settingsPointTheDictionaryDownloadAtTheServer() throws Exception {
        // without an override the shipped settings name the server's default port
        assertEquals("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/real",
                StorageManager.getInstance().loadLxRoot().getConfigs()[0].buildRealUrl());
        assertEquals("http://127.0.0.1:" + server.port + "/terminal", config().buildTermUrl());
        DictionariesApi dictionaries = api(config().buildTermUrl(), DictionariesApi.class);

        String uid = dictionaries.getUiElementsInfo("en_us").getUID();
        UiElementsData data = dictionaries.getUiElementsData("en_us");

        assertNotNull(uid);
        assertEquals(uid, data.getUID());
        String text = null;
        for (UiElementsItem item : data.getElements()) {
            text = item.getId().equals("button_login") ? item.getText() : text;
        }
        assertEquals("Log in", text);
    }

    @Test
    public void loginCipherIsCheckedAgainstTheStoredPassword() throws Exception {
        Response accepted = login("demo@lx.example", "demo123");
        JSONObject account = body(accepted).getJSONObject("account");
        boolean session = false;
        for (Header h : accepted.getHeaders()) {
            session |= "X-Fx-Session-Id".equals(h.getName()) && !h.getValue().isEmpty();
        }

        assertEquals(7001, body(accepted).getInt("clientId"));
        assertFalse(account.getString("suid").isEmpty());
        assertEquals(1, account.getInt("type"));
        assertTrue(session);

        JSONObject refused = body(login("demo@lx.example", "demo124"));
        assertEquals("password", refused.getJSONObject("errors").getJSONArray("error").getJSONObject(0).getString("name"));
        assertFalse(refused.has("account"));
    }

    @Test
    public void accountPollAnswersWhenAPositionOpens() throws Exception {
        String suid = body(login("trader@lx.example", "trader123")).getJSONObject("account").getString("suid");
        AccountApi account = api(config().buildDemoUrl(), AccountApi.class);
        AccountInfoVersion first = new AccountInfoVersion(0, null, null);
        first.setSUID(suid);
        UserProfile profile = account.getAccountData(first).Result;

        server.setPollMillis(20000);
        AccountInfoVersion current = new AccountInfoVersion(profile.getAccInfo().getUID(), profile.getInvPosList().getUID(),
                profile.getInvOrderList().getUID());
        current.setSUID(suid);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        Future<UserProfile> poll = pool.submit(() -> account.waitForUserProfileChanges(current).Result);
        Thread.sleep(500);
        assertFalse(poll.isDone());

        OpenInvestPositionRequestData position = new OpenInvestPositionRequestData("EURUSD", 100.0, "growth", 50.0, false,
                null, null, null, null, null, false);
        position.setSUID(suid);
        Integer id = api(config().buildDemoUrl(), RestApi.class).openInvestPosition(position).Result.getInvPositionId();
        UserProfile changed = poll.get(5, TimeUnit.SECONDS);
        pool.shutdown();

        assertFalse(changed.getInvPosList().getUID().equals(profile.getInvPosList().getUID()));
        assertNotNull(changed.getInvPosList().findById(id));
        assertNull(changed.getInvOrderList());
        assertEquals(0, new BigDecimal(100).compareTo(changed.getAccInfo().getInvestMargin()));
    }
}
