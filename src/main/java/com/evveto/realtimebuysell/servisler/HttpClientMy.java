/*
 * Sends a JSON object as the body of an HTTP POST and returns the response body as one string.
 * Each call makes its own DefaultHttpClient and shuts down its connection manager in the finally
 * block, and that block runs after a successful return as well.
 */
package com.evveto.realtimebuysell.servisler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class HttpClientMy
{
    public static String callWebService(String wcfUrl, JSONObject jsonObject)
    {
        // Stays empty unless the whole response is read, so any exception, whether from the
        // request or from reading, makes the call return an empty string.
        String result="";
        HttpClient httpClient   = new DefaultHttpClient();
        try {
            HttpPost httpPost = new HttpPost();
            StringEntity params = new StringEntity(jsonObject.toString(), "UTF-8");
            params.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
            httpPost.setEntity(params);
            httpPost.setURI(new URI(wcfUrl));
            httpPost.setHeader("Content-type", "application/json");
            HttpResponse response = httpClient.execute(httpPost);

            BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer resultData = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = reader.readLine()) != null) {
                // Every line gets the platform line separator, the last line included. A body of
                // "a" and "b" on two lines comes back as "a\nb\n" where the separator is "\n".
                resultData.append(line + NL);
            }
            result = resultData.toString();
            reader.close();
            return result;

        }catch (Exception e){e.printStackTrace();}
        finally {httpClient.getConnectionManager().shutdown();}

        return result;
    }
}
