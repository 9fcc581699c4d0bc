package com.brametro.melon.login;

/**
 * State of the session's login, kept by SessionAccount.
 */
public class LoginState {
}
