/*
 * Endpoint with a fixed name and a replaceable URL: changeUrl swaps the value that later getUrl
 * calls return.
 */
package retrofit;

import android.text.TextUtils;

public class ReliableServer implements Endpoint {
    public static final String DEFAULT_NAME = "default";

    private final String name;
    private String apiUrl;

    public ReliableServer(String apiUrl, String name) {
        this.apiUrl = apiUrl;
        // A null or empty name falls back to DEFAULT_NAME.
        this.name = TextUtils.isEmpty(name) ? DEFAULT_NAME : name;
    }

    @Override
    public String getUrl() {
        return apiUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void changeUrl(String url) {
        apiUrl = url;
    }
}
