/*
 * Contract for reporting whether each network load has finished successfully.
 */
package ch.ti.app.resto.activities;

public interface NetDataListener {

	public void restoIdReady(boolean success);

	public void schoolDataReady(boolean success);

	public void menuDataReady(boolean success);
}
