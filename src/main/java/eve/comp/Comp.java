/*
 * Runnable component base whose subclasses load, execute and launch activities with a typed
 * session payload.
 */
package eve.comp;

public abstract class Comp<T> implements Runnable {
	public Thread compThread = null;
	public abstract Comp Load();

	public abstract void startAcvtivity(CompSessionData<T> csd);

	public abstract void startAcvtivityForResult(CompSessionData<T> csd);

	public abstract void execute();

}
