/*
 * Process-wide broadcaster for gallery results. Listeners register with addObserver, and the
 * notify methods call every registered observer in turn when an image is selected, when a
 * selection set changes, or when a crop finishes, passing the broadcaster itself as the sender.
 * Registration, removal and each notify loop lock on the instance. release empties the list and
 * drops the static instance, so the next getInstance returns a fresh one with no observers.
 */
package com.taldabex.image.gallery.observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*-
 *  observer of image select and crop results
 */
public class ObserverSingleton {


    /**
     * Registration order is kept, and the notify loops call observers in that order.
     */
    private List<ObserverSingleton.Observer> observers = new ArrayList<>();

    private static ObserverSingleton instance;

    /**
     * Creates the instance lazily on first call with no lock.
     */
    public static ObserverSingleton getInstance() {
        if (instance == null) {
            instance = new ObserverSingleton();
        }
        return instance;
    }

    /**
     * Observers run synchronously on the calling thread while the instance lock is held, so a slow
     * observer delays both the others and any concurrent registration.
     */
    public void notifySelected(String path) {
        synchronized (this) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onSelected(this, path);
            }
        }
    }

    /**
     * notify image cropped
     *
     * @param path result path
     */
    public void notifyCropped(String path) {
        synchronized (this) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onCropped(this, path);
            }
        }
    }

    public void notifySelectionChanged(List<String> path, boolean select) {
        synchronized (this) {
            for (int i = 0; i < observers.size(); i++) {
                observers.get(i).onSelectionChanged(this, path, select);
            }
        }
    }

    /**
     * Observers are cleared before the reference is dropped, so code still holding the old
     * instance notifies nobody.
     */
    public void release() {
        clearObservers();
        instance = null;
    }

    /**
     * A null observer throws NullPointerException at once; an observer already present by equals
     * is not added again, so it is notified once per event.
     */
    public void addObserver(Observer observer) {
        Objects.requireNonNull(observer, "observer == null");
        synchronized (this) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * clear all observers
     */
    public synchronized void clearObservers() {
        observers.clear();
    }


    /**
     * Removing an observer that is not registered leaves the list unchanged.
     */
    public synchronized void removeObserver(Observer observer) {
        observers.remove(observer);
    }


    /**
     * interface define observer
     */
    public interface Observer {
        /**
         * callback when select image from gallery
         *
         * @param path image path selected
         */
        void onSelected(ObserverSingleton sender, String path);

        void onSelectionChanged(ObserverSingleton sender, List<String> path, boolean select);

        /**
         * callback when crop image complete
         *
         * @param path image path cropped
         */
        void onCropped(ObserverSingleton sender, String path);
    }

    public enum Type {
        select,
        crop,
    }
}
