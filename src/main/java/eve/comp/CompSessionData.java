/*
 * Carries an Android Context and a typed payload into component activity launches.
 */
package eve.comp;

import android.content.Context;

public class CompSessionData<T> {
	public Context context;
	public T bundle;
}
