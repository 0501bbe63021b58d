/*
 * Reads a Retrofit Response. getBody decodes the body bytes as JSON into the class given at
 * construction, using the app's Gson instance. getFxSessionId finds the session-id header. The two
 * methods read the response independently and can be called in either order. getBody expects the
 * body to be a buffered TypedByteArray, since it casts to that type before reading.
 */
package org.fendarel.libertex.domain.services.fxbank;

import com.google.gson.Gson;

import java.util.Collection;

import org.fendarel.libertex.network.policy.GsonFactory;

import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public class ResponseParser<T>{

    public static final String FIELD_HEADER_FX_SESSION_ID = "X-Fx-Session-Id";

    private Response response;
    private Class<T> classTypeInstance;

    public ResponseParser(Response response, Class<T> classTypeInstance){
        this.response = response;
        this.classTypeInstance = classTypeInstance;
    }

    @SuppressWarnings("OverlyLongMethod")
    public T getBody() {
        // A null response or a null body returns null, which callers treat as having no data.
        if (response == null){
            return null;
        }
        T responseDataObj=null;

        TypedByteArray bufferedResponse;

        final TypedInput respBody = response.getBody();
        if (respBody == null){
            return null;
        }

        bufferedResponse = (TypedByteArray) respBody;

        // The charset for decoding the bytes comes from the body's MIME type.
        String charset = MimeUtil.parseCharset(bufferedResponse.mimeType());

        try {
            String responseString = new String(bufferedResponse.getBytes(), charset);
            Gson gson = GsonFactory.provideGson();
            responseDataObj = gson.fromJson(responseString, classTypeInstance);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        return responseDataObj;
    }

    public String getFxSessionId(){
        String sessionId = null;
        Collection<Header> headerList = response.getHeaders();

        // Header names match exactly and case-sensitively. The first match wins, and null is
        // returned when no header matches.
        for (int i = 0; i < headerList.size(); i++) {
            Header header = (Header) response.getHeaders().get(i);
            String headerName = header.getName();
            if (FIELD_HEADER_FX_SESSION_ID.equals(headerName)){
                sessionId = header.getValue();
                break;
            }
        }
        return sessionId;
    }
}
