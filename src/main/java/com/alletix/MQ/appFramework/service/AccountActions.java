/*
 * Declares the login, register and logout operations that an account service must provide.
 */
package com.alletix.MQ.appFramework.service;

public interface AccountActions {
	public void login(String account, String password);
	public void register(String account, String password);
	public void logout();
}
