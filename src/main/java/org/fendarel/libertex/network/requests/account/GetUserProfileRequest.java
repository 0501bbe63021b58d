/*
 * Asks AccountApi to wait for changes to the user profile. The three UIDs passed to the
 * constructor are sent as an AccountInfoVersion body. Retries use the single-attempt ping policy.
 * The class also holds a helper that reads a raw Retrofit response body into a string.
 */
package org.fendarel.libertex.network.requests.account;

import android.annotation.SuppressLint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.fendarel.libertex.domain.model.rest.account.UserProfile;
import org.fendarel.libertex.dto.AccountInfoVersion;
import org.fendarel.libertex.network.policy.PingRequestsRetryPolicy;
import org.fendarel.libertex.network.responses.ResponseBase;

import retrofit.client.Response;
import retrofit.mime.MimeUtil;

public class GetUserProfileRequest extends AccountRequest<UserProfile, AccountInfoVersion> {

    public GetUserProfileRequest(final Integer accInfoUID, final Integer invPosListUID, final Integer invOrderListUID) {
        super(UserProfile.class, new AccountInfoVersion(accInfoUID,invPosListUID,invOrderListUID));
        setRetryPolicy(new PingRequestsRetryPolicy());
    }

    @Override
    public ResponseBase<UserProfile> loadDataFromNetworkImpl() throws Exception {
        // The result is returned as ResponseBase, so the base class can check it for a server
        // error before unwrapping it.
        return getService().waitForUserProfileChanges(getData());
    }

    // Reads the whole response body into one string, using the body's charset if given
    @SuppressLint("NewApi")
    private StringBuilder getStringFromResponse(Response response) throws IOException {
        // UTF-8 applies when the body has no mime type.
        String charset = "UTF-8";

        if (response.getBody().mimeType() != null) {
            // The charset is taken from the body's mime type, for example a type ending in
            // charset=ISO-8859-1.
            charset = MimeUtil.parseCharset(response.getBody().mimeType());
        }
        // Try-with-resources closes the reader, and with it the body stream, even when reading
        // throws.
        try (InputStreamReader inputReader = new InputStreamReader(response.getBody().in(), charset)) {
            BufferedReader reader = new BufferedReader(inputReader);
            StringBuilder total = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                total.append(line);
            }
            return total;
        }
    }


}
