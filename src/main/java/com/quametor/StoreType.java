/*
 * Stores that AppConfig's URL getters switch on; kk is the one configured.
 */
package com.quametor;

public enum StoreType {
	orz, omg, kk, scn, sus, ama, oth
}
