package com.norlavo.tinyhouse.client.util;

import android.content.Context;
import android.widget.Toast;

public class EToast {

	public static void show(Context context,String msg){
		
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Shows a generic server-busy message, with the same short duration as show.
	 */
	public static void showError(Context context){
		
		Toast.makeText(context, "服务器忙，请稍后重试!", Toast.LENGTH_SHORT).show();
		
	}
	
}
