package retrofit;

/**
 * Makes the endpoints: a ReliableServer, whose URL can be changed in place. It replaces the class
 * of the same name in the retrofit jar, whose RestAdapter.Builder.setEndpoint(String) calls
 * newFixedEndpoint.
 */
public final class Endpoints {

    private Endpoints() {
    }

    /** An endpoint for a URL that is not changed afterwards; its name is the default one. */
    public static Endpoint newFixedEndpoint(String url) {
        return new ReliableServer(url, null);
    }

    /** An endpoint whose URL changeUrl may replace later. */
    public static Endpoint newReliableEndpoint(String url, String name) {
        return new ReliableServer(url, name);
    }
}
