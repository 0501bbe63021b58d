package org.fendarel.libertex.domain.model.rest.account;

/**
 * Почти полный возможный ответ от сервера при авторизации
 */
public class AuthInfoOld {
    /**
     * Only these two keys are read; Gson skips any other keys in the response.
     */
    private String SUID;
    private String ServerOptions;

    public String getSUID() {
        return SUID;
    }

    public String getServerOptions() {
        return ServerOptions;
    }


}
