package com.qianfan.qfim.core;

/**
 * Holds the IM account that the connection signs in with, read again from the app's account
 * provider whenever the server confirms that the user is still logged in.
 */
public class ImAccountVerifier {
    public static final ImAccountVerifier INSTANCE = new ImAccountVerifier();

    private String imId;
    private String token;

    public void refreshAccount() {
        QfImCore.AccountProvider provider = QfImCore.INSTANCE.getAccountProvider();
        // Before init gives a provider, the account held stays unchanged.
        if (provider == null) {
            return;
        }
        imId = provider.getImId();
        token = provider.getToken();
    }
}
