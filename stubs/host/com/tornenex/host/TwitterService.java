// Stand-in for the Twitter service (OAuth 1.0a and REST API 1.1) on a loopback HTTP port: request
// token, sign-in page, access token, verify credentials and status update. Requests must carry this
// app's consumer key, a token the service issued and a valid HMAC-SHA1 signature; posts are kept.
// configureTwitter4j points twitter4j at it through twitter4j's own system properties.
package com.tornenex.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TwitterService
{
    private static final Pattern HEADER_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final String USER = "{\"id\":1,\"id_str\":\"1\",\"name\":\"Flick Player\",\"screen_name\":\"flickplayer\"}";

    private final String consumerKey;
    private final String consumerSecret;
    private final String callbackUrl;
    private final Map<String, String> requestTokens = new HashMap<String, String>();
    private final Map<String, String> verifiers = new HashMap<String, String>();
    private final Map<String, String> accessTokens = new HashMap<String, String>();
    /** The statuses posted, oldest first. */
    public final List<String> statuses = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private int port;

    /** The app as registered with the service: its consumer key and secret and its callback URL. */
    public TwitterService(String consumerKey, String consumerSecret, String callbackUrl)
    {
	this.consumerKey = consumerKey;
	this.consumerSecret = consumerSecret;
	this.callbackUrl = callbackUrl;
    }

    /** Listens on the loopback address; a free port the first time, the same port after a stop. */
    public synchronized void start() throws IOException
    {
	if (server != null)
	    return;
	server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
	port = server.getAddress().getPort();
	server.createContext("/", this::handle);
	server.start();
    }

    public synchronized void stop()
    {
	if (server != null)
	    server.stop(0);
	server = null;
    }

    /** twitter4j reads these once, when its configuration is first used in a class loader. */
    public void configureTwitter4j()
    {
	String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port;
	System.setProperty("twitter4j.restBaseURL", base + "/1.1/");
	System.setProperty("twitter4j.oauth.requestTokenURL", base + "/oauth/request_token");
	System.setProperty("twitter4j.oauth.authenticationURL", base + "/oauth/authenticate");
	System.setProperty("twitter4j.oauth.accessTokenURL", base + "/oauth/access_token");
    }

    private synchronized void handle(HttpExchange exchange) throws IOException
    {
	List<String[]> params = new ArrayList<String[]>();
	addPairs(params, exchange.getRequestURI().getRawQuery());
	addPairs(params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
	String auth = exchange.getRequestHeaders().getFirst("Authorization");
	if (auth != null)
	{
	    Matcher m = HEADER_PARAM.matcher(auth);
	    while (m.find())
		params.add(new String[] { m.group(1), decode(m.group(2)) });
	}
	String token = param(params, "oauth_token");
	String path = exchange.getRequestURI().getPath();
	int code = HttpURLConnection.HTTP_OK;
	String body;

	// The service issues the verifier and sends the browser straight to the callback, with no
	// sign-in page and nothing for the user to allow. Twitter instead waits for the user to sign
	// in and authorize the app.
	if (path.equals("/oauth/authenticate") && requestTokens.containsKey(token))
	{
	    // the user signs in and allows the app: back to the app's callback with a verifier
	    String verifier = UUID.randomUUID().toString();
	    verifiers.put(token, verifier);
	    // The redirect always goes to the callback given to the constructor, and any
	    // oauth_callback sent with the request token is ignored. Under OAuth 1.0a, Twitter returns
	    // to that oauth_callback instead.
	    exchange.getResponseHeaders().set("Location", callbackUrl + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
	    code = HttpURLConnection.HTTP_MOVED_TEMP;
	    body = "";
	}
	else if (path.equals("/oauth/request_token") && signed(exchange, params, ""))
	{
	    String newToken = UUID.randomUUID().toString();
	    String secret = UUID.randomUUID().toString();
	    requestTokens.put(newToken, secret);
	    body = "oauth_token=" + newToken + "&oauth_token_secret=" + secret + "&oauth_callback_confirmed=true";
	}
	else if (path.equals("/oauth/access_token") && requestTokens.containsKey(token)
		&& signed(exchange, params, requestTokens.get(token))
		&& param(params, "oauth_verifier") != null && param(params, "oauth_verifier").equals(verifiers.get(token)))
	{
	    requestTokens.remove(token);
	    verifiers.remove(token);
	    String newToken = "1-" + UUID.randomUUID();
	    String secret = UUID.randomUUID().toString();
	    accessTokens.put(newToken, secret);
	    body = "oauth_token=" + newToken + "&oauth_token_secret=" + secret + "&user_id=1&screen_name=flickplayer";
	}
	else if (path.equals("/1.1/account/verify_credentials.json") && authorized(exchange, params, token))
	    body = USER;
	else if (path.equals("/1.1/statuses/update.json") && authorized(exchange, params, token) && param(params, "status") != null)
	{
	    // Any status is kept, including a repeat or an over-long one, whereas Twitter refuses
	    // duplicates and text over its length limit. The id answered is the count of kept posts,
	    // not a Twitter status id.
	    statuses.add(param(params, "status"));
	    body = "{\"id\":" + statuses.size() + ",\"id_str\":\"" + statuses.size() + "\",\"text\":\"" + json(param(params, "status"))
		    + "\",\"created_at\":\"" + new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH).format(new Date())
		    + "\",\"user\":" + USER + "}";
	}
	else
	{
	    // Every refused request ends here with 401 and error 89, including an unknown path and a
	    // missing status. Twitter answers an unknown path with 404 instead.
	    code = HttpURLConnection.HTTP_UNAUTHORIZED;
	    body = "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}";
	}

	byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
	exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
	try (OutputStream out = exchange.getResponseBody())
	{
	    out.write(bytes);
	}
    }

    private boolean authorized(HttpExchange exchange, List<String[]> params, String token)
    {
	return accessTokens.containsKey(token) && signed(exchange, params, accessTokens.get(token));
    }

    /** OAuth 1.0a HMAC-SHA1 over method, URL and all parameters, keyed by both secrets. */
    private boolean signed(HttpExchange exchange, List<String[]> params, String tokenSecret)
    {
	// Only the consumer key and the signature are checked. oauth_timestamp and oauth_nonce are
	// signed over but never compared with the clock or with earlier requests, unlike Twitter,
	// which refuses a stale timestamp.
	if (!consumerKey.equals(param(params, "oauth_consumer_key")) || param(params, "oauth_signature") == null)
	    return false;
	List<String[]> sorted = new ArrayList<String[]>();
	for (String[] pair : params)
	    if (!pair[0].equals("oauth_signature") && !pair[0].equals("realm"))
		sorted.add(new String[] { encode(pair[0]), encode(pair[1]) });
	sorted.sort((a, b) -> a[0].equals(b[0]) ? a[1].compareTo(b[1]) : a[0].compareTo(b[0]));
	StringBuilder normalized = new StringBuilder();
	for (String[] pair : sorted)
	    normalized.append(normalized.length() == 0 ? "" : "&").append(pair[0]).append('=').append(pair[1]);
	String url = "http://" + exchange.getRequestHeaders().getFirst("Host").toLowerCase(Locale.ROOT)
		+ exchange.getRequestURI().getPath();
	String base = exchange.getRequestMethod() + "&" + encode(url) + "&" + encode(normalized.toString());
	try
	{
	    Mac mac = Mac.getInstance("HmacSHA1");
	    mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
	    String signature = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
	    return signature.equals(param(params, "oauth_signature"));
	}
	catch (Exception e)
	{
	    return false;
	}
    }

    private static void addPairs(List<String[]> params, String text)
    {
	if (text == null || text.isEmpty())
	    return;
	for (String pair : text.split("&"))
	{
	    int eq = pair.indexOf('=');
	    params.add(eq < 0 ? new String[] { decode(pair), "" } : new String[] { decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)) });
	}
    }

    private static String param(List<String[]> params, String name)
    {
	for (String[] pair : params)
	    if (pair[0].equals(name))
		return pair[1];
	return null;
    }

    private static String decode(String text)
    {
	return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static String encode(String text)
    {
	return URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String json(String text)
    {
	return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }
}
