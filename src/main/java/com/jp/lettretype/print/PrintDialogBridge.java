package com.jp.lettretype.print;

/**
 * Object exposed to the print page's JavaScript. It holds the activity it belongs to.
 */
final class PrintDialogBridge {

	final PrintDialogActivity activity;

	PrintDialogBridge(PrintDialogActivity activity) {
		this.activity = activity;
	}
}
