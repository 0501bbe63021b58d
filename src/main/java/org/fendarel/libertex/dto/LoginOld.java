/*
 * Older login payload holding hash, login, language and client options as passed; its fields are
 * private with no accessors.
 */
package org.fendarel.libertex.dto;

public class LoginOld {
    private String Hash;
    private String Login;
    private String Lang;
    private String ClientOptions;

    @SuppressWarnings("unused")
    private LoginOld() {}

    public LoginOld(String hash, String login, String lang, String clientOptions) {
        Hash = hash;
        Login = login;
        Lang = lang;
        ClientOptions = clientOptions;
    }
}
