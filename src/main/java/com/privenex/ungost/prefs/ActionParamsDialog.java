/*
 * Keeps a list of dismiss listeners and passes a dialog's dismiss event to each of them. Every
 * read and write of the list locks on this instance.
 */
package com.privenex.ungost.prefs;

import android.content.DialogInterface;

import java.util.ArrayList;

public class ActionParamsDialog {
    public void clearListeners() {
        synchronized (this) {
            mListeners.clear();
        }

    }
    public int count() {
        synchronized (this) {
            return mListeners.size();
        }
    }
    public void addListener(Listener listener) {
        synchronized (this) {
            // Duplicates, compared with equals, are skipped, so each listener is notified only
            // once per dismiss.
            if (!mListeners.contains(listener))
                mListeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (this) {
            mListeners.remove(listener);
        }
    }

    public void notifyOnDismissListenerListeners(DialogInterface dialog) {
        ArrayList<Listener> listeners;
        synchronized (this) {
            // The copy is taken under the lock and the callbacks run outside it, so a listener can
            // add or remove listeners inside onDismiss without a ConcurrentModificationException.
            listeners = new ArrayList<>(mListeners);
        }
        for (Listener listener : listeners) {
            listener.onDismiss(dialog);
        }
    }

    private ArrayList<Listener> mListeners = new ArrayList<>();

    static public class Listener {
        /**
         * Does nothing by default; subclasses override it to react.
         */
        public void onDismiss(DialogInterface dialog){}
    }
}
