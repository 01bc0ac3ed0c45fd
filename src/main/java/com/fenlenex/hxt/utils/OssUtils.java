/*
 * Asks ApiManager.oss() for one signed grant per batch, then posts each file to the grant's host
 * as a multipart form. The posts run on an IO thread one after another, so the URL list lines up
 * with the paths list. Any failure stops the batch and is reported once. The single-file upload
 * goes through the same batch path.
 */
package com.fenlenex.hxt.utils;

import android.content.Context;

import com.fenlenex.hxt.data.network.ApiManager;
import com.fenlenex.hxt.data.network.error.HttpException;
import com.fenlenex.hxt.value.OssSignValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSource;
import okio.Okio;

/**
 * Uploads local files to object storage with a grant from ApiManager.oss() (a form post signed by
 * the server) and hands back their public URLs in the order given, on the main thread.
 */
public class OssUtils {
    public interface IOssCallBack {
        void progress(int progress);

        void success(String url);

        void failure(String errmsg);
    }

    public interface UploadMultiFilesCallback {
        void uploadSuccess(List<String> urls);

        void uploadFailed(String msg);
    }

    private static OssUtils instance;
    /**
     * One OkHttp client serves every upload, so connections and threads are shared.
     */
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized OssUtils getInstance(Context context) {
        if (instance == null) {
            instance = new OssUtils();
        }
        return instance;
    }

    public void uploadFile(String path, boolean isImage, IOssCallBack callBack) {
        upLoadFiles(isImage, new UploadMultiFilesCallback() {
            @Override
            public void uploadSuccess(List<String> urls) {
                // Reached only after the one-path batch succeeded, so progress jumps straight to
                // 100 and index 0 is that file's URL.
                callBack.progress(100);
                callBack.success(urls.get(0));
            }

            @Override
            public void uploadFailed(String msg) {
                callBack.failure(msg);
            }
        }, Collections.singletonList(path));
    }

    public void upLoadFiles(boolean isImage, UploadMultiFilesCallback callback, List<String> paths) {
        // The grant request runs first, then observeOn(io) moves the blocking uploads in map off
        // the caller's thread. An HttpException keeps its message; any other exception, a failed
        // post included, becomes 上传失败.
        ApiManager.getInstance().oss()
                .observeOn(Schedulers.io())
                .map(sign -> {
                    List<String> urls = new ArrayList<>();
                    for (String path : paths) {
                        // Files are posted in sequence, each only after the previous one answered;
                        // an exception on any file skips the rest.
                        urls.add(upload(sign, new File(path)));
                    }
                    return urls;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::uploadSuccess, e -> callback.uploadFailed(
                        e instanceof HttpException ? ((HttpException) e).getErrMsg() : "上传失败"));
    }

    private String upload(OssSignValue sign, File file) throws IOException {
        String name = file.getName();
        // The key is the grant's dir, a random UUID and the text from the file name's last dot on.
        // "a.b.jpg" gets ".jpg", and a name without a dot gets no extension. Two files with the
        // same name still get different keys.
        String key = sign.getDir() + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        // The success_action_status of 200 asks the storage service to answer a successful post
        // with status 200.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("policy", sign.getPolicy())
                .addFormDataPart("OSSAccessKeyId", sign.getAccessid())
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("signature", sign.getSignature())
                // Read whole before the request starts, so an unreadable file fails without a half-sent post.
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), readBytes(file)))
                .build();
        try (Response response = client.newCall(new Request.Builder().url(sign.getHost()).post(body).build()).execute()) {
            // Any status outside 200-299 fails the file, and try-with-resources closes the
            // response either way.
            if (!response.isSuccessful()) {
                throw new IOException("上传失败");
            }
        }
        return sign.getHost() + "/" + key;
    }

    private static byte[] readBytes(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            // Loads the whole file into memory; the source is closed even when reading fails.
            return source.readByteArray();
        }
    }
}
