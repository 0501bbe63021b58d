package org.fendarel.libertex.navigation.login.model;

import org.fendarel.libertex.navigation.internal.ui.ViewModel;

/**
 * The login form shared by LoginFragment and LoginComposer: the fragment writes what was typed,
 * the composer checks and sends it.
 */
public class LoginModel extends ViewModel {
    private String login;
    private String password;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
