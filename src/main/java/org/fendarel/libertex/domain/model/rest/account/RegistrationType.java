package org.fendarel.libertex.domain.model.rest.account;

/**
 * Renaming or reordering the constants changes their name or ordinal form wherever they are
 * stored.
 */
public enum RegistrationType {
	RegisterClient, // Регистрация на сайте
	CreateAccount // Входящая регистрация в терминал
}
