package com.norlavo.tinyhouse.client.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class EToast {

	/** Shows the message on the main thread, also when the caller is on another thread. */
	public static void show(final Context context,final String msg){
		
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(context, msg);
				}
			});
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Shows a generic server-busy message, with the same short duration as show.
	 */
	public static void showError(Context context){
		
		show(context, "服务器忙，请稍后重试!");
		
	}
	
}
