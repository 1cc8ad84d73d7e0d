/*
 * Builds in-app view Intents and URIs on a fixed scheme and host, and stores or reads a return URI
 * string as an Intent extra.
 */
package com.norlavo.tinyhouse.client.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Uri&Intent 工具类
 */
public class UriUtils {
    public static final String BACK_URI = "backUri";
    public static final String DEFAULT_SCHEME = "norlavo";
    public static final String DEFAULT_HOST = "norlavo.tinyhouse.eve";

    public static Intent getLoginIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(createUri("login"));
        return intent;
    }


    /**
     * params are key, value pairs: createUri("detail", "id", "5") yields path detail with query
     * id=5; an odd count throws, and path is appended already encoded.
     */
    public static Uri createUri(String path, String... params){
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(DEFAULT_SCHEME).authority(DEFAULT_HOST).appendEncodedPath(path);
        if(params != null){
            int size = params.length;
            if(size % 2 != 0) {
                throw new IllegalArgumentException("params size must be even number");
            }
            for(int i=0; i<size; i+=2){
                builder.appendQueryParameter(params[i], params[i + 1]);
            }
        }
        return builder.build();
    }


    /**
     * 将返回的Uri字符串保存
     */
    public static Intent appendBackUri(Intent intent, String backUri){
        intent.putExtra(BACK_URI, backUri);
        return intent;
    }

    /**
     * 取出返回的Uri
     */
    public static Uri getBackUri(Intent intent){
        // Returns null when no back URI was stored.
        return intent.hasExtra(BACK_URI) ? Uri.parse(intent.getStringExtra(BACK_URI)) : null;
    }

}
