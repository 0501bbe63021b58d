/*
 * Builds a two-entry Tealium map holding an error message under error_message and its code under
 * error_code, and logs both. A null code becomes the string "null" through String.valueOf.
 */
package org.fendarel.xpoint.marketing.tealiumcontainers;

import com.tealium.library.Tealium;

import java.util.Map;

import org.fendarel.libertex.common.LxLog;

public class ErrorContainer {
    private static final String ERROR = "error";
    private static final String MESSAGE = "_message";
    private static final String CODE = "_code";

    public static Map<String, String> initErrorMessage(String message, Integer code){
        Map<String, String> data;
        data = Tealium.map(ERROR + MESSAGE, message, ERROR + CODE, String.valueOf(code));
        LxLog.e("Tealium monitor", "first param " + ERROR + MESSAGE+ " second param " + message);
        LxLog.e("Tealium monitor", "first param " + ERROR + CODE+ " second param " + code);
        return data;
    }
}
