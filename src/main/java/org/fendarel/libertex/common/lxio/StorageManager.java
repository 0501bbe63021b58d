/*
 * Persists dictionary data as JSON text files in the app's private storage, one file per data type
 * and locale, and reads it back. Reads fall back to a bundled asset of the same name when the
 * private file is missing or empty, copying it into private storage first so later reads use the
 * copy. A separate path reads an encoded, encrypted root file from a Libertex folder on external
 * storage and decodes it into LxApiData. The singleton must be created with init before
 * getInstance.
 */
package org.fendarel.libertex.common.lxio;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import org.apache.commons.io.IOUtils;
import org.fendarel.libertex.common.LxLog;
import org.fendarel.libertex.common.crypto.Base64;
import org.fendarel.libertex.common.data.LxApiData;
import org.fendarel.libertex.domain.model.terminal.customize.CustomizeData;
import org.fendarel.libertex.domain.model.terminal.location.LocationData;
import org.fendarel.libertex.domain.model.terminal.messages.MessagesData;
import org.fendarel.libertex.domain.model.terminal.ui.UiElementsData;
import org.fendarel.libertex.network.policy.GsonFactory;
import org.fendarel.libertex.utils.EncryptingUtils;

public class StorageManager {
    private static StorageManager instance;
    private Context context;

    private StorageManager(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the singleton, so the latest context wins.
     */
    public static void init(Context context) {
        instance = new StorageManager(context);
    }

    public static StorageManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("StorageManager is not initialized!");
        }
        return instance;
    }

    public void save(UiElementsData uiElements, String locale) {
        Gson gson = GsonFactory.provideGson();
        // Serializes through GsonInstrumentation when the factory returns a Gson, and writes the
        // result to "ui_elements" or "ui_elements_<locale>".
        saveStringToFile("ui_elements", !(gson instanceof Gson) ? gson.toJson(uiElements, UiElementsData.class) : GsonInstrumentation.toJson((Gson) gson, uiElements, UiElementsData.class), locale);
    }

    public void save(MessagesData messages, String locale) {
        Gson gson = GsonFactory.provideGson();
        saveStringToFile("messages", !(gson instanceof Gson) ? gson.toJson(messages, MessagesData.class) : GsonInstrumentation.toJson((Gson) gson, messages, MessagesData.class), locale);
    }

    public void save(CustomizeData customize, String locale) {
        Gson gson = GsonFactory.provideGson();
        saveStringToFile("customize", !(gson instanceof Gson) ? gson.toJson(customize, CustomizeData.class) : GsonInstrumentation.toJson((Gson) gson, customize, CustomizeData.class), locale);
    }

    public void save(LocationData location, String locale) {
        Gson gson = GsonFactory.provideGson();
        saveStringToFile("location", !(gson instanceof Gson) ? gson.toJson(location, LocationData.class) : GsonInstrumentation.toJson((Gson) gson, location, LocationData.class), locale);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so an existing file is overwritten. Failures are logged and
     * swallowed, so callers cannot tell whether the write worked; closeQuietly covers the case
     * where write or flush threw before close.
     */
    public void saveStringToFile(String type, String jsonString, String locale) {
        OutputStreamWriter outputStreamWriter = null;
        try {
            outputStreamWriter = new OutputStreamWriter(context.openFileOutput(getFilePath(type, locale), 0), "UTF-8");
            outputStreamWriter.write(jsonString);
            outputStreamWriter.flush();
            outputStreamWriter.close();
        } catch (Exception e) {
            LxLog.e("Exception while saving to File %s", e.getMessage());
        } finally {
            IOUtils.closeQuietly(outputStreamWriter);
        }
    }

    /**
     * Reads the text, Base64-decodes it, decrypts the bytes and parses the JSON. The decrypted
     * bytes become a String with the platform's default charset. Any failure along the way is
     * logged and yields null.
     */
    public LxApiData loadLxRoot() {
        try {
            byte[] decrypted = EncryptingUtils.decrypt(Base64.decode(loadJsonStringPublic("lx_root"), 2), "ENCRYPTION_KEY_PLACEHOLDER");
            Gson gson = GsonFactory.provideGson();
            String s = new String(decrypted);
            return (LxApiData) (!(gson instanceof Gson) ? gson.fromJson(s, LxApiData.class) : GsonInstrumentation.fromJson((Gson) gson, s, LxApiData.class));
        } catch (Exception e) {
            LxLog.e("Exception while loading lx_root %s", e.getMessage());
            return null;
        }
    }

    /**
     * A missing or zero-length private file is first filled from the asset of the same name; if
     * that asset cannot be opened the exception reaches the caller. The read that follows always
     * comes from private storage.
     */
    public String loadJsonString(String type, String locale) throws Exception {
        String filePath = getFilePath(type, locale);
        if (!checkNotEmptyFileExist(filePath)) {
            AssetManager assetManager = context.getAssets();
            InputStream assetStream = null;
            try {
                assetStream = assetManager.open(filePath);
                String content = getFileContent(assetStream);
                saveStringToFile(type, content, locale);
            } finally {
                IOUtils.closeQuietly(assetStream);
            }
        }
        InputStream stream = null;
        try {
            stream = context.openFileInput(filePath);
            return getFileContent(stream);
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }

    /**
     * Reads from a Libertex directory under external storage, creating the directory when absent.
     */
    private String loadJsonStringPublic(String type) throws Exception {
        File root = Environment.getExternalStorageDirectory();

        File dirPath = new File(root.getPath() + "/Libertex");
        String filePath = dirPath + "/" + type;
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }

        // A file of 100 bytes or fewer counts as missing; the asset is then copied into the
        // directory, and the content returned comes from loadJsonString for the same type with no
        // locale.
        if (!checkNotEmpty(filePath)) {
            File fileRoot = new File(dirPath, "lx_root_test");
            AssetManager assetManager = context.getAssets();
            copyAsset(assetManager, "lx_root_test", fileRoot.getPath());
            return loadJsonString(type, null);
        }


        InputStream stream = null;
        try {
            stream = new FileInputStream(filePath);
            return getFileContent(stream);
        } finally {
            IOUtils.closeQuietly(stream);
        }

    }

    /**
     * For example ("messages", "ru") gives "messages_ru", while a null or empty locale gives
     * "messages".
     */
    private String getFilePath(String type, String locale) {
        return !TextUtils.isEmpty(locale) ? type + "_" + locale : type;
    }

    /**
     * Weak check for existence and non-emptiness of a strings file.
     */
    private boolean checkNotEmptyFileExist(String s) {
        // Resolves the name inside the app's private files directory, matching where
        // openFileOutput writes.
        File fileStreamPath = context.getFileStreamPath(s);
        return fileStreamPath.exists() && fileStreamPath.length() > 0L;
    }

    /**
     * Takes an absolute path and needs more than 100 bytes, a stricter test than
     * checkNotEmptyFileExist.
     */
    private boolean checkNotEmpty(String s) {
        File file = new File(s);
        return file.exists() && file.length() > 100L;
    }

    @NonNull
    private String getFileContent(InputStream inputStream) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder sb = new StringBuilder();
        String mLine;
        while ((mLine = reader.readLine()) != null) {
            sb.append(mLine);
        }
        return sb.toString();
    }

    /**
     * Returns false on any failure and swallows errors raised while closing; createNewFile makes
     * sure the target exists before the stream opens it.
     */
    private static boolean copyAsset(AssetManager assetManager,
                                     String fromAssetPath, String toPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assetManager.open(fromAssetPath);
            new File(toPath).createNewFile();
            out = new FileOutputStream(toPath);
            copyFile(in, out);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        // Only the bytes actually read are written, so a short final chunk is not padded with
        // stale buffer contents.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

}
