// Stand-in for the outside feedback SDK: only the constant the app uses.
package com.feedback;

public enum NotificationType {
	AlertDialog
}
