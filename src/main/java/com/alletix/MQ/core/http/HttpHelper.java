/*
 * Wraps the xUtils HTTP client and an SMS REST SDK behind static helpers, and adds URL encoding
 * and JSON conversion. Every request helper builds a new HttpUtils for each call, replaces null
 * params with an empty RequestParams, and most of them attach the session key as a Cookie header
 * when one is known. The session key is shared static state: it is cached in a field and persisted
 * in LoginPrefs, so a call to setSessionKey after login changes every later request. The get,
 * getWithParams and post wrappers all end in sendWithCookie, and the download variants all end in
 * downloadWithParams.
 */
package com.alletix.MQ.core.http;

import android.text.TextUtils;

import com.cloopen.rest.sdk.CCPRestSDK;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.alletix.MQ.core.util.LoginPrefs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求封装辅助类
 * 
 */
public class HttpHelper {
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, and only sendWithCache applies it.
     */
    private static final int MAX_CACHE_SIZE = 5 * 1024 * 1024; //缓存大小

    /**
     * An empty value means not loaded yet, so getSessionKey goes back to LoginPrefs until a
     * non-empty key is found.
     */
    private static String sessionKey="";
    /**
     * Public and mutable, and read by urlEncode on each call; an unsupported charset name makes
     * urlEncode return "".
     */
    public static String charset = "utf-8";

    //设置及获取sessionKey属性
    public static String getSessionKey()
    {
        // Lazy load from preferences; if the stored value is also empty or null, the field keeps
        // it and the next call reads preferences again.
        if(TextUtils.isEmpty(sessionKey)){
            sessionKey=LoginPrefs.getString("mq_user_session_key");
        }

        return sessionKey;
    }
    public static void setSessionKey(String sessionKeyTmp)
    {
        // The field and the preference are written together, so a later lazy load cannot bring
        // back an older key; passing "" stops the Cookie header on the requests that follow.
        sessionKey=sessionKeyTmp;
        LoginPrefs.putString("mq_user_session_key",sessionKey);
    }

    /**
     * POST方式
     *
     * @param url
     * @param params
     * @param callBack
     * @return
     */
    public static HttpHandler<Object> post(String url, RequestParams params, RequestCallBack<Object> callBack) {
        // POST and GET both go through sendWithCookie, so both carry the session key when there is one.
        return sendWithCookie(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * POST方式，不携带cookie
     * @param url
     * @param params
     * @param callBack
     * @return
     */
    public static HttpHandler<Object> postWithoutCookie(String url, RequestParams params, RequestCallBack<Object> callBack) {
        // Same as post except that no Cookie header is added, even when a session key exists.
        return sendWithoutCookie(HttpRequest.HttpMethod.POST, url, params, callBack);
    }

    /**
     * GET 方式
     *
     * @param url
     * @param callBack
     * @return
     */
    public static HttpHandler<Object> get(String url, RequestCallBack<Object> callBack) {
        // Null params are replaced with an empty RequestParams inside sendWithCookie.
        return getWithParams(url, null, callBack);
    }

    /**
     * GET方式,可以携带参数
     *
     * @param url
     * @param params
     * @param callBack
     * @return
     */
    public static HttpHandler<Object> getWithParams(String url, RequestParams params, RequestCallBack<Object> callBack) {
        return sendWithCookie(HttpRequest.HttpMethod.GET, url, params, callBack);
    }

    /**
     * 请求携带cookies
     *
     * @param httpMethod
     * @param url
     * @param params
     * @param callBack
     * @return
     */
    public static HttpHandler<Object> sendWithCookie(HttpRequest.HttpMethod httpMethod, String url, RequestParams params, RequestCallBack<Object> callBack) {
        HttpUtils httpUtils = new HttpUtils();
        // addHeader below needs an instance, so a missing params object is created here rather
        // than passed on as null.
        if (params == null) {
            params = new RequestParams();
        }
        // The header value is the whole stored session key as it stands, not a name=value pair
        // built here; with an empty key no Cookie header is sent at all.
        if(!TextUtils.isEmpty(getSessionKey())){
            params.addHeader("Cookie",getSessionKey());
        }

        // The handler is returned at once; the response or failure arrives only through callBack.
        return httpUtils.send(httpMethod, url, params, callBack);
    }

    /**
     * 请求不携带cookies
     *
     * @param httpMethod
     * @param url
     * @param params
     * @param callBack
     * @return
     */
    public static HttpHandler<Object> sendWithoutCookie(HttpRequest.HttpMethod httpMethod, String url, RequestParams params, RequestCallBack<Object> callBack) {
        // No session header is added here, so the request goes out with only what the caller put
        // in params.
        HttpUtils httpUtils = new HttpUtils();
        if (params == null) {
            params = new RequestParams();
        }
        return httpUtils.send(httpMethod, url, params, callBack);
    }

    /**
     * 同步执行的请求
     * @return
     * @throws HttpException
     */
    public static ResponseStream sendSync(HttpRequest.HttpMethod httpMethod, String url, RequestParams params) throws HttpException {
        // Same params and Cookie handling as sendWithCookie, but the response stream is returned
        // to the caller and failures are thrown as HttpException instead of going to a callback.
        HttpUtils httpUtils = new HttpUtils();
        if (params == null) {
            params = new RequestParams();
        }
        if(!TextUtils.isEmpty(getSessionKey())){
            params.addHeader("Cookie",getSessionKey());
        }

        return httpUtils.sendSync(httpMethod, url, params);
    }

    /**
     * 请求会缓存（有缓存大小限制5M）
     *
     * @param httpMethod
     * @param url
     * @param callBack
     * @return
     */
    public static HttpHandler<Object> sendWithCache(HttpRequest.HttpMethod httpMethod, String url, RequestParams params, RequestCallBack<Object> callBack) {
        HttpUtils httpUtils = new HttpUtils();
        // The cache limit is set only on this instance before sending; the other helpers never
        // call configHttpCacheSize.
        httpUtils.configHttpCacheSize(MAX_CACHE_SIZE);
        if (params == null) {
            params = new RequestParams();
        }
        if(!TextUtils.isEmpty(getSessionKey())){
            params.addHeader("Cookie",getSessionKey());
        }

        return httpUtils.send(httpMethod, url, params, callBack);
    }


    /**
     * url编码
     * @param content
     * @return
     */
    public static String urlEncode(String content){
        // Stays "" for null or empty input, and also when the charset is unsupported, because the
        // exception is only printed.
        String encodeCtn="";
        if(!TextUtils.isEmpty(content)){
            try
            {
                encodeCtn=URLEncoder.encode(content, charset);
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        return encodeCtn;
    }

    /**
     * 两次url编码
     * @param content
     * @return
     */
    public static String doubleUrlEncode(String content){
        // The second pass encodes the escape characters the first pass made, e.g. "a b" becomes
        // "a+b" and then "a%2Bb".
        return urlEncode(urlEncode(content));
    }

    //------------------------------下载相关------------------------------------
    public static HttpHandler<File> download(String url,String target, RequestCallBack<File> callback){
        // Downloads without resuming a partial file and without renaming the target.
        return downloadWithOptions(url, target, false, false, callback);
    }

     public static HttpHandler<File> downloadWithOptions(String url,String target,boolean autoResume,boolean autoRename,  RequestCallBack<File> callback){
        return downloadWithParams(url, target, null, autoResume, autoRename, callback);
     }

    public static HttpHandler<File> downloadWithParams(String url, String target, RequestParams params, boolean autoResume, boolean autoRename, RequestCallBack<File> callBack)
    {
        HttpUtils httpUtils = new HttpUtils();
        //支持https下载
        if (!TextUtils.isEmpty(url) && url.startsWith("https"))
        {
            httpUtils.configSSLSocketFactory(SSLSocketFactory.getSocketFactory());
        }
        //RequestParams
        if (params == null) {
            params = new RequestParams();
        }
        //cookie
        if (!TextUtils.isEmpty(getSessionKey()))
        {
            params.addHeader("Cookie", getSessionKey());
        }
        // params is never null here, so the Cookie header added above always reaches the download.
        return httpUtils.download(url, target, params, autoResume, autoRename, callBack);
    }


    //------------------------------ms相关-------------------------------------
    public static HashMap<String, Object> sendTemplateSms(String phone,String content1,String content2){
        // Each call builds and configures a new SDK client; the template id is a fixed string, and
        // content1 and content2 fill the template's values in that order.
        CCPRestSDK restAPI = createSdk();

        return restAPI.sendTemplateSMS(phone, "25321", new String[]{content1, content2});
    }

    public static HashMap<String, Object> createSubAccount(String friendlyName){
        CCPRestSDK restAPI = createSdk();

        // The SDK's result map is returned unchanged, so callers must read success or error from
        // its entries.
        return restAPI.createSubAccount(friendlyName);
    }

    /**
     * Sets host and port, then account, then app id on a new client; the callers above rely on all
     * three being set before they make a request.
     */
    public static CCPRestSDK createSdk(){
        CCPRestSDK restAPI = new CCPRestSDK();
        //ip+port
        restAPI.init("app.cloopen.com", "8883");
        //初始化主帐号名称和主帐号令牌
        restAPI.setAccount("YOUR_ACCOUNT_SID", "YOUR_AUTH_TOKEN");
        //初始化应用ID
        restAPI.setAppId("YOUR_APP_ID");

        return restAPI;
    }

    //-----------------------------------其他----------------------------------------

    public static JSONObject toJsonObject(Object obj) throws JSONException {
        // Returns null for null input and for any type other than String or Map; a String that is
        // not valid JSON throws JSONException.
        JSONObject jsonObject=null;
        if(null!=obj){
            if(obj instanceof String){
                jsonObject=new JSONObject((String)obj);
            }else if(obj instanceof Map){
                jsonObject =new JSONObject(((Map)obj));
            }
        }

        return jsonObject;
    }

}
