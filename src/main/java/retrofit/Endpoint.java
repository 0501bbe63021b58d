package retrofit;

/**
 * The server a RestAdapter sends its requests to. This copy stands before the one in the
 * retrofit jar on the class path and adds changeUrl, so a service can be pointed at another
 * server without building a new adapter.
 */
public interface Endpoint {

    /** The base API URL. */
    String getUrl();

    /** A name for the endpoint. */
    String getName();

    /** Points the endpoint at another base URL; later requests go there. */
    void changeUrl(String url);
}
