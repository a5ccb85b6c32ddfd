package auth;

import java.nio.charset.StandardCharsets;

import okhttp3.Credentials;

/**
 * Builds the Authorization header value from a user name and password.
 */
public final class AuthHelper {
    public static final AuthHelper INSTANCE = new AuthHelper();
    /**
     * Number of the demo account used while nobody is logged in.
     */
    public static final int guestId = 1;

    private AuthHelper() {
    }

    public final String build(String userName, String password) {
        // The Basic scheme with UTF-8, so user names and passwords with non-ASCII characters are
        // encoded as typed.
        return Credentials.basic(userName, password, StandardCharsets.UTF_8);
    }
}
