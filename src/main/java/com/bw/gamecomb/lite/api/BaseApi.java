/*
 * Gives the request classes one transport. Each subclass builds a request model, calls post with
 * an endpoint path and response class, and keeps the response's code and message in the protected
 * fields. post turns the model into JSON and then UTF-8 bytes, runs them through CryptoUtil cipher
 * and then encode, and sends the result as an octet stream to the URL from buildUrl. On a 200
 * reply it undoes the same steps. Test mode, read from SdkConfig, switches the host to baseUrl.
 */
package com.bw.gamecomb.lite.api;

import com.bw.gamecomb.lite.SdkConfig;
import com.bw.gamecomb.lite.model.CommnReq;
import com.bw.gamecomb.lite.model.CommnResp;
import com.bw.gamecomb.lite.util.CryptoUtil;
import com.bw.gamecomb.lite.util.HttpClient;
import com.bw.gamecomb.lite.util.JsonUtil;
import com.bw.gamecomb.lite.util.TraceLog;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.Hashtable;
import java.util.Map;

public abstract class BaseApi {
    protected int code;
    protected String msg;
    
    public static String baseUrl = "http://203.0.113.10:4086";

    public static String buildUrl(String path) {
        // The path is appended as is, so it must start with a slash, as every caller's path does.
        if (!SdkConfig.getInstance().isTestMode()) {
            return "http://api.platform.example" + path;
        }
        else {
            return baseUrl + path;
        }
    }

    static byte[] encrypt(byte[] message) throws GeneralSecurityException {
        byte[] temp = CryptoUtil.cipher(message, 0, message.length);
        return CryptoUtil.encode(temp, 0, temp.length);
    }

    /**
     * Reverses encrypt in the opposite order, decode then decipher. Changing either order breaks
     * the round trip with the server.
     */
    static byte[] decrypt(byte[] message) throws GeneralSecurityException {
        byte[] temp = CryptoUtil.decode(message, 0, message.length);
        return CryptoUtil.decipher(temp, 0, temp.length);
    }

    protected int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** 以JSON字符串的形式向后台服务器提交请求，返回响应对象，失败时为null */
    protected CommnResp post(String path, CommnReq requestModel, Class responseClazz) {
        // Stays null on a non-200 status or on any exception, since the catch below swallows
        // everything, including decrypt and JSON errors.
        CommnResp responseModel = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            String parameterText = JsonUtil.toJson(requestModel);
            TraceLog.log("[REQUEST-->]" + path);
            byte[] source = parameterText.getBytes("UTF-8");
            byte[] parameterBytes = encrypt(source);
            Map<String, String> headers = new Hashtable<String, String>();
            headers.put("Content-Type", "application/octet-stream");
            
            int httpCode = HttpClient.post(buildUrl(path), headers,
                    parameterBytes, output);
            // Other statuses leave code and msg at their previous values.
            if (httpCode == 200) {
                byte[] temp = output.toByteArray();
                byte[] jsonBytes = decrypt(temp);
                parameterText = new String(jsonBytes, "UTF-8");
                TraceLog.log("[RESPONSE-->]" + parameterText);
                responseModel = (CommnResp) JsonUtil.fromJson(parameterText,
                        responseClazz);
                
                this.code = responseModel.getCode();
                this.msg = responseModel.getMsg();
            }
            output.close();
        } catch (Exception e) {
            // 请求异常时忽略
        }
        return responseModel;
    }
}
