package com.dormelio.helper;

/**
 * Holder for the app's alert dialogs; the screens keep one but show their alerts themselves.
 */
public class AlertDialogManager {
}
