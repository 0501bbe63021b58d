package lxserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Part of the stand-in for the broker's servers (stubs/server): writes the app's server list, the
 * settings file "lx_root" (Base64 of the AES cipher of the LxApiData JSON under the settings key),
 * pointing every address at this server on 127.0.0.1 and a port. Run without arguments it writes
 * src/main/assets/lx_root and lx_root_test for the default port; with a port and files, those.
 */
public final class Settings {

    private Settings() {
    }

    /**
     * The settings text for servers on 127.0.0.1 and the ports (one config each, in that order), with
     * the basic authorizations of the data file.
     */
    public static String text(int... ports) throws IOException {
        JsonArray configs = new JsonArray();
        for (int port : ports) {
            JsonObject config = Json.o("configName", "Local stand-in " + port, "scheme", "http", "url", "127.0.0.1", "port", String.valueOf(port),
                    "real", "/real", "demo", "/demo", "backend", "/terminal", "fxb_url", "http://127.0.0.1:" + port + "/fxbank");
            for (Map.Entry<String, JsonElement> e : StandInServer.loadData().getAsJsonObject("auth").entrySet()) {
                config.add(e.getKey(), e.getValue());
            }
            configs.add(config);
        }
        byte[] json = Json.o("mode", false, "configs", configs).toString().getBytes(Json.UTF8);
        return Base64.getEncoder().encodeToString(Broker.aes(Cipher.ENCRYPT_MODE, json, "ENCRYPTION_KEY_PLACEHOLDER"));
    }

    public static void write(int port, File file) throws IOException {
        write(file, port);
    }

    public static void write(File file, int... ports) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), text(ports).getBytes(Json.UTF8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : StandInServer.DEFAULT_PORT;
        String[] files = args.length > 1 ? java.util.Arrays.copyOfRange(args, 1, args.length)
                : new String[]{"src/main/assets/lx_root", "src/main/assets/lx_root_test"};
        for (String f : files) {
            write(port, new File(f));
        }
    }
}
