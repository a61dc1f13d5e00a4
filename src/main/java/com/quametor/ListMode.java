/*
 * Selects AppListLoader's list: Node shows up to 10 rows, NodeRce up to 2.
 */
package com.quametor;

public enum ListMode {
	NodeRce, Node
}
