package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenProvider {

    private final static String LOG_TAG = AccessTokenProvider.class.getName();

    /** the singleton instance */
    private static AccessTokenProvider instance = null;

    private String userName = null;

    private String password = null;

    private String accessToken = null;

    private long tokenTime = 0;
    
    /**
     * get singleton instance
     */
    public synchronized static AccessTokenProvider getInstance() {
        if (instance == null)
            instance = new AccessTokenProvider();
        return instance;
    }

    /**
     * get the token according to the user name and pwd.<br>
     * first try to get the cached token,<br>
     * if not exist or the cached token is not available,<br>
     * request a new one from the server.
     * <p/>
     * cached token duration : 6.5 days.
     * 
     * @param userName
     * @param pwd
     * @return the fresh token
     * @throws JSONException
     *             when server returns a valid but unrecognized response
     * @throws PayErrorException
     *             if the user name or password is wrong.
     */
    public final synchronized String getAccessToken(final String userName, String pwd)
            throws JSONException, PayErrorException {
        // Keeps the last credentials so refreshAccessToken can repeat this call without arguments.
        this.userName = userName;
        this.password = pwd;

        CachedToken token = ChatSessionHelper.getInstance().getCachedToken(userName);
        long currentTime = System.currentTimeMillis();
        if ((token != null) && (token.getToken() != null)) {
            this.accessToken = token.getToken();
            // Takes the cached time only when the token is usable; otherwise tokenTime keeps its
            // previous value but the null token alone forces a request.
            tokenTime = token.time;
        } else {
            this.accessToken = null;
        }

        // 6.5 days in milliseconds
        if (this.accessToken == null || (currentTime - tokenTime) > 561600000L) {

            StringBuilder sb = new StringBuilder();
            sb.append(UrlConfig.getBaseUrl()).append("/token");

            String url = sb.toString();

            JSONObject obj = new JSONObject();

            try {
                obj.put("grant_type", "password");
                obj.put("username", userName);
                obj.put("password", this.password);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            long tokenPrifTime = System.currentTimeMillis();
            String rawResult = HttpRequest.request(url, null, obj.toString(), HttpRequest.DEFAULT_CHARSET);
            // The server's "invalid_grant" reply means wrong credentials and is thrown as a
            // PayErrorException before any parsing.
            if (rawResult != null && rawResult.contains("invalid_grant")) {
                throw new PayErrorException("用户名或密码错误！");
            }
            LogUtil.debug("perf", "accesstoken time spent(ms):"
                    + (System.currentTimeMillis() - tokenPrifTime));

            // valid credentials
            JSONObject jobj = new JSONObject(rawResult);
            this.accessToken = jobj.getString("access_token");
            this.tokenTime = System.currentTimeMillis();
            if (token == null) {
                token = new CachedToken();
            }
            token.token = accessToken;
            token.time = this.tokenTime;
            // Stores the new token and its fetch time so later calls within 6.5 days reuse it.
            ChatSessionHelper.getInstance().saveCachedToken(userName, token);
        }

        return this.accessToken;
    }

    public final synchronized String refreshAccessToken() throws JSONException, PayErrorException {
        // Returns null until getAccessToken has been called at least once.
        if (this.userName != null && this.password != null)
            return getAccessToken(this.userName, this.password);
        else
            return null;
    }

    public final long getTokenTime() {
        return tokenTime;
    }

    /**
     * clear the local stored token by saving an invalid token, so a new one is requested from the server next time
     */
    public final void clearAccessToken() {
        CachedToken token = new CachedToken();
        // A time of 0 makes getToken return null, so the next getAccessToken call asks the server
        // again.
        token.time = 0;
        token.token = "";
        ChatSessionHelper.getInstance().saveCachedToken(userName, token);
    }

    /**
     * the cached token info pair
     */
    public static final class CachedToken {
        String token;

        long time;

        public final String getToken() {
            // Any time at or below zero marks the token unusable and discards it.
            if (time <= 0)
                this.token = null;
            return token;
        }

    }
}
