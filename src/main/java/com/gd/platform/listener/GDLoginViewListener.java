package com.gd.platform.listener;

/**
 * Told by GDLoginView when the user asks for the more login ways.
 */
public interface GDLoginViewListener {
	/**
	 * Called even before the clause is agreed to, since the more page needs no agreement.
	 */
	void showMore();
}
