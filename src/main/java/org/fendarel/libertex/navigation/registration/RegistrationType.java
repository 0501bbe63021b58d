/*
 * Three kinds of registration request: new client, new account, or account after filling.
 */
package org.fendarel.libertex.navigation.registration;

public enum RegistrationType
{
    RegisterClient,
    CreateAccount,
    CreateAfterFillingAccount;
}
