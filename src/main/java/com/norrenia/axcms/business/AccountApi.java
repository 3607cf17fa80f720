/*
 * Declares account operations: get and set the current account, exist, register, log in, change
 * password and log out; the last four may throw ApiException.
 */
package com.norrenia.axcms.business;

public interface AccountApi {

	Account getCurrentAccount();

	void setCurrentAccount(Account account);

	void exist();

	void register(String name, String mail, String password) throws ApiException;

	void login(String account, String password) throws ApiException;

	void changePassword(String oldPassword, String newPassword) throws ApiException;

	void logout() throws ApiException;
}
