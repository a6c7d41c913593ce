/*
 * Builds one process-wide OSS client that gets its credentials from MyOSSAuthCredentialsProvider
 * and uploads local files asynchronously to a fixed bucket. The auth URL and the endpoint come
 * from system properties with built-in defaults, read once when the singleton is created. Callers
 * get the instance through getInstance, then call uploadFile. Its SDK callbacks pass progress,
 * success or failure on to the caller's UploadFileCallBack.
 */
package com.zalrezo.mobileanjianen.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.text.SimpleDateFormat;

public class MyOSSUtils {
    private static MyOSSUtils instance;
    /**
     * Created once in the constructor, and every upload goes through this client with the timeout,
     * concurrency and retry limits set below.
     */
    private OSS oss;
    private SimpleDateFormat simpleDateFormat;

    private MyOSSUtils(Context context) {
        // System properties are read only here, so changing them after the first getInstance call
        // does not affect the running client.
        MyOSSAuthCredentialsProvider ossAuthCredentialsProvider = new MyOSSAuthCredentialsProvider(System.getProperty("eagleeye.oss.auth.url", "https://api.app.example/Api/GetSHStoragetToken?Data=cloud"));
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        oss = new OSSClient(context, System.getProperty("eagleeye.oss.endpoint", "https://oss-cn-shanghai.aliyuncs.com"), ossAuthCredentialsProvider, conf);
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        }
    }

    /**
     * Only the first call's Context is used, and later calls return the same instance whatever
     * Context they pass. The inner null check stops two threads that both saw null from building
     * two clients.
     */
    public static MyOSSUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (MyOSSUtils.class) {
                if (instance == null) {
                    instance = new MyOSSUtils(context);
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * @param filePath 文件的路径
     * @param objKey   文件在阿里云OSS中存放的名称(包括路径)，例如yellowpage/192x192.png
     */
    public void uploadFile(String filePath, String objKey, final UploadFileCallBack callBack) {
        final File file = new File(filePath);
        // A missing file returns without calling any callback method, so the caller learns of
        // neither success nor failure for it.
        if (!file.exists()) {
            return;
        }
        // The bucket name is fixed here, so objKey alone decides where in the bucket the file
        // lands, and the SDK reads the upload from filePath.
        PutObjectRequest put = new PutObjectRequest("example-bucket", objKey, filePath);
        // 异步进度回调(上传进度回调)
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                callBack.uploadProgress(currentSize, totalSize);
            }
        });
        // The upload runs asynchronously, so uploadFile returns at once and the callbacks below
        // fire later.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                callBack.uploadSuc(file.getName());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The caller is told of the failure before any logging and gets only the file
                // name, never the exceptions. Either exception argument may be null, hence the
                // separate checks.
                callBack.uploadFail(file.getName());
                if (clientException != null) {
                    // 本地异常如网络异常等
                    Log.e("zzz", "MyOSSUtils--uploadImage--clientException" + clientException.getMessage());
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("uploadImage--ErrorCode", serviceException.getErrorCode());
                    Log.e("uploadImage--RequestId", serviceException.getRequestId());
                    Log.e("uploadImage--HostId", serviceException.getHostId());
                    Log.e("uploadImage--RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Receives upload events, and the String passed to uploadSuc and uploadFail is the local
     * file's name from File.getName, not objKey.
     */
    public interface UploadFileCallBack {
        void uploadProgress(long currentSize, long totalSize);
        void uploadSuc(String nameWithFormat);
        void uploadFail(String nameWithFormat);
    }

}
