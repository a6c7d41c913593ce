/*
 * Fetches temporary OSS credentials for the OSS SDK by sending an HTTP request to a configurable
 * auth URL each time the SDK asks for a token. The response optionally passes through an
 * AuthDecoder and is parsed as an outer JSON envelope whose Msg field decides success. Its Data
 * field is then turned from letters into hex digits, read two characters at a time into bytes, and
 * parsed again as JSON holding the key id, secret, token and expiration. Every failure along the
 * way surfaces as a ClientException.
 */
package com.zalrezo.mobileanjianen.oss;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MyOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {
    /**
     * Read on each getFederationToken call, so setAuthServerUrl takes effect on the next token
     * fetch.
     */
    private String mAuthServerUrl;
    private AuthDecoder mDecoder;

    public MyOSSAuthCredentialsProvider(String authServerUrl) {
        mAuthServerUrl = authServerUrl;
    }

    public void setAuthServerUrl(String url) {
        mAuthServerUrl = url;
    }

    /**
     * 如果需要对authServer返回的数据进行解密, 应在获取到数据之后, jsonObject 生成之前, 进行数据解密, 并将解密完成的明文传回.
     *
     * @param decoder 对authServer返回数据的解密
     */
    public void setDecoder(AuthDecoder decoder) {
        // A null decoder, the default, leaves the response text as received.
        mDecoder = decoder;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            URL stsUrl = new URL(mAuthServerUrl);
            HttpURLConnection conn = (HttpURLConnection) stsUrl.openConnection();
            conn.setConnectTimeout(10 * 1000);
            InputStream input = conn.getInputStream();
            String jsonText = IOUtils.readStreamAsString(input, "utf-8");

            if (mDecoder != null) {
                jsonText = mDecoder.decode(jsonText);
            }

            JSONObject jsonObjs = new JSONObject(jsonText);
            String Msg = jsonObjs.getString("Msg");
            // Any Msg other than the exact success literal is an error, and ErrorCode and
            // ErrorMessage must then both be present, otherwise getString throws a JSONException.
            if (!"成功".equals(Msg)) {
                String ErrorCode = jsonObjs.getString("ErrorCode");
                String ErrorMessage = jsonObjs.getString("ErrorMessage");
                Log.e("zzz", "MyOSSAuthCredentialsProvider--getFederationToken--ErrorCode: " + ErrorCode + "| ErrorMessage: " + ErrorMessage);
                throw new ClientException("ErrorCode: " + ErrorCode + "| ErrorMessage: " + ErrorMessage);
            }

            String Data = jsonObjs.getString("Data");


            // 将字母映射回数字, 再按两位一组(高低位互换)解析为十六进制字节
            List<Character> chList = new ArrayList<>();
            chList.addAll(Arrays.asList('U', 'Y', 'M', 'J', 'O', 'L', 'W', 'N', 'T', 'R'));
            Data = Data
                    .replace(chList.get(0), '0')
                    .replace(chList.get(1), '1')
                    .replace(chList.get(2), '2')
                    .replace(chList.get(3), '3')
                    .replace(chList.get(4), '4')
                    .replace(chList.get(5), '5')
                    .replace(chList.get(6), '6')
                    .replace(chList.get(7), '7')
                    .replace(chList.get(8), '8')
                    .replace(chList.get(9), '9');

            byte[] bts = new byte[Data.length() / 2];
            // Each pass parses two characters, in swapped order, as one hex byte: the pair "14" is
            // parsed as "41", giving 0x41. j advances twice per pass, once in the body and once in
            // the header. An odd-length Data makes the last substring run past the end and throw.
            for (int i = 0, j = 0; j < Data.length(); j++) {
                bts[i] = (byte) (Integer.parseInt("" + Data.substring(j + 1, j + 2) + Data.substring(j, j + 1), 16));
                i++;
                j++;
            }

            // The bytes are decoded with the platform default charset before the second JSON
            // parse.
            JSONObject jsonObjs2 = new JSONObject(new String(bts));

            String ak = jsonObjs2.getString("AccessKeyId");
            String sk = jsonObjs2.getString("AccessKeySecret");
            String token = jsonObjs2.getString("SecurityToken");
            String expiration = jsonObjs2.getString("Expiration");

            return new OSSFederationToken(ak, sk, token, expiration);

        } catch (Exception e) {
            throw new ClientException(e);
        }
    }

    /**
     * 获取到服务器返回数据后, 有时候数据可能是经过加密的, 需要先解密, 再将json数据生成OSSFederationToken.
     */
    public interface AuthDecoder {
        String decode(String data);
    }

}
