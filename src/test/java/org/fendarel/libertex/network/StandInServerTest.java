package org.fendarel.libertex.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import lxserver.Settings;
import lxserver.StandInServer;

import org.apache.commons.io.IOUtils;
import org.fendarel.libertex.common.crypto.Base64;
import org.fendarel.libertex.common.data.LxApiConfig;
import org.fendarel.libertex.common.data.LxApiData;
import org.fendarel.libertex.domain.model.rest.account.AccountInfo;
import org.fendarel.libertex.domain.model.terminal.common.Info;
import org.fendarel.libertex.domain.model.terminal.feature.Feature;
import org.fendarel.libertex.dto.AccountInfoVersion;
import org.fendarel.libertex.dto.OpenInvestPositionRequestData;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.utils.EncryptingUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedByteArray;

/**
 * The app's settings, login cipher and account polling against the stand-in for the broker's
 * servers (stubs/server) on a free port. The interfaces below repeat the paths of the app's
 * DictionariesApi, AuthApi, AccountApi and RestApi, which wait for their response classes to
 * compile.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    interface Terminal {
        @GET("/Dicts/{platform}/Feature/{bandle}/info")
        Info featureInfo(@Path("platform") String platform, @Path("bandle") String bundle);

        @GET("/Dicts/{platform}/Feature/{bandle}/data")
        Feature feature(@Path("platform") String platform, @Path("bandle") String bundle);
    }

    interface Trading {
        @FormUrlEncoded
        @POST("/LibertExLogin")
        Response login(@retrofit.http.Header("Authorization") String authorization, @FieldMap Map<String, String> fields);

        @POST("/GetAccountData")
        JsonObject accountData(@Body AccountInfoVersion version);

        @POST("/OpenInvestPosition")
        JsonObject open(@Body OpenInvestPositionRequestData position);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private LxApiConfig config;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        // the settings file as the tool writes it, read the way StorageManager.loadLxRoot reads it
        File file = folder.newFile("lx_root");
        Settings.write(server.port, file);
        byte[] json = EncryptingUtils.decrypt(Base64.decode(new String(Files.readAllBytes(file.toPath()), "UTF-8"), Base64.NO_WRAP),
                "ENCRYPTION_KEY_PLACEHOLDER");
        config = GsonFactory.provideGson().fromJson(new String(json, "UTF-8"), LxApiData.class).getConfigs()[0];
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> T api(String url, Class<T> type) {
        return new RestAdapter.Builder().setEndpoint(url).setConverter(GsonFactory.provideGsonConverter()).build().create(type);
    }

    /** The login request as AuthService builds it: Base64 of the cipher of login and password. */
    private Response login(String login, String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put("brokerCode", "BVI");
        fields.put("langIso3", "eng");
        fields.put("login", login);
        fields.put("passwordHash", Base64.encodeToString(EncryptingUtils.encrypt(login + password, "TEST_LOGIN_KEY_PLACEHOLDER"), Base64.NO_WRAP));
        fields.put("deviceType", "SMART PHONE");
        fields.put("operationSystem", "ANDROID");
        return api(config.buildRealUrl(), Trading.class).login(config.buildBasic(), fields);
    }

    private static JSONObject body(Response response) throws Exception {
        return new JSONObject(new String(((TypedByteArray) response.getBody()).getBytes(), "UTF-8"));
    }

    @Test
    public void settingsPointTheDictionaryDownloadAtTheServer() throws Exception {
        // the shipped settings name the server's default port
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open("lx_root")) {
            assertEquals(Settings.text(StandInServer.DEFAULT_PORT), new String(IOUtils.toByteArray(asset), "UTF-8"));
        }
        assertEquals("http://127.0.0.1:" + server.port + "/terminal", config.buildTermUrl());
        Terminal terminal = api(config.buildTermUrl(), Terminal.class);

        Info info = terminal.featureInfo("android", "ru.fendarel.libertex.lite");
        Feature feature = terminal.feature("android", "ru.fendarel.libertex.lite");

        assertNotNull(info.getUID());
        assertEquals(info.getUID(), feature.getInfo().getUID());
        assertArrayEquals(new int[]{6, 8}, feature.getData().getListFeatureId());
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
        Trading demo = api(config.buildDemoUrl(), Trading.class);
        AccountInfoVersion first = new AccountInfoVersion(0, null, null);
        first.setSUID(suid);
        JsonObject profile = demo.accountData(first).getAsJsonObject("Result");
        int accUid = profile.getAsJsonObject("AccInfo").get("UID").getAsInt();
        int posUid = profile.getAsJsonObject("InvPosList").get("UID").getAsInt();
        int ordUid = profile.getAsJsonObject("InvOrderList").get("UID").getAsInt();

        server.setPollMillis(20000);
        AccountInfoVersion current = new AccountInfoVersion(accUid, posUid, ordUid);
        current.setSUID(suid);
        ExecutorService pool = Executors.newSingleThreadExecutor();
        Future<JsonObject> poll = pool.submit(() -> demo.accountData(current).getAsJsonObject("Result"));
        Thread.sleep(500);
        assertFalse(poll.isDone());

        OpenInvestPositionRequestData position = new OpenInvestPositionRequestData("EURUSD", 100.0, "growth", 50.0, false,
                null, null, null, null, null, false);
        position.setSUID(suid);
        int id = demo.open(position).getAsJsonObject("Result").get("InvPositionId").getAsInt();
        JsonObject changed = poll.get(5, TimeUnit.SECONDS);
        pool.shutdown();

        assertTrue(changed.getAsJsonObject("InvPosList").get("UID").getAsInt() != posUid);
        assertEquals(id, changed.getAsJsonObject("InvPosList").getAsJsonArray("CurrencyPositions").get(0).getAsJsonObject().get("Id").getAsInt());
        AccountInfo info = GsonFactory.provideGson().fromJson(changed.get("AccInfo"), AccountInfo.class);
        assertEquals(0, new BigDecimal(100).compareTo(info.getInvestMargin()));
    }
}
