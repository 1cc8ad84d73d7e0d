/*
 * Routes to a ranking screen: it reads "title" and "rankFlag" from its Intent, starts the activity
 * chosen by the flag with the title, and finishes itself. For flags 1 to 4 it also passes the flag
 * on as "rankName". It is also the base class of the ranking activities, which run its onCreate
 * through super.
 */
package com.norlavo.tinyhouse.client.ui.rank;

import android.content.Intent;
import android.os.Bundle;

import com.norlavo.tinyhouse.R;
import com.norlavo.tinyhouse.client.base.TitleBarActivity;

public class RkBaseActivity extends TitleBarActivity
{
	private String title;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		title=intent.getStringExtra("title");
		// Defaults to -1 when absent. Subclasses whose Intent has no "rankFlag" match no case
		// here, so they are neither forwarded nor finished.
		int flag=intent.getIntExtra("rankFlag", -1);
		//初始化标题栏
		initTitle();
		// Flags 1 and 2 go to RkLHLActivity, 3 and 4 to RkCompanyActivity, 5 to RkDFLActivity and
		// 6 to RkOtherActivity.
		switch(flag){
		case 1:{
			Intent intent1=new Intent(RkBaseActivity.this, RkLHLActivity.class);
			intent1.putExtra("title", title);
			intent1.putExtra("rankName", 1);
			startActivity(intent1);
			// Calling finish() right after startActivity removes this screen, so Back from the
			// target skips it.
			finish();
			break;
		}
		case 2:{
			Intent intent1=new Intent(RkBaseActivity.this, RkLHLActivity.class);
			intent1.putExtra("title", title);
			intent1.putExtra("rankName", 2);
			startActivity(intent1);
			finish();
			break;
		}
		case 3:{
			Intent intent1=new Intent(RkBaseActivity.this, RkCompanyActivity.class);
			intent1.putExtra("title", title);
			intent1.putExtra("rankName", 3);
			startActivity(intent1);
			finish();
			break;
		}
		case 4:{
			Intent intent1=new Intent(RkBaseActivity.this, RkCompanyActivity.class);
			intent1.putExtra("title", title);
			intent1.putExtra("rankName", 4);
			startActivity(intent1);
			finish();
			break;
		}
		case 5:{
			Intent intent1=new Intent(RkBaseActivity.this, RkDFLActivity.class);
			intent1.putExtra("title", title);
			startActivity(intent1);
			finish();
			break;
		}
		case 6:{
			Intent intent1=new Intent(RkBaseActivity.this, RkOtherActivity.class);
			intent1.putExtra("title", title);
			startActivity(intent1);
			finish();
			break;
		}
		}
	}
	
	private void initTitle(){
		setTitleBack();
		setTitle(title);
		titleBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zf_tab_white));
	}

}
