/*
 * Sends HTTP requests with the Apache HttpClient and returns the response body as a string,
 * recording reachability in GlobalVariables.isNetworkAvail. Each of the three static methods first
 * asks InternetConnectionDetector for a connection and, when there is none, skips the request and
 * returns an empty string. getData issues a GET, postData posts a caller-supplied body to a
 * caller-supplied address, and postDatarequest builds a token request from stored user details.
 * Exceptions are caught inside each method, so callers tell outcomes apart by the returned text.
 */
package com.ellero.fleetrobo.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * @description This class is use for create Http Request.
 */
public class UrlHit {

    static String TAG = "UrlHit";

    /**
     * @param context:Context
     * @param url:String
     * @return string
     */

    public static String getData(Context context, String url) {

        // Simple test to clean up url if space is present "ef ssf"
        url = url.replaceAll(" ", "%20");

        HttpResponse response;
        HttpGet httpGet;
        // Stays empty unless a response entity is read, so being offline, a failed request and a
        // body-less response all return "".
        String result = "";

        // get internet connection.
        InternetConnectionDetector internetConnectionDetector = new InternetConnectionDetector(context);

        // check internet connection.
        if (internetConnectionDetector.isConnectingToInternet()) {
            try {
                // Relaxing StrictMode's thread checks lets the blocking network call below run
                // even when this method is called on the main thread; the block only runs on API
                // levels above 9.
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

                    StrictMode.setThreadPolicy(policy);

                }

                HttpParams httpParameters = new BasicHttpParams();

                HttpClient client = new DefaultHttpClient(httpParameters);

                httpGet = new HttpGet(url);
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // EntityUtils decodes the body with the charset the response declares, or its
                    // own default when none is declared.
                    result = EntityUtils.toString(entity);

                    // Only a response with a body sets the flag to true; a null entity leaves the
                    // flag as it was.
                    GlobalVariables.isNetworkAvail = true;
                }
            } catch (Exception ef) {
                ef.printStackTrace();

                // Any exception, such as a malformed URL or an I/O error, marks the network
                // unavailable and leaves the result as "".
                GlobalVariables.isNetworkAvail = false;
            }
        } else {
            GlobalVariables.isNetworkAvail = false;
        }

        return result;
    }

    /**
     * @param jsonObject:String
     * @param str:String
     * @param strType:String
     * @param context:Context
     * @return string
     */

    public static String postData(String jsonObject, String str, String strType, Context context) {
        // create client.
        HttpClient httpClient;
        HttpResponse response;
        HttpPost httpPost;
        String result = "";

        httpClient = new DefaultHttpClient();

        // get internet connection.
        InternetConnectionDetector internetConnectionDetector = new InternetConnectionDetector(context);

        // check internet connection.
        if (internetConnectionDetector.isConnectingToInternet()) {
            try {
                // The first parameter is used as the request address, and str is sent as the UTF-8
                // encoded body.
                httpPost = new HttpPost(jsonObject);
                StringEntity se = new StringEntity(str, HTTP.UTF_8);

                // strType "json" in any letter case sends application/json and every other value
                // sends text/plain; a null strType throws inside the try and yields "Error".
                if (strType.equalsIgnoreCase("json")) {
                    httpPost.setHeader("Content-Type", "application/json");
                } else {
                    httpPost.setHeader("Content-Type", "text/plain");
                }
                httpPost.setEntity(se);
                response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                // If the response has no entity, getContent is called on null and the
                // NullPointerException reaches the outer catch, returning "Error".
                InputStream is = entity.getContent();
                Writer writer = new StringWriter();
                // The body is copied in chunks of up to 1024 characters and always decoded as
                // UTF-8, whatever charset the response declares.
                char[] buffer = new char[1024];
                try {
                    Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }
                } catch (Exception ef) {
                    // Rethrowing passes a read failure to the outer catch, and the finally block
                    // still closes the stream first.
                    throw ef;
                } finally {
                    is.close();
                }


                result = writer.toString();

            } catch (Exception e) {
                // Unlike getData, a failure here returns the literal "Error" rather than an empty
                // string, and a successful post leaves isNetworkAvail unchanged.
                GlobalVariables.isNetworkAvail = false;
                result = "Error";
            }
        } else {
            GlobalVariables.isNetworkAvail = false;
        }

        return result;
    }

    /**
     * @param str:String
     * @param context:Context
     * @return String
     */

    public static String postDatarequest(String str, Context context) {
        // create http client.
        HttpClient httpClient;
        HttpResponse response;
        HttpPost httpPost;
        String result = "";

        httpClient = new DefaultHttpClient();

        // get internet connection.
        InternetConnectionDetector internetConnectionDetector = new InternetConnectionDetector(context);

        // check internet connection.
        if (internetConnectionDetector.isConnectingToInternet()) {
            try {
                // Credentials come from two private preference files, and keys that are absent are
                // sent as empty strings.
                SharedPreferences userDetailsPreferences = context.getSharedPreferences(
                        "FRUser_Details",
                        Context.MODE_PRIVATE);
                SharedPreferences userTokenPreferences = context.getSharedPreferences(
                        "FRUser_token",
                        Context.MODE_PRIVATE);

                // The company id comes from the in-memory user details, so
                // GlobalVariables.userDetailsPojo must be set before this call; if it is null, the
                // exception is caught and "Error" is returned.
                String strFk_companyid = GlobalVariables.userDetailsPojo.getFk_companyid();
                String strUserID = userDetailsPreferences.getString("userId", "");
                String strUserName = userTokenPreferences.getString("tokenusername", "");
                String strPassword = userTokenPreferences.getString("tokenpassword", "");

                JSONObject requestobj = new JSONObject();
                requestobj.put("userid", strUserID);
                requestobj.put("ServiceUserName", strUserName);
                requestobj.put("ServicePassword", strPassword);
                requestobj.put("CompanyId", strFk_companyid);

                // The target is the service base address joined with the token path, both taken
                // from GlobalVariables.
                httpPost = new HttpPost(GlobalVariables.COMMON_URL_FTS_CTS_SERVICE + GlobalVariables.gettoken);
                StringEntity se = new StringEntity(requestobj.toString(), HTTP.UTF_8);

                // Here str selects only the Content-Type, using the same "json" test as postData;
                // the body is always the JSON object built above.
                if (str.equalsIgnoreCase("json")) {
                    httpPost.setHeader("Content-Type", "application/json");
                } else {
                    httpPost.setHeader("Content-Type", "text/plain");
                }
                httpPost.setEntity(se);
                response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                Writer writer = new StringWriter();
                char[] buffer = new char[1024];
                try {
                    Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    int n;
                    while ((n = reader.read(buffer)) != -1) {
                        writer.write(buffer, 0, n);
                    }
                } catch (Exception ef) {
                    throw ef;
                } finally {
                    is.close();
                }

                result = writer.toString();

            } catch (Exception e) {
                GlobalVariables.isNetworkAvail = false;
                result = "Error";
            }
        } else {
            GlobalVariables.isNetworkAvail = false;
        }
        return result;
    }
}
