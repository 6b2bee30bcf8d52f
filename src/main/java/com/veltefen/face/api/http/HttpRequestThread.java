/*
 * Performs one blocking JSON POST on its own thread and hands the outcome to a Handler. On success
 * the response text goes in the message object; if any exception occurs, an empty message with
 * what = -1 is sent instead. The handler may be null, and then the result is dropped.
 */
package com.veltefen.face.api.http;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequestThread extends Thread {
    public Handler handler = null;
    public String url = "";
    public String requestBody = null;

    /**
     * face 业务 request
     *
     * @param handler     response handler
     * @param url         api url
     * @param requestBody 业务请求体
     */
    public HttpRequestThread(String url, String requestBody, Handler handler) {
        this.url = url;
        this.handler = handler;
        this.requestBody = requestBody;
    }


    public void request() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // Connect and read each time out after 20 seconds; a timeout lands in the catch and
            // becomes the -1 message.
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            //传输请求体
            OutputStream outStream = connection.getOutputStream();
            // The body is written as UTF-8 to match the content-type header; a null requestBody
            // throws and is reported as a failure.
            outStream.write(requestBody.getBytes("UTF-8"));
            outStream.flush();
            outStream.close();
            connection.connect();
            //获取应答
            InputStream stream = null;
            ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len = 0;
            try {
                // For an error HTTP status getInputStream throws, so non-2xx replies are reported
                // as failures, not as bodies.
                stream = connection.getInputStream();
                while ((len = stream.read(buffer)) != -1) {
                    arrayOutputStream.write(buffer, 0, len);
                }
            } finally {
                if (stream != null) {
                    stream.close();
                }
                connection.disconnect();
            }
            // Decoded with the platform default charset.
            String response = new String(arrayOutputStream.toByteArray());
            arrayOutputStream.close();
            if (handler != null) {
                Message msg = Message.obtain();
                // what stays 0, which ResponseHandler treats as a response.
                msg.obj = response;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (handler != null) {
                handler.sendEmptyMessage(-1);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        request();
    }
}
